/*
 * Carries a car name and its checked flag across Android components as a Parcelable, and is also
 * Serializable. There is no setter for the name, so it is filled only by writing the field
 * directly, as createFromParcel does.
 */
package com.pelnelio.manitoba.dataset;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A car of the customer in the settings list; fields carry the server's key names.
 */
public class Setting_Customer_Carlist_Dataset implements Serializable, Parcelable {
    public static final Creator<Setting_Customer_Carlist_Dataset> CREATOR = new Creator<Setting_Customer_Carlist_Dataset>() {
        @Override
        public Setting_Customer_Carlist_Dataset createFromParcel(Parcel in) {
            Setting_Customer_Carlist_Dataset car = new Setting_Customer_Carlist_Dataset();
            car.CustomerCarName = in.readString();
            // writeToParcel stores the flag as 1 or 0, and this line restores it by comparing with
            // 1. The name is read first because it was written first.
            car.Carchecked = in.readInt() == 1;
            return car;
        }

        @Override
        public Setting_Customer_Carlist_Dataset[] newArray(int size) {
            return new Setting_Customer_Carlist_Dataset[size];
        }
    };
    private String CustomerCarName;
    /** Whether the car is chosen in the settings list. */
    public boolean Carchecked;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustomerCarName);
        dest.writeInt(Carchecked ? 1 : 0);
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }
}
