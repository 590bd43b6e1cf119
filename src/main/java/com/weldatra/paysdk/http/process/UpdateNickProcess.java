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
                if (json != null && json.optInt("status") == 1) {
                    if ("nickname".equals(type)) {
                        LoginInfoManager.getInstance().userInfo.setNikeName(value);
                    }
                    msg.what = 34;
                    msg.obj = value;
                } else {
                    msg.what = 35;
                    msg.obj = json == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" : json.optString("msg");
                }
                handler.sendMessage(msg);
            }
        });
    }
}
