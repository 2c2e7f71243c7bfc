/*
 * Fills inboxList from the "Table" array of a folder reply and hands that list back through
 * fetchinboxList. NotificationDetail_Fragment reads it when the reply's data is this handler.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the messages of one inbox folder (Table: MessageId, Subject, MailFrom, MailTo,
 * CreatedDate, IsRead, IsSaved, IsTrashed, IsReply, UtilityAccountNumber, PlaceHolderId).
 */
public class InboxgridHandler {
    private final ArrayList<Inboxdetaildataset> inboxList = new ArrayList<Inboxdetaildataset>();

    public void setParserObjIntoObj(String response) {
        try {
            JSONArray table = new JSONObject(response).optJSONArray("Table");
            for (int i = 0; table != null && i < table.length(); i++) {
                JSONObject row = table.getJSONObject(i);
                Inboxdetaildataset message = new Inboxdetaildataset();
                message.setMessageId(row.optString("MessageId"));
                message.setSubject(row.optString("Subject"));
                message.setMailFrom(row.optString("MailFrom"));
                message.setMailTo(row.optString("MailTo"));
                message.setCreatedDate(row.optString("CreatedDate"), row.optString("CreatedDateDB"));
                message.setIsRead(row.optString("IsRead"));
                message.setIsSaved(row.optString("IsSaved"));
                message.setIsTrashed(row.optString("IsTrashed"));
                message.setIsReply(row.optString("IsReply"));
                message.setUtilityAccountNumber(row.optString("UtilityAccountNumber"));
                // PlaceHolderId is read as a number, and optInt gives 0 when it is missing or not
                // numeric. Every other field stays text, including IsRead, which the fragment
                // compares with "0".
                message.setPlaceHolderId(row.optInt("PlaceHolderId"));
                inboxList.add(message);
            }
        } catch (JSONException e) {
            // A bad element stops the loop; messages parsed before it are kept.
            e.printStackTrace();
        }
    }

    public ArrayList<Inboxdetaildataset> fetchinboxList() {
        return inboxList;
    }
}
