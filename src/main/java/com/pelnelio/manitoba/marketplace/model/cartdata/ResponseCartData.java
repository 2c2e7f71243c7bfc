package com.pelnelio.manitoba.marketplace.model.cartdata;

import java.io.Serializable;

/**
 * The shopper's cart at checkout: its code and its total with tax.
 */
public class ResponseCartData implements Serializable {
	private String code;
	private TotalPriceWithTax totalPriceWithTax;

	public String getCode() {
		return code;
	}

	public TotalPriceWithTax getTotalPriceWithTax() {
		return totalPriceWithTax;
	}

	public static class TotalPriceWithTax implements Serializable {
		public float value;
		public String currencyIso;
	}
}
