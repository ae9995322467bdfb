/*
 * One shared query object runs a transaction query against the cashier's AIDL service on a new
 * thread and reports through the callback: onTaskStart comes first on the caller's thread, then
 * exactly one of onTaskCancelled, onTaskFinish or onException follows, the last two posted to the
 * main thread.
 */
package com.calvilia.maxxisscan.utils.pay;

import android.os.Handler;
import android.os.Looper;

import com.calvilia.maxxisscan.utils.MLog;

import org.json.JSONObject;

import cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService;
import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;

/**
 * 新大陆（收银通）订单状态查询: asks the cashier's third-party service for a transaction's state
 * off the main thread and answers the callback on the main thread.
 */
public class XdlOrderStatusQuery {
    private static XdlOrderStatusQuery instance;
    private IKuYunThirdPartyService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AidlRequestCallBack {
        void onTaskStart();

        void onTaskCancelled();

        void onTaskFinish(JSONObject rspJSON);

        void onException(Exception e);
    }

    private XdlOrderStatusQuery() {
    }

    public static synchronized XdlOrderStatusQuery getInstance(IKuYunThirdPartyService service) {
        if (instance == null) {
            instance = new XdlOrderStatusQuery();
        }
        // Each call replaces the held service, so the latest one passed in is used by later
        // queries.
        instance.service = service;
        return instance;
    }

    public void orderStatusQuery(final TransQueryRequest request, final AidlRequestCallBack callBack) {
        // Copied to a local so a service swapped by another getInstance call during the query does
        // not affect this one.
        final IKuYunThirdPartyService yunService = service;
        callBack.onTaskStart();
        if (yunService == null) {
            callBack.onTaskCancelled();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // transQuery's reply is parsed as JSON; a remote failure and a reply that is
                    // not JSON both end in onException.
                    final JSONObject rsp = new JSONObject(yunService.transQuery(request));
                    MLog.i("收银通查询结果：" + rsp);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onTaskFinish(rsp);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onException(e);
                        }
                    });
                }
            }
        }).start();
    }
}
