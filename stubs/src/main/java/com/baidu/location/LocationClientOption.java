// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which is not served:
// holds the options the app sets on its LocationClient.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;
    private boolean locationNotify;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public LocationMode getLocationMode() { return locationMode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean b) { this.isNeedAddress = b; }
    public boolean isNeedAddress() { return isNeedAddress; }
    public void setOpenGps(boolean b) { this.openGps = b; }
    public boolean isOpenGps() { return openGps; }
    public void setLocationNotify(boolean b) { this.locationNotify = b; }
    public void setIsNeedLocationDescribe(boolean b) { this.isNeedLocationDescribe = b; }
    public void setIsNeedLocationPoiList(boolean b) { this.isNeedLocationPoiList = b; }
    public boolean isNeedLocationPoiList() { return isNeedLocationPoiList; }
}
