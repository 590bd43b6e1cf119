/*
 * Drives a LoginProcess from the credentials stored in PreSharedManager and reduces its reply to a
 * boolean for the caller.
 */
package com.weldatra.paysdk.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.paysdk.http.process.LoginProcess;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PreSharedManager;

/**
 * 用保存的账号重新登录：正式账号用 account 和 password，游客用 account（sysid）和 ykpassword。
 * 没有保存的密码或平台拒绝时回调 false。
 */
public class ReLoginHelper {
    private static final String TAG = "ReLoginHelper";

    public interface ReLoginCallback {
        void reLoginResult(boolean bln);
    }

    private Activity activity;

    public ReLoginHelper(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    public void startReLogin(final ReLoginCallback callback) {
        // The same stored account is used for both kinds of login.
        String account = PreSharedManager.getString("account", activity);
        String password = PreSharedManager.getString("password", activity);
        String ykpassword = PreSharedManager.getString("ykpassword", activity);
        LoginProcess process = new LoginProcess();
        process.setAccount(account);
        // A formal password wins when both are stored; the guest path runs only when password is
        // empty.
        if (!TextUtils.isEmpty(password)) {
            process.setPassword(password);
        } else if (!TextUtils.isEmpty(ykpassword)) {
            process.setYouke(true);
            process.setPassword(ykpassword);
        } else {
            MCLog.d(TAG, "no kept credentials");
            // Reported synchronously, before startReLogin returns; after MCApiFactory.logout this
            // is always the path taken, since both passwords are cleared there.
            callback.reLoginResult(false);
            return;
        }
        // The Handler binds to the calling thread's looper; only LOGIN_SUCCESS counts as success,
        // and every other what gives false.
        process.post(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MCLog.d(TAG, "relogin " + (msg.what == LoginProcess.LOGIN_SUCCESS));
                callback.reLoginResult(msg.what == LoginProcess.LOGIN_SUCCESS);
            }
        });
    }
}
