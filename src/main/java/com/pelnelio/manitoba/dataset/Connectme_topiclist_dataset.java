/*
 * Gson model of one topic row. Each field is tied to its JSON key by SerializedName and starts as
 * an empty string. A key absent from the JSON therefore leaves the field empty, while an explicit
 * JSON null still sets it to null.
 */
package com.pelnelio.manitoba.dataset;

import com.google.gson.annotations.SerializedName;

/**
 * A Connect Me topic, as the GetAllTopics service lists it.
 */
public class Connectme_topiclist_dataset {
    /**
     * Naming the key in the annotation keeps the mapping if the field is renamed.
     */
    @SerializedName("TopicName")
    private String TopicName = "";
    @SerializedName("TemplateId")
    private String TemplateId = "";
    @SerializedName("TopicID")
    private String TopicID = "";
    @SerializedName("TopicType")
    private String TopicType = "";
    @SerializedName("ImageUrl")
    private String ImageUrl = "";

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String TopicName) {
        this.TopicName = TopicName;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String TopicID) {
        this.TopicID = TopicID;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String TopicType) {
        this.TopicType = TopicType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

}
