/*
 * Defines a RunMode.THREAD task whose CacheResultProcessor yields a CacheResult, with the caller's
 * timeout in milliseconds, USE_PREV duplicate handling and list queueing; the tag, cache key and
 * cache id are kept as fields.
 */
package com.mobile.auth.task;

import com.mobile.auth.async.BaseTask;
import com.mobile.auth.async.TaskCallback;
import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.handler.CacheResultProcessor;
import com.mobile.auth.model.CacheResult;
import com.mobile.auth.taskmode.DuplicatePolicy;
import com.mobile.auth.taskmode.QueueMode;
import com.mobile.auth.taskmode.RunMode;

import java.util.UUID;

public class UuidTask extends BaseTask<CacheResult> {

    private String tag;

    private CacheKey cacheKey;

    private String cacheId;

    public UuidTask(String tag, CacheResultProcessor processor, TaskCallback<CacheResult> callback, long timeoutMills, CacheKey cacheKey, String cacheId) {
        super(callback, processor, RunMode.THREAD, DuplicatePolicy.USE_PREV, QueueMode.LIST, timeoutMills, CacheResult.class);
        this.tag = tag;
        this.cacheKey = cacheKey;
        this.cacheId = cacheId;
    }

    /**
     * Generates a new random UUID per call, so repeated calls on one task do not return a stable
     * id.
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
