/*
 * Part of the portal stand-in (see PortalServer): crash report upload, the screen-change audit and
 * the bank name of a routing number, kept in / answered from stubs/portal/data/core-ui.json, and
 * the text of a server error code from the label table (core.json).
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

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
            return PortalServer.Answer.json(fileName);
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

        portal.add("/API/Billing/GetBankRouting", request -> {
            String routing = request.param("RoutingNumber");
            JSONArray found = new JSONArray();
            for (JSONObject bank : PortalServer.rows(coreUi, "banks")) {
                if (bank.getString("RoutingNumber").equals(routing)) {
                    found.put(new JSONObject().put("BankName", bank.getString("BankName")));
                }
            }
            return found.length() == 0 ? PortalServer.Answer.fail("Invalid routing number.") : PortalServer.Answer.ok(found);
        });
    }
}
