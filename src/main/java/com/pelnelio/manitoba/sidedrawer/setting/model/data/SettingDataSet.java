/*
 * Holds one account's settings as plain mutable strings plus two lists, with no logic beyond
 * getters and setters. Every string field starts as "", so a getter returns "" rather than null
 * until something else is stored. Values that read like flags, hours, amounts or ids are still
 * strings, so callers compare or parse them themselves. The language list can be swapped through
 * its setter, while the car list has only a getter, so callers fill that one in place through the
 * returned reference.
 */
package com.pelnelio.manitoba.sidedrawer.setting.model.data;

import com.pelnelio.manitoba.dataset.Setting_Customer_Carlist_Dataset;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;

import java.util.ArrayList;

/**
 * One account's settings as Account/GetMyAccountSetting returns them (objAccountSettingData),
 * with the languages offered and the customer's cars.
 */
public class SettingDataSet {
    /**
     * Billing flags, one field per channel. Like every flag field here they are strings, and
     * whatever values the caller writes decide what counts as on.
     */
    private String billingEmailNotify = "";
    private String billingIvrNotify = "";
    private String billingPushNotify = "";
    private String billingTextNotify = "";
    /**
     * Budget flags: an overall budgetNotify, per-channel fields, fields named for fifty,
     * seventy-five and ninety, and budgetOtherNotify. Each is stored on its own and none is
     * derived from another.
     */
    private String budgetEmailNotify = "";
    private String budgetFiftyNotify = "";
    private String budgetIvrNotify = "";
    private String budgetNinetyNotify = "";
    private String budgetNotify = "";
    private String budgetOtherNotify = "";
    private String budgetPushNotify = "";
    private String budgetSeventyFiveNotify = "";
    private String budgetTextNotify = "";
    /**
     * Nothing here checks that this code matches any entry in languageList.
     */
    private String defaultLanguageCode = "";
    private String electricVehiclePlan = "";
    /**
     * This is a separate field from billingEmailNotify above. Each has its own accessors, and
     * writing one leaves the other unchanged.
     */
    private String emailBillingNotify = "";
    private String emailID = "";
    private String emailNotify = "";
    private String emailOtherNotify = "";
    private String emailOutageNotify = "";
    private String fullName = "";
    /**
     * Plan id and plan name are kept in separate fields for gas and likewise for water. Nothing
     * keeps an id and its name in step.
     */
    private String gasPlanId = "";
    private String gasPlanName = "";
    private String graphMode = "";
    /**
     * The from and to hours are stored as given. There is no check of format or of order between
     * the two.
     */
    private String hoursFrom = "";
    private String hoursTo = "";
    private String isQuietHours = "";
    /**
     * isShowGallon and isShowHCF are independent strings. Nothing here stops both, or neither,
     * from being set.
     */
    private String isShowGallon = "";
    private String isShowHCF = "";
    private String isTextMsg = "";
    /**
     * Leak alerts are split into four channel fields. The accessor for the IVR one is spelled
     * getLeakAlertIVR, in capitals, unlike getBudgetIvrNotify, which matters when searching by
     * name.
     */
    private String leakAlertEmail = "";
    private String leakAlertIVR = "";
    private String leakAlertPushNotification = "";
    private String leakAlertText = "";
    private String loginMode = "";
    private String mobileNumber = "";
    private String noOfPowerConsumed = "";
    /**
     * This is a separate field from emailOutageNotify above, with its own accessors. Neither
     * mirrors the other.
     */
    private String outageEmailNotify = "";
    private String outageIvrNotify = "";
    private String outagePushNotify = "";
    private String outageTextNotify = "";
    private String paperless = "";
    /**
     * Three independent flags named for fourteen, seven and ten.
     */
    private String payFourteenNotify = "";
    private String paySevenNotify = "";
    private String payTenNotify = "";
    private String paymentConfig = "";
    /**
     * Amounts and counts such as this one, noOfPowerConsumed and recurringPayAmount are kept as
     * text. A value that is not a number only fails when a caller parses it.
     */
    private String powerDueAmount = "";
    private String powerPlan = "";
    private String recurringPayAmount = "";
    private String recurringPayStatus = "";
    private String timeZoneId = "";
    /**
     * The accessors for this field are getUOM and setUOM.
     */
    private String uOM = "";
    private String waterPlanId = "";
    private String waterPlanName = "";
    private String usageConfig = "";
    /**
     * Starts as an empty, non-null list. Only setLanguageList can replace it, including with null.
     */
    private ArrayList<Setting_Laguage_Dataset> languageList = new ArrayList<Setting_Laguage_Dataset>();
    /**
     * Assigned only here and never replaced, because there is no setter. Every call to
     * getCustomerCarDetailsList therefore returns this same instance.
     */
    private ArrayList<Setting_Customer_Carlist_Dataset> customerCarDetailsList = new ArrayList<Setting_Customer_Carlist_Dataset>();

    /**
     * Each string accessor pair below reads or writes its field with no check, trim or conversion.
     * Passing null to a setter makes the matching getter return null instead of the initial "".
     */
    public String getBillingEmailNotify() {
        return billingEmailNotify;
    }

    public void setBillingEmailNotify(String billingEmailNotify) {
        this.billingEmailNotify = billingEmailNotify;
    }

    public String getBillingIvrNotify() {
        return billingIvrNotify;
    }

    public void setBillingIvrNotify(String billingIvrNotify) {
        this.billingIvrNotify = billingIvrNotify;
    }

    public String getBillingPushNotify() {
        return billingPushNotify;
    }

    public void setBillingPushNotify(String billingPushNotify) {
        this.billingPushNotify = billingPushNotify;
    }

    public String getBillingTextNotify() {
        return billingTextNotify;
    }

    public void setBillingTextNotify(String billingTextNotify) {
        this.billingTextNotify = billingTextNotify;
    }

    public String getBudgetEmailNotify() {
        return budgetEmailNotify;
    }

    public void setBudgetEmailNotify(String budgetEmailNotify) {
        this.budgetEmailNotify = budgetEmailNotify;
    }

    public String getBudgetFiftyNotify() {
        return budgetFiftyNotify;
    }

    public void setBudgetFiftyNotify(String budgetFiftyNotify) {
        this.budgetFiftyNotify = budgetFiftyNotify;
    }

    public String getBudgetIvrNotify() {
        return budgetIvrNotify;
    }

    public void setBudgetIvrNotify(String budgetIvrNotify) {
        this.budgetIvrNotify = budgetIvrNotify;
    }

    public String getBudgetNinetyNotify() {
        return budgetNinetyNotify;
    }

    public void setBudgetNinetyNotify(String budgetNinetyNotify) {
        this.budgetNinetyNotify = budgetNinetyNotify;
    }

    public String getBudgetNotify() {
        return budgetNotify;
    }

    public void setBudgetNotify(String budgetNotify) {
        this.budgetNotify = budgetNotify;
    }

    public String getBudgetOtherNotify() {
        return budgetOtherNotify;
    }

    public void setBudgetOtherNotify(String budgetOtherNotify) {
        this.budgetOtherNotify = budgetOtherNotify;
    }

    public String getBudgetPushNotify() {
        return budgetPushNotify;
    }

    public void setBudgetPushNotify(String budgetPushNotify) {
        this.budgetPushNotify = budgetPushNotify;
    }

    public String getBudgetSeventyFiveNotify() {
        return budgetSeventyFiveNotify;
    }

    public void setBudgetSeventyFiveNotify(String budgetSeventyFiveNotify) {
        this.budgetSeventyFiveNotify = budgetSeventyFiveNotify;
    }

    public String getBudgetTextNotify() {
        return budgetTextNotify;
    }

    public void setBudgetTextNotify(String budgetTextNotify) {
        this.budgetTextNotify = budgetTextNotify;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public void setDefaultLanguageCode(String defaultLanguageCode) {
        this.defaultLanguageCode = defaultLanguageCode;
    }

    public String getElectricVehiclePlan() {
        return electricVehiclePlan;
    }

    public void setElectricVehiclePlan(String electricVehiclePlan) {
        this.electricVehiclePlan = electricVehiclePlan;
    }

    public String getEmailBillingNotify() {
        return emailBillingNotify;
    }

    public void setEmailBillingNotify(String emailBillingNotify) {
        this.emailBillingNotify = emailBillingNotify;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getEmailNotify() {
        return emailNotify;
    }

    public void setEmailNotify(String emailNotify) {
        this.emailNotify = emailNotify;
    }

    public String getEmailOtherNotify() {
        return emailOtherNotify;
    }

    public void setEmailOtherNotify(String emailOtherNotify) {
        this.emailOtherNotify = emailOtherNotify;
    }

    public String getEmailOutageNotify() {
        return emailOutageNotify;
    }

    public void setEmailOutageNotify(String emailOutageNotify) {
        this.emailOutageNotify = emailOutageNotify;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGasPlanId() {
        return gasPlanId;
    }

    public void setGasPlanId(String gasPlanId) {
        this.gasPlanId = gasPlanId;
    }

    public String getGasPlanName() {
        return gasPlanName;
    }

    public void setGasPlanName(String gasPlanName) {
        this.gasPlanName = gasPlanName;
    }

    public String getGraphMode() {
        return graphMode;
    }

    public void setGraphMode(String graphMode) {
        this.graphMode = graphMode;
    }

    public String getHoursFrom() {
        return hoursFrom;
    }

    public void setHoursFrom(String hoursFrom) {
        this.hoursFrom = hoursFrom;
    }

    public String getHoursTo() {
        return hoursTo;
    }

    public void setHoursTo(String hoursTo) {
        this.hoursTo = hoursTo;
    }

    public String getIsQuietHours() {
        return isQuietHours;
    }

    public void setIsQuietHours(String isQuietHours) {
        this.isQuietHours = isQuietHours;
    }

    public String getIsShowGallon() {
        return isShowGallon;
    }

    public void setIsShowGallon(String isShowGallon) {
        this.isShowGallon = isShowGallon;
    }

    public String getIsShowHCF() {
        return isShowHCF;
    }

    public void setIsShowHCF(String isShowHCF) {
        this.isShowHCF = isShowHCF;
    }

    public String getIsTextMsg() {
        return isTextMsg;
    }

    public void setIsTextMsg(String isTextMsg) {
        this.isTextMsg = isTextMsg;
    }

    public String getLeakAlertEmail() {
        return leakAlertEmail;
    }

    public void setLeakAlertEmail(String leakAlertEmail) {
        this.leakAlertEmail = leakAlertEmail;
    }

    public String getLeakAlertIVR() {
        return leakAlertIVR;
    }

    public void setLeakAlertIVR(String leakAlertIVR) {
        this.leakAlertIVR = leakAlertIVR;
    }

    public String getLeakAlertPushNotification() {
        return leakAlertPushNotification;
    }

    public void setLeakAlertPushNotification(String leakAlertPushNotification) {
        this.leakAlertPushNotification = leakAlertPushNotification;
    }

    public String getLeakAlertText() {
        return leakAlertText;
    }

    public void setLeakAlertText(String leakAlertText) {
        this.leakAlertText = leakAlertText;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getNoOfPowerConsumed() {
        return noOfPowerConsumed;
    }

    public void setNoOfPowerConsumed(String noOfPowerConsumed) {
        this.noOfPowerConsumed = noOfPowerConsumed;
    }

    public String getOutageEmailNotify() {
        return outageEmailNotify;
    }

    public void setOutageEmailNotify(String outageEmailNotify) {
        this.outageEmailNotify = outageEmailNotify;
    }

    public String getOutageIvrNotify() {
        return outageIvrNotify;
    }

    public void setOutageIvrNotify(String outageIvrNotify) {
        this.outageIvrNotify = outageIvrNotify;
    }

    public String getOutagePushNotify() {
        return outagePushNotify;
    }

    public void setOutagePushNotify(String outagePushNotify) {
        this.outagePushNotify = outagePushNotify;
    }

    public String getOutageTextNotify() {
        return outageTextNotify;
    }

    public void setOutageTextNotify(String outageTextNotify) {
        this.outageTextNotify = outageTextNotify;
    }

    public String getPaperless() {
        return paperless;
    }

    public void setPaperless(String paperless) {
        this.paperless = paperless;
    }

    public String getPayFourteenNotify() {
        return payFourteenNotify;
    }

    public void setPayFourteenNotify(String payFourteenNotify) {
        this.payFourteenNotify = payFourteenNotify;
    }

    public String getPaySevenNotify() {
        return paySevenNotify;
    }

    public void setPaySevenNotify(String paySevenNotify) {
        this.paySevenNotify = paySevenNotify;
    }

    public String getPayTenNotify() {
        return payTenNotify;
    }

    public void setPayTenNotify(String payTenNotify) {
        this.payTenNotify = payTenNotify;
    }

    public String getPaymentConfig() {
        return paymentConfig;
    }

    public void setPaymentConfig(String paymentConfig) {
        this.paymentConfig = paymentConfig;
    }

    public String getPowerDueAmount() {
        return powerDueAmount;
    }

    public void setPowerDueAmount(String powerDueAmount) {
        this.powerDueAmount = powerDueAmount;
    }

    public String getPowerPlan() {
        return powerPlan;
    }

    public void setPowerPlan(String powerPlan) {
        this.powerPlan = powerPlan;
    }

    public String getRecurringPayAmount() {
        return recurringPayAmount;
    }

    public void setRecurringPayAmount(String recurringPayAmount) {
        this.recurringPayAmount = recurringPayAmount;
    }

    public String getRecurringPayStatus() {
        return recurringPayStatus;
    }

    public void setRecurringPayStatus(String recurringPayStatus) {
        this.recurringPayStatus = recurringPayStatus;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getUOM() {
        return uOM;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

    public String getWaterPlanId() {
        return waterPlanId;
    }

    public void setWaterPlanId(String waterPlanId) {
        this.waterPlanId = waterPlanId;
    }

    public String getWaterPlanName() {
        return waterPlanName;
    }

    public void setWaterPlanName(String waterPlanName) {
        this.waterPlanName = waterPlanName;
    }

    public String getUsageConfig() {
        return usageConfig;
    }

    public void setUsageConfig(String usageConfig) {
        this.usageConfig = usageConfig;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or clearing the result changes this
     * object's data.
     */
    public ArrayList<Setting_Laguage_Dataset> getLanguageList() {
        return languageList;
    }

    /**
     * Keeps the caller's list by reference. Later changes the caller makes to that list show up
     * through getLanguageList.
     */
    public void setLanguageList(ArrayList<Setting_Laguage_Dataset> languageList) {
        this.languageList = languageList;
    }

    /**
     * Cars can only be added through the list this returns, e.g.
     * getCustomerCarDetailsList().add(car). It starts empty for each new object.
     */
    public ArrayList<Setting_Customer_Carlist_Dataset> getCustomerCarDetailsList() {
        return customerCarDetailsList;
    }
}
