package com.pelnelio.manitoba.Compare.model.data;

import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * The type Compare spending data set.
 */
public class CompareSpendingDataSet {
    /**
     * The parser never sets Type, so parsed entries keep "". These public fields can also be
     * written directly, bypassing the setters.
     */
    public String Type="";
    /**
     * The Mod.
     */
    public String MOD="";
    /**
     * The Yod.
     */
    public String YOD="";
    /**
     * The Consumed.
     */
    public String Consumed="";

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return Type;
    }

    /**
     * Gets mod.
     *
     * @return the mod
     */
    public String getMOD() {
        return MOD;
    }

    /**
     * Gets yod.
     *
     * @return the yod
     */
    public String getYOD() {
        return YOD;
    }

    /**
     * Gets consumed.
     *
     * @return the consumed
     */
    public String getConsumed() {
        return Consumed;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        Type = type;
    }

    /**
     * Sets mod.
     *
     * @param MOD the mod
     */
    public void setMOD(String MOD) {
        // What gets stored is the result of SCMUtils.getMonth for the input, not the raw string.
        // getMOD therefore never returns exactly what was passed in. Assigning the public field
        // directly skips this step.
        this.MOD = SCMUtils.getMonth(MOD);
    }

    /**
     * Sets yod.
     *
     * @param YOD the yod
     */
    public void setYOD(String YOD) {
        this.YOD = YOD;
    }

    /**
     * Sets consumed.
     *
     * @param consumed the consumed
     */
    public void setConsumed(String consumed) {
        Consumed = consumed;
    }

    /**
     * Gets color code.
     *
     * @return the color code
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * Sets color code.
     *
     * @param colorCode the color code
     */
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    private String colorCode="";

    /**
     * Unlike the other fields this one has no initializer, so it is null until setAllocationValue
     * is called.
     */
    private String allocationValue;

    /**
     * Gets allocation color code.
     *
     * @return the allocation color code
     */
    public String getAllocationColorCode() {
        return allocationColorCode;
    }

    /**
     * Sets allocation color code.
     *
     * @param allocationColorCode the allocation color code
     */
    public void setAllocationColorCode(String allocationColorCode) {
        this.allocationColorCode = allocationColorCode;
    }

    private String allocationColorCode="";

    /**
     * Gets allocation value.
     *
     * @return the allocation value
     */
    public String getAllocationValue() {
        return allocationValue;
    }

    /**
     * Sets allocation value.
     *
     * @param allocationValue the allocation value
     */
    public void setAllocationValue(String allocationValue) {
        this.allocationValue = allocationValue;
    }
}
