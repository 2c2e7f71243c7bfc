/*
 * Wraps the list of Table entries that Gson maps from the JSON key Table, and carries that list
 * through a Parcel.
 */
package com.pelnelio.manitoba.model.smartform;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AutoCompletorField implements Parcelable {

    @Expose
    @SerializedName("Table")
    private List<Table> Table = new ArrayList<Table>();

    public List<Table> getTable() {
        return Table;
    }

    public void setTable(final List<Table> Table) {
        this.Table = Table;

    }

    public static final Creator<AutoCompletorField> CREATOR = new Creator<AutoCompletorField>() {

        @Override
        public AutoCompletorField createFromParcel(Parcel in) {

            AutoCompletorField t = new AutoCompletorField();
            // The field named Table hides the class name, so the class is written out in full; its
            // class loader lets readList rebuild each element.
            in.readList(t.Table, com.pelnelio.manitoba.model.smartform.Table.class.getClassLoader());
            return t;
        }

        @Override
        public AutoCompletorField[] newArray(int size) {
            return new AutoCompletorField[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(Table);
    }


}
