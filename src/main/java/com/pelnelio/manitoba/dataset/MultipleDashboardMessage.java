package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * Whether the dashboard shows the message of one module; fields carry the server's key names.
 */
public class MultipleDashboardMessage implements Serializable {
    private String Name;
    private boolean Value;

    public String getName() {
        return Name;
    }

    public boolean isValue() {
        return Value;
    }
}
