// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: the receiver the push
// service reports alias and tag operation results to (see JPushInterface.setAlias).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias results reach subclasses in this stub; the JPush receiver also reports tag
        // operation results through onTagOperatorResult.
        if (JPushInterface.ACTION_RECEIVER_OPERATION.equals(intent.getAction())) {
            onAliasOperatorResult(context, new JPushMessage(
                    intent.getIntExtra(JPushMessage.EXTRA_SEQUENCE, 0),
                    intent.getStringExtra(JPushMessage.EXTRA_ALIAS),
                    intent.getIntExtra(JPushMessage.EXTRA_ERROR_CODE, 0)));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
