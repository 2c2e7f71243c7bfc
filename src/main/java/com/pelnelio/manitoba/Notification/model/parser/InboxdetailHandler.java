/*
 * Turns a message-detail JSON response into a list of Inboxdetaildataset objects, each holding the
 * attachments and generated PDF links that belong to it. setParserObjIntoObj reads the
 * "GetMessageDetail" array and builds one dataset per element. For each message it scans the
 * top-level "GetMessageAttachmentDetail" and "GetMessageTemplate" arrays and keeps only the
 * entries whose detail id matches that message's. fetchinboxList returns the collected list
 * afterward, so parsing must run first. The list is static and the constructor resets it, so every
 * handler instance shares the list of the most recently constructed one.
 */
package com.pelnelio.manitoba.Notification.model.parser;

import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxdetailHandler {

    private static final String TAG = "InboxdetailHandler";
    /**
     * Only the constructor resets this, and setParserObjIntoObj appends to it, so parsing two
     * responses with one handler leaves the messages of both in the list.
     */
    private static ArrayList<Inboxdetaildataset> jobsList;
    /**
     * Kept for the whole parse so the attachment and template arrays can be read from the same
     * top-level object inside the message loop.
     */
    JSONObject wholedata = null;
    /**
     * Reassigned for each array element and holds the message currently being filled before it is
     * appended.
     */
    Inboxdetaildataset inboxobject = null;
    DataEncryptDecrypt dataDecrpyt = new DataEncryptDecrypt();

    public InboxdetailHandler() {
        jobsList = new ArrayList<>();
    }

    /**
     * The "GetMessageDetail" value is read as text and parsed again, so it works whether the
     * response holds a real array or an array encoded as a string. A JSONException is caught and
     * printed, and messages added before the failure stay in the list.
     */
    public void setParserObjIntoObj(String resultObject) {

        try {
            wholedata = new JSONObject(resultObject);
            // When this value is the text "null" (any case), nothing is parsed. A missing key
            // gives an empty string, which fails to parse as an array and ends in the catch block
            // with nothing added.
            resultObject = wholedata.optString("GetMessageDetail");

            if (!resultObject.equalsIgnoreCase("null")) {
                JSONArray wholeresult = new JSONArray(resultObject);
                SLog.d(TAG, "wholeresult : " + resultObject);
                if (wholeresult.length() > 0) {
                    for (int i = 0; i < wholeresult.length(); i++) {
                        inboxobject = new Inboxdetaildataset();

                        // Each string field is copied with optString, so a missing key stores an
                        // empty string in the dataset instead of leaving it unset.
                        if (!wholeresult.getJSONObject(i).optString("MessageId").toString().equals(null))
                            inboxobject.setMessageId(wholeresult.getJSONObject(i).optString("MessageId"));

                        if (!wholeresult.getJSONObject(i).optString("Subject").toString().equals(null))
                            inboxobject.setSubject(wholeresult.getJSONObject(i).optString("Subject"));

                        if (!wholeresult.getJSONObject(i).optString("MessageBody").toString().equals(null))
                            inboxobject.setMessageBody(wholeresult.getJSONObject(i).optString("MessageBody"));

                        if (!wholeresult.getJSONObject(i).optString("MailFrom").toString().equals(null))
                            inboxobject.setMailFrom(wholeresult.getJSONObject(i).optString("MailFrom"));

                        if (!wholeresult.getJSONObject(i).optString("MailTo").toString().equals(null))
                            inboxobject.setMailTo(wholeresult.getJSONObject(i).optString("MailTo"));

                        // The display date and the "CreatedDateDB" value go to the setter
                        // together, and CreatedDateDB is read whether or not it is present.
                        if (!wholeresult.getJSONObject(i).optString("CreatedDate").toString().equals(null))
                            inboxobject.setCreatedDate(wholeresult.getJSONObject(i).optString("CreatedDate"), wholeresult.getJSONObject(i).optString("CreatedDateDB"));


                        if (!wholeresult.getJSONObject(i).optString("IsRead").toString().equals(null))
                            inboxobject.setIsRead(wholeresult.getJSONObject(i).optString("IsRead"));

                        if (!wholeresult.getJSONObject(i).optString("IsSaved").toString().equals(null))
                            inboxobject.setIsSaved(wholeresult.getJSONObject(i).optString("IsSaved"));

                        if (!wholeresult.getJSONObject(i).optString("IsTrashed").toString().equals(null))
                            inboxobject.setIsTrashed(wholeresult.getJSONObject(i).optString("IsTrashed"));

                        if (!wholeresult.getJSONObject(i).optString("IsReply").toString().equals(null))
                            inboxobject.setIsReply(wholeresult.getJSONObject(i).optString("IsReply"));

                        if (!wholeresult.getJSONObject(i).optString("MessageDetailId").toString().equals(null))
                            inboxobject.setMessageDetailId(wholeresult.getJSONObject(i).optString("MessageDetailId"));

                        // Unlike the string fields, PlaceHolderId is set only when the key exists.
                        // optInt gives 0 when its value is not a number.
                        if (wholeresult.getJSONObject(i).has("PlaceHolderId"))
                            inboxobject.setPlaceHolderId(wholeresult.getJSONObject(i).optInt("PlaceHolderId"));

                        // The attachment array sits at the top level, not inside the message, so
                        // it is re-read and fully scanned for every message. With 3 messages and 5
                        // attachments that makes 15 AttachmentList constructions, and each message
                        // keeps only the entries whose MessageDetailId equals its own, ignoring
                        // case.
                        JSONArray arrAttachment = wholedata.optJSONArray("GetMessageAttachmentDetail");
                        if (arrAttachment == null) arrAttachment = new JSONArray();
                        inboxobject.attachmentLists = new ArrayList<>(arrAttachment.length());
                        for (int j = 0; j < arrAttachment.length(); j++) {
                            AttachmentList object = new AttachmentList(arrAttachment.optJSONObject(j));
                            if (object.messageDetailID.equalsIgnoreCase(inboxobject.getMessageDetailId()))
                                inboxobject.attachmentLists.add(object);
                        }
                        // Templates are matched the same way, but pdfList is assigned only when
                        // the response has this key. Otherwise it is left as Inboxdetaildataset
                        // initialises it.
                        if (wholedata.has("GetMessageTemplate")) {
                            arrAttachment = wholedata.optJSONArray("GetMessageTemplate");
                            if (arrAttachment == null) arrAttachment = new JSONArray();
                            inboxobject.pdfList = new ArrayList<>(arrAttachment.length());
                            for (int j = 0; j < arrAttachment.length(); j++) {
                                PdfAttachment object = new PdfAttachment(arrAttachment.optJSONObject(j));
                                if (object.getMessageDetailID().equalsIgnoreCase(inboxobject.getMessageDetailId()))
                                    inboxobject.pdfList.add(object);
                            }
                        }
                        jobsList.add(inboxobject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared static list itself, so a later parse by any handler changes what an
     * earlier caller holds.
     */
    public ArrayList<Inboxdetaildataset> fetchinboxList() {
        return jobsList;
    }


    /**
     * Attachment entry parsed from one element of "GetMessageAttachmentDetail". A null element
     * becomes an empty object, so every field is an empty string, all three type flags are false,
     * and the entry matches only a message whose detail id is also empty.
     */
    public class AttachmentList extends AppData {
        String messageDetailID;
        String AttachmentName;
        String AttachmentPath;
        String AttachmentType;

        boolean isVideo, isImage, isPdf;

        public AttachmentList(JSONObject jsonObject) {
            if (jsonObject == null) jsonObject = new JSONObject();

            AttachmentPath = jsonObject.optString("AttachmentPath");
            AttachmentName = jsonObject.optString("AttachmentName");
            AttachmentType = jsonObject.optString("AttachmentType");
            this.messageDetailID = jsonObject.optString("MessageDetailId");

            // The flags are computed once from case-sensitive substring tests. Type "image/png"
            // makes isImage true, while an empty type with the name "PHOTO.PNG" matches none. More
            // than one flag can be true, for example with the name "pdf_scan.png".
            isImage = AttachmentType.contains("jpg") || AttachmentType.contains(".jpeg") || AttachmentName.contains(".jpeg") || AttachmentType.contains("png") || AttachmentName.contains(".png");
            isVideo = AttachmentType.contains("mp4") || AttachmentName.contains(".mp4") || AttachmentType.contains("3gp") || AttachmentType.contains(".3gp");
            isPdf = AttachmentType.contains("pdf") || AttachmentName.contains("pdf");
        }

        public String getAttachmentName() {
            return AttachmentName;
        }

        public String getAttachmentPath() {
            return AttachmentPath;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public boolean isImage() {
            return isImage;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public boolean isPdf() {
            return isPdf;
        }

        public String getMessageDetailID() {
            return messageDetailID;
        }
    }

    /**
     * Template entry from "GetMessageTemplate" that carries the four values used to request a
     * generated PDF page, plus the detail id used for matching.
     */
    public class PdfAttachment extends AppData {
        String ResponseGuId;
        String RequestType;
        String TemplateTypeId;
        String TopicName;
        String pdfUrl;
        String MessageDetailID;

        public PdfAttachment(JSONObject array1) {
            if (array1 == null) array1 = new JSONObject();

            ResponseGuId = array1.optString("ResponseGuId");
            TemplateTypeId = array1.optString("TemplateTypeId");
            TopicName = array1.optString("TopicName");
            // This key is spelled "MessageDetailID", unlike the "MessageDetailId" key read for
            // messages and attachments.
            MessageDetailID = array1.optString("MessageDetailID");
            RequestType = array1.optString("RequestType");

            // Built once at construction from the base PDF URL plus four query parameters, each
            // inserted exactly as read. A missing key gives an empty parameter such as
            // "&topicname=&".
            pdfUrl = Constant.Companion.getBasePdfUrl() + "ConnectMe-Pdf.aspx?templatetypeid=" + getTemplateTypeId() + "&topicname=" + getTopicName() + "&responseid=" + getResponseGuId() + "&requesttype=" + getRequestType();
        }

        public String getMessageDetailID() {
            return MessageDetailID;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getRequestType() {
            return RequestType;
        }

        public String getResponseGuId() {
            return ResponseGuId;
        }

        public String getTemplateTypeId() {
            return TemplateTypeId;
        }

        public String getTopicName() {
            return TopicName;
        }
    }
}
