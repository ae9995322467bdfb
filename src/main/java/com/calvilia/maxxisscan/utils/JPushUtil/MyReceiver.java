/*
 * Handles JPush broadcasts by action. Custom messages become a local notification when a saved
 * password is non-empty, while registration, notification, rich-push and connection events are
 * only logged. simpleNotify builds the notification and attaches a launch intent to LoginActivity
 * only when the app is not running. It posts the notification under the id objectId + objectType,
 * then briefly wakes the screen through turnOnScreen.
 */
package com.calvilia.maxxisscan.utils.JPushUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.Utils;

/**推送通知接收器**/
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // One catch covers every branch, so an exception in any of them is printed rather than
        // propagated out of onReceive.
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                MLog.i("[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

                String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // The extra payload is only logged; simpleNotify is given an empty voice string
                // instead.
                String voiceMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
                MLog.i("[MyReceiver] 接收到推送下来的自定义消息extra: " + voiceMsg);
                MLog.i("[MyReceiver] 接收到推送下来的自定义消息message: " + msg);
                // An empty saved password suppresses the notification; the message is still logged
                // above.
                if (!SharedTools.getString(SharedTools.Password).equals("")) {
                    // Both ids are 0, so each custom message is posted as notification 0 and
                    // replaces the previous one.
                    simpleNotify(msg, "", context, 0, 0);
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

                MLog.i("[MyReceiver] 接收到推送下来的通知");
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                MLog.i("[MyReceiver] 用户点击打开了通知" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                MLog.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                MLog.i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MLog.i("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param msg        通知显示内容
     * @param voiceMsg   推送声音信息
     * @param context    上下文
     * @param objectId   intent返回数据
     * @param objectType 消息类型
     */
    private void simpleNotify(String msg, String voiceMsg, Context context, int objectId, int objectType) {
        //创建NotificationCompat.Builder对象
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(context.getString(R.string.app_name));//设置通知标题
        mBuilder.setContentText(msg);//设置通知内容
        mBuilder.setAutoCancel(true);//设置点击通知后自动删除
        mBuilder.setSmallIcon(R.mipmap.icon);//设置图标
        // Pattern: wait 0 ms, vibrate 500 ms, pause 1000 ms, vibrate 500 ms.
        mBuilder.setVibrate(new long[]{0, 500, 1000, 500}); //手机震动
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));//用于多条通知时作为icon显示
        // When the app is running, the switch has only a default case, so just a log line is
        // written and no content intent is set.
        if (Utils.isAppRunning(context, context.getPackageName())) {
            //当前程序正在运行
            switch (objectType) {
                default:
                    MLog.i("应用正在运行");
                    break;
            }
        } else {
            //创建PendingIntent
            Intent it = new Intent(Intent.ACTION_MAIN);
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.putExtra("objectId", objectId);
            it.putExtra("type", 111);
            it.putExtra("objectType", objectType);
            // The class name is built from the package name, so for package p the component is
            // p.LoginActivity.
            ComponentName cn = new ComponentName(context.getPackageName(), context.getPackageName() + ".LoginActivity");
            it.setComponent(cn);
            // The request code objectId + objectType equals the notification id;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with that code,
            // e.g. 0 + 0 reuses code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, objectId + objectType, it, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);//设置通知栏点击意图
            MLog.i("应用未运行");
        }
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //构建一个通知对象，NotificationCompat.Builde内部也是通过构建一个Notification来实现的
        Notification notification = mBuilder.build();
        //发送通知
        mNotificationManager.notify(objectId + objectType, notification);
        // Waking the screen is best effort; a failure is printed and the notification already
        // posted stays.
        try {
            turnOnScreen(context);//打开屏幕
        } catch (Exception e) {
            e.printStackTrace();
        }
        MLog.i("发送了通知栏消息");
    }

    /**
     * 打开屏幕
     */
    public void turnOnScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; releasing it at
        // once leaves the screen to time out normally.
        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
        mWakeLock.acquire();
        mWakeLock.release();
        MLog.i("亮屏");
    }
}
