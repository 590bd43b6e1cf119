/*
 * Builds the game page address from the static PlatformHttp.serverUrl each time it is called,
 * without any request.
 */
package com.weldatra.paysdk.http.process;

import com.weldatra.paysdk.http.PlatformHttp;

/**
 * 平台游戏页面的地址。
 */
public class GameUrlProcess {

    public String getUrl() {
        return PlatformHttp.serverUrl + "/page/game";
    }
}
