// Stand-in for the Newland N900 terminal SDK (com.newland.mtype, not served): a module call the device refused.
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
    public DeviceInvokeException(String message) {
        super(message);
    }
}
