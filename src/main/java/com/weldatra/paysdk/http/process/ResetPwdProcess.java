/*
 * Sends the account or phone, the verification code and the new password to the platform's reset
 * endpoint, with no login token, and reports through the Handler. Run all three setters first, or
 * the missing field goes into the map as null. Message 134 carries no obj, and nothing kept on the
 * device is changed here.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：账号（或手机号）、验证码和新密码交给平台。134 已修改，135 带提示。
 */
public class ResetPwdProcess {

    private String account;
    private String code;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void post(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("code", code);
        params.put("password", password);
        PlatformHttp.request("/user/password/reset", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    msg.what = 134;
                } else {
                    msg.what = 135;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
