/*
 * Shows a frameless waiting dialog with a single message line. Builder.setMessage puts the text
 * into an arguments Bundle, and Builder.show creates the fragment with the caller's Context and
 * shows it under the tag "MCTipDialog". The Context lives only in a field, so an instance rebuilt
 * through the no-argument constructor has none: it keeps the default style and returns no view.
 * Layout, id and style are looked up by name through DialogUtil.getIdByName.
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
import android.widget.TextView;

import com.weldatra.paysdk.utils.MCLog;

/**
 * 等待提示：转圈和一句提示，请求返回后由调用者 dismiss。
 */
public class MCTipDialog extends DialogFragment {

    private static final String TAG = "MCTipDialog";
    private static final String KEY_MESSAGE = "message";

    /**
     * Set only by the one-argument constructor; it is null in an instance the framework rebuilds.
     */
    private Context con;

    /**
     * Used by the framework on re-creation; it leaves con null.
     */
    public MCTipDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public MCTipDialog(Context con) {
        super();
        this.con = con;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (con != null) {
            // Skipped when con is null, so the dialog then keeps the default style.
            setStyle(DialogFragment.STYLE_NO_FRAME, DialogUtil.getIdByName(con, "style", "MCTipDialog"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-created by the framework without a context: nothing to show.
        if (con == null) {
            return null;
        }
        View view = inflater.inflate(DialogUtil.getIdByName(con, "layout", "dialog_mch_tip_custom"),
                container, false);
        TextView message = (TextView) view.findViewById(DialogUtil.getIdByName(con, "id", "message"));
        // If setMessage was never called, the key is absent and the text passed here is null.
        message.setText(getArguments().getString(KEY_MESSAGE));
        return view;
    }

    // Builder
    public static class Builder {
        private Bundle mmBundle;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setMessage(String message) {
            mmBundle.putString(KEY_MESSAGE, message);
            return this;
        }

        private MCTipDialog create(Context con) {
            MCTipDialog dialog = new MCTipDialog(con);
            dialog.setArguments(mmBundle);
            return dialog;
        }

        /**
         * Returns null when fm is null.
         */
        public MCTipDialog show(Context con, FragmentManager fm) {
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            MCTipDialog dialog = create(con);
            MCLog.d(TAG, "show MCTipDialog.");
            // Every instance uses the same tag, TAG.
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
