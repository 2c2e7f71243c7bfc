package com.pelnelio.manitoba.marketplace.model.productdetaildata;

/**
 * A shop category that a product belongs to.
 */
public class CategoriesItem{
	private String code;

	public String getCode(){
		return code;
	}

	@Override
 	public String toString(){
		return 
			"CategoriesItem{" + 
			"code = '" + code + '\'' + 
			"}";
		}
}
