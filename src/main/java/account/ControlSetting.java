package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of validationstatustable: one validation property of a named control (e.g. Min_Length)
 * and its value, all stored as given.
 */
public class ControlSetting extends AppData {

    private String controlName;

    private String value;
    private String propertyName;
    /**
     * The row id (validationID), with no accessor. It defaults to 0, which lets the database assign
     * one.
     */
    public int validationId;

    public String getControlName() {
        return controlName;
    }

    public String getValue() {
        return value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
