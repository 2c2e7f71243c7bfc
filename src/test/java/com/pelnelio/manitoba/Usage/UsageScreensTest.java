package com.pelnelio.manitoba.Usage;

import android.os.Looper;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.controller.ActModernUsage;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The usage screen of a signed-in account: the power page loads the meters and draws the usage
 * chart from the stand-in's readings.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageScreensTest {

    @Test
    public void powerUsageIsCharted() throws Exception {
        TestPortal.start();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");
        prefs.savePreferences(Constant.Companion.getMeterType(), "E,W,G");
        // The features the sign-in would have loaded.
        for (String feature : new String[]{"Power", "Water", "Power.kWh", "Power.Monthly", "Power.Daily"}) {
            GlobalAccess.getInstance().getHideShowMap().put(feature, true);
        }
        ActModernUsage screen = Robolectric.buildActivity(ActModernUsage.class).setup().get();
        CombinedChart chart = null;
        for (int i = 0; i < 500 && chart == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup holder = screen.findViewById(R.id.ll_drawChartlayout);
            if (holder != null && holder.getChildCount() > 0 && holder.getChildAt(0) instanceof CombinedChart
                    && ((CombinedChart) holder.getChildAt(0)).getData() != null) {
                chart = (CombinedChart) holder.getChildAt(0);
            }
        }
        assertNotNull(chart);
        assertTrue(chart.getData().getEntryCount() > 0);
    }
}
