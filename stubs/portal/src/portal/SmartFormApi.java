/*
 * Part of the portal stand-in (see PortalServer): the smart-form services - service reasons and
 * Connect Me topics with their form templates (field definitions as XML, as the real server sends
 * them), option lists, city/state/postal-code search, submitting and saving service and Connect Me
 * forms, and About my home / About my business answers, which are kept per account and read back.
 * Answered from stubs/portal/data/smartform.json; submitted and saved forms are kept in its
 * "submitted" and "saved" lists (the rows the tracking screens read).
 */
package portal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmartFormApi {

    public static void register(PortalServer portal) throws JSONException {
        JSONObject data = portal.data("smartform");

        portal.add("/API/Service/ServiceTopics", request -> PortalServer.Answer.ok(new JSONObject()
                .put("Table2", data.getJSONArray("reasons")).put("Table1", data.getJSONArray("holidays"))));

        // TopicType "N" topics are for signed-in users only.
        portal.add("/API/ContactUs/GetAllTopics", request -> {
            JSONArray topics = new JSONArray();
            JSONArray all = data.getJSONArray("topics");
            for (int i = 0; i < all.length(); i++) {
                JSONObject topic = all.getJSONObject(i);
                if ("1".equals(request.param("IsPreLogin")) && "N".equals(topic.optString("TopicType"))) continue;
                topics.put(topic);
            }
            return PortalServer.Answer.ok(topics);
        });

        portal.add("/API/Dynamic/GetControlDetailsByTemplate", request -> {
            String id = request.param("TemplateTypeId");
            JSONArray template = data.getJSONObject("templates").optJSONArray(id);
            if (template == null) return PortalServer.Answer.fail("The form could not be found.");
            JSONArray fields = new JSONArray();
            for (int i = 0; i < template.length(); i++) {
                JSONObject f = template.getJSONObject(i);
                fields.put(new JSONObject().put("ControlId", f.getInt("ControlId")).put("TCollectionId", f.getInt("TCollectionId"))
                        .put("SortOrder", i + 1).put("RowNo", i + 1).put("ColumnNo", 1).put("TemplateTypeId", Integer.parseInt(id))
                        .put("IsMandatory", f.optBoolean("IsMandatory")).put("LabelName", f.getString("Label"))
                        .put("Field", fieldXml(f)));
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table1", fields));
        });

        portal.add("/API/TemplateCreator/GetOptionListDataMob", request -> {
            JSONArray values = data.getJSONObject("lists").optJSONArray(request.param("TableName"));
            JSONArray rows = new JSONArray();
            for (int i = 0; values != null && i < values.length(); i++) rows.put(new JSONObject().put("Name", values.getString(i)));
            return PortalServer.Answer.ok(new JSONObject().put("Table", rows));
        });

        // Mode 0 searches cities, 1 states; by the start of the name.
        portal.add("/API/Dynamic/SearchCityOrStates", request -> {
            String text = request.param("SearchText").toLowerCase(Locale.ROOT);
            JSONArray rows = new JSONArray();
            JSONArray places = data.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String name = "1".equals(request.param("Mode")) ? place.getString("State") : place.getString("City");
                if (name.toLowerCase(Locale.ROOT).startsWith(text) && find(rows, "Name", name) == null) {
                    rows.put(new JSONObject().put("Name", name).put("ID", String.valueOf(i + 1)).put("ZipCode", place.getString("ZipCode")));
                }
            }
            return PortalServer.Answer.ok(rows);
        });

        portal.add("/API/Dynamic/SearchZipCodes", request -> {
            String text = request.param("ZipCode").toUpperCase(Locale.ROOT).replace(" ", "");
            JSONArray rows = new JSONArray();
            JSONArray places = data.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (place.getString("ZipCode").replace(" ", "").startsWith(text)) {
                    rows.put(new JSONObject().put("Name", place.getString("ZipCode")).put("ID", String.valueOf(i + 1)).put("ZipCode", place.getString("ZipCode")));
                }
            }
            return PortalServer.Answer.ok(rows);
        });

        portal.add("/API/service/SubmitServiceRequest", request -> {
            // The street-light report (service part) sends its answers as MessageBody, with no form template.
            if (request.param("ResponseXML").isEmpty() && !request.param("MessageBody").isEmpty()) return table("1", "Your report has been received. Request number: " + submit(data, request, "Service", request.param("TopicName"), request.param("MessageBody")) + ".");
            JSONObject reason = find(data.getJSONArray("reasons"), "TemplateID", request.param("TemplateTypeId"));
            String refusal = checkAnswers(data, request.param("TemplateTypeId"), request.param("ResponseXML"));
            if (refusal != null) return table("0", refusal);
            String id = submit(data, request, "Service", reason == null ? request.param("Reason") : reason.getString("ReasonName"), request.param("ResponseXML"));
            return table("1", "Your service request has been submitted. Request number: " + id + ".");
        });

        portal.add("/API/Service/SaveServiceRequest", request -> {
            JSONObject reason = find(data.getJSONArray("reasons"), "TemplateID", request.param("TemplateTypeId"));
            return PortalServer.Answer.ok(save(data, request, "1", reason == null ? request.param("Reason") : reason.getString("ReasonName"), request.param("ResponseXML")));
        });

        portal.add("/API/ContactUs/SetConnectMeRequest", request -> {
            JSONObject topic = find(data.getJSONArray("topics"), "TopicID", request.param("TopicId"));
            String refusal = checkAnswers(data, request.param("TemplateTypeId"), request.param("ResponseXML"));
            // The Connect Me reader shows a refusal as dtException's MessageInformation.
            if (refusal != null) return PortalServer.Answer.ok(new JSONObject().put("dtException", new JSONObject().put("MessageInformation", refusal)));
            String name = topic == null ? request.param("Reason") : topic.getString("TopicName");
            String id = submit(data, request, "Connect Me", name, request.param("ResponseXML"));
            return PortalServer.Answer.ok(new JSONObject().put("Table", new JSONArray().put(new JSONObject().put("Status", "1")
                    .put("Message", "Thank you, your request has been sent. Request number: " + id + ".").put("TopicName", name))));
        });

        portal.add("/API/ContactUs/SaveInboxConnectMe", request -> {
            JSONObject topic = find(data.getJSONArray("topics"), "TopicID", request.param("TopicId"));
            String id = save(data, request, "2", topic == null ? request.param("Reason") : topic.getString("TopicName"), request.param("ResponseXML"));
            return PortalServer.Answer.ok(new JSONObject().put("Table", new JSONArray().put(new JSONObject().put("EncSaveID", id))));
        });

        portal.add("/API/AboutMyHome/SubmitAboutMyHomeOrBusiness", request -> {
            String xml = URLDecoder.decode(request.param("ResponseXML"), "UTF-8");
            String account = request.param("UtilityAccountNumber");
            if (account.isEmpty()) return table("0", "Choose an address first.");
            JSONObject answers = new JSONObject();
            for (JSONObject answer : responses(xml)) answers.put(answer.getString("TCollectionID"), answer.getString("TCollectionValue"));
            data.getJSONObject("homeAnswers").put(account, answers.put("TemplateTypeId", request.param("TemplateTypeId")));
            return table("1", "Thank you, your answers have been saved.");
        });

        portal.add("/API/AboutMyHome/GetTemplateResponse", request -> {
            // Answers are kept by utility account number; the app asks by account number.
            JSONObject answers = data.getJSONObject("homeAnswers").optJSONObject(utilityAccount(portal, request.param("AccountNumber")));
            JSONArray rows = new JSONArray();
            if (answers != null) {
                for (java.util.Iterator<String> it = answers.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (key.matches("[0-9]+")) rows.put(new JSONObject().put("TCollectionID", Integer.parseInt(key)).put("TCollectionValue", answers.getString(key)));
                }
            }
            return PortalServer.Answer.ok(new JSONObject().put("Table1", rows));
        });

        portal.add("/API/AboutMyHome/GetSavedTemplateResponse", request -> {
            JSONObject saved = find(data.getJSONArray("saved"), "EncSavedID", request.param("EncSaveID"));
            if (saved == null) return PortalServer.Answer.fail("The saved form could not be found.");
            JSONArray rows = new JSONArray();
            for (JSONObject answer : responses(saved.getString("ResponseXML"))) rows.put(answer.put("SaveID", saved.getString("SavedID")).put("TemplateTypeId", saved.optString("TemplateTypeID")));
            return PortalServer.Answer.ok(new JSONObject().put("Table1", rows));
        });
    }

    /**
     * The field definition as the server's XML: the field is enabled; one element per attribute (a mandatory field's
     * LABELML_Key names the label whose text is its own message when it is left blank), items for
     * option lists.
     */
    private static String fieldXml(JSONObject f) throws JSONException {
        StringBuilder xml = new StringBuilder("<field>");
        xml.append("<label>").append(escape(f.getString("Label"))).append("</label>");
        xml.append("<PreLogin>true</PreLogin><PostLogin>true</PostLogin><enabled>true</enabled>");
        JSONObject attributes = f.optJSONObject("attributes");
        if (attributes != null) {
            for (java.util.Iterator<String> it = attributes.keys(); it.hasNext(); ) {
                String key = it.next();
                xml.append('<').append(key).append('>').append(escape(attributes.getString(key))).append("</").append(key).append('>');
            }
        }
        JSONArray items = f.optJSONArray("items");
        if (items != null) {
            xml.append("<items>");
            for (int i = 0; i < items.length(); i++) {
                xml.append("<item><ML_KEY>").append(escape(items.getString(i))).append("</ML_KEY><order>").append(i + 1).append("</order></item>");
            }
            xml.append("</items>");
        }
        return xml.append("</field>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The answers of a ResponseXML: TCollectionID and TCollectionValue (URL-decoded) of each Response. */
    private static java.util.List<JSONObject> responses(String xml) throws Exception {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        Matcher m = Pattern.compile("<TCollectionID>(\\d+)</TCollectionID>\\s*<TCollectionValue>(.*?)</TCollectionValue>", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        while (m.find()) rows.add(new JSONObject().put("TCollectionID", m.group(1)).put("TCollectionValue", URLDecoder.decode(m.group(2), "UTF-8")));
        return rows;
    }

    /** A server-side check of the mandatory fields of the template: null when all are answered. */
    private static String checkAnswers(JSONObject data, String templateId, String xml) throws Exception {
        JSONArray template = data.getJSONObject("templates").optJSONArray(templateId);
        if (template == null) return "The form could not be found.";
        java.util.Set<String> answered = new java.util.HashSet<>();
        for (JSONObject answer : responses(xml)) {
            if (!answer.getString("TCollectionValue").trim().isEmpty()) answered.add(answer.getString("TCollectionID"));
        }
        for (int i = 0; i < template.length(); i++) {
            JSONObject f = template.getJSONObject(i);
            if (f.optBoolean("IsMandatory") && !answered.contains(String.valueOf(f.getInt("TCollectionId")))) {
                return f.getString("Label") + " is required.";
            }
        }
        return null;
    }

    private static String submit(JSONObject data, PortalServer.Request request, String type, String name, String xml) throws JSONException {
        int number = data.optInt("nextId", 7000);
        data.put("nextId", number + 1);
        String id = "SR-" + number;
        // The tracking list reads the date of a request as the server's timestamp.
        String at = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        data.getJSONArray("submitted").put(new JSONObject().put("TrasactionID", id).put("Type", type).put("ReasonName", name)
                .put("TemplateTypeID", request.param("TemplateTypeId")).put("RequestTypeId", "Service".equals(type) ? "1" : "2")
                .put("SavedDate", at).put("CreatedDateDB", at).put("Status", "Submitted").put("UserID", request.param("UserID").isEmpty() ? request.header("UserID") : request.param("UserID"))
                .put("UtilityAccountNumber", request.param("UtilityAccountNumber")).put("ResponseXML", xml)
                .put("AttachmentXML", request.param("AttachmentXML")));
        // A submitted draft is no longer a draft.
        JSONArray saved = data.getJSONArray("saved");
        for (int i = saved.length() - 1; i >= 0; i--) {
            if (!request.param("SaveId").isEmpty() && saved.getJSONObject(i).optString("EncSavedID").equals(request.param("SaveId"))) saved.remove(i);
        }
        return id;
    }

    private static String save(JSONObject data, PortalServer.Request request, String requestType, String name, String xml) throws JSONException {
        JSONObject row = find(data.getJSONArray("saved"), "EncSavedID", request.param("SaveId"));
        if (row == null) {
            int number = data.optInt("nextId", 7000);
            data.put("nextId", number + 1);
            // The saved-form list shows TrasactionID as the form's id and reopens the form by it.
            row = new JSONObject().put("SavedID", String.valueOf(number)).put("EncSavedID", "SV" + number).put("TrasactionID", "SV" + number);
            data.getJSONArray("saved").put(row);
        }
        row.put("Type", "1".equals(requestType) ? "Service" : "Connect Me").put("RequestTypeId", requestType).put("ReasonName", name)
                .put("TemplateTypeID", request.param("TemplateTypeId")).put("SavedDate", now()).put("UserID", request.param("UserID"))
                .put("UtilityAccountNumber", request.param("UtilityAccountNumber")).put("ResponseXML", xml);
        return row.getString("EncSavedID");
    }

    /** The utility account number of an account of the users' data (the number itself when no account has it). */
    private static String utilityAccount(PortalServer portal, String account) {
        for (JSONObject user : PortalServer.rows(portal.data("users"), "users")) {
            for (JSONObject row : PortalServer.rows(user, "Accounts")) {
                if (row.optString("AccountNumber").equals(account)) return row.optString("UtilityAccountNumber");
            }
        }
        return account;
    }

    private static PortalServer.Answer table(String status, String message) throws JSONException {
        return PortalServer.Answer.ok(new JSONObject().put("Table", new JSONArray().put(new JSONObject().put("Status", status).put("Message", message))));
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) return rows.getJSONObject(i);
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US).format(new Date());
    }
}
