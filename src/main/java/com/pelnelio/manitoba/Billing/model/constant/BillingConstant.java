/*
 * Gathers the billing feature's constants in one interface, so classes can reference them by name
 * or implement the interface to use them unqualified. They cover two date patterns, three numeric
 * limits, a page address and many string keys. Most key values repeat the constant's own name.
 */
package com.pelnelio.manitoba.Billing.model.constant;

public interface BillingConstant {
    /**
     * Read as a Java date pattern, this gives a two-digit month, day and year separated by
     * slashes.
     */
    String loanRequestDateFormat = "MM/dd/yy";
    /**
     * Read the same way, this gives a two-digit day, the month's short name and a four-digit year,
     * joined by hyphens. The month text depends on the formatting locale.
     */
    String statementOfAccountRequestDateFormat = "dd-MMM-yyyy";
    /**
     * These are maximum limits, going by their names, for the institution, transit and account
     * numbers. Nothing here enforces them, so the code that reads them decides what is counted.
     */
    int FinancialInstitutionNoMaxLimit = 3;
    int FinancialInstitutionTransitNoMaxLimit = 5;
    int FinancialAccountMaxLimit = 17;

    /**
     * Key values repeat their constant names, so renaming a constant leaves the string unchanged
     * and anything comparing against the text keeps working.
     */
    String Billing_Queries = "Billing_Queries";
    String GetBillMobNew = "GetBillMobNew";
    String NetConfigureBillingString = "NetConfigureBillingString";
    String GetBillMob = "GetBillMob";
    String NetConfigureBilling = "NetConfigureBilling";
    String GetBillMobString = "GetBillMobString";
    String GetAccountRecurringPaymentMob = "GetAccountRecurringPaymentMob";
    String GetAvgBillMob = "GetAvgBillMob";
    String SetAccountRecurringPayment = "SetAccountRecurringPayment";
    String SetAccountRecurringPaymentMob = "SetAccountRecurringPaymentMob";
    String BILL_PDF_BY_ACCOUNT_NUMBER = "BILL_PDF_BY_ACCOUNT_NUMBER";
    String GetBillingHistoryList = "GetBillingHistoryList";
    String GetUsageRatePlanMob = "GetUsageRatePlanMob";
    String GetMyBudgetBillMob = "GetMyBudgetBillMob";
    String RateAnalysis = "RateAnalysis";
    String SetBudgetBill = "SetBudgetBill";
    String SetPaymentInfo = "SetPaymentInfo";
    String GetPaymentsDetailsMob = "GetPaymentsDetailsMob";
    String GetTransactionDetailsMob = "GetTransactionDetailsMob";
    String GetPaymentsDetailsMobStr = "GetPaymentsDetailsMobStr";
    String ValidateOnetimepaymentMob = "ValidateOnetimepaymentMob";
    String SetPaymentMob = "SetPaymentMob";
    String SetPaymentExtensionMob = "SetPaymentExtensionMob";
    String SetPaymentExtensionMobStr = "SetPaymentExtensionMobStr";
    String RateAnalysisByComapre = "RateAnalysisByComapre";
    String EnrollLevelPlanMob = "EnrollLevelPlanMob";
    String EnrollLevelPlanMobStr = "EnrollLevelPlanMobStr";
    String validatePasswordMob = "validatePasswordMob";
    String learnMorePAPPURL = "https://www.utility.example/accounts_and_services/preauthorized_payment_plan/";


    String GET_SERVICE_INFO = "GET_SERVICE_INFO";
    String GET_BANK_ROUTING = "GET_BANK_ROUTING";
    String SET_EPP_DATA = "SET_EPP_DATA";
    String GET_EPP_DATA = "GET_EPP_DATA";
    String GET_EPP_HISTORY = "GET_EPP_HISTORY";
    String DELETE_RECURING_PAYMENT = "DELETE_RECURING_PAYMENT";
    String CREATE_PAPP = "CREATE_PAPP";
    String DELETE_PAPP = "DELETE_PAPP";
    String GET_PAYMENT_HISTORY = "GET_PAYMENT_HISTORY";
    String GET_PDF_STATEMENT_OF_ACCOUNT = "GET_PDF_STATEMENT_OF_ACCOUNT";
    String CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY = "CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY";
    String CREATE_PAYMENT_ARRANGEMENT_SCHEDULE = "CREATE_PAYMENT_ARRANGEMENT_SCHEDULE";
    String GET_PAYMENT_ARRANGEMENT_SCHEDULE = "GET_PAYMENT_ARRANGEMENT_SCHEDULE";
    String FINAL_PAYMENT_ARRANGEMENT_SCHEDULED = "FINAL_PAYMENT_ARRANGEMENT_SCHEDULED";
    String ADD_PAYMENT_ARRANGEMENT_SCHEDULE = "ADD_PAYMENT_ARRANGEMENT_SCHEDULE";
    String GET_PAYMENT_ARRANGEMENT_ELIGIBILITY = "GET_PAYMENT_ARRANGEMENT_ELIGIBILITY";
    String GET_STATEMENT_OF_ACCOUNT = "GET_STATEMENT_OF_ACCOUNT";
    String GET_LOAN_LIST = "GET_LOAN_LIST";
    String GET_LOAN_DETAILS = "GET_LOAN_DETAILS";
    String OT = "OT";
    String GS = "GS";
    String EL = "EL";
    /**
     * Unlike its neighbours, ALL holds the mixed-case value "All", so a case-sensitive comparison
     * with "ALL" does not match.
     */
    String ALL = "All";
    String PAY_NEAR_ME_TAG = "PAY_NEAR_ME_TAG";
    String PAY_NEAR_ME_GENERATE_BARCODE_TAG = "PAY_NEAR_ME_GENERATE_BARCODE_TAG";
}
