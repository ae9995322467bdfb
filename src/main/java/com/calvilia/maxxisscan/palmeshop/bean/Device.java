/*
 * Holds a device's DeviceName, DeviceSerial and Status as three Strings with plain accessors.
 * Status is text, so checks against it use equals, and each field is null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class Device implements Serializable {
    private String DeviceName;
    private String DeviceSerial;
    private String Status;

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.DeviceName = deviceName;
    }

    public String getDeviceSerial() {
        return DeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.DeviceSerial = deviceSerial;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
