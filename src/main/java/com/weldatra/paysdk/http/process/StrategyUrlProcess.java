/*
 * Joins the static PlatformHttp.serverUrl with the strategy page path on each call, without any
 * request.
 */
package com.weldatra.paysdk.http.process;

import com.weldatra.paysdk.http.PlatformHttp;

/**
 * 游戏攻略页面的地址。
 */
public class StrategyUrlProcess {

    public String getUrl() {
        return PlatformHttp.serverUrl + "/page/strategy";
    }
}
