/*
 * Asks the platform, with the current token, for the consume record page address and posts it to
 * the Handler as message 113. A failed request only writes an error log and sends no message, so a
 * caller waiting for 113 gets no reply in that case.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 消费记录页面的地址，113 带地址。
 */
public class ConsumeRecordProcess {
    private static final String TAG = "ConsumeRecordProcess";

    public void request(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        PlatformHttp.request("/user/consume_url", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (PlatformHttp.isOk(json)) {
                    handler.sendMessage(handler.obtainMessage(113, json.optString("url")));
                } else {
                    // The null check keeps this log line from throwing when no answer came back.
                    MCLog.e(TAG, "consume record url: " + (json == null ? "no answer" : json.optString("msg")));
                }
            }
        });
    }
}
