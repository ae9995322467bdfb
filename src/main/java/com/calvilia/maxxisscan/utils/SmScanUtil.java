/*
 * Connects to an external scanner service and starts scans on it, sharing one static interface
 * reference between the binding callback, the broadcast receiver and isScan. bindScannerService
 * binds through the application context; the connection callback stores the interface when it
 * arrives and clears it on disconnect. isScan checks the scanner model and starts a scan, while
 * the receiver added by registerReceiver shows each scanned code in a toast and stops scanning.
 */
package com.calvilia.maxxisscan.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.sunmi.scanner.IScanInterface;

/**
 * 商米的扫码工具类
 */
public class SmScanUtil {

    /**
     * Null until onServiceConnected runs, since binding is asynchronous, and null again after a
     * disconnect; the receiver and isScan check for null, and getScanInterface can return null.
     */
    private static IScanInterface scanInterface;
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private static final String DATA = "data";
    //绑定服务
    private static ServiceConnection conn = new ServiceConnection() {

        @Override
        // 重写这个方法
        public void onServiceConnected(ComponentName name, IBinder service) {
            scanInterface = IScanInterface.Stub.asInterface(service);
            Log.i("setting", "Scanner Service Connected!");
        }
        @Override
        // 和重写这个方法
        public void onServiceDisconnected(ComponentName name) {
            Log.e("setting", "Scanner Service Disconnected!");
            scanInterface = null;
        }
    };

    /** 返回绑定的服务 */
    public static IScanInterface getScanInterface() {
        return scanInterface;
    }

    /** 绑定扫码服务 */
    public static void bindScannerService(Application application) {
        Intent intent = new Intent();
        intent.setPackage("com.sunmi.scanner");
        intent.setAction("com.sunmi.scanner.IScanInterface");
        // BIND_AUTO_CREATE starts the service if needed; binding through the application context
        // keeps the connection beyond any one activity.
        application.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /** 注册广播 */
    public static void registerReceiver(Activity context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        // Listens only for the scan-result action, whose code arrives in the "data" extra.
        context.registerReceiver(receiver, filter);
    }

    /** 监听与发送 */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        // 开始接收，重写这个方法
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra(DATA);
            // 判断是否采到数据
            if (code == null || code.isEmpty()) {
                return;
            }
            try {
                ToastUtil.show(context, code);

                if (scanInterface != null) {
                    // Stops the scanner once the code has been shown.
                    scanInterface.stop();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 使用扫码功能
     */
    public static void isScan(Context context){
        try {
            if(scanInterface != null){
                // Any model value other than 100 starts a scan; a RemoteException here or from
                // scan shows the same no-scanner toast.
                switch (scanInterface.getScannerModel()) {
                    // 100 表示没有扫码头
                    case 100:
                        ToastUtil.show(context,"未获取到商米红光扫码头,请检查扫码头是否正常");
                        break;
                    default:
                        scanInterface.scan();
                        break;
                }
            }else{
                ToastUtil.show(context,"商米红光扫码服务未开启");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtil.show(context,"未获取到商米红光扫码头,请检查扫码头是否正常");
        }
    }
}
