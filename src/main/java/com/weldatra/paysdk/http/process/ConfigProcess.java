/*
 * Fetches the platform configuration with no parameters. It copies three string settings into the
 * AppConfig singleton and passes the image and download lists to the caller in a Bundle. The
 * AppConfig writes happen before the message is sent, so a handler that receives 119 can already
 * read the new values. On failure AppConfig keeps its earlier values and 120 carries no obj.
 */
package com.weldatra.paysdk.http.process;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 平台配置：实名状态、公共开关、用户协议地址存入 AppConfig。119 带图片与下载地址列表（Bundle 的 "img"、"down"），120 失败。
 */
public class ConfigProcess {

    public void post(final Handler handler) {
        PlatformHttp.request("/config", new HashMap<String, String>(), new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    AppConfig.getInstance().setIdcardStatus(json.optString("idcard_status"));
                    AppConfig.getInstance().setPublicSwitch(json.optString("public_switch"));
                    AppConfig.getInstance().setAgreementUrl(json.optString("agreement_url"));
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("img", list(json.optJSONArray("img")));
                    bundle.putStringArrayList("down", list(json.optJSONArray("down")));
                    msg.what = 119;
                    msg.obj = bundle;
                } else {
                    msg.what = 120;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Turns a JSON array into a list of strings. A missing array, which optJSONArray returns as
     * null, gives an empty list rather than null, so the Bundle always holds both keys. Example:
     * ["a", 3] gives ["a", "3"], because optString converts entries that are not strings.
     */
    private static ArrayList<String> list(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
