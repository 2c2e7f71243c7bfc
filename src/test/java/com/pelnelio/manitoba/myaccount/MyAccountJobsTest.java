/*
 * Drives MyAccountmanager directly against the portal from TestPortal.start() and checks each
 * answer through the listener, often reading the server's own JSON as well to confirm what was
 * stored. Each test repeats one cycle: call a manager method, await() until the listener sets data
 * or error, assert, then reset() before the next call so the next await() waits for a new answer.
 * The listener is the only writer of data, error and errorStatus. setUp builds a fresh manager and
 * a user id made unique with System.nanoTime(), so profiles written by earlier tests do not
 * collide.
 */
package com.pelnelio.manitoba.myaccount;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Dataset_insertCreditCard;
import com.pelnelio.manitoba.myaccount.model.data.GuestUserModel;
import com.pelnelio.manitoba.myaccount.model.data.MarketPref_dataset;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.data.Properties_detail_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My Account jobs through MyAccountmanager and MyAccountParser against the portal stand-in:
 * what is saved is read back, and refusals come back with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountJobsTest {
    private PortalServer portal;
    private MyAccountmanager manager;
    private String user;
    private AppData data;
    /**
     * Text from whichever error callback fired last. Null means no failure has arrived since the
     * last reset().
     */
    private String error;
    /**
     * Status passed to onInternalServerError. reset() does not clear it, so it keeps the value
     * from an earlier call until the next server error.
     */
    private int errorStatus;

    /**
     * One sink for every manager call in this class. The tag argument is ignored, so only one
     * request may be in flight at a time, or answers would overwrite each other.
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
            // The exception is kept as its toString text so that error becomes non-null and
            // await() stops waiting.
            error = String.valueOf(e);
        }

        @Override
        public void onInternalServerError(String message, String tag, int status, String method) {
            error = message;
            errorStatus = status;
        }
    };

    @Before
    public void setUp() {
        portal = TestPortal.start();
        // Called only for its effect; the returned application is not kept.
        RuntimeEnvironment.getApplication();
        manager = new MyAccountmanager(new MyAccountParser(), listener);
        // The nanoTime suffix gives each test its own profile key in the server's shared myaccount
        // data.
        user = "user" + System.nanoTime();
    }

    /**
     * Polls at most 500 times with a 20 ms sleep, about 10 seconds, and idles the main looper on
     * each pass so callbacks posted there run. It stops early once data or error is set, and fails
     * with "no answer" if neither arrives.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && data == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", data != null || error != null);
    }

    /**
     * Needed between calls: while data or error still holds the previous answer, await() returns
     * at once.
     */
    private void reset() {
        data = null;
        error = null;
    }

    @Test
    public void profilePhoneIsSavedAndReadBack() throws Exception {
        manager.setProfile("SET_PROFILE", "300012345", "1001", user, "pat@example.com", "", "2045559999", "", "", "", "Pat", "rex", "winnipeg", "1", "2", "0", user, "EN", 0, 0, "", "");
        await();
        // The save answer is a raw JSON array string. Status "1" in its first row means the
        // profile was saved.
        assertEquals("1", new JSONArray((String) data.getData()).getJSONObject(0).getString("Status"));
        reset();
        manager.getProfile("GET_PROFILE", "1001", "", "EN", user);
        await();
        // The read answer is parsed into MyAccountdataset rows. The first row is the profile whose
        // mobile phone was set to "2045559999" above.
        MyAccountdataset profile = (MyAccountdataset) ((ArrayList<?>) data.getData()).get(0);
        assertEquals("2045559999", profile.getMobilePhone());
    }

    @Test
    public void emailChangeNeedsTheOneTimeCode() throws Exception {
        manager.getOTP("GET_OTP", "new@example.com", user, "EN");
        await();
        // Takes the one-time code from the server's pendingEmail record, the code the user would
        // receive.
        String otp = portal.data("myaccount").getJSONObject("profiles").getJSONObject(user).getJSONObject("pendingEmail").getString("OTP");
        reset();
        // Picks a code that cannot match the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        manager.updatePrimaryEmail("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE", "1001", user, "new@example.com", "EN", otp.equals("000000") ? "111111" : "000000");
        await();
        // A wrong code still comes back through onAPIResponse, carrying error code 0 and the
        // server's message.
        assertEquals(0, data.getErrorCode());
        assertEquals("The one-time code is not valid.", data.getMessage());
        reset();
        manager.updatePrimaryEmail("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE", "1001", user, "new@example.com", "EN", otp);
        await();
        // Error code 1 means the change was accepted, and the stored EmailID must now hold the new
        // address.
        assertEquals(1, data.getErrorCode());
        assertEquals("new@example.com", portal.data("myaccount").getJSONObject("profiles").getJSONObject(user).getString("EmailID"));
    }

    @Test
    public void anotherDefaultAddressIsKept() throws Exception {
        manager.changeDefaultPropertie("GET_PROPERTIES_ADDRESS_UPDATE", user, "1002", "EN");
        await();
        // The server answers without data: the screen takes it through onInternalServerError.
        assertEquals(1, errorStatus);
        reset();
        manager.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", user, "");
        await();
        ArrayList<Properties_detail_dataset> rows = (ArrayList<Properties_detail_dataset>) data.getData();
        // The new user is expected to see two property rows, and the server's DefaultAccountNumber
        // must be the account chosen above, "1002".
        assertEquals(2, rows.size());
        assertEquals("1002", portal.data("myaccount").getJSONObject("profiles").getJSONObject(user).getString("DefaultAccountNumber"));
    }

    @Test
    public void marketingPreferencesAreSaved() throws Exception {
        manager.saveMarketingPreference("MYACCOUNT_SET_PREFERENCE", user, "2,3", "EN");
        await();
        reset();
        manager.getMarketingPreference("MYACCOUNT_GET_PREFERENCE", user, "EN");
        await();
        ArrayList<MarketPref_dataset> prefs = (ArrayList<MarketPref_dataset>) data.getData();
        StringBuilder enabled = new StringBuilder();
        for (MarketPref_dataset pref : prefs) enabled.append(pref.getIsEnabled());
        // With "2,3" saved, the three preferences read back in order as 0, 1 and 1, so the joined
        // IsEnabled values are "011".
        assertEquals("011", enabled.toString());
    }

    @Test
    public void guestIsInvitedAndRevoked() throws Exception {
        manager.inviteGuestUser("INVIVE_GUEST_USER_TAG", "300012345", "Sam Guest", "1", "sam@example.com", "12/31/2027", user, "EN", "Residential");
        await();
        // The invite confirmation message must repeat the guest's e-mail.
        assertTrue(data.getMessage().contains("sam@example.com"));
        reset();
        manager.listGuestUser("LIST_GUEST_USER_TAG", user, "EN");
        await();
        ArrayList<GuestUserModel> guests = (ArrayList<GuestUserModel>) data.getData();
        assertEquals(1, guests.size());
        reset();
        // Revoking needs the request id from the listed guest, so the list has to be read first.
        manager.revokeGuestAccess("REVOKE_GUEST_ACCESS_TAG", String.valueOf(guests.get(0).getRequestID()), "EN");
        await();
        reset();
        manager.listGuestUser("LIST_GUEST_USER_TAG", user, "EN");
        await();
        // Once access is revoked, the same listing must come back empty.
        assertEquals(0, ((ArrayList<?>) data.getData()).size());
    }

    @Test
    public void cardAndBankAreAddedBankMadeDefaultCardDeleted() throws Exception {
        Dataset_insertCreditCard card = new Dataset_insertCreditCard();
        card.setCustomerID(user);
        card.setFirstName("Pat Example");
        card.setCardType("Visa");
        card.setCardNumber("4012888888881881");
        card.setExpiryMonth("10");
        card.setExpiryYear("2031");
        card.setCvvCode("123");
        manager.addNewCreditCaard("ADD_NEW_CREDIT_CARD", card, "EN", "1", "1002", "300054321");
        await();
        // Updated "1" in the first row of the raw JSON array means the card was stored.
        assertEquals("1", new JSONArray((String) data.getData()).getJSONObject(0).getString("Updated"));
        reset();
        manager.addNewBankCaard("ADD_NEW_BANK_CARD", user, "Prairie Credit Union", "Pat Example", "12345678", "021000021", "1", "", "", "EN", "1002", "300054321");
        await();
        assertEquals("1", new JSONArray((String) data.getData()).getJSONObject(0).getString("Updated"));
        reset();
        manager.getPaymentDetails("GET_PAYMENT_DETAILS", "1002", false, false, "", "300054321", user, "EN");
        await();
        Payment_detail_Dataset bank = null, newCard = null;
        // Matches rows by their last four digits, not by full numbers. Both getters must return
        // non-null strings on every row, or endsWith throws.
        for (Object row : (ArrayList<?>) data.getData()) {
            Payment_detail_Dataset method = (Payment_detail_Dataset) row;
            if (method.getBankAccount().endsWith("5678")) bank = method;
            if (method.getCardNumber().endsWith("1881")) newCard = method;
        }
        assertNotNull(bank);
        assertNotNull(newCard);
        reset();
        // "2" together with the bank's id makes the bank the default. The answer list must hold a
        // single row.
        manager.setCard("SET_CARD", "1002", "", "EN", user, "2", bank.getBankAccountID());
        await();
        assertEquals(1, ((ArrayList<?>) data.getData()).size());
        reset();
        // Deletes the new card by its user-profile id and number. The bank must then be primary on
        // the second entry of the billing accounts, which the test reads as account 1002.
        manager.deleteBankOrCard("DELETE_BANK_OR_CARD", user, "", "0", "2", "", "", newCard.getUserProfileId(), "EN", "1", newCard.getCardNumber(), "1002", "300054321");
        await();
        assertEquals("1", new JSONArray((String) data.getData()).getJSONObject(0).getString("Updated"));
        JSONObject account = portal.data("billing").getJSONArray("accounts").getJSONObject(1);
        assertEquals("True", MyAccountJobsTest.find(account.getJSONArray("banks"), bank.getBankAccountID()).getString("Makeprimary"));
    }

    @Test
    public void expiredCardIsRefusedWithTheServersMessage() throws Exception {
        Dataset_insertCreditCard card = new Dataset_insertCreditCard();
        card.setCustomerID(user);
        card.setFirstName("Pat Example");
        card.setCardType("Visa");
        card.setCardNumber("4012888888881881");
        card.setExpiryMonth("01");
        card.setExpiryYear("2020");
        card.setCvvCode("123");
        manager.addNewCreditCaard("ADD_NEW_CREDIT_CARD", card, "EN", "1", "1001", "300012345");
        await();
        // A refusal also arrives through onAPIResponse, as Updated "0" plus the server's Message.
        JSONObject answer = new JSONArray((String) data.getData()).getJSONObject(0);
        assertEquals("0", answer.getString("Updated"));
        assertEquals("The card has expired.", answer.getString("Message"));
    }

    /**
     * Linear search by BankAccountID. With no match it returns an empty JSONObject, so the
     * caller's getString throws JSONException and fails the test instead of hitting a
     * NullPointerException.
     */
    private static JSONObject find(JSONArray rows, String id) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("BankAccountID").equals(id)) return rows.getJSONObject(i);
        }
        return new JSONObject();
    }
}
