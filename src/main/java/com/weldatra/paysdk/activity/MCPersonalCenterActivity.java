/*
 * Runs the account center screen. onCreate inflates the layout by resource name, sets up the
 * shared ImageLoader and wires every tile and button, and each onResume calls initData to re-login
 * or fetch fresh user info. All network process classes report back through the single mHandler,
 * whose msg.what branches fill the views through handleUserInfo, open web pages, or drive guest
 * registration. Registration runs showYkRegister, then startYoukeRegist, then either the id-card
 * dialog or registerSuccess directly; registerSuccess saves the credentials and calls initData
 * again. Logout clears the LoginInfoManager user fields and stored passwords, then triggers the
 * relogin click and finishes.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.bean.ReLoginHelper;
import com.weldatra.paysdk.callback.PlatformIdcardCallBack;
import com.weldatra.paysdk.callback.PlatformYoukeRegisterCallBack;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.dialog.MCTipDialog;
import com.weldatra.paysdk.dialog.PlatformIdcardDialog;
import com.weldatra.paysdk.dialog.PlatformYoukeRegisterDialog;
import com.weldatra.paysdk.dialog.PlatformZhifuYoukeDialog;
import com.weldatra.paysdk.entity.ChannelAndGameinfo;
import com.weldatra.paysdk.entity.UserRegister;
import com.weldatra.paysdk.http.process.ConfigProcess;
import com.weldatra.paysdk.http.process.ConsumeRecordProcess;
import com.weldatra.paysdk.http.process.GameUrlProcess;
import com.weldatra.paysdk.http.process.IdcardProcess;
import com.weldatra.paysdk.http.process.ServiceProcess;
import com.weldatra.paysdk.http.process.StrategyUrlProcess;
import com.weldatra.paysdk.http.process.UpdateNickProcess;
import com.weldatra.paysdk.http.process.UserInfoProcess;
import com.weldatra.paysdk.http.process.YoukeRegisterProcess;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.PreSharedManager;
import com.weldatra.paysdk.utils.ToastUtil;
import com.weldatra.paysdk.view.round.CircleImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * 账号中心
 */
@SuppressLint("HandlerLeak")
public class MCPersonalCenterActivity extends Activity {
	/**
	 * Set to this in onCreate before initImageLoader, which needs it to resolve the empty-URI
	 * drawable.
	 */
	Context con;

	TextView txtNike;
	TextView txtPtbMoney;
	TextView txtAccount;
	TextView txtPtb;
	TextView txtPhoneStatus;
	TextView tv_rz;

	private CircleImageView icon;
	Button btn_perifo_ext;
	/**
	 * Request codes passed to startActivityForResult; only requestBindPhone and adduserptb are
	 * matched in onActivityResult.
	 */
	private final int requestBindPhone = 10;
	private final int updatePassword = 11;
	private final int adduserptb = 12;

	GridLayout gridLayout;
	LinearLayout mLayout;
	ImageView consumeBtn;
	ImageView kefu;
	ImageView gift;
	ImageView gonglue;
	ImageView game;
	ImageView accountGl;
	Button reg;
	Button rlAddPtb;
	TextView rlBindPhone;
	RelativeLayout rlCurrentNike;
	RelativeLayout rlUpdateNike;
	EditText etUpdateNike;
	InputMethodManager imm;
	/**
	 * Kept as a field so logoutConfirmClick can cancel the same confirmation dialog that
	 * logoutClick opened.
	 */
	Dialog alertDialog;
	String nickName;
	/**
	 * Progress dialog from queryUserInfo; mHandler dismisses it and nickTip on every message, so
	 * any reply, success or error, closes a pending one.
	 */
	private MCTipDialog infoTip;
	MCTipDialog nickTip;
	PlatformYoukeRegisterDialog youkeRegisterDialog;
	PlatformZhifuYoukeDialog zhifuYoukeDialog;
	ArrayList<String> imgUrl;
	ArrayList<String> downUrl;
	private PlatformIdcardDialog idcardDialog;
	/**
	 * Holds the register reply between the case 3 branch and the id-card step, so case 132 or
	 * tryClick can finish the registration once the dialog closes.
	 */
	private UserRegister registerSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(MCHInflaterUtils.getLayout(this,
				"activity_mch_account_info"));
		// The loader is initialised before any view can reach handleUserInfo, which calls
		// displayImage on the singleton.
		initImageLoader();
		initView();

	}

	@SuppressWarnings("deprecation")
	private void initImageLoader() {
		// A null or empty icon URI shows the "qw_kongbai" drawable, and images are cached both in
		// memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
						MCHInflaterUtils.getDrawable(con, "qw_kongbai"))
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Built with the application context so the process-wide singleton does not hold this
		// activity; LIFO order loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from bind-phone, add-money or personal-info screens
		// always refetches the account data.
		initData();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (infoTip != null) {
				infoTip.dismiss();
			}
			if (nickTip != null) {
				nickTip.dismiss();
			}
			Intent intent = null;
			switch (msg.what) {
			// Branches 113, 112 and 103 open HfiveWebActivity and branch 81 opens
			// ZhushouWebActivity, each passing msg.obj as the "html" extra.
			case 113:
				String xiaofei = (String) msg.obj;
				Intent mmintent = new Intent(MCPersonalCenterActivity.this,
						HfiveWebActivity.class);
				mmintent.putExtra("html", xiaofei);
				MCPersonalCenterActivity.this.startActivity(mmintent);
				break;
			case 112:
				String kefu = (String) msg.obj;
				Intent mintent = new Intent(MCPersonalCenterActivity.this,
						HfiveWebActivity.class);
				mintent.putExtra("html", kefu);
				MCPersonalCenterActivity.this.startActivity(mintent);
				break;
			case 81:
				String zsurl = (String) msg.obj;
				intent = new Intent(MCPersonalCenterActivity.this,
						ZhushouWebActivity.class);
				intent.putExtra("html", zsurl);
				MCPersonalCenterActivity.this.startActivity(intent);
				break;
			case 103:
				String smurl = (String) msg.obj;
				intent = new Intent(MCPersonalCenterActivity.this,
						HfiveWebActivity.class);
				intent.putExtra("html", smurl);
				MCPersonalCenterActivity.this.startActivity(intent);
				break;
			case 3:
				// If AppConfig's id-card status is "1", registration is finished later by case 132
				// or tryClick; any other value, including empty, finishes it at once.
				registerSuccess = (UserRegister) msg.obj;
				if (youkeRegisterDialog != null) {
					youkeRegisterDialog.dismiss();
				}
				String reRenzheng = AppConfig.getInstance().getIdcardStatus();
				if (!TextUtils.isEmpty(reRenzheng)
						&& reRenzheng.equals("1")) {
					showIdcardDialog();
				} else {
					registerSuccess(registerSuccess);
				}
				break;
			case 4:
				String regErrorMsg = (String) msg.obj;
				// An empty or null message falls back to a default failure text.
				if (TextUtils.isEmpty(regErrorMsg)) {
					regErrorMsg = "注册失败";
				}
				ToastUtil.showToast(MCPersonalCenterActivity.this, regErrorMsg);
				break;
			case 38:
				String tip = (String) msg.obj;
				Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT)
						.show();
				// The screen closes after the tip, so the user returns to the caller.
				finish();
				break;
			case 37: {
				ChannelAndGameinfo userInfo = (ChannelAndGameinfo) msg.obj;
				// A null user object is treated as a lost login: the toast asks to log in again
				// and the screen closes.
				if (userInfo != null) {
					handleUserInfo(userInfo);
				} else {
					Toast.makeText(getApplicationContext(), "请重新登录",
							Toast.LENGTH_SHORT).show();
					finish();
				}

				break;
			}
			case 119:
				Bundle bundle = (Bundle) msg.obj;
				// msg.obj must be a Bundle holding the "img" and "down" string lists.
				imgUrl = bundle.getStringArrayList("img");
				downUrl = bundle.getStringArrayList("down");
				break;
			case 120:
				ToastUtil.showToast(con, "页面载入异常");
				break;
			case 132:
				// Success path of the id-card request: closes the dialog, completes the deferred
				// registration, then shows the server's text.
				if (idcardDialog != null) {
					idcardDialog.dismiss();
				}
				if (registerSuccess != null) {
					registerSuccess(registerSuccess);
				}
				ToastUtil.showToast(MCPersonalCenterActivity.this,
						(String) msg.obj);
				break;
			case 133:
				// Only shows the text; the id-card dialog stays open so the user can try again.
				ToastUtil.showToast(MCPersonalCenterActivity.this,
						(String) msg.obj);
				break;
			}
		}
	};

	/**
	 * 处理数据
	 */
	protected void handleUserInfo(ChannelAndGameinfo userInfo) {
		// Copies the fresh values into LoginInfoManager first, so the phone check below and
		// onActivityResult read what the server just returned.
		LoginInfoManager.getInstance().userInfo.setNikeName(userInfo.getNikeName());

		LoginInfoManager.getInstance().userInfo.setPlatformMoney(userInfo.getPlatformMoney());
		LoginInfoManager.getInstance().userInfo.setPhoneNumber(userInfo.getPhoneNumber());
		LoginInfoManager.getInstance().userInfo.setAccount(userInfo.getAccount());

		// An empty account hides the balance label, amount and add button and shows the register
		// button; a non-empty one does the reverse.
		if (TextUtils.isEmpty(userInfo.getAccount())) {// 游客登录
			txtPtb.setVisibility(View.GONE);
			txtPtbMoney.setVisibility(View.GONE);
			reg.setVisibility(View.VISIBLE);

			rlAddPtb.setVisibility(View.GONE);
		} else {
			txtPtb.setVisibility(View.VISIBLE);
			txtPtbMoney.setVisibility(View.VISIBLE);
			reg.setVisibility(View.GONE);

			rlAddPtb.setVisibility(View.VISIBLE);
		}

		String nick = userInfo.getNikeName();
		// Fallback order for the display name: nickname, then phone number, then the stored sysid.
		// For example, an empty nickname and empty phone show the sysid.
		if (TextUtils.isEmpty(nick)) {
			if (!TextUtils.isEmpty(userInfo.getPhoneNumber())) {
				nick = userInfo.getPhoneNumber();
			} else {
				nick = LoginInfoManager.getInstance().userInfo.getSysid();
			}
		}

		// rlBindPhone and txtPhoneStatus share the id "qw_account_phone_num", so they are one
		// view: unbound stays clickable with bold, underlined text; bound turns grey and stops
		// taking clicks.
		if (TextUtils.isEmpty(LoginInfoManager.getInstance().userInfo.getPhoneNumber())) {
			txtPhoneStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			txtPhoneStatus.setText("未绑定");
			txtPhoneStatus.getPaint().setFakeBoldText(true);

		} else {
			txtPhoneStatus.setText("已绑定");
			txtPhoneStatus.setTextColor(Color.parseColor("#333333"));
			rlBindPhone.setClickable(false);
		}
		txtNike.setText(nick);
		// Formats with two decimals in the default locale, e.g. 12.5 becomes "12.50".
		txtPtbMoney.setText(String.format("%.2f",
				userInfo.getPlatformMoney()));

		ImageLoader.getInstance().displayImage(userInfo.getIcon(), icon);

		// Called last so the grid is pruned before mLayout becomes visible.
		gridSwitch(userInfo);
	}

	/**
	 * 服务器设置首页GRIDVIEW的显示
	 * 
	 * @param userInfo
	 */
	private void gridSwitch(ChannelAndGameinfo userInfo) {
		// Each flag equal to "1" keeps its tile, because null is passed and nothing is removed;
		// any other value removes it. Every flag must be non-null, or equals throws. Removed tiles
		// are not added back on a later resume, even if the flag turns "1".
		gridLayout.removeView(userInfo.getSpends().equals("1") ? null
				: consumeBtn);
		gridLayout.removeView(userInfo.getGifts().equals("1") ? null : gift);
		gridLayout.removeView(userInfo.getBooks().equals("1") ? null : gonglue);
		gridLayout.removeView(userInfo.getGames().equals("1") ? null : game);
		gridLayout.removeView(userInfo.getService().equals("1") ? null : kefu);
		gridLayout.removeView(userInfo.getSetting().equals("1") ? null
				: accountGl);
		mLayout.setVisibility(View.VISIBLE);
	}

	private void initData() {

		// Without a token, ReLoginHelper runs first and a successful re-login continues with
		// queryUserInfo; a failed one shows a toast and closes the screen.
		if (TextUtils.isEmpty(LoginInfoManager.getInstance().getToken())) {
			ReLoginHelper relogin = new ReLoginHelper(this);
			relogin.startReLogin(new ReLoginHelper.ReLoginCallback() {

				@Override
				public void reLoginResult(boolean bln) {
					if (bln) {
						queryUserInfo();
					} else {
						Toast.makeText(MCPersonalCenterActivity.this,
								"获取个人信息失败,请登录", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			});
		} else {
			// With a token, the config request is posted as well, then user info is queried; both
			// reply through mHandler.
			ConfigProcess configProcess = new ConfigProcess();
			configProcess.post(mHandler);
			queryUserInfo();
		}

	}

	private void queryUserInfo() {
		// The blank progress dialog stays up until mHandler receives any message, because
		// handleMessage dismisses infoTip first.
		infoTip = new MCTipDialog.Builder().setMessage("")
				.show(MCPersonalCenterActivity.this,
						MCPersonalCenterActivity.this.getFragmentManager());
		UserInfoProcess mUserInfoProcess = new UserInfoProcess();
		mUserInfoProcess.setType("0");
		mUserInfoProcess.setExtra("");
		mUserInfoProcess.request(mHandler);
	}

	private void initView() {
		// Every view is found through MCHInflaterUtils by string resource name, not by generated R
		// ids.
		imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		TextView title = (TextView) findViewById(MCHInflaterUtils.getControl(
				this, "tv_mch_header_title"));
		title.setText("账号中心");
		ImageView iv_back = (ImageView) findViewById(MCHInflaterUtils
				.getControl(this, "iv_mch_header_back"));
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(backClick);
		icon = (CircleImageView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_icon_info"));
		btn_perifo_ext = (Button) findViewById(MCHInflaterUtils.getControl(
				this, "btn_account_ext"));
		btn_perifo_ext.setOnClickListener(logoutClick);

		txtNike = (TextView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_name"));
		txtPtbMoney = (TextView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_ptb_num"));
		txtPtb = (TextView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_ptb_tv"));
		gridLayout = (GridLayout) findViewById(MCHInflaterUtils.getControl(
				this, "qw_account_info_grid"));
		mLayout = (LinearLayout) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_info_ll"));
		// Hidden until gridSwitch has removed the disabled tiles, so the user never sees tiles
		// that vanish afterwards.
		mLayout.setVisibility(View.INVISIBLE);

		txtPhoneStatus = (TextView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_phone_num"));

		consumeBtn = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_rl_xiaofei"));
		// Only fires the request; the page opens when mHandler receives the reply with the page
		// content.
		consumeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ConsumeRecordProcess mConsumeRecordProcess = new ConsumeRecordProcess();
				mConsumeRecordProcess.request(mHandler);

			}
		});

		kefu = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"rl_qw_kefu"));
		kefu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ServiceProcess().request(mHandler);
			}
		});

		accountGl = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"rl_qw_account"));
		accountGl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent accountIntent = new Intent(
						MCPersonalCenterActivity.this,
						MCPersonalInfoActivity.class);
				startActivity(accountIntent);
			}
		});

		rlBindPhone = (TextView) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_phone_num"));
		rlBindPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent bindphone = new Intent(MCPersonalCenterActivity.this,
						MCBindPhoneActivity.class);
				// The result is handled under requestBindPhone, and onResume afterwards refetches
				// the phone status.
				startActivityForResult(bindphone, requestBindPhone);
			}
		});

		game = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"rl_qw_game"));
		game.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GameUrlProcess gameProcess = new GameUrlProcess();
				// The URL comes from getUrl on the click thread, without going through mHandler.
				String murl = gameProcess.getUrl();
				Intent mmintent = new Intent(MCPersonalCenterActivity.this,
						HfiveWebActivity.class);
				mmintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mmintent.putExtra("html", murl);
				MCPersonalCenterActivity.this.startActivity(mmintent);
			}
		});

		gift = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"rl_qw_gift"));
		gift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pack = new Intent(MCPersonalCenterActivity.this,
						MCGiftsCenterActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is set here and on the game, gonglue and agreement
				// intents.
				pack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(pack);
			}
		});

		gonglue = (ImageView) findViewById(MCHInflaterUtils.getControl(this,
				"rl_qw_gonglue"));
		gonglue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StrategyUrlProcess strategyProcess = new StrategyUrlProcess();
				String url = strategyProcess.getUrl();
				Intent mgonglue = new Intent(MCPersonalCenterActivity.this,
						HfiveWebActivity.class);
				mgonglue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mgonglue.putExtra("html", url);
				MCPersonalCenterActivity.this.startActivity(mgonglue);
			}
		});

		reg = (Button) findViewById(MCHInflaterUtils.getControl(this,
				"qw_account_bt"));
		if (!TextUtils.isEmpty(LoginInfoManager.getInstance().getAccount())) {
		}
		reg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showYkRegister();
			}
		});
		rlAddPtb = (Button) findViewById(MCHInflaterUtils.getControl(this,
				"qw_payptb_bt"));
		rlAddPtb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty account counts as a guest. Unless the "paytip" preference is "no", a
				// dialog lets the guest either go on to add money (mmNeedGoClick) or register
				// (youkeRegister).
				if (TextUtils.isEmpty(LoginInfoManager.getInstance().getAccount())) {// 未注册则为游客身份
					String paytip = PreSharedManager.getString(
							"paytip", MCPersonalCenterActivity.this);
					if (!paytip
							.equals("no")) {
						String contents = "您还是试玩账号，建议您尽快注册成为正式账号，以保证账号安全。";
						zhifuYoukeDialog = new PlatformZhifuYoukeDialog.Builder()
								.setMmGoClick(mmNeedGoClick)
								.setMmRegisterClick(youkeRegister)
								.show(MCPersonalCenterActivity.this, contents,
										getFragmentManager());
					} else {
						Intent record = new Intent(
								MCPersonalCenterActivity.this,
								MCAddPtbMoneyActivity.class);
						// The request code makes onActivityResult refresh the balance text on
						// return.
						startActivityForResult(record, adduserptb);
					}
				} else {// 正式身份
					Intent record = new Intent(MCPersonalCenterActivity.this,
							MCAddPtbMoneyActivity.class);
					startActivityForResult(record, adduserptb);
				}

			}
		});
	}

	/**
	 * Shared by the payment dialog's register button; it opens the same guest register dialog as
	 * the reg button.
	 */
	OnClickListener youkeRegister = new OnClickListener() {

		@Override
		public void onClick(View view) {
			showYkRegister();
		}
	};

	/**
	 * Lets a guest continue to add money from the warning dialog, with the same request code as
	 * the direct path.
	 */
	OnClickListener mmNeedGoClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent record = new Intent(MCPersonalCenterActivity.this,
					MCAddPtbMoneyActivity.class);
			startActivityForResult(record, adduserptb);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestBindPhone == requestCode) {
			if (!TextUtils.isEmpty(LoginInfoManager.getInstance().getPhoneNumber())) {
			}
		}
		// onActivityResult runs before onResume, so the text first shows the cached
		// LoginInfoManager value; initData then overwrites it with the server's value. This runs
		// whatever resultCode was returned.
		if (adduserptb == requestCode) {
			txtPtbMoney.setText(LoginInfoManager.getInstance().getPlatformMoney());
		}

	}

	OnClickListener updateNikeClick = new OnClickListener() {

		@Override
		public void onClick(View view) {
			imm.hideSoftInputFromWindow(etUpdateNike.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			nickName = etUpdateNike.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				Toast.makeText(getApplicationContext(), "请输入昵称",
						Toast.LENGTH_SHORT).show();
				rlCurrentNike.setVisibility(View.VISIBLE);
				rlUpdateNike.setVisibility(View.GONE);
			} else {
				nickTip = new MCTipDialog.Builder().setMessage("正在修改昵称")
						.show(MCPersonalCenterActivity.this,
								MCPersonalCenterActivity.this
										.getFragmentManager());
				UpdateNickProcess updateNickProcess = new UpdateNickProcess();
				updateNickProcess.setValue(nickName);
				updateNickProcess.setType("nickname");
				updateNickProcess.request(mHandler);
			}
		}
	};

	OnClickListener backClick = new OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}
	};
	OnClickListener logoutClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The alert's confirm action is logoutConfirmClick, which cancels this same dialog
			// through the alertDialog field.
			alertDialog = DialogUtil.mch_alert_msg(
					MCPersonalCenterActivity.this, "提示", "注销登陆？",
					getApplicationContext(), "确定", "取消", logoutConfirmClick);
			alertDialog.show();
		}
	};
	OnClickListener logoutConfirmClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			alertDialog.cancel();
			// Wipes the in-memory identity and both stored passwords, but the "account" preference
			// written by saveUserInfoToPre is left in place.
			LoginInfoManager.getInstance().userInfo.setUserId("");
			LoginInfoManager.getInstance().userInfo.setNikeName("");
			LoginInfoManager.getInstance().userInfo.setFanli(0f);
			LoginInfoManager.getInstance().userInfo.setPhoneNumber("");
			LoginInfoManager.getInstance().userInfo.setPassword("");
			LoginInfoManager.getInstance().userInfo.setAccount("");
			LoginInfoManager.getInstance().userInfo.setSysid("");
			LoginInfoManager.getInstance().userInfo.setSyspwd("");
			PreSharedManager.setString(
					"password", "",
					MCPersonalCenterActivity.this);
			PreSharedManager.setString(
					"ykpassword", "",
					MCPersonalCenterActivity.this);
			// The relogin click is triggered before finish; overridePendingTransition(0, 0) must
			// follow finish directly to suppress the closing animation.
			MCApiFactory.getMCApi().getRelogin().doClick();
			MCPersonalCenterActivity.this.finish();
			MCPersonalCenterActivity.this.overridePendingTransition(0, 0);

		}
	};

	private void startYoukeRegist(String string_name, String string_password,
			String sysid, String syspwd, String name, String idcard) {
		// The reply, a UserRegister on success, arrives through mHandler.
		YoukeRegisterProcess youregisterProcess = new YoukeRegisterProcess(this);
		youregisterProcess.setAccount(string_name);
		youregisterProcess.setPassword(string_password);
		youregisterProcess.setSysid(sysid);
		youregisterProcess.setSyspwd(syspwd);
		youregisterProcess.setExtra("");
		youregisterProcess.request(mHandler);
		// The process already holds syspwd through its setter, so clearing only drops
		// LoginInfoManager's copy once the request is sent.
		LoginInfoManager.getInstance().userInfo.setSyspwd("");
	}

	private void registerSuccess(UserRegister registerSuccess) {
		// Status "1" with a non-empty name and password saves them and reruns initData, so the
		// view switches to the registered account; status "1" without them shows a failure toast.
		if (registerSuccess.getStatus().equals(
				"1")) {
			if (!TextUtils.isEmpty(registerSuccess.getUserName())
					&& !TextUtils.isEmpty(registerSuccess.getPassword())) {

				saveUserInfoToPre(registerSuccess.getUserName(),
						registerSuccess.getPassword(), "");
				initData();
				ToastUtil.showToast(
						MCPersonalCenterActivity.this,
						"注册成功");
			} else {
				ToastUtil.showToast(
						MCPersonalCenterActivity.this,
						"注册失败");
			}
		} else {
			// Any other status shows the server's result text; the literal string "null" is mapped
			// to an "account already registered" message, and an empty result shows nothing.
			if (!TextUtils.isEmpty(registerSuccess.getRegisterResult())) {
				if ("null".equals(registerSuccess.getRegisterResult())) {
					ToastUtil.showToast(
							MCPersonalCenterActivity.this,
							"账号已被注册");
				} else {
					ToastUtil
							.showToast(MCPersonalCenterActivity.this,
									registerSuccess.getRegisterResult());
				}
			}
		}
	}

	private void saveUserInfoToPre(String string_name,
			String string_password, String userId) {
		// The new username is stored as the sysid in memory and under the "account" preference;
		// the only caller passes "" as userId.
		LoginInfoManager.getInstance().userInfo.setSysid(string_name);
		LoginInfoManager.getInstance().userInfo.setPassword(string_password);
		LoginInfoManager.getInstance().userInfo.setUserId(userId);

		PreSharedManager.setString(
				"account",
				string_name, MCPersonalCenterActivity.this);
		PreSharedManager.setString(
				"password",
				string_password, MCPersonalCenterActivity.this);
	}

	private void showYkRegister() {
		// Back dismisses this dialog, the quick-register callback starts the request, and the
		// agreement link opens mXieyiClick.
		youkeRegisterDialog = new PlatformYoukeRegisterDialog.Builder()
				.setBackdClick(dismissClick)
				.setQuickRegisterCallback(youkeCallback)
				.setMmXieyiClick(mXieyiClick)
				.show(MCPersonalCenterActivity.this, getFragmentManager());
	}

	private OnClickListener dismissClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (youkeRegisterDialog != null) {
				youkeRegisterDialog.dismiss();
			}
		}
	};

	OnClickListener mXieyiClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent toXieyi = new Intent(MCPersonalCenterActivity.this,
					HfiveWebActivity.class);
			toXieyi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The page address comes from AppConfig.getAgreementUrl at click time.
			toXieyi.putExtra("html", AppConfig.getInstance()
					.getAgreementUrl());
			MCPersonalCenterActivity.this.startActivity(toXieyi);
		}
	};

	private PlatformYoukeRegisterCallBack youkeCallback = new PlatformYoukeRegisterCallBack() {

		@Override
		public void platformRegister(String userName, String password,
				String sysid, String syspwd, String name,
				String idcard) {
			// Empty username or password is rejected with a toast before any request is built.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
				ToastUtil.showToast(MCPersonalCenterActivity.this,
						"用户名和密码不能为空");
				return;
			}

			startYoukeRegist(userName, password, sysid, syspwd,
					name, idcard);
		}
	};

	PlatformIdcardCallBack idcardCallback = new PlatformIdcardCallBack() {

		@Override
		public void platformIdcard(String name, String idcard) {
			// The result is handled by mHandler's case 132, which completes registration, or case
			// 133, which only shows the text.
			IdcardProcess process = new IdcardProcess();
			process.setName(name);
			process.setIdcard(idcard);
			process.post(mHandler);
		}
	};

	private void showIdcardDialog() {
		// The back button is tryClick, so closing the dialog skips the id-card check but still
		// completes registration.
		idcardDialog = new PlatformIdcardDialog.Builder()
				.setBackdClick(tryClick).setIdcardCallback(idcardCallback)
				.show(MCPersonalCenterActivity.this, getFragmentManager());

	}

	OnClickListener tryClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same ending as case 132 without the server's toast; it does nothing further if no
			// register reply is held.
			if (idcardDialog != null) {
				idcardDialog.dismiss();
			}
			if (registerSuccess != null) {
				registerSuccess(registerSuccess);
			}
		}
	};
}
