package com.pelnelio.manitoba.activity.openpdf;

/**
 * The outcome of a PDF download: the server's Status, Data (the Base64 PDF) and Message, and the
 * path of the file written to the cache.
 */
public class PDFDownloadContentResponse {

    private String status;
    private String data;
    private String message;
    private String fileSavedPath;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFileSavedPath() {
        return fileSavedPath;
    }

    public void setFileSavedPath(String fileSavedPath) {
        this.fileSavedPath = fileSavedPath;
    }
}
