/*
 * Holds one image entry of product detail data as plain fields with getters and setters, and a
 * toString that prints every field in quotes.
 */
package com.pelnelio.manitoba.marketplace.model.productdetaildata;

public class ImgUrlsItem{

	private String altText;
	private String format;
	/**
	 * Typed Object, so it accepts any value; toString prints it through its own toString, or as
	 * null when it was never set.
	 */
	private Object galleryIndex;
	private String imageType;
	private String url;

	public String getAltText(){
		return altText;
	}

	public String getFormat(){
		return format;
	}

	public Object getGalleryIndex(){
		return galleryIndex;
	}

	public String getImageType(){
		return imageType;
	}

	public String getUrl(){
		return url;
	}

	public void setAltText(String altText) {
		this.altText = altText;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setGalleryIndex(Object galleryIndex) {
		this.galleryIndex = galleryIndex;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
 	public String toString(){
		return 
			"ImgUrlsItem{" + 
			"altText = '" + altText + '\'' + 
			",format = '" + format + '\'' + 
			",galleryIndex = '" + galleryIndex + '\'' + 
			",imageType = '" + imageType + '\'' + 
			",url = '" + url + '\'' + 
			"}";
		}
}
