/*
 * Sends one JSON POST per call over HttpURLConnection and reads the whole answer body as a UTF-8
 * string, turning every failure into an HttpException.
 */
package com.iflytek.cloud.im.core.util.http;

import com.iflytek.cloud.im.core.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpClient {
    /**
     * Ten seconds for connecting and again for each read, so one call can block longer than ten
     * seconds in total.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * POSTs the request's body as JSON and returns the answer's body.
     *
     * @throws HttpException when there is no answer or its status is not 200
     */
    public static String post(HttpRequest request) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // A null body sends an empty request body.
            out.write(request.getBody() == null ? new byte[0] : request.getBody().getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // HttpException is not an IOException, so it passes the catch below unchanged and
                // reaches the caller with the status code in its message.
                throw new HttpException("HTTP " + code + " from " + request.getUrl());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new HttpException("POST " + request.getUrl() + " failed", e);
        } finally {
            if (conn != null) {
                // Disconnecting in finally releases the connection on success, on a bad status and
                // on an I/O failure alike.
                conn.disconnect();
            }
        }
    }
}
