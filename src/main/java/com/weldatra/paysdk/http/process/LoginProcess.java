/*
 * Signs in either as a guest or with an account and password. It builds a UserInfo from the answer
 * and stores it as the current user in LoginInfoManager before telling the Handler. The request
 * starts from the channel parameters that MCApiFactory supplies, and the youke flag picks both the
 * endpoint and the parameter names. Call the setters before post; account and password default to
 * empty strings.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录：正式账号用账号和密码，游客用 sysid 和 syspwd（都为空时平台新建一个游客）。
 * 成功时 LoginInfoManager 存下用户（正式账号的账号名记作 sysid，账号中心无昵称和手机时显示它，与注册时一样），
 * 发 1（obj 为 UserInfo）；失败发 2（obj 为提示）。
 */
public class LoginProcess {
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAIL = 2;

    private String account = "";
    private String password = "";
    private boolean youke;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Signs in as a guest: account is the sysid, password the syspwd. */
    public void setYouke(boolean youke) {
        this.youke = youke;
    }

    public void post(final Handler handler) {
        // This map is written to below, so channelParams must return a map that accepts put.
        Map<String, String> params = MCApiFactory.getMCApi().channelParams();
        String path;
        if (youke) {
            path = "/user/guest";
            params.put("sysid", account);
            params.put("syspwd", password);
        } else {
            path = "/user/login";
            params.put("account", account);
            params.put("password", password);
        }
        PlatformHttp.request(path, params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    UserInfo user = new UserInfo();
                    user.setUserId(json.optString("uid"));
                    user.setToken(json.optString("token"));
                    user.setAccount(json.optString("account"));
                    // For a guest the sysid from the answer is kept. For an account login the
                    // typed account name is stored as sysid, so logging in as "abc" stores sysid
                    // "abc" whatever the answer holds.
                    user.setSysid(youke ? json.optString("sysid") : account);
                    user.setSyspwd(json.optString("syspwd"));
                    user.setNikeName(json.optString("nickname"));
                    user.setPhoneNumber(json.optString("phone"));
                    // Only an account login keeps the typed password; a guest's password is the
                    // syspwd from the answer.
                    if (!youke) {
                        user.setPassword(password);
                    }
                    // The user is stored before the message is sent, so the handler for
                    // LOGIN_SUCCESS already finds this user in LoginInfoManager.
                    LoginInfoManager.getInstance().userInfo = user;
                    msg.what = LOGIN_SUCCESS;
                    msg.obj = user;
                } else {
                    msg.what = LOGIN_FAIL;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
