package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * An address and contact block. Every field starts as an empty string, so getters return null only
 * after a setter is passed null.
 */
public class AddressInfo extends AppData {

    private String address1 = "";
    /**
     * Public and also reachable through its accessors; both read and write the same field.
     */
    public String attention = "";
    private String locationName = "";
    private String address2 = "";
    private String district = "";
    private String county = "";
    /**
     * cityId and cityname are set separately. Nothing here keeps them consistent with each other.
     */
    private String cityId = "";
    private String cityname = "";
    /**
     * Stored as given, with no format check for any region.
     */
    private String zipCode = "";
    private String phone = "";
    private String mobile = "";
    private String extension = "";
    private String fax = "";
    /**
     * Email and phone values are not validated or normalised here; they are stored and returned
     * exactly as given.
     */
    private String email = "";
    /**
     * Province, county and district are independent text fields that this class never
     * cross-checks.
     */
    private String province = "";
    private String altPhone = "";
    private String company = "";
    private String title = "";

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAltPhone(String altPhone) {
        this.altPhone = altPhone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getCounty() {
        return county;
    }

    public String getDistrict() {
        return district;
    }

    public String getAttention() {
        return attention;
    }

    public String getExtension() {
        return extension;
    }

    public String getFax() {
        return fax;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAltPhone() {
        return altPhone;
    }

    public String getProvince() {
        return province;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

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

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
