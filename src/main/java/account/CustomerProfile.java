/*
 * The seven encoded fields are the two contact numbers, the user id, the user name, the email, the
 * account number and the utility account number. A value read with a plain getter is already
 * encoded, so passing it to another profile's setter would encode it a second time; copies must go
 * through the getDecrypted method. A field that is never set keeps its initializer: "" for many,
 * "1" for paymentConfig, null for the rest, and false for modernStyle.
 */
package account;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.SCMExtensionsKt;

/**
 * The row of userlogintable: one account of the signed-in user, from the login response (and the
 * meter details), with the user's and account's settings. Some setters pass their value through
 * secureString before storing it. For those fields the plain getter returns the stored form, and
 * the matching getDecrypted method applies unSecureString to it.
 */
public class CustomerProfile extends AppData {
    private boolean modernStyle;
    /**
     * Starts as "", which is not passed through secureString; only values given to setUserId are
     * encoded.
     */
    private String userId = "";
    private String lastName;
    private String primaryContactNumber;
    private String alternateContactNumber;
    private String customerNo;
    private String accountId;
    private String customerTypeDesc;
    /**
     * The fields from name through loginToken are public, so code can assign them directly without
     * a setter. None of their setters encode, so a direct write stores the same thing a setter
     * would.
     */
    public String name = "";
    public String addressId = "";
    public String address = "";
    public String utilityPackages = "";
    public String swipeScreen = "";
    /**
     * Starts as ""; after setAccountNumber runs it holds the encoded form that getAccountNumber
     * returns.
     */
    private String accountNumber = "";
    /**
     * tokenValue and loginToken are separate public fields; setting one leaves the other as it
     * was.
     */
    public String tokenValue = "";
    public String meterType = "";
    public String homeInfoStatus = "";
    public String languageCode = "";
    public String loginToken = "";
    public String isEnableHideShow = "";
    private String isExternalGasRateLink;
    private String firstName;
    /**
     * Starts as "1" and has no getter or setter here, so it is read and changed only as a public
     * field.
     */
    public String paymentConfig = "1";
    private String defaultPaymentType;
    /**
     * Starts as "", while the gas, power and payment isExternal flags start as null, so a caller
     * testing these flags must handle both.
     */
    private String isExternalWaterRateLink = "";
    private String timeZoneId = "";
    private String externalPaymentLink;
    private String dashboardView;
    private String userName;
    private String thermostatVersion;
    private String externalPowerRateLink;
    private String externalWaterRateLink;
    private String marketPlaceEmail;
    private String externalGasRateLink;
    private String roleId;
    private String moduleIdHomeBusiness;
    /**
     * The decimal-place count is kept as text; no parsing to a number happens here.
     */
    private String uptoDecimalPlaces;
    private String isExternalPowerRateLink;
    private String paymentMode;
    private String isCsrFirstLogin;
    private String isDefaultAccount;
    private String timeOffset;
    private String utilityAccountNumber;
    /**
     * Starts as an unencoded ""; setEmailID replaces it with the secureString form.
     */
    private String emailID = "";
    private String cityName = "";
    private String stateName = "";
    private String countryName = "";
    private String templateTypeIdHomeBusiness;
    public String customerType = "";
    private String isExternalPaymentLink;


    /**
     * true when the account uses the modern dashboard style
     *
     * @return modernStyle
     */
    public boolean isModernStyle() {
        return modernStyle;
    }
    /**
     * Public text flags that start as "". Like the other is-prefixed fields they are strings, not
     * booleans, so tests must compare text.
     */
    public String isShowGallon = "";
    public String isShowHCF = "";

    public String getHomeInfoStatus() {
        return homeInfoStatus;
    }

    /**
     * Returns customerType as set, starting as "". customerTypeDesc is a separate field, and
     * neither is derived from the other.
     */
    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTemplateTypeIdHomeBusiness(String templateTypeIdHomeBusiness) {
        this.templateTypeIdHomeBusiness = templateTypeIdHomeBusiness;
    }

    public void setThermostatVersion(String thermostatVersion) {
        this.thermostatVersion = thermostatVersion;
    }

    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * Starts as "". timeOffset is a separate field that starts as null, and neither is computed
     * from the other.
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTokenValue(String tokenValue) {
        // Stored as given; unlike the account and contact fields, tokens are not passed through
        // secureString.
        this.tokenValue = tokenValue;
    }

    public void setUptoDecimalPlaces(String uptoDecimalPlaces) {
        this.uptoDecimalPlaces = uptoDecimalPlaces;
    }



    public String getIsExternalPowerRateLink() {
        return isExternalPowerRateLink;
    }

    public void setIsExternalPowerRateLink(String isExternalPowerRateLink) {
        this.isExternalPowerRateLink = isExternalPowerRateLink;
    }

    /**
     * paymentMode and defaultPaymentType are separate fields; setting one leaves the other
     * unchanged.
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getIsCsrFirstLogin() {
        return isCsrFirstLogin;
    }

    public void setIsCsrFirstLogin(String isCsrFirstLogin) {
        this.isCsrFirstLogin = isCsrFirstLogin;
    }

    public String getIsDefaultAccount() {
        return isDefaultAccount;
    }

    public void setIsDefaultAccount(String isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
    }

    public String getPrimaryContactNumber() {
        return primaryContactNumber;
    }

    public void setPrimaryContactNumber(String primaryContactNumber) {
        // The value is stored only after secureString. Passing in the result of getPrimaryContactNumber would
        // encode it twice; use getDecryptedPrimaryContactNumber for the readable value.
        this.primaryContactNumber = SCMExtensionsKt.secureString(primaryContactNumber);
    }

    public void setUserId(String userId) {
        // Encodes before storing. getUserId returns this encoded value and getDecryptedUserId the
        // readable one, so pass the decrypted value when copying an id to another profile.
        this.userId = SCMExtensionsKt.secureString(userId);
    }

    public String getDecryptedName(){
        return SCMExtensionsKt.unSecureString(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsEnableHideShow() {
        return isEnableHideShow;
    }

    public void setIsEnableHideShow(String isEnableHideShow) {
        this.isEnableHideShow = isEnableHideShow;
    }

    public void setSwipeScreen(String swipeScreen) {
        this.swipeScreen = swipeScreen;
    }

    public void setUtilityPackages(String utilityPackages) {
        this.utilityPackages = utilityPackages;
    }

    public String getDecryptedPrimaryContactNumber(){
        return SCMExtensionsKt.unSecureString(primaryContactNumber);
    }

    public String getRoleId() {
        return roleId;
    }

    public String getTemplateTypeIdHomeBusiness() {
        return templateTypeIdHomeBusiness;
    }

    public String getThermostatVersion() {
        return thermostatVersion;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getUptoDecimalPlaces() {
        return uptoDecimalPlaces;
    }

    public String getModuleIdHomeBusiness() {
        return moduleIdHomeBusiness;
    }

    public void setModuleIdHomeBusiness(String moduleIdHomeBusiness) {
        this.moduleIdHomeBusiness = moduleIdHomeBusiness;
    }

    public String getUserId() {
        // Returns the stored, encoded form; call getDecryptedUserId for the readable
        // value.
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * Applies unSecureString to the stored id, reversing what setUserId did.
     */
    public String getDecryptedUserId(){
        return SCMExtensionsKt.unSecureString(userId);
    }
    /**
     * Reverses the encoding that setUserName applies; getUserName itself returns the encoded text.
     */
    public String getDecryptedUserName(){
        return SCMExtensionsKt.unSecureString(userName);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        // Encodes before storing, as setUserId does; getDecryptedAccountNumber gives the readable
        // number back.
        this.accountNumber = SCMExtensionsKt.secureString(accountNumber);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Reverses the encoding applied by setUtilityAccountNumber; getUtilityAccountNumber returns
     * the encoded text.
     */
    public String getDecryptedUtilityAccountNumber(){
        return SCMExtensionsKt.unSecureString(utilityAccountNumber);
    }

    public String getDefaultPaymentType() {
        return defaultPaymentType;
    }

    public void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        // Encodes before storing and replaces the "" default. After this, getEmailID returns
        // encoded text and getDecryptedEmailID the readable address.
        this.emailID = SCMExtensionsKt.secureString(emailID);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }



    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Encodes before storing; use getDecryptedUserName to read the readable name.
        this.userName = SCMExtensionsKt.secureString(userName);
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        // Encodes before storing. Pass the readable number here, not a value from
        // getUtilityAccountNumber, which is already encoded.
        this.utilityAccountNumber = SCMExtensionsKt.secureString(utilityAccountNumber);
    }

    public void setAlternateContactNumber(String alternateContactNumber) {
        // Encoded on set; getDecryptedAlternateContactNumber reverses it.
        this.alternateContactNumber = SCMExtensionsKt.secureString(alternateContactNumber);
    }

    public void setCustomerNo(String customerNo) {
        // customerNo is stored as given, separately from the encoded accountNumber and
        // utilityAccountNumber.
        this.customerNo = customerNo;
    }

    public String getDecryptedAccountNumber(){
        return SCMExtensionsKt.unSecureString(accountNumber);
    }

    public void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }

    public void setDashboardView(String dashboardView) {
        this.dashboardView = dashboardView;
    }

    public String getAddress() {
        return address;
    }

    public void setExternalGasRateLink(String externalGasRateLink) {
        this.externalGasRateLink = externalGasRateLink;
    }

    public void setExternalPaymentLink(String externalPaymentLink) {
        this.externalPaymentLink = externalPaymentLink;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setExternalPowerRateLink(String externalPowerRateLink) {
        this.externalPowerRateLink = externalPowerRateLink;
    }

    /**
     * Returns the encoded text stored by setAlternateContactNumber.
     */
    public String getAlternateContactNumber() {
        return alternateContactNumber;
    }

    public void setExternalWaterRateLink(String externalWaterRateLink) {
        this.externalWaterRateLink = externalWaterRateLink;
    }

    public String getDecryptedAlternateContactNumber(){
        return SCMExtensionsKt.unSecureString(alternateContactNumber);
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        this.homeInfoStatus = homeInfoStatus;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getCustomerTypeDesc() {
        return customerTypeDesc;
    }

    public String getDashboardView() {
        return dashboardView;
    }

    public String getDecryptedEmailID(){
        return SCMExtensionsKt.unSecureString(emailID);
    }

    public String getExternalGasRateLink() {
        return externalGasRateLink;
    }

    public String getExternalPaymentLink() {
        return externalPaymentLink;
    }

    public String getIsExternalWaterRateLink() {
        return isExternalWaterRateLink;
    }

    public void setIsExternalWaterRateLink(String isExternalWaterRateLink) {
        this.isExternalWaterRateLink = isExternalWaterRateLink;
    }

    public String getExternalPowerRateLink() {
        return externalPowerRateLink;
    }

    public String getExternalWaterRateLink() {
        return externalWaterRateLink;
    }

    public String getMarketPlaceEmail() {
        return marketPlaceEmail;
    }

    public void setMarketPlaceEmail(String marketPlaceEmail) {
        this.marketPlaceEmail = marketPlaceEmail;
    }

    /**
     * The only boolean in this class; it stays false until this setter runs with true.
     */
    public void setModernStyle(boolean modernStyle) {
        this.modernStyle = modernStyle;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        // Stored as given, without encoding, unlike accountNumber.
        this.accountId = accountId;
    }

    public String getIsExternalPaymentLink() {
        return isExternalPaymentLink;
    }

    public void setIsExternalPaymentLink(String isExternalPaymentLink) {
        this.isExternalPaymentLink = isExternalPaymentLink;
    }

    public void setIsExternalGasRateLink(String isExternalGasRateLink) {
        this.isExternalGasRateLink = isExternalGasRateLink;
    }

    public String getIsExternalGasRateLink() {
        return isExternalGasRateLink;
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

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        // Stored as given, with no encoding, and independent of tokenValue.
        this.loginToken = loginToken;
    }
}
