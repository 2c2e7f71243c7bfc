/*
 * Holds app-wide settings from one response: links for legal pages, bills, payments, help and
 * social sites, plus maintenance fields, budget limits, a time offset and display flags. Each
 * String field is null until its setter runs, except externalCrashLogFlag. netUsageInversion is
 * the only boolean field.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * The row of dynamicUrlTable: the URLs and settings of GetAllUrlInfo, kept as text, exactly as set.
 * No field is parsed or validated, and no field is computed from another.
 */
public class BillInfo extends AppData {
    private String termsAndConditionsUrl;
    private String privacyPolicyUrl;
    private String pdfBillUrl;
    /**
     * Stored in whatever text form it is given; this class does no arithmetic with it.
     */
    private String timeOffset;
    private String paymentGatewayBaseUrl;
    private String faqUrl;
    private String uploadUrl;
    private String facebookUrl;
    private String greenButtonUrl;
    private String helpUrl;
    private String twitterUrl;
    private String youtubeUrl;
    /**
     * Unlike AccountType, whose duration starts as "0", this duration starts as null, so callers
     * that read it before setMaintenanceDuration runs must handle null.
     */
    private String maintenanceDuration;
    private String maintenanceDate;
    /**
     * The residential and commercial budget limits are separate text fields. Nothing here parses
     * them, compares them or picks one by customer type.
     */
    private String monthlyBudgetMaxLimit;
    /**
     * currentMaintenanceFlag and maintenanceFlag are independent fields with their own accessors;
     * setting one never changes the other.
     */
    private String currentMaintenanceFlag;
    private String commercialMonthlyBudgetMaxLimit;
    private String maintenanceFlag;
    private String navigationMode;
    private String maintenanceDetail;
    private String imageDownloadUrl;
    private String instagramUrl;
    private String customerServiceNumber;
    private String dashboardBannerContent;
    private String companyContactUrl;
    /**
     * Defaults to false until setNetUsageInversion is called.
     */
    private boolean netUsageInversion;

    private String companyUrl;

    /**
     * This is the only String field with an initial value, so getExternalCrashLogFlag returns the
     * text "false" until the setter runs. Because the flag is text, callers compare strings rather
     * than test a boolean.
     */
    private String externalCrashLogFlag = "false";


    /**
     * Returns the duration as last set, or null before any set; no unit conversion happens here.
     */
    public String getMaintenanceDuration() {
        return maintenanceDuration;
    }

    public String getMaintenanceDate() {
        return maintenanceDate;
    }
    public String getCurrentMaintenanceFlag() {
        return currentMaintenanceFlag;
    }



    public String getMonthlyBudgetMaxLimit() {
        return monthlyBudgetMaxLimit;
    }

    /**
     * Returns the exact text set; callers decide what its values mean.
     */
    public String getNavigationMode() {
        return navigationMode;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    /**
     * Returned as set; nothing appends paths to it or checks its scheme.
     */
    public String getPaymentGatewayBaseUrl() {
        return paymentGatewayBaseUrl;
    }

    public String getCommercialMonthlyBudgetMaxLimit() {
        return commercialMonthlyBudgetMaxLimit;
    }

    public String getPdfBillUrl() {
        return pdfBillUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getCompanyContactUrl() {
        return companyContactUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }



    public String getUploadUrl() {
        return uploadUrl;
    }


    public String getYoutubeUrl() {
        return youtubeUrl;
    }



    public boolean isNetUsageInversion() {
        return netUsageInversion;
    }

    public void setCommercialMonthlyBudgetMaxLimit(String commercialMonthlyBudgetMaxLimit) {
        this.commercialMonthlyBudgetMaxLimit = commercialMonthlyBudgetMaxLimit;
    }

    public void setCompanyContactUrl(String companyContactUrl) {
        this.companyContactUrl = companyContactUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public void setCustomerServiceNumber(String customerServiceNumber) {
        this.customerServiceNumber = customerServiceNumber;
    }



    /**
     * The banner content is stored whole, with no length limit or formatting.
     */
    public void setDashboardBannerContent(String dashboardBannerContent) {
        this.dashboardBannerContent = dashboardBannerContent;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setGreenButtonUrl(String greenButtonUrl) {
        this.greenButtonUrl = greenButtonUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
    public void setMaintenanceFlag(String maintenanceFlag) {
        this.maintenanceFlag = maintenanceFlag;
    }

    public void setMaintenanceDetail(String maintenanceDetail) {
        this.maintenanceDetail = maintenanceDetail;
    }
    public void setImageDownloadUrl(String imageDownloadUrl) {
        this.imageDownloadUrl = imageDownloadUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }


    /**
     * Any text is accepted, including null, which replaces the "false" default.
     */
    public void setExternalCrashLogFlag(String externalCrashLogFlag) {
        this.externalCrashLogFlag = externalCrashLogFlag;
    }

    public void setMaintenanceDuration(String maintenanceDuration) {
        this.maintenanceDuration = maintenanceDuration;
    }

    public void setMaintenanceDate(String maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }

    public void setCurrentMaintenanceFlag(String currentMaintenanceFlag) {
        this.currentMaintenanceFlag = currentMaintenanceFlag;
    }
    /**
     * Kept as given; a limit such as "500" is not checked to be a number or to be positive.
     */
    public void setMonthlyBudgetMaxLimit(String monthlyBudgetMaxLimit) {
        this.monthlyBudgetMaxLimit = monthlyBudgetMaxLimit;
    }

    public void setNetUsageInversion(boolean netUsageInversion) {
        this.netUsageInversion = netUsageInversion;
    }

    public void setNavigationMode(String navigationMode) {
        this.navigationMode = navigationMode;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setPaymentGatewayBaseUrl(String paymentGatewayBaseUrl) {
        this.paymentGatewayBaseUrl = paymentGatewayBaseUrl;
    }

    public String getCustomerServiceNumber() {
        return customerServiceNumber;
    }



    public void setPdfBillUrl(String pdfBillUrl) {
        this.pdfBillUrl = pdfBillUrl;
    }

    public String getDashboardBannerContent() {
        return dashboardBannerContent;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getGreenButtonUrl() {
        return greenButtonUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }



    public String getMaintenanceFlag() {
        return maintenanceFlag;
    }

    public String getMaintenanceDetail() {
        return maintenanceDetail;
    }

    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getExternalCrashLogFlag() {
        return externalCrashLogFlag;
    }

    /**
     * The row id (dynamicdataId). It starts at 0, and this class never changes it.
     */
    public int dynamicDataId;
}
