/*
 * Carries the token record returned for an existing Honeywell login, read by Gson from PascalCase
 * keys such as AccessToken. Only the access and refresh token strings are exposed. ExpiryDate,
 * UpdatedDate and User are typed Object, so any JSON value there is accepted, including null.
 */
package com.pelnelio.smarthome.nestlibrary.dataset_honeywell;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.interfaces.IBaseModel;

public class HoneywellExistingTokenResult extends AppData implements IBaseModel{
    @Expose
    @SerializedName("AccessToken")
    private String accessToken;
    @Expose
    @SerializedName("AccountNumber")
    private Integer accountNumber;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("DeviceID")
    private Integer deviceID;
    @Expose
    @SerializedName("ExpiryDate")
    private Object expiryDate;
    @Expose
    @SerializedName("Id")
    private Integer id;
    @Expose
    @SerializedName("LoginToken")
    private String loginToken;
    @Expose
    @SerializedName("RefreshToken")
    private String refreshToken;
    @Expose
    @SerializedName("UpdatedDate")
    private Object updatedDate;
    @Expose
    @SerializedName("User")
    private Object user;
    @Expose
    @SerializedName("UserID")
    private Integer userID;

    /**
     * Returns null when the reply had no AccessToken key, since Gson leaves absent fields at their
     * default.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Same as the access token: null when RefreshToken was missing from the JSON.
     */
    public String getRefreshToken() {
        return refreshToken;
    }
}
