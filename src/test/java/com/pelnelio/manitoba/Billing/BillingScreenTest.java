/*
 * Drives the billing screens through Robolectric against the portal, signed in before each test by
 * a real login request. Each test builds a screen, triggers an action, and then waits with await,
 * settle or a hand-written loop that idles the main looper and sleeps 20 ms for up to 300 rounds
 * (about six seconds), until a view's text, an adapter count, a dialog or a started activity
 * appears. Several tests first edit the portal's data objects (arrangement, EPP status, PAPP,
 * payments) to set up the account state they need, and some read those objects back afterwards to
 * check what the screen sent. The helpers find, row and text read views without waiting for a
 * layout pass.
 */
package com.pelnelio.manitoba.Billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Billing.controller.Billing_UtilityBillPayBillFragment_step1;
import com.pelnelio.manitoba.Billing.controller.PreBillingActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.openpdf.PDFViewAct;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.marketplace.controller.MarketPlaceActivity;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.login.controller.PaymentLocationActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing jobs as the signed-in user does them from the screens: the bill and its payment
 * steps, the history, the statement and its PDF, loans, the equal payment plan, payment
 * arrangements, the rate breakdown, PayNearMe retailers and the marketplace checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingScreenTest {
    /**
     * setUp passes probe.reset() as the login listener and asserts probe.await() is non-null, so a
     * failed login stops the test before any screen is built.
     */
    private final ApiProbe probe = new ApiProbe();

    @Before
    public void setUp() throws Exception {
        TestPortal.start();
        // Signed in as the demo user: the screens read the signed-in customer's profile.
        new LoginAccountManager(new LoginParser(), probe.reset()).doLogin("LOGIN_TAG", "demo", "Demo@1234", "", "", "", "-360", "EN", false, "", "", "");
        assertNotNull(probe.await());
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        // These values are written after the login answer, so they win over anything login stored
        // under the same keys.
        prefs.savePreferences(Constant.Companion.getLANGUAGE_CODE(), "EN");
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300100100");
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");
        // Stored under a literal key rather than a Constant; the arrangement test types its date
        // in this same pattern.
        prefs.savePreferences("DATE_FORMAT", "MM/dd/yyyy");
    }

    /**
     * Each round idles first so pending answers are applied before the view is read; only a
     * non-empty TextView ends the wait, and on timeout it returns silently, leaving the assertion
     * to fail.
     */
    private static void settle(Billing_Screen screen, int id) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = screen.findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) return;
            Thread.sleep(20);
        }
    }

    @Test
    public void utilityBillShowsTheBalanceAndPayOpensStepOne() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onPaybill_utlitybill_selected(0);
        settle(screen, R.id.tv_current_balance);
        // Only checks that a decimal amount was rendered, not its value.
        assertEquals(true, ((TextView) screen.findViewById(R.id.tv_current_balance)).getText().toString().contains("."));
        screen.findViewById(R.id.btn_paybill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The step-one fragment is found by its tag, which is its class name.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step1"));
    }

    /**
     * Step one refuses an empty amount with the code's message, and its amount field takes no amount
     * above the utility's maximum (1000.00 in the stand-in); an amount within it goes on to step two.
     */
    @Test
    public void emptyAndTooLargeAmountsAreRefused() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        // The two arguments carry the same amount, one formatted and one plain; settling on the
        // card and bank name waits for the saved payment method to load.
        screen.onPaybill_Utility_Button_selected("$182.40", "182.40");
        settle(screen, R.id.tv_cardandbankname_details);
        ((RadioButton) screen.findViewById(R.id.radio_OtherAmount)).setChecked(true);
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        // The expected text comes from the same control-text table for "EN", so the test does not
        // fix the wording.
        assertEquals(com.pelnelio.room.db.ScmDBHelper.getInstance(screen).getControlText(screen.getString(R.string.Billing_enter_amount), "EN"),
                ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
        empty.dismiss();
        EditText amount = screen.findViewById(R.id.et_OtherAmount);
        amount.setText("5000");
        // The field itself must reject 5000 as it is typed, before Next is ever pressed.
        assertTrue(!amount.getText().toString().contains("5000"));
        amount.setText("25");
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step2"));
    }

    /** The payment history filtered to the last year keeps the payments of the last 365 days only. */
    @Test
    public void historyFilteredToLastYear() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        screen.onPaybill_history_selected(0);
        RecyclerView list = null;
        // The wait ends only when the list exists, has an adapter and at least one row; a history
        // with no payments would use up all 300 rounds and then fail on list being null or empty.
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_histroiesResult);
            Thread.sleep(20);
        }
        // The unfiltered count, the baseline for the one-year filter.
        int all = list.getAdapter().getItemCount();
        screen.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layOneYear).performClick();
        screen.findViewById(R.id.bt_done).performClick();
        list = null;
        // This wait only needs an adapter, which the list may already have, so it can end at once;
        // the fixed 100 rounds after it give the filtered request time to come back.
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_histroiesResult);
            Thread.sleep(20);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Looked up afresh so the count comes from the view on screen after waiting.
        list = screen.findViewById(R.id.lv_histroiesResult);
        // The payment of 400 days ago drops out; the newer ones stay.
        assertEquals(all - 1, list.getAdapter().getItemCount());
        // The filtered list shows the chosen period.
        assertTrue(((TextView) screen.findViewById(R.id.tv_billperiod_value)).getText().toString().contains(" to "));
    }

    /** The statement of account filtered to the last year lists its bills, and its PDF opens. */
    @Test
    public void statementForLastYearAndItsPdf() throws Exception {
        Billing_Screen screen = openBilling();
        screen.onPaybill_history_selected(0);
        await(() -> screen.findViewById(R.id.ll_statementOfAccnt) != null);
        screen.findViewById(R.id.ll_statementOfAccnt).performClick();
        // Waiting for more than one bill makes sure a drop by one can be seen after filtering.
        await(() -> ((RecyclerView) screen.findViewById(R.id.statementOfAccountRV)).getAdapter().getItemCount() > 1);
        int twoYears = ((RecyclerView) screen.findViewById(R.id.statementOfAccountRV)).getAdapter().getItemCount();
        screen.findViewById(R.id.statementOfAccountFilterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layOneYear).performClick();
        screen.findViewById(R.id.bt_done).performClick();
        // Waits until the count falls below the unfiltered count; the assertion then requires
        // exactly one fewer.
        await(() -> ((RecyclerView) screen.findViewById(R.id.statementOfAccountRV)).getAdapter().getItemCount() < twoYears);
        // The bill of 430 days ago drops out.
        assertEquals(twoYears - 1, ((RecyclerView) screen.findViewById(R.id.statementOfAccountRV)).getAdapter().getItemCount());
        screen.findViewById(R.id.iv_pdf).performClick();
        // peek leaves the started intent in place, so getNextStartedActivity on the next line
        // still returns it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PDFViewAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The loans tab shows the account's loan and its details. */
    @Test
    public void loansAndTheirDetails() throws Exception {
        Billing_Screen screen = openBilling();
        screen.onPaybill_history_selected(0);
        await(() -> screen.findViewById(R.id.ll_loans) != null);
        screen.findViewById(R.id.ll_loans).performClick();
        // The loan picker is clicked again each round because the loan list may not have loaded at
        // the first click; the wait ends once an alert is showing.
        await(() -> {
            screen.findViewById(R.id.loanNumberLL).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Item 0 picks the first loan before its details are requested.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        screen.findViewById(R.id.viewLoanBtn).performClick();
        await(() -> ((TextView) screen.findViewById(R.id.loanDescriptionTV)).getText().length() > 0);
        assertEquals("Furnace financing", ((TextView) screen.findViewById(R.id.loanDescriptionTV)).getText().toString());
    }

    /** A meter enrolled in the equal payment plan shows as pending in the summary. */
    @Test
    public void equalPaymentPlanEnrolmentShowsInTheSummary() throws Exception {
        // The data is changed before openBilling so the screen loads a meter that offers
        // enrolment.
        TestPortal.start().data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("epp").getJSONObject(0)
                .put("StatusID", "N").put("StatusDescription", "Not enrolled");
        Billing_Screen screen = openBilling();
        screen.onPaybill_EPP_Fragment(0);
        await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView meters = screen.findViewById(R.id.recyclerView);
        row(meters, 0).findViewById(R.id.action_btn).performClick();
        // Submit sends the enrolment; btnOk exists only in the dialog shown after the portal
        // answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Submit).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // row() binds a fresh holder each round, so the status read reflects the adapter's current
        // data after the list reloads.
        await(() -> text(row((RecyclerView) screen.findViewById(R.id.recyclerView), 0), R.id.epp_status_tv).equals("Enrolment requested"));
        assertEquals("Enrolment requested", text(row((RecyclerView) screen.findViewById(R.id.recyclerView), 0), R.id.epp_status_tv));
    }

    /** The info icon of the bill's power charges opens the power rate breakdown. */
    @Test
    public void rateBreakdownOfThePowerCharges() throws Exception {
        Billing_Screen screen = openBilling();
        // The wait is on the screen's rate list because the rate popup is filled from it.
        await(() -> !screen.getRatepopupElectricdataList().isEmpty());
        row((RecyclerView) screen.findViewById(R.id.rv_bill_details), 0).findViewById(R.id.iv_totalchargesicon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rates = ShadowDialog.getLatestDialog().findViewById(R.id.lv_ratelist);
        // The portal's power rates give two rows, the first covering the range "0-900".
        assertEquals(2, rates.getAdapter().getItemCount());
        assertEquals("0-900", text(row(rates, 0), R.id.tv_range_value));
    }

    /** A monthly arrangement for the balance: its schedule, then the same payments as the active arrangement. */
    @Test
    public void arrangementAndItsSchedule() throws Exception {
        // Removing the account's arrangement lets the screen offer a new one, which then appears
        // as the active arrangement.
        TestPortal.start().data("billing").getJSONArray("accounts").getJSONObject(0).put("arrangement", org.json.JSONObject.NULL);
        Billing_Screen screen = openBilling();
        screen.onPaymentArrangementSelected();
        // Proceed is clicked each round until the type selector shows, since an early click may
        // come before the portal's eligibility answer.
        await(() -> {
            screen.findViewById(R.id.btnProceed).performClick();
            return screen.findViewById(R.id.selectPATypeLL).isShown();
        });
        screen.findViewById(R.id.selectPATypeLL).performClick();
        // Item 2 of the type list is the choice whose schedule this test expects to hold more than
        // one payment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((TextView) screen.findViewById(R.id.etPaymentAmountCreatedTV)).setText("60");
        ((TextView) screen.findViewById(R.id.pADateTV)).setText(new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000)));
        screen.findViewById(R.id.addPaymentCreatedBtn).performClick();
        await(() -> ((RecyclerView) screen.findViewById(R.id.paymentArrScheduleRV)).getAdapter() != null);
        int payments = ((RecyclerView) screen.findViewById(R.id.paymentArrScheduleRV)).getAdapter().getItemCount();
        assertTrue(payments > 1);
        ((CheckBox) screen.findViewById(R.id.termsAndConditionCB)).setChecked(true);
        screen.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Reopening the arrangement screen reloads it, so the active list is compared with the
        // schedule count taken earlier.
        screen.onPaymentArrangementSelected();
        await(() -> ((RecyclerView) screen.findViewById(R.id.paymentArrActiveRV)).getAdapter() != null);
        assertEquals(payments, ((RecyclerView) screen.findViewById(R.id.paymentArrActiveRV)).getAdapter().getItemCount());
    }

    /** An account with nothing owing is refused an arrangement with the portal's message. */
    @Test
    public void arrangementRefusedWithTheMessage() throws Exception {
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        // The screen reads these keys when it starts, so the second account (300100200, default
        // 1002) must be stored before the screen is built.
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300100200");
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1002");
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onPaymentArrangementSelected();
        String refused = "This account is not eligible for a payment arrangement.";
        // Until an alert exists getLatestAlertDialog returns null and the NullPointerException is
        // swallowed by await, so Proceed keeps being clicked until the refusal text appears.
        await(() -> {
            screen.findViewById(R.id.btnProceed).performClick();
            return refused.equals(((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        });
        assertEquals(refused, ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The bank-debit plan: an update looks the bank up and is stored; then the plan is cancelled. */
    @Test
    public void bankDebitPlanUpdatedThenCancelled() throws Exception {
        // acct is kept to read what the screen saves; its starting transit and institution numbers
        // differ from the typed ones, so a change can be seen.
        org.json.JSONObject acct = TestPortal.start().data("billing").getJSONArray("accounts").getJSONObject(0)
                .put("papp", new org.json.JSONObject().put("InstitutionTransitNumber", "54321").put("InstitutionNumber", "815"));
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        screen.onPAPPSelected();
        await(() -> screen.findViewById(R.id.btn_update).isShown());
        screen.findViewById(R.id.btn_update).performClick();
        ((EditText) screen.findViewById(R.id.et_financialInstTransitNo)).setText("12345");
        ((EditText) screen.findViewById(R.id.et_financialInstitutionsNo)).setText("001");
        ((EditText) screen.findViewById(R.id.et_financialAccNo)).setText("998877");
        // In this flow, choosing no and then btn_downloadPdf moves on to the bank lookup whose
        // result fills tv_financialName.
        screen.findViewById(R.id.rbNoButton).performClick();
        screen.findViewById(R.id.btn_downloadPdf).performClick();
        await(() -> screen.findViewById(R.id.btn_submit).isShown());
        assertEquals("Bank of the Prairies", ((TextView) screen.findViewById(R.id.tv_financialName)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        await(() -> screen.findViewById(R.id.btn_success_ok).isShown());
        // The portal's own record now holds the typed transit number, which shows the update
        // reached it.
        assertEquals("12345", acct.getJSONObject("papp").getString("InstitutionTransitNumber"));
        screen.findViewById(R.id.btn_success_ok).performClick();
        // Cancelling uses the same two steps and then confirms the positive button of the alert.
        screen.findViewById(R.id.btn_update_cancel).performClick();
        screen.findViewById(R.id.rbNoButton).performClick();
        screen.findViewById(R.id.btn_downloadPdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // isNull is true whether papp is removed or set to null, so either way of cancelling
        // passes.
        await(() -> acct.isNull("papp"));
        assertTrue(acct.isNull("papp"));
    }

    /** The budget of demo's account and a new one set; the rate analysis lists the other plans and compares one. */
    @Test
    public void budgetAndRateAnalysis() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        screen.onPaybill_Budgetmybill_selected(0);
        await(() -> screen.findViewById(R.id.et_budget_amount) != null);
        ((EditText) screen.findViewById(R.id.et_budget_amount)).setText("150");
        // find locates the button by its text "Submit" inside the fragment layout.
        find(screen.findViewById(R.id.li_fragmentlayout), "Submit").performClick();
        // The expected text is the currency symbol followed by "150.00", the typed 150 shown with
        // two decimals.
        await(() -> find(screen.findViewById(R.id.li_fragmentlayout), "Monthly budget: " + com.pelnelio.manitoba.application.Utility.Utils.getCurrencySymbol() + "150.00") != null);
        assertNotNull(find(screen.findViewById(R.id.li_fragmentlayout), "Monthly budget: " + com.pelnelio.manitoba.application.Utility.Utils.getCurrencySymbol() + "150.00"));
        screen.onPaybill_rateAnalysis_selected(0);
        await(() -> find(screen.findViewById(R.id.li_fragmentlayout), "Power time-of-use rate") != null);
        find(screen.findViewById(R.id.li_fragmentlayout), "Power time-of-use rate").performClick();
        await(() -> find(screen.findViewById(R.id.li_fragmentlayout), "Compared plan") != null);
        assertNotNull(find(screen.findViewById(R.id.li_fragmentlayout), "Compared plan"));
    }

    /** The bill's payments line opens the payments and credits of the account (its .svc call in the encrypted form). */
    @Test
    public void paymentsAndCreditsOfTheBill() throws Exception {
        Billing_Screen screen = openBilling();
        screen.findViewById(R.id.payments_tv).performClick();
        // The row's text starts with two spaces before the symbol; find matches by contains, so
        // the spaces must be there too.
        String row = "  " + com.pelnelio.manitoba.application.Utility.Utils.getCurrencySymbol() + "140.25";
        await(() -> find(screen.findViewById(R.id.li_fragmentlayout), row) != null);
        assertNotNull(find(screen.findViewById(R.id.li_fragmentlayout), row));
    }

    /** The first view under root whose text holds the given text. */
    private static View find(View root, String text) {
        // A pre-order, depth-first search: a matching view is returned before its children, and
        // children are searched in order, so the first match in layout order wins; EditText and
        // Button are TextViews, so typed text and button labels match too.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        // The ViewGroup check is in the loop condition, so a plain view has no children to search
        // and the loop is skipped.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The marketplace checkout: delivery address, the saved card, and the order's number. */
    @Test
    public void marketplaceCheckout() throws Exception {
        Activity screen = Robolectric.buildActivity(MarketPlaceActivity.class).setup().get();
        // The wait only needs the step-one button to exist before the delivery fields are filled.
        await(() -> screen.findViewById(R.id.btnPay_step1) != null);
        ((EditText) screen.findViewById(R.id.et_firstname)).setText("Dana");
        ((EditText) screen.findViewById(R.id.et_lastname)).setText("Fields");
        ((EditText) screen.findViewById(R.id.et_account_address)).setText("1 Main Street");
        ((EditText) screen.findViewById(R.id.et_city)).setText("Winnipeg");
        ((EditText) screen.findViewById(R.id.et_state)).setText("MB");
        ((EditText) screen.findViewById(R.id.et_zipcode)).setText("R3C0A1");
        // A null latest dialog throws inside the condition, so the wait lasts until a dialog has
        // been shown and dismissed; if none ever shows, it runs all 300 rounds and goes on.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.btnPay_step1).performClick();
        // A filled card number means the saved card has loaded into the payment step.
        await(() -> ((TextView) screen.findViewById(R.id.et_cardnumber)).getText().length() > 0);
        ((EditText) screen.findViewById(R.id.et_cvv_code)).setText("123");
        screen.findViewById(R.id.btnPay).performClick();
        await(() -> screen.findViewById(R.id.tv_orderNumber) != null);
        // The order number is checked only for its "ORD-" prefix.
        assertTrue(((TextView) screen.findViewById(R.id.tv_orderNumber)).getText().toString().contains("ORD-"));
    }

    /** A guest's card payment without an expiry date is refused, though the bank fields were filled first. */
    @Test
    public void guestCardPaymentWithoutExpiryIsRefused() throws Exception {
        // The live payments array of the first account; its length before the attempt is the
        // baseline.
        org.json.JSONArray payments = TestPortal.start().data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("payments");
        int paid = payments.length();
        // The start loads the field rules that the guest's account and phone are checked against.
        com.pelnelio.manitoba.login.LoginJobsTest.startToSignIn();
        Activity screen = Robolectric.buildActivity(PreBillingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_account_number)).setText("300100100");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("2045550101");
        // The agreement is accepted before submit, since the guest check needs it.
        screen.findViewById(R.id.tv_agreement).performClick();
        screen.findViewById(R.id.bt_submit).performClick();
        await(() -> screen.findViewById(R.id.et_total_payment_amount) != null);
        ((EditText) screen.findViewById(R.id.et_total_payment_amount)).setText("25");
        screen.findViewById(R.id.onPreLogin_PayBill_step1_new).performClick();
        await(() -> screen.findViewById(R.id.rel_ButtonPay) != null);
        // Bank fields are filled under the other option, then the card option is chosen and no
        // expiry date is entered, so the card payment must be refused.
        screen.findViewById(R.id.tv_other).performClick();
        ((EditText) screen.findViewById(R.id.et_actholdername)).setText("Dana Fields");
        ((EditText) screen.findViewById(R.id.et_routingnumber)).setText("021000021");
        ((EditText) screen.findViewById(R.id.et_bankactnumber)).setText("12345678");
        screen.findViewById(R.id.tv_creditCard).performClick();
        ((EditText) screen.findViewById(R.id.et_name_on_card)).setText("Dana Fields");
        ((EditText) screen.findViewById(R.id.et_cardnumber)).setText("4111111111111111");
        ((EditText) screen.findViewById(R.id.et_cvv_code)).setText("123");
        screen.findViewById(R.id.rel_ButtonPay).performClick();
        // No payment is expected, so this wait normally runs its full 300 rounds before the count
        // is checked unchanged.
        await(() -> payments.length() > paid);
        assertEquals(paid, payments.length());
        // The expected message comes from the same control-text table used by the screen, in "EN".
        assertEquals(com.pelnelio.room.db.ScmDBHelper.getInstance(screen).getControlText(screen.getString(R.string.OTP_ExpiryBlank), "EN"),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Billing with its utility bill shown. */
    private static Billing_Screen openBilling() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        // Idling before the selection lets the screen's start-up work finish first.
        shadowOf(Looper.getMainLooper()).idle();
        screen.onPaybill_utlitybill_selected(0);
        // Unlike settle, this wait swallows runtime errors, so a view that is not there yet just
        // counts as not ready.
        await(() -> ((TextView) screen.findViewById(R.id.tv_current_balance)).getText().length() > 0);
        return screen;
    }

    /** A guest's phone corrected with backspace loses one digit a key, and a digit typed then goes at the end. */
    @Test
    public void guestPhoneCorrectedWithBackspaceKeepsTheOtherDigits() {
        Activity screen = Robolectric.buildActivity(PreBillingActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone_number);
        // Each key is inserted at the cursor, as typing does, so the cursor stays at the end after
        // every key.
        for (char key : "2045550101".toCharArray()) phone.getText().insert(phone.getSelectionEnd(), String.valueOf(key));
        // Five backspaces remove the last five digits, leaving 20455; typing 6 gives 204556, which
        // the field shows as "204-556".
        for (int i = 0; i < 5; i++) phone.getText().delete(phone.getSelectionEnd() - 1, phone.getSelectionEnd());
        phone.getText().insert(phone.getSelectionEnd(), "6");
        assertEquals("204-556", phone.getText().toString());
    }

    /** Waits for the portal's answers until the condition holds (or gives up, and the assertion tells). */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // 300 rounds of 20 ms, about six seconds; each round idles first so pending answers are
        // applied before the condition is checked.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A RuntimeException from the condition counts as not ready; on timeout the method
                // returns silently and the caller's assertion reports the failure.
                if (done.call()) return;
            } catch (RuntimeException ignored) {
            }
            Thread.sleep(20);
        }
    }

    private static String text(View row, int id) {
        // Assumes the id belongs to a TextView inside the row; any other view throws
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of a list at a position, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created on each call rather than reusing the one on screen, so no
        // layout pass is needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Binding at the position now fills the holder from the adapter's current data, including
        // any click listeners the adapter sets.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The payment locations screen lists the PayNearMe retailers of a typed postal code. */
    @Test
    public void retailersForAPostalCode() throws Exception {
        Activity screen = Robolectric.buildActivity(PaymentLocationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_paynearme_zipcode)).setText("R3C 0A1");
        screen.findViewById(R.id.btn_paynearme_search).performClick();
        RecyclerView list = screen.findViewById(R.id.rv_pay_near_me);
        // The list reference is taken before the search answers, so the wait is for its adapter to
        // be set.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first retailer is read from a freshly bound row 0.
        assertEquals("Corner Mart", text(row(list, 0), R.id.tv_paylocation_title));
    }
}
