/*
 * Tests the find-password dialog against a fresh PlatformServer, reached from the login dialog's
 * forgotten-password button. Setup opens login, taps through to the find dialog and checks that
 * the login window is hidden while the find dialog shows. The tests then drive the two steps:
 * first an account or phone with a code, then the new password typed twice. They also cover the
 * 60-second code countdown and the two back buttons that show login again. waitFor polls by
 * running the main looper until a condition holds.
 */
package com.weldatra.paysdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.velnolix.body.FreshProcess;
import com.velnolix.body.UnityActivity;
import com.weldatra.paysdk.http.PlatformHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformFindPwdDialogTest {
    private UnityActivity game;
    /**
     * Kept to check its window's visibility and to sign in with the new password.
     */
    private DialogFragment login;
    private PlatformFindPwdDialog find;

    @Before
    public void openFromLogin() throws Exception {
        // one process per run: no listeners of an earlier activity, no earlier messages
        FreshProcess.reset();
        PlatformHttp.serverUrl = PlatformServer.start();
        game = Robolectric.buildActivity(UnityActivity.class).setup().get();
        game.UserLoginDianZhi();
        ShadowLooper.idleMainLooper();
        login = (DialogFragment) game.getFragmentManager().findFragmentByTag("PlatformLoginDialog");
        // The forgotten-password button opens the find dialog, and the idle commits it.
        view(login, "btn_mc_platform_forgment_pwd").performClick();
        ShadowLooper.idleMainLooper();
        find = (PlatformFindPwdDialog) game.getFragmentManager().findFragmentByTag("PlatformFindPwdDialog");
        // Login stays added, but its window is hidden while the find dialog shows.
        assertEquals(View.GONE, loginWindow());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 250 rounds of running the main looper and sleeping 20 ms, about five
        // seconds, then asserts so that a timeout fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private View view(DialogFragment dialog, String name) {
        // Ids come from DialogUtil.getIdByName, with the game as context.
        return dialog.getView().findViewById(DialogUtil.getIdByName(game, "id", name));
    }

    private void type(DialogFragment dialog, String name, String text) {
        ((EditText) view(dialog, name)).setText(text);
    }

    private int loginWindow() {
        return login.getDialog().getWindow().getDecorView().getVisibility();
    }

    private void next() {
        view(find, "qw_findpwd_button").performClick();
    }

    @Test
    public void codeCountdownVerifyAndNewPasswordThenLogin() throws Exception {
        PlatformServer.Account account = PlatformServer.addAccount("finder01", "oldpass1");
        account.phone = "13800000001";
        Button getCode = (Button) view(find, "qw_findpwd_yzm");

        // With both fields empty, a single tap shows both toasts.
        next();
        assertTrue(ShadowToast.showedToast("请输入账号或手机号"));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        // With no account typed, the code button adds exactly one toast and starts no countdown.
        int toasts = ShadowToast.shownToastCount();
        getCode.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        type(find, "qw_findpassword_phone", "finder01");
        getCode.performClick();
        // The button shows 60 once the code is sent, and stays disabled while counting.
        waitFor(() -> "60".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        // idleFor moves the looper's clock. One second later the button shows 59; after 59 more
        // the label returns and the button is enabled again, sixty seconds in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // The code went to the phone of the account typed by name, and the server keeps it by
        // phone.
        String code = PlatformServer.codes.get("13800000001");
        // A six-digit code that surely differs from the one sent.
        type(find, "qw_findpassword_yzm", code.equals("111111") ? "222222" : "111111");
        next();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(find, "qw_findpassword_yzm", code);
        next();
        // A correct code swaps the phone step for the password step.
        waitFor(() -> view(find, "qw_ll_findpwd_pwd").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(find, "qw_ll_findpwd_phone").getVisibility());

        type(find, "qw_findpwd_pwd", "newpass1");
        type(find, "qw_findpwd_pwd2", "newpass2");
        next();
        // Mismatched passwords are refused without a wait, so the toast is read at once.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, "qw_findpwd_pwd2", "newpass1");
        next();
        // The dialog is removed once the server has taken the new password, and login shows again.
        waitFor(() -> !find.isAdded());
        assertEquals("newpass1", account.password);
        assertEquals(View.VISIBLE, loginWindow());

        type(login, "edt_mc_platform_login_account", "finder01");
        type(login, "edt_mc_platform_login_password", "newpass1");
        view(login, "btn_mc_platform_login").performClick();
        // The game's login message carries the uid and the token joined by an asterisk.
        waitFor(() -> UnityPlayer.sentMessages.contains(
                "sdks.OnLoginSuccess(" + account.uid + "*" + account.token + ")"));
    }

    @Test
    public void backButtonsReturnToLogin() {
        // The choose button closes the dialog and shows login again.
        view(find, "qw_findpwd_choose").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(find.isAdded());
        assertEquals(View.VISIBLE, loginWindow());

        // Reopening adds a new fragment, so it is looked up again before its back button is
        // tapped.
        view(login, "btn_mc_platform_forgment_pwd").performClick();
        ShadowLooper.idleMainLooper();
        find = (PlatformFindPwdDialog) game.getFragmentManager().findFragmentByTag("PlatformFindPwdDialog");
        view(find, "qw_findpassword_back").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(find.isAdded());
        assertEquals(View.VISIBLE, loginWindow());
    }
}
