package com.pelnelio.smarthome.nestlibrary.dataset_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A time the Nest fan may run for (GET_NEST_FAN_DURATION): its label, such as "15 Min" or "2 hr",
 * and its length in minutes.
 */
public class NestFanDurationDetails implements Serializable {
    @Expose
    @SerializedName("Duration")
    private String duration;
    @Expose
    @SerializedName("Minutes")
    private int minutes;

    public String getDuration() {
        return duration;
    }

    public int getMinutes() {
        return minutes;
    }
}
