/*
 * Loads the account-center data for the current token and copies the answer onto a
 * ChannelAndGameinfo, which goes to the Handler. type and extra are sent as set, or as null if
 * their setters were not called. A failure is both logged and sent as 38 with the failure text,
 * unlike the page-address requests, which only log.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.entity.ChannelAndGameinfo;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号中心的用户信息。37 带 ChannelAndGameinfo，38 带提示。
 */
public class UserInfoProcess {
    private static final String TAG = "UserInfoProcess";

    private String type;
    private String extra;

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("type", type);
        params.put("extra", extra);
        PlatformHttp.request("/user/info", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    ChannelAndGameinfo info = new ChannelAndGameinfo();
                    info.setNikeName(json.optString("nickname"));
                    // The balance is read as a double with a default of 0 and narrowed to float,
                    // so a missing or non-numeric balance shows as 0.
                    info.setPlatformMoney((float) json.optDouble("balance", 0));
                    info.setPhoneNumber(json.optString("phone"));
                    info.setAccount(json.optString("account"));
                    info.setIcon(json.optString("icon"));
                    // The remaining fields are copied as strings. A missing key gives an empty
                    // string from optString, never null.
                    info.setSpends(json.optString("spends"));
                    info.setGifts(json.optString("gifts"));
                    info.setBooks(json.optString("books"));
                    info.setGames(json.optString("games"));
                    info.setService(json.optString("service"));
                    info.setSetting(json.optString("setting"));
                    msg.what = 37;
                    msg.obj = info;
                } else {
                    msg.what = 38;
                    msg.obj = PlatformHttp.failMessage(json);
                    MCLog.e(TAG, "user info: " + msg.obj);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
