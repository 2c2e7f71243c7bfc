/*
 * Holds one message for the list and thread screens as plain fields, with getters and setters that
 * store and return values unchanged; the only grouped setter is the one that sets both dates
 * together.
 */
package com.pelnelio.manitoba.Notification.model.data;

import com.pelnelio.manitoba.Notification.model.parser.InboxdetailHandler;

import java.util.ArrayList;

/**
 * One message: a row of the inbox list (InboxgridHandler) or of a message thread
 * (InboxdetailHandler, with its attachments and PDF templates).
 */
public class Inboxdetaildataset {
    /**
     * Public with no setter: it is assigned directly and stays null until then, so a reader of
     * getAttachmentLists must check for null before iterating.
     */
    public ArrayList<InboxdetailHandler.AttachmentList> attachmentLists;
    /**
     * Same as attachmentLists: null until assigned, and returned as is by getPdfList.
     */
    public ArrayList<InboxdetailHandler.PdfAttachment> pdfList;
    /**
     * Every string field starts as "", so one that is never set reads as empty rather than null.
     */
    private String messageId = "";
    private String subject = "";
    private String messageBody = "";
    private String mailFrom = "";
    private String mailTo = "";
    private String createdDate = "";
    private String createdDateDB = "";
    /**
     * The read, saved, trashed and reply flags are kept as text, not as booleans, so they are
     * compared as strings.
     */
    private String isRead = "";
    private String isSaved = "";
    private String isTrashed = "";
    private String isReply = "";
    private String messageDetailId = "";
    private String utilityAccountNumber = "";
    /**
     * Starts at 0 when never set.
     */
    private int placeHolderId;

    public ArrayList<InboxdetailHandler.AttachmentList> getAttachmentLists() {
        return attachmentLists;
    }

    public ArrayList<InboxdetailHandler.PdfAttachment> getPdfList() {
        return pdfList;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getMailTo() {
        return mailTo;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    /**
     * The date as shown, and the date as the server stores it.
     */
    public void setCreatedDate(String createdDate, String createdDateDB) {
        // Both dates are set in one call, so the shown and stored forms of the same message are
        // not updated apart.
        this.createdDate = createdDate;
        this.createdDateDB = createdDateDB;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedDateDB() {
        return createdDateDB;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getIsTrashed() {
        return isTrashed;
    }

    public void setIsTrashed(String isTrashed) {
        this.isTrashed = isTrashed;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getMessageDetailId() {
        return messageDetailId;
    }

    public void setMessageDetailId(String messageDetailId) {
        this.messageDetailId = messageDetailId;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public int getPlaceHolderId() {
        return placeHolderId;
    }

    public void setPlaceHolderId(int placeHolderId) {
        this.placeHolderId = placeHolderId;
    }
}
