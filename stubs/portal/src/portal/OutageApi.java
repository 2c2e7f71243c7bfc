/*
 * Part of the portal stand-in (see PortalServer): the outage and payment-location services,
 * answered from stubs/portal/data/outage.json. Current or planned outages (with their areas),
 * searched by city or postal code, times shown in the caller's offset; a reported outage is
 * stored and listed among the current ones at the reporting premise; the premise lookup of the
 * report form; the payment locations, before sign-in filtered by postal code.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OutageApi {
    private static final String TIME = "MM/dd/yyyy hh:mm a";
    private static JSONObject outage;

    public static void register(PortalServer portal) throws Exception {
        outage = portal.data("outage");
        if (outage.length() == 0) return;

        portal.add("/API/Outage/GetOutageData", request -> {
            boolean planned = "1".equals(request.param("IsPlannedOutage"));
            String search = request.param("SearchString").trim().toLowerCase(Locale.ROOT);
            int offset = request.param("OffSet").isEmpty() ? 0 : Integer.parseInt(request.param("OffSet").trim());
            JSONArray polygons = new JSONArray(), outages = new JSONArray();
            JSONArray all = outage.getJSONArray("outages");
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                if (o.getBoolean("Planned") != planned || !matches(o, search)) continue;
                outages.put(row(o, offset));
                JSONArray polygon = o.getJSONArray("polygon");
                for (int j = 0; j < polygon.length(); j++) {
                    polygons.put(new JSONObject().put("Outageid", o.getString("Outageid"))
                            .put("Latitude", String.valueOf(polygon.getJSONArray(j).getDouble(0)))
                            .put("Longitude", String.valueOf(polygon.getJSONArray(j).getDouble(1))));
                }
            }
            String message = outages.length() > 0 ? "" : planned ? "There are no planned outages." : "There are no current outages.";
            Date updated = new Date(System.currentTimeMillis() - outage.getLong("lastUpdatedMinutesAgo") * 60000L);
            int current = 0;
            for (int i = 0; i < all.length(); i++) {
                if (!all.getJSONObject(i).getBoolean("Planned")) current++;
            }
            return PortalServer.Answer.ok(new JSONObject().put("listOutageResultSetOne", polygons).put("listOutageResultSetTwo", outages)
                    .put("listOutageResultSetThree", new JSONArray().put(new JSONObject().put("Status", outages.length() > 0 ? "1" : "0").put("Message", message)))
                    .put("listTotalOutage", new JSONArray().put(new JSONObject().put("OutagesLastUpdated", format(updated, offset)).put("TotalOutage", String.valueOf(current)))));
        });

        portal.add("/Outage/api/getoutage", request -> {
            String field = request.param("SearchField").replaceAll("[^0-9A-Za-z]", "");
            JSONArray premises = outage.getJSONArray("premises"), found = new JSONArray();
            for (int i = 0; i < premises.length(); i++) {
                JSONObject p = premises.getJSONObject(i);
                if (!field.isEmpty() && (field.equals(p.getString("AccountNumber")) || field.equals(p.getString("UtilityAccountNumber")) || field.equals(p.getString("Phone")))) {
                    found.put(new JSONObject().put("StreetNumber", p.getString("StreetNumber")).put("City", p.getString("City"))
                            .put("Unit", p.getString("Unit")).put("PostalCode", p.getString("PostalCode")).put("AccountNumber", p.getString("AccountNumber")));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("UUId", found.length() > 0 ? found.getJSONObject(0).getString("AccountNumber") : "")
                    .put("IsSuccess", found.length() > 0).put("Id", found.length() > 0 ? premise(found.getJSONObject(0).getString("AccountNumber")).getString("Id") : "")
                    .put("Data", found));
        });

        portal.add("/Outage/api/outage", request -> {
            JSONObject premise = premise(request.param("AccountNumber"));
            if (premise == null) {
                return PortalServer.Answer.ok(new JSONObject().put("result", new JSONObject().put("Status", "0").put("Message", "The account was not found.")));
            }
            JSONArray reports = outage.getJSONArray("reports");
            String id = "R-" + (reports.length() + 1);
            reports.put(new JSONObject().put("Id", id).put("AccountNumber", request.param("AccountNumber")).put("OutageDetails", request.param("OutageDetails"))
                    .put("PowerStatus", request.param("PowerStatus")).put("ContactName", request.param("ContactName"))
                    .put("ContactPhone", request.param("ContactPhone")).put("NotifyPhone", request.param("NotifyPhone")));
            // The report joins the current outages at the premise, so the map and the list show it.
            double lat = premise.getDouble("Latitude"), lng = premise.getDouble("Longitude");
            outage.getJSONArray("outages").put(new JSONObject().put("Outageid", id).put("UtilityOutageId", id).put("Title", "Reported outage")
                    .put("Area", premise.getString("StreetNumber")).put("CityName", premise.getString("City")).put("ZipCode", premise.getString("PostalCode"))
                    .put("OutageLatitude", lat).put("OutageLongitude", lng).put("STATUS", "Reported").put("Circuit", "").put("ServiceTypeID", 1)
                    .put("Planned", false).put("StartHoursAgo", 0).put("RestoreInHours", 4).put("CustomerAffected", "1")
                    .put("OutageReportInfo", request.param("OutageDetails")).put("StartedAt", System.currentTimeMillis())
                    .put("polygon", new JSONArray().put(new JSONArray().put(lat + 0.002).put(lng - 0.003)).put(new JSONArray().put(lat + 0.002).put(lng + 0.003))
                            .put(new JSONArray().put(lat - 0.002).put(lng + 0.003)).put(new JSONArray().put(lat - 0.002).put(lng - 0.003))));
            return PortalServer.Answer.ok(new JSONObject().put("result", new JSONObject().put("Status", "1").put("Message", "Your outage report " + id + " was received.")));
        });

        portal.add("/API/Billing/GetPaymentLocation", request -> {
            boolean prelogin = "1".equals(request.param("IsPreLogin"));
            String zip = request.param("ZipCode").replace(" ", "").toLowerCase(Locale.ROOT);
            JSONArray all = outage.getJSONArray("paymentLocations"), found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject location = all.getJSONObject(i);
                if (prelogin && !location.getString("ZipCode").replace(" ", "").toLowerCase(Locale.ROOT).startsWith(zip)) continue;
                found.put(location);
            }
            return PortalServer.Answer.ok(found);
        });
    }

    /** An outage matches an empty search, or one whose city or postal code holds the text. */
    static boolean matches(JSONObject o, String search) throws Exception {
        if (search.isEmpty()) return true;
        String compact = search.replace(" ", "");
        return o.getString("CityName").toLowerCase(Locale.ROOT).contains(search)
                || o.getString("ZipCode").replace(" ", "").toLowerCase(Locale.ROOT).contains(compact);
    }

    static JSONObject premise(String accountNumber) throws Exception {
        JSONArray premises = outage.getJSONArray("premises");
        for (int i = 0; i < premises.length(); i++) {
            JSONObject p = premises.getJSONObject(i);
            if (p.getString("AccountNumber").equals(accountNumber) || p.getString("UtilityAccountNumber").equals(accountNumber)) return p;
        }
        return null;
    }

    /** An outage row; its start and restoration times are counted from now (or from the report). */
    static JSONObject row(JSONObject o, int offset) throws Exception {
        long start = o.has("StartedAt") ? o.getLong("StartedAt") : System.currentTimeMillis() - o.getLong("StartHoursAgo") * 3600000L;
        Date begin = new Date(start), restore = new Date(start + o.getLong("RestoreInHours") * 3600000L);
        SimpleDateFormat db = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        return new JSONObject().put("Outageid", o.getString("Outageid")).put("UtilityOutageId", o.getString("UtilityOutageId"))
                .put("Title", o.getString("Title")).put("Area", o.getString("Area")).put("CityName", o.getString("CityName"))
                .put("ZipCode", o.getString("ZipCode")).put("OutageLatitude", String.valueOf(o.getDouble("OutageLatitude")))
                .put("OutageLongitude", String.valueOf(o.getDouble("OutageLongitude"))).put("STATUS", o.getString("STATUS"))
                .put("Circuit", o.getString("Circuit")).put("ServiceTypeID", String.valueOf(o.getInt("ServiceTypeID")))
                .put("CustomerAffected", o.getString("CustomerAffected")).put("CustomerAffectedText", o.getString("CustomerAffected") + " customers")
                .put("OutageReportInfo", o.getString("OutageReportInfo")).put("Outagedate", format(begin, offset)).put("OutagedateDB", db.format(begin))
                .put("Restorationdate", format(restore, offset)).put("RestorationdateDB", db.format(restore)).put("RestorationTime", format(restore, offset));
    }

    /** A time as the caller sees it: UTC moved by its offset in minutes. */
    static String format(Date date, int offsetMinutes) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(date.getTime() + offsetMinutes * 60000L));
    }
}
