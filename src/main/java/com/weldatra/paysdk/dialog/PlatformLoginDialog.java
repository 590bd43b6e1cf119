/*
 * Builds the platform login screen from a layout looked up by name, prefilled from the saved
 * "account" and "password" preferences. The account and guest buttons each send a LoginProcess
 * through startLogin. startLogin stores whether the request is a guest one in youke, and
 * loginHandler reads that flag when the reply comes to choose which preferences to write. The
 * find-password button hides this dialog's window and gives a FindPwdHelper a Runnable that shows
 * it again. The Context and observer come only from the two-argument constructor.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.weldatra.paysdk.GPUserResult;
import com.weldatra.paysdk.IGPUserObsv;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.http.process.LoginProcess;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PreSharedManager;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * 平台登录dialog: account and password, a guest entry and the find-password entry. A sign-in at
 * the platform keeps the credentials (account with password, or the guest's sysid as account with
 * ykpassword), closes the dialog and hands code 1 to the observer; a refused one shows the
 * platform's message and the dialog stays.
 */
public class PlatformLoginDialog extends DialogFragment {
    private static final String TAG = "PlatformLoginDialog";

    /**
     * Set only by the two-argument constructor; null after the framework rebuilds the fragment.
     */
    private Context con;
    /**
     * Receives the result of a successful login; set only by the two-argument constructor.
     */
    private IGPUserObsv observer;
    EditText edtAccount;
    EditText edtPassword;
    /**
     * Written by each startLogin call and read by loginHandler, so it holds the kind of the most
     * recent request.
     */
    private boolean youke;

    public PlatformLoginDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlatformLoginDialog(Context con, IGPUserObsv observer) {
        super();
        this.con = con;
        this.observer = observer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created instance has no context and no observer, so it builds nothing.
        if (con == null) {
            return null;
        }
        View bodyView = inflater.inflate(
                DialogUtil.getIdByName(con, "layout", "dialog_mch_platform_login"), container, false);
        edtAccount = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "edt_mc_platform_login_account"));
        edtPassword = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "edt_mc_platform_login_password"));
        // After a guest login, "account" holds the guest's sysid and "password" is empty, so the
        // form shows the sysid with no password.
        edtAccount.setText(PreSharedManager.getString("account", con));
        edtPassword.setText(PreSharedManager.getString("password", con));
        Button login = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "btn_mc_platform_login"));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and sent even when empty; the platform does any
                // checking.
                startLogin(false, edtAccount.getText().toString().trim(),
                        edtPassword.getText().toString().trim());
            }
        });
        Button guest = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_toyouke_choose"));
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kept guest signs in again when the last sign-in was the guest's (ykpassword
                // kept, no password); otherwise the platform makes a new guest.
                String ykpassword = PreSharedManager.getString("ykpassword", con);
                if (!TextUtils.isEmpty(ykpassword)
                        && TextUtils.isEmpty(PreSharedManager.getString("password", con))) {
                    startLogin(true, PreSharedManager.getString("account", con), ykpassword);
                } else {
                    // This branch is also reached after an account login: "password" is then
                    // non-empty even if an earlier guest ykpassword is still stored, so empty
                    // account and password are sent.
                    startLogin(true, "", "");
                }
            }
        });
        Button forget = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "btn_mc_platform_forgment_pwd"));
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFindPwd();
            }
        });
        // Back and outside touches do not close the dialog; a successful login dismisses it, and
        // find-password only hides it.
        setCancelable(false);
        return bodyView;
    }

    /**
     * Records the kind of request before posting, so the reply handler can tell a guest login from
     * an account login.
     */
    private void startLogin(boolean youke, String account, String password) {
        MCLog.d(TAG, "login " + (youke ? "guest " : "") + account);
        this.youke = youke;
        LoginProcess process = new LoginProcess();
        process.setYouke(youke);
        process.setAccount(account);
        process.setPassword(password);
        process.post(loginHandler);
    }

    private void showFindPwd() {
        // 找回密码：登录界面先收起，返回或改好密码后再显示
        getDialog().hide();
        new FindPwdHelper(getActivity(), new Runnable() {
            @Override
            public void run() {
                // getDialog() is read when the Runnable runs, not when it is created.
                getDialog().show();
            }
        }).show();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LoginProcess.LOGIN_SUCCESS:
                    UserInfo user = (UserInfo) msg.obj;
                    if (youke) {
                        PreSharedManager.setString("account", user.getSysid(), con);
                        PreSharedManager.setString("ykpassword", user.getSyspwd(), con);
                        // An empty password makes the guest button reuse the kept guest next time
                        // and leaves the password field blank.
                        PreSharedManager.setString("password", "", con);
                    } else {
                        PreSharedManager.setString("account", user.getAccount(), con);
                        PreSharedManager.setString("password", user.getPassword(), con);
                    }
                    // Allowing state loss lets the dismiss go through even after the activity has
                    // saved its state.
                    dismissAllowingStateLoss();
                    // Code 1 with the user id and token is what the observer receives for a
                    // sign-in.
                    observer.onFinish(new GPUserResult(1, user.getUserId(), user.getToken()));
                    break;
                case LoginProcess.LOGIN_FAIL:
                    // Only a toast is shown; the dialog stays open for another try.
                    ToastUtil.showToast(con, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
