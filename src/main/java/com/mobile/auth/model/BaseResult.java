/*
 * Holds the shared state of a parsed asynchronous result: a name and token fixed at construction,
 * plus a label and enabled flag set later. Every accessor catches any Throwable, passes it to
 * ExceptionReporter and falls back to null or false. VendorConfigParser reads the name as JSON
 * input and the token as a decryption key, then stores a request id as label and validity as
 * enabled.
 */
package com.mobile.auth.model;

import com.mobile.auth.async.AsyncResult;
import com.mobile.auth.gatewayauth.ExceptionReporter;

public abstract class BaseResult extends AsyncResult {

    private String name;

    private String label;

    private String token;

    private boolean enabled;

    /**
     * label and enabled are not set here, so they stay null and false until a setter runs.
     */
    public BaseResult(boolean ready, String name, String token) {
        super(ready);
        this.name = name;
        this.token = token;
    }

    public String getName() {
        try {
            return name;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    public void setLabel(String label) {
        try {
            this.label = label;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public String getLabel() {
        try {
            return label;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

    public boolean isEnabled() {
        try {
            return enabled;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return false;
    }

    public void setEnabled(boolean enabled) {

        try {
            this.enabled = enabled;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
    }

    public String getToken() {
        try {
            return token;
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }
        return null;
    }

}
