/*
 * Part of the portal stand-in (see PortalServer): the smart-home services, answered from
 * stubs/portal/data/smarthome.json. The thermostats are devices behind their makers' services;
 * here the utility's relay keeps a few of them in its data: the thermostat catalogue, the devices
 * each account has added, its Nest thermostats, its Honeywell location (reached with tokens that
 * the refresh call hands out) and its Wink thermostats (reached with the token of a Wink sign-in).
 * A change is checked against the thermostat's limits and stored, so the next read shows it.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

public class SmartHomeApi {
    private static JSONObject home;

    public static void register(PortalServer portal) throws Exception {
        home = portal.data("smarthome");
        String api = "/API/SmartHome/";

        portal.add(api + "GetSmartDevices", request -> PortalServer.Answer.ok(new JSONObject().put("Table", home.getJSONArray("catalogue"))));

        portal.add(api + "CheckThermostatInDB", request ->
                PortalServer.Answer.ok(new JSONObject().put("Table", devicesOf(request.param("AccountNumber")))));

        // Nest: the account's thermostats, the fan times, and a change of mode, set points or fan.
        portal.add(api + "GetNestAllDevices", request -> {
            JSONArray devices = home.getJSONObject("nest").optJSONArray(request.param("AccountNumber"));
            return devices == null ? PortalServer.Answer.fail("No Nest thermostat is linked to this account.") : PortalServer.Answer.ok(devices);
        });
        portal.add(api + "GetNestFanDuration", request -> PortalServer.Answer.ok(home.getJSONArray("nestFanDurations")));
        portal.add(api + "UpdateNestDevice", request -> {
            JSONObject change = new JSONObject(request.param("Device"));
            JSONObject device = find(home.getJSONObject("nest").optJSONArray(request.param("AccountNumber")), "device_id", change.optString("device_id"));
            if (device == null) {
                return PortalServer.Answer.fail("Thermostat not found.");
            }
            String mode = change.optString("hvac_mode");
            if (!"heat".equals(mode) && !"cool".equals(mode) && !"heat-cool".equals(mode) && !"off".equals(mode)) {
                return PortalServer.Answer.fail("Unknown mode: " + mode);
            }
            for (String key : new String[]{"target_temperature_f", "target_temperature_high_f", "target_temperature_low_f"}) {
                if (change.has(key) && (change.getInt(key) < device.getInt("locked_temp_min_f") || change.getInt(key) > device.getInt("locked_temp_max_f"))) {
                    return PortalServer.Answer.fail("The set point must lie between " + device.getInt("locked_temp_min_f") + " and " + device.getInt("locked_temp_max_f") + ".");
                }
            }
            for (String key : new String[]{"hvac_mode", "target_temperature_f", "target_temperature_c", "target_temperature_high_f", "target_temperature_high_c",
                    "target_temperature_low_f", "target_temperature_low_c", "fan_timer_active", "fan_timer_duration", "fan_timer_timeout"}) {
                if (change.has(key)) {
                    device.put(key, change.get(key));
                }
            }
            return PortalServer.Answer.ok("Saved");
        });

        // Honeywell: the stored tokens of the account, a new access token for the refresh token,
        // the location with its thermostats, one thermostat, and a change.
        portal.add(api + "GetHoneywellToken", request -> {
            JSONObject row = find(devicesOf(request.param("AccountNumber")), "DeviceName", "Honeywell");
            if (row == null) {
                return PortalServer.Answer.fail("No Honeywell thermostat is linked to this account.");
            }
            return PortalServer.Answer.ok(new JSONObject().put("AccessToken", "").put("RefreshToken", row.getString("RefreshToken")));
        });
        portal.add(api + "RefreshHoneywellToken", request -> {
            JSONObject honeywell = home.getJSONObject("honeywell");
            String account = honeywell.getJSONObject("refreshTokens").optString(request.param("RefreshToken"));
            if (account.isEmpty()) {
                return PortalServer.Answer.fail("The Honeywell sign-in has expired.");
            }
            String accessToken = "hw-" + UUID.randomUUID();
            honeywell.getJSONObject("accessTokens").put(accessToken, account);
            return PortalServer.Answer.ok(new JSONObject().put("access_token", accessToken));
        });
        portal.add(api + "GetHoneywellLocations", request -> {
            JSONObject location = honeywellLocation(request.param("AccessToken"));
            return location == null ? PortalServer.Answer.fail("The Honeywell sign-in has expired.") : PortalServer.Answer.ok(new JSONArray().put(location));
        });
        portal.add(api + "GetHoneywellDevice", request -> {
            JSONObject location = honeywellLocation(request.param("AccessToken"));
            if (location == null || !location.optString("locationID").equals(request.param("LocationID"))) {
                return PortalServer.Answer.fail("Location not found.");
            }
            return PortalServer.Answer.ok(location.getJSONArray("devices").getJSONObject(0));
        });
        portal.add(api + "SetHoneywellThermostat", request -> {
            JSONObject location = honeywellLocation(request.param("AccessToken"));
            JSONObject device = location == null || !location.optString("locationID").equals(request.param("LocationID"))
                    ? null : find(location.getJSONArray("devices"), "deviceID", request.param("DeviceID"));
            if (device == null) {
                return PortalServer.Answer.fail("Thermostat not found.");
            }
            String mode = request.param("Mode");
            if (!device.getJSONArray("allowedModes").toString().contains("\"" + mode + "\"")) {
                return PortalServer.Answer.fail("Unknown mode: " + mode);
            }
            int heat = (int) Double.parseDouble(request.param("HeatSetpoint"));
            int cool = (int) Double.parseDouble(request.param("CoolSetpoint"));
            if (heat < device.getInt("minHeatSetpoint") || heat > device.getInt("maxHeatSetpoint")
                    || cool < device.getInt("minCoolSetpoint") || cool > device.getInt("maxCoolSetpoint")) {
                return PortalServer.Answer.fail("The set point is outside the thermostat's limits.");
            }
            device.getJSONObject("changeableValues").put("mode", mode).put("heatSetpoint", heat).put("coolSetpoint", cool);
            if (!request.param("FanMode").isEmpty()) {
                device.getJSONObject("settings").getJSONObject("fan").getJSONObject("changeableValues").put("mode", request.param("FanMode"));
            }
            return PortalServer.Answer.ok("Saved");
        });

        // Wink: sign-in with the login kept for the account, the thermostats of the token, and a
        // change of their desired state (set points in degrees Celsius).
        portal.add(api + "CreateWinkToken", request -> {
            JSONObject user = home.getJSONObject("wink").getJSONObject("users").optJSONObject(request.param("LoginName"));
            if (user == null || !user.getString("password").equals(request.param("LoginPassword"))) {
                return PortalServer.Answer.fail("The Wink sign-in failed.");
            }
            String token = "wink-" + UUID.randomUUID();
            home.getJSONObject("wink").getJSONObject("tokens").put(token, request.param("LoginName"));
            return PortalServer.Answer.ok(new JSONObject().put("Table1", new JSONArray().put(new JSONObject().put("UserWinkToken", token))));
        });
        portal.add(api + "GetAllWinkDevices", request -> {
            JSONArray thermostats = winkThermostats(request.param("Token"));
            return thermostats == null ? PortalServer.Answer.fail("The Wink sign-in has expired.") : PortalServer.Answer.ok(wink(thermostats));
        });
        portal.add(api + "SaveWinkThermoState", request -> {
            JSONObject thermostat = find(winkThermostats(request.param("Token")), "thermostat_id", request.param("ObjectID"));
            if (thermostat == null) {
                return PortalServer.Answer.fail("Thermostat not found.");
            }
            JSONObject reading = thermostat.getJSONObject("last_reading");
            double cool = Double.parseDouble(request.param("MaxSetPoint"));
            double heat = Double.parseDouble(request.param("MinSetPoint"));
            if (cool < reading.getDouble("min_max_set_point") || cool > reading.getDouble("max_max_set_point")
                    || heat < reading.getDouble("min_min_set_point") || heat > reading.getDouble("max_min_set_point")) {
                return PortalServer.Answer.fail("The set point is outside the thermostat's limits.");
            }
            String mode = request.param("Mode");
            if (!mode.isEmpty() && !"cool_only".equals(mode) && !"heat_only".equals(mode) && !"auto".equals(mode)) {
                return PortalServer.Answer.fail("Unknown mode: " + mode);
            }
            reading.put("max_set_point", cool).put("min_set_point", heat)
                    .put("powered", Boolean.parseBoolean(request.param("Powered")))
                    .put("users_away", Boolean.parseBoolean(request.param("UsersAway")))
                    .put("fan_mode", Boolean.parseBoolean(request.param("FanOn")) ? "on" : "auto");
            if (!mode.isEmpty()) {
                reading.put("mode", mode);
            }
            return PortalServer.Answer.ok(wink(thermostat));
        });
    }

    /** The devices the account has added, with the logins the relay keeps for them. */
    private static JSONArray devicesOf(String account) throws Exception {
        JSONArray devices = home.getJSONObject("accounts").optJSONArray(account);
        return devices == null ? new JSONArray() : devices;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equalsIgnoreCase(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject honeywellLocation(String accessToken) throws Exception {
        JSONObject honeywell = home.getJSONObject("honeywell");
        String account = honeywell.getJSONObject("accessTokens").optString(accessToken);
        return account.isEmpty() ? null : honeywell.getJSONObject("locations").optJSONObject(account);
    }

    private static JSONArray winkThermostats(String token) throws Exception {
        JSONObject wink = home.getJSONObject("wink");
        String login = wink.getJSONObject("tokens").optString(token);
        return login.isEmpty() ? null : wink.getJSONObject("users").getJSONObject(login).getJSONArray("thermostats");
    }

    /** Wink's reply shape as the relay passes it on: result / Data / data. */
    private static JSONObject wink(Object data) throws Exception {
        return new JSONObject().put("result", new JSONObject().put("Data", new JSONObject().put("data", data)));
    }
}
