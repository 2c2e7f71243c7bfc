/*
 * Holds one campaign's id, name and selection flag for the picker.
 */
package com.pelnelio.manitoba.Usage.model.data;

/**
 * A demand-response campaign of the campaign picker.
 */
public class DRCampainList {
    private String campaignId;
    private String campaignName;
    /**
     * False until set, so a new entry starts unselected.
     */
    private boolean selected;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
