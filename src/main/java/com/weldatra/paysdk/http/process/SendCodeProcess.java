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
                if (json != null && json.optInt("status") == 1) {
                    msg.what = 130;
                } else {
                    msg.what = 131;
                    msg.obj = json == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" : json.optString("msg");
                }
                handler.sendMessage(msg);
            }
        });
    }
}
