package com.pelnelio.manitoba.Billing;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * Step one refuses an empty amount with the code's message, and its amount field takes no amount
     * above the utility's maximum (1000.00 in the stand-in); an amount within it goes on to step two.
     */
    @Test
    public void emptyAndTooLargeAmountsAreRefused() throws Exception {
        Billing_Screen screen = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        screen.onPaybill_Utility_Button_selected("$182.40", "182.40");
        settle(screen, R.id.tv_cardandbankname_details);
        ((RadioButton) screen.findViewById(R.id.radio_OtherAmount)).setChecked(true);
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter amount", ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
        empty.dismiss();
        EditText amount = screen.findViewById(R.id.et_OtherAmount);
        amount.setText("5000");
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
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_histroiesResult);
            Thread.sleep(20);
        }
        int all = list.getAdapter().getItemCount();
        screen.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.layOneYear).performClick();
        screen.findViewById(R.id.bt_done).performClick();
        list = null;
        for (int i = 0; i < 300 && (list == null || list.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_histroiesResult);
            Thread.sleep(20);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list = screen.findViewById(R.id.lv_histroiesResult);
        // The payment of 400 days ago drops out; the newer ones stay.
        assertEquals(all - 1, list.getAdapter().getItemCount());
    }
}
