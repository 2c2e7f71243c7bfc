/*
 * Calls BillingManager directly, with a BillingParser and one shared listener, and checks the
 * portal's answers. Each request goes through manager(), which clears data and error and builds a
 * new manager; await() then polls until the listener sets one of them, so every request must be
 * followed by await before the next manager() call wipes its result. Answers land in data as
 * AppData, whose getData() is cast to the type each job parses into; format, parsing and server
 * failures land in error. The balance is read afresh each time, so a payment's effect is measured
 * as the balance before minus the balance after.
 */
package com.pelnelio.manitoba.Billing;

import android.os.Looper;

import com.pelnelio.manitoba.Billing.model.data.NewUtilityBillDataSet;
import com.pelnelio.manitoba.Billing.controller.paymenttype.BankRouting;
import com.pelnelio.manitoba.Billing.model.data.PaymentHistoryDataSet;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.dataset.Recurring_detail_dataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.utilities.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing jobs through BillingManager and BillingParser against the portal stand-in: the bill,
 * a payment that lowers the balance and joins the history, auto pay, the bank-debit plan and the
 * guest check. The jobs of the billing screens are in BillingScreenTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * Account number shared by every test; the portal keeps the bill, payments, plans and guest
     * record under it.
     */
    private static final String ACC = "300100100";
    private AppData data;
    /**
     * Holds the message of any failure callback, or "parse" for a JSONException; refusal tests
     * only check that it is not null.
     */
    private String error;

    /**
     * One listener serves all managers, and each callback only stores into a field, so only the
     * latest answer is kept.
     */
    private final OnAPIResponseListener listener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String tag) {
            data = appData;
        }

        @Override
        public void onRequestFormatException(String message, String tag) {
            error = message;
        }

        @Override
        public void onAPIParsingException(JSONException e, String tag) {
            error = "parse";
        }

        @Override
        public void onInternalServerError(String message, String tag, int code, String json) {
            error = message;
        }
    };

    @Before
    public void setUp() {
        TestPortal.start();
    }

    private BillingManager manager() {
        // Clearing both fields before each request is what lets await tell the new answer from the
        // previous one.
        data = null;
        error = null;
        return new BillingManager(new BillingParser(), listener);
    }

    private void await() throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; on timeout it returns anyway, so a missing
        // answer shows as a NullPointerException on data.
        for (int i = 0; i < 500 && data == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private double balance() throws Exception {
        manager().getSelectionBilling("GetBillMobNew", ACC);
        await();
        // The amount due is parsed from a string; a failed request leaves data null and fails
        // here.
        return Double.parseDouble(((NewUtilityBillDataSet) data.getData()).getAmountDue());
    }

    @Test
    public void savedCardPaymentLowersBalanceAndJoinsHistory() throws Exception {
        double before = balance();
        Constant.Companion.setPAYMENT_MODE("2");
        Payment_detail_Dataset card = new Payment_detail_Dataset();
        card.setCardNumber("XXXXXXXXXXXX1111");
        card.setCardType("Visa");
        card.setPaytypeId("1");
        card.setUserProfileId("UP-11");
        // The 25.5f amount drives the checks below: with a balance of 100.00 before, the second
        // balance() call must give 74.50.
        manager().setSetPaymentMob("SetPaymentMob", "PAY_BY_CRADIT_CARD", card, "1001", "", "B1001-12", "", "", 25.5f, 0, 0, 0,
                "12/20/2026", "1001", "dana.fields@example.com", "Dana Fields", "U1", "EN", ACC);
        await();
        // The answer's data is a JSON array string; Status "1" in its first object means the
        // payment was taken.
        assertEquals("1", new JSONArray((String) data.getData()).getJSONObject(0).getString("Status"));
        assertEquals(before - 25.5, balance(), 0.001);
        manager().getPaymentHistory("GET_PAYMENT_HISTORY", ACC);
        await();
        // The history is expected to list the newest payment first, so index 0 is this payment.
        assertEquals(25.5, ((PaymentHistoryDataSet) data.getData()).getPayments().get(0).getAmount(), 0.001);
    }

    @Test
    public void paymentAboveTheMaximumIsRefused() throws Exception {
        double before = balance();
        Constant.Companion.setPAYMENT_MODE("2");
        Payment_detail_Dataset card = new Payment_detail_Dataset();
        card.setCardNumber("XXXXXXXXXXXX1111");
        card.setPaytypeId("1");
        // 5000 is above the maximum, so the portal answers Status "0" and the balance must stay as
        // it was.
        manager().setSetPaymentMob("SetPaymentMob", "PAY_BY_CRADIT_CARD", card, "1001", "", "", "", "", 5000f, 0, 0, 0,
                "", "1001", "", "", "U1", "EN", ACC);
        await();
        assertEquals("0", new JSONArray((String) data.getData()).getJSONObject(0).getString("Status"));
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void autoPayIsStoredAndRemoved() throws Exception {
        manager().getSetAccountRecurringPaymentMob("SetAccountRecurringPaymentMob", "1001", "1", "11", "5", "EN", "U1");
        await();
        // The enrolment is read back after being stored, and the recurring id for the deletion
        // comes from this read, so the deletion targets the record the portal actually kept.
        manager().getGetAccountRecurringPaymentMob("GetAccountRecurringPaymentMob", "1001", "EN", "U1", ACC);
        await();
        ArrayList<Recurring_detail_dataset> enrolled = (ArrayList<Recurring_detail_dataset>) data.getData();
        assertEquals("CD", enrolled.get(0).getPaymentTypeID());
        manager().deleteRecurringPayment("DELETE_RECURING_PAYMENT", "1001", "1", enrolled.get(0).getRecurringId(), "EN", "U1");
        await();
        manager().getGetAccountRecurringPaymentMob("GetAccountRecurringPaymentMob", "1001", "EN", "U1", ACC);
        await();
        // After deletion the read still succeeds but returns an empty list.
        assertTrue(((ArrayList<?>) data.getData()).isEmpty());
    }

    @Test
    public void bankDebitPlanNeedsFiveThreeDigitNumbers() throws Exception {
        // The transit number "1234" has four digits, so the request must end in a failure callback
        // instead of an answer.
        manager().createPAPP("CREATE_PAPP", ACC, "EN", "1234", "001", "998877", "dana.fields@example.com");
        await();
        assertNotNull(error);
        // manager() clears error first, so assertNotNull(data) below judges only this five-digit
        // request.
        manager().createPAPP("CREATE_PAPP", ACC, "EN", "12345", "001", "998877", "dana.fields@example.com");
        await();
        assertNotNull(data);
        manager().deletePAPP("DELETE_PAPP", ACC, "EN", "dana.fields@example.com");
        await();
        assertNotNull(data);
    }

    /** The bank-debit plan's lookup (transit-institution) answers in the shape the parser reads, as the other paths do. */
    @Test
    public void bankRoutingNamesTheBank() throws Exception {
        // The routing key joins the transit and institution numbers with a hyphen, the same pair
        // the plan test uses.
        manager().getBankingRouting("GET_BANK_ROUTING", "12345-001", "EN");
        await();
        assertEquals("Bank of the Prairies", ((BankRouting) data.getData()).getListBillingRoutingBankName().get(0).getBankName());
    }

    @Test
    public void guestCheckMatchesAccountAndPhone() throws Exception {
        Dataset_prelogin_paybill_step1 guest = new Dataset_prelogin_paybill_step1();
        guest.setAccountNumber(ACC);
        guest.setPhoneNumber("2045550101");
        manager().getValidateOnetimepaymentMob("ValidateOnetimepaymentMob", guest, "EN");
        await();
        // A matching account and phone give status "1" with the holder's details; a wrong phone
        // below still arrives as an answer, with status "0", not as a failure callback.
        assertEquals("Dana Fields", ((Dataset_prelogin_paybill_step1) data.getData()).getArraypaybilldata().get(0).getName());
        assertEquals("1", ((Dataset_prelogin_paybill_step1) data.getData()).getStatus());
        guest.setPhoneNumber("2045559999");
        manager().getValidateOnetimepaymentMob("ValidateOnetimepaymentMob", guest, "EN");
        await();
        assertEquals("0", ((Dataset_prelogin_paybill_step1) data.getData()).getStatus());
    }
}
