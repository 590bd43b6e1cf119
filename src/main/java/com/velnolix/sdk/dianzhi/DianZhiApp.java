/*
 * Runs once at process start as the Application. It reads SDK settings from manifest meta-data,
 * creates the shared MCApiFactory in the static mcApi, and passes it the channel info. It then
 * starts TrackingIO and Adjust, and registers lifecycle callbacks that forward activity resume and
 * pause to Adjust. mcApi stays null until onCreate has run, so DianZhiActivity's handlers depend
 * on this order.
 */
package com.velnolix.sdk.dianzhi;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.weldatra.paysdk.MCApiFactory;
import com.reyun.sdk.TrackingIO;

public class DianZhiApp extends Application {

    /**
     * 点智
     */
    public static MCApiFactory mcApi;
    private static DianZhiApp app;

    /**
     * The running Application once its onCreate has run; before that, an instance created with new
     * on the first call.
     */
    public static DianZhiApp getInstance(){

        if(app==null){
            app = new DianZhiApp();
        }
        return app;
    }

    public void onCreate(){
        super.onCreate();
        // Assigning this lets getInstance return the running Application from now on.
        app = this;
        System.out.println("点智DianZhiApp=========初始化发起");
        // Each setting keeps "" if the package lookup throws NameNotFoundException.
        String versionCode="";                //版本号
        String GameId="";                   //游戏编号
        String AppName="";              //游戏应用名称
        String GameAppId="";            //游戏应用ID
        String PromoteId="";
        String PromoteAcc="";
        String TrackingKey="";
        String appToken="";
        
        try {
            // GET_META_DATA is required; without it appInfo.metaData is not filled in.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo
                    (this.getPackageName(), PackageManager.GET_META_DATA);
            versionCode = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.versionCode");
            // replace removes every lowercase "a", so "a1024" becomes "1024". A missing key makes
            // getString return null, and replace then throws NullPointerException, which the catch
            // below does not handle.
            GameId = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.GameId").replace("a", "");
            AppName = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.AppName");
            GameAppId = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.GameAppId").replace("a", "");
            PromoteId = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.PromtoeId");
            PromoteAcc = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.PromtoeAcc");
            TrackingKey = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.TrackingKey");
            appToken = appInfo.metaData.getString("com.velnolix.sdk.dianzhi.DianZhiApp.appToken");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /**
         * 获取SDK实例
         */
        mcApi = MCApiFactory.getMCApi();

        /**
         * 设置渠道信息
         */
        mcApi.setChannelInfo(versionCode, GameAppId,
                GameId,AppName, PromoteId, PromoteAcc, "0", this);

        /*
         * TrackingIO注册
         */
        TrackingIO.initWithKeyAndChannelId(getApplicationContext(),TrackingKey, mcApi.getPromote_account());

        /**
         * 初始化Adjust第三方数据监控
         */
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The environment is fixed to production, and appToken comes from the manifest value read
        // above.
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        Adjust.onCreate(config);
        System.out.println("点智DianZhiApp=========初始化结束");
        // The callbacks are registered after Adjust.onCreate, so the first activity resume already
        // reaches a configured Adjust.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());


    }

    /**
     * Only resumed and paused are forwarded, to Adjust.onResume and Adjust.onPause; the other
     * callbacks do nothing.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
