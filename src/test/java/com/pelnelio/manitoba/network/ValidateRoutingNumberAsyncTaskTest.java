/*
 * Runs the routing-number lookup task against the portal and checks how it updates a bank-name
 * field and its row: a known number fills the name, shows the row and raises no alert, while an
 * unknown number clears the name, hides the row and raises an alert.
 */
package com.pelnelio.manitoba.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnelio.manitoba.application.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank name of a routing number fills the bank field; a number no bank has clears it and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateRoutingNumberAsyncTaskTest {

    /**
     * Starts the portal, builds the task and polls up to 500 times at 20 ms until the task is
     * FINISHED. It returns the latest alert dialog, or null if none was shown. No execute() call
     * appears here, so the wait relies on the task running once it is constructed.
     */
    private AlertDialog lookUp(String routing, EditText bankName, LinearLayout bankRow) throws Exception {
        TestPortal.start();
        ValidateRoutingNumberAsyncTask task = new ValidateRoutingNumberAsyncTask(
                (Activity) bankName.getContext(), routing, bankName, bankRow);
        for (int i = 0; i < 500 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bankNameIsFilledOrNumberRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText bankName = new EditText(activity);
        LinearLayout bankRow = new LinearLayout(activity);
        // The row starts hidden, so a visible row afterwards proves the lookup showed it.
        bankRow.setVisibility(View.GONE);

        assertNull(lookUp("021000021", bankName, bankRow));
        assertEquals("Prairie Credit Union", bankName.getText().toString());
        assertEquals(View.VISIBLE, bankRow.getVisibility());

        // The second lookup reuses the same field and row, so it must both clear the name and hide
        // the row again.
        assertNotNull(lookUp("999999999", bankName, bankRow));
        assertEquals("", bankName.getText().toString());
        assertEquals(View.GONE, bankRow.getVisibility());
    }
}
