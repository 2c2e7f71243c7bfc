/*
 * Holds one service-address record, with its account numbers, role, property and service plan plus
 * the mailing address used for it, as sixteen String properties defaulting to "". Accessors are
 * plain, with no validation or parsing. The class is Serializable without a declared
 * serialVersionUID, so field changes alter the derived version and older serialized copies stop
 * loading.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import java.io.Serializable;

/**
 * A service address (account) of the user, with its role and mailing address.
 */
public class Properties_detail_dataset implements Serializable {
    /**
     * AccountNumber and UtilityAccountNumber are separate fields; nothing here derives one from
     * the other, so callers must fill each one they need.
     */
    private String AccountNumber = "";
    /**
     * RoleID is stored as text and is not checked against any role list here.
     */
    private String RoleID = "";
    /**
     * Address and Property describe the service location, while the Communication... fields below
     * hold the mailing address; the two are never copied into each other here.
     */
    private String Address = "";
    private String Property = "";
    /**
     * Plan id and plan name are set separately and not kept in step.
     */
    private String ServicePlanID = "";
    private String ServicePlanName = "";
    /**
     * Spelled Addressid here but AddressId in MyAccountdataset, so mapping code between the two
     * classes must use each class's own accessor names.
     */
    private String Addressid = "";
    private String CommunicationAddress = "";
    private String CommunicationAddress1 = "";
    private String CommunicationAddress2 = "";
    private String CommunicationZipCode = "";
    /**
     * City and state use CommunicationCity and CommunicationState here, whereas MyAccountdataset
     * names them CityName and StateName; copy code must match the fields explicitly.
     */
    private String CommunicationCity = "";
    private String CommunicationState = "";
    private String IsPOBox = "";
    private String UtilityAccountNumber = "";
    private String FullName = "";

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String Property) {
        this.Property = Property;
    }

    public String getServicePlanID() {
        return ServicePlanID;
    }

    public void setServicePlanID(String ServicePlanID) {
        this.ServicePlanID = ServicePlanID;
    }

    public String getServicePlanName() {
        return ServicePlanName;
    }

    public void setServicePlanName(String ServicePlanName) {
        this.ServicePlanName = ServicePlanName;
    }

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String Addressid) {
        this.Addressid = Addressid;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String CommunicationAddress) {
        this.CommunicationAddress = CommunicationAddress;
    }

    public String getCommunicationAddress1() {
        return CommunicationAddress1;
    }

    public void setCommunicationAddress1(String CommunicationAddress1) {
        this.CommunicationAddress1 = CommunicationAddress1;
    }

    public String getCommunicationAddress2() {
        return CommunicationAddress2;
    }

    public void setCommunicationAddress2(String CommunicationAddress2) {
        this.CommunicationAddress2 = CommunicationAddress2;
    }

    public String getCommunicationZipCode() {
        return CommunicationZipCode;
    }

    public void setCommunicationZipCode(String CommunicationZipCode) {
        this.CommunicationZipCode = CommunicationZipCode;
    }

    public String getCommunicationCity() {
        return CommunicationCity;
    }

    public void setCommunicationCity(String CommunicationCity) {
        this.CommunicationCity = CommunicationCity;
    }

    public String getCommunicationState() {
        return CommunicationState;
    }

    public void setCommunicationState(String CommunicationState) {
        this.CommunicationState = CommunicationState;
    }

    public String getIsPOBox() {
        return IsPOBox;
    }

    public void setIsPOBox(String IsPOBox) {
        this.IsPOBox = IsPOBox;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String UtilityAccountNumber) {
        this.UtilityAccountNumber = UtilityAccountNumber;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

}
