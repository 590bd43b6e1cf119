/*
 * Connects game events from ZEventCenter to the login and payment SDK held in DianZhiApp.mcApi,
 * and sends results back to Unity through UnitySendMessage. The constructor registers one listener
 * per event key. The init event must be handled first, because it sets unityActivity, which every
 * other handler and callback reads. The handlers share two pieces of state. loginCode is set by a
 * login result, reset to -1 by a relogin or account switch, and checked on resume. RoleInfo holds
 * the last data-collection arguments and is reused when the player exits from the back-key dialog.
 */
package com.velnolix.sdk.dianzhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.weldatra.paysdk.GPUserResult;
import com.weldatra.paysdk.IGPUserObsv;
import com.weldatra.paysdk.bean.DoRelogin;
import com.weldatra.paysdk.callback.ReloginCallback;
import com.weldatra.paysdk.entity.OrderInfo;
import com.weldatra.paysdk.gamerole.GameInfo;
import com.weldatra.paysdk.payCallback;
import com.velnolix.body.UnityActivity;
import com.velnolix.body.event.ZEvent;
import com.velnolix.body.event.ZEventCenter;
import com.velnolix.body.event.ZEventDispatch;
import com.velnolix.body.event.ZEventMgr;
import com.unity3d.player.UnityPlayer;

public class DianZhiActivity {

private String AppId = "";

//上下文对象
private UnityActivity unityActivity;
/**
 * Holds the SDK error code from the last login result, where 1 means success. Until a login
 * finishes it keeps the int default of 0. The relogin callback and the account switch set it to
 * -1, so onResume only restores the floating view and registration while it is 1.
 */
private int loginCode;

/**
 * 点智回传
 */
private Object[] RoleInfo=null;

/**
 * This single DoRelogin gets its callback in the init handler and is then handed to outToLogin.
 */
DoRelogin relogin = new DoRelogin();

public DianZhiActivity(){
	
	System.out.println("点智=========DianZhiActivity");
	// Java runs the field initializers before the constructor body, so the listener fields
	// declared further down are already set when they are registered here.
	ZEventCenter.addStateListener(ZEventMgr.Override_onPause, onPause_ZEvent); 
	ZEventCenter.addStateListener(ZEventMgr.Override_onResume, onResume_ZEvent); 
	ZEventCenter.addStateListener(ZEventMgr.Override_onKeyDown, onKeyDown_ZEvent); 
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_init, Init_ZEvent);
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_Login, Login_ZEvent);  
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_pay, Pay_ZEvent);
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_collectData, CollectData_ZEvent);
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_Logout, Logout_ZEvent);
	ZEventCenter.addStateListener(ZEventMgr.dianzhi_switchAcc, SwitchAcc_ZEvent);
}

/**
 * 初始化
 */
private ZEventDispatch Init_ZEvent = new ZEventDispatch(){

	@Override
	public void Changed(ZEvent ce) {
		System.out.println("点智=========初始化unityActivity赋值");
		// arg1 must be a UnityActivity, otherwise the cast throws ClassCastException.
		unityActivity = (UnityActivity)ce.arg1;
		
		// When the SDK asks for a relogin, the login is marked as lost, the floating view is
		// hidden, and Unity gets the same ResLogoutSuccess message that an account switch sends.
		relogin.callCP(new ReloginCallback() {
			
			@Override
			public void relogin() {
				DianZhiActivity.this.loginCode = -1;
				DianZhiApp.mcApi.stopFloating(unityActivity);
				UnityPlayer.UnitySendMessage(DianZhiActivity.this.unityActivity.UnitySkdCallBack, "ResLogoutSuccess", "");
			}
		});
		DianZhiApp.mcApi.outToLogin(relogin);
	}
	};
	
/**
 * 登录
 */
private ZEventDispatch Login_ZEvent = new ZEventDispatch(){

	@Override
	public void Changed(ZEvent ce) {
		System.out.println("点智=========Login_ZEvent开始");
		unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// The SDK login is started from runOnUiThread, so it runs on the Android UI thread
            	// rather than the event sender's thread.
            	DianZhiApp.mcApi.startlogin(unityActivity, new IGPUserObsv() {
					
					@Override
					public void onFinish(GPUserResult gpUserResult) {
						loginCode = gpUserResult.getmErrCode();
						// Only code 1 starts the floating view, registers, and tells Unity; any
						// other code is stored and reported to no one.
						if (loginCode==1) {
							DianZhiApp.mcApi.startFloating(unityActivity);
							DianZhiApp.mcApi.register(unityActivity);
							String uid=gpUserResult.getAccountNo();
							String token = gpUserResult.getToken();
				            // uid and token are joined with "*". For example, uid "1001" and token
				            // "ab12" become "1001*ab12".
				            UnityPlayer.UnitySendMessage(unityActivity.UnitySkdCallBack, "OnLoginSuccess", uid+"*"+token);
						}
						System.out.println("点智=========Login_ZEvent结束");
					}
				});
            }
		});
	}
	};

/**
 * 支付
 */
private ZEventDispatch Pay_ZEvent = new ZEventDispatch() {
	
	@Override
	public void Changed(final ZEvent ce) {
		
		System.out.println("点智=========Pay_ZEvent开始");
		unityActivity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            System.out.println("点智=========unityActivity.Pay_ZEvent支付调用开始。");
	            OrderInfo orderInfo = new OrderInfo();
                // Expected argument layout: [0] is the amount as an integer string, [2] is a count
                // used only in the description, [3] is the product name, [4] is the extend info,
                // [6] is the role, [8] is the server, and [9] is the order number. A non-numeric
                // [0] throws NumberFormatException. A non-String value at 3, 4, 6, 8 or 9 throws
                // ClassCastException.
                orderInfo.setAmount(Integer.parseInt(ce.args[0].toString()));   
                orderInfo.setExtendInfo((String)ce.args[4]);                    
                orderInfo.setProductName((String)ce.args[3]);                   
                // Description example: args[3] "Gem" and args[2] "10" give "购买Gem*10".
                orderInfo.setProductDesc("购买"+ce.args[3]+"*"+ce.args[2]);          
                orderInfo.setPlayer_server((String)ce.args[8]);                 
                orderInfo.setPlayer_role((String)ce.args[6]);                    
                orderInfo.setEx_no((String)ce.args[9]);
                DianZhiApp.mcApi.pay(unityActivity, unityActivity.getFragmentManager(),
                        orderInfo, new payCallback() {
							
							@Override
							public void callback(int result) {
								System.out.println(" 2拉起支付 1支付成功  0取消支付或支付失败: "+result);
				                // Result 1 sends OnPaySuccess and 0 sends OnPayFail. Any other
				                // result, such as the 2 logged when payment opens, sends nothing
				                // to Unity.
				                if(result==1) {
				                    UnityPlayer.UnitySendMessage(unityActivity.UnitySkdCallBack, "OnPaySuccess", "");
				                }else if (result==0){                    
				                	UnityPlayer.UnitySendMessage(unityActivity.UnitySkdCallBack, "OnPayFail", "");
				                }
							}
						});
	            System.out.println("点智=========unityActivity.Pay_ZEvent支付调用完成。");
	        }
		});
	}
};

/**
 * 游戏数据收集
 */
private ZEventDispatch CollectData_ZEvent =  new ZEventDispatch() {
	
	@Override
	public void Changed(ZEvent ce) {
		// The arguments are kept so the exit dialog can post the same role fields again with
		// action "5".
		RoleInfo = ce.args;
		System.out.println("点智=========游戏数据采集");
		String collectType=(String)RoleInfo[0];
		// Element 0 is the action type. Elements 3, 2, 4, 5 and 8 are passed in that order and
		// must be Strings.
		GameInfo.getInstance().post(collectType, 
				(String)RoleInfo[3],  
				(String)RoleInfo[2], 
				(String)RoleInfo[4], 
				(String)RoleInfo[5], 
				(String)RoleInfo[8]);
		System.out.println("点智=========采集角色信息提交完成");
	}
};

/**
 * 账号登出状态
 */
private ZEventDispatch Logout_ZEvent = new ZEventDispatch() {
	
	@Override
	public void Changed(ZEvent ce) {
	}
};

/**
 * 切换账号
 */
private ZEventDispatch SwitchAcc_ZEvent = new ZEventDispatch() {
	
	@Override
	public void Changed(ZEvent ce) {
		System.out.println("点智=========切换账号发起");
		// Setting loginCode to -1 keeps a later resume from re-registering or restarting the
		// floating view for the account that was logged out.
		DianZhiActivity.this.loginCode = -1;
		DianZhiApp.mcApi.logout(unityActivity);
		UnityPlayer.UnitySendMessage(unityActivity.UnitySkdCallBack, "ResLogoutSuccess", "");
	}
};

private ZEventDispatch onPause_ZEvent = new ZEventDispatch() {

	@Override
	public void Changed(ZEvent ce) {
		System.out.println("点智=========onPause_ZEvent");
		// Pause stops the floating view and unregisters whatever the login state; resume undoes
		// this only after a successful login.
		DianZhiApp.mcApi.stopFloating(unityActivity);
		DianZhiApp.mcApi.unregister(unityActivity);
	}
};
private ZEventDispatch onResume_ZEvent = new ZEventDispatch() {

	@Override
	public void Changed(ZEvent ce) {
		System.out.println("点智=========onResume_ZEvent");
		if (loginCode==1) {
			DianZhiApp.mcApi.register(unityActivity);
			DianZhiApp.mcApi.startFloating(unityActivity);
		}
	}
};
private ZEventDispatch onKeyDown_ZEvent= new ZEventDispatch() {

	@Override
	public void Changed(ZEvent ce) {
	    // args[0] carries the key code as any object whose toString is an integer. Other keys are
	    // ignored.
	    if( Integer.parseInt(ce.args[0].toString()) == KeyEvent.KEYCODE_BACK){                                                                                         
	            AlertDialog.Builder builder = new AlertDialog.Builder(unityActivity);
	            builder.setTitle("退出确认");
	            builder.setMessage("主公，现在还早，要不要再玩一会？");
	            builder.setCancelable(true);                                                                                
	            // The positive button has an empty handler, so the dialog just closes and the game
	            // continues.
	            builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {                                   
	                @Override                                                                                               
	                public void onClick(DialogInterface dialog, int whichButton) {                                          

	                };                                                                                                      
	            });                                                                                                         
	            // The neutral button is the one that quits: it posts the exit data, logs out,
	            // finishes the activity and ends the process.
	            builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {

	                @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	                    System.out.println("点智=========onKeyDown_ZEvent退出游戏");
	                    /**
	                     * 点智退出游戏采集数据
	                     */
	                    if (RoleInfo!=null) {
	                    	unityActivity.runOnUiThread(new Runnable() {
	        		            
	        		            @Override
	        		            public void run() {
	        		            	System.out.println("点智=========游戏动作:5");
	        		            	GameInfo.getInstance().post("5", (String)RoleInfo[3],  (String)RoleInfo[2], 
	        		            	(String)RoleInfo[4], (String)RoleInfo[5], (String)RoleInfo[8]);
	        		            	System.out.println("点智=========onKeyDown_ZEvent接入退出采集数据接口");
	        		            }
	        		        });
	                    }
	                    DianZhiApp.mcApi.logout(unityActivity);
	                    unityActivity.finish();  
	                    System.exit(0);                                                                                         
	                }                                                                                                           
	            });                                                                                                         
	            builder.show();
	    }
	}
};
}
