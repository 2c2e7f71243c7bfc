/*
 * Wraps one stock level status string with a getter, a setter and a toString that quotes it,
 * printing null when it is unset.
 */
package com.pelnelio.manitoba.marketplace.model.productdetaildata;

public class Stock{

	private String stockLevelStatus;

	public String getStockLevelStatus(){
		return stockLevelStatus;
	}

	public void setStockLevelStatus(String stockLevelStatus) {
		this.stockLevelStatus = stockLevelStatus;
	}

	@Override
 	public String toString(){
		return 
			"Stock{" + 
			"stockLevelStatus = '" + stockLevelStatus + '\'' + 
			"}";
		}
}
