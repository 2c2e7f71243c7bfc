/*
 * Exercises the login-help, change-password and registration requests without any screen in
 * between. Each request gets a new LoginAccountManager built with a LoginParser and the value of
 * probe.reset(). The test reads the parsed answer through probe.await(), then the message or error
 * through probe.data and probe.error. The last three tests bind DynamicFormAdapter rows into
 * holders by hand, the way a RecyclerView would. Those tests check the password show/hide icon, a
 * character filter and the phone-type picker.
 */
package com.pelnelio.manitoba.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Handler.RegistrationStep1Dynamic_Parser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.DynamicFormAdapter;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.controller.Registration_Screen;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.myaccount.model.data.ControlType_dataset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import account.CustomerProfile;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login help, change password and registration through LoginAccountManager and LoginParser
 * against the portal stand-in; a changed password and a new registration are then used to sign in.
 * The registration form's rows are bound by DynamicFormAdapter as the form's list binds them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelpAndRegistrationTest {
    /**
     * Every manager reports into this one probe, so a test can only read the answer of the request
     * it made last.
     */
    private final ApiProbe probe = new ApiProbe();
    /**
     * Kept so a test can edit the portal's users after its own requests, as the change-password
     * test does at its end.
     */
    private PortalServer portal;

    @Before
    public void setUp() {
        // Runs before each test, so every test finds the portal started.
        portal = TestPortal.start();
    }

    /**
     * A new manager for each request, handed the value of probe.reset(), so what await() returns
     * belongs to this request.
     */
    private LoginAccountManager manager() {
        return new LoginAccountManager(new LoginParser(), probe.reset());
    }

    private Object signIn(String user, String password) throws Exception {
        // Only the user and password vary here; every other doLogin argument is fixed. The answer
        // is a CustomerProfile on success and null when the sign-in is refused, as the
        // change-password test relies on.
        manager().doLogin("LOGIN_TAG", user, password, "", "", "", "-360", "EN", false, "", "", "");
        return probe.await();
    }

    @Test
    public void forgotPasswordAndUserIdNeedTheAccountsPhone() throws Exception {
        // The phone is written with dashes here and with digits only on the next request; both
        // lead to the account named demo.
        manager().postForgotPasswordRequest("FORGOT_PASSEORD_TAG", "204-555-0101", "demo", "");
        assertEquals("demo", probe.await());
        assertTrue(probe.data.getMessage().contains("dana.fields@example.com"));
        manager().postLoginSupport("LOGIN_SUPPORT_TAG", "2045550101", "", "", "300100100");
        assertEquals("demo", probe.await());
        // A phone no account has gives a null answer, and the reason arrives as the message.
        manager().postForgotPasswordRequest("FORGOT_PASSEORD_TAG", "2045559999", "demo", "");
        assertNull(probe.await());
        assertTrue(probe.data.getMessage().startsWith("No online account"));
        manager().postotherLoginProblem("OTHER_LOGIN_PROBLEM", "demo@example.com", "", "Cannot sign in", "300100100");
        // Only the message of this request is checked, so its answer is read and dropped.
        probe.await();
        assertTrue(probe.data.getMessage().contains("customer care"));
    }

    @Test
    public void changedPasswordIsTheOneThatSignsIn() throws Exception {
        // A wrong current password fails, and the server's sentence lands in probe.error rather
        // than in the message.
        manager().changePassword("CHANGE_PASSWORD", "102", "Wrong@123", "Next@2026");
        probe.await();
        assertEquals("The current password is not correct.", probe.error);
        manager().changePassword("CHANGE_PASSWORD", "102", "Temp@1234", "Next@2026");
        probe.await();
        assertEquals("Your password has been changed.", probe.data.getMessage());
        // If the old password still signed in, the answer would be a profile and the expected
        // sentence would be compared with "", failing the test.
        assertEquals("The user id or password is not valid.", signIn("firstlogin", "Temp@1234") == null ? probe.error : "");
        assertTrue(signIn("firstlogin", "Next@2026") instanceof CustomerProfile);
        // Puts user 1 back to its first password and first-login flag. Without this, the CSR
        // first-login test in LoginJobsTest would no longer find it.
        portal.data("users").getJSONArray("users").getJSONObject(1).put("Password", "Temp@1234").put("IsCSRFirstLogin", "true");
    }

    @Test
    public void registeredUserCanSignIn() throws Exception {
        // The form's pages are keyed by their number as text: page "0" holds the account check and
        // page "1" the account details.
        manager().getDynamicRegistration("GET_DYNAMIC_REG_EMAIL_TAG", "EN", "1");
        RegistrationStep1Dynamic_Parser form = (RegistrationStep1Dynamic_Parser) probe.await();
        assertEquals(2, form.pagingList().size());
        assertEquals("UtilityAccountNumber", form.pagingList().get("0").get(0).getParameterName());
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("UtilityAccountNumber", "300300100");
        fields.put("PostalCode", "R2M 3B2");
        // Step one sends the account number and postal code. Its answer is compared as the text
        // "3001".
        manager().postSteptwoVerification("REG_STEP_VERIFICIATION_ONE_TAG", "1", fields, false, "", "1");
        assertEquals("3001", probe.await());
        // The same map is sent again with the new fields added, so step two carries step one's
        // values too.
        fields.put("EmailId", "lee.park@example.com");
        fields.put("UserName", "leepark");
        fields.put("Password", "Lee@12345");
        manager().postRegStepVerficationRequest("REG_STEP_VERIFICIATION_TWO_TAG", "1", fields, false, "", "0");
        probe.await();
        assertTrue(probe.data.getMessage().startsWith("Registration complete"));
        CustomerProfile profile = (CustomerProfile) signIn("leepark", "Lee@12345");
        // The account typed in step one is the one the new user's profile holds.
        assertEquals("300300100", profile.getDecryptedUtilityAccountNumber());
    }

    @Test
    public void accountCheckTakesThePostalCodeTypedWithoutItsSpace() throws Exception {
        // The postal code is sent in lower case with no space, unlike the "R3T 2N2" typed into the
        // form in LoginJobsTest.
        manager().validateAccountForRegistration("VALIDATE_ACCOUNT_FOR_REGISTRATION_TAG", "300300200", "r3t2n2");
        Object answer = probe.await();
        // The answer is checked as text, and probe.error serves as the failure message, so a
        // refusal shows its reason.
        assertTrue(probe.error, String.valueOf(answer).contains("\"isValid\":true"));
    }

    /** The form's adapter over these rows, on the registration screen, with the form's phone types. */
    private DynamicFormAdapter formAdapter(ArrayList<ControlType_dataset> rows) throws Exception {
        manager().getDynamicRegistration("GET_DYNAMIC_REG_EMAIL_TAG", "EN", "1");
        RegistrationStep1Dynamic_Parser form = (RegistrationStep1Dynamic_Parser) probe.await();
        Registration_Screen screen = Robolectric.buildActivity(Registration_Screen.class).setup().get();
        // With null rows the adapter shows page "1" of the form fetched just above. The question
        // and phone-type lists always come from that form, whatever rows are given.
        return new DynamicFormAdapter(screen, rows == null ? form.pagingList().get("1") : rows, form.fetchQuesList(), form.fetchPhoneTypeList(), new RecyclerView(screen));
    }

    /** Binds the row at that position into holder, or into a new one when holder is null. */
    private static DynamicFormAdapter.SimpleViewHolder bind(DynamicFormAdapter adapter, DynamicFormAdapter.SimpleViewHolder holder, int position) {
        // The view type comes from the position, so the holder gets that row's own layout.
        DynamicFormAdapter.SimpleViewHolder bound = holder != null ? holder
                : adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(bound, position);
        return bound;
    }

    @Test
    public void eachPasswordRowShowsItsPasswordOnTheFirstTap() throws Exception {
        DynamicFormAdapter adapter = formAdapter(null);
        for (int position = 5; position <= 6; position++) { // the password, then its confirmation
            View row = bind(adapter, null, position).itemView;
            // One click on the eye icon must reveal the text; the check below fails while the
            // field still masks it.
            row.findViewById(R.id.iv_password_showhide).performClick();
            assertFalse(((EditText) row.findViewById(R.id.et_edittext_dynamic)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void aSpaceTypedInAFieldWithoutItsOwnCharacterListIsKeptOnce() {
        // No rows and null lists, since only the adapter's inner filter class is used.
        DynamicFormAdapter adapter = new DynamicFormAdapter(RuntimeEnvironment.getApplication(), new ArrayList<ControlType_dataset>(), null, null, null);
        EditText firstName = new EditText(RuntimeEnvironment.getApplication());
        // The filter is built with the control id 137, given as a number.
        firstName.setFilters(new InputFilter[]{adapter.new AlphaNumericWithSpecialCharacterInputFilter(137)});
        firstName.setText("Mary");
        // append sends the new characters through the filter, so the expected text holds exactly
        // one space between the names.
        firstName.append(" Ann");
        assertEquals("Mary Ann", firstName.getText().toString());
    }

    @Test
    public void pickedPhoneTypeIsShownWhenItsRowIsBoundAgain() throws Exception {
        ControlType_dataset phoneType = new ControlType_dataset();
        // Control type 16 with the mobile flag set and control id 133, taken as given.
        phoneType.setControlType(16);
        phoneType.setControlShowMobile(true);
        phoneType.setControlId(133);
        phoneType.setEditTextValue("Mobile"); // as the account's details fill it in
        ArrayList<ControlType_dataset> rows = new ArrayList<ControlType_dataset>();
        rows.add(phoneType);
        DynamicFormAdapter adapter = formAdapter(rows);
        DynamicFormAdapter.SimpleViewHolder holder = bind(adapter, null, 0);
        // Tapping the row opens the picker as an AlertDialog, read back as the latest dialog.
        holder.itemView.findViewById(R.id.rel_dynamic).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1); // Home
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's buttons posted to the main thread before the row is bound again.
        shadowOf(Looper.getMainLooper()).idle();
        bind(adapter, holder, 0); // scrolled off and back into the same holder
        // The value shown after rebinding must be the one picked, not the "Mobile" the row started
        // with.
        assertEquals("Home", ((EditText) holder.itemView.findViewById(R.id.et_single_line)).getText().toString());
    }
}
