/*
 * Routes raw notification API responses to a parser for each endpoint, chosen by tag, and wraps
 * each result in an AppData. Message lists go to InboxgridHandler and a single message's details
 * to InboxdetailHandler. Reply and update calls yield their result string, and the unread counters
 * become either the raw "Table" text or a NotificationCounterDataSet. Every private parser catches
 * Exception, so a malformed response still returns an AppData instead of throwing.
 */
package com.pelnelio.manitoba.Notification.model.parser;

import com.pelnelio.manitoba.Handler.InboxgridHandler;
import com.pelnelio.manitoba.Notification.model.data.NotificationCounterDataSet;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationParser extends ApiParser {

    public NotificationParser() {

    }

    /**
     * Returns null for a null tag, a null response or a tag not listed here.
     * "GET_SERVICE_REQUEST_TAG" and "GET_INBOXMESSAGES_TAG" share the same inbox grid parser.
     */
    @Override
    public AppData parseApiResponse(String response, String apiTag)
            throws JSONException {
        if (apiTag != null && response != null) {
            switch (apiTag) {

                case "GET_NOTIFICATION_COUNT_TAG":
                    return parseGetNotificationCount(response);
                case "GET_SERVICE_REQUEST_TAG":
                    return parsegetInboxMessage(response);
                case "MSG_REPLY_TAG":
                    return parseMsgReply(response);
                case "UPDATE_MESSAGE_DETAILS_TAG":
                    return parseUpdateMessageDetail(response);
                case "GET_INBOXMESSAGES_TAG":
                    return parsegetInboxMessage(response);
                case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                    return parseGetNotificationCountForBottomBar(response);
                case "GET_MESSAGE_BODY_TAG":
                    return parseGetMessageBody(response);
            }
        }
        return null;
    }
    /**
     * InboxdetailHandler catches its own JSON errors, so this catch only sees other runtime
     * failures. The handler itself is stored as the data, and the caller reads the messages
     * through fetchinboxList.
     */
    private AppData parseGetMessageBody(String resultObject) {
        AppData objModel = new AppData();

        try {

            InboxdetailHandler inboxdetailHandler = new InboxdetailHandler();
            inboxdetailHandler.setParserObjIntoObj(resultObject);
            objModel.setData(inboxdetailHandler);

        } catch (Exception e) {

        }
        return objModel;
    }
    /**
     * On any exception setData is never reached, and the caller gets an AppData without the grid
     * handler.
     */
    private AppData parsegetInboxMessage(String resultObject) {
        AppData objModel = new AppData();

        try {

            InboxgridHandler inboxgridHandler = new InboxgridHandler();
            inboxgridHandler.setParserObjIntoObj(resultObject);
            objModel.setData(inboxgridHandler);

        } catch (Exception e) {

        }
        return objModel;
    }
    /**
     * Stores the "UpdateMessageDetailsMobResult" value as text. A missing key stores an empty
     * string, and unparseable input leaves setData uncalled.
     */
    private AppData parseUpdateMessageDetail(String resultObject) {
        AppData objModel = new AppData();

        try {

            String wholeresult;

            JSONObject wholedata = new JSONObject(resultObject);

            wholeresult = wholedata.optString("UpdateMessageDetailsMobResult");

            objModel.setData(wholeresult);

        } catch (Exception e) {

        }
        return objModel;
    }
    /**
     * Same pattern as the update parser, for the "MsgReplyMobResult" value.
     */
    private AppData parseMsgReply(String resultObject) {
        AppData objModel = new AppData();

        try {

            JSONObject wholedata = new JSONObject(resultObject);

            String resultSet = wholedata.optString("MsgReplyMobResult");


            objModel.setData(resultSet);

        } catch (Exception e) {

        }
        return objModel;

    }


    /**
     * The "Table" value is passed on as unparsed text for the caller to interpret, unlike the
     * bottom-bar variant below.
     */
    private AppData parseGetNotificationCount(String resultObject) {
        AppData objModel = new AppData();

        try {

            String wholeresult;

            JSONObject wholedata = new JSONObject(resultObject);

            wholeresult = wholedata.optString("Table");

            objModel.setData(wholeresult);

        } catch (Exception e) {

        }
        return objModel;
    }

    /**
     * The counter set is attached before any parsing, so counts set before a failure survive. For
     * rows Billing "3", Outages "" and Inbox "2", billing becomes 3, then parseInt("") throws, so
     * the inbox count is never set.
     */
    private AppData parseGetNotificationCountForBottomBar(String resultObject) {
        AppData objModel = new AppData();

        try {
            NotificationCounterDataSet dataSet = new NotificationCounterDataSet();
            objModel.setData(dataSet);
            String wholeresult;

            JSONObject wholedata = new JSONObject(resultObject);
            wholeresult = wholedata.optString("Table");
            JSONArray wholeData = new JSONArray(wholeresult);

            if (wholeData.length() > 0) {
                for (int i = 0; i < wholeData.length(); i++) {

                    // A non-object element gives null here, and reading NName then throws, which
                    // ends the loop in the catch.
                    JSONObject folderRow = wholeData.optJSONObject(i);
                    String nName = folderRow.optString("NName");

                    // Folder names are compared ignoring case, and "Connect Me" fills the
                    // contact-us counter. Unknown names are skipped, and a repeated name
                    // overwrites the earlier count.
                    if (nName.equalsIgnoreCase("Billing")) {
                        // parseInt throws on an empty or non-numeric UnreadStatus, so every row
                        // needs a plain integer string.
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setBillingCount(unreadStatus);
                    } else if (nName.equalsIgnoreCase("Connect Me")) {
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setContactUsCount(unreadStatus);
                    } else if (nName.equalsIgnoreCase("Outages")) {
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setOutageCount(unreadStatus);
                    } else if (nName.equalsIgnoreCase("Leak Alert")) {
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setLeakCount(unreadStatus);
                    } else if (nName.equalsIgnoreCase("Service")) {
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setServiceCount(unreadStatus);
                    } else if (nName.equalsIgnoreCase("Inbox")) {
                        int unreadStatus = Integer.parseInt(folderRow.optString("UnreadStatus"));
                        dataSet.setInboxCount(unreadStatus);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objModel;
    }


}
