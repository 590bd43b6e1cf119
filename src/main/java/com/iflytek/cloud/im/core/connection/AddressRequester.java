/*
 * Looks up the server and port to connect to by posting the app id and user id as JSON to the
 * given URL. The getters return the result of the last requestAddress call, so they are only
 * meaningful after it returns.
 */
package com.iflytek.cloud.im.core.connection;

import com.iflytek.cloud.im.core.exception.HttpException;
import com.iflytek.cloud.im.core.service.ImClientCommon;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.http.HttpClient;
import com.iflytek.cloud.im.core.util.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the push-node URL which server to connect to. The answer is JSON
 * {"ret":0,"server":"host","port":n}.
 */
public class AddressRequester {
    private final String url;
    private String server;
    private int port;

    public AddressRequester(String url) {
        this.url = url;
    }

    /**
     * Blocking. On any failure the server is empty (null) and the port 0.
     */
    public void requestAddress() {
        // Reset first, so that a failed request never leaves a previous answer in place.
        server = null;
        port = 0;
        try {
            JSONObject request = new JSONObject();
            request.put("appId", ImClientCommon.appId);
            request.put("uid", ImClientCommon.uid);
            JSONObject answer = new JSONObject(HttpClient.post(new HttpRequest(url, request.toString())));
            // A missing ret counts as -1, so an answer without it is treated as a refusal.
            if (answer.optInt("ret", -1) == 0) {
                // server is set only after both values have been read. With
                // {"ret":0,"server":"h"}, getInt throws, so server stays null and port stays 0.
                String host = answer.getString("server");
                port = answer.getInt("port");
                server = host;
            } else {
                LogDebug.w("AddressRequester", "push node refused: " + answer);
            }
        } catch (HttpException | JSONException e) {
            LogDebug.e("AddressRequester", "requestAddress failed", e);
        }
    }

    public String getServer() {
        return server;
    }

    public int getPort() {
        return port;
    }
}
