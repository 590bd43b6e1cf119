/*
 * Process-wide facade the game calls into: one lazily created instance keeps the channel info, the
 * relogin hook, the floating menu view and the shake listener between calls. The channel fields
 * feed channelParams for the request processes. startlogin and pay hand their work to a dialog or
 * a PayProcess and report back through the game's observer or callback. The floating menu and the
 * shake listener each exist at most once and follow the activity passed last; logout tears both
 * down and clears the signed-in user and the stored passwords.
 */
package com.weldatra.paysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weldatra.paysdk.activity.MCPersonalCenterActivity;
import com.weldatra.paysdk.bean.DoRelogin;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.bean.UserInfo;
import com.weldatra.paysdk.config.AppConfig;
import com.weldatra.paysdk.dialog.PlatformLoginDialog;
import com.weldatra.paysdk.entity.OrderInfo;
import com.weldatra.paysdk.http.process.PayProcess;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.MySensorEventListener;
import com.weldatra.paysdk.utils.PreSharedManager;
import com.weldatra.paysdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The paysdk's entry for the game: channel info, login, floating menu, shake listener, pay and
 * logout.
 */
public class MCApiFactory {
    private static final String TAG = "MCApiFactory";
    private static MCApiFactory mcApi;

    /**
     * The channel fields start empty, so channelParams never puts null values, even before
     * setChannelInfo runs.
     */
    private String versionCode = "";
    private String gameAppId = "";
    private String gameId = "";
    private String appName = "";
    private String promoteId = "";
    private String promoteAccount = "";
    private String extra = "";
    private DoRelogin relogin;
    /**
     * The single floating menu view, or null when none is attached; its context is the activity it
     * was inflated for.
     */
    private View floatView;
    private MySensorEventListener sensorListener;
    /**
     * The activity the sensor listener was registered through, kept so register can unregister it
     * when another activity takes over.
     */
    private Activity sensorActivity;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized MCApiFactory getMCApi() {
        if (mcApi == null) {
            mcApi = new MCApiFactory();
        }
        return mcApi;
    }

    /**
     * The game's channel info, sent with the platform requests. extra is passed through as the
     * game gives it ("0").
     */
    public void setChannelInfo(String versionCode, String gameAppId, String gameId, String appName,
                               String promoteId, String promoteAccount, String extra, Context context) {
        this.versionCode = versionCode;
        this.gameAppId = gameAppId;
        this.gameId = gameId;
        this.appName = appName;
        this.promoteId = promoteId;
        this.promoteAccount = promoteAccount;
        this.extra = extra;
        MCLog.d(TAG, "channel " + gameId + "/" + gameAppId + " " + appName + " promote " + promoteId + "/" + promoteAccount);
    }

    public String getPromote_account() {
        return promoteAccount;
    }

    /** The channel info as request params; a process adds its own to it. */
    public Map<String, String> channelParams() {
        // A fresh map per call, so a process adding its own keys never touches the factory's
        // fields; e.g. after setChannelInfo("3", ...) the map holds version=3 plus six other keys.
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", versionCode);
        params.put("game_appid", gameAppId);
        params.put("game_id", gameId);
        params.put("game_name", appName);
        params.put("promote_id", promoteId);
        params.put("promote_account", promoteAccount);
        params.put("extra", extra);
        return params;
    }

    /** The game's hook for a logout made in the account center. */
    public void outToLogin(DoRelogin relogin) {
        this.relogin = relogin;
    }

    public DoRelogin getRelogin() {
        return relogin;
    }

    /** Shows the login dialog; the observer hears of a sign-in. */
    public void startlogin(Activity activity, IGPUserObsv observer) {
        new PlatformLoginDialog(activity, observer).show(activity.getFragmentManager(), "PlatformLoginDialog");
    }

    /**
     * Shows the floating menu over the activity, unless it is showing there or the user hid it
     * (state "1"). A menu left over another activity moves to this one.
     */
    public void startFloating(Context context) {
        // A hidden menu stays hidden: once the hide button sets state "1", every later call
        // returns here until the state changes.
        if ("1".equals(AppConfig.getInstance().getFloatingState())) {
            return;
        }
        if (floatView != null) {
            if (floatView.getContext() == context) {
                return;
            }
            // The old view is removed from its own parent window, whichever activity that is,
            // before a new one is inflated.
            stopFloating(context);
        }
        // Precondition: context must be an Activity, since it is cast here to reach the window and
        // to start activities.
        final Activity activity = (Activity) context;
        floatView = LayoutInflater.from(activity).inflate(
                MCHInflaterUtils.getLayout(activity, "floating_mch_menu"), null);
        floatView.findViewById(MCHInflaterUtils.getControl(activity, "iv_mch_floating_pers"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, MCPersonalCenterActivity.class));
                    }
                });
        floatView.findViewById(MCHInflaterUtils.getControl(activity, "mch_floating_hide"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is set before the view is removed, so any startFloating call
                        // that follows returns early.
                        AppConfig.getInstance().setFloatingState("1");
                        stopFloating(activity);
                        ToastUtil.showToast(activity, "\u6447\u4e00\u6447\u624b\u673a\u53ef\u91cd\u65b0\u663e\u793a\u60ac\u6d6e\u7a97");
                    }
                });
        // Added to the decor view at the top-left corner and sized to its content, so it sits
        // above the activity's own layout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, lp);
    }

    public void stopFloating(Context context) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Listens to the accelerometer for a shake that shows the float again; one listener, moved to
     * the activity given last.
     */
    public void register(Activity activity) {
        // Calling again with the same activity registers nothing, so at most one listener is ever
        // active.
        if (sensorListener != null) {
            if (sensorActivity == activity) {
                return;
            }
            unregister(sensorActivity);
        }
        sensorActivity = activity;
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new MySensorEventListener(activity);
        sm.registerListener(sensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister(Activity activity) {
        if (sensorListener != null) {
            // The activity only supplies the SensorManager; the stored listener is removed
            // whichever activity is passed, and both fields are reset.
            SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(sensorListener);
            sensorListener = null;
            sensorActivity = null;
        }
    }

    /** Sends the order to billing; callback 1 when the platform answers paid, 0 otherwise. */
    @SuppressLint("HandlerLeak")
    public void pay(final Activity activity, FragmentManager fragmentManager, OrderInfo orderInfo,
                    final payCallback callback) {
        PayProcess process = new PayProcess();
        process.setOrderInfo(orderInfo);
        // The Handler is created here, so it delivers on the calling thread's looper; any what
        // other than PAY_PAID counts as failure, and its msg.obj must be a String to show.
        process.post(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PayProcess.PAY_PAID) {
                    callback.callback(1);
                } else {
                    ToastUtil.showToast(activity, (String) msg.obj);
                    callback.callback(0);
                }
            }
        });
    }

    /** Ends the sign-in: the user and the kept passwords are cleared, float and shake stopped. */
    public void logout(Activity activity) {
        // A new empty UserInfo replaces the old one, so the token and the account read as empty
        // strings afterwards.
        LoginInfoManager.getInstance().userInfo = new UserInfo();
        // Only the passwords are cleared; the stored account stays, so ReLoginHelper then finds no
        // credentials and reports false.
        PreSharedManager.setString("password", "", activity);
        PreSharedManager.setString("ykpassword", "", activity);
        stopFloating(activity);
        unregister(activity);
    }
}
