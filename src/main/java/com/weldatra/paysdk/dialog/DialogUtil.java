/*
 * Static helpers for the SDK's resources and dialogs: resource lookup by name, a two-button
 * confirm dialog whose ok action belongs to the caller, and window sizing that depends on portrait
 * or landscape.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Resource lookup by name, the SDK's confirm dialog and its dialogs' window size.
 */
public class DialogUtil {

    /**
     * Resource id of the given type ("layout", "id", "drawable", "style", "string" ...) and name in
     * the context's package; 0 when there is none.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A confirm dialog: the ok button calls okListener with the button view (the listener closes
     * the dialog itself), the cancel button dismisses it. The caller shows it.
     */
    public static Dialog mch_alert_msg(Activity activity, String title, String message, Context context,
                                       String okText, String cancelText, final View.OnClickListener okListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
        // getButton returns null until the dialog is shown, so the listeners are set in onShow;
        // setting a listener directly on the button also stops the default close-on-click, which
        // is why ok leaves the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Sizes a dialog window as the SDK's dialogs are sized: 0.8 of the screen width in portrait,
     * 0.5 in landscape, the height wrapping the content, centred.
     */
    public static void sizeDialogWindow(Window dialogWindow) {
        Point size = new Point();
        dialogWindow.getWindowManager().getDefaultDisplay().getSize(size);
        // A square or landscape screen uses 0.5; e.g. 1080x1920 portrait gives 864 px wide, and
        // 1920x1080 landscape gives 960 px.
        float ww = size.x < size.y ? 0.8f : 0.5f;
        // The cast truncates, so 1081 x 0.8 = 864.8 becomes 864.
        dialogWindow.getAttributes().width = (int) (size.x * ww);
        dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
