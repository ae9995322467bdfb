/*
 * Pairs a CacheEntry with a boolean flag as the result type of CachedUuidTask; both are set after
 * construction and read back through getters that report any Throwable and return null or false.
 */
package com.mobile.auth.model;

import com.mobile.auth.async.AsyncResult;
import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.base.CacheEntry;

public class SimpleResult extends AsyncResult {

    private CacheEntry info;

    private boolean flag;

    public SimpleResult(boolean ready) {
        super(ready);
    }

    public void setInfo(CacheEntry info) {
        try {
            this.info = info;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public void setFlag(boolean flag) {
        try {
            this.flag = flag;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public boolean isFlag() {
        try {
            return flag;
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

    /**
     * Fixed at false whatever info or flag hold, so this result is never treated as rejected.
     */
    @Override
    public boolean isRejected() {
        return false;
    }
}
