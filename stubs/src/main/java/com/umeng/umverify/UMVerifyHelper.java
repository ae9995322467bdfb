// Stand-in for Umeng verify's UMVerifyHelper (one-tap phone login SDK, not served). No carrier can vouch for
// the number here: getLoginToken answers the listener, on the main thread, with a token of this stand-in
// ({"code":"600000","token":"standin-..."}) for the app to send to its server, which decides the login.
// The login page itself is not shown; its look (UMAuthUIConfig, custom layouts) is only kept.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;

    private UMTokenResultListener listener;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private UMAuthUIConfig uiConfig;
    private String sdkInfo;
    private String verifyId = "";
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    /** The environment check answers nothing: the app acts only on a token. */
    public void checkEnvAvailable(int type) {
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.uiConfig = config;
    }

    public void getLoginToken(Context context, int timeout) {
        verifyId = UUID.randomUUID().toString();
        final String ret = "{\"code\":\"600000\",\"msg\":\"\",\"token\":\"standin-" + verifyId + "\"}";
        final UMTokenResultListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onTokenSuccess(ret);
                }
            }
        });
    }

    public String getVerifyId(Context context) {
        return verifyId;
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
