/*
 * Carries one buyer account binding from the server to the edit screen. Gson fills the fields from
 * resData by name, and the Parcelable pair, writeToParcel and the Parcel constructor, copies them
 * across an Intent. Both must read and write the same ten values in the same order, the reason
 * list first. A field added to one side and not the other shifts every later value.
 */
package com.selveren.pcr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * resData of member/user_binding: a buyer account binding with the reasons it was rejected.
 * Passed to the edit screen as the Parcelable "bindingPinduoduoInfo".
 */
public class BindPinduoduoInfo implements Parcelable {

    private List<String> unCheckReason;
    private String accountName;
    private String receiverName;
    private String sex;
    private String province;
    private String city;
    private String district;
    private String detailLocation;
    private String phoneNumber;
    private String bind_id;

    /**
     * Gson builds instances through this no-argument constructor; the Parcel constructor is used
     * only by CREATOR.
     */
    public BindPinduoduoInfo() {
    }

    protected BindPinduoduoInfo(Parcel in) {
        // createStringArrayList restores a list written by writeStringList, and a null list comes
        // back as null.
        unCheckReason = in.createStringArrayList();
        accountName = in.readString();
        receiverName = in.readString();
        sex = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detailLocation = in.readString();
        phoneNumber = in.readString();
        bind_id = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild the object on the receiving
     * side.
     */
    public static final Creator<BindPinduoduoInfo> CREATOR = new Creator<BindPinduoduoInfo>() {
        @Override
        public BindPinduoduoInfo createFromParcel(Parcel in) {
            return new BindPinduoduoInfo(in);
        }

        @Override
        public BindPinduoduoInfo[] newArray(int size) {
            return new BindPinduoduoInfo[size];
        }
    };

    public List<String> getUnCheckReason() {
        return unCheckReason;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBind_id() {
        return bind_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(unCheckReason);
        dest.writeString(accountName);
        dest.writeString(receiverName);
        dest.writeString(sex);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detailLocation);
        dest.writeString(phoneNumber);
        dest.writeString(bind_id);
    }
}
