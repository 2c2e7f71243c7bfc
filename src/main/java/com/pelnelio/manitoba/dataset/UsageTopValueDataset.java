/*
 * Bundles a titled value with its suffix, a colour code, and an information-icon text with its
 * visibility flag. All six values come in through the one constructor, and there are no setters.
 */
package com.pelnelio.manitoba.dataset;

public class UsageTopValueDataset {
    String title;
    String value;
    String informationIconTxt;
    /**
     * Boxed Boolean, so it can hold null; unboxing a null from getInfoIconVisible in a boolean
     * context throws NullPointerException.
     */
    Boolean isInfoIconVisible;
    String colorCode;
    String valueExtension;

    public UsageTopValueDataset(String title, String value, String informationIconTxt, Boolean isInfoIconVisible, String colorCode, String valueExtension) {
        this.title = title;
        this.value = value;
        this.informationIconTxt = informationIconTxt;
        this.isInfoIconVisible = isInfoIconVisible;
        this.colorCode = colorCode;
        this.valueExtension = valueExtension;
    }

    public String getColorCode() {
        return this.colorCode;
    }

    public Boolean getInfoIconVisible() {
        return this.isInfoIconVisible;
    }

    public String getInformationIconTxt() {
        return this.informationIconTxt;
    }

    public String getTitle() {
        return this.title;
    }

    public String getValue() {
        return this.value;
    }

    public String getValueExtension() {
        return this.valueExtension;
    }
}
