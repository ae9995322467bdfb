// Stand-in for citypickerview's CityBean (com.lljjcoder.bean), which is not served: one city of the
// picker's data (administrative code and name).
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private final List<DistrictBean> cityList = new ArrayList<>();

    /** The districts of this city (named cityList as in the library). */
    public List<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
