package com.pelnelio.manitoba.marketplace.model.productdetaildata;

/**
 * The price of a product: its value and the value as the shop shows it.
 */
public class Price{
	private float value;
	private String formattedValue;

	public float getValue(){
		return value;
	}

	public String getFormattedValue(){
		return formattedValue;
	}

	@Override
 	public String toString(){
		return 
			"Price{" + 
			"value = '" + value + '\'' + 
			",formattedValue = '" + formattedValue + '\'' + 
			"}";
		}
}
