/*
 * Shows the guest-upgrade form and hands what the user typed to the caller. The register button
 * passes the trimmed account and password, the sysid and syspwd currently in LoginInfoManager's
 * user info, and two empty strings to the PlatformYoukeRegisterCallBack. The Builder collects the
 * callback plus the back and agreement listeners, and create() copies them and the caller's
 * Context into the new fragment's fields. Because those fields exist only in memory, an instance
 * rebuilt by the framework has no Context, no style, no listeners and no view. onStart sizes the
 * window through DialogUtil.sizeDialogWindow.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.callback.PlatformYoukeRegisterCallBack;
import com.weldatra.paysdk.utils.MCLog;

/**
 * 游客注册正式账号：账号和密码交给回调，连同当前游客的 sysid 和 syspwd。返回按钮和用户协议链接交给各自的监听。
 */
public class PlatformYoukeRegisterDialog extends DialogFragment {

    private static final String TAG = "PlatformYoukeRegisterDialog";

    EditText edtAccount;
    EditText edtPassword;
    /**
     * May be null; the register button then does nothing.
     */
    private PlatformYoukeRegisterCallBack mRegisterCallback;
    /**
     * May be null; the back icon then does nothing, since it never dismisses the dialog itself.
     */
    private View.OnClickListener mBackClick;
    /**
     * May be null; the agreement link then does nothing.
     */
    private View.OnClickListener mXieyiClick;
    /**
     * Only the one-argument constructor sets it; the layout, ids and style are all looked up with
     * it.
     */
    private Context con;

    public PlatformYoukeRegisterDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlatformYoukeRegisterDialog(Context con) {
        super();
        this.con = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the framework without a context: nothing to show.
        if (con == null) {
            return null;
        }
        View bodyView = inflater.inflate(
                DialogUtil.getIdByName(con, "layout", "dialog_mch_platform_youkeregister"),
                container,
                false);
        edtAccount = (EditText) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_youke_register_account"));
        edtPassword = (EditText) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_youke_register_password"));
        ImageView back = (ImageView) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_youke_register_back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClick != null) {
                    mBackClick.onClick(v);
                }
            }
        });
        Button btnRegister = (Button) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "btn_reg"));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback checks the fields; the dialog stays open until it is dismissed.
                if (mRegisterCallback != null) {
                    // sysid and syspwd are read from the shared user info on each click, not when
                    // the dialog was built.
                    mRegisterCallback.platformRegister(edtAccount.getText().toString().trim(),
                            edtPassword.getText().toString().trim(),
                            LoginInfoManager.getInstance().userInfo.getSysid(),
                            LoginInfoManager.getInstance().userInfo.getSyspwd(), "", "");
                }
            }
        });
        TextView xieyi = (TextView) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "mch_xieyi_tv_yk"));
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mXieyiClick != null) {
                    mXieyiClick.onClick(v);
                }
            }
        });
        return bodyView;
    }

    /**
     * The style is looked up by name and skipped when con is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (con != null) {
            setStyle(DialogFragment.STYLE_NO_FRAME, DialogUtil.getIdByName(con, "style", "qw_activity_style"));
        }
    }

    @Override
    public void onStart() {
        // 竖屏宽度为屏幕的0.8，横屏为0.5，高度为自适应内容高度
        DialogUtil.sizeDialogWindow(getDialog().getWindow());
        super.onStart();
    }

    // Builder
    public static class Builder {
        /**
         * Nothing is ever put into it, so the fragment's arguments are always an empty Bundle.
         */
        private Bundle mmBundle;
        private PlatformYoukeRegisterCallBack mmRegisterCallback;
        private View.OnClickListener mmBackdClick;
        private View.OnClickListener mmXieyiClick;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setBackdClick(View.OnClickListener mBackClick) {
            this.mmBackdClick = mBackClick;
            return this;
        }

        public Builder setQuickRegisterCallback(PlatformYoukeRegisterCallBack callback) {
            this.mmRegisterCallback = callback;
            return this;
        }

        public Builder setMmXieyiClick(View.OnClickListener mXieyiClick) {
            this.mmXieyiClick = mXieyiClick;
            return this;
        }

        private PlatformYoukeRegisterDialog create(Context con) {
            PlatformYoukeRegisterDialog dialog = new PlatformYoukeRegisterDialog(con);
            // The listeners are assigned directly after construction and before show, so they are
            // not kept in the arguments and are lost when the fragment is rebuilt.
            dialog.setArguments(mmBundle);
            dialog.mRegisterCallback = mmRegisterCallback;
            dialog.mBackClick = mmBackdClick;
            dialog.mXieyiClick = mmXieyiClick;
            return dialog;
        }

        /**
         * Returns null when fm is null.
         */
        public PlatformYoukeRegisterDialog show(Context con, FragmentManager fm) {
            // With a null FragmentManager, nothing is created; the call only logs and returns
            // null.
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            PlatformYoukeRegisterDialog dialog = create(con);
            MCLog.d(TAG, "show PlatformYoukeRegisterDialog.");
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
