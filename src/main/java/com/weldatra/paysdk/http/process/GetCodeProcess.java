/*
 * Asks the platform to send a verification code for the account or phone set beforehand, and
 * reports through the Handler. Both fields start as empty strings, so an unset one is sent as an
 * empty value rather than null. On success obj is the phone taken from the answer, not the phone
 * set here.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 请平台发送验证码：发到账号（账号或手机号）绑定的手机，或发到给定的手机号。
 * 128 已发送，obj 为收到验证码的手机号；129 带提示。
 */
public class GetCodeProcess {

    private String account = "";
    private String phone = "";

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void post(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("phone", phone);
        PlatformHttp.request("/code/send", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    msg.what = 128;
                    msg.obj = json.optString("phone");
                } else {
                    msg.what = 129;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
