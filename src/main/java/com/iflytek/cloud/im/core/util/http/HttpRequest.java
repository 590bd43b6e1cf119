/*
 * Immutable pair of URL and body string, built e.g. by RequestBuilder.buildSystemNotifyRequest;
 * HttpClient sends a null body as an empty one.
 */
package com.iflytek.cloud.im.core.util.http;

/**
 * A request for HttpClient.post: the URL and its JSON body.
 */
public class HttpRequest {
    private final String url;
    private final String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
