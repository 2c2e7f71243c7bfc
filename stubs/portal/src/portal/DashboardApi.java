/*
 * Part of the portal stand-in (see PortalServer): what the signed-in user's dashboard, settings,
 * notification preferences and message inbox call, answered from stubs/portal/data/users.json
 * (the same users as LoginApi). Changes (module order, settings, preferences, message states,
 * replies) are kept in memory. A Connect Me request that the user filed (smartform.json's "submitted")
 * is answered by a message in the Connect Me folder whose template row links the request's PDF
 * (Portal/ConnectMe-Pdf.aspx). Also the electric vehicle charging stations (data/ev.json) and the
 * rate pages (billing.json's rates) that the sign-in answer links.
 */
package portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashboardApi {
    /** Folders of the inbox, as the app indexes them. */
    private static final String[] FOLDERS = {"Inbox", "Outages", "Billing", "Service", "Connect Me", "Leak Alert"};
    private static final int SENT = 6, SAVED = 7, TRASH = 8, ALL = 9;

    private static JSONObject user(JSONObject users, PortalServer.Request request) throws JSONException {
        String id = request.param("UserID");
        JSONObject user = LoginApi.userById(users, id.isEmpty() ? request.param("UserId") : id);
        return user != null ? user : LoginApi.ownerOf(users, request.param("AccountNumber"));
    }

    private static boolean inFolder(JSONObject message, int folder) throws JSONException {
        boolean trashed = "1".equals(message.getString("IsTrashed"));
        if (folder == TRASH) {
            return trashed;
        }
        if (trashed) {
            return false;
        }
        if (folder == SAVED) {
            return "1".equals(message.getString("IsSaved"));
        }
        if (folder == SENT) {
            return message.getJSONArray("Replies").length() > 0;
        }
        return folder == ALL || message.getInt("Folder") == folder;
    }

    private static JSONObject message(JSONObject user, String id) throws JSONException {
        for (JSONObject message : PortalServer.rows(user, "Messages")) {
            if (message.getString("MessageId").equals(id)) {
                return message;
            }
        }
        return null;
    }

    private static JSONObject messageRow(JSONObject message) throws JSONException {
        return new JSONObject().put("MessageId", message.getString("MessageId")).put("Subject", message.getString("Subject"))
                .put("MailFrom", message.getString("MailFrom")).put("MailTo", "").put("CreatedDate", message.getString("CreatedDate"))
                .put("CreatedDateDB", message.getString("CreatedDate")).put("IsRead", message.getString("IsRead"))
                .put("IsSaved", message.getString("IsSaved")).put("IsTrashed", message.getString("IsTrashed"))
                .put("IsReply", message.getJSONArray("Replies").length() > 0 ? "1" : "0")
                .put("UtilityAccountNumber", message.getString("AccountNumber")).put("PlaceHolderId", message.getInt("Folder"));
    }

    /** Adds once, to the user's messages, the answer to each Connect Me request the user filed (the app reads message ids as numbers). */
    private static void answerConnectMe(PortalServer portal, JSONObject user) throws JSONException {
        int next = 5001;
        java.util.Set<String> answered = new java.util.HashSet<>();
        for (JSONObject message : PortalServer.rows(user, "Messages")) {
            next = Math.max(next, Integer.parseInt(message.getString("MessageId")) + 1);
            if (message.has("Request")) answered.add(message.getJSONObject("Request").getString("TrasactionID"));
        }
        for (JSONObject filed : PortalServer.rows(portal.data("smartform"), "submitted")) {
            String id = filed.getString("TrasactionID");
            if ("Connect Me".equals(filed.optString("Type")) && user.getString("Id").equals(filed.optString("UserID")) && answered.add(id)) {
                JSONObject account = LoginApi.accountOf(user, filed.optString("UtilityAccountNumber"));
                String at = filed.getString("SavedDate");
                user.getJSONArray("Messages").put(new JSONObject().put("MessageId", String.valueOf(next++)).put("Folder", 4)
                        .put("AccountNumber", account == null ? filed.optString("UtilityAccountNumber") : account.getString("AccountNumber"))
                        .put("Subject", "Your request " + id + ": " + filed.getString("ReasonName")).put("MailFrom", "Customer Care")
                        .put("MessageBody", "We have received your request " + id + " (" + filed.getString("ReasonName")
                                + ") and will answer it within two working days. A copy of your request is attached.")
                        .put("CreatedDate", at.substring(5, 7) + "/" + at.substring(8, 10) + "/" + at.substring(0, 4) + " " + at.substring(11, 16))
                        .put("IsRead", "0").put("IsSaved", "0").put("IsTrashed", "0").put("Replies", new JSONArray()).put("Request", filed));
            }
        }
    }

    /** A one-page PDF (Helvetica, one line of text a row), written by hand. */
    static byte[] pdf(java.util.List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 780 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    public static void register(PortalServer portal) throws JSONException {
        JSONObject users = portal.data("users");

        portal.add("/API/UserLogin/CustomerDashBoardorderDetail", request -> {
            JSONObject user = user(users, request);
            if (user == null) {
                return PortalServer.Answer.fail("No such user.");
            }
            // The app sends "Module2,Module1,..." and reads the order back as module numbers.
            if ("1".equals(request.param("IsUpdated"))) {
                user.put("DashboardOrder", request.param("ModuleCode").replace("Module", ""));
            }
            return PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("Order", user.getString("DashboardOrder"))));
        });

        // The electric vehicle module's charging stations in the account's city (data/ev.json), in the
        // row form PEVParser reads: a JSON array as the text of GetElectricVehicleMobResult.
        portal.add("/API/ElectricVehicle/GetElectricVehicleMob", request -> {
            JSONObject user = user(users, request);
            JSONObject account = user == null ? null : LoginApi.accountOf(user, request.param("AccountNumber"));
            if (account == null) {
                return PortalServer.Answer.fail("No such account.");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject station : PortalServer.rows(portal.data("ev"), "stations")) {
                if (station.getString("CityName").equalsIgnoreCase(account.optString("CityName"))) {
                    rows.put(new JSONObject().put("CarID", station.getInt("StationId")).put("CarName", station.getString("Name"))
                            .put("Description", station.getString("Address")).put("ChargeOn", station.getString("Hours"))
                            .put("CurrentRate", station.getString("Rate")));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("GetElectricVehicleMobResult", rows.toString()));
        });

        // The rate page that the sign-in answer links for a utility (?type=EL, WA or GS): its tiers in
        // billing.json.
        portal.add("/Portal/Rates.aspx", request -> {
            JSONArray tiers = portal.data("billing").getJSONObject("rates").optJSONArray(request.param("type"));
            if (tiers == null) {
                return PortalServer.Answer.error(404, "No such rate.");
            }
            String title = ("EL".equals(request.param("type")) ? "Power" : "WA".equals(request.param("type")) ? "Water" : "Gas") + " rates";
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(title)
                    .append("</title></head><body>\n<h1>").append(title).append("</h1>\n<table>\n<tr><th>Block</th><th>Usage</th><th>Rate per unit</th></tr>\n");
            for (int i = 0; i < tiers.length(); i++) {
                JSONObject tier = tiers.getJSONObject(i);
                html.append("<tr><td>").append(tier.getString("TierName")).append("</td><td>").append(tier.getString("TierFrom"))
                        .append(" - ").append(tier.getString("TierTo")).append("</td><td>$").append(tier.getString("Rate")).append("</td></tr>\n");
            }
            return PortalServer.Answer.bytes("text/html; charset=utf-8", html.append("</table>\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
        });

        portal.add("/API/AboutMyHome/GetTemplateIdBasedOnModuleId", request ->
                PortalServer.Answer.ok(new JSONArray().put(new JSONObject().put("TemplateTypeId", "3".equals(request.param("ModuleID")) ? "1" : "2"))));

        portal.add("/API/Notification/GetNotificationCount", request -> {
            JSONObject user = user(users, request);
            if (user != null) answerConnectMe(portal, user);
            int[] unread = new int[FOLDERS.length];
            for (JSONObject message : user == null ? new java.util.ArrayList<JSONObject>() : PortalServer.rows(user, "Messages")) {
                if ("0".equals(message.getString("IsRead")) && !"1".equals(message.getString("IsTrashed"))) {
                    unread[message.getInt("Folder")]++;
                    if (message.getInt("Folder") != 0) {
                        unread[0]++;
                    }
                }
            }
            JSONArray table = new JSONArray();
            for (int i = 0; i < FOLDERS.length; i++) {
                table.put(new JSONObject().put("NName", FOLDERS[i]).put("UnreadStatus", String.valueOf(unread[i])));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table", table));
        });

        portal.add("/API/User/DashboardMessageMob", request -> {
            JSONObject user = user(users, request);
            JSONObject account = user == null ? null : LoginApi.accountOf(user, request.param("AccountNumber"));
            String bill = account == null || account.getJSONArray("BillMessages").length() == 0 ? ""
                    : BillingApi.billMessage(account.getString("UtilityAccountNumber"));
            int outages = 0;
            for (JSONObject message : user == null ? new java.util.ArrayList<JSONObject>() : PortalServer.rows(user, "Messages")) {
                if (message.getInt("Folder") == 1 && !"1".equals(message.getString("IsTrashed"))) {
                    outages++;
                }
            }
            return PortalServer.Answer.ok(new JSONObject()
                    .put("Message1", new JSONObject().put("Status", !bill.isEmpty()).put("BillingMessage", bill))
                    .put("Message2", new JSONObject().put("Status", outages > 0).put("OutageMessage", outages + " outage notice(s)"))
                    .put("Message3", new JSONObject().put("Status", false).put("HighUsage", ""))
                    .put("WeatherList", new JSONArray()).put("MultiDashboardMessage", new JSONArray()
                            .put(new JSONObject().put("Name", "Billing").put("Value", !bill.isEmpty()))
                            .put(new JSONObject().put("Name", "Outage").put("Value", outages > 0))
                            .put(new JSONObject().put("Name", "Usage").put("Value", false))));
        });

        // The bill's important messages: the CIS adapter takes the utility account number in the path;
        // the registrable accounts too, for the user who registers or links one later.
        java.util.List<JSONObject> accounts = PortalServer.rows(users, "unregisteredAccounts");
        for (JSONObject user : PortalServer.rows(users, "users")) accounts.addAll(PortalServer.rows(user, "Accounts"));
        for (JSONObject known : accounts) {
            String number = known.getString("UtilityAccountNumber");
            portal.add("/CISAdapterAPI/api/CIS/account/" + number + "/detailWithBill", request -> {
                JSONObject user = LoginApi.ownerOf(users, number);
                if (user == null) return PortalServer.Answer.fail("Account not found.");
                JSONArray messages = new JSONArray();
                for (JSONObject message : PortalServer.rows(LoginApi.accountOf(user, number), "BillMessages"))
                    messages.put(new JSONObject(message.toString()).put("Text", BillingApi.billMessage(number)));
                return PortalServer.Answer.ok(new JSONObject().put("BillMessages", messages));
            });
            portal.add("/CISAdapterAPI/api/CIS/account/" + number + "/profile", request -> {
                JSONObject user = LoginApi.ownerOf(users, number);
                if (user == null) return PortalServer.Answer.fail("Account not found.");
                user.getJSONObject("Settings").put("Paperless", String.valueOf("Y".equalsIgnoreCase(request.param("paperless"))));
                return PortalServer.Answer.ok(new JSONObject().put("Status", "1"));
            });
        }

        portal.add("/API/Account/GetMyAccountSetting", request -> {
            JSONObject user = user(users, request);
            if (user == null) {
                return PortalServer.Answer.fail("No such user.");
            }
            JSONObject settings = new JSONObject(user.getJSONObject("Settings").toString())
                    .put("LanguageCode", user.getString("LanguageCode")).put("EmailID", user.getString("EmailID"))
                    .put("MobileNumber", user.getString("Phone")).put("FullName", user.getString("FirstName") + " " + user.getString("LastName"));
            return PortalServer.Answer.ok(new JSONObject().put("objAccountSettingData", new JSONArray().put(settings))
                    .put("objLanguageData", portal.data("core").getJSONArray("languages")));
        });

        portal.add("/API/Account/SetAddressProfile", request -> {
            JSONObject user = user(users, request);
            if (user == null) {
                return PortalServer.Answer.fail("No such user.");
            }
            JSONObject settings = user.getJSONObject("Settings");
            settings.put("PaymentConfig", request.param("PaymentConfig"));
            if ("0".equals(request.param("Mode"))) {
                for (String key : new String[]{"TimeZoneId", "LoginMode"}) {
                    settings.put(key, request.param(key));
                }
                // The app sends these flags as 0/1 and reads them back as true/false.
                for (String key : new String[]{"IsShowHCF", "IsShowGallon", "GraphMode", "Paperless"}) {
                    settings.put(key, String.valueOf("1".equals(request.param(key))));
                }
                if (!request.param("LanguageCode").isEmpty()) {
                    user.put("LanguageCode", request.param("LanguageCode"));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("objUserData", new JSONArray()
                    .put(new JSONObject().put("Status", "1").put("Message", "Your settings have been saved."))));
        });

        portal.add("/API/Notification/GetNotificationPreference", request -> {
            JSONObject user = user(users, request);
            if (user == null) {
                return PortalServer.Answer.fail("No such user.");
            }
            JSONObject preferences = user.getJSONObject("Preferences");
            JSONObject contact = new JSONObject(preferences.toString()).put("EmailID", user.getString("EmailID"))
                    .put("MobilePhone", user.getString("Phone")).put("MobilePhoneType", "Mobile");
            contact.remove("Channels");
            return PortalServer.Answer.ok(new JSONObject().put("objNotificationData", new JSONArray().put(contact))
                    .put("objNotificationPreference", preferences.getJSONArray("Channels")));
        });

        portal.add("/API/Notification/SetNotificationPreference", request -> {
            JSONObject user = user(users, request);
            if (user == null) {
                return PortalServer.Answer.fail("No such user.");
            }
            JSONObject preferences = user.getJSONObject("Preferences");
            preferences.put("BudgetFiftyNotify", Boolean.parseBoolean(request.param("BudgetFiftyNotify")))
                    .put("BudgetSeventyFiveNotify", request.param("BudgetSeventyFiveNotify"))
                    .put("BudgetNinetyNotify", request.param("BudgetNinetyNotify")).put("BudgetOtherNotify", request.param("BudgetOtherNotify"))
                    .put("IsQuietHours", request.param("IsQuietHours")).put("HoursFrom", request.param("HoursFrom")).put("HoursTo", request.param("HoursTo"));
            // Each NotificationDetail of the XML: its detail id, OperationMode (1 new, 2 changed: on; 0: off), address.
            Matcher row = Pattern.compile("<NotificationDetail>.*?<AccountNotificationDetailID>([^<]*)</AccountNotificationDetailID>"
                    + "<OperationMode>([^<]*)</OperationMode><EmailORPhone>([^<]*)</EmailORPhone></NotificationDetail>")
                    .matcher(request.param("NotificationXml"));
            int changed = 0;
            while (row.find()) {
                for (JSONObject channel : PortalServer.rows(preferences, "Channels")) {
                    if (channel.getString("AccountNotificationDetailID").equals(row.group(1))) {
                        channel.put("IsNotify", !"0".equals(row.group(2)));
                        if (!row.group(3).isEmpty() && !"null".equals(row.group(3))) {
                            channel.put("EmailOrPhone", row.group(3));
                        }
                        changed++;
                    }
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("objResult", new JSONArray()
                    .put(new JSONObject().put("Message", "Your notification preferences have been saved (" + changed + " channels)."))));
        });

        portal.add("/API/Notification/GetInboxMessagesMob", request -> {
            JSONObject user = user(users, request);
            int folder = request.param("Folder").isEmpty() ? 0 : Integer.parseInt(request.param("Folder"));
            if (user != null) answerConnectMe(portal, user);
            JSONArray table = new JSONArray();
            for (JSONObject message : user == null ? new java.util.ArrayList<JSONObject>() : PortalServer.rows(user, "Messages")) {
                if (inFolder(message, folder)) {
                    table.put(messageRow(message));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table", table));
        });

        portal.add("/API/Notification/GetMessageDetailsMob", request -> {
            JSONObject user = user(users, request);
            JSONObject message = user == null ? null : message(user, request.param("MessageId"));
            if (message == null) {
                return PortalServer.Answer.fail("Message not found.");
            }
            JSONArray thread = new JSONArray();
            JSONObject first = messageRow(message).put("MessageBody", message.getString("MessageBody"))
                    .put("MessageDetailId", message.getString("MessageId") + "-0");
            thread.put(first);
            int i = 1;
            for (JSONObject reply : PortalServer.rows(message, "Replies")) {
                thread.put(messageRow(message).put("MailFrom", reply.getString("MailFrom")).put("CreatedDate", reply.getString("CreatedDate"))
                        .put("MessageBody", reply.getString("MessageBody")).put("MessageDetailId", message.getString("MessageId") + "-" + i++));
            }
            // A Connect Me answer's template row: the app builds the PDF link from it.
            JSONArray templates = new JSONArray();
            JSONObject filed = message.optJSONObject("Request");
            if (filed != null) {
                templates.put(new JSONObject().put("ResponseGuId", filed.getString("TrasactionID")).put("TemplateTypeId", filed.optString("TemplateTypeID"))
                        .put("TopicName", filed.getString("ReasonName")).put("RequestType", filed.optString("RequestTypeId"))
                        .put("MessageDetailID", first.getString("MessageDetailId")));
            }
            return PortalServer.Answer.ok(new JSONObject().put("GetMessageDetail", thread)
                    .put("GetMessageAttachmentDetail", new JSONArray()).put("GetMessageTemplate", templates));
        });

        // The PDF of a Connect Me request (the template row's link): the request and what was filed.
        portal.add("/Portal/ConnectMe-Pdf.aspx", request -> {
            for (JSONObject filed : PortalServer.rows(portal.data("smartform"), "submitted")) {
                if (filed.getString("TrasactionID").equalsIgnoreCase(request.param("responseid")) && "Connect Me".equals(filed.optString("Type"))) {
                    java.util.List<String> lines = new java.util.ArrayList<>();
                    lines.add("Connect Me request " + filed.getString("TrasactionID") + ": " + filed.getString("ReasonName"));
                    lines.add("Filed " + filed.getString("SavedDate").substring(0, 16).replace('T', ' ') + " for account " + filed.optString("UtilityAccountNumber"));
                    for (String line : ServiceApi.filed(portal.data("smartform"), filed).split("<br>")) {
                        lines.add(line.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&amp;", "&"));
                    }
                    return PortalServer.Answer.bytes("application/pdf", pdf(lines));
                }
            }
            return PortalServer.Answer.error(404, "No such request.");
        });

        portal.add("/API/Notification/UpdateMessageDetailsMob", request -> {
            JSONObject user = user(users, request);
            JSONObject message = user == null ? null : message(user, request.param("MessageId"));
            if (message == null) {
                return PortalServer.Answer.fail("Message not found.");
            }
            if ("1".equals(request.param("IsDeleted"))) {
                JSONArray kept = new JSONArray();
                for (JSONObject other : PortalServer.rows(user, "Messages")) {
                    if (other != message) {
                        kept.put(other);
                    }
                }
                user.put("Messages", kept);
            }
            for (String key : new String[]{"IsRead", "IsSaved", "IsTrashed"}) {
                if (!request.param(key).isEmpty()) {
                    message.put(key, request.param(key));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("UpdateMessageDetailsMobResult",
                    new JSONArray().put(new JSONObject().put("Updated", "1")).toString()));
        });

        portal.add("/API/Notification/MsgReplyMob", request -> {
            JSONObject user = user(users, request);
            JSONObject message = user == null ? null : message(user, request.param("MessageId"));
            if (message == null || request.param("MessageBody").trim().isEmpty()) {
                return PortalServer.Answer.fail("The reply could not be sent.");
            }
            message.getJSONArray("Replies").put(new JSONObject().put("MailFrom", user.getString("FirstName") + " " + user.getString("LastName"))
                    .put("MessageBody", request.param("MessageBody")).put("FileName", request.param("FileName"))
                    .put("CreatedDate", new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(new Date())));
            return PortalServer.Answer.ok(new JSONObject().put("MsgReplyMobResult",
                    new JSONArray().put(new JSONObject().put("Updated", "1")).toString()));
        });
    }
}
