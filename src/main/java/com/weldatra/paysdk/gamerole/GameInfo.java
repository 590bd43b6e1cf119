/*
 * Sends one role event to the platform per post call, as a background request to "/role/report".
 * Each request carries the channel parameters from MCApiFactory, the current token and the role
 * fields. The reply is only logged, as sent or failed. The shared instance is created lazily under
 * the class lock and holds no state of its own.
 */
package com.weldatra.paysdk.gamerole;

import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the game's role (created, entered, levelled up, exit ...) to the platform.
 */
public class GameInfo {
    private static final String TAG = "GameInfo";
    private static GameInfo instance;

    public static synchronized GameInfo getInstance() {
        if (instance == null) {
            instance = new GameInfo();
        }
        return instance;
    }

    public void post(final String type, String roleId, String serverName, String roleName,
                     String roleLevel, String createTime) {
        Map<String, String> params = MCApiFactory.getMCApi().channelParams();
        // The token is read when each report is sent, so it is whichever login is current at that
        // moment.
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("type", type);
        params.put("role_id", roleId);
        params.put("server_name", serverName);
        params.put("role_name", roleName);
        params.put("role_level", roleLevel);
        params.put("create_time", createTime);
        // The call returns at once; the callback runs later on the main thread.
        PlatformHttp.request("/role/report", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // isOk is false both for a refusal and for a null reply after a network failure,
                // so both cases log the same failure line.
                if (PlatformHttp.isOk(json)) {
                    MCLog.d(TAG, "role report " + type + " sent");
                } else {
                    MCLog.e(TAG, "role report " + type + " failed");
                }
            }
        });
    }
}
