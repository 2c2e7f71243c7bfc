/*
 * Exercises the My Account pages through a real Myaccount_Screen activity built by Robolectric.
 * The user id, default account "1001" and utility account are saved in SharedprefStorage before
 * the activity is built, so the screen opens for a signed-in user. Tests click views or call the
 * activity's navigation methods directly. They then loop on idle() until the expected fragment in
 * R.id.li_fragmentlayout, the expected text or the expected dialog appears, and finally check
 * either the UI or the portal's JSON. Several tests first add a user or an account to the portal's
 * "users" data by copying its first entry and overriding the ids. The e-mail test confirms its
 * result through the app's own LoginAccountManager.
 */
package com.pelnelio.manitoba.myaccount;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.myaccount.controller.BankAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccountAddressListFragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Add_Account_Fragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Add_Payment_Method_Fragment_New;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Payment_creditandcard_details_Fragment;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Profile_Fragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Properties_details_Fragment;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Account through its host screen: the menu opens, the profile shows what the stand-in holds, the
 * sign-in e-mail changes with the one-time code, payment info asks for the password first, a
 * card number that fails the card check is refused before anything is sent, and an account chosen
 * with no profile stored (linked since sign-in) keeps the modern style and monthly billing.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountScreenTest {
    private PortalServer portal;
    private Myaccount_Screen screen;
    private String user;

    @Before
    public void setUp() {
        portal = TestPortal.start();
        // The unique id keeps this test's profile and its user entries separate from other tests'.
        user = "screen" + System.nanoTime();
        // These values must be saved before buildActivity(...).setup(), because setup runs the
        // activity's creation, which can read them.
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getUSERID(), user);
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300012345");
        // setup() takes the activity through create, start and resume, so its first page is
        // already in place.
        screen = Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
    }

    /**
     * Always runs a fixed 50 passes of a 20 ms sleep plus a main-looper idle, about one second,
     * with no early exit. Callers repeat it in their own loops until their condition holds.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the fragment now in the activity's single container. Tests compare its class to tell
     * which page is showing.
     */
    private Fragment shown() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
    }

    @Test
    public void menuOpensTheProfileWithTheSavedPhone() throws Exception {
        assertTrue(shown() instanceof MyAccountFragment);
        screen.findViewById(R.id.ll_profile).performClick();
        EditText phone = null;
        // Waits up to 20 idle() rounds, both for the profile page to replace the menu and for the
        // profile load to fill the phone field.
        for (int i = 0; i < 20 && (phone == null || phone.getText().length() == 0); i++) {
            idle();
            if (shown() instanceof MyAccount_Profile_Fragment) phone = screen.findViewById(R.id.et_primary_phone);
        }
        assertNotNull(phone);
        // Dashes are removed before comparing, so the check holds whether or not the field shows
        // the number formatted.
        assertEquals("2045550101", phone.getText().toString().replace("-", ""));
    }

    @Test
    public void mailingAddressListOutlivesARotation() throws Exception {
        // Builds its own controller so the activity can be recreated. This replaces the activity
        // created in setUp.
        ActivityController<Myaccount_Screen> controller = Robolectric.buildActivity(Myaccount_Screen.class).setup();
        screen = controller.get();
        MyAccountdataset profile = new MyAccountdataset(), address = new MyAccountdataset();
        address.setUtilityAccountNumber("300100100");
        address.setCommunicationAddress("12 Main St");
        // A single address row built in the test, so the list needs no server call.
        profile.setMyAccountDataSetArrayList(new ArrayList<>(Collections.singletonList(address)));
        screen.onMailingAddressSelect(profile);
        idle();
        assertNotNull(LoginJobsTest.withText(shown().getView(), "12 Main St"));
        // recreate() goes through a configuration change such as a rotation. The address list
        // fragment must be restored in the container afterwards.
        screen = controller.recreate().get();
        idle();
        assertTrue(shown() instanceof MyAccountAddressListFragment);
    }

    @Test
    public void emailChangedWithTheOneTimeCodeIsTheNextSignIn() throws Exception {
        // A user whose user id is the e-mail.
        JSONObject users = portal.data("users");
        String old = user + "@example.com", changed = "new." + user + "@example.com";
        // Copies the first stored user and replaces its id, user name and e-mail, so this user
        // signs in with the old e-mail.
        users.getJSONArray("users").put(new JSONObject(users.getJSONArray("users").getJSONObject(0).toString())
                .put("Id", user).put("UserName", old).put("EmailID", old));
        screen.findViewById(R.id.ll_profile).performClick();
        // Waits until the profile page shows and its e-mail field has been filled, because the
        // edit icon acts on the loaded profile.
        for (int i = 0; i < 20 && !(shown() instanceof MyAccount_Profile_Fragment && ((EditText) screen.findViewById(R.id.et_email)).length() > 0); i++) idle();
        screen.findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_email)).setText(changed);
        dialog.findViewById(R.id.bt_submit).performClick();
        // The code dialog follows the e-mail dialog. The loop waits until the latest dialog has
        // the activation-code field.
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog().findViewById(R.id.et_activationCode) == null; i++) idle();
        dialog = ShadowDialog.getLatestDialog();
        // Reads the code from the server's pendingEmail record, as the user would receive it.
        String otp = portal.data("myaccount").getJSONObject("profiles").getJSONObject(user).getJSONObject("pendingEmail").getString("OTP");
        ((EditText) dialog.findViewById(R.id.et_activationCode)).setText(otp);
        dialog.findViewById(R.id.btn_otp_submit).performClick();
        // Waits for a dialog whose text mentions the e-mail address, the confirmation of the
        // change.
        for (int i = 0; i < 20 && !LoginJobsTest.dialogText().contains("e-mail address"); i++) idle();
        assertTrue(LoginJobsTest.dialogText().contains("Your e-mail address has been changed."));
        // Afterwards the new address must sign in with the same password, and the old one must get
        // the server's refusal.
        assertEquals("", signIn(changed));
        assertEquals("The user id or password is not valid.", signIn(old));
    }

    /** Signs in through the app's sign-in manager: "" when accepted, else the server's message. */
    private String signIn(String userId) throws Exception {
        // A one-element array so the anonymous listener can hand back its answer. Null means
        // nothing has arrived yet.
        String[] answer = new String[1];
        new LoginAccountManager(new LoginParser(), new OnAPIResponseListener() {
            @Override
            public void onAPIResponse(AppData appData, String tag) {
                answer[0] = "";
            }

            @Override
            public void onRequestFormatException(String message, String tag) {
                answer[0] = message;
            }

            @Override
            public void onAPIParsingException(JSONException e, String tag) {
                answer[0] = String.valueOf(e);
            }

            @Override
            public void onInternalServerError(String message, String tag, int status, String method) {
                answer[0] = message;
            }
        }).doLogin("LOGIN_TAG", userId, "Demo@1234", "", "", "", "", "EN", false, "", "", "");
        // At most 20 idle() rounds. If no callback fired, null is returned and the caller's
        // assertEquals fails.
        for (int i = 0; i < 20 && answer[0] == null; i++) idle();
        return answer[0];
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    public void accountAddedWithThePlusIsListed() throws Exception {
        JSONObject users = portal.data("users");
        users.getJSONArray("users").put(new JSONObject(users.getJSONArray("users").getJSONObject(0).toString()).put("Id", user).put("UserName", user));
        // An account of its own to link, so registration's tests find theirs still free.
        users.getJSONArray("unregisteredAccounts").put(new JSONObject(users.getJSONArray("unregisteredAccounts").getJSONObject(0).toString())
                .put("AccountNumber", "3009").put("UtilityAccountNumber", "300300900").put("PostalCode", "R3T 2N9"));
        // Opens the properties list directly with empty arguments instead of going through the
        // menu.
        screen.onMyaccount_properties_selected("", "");
        idle();
        screen.findViewById(R.id.btnPlus).performClick();
        ViewGroup form = null;
        // The add-account form is built as rows of a RecyclerView. The loop waits for at least two
        // rows: the first takes the utility account number and the second the postal code.
        for (int i = 0; i < 20 && (form == null || form.getChildCount() < 2); i++) {
            idle();
            if (shown() instanceof MyAccount_Add_Account_Fragment) form = screen.findViewById(R.id.registration_recycler_view);
        }
        ((EditText) form.getChildAt(0).findViewById(R.id.et_edittext_dynamic)).setText("300300900");
        ((EditText) form.getChildAt(1).findViewById(R.id.et_edittext_dynamic)).setText("R3T 2N9");
        screen.findViewById(R.id.bt_next).performClick();
        // Waits until the properties details page is shown and lists the newly linked account
        // number.
        for (int i = 0; i < 20 && !(shown() instanceof MyAccount_Properties_details_Fragment && LoginJobsTest.withText(shown().getView(), "300300900") != null); i++) idle();
        assertNotNull(LoginJobsTest.withText(shown().getView(), "300300900"));
    }

    @Test
    public void accountWithNoStoredProfileChosenKeepsTheModernStyleAndMonthlyBilling() throws Exception {
        JSONObject users = portal.data("users");
        users.getJSONArray("users").put(new JSONObject(users.getJSONArray("users").getJSONObject(0).toString()).put("Id", user).put("UserName", user));
        // Chosen on the address list (as an account linked since sign-in): the app has stored no profile for it.
        SharedprefStorage prefs = SharedprefStorage.getInstance(screen);
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1002");
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300100200");
        // The dashboard is built with the stored default account "1002". The loop below waits
        // until the header's drop-down becomes visible.
        ActModernDashboard home = Robolectric.buildActivity(ActModernDashboard.class).setup().get();
        // The header's ▼ shows once the user's properties are read.
        for (int i = 0; i < 20 && home.findViewById(R.id.txtDropDown).getVisibility() != View.VISIBLE; i++) idle();
        // After the dashboard has loaded, three things must hold: the global payment config is
        // "1", the dashboard class picked for this context is still ActModernDashboard, and the
        // default account is still 1002 and was not replaced.
        assertEquals("1", GlobalAccess.getInstance().getPAYMENTCONFIG());
        assertEquals(ActModernDashboard.class, SCMUtils.getDashboardScreenClass(screen));
        assertEquals("1002", prefs.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
    }

    @Test
    public void paymentInfoAsksForThePasswordFirst() throws Exception {
        // Saves the login id "demo" for which the password "Demo@1234" is entered in the dialog.
        SharedprefStorage.getInstance(screen).savePreferences(Constant.Companion.getLOGINID(), "demo");
        screen.findViewById(R.id.cv_payment_mode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("Demo@1234");
        dialog.findViewById(R.id.bt_submit).performClick();
        idle();
        // The payment details page must follow the password check within 20 more idle() rounds.
        for (int i = 0; i < 20 && !(shown() instanceof MyAccount_Payment_creditandcard_details_Fragment); i++) idle();
        assertTrue(shown() instanceof MyAccount_Payment_creditandcard_details_Fragment);
    }

    @Test
    public void bankAccountAddedOnTheBankPageIsKept() throws Exception {
        // The array is read before the add, and the test expects this same array to grow by one,
        // so it relies on data() returning the server's live list.
        JSONArray banks = portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("banks");
        int before = banks.length();
        // Opens the add-payment page through the activity's own method.
        screen.onnewpmentmethod(0, true, true);
        idle();
        MyAccount_Add_Payment_Method_Fragment_New add = (MyAccount_Add_Payment_Method_Fragment_New) shown();
        // Switches the add page to its bank form, which lives in a child fragment.
        screen.findViewById(R.id.ll_other).performClick();
        idle();
        // Searches the add page's child fragments for the bank form so it can fill that form's
        // fields directly.
        for (Fragment page : add.getChildFragmentManager().getFragments()) {
            if (page instanceof BankAccountFragment) {
                BankAccountFragment bank = (BankAccountFragment) page;
                bank.et_actholdername.setText("Pat Example");
                bank.et_routingnumber.setText("021000021");
                // The validate icon starts the routing-number lookup. The loop then waits until
                // the bank name field is filled.
                bank.getView().findViewById(R.id.iv_validate).performClick();
                for (int i = 0; i < 20 && bank.et_bankname.length() == 0; i++) idle();
                assertEquals("Prairie Credit Union", bank.et_bankname.getText().toString());
                bank.et_bankactnumber.setText("12345678");
            }
        }
        // The submit goes through the parent fragment, which gathers the bank form's fields.
        add.actionAddCardOrBank();
        idle();
        assertEquals(before + 1, banks.length());
    }

    @Test
    public void unknownRoutingNumberIsToldNotLookedUp() throws Exception {
        screen.onnewpmentmethod(0, true, true);
        idle();
        screen.findViewById(R.id.ll_other).performClick();
        idle();
        // Same path as the test above, but with a routing number the server does not know.
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            if (page instanceof BankAccountFragment) {
                ((BankAccountFragment) page).et_routingnumber.setText("999999999");
                page.getView().findViewById(R.id.iv_validate).performClick();
            }
        }
        // Waits until a dialog exists and its text mentions the routing number.
        for (int i = 0; i < 20 && (ShadowDialog.getLatestDialog() == null || !LoginJobsTest.dialogText().contains("routing number")); i++) idle();
        assertTrue(LoginJobsTest.dialogText().contains("The routing number was not found."));
    }

    @Test
    public void savedCardsNameAndSecurityCodeAreEdited() throws Exception {
        JSONObject card = portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("cards").getJSONObject(0);
        // The saved card as the payment list hands it on (its Edit needs the user's edit right).
        Payment_detail_Dataset saved = new Payment_detail_Dataset();
        // The id "11" must match the card id passed to onPaymentInfo_paymode_update on the next
        // line.
        saved.setCreditCardId("11");
        saved.setCardNumber(card.getString("CardNumber"));
        saved.setCardType("Visa");
        saved.setExpiryDate(card.getString("ExpiryDate"));
        // Opens the edit page for this saved card, given as a one-row list.
        screen.onPaymentInfo_paymode_update("1", "11", "UP-11", new ArrayList<>(Collections.singletonList(saved)));
        idle();
        ((EditText) screen.findViewById(R.id.et_cardname)).setText("Dana Q Fields");
        ((EditText) screen.findViewById(R.id.et_securitycode)).setText("321");
        screen.findViewById(R.id.btn_add_card).performClick();
        // Polls the server's stored card until its name changes, for at most 20 idle() rounds.
        for (int i = 0; i < 20 && !card.getString("NameOfCard").equals("Dana Q Fields"); i++) idle();
        assertEquals("Dana Q Fields", card.getString("NameOfCard"));
        // The stored card number must read as the masked value after the edit.
        assertEquals("XXXXXXXXXXXX1111", card.getString("CardNumber"));
    }

    @Test
    public void cardNumberFailingTheCardCheckIsNotSent() throws Exception {
        // The card count is taken before the attempt so the test can show that nothing was added.
        int cards = portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("cards").length();
        screen.onnewpmentmethod(0, true, true);
        idle();
        MyAccount_Add_Payment_Method_Fragment_New add = (MyAccount_Add_Payment_Method_Fragment_New) shown();
        ((EditText) screen.findViewById(R.id.et_name_on_card)).setText("Pat Example");
        ((EditText) screen.findViewById(R.id.et_cardnumber)).setText("4111111111111112");
        ((android.widget.TextView) screen.findViewById(R.id.tv_card_expiry_date)).setText("10/31");
        ((EditText) screen.findViewById(R.id.et_cvv_code)).setText("123");
        // Submits through the parent fragment with a number the app's card check rejects.
        add.actionAddCardOrBank();
        idle();
        // A dialog must report the refusal, and the server's card list keeps its earlier length,
        // so no card was added.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(cards, portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("cards").length());
    }
}
