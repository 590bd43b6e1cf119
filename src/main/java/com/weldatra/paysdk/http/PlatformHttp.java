/*
 * Sends form-encoded POSTs to serverUrl + path and parses the whole reply body as one JSONObject.
 * post blocks the calling thread and throws on any network, HTTP or JSON failure. request runs
 * post on a new thread and hands the result, or null after a failure, to the callback on the main
 * looper. isOk and failMessage read a reply and treat null as a failed request.
 */
package com.weldatra.paysdk.http;

import android.os.Handler;
import android.os.Looper;

import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Talks to the platform service: form-encoded POSTs answered with JSON ({"status":1,...} when
 * done, {"status":0,"msg":...} when refused).
 */
public class PlatformHttp {
    private static final String TAG = "PlatformHttp";

    /** Base URL of the platform service; runs and tests set it. */
    public static String serverUrl;

    public interface Callback {
        void onResult(JSONObject json);
    }

    public static JSONObject post(String path, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs follow the map's iteration order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Null values are sent as empty, e.g. {a=null, b="x y"} becomes "a=&b=x+y".
            String value = e.getValue() == null ? "" : e.getValue();
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Connecting and each read give up after 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status, getInputStream throws, so error bodies are never parsed
            // and post throws instead.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // Throws JSONException when the body is not a JSON object, e.g. an HTML page.
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            // Runs on success and on every exception.
            conn.disconnect();
        }
    }

    /**
     * Posts on a background thread and hands the answer to cb on the main thread; null when the
     * request failed.
     */
    public static void request(final String path, final Map<String, String> params, final Callback cb) {
        // Created with the main looper explicitly, so request can be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // Any exception from post leaves json null; the callback still runs exactly
                    // once.
                    json = post(path, params);
                } catch (Exception e) {
                    MCLog.e(TAG, path + " failed: " + e);
                }
                final JSONObject result = json;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResult(result);
                    }
                });
            }
        }).start();
    }

    /** True when the platform answered done ({"status":1}). */
    public static boolean isOk(JSONObject json) {
        // optInt gives 0 when status is missing and also accepts a numeric string, so
        // {"status":"1"} counts as done.
        return json != null && json.optInt("status") == 1;
    }

    /** The platform's message for a refusal, or the network-failure text when there was no answer. */
    public static String failMessage(JSONObject json) {
        // For a reply without "msg", optString returns ""; the fixed text is used only when json
        // is null.
        return json == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" : json.optString("msg");
    }
}
