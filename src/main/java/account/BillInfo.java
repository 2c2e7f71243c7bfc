package account;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * Bill details kept as text, exactly as set. No field is parsed or validated, and no field is
 * computed from another.
 */
public class BillInfo extends AppData {
    private String contractName;
    private String branchName;
    private String accountStatus;
    private String billingCycle;
    private String premise;
    private String contactPhone;
    private String mailingAddress;
    private String invoiceNumber;
    private String billDate;
    private String dueDate;
    private String paymentDue;
    private String lastPayment;
    private String billingPeriod;
    private String serviceDays;
    private String previousBalance;
    private String amountDue;
    /**
     * Stored as given. It is never computed from previousBalance, amountDue or taxAmount.
     */
    private String totalAmount;
    private String paymentAmount;
    private String currency;
    private String taxAmount;
    private String serviceType;
    private String notice;
    private String balance;
    private String remark;
    private String description;
    /**
     * Defaults to false until setPaid is called. It is independent of balance and amountDue.
     */
    private boolean paid;

    private String meterRead;

    /**
     * A text flag rather than a boolean, and it starts as the string "false". Every other String
     * field starts as null.
     */
    private String activeFlag = "false";


    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getServiceDays() {
        return serviceDays;
    }
    public String getAmountDue() {
        return amountDue;
    }



    public String getPreviousBalance() {
        return previousBalance;
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * get Billing cycle.
     *
     * @return
     */
    public String getBillingCycle() {
        return billingCycle;
    }

    /**
     * get current premise.
     *
     * @return
     */
    public String getPremise() {
        return premise;
    }

    /**
     * return current bill amount
     *
     * @return
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * return Account status
     *
     * @return
     */
    public String getAccountStatus() {
        return accountStatus;
    }

    /**
     * return Branch name
     *
     * @return
     */
    public String getBranchName() {
        return branchName;
    }

    /**
     * return Contract Name
     *
     * @return
     */
    public String getContractName() {
        return contractName;
    }

    public String getDescription() {
        return description;
    }

    public String getPaymentDue() {
        return paymentDue;
    }



    public String getMailingAddress() {
        return mailingAddress;
    }


    public String getLastPayment() {
        return lastPayment;
    }



    public boolean isPaid() {
        return paid;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The stored meter reading is kept as text with no unit or format check.
     */
    public void setMeterRead(String meterRead) {
        this.meterRead = meterRead;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }



    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }


    /**
     * Any text is accepted. Nothing here limits it to "true" or "false".
     */
    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setServiceDays(String serviceDays) {
        this.serviceDays = serviceDays;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }
    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMeterRead() {
        return meterRead;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    public void setPremise(String premise) {
        this.premise = premise;
    }

    public String getBalance() {
        return balance;
    }



    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setPaymentDue(String paymentDue) {
        this.paymentDue = paymentDue;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setLastPayment(String lastPayment) {
        this.lastPayment = lastPayment;
    }



    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getNotice() {
        return notice;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    /**
     * A public counter with no accessor. It starts at 0, and this class never changes it.
     */
    public int count;

    /*
     * Readable names of the dynamicUrlTable columns (GetAllUrlInfo) that the fields above hold.
     */
    public void setCompanyContactUrl(String companyContactUrl) { this.description = companyContactUrl; }
    public String getUrl() { return billDate; }
    public String getFileHandlerUrl() { return mailingAddress; }
    public String getImageHandlerUrl() { return serviceType; }
    public String getBaseUrl() { return premise; }
    public String getBannerUrl() { return remark; }
    public String getCustomerCareNumber() { return balance; }
    public String getPhoneNumber() { return balance; }
    public String getFacebookUrl() { return invoiceNumber; }
    public String getTwitterUrl() { return paymentDue; }
    public String getYoutubeUrl() { return lastPayment; }
    public String getInstagramUrl() { return notice; }
    public String getUtilityWebsiteUrl() { return meterRead; }
    public String getPrivacyPolicyUrl() { return branchName; }
    public String getTermsAndConditionUrl() { return contractName; }
    public String getTermsAndConditionsUrl() { return contractName; }
    public String getTermsConditionUrl() { return contractName; }
    public String getTimeOffset() { return billingCycle; }
    public boolean isGenerationPositive() { return paid; }
    public boolean isSecondaryBarPositive() { return paid; }
}
