package com.pelnelio.manitoba.myaccount;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.myaccount.controller.MyAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Add_Payment_Method_Fragment_New;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Profile_Fragment;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Account through its host screen: the menu opens, the profile shows what the stand-in holds,
 * and a card number that fails the card check is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountScreenTest {
    private PortalServer portal;
    private Myaccount_Screen screen;
    private String user;

    @Before
    public void setUp() {
        portal = TestPortal.start();
        user = "screen" + System.nanoTime();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getUSERID(), user);
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), "300012345");
        screen = Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
    }

    private void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Fragment shown() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
    }

    @Test
    public void menuOpensTheProfileWithTheSavedPhone() throws Exception {
        assertTrue(shown() instanceof MyAccountFragment);
        screen.findViewById(R.id.ll_profile).performClick();
        EditText phone = null;
        for (int i = 0; i < 20 && (phone == null || phone.getText().length() == 0); i++) {
            idle();
            if (shown() instanceof MyAccount_Profile_Fragment) phone = screen.findViewById(R.id.et_primary_phone);
        }
        assertNotNull(phone);
        assertEquals("2045550101", phone.getText().toString().replace("-", ""));
    }

    @Test
    public void cardNumberFailingTheCardCheckIsNotSent() throws Exception {
        int cards = portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("cards").length();
        screen.onnewpmentmethod(0, true, true);
        idle();
        MyAccount_Add_Payment_Method_Fragment_New add = (MyAccount_Add_Payment_Method_Fragment_New) shown();
        ((EditText) screen.findViewById(R.id.et_name_on_card)).setText("Pat Example");
        ((EditText) screen.findViewById(R.id.et_cardnumber)).setText("4111111111111112");
        ((android.widget.TextView) screen.findViewById(R.id.tv_card_expiry_date)).setText("10/31");
        ((EditText) screen.findViewById(R.id.et_cvv_code)).setText("123");
        add.actionAddCardOrBank();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(cards, portal.data("billing").getJSONArray("accounts").getJSONObject(0).getJSONArray("cards").length());
    }
}
