/*
 * Drives ServiceTrackingManager, and OutageManager in the last test, against the portal from
 * TestPortal.start(). Each test repeats the same cycle as the other job tests: call, await() until
 * the listener sets data or error, assert, then reset() before the next call. Most tests also read
 * the portal's service or smartform JSON to confirm that a change was stored. The submitMove
 * helper files a start, stop or transfer request and pulls its SR reference from the answer
 * message, so later calls can look the request up.
 */
package com.pelnelio.manitoba.service_tracking;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;
import com.pelnelio.manitoba.Outage.model.data.OutageData;
import com.pelnelio.manitoba.Outage.model.data.ReportOutage;
import com.pelnelio.manitoba.Outage.model.manager.OutageManager;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant;
import com.pelnelio.manitoba.service_tracking.model.data.Address;
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData;
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeter;
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeterDataSet;
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager;
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service-request jobs through ServiceTrackingManager and ServiceTrackingParser against the
 * portal stand-in: a submitted request is stored, gets a reference id and is found again.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The full utility account number. Some calls pass its first seven characters, "3000123",
     * while the server's store is read back under the full number.
     */
    private static final String ACCOUNT = "300012345";
    private PortalServer portal;
    private ServiceTrackingManager manager;
    private AppData data;
    private String error;

    /**
     * The tag argument is ignored, so calls must not overlap.
     */
    private final OnAPIResponseListener listener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String tag) {
            data = appData;
        }

        @Override
        public void onRequestFormatException(String message, String tag) {
            error = message;
        }

        @Override
        public void onAPIParsingException(JSONException e, String tag) {
            error = String.valueOf(e);
        }

        @Override
        public void onInternalServerError(String message, String tag, int status, String method) {
            error = message;
        }
    };

    @Before
    public void setUp() {
        portal = TestPortal.start();
        RuntimeEnvironment.getApplication();
        manager = new ServiceTrackingManager(new ServiceTrackingParser(), listener);
    }

    /**
     * Up to 500 polls at 20 ms, about 10 seconds, idling the main looper on each pass. It fails
     * with "no answer" if neither data nor error is set.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && data == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", data != null || error != null);
    }

    /**
     * Must run between calls, or await() returns at once on the previous answer.
     */
    private void reset() {
        data = null;
        error = null;
    }

    /**
     * Keeps only the SR-<digits> id, so "Saved. Reference id SR-42." gives "SR-42". With no such
     * id the message comes back whole, and since .* does not cross line breaks, a message spanning
     * lines is not cut down either.
     */
    private String referenceOf(String message) {
        return message.replaceAll(".*Reference id (SR-\\d+).*", "$1");
    }

    /**
     * A null customerCode marks a request made before sign-in. The tag is the move type plus
     * "_SERVICE", and a data value of "1" means the request was stored.
     */
    private String submitMove(String moveType, String customerCode) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("IsPreLogin", customerCode == null);
        body.put("Lang", "EN");
        body.put("MoveTypeId", moveType);
        JSONObject page1 = new JSONObject().put("EmailAddress", "new.customer@example.com");
        if (customerCode != null) page1.put("CustomerCode", customerCode);
        body.put("PageData1", page1);
        manager.submitStopService(moveType + "_SERVICE", body);
        await();
        assertEquals("1", String.valueOf(data.getData()));
        return referenceOf(data.getMessage());
    }

    @Test
    public void startServiceBeforeSignInIsTrackedByItsId() throws Exception {
        String reference = submitMove("START", null);
        reset();
        // Looks the request up by its reference alone, with zero ids for the user and account.
        manager.getTrackingDetails(ServiceTrackingConstant.Companion.getSERVICE_TRACKING_DETAILS_TAG(), "0", "0", "EN", reference, 1);
        await();
        List<?> messages = (List<?>) data.getData();
        assertEquals("Start Service", ((Inboxdetaildataset) messages.get(0)).getSubject());
        // The details show what was filed.
        assertTrue(java.net.URLDecoder.decode(((Inboxdetaildataset) messages.get(0)).getMessageBody(), "UTF-8").contains("new.customer@example.com"));
    }

    @Test
    public void stopAndTransferShowInTheSignedInTrackingList() throws Exception {
        // The signed-in user (users.json) knows the same account under another number, 300100100.
        String stop = submitMove("STOP", "3001001");
        reset();
        String transfer = submitMove("TRANSFER", "3001001");
        reset();
        // Lists tracked requests under the other account number, 300100100, which the signed-in
        // user has.
        manager.getServceTracking(ServiceTrackingConstant.Companion.getSERVICE_TRCKING_TAG(), "300100100", "1", "1");
        await();
        StringBuilder ids = new StringBuilder();
        // Joins the transaction ids with spaces so both references can be found by substring.
        for (Object row : (ArrayList<?>) data.getData()) ids.append(((SavedandSubmitRequestData) row).getTrasactionID()).append(' ');
        assertTrue(ids.toString().contains(stop));
        assertTrue(ids.toString().contains(transfer));
    }

    @Test
    public void mailingAddressIsChangedAndAnEmptyOneRefused() throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("AccountNumber", ACCOUNT);
        body.put("Addr1", "250 Portage Avenue");
        body.put("City", "Winnipeg");
        body.put("PostalCode", "");
        manager.submitMailChangingAdress(ServiceTrackingConstant.Companion.getMAIL_ADDRESS_CHANGE(), body, ACCOUNT, "EN");
        await();
        // An empty postal code is refused through an error callback rather than onAPIResponse.
        assertEquals("The address and postal code are required.", error);
        reset();
        // The same map is sent again, this time with the postal code filled in.
        body.put("PostalCode", "R3C 0B1");
        manager.submitMailChangingAdress(ServiceTrackingConstant.Companion.getMAIL_ADDRESS_CHANGE(), body, ACCOUNT, "EN");
        await();
        assertEquals("1", String.valueOf(data.getData()));
        assertEquals("R3C 0B1", portal.data("service").getJSONObject("accounts").getJSONObject(ACCOUNT)
                .getJSONObject("mailingAddress").getString("PostalCode"));
    }

    @Test
    public void accountNameAndEmployerChangesAreStored() throws Exception {
        HashMap<String, Object> name = new HashMap<>();
        name.put("FirstName", "Janet");
        // Sends the seven-character account form, while the stored change is later read under the
        // full account key.
        manager.submitAccNameChange(ServiceTrackingConstant.Companion.getACC_NAME_CHANGE(), name, ACCOUNT.substring(0, 7), "EN");
        await();
        assertTrue(data.getMessage().contains("SR-"));
        reset();
        HashMap<String, Object> employer = new HashMap<>();
        employer.put("EmployerName", "Prairie Mills");
        employer.put("IncomeCode", "EMP");
        manager.submitEmpStatusChange(ServiceTrackingConstant.Companion.getEMP_STATUS_CHANGE(), employer, ACCOUNT.substring(0, 7), "EN");
        await();
        assertEquals("Prairie Mills", portal.data("service").getJSONObject("accounts").getJSONObject(ACCOUNT)
                .getJSONObject("employer").getString("EmployerName"));
    }

    @Test
    public void meterReadingIsAddedToThePreviousReadings() throws Exception {
        manager.getMeterPostLoginDetails(ServiceTrackingConstant.Companion.getGET_METER_DETAILS_POST_LOGIN(), ACCOUNT, false, "EN");
        await();
        SubmitMeterDataSet meters = (SubmitMeterDataSet) data.getData();
        int before = meters.getPreviousReadings().size();
        SubmitMeter meter = meters.getSubmitMeters().get(0);
        // Gives the first meter a new reading and date, then sends only that meter.
        meter.setReadingValue("04321");
        meter.setDate("2026-12-16");
        ArrayList<SubmitMeter> readings = new ArrayList<>();
        readings.add(meter);
        reset();
        manager.putSubmitMeterReading(ServiceTrackingConstant.Companion.getSUBMIT_METER_READING(), ACCOUNT, readings, "", "EN", false);
        await();
        reset();
        manager.getMeterPostLoginDetails(ServiceTrackingConstant.Companion.getGET_METER_DETAILS_POST_LOGIN(), ACCOUNT, false, "EN");
        await();
        meters = (SubmitMeterDataSet) data.getData();
        // The new reading must have been added to the previous readings, raising their count by
        // one.
        assertEquals(before + 1, meters.getPreviousReadings().size());
    }

    @Test
    public void savedFormIsResumedByIdThenDeleted() throws Exception {
        // A form saved half-way in the smart-form screens (SmartFormApi keeps the saved rows).
        portal.data("smartform").getJSONArray("saved").put(new JSONObject().put("SavedID", "9001").put("EncSavedID", "SV9001")
                .put("TemplateTypeID", "405").put("RequestTypeId", "1").put("Type", "Service").put("ReasonName", "Change Employment Status")
                .put("UtilityAccountNumber", ACCOUNT).put("ResponseXML", "<TCollectionID>1</TCollectionID><TCollectionValue>Prairie</TCollectionValue>"));
        // Resumes the form by its EncSavedID, "SV9001". The answer is a single
        // SavedandSubmitRequestData, not a list.
        manager.getPreLoginSavedForms(ServiceTrackingConstant.Companion.getPRELOGIN_SERVICE_SAVED_FORMS(), "SV9001", 1, "EN");
        await();
        assertEquals("405", ((SavedandSubmitRequestData) data.getData()).getTemplateTypeID());
        reset();
        // Deletion uses the plain SavedID, "9001", not the encoded one used to resume.
        manager.deleteSavedForms(ServiceTrackingConstant.Companion.getDELETE_SAVED_FORMS_TAG(), ACCOUNT, "1", "9001");
        await();
        reset();
        manager.getSavedForm(ServiceTrackingConstant.Companion.getSERVICE_GET_SAVED_FORM_TAG(), ACCOUNT, "1", "1");
        await();
        // The saved-form list for the account must now be empty.
        assertEquals(0, ((ArrayList<?>) data.getData()).size());
    }

    @Test
    public void registeredEmailAndAddressSearch() throws Exception {
        manager.verifyEmailAddress(ServiceTrackingConstant.Companion.getVERIFY_EMAIL_ADDRESS(), "jane.doe@example.com");
        await();
        // The answer data prints as "true" for an e-mail that is already registered.
        assertEquals("true", String.valueOf(data.getData()));
        reset();
        // Searches addresses by the fragment "portage". The first match must be the portal's
        // Portage Avenue address.
        manager.getAddress(ServiceTrackingConstant.Companion.getGET_ADDRESS(), "portage", "EN", true);
        await();
        Address found = (Address) data.getData();
        assertNotNull(found.getAddresses());
        assertEquals("250 Portage Avenue", found.getAddresses().get(0).getAddress1());
    }

    @Test
    public void powerOutageIsReportedForTheFoundProperty() throws Exception {
        // OutageManager is built with the ServiceTrackingParser and shares this class's listener,
        // so the same await() and reset() apply.
        OutageManager outages = new OutageManager(new ServiceTrackingParser(), listener);
        // Uses the utility account of the first premise in the portal's outage data.
        String premise = portal.data("outage").getJSONArray("premises").getJSONObject(0).getString("UtilityAccountNumber");
        outages.getOutage(ServiceTrackingConstant.Companion.getGET_OUTAGE(), premise, "1", "4", "5");
        await();
        OutageData found = (OutageData) data.getData();
        ReportOutage report = new ReportOutage();
        // The report carries the id, UUID and first account number of the outage just found, so
        // getOutage must answer first.
        report.setId(found.getId());
        report.setUuid(found.getUUId());
        report.setAccountNumber(found.getData().get(0).getAccountNumber());
        report.setOutageDetails("No power in the whole house");
        reset();
        outages.reportOutage(ServiceTrackingConstant.Companion.getREPORT_OUTAGE(), report);
        await();
        assertEquals("1", String.valueOf(data.getData()));
    }
}
