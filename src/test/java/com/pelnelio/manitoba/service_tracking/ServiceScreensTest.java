/*
 * Drives the service-request screens under Robolectric, with a local test portal answering the
 * network calls and holding the data each form sends. Each test opens ServiceRequestActivity
 * through open(), switches to one wizard fragment and fills its views directly. It then clicks a
 * button and inspects either the dialog shown or the JSON the portal stored. Answers arrive on
 * worker threads, so the tests repeatedly sleep 20 ms and idle the main looper, up to 500 times
 * (about 10 seconds), until the awaited view or value appears. Tests that add requests to the
 * shared portal data remove them again so the other tests see the list unchanged.
 */
package com.pelnelio.manitoba.service_tracking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.service_tracking.controller.StartServiceFragment;
import com.pelnelio.manitoba.service_tracking.controller.TransferServiceFragment;
import com.pelnelio.manitoba.utilities.SCMUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service screens: before sign-in the start-service wizard refuses an e-mail that is not one
 * and the transfer wizard a postal code that is not Canadian; after sign-in a street-light report
 * shows in the tracking list, and an appointment is booked and cancelled on its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @Before
    public void setUp() {
        // Called before every test so each one begins with the portal running; later calls to
        // TestPortal.start() in the tests are used to reach that portal's stored data.
        TestPortal.start();
    }

    /**
     * Builds the activity with the boolean extra under START_FRAGMENT_KEY, which decides whether
     * the start-service wizard opens. setup() runs the activity through its lifecycle to resumed,
     * and the idle runs whatever the main looper has queued.
     */
    private ServiceRequestActivity open(boolean startService) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class);
        intent.putExtra(ServiceRequestActivity.Companion.getSTART_FRAGMENT_KEY(), startService);
        ServiceRequestActivity activity = Robolectric.buildActivity(ServiceRequestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Start service opens once the service topics have been answered.
        for (int i = 0; i < 500 && startService && activity.getSupportFragmentManager().findFragmentByTag("StartServiceFragment") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Reads the message text of the most recent AlertDialog; String.valueOf turns a null text into
     * the string "null", so the assertEquals fails instead of throwing.
     */
    private String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert", alert);
        return String.valueOf(((TextView) alert.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void startServiceRefusesAnInvalidEmail() throws Exception {
        ServiceRequestActivity activity = open(true);
        Fragment start = activity.getSupportFragmentManager().findFragmentByTag("StartServiceFragment");
        assertTrue(start instanceof StartServiceFragment);
        start.requireView().findViewById(R.id.rbNoBtn).performClick();
        ((EditText) start.requireView().findViewById(R.id.emailAddressStep1ET)).setText("not-an-email");
        start.requireView().findViewById(R.id.startServiceSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID), alertMessage());
    }

    @Test
    public void transferRefusesAPostalCodeThatIsNotCanadian() throws Exception {
        ServiceRequestActivity activity = open(false);
        // Switches the activity to the transfer wizard; the idle lets the fragment transaction
        // commit before the tag lookup.
        activity.onTransferServiceClicked();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment transfer = activity.getSupportFragmentManager().findFragmentByTag("TransferServiceFragment");
        assertTrue(transfer instanceof TransferServiceFragment);
        TransferServiceFragment form = (TransferServiceFragment) transfer;
        // Straight to the address moving from: the street and city are filled, the postal code is not valid.
        ((ViewFlipper) form.requireView().findViewById(R.id.transferServiceViewFlipper)).setDisplayedChild(3);
        ((EditText) form.requireView().findViewById(R.id.streetAddressET)).setText("100 Main Street");
        ((EditText) form.requireView().findViewById(R.id.cityTownMunicipalityET)).setText("Winnipeg");
        ((EditText) form.requireView().findViewById(R.id.postalCodeET)).setText("12345");
        ((TextView) form.requireView().findViewById(R.id.stopDateTV)).setText("01/15/2027");
        // The street, city and stop date are all filled, so the postal code "12345" is the only
        // field left to fail the check.
        form.requireView().findViewById(R.id.transferServiceNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCMUtils.getLabelText(R.string.ML_Msg_ValidPostalCode), alertMessage());
        // The refusal must also keep the wizard on step 3 instead of advancing to the next child.
        assertEquals(3, ((ViewFlipper) form.requireView().findViewById(R.id.transferServiceViewFlipper)).getDisplayedChild());
    }

    @Test
    public void transferMovesOnOnlyWithTheStopDatePicked() throws Exception {
        // The date format is stored before the activity opens, so the picked date below is written
        // as MM/dd/yyyy.
        com.pelnelio.manitoba.utilities.SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences("DATE_FORMAT", "MM/dd/yyyy");
        ServiceRequestActivity activity = open(false);
        activity.onTransferServiceClicked();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("TransferServiceFragment").requireView();
        ViewFlipper steps = form.findViewById(R.id.transferServiceViewFlipper);
        steps.setDisplayedChild(3);
        ((EditText) form.findViewById(R.id.streetAddressET)).setText("100 Main Street");
        ((EditText) form.findViewById(R.id.cityTownMunicipalityET)).setText("Winnipeg");
        ((EditText) form.findViewById(R.id.postalCodeET)).setText("R3C 0B1");
        // Every field but the stop date is valid here, so this click must leave the flipper on
        // step 3.
        form.findViewById(R.id.transferServiceNextButton).performClick();
        assertEquals(3, steps.getDisplayedChild());
        form.findViewById(R.id.stopDateTV).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based: year 2027, month 0, day 15 is January 15, shown
        // under MM/dd/yyyy as "01/15/2027".
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2027, 0, 15);
        assertEquals("01/15/2027", ((TextView) form.findViewById(R.id.stopDateTV)).getText().toString());
        // Once the stop date is set, the same click advances the flipper from child 3 to child 4.
        form.findViewById(R.id.transferServiceNextButton).performClick();
        assertEquals(4, steps.getDisplayedChild());
    }

    @Test
    public void mailingAddressPostalCodeTypedKeyByKeyKeepsEachKey() throws Exception {
        View form = mailingAddressFormShowingCanada();
        EditText postal = form.findViewById(R.id.postalCodeET);
        // Each append changes the text as one keystroke would, running the field's text watchers
        // every time. The expected "R3C 0B1" has a space after the third character, so the form
        // must insert it while keeping every later key.
        for (char key : "R3C0B1".toCharArray()) postal.append(String.valueOf(key));
        assertEquals("R3C 0B1", postal.getText().toString());
    }

    @Test
    public void accountNameChangeShowsItsThankYou() throws Exception {
        LoginJobsTest.startToSignIn(); // the start-up requests store the phone rule the form checks
        ServiceRequestActivity activity = open(false);
        activity.onAccountNameChangeClicked();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("AccountNameChangeFragment").requireView();
        // Each of these text fields is given the same name so that none of them is left empty when
        // the form is checked.
        int[] fields = {R.id.firstNameET, R.id.lastNameET, R.id.customerNameAccNameChangeET, R.id.updateFirstNameET, R.id.updateLastNameET, R.id.reasonForChangeET};
        for (int field : fields) ((EditText) form.findViewById(field)).setText("Janet");
        ((EditText) form.findViewById(R.id.phoneNumberAccNameChangeET)).setText("2045551234");
        ((EditText) form.findViewById(R.id.emailAddressMailAccChangeET)).setText("janet@example.com");
        ((EditText) form.findViewById(R.id.mhAccountNumberET)).setText("300012345");
        form.findViewById(R.id.accNameChangeSubmitBtn).performClick();
        // Waits until the success title is shown, since the submit answer comes back from a worker
        // thread.
        TextView title = (TextView) await(form, R.id.successTitleTV);
        assertTrue(title.isShown());
        assertEquals(SCMUtils.getLabelText(R.string.service_thank_you), title.getText().toString());
        // The portal is shared by the tests: the request leaves the tracking list of the others.
        JSONArray requests = TestPortal.start().data("service").getJSONArray("requests");
        requests.remove(requests.length() - 1);
    }

    @Test
    public void stopServiceCountryPicksTheStatesOfThatCountry() throws Exception {
        ServiceRequestActivity activity = open(false);
        activity.onStopServiceClicked();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment stop = activity.getSupportFragmentManager().findFragmentByTag("StopServiceFragment");
        TextView country = stop.requireView().findViewById(R.id.country4TV);
        // The country field starts empty and is filled once the country list loads, so the test
        // waits for "CANADA" before opening the picker.
        for (int i = 0; i < 500 && !"CANADA".contentEquals(country.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CANADA", country.getText().toString());
        // The country's id is "US|1": the part after "|" picks the state list.
        stop.requireView().findViewById(R.id.country4LL).performClick();
        // Item 1 of the country list must be USA; the assertion below depends on that order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Idles without sleeping until the country dialog has closed and its choice is applied.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("USA", country.getText().toString());
        AlertDialog states = null;
        // The state list is fetched after the country changes, so each try opens the picker and
        // keeps the dialog only if North Dakota is its first entry. Otherwise it dismisses the
        // dialog and tries again; after 500 tries the last dialog is checked as it stands.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stop.requireView().findViewById(R.id.provinceState4LL).performClick();
            states = ShadowAlertDialog.getLatestAlertDialog();
            if ("North Dakota".equals(String.valueOf(states.getListView().getAdapter().getItem(0)))) break;
            states.dismiss();
        }
        assertEquals("North Dakota", String.valueOf(states.getListView().getAdapter().getItem(0)));
    }

    @Test
    public void startServiceCountryPicksTheStatesOfThatCountry() throws Exception {
        ServiceRequestActivity activity = open(true);
        Fragment start = activity.getSupportFragmentManager().findFragmentByTag("StartServiceFragment");
        TextView country = start.requireView().findViewById(R.id.country4TV);
        for (int i = 0; i < 500 && !"CANADA".contentEquals(country.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CANADA", country.getText().toString());
        // The new address's country is "US|1": the part after "|" picks the state list.
        start.requireView().findViewById(R.id.country4LL).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The start-service wizard is checked for USA right after the click, with no wait for the
        // dialog to close.
        assertEquals("USA", country.getText().toString());
        AlertDialog states = null;
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            start.requireView().findViewById(R.id.provinceState4LL).performClick();
            states = ShadowAlertDialog.getLatestAlertDialog();
            // The count check comes first so getItem(0) is never called on an empty adapter while
            // the states are still loading.
            if (states.getListView().getAdapter().getCount() > 0 && "North Dakota".equals(String.valueOf(states.getListView().getAdapter().getItem(0)))) break;
            states.dismiss();
        }
        assertTrue("the states of USA are listed", states.getListView().getAdapter().getCount() > 0);
        assertEquals("North Dakota", String.valueOf(states.getListView().getAdapter().getItem(0)));
    }

    @Test
    public void startServiceSendsTheNamesAndWorkExtensionAsTyped() throws Exception {
        ServiceRequestActivity activity = open(true);
        View form = activity.getSupportFragmentManager().findFragmentByTag("StartServiceFragment").requireView();
        ViewFlipper steps = form.findViewById(R.id.startServiceViewFlipper);
        // Jumps straight to step 1 by setting the flipper, skipping the earlier steps' checks.
        steps.setDisplayedChild(1);
        ((EditText) form.findViewById(R.id.customerFirstNameET)).setText("Mary Ann");
        ((EditText) form.findViewById(R.id.customerLastNameET)).setText("Van Dyke");
        form.findViewById(R.id.empStatusLL).performClick();
        // Picks the first employment status in the dialog before the work extension is typed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) form.findViewById(R.id.workPhoneExtensionET)).setText("123");
        // Straight to the review step, whose button sends the request.
        steps.setDisplayedChild(6);
        // Records the list length before submitting so the new request can be found at index
        // count.
        JSONArray requests = TestPortal.start().data("service").getJSONArray("requests");
        int count = requests.length();
        form.findViewById(R.id.startServiceSubmitButton).performClick();
        // Ends as soon as the portal has stored one more request, or after 500 tries.
        for (int i = 0; i < 500 && requests.length() == count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject customer = requests.getJSONObject(count).getJSONObject("Request").getJSONObject("PageData2").getJSONObject("CustomerInformation");
        // The request is removed before the assertions, so a failing assertion does not leave it
        // in the shared portal data.
        requests.remove(count);
        assertEquals("Mary Ann", customer.getString("FirstName"));
        assertEquals("Van Dyke", customer.getString("LastName"));
        assertEquals("123", customer.getJSONObject("employmentData").getJSONObject("employerData").getJSONObject("workPhone").getString("Ext"));
    }

    @Test
    public void startServiceSendsTheServicesTicked() throws Exception {
        View form = open(true).getSupportFragmentManager().findFragmentByTag("StartServiceFragment").requireView();
        ViewFlipper steps = form.findViewById(R.id.startServiceViewFlipper);
        // Step 3 holds the service check boxes; each performClick ticks one that starts unticked.
        steps.setDisplayedChild(3);
        form.findViewById(R.id.electricityStart4CB).performClick();
        form.findViewById(R.id.naturalGasStart4CB).performClick();
        steps.setDisplayedChild(6);
        JSONObject sent = sentBy(form.findViewById(R.id.startServiceSubmitButton));
        // The array is compared as JSON text, so the two codes must match in order and quoting
        // exactly.
        assertEquals("[\"EL\",\"GS\"]", sent.getJSONObject("PageData5").getJSONArray("servicesApplying").toString());
    }

    @Test
    public void stopServiceSendsTheServicesTicked() throws Exception {
        ServiceRequestActivity activity = open(false);
        activity.onStopServiceClicked();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("StopServiceFragment").requireView();
        ViewFlipper steps = form.findViewById(R.id.stopServiceViewFlipper);
        // Step 2 of the stop wizard holds its service check boxes; only natural gas is ticked.
        steps.setDisplayedChild(2);
        form.findViewById(R.id.naturalGasCB).performClick();
        steps.setDisplayedChild(4);
        // In the stop wizard, the Next button on step 4 is what sends the request.
        JSONObject sent = sentBy(form.findViewById(R.id.stopServiceNextButton));
        assertEquals("[\"GS\"]", sent.getJSONObject("PageData4").getJSONArray("servicesCancelling").toString());
    }

    /** Clicks the button that sends a wizard's request and returns the request as the portal stored it (and drops it). */
    private static JSONObject sentBy(View submit) throws Exception {
        JSONArray requests = TestPortal.start().data("service").getJSONArray("requests");
        int count = requests.length();
        // Waits in the same way as startServiceSendsTheNamesAndWorkExtensionAsTyped, polling until
        // the list grows past count.
        submit.performClick();
        for (int i = 0; i < 500 && requests.length() == count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // JSONArray.remove returns the removed element as an Object, so the cast is needed before
        // reading its "Request" object.
        return ((JSONObject) requests.remove(count)).getJSONObject("Request");
    }

    @Test
    public void mailingAddressInTheUsPickedUnderCanadaGetsItsState() throws Exception {
        View form = mailingAddressFormShowingCanada();
        // The address book's one US address: 1500 Main St, Buffalo, NY.
        ((EditText) form.findViewById(R.id.streetAddressET)).setText("1500 Main");
        // Typing into the street field starts an address search, and the results list appears once
        // the answer arrives.
        android.widget.ListView found = (android.widget.ListView) await(form, R.id.addressSearchLV);
        // Clicking row 0 chooses the first match, which becomes the form's address.
        found.performItemClick(found.getChildAt(0), 0, 0);
        TextView state = form.findViewById(R.id.provinceStateTV);
        // The state is filled after the country changes to USA and its states load, so the test
        // waits for non-empty text.
        for (int i = 0; i < 500 && state.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("USA", ((TextView) form.findViewById(R.id.countryTV)).getText().toString());
        assertEquals("New York", state.getText().toString());
    }

    /**
     * Opens the mailing-address change form and waits until its country field has loaded as
     * "CANADA", so callers start from a known country.
     */
    private View mailingAddressFormShowingCanada() throws Exception {
        ServiceRequestActivity activity = open(false);
        activity.onMailAddressChangeClicked();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("MailingAddressChangeFragment").requireView();
        TextView country = form.findViewById(R.id.countryTV);
        for (int i = 0; i < 500 && !"CANADA".contentEquals(country.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    @Test
    public void signedInStreetLightReportShowsInTheTrackingList() throws Exception {
        // The street-light report is sent while signed in, so it is tied to that account and later
        // shows in the tracking list.
        LoginJobsTest.signIn("demo", "Demo@1234");
        ServiceRequestActivity activity = open(false);
        activity.onReportStreetLightOutageClicked();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("ReportStreetLightOutageFragment").requireView();
        ((EditText) form.findViewById(R.id.phoneNumberET)).setText("2045551234");
        ((EditText) form.findViewById(R.id.cityTownET)).setText("Winnipeg");
        ((EditText) form.findViewById(R.id.problemLocationET)).setText("Portage and Main");
        form.findViewById(R.id.typeOfProblemTV).performClick();
        // Picks the first problem type, since the report needs one before it can be submitted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.reportStreetOutageSubmitButton).performClick();
        // R.id.layout becomes visible once the portal has accepted the report.
        for (int i = 0; i < 500 && form.findViewById(R.id.layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONArray submitted = TestPortal.start().data("smartform").getJSONArray("submitted");
        // The report just sent is the last entry in the portal's submitted list.
        JSONObject report = submitted.getJSONObject(submitted.length() - 1);
        assertEquals("Report a Street light Outage", report.getString("ReasonName"));
        assertTrue(report.getString("ResponseXML").contains("Portage and Main"));
        form.findViewById(R.id.btnSuccessOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the tracking list, which is loaded from the portal, so its rows appear only after
        // the answer arrives.
        activity.findViewById(R.id.ll_trackrequest).performClick();
        TextView row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // activity.findViewById returns the first matching view, so row is the request number
            // on the first row of the list.
            row = activity.findViewById(R.id.tv_request_number);
        }
        // The first row's number must equal the transaction id the portal stored for this report.
        assertEquals(report.getString("TrasactionID"), row.getText().toString());
    }

    /** Runs the main looper until the view with this id shows under root (the answers come from worker threads). */
    private static View await(View root, int id) throws InterruptedException {
        // Loops until the view both exists and is shown, since a view can be inflated but still
        // hidden. After 500 tries it returns whatever lookup gives, which may be null or a hidden
        // view.
        for (int i = 0; i < 500 && (root.findViewById(id) == null || !root.findViewById(id).isShown()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return root.findViewById(id);
    }

    @Test
    public void appointmentIsBookedThenCancelledOnItsSteps() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        ServiceRequestActivity activity = open(false);
        activity.onAppointmentServiceClicked();
        // All the appointment steps are looked up under this container, where the fragments are
        // placed.
        View root = activity.findViewById(R.id.li_fragmentlayout);
        await(root, R.id.scheduleType).performClick();
        // The dialog opened by scheduleType is waited for before its negative button is pressed.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(root, R.id.scheduleAppointmentLayoutStep2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) await(root, R.id.timeItem).getParent()).performClick();
        root.findViewById(R.id.step3NextBtn).performClick();
        await(root, R.id.step4SubmitBtn).performClick();
        assertEquals("Your appointment is booked.", ((TextView) await(root, R.id.step5SuccessMsgTV3)).getText().toString());
        root.findViewById(R.id.step5OkBtn).performClick();
        // Opening appointments again after booking shows the booked appointment with its cancel
        // button.
        activity.onAppointmentServiceClicked();
        await(root, R.id.cancelBtn).performClick();
        // Confirms the cancel in the dialog that the cancel button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertNotNull(await(root, R.id.step5OkBtn));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AppointmentCancelSuccessFragment").isVisible());
        // The portal's bookedSlots being empty shows that the cancel freed the slot booked above.
        assertEquals(0, TestPortal.start().data("service").getJSONObject("bookedSlots").length());
    }
}
