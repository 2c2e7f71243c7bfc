/*
 * Holds one saved response to a form field as mapped by Gson from JSON: a response GUID, the field
 * label, the collection id and value, the template type and a parent marker. The getters and
 * setters store and return values as given.
 */
package com.pelnelio.manitoba.dataset.dynamicform;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateResponseBO {
    @SerializedName("ResponseGuId")
    @Expose
    private String responseGuId;
    @SerializedName("FieldLabel")
    @Expose
    private String fieldLabel;
    /**
     * The JSON key is TCollectionID, while the getter and setter are named gettCollectionID and
     * settCollectionID after the lowercase field.
     */
    @SerializedName("TCollectionID")
    @Expose
    private int tCollectionID;
    @SerializedName("TCollectionValue")
    @Expose
    private String tCollectionValue;
    @SerializedName("TemplateTypeId")
    @Expose
    private int templateTypeId;
    /**
     * Kept as an int rather than a boolean, matching the JSON key IsParent, so callers compare it
     * numerically.
     */
    @SerializedName("IsParent")
    @Expose
    private int isParent;

    public String getResponseGuId() {
        return responseGuId;
    }

    public void setResponseGuId(String responseGuId) {
        this.responseGuId = responseGuId;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public int gettCollectionID() {
        return tCollectionID;
    }

    public void settCollectionID(int tCollectionID) {
        this.tCollectionID = tCollectionID;
    }

    public String gettCollectionValue() {
        return tCollectionValue;
    }

    public void settCollectionValue(String tCollectionValue) {
        this.tCollectionValue = tCollectionValue;
    }

    public int getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(int templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }
}
