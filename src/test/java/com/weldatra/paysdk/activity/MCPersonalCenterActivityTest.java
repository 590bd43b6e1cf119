/*
 * Drives the account center end to end under Robolectric. Each test resets the process state,
 * points PlatformHttp at a fresh PlatformServer with every PlatformCenter switch on and the
 * real-name check off, and starts the game activity. signInAndOpen signs in through the login
 * dialog, either as a guest or with an account made by formal, then taps the float and builds the
 * center from the intent that tap recorded. The helpers view, text and dialog look views up by
 * resource name, and await polls a condition while running the main looper. The tests then read
 * the screen, the toasts, the shared preferences and the server's accounts and orders.
 */
package com.weldatra.paysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.velnolix.body.FreshProcess;
import com.velnolix.body.UnityActivity;
import com.velnolix.sdk.dianzhi.DianZhiApp;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.PreSharedManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformCenter;
import standin.PlatformServer;

/** The account center as the float opens it after a sign-in through the login UI. */
@RunWith(RobolectricTestRunner.class)
public class MCPersonalCenterActivityTest {
	/**
	 * Counts the accounts made in this run. It is static so it keeps counting across the fresh
	 * instance JUnit makes for each test, which keeps names such as center1, center2 and formal3
	 * distinct. formal and the registration tests share it.
	 */
	private static int users;
	/**
	 * Server base URL, kept to build the page addresses that eachTileOpensItsScreen expects in the
	 * html extra.
	 */
	private String base;
	private UnityActivity game;
	private MCPersonalCenterActivity center;
	/**
	 * Controller of the center built by signInAndOpen, kept so a test can recreate that same
	 * activity. Tests that build further centers from an intent don't update it.
	 */
	private ActivityController<MCPersonalCenterActivity> centerScreen;

	@Before
	public void start() throws Exception {
		// Comes first so every step below runs on reset process state instead of what an earlier
		// test left.
		FreshProcess.reset();
		// A new empty UserInfo drops any sign-in held in memory, so only what this test does signs
		// in.
		LoginInfoManager.getInstance().userInfo = new UserInfo();
		AppConfig.getInstance().setFloatingState("0");
		DianZhiApp.mcApi.stopFloating(RuntimeEnvironment.getApplication()); // a float an earlier test left up
		// The same fresh server address goes to the HTTP client and to base.
		base = PlatformHttp.serverUrl = PlatformServer.start();
		// With all center switches on, the grid starts with all six tiles.
		// tilesAreRemovedPerTheServersSwitches turns two off and expects four.
		PlatformCenter.switches.replaceAll((k, v) -> "1");
		// The real-name check is off by default; registerPendingRealName sets it to 1 to bring up
		// the ID-card dialog.
		PlatformCenter.config.put("idcard_status", "0");
		// setup takes the game through create, start and resume, so its window exists for the
		// login dialog and the float.
		game = Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	@After
	public void end() {
		// Logs the game out after each test so the next one doesn't start signed in.
		DianZhiApp.mcApi.logout(game);
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 rounds, each running the main looper's due tasks and then sleeping 10
		// ms, which gives a condition about three seconds plus looper time. The loop stops early
		// once the condition holds. The sleep gives time to work that isn't queued on the main
		// looper.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks once more after the loop, so a timeout fails the test here instead of letting it
		// go on with a condition that never held.
		assertTrue(done.getAsBoolean());
	}

	private static View find(View root, String name) {
		// Resolves the id by name in the app's package. The result is null when no view under root
		// carries that id, which the tests use to check that a tile or the float is gone.
		return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
	}

	private View view(String name) {
		// Searches only the center's own window; views in a dialog fragment are reached through
		// dialog.
		return find(center.getWindow().getDecorView(), name);
	}

	private String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	private View dialog(String tag) {
		DialogFragment f = (DialogFragment) center.getFragmentManager().findFragmentByTag(tag);
		// Null unless the fragment exists, has a dialog and that dialog is showing, so a dismissed
		// dialog counts as gone even while its fragment is still attached. Otherwise the result is
		// the fragment's content view.
		return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getView();
	}

	/** Signs in through the login UI (a new guest when account is null), then opens the center from the float. */
	private PlatformServer.Account signInAndOpen(PlatformServer.Account a) throws Exception {
		// The idle lets the login fragment's transaction commit, so the PlatformLoginDialog lookup
		// finds it.
		game.UserLoginDianZhi();
		shadowOf(Looper.getMainLooper()).idle();
		View login = ((DialogFragment) game.getFragmentManager().findFragmentByTag("PlatformLoginDialog")).getView();
		// The button tapped here makes a new guest on the server; the token lookup at the end
		// returns that guest.
		if (a == null) {
			find(login, "qw_toyouke_choose").performClick();
		} else {
			((EditText) find(login, "edt_mc_platform_login_account")).setText(a.account);
			((EditText) find(login, "edt_mc_platform_login_password")).setText(a.password);
			find(login, "btn_mc_platform_login").performClick();
		}
		// Waits for the game's login success message before tapping the float, so the center opens
		// for a signed-in user.
		await(() -> UnityPlayer.sentMessages.stream().anyMatch(m -> m.startsWith("sdks.OnLoginSuccess")));
		// The float sits in the game's window. Its tap only records the intent, since Robolectric
		// starts no activity by itself.
		find(game.getWindow().getDecorView(), "iv_mch_floating_pers").performClick();
		centerScreen = Robolectric.buildActivity(MCPersonalCenterActivity.class, shadowOf(game).getNextStartedActivity())
				.setup();
		center = centerScreen.get();
		// The account block turns visible once the center has loaded the user, so the views the
		// tests read then hold that user's data.
		await(() -> view("qw_account_info_ll").getVisibility() == View.VISIBLE);
		// Looks the account up by the token the client now holds, so for a guest it returns the
		// account the sign-in created.
		return PlatformServer.byToken(LoginInfoManager.getInstance().getToken());
	}

	private PlatformServer.Account formal(String nickname, float coins, String phone) {
		// users is raised before use, so the first call in a run makes center1 with password pw1.
		PlatformServer.Account a = PlatformServer.addAccount("center" + (++users), "pw" + users);
		// These fields are set before sign-in, so the center shows them from its first load.
		a.nickname = nickname;
		a.coins = coins;
		a.phone = phone;
		return a;
	}

	private Intent clicked(String tile) throws Exception {
		view(tile).performClick();
		// peek leaves the intent in place while waiting, and get then removes it, so the next
		// tile's wait isn't met by this intent.
		await(() -> shadowOf(center).peekNextStartedActivity() != null);
		return shadowOf(center).getNextStartedActivity();
	}

	private void assertOpens(String tile, Class<? extends Activity> screen, String html) throws Exception {
		Intent intent = clicked(tile);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Native screens carry no html extra, and getStringExtra gives null for it, which is why
		// those calls pass null.
		assertEquals(html, intent.getStringExtra("html"));
	}

	@Test
	public void formalAccountShowsNicknameCoinsAndBoundPhone() throws Exception {
		signInAndOpen(formal("阿强", 12.5f, "13800000001"));
		assertEquals("阿强", text("qw_account_name"));
		// 12.5 coins show with two decimals, as 12.50.
		assertEquals("12.50", text("qw_ptb_num"));
		assertEquals("已绑定", text("qw_account_phone_num"));
		// A formal account gets no register button but does get the add-coins button and the coin
		// label.
		assertEquals(View.GONE, view("qw_account_bt").getVisibility());
		assertEquals(View.VISIBLE, view("qw_payptb_bt").getVisibility());
		assertEquals(View.VISIBLE, view("qw_ptb_tv").getVisibility());
		// With every switch on from start(), the grid holds six tiles.
		assertEquals(6, ((GridLayout) view("qw_account_info_grid")).getChildCount());
	}

	@Test
	public void accountWithoutNicknameOrPhoneShowsItsName() throws Exception {
		PlatformServer.Account a = signInAndOpen(formal("", 0, ""));
		// With an empty nickname and phone, the account name is shown; signInAndOpen returns the
		// account to compare with.
		assertEquals(a.account, text("qw_account_name"));
	}

	@Test
	public void guestGetsTheRegisterButtonAndNoCoins() throws Exception {
		PlatformServer.Account a = signInAndOpen(null);
		// A guest is shown by its sysid and gets neither a coin count nor an add-coins button.
		assertEquals(a.sysid, text("qw_account_name"));
		assertEquals("未绑定", text("qw_account_phone_num"));
		assertEquals(View.VISIBLE, view("qw_account_bt").getVisibility());
		assertEquals(View.GONE, view("qw_ptb_num").getVisibility());
		assertEquals(View.GONE, view("qw_payptb_bt").getVisibility());
	}

	@Test
	public void centerSignsInAgainWithKeptCredentialsOrCloses() throws Exception {
		PlatformServer.Account a = signInAndOpen(formal("阿强", 0, ""));
		// The intent from the float is reused to build three more centers, each facing a different
		// sign-in state.
		Intent open = center.getIntent();
		// Dropping the in-memory user forces the new center to sign in again from the kept
		// credentials; the matching token shows that it did.
		LoginInfoManager.getInstance().userInfo = new UserInfo();
		center = Robolectric.buildActivity(MCPersonalCenterActivity.class, open).setup().get();
		await(() -> "阿强".equals(text("qw_account_name")));
		assertEquals(a.token, LoginInfoManager.getInstance().getToken());

		// The server now holds a different token, so the one the client keeps no longer matches;
		// the center shows a toast and finishes.
		a.token = "expired";
		center = Robolectric.buildActivity(MCPersonalCenterActivity.class, open).setup().get();
		await(() -> center.isFinishing());
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());

		// With no user in memory and no kept password, there is nothing to sign in with.
		LoginInfoManager.getInstance().userInfo = new UserInfo();
		PreSharedManager.setString("password", "", center);
		center = Robolectric.buildActivity(MCPersonalCenterActivity.class, open).setup().get();
		// No await is needed here: the center is already finishing when setup returns.
		assertTrue(center.isFinishing());
		assertEquals("获取个人信息失败,请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tilesAreRemovedPerTheServersSwitches() throws Exception {
		// Set before sign-in, so the center reads the gifts and service switches as off. Six tiles
		// less those two leaves four, and neither tile's view exists in the grid.
		PlatformCenter.switches.put("gifts", "0");
		PlatformCenter.switches.put("service", "0");
		signInAndOpen(formal("", 0, ""));
		GridLayout grid = (GridLayout) view("qw_account_info_grid");
		assertEquals(4, grid.getChildCount());
		assertNull(find(grid, "rl_qw_gift"));
		assertNull(find(grid, "rl_qw_kefu"));
	}

	@Test
	public void logoutClearsTheCredentialsAndTellsTheGame() throws Exception {
		signInAndOpen(formal("", 0, ""));
		view("btn_account_ext").performClick();
		// Runs the main looper so the confirmation dialog is showing before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The checks after this tap run with no wait, so the logout is complete by the time the
		// click returns.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(UnityPlayer.sentMessages.contains("sdks.ResLogoutSuccess()"));
		assertEquals("", LoginInfoManager.getInstance().getAccount());
		assertEquals("", PreSharedManager.getString("password", center));
		assertTrue(center.isFinishing());
		// Logout also removes the float from the game's window.
		assertNull(find(game.getWindow().getDecorView(), "iv_mch_floating_pers"));
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		signInAndOpen(formal("", 3f, ""));
		// Only the consumption page carries the token in its address; the other pages are fixed
		// paths under base.
		String token = LoginInfoManager.getInstance().getToken();
		// Each assertOpens consumes its intent, so the tiles can be checked one after another on
		// the same center.
		assertOpens("qw_rl_xiaofei", HfiveWebActivity.class, base + "/page/consume?token=" + token);
		assertOpens("rl_qw_kefu", HfiveWebActivity.class, base + "/page/service");
		assertOpens("rl_qw_game", HfiveWebActivity.class, base + "/page/game");
		assertOpens("rl_qw_gonglue", HfiveWebActivity.class, base + "/page/strategy");
		assertOpens("rl_qw_gift", MCGiftsCenterActivity.class, null);
		assertOpens("rl_qw_account", MCPersonalInfoActivity.class, null);
		// The phone field is itself clickable and opens the bind-phone screen.
		assertOpens("qw_account_phone_num", MCBindPhoneActivity.class, null);
		assertOpens("qw_payptb_bt", MCAddPtbMoneyActivity.class, null);
	}

	@Test
	public void guestGetsTheTrialDialogBeforeAddingCoinsUntilPaytipIsNo() throws Exception {
		signInAndOpen(null);
		// A guest's add-coins tap shows the trial hint instead of starting the top-up screen, as
		// the null next-started activity confirms.
		view("qw_payptb_bt").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View hint = dialog("PlatformZhifuYoukeDialog");
		assertEquals("您还是试玩账号，建议您尽快注册成为正式账号，以保证账号安全。", ((TextView) find(hint, "mch_hint_tv")).getText());
		assertNull(shadowOf(center).peekNextStartedActivity());
		((CheckBox) find(hint, "mch_hint_check")).setChecked(true);
		find(hint, "mch_hint_to_login").performClick();
		assertEquals(MCAddPtbMoneyActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		assertEquals("no", PreSharedManager.getString("paytip", center));
		// Lets the dismissal commit before checking that the hint is gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog("PlatformZhifuYoukeDialog"));

		// On the second tap, with paytip set to no, the top-up screen opens directly.
		view("qw_payptb_bt").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog("PlatformZhifuYoukeDialog"));
		assertEquals(MCAddPtbMoneyActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screensShowGiftsAndLeaveAnUnpaidTopUpUnpaid() throws Exception {
		PlatformServer.Account a = signInAndOpen(formal("", 5f, ""));
		// The intent the gift tile started builds the gifts screen, which then loads its list.
		Activity gifts = Robolectric.buildActivity(MCGiftsCenterActivity.class, clicked("rl_qw_gift")).setup().get();
		ListView list = (ListView) find(gifts.getWindow().getDecorView(), "lv_gifts_center");
		// The adapter appears once the list has loaded. It has one row per server gift, and each
		// row is a name and a content joined by a newline.
		await(() -> list.getAdapter() != null);
		assertEquals(PlatformCenter.gifts.size(), list.getAdapter().getCount());
		assertEquals("新手礼包\n金币x1000，体力x50", list.getAdapter().getItem(0));

		Activity top = Robolectric.buildActivity(MCAddPtbMoneyActivity.class, clicked("qw_payptb_bt")).setup().get();
		View pay = find(top.getWindow().getDecorView(), "btn_mch_addptb");
		pay.performClick();
		// An empty amount is refused at once with a toast, so no wait is needed.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		// Counts the orders before paying so the new one is found by skipping the old ones; this
		// relies on orders' values keeping insertion order.
		int orders = PlatformServer.orders.size();
		((EditText) find(top.getWindow().getDecorView(), "edt_mch_ptb_number")).setText("30");
		pay.performClick();
		// The payment never completes here, so the screen reports it unpaid.
		await(() -> ShadowToast.showedToast("支付未完成，平台币未到账"));
		PlatformServer.Order o = PlatformServer.orders.values().stream().skip(orders).findFirst().get();
		assertEquals(a.uid, o.uid);
		assertEquals("30", o.amount);
		// The order carries the account's uid and the typed amount as text, and the balance stays
		// at 5.
		assertEquals(5f, a.coins, 0);
	}

	private View register(String name, String password) {
		// Needs the register dialog to be showing; otherwise dialog gives null and the lookups
		// below fail. The form is returned for further checks.
		View form = dialog("PlatformYoukeRegisterDialog");
		((EditText) find(form, "qw_youke_register_account")).setText(name);
		((EditText) find(form, "qw_youke_register_password")).setText(password);
		find(form, "btn_reg").performClick();
		return form;
	}

	@Test
	public void guestRegistersAsAFormalAccount() throws Exception {
		PlatformServer.Account a = signInAndOpen(null);
		// The register button opens the registration dialog, and the idle shows it.
		view("qw_account_bt").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A formal account made on the spot supplies a name that is already taken.
		PlatformServer.Account taken = formal("", 0, "");
		register(taken.account, "secret");
		await(() -> ShadowToast.showedToast("账号已被注册"));
		// A refused registration leaves the guest a guest.
		assertTrue(a.guest);
		// An empty name or password is refused without a wait, so the toast is read at once.
		register("", "secret");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// Raises users so this name is new; the next line rebuilds the same name from it.
		register("formal" + (++users), "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		String name = "formal" + users;
		register(name, "secret");
		await(() -> ShadowToast.showedToast("注册成功"));
		assertNull(dialog("PlatformYoukeRegisterDialog"));
		assertEquals(name, PreSharedManager.getString("account", center));
		assertEquals("secret", PreSharedManager.getString("password", center));
		// The guest's own server account now has the name and password, so registration upgrades
		// the guest instead of making a new account.
		assertEquals(a, PlatformServer.byName(name));
		assertEquals("secret", a.password);
		// The center refreshes after registration: the register button goes and the add-coins
		// button stays shown.
		await(() -> view("qw_account_bt").getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, view("qw_payptb_bt").getVisibility());
		assertEquals(name, LoginInfoManager.getInstance().getAccount());
	}

	/** A guest registers with the config asking for the real-name check; returns the new name once the dialog is up. */
	private String registerPendingRealName(String publicSwitch) throws Exception {
		// A value of 1 sends registration through the ID-card dialog, and public_switch decides
		// whether that dialog offers a skip.
		PlatformCenter.config.put("idcard_status", "1");
		PlatformCenter.config.put("public_switch", publicSwitch);
		signInAndOpen(null);
		view("qw_account_bt").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String name = "formal" + (++users);
		register(name, "secret");
		// Registration isn't finished yet, so this waits for the ID-card dialog and not for a
		// success toast.
		await(() -> dialog("PlatformIdcardDialog") != null);
		return name;
	}

	@Test
	public void realNameDialogComesFirstWhenTheConfigAsksForIt() throws Exception {
		String name = registerPendingRealName("0");
		View idcard = dialog("PlatformIdcardDialog");
		// With public_switch at 0, the skip button isn't in the dialog at all.
		assertNull(find(idcard, "qw_idcard_shiwan"));
		((EditText) find(idcard, "qw_idcard_name")).setText(" 张三 ");
		((EditText) find(idcard, "qw_idcard_num")).setText("12345");
		find(idcard, "qw_idcard_tijiao").performClick();
		await(() -> ShadowToast.showedToast("姓名或身份证号码不正确"));
		// A full back press, down then up, sent to the dialog's window.
		idcard.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idcard.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// The back press leaves the same dialog showing, and registration stays unfinished: no
		// success toast has shown and no password is saved.
		assertEquals(idcard, dialog("PlatformIdcardDialog"));
		assertFalse(ShadowToast.showedToast("注册成功"));
		assertEquals("", PreSharedManager.getString("password", center));
		((EditText) find(idcard, "qw_idcard_num")).setText("11010119900307777X");
		find(idcard, "qw_idcard_tijiao").performClick();
		// A valid number finishes both steps; both toasts must have shown, in either order.
		await(() -> ShadowToast.showedToast("注册成功") && ShadowToast.showedToast("实名认证成功"));
		assertNull(dialog("PlatformIdcardDialog"));
		assertEquals(name, PreSharedManager.getString("account", center));
		assertEquals("张三", PlatformServer.byName(name).realName);
		assertEquals("11010119900307777X", PlatformServer.byName(name).idcard);
	}

	@Test
	public void realNameDialogComesBackEmptyWhenTheScreenIsRecreated() throws Exception {
		registerPendingRealName("0");
		center = centerScreen.recreate().get(); // the framework re-creates the dialog without its context
		DialogFragment idcard = (DialogFragment) center.getFragmentManager().findFragmentByTag("PlatformIdcardDialog");
		// The restored fragment has no view, so the dialog comes back empty.
		assertNull(idcard.getView());
	}

	@Test
	public void publicSwitchOneLetsTheGuestSkipTheRealNameCheck() throws Exception {
		String name = registerPendingRealName("1");
		View skip = find(dialog("PlatformIdcardDialog"), "qw_idcard_shiwan");
		// With public_switch at 1 the skip button shows, and tapping it finishes registration
		// without a real name.
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		await(() -> ShadowToast.showedToast("注册成功"));
		assertNull(dialog("PlatformIdcardDialog"));
		assertEquals(name, PreSharedManager.getString("account", center));
		assertEquals("", PlatformServer.byName(name).realName);
	}
}
