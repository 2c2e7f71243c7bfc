// Part of the portal stand-in (stubs/portal): the service-request endpoints of the utility's API and
// CIS adapter. Requests (start, stop, transfer, name, employer, mailing address, meter readings,
// street lights) are stored in data/service.json in memory, each with a reference id that the
// tracking lists and the lookup by id find; saved forms can be resumed and deleted; an appointment
// takes a time slot and gives it back when cancelled.
package portal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceApi {

    private static final String API = "/API/";
    private static final String CIS = "/CISAdapterAPI/api/CIS/";

    public static void register(PortalServer portal) throws JSONException {
        JSONObject service = portal.data("service");

        // The service and Connect Me topics, the saved forms and their resumption are the smart-form
        // part's (SmartFormApi, data/smartform.json): the lists here read its "submitted" and "saved" rows.
        JSONObject smartForms = portal.data("smartform");
        portal.add(API + "Account/LoadCountry", request -> PortalServer.Answer.ok(service.getJSONArray("countries")));
        portal.add(API + "Account/LoadState", request -> {
            // My Account asks with no country: its own list (data/myaccount.json, MyAccountApi).
            if (request.param("CountryID").isEmpty()) {
                return PortalServer.Answer.ok(portal.data("myaccount").getJSONArray("states"));
            }
            JSONArray states = service.getJSONObject("states").optJSONArray(request.param("CountryID"));
            return PortalServer.Answer.ok(states != null ? states : new JSONArray());
        });
        // "false" when no user has the e-mail yet, so the form goes on; "true" when it is taken.
        portal.add(API + "Account/VerifyEmailAddress", request -> {
            String email = request.param("EmailID").trim();
            for (int i = 0; i < service.getJSONArray("registeredEmails").length(); i++) {
                if (service.getJSONArray("registeredEmails").getString(i).equalsIgnoreCase(email)) {
                    return PortalServer.Answer.ok(true);
                }
            }
            return PortalServer.Answer.ok(false);
        });
        portal.add(API + "Account/GetServiceFormAccountInfo", request -> {
            JSONObject account = account(service, request.param("AccountNumber"));
            return account == null ? PortalServer.Answer.fail("Account not found.") : PortalServer.Answer.ok(account.getJSONObject("customer"));
        });
        // Addresses whose street line contains the typed text, ignoring case.
        portal.add(API + "Service/GetAddress", request -> {
            String query = request.param("Q").trim().toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            for (JSONObject address : PortalServer.rows(service, "addresses")) {
                if (!query.isEmpty() && address.getString("Address1").toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(address);
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("Addresses", found));
        });
        // Start, stop and transfer: the wizard pages are stored as they come.
        portal.add(API + "Service/SubmitRequest", request -> {
            JSONObject body = request.json();
            String moveType = body.optString("MoveTypeId");
            if (!service.getJSONObject("requestTypes").has(moveType)) {
                return PortalServer.Answer.fail("Unknown request type.");
            }
            JSONObject page1 = body.optJSONObject("PageData1");
            JSONObject account = page1 == null ? null : account(service, page1.optString("AccountNumber", page1.optString("CustomerCode")));
            return stored(service, moveType, account == null ? "" : account.getJSONObject("customer").getString("UtilityAccountNumber"), body);
        });

        // Tracking: the signed-in list, and one request by its reference id.
        portal.add(API + "Service/GetSubmittedForms", request -> {
            JSONArray list = new JSONArray();
            List<JSONObject> rows = PortalServer.rows(service, "requests");
            rows.addAll(PortalServer.rows(smartForms, "submitted"));
            // By the account under any of its numbers; a report sent with no account (street light), by its user.
            for (JSONObject row : rows) {
                if (alias(service, row.optString("UtilityAccountNumber")).equals(alias(service, request.param("UtilityAccountNumber")))
                        || (row.optString("UtilityAccountNumber").isEmpty() && !request.param("UserID").isEmpty() && row.optString("UserID").equals(request.param("UserID")))) {
                    list.put(row);
                }
            }
            return PortalServer.Answer.ok(list);
        });
        portal.add(API + "Notification/GetMessageBodyByReferenceId", request -> {
            // The requests of these screens, then those sent through the smart forms (e.g. a street light).
            List<JSONObject> rows = PortalServer.rows(service, "requests");
            rows.addAll(PortalServer.rows(smartForms, "submitted"));
            JSONObject row = byReference(rows, request.param("ReferenceId").trim());
            if (row == null) {
                return PortalServer.Answer.fail("No request has this reference id.");
            }
            JSONObject message = new JSONObject()
                    .put("MessageId", row.getString("TrasactionID")).put("MessageDetailId", row.getString("TrasactionID"))
                    .put("Subject", row.getString("ReasonName"))
                    .put("MessageBody", java.net.URLEncoder.encode(filed(smartForms, row), "UTF-8"))
                    .put("MailFrom", "service@utility.example")
                    .put("CreatedDate", row.getString("SavedDate"))
                    .put("CreatedDateDB", row.optString("CreatedDateDB", row.getString("SavedDate")));
            // The files sent with a smart form, by the names the upload gave them.
            JSONArray attachments = new JSONArray();
            java.util.regex.Matcher names = java.util.regex.Pattern.compile("<AttachmentName>(.*?)</AttachmentName>").matcher(row.optString("AttachmentXML"));
            while (names.find()) {
                attachments.put(new JSONObject().put("AttachmentName", names.group(1)).put("AttachmentPath", "")
                        .put("AttachmentType", names.group(1).replaceAll(".*\\.", "")).put("MessageDetailId", row.getString("TrasactionID")));
            }
            return PortalServer.Answer.ok(new JSONObject().put("GetMessageDetail", new JSONArray().put(message))
                    .put("GetMessageAttachmentDetail", attachments));
        });

        // Saved forms: the signed-in list and delete.
        portal.add(API + "Service/GetSavedForms", request -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : PortalServer.rows(smartForms, "saved")) {
                if (row.optString("UtilityAccountNumber").equals(request.param("UtilityAccountNumber"))) {
                    list.put(row);
                }
            }
            return PortalServer.Answer.ok(list);
        });
        portal.add(API + "Service/DeleteSavedForms", request -> {
            JSONArray forms = smartForms.getJSONArray("saved");
            for (int i = 0; i < forms.length(); i++) {
                JSONObject row = forms.getJSONObject(i);
                if (row.optString("SavedID").equals(request.param("SaveID")) || row.optString("EncSavedID").equals(request.param("SaveID"))) {
                    forms.remove(i);
                    return PortalServer.Answer.ok(true, "The saved form is deleted.");
                }
            }
            return PortalServer.Answer.fail("No saved form has this id.");
        });
        // The confirmation e-mail of an appointment is recorded as sent.
        portal.add(API + "Service/ScheduleAppointmentNotification", request -> {
            service.getJSONArray("emailsSent").put(request.json());
            return PortalServer.Answer.ok(true, "E-mail sent.");
        });
        // CIS adapter: the paths carry the account (or customer code) and the language.
        // Each account also answers under the numbers the other parts' data give it (accountAliases).
        List<String> numbers = new java.util.ArrayList<>();
        service.getJSONObject("accounts").keys().forEachRemaining(numbers::add);
        service.getJSONObject("accountAliases").keys().forEachRemaining(numbers::add);
        for (String acc : numbers) {
            String customerCode = acc.length() > 7 ? acc.substring(0, 7) : acc;
            JSONObject account = service.getJSONObject("accounts").getJSONObject(alias(service, acc));
            portal.add(CIS + "account/" + acc + "/moveinfo", request -> {
                JSONObject customer = account.getJSONObject("customer");
                JSONArray names = account.getJSONArray("names");
                return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acc)
                        .put("CustomerData", new JSONObject().put("firstName", customer.optString("FirstName"))
                                .put("lastName", customer.optString("LastName")).put("middleName", customer.optString("MiddleName")))
                        .put("Names", names).put("IsMultiNamesExisting", names.length() > 1));
            });
            portal.add(CIS + "account/" + acc + "/appointments", request -> PortalServer.Answer.ok(appointments(service, account)));
            for (JSONObject appointment : PortalServer.rows(account, "appointments")) {
                String id = appointment.getString("AppointmentID");
                portal.add(CIS + "account/" + acc + "/appointments/" + id + "/timeslotsbydates", request -> {
                    // The free slots, one entry a day.
                    JSONArray days = new JSONArray();
                    JSONObject day = null;
                    for (JSONObject slot : slots(service)) {
                        if (slot.getBoolean("Booked")) {
                            continue;
                        }
                        if (day == null || !day.getString("TimeSlotDate").equals(slot.getString("TimeSlotDate"))) {
                            day = new JSONObject().put("TimeSlotDate", slot.getString("TimeSlotDate")).put("Timeslots", new JSONArray());
                            days.put(day);
                        }
                        day.getJSONArray("Timeslots").put(slot);
                    }
                    return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acc).put("AppointmentID", id)
                            .put("AppointmentType", appointment.getString("AppointmentType"))
                            .put("TypeDescription", appointment.getJSONObject("TypeDescription"))
                            .put("Availability", new JSONObject().put("AvailabilityID", id).put("Data", days)
                                    .put("NoAvailabilityMSG", new JSONObject().put("En", "No time is free on this day."))));
                });
            }
            for (int l = 0; l < service.getJSONArray("languages").length(); l++) {
                String lang = service.getJSONArray("languages").getString(l);
                portal.add(CIS + "customer/" + customerCode + "/CustomerName/" + lang,
                        request -> stored(service, "NAME", acc, request.json()));
                portal.add(CIS + "customer/" + customerCode + "/CustomerEmployer/" + lang, request -> {
                    account.put("employer", request.json());
                    return stored(service, "EMPLOYER", acc, request.json());
                });
                portal.add(CIS + "account/" + acc + "/mailingaddress/" + lang, request -> {
                    JSONObject body = request.json();
                    if (body.optString("Addr1").trim().isEmpty() || body.optString("PostalCode").trim().isEmpty()) {
                        return PortalServer.Answer.fail("The address and postal code are required.");
                    }
                    account.put("mailingAddress", body);
                    return stored(service, "MAIL", acc, body);
                });
                portal.add(CIS + "account/" + acc + "/meterreading/" + lang, request -> {
                    JSONObject reading = request.json();
                    for (JSONObject meter : PortalServer.rows(account, "meters")) {
                        if (meter.getString("MeterNumber").equals(reading.optString("MeterNumber"))) {
                            account.getJSONArray("previousReadings").put(new JSONObject().put("MeterNumber", meter.getString("MeterNumber"))
                                    .put("ServiceType", meter.getString("ServiceType")).put("ReadType", "Customer")
                                    .put("ReadDate", reading.optString("MeterReadingDate")).put("ReadValue", reading.optString("MeterReadingValue")));
                            store(service, "METER", acc, reading);
                            return PortalServer.Answer.ok("1", "Your meter reading is received.");
                        }
                    }
                    return PortalServer.Answer.fail("The meter is not on this account.");
                });
            }
        }
        // Before sign-in the meter is found by its number, after sign-in by the account.
        portal.add(CIS + "meter/detail", request -> meterDetail(service,
                request.param("accountNumber").isEmpty() ? request.param("meterNumber") : request.param("accountNumber")));
        // Booking takes the slot; cancelling (DELETE) gives it back.
        portal.add(CIS + "account/appointments", request -> {
            JSONObject account = account(service, request.param("AccountNumber"));
            if (account == null) {
                return PortalServer.Answer.fail("Account not found.");
            }
            JSONObject appointment = null;
            for (JSONObject row : PortalServer.rows(account, "appointments")) {
                if (row.getString("AppointmentID").equals(request.param("AppointmentId")) || row.getString("AppointmentID").equals(request.param("AvailabilityId"))) {
                    appointment = row;
                }
            }
            if (appointment == null) {
                return PortalServer.Answer.fail("No appointment has this id.");
            }
            if ("DELETE".equals(request.method)) {
                service.getJSONObject("bookedSlots").remove(appointment.optString("TimeSlotID"));
                appointment.put("TimeSlotID", "");
                return PortalServer.Answer.ok(new JSONObject().put("Message", new JSONObject().put("En", "Your appointment is cancelled.")));
            }
            JSONObject slot = slot(service, request.param("TimeSlotId")).orElse(null);
            if (slot == null || slot.optBoolean("Booked")) {
                return PortalServer.Answer.fail("This time is no longer free.");
            }
            service.getJSONObject("bookedSlots").remove(appointment.optString("TimeSlotID"));
            service.getJSONObject("bookedSlots").put(slot.getString("TimeSlotID"), true);
            appointment.put("TimeSlotID", slot.getString("TimeSlotID"));
            return PortalServer.Answer.ok(new JSONObject().put("Message", new JSONObject().put("En", "Your appointment is booked.")));
        });
    }

    // By the account number, or by the customer code (its first seven digits) that some forms send.
    private static JSONObject account(JSONObject service, String number) throws JSONException {
        String key = number == null ? "" : number.trim();
        List<String> numbers = new java.util.ArrayList<>();
        service.getJSONObject("accounts").keys().forEachRemaining(numbers::add);
        service.getJSONObject("accountAliases").keys().forEachRemaining(numbers::add);
        for (String acc : numbers) {
            if (acc.equals(key) || (key.length() == 7 && acc.startsWith(key))) {
                return service.getJSONObject("accounts").getJSONObject(alias(service, acc));
            }
        }
        return null;
    }

    // The day's windows of data "timeslots" on each of the next "daysOffered" days from today, e.g. 20261217-AM.
    private static List<JSONObject> slots(JSONObject service) throws JSONException {
        List<JSONObject> slots = new java.util.ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int d = 0; d < service.getInt("daysOffered"); d++, day.add(java.util.Calendar.DATE, 1)) {
            Date date = day.getTime();
            for (JSONObject window : PortalServer.rows(service, "timeslots")) {
                String id = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date) + "-" + window.getString("AppointmentTimeSlotCode");
                slots.add(new JSONObject(window.toString()).put("TimeSlotID", id)
                        .put("TimeSlotDate", new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date))
                        .put("AppointmentDateDisplay", new JSONObject().put("En", new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.ENGLISH).format(date))
                                .put("Fr", new SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRENCH).format(date)))
                        .put("Booked", service.getJSONObject("bookedSlots").has(id)));
            }
        }
        return slots;
    }

    private static java.util.Optional<JSONObject> slot(JSONObject service, String id) throws JSONException {
        for (JSONObject slot : slots(service)) {
            if (slot.getString("TimeSlotID").equals(id)) {
                return java.util.Optional.of(slot);
            }
        }
        return java.util.Optional.empty();
    }

    // Booked appointments carry the date and time of their slot; the others are still to be booked.
    private static JSONObject appointments(JSONObject service, JSONObject account) throws JSONException {
        JSONArray scheduled = new JSONArray();
        JSONArray unscheduled = new JSONArray();
        for (JSONObject appointment : PortalServer.rows(account, "appointments")) {
            JSONObject slot = slot(service, appointment.optString("TimeSlotID")).orElse(null);
            JSONObject row = new JSONObject(appointment.toString());
            if (slot == null) {
                unscheduled.put(row);
            } else {
                scheduled.put(row.put("AppointmentDate", slot.getString("TimeSlotDate"))
                        .put("AppointmentDateTimeDisplay", slot.getJSONObject("AppointmentDateDisplay"))
                        .put("AppointmentTimeSlotDisplay", slot.getJSONObject("AppointmentTimeSlotDisplay"))
                        .put("AppointmentTimeSlotCode", slot.getString("AppointmentTimeSlotCode"))
                        .put("CancelEnabled", true).put("ChangeEnabled", true));
            }
        }
        return new JSONObject().put("ScheduledAppointments", scheduled).put("UnScheduledAppointments", unscheduled)
                .put("ScheduledAppointmentsMessage", new JSONObject().put("En", scheduled.length() + " booked"));
    }

    /** The account the other parts' data give a user (users.json) under the number this data keeps it by. */
    private static String alias(JSONObject service, String number) {
        return service.optJSONObject("accountAliases") == null ? number : service.optJSONObject("accountAliases").optString(number, number);
    }

    private static PortalServer.Answer meterDetail(JSONObject service, String number) throws JSONException {
        String key = alias(service, number);
        Iterator<String> numbers = service.getJSONObject("accounts").keys();
        while (numbers.hasNext()) {
            String acc = numbers.next();
            JSONObject account = service.getJSONObject("accounts").getJSONObject(acc);
            for (JSONObject meter : PortalServer.rows(account, "meters")) {
                if (acc.equals(key) || meter.getString("MeterNumber").equalsIgnoreCase(key)) {
                    JSONObject customer = account.getJSONObject("customer");
                    return PortalServer.Answer.ok(new JSONObject().put("AccountNumber", acc).put("Meters", account.getJSONArray("meters"))
                            .put("MeterNumber", meter.getString("MeterNumber")).put("ServiceType", meter.getString("ServiceType"))
                            .put("ServiceAddressHouseNumber", customer.optString("Address1")).put("ServiceAddressCity", customer.optString("CityName"))
                            .put("ServiceAddressPostalCode", customer.optString("ZipCodeProperty"))
                            .put("PreviousReadings", account.getJSONArray("previousReadings")));
                }
            }
        }
        return PortalServer.Answer.fail("No meter was found.");
    }

    /**
     * What was filed, as HTML lines: the status, then each field the screens sent (the wizard pages'
     * fields, a report's fields) or each answer of a smart form under its template label.
     */
    static String filed(JSONObject smartForms, JSONObject row) throws Exception {
        StringBuilder html = new StringBuilder();
        line(html, "Status", row.optString("Status", "Received"));
        Object request = row.has("Request") ? row.get("Request") : row.optString("ResponseXML").startsWith("{") ? new JSONObject(row.getString("ResponseXML")) : null;
        if (request instanceof JSONObject) {
            java.util.SortedSet<String> keys = new java.util.TreeSet<>();
            ((JSONObject) request).keys().forEachRemaining(keys::add);
            for (String key : keys) answer(html, key, ((JSONObject) request).get(key));
        }
        JSONArray template = smartForms.getJSONObject("templates").optJSONArray(row.optString("TemplateTypeID"));
        java.util.regex.Matcher answers = java.util.regex.Pattern.compile("<TCollectionID>(\\d+)</TCollectionID>\\s*<TCollectionValue>(.*?)</TCollectionValue>",
                java.util.regex.Pattern.DOTALL).matcher(row.optString("ResponseXML"));
        while (answers.find()) {
            String label = answers.group(1);
            for (int i = 0; template != null && i < template.length(); i++) {
                if (String.valueOf(template.getJSONObject(i).getInt("TCollectionId")).equals(answers.group(1))) label = template.getJSONObject(i).getString("Label");
            }
            answer(html, label, java.net.URLDecoder.decode(answers.group(2), "UTF-8"));
        }
        return html.toString();
    }

    /** An answer's line; a JSON answer (a wizard page, a form's payment choice) as a line for each of its fields. */
    private static void answer(StringBuilder html, String name, Object value) throws JSONException {
        if (value instanceof String && ((String) value).startsWith("{")) value = new JSONObject((String) value);
        if (value instanceof JSONObject) {
            for (Iterator<String> fields = ((JSONObject) value).keys(); fields.hasNext(); ) {
                String field = fields.next();
                line(html, field, ((JSONObject) value).get(field));
            }
        } else line(html, name, value);
    }

    private static void line(StringBuilder html, String name, Object value) {
        String text = String.valueOf(value);
        if (value != null && value != JSONObject.NULL && !text.trim().isEmpty()) {
            html.append("<b>").append(name.replace("&", "&amp;").replace("<", "&lt;")).append(":</b> ")
                    .append(text.replace("&", "&amp;").replace("<", "&lt;")).append("<br>");
        }
    }

    private static JSONObject byReference(List<JSONObject> rows, String reference) throws JSONException {
        for (JSONObject row : rows) {
            if (row.getString("TrasactionID").equalsIgnoreCase(reference)) {
                return row;
            }
        }
        return null;
    }

    // Stores the request with the next reference id, e.g. SR-1001.
    private static JSONObject store(JSONObject service, String type, String account, JSONObject body) throws JSONException {
        int number = service.getInt("nextReference");
        service.put("nextReference", number + 1);
        JSONArray kind = service.getJSONObject("requestTypes").getJSONArray(type);
        Date now = new Date();
        JSONObject row = new JSONObject()
                .put("SavedID", String.valueOf(number)).put("EncSavedID", "SR-" + number).put("TrasactionID", "SR-" + number)
                .put("TemplateTypeID", kind.getString(0)).put("RequestTypeId", "1").put("Type", "Submitted")
                .put("ReasonName", kind.getString(1)).put("Status", "Received")
                .put("SavedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).format(now))
                .put("CreatedDateDB", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).format(now))
                .put("UtilityAccountNumber", account == null ? "" : account).put("Request", body);
        service.getJSONArray("requests").put(row);
        return row;
    }

    // The answer the request parser reads: result.Status "1" and a message naming the reference id.
    private static PortalServer.Answer stored(JSONObject service, String type, String account, JSONObject body) throws JSONException {
        JSONObject row = store(service, type, account, body);
        String message = "Your request is received. Reference id " + row.getString("TrasactionID") + ".";
        return PortalServer.Answer.ok(new JSONObject().put("result", new JSONObject().put("Status", "1").put("Message", message)
                .put("ReferenceId", row.getString("TrasactionID"))), message);
    }
}
