/*
 * Pairs a customer number with a role ID as two mutable strings; the only constructor takes both,
 * so each instance starts from explicit values, which the setters may later replace, null
 * included.
 */
package com.pelnelio.manitoba.myaccount.model.data;

public class AccountTypesModel
{
    public AccountTypesModel(String customerNumber, String roleID) {


        CustomerNumber = customerNumber;
        RoleID = roleID;
    }

    private String CustomerNumber;
 private String RoleID;

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setCustomerNumber(String customerNumber) {
        CustomerNumber = customerNumber;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }
}
