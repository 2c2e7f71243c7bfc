/*
 * Bean for the meter list reply: a list of meters that starts empty, plus the bell's colour and
 * visibility flag, each with a plain getter and setter.
 */
package com.pelnelio.manitoba.Usage.model.data;
import java.util.ArrayList;
import java.util.List;
/**
 * The meter list reply: the meters and the high-usage bell.
 */
public class GetAllMeterDataSet {
    private List<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
    private String highUsageBellIconColor;
    /**
     * This is a primitive boolean, so it reads false until set. The colour field beside it stays
     * null until set.
     */
    private boolean showBellIcon;

    public List<UsageMultiMeterDataset> getArrListMultiMeter() {
        return arrListMultiMeter;
    }

    public void setArrListMultiMeter(List<UsageMultiMeterDataset> arrListMultiMeter) {
        this.arrListMultiMeter = arrListMultiMeter;
    }

    public String getHighUsageBellIconColor() {
        return highUsageBellIconColor;
    }

    public void setHighUsageBellIconColor(String highUsageBellIconColor) {
        this.highUsageBellIconColor = highUsageBellIconColor;
    }

    public boolean isShowBellIcon() {
        return showBellIcon;
    }

    public void setShowBellIcon(boolean showBellIcon) {
        this.showBellIcon = showBellIcon;
    }
}
