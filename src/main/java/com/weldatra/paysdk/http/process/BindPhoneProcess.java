/*
 * Sends the current login token, with the phone and code set beforehand, to the platform's bind
 * endpoint and reports the result through the caller's Handler. Call both setters before post, or
 * the map holds null for the missing field. The message is built inside the request callback and
 * sent from there.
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
 * 绑定手机：当前账号、手机号和验证码交给平台。136 已绑定，137 带提示。
 */
public class BindPhoneProcess {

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
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("phone", phone);
        params.put("code", code);
        PlatformHttp.request("/user/phone/bind", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    msg.what = 136;
                } else {
                    msg.what = 137;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                // Sending through the given Handler delivers the message on that Handler's thread,
                // whatever thread runs the callback.
                handler.sendMessage(msg);
            }
        });
    }
}
