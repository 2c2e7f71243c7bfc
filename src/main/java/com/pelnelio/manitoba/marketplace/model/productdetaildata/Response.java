/*
 * Holds product detail data as plain fields: flags, text, a review count, an image list, a
 * category list, and nested price, stock and price range objects. Its methods only store and
 * return what callers set. No method checks or copies a value, so the getters hand back the same
 * list objects that were passed to the setters.
 */
package com.pelnelio.manitoba.marketplace.model.productdetaildata;

import java.util.List;

public class Response{
	/**
	 * The booleans and the review count default to false and 0 when never set, while the object
	 * fields stay null.
	 */
	private boolean availableForPickup;
	/**
	 * Typed as a list of Object, so its elements have no fixed shape here.
	 */
	private List<Object> baseOptions;
	private String summary;
	/**
	 * Also typed Object, so it holds whatever value is set; toString prints it through its own
	 * toString.
	 */
	private Object reviewList;
	private boolean purchasable;
	private String code;
	private List<ImgUrlsItem> imgUrls;
	private int numberOfReviews;
	private String description;
	private String url;
	private String manufacturer;
	private Price price;
	private String name;
	private List<CategoriesItem> categories;
	private Stock stock;
	private PriceRange priceRange;

	public boolean isAvailableForPickup(){
		return availableForPickup;
	}

	public List<Object> getBaseOptions(){
		return baseOptions;
	}

	public String getSummary(){
		return summary;
	}

	public Object getReviewList(){
		return reviewList;
	}

	public boolean isPurchasable(){
		return purchasable;
	}

	public String getCode(){
		return code;
	}

	public List<ImgUrlsItem> getImgUrls(){
		return imgUrls;
	}

	public int getNumberOfReviews(){
		return numberOfReviews;
	}

	public String getDescription(){
		return description;
	}

	public String getUrl(){
		return url;
	}

	public String getManufacturer(){
		return manufacturer;
	}

	public Price getPrice(){
		return price;
	}

	public String getName(){
		return name;
	}

	public List<CategoriesItem> getCategories(){
		return categories;
	}

	public Stock getStock(){
		return stock;
	}

	public PriceRange getPriceRange(){
		return priceRange;
	}

	public void setAvailableForPickup(boolean availableForPickup) {
		this.availableForPickup = availableForPickup;
	}

	public void setBaseOptions(List<Object> baseOptions) {
		this.baseOptions = baseOptions;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setReviewList(Object reviewList) {
		this.reviewList = reviewList;
	}

	public void setPurchasable(boolean purchasable) {
		this.purchasable = purchasable;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list also show up
	 * here.
	 */
	public void setImgUrls(List<ImgUrlsItem> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setNumberOfReviews(int numberOfReviews) {
		this.numberOfReviews = numberOfReviews;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategories(List<CategoriesItem> categories) {
		this.categories = categories;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	public void setPriceRange(PriceRange priceRange) {
		this.priceRange = priceRange;
	}

	@Override
 	public String toString(){
		// Prints the fields in a different order from their declaration, with baseOptions last.
		// Nested objects and lists appear through their own toString, and unset ones appear as
		// null.
		return 
			"Response{" + 
			"availableForPickup = '" + availableForPickup + '\'' + 
			",summary = '" + summary + '\'' + 
			",reviewList = '" + reviewList + '\'' + 
			",purchasable = '" + purchasable + '\'' + 
			",code = '" + code + '\'' + 
			",imgUrls = '" + imgUrls + '\'' + 
			",numberOfReviews = '" + numberOfReviews + '\'' + 
			",description = '" + description + '\'' + 
			",url = '" + url + '\'' + 
			",manufacturer = '" + manufacturer + '\'' + 
			",price = '" + price + '\'' + 
			",name = '" + name + '\'' + 
			",categories = '" + categories + '\'' + 
			",stock = '" + stock + '\'' + 
			",priceRange = '" + priceRange + '\'' + 
			",baseOptions = '" + baseOptions + '\'' + 
			"}";
		}
}
