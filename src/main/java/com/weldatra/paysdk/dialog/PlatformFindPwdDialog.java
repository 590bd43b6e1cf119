/*
 * A two-step password-reset dialog. In step one it takes an account and a verification code and
 * starts a SendCodeProcess request with secondsHandler as its handler. When that handler receives
 * message 130 it hides the phone and code rows and shows the two new-password rows. From then on
 * the Next button checks the passwords and passes phone, code and new password to
 * PlatformFindPwdCallback. The dialog is also a SecondsObserver: Builder.show registers it with
 * the TimeFactory time-change source, and updateSeconds routes each tick through the same handler
 * to drive the get-code button's countdown. Each dismiss call in this file removes that observer
 * first.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.callback.PlatformFindPwdCallback;
import com.weldatra.paysdk.callback.PlatformInfoCallback;
import com.weldatra.paysdk.http.process.SendCodeProcess;
import com.weldatra.paysdk.observer.SecondsObserver;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.ToastUtil;
import com.weldatra.paysdk.view.util.TimeFactory;

/**
 * 平台忘记密码dialog 创建类
 *
 */
public class PlatformFindPwdDialog extends DialogFragment implements SecondsObserver {

    /**
     * Used both as the log tag and as the fragment tag passed to show.
     */
    private static final String TAG = "PlatformFindPwdDialog";

    /**
     * Listeners and callbacks injected by Builder.create before the dialog is shown; the click
     * handlers read them at click time.
     */
    private PlatformFindPwdCallback findCallback;
    private View.OnClickListener mBackClick;
    private DialogInterface.OnKeyListener mDialogKeyListener;
    private View.OnClickListener backToChoose;
    private View.OnClickListener mQuickRegisterClick;
    /**
     * View references bound in onCreateView; they are null until it has run.
     */
    EditText edtAccount;
    EditText edtMessage;
    // 输入新密码
    EditText edtPassword;
    // 确认新密码
    EditText edtPassword2;
    LinearLayout llPhone;
    LinearLayout llYzm;
    LinearLayout llNewpwd;
    LinearLayout llNewpwd2;
    Button btnNext;
    Button btnGetPhoneValidateMessage;
    /**
     * Values captured by the last step-one click of Next, then reused when the new password is
     * submitted in step two.
     */
    String phone;
    String code;

    public void setmQuickRegisterClick(View.OnClickListener mQuickRegisterClick) {
        this.mQuickRegisterClick = mQuickRegisterClick;
    }

    /**
     * Set only by the Context constructor; onCreateView uses it for every resource lookup and
     * toast.
     */
    private Context con;
    private PlatformInfoCallback infoCallback;

    /**
     * No-arg constructor for the framework to re-create the fragment; con stays null in that case.
     */
    public PlatformFindPwdDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlatformFindPwdDialog(Context con) {
        super();
        this.con = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a Context no resource id can be resolved, so the dialog gets no content view.
        if (con == null) {
            return null;
        }
        // Layout and view ids are looked up by resource name at runtime through
        // DialogUtil.getIdByName rather than through R constants.
        View bodyView = inflater.inflate(
                DialogUtil.getIdByName(con, "layout", "dialog_mch_platform_findpassword"),
                container,
                false);
        edtAccount = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpassword_phone"));
        // 手机验证码
        edtMessage = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpassword_yzm"));
        // 新密码 第一次
        edtPassword = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_pwd"));
        // 确认新密码 第二次
        edtPassword2 = (EditText) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_pwd2"));
        llPhone = (LinearLayout) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_ll_findpwd_phone"));
        // Starts in step one: the phone and code rows are visible and the password rows are gone.
        // The Next listener uses llPhone's visibility as its step flag.
        llPhone.setVisibility(View.VISIBLE);
        llYzm = (LinearLayout) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_ll_findpwd_yzm"));
        llYzm.setVisibility(View.VISIBLE);
        llNewpwd = (LinearLayout) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_ll_findpwd_pwd"));
        llNewpwd.setVisibility(View.GONE);
        llNewpwd2 = (LinearLayout) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_ll_findpwd_pwd2"));
        llNewpwd2.setVisibility(View.GONE);
        Button register = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_register"));
        Button back = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_choose"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching from the countdown before dismissing stops later updateSeconds calls
                // from posting to this dialog.
                TimeFactory.creator(1).getTimeChange().removeObserver(
                        PlatformFindPwdDialog.this);
                dismissAllowingStateLoss();
                mBackClick.onClick(v);
            }
        });
        ImageView choose = (ImageView) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpassword_back"));
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeFactory.creator(1).getTimeChange().removeObserver(
                        PlatformFindPwdDialog.this);
                dismissAllowingStateLoss();
                backToChoose.onClick(v);
            }
        });
        // With no quick-register listener this click does nothing: the dialog stays open and still
        // observes the countdown.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuickRegisterClick != null) {
                    TimeFactory.creator(1).getTimeChange().removeObserver(
                            PlatformFindPwdDialog.this);
                    dismissAllowingStateLoss();
                    mQuickRegisterClick.onClick(v);
                }
            }
        });
        btnNext = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_button"));
        btnNext.setOnClickListener(new View.OnClickListener() {
            private String newpwd;
            private String newpwd2;

            @Override
            public void onClick(View arg0) {
                // Step one until showNewPasswordStep hides llPhone; after that every click takes
                // the password branch.
                if (llPhone.getVisibility() == View.VISIBLE) {
                    // Trimmed, so input made only of spaces counts as empty.
                    phone = edtAccount.getText().toString().trim();
                    code = edtMessage.getText().toString().trim();

                    // The two empty checks are independent, so with both fields blank two toasts
                    // are shown one after the other. The request below runs only when both fields
                    // are filled.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToast(con, "\u8bf7\u8f93\u5165\u8d26\u53f7\u6216\u624b\u673a\u53f7");
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showToast(con, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    }
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                        // 如果此处不为空，可采用此种方式验证
                        if (!TextUtils.isEmpty(LoginInfoManager.getInstance().userInfo.getPhoneNumber())) {
                            // The request carries the entered code but the phone number of the
                            // user held by LoginInfoManager, not the account text. It is given
                            // secondsHandler, whose 131 case shows a text and whose 130 case moves
                            // to the password step.
                            SendCodeProcess phoneProcess = new SendCodeProcess();
                            phoneProcess.setCode(code);
                            phoneProcess.setPhone(LoginInfoManager.getInstance().userInfo.getPhoneNumber());
                            phoneProcess.post(secondsHandler);
                        } else {
                            // No stored phone number means no request is sent; only a toast is
                            // shown.
                            ToastUtil.showToast(con, "\u8bf7\u83b7\u53d6\u9a8c\u8bc1\u7801");
                        }
                    }
                } else {
                    // Checks run in order: first field empty, second field empty, then mismatch.
                    // For example, "abc" and "abd" give the mismatch toast. Only two equal,
                    // non-empty values reach the callback.
                    newpwd = edtPassword.getText().toString().trim();
                    newpwd2 = edtPassword2.getText().toString().trim();
                    if (TextUtils.isEmpty(newpwd)) {
                        ToastUtil.showToast(con, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
                    } else if (TextUtils.isEmpty(newpwd2)) {
                        ToastUtil.showToast(con, "\u8bf7\u786e\u8ba4\u65b0\u5bc6\u7801");
                    } else if (!newpwd.equals(newpwd2)) {
                        ToastUtil.showToast(con, "\u5bc6\u7801\u4e0d\u4e00\u81f4");
                    } else if (newpwd.equals(newpwd2)) {
                        // 提交新密码
                        if (findCallback != null) {
                            // Submits with the phone and code saved in step one; the dialog is not
                            // dismissed here.
                            findCallback.platformFindPwd(phone, code, newpwd);
                        }
                    }
                }

            }
        });
        // 获取手机验证码
        btnGetPhoneValidateMessage = (Button) bodyView.findViewById(
                DialogUtil.getIdByName(con, "id", "qw_findpwd_yzm"));
        // Forwards the trimmed account text to infoCallback. The countdown label itself changes
        // only through updateSeconds, not through this click.
        btnGetPhoneValidateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoCallback != null) {
                    String account = edtAccount.getText().toString().trim();
                    infoCallback.platformInfo(account);
                } else {
                    ToastUtil.showToast(con, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }

            }
        });

        // Non-cancelable, so back and outside touches do not close the dialog by default; the key
        // listener below handles back itself.
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode,
                                 KeyEvent event) {
                // onKey is called for both the down and the up event of the key, and both take
                // this branch. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    TimeFactory.creator(1).getTimeChange().removeObserver(
                            PlatformFindPwdDialog.this);
                    dismissAllowingStateLoss();
                    if (mDialogKeyListener != null) {
                        mDialogKeyListener.onKey(dialog, keyCode, event);
                    }
                    return true;
                }
                // Other keys go on to default handling.
                return false;
            }
        });
        return bodyView;
    }

    public void setmDialogKeyListener(DialogInterface.OnKeyListener mDialogKeyListener) {
        this.mDialogKeyListener = mDialogKeyListener;
    }

    public void setFindCallback(PlatformFindPwdCallback findCallback) {
        this.findCallback = findCallback;
    }

    public void setmBackClick(View.OnClickListener mBackClick) {
        this.mBackClick = mBackClick;
    }


    public void setBackToChoose(View.OnClickListener back) {
        this.backToChoose = back;
    }

    public void setInfoCallback(PlatformInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    /**
     * Moves to step two. Once llPhone is GONE, Next always takes the password branch, and no code
     * here shows step one again.
     */
    private void showNewPasswordStep() {
        llPhone.setVisibility(View.GONE);
        llYzm.setVisibility(View.GONE);
        llNewpwd.setVisibility(View.VISIBLE);
        llNewpwd2.setVisibility(View.VISIBLE);
        btnNext.setText("\u786e\u5b9a");
    }

    /**
     * Built with the no-arg Handler constructor, so it is bound to the Looper of the thread that
     * creates the dialog. It dispatches on msg.what: 131 toasts the String in msg.obj, 130
     * switches step, and 0 is a countdown tick.
     */
    @SuppressLint("HandlerLeak")
    public Handler secondsHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 131:
                    // 提示用户邮件或手机验证信息
                    String tips = (String) msg.obj;
                    ToastUtil.showToast(con, tips);
                    break;
                case 130:
                    showNewPasswordStep();
                    break;
                // 倒计时
                case 0:
                    // A tick can arrive before onCreateView binds the button, because show
                    // registers the observer right after dialog.show(), which does not build the
                    // view at once.
                    if (btnGetPhoneValidateMessage != null) {
                        String seconds = (String) msg.obj;
                        // Only the exact string "0" restores the label, the enabled state and the
                        // normal background. Any other value, e.g. "42", disables the button and
                        // shows that text.
                        if ("0".equals(seconds)) {
                            btnGetPhoneValidateMessage.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            btnGetPhoneValidateMessage.setEnabled(true);
                            btnGetPhoneValidateMessage.setBackgroundResource(
                                    DialogUtil.getIdByName(con, "drawable",
                                            "mc_login_reg_phone_num"));

                        } else {
                            btnGetPhoneValidateMessage.setEnabled(false);
                            btnGetPhoneValidateMessage.setText(seconds);
                            btnGetPhoneValidateMessage.setBackgroundResource(
                                    DialogUtil.getIdByName(con, "drawable",
                                            "mc_login_reg_phone_num_disable"));
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void updateSeconds(String seconds) {
        // Packs the value into a message with what = 0, so the views are touched only in
        // handleMessage on the handler's thread.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = seconds;
        secondsHandler.sendMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog whose theme is looked up by name.
        int style = DialogFragment.STYLE_NO_FRAME, theme = DialogUtil.getIdByName(getActivity(), "style",
                "MCCustomDialog");
        setStyle(style, theme);
    }

    @Override
    public void onStart() {
        // 设置Dialog的另一个属性
        Window dialogWindow = getDialog().getWindow();
        WindowManager wm = dialogWindow.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int w = size.x, h = size.y;
        // Portrait uses 0.8 of the width, landscape 0.5. For example, 1080×1920 gives 864 px and
        // 1920×1080 gives 960 px; the height wraps the content.
        float ww = w < h ? 0.8f : 0.5f;
        // 竖屏宽度为屏幕的0.8，横屏为0.5，高度为自适应内容高度
        dialogWindow.getAttributes().width = (int) (size.x * ww);
        dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        super.onStart();
    }

    // Builder
    public static class Builder {
        /**
         * An empty Bundle set as the dialog's arguments; nothing is written into it.
         */
        private Bundle mmBundle;

        public Builder() {
            mmBundle = new Bundle();
        }

        private DialogInterface.OnKeyListener mmDialogKeyListener;
        private PlatformFindPwdCallback mmFindCallback;
        private View.OnClickListener mmBackdClick;
        private View.OnClickListener mmBackToChooseClick;
        private View.OnClickListener mmQuickRegisterClick;

        public Builder setQuickRegisterClick(View.OnClickListener mQuickRegisterClick) {
            this.mmQuickRegisterClick = mQuickRegisterClick;
            return this;
        }

        public Builder setDialogKeyListener(
                DialogInterface.OnKeyListener mDialogKeyListener) {
            this.mmDialogKeyListener = mDialogKeyListener;
            return this;
        }

        public Builder setMmBackToChooseClick(View.OnClickListener mmBackToChooseClick) {
            this.mmBackToChooseClick = mmBackToChooseClick;
            return this;
        }

        public Builder setFindCallback(PlatformFindPwdCallback mFindCallback) {
            this.mmFindCallback = mFindCallback;
            return this;
        }


        public Builder setBackdClick(View.OnClickListener mBackClick) {
            this.mmBackdClick = mBackClick;
            return this;
        }

        // 手机验证
        public void setPhoneCheckNumber(View.OnClickListener mPhoneCheckNumber) {
            this.mmPhoneCheckNumber = mPhoneCheckNumber;
        }

        // 校验
        private View.OnClickListener mmPhoneCheckNumber;
        private PlatformInfoCallback mmInfoCallback;

        public Builder setMmInfoCallback(PlatformInfoCallback infoCallback) {
            this.mmInfoCallback = infoCallback;
            return this;
        }

        /**
         * Copies each Builder field into the dialog through its setter, so any field left unset
         * reaches the dialog as null.
         */
        private PlatformFindPwdDialog create(Context con) {
            final PlatformFindPwdDialog dialog = new PlatformFindPwdDialog(con);
            dialog.setArguments(mmBundle);
            dialog.setmDialogKeyListener(mmDialogKeyListener);
            dialog.setFindCallback(mmFindCallback);
            dialog.setmBackClick(mmBackdClick);
            dialog.setBackToChoose(mmBackToChooseClick);
            dialog.setmQuickRegisterClick(mmQuickRegisterClick);
            dialog.setInfoCallback(mmInfoCallback);
            return dialog;
        }

        /**
         * A null FragmentManager only logs and returns null, without creating a dialog. Otherwise
         * the dialog is shown under TAG, registered as a countdown observer and returned.
         */
        public PlatformFindPwdDialog show(Context con,
                                          FragmentManager fm) {
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
            } else {
                PlatformFindPwdDialog dialog = create(con);
                MCLog.d(TAG, "show SelectPTBTypeDialog.");
                dialog.show(fm, TAG);
                TimeFactory.creator(1).getTimeChange().addObserver(dialog);
                return dialog;
            }

            return null;
        }
    }
}
