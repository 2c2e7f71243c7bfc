/*
 * Plain holder for one retailer; the getters return what the setters stored, with no checks.
 */
package com.pelnelio.manitoba.Billing.model.data;

/**
 * A PayNearMe retailer where a bill can be paid in cash (Billing/getRetailers).
 */
public class PayNearMeData {
    /**
     * defaultlattitude keeps this spelling in both the field and its accessors, and it has no
     * matching longitude field.
     */
    private String defaultlattitude;
    /**
     * Every value is text, latitude, longitude and distance included, so a map or a sort needs
     * them parsed first (for example with Double.parseDouble); a value never set stays null.
     */
    private String longitude;
    private String latitude;
    private String city;
    private String state;
    private String retailer;
    private String distance;
    private String pnm_retailer_identifier;
    /**
     * phone and street are stored as given, without formatting.
     */
    private String phone;
    private String street;

    public String getDefaultlattitude() {
        return defaultlattitude;
    }

    public void setDefaultlattitude(String defaultlattitude) {
        this.defaultlattitude = defaultlattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRetailer() {
        return retailer;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPnm_retailer_identifier() {
        return pnm_retailer_identifier;
    }

    public void setPnm_retailer_identifier(String pnm_retailer_identifier) {
        this.pnm_retailer_identifier = pnm_retailer_identifier;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }


}
