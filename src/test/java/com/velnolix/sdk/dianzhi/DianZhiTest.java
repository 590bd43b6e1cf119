/*
 * Robolectric tests of the DianZhi channel, driven through UnityActivity's game-facing methods
 * against a local PlatformServer. start clears process state, points PlatformHttp at the server,
 * adds a new account, builds the activity, signs out and registers an accelerometer. Results can
 * arrive after the call returns, so await idles the main looper and sleeps until a condition
 * holds. Tests then read UnityPlayer.sentMessages, shared preferences, the float menu view and the
 * sensor listeners. login is the shared path: open the login dialog, fill the fields, press the
 * button and wait for OnLoginSuccess.
 */
package com.velnolix.sdk.dianzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.adjust.sdk.Adjust;
import com.unity3d.player.UnityPlayer;
import com.velnolix.body.FreshProcess;
import com.velnolix.body.UnityActivity;
import com.velnolix.body.event.ZEventCenter;
import com.velnolix.body.event.ZEventMgr;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.PreSharedManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

/** The DianZhi channel's jobs, driven by UnityActivity's methods as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class DianZhiTest {
	/**
	 * Static so it keeps counting across tests: each test gets a new account name such as player1,
	 * player2, and order ids that differ from earlier tests.
	 */
	private static int users;
	private ActivityController<UnityActivity> controller;
	private UnityActivity activity;
	private PlatformServer.Account account;

	@Before
	public void start() throws Exception {
		// one process per run: no listeners of an earlier activity, no earlier messages or sign-in
		FreshProcess.reset();
		// Each test starts with the floating state at "0"; the shake test relies on hiding setting
		// "1" and a shake setting it back.
		AppConfig.getInstance().setFloatingState("0");
		PlatformHttp.serverUrl = PlatformServer.start();
		account = PlatformServer.addAccount("player" + (++users), "pw" + users);
		controller = Robolectric.buildActivity(UnityActivity.class).setup();
		activity = controller.get();
		// mcApi is static, so a session left by another test is ended before this one starts.
		DianZhiApp.mcApi.logout(activity);
		// Registers an accelerometer with the shadow sensor manager so getDefaultSensor finds one
		// for the shake listener.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void end() {
		DianZhiApp.mcApi.logout(activity);
	}

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of idle plus 10 ms sleep, about 5 s, then fails through assertTrue if
		// the condition still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private boolean sent(String message) {
		// Every message to the game is recorded with the sdks. prefix.
		return UnityPlayer.sentMessages.contains("sdks." + message);
	}

	private View find(View root, String name) {
		// Looks an id up by name in the app package, since these views come from the app's
		// layouts.
		return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private View floatMenu() {
		// Searched in the activity's decor view; null means the float menu is not attached.
		return find(activity.getWindow().getDecorView(), "ll_mch_menu_list");
	}

	private boolean listening() {
		// True when any sensor listener is registered, which is how these tests see the shake
		// handling as on.
		return !shadowOf(sensors()).getListeners().isEmpty();
	}

	private View loginDialog() {
		DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PlatformLoginDialog");
		// Null when the fragment is missing, has no dialog yet or its dialog is not showing, so
		// tests can assert the dialog closed.
		return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().getWindow().getDecorView();
	}

	private void signIn(View dialog, String password) {
		((EditText) find(dialog, "edt_mc_platform_login_account")).setText(account.account);
		((EditText) find(dialog, "edt_mc_platform_login_password")).setText(password);
		find(dialog, "btn_mc_platform_login").performClick();
	}

	private void login() throws InterruptedException {
		activity.UserLoginDianZhi();
		shadowOf(Looper.getMainLooper()).idle();
		// The idle before this lets the fragment commit so its dialog exists when the fields are
		// filled.
		signIn(loginDialog(), account.password);
		// The success message carries the uid and token joined by '*'.
		await(() -> sent("OnLoginSuccess(" + account.uid + "*" + account.token + ")"));
	}

	@Test
	public void loginRefusesAWrongPasswordThenSignsIn() throws Exception {
		activity.UserLoginDianZhi();
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = loginDialog();
		signIn(dialog, "wrong");
		// A wrong password gives only a toast: the dialog stays open, nothing reaches the game and
		// no float menu appears.
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(loginDialog());
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		assertNull(floatMenu());

		// The same dialog view is filled again, since a refused sign-in left it open.
		signIn(dialog, account.password);
		await(() -> sent("OnLoginSuccess(" + account.uid + "*" + account.token + ")"));
		assertNull(loginDialog());
		assertEquals(account.token, LoginInfoManager.getInstance().getToken());
		// Account and password are both stored in preferences after a password sign-in.
		assertEquals(account.account, PreSharedManager.getString("account", activity));
		assertEquals(account.password, PreSharedManager.getString("password", activity));
		assertNotNull(floatMenu());
		assertTrue(listening());
	}

	@Test
	public void guestEntryMakesAGuestAndSignsTheKeptGuestInAgain() throws Exception {
		for (int i = 1; i <= 2; i++) {
			activity.UserLoginDianZhi();
			shadowOf(Looper.getMainLooper()).idle();
			find(loginDialog(), "qw_toyouke_choose").performClick();
			final int n = i;
			// Waits for the n-th message: round one gives the first OnLoginSuccess, round two a
			// second.
			await(() -> UnityPlayer.sentMessages.size() == n);
			PlatformServer.Account guest = PlatformServer.byToken(LoginInfoManager.getInstance().getToken());
			assertTrue(guest.guest);
			if (i == 2) {
				// In round two the kept guest is signed in again rather than a new one made, so
				// its uid equals the first round's.
				assertEquals(account.uid, guest.uid);
			}
			// Keeps the first round's guest for the comparison in round two.
			account = guest;
			assertEquals("sdks.OnLoginSuccess(" + guest.uid + "*" + guest.token + ")", UnityPlayer.sentMessages.get(i - 1));
			assertEquals("", LoginInfoManager.getInstance().getAccount());
			// A guest has no account name; its sysid and syspwd are what preferences keep for
			// signing it in again.
			assertEquals(guest.sysid, PreSharedManager.getString("account", activity));
			assertEquals(guest.syspwd, PreSharedManager.getString("ykpassword", activity));
		}
	}

	@Test
	public void payIsUnpaidUntilTheOrderIsMarkedPaid() throws Exception {
		login();
		// The tenth argument is the order id, suffixed with users so it is new to the server;
		// ord-a is never marked paid, so the result is OnPayFail.
		activity.PayDianZhi("6", "1", "10", "Gem", "ext-a", "r1", "Hero", "5", "S1", "ord-a" + users, "t", "60", "2");
		await(() -> sent("OnPayFail()"));
		PlatformServer.Order o = PlatformServer.orders.get("ord-a" + users);
		assertEquals(account.uid, o.uid);
		assertEquals("6", o.amount);
		assertEquals("Gem", o.productName);
		// The description joins the product name and the third argument, "Gem" and "10" here.
		assertEquals("购买Gem*10", o.productDesc);
		assertEquals("S1", o.server);
		assertEquals("Hero", o.role);
		assertEquals("ext-a", o.extend);

		// Marked paid before the order is placed, so the payment that follows reports
		// OnPaySuccess.
		PlatformServer.markPaid("ord-b" + users);
		activity.PayDianZhi("6", "1", "10", "Gem", "ext-b", "r1", "Hero", "5", "S1", "ord-b" + users, "t", "60", "2");
		await(() -> sent("OnPaySuccess()"));
	}

	@Test
	public void roleReportReachesThePlatform() throws Exception {
		login();
		// Reports are counted before, so the new one is read at index before whatever earlier
		// tests left.
		int before = PlatformServer.reports.size();
		activity.collectDataDianZhi("2", "1", "S1", "r9", "Hero", "12", "100", "3", "1700000000");
		await(() -> PlatformServer.reports.size() > before);
		PlatformServer.Report r = PlatformServer.reports.get(before);
		assertEquals(account.uid, r.uid);
		assertEquals("2", r.type);
		assertEquals("r9", r.roleId);
		assertEquals("S1", r.serverName);
		assertEquals("Hero", r.roleName);
		assertEquals("12", r.roleLevel);
		assertEquals("1700000000", r.createTime);
	}

	@Test
	public void switchAccountLogsOut() throws Exception {
		login();
		// Logout takes effect before the call returns: the checks below run without await.
		activity.SwitchAccDianZhi();
		assertTrue(sent("ResLogoutSuccess()"));
		assertEquals("", LoginInfoManager.getInstance().getToken());
		assertEquals("", PreSharedManager.getString("password", activity));
		assertNull(floatMenu());
		assertFalse(listening());
		// nobody signed in: a pause and resume bring neither back, a new login brings both
		controller.pause().resume();
		assertNull(floatMenu());
		assertFalse(listening());
		UnityPlayer.sentMessages.clear();
		login();
		assertNotNull(floatMenu());
		assertTrue(listening());
	}

	@Test
	public void pauseAndResumeRestartFloatAndShakeOnlyAfterLogin() throws Exception {
		int pauses = Adjust.pauses, resumes = Adjust.resumes;
		// Before any login, pause and resume still reach Adjust but bring no float and no shake
		// listening.
		controller.pause().resume();
		assertNull(floatMenu());
		assertFalse(listening());
		assertEquals(pauses + 1, Adjust.pauses);
		assertEquals(resumes + 1, Adjust.resumes);

		login();
		// Signed in, pause takes both away and resume brings both back.
		controller.pause();
		assertNull(floatMenu());
		assertFalse(listening());
		controller.resume();
		assertNotNull(floatMenu());
		assertTrue(listening());
	}

	@Test
	public void backKeyShowsTheExitDialogAndStayClosesIt() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
		assertEquals("一会再玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The positive button dismisses the dialog; the idle lets the dismissal run.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rotationKeepsTheActivityAndItsOneModule() {
		List<Object[]> changes = new ArrayList<Object[]>();
		ZEventCenter.addStateListener(ZEventMgr.Override_onConfigurationChanged, e -> changes.add(e.args));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// The same instance after the change shows the activity was not recreated, and one
		// recorded event shows one listener for it.
		assertEquals(activity, controller.get());
		assertEquals(1, changes.size());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) changes.get(0)[0]).orientation);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Exactly one dialog for one back press after the change shows the key is still handled
		// once.
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void shakeShowsTheHiddenFloatAgain() throws Exception {
		login();
		// Hiding the float removes the menu and sets the floating state to "1".
		find(floatMenu(), "mch_floating_hide").performClick();
		assertNull(floatMenu());
		assertEquals("1", AppConfig.getInstance().getFloatingState());
		ShadowSensorManager sm = shadowOf(sensors());
		Sensor accel = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// This reading leaves the float hidden; the next one, with y at -18.5, shows it and sets
		// the state back to "0".
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[] {17.9f, -17.9f, 9.8f}).build());
		assertNull(floatMenu());
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
				.setValues(new float[] {0f, -18.5f, 9.8f}).build());
		assertNotNull(floatMenu());
		assertEquals("0", AppConfig.getInstance().getFloatingState());
	}
}
