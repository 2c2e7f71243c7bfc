package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * Session and contact details returned in a response, stored as given.
 */
public class ResponseInfo extends AppData{
    private String sessionId;
    private String token;
    private String userName;
    private String zone;
    private String phone;
    private String errorMessage;
    private String email;
    private String languageCode;
    /**
     * A public field with no accessor. It defaults to 0, and this class never updates it.
     */
    public int rowCount;
    private String lastUpdated;

    /**
     * Overrides the AppData accessor. Calls through an AppData reference therefore read this
     * class's own errorMessage field.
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

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getZone() {
        return zone;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Also an override: the message goes into this class's field, and reads through either type
     * see the same value.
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
