/*
 * An identity-check dialog that takes a name and an ID number and passes both trimmed strings to
 * PlatformIdcardCallBack when the submit button is clicked. A second button, kept only when
 * AppConfig's public switch equals "1", dismisses the dialog and calls the back listener. The
 * nested Builder gathers the key listener, callback and back listener, and create injects them
 * through setters before show. The back key never closes the dialog on its own; it only forwards
 * to the injected key listener. Without the Context passed to the constructor, onCreateView
 * returns no view.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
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

import com.weldatra.paysdk.callback.PlatformIdcardCallBack;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.utils.MCLog;

public class PlatformIdcardDialog extends DialogFragment {

    /**
     * Used both as the log tag and as the fragment tag in show.
     */
    private final static String TAG = "PlatformIdcardDialog";

    EditText txtname;
    EditText txtid;
    EditText txtName;
    EditText txtIdcard;
    private Button btnTry;
    LinearLayout btnLl;
    private DialogInterface.OnKeyListener mDialogKeyListener;
    private PlatformIdcardCallBack mIdcardCallback;
    private View.OnClickListener mBackClick;
    /**
     * Set only by the Context constructor and used for every resource lookup.
     */
    private Context con;
    private Button btnSubmit;
    ImageView back;

    public PlatformIdcardDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public PlatformIdcardDialog(Context con) {
        super();
        this.con = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // With no Context the ids cannot be resolved, so the dialog has no content view.
        if (con == null) {
            return null;
        }
        View bodyView = inflater.inflate(
                DialogUtil.getIdByName(con, "layout", "dialog_mch_platform_idcard"),
                container,
                false);
        // Ids are resolved by resource name at runtime through DialogUtil.getIdByName.
        txtname = (EditText) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_idcard_name"));
        txtid = (EditText) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_idcard_num"));
        btnLl = (LinearLayout) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_idcard_btn"));
        btnTry = (Button) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_idcard_shiwan"));
        // Dismisses first, then runs the injected back listener.
        btnTry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                mBackClick.onClick(v);
            }
        });
        btnSubmit = (Button) bodyView.findViewById(DialogUtil.getIdByName(con, "id", "qw_idcard_tijiao"));
        // Submit runs no checks and does not dismiss: empty strings are passed as they are, and
        // the dialog stays open.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIdcardCallback != null) {
                    mIdcardCallback.platformIdcard(txtname.getText().toString().trim(), txtid.getText().toString().trim());
                }
            }
        });
        // Non-cancelable, so back and outside touches do not close the dialog unless code does so.
        setCancelable(false);

        // Must run after btnTry and btnLl are bound, because it reads both.
        initPublicSwitch();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode,
                                 KeyEvent event) {
                // Unlike the back key in the password dialog, this branch does not dismiss. With
                // no key listener set, back does nothing but is still consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mDialogKeyListener != null) {
                        mDialogKeyListener.onKey(dialog, keyCode, event);
                    }
                    return true;
                }
                return false;
            }
        });

        return bodyView;
    }

    /**
     * 公共开关的初始化
     */
    private void initPublicSwitch() {
        // Compares against the exact string "1"; any other value, null included, takes the else
        // branch.
        if ("1".equals(AppConfig.getInstance().getPublicSwitch())) {       // 试玩
            btnTry.setVisibility(View.VISIBLE);
        } else {
            // Removing the button from its parent layout means it takes no room in the row.
            btnLl.removeView(btnTry);
            btnTry.setVisibility(View.GONE);
        }
    }

    public void setmDialogKeyListener(DialogInterface.OnKeyListener mDialogKeyListener) {
        this.mDialogKeyListener = mDialogKeyListener;
    }

    public void setmIdcardCallback(PlatformIdcardCallBack mIdcardCallback) {
        this.mIdcardCallback = mIdcardCallback;
    }

    public void setmBackClick(View.OnClickListener mBackClick) {
        this.mBackClick = mBackClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog with a theme looked up by name.
        int style = DialogFragment.STYLE_NO_FRAME,
                theme = DialogUtil.getIdByName(getActivity(), "style", "qw_activity_style");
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
        // Portrait uses 0.8 of the screen width, landscape 0.5. For example, 720×1280 gives 576
        // px; the height wraps the content.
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
        private PlatformIdcardCallBack mmIdcardCallback;
        private View.OnClickListener mmBackdClick;

        public Builder setDialogKeyListener(
                DialogInterface.OnKeyListener mDialogKeyListener) {
            this.mmDialogKeyListener = mDialogKeyListener;
            return this;
        }

        public Builder setIdcardCallback(PlatformIdcardCallBack mIdcardCallback) {
            this.mmIdcardCallback = mIdcardCallback;
            return this;
        }

        public Builder setBackdClick(View.OnClickListener mBackClick) {
            this.mmBackdClick = mBackClick;
            return this;
        }

        /**
         * Each Builder field goes to the dialog through its setter; an unset field arrives as
         * null.
         */
        private PlatformIdcardDialog create(Context con) {
            final PlatformIdcardDialog dialog = new PlatformIdcardDialog(con);
            dialog.setArguments(mmBundle);
            dialog.setmDialogKeyListener(mmDialogKeyListener);
            dialog.setmIdcardCallback(mmIdcardCallback);
            dialog.setmBackClick(mmBackdClick);
            return dialog;
        }

        /**
         * A null FragmentManager logs and returns null. Otherwise the dialog is shown under TAG
         * and returned; unlike the password dialog, no countdown observer is registered.
         */
        public PlatformIdcardDialog show(Context con,
                                         FragmentManager fm) {
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
            } else {
                PlatformIdcardDialog dialog = create(con);
                MCLog.d(TAG, "show SelectPTBTypeDialog.");
                dialog.show(fm, TAG);
                return dialog;
            }

            return null;
        }
    }
}
