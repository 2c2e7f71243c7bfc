/*
 * Carries no fields, so toString always prints just PriceRange{}.
 */
package com.pelnelio.manitoba.marketplace.model.productdetaildata;

public class PriceRange{

	@Override
 	public String toString(){
		return 
			"PriceRange{" + 
			"}";
		}
}
