package com.pelnelio.manitoba.fragments.smartforms;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-form jobs through SmartFormActivity and SmartFormFragment against the portal
 * stand-in: the form of the first reason or topic loads, answers go out as the form's XML and the
 * stand-in stores them; a missing mandatory answer is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartFormJobsTest {
    private PortalServer portal;
    private JSONObject forms;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        forms = portal.data("smartform");
        // Forms after sign-in read the signed-in customer's profile.
        ApiProbe probe = new ApiProbe();
        new LoginAccountManager(new LoginParser(), probe.reset()).doLogin("LOGIN_TAG", "demo", "Demo@1234", "", "", "", "-360", "EN", false, "", "", "");
        assertNotNull(probe.await());
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getABOUT_MY_HOME_TEMPLATE_ID_KEY(), "171");
        if (Constant.Companion.getModuleId_HomeBusiness() == null) Constant.Companion.setModuleId_HomeBusiness("1");
    }

    private SmartFormFragment open(SmartFormFragment.Module module, Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartFormActivity.class);
        intent.putExtra("module", module.name());
        if (extras != null) intent.putExtra("extras", extras);
        SmartFormActivity activity = Robolectric.buildActivity(SmartFormActivity.class, intent).setup().get();
        SmartFormFragment fragment = null;
        // The form is ready once its field list is loaded and shown through the adapter.
        for (int i = 0; i < 500 && (fragment == null || fields(fragment) == null || fields(fragment).isEmpty() || field(fragment, "adapter") == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SmartFormFragment) fragment = (SmartFormFragment) f;
            }
        }
        assertNotNull(fragment);
        return fragment;
    }

    private static Object field(SmartFormFragment fragment, String name) throws Exception {
        Field field = SmartFormFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(fragment);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<SmartFormFieldBO> fields(SmartFormFragment fragment) throws Exception {
        return (ArrayList<SmartFormFieldBO>) field(fragment, "mList");
    }

    /** Answers the fields of the form in order (null leaves one unanswered). */
    private static void answer(SmartFormFragment fragment, String... values) throws Exception {
        ArrayList<SmartFormFieldBO> list = fields(fragment);
        for (int i = 0; i < values.length && i < list.size(); i++) {
            if (values[i] == null) continue;
            SmartFormBO bo = list.get(i).getSmartFormBO() != null ? list.get(i).getSmartFormBO() : new SmartFormBO();
            bo.setFormFieldId(list.get(i).getControlId());
            bo.setResponseValue(values[i]);
            list.get(i).setSmartFormBO(bo);
        }
    }

    /** The message of a shown dialog that has one, waiting for the answer to arrive. */
    private static String awaitDialogMessage(int count) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int k = shown.size() - 1; k >= 0 && shown.size() >= count; k--) {
                TextView message = shown.get(k).isShowing() ? shown.get(k).findViewById(android.R.id.message) : null;
                if (message != null && message.getText().length() > 0) return message.getText().toString();
            }
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    public void serviceFormIsSubmittedAndStored() throws Exception {
        int before = forms.getJSONArray("submitted").length();
        SmartFormFragment fragment = open(SmartFormFragment.Module.SERVICE, null);
        answer(fragment, "Branches touch the line", "12/30/2030", "Back yard", "Oak");
        SmartFormFragment.btnSubmit.performClick();
        String message = awaitDialogMessage(1);
        assertTrue(message, message.startsWith("Your service request has been submitted."));
        JSONArray submitted = forms.getJSONArray("submitted");
        assertEquals(before + 1, submitted.length());
        String xml = submitted.getJSONObject(submitted.length() - 1).getString("ResponseXML");
        assertTrue(xml.contains("<TCollectionID>3013</TCollectionID><TCollectionValue>Back%20yard</TCollectionValue>"));
    }

    @Test
    public void missingMandatoryAnswerIsRefusedBeforeSending() throws Exception {
        int before = forms.getJSONArray("submitted").length();
        SmartFormFragment fragment = open(SmartFormFragment.Module.SERVICE, null);
        answer(fragment, "Branches touch the line", null, "Back yard");
        SmartFormFragment.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, forms.getJSONArray("submitted").length());
    }

    @Test
    public void connectMeRequestIsSent() throws Exception {
        int before = forms.getJSONArray("submitted").length();
        SmartFormFragment fragment = open(SmartFormFragment.Module.CONNECT_ME, null);
        answer(fragment, "Question", "Please call me back");
        SmartFormFragment.btnSubmit.performClick();
        String message = awaitDialogMessage(1);
        assertTrue(message, message.startsWith("Thank you, your request has been sent."));
        assertEquals("Connect Me", forms.getJSONArray("submitted").getJSONObject(before).getString("Type"));
    }

    @Test
    public void aboutMyHomeAnswersArePrefilledNextTime() throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("isFromMyAccount", true);
        SmartFormFragment fragment = open(SmartFormFragment.Module.ABOUT_MY_HOME, extras);
        answer(fragment, "Townhouse", "3");
        SmartFormFragment.btnSubmit.performClick();
        assertTrue(awaitDialogMessage(1).startsWith("Thank you"));
        SmartFormFragment again = open(SmartFormFragment.Module.ABOUT_MY_HOME, extras);
        assertTrue(fields(again).get(0).getField().contains("Townhouse"));
    }

    @Test
    public void reasonChosenFromTheOptionListLoadsItsForm() throws Exception {
        SmartFormFragment fragment = open(SmartFormFragment.Module.SERVICE, null);
        fragment.getView().findViewById(com.pelnelio.manitoba.R.id.rel_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OptionListFragment list = null;
        for (Fragment f : fragment.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionListFragment) list = (OptionListFragment) f;
        }
        assertNotNull(list);
        ArrayList<com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO> reasons = list.getArguments().getParcelableArrayList("list");
        list.onItemClick(reasons.get(1), true);
        for (int i = 0; i < 500 && (fields(fragment) == null || fields(fragment).isEmpty() || fields(fragment).get(0).getTCollectionId() != 3021); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3021, fields(fragment).get(0).getTCollectionId());
    }
}
