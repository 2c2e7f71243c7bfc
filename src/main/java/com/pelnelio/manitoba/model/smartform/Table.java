/*
 * Holds one name and numeric ID pair that Gson maps from the JSON keys Name and ID. It is a
 * Parcelable, so it can pass between Android components or sit in AutoCompletorField's list.
 */
package com.pelnelio.manitoba.model.smartform;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("ID")
    private int ID;

    public static final Creator<Table> CREATOR = new Creator<Table>() {

        @Override
        public Table createFromParcel(Parcel in) {

            // Reads the fields in the order writeToParcel writes them, Name then ID; ID comes back
            // as an Integer and is unboxed.
            Table t = new Table();

            t.Name = (String) in.readValue(String.class.getClassLoader());
            t.ID = (Integer) in.readValue(int.class.getClassLoader());

            return t;
        }

        @Override
        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Name);
        dest.writeValue(ID);
    }

    @Override
    public int describeContents() {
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

}
