package account;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.SCMExtensionsKt;

/**
 * Customer details. Some setters pass their value through secureString before storing it. For
 * those fields the plain getter returns the stored form, and the matching getDecrypted method
 * applies unSecureString to it.
 */
public class CustomerProfile extends AppData {
    private boolean active;
    private String socialSecurityNumber = "";
    private String lastName;
    private String taxId;
    private String bankAccountNumber;
    private String correspondenceName;
    private String autoPay;
    private String dateOfBirth;
    public String name = "";
    public String notificationMode = "";
    public String notificationEmail = "";
    public String secondaryPhone = "";
    public String pin = "";
    private String accountNumber = "";
    public String district = "";
    public String meterType = "";
    public String accountStatus = "";
    public String languageCode = "";
    public String paymentStatus = "";
    public String lastBillAmount = "";
    private String paymentMethod;
    private String firstName;
    /**
     * Starts as "1"; any other text is accepted by direct assignment.
     */
    public String viewMode = "1";
    private String defaultPaymentType;
    private String mobilePhone = "";
    private String alternatePhone = "";
    private String deposit;
    private String serviceStartDate;
    private String userName;
    private String serviceEndDate;
    private String lastPaymentDate;
    private String lastPaymentAmount;
    private String meterNumber;
    private String balance;
    private String totalDue;
    private String premiseNumber;
    private String serviceId;
    private String serviceAddress;
    private String previousBalance;
    private String balanceDueDate;
    private String taxAmount;
    private String referenceCode;
    private String utilityAccountNumber;
    private String emailID = "";
    private String cityName = "";
    private String stateName = "";
    private String countryName = "";
    private String billingAddress;
    public String customerType = "";
    /**
     * The fields from name to customerType that are public can be assigned directly. No setter
     * transforms them, so both routes store the same value.
     */
    private String billingCycle;


    /**
     * true when customer is active
     *
     * @return active
     */
    public boolean isActive() {
        return active;
    }
    /**
     * Text flags that start as empty strings, declared here among the methods; they are never
     * booleans.
     */
    public String isShowGallon = "";
    public String isShowHCF = "";

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    public void setAlternatePhone(String alternatePhone) {
        this.alternatePhone = alternatePhone;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }



    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public String getBalanceDueDate() {
        return balanceDueDate;
    }

    public void setBalanceDueDate(String balanceDueDate) {
        this.balanceDueDate = balanceDueDate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        // The value is stored only after secureString. Passing in the result of getTaxId would
        // encode it twice; use getDecryptedTaxId for the readable value.
        this.taxId = SCMExtensionsKt.secureString(taxId);
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        // The "" initialiser never went through secureString. Only values set through this method
        // are in the encoded form.
        this.socialSecurityNumber = SCMExtensionsKt.secureString(socialSecurityNumber);
    }

    public String getDecryptedName(){
        // Applies unSecureString to name exactly as setName stored it. setName itself does not
        // call secureString.
        return SCMExtensionsKt.unSecureString(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastBillAmount() {
        return lastBillAmount;
    }

    public void setLastBillAmount(String lastBillAmount) {
        this.lastBillAmount = lastBillAmount;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSecondaryPhone(String secondaryPhone) {
        this.secondaryPhone = secondaryPhone;
    }

    public String getDecryptedTaxId(){
        return SCMExtensionsKt.unSecureString(taxId);
    }

    public String getTotalDue() {
        return totalDue;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPremiseNumber() {
        return premiseNumber;
    }

    public void setPremiseNumber(String premiseNumber) {
        this.premiseNumber = premiseNumber;
    }

    public String getSocialSecurityNumber() {
        // Returns the stored, encoded form; call getDecryptedSocialSecurityNumber for the readable
        // value.
        return socialSecurityNumber;
    }

    public void setNotificationEmail(String notificationEmail) {
        this.notificationEmail = notificationEmail;
    }

    public void setNotificationMode(String notificationMode) {
        this.notificationMode = notificationMode;
    }

    public String getDecryptedSocialSecurityNumber(){
        return SCMExtensionsKt.unSecureString(socialSecurityNumber);
    }
    public String getDecryptedUserName(){
        return SCMExtensionsKt.unSecureString(userName);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        // Stored only after secureString, so getAccountNumber returns the encoded form.
        // Round-tripping that value through this setter encodes it a second time.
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
        // Same encode-on-set rule: getEmailID returns the encoded form and getDecryptedEmailID the
        // readable one.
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
        // Encoded on set, like accountNumber. The field starts as null until this is called.
        this.userName = SCMExtensionsKt.secureString(userName);
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        // Encoded on set; getDecryptedUtilityAccountNumber reverses it.
        this.utilityAccountNumber = SCMExtensionsKt.secureString(utilityAccountNumber);
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        // Encoded on set; getDecryptedBankAccountNumber reverses it.
        this.bankAccountNumber = SCMExtensionsKt.secureString(bankAccountNumber);
    }

    public void setCorrespondenceName(String correspondenceName) {
        this.correspondenceName = correspondenceName;
    }

    public String getDecryptedAccountNumber(){
        return SCMExtensionsKt.unSecureString(accountNumber);
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public String getNotificationEmail() {
        return notificationEmail;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getNotificationMode() {
        return notificationMode;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setLastPaymentAmount(String lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getDecryptedBankAccountNumber(){
        return SCMExtensionsKt.unSecureString(bankAccountNumber);
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getCorrespondenceName() {
        return correspondenceName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public String getDecryptedEmailID(){
        return SCMExtensionsKt.unSecureString(emailID);
    }

    public String getBalance() {
        return balance;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public String getBillingCycle() {
        return billingCycle;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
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

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /*
     * Readable names of userlogintable columns that the fields above hold.
     */
    public String getTokenValue() { return district; }
    public String getRoleId() { return totalDue; }
    public String getExternalWaterRateLink() { return lastPaymentAmount; }
    public void setMarketPlaceEmail(String marketPlaceEmail) { this.meterNumber = marketPlaceEmail; }
    public String getUserIdSecure() { return getDecryptedSocialSecurityNumber(); }
}
