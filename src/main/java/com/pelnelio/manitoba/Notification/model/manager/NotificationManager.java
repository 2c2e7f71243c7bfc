/*
 * Each method builds a HashMap whose keys are the server's field names, appends its path to
 * BASE_URLlocal_API, and hands the request to an inherited post call with the caller's tag, a null
 * second argument and both trailing flags false. The parser and listener given to the constructor
 * are only passed on to Manager.
 */
package com.pelnelio.manitoba.Notification.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Builds the message (inbox) requests: the folder list, a message thread, its read / saved /
 * trashed / deleted state, a reply, and the unread counts per folder.
 */
public class NotificationManager extends Manager {

    public NotificationManager(ApiParser apiParser, OnAPIResponseListener onAPIResponseListener) {
        super(apiParser, onAPIResponseListener);
    }

    /**
     * The messages of one folder; folder is the index into NotificationDetail_Fragment.folderNames.
     */
    public void setInboxListApi(String tag, String accountNumber, int folder, String languageCode, String userId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/GetInboxMessagesMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        // Put as an Integer, the only non-string value in these requests.
        request.put("Folder", folder);
        request.put("LanguageCode", languageCode);
        request.put("UserId", userId);
        postData(tag, null, url, request, false, false);
    }

    public void setInboxMessageApi(String tag, String accountNumber, String messageId, String languageCode, String userId, String offset) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/GetMessageDetailsMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("MessageId", messageId);
        request.put("LanguageCode", languageCode);
        request.put("UserId", userId);
        // Keyed as TimeOffSet, with that casing; renaming the key changes the field that is sent.
        request.put("TimeOffSet", offset);
        postData(tag, null, url, request, false, false);
    }

    /**
     * Sets a message's trashed, read, saved and deleted flags in one request; all four are sent
     * each time, so every call must supply all of them.
     */
    public void setUpdateInboxApi(String tag, String accountNumber, String messageId, String emailId, String isTrash, String isRead,
                                  String isSaved, String isDelete, String languageCode, String sessionCode, String userId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/UpdateMessageDetailsMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("MessageId", messageId);
        request.put("EmailId", emailId);
        request.put("IsTrashed", isTrash);
        request.put("IsRead", isRead);
        request.put("IsSaved", isSaved);
        request.put("IsDeleted", isDelete);
        request.put("LanguageCode", languageCode);
        request.put("SessionCode", sessionCode);
        request.put("UserId", userId);
        postData(tag, null, url, request, false, false);
    }

    public void setMsgReplyMob(String tag, String accountNumber, String messageId, String message, String fileName,
                               String latitude, String longitude, String sessionCode, String languageCode, String userId) {
        // Sends a reply to a message; FileName, Latitude and Longitude go with the body, along
        // with the session code.
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/MsgReplyMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("MessageId", messageId);
        request.put("MessageBody", message);
        request.put("FileName", fileName);
        request.put("Latitude", latitude);
        request.put("Longitude", longitude);
        request.put("SessionCode", sessionCode);
        request.put("LanguageCode", languageCode);
        request.put("UserId", userId);
        postData(tag, null, url, request, false, false);
    }

    public void setGetNotificationCount(String tag, String accountNumber, String languageCode, String userId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/GetNotificationCount";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("AccountNumber", accountNumber);
        request.put("Mode", "1");
        request.put("LanguageCode", languageCode);
        request.put("UserId", userId);
        // Uses asyncPostData rather than postData, the only request in this class that does.
        asyncPostData(tag, null, url, request, false, false);
    }
}
