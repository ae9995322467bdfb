/*
 * Checks how the app handles pushed messages and push aliases under Robolectric. push() delivers a
 * message broadcast to the app's own package and then drains the main looper, so the receiver has
 * run before any assertion reads the shadow NotificationManager. The saved password decides
 * whether a message becomes a notification at all, and an empty process list makes that
 * notification open the login screen.
 */
package com.calvilia.maxxisscan.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvilia.maxxisscan.utils.JPushUtil.JPushUtil;
import com.calvilia.maxxisscan.utils.SharedTools;

import org.junit.Test;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

public class PushTest extends DevicesTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Setting the package keeps the broadcast inside this app, and idling the main looper
     * afterwards is what makes the receiver's work visible to the caller.
     */
    private void push(String message) {
        app().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessageNotifiesAndOpensTheLoginScreen() {
        // A non-empty saved password lets the message through; the next test stores an empty one,
        // and then no notification is posted.
        SharedTools.saveData(SharedTools.Password, "123456");
        // the app is not running: the notification opens it at its login screen
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());

        push("您有一条新的预约订单");

        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("您有一条新的预约订单", shadowOf(n).getContentText());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.calvilia.maxxisscan.LoginActivity", opens.getComponent().getClassName());
        // getIntExtra falls back to 0 if the key is missing, so this check also proves the type
        // extra was set.
        assertEquals(111, opens.getIntExtra("type", 0));
    }

    @Test
    public void pushMessageIsDroppedWhenNobodyIsLoggedIn() {
        SharedTools.saveData(SharedTools.Password, "");
        push("您有一条新的预约订单");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aliasSetWithThePushServiceIsSaved() {
        // The alias result is handled on the main looper, so the looper is idled before
        // SharedTools is read.
        JPushInterface.setAlias(app(), 1, "SH001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SH001", SharedTools.getString(JPushUtil.JPushAlias));
    }
}
