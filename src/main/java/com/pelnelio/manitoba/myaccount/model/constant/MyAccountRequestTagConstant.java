/*
 * Defines String tags whose names cover profile, payment card and bank, property and address,
 * preference, email and guest-user requests. Fields of an interface are implicitly public, static
 * and final, so each tag is a compile-time constant that any class can read as
 * MyAccountRequestTagConstant.NAME, or unqualified by implementing the interface, and can use as a
 * switch case label. No two tags share a value, so code that tells requests apart by comparing
 * tags with equals or a switch never confuses two of them.
 */
package com.pelnelio.manitoba.myaccount.model.constant;

/**
 * <h>MyAccountRequestTagConstant</h>
 */
public interface MyAccountRequestTagConstant {

    public String GET_USER_ROLE_TAG="GET_USER_ROLE_TAG";
    /**
     * Unlike the other tags, this value is not its own constant name: it is GET_USER_ACCOUNT_TAG,
     * so a literal spelled from the name would not match; compare against the constant instead.
     */
    public String GET_USER_ROLE_ACCOUNTNO="GET_USER_ACCOUNT_TAG";
    /**
     * From here on, every value equals its constant name exactly, spelling included, so changing
     * the name or the value alone breaks any match made against the text.
     */
    public String GET_ROUTING_NUMBER="GET_ROUTING_NUMBER";
    public String SET_CARD="SET_CARD";
    public String ADD_NEW_CREDIT_CARD ="ADD_NEW_CREDIT_CARD";
    public String ADD_NEW_BANK_CARD ="ADD_NEW_BANK_CARD";
    public String SET_MY_HOME ="SET_MY_HOME";
    public String GET_MY_HOME ="GET_MY_HOME";
    public String GET_ABOUT_MY_BUSSINESS = "GET_ABOUT_MY_BUSSINESS";
    public String GET_ADD_ACCOUNT = "GET_ADD_ACCOUNT";
    public String SET_ABOUT_MY_BUSSINESS = "SET_ABOUT_MY_BUSSINESS";
    public String UPDATE_PAYMENT_INFO = "UPDATE_PAYMENT_INFO";
    public String SET_PAYRECURSIVE_BILL = "SET_PAYRECURSIVE_BILL";
    public String DELETE_BANK_OR_CARD = "DELETE_BANK_OR_CARD";
    public String UPDATE_PAYMENT_INFO_CARD = "UPDATE_PAYMENT_INFO_CARD";
    public String UPDATE_PAYMENT_INFO_BANK = "UPDATE_PAYMENT_INFO_BANK";
    public String SET_PAYMENT_INFO = "SET_PAYMENT_INFO";
    public String ADD_NEW_ACCOUNT = "ADD_NEW_ACCOUNT";
    public String GET_PAYMENT_DETAILS = "GET_PAYMENT_DETAILS";
    public String CONTACT_UPDATE = "CONTACT_UPDATE";
    public String GET_OTP = "GET_OTP";

    public String GET_PROPERTIES_ZIP = "GET_PROPERTIES_ZIP";
    public String GET_PROPERTIES_STATE = "GET_PROPERTIES_STATE";
    public String GET_PROPERTIES_ADDRESS_VALIDATE = "GET_PROPERTIES_ADDRESS_VALIDATE";
    public String GET_ZIPCODE_ADD_NEW_ACCOUNT = "GET_ZIPCODE_ADD_NEW_ACCOUNT";
    public String UPDATE_PRIMARY_EMAIL_ADDRESS_ALL = "UPDATE_PRIMARY_EMAIL_ADDRESS_ALL";
    public String UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE = "UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE";
    public String GET_PROPERTIES_ADDRESS_UPDATE = "GET_PROPERTIES_ADDRESS_UPDATE";
    public String GET_PROPERTIES_ADDRESS_DELETE = "GET_PROPERTIES_ADDRESS_DELETE";
    public String GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE = "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE";

    public String SET_PROFILE = "SET_PROFILE";
    public String GET_PROFILE = "GET_PROFILE";
    public String PROPERTIES_METER_TYPE = "PROPERTIES_METER_TYPE";

    public String LOAD_PROPERTIES_DETAILS = "LOAD_PROPERTIES_DETAILS";
    public String MYACCOUNT_GET_PREFERENCE = "MYACCOUNT_GET_PREFERENCE";
    public String MYACCOUNT_SET_PREFERENCE = "MYACCOUNT_SET_PREFERENCE";

    public String MYACCOUNT_VALIDATE_PASSWORD = "MYACCOUNT_VALIDATE_PASSWORD";
    public String MYACCOUNT_DELETE_PROPRTEY = "MYACCOUNT_DELETE_PROPRTEY";
    public String MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS = "MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS";

    public String RESEND_GUEST_USER_TAG = "RESEND_GUEST_USER_TAG";
    public String REVOKE_GUEST_ACCESS_TAG = "REVOKE_GUEST_ACCESS_TAG";
    public String LIST_GUEST_USER_TAG = "LIST_GUEST_USER_TAG";
    public String INVIVE_GUEST_USER_TAG = "INVIVE_GUEST_USER_TAG";

}
