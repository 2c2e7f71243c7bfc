/*
 * Holds one label as text fields behind plain accessors. The only behaviour beyond storage is that
 * the error-message accessors override supertype methods, so code that holds this object as that
 * supertype reads and writes this class's errorMessage field.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of labeltable: the server's text, title, placeholder and error message of one control
 * (ControlId) in one language, stored as given.
 */
public class ResponseInfo extends AppData{
    private String controlGuId;
    /**
     * controlId and controlGuId are separate fields; neither is derived from the other.
     */
    private String controlId;
    private String controlPlaceHolder;
    private String moduleGuId;
    private String controlText;
    private String errorMessage;
    private String controlTitle;
    private String languageCode;
    /**
     * The row id (labelId), with no accessor. It defaults to 0, which lets the database assign one.
     */
    public int labelId;
    /**
     * Kept as text in the form given; nothing here compares or parses it.
     */
    private String lastUpdated;

    /**
     * Returns this row's own errorMessage, which is null until setErrorMessage runs, even when
     * called through a supertype reference.
     */
    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getControlGuId() {
        return controlGuId;
    }

    public String getControlId() {
        return controlId;
    }

    public String getControlPlaceHolder() {
        return controlPlaceHolder;
    }

    public String getControlText() {
        return controlText;
    }

    public String getControlTitle() {
        return controlTitle;
    }

    public String getModuleGuId() {
        return moduleGuId;
    }

    public void setControlGuId(String controlGuId) {
        this.controlGuId = controlGuId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setControlPlaceHolder(String controlPlaceHolder) {
        this.controlPlaceHolder = controlPlaceHolder;
    }

    /**
     * Writes the same field that getErrorMessage reads, so a value set through any reference is
     * the one returned.
     */
    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setControlText(String controlText) {
        this.controlText = controlText;
    }

    public void setControlTitle(String controlTitle) {
        this.controlTitle = controlTitle;
    }

    public void setModuleGuId(String moduleGuId) {
        this.moduleGuId = moduleGuId;
    }
}
