/*
 * Part of the portal stand-in (see PortalServer): crash report upload and the screen-change audit,
 * kept in stubs/portal/data/core-ui.json, the
 * text of a server error code from the label table (core.json), and the Green Button export of a
 * meter's daily readings (usage.json) as an ESPI feed, the portal's web pages the app opens, and
 * the ad service's "no advert".
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class CoreUiApi {

    public static void register(PortalServer portal) {
        JSONObject coreUi = portal.data("core-ui");

        // CrashActivity: multipart field "attachment" (errorTrace.txt), details in the query.
        portal.add("/Portal/Upload.ashx", request -> {
            String body = new String(request.raw, StandardCharsets.UTF_8);
            int nameAt = body.indexOf("filename=\"");
            if (nameAt < 0) {
                return PortalServer.Answer.error(400, "No attachment.");
            }
            String fileName = body.substring(nameAt + 10, body.indexOf('"', nameAt + 10));
            int start = body.indexOf("\r\n\r\n", nameAt) + 4;
            int end = body.indexOf("\r\n--", start);
            JSONObject report = new JSONObject(request.query)
                    .put("FileName", fileName)
                    .put("Text", body.substring(start, end < 0 ? body.length() : end));
            JSONArray reports = coreUi.getJSONArray("crashReports");
            synchronized (reports) {
                reports.put(report);
            }
            System.out.println("[portal] crash report " + fileName + " received: " + report.getString("Text").split("\n")[0]);
            return PortalServer.Answer.json(fileName);
        });

        // The portal's web pages that the app opens in its web view (terms, privacy, FAQ, help, contact,
        // the web chat, the home page, delete my profile, level pay): plain HTML from the "pages" of core-ui.json; the chat page greets
        // the visitor that ChatHelper names.
        JSONObject pages = coreUi.optJSONObject("pages");
        for (String path : pages.keySet()) {
            JSONObject page = pages.optJSONObject(path);
            portal.add(path, request -> {
                StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                        .append(escape(page.getString("title"))).append("</title></head><body>\n<h1>")
                        .append(escape(page.getString("title"))).append("</h1>\n");
                if (!request.param("name").isEmpty()) {
                    html.append("<p>Hello ").append(escape(request.param("name"))).append(".</p>\n");
                }
                JSONArray paragraphs = page.getJSONArray("text");
                for (int i = 0; i < paragraphs.length(); i++) {
                    html.append("<p>").append(escape(paragraphs.getString(i))).append("</p>\n");
                }
                return PortalServer.Answer.bytes("text/html; charset=utf-8", html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
            });
        }

        // The ad service (WebServicesPost.GetKiipValues): the request is kept; an ad service is not
        // rebuilt, so the answer is "no advert" (a reply without a view).
        portal.add("/Kiip/moment", request -> {
            JSONArray asked = coreUi.getJSONArray("adRequests");
            synchronized (asked) {
                asked.put(request.json());
            }
            System.out.println("[portal] ad request " + request.json() + ": no advert");
            return PortalServer.Answer.json(new JSONObject().put("view", JSONObject.NULL));
        });

        portal.add("/Coreapi/api/AuditInformation/SetAuditInformation", request -> {
            JSONArray audits = coreUi.getJSONArray("audits");
            synchronized (audits) {
                audits.put(request.json());
                return PortalServer.Answer.ok(new JSONObject().put("AuditCount", audits.length()));
            }
        });

        portal.add("/API/Multilingual/GetErrorMessage", request -> {
            JSONObject labels = portal.data("core").getJSONObject("labels");
            JSONObject language = labels.optJSONObject(request.param("LanguageCode").toUpperCase());
            String text = (language == null ? labels.getJSONObject("EN") : language).optString(request.param("MultilingualKey"));
            return text.isEmpty() ? PortalServer.Answer.fail("Unknown error code.")
                    : PortalServer.Answer.ok(new JSONObject().put("ErrorMessage", text));
        });

        // UsageGreenButtonWithMeterActivity: GET ?accNo=&fromDate=&toDate=&meterNo= (dates MM/dd/yyyy), one
        // reading a day in thousandths of the meter's unit (Wh for an electric meter).
        portal.add("/Portal/GreenButton.ashx", request -> {
            JSONObject acct = UsageApi.account(request.param("accNo"));
            Date from = UsageApi.parse(request.param("fromDate"));
            Date to = UsageApi.parse(request.param("toDate"));
            String meterNumber = request.param("meterNo");
            JSONObject meter = null;
            for (JSONObject each : acct == null ? new java.util.ArrayList<JSONObject>() : UsageApi.meters(acct, "")) {
                if (each.getString("MeterNumber").equals(meterNumber)) meter = each;
            }
            if (meter == null || from == null || to == null || to.before(from)) {
                return PortalServer.Answer.error(404, "No such meter or period.");
            }
            StringBuilder feed = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n")
                    .append("<entry><title>").append(meterNumber).append(", ").append(meter.getString("Address")).append("</title><content>\n")
                    .append("<IntervalBlock xmlns=\"http://naesb.org/espi\"><interval><duration>").append((to.getTime() - from.getTime()) / 1000 + 86400)
                    .append("</duration><start>").append(from.getTime() / 1000).append("</start></interval>\n");
            for (Date day = from; !day.after(to); day = UsageApi.addDays(day, 1)) {
                feed.append("<IntervalReading><timePeriod><duration>86400</duration><start>").append(day.getTime() / 1000)
                        .append("</start></timePeriod><value>").append(Math.round(UsageApi.reading(acct, "", meterNumber, day) * 1000))
                        .append("</value></IntervalReading>\n");
            }
            return PortalServer.Answer.bytes("application/atom+xml", feed.append("</IntervalBlock></content></entry>\n</feed>\n")
                    .toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
