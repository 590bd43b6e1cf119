/*
 * Sends the current token, with the name and ID number set beforehand, to the platform's identity
 * check and reports the verdict through the Handler. The name is logged before the request goes
 * out. On success obj is the answer's msg, or a fixed default text when the answer has none. On
 * failure obj is PlatformHttp.failMessage.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：把姓名和身份证号码交给平台。132 通过，133 未通过，各带提示。
 */
public class IdcardProcess {
    private static final String TAG = "IdcardProcess";

    private String name;
    private String idcard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void post(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("name", name);
        params.put("idcard", idcard);
        MCLog.d(TAG, "idcard check for " + name);
        PlatformHttp.request("/user/idcard", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    msg.what = 132;
                    // The second argument of optString is used only when the key is absent, so an
                    // empty msg in the answer is passed on as empty.
                    msg.obj = json.optString("msg", "\u5b9e\u540d\u8ba4\u8bc1\u6210\u529f");
                } else {
                    msg.what = 133;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
