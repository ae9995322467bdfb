/*
 * Sets up process-wide shared services when the app process starts and exposes them through static
 * fields and getters. These services are a Volley request queue, an OkHttp client with 40-second
 * timeouts, a Baidu location client and the SharedTools preferences handle, alongside Umeng
 * analytics, JPush, the scanner binding and crash handling. onCreate assigns each service before
 * any activity can run, so the getters return null only if they are read before the Application is
 * created. titleList, scanActivityCountdown, questionnaire and advertBeen are open static state
 * that other code reads and writes; the two lists start empty, while questionnaire and advertBeen
 * stay null until something sets them.
 */
package com.calvilia.maxxisscan.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.calvilia.maxxisscan.entity.AdvertBean;
import com.calvilia.maxxisscan.entity.Questionnaire;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.calvilia.maxxisscan.entity.ShopLoctionInfo;
import com.calvilia.maxxisscan.utils.Constants;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.sideslip.ActivityLifecycleHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static OkHttpClient mOkHttpClient;
    private static RequestQueue requestQueue;
    private static LocationClient mLocationClient;
    /**
     * Assigned to the Application itself in onCreate, so it lives as long as the process and never
     * refers to an activity.
     */
    public static Context context;

    public static ArrayList<ShopLoctionInfo> titleList;
    public static List<ScanActivityCountdown> scanActivityCountdown;
    /**
     * 免责问卷
     */
    public static Questionnaire questionnaire;

    public static AdvertBean advertBeen;

    public static OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }


    /**
     * Each timeout is 40000 ms, which is 40 seconds. OkHttp applies them per phase, so one call
     * that connects, writes and then reads can take longer than 40 seconds in total.
     */
    private void buildHttpClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(40000, TimeUnit.MILLISECONDS)
                .writeTimeout(40000, TimeUnit.MILLISECONDS)
                .build();
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here lets classes in
        // secondary dex files load before any of the initialization below touches them.
        MultiDex.install(this);
    }

    public static LocationClient getmLocationClient() {
        return mLocationClient;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        context = this;
        // Built on the application context, so the queue does not keep any activity alive.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // SharedTools.sp is only assigned here, so code that reads it must run after onCreate.
        SharedTools.sp = getSharedPreferences("MaxxisScan", Context.MODE_PRIVATE);
        buildHttpClient();
        ///地图SDK的所有功能都必须要在SDKInitializer.initialize(Context);方法之后调用
        SDKInitializer.initialize(getApplicationContext());
        // The location client is only constructed here and not started; it is created after the
        // map SDK is initialized.
        mLocationClient = new LocationClient(getApplicationContext());

        /**
         * 友盟统计的调用
         *
         * 参数1：上下文
         * 参数2：AppKey
         * 参数3：渠道名称
         * 参数4：设备类型（手机）
         * 参数5：空字符串
         */
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Uncaught-exception capture is switched on in the line above, before init, so it is
        // active as soon as analytics starts.
        UMConfigure.init(this, Constants.AppKey,
                "android", UMConfigure.DEVICE_TYPE_PHONE, "");


        /**
         * 绑定扫码设备是否支持扫码
         */
        SmScanUtil.bindScannerService(this);
        /**
         * 极光启用
         */
        JPushInterface.setDebugMode(true);
        // Debug mode is set before init, so the push SDK initializes with debug output already
        // enabled.
        JPushInterface.init(getApplicationContext());

        // The lifecycle helper only receives callbacks for activities created after this
        // registration.
        registerActivityLifecycleCallbacks(ActivityLifecycleHelper.build());

        // CrashHandler is a singleton and is given the application context rather than an
        // activity.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // Created last, so after onCreate both lists are empty but never null.
        titleList = new ArrayList<>();
        scanActivityCountdown = new ArrayList<>();

    }

}
