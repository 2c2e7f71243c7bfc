package com.pelnelio.manitoba.application.data;

import java.io.Serializable;

/**
 * What a parser hands back for one response: the parsed data, or an error message and code.
 * The error code mirrors the server status (0 or 1) or marks a failure (-1, 2, 3, ...).
 */
public class AppData implements Serializable {
    private Object data;
    private String errorMessage;
    private int errorCode;
    private String message;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True when no error message is set and the error code is a plain status (0 or 1).
     */
    public boolean isSucceeded() {
        return (getErrorMessage() == null || getErrorMessage().isEmpty()) && (errorCode == 0 || errorCode == 1);
    }
}
