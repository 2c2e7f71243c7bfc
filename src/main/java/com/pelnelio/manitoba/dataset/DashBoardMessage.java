package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * One dashboard message block (billing, outage, high usage); fields carry the server's key names.
 */
public class DashBoardMessage implements Serializable {
    private boolean Status;
    private String BillingMessage;
    private String OutageMessage;
    private String HighUsage;

    public boolean isStatus() {
        return Status;
    }

    public String getBillingMessage() {
        return BillingMessage;
    }

    public String getOutageMessage() {
        return OutageMessage;
    }

    public String getHighUsage() {
        return HighUsage;
    }
}
