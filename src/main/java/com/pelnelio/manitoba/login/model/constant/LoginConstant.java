/*
 * Gathers the string keys and one int code that the login code shares. Being interface fields,
 * they are implicitly public static final, so a class can read them by name or by implementing the
 * interface. Most values spell out their own constant name, but a few do not
 * (ACCOUNT_LIST_FETCH_TAG, CHANGE_PASSWORD_TAG, COMMON_LANGUAGES). Code that matches raw strings
 * must therefore use the value and not the name.
 */
package com.pelnelio.manitoba.login.model.constant;

public interface LoginConstant {

    String DYNAMIC_LABELS = "DYNAMIC_LABELS";
    /**
     * This holds HTML anchor markup, not a bare address, so any view that shows it as plain text
     * will display the tags literally.
     */
    String ContactUs = "<a href=\"https://www.utility.example/contact/\">https://www.utility.example/contact/</a>";
    String LOGIN_SUPPORT_TAG = "LOGIN_SUPPORT_TAG";
    String REG_STEP_VERIFICIATION_ONE_TAG = "REG_STEP_VERIFICIATION_ONE_TAG";
    String LOGIN_TAG = "LOGIN_TAG";
    String VALIDATION_TAG = "VALIDATION_TAG";
    String SET_AUDIT_TAG = "SET_AUDIT_TAG";
    String OUTAGE_COUNT_TAG = "OUTAGE_COUNT_TAG";
    String ACCOUNT_ADDRESS_FETCH_TAG = "ACCOUNT_ADDRESS_FETCH_TAG";
    String MAINTAINANCE_TAG = "MAINTAINANCE_TAG";
    String PAYMENT_LOCATION_TAG = "PAYMENT_LOCATION_TAG";
    String SECURITY_QUESTION_TAG = "SECURITY_QUESTION_TAG";
    String SIGN_UP_TAG = "SIGN_UP_TAG";
    /**
     * The value is shorter than the name. Tags are told apart only by value, so two constants that
     * shared one value could not be distinguished.
     */
    String ACCOUNT_LIST_FETCH_TAG = "ACCOUNT_LIST_TAG";
    String ACCOUNT_DETAIL_FOR_REGISTRATION_TAG = "ACCOUNT_DETAIL_FOR_REGISTRATION_TAG";
    String VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG = "VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG";
    String REG_STEP_VERIFICIATION_TWO_TAG = "REG_STEP_VERIFICIATION_TWO_TAG";
    /**
     * Unlike the name, the value has no _TAG suffix.
     */
    String CHANGE_PASSWORD_TAG = "CHANGE_PASSWORD";
    String ERROR_FILE_LOG_TAG = "ERROR_FILE_LOG_TAG";
    String LOGOUT_SAVE_DATA_TAG = "LOGOUT_SAVE_DATA_TAG";
    String SAVE_USER_DETAIL_TAG = "SAVE_USER_DETAIL_TAG";
    String UPDATE_COMMUNICATION_ADDRESS_TAG = "UPDATE_COMMUNICATION_ADDRESS_TAG";
    String DELETE_PROPERTY_ADDRESS_TAG = "DELETE_PROPERTY_ADDRESS_TAG";
    String VALIDATE_AND_GET_ADDRESS_TAG = "VALIDATE_AND_GET_ADDRESS_TAG";
    String DYNAMIC_HIDE_SHOW_TAG = "DYNAMIC_HIDE_SHOW_TAG";
    String BIND_COLOR_CODE_TAG = "BIND_COLOR_CODE_TAG";
    String DYNAMIC_REG_TASK = "DYNAMIC_REG_TASK";
    String LOAD_LATEST_MULTILINGUAL = "LOAD_LATEST_MULTILINGUAL";
    String GET_ERROR_MSG = "GET_ERROR_MSG";
    String ZIP_CODE = "ZIP_CODE";
    String FORGOT_PASSEORD_TAG = "FORGOT_PASSEORD_TAG";
    String GET_ZIP_FROM_LAT_LONG_TAG = "GET_ZIP_FROM_LAT_LONG_TAG";
    String ACCOUNT_ZIP_FETCH_TAG = "ACCOUNT_ZIP_FETCH_TAG";
    String OTHER_LOGIN_PROBLEM = "OTHER_LOGIN_PROBLEM";
    String GET_METER_TYPE_TAG = "GET_METER_TYPE_TAG";
    String GET_METER_DETAILS_TAG = "GET_METER_DETAILS_TAG";
    String GET_DYNAMIC_REG_FACEBOOK_TAG = "GET_DYNAMIC_REG_FACEBOOK_TAG";
    String GET_DYNAMIC_REG_EMAIL_TAG = "GET_DYNAMIC_REG_EMAIL_TAG";
   /**
    * This is close in name to PRE_LOGIN_TOKEN_ID on the next line, but the two values differ, so
    * they are separate keys.
    */
   String PRELOGIN_TOKEN_TAG="PRELOGIN_TOKEN_TAG";
    String PRE_LOGIN_TOKEN_ID="PRE_LOGIN_TOKEN_ID";
    String MASTER_URL_TAG="MASTER_URL_TAG";
    String APP_VERSION_TAG = "APP_VERSION_TAG";
    String LOAD_IP_ADDRESS = "LOAD_IP_ADDRESS";
    String DYNAMIC_URL_TAG = "DYNAMIC_URL_TAG";
    /**
     * The value does not match the constant name.
     */
    String COMMON_LANGUAGES = "ALL_AVAILABLE_LANGUAGE";
    String CITY_NAME_TAG = "CITY_NAME_TAG";
    /**
     * The value ends in an underscore, so any key built by appending text to it keeps that
     * separator.
     */
    String ML_MH_ErrorCode_ = "ML_MH_ErrorCode_";

    /**
     * For Date Picker type
     */
    int DATE_PICKER_DOB = 1;


}
