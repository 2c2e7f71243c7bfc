/*
 * Part of the portal stand-in (see PortalServer): the start-up services that the splash screen calls
 * (pre-login token, URL and configuration info, labels, features, validation rules, master data,
 * site status), answered from stubs/portal/data/core.json.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CoreApi {

    public static void register(PortalServer portal) {
        JSONObject core = portal.data("core");

        portal.add("/API/UserLogin/GetId", request -> {
            String tokenId = UUID.randomUUID().toString();
            portal.tokens.add(tokenId);
            return PortalServer.Answer.ok(new JSONObject().put("tokenId", tokenId));
        });

        portal.add("/API/UserLogin/GetAllUrlInfo", portal.requireToken(request -> {
            JSONArray rights = new JSONArray();
            JSONObject roles = core.getJSONObject("roles");
            for (Iterator<String> it = roles.keys(); it.hasNext(); ) {
                String role = it.next();
                JSONArray names = roles.getJSONArray(role);
                for (int i = 0; i < names.length(); i++) {
                    rights.put(new JSONObject().put("RoleID", role).put("RightName", names.getString(i)));
                }
            }
            return PortalServer.Answer.ok(new JSONObject()
                    .put("GetUtilityData", new JSONArray().put(core.getJSONObject("utility")))
                    .put("GetReadRightRoleData", rights)
                    .put("GetThemeConfiguration", core.getJSONArray("theme"))
                    .put("GetMetricSystemData", core.getJSONArray("metricSystem"))
                    .put("GetBannerURLInfo", core.getJSONArray("banner")));
        }));

        PortalServer.Handler labels = request -> {
            // LoadApplicationLabelsMob sends the date of the labels the app holds: only newer ones come back.
            String since = request.param("UpdatedDate");
            String updated = core.optString("labelsUpdated");
            String language = request.param("LanguageCode");
            JSONArray table = new JSONArray();
            JSONObject all = core.getJSONObject("labels");
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String code = it.next();
                if ((!language.isEmpty() && !language.equalsIgnoreCase(code)) || (!since.isEmpty() && updated.compareTo(since) <= 0)) {
                    continue;
                }
                // A language falls back to the English text of a key it does not translate.
                JSONObject texts = new JSONObject(all.getJSONObject("EN").toString());
                for (String key : all.getJSONObject(code).keySet()) {
                    texts.put(key, all.getJSONObject(code).getString(key));
                }
                for (Iterator<String> keys = texts.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    table.put(new JSONObject().put("ControlGuId", code + ":" + key).put("ControlId", key)
                            .put("ControlPlaceHolder", texts.getString(key)).put("ControlText", texts.getString(key))
                            .put("ErrorMessage", texts.getString(key)).put("ControlTitle", texts.getString(key))
                            .put("LanguageCode", code).put("ModuleGuId", key.split("_")[0]).put("LastUpdated", updated));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table", table));
        };
        portal.add("/API/Multilingual/LoadApplicationLabels", portal.requireToken(labels));
        portal.add("/API/Multilingual/LoadApplicationLabelsMob", portal.requireToken(labels));

        portal.add("/API/userlogin/GetSetFeature", portal.requireToken(request -> {
            // Mode "0" reads; FeatureId "0" means every feature, another id that one feature.
            String id = request.param("FeatureId");
            String since = request.param("LastUpdatedDate");
            JSONArray features = new JSONArray();
            for (JSONObject feature : PortalServer.rows(core, "features")) {
                if ((id.isEmpty() || id.equals("0") || id.equals(feature.optString("FeatureId")))
                        && (since.isEmpty() || feature.optString("LastUpdated").compareTo(since) > 0)) {
                    features.put(feature);
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("objFeatureEnable", features));
        }));

        portal.add("/API/Account/GetSetValidationMob", portal.requireToken(request -> {
            String since = request.param("LastUpdatedDate");
            JSONArray controls = new JSONArray();
            for (JSONObject control : PortalServer.rows(core, "validation")) {
                if (since.isEmpty() || control.optString("LastUpdated").compareTo(since) > 0) {
                    controls.put(control);
                }
            }
            return PortalServer.Answer.ok(controls);
        }));

        portal.add("/API/UserLogin/GetMasterDataStatus", portal.requireToken(request -> PortalServer.Answer.ok(core.getJSONArray("masterData"))));

        portal.add("/API/UserLogin/GetSiteStatus", portal.requireToken(request -> {
            // Status 2: maintenance under way; 1: it starts within the notice days; 0: none.
            JSONObject window = core.getJSONObject("maintenance");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date start = format.parse(window.getString("start"));
            long now = System.currentTimeMillis();
            long end = start.getTime() + window.getLong("durationMinutes") * 60000L;
            int status = now >= start.getTime() && now < end ? 2
                    : now < start.getTime() && start.getTime() - now < window.getLong("noticeDays") * 86400000L ? 1 : 0;
            // The date is given in the app's time: offset in minutes from UTC, such as -360.
            String offset = request.param("offset");
            format.setTimeZone(new java.util.SimpleTimeZone(offset.isEmpty() ? 0 : Integer.parseInt(offset) * 60000, "app"));
            // LoginParser reads the status with the row of Table2 only: status 0 comes with a row too,
            // whose detail tells that the site is available (the notice shows it as it closes).
            JSONArray table2 = new JSONArray().put(new JSONObject().put("MDate", format.format(start))
                    .put("MDuration", String.valueOf(window.getLong("durationMinutes")))
                    .put("MDetail", status != 0 ? window.getString("detail")
                            : now >= end ? "The maintenance is over. You can sign in now." : "No maintenance is under way. You can sign in now."));
            return PortalServer.Answer.ok(new JSONObject()
                    .put("Table1", new JSONArray().put(new JSONObject().put("Status", String.valueOf(status))))
                    .put("Table2", table2));
        }));

        // The file handler's upload (Utils.upload): the multipart field "attachment" is stored and
        // its new name is the answer.
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        portal.add("POST /Portal/FileHandler.ashx", request -> {
            String text = new String(request.raw, StandardCharsets.ISO_8859_1);
            int name = text.indexOf("filename=\"");
            int start = text.indexOf("\r\n\r\n", name);
            if (name < 0 || start < 0) {
                return PortalServer.Answer.fail("No file was sent.");
            }
            String boundary = text.substring(0, text.indexOf("\r\n"));
            int end = text.indexOf("\r\n" + boundary, start + 4);
            String stored = files.size() + 1 + "_" + text.substring(name + 10, text.indexOf('"', name + 10));
            files.put(stored, text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1));
            return PortalServer.Answer.bytes("text/plain; charset=utf-8", stored.getBytes(StandardCharsets.UTF_8));
        });
    }
}
