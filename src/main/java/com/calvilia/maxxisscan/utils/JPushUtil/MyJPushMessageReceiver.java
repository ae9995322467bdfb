/*
 * Handles JPush alias results: on success the alias is saved under JPushUtil.JPushAlias, and on
 * error code 6002 or 6014 a message carrying the alias is queued one minute ahead. The handler and
 * the callback share the stored context and a retry counter. Each delayed message calls setAlias
 * again with sequence 1 until five retries have been made.
 */
package com.calvilia.maxxisscan.utils.JPushUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;

/**
 * 极光别名设置结果处理,失败时延时重试
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    Context myContext;
    /**
     * Counts handled retry messages and is never reset, so this object makes at most five retries:
     * the sixth message raises it to 6 and is dropped.
     */
    int setAliasIndex = 0;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setAliasIndex++;
            if (setAliasIndex < 6 && myContext != null) {
                JPushInterface.setAlias(myContext,1, msg.obj.toString());
            }
        }
    };
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // Kept so the delayed handler has a context when it runs later; the application context is
        // stored rather than the caller's.
        myContext = context.getApplicationContext();
        // Only 0 and the two retry codes are acted on; any other error code is ignored.
        switch (jPushMessage.getErrorCode()) {
            case 0:
                MLog.i("极光推送别名设置成功:" + jPushMessage.getAlias());
                SharedTools.saveData(JPushUtil.JPushAlias,jPushMessage.getAlias());
                break;
            case 6002:
            case 6014:
                //设置别名失败
                Message message = new Message();
                message.what = 1;
                message.obj = jPushMessage.getAlias();
                // Delay is 1000 * 60 = 60,000 ms, and the alias travels in msg.obj so the handler
                // can resend it.
                handler.sendMessageDelayed(message, 1000 * 60);
                MLog.i("设置别名失败,重试");
                break;
        }
    }
}
