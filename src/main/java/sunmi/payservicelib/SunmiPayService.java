/*
 * Binds to an external payment service and exposes its hardware interface once the service reports
 * status 0. connectPayService starts and binds the service, then schedules a check after 3000 ms.
 * If by then the service is not usable and unbindPayService has not been called, it connects
 * again, which schedules another check, so retries repeat every 3 s. A usable connection cancels
 * pending checks, stores mHardwareOpt and notifies the ConnCallback; a disconnection clears both
 * and notifies it.
 */
package sunmi.payservicelib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.sunmi.payservice.aidl.PayServiceProvider;
import com.sunmi.payservice.hardware.aidl.HardwareOpt;
import com.sunmi.payservice.utils.LogUtils;

public class SunmiPayService {

    private static final String TAG = "SunmiPayService";

    /**
     * Application context from the last connect; retries and unbindPayService use it, so unbind
     * needs a prior connect.
     */
    private Context appContext;

    private ConnCallback mConnCallback;
    public HardwareOpt mHardwareOpt;

    /**
     * True only after the service reported status 0; the retry check reads it.
     */
    private boolean isUsable = false;
    /**
     * Set by unbindPayService to stop further retries; each connect clears it.
     */
    private boolean isUnBind = false;
    /**
     * Handler() with no arguments uses the creating thread's Looper, so checks run on the thread
     * that first called getInstance.
     */
    private Handler handler = new Handler();

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.e(TAG, "bind pay service success.");
            PayServiceProvider payServiceProvider = PayServiceProvider.Stub.asInterface(service);
            try {
                if (payServiceProvider.getServiceStatus() == 0) {
                    LogUtils.e(TAG, "pay service is usable...");
                    isUsable = true;
                    // Cancels every pending retry check posted on this handler.
                    handler.removeCallbacksAndMessages(null);
                    mHardwareOpt = payServiceProvider.getHardwareOpt();
                    if (mConnCallback != null) {
                        mConnCallback.onServiceConnected();
                    }

                } else {
                    // The check scheduled by the last connect is still pending, so a reconnect
                    // follows unless unbind is called first.
                    isUsable = false;
                    LogUtils.e(TAG, "pay service not usable...");
                    appContext.unbindService(this);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isUsable = false;
            mHardwareOpt = null;
            if (mConnCallback != null) {
                mConnCallback.onServiceDisconnected();
            }
        }
    };

    private static class SingletonHolder {
        private static final SunmiPayService INSTANCE = new SunmiPayService();
    }

    private SunmiPayService() {
    }

    public static SunmiPayService getInstance() {
        return SunmiPayService.SingletonHolder.INSTANCE;
    }

    /**
     * connect to pay service
     *
     * @param context context
     */
    public void connectPayService(Context context, ConnCallback connCallback) {
        mConnCallback = connCallback;
        isUnBind = false;
        Intent intent = new Intent("sunmi.intent.action.PAY_SERVICE");
        intent.setPackage("com.sunmi.payservice");
        appContext = context.getApplicationContext();
        appContext.startService(intent);
        appContext.bindService(intent, mServiceConnection, 4);
        // Each connect, including each retry, schedules its own check.
        checkServiceConnectivity(3000);

    }

    /**
     * unBind pay service
     *
     * @param context context
     */
    public void unbindPayService(Context context) {
        isUnBind = true;
        try {
            appContext.unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "pay service not bound.");
        }

    }

    private void checkServiceConnectivity(long delayMills) {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (!SunmiPayService.this.isUsable && !SunmiPayService.this.isUnBind) {
                    LogUtils.e(TAG, "try to rebind service...");
                    SunmiPayService.this.connectPayService(SunmiPayService.this.appContext, SunmiPayService.this.mConnCallback);
                }

            }
        }, delayMills);
    }

    /**
     * onServiceConnected fires only after status 0; onServiceDisconnected comes from a lost
     * binding, not from unbindPayService.
     */
    public interface ConnCallback {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
