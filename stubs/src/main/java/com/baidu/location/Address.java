// Stand-in for the Baidu location SDK's Address (com.baidu.location), which is not served: the address parts
// of a location fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String province;
    public final String city;
    public final String district;
    public final String street;

    public Address(String province, String city, String district, String street) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = nz(province) + nz(city) + nz(district) + nz(street);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
