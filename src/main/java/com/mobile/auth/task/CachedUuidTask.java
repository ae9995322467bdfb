/*
 * Defines a RunMode.THREAD task producing a SimpleResult, built with a SimpleResultProcessor that
 * takes the AuthManager and RequestOptions, with the USE_PREV duplicate policy, list queueing and
 * the caller's timeout.
 */
package com.mobile.auth.task;

import com.mobile.auth.async.BaseTask;
import com.mobile.auth.async.TaskCallback;
import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.AuthManager;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.gatewayauth.manager.data.RequestOptions;
import com.mobile.auth.handler.SimpleResultProcessor;
import com.mobile.auth.model.SimpleResult;
import com.mobile.auth.taskmode.DuplicatePolicy;
import com.mobile.auth.taskmode.QueueMode;
import com.mobile.auth.taskmode.RunMode;

import java.util.UUID;

public class CachedUuidTask extends BaseTask<SimpleResult> {

    private CacheKey cacheKey;

    private String cacheId;

    public CachedUuidTask(AuthManager manager, TaskCallback<SimpleResult> callback, long timeout, CacheKey cacheKey,
                          String cacheId, RequestOptions options) {
        super(callback, new SimpleResultProcessor(manager, options), RunMode.THREAD, DuplicatePolicy.USE_PREV, QueueMode.LIST, timeout, SimpleResult.class);
        this.cacheKey = cacheKey;
        this.cacheId = cacheId;
    }

    /**
     * Makes a fresh random UUID on every call, so no two calls return the same id, unlike
     * ListQueryTask's fixed id.
     */
    @Override
    public String getTaskId() {
        try {
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }
}
