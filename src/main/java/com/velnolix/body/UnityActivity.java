/*
 * Connects a Unity game to a set of optional channel and service modules through one Android
 * activity that extends Unity's player activity. On creation it stores its own context and the
 * application context in static fields and may lay a logo image over the Unity view. It then tries
 * to load each module by class name, creates one instance of each module it finds, and for most of
 * them dispatches an init event carrying the context and this activity. Nearly every public method
 * is a thin dispatcher: it packs its arguments, in parameter order, into a ZEvent and hands it to
 * ZEventCenter.dispatchEvent. No reference to the loaded instances is kept, so these events are
 * the only link to them shown here. Replies reach the game through UnityPlayer.UnitySendMessage to
 * the object named by UnitySkdCallBack, and the other overridden lifecycle and key callbacks are
 * forwarded as events as well.
 */
package com.velnolix.body;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velnolix.body.event.ZEvent;
import com.velnolix.body.event.ZEventCenter;
import com.velnolix.body.event.ZEventMgr;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

/**
 * Extends UnityPlayerActivity, which supplies mUnityPlayer, the view the logo overlay is added to
 * and removed from. Every lifecycle override here calls the base version before dispatching its
 * event; the exceptions are onBackPressed, which never calls it, and onKeyDown, which calls it
 * only for keys it does not handle itself.
 */
public class UnityActivity extends UnityPlayerActivity {
	/**
	 * Static, so it can be read without an instance and holds the activity that most recently ran
	 * onCreate. Nearly every init dispatcher, and several login and exit dispatchers, put it into
	 * their event, so it has to be assigned before InitSDK runs. Before the first onCreate it is
	 * null, and any event built then would carry null.
	 */
	public static Context mContext = null;// 当前Activity中的Context
	/**
	 * Read only by ShowUserCenterR2, the one dispatcher that passes the application context
	 * instead of the activity.
	 */
	private static Context appContext = null;// Application的Context
	
	// 各个模块:
	private static String curMd5 = "";
	/**
	 * One field per optional module, each holding the Class that InitSDK loaded by name, or null
	 * when Class.forName threw. The instances InitSDK creates from these classes are not stored
	 * anywhere in this class, so only the constructors' own effects remain after loading.
	 */
	private Class pushNotification;
	private Class helpMgr;
	private Class IMClientMgr;
	private Class hgMgr;
	private Class yijieMgr;
	private Class taiqiMgr;
	private Class xiaomiMgr;
	private Class yiwanActivity;
	private Class huaweiActivity;
	private Class vivoMgr;
	private Class oppoMgr;
	private Class flymeMgr;
	private Class jinLiMgr;
	private Class sllActivity;
	private Class ucActivity;
	private Class yybActivity;
	private Class velnolixSDK;
	private Class quickMgr;
	private Class leshiMgr;
	private Class oasisMgr;
	private Class zhiquyouActivity;
	private Class r2cnActivity;
	private Class YoumaMgr;
	private Class iqiyiActivity;
	private Class DybActivity;
	private Class JingangActivity;
	private Class yiwanSuperActivity;
	private Class HongYouNYActivity;
	private Class InFoxActivity;
	private Class zxhyActivity;
	private Class YuewanMgr;
	private Class samsungActivity;
	private Class youwoActivity;
	private Class juliuActivity;
	private Class fengqiActivity;
	private Class yueplayActivity;
	private Class miquwanActivity;
	private Class gamecatActivity;
	private Class yueNanActivity;
	private Class jingqiActivity;
	private Class changkuActivity;
	private Class yiyouActivity;
	private Class juliangActivity;
	private Class wanquActivity;
	private Class DianZhiActivity;
	
	/**
	 * Fully qualified names that InitSDK passes to Class.forName. They are read once, inside
	 * onCreate, so changing one after onCreate returns does not change which modules were loaded.
	 * A name with no matching class on the classpath makes that module's block throw, and the
	 * module is skipped.
	 */
	public String pushNotificationMgrClassName = "com.velnolix.sdk.push.PushNotificationMgr";
	public String helpMgrClassName = "com.velnolix.body.help.HelpMgr";
	public String xunfeiMgrClassName = "com.velnolix.sdk.xunfei.IMClientMgr";
	public String hongyouMgrClassName = "com.velnolix.sdk.hongyou.HgMgr";
	public String yijieMgrClassName = "com.velnolix.sdk.yijie.YiJieMgr";
	public String taiqiMgrClassName = "com.velnolix.sdk.taiqi.TqMgr";
	public String xiaomiMgrClassName = "com.velnolix.sdk.xiaomi.XiaomiMgr";
	public String yiwanAppClassName = "com.velnolix.sdk.yiwan.YiwanActivity";
	public String huaweiAppClassName = "com.velnolix.sdk.huawei.HuaweiActivity";
	public String vivoMgrClassName = "com.velnolix.sdk.vivo.VivoMgr";
	public String oppoMgrClassName = "com.velnolix.sdk.oppo.OppoMgr";
	public String flymeMgrClassName = "com.velnolix.sdk.meizu.FlymeMgr";
	public String jinLiMgrClassName = "com.velnolix.sdk.jinli.JinLiMgr";
	public String sllMgrClassName = "com.velnolix.sdk.sll.SllActivity";
	public String ucMgrClassName = "com.velnolix.sdk.uc.UCActivity";
	public String yybClassName = "com.velnolix.sdk.yyb.YybActivity";
	
	public String velnolixClassName = "com.velnolix.sdk.velnolix.VelnolixSDK";
	
	public String quickClassName = "com.velnolix.sdk.quick.QuickMgr";
	public String leshiClassName = "com.velnolix.sdk.leshi.LeshiMgr";
	public String oasisClassName = "com.velnolix.sdk.oasis.OasisMgr";
	public String zhiquyouClassName = "com.velnolix.sdk.zhiquyou.ZhiquyouActivity";
	public String r2ClassName = "com.velnolix.sdk.r2cn.R2cnActivity";
	public String youmaClassName = "com.velnolix.sdk.youma.YouMaMgr";
	
	public String iqiyiClassName = "com.velnolix.sdk.iqiyi.IqiyiActivity";
	public String dybClassName = "com.velnolix.sdk.dyb.DybActivity";
	public String yiwanSuperClassName = "com.velnolix.sdk.yiwansuper.YiwanSuperActivity";
	public String hongyouNYClassName = "com.velnolix.sdk.hongyouny.HongYouNYActivity";
	public String jingangClassName = "com.velnolix.sdk.jingang.JingangActivity";
	public String inFoxClassName = "com.velnolix.sdk.infox.InFoxActivity";
	public String zxhyClassName = "com.velnolix.sdk.zxhy.zxhyActivity";
	public String yuewannewClassName = "com.velnolix.sdk.yuewannew.YuewanMgr";
	public String samsungClassName = "com.velnolix.sdk.sumsung.SamsungActivity";
	public String youwoClassName = "com.velnolix.sdk.youwo.YouwoActicity";
	public String juliuClassName = "com.velnolix.sdk.juliu.JuLiuActivity";
	public String fengqiClassName = "com.velnolix.sdk.fengqi.FengqiActivity";
	public String yueplayClassName = "com.velnolix.sdk.yueplay.yueplayActivity";
	
	public String miquwanClassName = "com.velnolix.sdk.miquwan.MiquwanActivity";
	public String gamecatClassName = "com.velnolix.sdk.youximao.GamecatActivity";
	public String yuenanClassName = "com.velnolix.sdk.yuenan.yueNanActivity";
	public String jingqiClassName = "com.velnolix.sdk.jingqi.JingQiActivity";
	public String changkuClassName = "com.velnolix.sdk.changku.ChangkuActivity";
	public String yiyouClassName = "com.velnolix.sdk.yiyou.YiyouActivity";
	public String juliangClassName = "com.velnolix.sdk.juliang.JuliangActivity";
	public String wanquClassName = "com.velnolix.sdk.wanqu.WanquActivity";
	public String dianzhiClassName = "com.velnolix.sdk.dianzhi.DianZhiActivity";
	

	/**
	 * Name of the Unity GameObject that every UnitySendMessage call in this class targets.
	 * GetConfig, both dialog buttons and HideLogo all reply through it, so the scene needs an
	 * object with this exact name for those replies to reach a handler.
	 */
	public String UnitySkdCallBack = "sdks";
	
	/**
	 * Logo overlay placed over the Unity view in onCreate when isBgView is true. It stays null
	 * when the overlay is skipped, and HideLogo sets it back to null once the fade has ended and
	 * the view is removed.
	 */
	private ImageView bgView = null;
	/**
	 * Boxed flag that decides whether the overlay exists. It starts true and onCreate replaces it
	 * with the activity's meta-data value; HideLogo reads it again to choose between fading the
	 * overlay and replying at once.
	 */
	private Boolean isBgView = true;
	/**
	 * The order of steps matters. super.onCreate sets up the Unity player view that the overlay is
	 * added to, and mContext must be set before InitSDK because the init dispatchers put mContext
	 * into their events.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("=========UnityActivity===========OnCreate");
		
		mContext = this;
		appContext = this.getApplicationContext();
		
		//动态获取是否显示logo
		try {
			// Reads this activity's own manifest meta-data. If the mihualogo key is absent,
			// Bundle.getBoolean returns false and no overlay is made. If the lookup throws
			// NameNotFoundException, the catch leaves isBgView at its initial true.
			ActivityInfo info = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
			isBgView = info.metaData.getBoolean("mihualogo");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Unboxes isBgView. When the overlay is skipped, bgView stays null and HideLogo later
		// takes its branch that replies at once without animating.
		if(isBgView)
		{
			bgView= new ImageView(this);
			// The drawable is looked up by name at run time. getIdentifier returns 0 when no
			// drawable called velnolix_logo exists, and setBackgroundResource(0) then leaves the
			// overlay empty rather than failing.
			int splash_bg = this.getResources().getIdentifier("velnolix_logo", "drawable", this.getPackageName());   
			bgView.setBackgroundResource(splash_bg);
			
			// Added as a child of the Unity view so it covers the game frame until HideLogo fades
			// it out. It is added before InitSDK, so it is already in place while the modules are
			// loading and sending their init events.
			mUnityPlayer.addView(bgView);
		}
		// 加载多种SDK
		InitSDK();
	}

	/**
	 * Tries each module in a fixed order, each inside its own try block, so a missing or failing
	 * module does not stop the ones after it. A block loads the class by name, creates one
	 * instance with the no-argument constructor, and then, for every module except push, help and
	 * the own SDK, calls the matching dispatcher that sends an init event carrying mContext and
	 * this activity. Only Exception is caught: an Error raised while loading or constructing a
	 * module escapes this method and ends onCreate.
	 */
	private void InitSDK() {
		System.out.println("============InitSDK");
		
		// 推送功能
		try {
			// Class.newInstance needs an accessible no-argument constructor, otherwise it throws
			// and the catch below handles it. The returned object is dropped at once.
			pushNotification = Class.forName(pushNotificationMgrClassName);
			// Class.forName throws for an unknown name instead of returning null, so once it has
			// returned this check is always true. An absent module ends up in the catch, which
			// only prints the stack trace.
			if (pushNotification != null) {
				pushNotification.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// help功能
		try {
			// Like the push module, help is only instantiated; no init event is dispatched for it
			// here.
			helpMgr = Class.forName(helpMgrClassName);
			if (helpMgr != null) {
				helpMgr.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 鸿游功能
		try {

			hgMgr = Class.forName(hongyouMgrClassName);
			if (hgMgr != null) {
				System.out.println("============hgMgr");
				// The constructor runs before StartHgMgr. Both sit in one try block, so if the
				// constructor throws, this module's init event is never sent.
				hgMgr.newInstance();
				StartHgMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			yijieMgr = Class.forName(yijieMgrClassName);
			if (yijieMgr != null) {
				System.out.println("============yijieMgr");
				yijieMgr.newInstance();
				StartYiJieMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			IMClientMgr = Class.forName(xunfeiMgrClassName);
			if (IMClientMgr != null) {
				System.out.println("============IMClientMgr");
				IMClientMgr.newInstance();
				StartIMClientMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			taiqiMgr = Class.forName(taiqiMgrClassName);
			if (taiqiMgr != null) {
				System.out.println("============taiqiMgr");
				taiqiMgr.newInstance();
				StartTqMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			vivoMgr = Class.forName(vivoMgrClassName);
			if (vivoMgr!= null) {
				System.out.println("============vivoMgr");
				vivoMgr.newInstance();
				StartVivoMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			flymeMgr = Class.forName(flymeMgrClassName);
			if (flymeMgr != null) {
				System.out.println("============flymeMgr");
				flymeMgr.newInstance();
				StartFlymeMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			jinLiMgr = Class.forName(jinLiMgrClassName);
			if (jinLiMgr != null) {
				System.out.println("============jinLiMgr");
				jinLiMgr.newInstance();
				StartJinLiMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			oppoMgr = Class.forName(oppoMgrClassName);
			if (oppoMgr != null) {
				System.out.println("============oppoMgr");
				oppoMgr.newInstance();
				StartOppoMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		try {
			xiaomiMgr = Class.forName(xiaomiMgrClassName);
			if (xiaomiMgr != null) {
				System.out.println("============xiaomiMgr");
				xiaomiMgr.newInstance();
				StartXiaomiMgr();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

		try {
			// From here on the null check is dropped. The behaviour is the same, because a failed
			// forName jumps straight to the catch before newInstance or the init call can run.
			yiwanActivity = Class.forName(yiwanAppClassName);
			System.out.println("============yiwan");
			yiwanActivity.newInstance();
			StartYiwanMgr();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			huaweiActivity = Class.forName(huaweiAppClassName);
			System.out.println("============huawei");
			huaweiActivity.newInstance();
			StartHuaweiMgr();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			yybActivity = Class.forName(yybClassName);
			yybActivity.newInstance();
			StartYyb();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			sllActivity = Class.forName(sllMgrClassName);
			sllActivity.newInstance();
			Start360Mgr();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			ucActivity = Class.forName(ucMgrClassName);
			ucActivity.newInstance();
			StartUCMgr();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only instantiated, with no init dispatch. The two payment dispatchers under the own-SDK
		// heading later send their events without this class ever sending this module an init
		// event.
		try {
			velnolixSDK = Class.forName(velnolixClassName);
			velnolixSDK.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			quickMgr = Class.forName(quickClassName);
			quickMgr.newInstance();
			StartQuickMgr();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			oasisMgr = Class.forName(oasisClassName);
			oasisMgr.newInstance();
			StartOasisMgr();
			// This log line runs only when loading, construction and StartOasisMgr have all
			// succeeded. If it is missing from the log, the failure happened in this block and its
			// stack trace was printed.
			System.out.println("============UnityActivity initsdk oasis");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			zhiquyouActivity = Class.forName(zhiquyouClassName);
			zhiquyouActivity.newInstance();
			InitZhiquyou();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			r2cnActivity = Class.forName(r2ClassName);
			r2cnActivity.newInstance();
			InitR2();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		try {
			YoumaMgr = Class.forName(youmaClassName);
			YoumaMgr.newInstance();
			StartYouMaMgr();
			// As in the block above, this log line confirms that all three steps for this module
			// completed without an exception.
			System.out.println("============UnityActivity initsdk youma");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			iqiyiActivity = Class.forName(iqiyiClassName);
			iqiyiActivity.newInstance();
			InitIqiyi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
		try {
			DybActivity = Class.forName(dybClassName);
			DybActivity.newInstance();
			InitDyb();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			JingangActivity = Class.forName(jingangClassName);
			JingangActivity.newInstance();
			InitJingang();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			yiwanSuperActivity = Class.forName(yiwanSuperClassName);
			yiwanSuperActivity.newInstance();
			InitYiwanSuper();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			HongYouNYActivity = Class.forName(hongyouNYClassName);
			HongYouNYActivity.newInstance();
			InitHongyouNY();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			InFoxActivity = Class.forName(inFoxClassName);
			InFoxActivity.newInstance();
			InitInFox();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			zxhyActivity = Class.forName(zxhyClassName);
			zxhyActivity.newInstance();
			InitZxhy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			YuewanMgr = Class.forName(yuewannewClassName);
			YuewanMgr.newInstance();
			InitYuewan();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			samsungActivity = Class.forName(samsungClassName);
			samsungActivity.newInstance();
			InitSamsung();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			youwoActivity = Class.forName(youwoClassName);
			youwoActivity.newInstance();
			InitYouwo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			juliuActivity = Class.forName(juliuClassName);
			juliuActivity.newInstance();
			InitJuLiu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			fengqiActivity = Class.forName(fengqiClassName);
			fengqiActivity.newInstance();
			InitFengqi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			yueplayActivity = Class.forName(yueplayClassName);
			yueplayActivity.newInstance();
			InitYueplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			miquwanActivity = Class.forName(miquwanClassName);
			miquwanActivity.newInstance();
			InitMiquwan();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			gamecatActivity = Class.forName(gamecatClassName);
			gamecatActivity.newInstance();
			InitGamecat();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			yueNanActivity = Class.forName(yuenanClassName);
			yueNanActivity.newInstance();
			InitYueNan();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			jingqiActivity = Class.forName(jingqiClassName);
			jingqiActivity.newInstance();
			InitJingqi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			changkuActivity = Class.forName(changkuClassName);
			changkuActivity.newInstance();
			InitChangKu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			yiyouActivity = Class.forName(yiyouClassName);
			yiyouActivity.newInstance();
			InitYiyou();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			juliangActivity = Class.forName(juliangClassName);
			juliangActivity.newInstance();
			InitJuliang();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			wanquActivity = Class.forName(wanquClassName);
			wanquActivity.newInstance();
			InitWanqu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// New modules follow the same three steps in their own try block. Putting a new module
			// inside an existing block would let one module's failure skip the other.
			DianZhiActivity = Class.forName(dianzhiClassName);
			DianZhiActivity.newInstance();
			InitDianZhi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The init dispatchers share this shape: the event carries the static mContext and this
	 * activity, so the receiver gets both the context and the activity object. Calling one before
	 * onCreate would send a null context.
	 */
	public void StartYiJieMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YiJieMgr_Start,
				mContext, this));

	}
	
	/**
	 * 金立SDK
	 */
	public void StartJinLiMgr() {
		System.out.println("===============StartJinLiMgr");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JinLiMgr_InitSdk,
				mContext, this));
	}
	
	public void LoginJinLiMgr() {
		System.out.println("===============LoginJinLiMgr");
		// Carries no payload. Login dispatchers of this form give the receiver neither a context
		// nor the activity, unlike the few that pass mContext and this.
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.JinLiMgr_LoginSdk));
	}
	
	public void PlayJinLiMgr(String price, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String productId,
			String productName, int buyNum, String exts, String productDes, String notifyUrl,String orderUrl) {
		// Builds a 13-element array in parameter order, so each index equals the parameter's
		// position. For example, price is at 0, buyNum is at 8 as an autoboxed Integer, and
		// orderUrl is at 12.
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.JinLiMgr_PaySdk, new Object[] {
						price, roleId, roleName, roleLevel, serverId, serverName,
						productId, productName, buyNum, exts,productDes,notifyUrl,orderUrl }));
	}
	
	
	/**
	 * flyme
	 */

	public void StartFlymeMgr() {
		System.out.println("===============StartFlymeMgr");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.FlymeMgr_InitSdk,
				mContext, this));
	}
	
	public void LoginFlymeMgr() {
		System.out.println("===============LoginFlymeMgr");
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.FlymeMgr_LoginSdk));
	}
	
	public void LogoutFlymeMgr() {
		System.out.println("===============LogoutFlymeMgr");
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.FlymeMgr_LogoutSdk));
	}
	
	public void PlayFlymeMgr(String price, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String productId,
			String productName, int buyNum, String exts, String productDes, String notifyUrl,String orderUrl) {
		// Same 13-field layout as the payment dispatcher above; only the event type differs.
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.FlymeMgr_PaySdk, new Object[] {
						price, roleId, roleName, roleLevel, serverId, serverName,
						productId, productName, buyNum, exts,productDes,notifyUrl,orderUrl }));
	}
	
	/**
	 * Five role fields, from roleId at 0 to serverName at 4. The other enter-game dispatchers in
	 * this group use the same five-field order.
	 */
	public void EnterGameFlymeMgr(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.FlymeMgr_RoleEnterGameSdk, new Object[] { roleId, roleName,
						roleLevel, serverId, serverName }));
	}
	
	
	/**
	 * vivo
	 */

	public void StartVivoMgr() {
		System.out.println("===============StartVivoMgr");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.VivoMgr_InitSdk,
				mContext, this));
	}
	
	public void LoginVivoMgr() {
		System.out.println("===============LoginVivoMgr");
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.VivoMgr_LoginSdk));
	}
	
	/**
	 * Twelve fields: the 13-field payment order above without orderUrl, so notifyUrl is last at
	 * index 11.
	 */
	public void PlayVivoMgr(String price, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String productId,
			String productName, int buyNum, String exts, String productDes, String notifyUrl) {
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.VivoMgr_PaySdk, new Object[] {
						price, roleId, roleName, roleLevel, serverId, serverName,
						productId, productName, buyNum, exts,productDes,notifyUrl }));
	}
	
	public void EnterGameVivoMgr(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.VivoMgr_RoleEnterGameSdk, new Object[] { roleId, roleName,
						roleLevel, serverId, serverName }));
	}
	
	
	/**
	 * oppo
	 */
	public void StartOppoMgr() {
		System.out.println("===============StartOppoMgr");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OppoMgr_InitSdk,
				mContext, this));
	}
	
	public void LoginOppoMgr() {
		System.out.println("===============LoginVivoMgr");
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.OppoMgr_LoginSdk));
	}
	
	public void PlayOppoMgr(String price, String roleId, String roleName,
			String roleLevel, String serverId, String serverName, String productId,
			String productName, int buyNum, String exts, String productDes, String notifyUrl) {
		// Same 12-field layout as the payment dispatcher just above.
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.OppoMgr_PaySdk, new Object[] {
						price, roleId, roleName, roleLevel, serverId, serverName,
						productId, productName, buyNum, exts,productDes,notifyUrl }));
	}
	
	public void EnterGameOppoMgr(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.OppoMgr_RoleEnterGameSdk, new Object[] { roleId, roleName,
						roleLevel, serverId, serverName }));
	}
	
	
	
	/**
	 * 鸿游
	 */

	public void StartHgMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_Start, mContext,
				this));
	}

	public void LoginHgMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_Login));
	}

	/**
	 * Unlike the string-priced payment dispatchers, price is an int here. Both price and buyNum
	 * are autoboxed to Integer, at indices 0 and 8 of the 10-field array.
	 */
	public void PlayHgMgr(int price, String roleId, String roleName,
			String roleLevel, String serverId, String serverName,
			String productId, String productName, int buyNum, String exts) {
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_Play, new Object[] {
						price, roleId, roleName, roleLevel, serverId,
						serverName, productId, productName, buyNum, exts }));
	}

	public void EnterGameHgMgr(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_EnterGame,
				new Object[] { roleId, roleName, roleLevel, serverId,
						serverName }));
	}

	/**
	 * Returns nothing to its caller; it only dispatches an event with no payload, so any channel
	 * id must come back by another route.
	 */
	public void GetChannelIdHgMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_GetChannelId));
	}

	// 退出SDK
	public void LogoutHgMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_Logout));
	}

	// 退出游戏
	public void ExitHgMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.HgMgr_Exit));
	}

	/**
	 * 讯飞
	 */
	public void StartIMClientMgr() {
		// Init event for the messaging and voice module; the recording and playback dispatchers
		// below it send their events without a context.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.IMClientMgr_Start,
				mContext, this));
	}

	/**
	 * Five strings in parameter order, uid at 0 through token at 4.
	 */
	public void LoginIMClientMgr(String uid, String name, String props,
			String icon, String token) {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.IMClientMgr_Login,
				new Object[] { uid, name, props, icon, token }));
	}

	public void StartRecordingIMClientMgr(String dir, String mCurrentFileName) {
		// dir and the file name go as two separate event arguments rather than in an Object array,
		// so the receiver gets them in a different form from the array-based dispatchers.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_startRecording, dir, mCurrentFileName));
	}

	public void StopRecordingIMClientMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_stopRecording));
	}

	public void CheckHasPermissionIMClientMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_CheckHasPermission));
	}

	public void InitPlayerIMClientMgr(String filePath) {
		// filePath is passed as a single bare argument, not wrapped in an array.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_initPlayer, filePath));

	}

	/**
	 * The start, stop and pause playback dispatchers carry no payload, so the file to act on is
	 * not sent with them.
	 */
	public void StartPlayIMClientMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_startPlay));
	}

	public void StopPlayIMClientMgr() {
		ZEventCenter
				.dispatchEvent(new ZEvent(ZEventMgr.IMClientMgr_stopPlay));
	}

	public void PausePlayIMClientMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.IMClientMgr_pausePlay));
	}

	public void SendUpAudioMsg(String name, String path, String isGroup,
			String state, String extend) {
		// isGroup and state stay strings here; this method converts nothing. DownloadMsg below
		// uses the same five-field order: name, path, isGroup, state, extend.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_sendAudioMsg, new Object[] { name, path,
						isGroup, state, extend }));
	}

	public void DownloadMsg(String name, String path, String isGroup,
			String state, String extend) {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_DownloadMsg, new Object[] { name, path,
						isGroup, state, extend }));
	}

	// 加群
	public void AddUserByGroup(String groupName, int type) {
		// type is an int, autoboxed to Integer at index 1 after groupName.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_AddUserByGroup, new Object[] { groupName,
						type }));
	}

	// 退群
	public void RemoveUserByGroup(String groupID) {
		// The trailing comma adds no element, so the array holds groupID alone.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_RemoveUserByGroup, new Object[] { groupID, }));
	}

	// 创建群
	public void CreateGroupInfo(int type, String groupName, String mGroupType,
			String msgContent) {
		// type is autoboxed to Integer at index 0, ahead of the three strings.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.IMClientMgr_CreateGroup, new Object[] { type,
				groupName, mGroupType, msgContent }));
	}

	// 获取分组信息
	public void CheckGroups(String groupInfos) {
		// A one-element array, whereas InitPlayerIMClientMgr passes its single string bare.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.IMClientMgr_CheckGroup,
				new Object[] { groupInfos }));
	}

	public void StartActivityHelp(String url) {
		// Passes mContext and url as two separate arguments, without this activity.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.Activity_Help_WebView, mContext, url));
	}

	/**
	 * push
	 */
	// 配置
	public void GetConfig() {
		System.out.println("=====GetConfig  UnityActivity");
		// Replies at once, on the calling thread, through UnitySendMessage with a fixed literal.
		// Nothing is read or computed here, so every call sends the same message to the OnConfig
		// method.
		UnityPlayer.UnitySendMessage(UnitySkdCallBack, "OnConfig", "1_1_1.0");
	}

	public void RequiredInit() {
		// Carries mContext but not this activity, unlike the module init dispatchers.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.PushNotification_Init,
				mContext));
	}

	public void OpenPushNotification(String key, int id, float delayMs,
			String title, String message, String ticker, int isClose,
			int isLoopTimer, String integralTimes) {
		System.out.println("=======OpenPushNotification");
		// Nine fields. id, isClose and isLoopTimer become boxed Integers at indices 1, 6 and 7,
		// delayMs becomes a boxed Float at index 2, and the rest stay strings.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.PushNotification_OpenPush, new Object[] { key, id,
						delayMs, title, message, ticker, isClose, isLoopTimer,
						integralTimes }));

	}

	public void ClosePushNotification(String key, int isClose, int isLoopTimer) {
		// key first, then isClose and isLoopTimer as autoboxed Integers.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.PushNotification_ClosePush, new Object[] { key,
						isClose, isLoopTimer }));
	}

	public void StopPush() {
		// Stopping and resuming both carry no payload.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.PushNotification_StopPush));
	}

	public void ResumePush() {
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.PushNotification_ResumePush));
	}

	public void SetAliasAndTags(String uid, String channels) {
		// uid and channels go as two bare arguments, not in an array.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.PushNotification_SetAliasAndTags, uid, channels));
	}

	/**
	 * 自己的sdk
	 */
	
	public void AlipayVelnolix(String payInfo)
	{
		// payInfo is passed as a single bare argument.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.velnolix_alipay, payInfo));
	}
	public void WeixinPayVelnolix(String payInfo,String referer)
	{
		// Two strings in an array: payInfo at 0, referer at 1.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.velnolix_weixinpay, new Object[]{payInfo,referer} ));
	}


	/**
	 * 台汽SDK
	 */
	public void StartTqMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.TqMgr_Start, mContext,
				this));
	}

	public void LoginTqMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.TqMgr_longin));
	}

	public void PayTqMgr(String shopId, String price, String userId,
			String appName, String cpName, String appId, String cpId,
			String goodsName, String markMsg, String amount, String noticeUrl) {
		// Eleven strings in parameter order. price at 1 and amount at 9 are separate fields and
		// both pass through unchanged.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.TqMgr_pay,
				new Object[] { shopId, price, userId, appName, cpName, appId,
						cpId, goodsName, markMsg, amount, noticeUrl }));
	}

	public void SumitChannelData(String tag, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName, String balance,
			String partyName, String vip, String createTime) {
		// Ten strings, tag first at 0 and createTime last at 9.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.TqMgr_sumitChannelData, new Object[] { tag, roleId,
						roleName, roleLevel, zoneId, zoneName, balance,
						partyName, vip, createTime }));
	}

	/**
	 * 小米SDK
	 */
	public void StartXiaomiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.XiaomiMgr_Start,
				mContext, this));
	}

	public void LoginXiaomiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.XiaomiMgr_Longin));
	}

	public void PayXiaomiMgr(String uuid, String cpUserInfo, String mibi,
			String balance, String vip, String roleLv, String zoneName,
			String roleName, String roleId, String serName) {
		// Ten strings, uuid at 0 through serName at 9.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.XiaomiMgr_Pay,
				new Object[] { uuid, cpUserInfo, mibi, balance, vip, roleLv,
						zoneName, roleName, roleId, serName }));
	}

	/**
	 * 益玩
	 */
	public void StartYiwanMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YiwanMgr_Start,
				mContext, this));
	}

	public void LoginYiwanMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YiwanMgr_Login));
	}

	public void PayYiwanMgr(String amount, String extendInfo,
			String productDes, String productName, String serverName,
			String roleName, String exno) {
		// Seven strings, amount first at 0 and exno last at 6.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YiwanMgr_Pay,
				new Object[] { amount, extendInfo, productDes, productName,
						serverName, roleName, exno }));
	}

	public void PostData(String triger, String uid, String serverName,
			String roleName, String roleLv, String birthTime) {
		// Six strings, triger at 0 through birthTime at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YiwanMgr_Post,
				new Object[] { triger, uid, serverName, roleName, roleLv,
						birthTime }));
	}
	
	
	/**
	 * 华为SDK
	 */
	public void StartHuaweiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.huawei_init,
				mContext, this));
	}
	
	public void LoginHuaweiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.huawei_login));
	}
	
	public void PayHuaweiMgr(String price, String productName, String productDesc, String requestId, String extendInfo, String payUrl) {
		// Six strings, price at 0 through payUrl at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.huawei_pay,new Object[] { price, productName, productDesc, requestId, extendInfo,payUrl }));
	}
	
	public void UpGameInfoHuawei(String roleLv, String roleName, String serverName, String unionName) {
		// Four strings: roleLv, roleName, serverName, unionName.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.huawei_upGameInfo,new Object[] { roleLv, roleName, serverName, unionName }));
	}
	
	public void CheckUpdateHuawei() {
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.huawei_checkUpdate));
	}
	
	
	/**
	 * yyb
	 */
	public void StartYyb() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yyb_init,
				mContext, this));
	}
	
	public void LoginYyb() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yyb_login));
	}
	
	public void PayYyb(String zoneId, String roleId, String serverId,
             String cardType, String rmb, String value,String orderId,
             String cburl, String appKey, String eargs) {
		// Ten strings in parameter order, zoneId at 0 through eargs at 9.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yyb_pay,new Object[] { zoneId, roleId,serverId,cardType,rmb, value,orderId,cburl, appKey, eargs}));
	}
	
	
	
	/**
	 * 360
	 */
	public void Start360Mgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.sll_init,
				mContext, this));
	}
	
	public void Login360Mgr() {
		System.out.println("360-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.sll_login));
	}
	
	public void Pay360Mgr(String amount, String productName, String productId, String payUri, String gameName,
									String roleName, String roleId, String extend, String order,String serverId, String serverName,
									String ratio, String camemoneyName,String roleLv, String balance, String vipLv,String unionName, String userId) {
		System.out.println("360-->发起支付");
		// Eighteen strings, one per line in parameter order: amount at 0, order at 8, serverId at
		// 9 and userId at 17. Adding a parameter means adding it at the same position in the
		// array, or every later index shifts.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.sll_pay,new Object[] { amount, 
				productName, 
				productId, 
				payUri, 
				gameName,
				roleName,
				roleId,
				extend,
				order,
				serverId,
				serverName,
				ratio,
				camemoneyName,
				roleLv,
				balance,
				vipLv,
				unionName,
				userId}));
	}
	
	
	public void UpGameInfo360(String type, String friendJson, String blanceId, String blance, String zoneId,
			String zoneName,String roleId, String roleName,String gender, String roleLv, String power,String vip,
			String uionId, String uionName,String uionJob) {
		System.out.println("360-->发起上报数据");
		// Fifteen strings, type at 0 through uionJob at 14, passed exactly as received.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.sll_upGameInfo,new Object[] {type, friendJson, blanceId, blance, zoneId,
				zoneName, roleId, roleName, gender, roleLv, power,
				vip, uionId, uionName, uionJob}));
	}
	
	
	/**
	 * UC 
	 */
	public void StartUCMgr() {
		System.out.println("UC-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.uc_start,
				mContext, this));
	}
	
	public void LoginUCMgr() {
		System.out.println("UC-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.uc_login));
	}
	
	public void UpGameInfoUC(String roleId, String roleName, String roleLevel, String roleCTime,String zoneId, String zoneName) {
		System.out.println("UC-->发起数据上报");
		// Six strings: role id, name and level, then roleCTime, zoneId and zoneName.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.uc_upGameInfo,new Object[] { roleId, roleName, roleLevel,roleCTime,zoneId, zoneName}));
	}
	
	public void PayUCMgr(String callbackInfo, String amount, String notifyUrl, String cpOrderID, String accountId,String signType, String sign) {
		System.out.println("UC-->发起支付");
		// Seven strings, callbackInfo first and sign last. signType and sign are passed on as
		// given; no signing happens here.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.uc_pay,new Object[] {callbackInfo, amount, notifyUrl, cpOrderID, accountId,signType,sign}));
	}

	/**
	 * 顺玩
	 */
	public void StartQuickMgr() {
		// Init event for the module that the next few dispatchers talk to.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.QuickMgr_Start,
				mContext, this));
	}
	
	public void LoginQuickMgr() {
		System.out.println("顺玩SDK登陆---LoginQuickMgr");
		// Unlike most login dispatchers, this one also sends mContext and this activity.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.QuickMgr_Longin,
				mContext, this));
	}
	
	public void SetGameRoleInfoQuickMgr(String ServerID, String ServerName,
			String GameRoleName, String GameRoleID, String GameBalance,
			String VipLevel, String GameUserLevel, String PartyName,
			String RoleCreateTime, String PartyId, String GameRoleGender,
			String GameRolePower, String PartyRoleId, String PartyRoleName,
			String ProfessionId, String Profession, String FriendList,
			String isCreateNpc) {
		// Eighteen strings in parameter order, ServerID at 0 through isCreateNpc at 17.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.QuickMgr_SetGameRoleInfo, new Object[] { ServerID,
						ServerName, GameRoleName, GameRoleID, GameBalance,
						VipLevel, GameUserLevel, PartyName, RoleCreateTime,
						PartyId, GameRoleGender, GameRolePower, PartyRoleId,
						PartyRoleName, ProfessionId, Profession, FriendList,
						isCreateNpc }));
	}
	
	public void PayQuickMgr(String ServerID, String ServerName,
			String GameRoleName, String GameRoleID, String GameUserLevel,
			String VipLevel, String GameBalance, String PartyName,
			String CpOrderID, String GoodsName, String Count, String Amount,
			String GoodsID, String ExtrasParams) {
		// Fourteen strings: CpOrderID at 8, Amount at 11 and ExtrasParams last at 13. The log line
		// after the dispatch prints ExtrasParams only.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.QuickMgr_Pay,
				new Object[] { ServerID, ServerName, GameRoleName, GameRoleID,
						GameUserLevel, VipLevel, GameBalance, PartyName,
						CpOrderID, GoodsName, Count, Amount, GoodsID,
						ExtrasParams }));
		System.out.println("PayQuickMgr_QuickMgr_ExtrasParams" + ExtrasParams);
	}
	
	public void LogoutQuickMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.QuickMgr_Logout));
	}
	
	public void ExitQuickMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.QuickMgr_Exit));
	}
	
	/**
	 * 乐视
	 */
	public void StartLeshiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.LeshiMgr_Start,
				mContext, this));
	}
	
	public void LoginLeshiMgr() {
		// Sends mContext and this activity, like the login just above.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.LeshiMgr_Longin,
				mContext, this));
	}
	
	public void ChangeLeshiMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.LeshiMgr_Change));
	}
	
	public void PayLeshiMgr(String ServerID, String ServerName,
			String GameRoleName, String GameRoleID, String GameUserLevel,
			String VipLevel, String GameBalance, String PartyName,
			String CpOrderID, String GoodsName, String Count, String Amount,
			String GoodsID, String ExtrasParams) {
		// Same 14-field layout as PayQuickMgr; only the event type differs.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.LeshiMgr_Pay,
				new Object[] { ServerID, ServerName, GameRoleName, GameRoleID,
						GameUserLevel, VipLevel, GameBalance, PartyName,
						CpOrderID, GoodsName, Count, Amount, GoodsID,
						ExtrasParams }));
		System.out.println("PayQuickMgr_QuickMgr_ExtrasParams" + ExtrasParams);
	}
	
	
	
	/**
	 * 欧皮斯
	 */
			
	public void StartOasisMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_Start,mContext, this));
	}
			
	public void LoginOasisMgr() {
        // This login also carries mContext and this activity.
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_Longin,mContext, this));
					
	}
			
	public void SetUserInfoOasisMgr(String serverID,String serverName, String serverType, String userName, String roleID) {
		// Five strings: serverID, serverName, serverType, userName, roleID.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_SetUserInfo,new Object[] { serverID, serverName, serverType, userName, roleID}));
	}
			
	public void TrackEventOasisMgr(String eventName ,String isAdj,String isMda) {
		// isAdj and isMda become Booleans by length, true only when a string has more than one
		// character. For example, "1" and "" give false and "true" gives true. A null argument
		// throws NullPointerException before anything is dispatched.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_TrackEvent,new Object[] { eventName, isAdj.length()>1, isMda.length()>1}));
	}
	
	public void PayOasisMgr(String ServerID, String ServerName,String GameRoleName, String ext) {
		System.out.println("=================PayOasisMgr" + GameRoleName);
		// Four strings; only GameRoleName is printed.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_Pay,new Object[] { ServerID, ServerName, GameRoleName, ext}));
	}
			
	public void ShowMenuOasisMgr(String showLocation, String type) {
		// Two strings: showLocation, then type.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_ShowMenu,new Object[] { showLocation, type}));
	}
	
	public void CleanGameInfoOasisMgr() {
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.OasisMgr_CleanGameInfo));
	}
	
	/**
	 * 志趣游
	 */
	public void InitZhiquyou() {
		System.out.println("志趣游-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zqy_init, mContext, this));
	}
	
	public void LoginZhiquyou() {
		System.out.println("志趣游-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zqy_login));
	}
	
	public void UpGameInfoZhiquyou(String name, String Level, 
			String serverID,String serverName,
			String curGold,String unionName,
			String vipLeve) {
		System.out.println("志趣游-->发起数据上报");
		System.out.println("志趣游-->发起数据上报name:" + name);
		System.out.println("志趣游-->发起数据上报Level:" + Level);
		System.out.println("志趣游-->发起数据上报serverID:" + serverID);
		System.out.println("志趣游-->发起数据上报serverName:" + serverName);
		System.out.println("志趣游-->发起数据上报curGold:" + curGold);
		System.out.println("志趣游-->发起数据上报unionName:" + unionName);
		System.out.println("志趣游-->发起数据上报vipLeve:" + vipLeve);
		// Seven strings, each logged on its own line first and then sent in the same order, name
		// at 0 through vipLeve at 6.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zqy_userInfo,new Object[] { name, 
				Level, 
				serverID, 
				serverName, 
				curGold,
				unionName,
				vipLeve}));
	}
	
	public void PayZhiquyou(String balance, String vipLevel, 
			String productId,String productName,
			String amount,String extra) {
		System.out.println("志趣游-->发起支付");
		System.out.println("志趣游-->发起支付-balance:" + balance);
		System.out.println("志趣游-->发起支付-vipLevel:" + vipLevel);
		System.out.println("志趣游-->发起支付-productId:" + productId);
		System.out.println("志趣游-->发起支付-productName:" + productName);
		System.out.println("志趣游-->发起支付-amount:" + amount);
		System.out.println("志趣游-->发起支付-extra:" + extra);
		// Six strings, balance at 0 through extra at 5, after each has been logged.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zqy_pay,new Object[] { balance, 
				vipLevel, 
				productId, 
				productName, 
				amount,
				extra}));
	}
	
	public void ExitZhiquyou(String Level) {
		System.out.println("志趣游-->发起退出");
		System.out.println("志趣游-->发起退出Level:" + Level);
		// Level is wrapped in a one-element array.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zqy_exit,new Object[] { Level }));
	}
	
	/**
	 * R2
	 */
	
	public void InitR2() {
		System.out.println("R2-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_initPlatform, mContext, this));
	}
	
	public void LoginR2() {
		System.out.println("R2-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_userLogin));
	}
	
	public void ShowUserCenterR2() {
		System.out.println("R2-->打开用户中心");
		// The only event here built with appContext instead of mContext; nothing else is sent with
		// it.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_userCenter, appContext ));
	}
	
	public void PayR2(String productid, String uid, String roleid,
			String rolename, String rolelevel, String extradata,
			String serverid, String gamecno) {
		System.out.println("R2-->发起支付");
		System.out.println("R2-->发起支付-productid:" + productid);
		System.out.println("R2-->发起支付-uid:" + uid);
		System.out.println("R2-->发起支付-roleid:" + roleid);
		System.out.println("R2-->发起支付-rolename:" + rolename);
		System.out.println("R2-->发起支付-rolelevel:" + rolelevel);
		System.out.println("R2-->发起支付-extradata:" + extradata);
		System.out.println("R2-->发起支付-serverid:" + serverid);
		System.out.println("R2-->发起支付-gamecno:" + gamecno);
		
		// Eight strings in parameter order, productid at 0 through gamecno at 7.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_payment,new Object[] { productid, 
				uid, 
				roleid, 
				rolename, 
				rolelevel, 
				extradata,
				serverid,
				gamecno}));
	}
	
	public void ExitR2() {
		System.out.println("R2-->发起退出");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_userLogout));
	}
	
	public void UpdateRole() {
		System.out.println("R2-->角色升级10");
		// Carries no level or role data; the event has no payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_updateRole));
	}
	
	public void Guide() {
		System.out.println("R2-->新手引导");
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.R2_Guide));
	}
	
	
	/**
	 * 第一波
	 */
	public void InitDyb() {
		System.out.println("第一波-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_init, mContext, this ));
	}
	
	public void LoginDiyibo() {
		System.out.println("第一波-->发起登录");
		// This login carries mContext and this activity, as do the logout and exit dispatchers of
		// the same module.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_login, mContext, this ));	
	}
	
	public void PayDiyibo(String orderId, String productId,
			String productDesc, String ProductName, String money,
			String coinType, String serverId, String serverName,
			String roleId, String roleName, String roleLevel,
			String roleVIPLevel, String roleBalance, String roleParty,
			String exchangeRate) {
		// Fifteen strings, orderId at 0 and exchangeRate last at 14.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_pay,new Object[] {
				orderId,productId,productDesc,ProductName,money,
				coinType,serverId,serverName,roleId,roleName,
				roleLevel,roleVIPLevel,roleBalance,roleParty,exchangeRate
				}));
	}
	
	public void collectDataDiyibo(String ServerId, String ServerName,
			String RoleId, String RoleName, String RoleLevel,
			String RoleVIPLevel, String RoleBalance, String Society,
			String time, String SubmitType) {
		// Ten strings, ServerId at 0 through SubmitType at 9.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_collectData,
				new Object[] { ServerId, ServerName, RoleId, RoleName,
						RoleLevel, RoleVIPLevel, RoleBalance, Society, time,
						SubmitType }));
	}
	
	/**
	 * Its general name notwithstanding, this sends the dyb logout event, with mContext and this.
	 */
	public void userLogout() {
		System.out.println("第一波-->用户注销");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_userLogout, mContext, this ));	
	}
	
	public void ExitDyb() {
		System.out.println("第一波-->发起退出");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dyb_exit, mContext, this ));	
	}
	
	/**
	 * 金刚
	 */
	public void InitJingang() {
		System.out.println("金刚-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingang_init, mContext, this ));
	}
	
	public void LoginJingang() {
		System.out.println("金刚-->发起登录");
		// Login, logout and exit for this module all carry mContext and this activity.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingang_login, mContext, this ));	
	}
	
	public void PayJingang(String orderId, String money,
			String roleId, String roleName, String serverId,
			String productId, String ProductName, String rExInfo, String exchangeRate) {
		System.out.println("金刚-->发起支付");
		// Nine strings, orderId at 0 through exchangeRate at 8.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingang_pay,new Object[] {
				orderId,money,roleId,roleName,serverId,
				productId,ProductName,rExInfo,exchangeRate
				}));
	}
	
	public void userLogoutJingang() {
		System.out.println("金刚-->用户注销");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingang_userLogout, mContext, this ));	
	}
	
	public void ExitJingang() {
		System.out.println("金刚-->发起退出");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingang_exit, mContext, this ));	
	}
	
	/**
	 * 有妈
	 */
	public void StartYouMaMgr() {
		// Init event; the login and logout below also carry mContext and this.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_Start,
				mContext, this));
	}
	
	public void LoginYouMaMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_Login,
				mContext, this));
		
	}
	
	public void LogoutYouMaMgr() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_Logout,
				mContext, this));
		
	}
	
	public void PayYouMaMgr(String goodsName, String goodsPrice,
			String roleid, String serverid, String ordernumber,
			String ext) {
		// Six strings, goodsName at 0 through ext at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_Pay,
				new Object[] { goodsName, goodsPrice, roleid, serverid,
						ordernumber, ext }));
	}
	
	public void CreateRoleYouMaMgr(String roleId, String roleName, String areaId,
			String areaName, String serverId, String serverName,
			String childChannel, String eventTime, String isTest) {
		// Nine strings: roleId, roleName, areaId, areaName, serverId, serverName, childChannel,
		// eventTime, isTest.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_CreateRole,
				new Object[] { roleId, roleName, areaId, areaName, serverId, serverName, childChannel, eventTime, isTest }));
	}
	
	public void LoginRoleYouMaMgr(String roleId, String roleName, String areaId,
			String areaName, String serverId, String serverName,
			String childChannel, String eventTime, String isTest) {
		// Same nine-field layout as the create-role dispatcher; only the event type differs.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_LoginRole,
				new Object[] { roleId, roleName, areaId, areaName, serverId, serverName, childChannel, eventTime, isTest }));
	}
	
	
	public void LevelRoleYouMaMgr(String roleId, String roleName, String playerLevel, String areaId,
			String areaName, String serverId, String serverName,
			String childChannel, String eventTime, String isTest) {
		// Ten fields. playerLevel is inserted at index 2, so areaId moves from 2 to 3 and isTest
		// from 8 to 9, compared with the create-role and login-role layouts.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.YouMa_LevelRole,
				new Object[] { roleId, roleName, playerLevel, areaId, areaName, serverId, serverName, childChannel, eventTime, isTest }));
	}
	
	
	
	
	/**
	 * 爱奇艺
	 */
	public void InitIqiyi() {
		System.out.println("爱奇艺-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_initPlatform, mContext, this ));
	}
	
	public void UserLoginIqiyi() {
		System.out.println("爱奇艺-->发起登录");
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_userLogin));	
	}
	
	public void PayIqiyi(String money,String roleId,
			String serverId,String userData) {
		System.out.println("爱奇艺-->发起支付-money:" + money);
		System.out.println("爱奇艺-->发起支付-roleId:" + roleId);
		System.out.println("爱奇艺-->发起支付-serverId:" + serverId);
		System.out.println("爱奇艺-->发起支付-userData:" + userData);
		
		// Four strings, money at 0 through userData at 3, each logged before dispatch.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_payment,new Object[] { money, 
				roleId, 
				serverId, 
				userData 
				}));
	}
	
	public void CreateRoleIqiyi(String serverId) {
		System.out.println("爱奇艺-->创建角色");
		// serverId is wrapped in a one-element array; the enter-game dispatcher below does the
		// same.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_createRole,new Object[] { serverId}));
	}
	
	public void EnterGameIqiyi(String serverId) {
		System.out.println("爱奇艺-->进入游戏");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_enterGame,new Object[] { serverId}));
	}
	
	public void UserLogoutIqiyi() {
		System.out.println("爱奇艺-->退出登陆");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.iqiyi_userLogout));
	}
	
	
	/**
	 * 益玩
	 */
	public void InitYiwanSuper() {
		System.out.println("益玩-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_initPlatform, mContext, this));
	}
		
	public void UserLoginYiwanSuper() {
		System.out.println("益玩-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_userLogin));	
	}
		
	public void PayYiwanSuper(String price,String serverid,
		String productNumber,String productName,
		String userData) {
		System.out.println("益玩-->发起支付-price:" + price + ",serverid-" + serverid + ",productNumber-" + productNumber + ",productName-" + productName + ",userData-" + userData);
			
		// Five strings, price at 0 through userData at 4.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_payment,new Object[] { price, 
			serverid, 
			productNumber, 
			productName, 
			userData
			}));
	}
		
	public void collectDataYiwanSuper(String type,String serverid,
		String servername,String roleid,
		String rolename,String rolelevel,
		String extend) {
		System.out.println("益玩-->收集数据" );
			
		// Seven strings, type at 0 through extend at 6.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_collectData,new Object[] { type, 
			serverid, 
			servername, 
			roleid, 
			rolename,
			rolelevel,
			extend
			}));
	}
		
	public void UserLogoutYiwanSuper() {
		System.out.println("益玩-->退出登陆");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_userLogout));
	}
	
	public void SwitchAccYiwanSuper() {
		System.out.println("益玩-->切换账号");
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiwan_switchAcc));
	}
	
	
	/**
	 * 鸿游新年版
	 */
	public void InitHongyouNY() {
		System.out.println("鸿游新年版-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_init, mContext, this));
	}
		
	public void UserLoginHongyouNY() {
		System.out.println("鸿游新年版-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_Login));	
	}
		
	public void PayHongyouNY(String price,String serverid,
		String productNumber,String productName,
		String userData,String roleData) {
		System.out.println("鸿游新年版-->发起支付-price:" + price + ",serverid-" + serverid + ",productNumber-" + productNumber + ",productName-" + productName + ",userData-" + userData+"roleData"+roleData);
			
		// Six strings, as in the previous module's payment call but with roleData added at index
		// 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_pay,new Object[] { price, 
			serverid, 
			productNumber, 
			productName, 
			userData,
			roleData
			}));
	}
		
	public void collectDataHongyouNY(String type,String serverid,
		String servername,String roleid,
		String rolename,String rolelevel,
		String extend) {
		System.out.println("鸿游新年版-->收集数据" );
			
		// Same seven-field order as the previous module's collect-data call.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_collectData,new Object[] { type, 
			serverid, 
			servername, 
			roleid, 
			rolename,
			rolelevel,
			extend
			}));
	}
		
	public void UserLogoutHongyouNY() {
		System.out.println("鸿游新年版-->退出登陆");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_Logout));
	}
	
	public void SwitchAccHongyouNY() {
		System.out.println("鸿游新年版-->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.hyNy_switchAcc));
	}
	
	
	/**
	 * 银狐
	 */
	public void InitInFox() {
		System.out.println("银狐 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_init, mContext, this));
	}
		
	public void UserLoginInFox() {
		System.out.println("银狐 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_Login));	
	}
		
	public void PayInFox(String price, String serverid,
			String productNumber, String productName, String extra, String roleId,
			String roleName, String roleLv, String serverName, String orderId,
			String tempId, String gold, String vipLv) {
		System.out.println("银狐 -->发起支付-price==========="+price+ ",serverid======="+serverid+",productNumber=="+productNumber+",productName===="+productName +",extra======="+extra +",roleId======="+roleId+",roleName======="+roleName+",roleLv======="+roleLv+",serverName====="+serverName+",orderId======="+orderId+",tempId======="+tempId+",gold======="+gold+",vipLv======="+vipLv);
			
		// Thirteen strings, price at 0, orderId at 9 and vipLv last at 12.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_pay,new Object[] { price, 
			serverid, productNumber, productName, extra, roleId, roleName, roleLv,serverName,orderId,tempId,gold,vipLv
			}));
	}
		
	public void collectDataInFox(String type,String serverid,
		String servername,String roleid,
		String rolename,String rolelevel,String MoneyNum,String RoleVIPLV,String GameName) {
		System.out.println("银狐 -->收集数据-,type========"+type+",serverid===="+serverid+",servername=="+servername+",roleId======"+roleid+",roleName===="+rolename +",roleLv======"+rolelevel+",MoneyNum===="+MoneyNum+",RoleVIPLV==="+RoleVIPLV+",GameName===="+GameName);
		// Nine strings, type at 0 through GameName at 8.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_collectData,new Object[] { type, serverid, servername, roleid, rolename,rolelevel,MoneyNum,RoleVIPLV,GameName
			}));
	}
		
	public void UserLogoutInFox() {
		System.out.println("银狐 -->退出登陆");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_Logout));
	}
	
	public void SwitchAccInFox() {
		System.out.println("银狐 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.inFox_switchAcc));
	}
	
	
	/**
	 * 众心合一
	 */
	public void InitZxhy() {
		System.out.println("众心合一 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zxhy_init, mContext, this));
	}
	
	public void LoginZxhy() {
		System.out.println("众心合一-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zxhy_login));
	}
	
	public void PayZxhy(String price, String goods_name,
			String goods_id, String extradata, String orderid,
			String gamecno) {
		System.out.println("众心合一-->发起支付");
		// Six strings, price at 0 through gamecno at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.zxhy_pay,new Object[] { price, 
				goods_name, goods_id, extradata, orderid,gamecno
				}));
	}
	
	
	/**
	 * 悦玩
	 */
	public void InitYuewan() {
		System.out.println("悦玩  -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yuewan_init, mContext, this));
	}
		
	public void UserLoginYuewan() {
		System.out.println("悦玩 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yuewan_Login));	
	}
		
	public void PayYuewan(String orderId, String serverid,
			String roleId, String roleName,
			String amount, String extra,String productID,String productName,String notify_url) {
		
		System.out.println("悦玩 -->发起支付-orderId==========="+orderId+ ",serverid======="
				+serverid+",roleId=="+roleId+",roleName===="+roleName+",amount======="
				+amount +",extra======="+extra +",productID======="+productID+",productName======="
				+productName+",notify_url======="+notify_url);
			
		// Nine strings, orderId at 0 through notify_url at 8.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yuewan_pay,new Object[] { orderId, 
			serverid, roleId, roleName, amount, extra, productID, productName,notify_url
			}));
	}
		
	public void UserInfoYuewan(String accessToken, String uid,
		String userName) {
		// The log shows only uid and userName; accessToken is sent at index 0 but never printed.
		System.out.println("悦玩 -->用户信息-,uid===="+uid+",userName=="+userName);
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yuewan_userinfo,new Object[] { accessToken, uid, userName
			}));
	}
		
	public void SwitchAccYuewan() {
		System.out.println("悦玩 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yuewan_switchAcc));
	}
	
	
	/**
	 * 三星
	 */
	public void InitSamsung() {
		System.out.println("三星 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.samsung_init, mContext, this));
	}
		
	public void LoginSamsung(String params) {
		System.out.println("三星 -->发起登录");
		// params goes as one bare argument, not in an array.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.samsung_Login,params));	
	}
		
	public void PaySamsung(String transid) {
			System.out.println("三星 -->发起支付");
			// transid is also passed bare.
			ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.samsung_pay,transid));
	}
	
	/**
	 * 游窝
	 */
	public void InitYouwo() {
		System.out.println("游窝 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_init, mContext, this));
	}
		
	public void LoginYouwo() {
		System.out.println("游窝 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_Login));	
	}
	
	public void PayYouwo(String subject,String total_fee,String game_sn,String server_id,String role_id,String role_name,String role_level,String game_param) {
        System.out.println("游窝 -->发起支付");
        // Eight strings, subject at 0 through game_param at 7.
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_pay,new Object[] { subject,
        		total_fee, 
        		game_sn, 
        		server_id, 
        		role_id, 
        		role_name, 
        		role_level, 
        		game_param
        		}));
	}
	
	public void CreateRoleYouwo(String server_id, String server_name,
			String role_id, String role_name, String role_level) {
		System.out.println("游窝 -->角色创建上报" );
		// Five strings: server_id, server_name, role_id, role_name, role_level.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_createRole,new Object[] { server_id, 
			server_name, 
			role_id, 
			role_name, 
			role_level}));
	}
	
	public void updateRoleYouwo(String server_id, String server_name,
			String role_id, String role_name, String role_level) {
		System.out.println("游窝 -->角色升级上报" );
		// Same five-field layout as role creation; only the event type differs.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_updateRole,new Object[] { server_id, 
			server_name, 
			role_id, 
			role_name, 
			role_level}));
	}
	
	public void logoutYouwo() {
		System.out.println("游窝 -->退出游戏" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.youwo_Logout));
	}
	
	
	/**
	 * 聚流
	 */
	public void InitJuLiu() {
		System.out.println("聚流 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JuLiu_init, mContext, this));
	}
		
	public void UserLoginJuLiu() {
		System.out.println("聚流 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JuLiu_Login));	
	}
	
	public void PayJuLiu(String price,String productName,String orderId,String extra) {
        // The log prints extra before orderId, but the array order is price, productName, orderId,
        // extra, so index 2 holds orderId.
        System.out.println("聚流 -->发起支付-price===========" + price + ",productName===="+productName+ ",extra=======" + extra +",orderId======="+orderId);
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JuLiu_pay,new Object[] { price,
        		productName,orderId,extra}));
	}
	
	public void collectDataJuLiu(String type,String serverid,
			String servername,String roleid,
			String rolename,String rolelevel) {
		System.out.println("聚流 -->收集数据-,type========" + type + ",serverid===="+serverid+",servername=="
				+servername+",roleId======"+roleid + ",roleName===="+rolename +",roleLv======"+rolelevel );
		// Six strings, type at 0 through rolelevel at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JuLiu_collectData,
				new Object[] {type,serverid,servername,roleid,
			rolename,rolelevel}));
	}
	
	public void SwitchAccJuLiu() {
		System.out.println("聚流 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.JuLiu_switchAcc));
	}
	
	
	/**
	 * 凤起
	 */
	public void InitFengqi() {
		System.out.println("凤起 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_init, mContext, this));
	}
	
	public void LoginFengqi() {
        System.out.println("凤起-->发起登录");
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_Login));
}
	
	public void PayFengqi(String amount,String productName,String roleName,String orderId,
			String serverid,String extra,String roleLv,String roleId,String partyName,String serverName) {
        System.out.println("凤起 -->发起支付");
        // Ten strings, amount at 0 through serverName at 9.
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_pay,new Object[] { amount, 
        		productName, 
        		roleName, 
        		orderId, 
        		serverid, 
        		extra, 
        		roleLv, 
        		roleId, 
        		partyName, 
        		serverName
        		}));
	}
	
	public void EnterGameFengqi(String server_id, String role_level,
			String role_name) {
		System.out.println("凤起 -->进入游戏");
		// Three strings: server_id, role_level, role_name. The create-role and role-update
		// dispatchers below use this same layout.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_enterGame,new Object[] { server_id, 
				role_level, role_name}));
	}
	
	public void CreateRoleFengqi(String server_id, String role_level,
			String role_name) {
		System.out.println("凤起 -->角色创建上报" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_createRole,new Object[] { server_id, 
				role_level, role_name}));
	}
	
	public void updateRoleFengqi(String server_id, String role_level,
			String role_name) {
		System.out.println("凤起-->角色升级上报" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_updateRole,new Object[] { server_id, 
				role_level, role_name}));
	}
	
	public void logoutFengqi() {
		System.out.println("凤起 -->退出游戏" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.fengqi_Logout));
	}
	
	
	/**
	 * 悦玩
	 */
	public void InitYueplay() {
		System.out.println("悦玩-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_init, mContext, this));
	}
	
	public void LoginYueplay() {
		System.out.println("悦玩-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_Login));
	}
	
	public void UserInfoYueplay(String accessToken, String uid,
			String userName) {
		System.out.println("悦玩 -->用户信息-,uid===="
				+ uid + ",userName==" + userName);
		// Same three-field order as the earlier user-info call: accessToken, uid, userName. Only
		// uid and userName are logged.
		ZEventCenter.dispatchEvent(new ZEvent(
				ZEventMgr.yueplay_userinfo, new Object[] { accessToken, uid,
						userName }));
	}
	
	public void PayYueplay(String orderId, String serverid,
			String roleId, String roleName, String amount, String extra,
			String productID, String productName, String notify_url) {
		System.out.println("悦玩 -->发起支付");
		// Nine strings in the same order as the earlier nine-field payment call, orderId first and
		// notify_url last.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_pay,
				new Object[] { orderId, serverid, roleId, roleName, amount,
						extra, productID, productName, notify_url }));
	}
	
	public void logoutYueplay() {
		System.out.println("悦玩 -->退出游戏");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_Logout));
	}
	
	public void enterGameYueplay(String roleId, String roleName,
			String roleLv, String serverId, String serverName, String Balance,
			String VipLevel, String unionName) {
		System.out.println("悦玩 -->进入游戏");
		// Eight strings, roleId at 0 through unionName at 7. The create and update dispatchers
		// below reuse this exact order.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_enterGame,
				new Object[] { roleId, roleName, roleLv, serverId, serverName,
						Balance, VipLevel, unionName }));
	}

	public void createRoleYueplay(String roleId, String roleName,
			String roleLv, String serverId, String serverName, String Balance,
			String VipLevel, String unionName) {
		System.out.println("悦玩 -->角色创建");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_createRole,
				new Object[] { roleId, roleName, roleLv, serverId, serverName,
						Balance, VipLevel, unionName }));
	}

	public void updateRoleYueplay(String roleId, String roleName,
			String roleLv, String serverId, String serverName, String Balance,
			String VipLevel, String unionName) {
		System.out.println("悦玩 -->角色升级");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueplay_updateRole,
				new Object[] { roleId, roleName, roleLv, serverId, serverName,
						Balance, VipLevel, unionName }));
	}
	
	
	/**
	 * 米趣玩
	 */
	public void InitMiquwan() {
		System.out.println("米趣玩 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.miquwan_initPlatform, mContext, this ));
	}
	
	public void LoginMiquwan() {
		System.out.println("米趣玩-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.miquwan_userLogin));	
	}
	
	public void PayMiquwan(String orderId,String orderName,
			String userId, String productNo,String price,String extra) {
		System.out.println("米趣玩 -->发起支付");
		// Six strings, orderId at 0 through extra at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.miquwan_payment,new Object[] { orderId, 
				orderName, userId, productNo, price,extra
				}));
	}
	
	public void LogoutMiquwan() {
		System.out.println("米趣玩 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.miquwan_userLogout));
	}
	
	/**
	 * 游戏猫
	 */
	public void InitGamecat() {
		System.out.println("游戏猫-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.gamecat_init, mContext, this));
	}
	
	public void LoginGamecat() {
		System.out.println("游戏猫-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.gamecat_Login));
	}
	
	public void UserInfoGamecat(String roleName, String serverName,
			String party, String roleLevel, String roleId) {
		System.out.println("游戏猫 -->用户信息-,roleName========" + roleName
				+ ",serverName====" + serverName + ",party==" + party
				+ ",roleLevel==" + roleLevel + ",roleId==" + roleId);
		// Five strings: roleName, serverName, party, roleLevel, roleId.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.gamecat_userinfo,
				new Object[] { roleName, serverName, party, roleLevel, roleId}));
	}
	
	public void PayGamecat(String amount,String productname,String orderId,
			String notify_url,String extra,String roleId,String roleName,String serverName) {
		System.out.println("游戏猫-->发起支付");
		// Eight strings, amount at 0 through serverName at 7.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.gamecat_pay,new Object[] { amount,
	        		productname, orderId, notify_url, extra,roleId,roleName,serverName}));
	}
	
	
	/**
	 * 越南
	 */
	public void InitYueNan() {
		System.out.println("越南 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_init, mContext, this));
	}
		
	public void LoginYueNan() {
		System.out.println("越南 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_Login));	
	}
	
	public void PayYueNan(String state) {
        System.out.println("越南 -->发起支付");
        // state is wrapped in a one-element array.
        ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_showPay, new Object[] { state}));
	}
	
	public void LogoutYueNan() {
		System.out.println("越南 -->退出" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_Logout));
	}
	
	public void SetUserInfoYueNan(String info1, String info2, String info3, String info4) {
		System.out.println("越南 -->设置角色信息" );
		// Four strings passed through in order; nothing here gives them meaning.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_setUserInfo, new Object[] { info1, info2, info3, info4}));
	}
	
	public void DownloadYueNan() {
		System.out.println("越南 -->开始下载" );
		// This and the tracking dispatchers below carry no payload, except the level-up one, which
		// sends level in a one-element array.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_track_downloadStart));
	}

	public void DownloadFinishedYueNan() {
		System.out.println("越南 -->下载完成" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_track_downloadFinished));
	}

	public void CreateRoleYueNan() {
		System.out.println("越南 -->创建角色" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_track_createRole));
	}

	public void GuideFinishedYueNan() {
		System.out.println("越南 -->新手引导完成" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_track_guideFinished));
	}

	public void RoleLevelUpYueNan(String level) {
		System.out.println("越南 -->角色升级" );
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_track_roleLevelUp, new Object[] {level}));
	}
	
	public void DashboardYueNan() {
		System.out.println("越南 -->dashboard" );
		// No payload.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_dashboard));
	}
	
	public void FacebookYueNan(String data) {
		System.out.println("越南 -->facebook");
		// data is wrapped in a one-element array, as in the next dispatcher.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_facebook, new Object[] { data }));
	}
	
	public void FunvipYueNan(String data) {
		System.out.println("越南 -->funvip");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yueNan_funvip, new Object[] { data }));
	}
	
	
	/**
	 * 鲸旗
	 */
	public void InitJingqi() {
		System.out.println("鲸旗-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingqi_init, mContext, this));
	}
	
	public void LoginJingqi() {
		System.out.println("鲸旗-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingqi_Login));
	}
	
	public void JingQiRoleInfo(String roleName, String serverName,
			String party, String roleLevel, String roleId) {
		System.out.println("鲸旗 -->用户信息-,roleName========" + roleName
				+ ",serverName====" + serverName + ",party==" + party
				+ ",roleLevel==" + roleLevel + ",roleId==" + roleId);
		// Same five-field order as the earlier role-info call: roleName, serverName, party,
		// roleLevel, roleId.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingqi_roleInfo,
				new Object[] { roleName, serverName, party, roleLevel, roleId}));
	}
	
	public void PayJingqi(String amount,String productName,String roleName,String orderId,
			String uid,String serverId,String extra,String remark,String roleLv,String roleId,String unionName,String serverName) {
		System.out.println("鲸旗-->发起支付");
		// Twelve strings, amount at 0, remark at 7 and serverName last at 11.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingqi_pay,new Object[] { amount,
	        		productName, roleName, orderId, uid,serverId,extra,remark,roleLv,roleId,unionName,serverName}));
	}
	
	public void LogoutJingqi() {
		System.out.println("鲸旗 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.jingqi_userLogout));
	}
	
	
	/**
	 * 畅酷
	 */
	public void InitChangKu() {
		System.out.println("畅酷-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.changku_init, mContext, this));
	}
	
	public void LoginChangKu() {
		System.out.println("畅酷-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.changku_Login));
	}
	
	public void UserInfoChangKu(String serverId, String serverName,
			String roleId, String roleName, String roleLevel, String roleCTime) {
		System.out.println("畅酷 -->用户信息-,serverId========" + serverId
				+ ",serverName====" + serverName + ",roleId==" + roleId
				+ ",roleName==" + roleName + ",roleLevel==" + roleLevel
				+ ",roleCTime==" + roleCTime);
		// Six strings, serverId at 0 through roleCTime at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.changku_userinfo,
				new Object[] { serverId, serverName, roleId, roleName, roleLevel, roleCTime}));
	}
	
	public void PayChangKu(String amount,String productname,
			String serverId,String roleId,String orderId,String extra) {
		System.out.println("畅酷-->发起支付");
		System.out.println("畅酷 -->用户信息-,amount========" + amount
				+ ",productname====" + productname + ",serverId==" + serverId
				+ ",roleId==" + roleId + ",orderId==" + orderId
				+ ",extra==" + extra);
		// Six strings, amount at 0 through extra at 5.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.changku_pay,new Object[] { amount,
	        		productname, serverId, roleId, orderId, extra}));
	}
	
	public void LogoutChangKu() {
		System.out.println("畅酷-->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.changku_Logout));
	}
	
	
	/**
	 * 意游
	 */
	public void InitYiyou() {
		System.out.println("意游-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_init, mContext, this));
	}
	
	public void LoginYiyou() {
		System.out.println("意游-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_Login));
	}
	
	public void EnterGameYiyou(String roleId, String roleName,
			String roleLevel, String serverId, String serverName) {
		System.out.println("意游 -->用户信息-,roleId========" + roleId + ",roleName===="
				+ roleName + ",roleLevel==" + roleLevel + ",serverId=="
				+ serverId + ",serverName==" + serverName);
		// Five strings, roleId at 0 through serverName at 4.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_Entergame,
				new Object[] { roleId, roleName, roleLevel, serverId,
						serverName }));
	}
	
	public void UpgradeYiyou(String roleLevel) {
		// roleLevel alone in a one-element array.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_Upgrade,new Object[] { roleLevel}));
	}
	
	public void PayYiyou(String orderId,String amount,String productname,String notify_url) {
		System.out.println("意游-->发起支付");
		System.out.println("意游-->用户信息-,orderId========" + orderId + ",amount===="
				+ amount + ",productname==" + productname + ",notify_url=="
				+ notify_url);
		// Four strings: orderId, amount, productname, notify_url.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_pay,new Object[] { orderId,
				amount, productname, notify_url }));
	}
	
	
	public void LogoutYiyou() {
		System.out.println("意游-->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.yiyou_Logout));
	}
	
	
	/**
	 * 聚量
	 */
	public void InitJuliang() {
		System.out.println("聚量-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Juliang_initPlatform, mContext, this ));
	}
	
	public void LoginJuliang() {
		System.out.println("聚量-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Juliang_userLogin));	
	}
	
	public void PayJuliang(String price, String serverId,
			String serverName, String roleId,
			String roleName, String ProductName, String extra) {
		// Logs every field; the order matches the array below.
		System.out.println("聚量-->发起支付-price:" + price + ",serverid:" + serverId
				+ ",serverName:" + serverName + ",roleId:" + roleId
				+ ",roleName:" + roleName + " ,ProductName:" + ProductName
				+ ",extra:" + extra);
		// ProductName sits at index 5 and extra last at 6.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Juliang_payment,new Object[] { price, 
				serverId, serverName, roleId, roleName,
				ProductName, extra
				}));
	}
	
	/**
	 * Despite its general name, this sends the collect-data event of the module grouped above it;
	 * op is last at index 5.
	 */
	public void collectData(String serverId, String serverName,
			String roleId, String roleName, String roleLevel, String op) {
		System.out.println("聚量-->收集数据");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Juliang_collectData,new Object[] { serverId, 
				serverName, roleId, roleName, roleLevel, op}));
	}
	public void LogoutJuliang() {
		System.out.println("聚量-->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Juliang_userLogout));
	}
	
	/**
	 * 万趣
	 */
	public void InitWanqu() {
		System.out.println("万趣-->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_init, mContext, this ));
	}
	
	public void LoginWanqu() {
		System.out.println("万趣-->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_Login));	
	}
	
	public void PayWanqu(String productId, String productName, String productDescribe,
										String price,String buyNum, String coinNum, String cpOrderId, String notifyUrl,
										String roleId, String roleName, String roleLevel,String serverId, String serverName,
										String vip, String extension) {
		// The log prints five of the fifteen fields; the array carries all of them.
		System.out.println("万趣-->发起支付-price:" + price + ",serverid-" + serverId + ",buyNum-" + buyNum + ",productName-" + productName + ",notifyUrl-" + notifyUrl);
			
		// Fifteen strings, productId at 0, cpOrderId at 6 and extension last at 14.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_pay,new Object[] {productId, productName, productDescribe,
										price,buyNum, coinNum, cpOrderId, notifyUrl, roleId, roleName, roleLevel,serverId, serverName,vip, extension
			}));
	}
	
	public void UserExtraWanqu(String type, String roleID, String roleName, String roleLevel,String serverID, String serverName,
											String moneyNum, String vip, String partyName) {
			System.out.println("万趣-->收集数据");
			// Nine strings, type at 0 through partyName at 8.
			ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_UserExtra,new Object[] {type, roleID, roleName, roleLevel,serverID, serverName,
					moneyNum, vip, partyName
				}));
	}
	public void LogoutWanqu() {
		System.out.println("万趣-->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_Logout));
		
	}
	
	public void ExitWanqu() {
		System.out.println("万趣-->发起退出");
		// Exit carries mContext and this activity, unlike the logout just above.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.wanqu_exit, mContext, this ));		
	}
	
	/**
	 * 点智
	 */
	public void InitDianZhi() {
		System.out.println("点智 -->发起初始化");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_init, mContext, this));
	}
	
	public void UserLoginDianZhi() {
		System.out.println("点智 -->发起登录");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_Login));
	}
	
	public void PayDianZhi(String price, String serverid,
			String productNumber, String productName, String extra, String roleId,
			String roleName, String roleLv, String serverName, String orderId,
			String tempId, String gold, String vipLv) {
		System.out.println("点智 -->发起支付-price==========="+price+ ",serverid======="+serverid+",productNumber=="+productNumber+",productName===="+productName +",extra======="+extra +",roleId======="+roleId+",roleName======="+roleName+",roleLv======="+roleLv+",serverName====="+serverName+",orderId======="+orderId+",tempId======="+tempId+",gold======="+gold+",vipLv======="+vipLv);
			
		// Thirteen strings, in the same order field for field as the earlier 13-string payment
		// call that starts with price and ends with vipLv.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_pay,new Object[] { price, 
			serverid, productNumber, productName, extra, roleId, roleName, roleLv,serverName,orderId,tempId,gold,vipLv
			}));
	}
		
	public void collectDataDianZhi(String type,String serverid,
		String servername,String roleid,
		String rolename,String rolelevel,String MoneyNum,String RoleVIPLV,String CreatRoleTime) {
		System.out.println("点智 -->收集数据-,type========"+type+",serverid===="+serverid+",servername=="+servername+",roleId======"+roleid+",roleName===="+rolename +",roleLv======"+rolelevel+",MoneyNum===="+MoneyNum+",RoleVIPLV==="+RoleVIPLV+",CreatRoleTime===="+CreatRoleTime);
		// Nine strings in the same order as the earlier nine-field collect call, except that index
		// 8 is CreatRoleTime.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_collectData,new Object[] { type, serverid, servername, roleid, rolename,rolelevel,MoneyNum,RoleVIPLV,CreatRoleTime
			}));
	}
		
	public void UserLogoutDianZhi() {
		System.out.println("点智 -->退出登陆");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_Logout));
	}
	
	public void SwitchAccDianZhi() {
		System.out.println("点智 -->切换账号");
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.dianzhi_switchAcc));
	}
	
	
	/**
	 * 其他事物
	 */

	// 弹出对话框
	public void MakeDialog(final String title, final String content,
			final int cancelable, final String okText, final String cancelText) {
		// Dialogs must be built and shown on the UI thread. runOnUiThread runs the code at once
		// when already on it, and otherwise posts it there, so this method returns before the
		// dialog appears.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Built on the activity itself rather than the static mContext, so the dialog
				// belongs to the instance this method was called on.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UnityActivity.this);
				// Only cancelable equal to 1 makes the dialog dismissable with back or an outside
				// tap; 0, 2 or any other value does not. A dismissal of that kind sends neither
				// reply, because no cancel listener is set.
				builder.setTitle(title)
						.setMessage(content)
						.setCancelable(cancelable == 1)
						.setPositiveButton(okText,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The OK button sends OnDialogOK with an empty message;
										// the dialog closes on either button after its handler
										// runs.
										UnityPlayer.UnitySendMessage(
												UnitySkdCallBack, "OnDialogOK",
												"");
									}
								})
						.setNegativeButton(cancelText,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// The cancel button sends OnDialogCancel with an empty
										// message.
										UnityPlayer.UnitySendMessage(
												UnitySkdCallBack,
												"OnDialogCancel", "");
									}
								});
				builder.show();
			}
		});

	}
	

	/**
	 * fileName must be a path to a file that already exists; a missing file makes the method
	 * return silently, with no reply to the game.
	 */
	public void installApk(String fileName) {
		File apkfile = new File(fileName);
		if (!apkfile.exists()) {
		return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Schedules a fresh launch of this app and then ends the current process. The alarm is held by
	 * the system, so it still fires after the process is gone.
	 */
	public void restart() {
		String pkgName = getBaseContext().getPackageName();
		System.out.println("restart:"+pkgName);
		// The launch intent of this package, the same one the home screen uses.
		Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(pkgName);
		// NEW_TASK with CLEAR_TASK starts the relaunched activity in a fresh task, so no old
		// activities are left under it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, intent.getFlags());
		AlarmManager mgr = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
		// RTC is wall-clock time, so the launch fires about 500 ms from now. RTC does not wake a
		// sleeping device, so in that case the launch waits until the device wakes.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, pendingIntent);
		// finish runs before System.exit, which kills the process right away; nothing after this
		// line runs.
		this.finish();
		System.exit(1);
	}
	
	/**
	 * Fades the logo overlay out and tells the game when it has gone. The reply is always
	 * OnHideedLogo, sent either after the fade or at once when no overlay was made.
	 */
	public  void HideLogo()
    {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Checks the flag, not bgView itself; with the overlay enabled, bgView was set in
				// onCreate.
				if(isBgView)
				{
					// Opacity goes from fully visible to fully transparent over 1500 ms.
					// setFillAfter keeps it transparent after the last frame until the view is
					// removed.
					AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
					alphaAni.setDuration(1500);  //持续时间
					alphaAni.setFillAfter(true);  //设置持续方式  
					
					alphaAni.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Cleanup happens in this order: drop the drawable, detach the view
							// from the Unity view, clear its animation, then release the
							// reference.
							bgView.setBackgroundResource(0);
							mUnityPlayer.removeView(bgView);
							bgView.clearAnimation();
							bgView = null;
							System.out.println("隐藏logo end");
							
							// Sent only after the overlay is removed, so the game sees an
							// unobstructed view when OnHideedLogo arrives.
							UnityPlayer.UnitySendMessage(UnitySkdCallBack, "OnHideedLogo", "");
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					
					bgView.startAnimation(alphaAni);
				}else{
					// With no overlay, the game still gets the same reply, at once, so it can wait
					// for OnHideedLogo in either case.
					System.out.println("隐藏logo end");
					
					UnityPlayer.UnitySendMessage(UnitySkdCallBack, "OnHideedLogo", "");
				}

	
			}
		});
    }
	
	/**
	 * super is not called, so the back button never finishes the activity by itself; it only
	 * dispatches the event.
	 */
	@Override
	public void onBackPressed() {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onBackPressed));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees the result first. The event array then carries requestCode and
		// resultCode as autoboxed Integers, followed by the Intent, which may be null.
		super.onActivityResult(requestCode, resultCode, data);
		
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onActivityResult, new Object[]{requestCode,resultCode,data} ));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new Configuration is sent in a one-element array after the base class has applied
		// it.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onConfigurationChanged, new Object[]{newConfig} ));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new Intent is forwarded in a one-element array; getIntent still returns the old one,
		// because this method does not call setIntent.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onNewIntent, new Object[]{intent} ));
	}

	@Override
	protected void onDestroy() {
		// super runs first, so listeners are told after the base activity and the Unity player
		// have been torn down.
		super.onDestroy();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onDestroy));

		// Only these five class references are cleared; the other module fields and the static
		// contexts keep their values.
		pushNotification = null;
		helpMgr = null;
		IMClientMgr = null;
		hgMgr = null;
		yijieMgr = null;
	}

	@Override
	protected void onPause() {
		// As with the other lifecycle forwards below, the base class runs first and the event
		// carries no payload.
		super.onPause();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onPause));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onResume));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onRestart));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onStart));
	}

	@Override
	protected void onStop() {
		super.onStop();
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onStop));
		
	}
	/**
	 * Every key is forwarded first, with keyCode as an autoboxed Integer and the KeyEvent,
	 * whatever happens next.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onKeyDown, new Object[]{keyCode,event} ));
		
		// A first press of back, with repeat count 0, also dispatches the back event and is
		// consumed. A held back key, with repeat count above 0, falls through to Unity like any
		// other key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onBackPressed));
        }
        else {
            // Let unity handle the key
            return super.onKeyDown(keyCode, event);
        }
		// Reached only on the back branch; returning true tells Android that the key was handled.
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Listeners receive the same Bundle the base class has just written into, and anything
		// they add is saved with it.
		super.onSaveInstanceState(outState);
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onSaveInstanceState, new Object[]{outState} ));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Listeners get the restored Bundle after the base class has read its own entries from it.
		ZEventCenter.dispatchEvent(new ZEvent(ZEventMgr.Override_onRestoreInstanceState, new Object[]{savedInstanceState} ));
	}


}
