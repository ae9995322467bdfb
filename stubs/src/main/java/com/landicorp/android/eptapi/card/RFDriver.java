// Stand-in for Landi's com.landicorp.android.eptapi.card.RFDriver (not served): an activated
// contactless card.
package com.landicorp.android.eptapi.card;

public abstract class RFDriver {
    private final String driverName;

    protected RFDriver(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverName() {
        return driverName;
    }
}
