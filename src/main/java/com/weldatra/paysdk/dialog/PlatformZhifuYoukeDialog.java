/*
 * Shows a hint before a guest pays, with text passed to Builder.show, a "no more reminders"
 * checkbox and two buttons. Builder.show puts the text into a fresh arguments Bundle, and create()
 * copies the go and register listeners and the Context into the fragment's fields. Either button
 * first runs close(), which writes paytip "no" only when the box is checked and then dismisses the
 * dialog, and only afterwards calls its own listener. This file only writes paytip and never reads
 * it.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PreSharedManager;

/**
 * 试玩账号充值提示：提示文字，"注册正式账号" 与 "继续充值" 两个按钮；勾选 "不再提醒" 后记下 paytip "no"。
 * 两个按钮都先关闭对话框再调用各自的监听。
 */
public class PlatformZhifuYoukeDialog extends DialogFragment {

    private static final String TAG = "PlatformZhifuYoukeDialog";
    private static final String KEY_TEXT = "text";

    /**
     * May be null; the "continue" button then only closes the dialog.
     */
    private View.OnClickListener mGoClick;
    /**
     * May be null; the register button then only closes the dialog.
     */
    private View.OnClickListener mRegisterClick;
    /**
     * Set in onCreateView; close() is reached only from the buttons created there, so the field is
     * set whenever close() runs.
     */
    private CheckBox noTip;
    private Context con;

    public PlatformZhifuYoukeDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlatformZhifuYoukeDialog(Context con) {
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
                DialogUtil.getIdByName(con, "layout", "dialog_mch_platform_youkelogin_hint"),
                container,
                false);
        TextView text = (TextView) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "mch_hint_tv"));
        // The text is whatever was given to Builder.show, so it is null if the caller passed null.
        text.setText(getArguments().getString(KEY_TEXT));
        noTip = (CheckBox) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "mch_hint_check"));
        Button register = (Button) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "mch_hint_to_register"));
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mRegisterClick != null) {
                    mRegisterClick.onClick(v);
                }
            }
        });
        Button go = (Button) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "mch_hint_to_login"));
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mGoClick != null) {
                    mGoClick.onClick(v);
                }
            }
        });
        return bodyView;
    }

    private void close() {
        if (noTip.isChecked()) {
            // Written only when the box is checked; an unchecked box never clears an earlier "no".
            PreSharedManager.setString("paytip", "no", con);
        }
        // Allowing state loss lets a click dismiss the dialog even after the activity has saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (con != null) {
            // The style is looked up by name and skipped when con is null.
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
         * The Builder keeps no Bundle; create() makes a new one for each show call, holding only
         * the text.
         */
        private View.OnClickListener mmGoClick;
        private View.OnClickListener mmRegisterClick;

        public Builder setMmGoClick(View.OnClickListener goClick) {
            this.mmGoClick = goClick;
            return this;
        }

        public Builder setMmRegisterClick(View.OnClickListener registerClick) {
            this.mmRegisterClick = registerClick;
            return this;
        }

        private PlatformZhifuYoukeDialog create(Context con, String text) {
            PlatformZhifuYoukeDialog dialog = new PlatformZhifuYoukeDialog(con);
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TEXT, text);
            dialog.setArguments(bundle);
            dialog.mGoClick = mmGoClick;
            dialog.mRegisterClick = mmRegisterClick;
            return dialog;
        }

        /**
         * Returns null when fm is null.
         */
        public PlatformZhifuYoukeDialog show(Context con, String text, FragmentManager fm) {
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            PlatformZhifuYoukeDialog dialog = create(con, text);
            MCLog.d(TAG, "show PlatformZhifuYoukeDialog.");
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
