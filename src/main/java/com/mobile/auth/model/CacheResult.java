/*
 * Carries the outcome of a cache-related task: a CacheEntry, an AccessInfo and a ready flag, each
 * filled in through setters after construction. isRejected is hard-wired to false, so this result
 * never reports rejection whatever its fields hold.
 */
package com.mobile.auth.model;

import com.mobile.auth.async.AsyncResult;
import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.base.CacheEntry;
import com.mobile.auth.gatewayauth.manager.data.AccessInfo;

public class CacheResult extends AsyncResult {

    /**
     * Separate from the ready value passed to AsyncResult's constructor; isReady and setReady
     * touch only this field, which starts false.
     */
    private boolean ready;

    private CacheEntry info;

    private AccessInfo accessInfo;


    /**
     * Only the superclass receives ready; info and accessInfo start null until their setters run.
     */
    public CacheResult(boolean ready) {
        super(ready);
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        try {
            this.accessInfo = accessInfo;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public void setInfo(CacheEntry info) {
        try {
            this.info = info;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public void setReady(boolean ready) {
        try {
            this.ready = ready;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public boolean isReady() {
        try {
            return ready;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return false;
    }


    public CacheEntry getInfo() {
        try {
            return info;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    @Override
    public boolean isRejected() {
        return false;
    }

    public AccessInfo getAccessInfo() {
        try {
            return accessInfo;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }
}
