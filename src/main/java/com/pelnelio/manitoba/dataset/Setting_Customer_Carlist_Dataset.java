package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * A car of the customer in the settings list; fields carry the server's key names.
 */
public class Setting_Customer_Carlist_Dataset implements Serializable {
    private String CustomerCarName;

    public String getCustomerCarName() {
        return CustomerCarName;
    }
}
