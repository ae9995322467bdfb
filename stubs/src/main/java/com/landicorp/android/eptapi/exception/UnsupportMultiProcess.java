// Stand-in for Landi's com.landicorp.android.eptapi.exception.UnsupportMultiProcess (the Landi eptapi SDK is not served).
package com.landicorp.android.eptapi.exception;

public class UnsupportMultiProcess extends Exception {
    public UnsupportMultiProcess() {
    }

    public UnsupportMultiProcess(String message) {
        super(message);
    }
}
