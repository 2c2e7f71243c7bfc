/*
 * Describes one selectable option with a name, a value, an order, an image URI and a checked flag,
 * and lets it be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is the entry Android uses to
 * rebuild instances from a parcel.
 */
package com.pelnelio.manitoba.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.manitoba.utilities.SCMUtils;

public class OptionsListingBO implements Parcelable {
    private String name;
    private String value;
    /**
     * Public and not written to the parcel, so a copy rebuilt from a parcel has templateId at 0.
     */
    public int templateId;
    private int order;
    private String imageUri;
    private boolean isChecked;

    public OptionsListingBO(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        // Returns "" instead of name whenever SCMUtils.isEmptyString reports it empty, so callers
        // get a string to display; the field itself keeps whatever was set.
        return SCMUtils.isEmptyString(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, value, order, checked as one byte, then imageUri. The Parcel
        // constructor reads back in exactly this order, and changing one method without the other
        // shifts every later field.
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeInt(this.order);
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeString(this.imageUri);
    }

    public OptionsListingBO(String name, String value, String imageUri, int order) {
        this.name = name;
        this.value = value;
        this.imageUri = imageUri;
        this.order = order;
    }

    /**
     * Leaves the strings null, order at 0 and isChecked false.
     */
    public OptionsListingBO() {

    }

    protected OptionsListingBO(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.order = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isChecked.
        this.isChecked = in.readByte() != 0;
        this.imageUri = in.readString();
    }

    public static final Creator<OptionsListingBO> CREATOR = new Creator<OptionsListingBO>() {
        @Override
        public OptionsListingBO createFromParcel(Parcel source) {
            return new OptionsListingBO(source);
        }

        @Override
        public OptionsListingBO[] newArray(int size) {
            return new OptionsListingBO[size];
        }
    };

    public String getValue() {
        return value;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
