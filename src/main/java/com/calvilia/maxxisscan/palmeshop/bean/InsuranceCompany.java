/*
 * Carries one insurance company's id and name between screens through Android's Parcel mechanism.
 * writeToParcel flattens the two strings, and CREATOR rebuilds an object from them with the
 * protected constructor.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An insurance company a car can be insured with. Parcelable: the car editing and company screens
 * pass it as a parcelable extra.
 */
public class InsuranceCompany implements Parcelable {
    private String Id;
    private String InsuranceCompanyName;

    public InsuranceCompany() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, Id first and then the name;
     * reordering either side would swap the two values.
     */
    protected InsuranceCompany(Parcel in) {
        Id = in.readString();
        InsuranceCompanyName = in.readString();
    }

    public static final Creator<InsuranceCompany> CREATOR = new Creator<InsuranceCompany>() {
        @Override
        public InsuranceCompany createFromParcel(Parcel in) {
            return new InsuranceCompany(in);
        }

        @Override
        public InsuranceCompany[] newArray(int size) {
            return new InsuranceCompany[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(InsuranceCompanyName);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getInsuranceCompanyName() {
        return InsuranceCompanyName;
    }

    public void setInsuranceCompanyName(String insuranceCompanyName) {
        this.InsuranceCompanyName = insuranceCompanyName;
    }
}
