/*
 * Part of the portal stand-in (see PortalServer): the usage services, answered from
 * stubs/portal/data/usage.json. Each meter keeps one reading a day; usage of a meter or of all
 * meters of a type is summed from them for the requested period (15 minutes and hours spread a
 * day over the stored day profile), in the requested unit (dollars at the type's rate, gallons
 * from HCF), net of solar generation when asked. Also the meter list, weather, high-usage alerts
 * (stored and read back), compare (previous year, postal code and utility averages), the
 * efficiency goal, rank and applications, and demand-response campaigns and events (opt in or out is stored).
 */
package portal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class UsageApi {
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String DAY = "MM/dd/yyyy";
    private static JSONObject usage;

    public static void register(PortalServer portal) throws Exception {
        usage = portal.data("usage");
        if (usage.length() == 0) return;
        String api = "/API/";

        portal.add(api + "Usage/GetMultiMeter", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            String type = request.param("MeterType");
            JSONArray meters = new JSONArray();
            boolean anyAmi = false;
            for (JSONObject meter : meters(acct, type)) {
                meters.put(meter);
                anyAmi |= meter.optBoolean("IsAMI");
            }
            JSONArray high = new JSONArray();
            if (anyAmi) high.put(new JSONObject().put("HighUsageColorCode", highUsageColor(acct, type)));
            return PortalServer.Answer.ok(new JSONObject().put("MeterDetails", meters).put("HighUsage", high)
                    .put("MeterCheckIsAMI", new JSONArray().put(new JSONObject().put("IsDecimal", true).put("UptoDecimalPlaces", 2))));
        });

        portal.add(api + "Usage/GetUsageGenerationData", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            String type = typeOf(request.param("CallFor"));
            String meterNumber = request.param("MeterNumber");
            boolean net = "true".equalsIgnoreCase(request.param("IsNetUsage")) && "E".equals(type);
            return PortalServer.Answer.ok(usageData(acct, type, meterNumber, request.param("Type"), request.param("Mode"),
                    date(request.param("UsageDate")), net));
        });

        portal.add(api + "Usage/GetWeatherData", request -> {
            Date from = parse(request.param("WeatherFromDate"));
            Date to = parse(request.param("WeatherToDate"));
            if (from == null || to == null) return PortalServer.Answer.fail("Invalid dates.");
            JSONArray weather = new JSONArray();
            Calendar month = Calendar.getInstance();
            month.setTime(from);
            month.set(Calendar.DAY_OF_MONTH, 1);
            while (!month.getTime().after(to)) {
                JSONArray normal = usage.getJSONObject("weatherByMonth").getJSONArray(String.valueOf(month.get(Calendar.MONTH) + 1));
                double high = normal.getDouble(0) * 9 / 5 + 32, low = normal.getDouble(1) * 9 / 5 + 32;
                String icon = normal.getString(2);
                weather.put(new JSONObject().put("Month", MONTHS[month.get(Calendar.MONTH)]).put("Year", String.valueOf(month.get(Calendar.YEAR)))
                        .put("Weatherdate", format(month.getTime(), DAY)).put("High_fahrenheit", Math.round(high)).put("Low_fahrenheit", Math.round(low))
                        .put("Avgfahrenheit", Math.round((high + low) / 2)).put("Icon", icon).put("Icon_url", portal.base() + "/API/Usage/WeatherIcon?Icon=" + icon));
                month.add(Calendar.MONTH, 1);
            }
            return PortalServer.Answer.ok(weather.toString());
        });

        portal.add(api + "Usage/WeatherIcon", request -> {
            BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            String icon = request.param("Icon");
            g.setColor("sunny".equals(icon) ? Color.ORANGE : "snow".equals(icon) ? Color.CYAN : Color.GRAY);
            g.fillOval(2, 2, 20, 20);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return PortalServer.Answer.bytes("image/png", png.toByteArray());
        });

        portal.add(api + "Usage/GetHighUsageAlert", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            String usageType = request.param("UsageType");
            JSONArray limits = acct.getJSONObject("highUsage").optJSONArray(usageType);
            JSONArray units = usage.getJSONObject("units").optJSONArray(usageType);
            JSONArray serviceUnitData = new JSONArray();
            for (int i = 0; limits != null && i < limits.length(); i++) {
                JSONObject limit = new JSONObject(limits.getJSONObject(i).toString());
                limit.put("UnitCode", unitCode(units, limit.optString("UnitID")));
                serviceUnitData.put(limit);
            }
            return PortalServer.Answer.ok(new JSONObject().put("serviceUnitData", serviceUnitData)
                    .put("serviceTypeData", units == null ? new JSONArray() : units));
        });

        portal.add(api + "Usage/SetHighUsageAlert", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            String usageType = request.param("UsageType");
            JSONArray limits = acct.getJSONObject("highUsage").optJSONArray(usageType);
            if (limits == null || unitCode(usage.getJSONObject("units").optJSONArray(usageType), request.param("UnitID")).isEmpty()) {
                return PortalServer.Answer.fail("Invalid unit.");
            }
            for (String limit : new String[]{"DayLimit", "MonthLimit"}) {
                String value = request.param(limit);
                if (!value.isEmpty() && !(Double.parseDouble(value) > 0)) return PortalServer.Answer.fail("Invalid limit.");
            }
            for (int i = 0; i < limits.length(); i++) {
                JSONObject limit = limits.getJSONObject(i);
                if (limit.getString("MeterNumber").equals(request.param("MeterNumber"))) {
                    limit.put("DayLimit", request.param("DayLimit")).put("MonthLimit", request.param("MonthLimit")).put("UnitID", request.param("UnitID"));
                    return PortalServer.Answer.ok(new JSONObject().put("Message", "High usage alert saved."));
                }
            }
            return PortalServer.Answer.fail("Meter not found.");
        });

        portal.add(api + "CompareMe/GetCompareMe", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            String type = request.param("MeterType");
            String unit = request.param("Type");
            Date last = date("");
            Calendar c = Calendar.getInstance();
            c.setTime(last);
            c.add(Calendar.MONTH, -11);
            JSONArray current = new JSONArray(), previous = new JSONArray(), zip = new JSONArray(), utility = new JSONArray();
            JSONObject compare = usage.getJSONObject("compare");
            double total = 0;
            for (int i = 0; i < 12; i++) {
                Date from = startOfMonth(c.getTime()), to = endOfMonth(c.getTime());
                double value = convert(sum(acct, type, "", from, to, false), type, unit);
                Calendar before = Calendar.getInstance();
                before.setTime(from);
                before.add(Calendar.YEAR, -1);
                double lastYear = convert(sum(acct, type, "", startOfMonth(before.getTime()), endOfMonth(before.getTime()), false), type, unit);
                String mod = MONTHS[c.get(Calendar.MONTH)], yod = String.valueOf(c.get(Calendar.YEAR));
                // The water allocation: the account's allowance a month (HCF), in the requested unit.
                current.put(row(mod, yod, value, "CompareMeColor").put("AllocationValue", "W".equals(type) ? String.valueOf(round(convert(acct.getDouble("WaterAllocationHcf"), type, unit))) : ""));
                previous.put(row(mod, String.valueOf(c.get(Calendar.YEAR) - 1), lastYear, "ComparePreviousColor"));
                zip.put(row(mod, yod, value * compare.getDouble("zipFactor"), "CompareZipColor"));
                utility.put(row(mod, yod, value * compare.getDouble("utilityFactor"), "CompareUtilityColor"));
                total += value;
                c.add(Calendar.MONTH, 1);
            }
            JSONObject header = new JSONObject().put("SoFar", round(current.getJSONObject(11).getDouble("Consumed"))).put("SoFarColorCode", "#4CAF50")
                    .put("ExpectedUsage", round(total / 12)).put("ExpectedUsageColorCode", "#FFC107").put("UpToDecimalPlaces", 2);
            return PortalServer.Answer.ok(new JSONObject().put("GetHeaderValue", new JSONArray().put(header))
                    .put("GetCompareMeCurrent", current).put("GetCompareMePrevious", previous).put("GetCompareMeZip", zip)
                    .put("GetCompareMeUtility", utility).put("CompareChartType", new JSONArray().put(new JSONObject().put("compareChartType", "1"))));
        });

        portal.add(api + "Efficiency/GetMyYearlyGoal", request -> {
            JSONObject eff = usage.getJSONObject("efficiency").optJSONObject(key(request.param("AccountNumber")));
            if (eff == null) return PortalServer.Answer.fail("Account not found.");
            return PortalServer.Answer.ok(new JSONObject().put("Goals", eff.getJSONArray("Goals"))
                    .put("Saving", new JSONArray().put(new JSONObject().put("Saving", String.valueOf(eff.getDouble("monthlySaving"))).put("SavingPeriod", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", java.util.Locale.US).format(date(""))))));
        });

        portal.add(api + "Efficiency/GetMyApplications", request -> {
            JSONObject eff = usage.getJSONObject("efficiency").optJSONObject(key(request.param("AccountNumber")));
            if (eff == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray applications = new JSONArray();
            JSONArray stored = eff.optJSONArray("Applications");
            for (int i = 0; stored != null && i < stored.length(); i++) {
                JSONObject a = stored.getJSONObject(i);
                applications.put(new JSONObject().put("Title", a.getString("Title")).put("ImageUrl", a.getString("ImageUrl"))
                        .put("Description", "<b>" + a.getString("Status") + "</b><br/>Submitted " + a.getString("SubmittedDate")
                                + ", incentive $" + String.format(Locale.US, "%.2f", a.getDouble("Incentive"))));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Applications", applications));
        });

        portal.add(api + "Efficiency/GetEfficiencyRank", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            JSONObject eff = usage.getJSONObject("efficiency").optJSONObject(key(request.param("AccountNumber")));
            if (acct == null || eff == null) return PortalServer.Answer.fail("Account not found.");
            int homes = eff.getInt("rankHomes");
            double average = sum(acct, "E", "", addDays(date(""), -364), date(""), false) / 12;
            Calendar c = Calendar.getInstance();
            c.setTime(date(""));
            c.add(Calendar.MONTH, -11);
            JSONArray year = new JSONArray();
            int rank = 0;
            for (int i = 0; i < 12; i++) {
                double mine = sum(acct, "E", "", startOfMonth(c.getTime()), endOfMonth(c.getTime()), false);
                // The rank among similar homes grows with the month's use against the yearly average.
                rank = (int) Math.max(1, Math.min(homes, Math.round(homes * mine / (average * 2))));
                year.put(new JSONObject().put("RankNo", String.valueOf(rank)).put("Month", String.valueOf(c.get(Calendar.MONTH) + 1))
                        .put("Year", String.valueOf(c.get(Calendar.YEAR))).put("Difference", "0"));
                c.add(Calendar.MONTH, 1);
            }
            c.add(Calendar.MONTH, -1);
            JSONObject month = new JSONObject().put("MonthYear", MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR))
                    .put("AreaDefined", eff.getString("areaDefined")).put("TotalHomes", String.valueOf(homes))
                    .put("AboveMe", String.valueOf(rank - 1)).put("BelowMe", String.valueOf(homes - rank))
                    .put("AboveMeHomes", String.valueOf(rank - 1)).put("BelowMeHomes", String.valueOf(homes - rank)).put("MyDifference", "0");
            return PortalServer.Answer.ok(new JSONObject().put("LastMonth", new JSONArray().put(month)).put("LastYear", year));
        });

        portal.add(api + "DR/GetDRCampaignList", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            if (acct == null) return PortalServer.Answer.fail("Account not found.");
            return PortalServer.Answer.ok(acct.has("drCampaigns") ? acct.getJSONArray("drCampaigns").toString() : "[]");
        });

        portal.add(api + "DR/GetDRActualExpectedUsage", request -> {
            JSONObject acct = account(request.param("AccountNumber"));
            Date from = parse(request.param("FromDate")), to = parse(request.param("ToDate"));
            if (acct == null || from == null || to == null) return PortalServer.Answer.fail("Invalid request.");
            JSONArray actual = new JSONArray(), expected = new JSONArray();
            double totalActual = 0, totalExpected = 0;
            for (Date d = from; !d.after(to); d = addDays(d, 1)) {
                double a = readingOn(acct, "E", d), e = a * 1.15;
                String day = format(d, DAY);
                actual.put(new JSONObject().put("color", "#1976D2").put("Label", format(d, "MMM dd")).put("TotalUsages", round(a)).put("UsageDate", day));
                expected.put(new JSONObject().put("color", "#FF9800").put("Label", format(d, "MMM dd")).put("ExpectedUsage", round(e)).put("UsageDate", day));
                totalActual += a;
                totalExpected += e;
            }
            int participated = 0;
            JSONArray events = events(request.param("AccountNumber"));
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if ("Opt In".equals(event.optString("OptStatus")) && "3".equals(event.optString("Mode"))) participated++;
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table1", new JSONObject().put("FromDate", format(from, DAY)).put("ToDate", format(to, DAY)))
                    .put("Actual", actual).put("Expected", expected).put("TotalActualUsage", round(totalActual)).put("TotalExpected", round(totalExpected))
                    .put("NumberOfEventParticipated", participated).put("TotalSaving", round((totalExpected - totalActual) * rate("E"))));
        });

        portal.add(api + "DR/GetDRGridData", request -> {
            if (account(request.param("AccountNumber")) == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray events = events(request.param("AccountNumber"));
            String mode = request.param("Mode");
            JSONArray rows = new JSONArray();
            int optIn = 0, optOut = 0;
            double units = 0, amount = 0, incentive = 0;
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if ("3".equals(event.getString("Mode"))) {
                    if ("Opt In".equals(event.getString("OptStatus"))) optIn++;
                    else optOut++;
                    units += event.getDouble("SavedUnits");
                    amount += event.getDouble("SavedAmount");
                    incentive += event.getDouble("IncentiveEarned");
                }
                if (!mode.equals(event.getString("Mode"))) continue;
                JSONObject row = new JSONObject(event.toString()).put("CountDown", countDown(event.getString("EventDate")));
                if ("3".equals(mode)) {
                    row.put("EventSaving", new JSONObject().put("SavedUnits", event.getString("SavedUnits"))
                            .put("SavedAmount", event.getString("SavedAmount")).put("IncentiveEarned", event.getString("IncentiveEarned")));
                }
                rows.put(row);
            }
            JSONObject answer = new JSONObject().put("r1", rows);
            if ("3".equals(mode)) {
                JSONObject saving = new JSONObject().put("SavedUnits", round(units)).put("SavedAmount", round(amount)).put("IncentiveEarned", round(incentive));
                answer.put("AccountYearlySaving", saving).put("AccountMonthlySaving", saving).put("CurrentYearPassed", optIn + optOut)
                        .put("TotalOptIn", optIn).put("TotalOptOut", optOut).put("IsEnrolledInDR", true);
            }
            return PortalServer.Answer.ok(answer);
        });

        portal.add(api + "DR/DREventOptInOptout", request -> {
            if (account(request.param("AccountNumber")) == null) return PortalServer.Answer.fail("Account not found.");
            JSONArray events = events(request.param("AccountNumber"));
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getString("CampaignUserEventId").equals(request.param("CampaignEventId"))) {
                    if ("3".equals(event.getString("Mode"))) return PortalServer.Answer.fail("The event is over.");
                    event.put("OptStatus", "1".equals(request.param("HasOptedInEvent")) ? "Opt In" : "Opt Out");
                    return PortalServer.Answer.ok(new JSONObject().put("OptStatus", event.getString("OptStatus")));
                }
            }
            return PortalServer.Answer.fail("Event not found.");
        });
    }

    static JSONObject account(String accountNumber) throws Exception {
        return usage.getJSONObject("accounts").optJSONObject(key(accountNumber));
    }

    /** The account's demand-response events; an empty list for an account without any. */
    static JSONArray events(String accountNumber) throws Exception {
        JSONArray events = usage.getJSONObject("drEvents").optJSONArray(key(accountNumber));
        return events != null ? events : new JSONArray();
    }

    /** The account's key: the account number, or the one its utility account number stands for. */
    static String key(String accountNumber) throws Exception {
        return usage.getJSONObject("accountAliases").optString(accountNumber, accountNumber);
    }

    /** The meters of a type (E, W, G, PV); every meter when the type is empty. */
    static java.util.List<JSONObject> meters(JSONObject acct, String type) throws Exception {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray meters = acct.getJSONArray("meters");
        for (int i = 0; i < meters.length(); i++) {
            JSONObject meter = meters.getJSONObject(i);
            if (type.isEmpty() || meter.getString("MeterType").equalsIgnoreCase(type)) list.add(meter);
        }
        return list;
    }

    static String typeOf(String callFor) {
        switch (callFor) {
            case "2":
                return "W";
            case "3":
                return "G";
            case "4":
                return "PV";
            default:
                return "E";
        }
    }

    /** The reading of one meter ("" for all meters of the type) on a day; 0 outside the readings. */
    static double reading(JSONObject acct, String type, String meterNumber, Date day) throws Exception {
        int index = (int) Math.round((day.getTime() - parse(usage.getString("firstReadingDate")).getTime()) / 86400000.0);
        double total = 0;
        for (JSONObject meter : meters(acct, type)) {
            if (!meterNumber.isEmpty() && !meter.getString("MeterNumber").equals(meterNumber)) continue;
            JSONArray values = usage.getJSONObject("readings").optJSONArray(meter.getString("MeterNumber"));
            if (values != null && index >= 0 && index < values.length()) total += values.getDouble(index);
        }
        return total;
    }

    /** A day's reading of the type, taken from the same day of a stored year when the date lies outside them. */
    static double readingOn(JSONObject acct, String type, Date day) throws Exception {
        Date last = date("");
        while (day.after(last)) day = addDays(day, -364);
        while (day.before(parse(usage.getString("firstReadingDate")))) day = addDays(day, 364);
        return reading(acct, type, "", day);
    }

    /** Use over the days from..to; net of the account's solar generation when asked. */
    static double sum(JSONObject acct, String type, String meterNumber, Date from, Date to, boolean net) throws Exception {
        double total = 0;
        for (Date d = from; !d.after(to); d = addDays(d, 1)) {
            total += reading(acct, type, meterNumber, d) - (net ? reading(acct, "PV", "", d) : 0);
        }
        return total;
    }

    static double rate(String type) throws Exception {
        return usage.getJSONObject("rates").getDouble(type);
    }

    /** Converts from the stored unit (kWh, HCF, CCF) to the requested one: D dollars, G gallons. */
    static double convert(double value, String type, String unit) throws Exception {
        if ("D".equalsIgnoreCase(unit)) return value * rate(type);
        if ("G".equalsIgnoreCase(unit) && "W".equals(type)) return value * usage.getDouble("gallonsPerHcf");
        return value;
    }

    /** The usage reply: the periods of the mode that end with the date, summed and converted. */
    static JSONObject usageData(JSONObject acct, String type, String meterNumber, String unit, String mode, Date date, boolean net) throws Exception {
        Map<String, Date[]> periods = periods(mode, date);
        JSONArray rows = new JSONArray();
        JSONArray profile = usage.getJSONArray("hourProfile");
        double max = 0, total = 0;
        int index = 0;
        for (Map.Entry<String, Date[]> period : periods.entrySet()) {
            Date from = period.getValue()[0], to = period.getValue()[1];
            double value;
            if ("H".equals(mode) || "MI".equals(mode)) {
                double day = sum(acct, type, meterNumber, from, from, net);
                int hour = "H".equals(mode) ? index : index / 4;
                value = day * profile.getDouble(hour) / ("H".equals(mode) ? 1 : 4);
            } else {
                value = sum(acct, type, meterNumber, from, to, net);
            }
            double stored = value;
            value = convert(value, type, unit);
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            JSONObject row = new JSONObject().put("Month", MONTHS[c.get(Calendar.MONTH)]).put("Year", String.valueOf(c.get(Calendar.YEAR)))
                    .put("UsageDate", format(from, DAY)).put("DateOfReading", format(from, DAY)).put("ToDate", format(to, DAY))
                    .put("WeatherUsageDate", format(from, DAY)).put("Hourly", period.getKey()).put("SeasonName", period.getKey())
                    .put("UsageValue", round("PV".equals(type) ? 0 : value)).put("UsageColorCode", "");
            if ("E".equals(type)) {
                double days = (to.getTime() - from.getTime()) / 86400000.0 + 1;
                // The peak demand of a period: 2.5 times its mean load in kW.
                row.put("DemandValue", round(stored / (("H".equals(mode) || "MI".equals(mode)) ? ("H".equals(mode) ? 1 : 0.25) : days * 24) * 2.5))
                        .put("DemandColorCode", "#795548");
            }
            if ("PV".equals(type)) {
                row.put("GenerationValue", round(value)).put("GenerationDate", format(from, DAY)).put("GenerationValueColorCode", usage.getJSONObject("colors").getString("SolarGenerationColor"));
            }
            rows.put(row);
            max = Math.max(max, value);
            total += value;
            index++;
        }
        Date first = periods.values().iterator().next()[0];
        double average = rows.length() == 0 ? 0 : total / rows.length();
        JSONObject tentative = new JSONObject().put("SoFar", round(total)).put("SoFarColorCode", "#4CAF50")
                .put("ExpectedUsage", round(average * periods.size())).put("ExpectedUsageColorCode", "#FFC107")
                .put("Average", round(average)).put("AverageColorCode", "#2196F3").put("Highest", round(max)).put("HighestColorCode", "#F44336")
                .put("PeakLoad", acct.getDouble("PeakLoadKw")).put("PeakLoadColorCode", "#795548").put("LoadFactor", round(average / Math.max(max, 0.01) * 100))
                .put("LoadFactorColorCode", "#607D8B").put("UpToDecimalPlaces", 2);
        JSONObject place = new JSONObject().put("CityName", acct.getString("CityName")).put("StateName", acct.getString("StateName"))
                .put("CountryName", acct.getString("CountryName")).put("Zipcode", acct.getString("ZipCode"))
                .put("FromDate", format(first, DAY)).put("ToDate", format(date, DAY));
        return new JSONObject().put("getTentativeData", new JSONArray().put(tentative))
                .put("listUsageColor", new JSONArray().put(usage.getJSONObject("colors")))
                .put("objUsageGenerationResultSetOne", new JSONArray().put(place))
                .put("objUsageGenerationResultSetTwo", rows);
    }

    /**
     * The periods of a mode ending with the date, by label: MI the quarter hours and H the hours
     * of the day, D the 30 days, M the 12 months, B the 6 two-month periods, S the 4 seasons.
     */
    static Map<String, Date[]> periods(String mode, Date date) throws Exception {
        Map<String, Date[]> periods = new LinkedHashMap<>();
        switch (mode) {
            case "MI":
                for (int q = 0; q < 96; q++) periods.put(String.format(Locale.US, "%02d:%02d", q / 4, q % 4 * 15), new Date[]{date, date});
                break;
            case "H":
                for (int h = 0; h < 24; h++) periods.put((h % 12 == 0 ? 12 : h % 12) + (h < 12 ? " AM" : " PM"), new Date[]{date, date});
                break;
            case "D":
                for (int d = 29; d >= 0; d--) {
                    Date day = addDays(date, -d);
                    periods.put(format(day, DAY), new Date[]{day, day});
                }
                break;
            case "B":
            case "S":
            case "M":
            default: {
                int step = "B".equals(mode) ? 2 : "S".equals(mode) ? 3 : 1;
                Calendar c = Calendar.getInstance();
                c.setTime(startOfMonth(date));
                c.add(Calendar.MONTH, -11);
                for (int i = 0; i < 12 / step; i++) {
                    Date from = c.getTime();
                    c.add(Calendar.MONTH, step - 1);
                    Date to = endOfMonth(c.getTime());
                    if (to.after(date)) to = date;
                    String label = "S".equals(mode) ? season(from) : MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
                    periods.put(label, new Date[]{from, to});
                    c.add(Calendar.MONTH, 1);
                }
            }
        }
        return periods;
    }

    static String season(Date from) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        int month = c.get(Calendar.MONTH);
        String name = month >= 11 || month <= 1 ? "Winter" : month <= 4 ? "Spring" : month <= 7 ? "Summer" : "Fall";
        return name + " " + c.get(Calendar.YEAR);
    }

    static String countDown(String eventDate) {
        Date event = parse(eventDate.length() >= 10 ? eventDate.substring(0, 10) : eventDate);
        if (event == null) return "";
        long days = Math.round((event.getTime() - startOfDay(new Date()).getTime()) / 86400000.0);
        return days <= 0 ? "0 Days 0 Hrs" : days + " Days 0 Hrs";
    }

    static String highUsageColor(JSONObject acct, String type) throws Exception {
        String usageType = "W".equals(type) ? "2" : "G".equals(type) ? "3" : "1";
        JSONArray limits = acct.getJSONObject("highUsage").optJSONArray(usageType);
        for (int i = 0; limits != null && i < limits.length(); i++) {
            String month = limits.getJSONObject(i).optString("MonthLimit");
            if (!month.isEmpty() && sum(acct, type, limits.getJSONObject(i).getString("MeterNumber"), startOfMonth(date("")), date(""), false) > Double.parseDouble(month)) {
                return "#F44336";
            }
        }
        return "#4CAF50";
    }

    static String unitCode(JSONArray units, String unitId) throws Exception {
        for (int i = 0; units != null && i < units.length(); i++) {
            if (units.getJSONObject(i).getString("UnitID").equals(unitId)) return units.getJSONObject(i).getString("UnitCode");
        }
        return "";
    }

    /** A compare row; each list's rows carry that list's colour (colorKey in usage.json's colors). */
    static JSONObject row(String month, String year, double value, String colorKey) throws Exception {
        JSONObject colors = usage.getJSONObject("colors");
        return new JSONObject().put("MOD", month).put("YOD", year).put("Consumed", round(value)).put("ColorCode", colors.getString(colorKey))
                .put("AllocationValue", "").put("AllocationColorCode", colors.getString("WaterAllocationColor"));
    }

    /** The requested day, or the last reading day when none is given. */
    static Date date(String text) throws Exception {
        Date date = parse(text);
        return date != null ? startOfDay(date) : parse(usage.getString("lastReadingDate"));
    }

    static Date parse(String text) {
        if (text == null) return null;
        for (String pattern : new String[]{"MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static Date startOfDay(Date date) {
        return parse(format(date, DAY));
    }

    static Date startOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfDay(date));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    static Date endOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(startOfMonth(date));
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
