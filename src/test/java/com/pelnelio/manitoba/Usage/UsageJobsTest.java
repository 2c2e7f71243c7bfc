/*
 * Drives the usage, demand-response, compare and efficiency requests through their managers and
 * parsers against the test portal, and checks the parsed answers and the screens built on them.
 * Each request helper resets one shared ApiProbe and hands it to a fresh manager as its listener,
 * so the probe holds only the answer to the latest request. The probe's await, or the until loop,
 * then runs the main looper where those answers are delivered. Screen tests sign in through
 * LoginJobsTest first, and the last tests call the static validators of the green-button and
 * high-usage screens directly.
 */
package com.pelnelio.manitoba.Usage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.manitoba.Compare.model.data.CompareMainDataset;
import com.pelnelio.manitoba.Compare.model.manager.CompareManager;
import com.pelnelio.manitoba.Compare.model.parser.CompareParser;
import com.pelnelio.manitoba.Efficiency.model.manager.EfficiencyManager;
import com.pelnelio.manitoba.Efficiency.model.parser.EfficiencyParser;
import com.pelnelio.manitoba.Handler.Budgetmybill_annuallygoal_handler;
import com.pelnelio.manitoba.Handler.budgetmybill_rank_Handler;
import com.pelnelio.manitoba.Usage.model.data.DRCampainList;
import com.pelnelio.manitoba.Usage.model.data.DRExpectedActualUsageData;
import com.pelnelio.manitoba.Usage.model.data.GetAllMeterDataSet;
import com.pelnelio.manitoba.Usage.model.data.HighUsageMain;
import com.pelnelio.manitoba.Usage.model.data.UsageDataset;
import com.pelnelio.manitoba.Usage.model.manager.UsageManager;
import com.pelnelio.manitoba.Usage.model.parser.UsageParser;
import com.pelnelio.manitoba.activity.Usage.HighUsgaeNotification;
import com.pelnelio.manitoba.activity.Usage.UsageGreenButtonActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.demandResponse.model.constant.DemandResponseConstant;
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost;
import com.pelnelio.manitoba.demandResponse.model.manager.DemandResponseManager;
import com.pelnelio.manitoba.demandResponse.model.parser.DemandResponseParser;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.controller.ActModernUsage;
import com.pelnelio.manitoba.Usage.controller.UsageDatePickerFragment;
import com.pelnelio.manitoba.Usage.controller.UsageGraphActivity;
import com.pelnelio.manitoba.Compare.controller.CompareNewActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.demandResponse.controller.DemandResponseAdapterPost;
import com.pelnelio.manitoba.demandResponse.controller.ItemClickListener;
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The usage jobs through their managers and parsers against the portal stand-in: meters and usage
 * by unit and period, the high-usage alert, demand-response campaign usage and events, compare,
 * and the efficiency goal and rank; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {
    /**
     * Account used by most requests; only the second-account test asks for another one.
     */
    private static final String ACC = "1001";
    /**
     * JUnit makes a new test instance per test method, so each test starts with its own probe.
     */
    private final ApiProbe probe = new ApiProbe();

    /**
     * The portal is started before every test, since every request and sign-in here goes to it.
     */
    @Before
    public void setUp() {
        TestPortal.start();
    }

    /**
     * Resetting the probe before each request matters: await stops as soon as data or error is
     * set, so a leftover answer would be returned at once as if it were the new one.
     */
    private UsageManager usage() {
        return new UsageManager(new UsageParser(), probe.reset());
    }

    /**
     * Wraps getUsageData with the user, language and last argument held fixed, so tests vary only
     * call type, unit, period, meter and the net flag. If no answer arrives within about ten
     * seconds, await returns null and the caller fails on its first access.
     */
    private UsageDataset usage(int callFor, String unit, String period, String meter, boolean net) throws Exception {
        usage().getUsageData("GETUSAGEDATA_TAG", ACC, unit, period, meter, "U1", "EN", callFor, net, "");
        return (UsageDataset) probe.await();
    }

    /**
     * Sums every chart point's usage value in the dataset. The values arrive as strings, and
     * parseDouble throws on any that is not a number.
     */
    private double total(UsageDataset data) {
        double sum = 0;
        for (int i = 0; i < data.getUsageChartDataSets().size(); i++) sum += Double.parseDouble(data.getUsageChartDataSets().get(i).getUsageValue());
        return sum;
    }

    @Test
    public void powerMetersAndLastMonthDailyUsage() throws Exception {
        // Meter list for the account and the "E" type; the test then expects three meters, the
        // first of them not AMI.
        usage().getAllMeter("GetMultiMeterNew", ACC, "E", "U1");
        GetAllMeterDataSet meters = (GetAllMeterDataSet) probe.await();
        assertEquals(3, meters.getArrListMultiMeter().size());
        assertFalse(meters.getArrListMultiMeter().get(0).getAmi());
        // Empty meter means all meters together; period "D" gives 30 daily points.
        UsageDataset all = usage(1, "K", "D", "", false);
        assertEquals(30, all.getUsageChartDataSets().size());
        UsageDataset one = usage(1, "K", "D", "E-100234", false);
        // One meter's total must be positive and below the all-meters total, which shows the
        // request really filters by meter.
        assertTrue(total(one) > 0 && total(one) < total(all));
    }

    @Test
    public void unitsPeriodsAndNetUsageFollowTheReadings() throws Exception {
        // The conversion checks compare period totals of one account in two units. The delta is
        // hcf itself, so if hcf is 50 the G total must be within 37402.5 ± 50.
        double hcf = total(usage(2, "W", "M", "", false));
        assertEquals(hcf * 748.05, total(usage(2, "G", "M", "", false)), hcf);
        double kwh = total(usage(1, "K", "M", "", false));
        // The D total must be 0.11 times the K total to within 0.5, and the S-period total must
        // equal the monthly total to within 1.
        assertEquals(kwh * 0.11, total(usage(1, "D", "M", "", false)), 0.5);
        assertEquals(kwh, total(usage(1, "K", "S", "", false)), 1);
        // The H period gives 24 points, one per hour.
        assertEquals(24, usage(1, "K", "H", "", false).getUsageChartDataSets().size());
        // With the net flag set, the monthly total must come out below the plain total.
        assertTrue(total(usage(1, "K", "M", "", true)) < kwh);
    }

    /** Runs the main looper until the condition holds or about ten seconds have passed. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs about 500 rounds of 20 ms, roughly ten seconds. On timeout it returns quietly, so
        // the assertion that follows is what reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anotherAccountsUsageComesFromItsOwnReadings() throws Exception {
        // Asked directly, not through the helper, so a different account number can be given.
        usage().getUsageData("GETUSAGEDATA_TAG", "1002", "K", "M", "", "U1", "EN", 1, false, "");
        UsageDataset second = (UsageDataset) probe.await();
        assertEquals(12, second.getUsageChartDataSets().size());
        double first = total(usage(1, "K", "M", "", false));
        // A gap of more than 100 between the two totals shows account 1002 is not served the
        // readings of 1001.
        assertTrue(total(second) > 0 && Math.abs(total(second) - first) > 100);
    }

    @Test
    public void signedInUsageOffersItsUnitsAndPeriods() throws Exception {
        // The usage screen reads the signed-in session, so the sign-in must come first.
        LoginJobsTest.signIn("demo", "Demo@1234");
        ActModernUsage screen = Robolectric.buildActivity(ActModernUsage.class).setup().get();
        TabLayout units = screen.findViewById(R.id.unitTabLayout), periods = screen.findViewById(R.id.timingTabLayout);
        // The tabs are filled only once the screen's own request returns, so the test waits for
        // them before counting.
        until(() -> periods.getTabCount() > 0);
        // All meters together: kWh and $, by month and by season (the hours and days are an AMI meter's).
        assertEquals(2, units.getTabCount());
        assertEquals(2, periods.getTabCount());
    }

    /** The water meter offers hourly, daily, monthly, bi-monthly and seasonal; the page opens on monthly, as its data is. */
    @Test
    public void theWaterPageOpensOnItsMonthlyTab() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        ActModernUsage screen = Robolectric.buildActivity(ActModernUsage.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // A one-element array lets the lambda hand back the TabLayout it finds.
        TabLayout[] water = new TabLayout[1];
        until(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                TabLayout periods = page.getView() == null ? null : page.getView().findViewById(R.id.timingTabLayout);
                // The page whose period TabLayout has exactly five tabs is taken as the water
                // meter's.
                if (periods != null && periods.getTabCount() == 5) water[0] = periods;
            }
            return water[0] != null;
        });
        // Index 2 of hourly, daily, monthly, bi-monthly, seasonal is the monthly tab.
        assertEquals(2, water[0].getSelectedTabPosition());
    }

    @Test
    public void theClassicUsageScreenReadsTheSessionCodeOfTheSignIn() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        // Reads back the session code that the sign-in stored in shared preferences.
        String stored = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).loadPreferences(Constant.Companion.getSessionCode());
        Intent power = new Intent(RuntimeEnvironment.getApplication(), UsageGraphActivity.class).putExtra("module", "Power");
        assertEquals(10, stored.length());
        // The classic screen's public SessionCode field must equal the stored code once setup has
        // run.
        assertEquals(stored, Robolectric.buildActivity(UsageGraphActivity.class, power).setup().get().SessionCode);
    }

    @Test
    public void theOtherCompareScreenShowsATabPerUtility() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        CompareNewActivity screen = Robolectric.buildActivity(CompareNewActivity.class).setup().get();
        // Three tabs are expected, one per utility.
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
    }

    /** Re-created on a rotation without its listener, the usage date picker closes instead of crashing. */
    @Test
    public void theUsageDatePickerClosesWhenRecreated() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // The listener passed in does nothing; after recreation the framework rebuilds the
        // fragment without it.
        new UsageDatePickerFragment(date -> { }).show(host.get().getFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the host is the rotation case. The idle calls run the fragment transactions,
        // both before and after.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // If the picker closed itself when re-created, no fragment is left under the "date" tag.
        assertNull(host.get().getFragmentManager().findFragmentByTag("date"));
    }

    @Test
    public void signedInApplicationsAreListed() throws Exception {
        LoginJobsTest.signIn("demo", "Demo@1234");
        // Sub-module 4 is passed as the screen's default sub-module; the list is then expected to
        // hold two applications.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnergyEfficiencyActivity.class).putExtra(EnergyEfficiencyActivity.DEFAULT_SUB_MODULE, 4);
        RecyclerView list = Robolectric.buildActivity(EnergyEfficiencyActivity.class, intent).setup().get().findViewById(R.id.rv_efficiency);
        // The list's adapter is attached only after the data arrives, so the test waits for it.
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void highUsageAlertIsKept() throws Exception {
        // Saves the alert for meter E-100234 with the values "2", "12" and "300". The read-back
        // then must return "12" as the day limit and "$" as the unit code.
        usage().setHighUsageData("SETHIGHUSAGEDATA_TAG", ACC, "U1", 1, "E-100234", "2", "12", "300");
        probe.await();
        usage().getHighUsageData("GETHIGNUSAGEDATA_TAG", ACC, "U1", 1);
        HighUsageMain alert = (HighUsageMain) probe.await();
        assertEquals("12", alert.getInComingDataset().get(0).getDayLimit());
        assertEquals("$", alert.getInComingDataset().get(0).getUnitCode());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void demandResponseCampaignActualAgainstExpected() throws Exception {
        usage().getDrCampainList("DR_CAMPAIN_TAG", ACC, "330");
        // The parser's answer for this request is a raw List, hence the unchecked cast.
        List<DRCampainList> campaigns = (List<DRCampainList>) probe.await();
        assertEquals("11", campaigns.get(0).getCampaignId());
        // A campaign from 11/01 to 11/10 is ten days, so ten actual points are expected.
        usage().getDractualandexpectedUsage("DRACTUAL_EXPECTED_USAGE_TAG", ACC, "330", "11", "11/01/2026 12:00:00 AM", "11/10/2026 12:00:00 AM");
        DRExpectedActualUsageData dr = (DRExpectedActualUsageData) probe.await();
        assertEquals(10, dr.getActualUsagedata().size());
        // The actual and expected series must line up date by date; index 3 is checked as a
        // sample.
        assertEquals(dr.getActualUsagedata().get(3).getUsageDate(), dr.getExpectedUsagedata().get(3).getUsageDate());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void optingOutOfAnEventIsStored() throws Exception {
        DemandResponseManager dr = new DemandResponseManager(new DemandResponseParser(), probe.reset());
        // Sends the opt request for event 9001 with "0" as the last argument. A second manager
        // then reads the grid data, whose first event must show "Opt Out".
        dr.dreventoptinoptout(DemandResponseConstant.Companion.getDEMAND_RESPONSE_UNENROLLPROGRAM_TAG(), ACC, "U1", "9001", "0");
        probe.await();
        new DemandResponseManager(new DemandResponseParser(), probe.reset()).GetDRGridData(DemandResponseConstant.Companion.getDEMAND_RESPONSE_DRGRIDDATA_TAG(), ACC, "U1", "1", "330", "0");
        List<DemandResponseDataSetPost> upcoming = (List<DemandResponseDataSetPost>) probe.await();
        assertEquals("Opt Out", upcoming.get(0).getOptstatus());
    }

    @Test
    public void theOptOutSwitchAsksThenTellsTheEventBeforeItFlips() {
        DemandResponseDataSetPost event = new DemandResponseDataSetPost();
        event.setOptstatus("Opt In");
        List<Boolean> told = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // The listener records each optIn value it receives from switchClick; itemClick and the
        // second callback do nothing here.
        DemandResponseAdapterPost adapter = new DemandResponseAdapterPost(activity, new ArrayList<>(Collections.singletonList(event)), new ItemClickListener() {
            public void itemClick(DemandResponseDataSet item) {
            }

            public void switchClick(DemandResponseDataSetPost item, boolean optIn) {
                told.add(optIn);
            }
        }, position -> { }, 0, "EN");
        // Creates and binds the single row by hand, with a FrameLayout as the parent, so no
        // RecyclerView layout pass is needed.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        CustomSwitchButton optIn = row.itemView.findViewById(R.id.sw_button);
        // Clicking the switch opens a confirmation dialog, and only the dialog's positive button
        // goes on with the change.
        optIn.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the confirmation posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback, with false, shows the event was told once and told it is opting
        // out.
        assertEquals(Collections.singletonList(false), told);
        // After the callback the switch shows unchecked, matching the opt-out.
        assertFalse(optIn.isChecked());
    }

    @Test
    public void compareWithPostalCodeAndUtility() throws Exception {
        // Compare data for the account with unit K and type E; the answer holds four lists of
        // twelve monthly points.
        new CompareManager(new CompareParser(), probe.reset()).getCompareData("getCompareData", ACC, "U1", "K", "E", "EN", false);
        CompareMainDataset compare = (CompareMainDataset) probe.await();
        assertEquals(12, compare.getCurrentList().size());
        double mine = Double.parseDouble(compare.getCurrentList().get(5).getConsumed());
        // At month index 5, the postal-code list's consumption must be 1.12 times the account's
        // own, to within 0.01.
        assertEquals(mine * 1.12, Double.parseDouble(compare.getZipList().get(5).getConsumed()), 0.01);
        assertTrue(Double.parseDouble(compare.getUtilityList().get(5).getConsumed()) > mine);
        // Each list has its own colour, which its line and legend mark take.
        assertEquals(4, java.util.stream.Stream.of(compare.getCurrentList(), compare.getPreviousList(), compare.getZipList(), compare.getUtilityList()).map(l -> l.get(0).getColorCode()).distinct().count());
    }

    @Test
    public void annualGoalAndRank() throws Exception {
        // The efficiency parser returns the raw response string here, and the handler parses it
        // itself through setParserObjIntoObj.
        new EfficiencyManager(new EfficiencyParser(), probe.reset()).setGetMyYearlyGoal("GetMyYearlyGoal", ACC, "U1");
        Budgetmybill_annuallygoal_handler goal = new Budgetmybill_annuallygoal_handler();
        goal.setParserObjIntoObj((String) probe.await());
        assertEquals(2, goal.fetchbudgetmybillannualdata().size());
        assertEquals("9.5", goal.fetchbudgetmybillannualchartdata().getSaving());
        new EfficiencyManager(new EfficiencyParser(), probe.reset()).setGetEfficiencyRank("GetEfficiencyRank", ACC, "U1", "EN");
        budgetmybill_rank_Handler rank = new budgetmybill_rank_Handler();
        rank.setParserObjIntoObj((String) probe.await());
        // The rank answer holds twelve yearly entries and a month entry with a home count of
        // "240".
        assertEquals(12, rank.fetchbudgetmybill_yeardata().size());
        assertEquals("240", rank.fetchbudgetmybill_monthdata().getTotalHomes());
    }

    @Test
    public void greenButtonPeriodEndingBeforeItsStartIsRefused() {
        // Start and end are both given as MM/dd/yyyy. An end equal to the start is allowed, an end
        // before it is refused, and an empty start is refused.
        assertTrue(UsageGreenButtonActivity.isPeriodValid("11/01/2026", "11/30/2026"));
        assertTrue(UsageGreenButtonActivity.isPeriodValid("11/01/2026", "11/01/2026"));
        assertFalse(UsageGreenButtonActivity.isPeriodValid("11/30/2026", "11/01/2026"));
        assertFalse(UsageGreenButtonActivity.isPeriodValid("", "11/01/2026"));
    }

    @Test
    public void highUsageLimitsArePositiveAndWholeUnlessDecimal() {
        // An empty limit passes. A fractional one passes only when the decimal flag is true, and
        // zero or non-numeric text fails even then.
        assertTrue(HighUsgaeNotification.isLimitValid("", false));
        assertTrue(HighUsgaeNotification.isLimitValid("250", false));
        assertFalse(HighUsgaeNotification.isLimitValid("12.5", false));
        assertTrue(HighUsgaeNotification.isLimitValid("12.5", true));
        assertFalse(HighUsgaeNotification.isLimitValid("0", true));
        assertFalse(HighUsgaeNotification.isLimitValid("abc", true));
    }
}
