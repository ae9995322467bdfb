// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which is not served: one location
// fix (coordinates, address parts, nearby places), built by a test and handed to LocationClient.setLocation.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private double latitude;
    private double longitude;
    private Address address = new Address(null, null, null, null);
    private List<Poi> poiList = new ArrayList<>();

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (address != null) {
            this.address = address;
        }
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public Address getAddress() { return address; }
    public void setAddr(Address address) { this.address = address; }
    public String getAddrStr() { return address.address; }
    public String getProvince() { return address.province; }
    public String getCity() { return address.city; }
    public String getDistrict() { return address.district; }
    public String getStreet() { return address.street; }
    public List<Poi> getPoiList() { return poiList; }
    public void setPoiList(List<Poi> poiList) { this.poiList = poiList; }
}
