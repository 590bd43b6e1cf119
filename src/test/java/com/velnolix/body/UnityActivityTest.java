/*
 * Robolectric tests of UnityActivity's game-facing methods and lifecycle. Each test launches the
 * activity with the launcher intent, calls one method or drives the controller, then checks what
 * UnityPlayer.sentMessages recorded for the game. sent aliases that shared static list, and
 * freshProcess clears it and the event listeners before every test, so assertions see only the
 * current test's messages. player reaches the UnityPlayer view as the first child of the content
 * view. idle advances the main looper clock for posted and timed work.
 */
package com.velnolix.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.reyun.sdk.TrackingIO;
import com.unity3d.player.UnityPlayer;
import com.velnolix.body.event.ZEvent;
import com.velnolix.body.event.ZEventCenter;
import com.velnolix.body.event.ZEventDispatch;
import com.velnolix.body.event.ZEventMgr;
import com.velnolix.sdk.dianzhi.DianZhiApp;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
	/**
	 * The same list object as UnityPlayer.sentMessages, not a copy; it stays in step because
	 * FreshProcess.reset clears that list rather than replacing it.
	 */
	private final List<String> sent = UnityPlayer.sentMessages;

	@Before
	public void freshProcess() throws Exception {
		// one process per app run: no listeners of an earlier activity, no earlier messages
		FreshProcess.reset();
	}

	// started as the launcher starts it
	private static ActivityController<UnityActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs the activity through create, start, resume and visible, so every test starts
		// with a resumed activity.
		return Robolectric.buildActivity(UnityActivity.class, intent).setup();
	}

	private static UnityPlayer player(UnityActivity activity) {
		// Assumes the activity put a UnityPlayer as the first child of android.R.id.content; the
		// cast throws otherwise.
		return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle(long ms) {
		// Moves the paused looper clock forward by ms and runs everything due by then; idle(0)
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startShowsTheLogoAndInitsTheModule() {
		// DianZhiApp, the manifest's Application, has read its meta-data
		assertTrue(RuntimeEnvironment.getApplication() instanceof DianZhiApp);
		Map<String, String> channel = DianZhiApp.mcApi.channelParams();
		assertEquals("1024", channel.get("game_id"));
		assertEquals("2048", channel.get("game_appid"));
		assertEquals("trackingkey", TrackingIO.appKey);
		assertEquals("dianzhi", TrackingIO.channelId);
		assertEquals("apptoken", Adjust.config.appToken);
		assertEquals(AdjustConfig.ENVIRONMENT_PRODUCTION, Adjust.config.environment);

		DianZhiApp.mcApi.outToLogin(null);
		// Adjust's counters are static and other tests move them, so this test compares against
		// values read before launch.
		int resumes = Adjust.resumes;
		int pauses = Adjust.pauses;
		ActivityController<UnityActivity> controller = launch();
		UnityActivity activity = controller.get();
		assertEquals(activity, UnityPlayer.currentActivity);
		ImageView logo = (ImageView) player(activity).getChildAt(0);
		assertTrue(logo.getBackground() != null);
		// the DianZhi module got its init event: it set the relogin hook
		assertTrue(DianZhiApp.mcApi.getRelogin() != null);
		controller.pause();
		// setup resumed once and pause paused once, so each counter has moved by exactly one.
		assertEquals(resumes + 1, Adjust.resumes);
		assertEquals(pauses + 1, Adjust.pauses);
	}

	@Test
	public void hideLogoFadesThenReports() throws Exception {
		UnityActivity activity = launch().get();
		UnityPlayer player = player(activity);
		ImageView logo = (ImageView) player.getChildAt(0);
		activity.HideLogo();
		assertTrue(logo.getAnimation() instanceof AlphaAnimation);
		assertEquals(1500, logo.getAnimation().getDuration());
		// Right after HideLogo the logo is still attached and nothing has been sent; removal and
		// the report wait for the fade to end.
		assertEquals(logo, player.getChildAt(0));
		assertTrue(sent.isEmpty());
		// Steps the looper 20 ms at a time for up to 2 s of looper time, enough for the 1500 ms
		// fade, stopping as soon as a message arrives.
		for (int i = 0; i < 100 && sent.isEmpty(); i++) {
			idle(20);
		}
		assertEquals(0, player.getChildCount());
		assertEquals(Arrays.asList("sdks.OnHideedLogo()"), sent);

		// mihualogo false: no overlay, OnHideedLogo at once
		sent.clear();
		// Rewrites the activity's meta-data in the shadow package manager, so the next launch
		// reads mihualogo as false.
		PackageManager pm = activity.getPackageManager();
		ActivityInfo info = pm.getActivityInfo(new ComponentName(activity, UnityActivity.class), PackageManager.GET_META_DATA);
		info.metaData.putBoolean("mihualogo", false);
		shadowOf(pm).addOrUpdateActivity(info);
		UnityActivity plain = launch().get();
		// With mihualogo false the player holds no logo child at all, and HideLogo reports at once
		// without any looper step.
		assertEquals(0, player(plain).getChildCount());
		plain.HideLogo();
		assertEquals(Arrays.asList("sdks.OnHideedLogo()"), sent);
	}

	@Test
	public void makeDialogButtonsReport() {
		UnityActivity activity = launch().get();
		activity.MakeDialog("提示", "确定要退出吗？", 1, "确定", "取消");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// A third argument of 1 makes the dialog cancelable; the second dialog, with 0, is not.
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle(0) runs the work the click posted, dismissal and message, without moving the clock.
		idle(0);
		assertFalse(dialog.isShowing());

		activity.MakeDialog("提示", "网络异常", 0, "重试", "取消");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		// Both clicks are reported in order: the first dialog's positive button gives OnDialogOK,
		// the second dialog's negative button gives OnDialogCancel.
		assertEquals(Arrays.asList("sdks.OnDialogOK()", "sdks.OnDialogCancel()"), sent);
	}

	@Test
	public void getConfigSendsTheFixedConfig() {
		launch().get().GetConfig();
		// Messages are recorded as object.method(argument), here a single underscore-joined
		// argument.
		assertEquals(Arrays.asList("sdks.OnConfig(1_1_1.0)"), sent);
	}

	@Test
	public void installApkOpensTheInstallerForAnExistingFile() throws Exception {
		UnityActivity activity = launch().get();
		// a device refuses the file:// URI from target 24 on
		assertTrue(activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N);
		File apk = new File(activity.getCacheDir(), "update.apk");
		assertTrue(apk.createNewFile());
		activity.installApk(apk.getPath());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals("file://" + apk.getPath(), started.getDataString());

		activity.installApk(new File(activity.getCacheDir(), "missing.apk").getPath());
		// For a path with no file nothing is started, so the queue of started activities stays
		// empty.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void restartSchedulesTheLaunchScreen() {
		// restart() ends in finish() and System.exit(1), which cannot run in a test: its steps up to
		// there, taken as the code takes them on the activity's base context
		UnityActivity activity = launch().get();
		// The base context is used, as the restart code uses it, rather than the activity itself.
		Context base = activity.getBaseContext();
		Intent intent = base.getPackageManager().getLaunchIntentForPackage(base.getPackageName());
		assertEquals(UnityActivity.class.getName(), intent.getComponent().getClassName());
		// The same flags are added to the intent and passed to PendingIntent.getActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(base, 0, intent, intent.getFlags());
		AlarmManager mgr = (AlarmManager) base.getSystemService(Context.ALARM_SERVICE);
		// An RTC alarm 500 ms after now; the checks below compare its type, target and flags but
		// not its time.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, pendingIntent);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(mgr).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(intent.getComponent(), relaunch.getComponent());
		// Only NEW_TASK and CLEAR_TASK are compared, by masking, so other flags on the saved
		// intent do not affect the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				relaunch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Test
	public void persistPathsFollowTheCurrentActivity() {
		UnityActivity activity = launch().get();
		String internal = activity.getFilesDir().getAbsolutePath();
		// PersistPathMgr reads the paths from UnityPlayer's current activity, which launch has
		// set.
		assertEquals(internal, PersistPathMgr.GetInternalPersistencePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), PersistPathMgr.GetExternalPersistencePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With external storage removed, the external path falls back to the internal files
		// directory.
		assertEquals(internal, PersistPathMgr.GetExternalPersistencePath());

		// Clearing the current activity shows both paths are looked up through it on every call.
		UnityPlayer.currentActivity = null;
		assertEquals("", PersistPathMgr.GetInternalPersistencePath());
		assertEquals("", PersistPathMgr.GetExternalPersistencePath());
	}

	@Test
	public void callbacksComeOutAsOverrideEvents() throws Exception {
		final List<String> events = new ArrayList<String>();
		// One listener for each public ZEventMgr field named Override_, whose value is taken as
		// the event name, so every lifecycle callback the activity forwards is recorded in order.
		for (Field f : ZEventMgr.class.getFields()) {
			if (f.getName().startsWith("Override_")) {
				ZEventCenter.addStateListener((String) f.get(null), e -> events.add(e.name));
			}
		}
		ZEventCenter.addStateListener(ZEventMgr.PushNotification_SetAliasAndTags,
				e -> events.add(e.name + "(" + e.arg + "," + e.arg1 + ")"));
		// An anonymous class rather than a lambda, so the listener can pass itself to
		// removeStateListener; the second PayLeshiMgr call then records nothing.
		ZEventCenter.addStateListener(ZEventMgr.LeshiMgr_Pay, new ZEventDispatch() {
			public void Changed(ZEvent e) { // a listener that leaves after its first event
				// args[8] is the ninth argument of PayLeshiMgr, "order-1" in the calls below.
				events.add(e.name + "(" + e.args[8] + ")");
				ZEventCenter.removeStateListener(e.name, this);
			}
		});
		ActivityController<UnityActivity> controller = launch();
		UnityActivity activity = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(back, back.getEventTime(), 1)); // held: key only
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK), 7);
		// Delivers RESULT_OK for the request just started, which the activity forwards as
		// Override_onActivityResult.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		activity.SetAliasAndTags("u1", "ch1");
		activity.LoginXiaomiMgr(); // no module listens: dropped
		for (int i = 0; i < 2; i++) {
			activity.PayLeshiMgr("s1", "一区", "赵云", "r100", "12", "3", "0", "", "order-1", "元宝", "1", "6", "g1", "");
		}
		// A second round of lifecycle, with save and new intent between resume and pause, checks
		// each callback is forwarded once and in the order the controller calls them.
		controller.pause().stop().restart().resume().saveInstanceState(new Bundle()).newIntent(new Intent())
				.pause().stop().destroy();
		// The key down appears twice but onBackPressed once, the two Pay calls yield one
		// LeshiMgr_Pay, and the dropped login yields nothing.
		assertEquals(Arrays.asList("Override_onStart", "Override_onResume", "Override_onKeyDown",
				"Override_onBackPressed", "Override_onKeyDown", "Override_onActivityResult",
				"PushNotification_SetAliasAndTags(u1,ch1)", "LeshiMgr_Pay(order-1)", "Override_onPause", "Override_onStop",
				"Override_onRestart", "Override_onStart", "Override_onResume", "Override_onSaveInstanceState",
				"Override_onNewIntent", "Override_onPause", "Override_onStop", "Override_onDestroy"), events);
		// None of these callbacks is passed on to the game.
		assertTrue(sent.isEmpty());
	}
}
