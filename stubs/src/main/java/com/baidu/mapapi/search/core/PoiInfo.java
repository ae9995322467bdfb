// Stand-in for the Baidu map SDK's PoiInfo (com.baidu.mapapi.search.core), which is not served: a named
// place with its address and point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    public PoiInfo() {
    }

    public PoiInfo(String name, String province, String city, String area, String address, LatLng location) {
        this.name = name;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "(" + address + ")";
    }
}
