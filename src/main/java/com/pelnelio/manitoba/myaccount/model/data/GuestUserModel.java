/*
 * Holds one guest-access record: request and role ids as ints, a role name and status, a guest
 * name and email, a utility account number, and several dates kept as text. Each field has a plain
 * getter and setter with no checks, and nothing in the class parses, compares or links fields, so
 * a status and its dates can disagree without notice.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import com.pelnelio.manitoba.application.data.AppData;

public class GuestUserModel extends AppData
{

    /*{
        "RequestID": "90",
        "RoleId": "33",
        "RoleName": "Authorized Guest - Utility Account (Explorer)",
        "Status": "InProgress",
        "RequestDate": "07/15/2019",
        "CreatedDate": "08/07/2019",
        "AccessExpiryDate": "",
        "ExpirationDate": "\/Date(321867000985)\/",
        "ExpirationStatus": "held"
    }*/

    private String AccessExpiryDate;
    /**
     * All date fields are plain Strings kept exactly as given; the sample above shows
     * ExpirationDate in a different form from the other dates and AccessExpiryDate empty, so code
     * that parses or orders these dates must handle each form itself.
     */
    private String CreatedDate;
    private String ExpirationDate;
    private String ExpirationStatus;
    /**
     * These two fields and UtilityAccountNumber are not among the sample's keys, so they stay null
     * on any instance whose setters for them are never called.
     */
    private String GuestEmailAddress;
    private String GuestName;
    private String RequestDate;
    /**
     * RequestID and RoleId are ints although the sample shows them as quoted text, so they read 0
     * until set, and any text must be converted to a number before these setters can take it.
     */
    private int RequestID;
    private int RoleId;
    private String RoleName;
    private String Status;
    private String UtilityAccountNumber;

    public String getAccessExpiryDate() {
        return AccessExpiryDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getExpirationStatus() {
        return ExpirationStatus;
    }

    public String getGuestEmailAddress() {
        return GuestEmailAddress;
    }

    public String getGuestName() {
        return GuestName;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public int getRequestID() {
        return RequestID;
    }

    public int getRoleId() {
        return RoleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public String getStatus() {
        return Status;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setAccessExpiryDate(String accessExpiryDate) {
        AccessExpiryDate = accessExpiryDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setExpirationStatus(String expirationStatus) {
        ExpirationStatus = expirationStatus;
    }

    public void setGuestEmailAddress(String guestEmailAddress) {
        GuestEmailAddress = guestEmailAddress;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public void setRequestID(int requestID) {
        RequestID = requestID;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }
}
