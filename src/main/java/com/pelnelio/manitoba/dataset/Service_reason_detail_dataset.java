/*
 * Maps one reason entry of a JSON list onto four String fields. @SerializedName ties each field to
 * its JSON key, so Gson reads and writes that exact key.
 */
package com.pelnelio.manitoba.dataset;

import com.google.gson.annotations.SerializedName;

/**
 * A service-request reason, as the ServiceTopics service lists it.
 */
public class Service_reason_detail_dataset {
    /**
     * Every field starts as an empty string. Because Gson builds the object through its no-arg
     * constructor, a key absent from the JSON leaves its field empty rather than null.
     */
    @SerializedName("ReasonName")
    private String ReasonName = "";
    @SerializedName("TemplateID")
    private String TemplateID = "";
    @SerializedName("ReasonId")
    private String ReasonId = "";
    @SerializedName("ImageUrl")
    private String ImageUrl = "";

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String ReasonName) {
        this.ReasonName = ReasonName;
    }

    public String getTemplateID() {
        return TemplateID;
    }

    public void setTemplateID(String TemplateID) {
        this.TemplateID = TemplateID;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String ReasonId) {
        this.ReasonId = ReasonId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

}
