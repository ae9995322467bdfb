// Stand-in for Landi's com.landicorp.android.eptapi.exception.RequestException (the Landi eptapi SDK is not served).
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }
}
