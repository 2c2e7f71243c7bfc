package com.pelnelio.manitoba.Billing;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Billing.controller.Billing_UtilityBillPayBillFragment_step1;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing menu as the signed-in user opens it: the utility bill row shows the stand-in's bill,
 * and its Pay button opens the first payment step.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingScreenTest {

    @Before
    public void setUp() {
        TestPortal.start();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getLANGUAGE_CODE(), "EN");
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300100100");
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");
        prefs.savePreferences("DATE_FORMAT", "MM/dd/yyyy");
    }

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
        assertEquals(true, ((TextView) screen.findViewById(R.id.tv_current_balance)).getText().toString().contains("."));
        screen.findViewById(R.id.btn_paybill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step1"));
    }

    /** Step one refuses an empty amount and one above the utility's maximum (1000.00 in the stand-in). */
    @Test
    public void emptyAndTooLargeAmountsAreRefused() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        screen.onPaybill_Utility_Button_selected("$182.40", "182.40");
        settle(screen, R.id.tv_cardandbankname_details);
        ((RadioButton) screen.findViewById(R.id.radio_OtherAmount)).setChecked(true);
        screen.findViewById(R.id.btn_next).performClick();
        AlertDialog empty = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String emptyMessage = ((TextView) empty.findViewById(android.R.id.message)).getText().toString();
        empty.dismiss();
        ((EditText) screen.findViewById(R.id.et_OtherAmount)).setText("5000");
        screen.findViewById(R.id.btn_next).performClick();
        String tooLarge = ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(tooLarge, tooLarge.endsWith("1000.0"));
        assertTrue(!emptyMessage.equals(tooLarge));
        assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag("Billing_UtilityBillPayBillFragment_step2"));
    }
}
