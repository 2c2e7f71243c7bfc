/*
 * Exercises the database helper against Robolectric's application context, clearing every table
 * before each test so no saved rows carry over between cases. Two small builders make English
 * label rows and feature-flag rows. The tests check label lookup and replacement, the server's
 * show and hide decisions, and account settings updated through the utility account number.
 */
package com.pelnelio.room.db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import account.CustomerProfile;
import account.ResponseInfo;
import account.ServiceStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The database facade the screens read: labels by key and language, the server's hide/show flags,
 * and the settings saved on the signed-in account's row.
 */
@RunWith(RobolectricTestRunner.class)
public class ScmDBHelperTest {
    private ScmDBHelper db;

    @Before
    public void setUp() {
        db = ScmDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first keeps each test's expectations independent of rows an earlier test saved.
        db.clearAllTables();
    }

    private static ResponseInfo label(String key, String text) {
        ResponseInfo label = new ResponseInfo();
        label.setControlId(key);
        label.setLanguageCode("EN");
        label.setControlText(text);
        return label;
    }

    private static ServiceStatus feature(String name, String status) {
        ServiceStatus feature = new ServiceStatus();
        // Id and name get the same text, and the tests pass only that one string to isShown.
        feature.setFeatureId(name);
        feature.setFeatureName(name);
        feature.setStatus(status);
        return feature;
    }

    @Test
    public void labelsAreFoundByKeyAndLanguageAndReplaced() {
        db.saveAllControlTexts(Collections.singletonList(label("Common_OK", "OK")));
        assertEquals("OK", db.getControlText("Common_OK", "EN"));
        // Saving the same key and language a second time replaces the text, so the lookup now
        // gives "Okay", not the first "OK".
        db.saveControlTexts(Collections.singletonList(label("Common_OK", "Okay")));
        assertEquals("Okay", db.getControlText("Common_OK", "EN"));
        // With no "ES" row, the lookup falls back to the key itself, so "Common_OK" comes back
        // unchanged.
        assertEquals("Common_OK", db.getControlText("Common_OK", "ES"));
    }

    @Test
    public void onlyFeaturesTheServerTurnsOnAreShown() {
        // The server's "True" shows Billing, while "false" and a feature the server never sent,
        // such as Solar, both read as hidden.
        db.saveHideShow(Arrays.asList(feature("Billing", "True"), feature("Usage", "false")));
        assertTrue(db.isShown("Billing"));
        assertFalse(db.isShown("Usage"));
        assertFalse(db.isShown("Solar"));
    }

    @Test
    public void accountSettingsAreSavedOnItsRow() {
        CustomerProfile profile = new CustomerProfile();
        profile.setUserId("user1");
        profile.setAccountNumber("1001");
        profile.setUtilityAccountNumber("U-1001");
        db.saveAccounts(Collections.singletonList(profile));
        String uan = profile.getUtilityAccountNumber();
        // Each update returns the number of rows changed, so 1 shows that the row was matched by
        // its utility account number.
        assertEquals(1, db.updateDefaultPaymentType(uan, "Card"));
        assertEquals(1, db.updateLanguageCode(uan, "ES"));
        CustomerProfile row = db.getAccountByUtilityAccountNumber(uan);
        assertEquals("Card", row.getDefaultPaymentType());
        assertEquals("ES", row.getLanguageCode());
        assertEquals(profile.getAccountNumber(), db.getAccountByNumber(profile.getAccountNumber()).getAccountNumber());
    }
}
