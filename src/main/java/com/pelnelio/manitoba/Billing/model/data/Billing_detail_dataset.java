/*
 * Holds one charge line as a key, a value and a valueIntValue, each starting as an empty string
 * and carrying the same name in JSON. @Expose matters only when the Gson instance is set to
 * require it. setValue writes both value fields together.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

public class Billing_detail_dataset implements IBaseModel {

	@SerializedName("key")
	@Expose
	public String key = "";
	@SerializedName("value")
	@Expose
	public String value = "";
	@SerializedName("valueIntValue")
	@Expose
	public String valueIntValue = "";

	public void setValue(String value,String valueIntValue) {
		this.value = value;
		this.valueIntValue = valueIntValue;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getValueIntValue() {
		return valueIntValue;
	}

    public void setKey(String key) {
        this.key = key;
    }
}
