/*
 * Carries one map pick through a Parcel, for example as an Intent extra. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: five strings, then two doubles,
 * then one byte. CREATOR is what the platform calls to rebuild an object or an array from that
 * stream. In code, the no-argument constructor plus the setters build it.
 */
package com.calvilia.maxxisscan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on the shop-location map: province, city, district, address, name, coordinates;
 * currentAddress: the device's own position (listed first).
 */
public class Location implements Parcelable {
    private String Province;
    private String City;
    private String District;
    private String LocationAddress;
    private String LocationName;
    private double Latitude;
    private double Longitude;
    private boolean currentAddress;

    /**
     * Coordinates start at 0.0 here, which is itself a valid position, so an unset place cannot be
     * told apart by its values.
     */
    public Location() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; a field added to one method
     * must go into the other at the same place, or every later value is misread.
     */
    protected Location(Parcel in) {
        Province = in.readString();
        City = in.readString();
        District = in.readString();
        LocationAddress = in.readString();
        LocationName = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        // The boolean travels as a byte: any non-zero value reads as true, matching the 1 or 0
        // written in writeToParcel.
        currentAddress = in.readByte() != 0;
    }

    /**
     * Must be a public static field named CREATOR for the platform to find it when unparceling.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Province);
        dest.writeString(City);
        dest.writeString(District);
        dest.writeString(LocationAddress);
        dest.writeString(LocationName);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        dest.writeByte((byte) (currentAddress ? 1 : 0));
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getLocationAddress() {
        return LocationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        LocationAddress = locationAddress;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public boolean isCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(boolean currentAddress) {
        this.currentAddress = currentAddress;
    }
}
