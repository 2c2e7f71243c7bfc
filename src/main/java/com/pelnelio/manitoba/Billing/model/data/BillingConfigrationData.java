/*
 * Holds one billing configuration entry as a type string and a values string, both null until set,
 * alongside whatever AppData supplies.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.pelnelio.manitoba.application.data.AppData;

public class BillingConfigrationData  extends AppData {

     private String configType;
    private String configValues;

    public String getConfigType() {
        return configType;
    }

    public String getConfigValues() {
        return configValues;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public void setConfigValues(String configValues) {
        this.configValues = configValues;
    }
}
