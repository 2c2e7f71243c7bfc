package com.pelnelio.manitoba.utilities.utilitybill;

/**
 * One line of a bill: its head id, the utility section it belongs to (Power, Water, Gas, Solid), its label and amount.
 */
public class UtilityBillDataSet {
    private String headId;
    private String section;
    private String headerName;
    private String value;

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
