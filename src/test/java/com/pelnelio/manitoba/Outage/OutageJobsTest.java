/*
 * Runs the outage and payment-location jobs from the manager call to the parsed result, against
 * the portal that TestPortal.start() starts before each case. Each job hands a freshly reset
 * ApiProbe to a manager and blocks on probe.await() for what the manager delivered. The outage
 * helper feeds that raw string to a new OutageMapParser, so the assertions read parsed lists, area
 * points and status. The report case chains three jobs: look up the premise, post a report, then
 * query again and find it.
 */
package com.pelnelio.manitoba.Outage;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Outage.model.data.OutageData;
import com.pelnelio.manitoba.Outage.model.data.ReportOutage;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.manager.OutageManager;
import com.pelnelio.manitoba.Outage.model.parser.OutageMapParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.login.controller.Prelogin_ContactUs_Paylocation_Map;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser;
import com.pelnelio.manitoba.utilities.SCMUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import account.AddressInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outage jobs through OutageManager and the app's parsers against the portal stand-in:
 * current and planned outages with their areas, search by city or postal code, a report that
 * then shows among the current outages, and the payment locations (also from Billing after sign-in).
 */
@RunWith(RobolectricTestRunner.class)
public class OutageJobsTest {
    /**
     * Shared by all cases. Each job passes probe.reset() to its manager, and the await() that
     * follows returns what that job delivered.
     */
    private final ApiProbe probe = new ApiProbe();

    @Before
    public void setUp() {
        TestPortal.start();
    }

    /**
     * Runs one outage query and returns it parsed. The callers pair the current tag with planned
     * "0" and the planned tag with "1". Search is a city, a postal code, or empty in the
     * unfiltered cases. The manager's own parser is not read: the awaited raw string goes into a
     * second OutageMapParser through setParserObjIntoObj.
     */
    private OutageMapParser outages(String tag, String planned, String search) throws Exception {
        new OutageManager(new OutageMapParser(), probe.reset()).getOutageDetail(tag, "EN", "1", planned, "-360", "1", search);
        OutageMapParser parser = new OutageMapParser();
        parser.setParserObjIntoObj((String) probe.await());
        return parser;
    }

    /**
     * Scans the parsed outages for an exact, case-sensitive title and returns false when the list
     * is empty.
     */
    private boolean listed(OutageMapParser parser, String title) {
        for (Zipcode_outage_dataset outage : parser.fetchoutagedetails()) if (outage.getTitle().equals(title)) return true;
        return false;
    }

    @Test
    public void currentAndPlannedOutagesWithTheirAreas() throws Exception {
        // With no search, the current query must list the feeder fault but not the planned
        // replacement, and area "101" must carry exactly four points.
        OutageMapParser current = outages("OUTAGE_DETAIL_CURRENT", "0", "");
        assertTrue(listed(current, "Downtown feeder fault") && !listed(current, "Transformer replacement"));
        assertEquals(4, current.fetchareapoints().get("101").size());
        // The list row and the detail read the dates in this pattern.
        String date = current.fetchoutagedetails().get(0).getOutageDateDB();
        // Reads the first outage's stored date with a pattern that ends in a numeric zone offset
        // and formats it as month and day. The assertion only checks that some text comes back.
        assertTrue(SCMUtils.convertDateToThFormate("yyyy-MM-dd'T'HH:mm:ssZ", "MMMM dd", date, false).length() > 0);
        // The replacement does appear once the planned tag is sent with the planned flag "1".
        assertTrue(listed(outages("OUTAGE_DETAIL_PLANNED", "1", ""), "Transformer replacement"));
    }

    @Test
    public void searchByCityOrPostalCodeAndNothingFound() throws Exception {
        // A lowercase city name narrows the current list to that city's outages and drops the
        // downtown fault.
        OutageMapParser brandon = outages("OUTAGE_DETAIL_CURRENT", "0", "brandon");
        assertTrue(listed(brandon, "Storm damage") && !listed(brandon, "Downtown feeder fault"));
        // A postal code written without a space matches exactly one outage.
        assertEquals(1, outages("OUTAGE_DETAIL_CURRENT", "0", "R3B0X3").fetchoutagedetails().size());
        // A place with no outages answers with status "0" and a non-empty error message.
        OutageMapParser none = outages("OUTAGE_DETAIL_CURRENT", "0", "Churchill");
        assertEquals("0", none.getStatus());
        assertTrue(none.getErrorMessage().length() > 0);
    }

    @Test
    public void reportedOutageIsListed() throws Exception {
        // Looks up the premise by the number given. Account 1002, found there, is the account the
        // report then names.
        new OutageManager(new ServiceTrackingParser(), probe.reset()).getOutage("GET_OUTAGE", "2045550102", "1", "4", "5");
        OutageData premise = (OutageData) probe.await();
        assertEquals("1002", premise.getData().get(0).getAccountNumber());
        ReportOutage report = new ReportOutage();
        report.setAccountNumber("1002");
        report.setOutageDetails("Lights out on the street");
        // Posts the report for that account. The case requires the probe's data to read "1"
        // afterwards.
        new OutageManager(new ServiceTrackingParser(), probe.reset()).reportOutage("REPORT_OUTAGE", report);
        probe.await();
        assertEquals("1", probe.data.getData());
        // The report then shows as "Reported outage" in the current list searched by "brandon", so
        // posting changes what the outage query returns.
        assertTrue(listed(outages("OUTAGE_DETAIL_CURRENT", "0", "brandon"), "Reported outage"));
    }

    @Test
    public void signedInBillingOffersThePaymentLocations() throws Exception {
        // Billing needs a signed-in session, which LoginJobsTest.signIn sets up before the screen
        // is built.
        LoginJobsTest.signIn("demo", "Demo@1234");
        Billing_Screen billing = Robolectric.buildActivity(Billing_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = billing.findViewById(R.id.llBottomLayout);
        // The last cell of the bottom bar opens the dialog of further modules.
        bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.ll_grid_cell_layout).performClick();
        RecyclerView more = ShadowDialog.getLatestDialog().findViewById(R.id.rcvMoreModule);
        // Scrolling to the last row and idling lets the RecyclerView bind the rows at the end, so
        // their labels are part of the dialog text read next.
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        String text = LoginJobsTest.dialogText();
        assertTrue(text, text.contains("Payment Locations"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void paymentLocationsByPostalCode() throws Exception {
        // Asks for payment locations by the postal prefix "R7A". The probe yields a list of
        // AddressInfo, hence the unchecked cast.
        new LoginAccountManager(new LoginParser(), probe.reset()).getPreLoginPayLocation("PAYMENT_LOCATION_TAG", "EN", "R7A");
        ArrayList<AddressInfo> locations = (ArrayList<AddressInfo>) probe.await();
        assertEquals(1, locations.size());
        assertEquals("Brandon Service Office", locations.get(0).getLocationName());
        // positionOf turns the location's stored coordinates into a LatLng, and the longitude is
        // compared to six decimals.
        LatLng position = Prelogin_ContactUs_Paylocation_Map.positionOf(locations.get(0));
        assertEquals(-99.9506, position.longitude, 1e-6);
        AddressInfo noPlace = new AddressInfo();
        // With an empty latitude there is no position, and positionOf returns null.
        noPlace.setPaymentLatitude("");
        assertNull(Prelogin_ContactUs_Paylocation_Map.positionOf(noPlace));
    }
}
