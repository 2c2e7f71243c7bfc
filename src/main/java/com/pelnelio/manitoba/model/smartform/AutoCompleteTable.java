/*
 * Holds one autocomplete entry with a name, a numeric ID and a zip code, which Gson maps from the
 * JSON keys Name, ID and ZipCode. It is a Parcelable so it can pass between Android components.
 * writeToParcel and CREATOR must handle the fields in the same order, Name, ID, ZipCode, or values
 * land in the wrong fields.
 */
package com.pelnelio.manitoba.model.smartform;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutoCompleteTable implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("ID")
    private int ID;
    @Expose
    @SerializedName("ZipCode")
    private String ZipCode;

    public static final Creator<AutoCompleteTable> CREATOR = new Creator<AutoCompleteTable>() {

        @Override
        public AutoCompleteTable createFromParcel(Parcel in) {

            // Reads the values back in the order writeToParcel wrote them; ID arrives as a boxed
            // Integer and is unboxed into the int field.
            AutoCompleteTable t = new AutoCompleteTable();

            t.Name = (String) in.readValue(String.class.getClassLoader());
            t.ID = (Integer) in.readValue(int.class.getClassLoader());
            t.ZipCode = (String) in.readValue(String.class.getClassLoader());
            return t;
        }

        @Override
        public AutoCompleteTable[] newArray(int size) {
            return new AutoCompleteTable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Name);
        dest.writeValue(ID);
        dest.writeValue(ZipCode);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public void setID(final int ID) {
        this.ID = ID;
    }

    public void setName(final String Name) {
        this.Name = Name;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
