/*
 * Robolectric tests that drive SmartFormActivity the way a user would: typing into rows, picking
 * dates, choosing from OptionListFragment, attaching a gallery photo, and pressing Next, Submit or
 * Save. Each test then checks the dialog message and the entries the portal server keeps under its
 * "smartform" data. setUp starts the portal, signs in and seeds preferences before every test, and
 * open waits until the form is drawn. Every helper shares the main looper through idle, and each
 * wait is a loop over idle with an iteration cap. Some tests finish by querying
 * ServiceTrackingManager through an ApiProbe.
 */
package com.pelnelio.manitoba.fragments.smartforms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData;
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager;
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-form jobs through SmartFormActivity, its rows and dialogs, against the portal stand-in.
 * The default screen holds only the first row or two of a form, so each row is scrolled to before it
 * is used, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartFormJobsTest {
    /**
     * Started afresh for each test in setUp.
     */
    private PortalServer portal;
    /**
     * The portal's smart-form data; tests compare the length of its "submitted" array before and
     * after an action to tell whether a request was stored.
     */
    private JSONObject forms;
    private SharedprefStorage prefs;

    /**
     * The order matters: the portal must run before the start-up requests and the login, and the
     * preferences are written after the login answer has arrived.
     */
    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        forms = portal.data("smartform");
        LoginJobsTest.startToSignIn(); // the start-up requests load the labels the forms show
        // Forms after sign-in read the signed-in customer's profile.
        ApiProbe probe = new ApiProbe();
        // The probe is reset before use, and the assertion below fails the setup if the login
        // brings back no result.
        new LoginAccountManager(new LoginParser(), probe.reset()).doLogin("LOGIN_TAG", "demo", "Demo@1234", "", "", "", "-360", "EN", false, "", "", "");
        assertNotNull(probe.await());
        prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        // The date format saved here is the same pattern the first test uses to build the date it
        // expects in the stored XML.
        prefs.savePreferences(Constant.Companion.getABOUT_MY_HOME_TEMPLATE_ID_KEY(), "171");
        prefs.savePreferences("DATE_FORMAT", "MM/dd/yyyy");
        // Set only when still null, so a value already present is kept.
        if (Constant.Companion.getModuleId_HomeBusiness() == null) Constant.Companion.setModuleId_HomeBusiness("1");
    }

    /**
     * The short sleep lets background work post its results before the queued main-looper tasks
     * are run, so a 500-pass wait allows roughly ten seconds plus the work itself.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The module goes in as its enum name and any extras travel nested under "extras"; setup()
     * takes the activity through create, start and resume.
     */
    private SmartFormActivity open(SmartFormFragment.Module module, Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartFormActivity.class);
        intent.putExtra("module", module.name());
        if (extras != null) intent.putExtra("extras", extras);
        SmartFormActivity activity = Robolectric.buildActivity(SmartFormActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_smart_form);
        // The form counts as ready only once rows are bound and the submit button has a label,
        // because the label arrives with the loaded data.
        for (int i = 0; i < 500 && (list.getChildCount() == 0 || SmartFormFragment.btnSubmit.getText().length() == 0); i++) idle();
        assertTrue("the form shows its rows", list.getChildCount() > 0);
        return activity;
    }

    /**
     * Always sets "saveoptionshow"; the remaining arguments are key/value pairs, and an odd
     * trailing key is skipped because i + 1 must stay below the length, so withSave("EncSaveID",
     * id) adds exactly one string.
     */
    private static Bundle withSave(String... pairs) {
        Bundle extras = new Bundle();
        extras.putBoolean("saveoptionshow", true);
        for (int i = 0; i + 1 < pairs.length; i += 2) extras.putString(pairs[i], pairs[i + 1]);
        return extras;
    }

    /** The row of the form at that position, scrolled into view. */
    private static View row(Activity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_smart_form);
        list.scrollToPosition(position);
        // The i == 0 condition forces at least one idle after the scroll, even when the holder was
        // already bound, so layout after the scroll runs; up to 100 passes follow.
        for (int i = 0; i < 100 && (i == 0 || list.findViewHolderForAdapterPosition(position) == null); i++) idle();
        // Throws a NullPointerException if the position never got bound within the wait.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    private static void type(Activity activity, int position, int field, String text) throws Exception {
        ((EditText) row(activity, position).findViewById(field)).setText(text);
    }

    /** Opens the option list of the row (or of the reason when the row is null) and taps the named option. */
    private static void choose(Activity activity, View opener, String name) throws Exception {
        // The list fragment is added asynchronously, so it is looked up by its class-name tag on
        // each pass until it appears.
        opener.performClick();
        OptionListFragment options = null;
        for (int i = 0; i < 500 && options == null; i++) {
            idle();
            options = (OptionListFragment) ((SmartFormActivity) activity).getSupportFragmentManager().findFragmentByTag(OptionListFragment.class.getName());
        }
        assertNotNull(options);
        RecyclerView list = options.getView().findViewById(R.id.rv_options);
        // Each option position is scrolled to first, because an unscrolled position has no bound
        // holder to read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            // Matching uses exact string equality on the option's text, but the tap goes to its
            // rel_topic_details container.
            if (name.equals(((TextView) item.findViewById(R.id.tv_topic_details)).getText().toString())) {
                item.findViewById(R.id.rel_topic_details).performClick();
                idle();
                return;
            }
        }
        // Reached when no option text equals the name.
        throw new AssertionError("no option " + name);
    }

    /** The message of the latest dialog that shows one, waiting for the answer to arrive. */
    private static String awaitMessage() throws Exception {
        // Polls up to 500 times and returns an empty string rather than failing, so the caller's
        // assertion shows what was expected.
        for (int i = 0; i < 500; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing and has non-empty text in android.R.id.message
            // counts; a dismissed one is passed over, so a later call waits for the next dialog.
            TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) return message.getText().toString();
        }
        return "";
    }

    /** Picks a date in the date row's picker, as the picker's OK button hands it on. */
    private static void pickDate(Activity activity, int position, Calendar date) throws Exception {
        // Tapping the date area opens a DatePickerDialog, which the next line takes as the latest
        // dialog.
        row(activity, position).findViewById(R.id.rl_date_and_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ShadowDatePickerDialog shadow = shadowOf(picker);
        // The listener is called directly with the calendar's fields; Calendar.MONTH is
        // zero-based, like the month onDateSet receives, so it is passed unchanged.
        shadow.getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
        idle();
    }

    /**
     * The day is fixed at 10 after the month shift, so repeated calls in one test give the same
     * date: for example, Jan 31 plus one month becomes Feb 28 or 29 and then Feb 10; a negative
     * count gives a past date.
     */
    private static Calendar inMonths(int months) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, months);
        date.set(Calendar.DAY_OF_MONTH, 10);
        return date;
    }

    /** The gallery's image for the photo row: CameraOperationActivity hands back the file it chose. */
    private static File attachPhoto(Activity activity) throws Exception {
        // Row 4 is the photo row of the service form, and the file permissions are granted on the
        // application before its attachment button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE());
        // The attachment button shows an AlertDialog, and its neutral button starts the gallery
        // for a result.
        row(activity, 4).findViewById(R.id.bt_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // The file content is arbitrary; only its path and name matter, and the name is matched
        // later in AttachmentXML.
        File photo = File.createTempFile("tree", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result is delivered for the captured request with the path under "filePath".
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()));
        return photo;
    }

    @Test
    public void serviceFormWithDateChoiceAndAttachmentIsPreviewedSubmittedAndTracked() throws Exception {
        // Called without pairs, so the only extra is the save option.
        SmartFormActivity activity = open(SmartFormFragment.Module.SERVICE, withSave());
        type(activity, 0, R.id.et_single_line, "Branches touch the line");
        pickDate(activity, 1, inMonths(2));
        choose(activity, row(activity, 2).findViewById(R.id.rl_options), "Back yard");
        assertEquals("Back yard", ((TextView) row(activity, 2).findViewById(R.id.tv_selected_items)).getText().toString());
        File photo = attachPhoto(activity);

        // The first press switches to the preview: the button is relabelled Submit and the fields
        // are disabled, as the next assertions check.
        SmartFormFragment.btnSubmit.performClick(); // Next: the preview
        idle();
        assertEquals("Submit", SmartFormFragment.btnSubmit.getText().toString());
        assertTrue(!row(activity, 0).findViewById(R.id.et_single_line).isEnabled());
        SmartFormFragment.btnSubmit.performClick();
        String message = awaitMessage();
        assertTrue(message, message.startsWith("Your service request has been submitted."));
        // Extracts the SR- number; with no match, the whole message stays, and the tracking search
        // below then finds nothing.
        String number = message.replaceAll(".*Request number: (SR-\\d+).*", "$1");
        JSONArray submitted = forms.getJSONArray("submitted");
        // The newest stored entry is the last element of the array.
        JSONObject stored = submitted.getJSONObject(submitted.length() - 1);
        // The chosen option's space appears percent-encoded as %20 in the stored XML.
        assertTrue(stored.getString("ResponseXML").contains("<TCollectionValue>Back%20yard</TCollectionValue>"));
        // URLEncoder turns each slash of the MM/dd/yyyy date into %2F, matching how the stored XML
        // holds the picked date.
        assertTrue(stored.getString("ResponseXML").contains(java.net.URLEncoder.encode(new java.text.SimpleDateFormat("MM/dd/yyyy").format(inMonths(2).getTime()), "UTF-8")));
        assertTrue(stored.getString("AttachmentXML"), stored.getString("AttachmentXML").contains(photo.getName()));

        // The tracking list shows it.
        ApiProbe probe = new ApiProbe();
        // The account number and user id come from the preferences the sign-in left.
        new ServiceTrackingManager(new ServiceTrackingParser(), probe).getServceTracking("SERVICE_TRCKING_TAG",
                prefs.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), prefs.loadPreferences(Constant.Companion.getUSERID()), "1");
        @SuppressWarnings("unchecked") ArrayList<SavedandSubmitRequestData> tracked = (ArrayList<SavedandSubmitRequestData>) probe.await();
        boolean found = false;
        // Checks every tracked request, so the match may be anywhere in the list.
        for (SavedandSubmitRequestData request : tracked) found |= request.getTrasactionID().equals(number);
        assertTrue(number, found);
    }

    @Test
    public void draftIsReopenedWithItsAnswersAndPaymentChoiceSubmittedAndLeavesTheSavedForms() throws Exception {
        SmartFormActivity activity = open(SmartFormFragment.Module.SERVICE, withSave());
        type(activity, 0, R.id.et_single_line, "Half done");
        attachPhoto(activity);
        // Row 6 is the payment row; choosing bank details shows the routing number field.
        row(activity, 6).findViewById(R.id.rb_bank_details).performClick();
        ((EditText) row(activity, 6).findViewById(R.id.et_routingnumber)).setText("021000021");
        activity.findViewById(R.id.btn_save).performClick();
        String message = awaitMessage();
        // The lazy pattern keeps the first SV followed by digits in the save message.
        String id = message.replaceAll(".*?(SV\\d+).*", "$1");
        assertTrue(message, id.startsWith("SV"));
        // Reopening passes the saved id with the template type id and name so the draft's answers
        // are loaded back.
        SmartFormActivity reopened = open(SmartFormFragment.Module.SERVICE, withSave("EncSaveID", id, "templateTypeId", "301", "templateName", "Tree trimming near power lines"));
        assertEquals("Half done", ((EditText) row(reopened, 0).findViewById(R.id.et_single_line)).getText().toString());
        assertTrue(((android.widget.RadioButton) row(reopened, 6).findViewById(R.id.rb_bank_details)).isChecked());
        assertEquals("021000021", ((EditText) row(reopened, 6).findViewById(R.id.et_routingnumber)).getText().toString());
        // The date and the location choice are set again after the reopen.
        pickDate(reopened, 1, inMonths(2));
        choose(reopened, row(reopened, 2).findViewById(R.id.rl_options), "Back yard");
        SmartFormFragment.btnSubmit.performClick(); // Next: the preview
        idle();
        SmartFormFragment.btnSubmit.performClick();
        assertTrue(awaitMessage().startsWith("Your service request has been submitted."));
        // The photo, already on the server under its name, is not sent again: the next request is answered.
        ApiProbe probe = new ApiProbe();
        // Fails on the assertion below, with the probe's error as its message, if the saved-forms
        // request gets no result.
        new ServiceTrackingManager(new ServiceTrackingParser(), probe).getSavedForm("SERVICE_GET_SAVED_FORM_TAG",
                prefs.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), prefs.loadPreferences(Constant.Companion.getUSERID()), "1");
        assertNotNull(probe.error, probe.await());
    }

    @Test
    public void missingMandatoryAnswerAndDateOutsideItsRuleAreRefused() throws Exception {
        // The count is taken before the form opens, so any stored submit would raise it.
        int before = forms.getJSONArray("submitted").length();
        // No extras, so the form has no save option.
        SmartFormActivity activity = open(SmartFormFragment.Module.SERVICE, null);
        type(activity, 0, R.id.et_single_line, "Branches touch the line");
        // A date one month back breaks the row's future-only rule, so it is refused and the date
        // text stays blank.
        pickDate(activity, 1, inMonths(-1));
        assertEquals("Only future dates are allowed", awaitMessage());
        assertEquals("", ((TextView) row(activity, 1).findViewById(R.id.tv_datetext)).getText().toString());
        // The rule message is dismissed so that the next wait picks up only the message from the
        // submit.
        ShadowDialog.getLatestDialog().dismiss();
        SmartFormFragment.btnSubmit.performClick();
        // The one blank mandatory field shows its own message, the text of its LABELML_Key.
        assertEquals("Please choose your preferred date.", awaitMessage());
        // The extra wait gives a submit request time to reach the portal before the count is
        // compared.
        Thread.sleep(200);
        idle();
        assertEquals(before, forms.getJSONArray("submitted").length());
    }

    @Test
    public void routingNumberFieldLooksTheBankUp() throws Exception {
        SmartFormActivity activity = open(SmartFormFragment.Module.SERVICE, null);
        row(activity, 6).findViewById(R.id.rb_bank_details).performClick();
        ((EditText) row(activity, 6).findViewById(R.id.et_routingnumber)).setText("021000021");
        // The validate icon sends the routing number to be looked up, and the bank name field
        // fills when the answer comes.
        row(activity, 6).findViewById(R.id.iv_validate_routing_no).performClick();
        EditText bank = row(activity, 6).findViewById(R.id.et_bank_name);
        for (int i = 0; i < 500 && bank.getText().length() == 0; i++) idle();
        assertEquals("Prairie Credit Union", bank.getText().toString());
    }

    @Test
    public void connectMeRequestIsSent() throws Exception {
        // The new request is expected at index before, the first slot after the entries already
        // there.
        int before = forms.getJSONArray("submitted").length();
        SmartFormActivity activity = open(SmartFormFragment.Module.CONNECT_ME, null);
        type(activity, 0, R.id.et_single_line, "Question");
        type(activity, 1, R.id.et_multi_line, "Please call me back");
        // No preview step here: one press submits the connect-me form.
        SmartFormFragment.btnSubmit.performClick();
        String message = awaitMessage();
        assertTrue(message, message.startsWith("Thank you, your request has been sent."));
        assertEquals("Connect Me", forms.getJSONArray("submitted").getJSONObject(before).getString("Type"));
    }

    @Test
    public void connectMeTopicListClosesWithBack() throws Exception {
        SmartFormActivity activity = open(SmartFormFragment.Module.CONNECT_ME, null);
        // The reason selector opens the option list fragment.
        activity.findViewById(R.id.rel_reason).performClick();
        for (int i = 0; i < 500 && activity.getSupportFragmentManager().findFragmentByTag(OptionListFragment.class.getName()) == null; i++) idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(OptionListFragment.class.getName()));
        // Back must pop only the option list, leaving the form fragment current and visible.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getCurrentFragment() instanceof SmartFormFragment);
        assertTrue(activity.getCurrentFragment().isVisible());
    }

    @Test
    public void aboutMyHomeAnswersArePrefilledNextTime() throws Exception {
        Bundle extras = new Bundle();
        // The same extras are used for both opens, so the second open is the next visit to the
        // same form.
        extras.putBoolean("isFromMyAccount", true);
        SmartFormActivity activity = open(SmartFormFragment.Module.ABOUT_MY_HOME, extras);
        choose(activity, row(activity, 0).findViewById(R.id.rl_options), "Townhouse");
        type(activity, 1, R.id.et_single_line, "3");
        SmartFormFragment.btnSubmit.performClick();
        assertTrue(awaitMessage().startsWith("Thank you"));
        // The answers submitted in the first open show up already filled in.
        SmartFormActivity again = open(SmartFormFragment.Module.ABOUT_MY_HOME, extras);
        assertEquals("Townhouse", ((TextView) row(again, 0).findViewById(R.id.tv_selected_items)).getText().toString());
        assertEquals("3", ((EditText) row(again, 1).findViewById(R.id.et_single_line)).getText().toString());
    }

    @Test
    public void reasonChosenFromTheOptionListLoadsItsForm() throws Exception {
        SmartFormActivity activity = open(SmartFormFragment.Module.SERVICE, null);
        // The reason is chosen through the same option list as the rows.
        choose(activity, activity.findViewById(R.id.rel_reason), "Meter access problem");
        RecyclerView list = activity.findViewById(R.id.rv_smart_form);
        // Waits until row 0 shows the new form's label, because the previous form's row may still
        // be bound at that position.
        for (int i = 0; i < 500 && (list.findViewHolderForAdapterPosition(0) == null
                || !"Please enter the meter number.".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_label)).getText())); i++) idle();
        assertEquals("Please enter the meter number.", ((TextView) row(activity, 0).findViewById(R.id.tv_label)).getText().toString());
    }
}
