package com.pelnelio.manitoba.service_tracking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.service_tracking.controller.StartServiceFragment;
import com.pelnelio.manitoba.service_tracking.controller.TransferServiceFragment;
import com.pelnelio.manitoba.utilities.SCMUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service wizards on screen before sign-in: the start-service wizard refuses an e-mail that
 * is not one, and the transfer wizard refuses a postal code that is not Canadian.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    @Before
    public void setUp() {
        TestPortal.start();
    }

    private ServiceRequestActivity open(boolean startService) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceRequestActivity.class);
        intent.putExtra(ServiceRequestActivity.Companion.getSTART_FRAGMENT_KEY(), startService);
        ServiceRequestActivity activity = Robolectric.buildActivity(ServiceRequestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert", alert);
        return String.valueOf(((TextView) alert.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void startServiceRefusesAnInvalidEmail() {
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
    public void transferRefusesAPostalCodeThatIsNotCanadian() {
        ServiceRequestActivity activity = open(false);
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
        form.requireView().findViewById(R.id.transferServiceNextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCMUtils.getLabelText(R.string.ML_Msg_ValidPostalCode), alertMessage());
        assertEquals(3, ((ViewFlipper) form.requireView().findViewById(R.id.transferServiceViewFlipper)).getDisplayedChild());
    }

    @Test
    public void stopServiceCountryPicksTheStatesOfThatCountry() throws Exception {
        ServiceRequestActivity activity = open(false);
        activity.onStopServiceClicked();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment stop = activity.getSupportFragmentManager().findFragmentByTag("StopServiceFragment");
        TextView country = stop.requireView().findViewById(R.id.country4TV);
        for (int i = 0; i < 500 && !"CANADA".contentEquals(country.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("CANADA", country.getText().toString());
        // The country's id is "US|1": the part after "|" picks the state list.
        stop.requireView().findViewById(R.id.country4LL).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("USA", country.getText().toString());
        AlertDialog states = null;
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
}
