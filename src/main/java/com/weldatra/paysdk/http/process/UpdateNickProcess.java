/*
 * Sends one profile change, made of a type and a value, to the platform with the current token and
 * reports through the Handler. Only a change of type "nickname" is also written into the stored
 * UserInfo. That write happens only after the platform accepts the change, so a failed change
 * leaves the local nickname as it was.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户资料（type "nickname" 改昵称）。成功后 LoginInfoManager 记下新昵称；34 成功，35 带提示。
 */
public class UpdateNickProcess {

    private String value;
    private String type;

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void request(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("type", type);
        params.put("value", value);
        PlatformHttp.request("/user/update", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    // The constant comes first in equals, so a null type does not throw. The next
                    // line needs a user already stored in LoginInfoManager.
                    if ("nickname".equals(type)) {
                        LoginInfoManager.getInstance().userInfo.setNikeName(value);
                    }
                    msg.what = 34;
                    // Message 34 carries the sent value, so the handler has the new value without
                    // reading UserInfo.
                    msg.obj = value;
                } else {
                    msg.what = 35;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
