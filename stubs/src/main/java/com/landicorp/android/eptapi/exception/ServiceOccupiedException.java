// Stand-in for Landi's com.landicorp.android.eptapi.exception.ServiceOccupiedException (the Landi eptapi SDK is not served).
package com.landicorp.android.eptapi.exception;

public class ServiceOccupiedException extends Exception {
    public ServiceOccupiedException() {
    }

    public ServiceOccupiedException(String message) {
        super(message);
    }
}
