/*
 * Carries one user's profile: identifiers, contact details, two security-question slots, the
 * mailing address and two nested lists, all through plain getters and setters. String fields start
 * as "", the two phone-type ints as 0 and both lists as null, so a fresh object is partly null
 * until filled. The nested list holds further MyAccountdataset objects, so one object can carry
 * per-account address records alongside the profile itself. Because the class is Serializable and
 * declares no serialVersionUID, Java derives the version from the class shape, and adding,
 * removing or retyping a field makes previously serialized copies fail to deserialize.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * The My Account profile of a user, with the mailing addresses of each of the accounts in a nested list.
 */
public class MyAccountdataset implements Serializable {
    /**
     * Each String setter in this class stores its argument unchanged, so null can replace the ""
     * default; nothing here trims, validates or formats numbers, e-mails or phone numbers.
     */
    private String AccountNumber = "";
    private String AddressId = "";
    private String CustomerID = "";
    private String CustomerNo = "";
    private String DefaultPayId = "";
    private String DefaultPayType = "";
    /**
     * EmailID and AlternateEmailID are separate fields with no link between them; setting one
     * never touches the other.
     */
    private String EmailID = "";
    private String FullName = "";
    private String HomePhone = "";
    private String UtilityAccountNumber = "";
    private String MobilePhone = "";
    /**
     * No initializer, so both phone types read 0 until set; the class gives no meaning to any
     * number and leaves the mapping to callers.
     */
    private int MobilePhoneType;
    private int HomePhoneType;
    private String AlternateEmailID = "";
    private String PrimaryPhoneExt = "";
    private String AltPhoneExt = "";
    /**
     * Two question slots, each split into question text, question id and answer, with the ...2
     * fields forming the second slot; the setters do not keep text and id in step, so callers must
     * set both together.
     */
    private String SecurityQuestion = "";
    private String SecurityQuestion2 = "";
    private String SecurityQuestionId = "";
    private String SecurityQuestionId2 = "";
    private String HintsAns = "";
    private String HintsAns2 = "";
    /**
     * Properties is a single free-text field, separate from the nested list below, and nothing
     * here parses it.
     */
    private String Properties = "";
    /**
     * Mailing address parts kept as independent text: three address lines, zip code, city, state,
     * the IsPOBox flag, an expiry date string and a type; none is parsed, so the date is compared
     * or formatted only by callers.
     */
    private String CommunicationAddress = "";
    private String CommunicationAddress1 = "";
    private String CommunicationAddress2 = "";
    private String CommunicationZipCode = "";
    private String CityName = "";
    private String StateName = "";
    private String IsPOBox = "";
    private String MailingAddressExpiryDate = "";
    private String MailAddressType = "";
    /**
     * List of this same type, null until set, so check for null before iterating; its elements are
     * serialized with the parent because ArrayList and this class are both Serializable.
     */
    private ArrayList<MyAccountdataset> MyAccountDataSetArrayList;
    /**
     * Also null until set; Securityquestion_dataset implements Serializable, so this list does not
     * stop the parent from being serialized.
     */
    private ArrayList<Securityquestion_dataset> ArrListSecurityquestion_dataset;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String AddressId) {
        this.AddressId = AddressId;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCustomerNo() {
        return CustomerNo;
    }

    public void setCustomerNo(String CustomerNo) {
        this.CustomerNo = CustomerNo;
    }

    public String getDefaultPayId() {
        return DefaultPayId;
    }

    public void setDefaultPayId(String DefaultPayId) {
        this.DefaultPayId = DefaultPayId;
    }

    public String getDefaultPayType() {
        return DefaultPayType;
    }

    public void setDefaultPayType(String DefaultPayType) {
        this.DefaultPayType = DefaultPayType;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String EmailID) {
        this.EmailID = EmailID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String HomePhone) {
        this.HomePhone = HomePhone;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String UtilityAccountNumber) {
        this.UtilityAccountNumber = UtilityAccountNumber;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public int getMobilePhoneType() {
        return MobilePhoneType;
    }

    public void setMobilePhoneType(int MobilePhoneType) {
        this.MobilePhoneType = MobilePhoneType;
    }

    public int getHomePhoneType() {
        return HomePhoneType;
    }

    public void setHomePhoneType(int HomePhoneType) {
        this.HomePhoneType = HomePhoneType;
    }

    public String getAlternateEmailID() {
        return AlternateEmailID;
    }

    public void setAlternateEmailID(String AlternateEmailID) {
        this.AlternateEmailID = AlternateEmailID;
    }

    public String getPrimaryPhoneExt() {
        return PrimaryPhoneExt;
    }

    public void setPrimaryPhoneExt(String PrimaryPhoneExt) {
        this.PrimaryPhoneExt = PrimaryPhoneExt;
    }

    public String getAltPhoneExt() {
        return AltPhoneExt;
    }

    public void setAltPhoneExt(String AltPhoneExt) {
        this.AltPhoneExt = AltPhoneExt;
    }

    public String getSecurityQuestion() {
        return SecurityQuestion;
    }

    public void setSecurityQuestion(String SecurityQuestion) {
        this.SecurityQuestion = SecurityQuestion;
    }

    public String getSecurityQuestion2() {
        return SecurityQuestion2;
    }

    public void setSecurityQuestion2(String SecurityQuestion2) {
        this.SecurityQuestion2 = SecurityQuestion2;
    }

    public String getSecurityQuestionId() {
        return SecurityQuestionId;
    }

    public void setSecurityQuestionId(String SecurityQuestionId) {
        this.SecurityQuestionId = SecurityQuestionId;
    }

    public String getSecurityQuestionId2() {
        return SecurityQuestionId2;
    }

    public void setSecurityQuestionId2(String SecurityQuestionId2) {
        this.SecurityQuestionId2 = SecurityQuestionId2;
    }

    public String getHintsAns() {
        return HintsAns;
    }

    public void setHintsAns(String HintsAns) {
        this.HintsAns = HintsAns;
    }

    public String getHintsAns2() {
        return HintsAns2;
    }

    public void setHintsAns2(String HintsAns2) {
        this.HintsAns2 = HintsAns2;
    }

    public String getProperties() {
        return Properties;
    }

    public void setProperties(String Properties) {
        this.Properties = Properties;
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

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getIsPOBox() {
        return IsPOBox;
    }

    public void setIsPOBox(String IsPOBox) {
        this.IsPOBox = IsPOBox;
    }

    public String getMailingAddressExpiryDate() {
        return MailingAddressExpiryDate;
    }

    public void setMailingAddressExpiryDate(String MailingAddressExpiryDate) {
        this.MailingAddressExpiryDate = MailingAddressExpiryDate;
    }

    public String getMailAddressType() {
        return MailAddressType;
    }

    public void setMailAddressType(String MailAddressType) {
        this.MailAddressType = MailAddressType;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through the result changes this
     * object as well.
     */
    public ArrayList<MyAccountdataset> getMyAccountDataSetArrayList() {
        return MyAccountDataSetArrayList;
    }

    /**
     * Keeps the caller's list by reference: later changes the caller makes to it show up here, and
     * passing null returns the field to its unset state.
     */
    public void setMyAccountDataSetArrayList(ArrayList<MyAccountdataset> MyAccountDataSetArrayList) {
        this.MyAccountDataSetArrayList = MyAccountDataSetArrayList;
    }

    public ArrayList<Securityquestion_dataset> getArrListSecurityquestion_dataset() {
        return ArrListSecurityquestion_dataset;
    }

    /**
     * Same by-reference storage as the list setter above.
     */
    public void setArrListSecurityquestion_dataset(ArrayList<Securityquestion_dataset> ArrListSecurityquestion_dataset) {
        this.ArrListSecurityquestion_dataset = ArrListSecurityquestion_dataset;
    }

}
