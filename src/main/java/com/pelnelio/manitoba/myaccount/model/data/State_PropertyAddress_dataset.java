/*
 * Pairs a state's id with its display name as two strings defaulting to ""; nothing here splits or
 * validates the id, so extracting its parts is left to callers.
 */
package com.pelnelio.manitoba.myaccount.model.data;

/**
 * A state: id ("number|code") and name.
 */
public class State_PropertyAddress_dataset {
    private String StateId = "";
    private String StateName = "";

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String StateId) {
        this.StateId = StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

}
