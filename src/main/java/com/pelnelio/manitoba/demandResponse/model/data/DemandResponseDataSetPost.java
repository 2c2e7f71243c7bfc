/*
 * Holds one demand-response event as text fields plus an optional EventSaving, each with a plain
 * getter and setter. The text fields start empty, while eventSaving stays null until it is set, so
 * readers must check it. The class is Serializable so that a row can travel in a Bundle or Intent,
 * which works because EventSaving is Serializable too.
 */
package com.pelnelio.manitoba.demandResponse.model.data;

import java.io.Serializable;

/**
 * One demand-response event row of DR/GetDRGridData.
 */
public class DemandResponseDataSetPost implements Serializable {
    private String programname = "";
    private String campaignusereventid = "";
    private String eventdate = "";
    private String countdown = "";
    private String optstatus = "";
    private String duration = "";
    private String curtailment = "";
    /**
     * Has no default, unlike the strings: null means no savings were attached to this event.
     */
    private EventSaving eventSaving;

    public String getProgramname() {
        return programname;
    }

    public void setProgramname(String programname) {
        this.programname = programname;
    }

    public String getCampaignusereventid() {
        return campaignusereventid;
    }

    public void setCampaignusereventid(String campaignusereventid) {
        this.campaignusereventid = campaignusereventid;
    }

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getOptstatus() {
        return optstatus;
    }

    public void setOptstatus(String optstatus) {
        this.optstatus = optstatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCurtailment() {
        return curtailment;
    }

    public void setCurtailment(String curtailment) {
        this.curtailment = curtailment;
    }

    public EventSaving getEventSaving() {
        return eventSaving;
    }

    public void setEventSaving(EventSaving eventSaving) {
        this.eventSaving = eventSaving;
    }
}
