/*
 * Holds a status code and a message; Status defaults to 0 and Message to null until their setters
 * run.
 */
package com.pelnelio.manitoba.dataset;

public class CompareStatusDataset {
    int Status;
    String Message;

    public String getMessage() {
        return Message;
    }

    public int getStatus() {
        return Status;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
}
