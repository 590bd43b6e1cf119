/*
 * Asks the platform, with the current token, for the customer service page address and posts it to
 * the Handler as message 112. On failure it only writes an error log and sends no message, so the
 * caller gets no reply in that case.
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
 * 客服页面的地址，112 带地址。
 */
public class ServiceProcess {
    private static final String TAG = "ServiceProcess";

    public void request(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        PlatformHttp.request("/user/service_url", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                if (PlatformHttp.isOk(json)) {
                    handler.sendMessage(handler.obtainMessage(112, json.optString("url")));
                } else {
                    // json can be null here, so the log falls back to a fixed text instead of
                    // calling optString on it.
                    MCLog.e(TAG, "service url: " + (json == null ? "no answer" : json.optString("msg")));
                }
            }
        });
    }
}
