/*
 * Holds one user's session details, login state and retry count in a Serializable object. The
 * constructor fills most String fields with "" so that their getters return empty text rather than
 * null. firstName, lastName, masterId, billingName and the public sessionId are left null. Every
 * setter stores its argument as given.
 */
package account;

import java.io.Serializable;

public class SessionData implements Serializable {

    private String deviceId;
    /**
     * Public, with no getter or setter, and not set by the constructor, so it stays null until it
     * is assigned directly.
     */
    public String sessionId;
    private String ipAddress;
    private boolean loggedIn;
    private String firstName;
    private String masterId;
    /**
     * middleName, userId and password get "" from their initializers rather than from the
     * constructor.
     */
    private String middleName = "";
    private String lastName;
    /**
     * Public and also behind setUserId, so it can be written without the setter.
     */
    public String userId = "";
    /**
     * Held as plain text and not marked transient, so it is written out with the other fields when
     * the object is serialized.
     */
    private String password = "";
    private String email;
    private String phone;
    private String address;
    private String state;
    private String zip;
    private String city;
    private String serviceCode;
    private String region;
    private String sessionKey;
    private String userType;
    /**
     * setRetryCount accepts any int, including negatives; nothing here increments or caps it.
     */
    private int retryCount;
    private String tokenValue;
    private String status;
    private boolean remembered;

    /**
     * Has no initializer and is not set by the constructor, so getBillingName returns null until
     * the field is set.
     */
    private String billingName;

    /**
     * Assigning false and 0 repeats the Java defaults. The "" assignments are what change getters
     * such as getPhone from returning null to returning "".
     */
    public SessionData() {
        loggedIn = false;
        region = "";
        retryCount = 0;
        serviceCode = "";
        deviceId = "";
        ipAddress = "";
        phone = "";
        zip = "";
        state = "";
        city = "";
        address = "";
        email = "";
        sessionKey = "";
        userType = "";
        tokenValue = "";
        status = "";
        remembered = false;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setRemembered(boolean remembered) {
        this.remembered = remembered;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getZip() {
        return zip;
    }

    public boolean isRemembered() {
        return remembered;
    }

    public String getBillingName() {
        return billingName;
    }

    public String getStatus() {
        return status;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Returns false for a new object until setLoggedIn(true) runs; nothing here ties it to
     * sessionKey or tokenValue.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }
}
