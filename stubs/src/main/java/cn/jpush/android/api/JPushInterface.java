// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push SDK is not served).
// Only the members the app calls. Push messages reach the app as broadcasts with the actions and
// extras below; setAlias/deleteAlias answer with a broadcast ACTION_RECEIVER_OPERATION to the app's
// JPushMessageReceiver (registered in the manifest for that action).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Action the push service sends its operation results (alias, tags) with. */
    public static final String ACTION_RECEIVER_OPERATION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag; the real init starts the push service.
        initialized = true;
    }

    /** The alias last set, null when none is set. */
    public static String getAlias() {
        return alias;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        // Always succeeds with error code 0; the real SDK can report failure codes.
        deliver(context, new JPushMessage(sequence, newAlias, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        String old = alias;
        alias = null;
        deliver(context, new JPushMessage(sequence, old, 0));
    }

    /** Hands the result of an alias operation to the app's JPushMessageReceiver (a broadcast, as the push service sends it). */
    private static void deliver(Context context, JPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVER_OPERATION).setPackage(context.getPackageName());
        intent.putExtra(JPushMessage.EXTRA_SEQUENCE, message.getSequence());
        intent.putExtra(JPushMessage.EXTRA_ALIAS, message.getAlias());
        intent.putExtra(JPushMessage.EXTRA_ERROR_CODE, message.getErrorCode());
        context.sendBroadcast(intent);
    }
}
