// Stand-in for Landi's com.landicorp.android.eptapi.exception.ReloginException (the Landi eptapi SDK is not served).
package com.landicorp.android.eptapi.exception;

public class ReloginException extends Exception {
    public ReloginException() {
    }

    public ReloginException(String message) {
        super(message);
    }
}
