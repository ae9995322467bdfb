/*
 * Result type of ListQueryTask, holding a string payload and a flag given at construction or
 * through setFlag.
 */
package com.mobile.auth.model;

import com.mobile.auth.async.AsyncResult;
import com.mobile.auth.gatewayauth.ExceptionReporter;

public class TaskResult extends AsyncResult {

    private String payload;

    private boolean flag;

    /**
     * Distinct from the ready value given to the superclass; it starts false and isRejected
     * returns it.
     */
    private boolean ready = false;


    public TaskResult(boolean ready, boolean flag) {
        super(ready);
        this.flag = flag;
    }

    public String getPayload() {
        try {
            return payload;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    public void setPayload(String payload) {
        try {
            this.payload = payload;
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

    /**
     * Returns this class's own ready field, not the flag or payload, falling back to false if
     * reading it throws.
     */
    @Override
    public boolean isRejected() {
        try {
            return ready;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return false;
    }
}
