/*
 * Turns the signed-in guest into a regular account in one request that carries the current token,
 * the guest's sysid and syspwd, and the new account and password. The result goes to the Handler
 * as a UserRegister holding the registered name and the password typed here. Run all setters
 * before request, because unset fields go out as null.
 */
package com.weldatra.paysdk.http.process;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.entity.UserRegister;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 游客转正式账号：当前登录的游客（token 与 sysid）加上新的账号和密码。3 带 UserRegister，4 带提示。
 */
public class YoukeRegisterProcess {
    private static final String TAG = "YoukeRegisterProcess";

    private Context context;
    private String account;
    private String password;
    private String sysid;
    private String syspwd;
    private String extra;

    public YoukeRegisterProcess(Context context) {
        this.context = context;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setSyspwd(String syspwd) {
        this.syspwd = syspwd;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("account", account);
        params.put("password", password);
        params.put("sysid", sysid);
        params.put("syspwd", syspwd);
        params.put("extra", extra);
        // The log line carries the sysid and the new account name, not the password.
        MCLog.d(TAG, "register guest " + sysid + " as " + account);
        PlatformHttp.request("/user/youke_register", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                if (PlatformHttp.isOk(json)) {
                    UserRegister register = new UserRegister();
                    register.setStatus("1");
                    // The name comes from the answer, but the password is the local field because
                    // the answer is not read for it. The status is set to "1" on every success.
                    register.setUserName(json.optString("account"));
                    register.setPassword(password);
                    msg.what = 3;
                    msg.obj = register;
                } else {
                    msg.what = 4;
                    msg.obj = PlatformHttp.failMessage(json);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
