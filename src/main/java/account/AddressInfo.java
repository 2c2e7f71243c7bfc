/*
 * Each setter stores its argument as given and each getter returns it, with no trimming, parsing
 * or checks. Values such as coordinates, days and hours stay in whatever format the caller
 * supplied.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of scmpaymentlocationtable (GetPaymentLocation): a payment location with its address,
 * contact, opening days and hours, coordinates and website. Every field starts as an empty string,
 * so getters return null only after a setter is passed null.
 */
public class AddressInfo extends AppData {

    private String address1 = "";
    /**
     * Public as well as behind getPayLocationId and setPayLocationId, so code can write it
     * directly and skip the setter.
     */
    public String payLocationId = "";
    private String locationName = "";
    private String address2 = "";
    /**
     * Stored as given, unlike the email and contact numbers of CustomerProfile, whose setters pass
     * them through secureString.
     */
    private String emailId = "";
    private String contactNo = "";
    private String cityId = "";
    private String cityname = "";
    private String zipCode = "";
    /**
     * The opening days and the times below are separate text fields. Nothing checks that the
     * from-day comes before the to-day or that payTimeFrom is earlier than payTimeTo.
     */
    private String paymentFromDay = "";
    private String paymentToDay = "";
    private String payTimeFrom = "";
    private String payTimeTo = "";
    /**
     * Latitude and longitude are kept as text, not doubles, so a caller must parse a value such as
     * "49.89" before using it as a number. An unset value is the empty string, not null.
     */
    private String paymentLatitude = "";
    private String paymentLongitude = "";
    private String paymentLocWebsite = "";
    private String userId = "";
    private String position = "";

    public void setPayLocationId(String payLocationId) {
        this.payLocationId = payLocationId;
    }

    public void setPayTimeFrom(String payTimeFrom) {
        this.payTimeFrom = payTimeFrom;
    }

    public void setPayTimeTo(String payTimeTo) {
        this.payTimeTo = payTimeTo;
    }

    public void setPaymentFromDay(String paymentFromDay) {
        this.paymentFromDay = paymentFromDay;
    }

    public void setPaymentLatitude(String paymentLatitude) {
        this.paymentLatitude = paymentLatitude;
    }

    public void setPaymentLocWebsite(String paymentLocWebsite) {
        this.paymentLocWebsite = paymentLocWebsite;
    }

    public void setPaymentLongitude(String paymentLongitude) {
        this.paymentLongitude = paymentLongitude;
    }

    public void setPaymentToDay(String paymentToDay) {
        this.paymentToDay = paymentToDay;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityname() {
        return cityname;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPayLocationId() {
        return payLocationId;
    }

    public String getPayTimeFrom() {
        return payTimeFrom;
    }

    public String getPayTimeTo() {
        return payTimeTo;
    }

    public String getPaymentFromDay() {
        return paymentFromDay;
    }

    public String getPaymentLatitude() {
        return paymentLatitude;
    }

    public String getPaymentLocWebsite() {
        return paymentLocWebsite;
    }

    public String getPaymentLongitude() {
        return paymentLongitude;
    }

    public String getPaymentToDay() {
        return paymentToDay;
    }

    public String getPosition() {
        return position;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * address1 and address2 are independent fields; nothing here joins them, so display code must
     * combine them itself.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
