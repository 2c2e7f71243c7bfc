package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * A named control with a value and a display label, all stored as given.
 */
public class ControlSetting extends AppData {

    private String controlName;

    private String value;
    private String label;
    /**
     * A public ordering key with no accessor. It defaults to 0, and this class never changes it.
     */
    public int sortIndex;

    public String getControlName() {
        return controlName;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
