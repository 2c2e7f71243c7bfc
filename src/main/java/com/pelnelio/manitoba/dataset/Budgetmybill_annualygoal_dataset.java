/*
 * Holds one promotion entry: its id, category, title, description and image URL, the account it
 * belongs to, and counters for additions, savings, shares, likes and views, all as strings that
 * start at "". Only two fields are not text: serialnumber, an int that starts at 0, and
 * tipchecked, a flag that starts false. No field carries @SerializedName, so a Gson mapping would
 * use each field name exactly as written as its JSON key.
 */
package com.pelnelio.manitoba.dataset;

public class Budgetmybill_annualygoal_dataset {

    public String PromotionId = "";
    public String CategoryName = "";
    public String Title = "";
    public String Description = "";
    public String ImageUrl = "";


    /**
     * The counters are stored as text and must be parsed before any arithmetic; LikeCount and
     * PromotionLike are separate fields, and nothing here keeps them in step.
     */
    public String AccountNumber = "";
    public String AddedCount = "";
    public String SavingValue = "";
    public String ShareCount = "";
    public String LikeCount = "";
    public String PromotionLike = "";
    public String Views = "";

    /**
     * serialnumber and tipchecked are never set from the promotion values by this class; they
     * change only through their setters or direct writes to the public fields.
     */
    public int serialnumber = 0;
    public boolean tipchecked = false;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getAddedCount() {
        return AddedCount;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public String getPromotionId() {
        return PromotionId;
    }

    public String getPromotionLike() {
        return PromotionLike;
    }

    public String getSavingValue() {
        return SavingValue;
    }

    public int getSerialnumber() {
        return serialnumber;
    }

    public String getShareCount() {
        return ShareCount;
    }

    public String getTitle() {
        return Title;
    }

    public String getViews() {
        return Views;
    }

    public boolean isTipchecked() {
        return tipchecked;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }

    public void setTipchecked(boolean tipchecked) {
        this.tipchecked = tipchecked;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setViews(String views) {
        Views = views;
    }
}
