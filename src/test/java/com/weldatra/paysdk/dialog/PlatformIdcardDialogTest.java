package com.weldatra.paysdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.http.process.IdcardProcess;
import com.weldatra.paysdk.utils.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformIdcardDialogTest {
    private Activity activity;
    private PlatformIdcardDialog dialog;
    private boolean tried;

    @Before
    public void setUp() {
        PlatformHttp.serverUrl = PlatformServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Shown as the account center shows it: submit sends IdcardProcess, 132 dismisses, 133 toasts. */
    private View show() {
        final Handler center = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 132) {
                    dialog.dismiss();
                }
                ToastUtil.showToast(activity, (String) msg.obj);
            }
        };
        dialog = new PlatformIdcardDialog.Builder()
                .setBackdClick(v -> tried = true)
                .setIdcardCallback((name, idcard) -> {
                    IdcardProcess process = new IdcardProcess();
                    process.setName(name);
                    process.setIdcard(idcard);
                    process.post(center);
                })
                .show(activity, activity.getFragmentManager());
        ShadowLooper.idleMainLooper();
        return dialog.getView();
    }

    private View find(View root, String name) {
        return root.findViewById(DialogUtil.getIdByName(activity, "id", name));
    }

    @Test
    public void submitIsCheckedAtThePlatformAndBackIsConsumed() throws Exception {
        AppConfig.getInstance().setPublicSwitch("0");
        PlatformServer.Account account = PlatformServer.addAccount("idcard01", "pw123456");
        account.token = "idcardtoken";
        LoginInfoManager.getInstance().userInfo.setToken("idcardtoken");
        View root = show();
        assertNull(find(root, "qw_idcard_shiwan"));

        ((EditText) find(root, "qw_idcard_name")).setText(" 张三 ");
        ((EditText) find(root, "qw_idcard_num")).setText("12345");
        find(root, "qw_idcard_tijiao").performClick();
        waitFor(() -> "姓名或身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.getDialog().isShowing());

        assertTrue(dialog.getDialog().dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) find(root, "qw_idcard_num")).setText("11010119900307001X");
        find(root, "qw_idcard_tijiao").performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", account.realName);
        assertEquals("11010119900307001X", account.idcard);
    }

    @Test
    public void tryButtonOnlyWithPublicSwitchOne() {
        AppConfig.getInstance().setPublicSwitch("1");
        View root = show();
        View tryButton = find(root, "qw_idcard_shiwan");
        assertEquals(View.VISIBLE, tryButton.getVisibility());
        tryButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tried);
        assertFalse(dialog.isAdded());
    }
}
