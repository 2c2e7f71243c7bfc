/*
 * Describes one field of a form, mapped from JSON by Gson through the SerializedName keys and
 * carried between Android components as a Parcelable. Each field has an id, row, column and
 * sort-order numbers, flags for mandatory, fixed, child and registration use, and an optional
 * SmartFormBO holding the entered state. Only the scalar and string members go through the parcel;
 * smartFormBO and parentPosition do not. Equality is decided by TCollectionId alone.
 */
package com.pelnelio.manitoba.dataset.dynamicform;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

public class SmartFormFieldBO implements Parcelable, IBaseModel {
    /**
     * Each SerializedName gives the JSON key Gson reads and writes for the field, and Expose marks
     * it for Gson setups that include only exposed fields. Some keys differ from the Java names,
     * such as LabelName for labelName.
     */
    @SerializedName("ControlId")
    @Expose
    private int ControlId;
    @SerializedName("AllowedSpecialCharacters")
    @Expose
    private String allowedSpecialCharacters;
    @SerializedName("IsFixed")
    @Expose
    private boolean IsFixed;
    @SerializedName("Field")
    @Expose
    private String Field;
    @SerializedName("SortOrder")
    @Expose
    private int SortOrder;
    @SerializedName("ModuleId")
    @Expose
    private int ModuleId;
    @SerializedName("IsMandatory")
    @Expose
    private boolean IsMandatory;
    @SerializedName("LabelName")
    @Expose
    private String labelName;
    /**
     * Package-private rather than private, so other classes in this package can read and write it
     * directly as well as through the getter and setter.
     */
    @SerializedName("TemplateTypeId")
    @Expose
    int TemplateTypeId;
    @SerializedName("TCollectionId")
    @Expose
    private int TCollectionId;
    @SerializedName("ColumnNo")
    @Expose
    private int ColumnNo;
    @SerializedName("RowNo")
    @Expose
    private int RowNo;
    /**
     * Filled by Gson from a nested SmartFormBO object when the JSON has one, and left null
     * otherwise. It is not written to the parcel, so a rebuilt copy has it null.
     */
    @SerializedName("SmartFormBO")
    @Expose
    private SmartFormBO smartFormBO;
    @SerializedName("IsChild")
    @Expose
    private boolean isChild;
    @SerializedName("IsRegistrationField")
    @Expose
    private boolean isRegistrationField;
    /**
     * A boxed Integer, so it can be null when no parent position is set; it is also left out of
     * the parcel.
     */
    @SerializedName("ParentPosition")
    @Expose
    private Integer parentPosition;

    public SmartFormFieldBO() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen values are written in this exact order: ints as ints, booleans as a single byte
        // of 1 or 0, and strings as strings. The Parcel constructor mirrors this order.
        dest.writeInt(this.ControlId);
        dest.writeByte((byte) (this.IsFixed ? 1 : 0));
        dest.writeString(this.Field);
        dest.writeInt(this.SortOrder);
        dest.writeInt(this.ModuleId);
        dest.writeByte((byte) (this.IsMandatory ? 1 : 0));
        dest.writeInt(this.TemplateTypeId);
        dest.writeInt(this.TCollectionId);
        dest.writeInt(this.ColumnNo);
        dest.writeInt(this.RowNo);
        dest.writeString(this.labelName);
        dest.writeString(this.allowedSpecialCharacters);
        dest.writeByte((byte) (this.isRegistrationField ? 1 : 0));
        dest.writeByte((byte) (this.isChild ? 1 : 0));

    }

    protected SmartFormFieldBO(Parcel in) {
        // Reads back in the same sequence as writeToParcel; a byte of 0 becomes false and any
        // other value true. Adding a field means inserting it at the same position in both
        // methods.
        this.ControlId = in.readInt();
        this.IsFixed = in.readByte() != 0;
        this.Field = in.readString();
        this.SortOrder = in.readInt();
        this.ModuleId = in.readInt();
        this.IsMandatory = in.readByte() != 0;
        this.TemplateTypeId = in.readInt();
        this.TCollectionId = in.readInt();
        this.ColumnNo = in.readInt();
        this.RowNo = in.readInt();
        this.labelName = in.readString();
        this.allowedSpecialCharacters = in.readString();
        this.isRegistrationField = in.readByte() != 0;
        this.isChild = in.readByte() != 0;
    }

    public static final Creator<SmartFormFieldBO> CREATOR = new Creator<SmartFormFieldBO>() {
        @Override
        public SmartFormFieldBO createFromParcel(Parcel source) {
            return new SmartFormFieldBO(source);
        }

        @Override
        public SmartFormFieldBO[] newArray(int size) {
            return new SmartFormFieldBO[size];
        }
    };

    public int getControlId() {
        return ControlId;
    }

    public String getAllowedSpecialCharacters() {
        return allowedSpecialCharacters;
    }

    public boolean isFixed() {
        return IsFixed;
    }

    public String getField() {
        return Field;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public boolean isMandatory() {
        return IsMandatory;
    }

    public int getTemplateTypeId() {
        return TemplateTypeId;
    }

    public int getTCollectionId() {
        return TCollectionId;
    }

    public int getColumnNo() {
        return ColumnNo;
    }

    public int getRowNo() {
        return RowNo;
    }

    public String getLabelName() {
        return labelName;
    }

    public SmartFormBO getSmartFormBO() {
        return smartFormBO;
    }

    public boolean isChild() {
        return isChild;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public Integer getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(Integer parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setSmartFormBO(SmartFormBO smartFormBO) {
        this.smartFormBO = smartFormBO;
    }

    public void setRegistrationField(boolean isRegistrationField) {
        this.isRegistrationField = isRegistrationField;
    }

    public void setControlId(int controlId) {
        ControlId = controlId;
    }

    public void setTemplateTypeId(int templateTypeId) {
        TemplateTypeId = templateTypeId;
    }

    public void setAllowedSpecialCharacters(String allowedSpecialCharacters) {
        this.allowedSpecialCharacters = allowedSpecialCharacters;
    }

    public void setFixed(boolean fixed) {
        IsFixed = fixed;
    }

    public void setField(String field) {
        Field = field;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public void setMandatory(boolean mandatory) {
        IsMandatory = mandatory;
    }

    public void setTCollectionId(int TCollectionId) {
        this.TCollectionId = TCollectionId;
    }

    public void setColumnNo(int columnNo) {
        ColumnNo = columnNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isRegistrationField() {
        return isRegistrationField;
    }


    @Override
    public boolean equals(Object obj) {
        // Two fields with the same TCollectionId are equal even if every other member differs, so
        // list lookups such as indexOf or contains match on that id. The argument is cast to
        // SmartFormFieldBO, so it compares only against this type.
        return ((SmartFormFieldBO) obj).getTCollectionId() == this.getTCollectionId();
    }
}
