/*
 * Drives the find-password flow that the login dialog opens. show() builds a PlatformFindPwdDialog
 * wired to this helper's listeners and callbacks. An account entered there posts a GetCodeProcess,
 * a reset posts a ResetPwdProcess, and both processes report back through one main-looper handler.
 * That handler reads the dialog field in case 134, so show() must have run before any reply
 * arrives. Every way out, whether a back button, a key or a finished reset, ends in backToLogin.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.callback.PlatformFindPwdCallback;
import com.weldatra.paysdk.callback.PlatformInfoCallback;
import com.weldatra.paysdk.http.process.GetCodeProcess;
import com.weldatra.paysdk.http.process.ResetPwdProcess;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.ToastUtil;
import com.weldatra.paysdk.view.util.TimeFactory;

/**
 * 找回密码流程（登录界面的“忘记密码”）：获取验证码发到账号绑定的手机并开始倒计时，
 * 校验验证码后在平台设置新密码；返回和修改成功后都回到登录界面。
 */
public class FindPwdHelper {
    private static final String TAG = "FindPwdHelper";
    /** 验证码倒计时秒数 */
    private static final int CODE_SECONDS = 60;

    /**
     * Used both for toasts and for its FragmentManager when showing the dialog.
     */
    private final Activity activity;
    /**
     * Called on every exit from the flow: both back buttons, any key event and message 134.
     */
    private final Runnable backToLogin;
    /**
     * Set by show() and read by the handler in case 134; it stays null until show() runs.
     */
    private PlatformFindPwdDialog dialog;

    /**
     * @param backToLogin 重新显示登录界面
     */
    public FindPwdHelper(Activity activity, Runnable backToLogin) {
        this.activity = activity;
        this.backToLogin = backToLogin;
    }

    /**
     * Each call builds and shows a new dialog and replaces the field, so the handler only ever
     * acts on the latest one.
     */
    public PlatformFindPwdDialog show() {
        dialog = new PlatformFindPwdDialog.Builder()
                .setBackdClick(backClick)
                .setMmBackToChooseClick(backClick)
                .setDialogKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Runs for every key code and for both down and up events; returning true
                        // consumes the event, so the dialog never handles back itself.
                        backToLogin.run();
                        return true;
                    }
                })
                .setMmInfoCallback(infoCallback)
                .setFindCallback(findCallback)
                .show(activity, activity.getFragmentManager());
        return dialog;
    }

    private final View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backToLogin.run();
        }
    };

    private final PlatformInfoCallback infoCallback = new PlatformInfoCallback() {
        @Override
        public void platformInfo(String account) {
            // A null or empty account shows a toast and sends no request.
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showToast(activity, "请输入账号或手机号");
                return;
            }
            GetCodeProcess process = new GetCodeProcess();
            process.setAccount(account);
            // The reply arrives through handler, so the cases below run on the main thread.
            process.post(handler);
        }
    };

    private final PlatformFindPwdCallback findCallback = new PlatformFindPwdCallback() {
        @Override
        public void platformFindPwd(String phone, String code, String newpwd) {
            // No local check of the three values; the phone the dialog passes is sent as the
            // account.
            ResetPwdProcess process = new ResetPwdProcess();
            process.setAccount(phone);
            process.setCode(code);
            process.setPassword(newpwd);
            process.post(handler);
        }
    };

    /**
     * Bound to the main looper explicitly, so the UI calls below are on the main thread whichever
     * thread the process posts from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 128:
                    // 验证码已发到账号绑定的手机，校验时用这个号码
                    LoginInfoManager.getInstance().userInfo.setPhoneNumber((String) msg.obj);
                    // Starts the shared countdown at CODE_SECONDS, i.e. 60.
                    TimeFactory.creator(1).getTimeChange().start(CODE_SECONDS);
                    ToastUtil.showToast(activity, "验证码已发送");
                    break;
                case 134:
                    MCLog.d(TAG, "password reset");
                    // The dialog is taken off the countdown's observers before it is dismissed, so
                    // later ticks do not reach a closed dialog.
                    TimeFactory.creator(1).getTimeChange().removeObserver(dialog);
                    dialog.dismissAllowingStateLoss();
                    ToastUtil.showToast(activity, "密码修改成功，请重新登录");
                    backToLogin.run();
                    break;
                // Both cases show msg.obj as the toast text, so the process must put a String
                // there.
                case 129:
                case 135:
                    ToastUtil.showToast(activity, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
