// Stand-in for Umeng one-tap phone sign-in (com.umeng.umverify.UMVerifyHelper), which is not served. The
// service is not available here: checkEnvAvailable records that the device cannot use it, and a token
// request (getLoginToken) is answered on the main thread through the listener's onTokenFailed with code
// 600024 and a message saying one-tap sign-in is unavailable, so the app falls back to its other logins.
// The page settings and custom layouts given to it are kept; no sign-in page is shown.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    public static final String CODE_ENV_UNAVAILABLE = "600024";

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;
    private UMAuthUIConfig uiConfig;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private String sdkInfo;
    private boolean loggerEnabled;
    private boolean envAvailable;

    private UMVerifyHelper() {
    }

    /** A helper for the calling screen (none is shared, so no finished screen is kept). */
    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        UMVerifyHelper helper = new UMVerifyHelper();
        helper.listener = listener;
        return helper;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    /** Records whether the one-tap service can be used: never, here. */
    public void checkEnvAvailable(int type) {
        envAvailable = false;
    }

    public boolean isEnvAvailable() {
        return envAvailable;
    }

    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener l = listener;
        if (l == null) return;
        final String ret = failure(CODE_ENV_UNAVAILABLE, "本机号码一键登录不可用，请使用其他方式登录");
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onTokenFailed(ret);
            }
        });
    }

    public String getVerifyId(Context context) {
        return "";
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private static String failure(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
