/*
 * Sends a phone and the code typed for it to the platform's verify endpoint, with no token, and
 * reports through the Handler. It only checks a code; GetCodeProcess asks for one to be sent.
 * Message 130 carries no obj, and 131 carries PlatformHttp.failMessage of the answer.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验发到手机的验证码。130 通过，131 带提示。
 */
public class SendCodeProcess {

    private String phone;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void post(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        PlatformHttp.request("/code/verify", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    msg.what = 130;
                } else {
                    msg.what = 131;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
