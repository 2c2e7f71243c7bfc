/*
 * Checks the rating prompt's gate through AppRatingDialog.Companion and the first-login date,
 * display count and rated status kept in SharedprefStorage.
 */
package com.pelnelio.manitoba.rating;

import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rate-this-app prompt waits three days after the first sign-in and then shows at most three
 * times, never once the app is rated.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRatingDialogTest {

    @Test
    public void promptWaitsThreeDaysAndShowsThreeTimes() {
        AppRatingDialog.Companion rating = AppRatingDialog.Companion;
        // No first-login date has been saved yet, so the prompt must not show.
        assertFalse(rating.isShowRatingDialog());
        // Today minus 4 × 86400000 ms, formatted as MM-dd-yyyy, is past the three-day wait.
        String fourDaysAgo = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 4 * 86400000L));
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(SharedPrefConstant.FIRST_LOGIN_DATE, fourDaysAgo);
        int shown = 0;
        // Five checks in a row, each shown prompt counting toward the limit, so only three of them
        // may return true.
        for (int i = 0; i < 5; i++) {
            shown += rating.isShowRatingDialog() ? 1 : 0;
        }
        assertEquals(3, shown);
        rating.saveRateStatus(true);
        // The display count is set back to 0 so that only the rated status can still block the
        // prompt.
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(SharedPrefConstant.DISPLAY_COUNT, 0);
        assertFalse(rating.isShowRatingDialog());
    }
}
