/*
 * The class builds each request's URL and parameter map and passes them to the Manager base's
 * getData or postData under the caller's tag. The listener gets that same tag back with the
 * answer. Marketplace user calls go through userUrl, which puts the email into the path and the
 * access token into the query. getToken and getSetPaymentInfo go to fixed endpoints without a
 * token. getToken must be answered first, because every userUrl call needs the access token it
 * returns.
 */
package com.pelnelio.manitoba.marketplace.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.marketplace.model.AddressBillingData;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Checkout requests of the marketplace: the shopper's addresses and saved cards and the cart on
 * the marketplace server (called with the shopper's access token), the payment on the utility's
 * Billing/SetPaymentInfo.
 */
public class MarketPlaceManager extends Manager {

    public MarketPlaceManager(ApiParser apiParser, OnAPIResponseListener listener) {
        super(apiParser, listener);
    }

    /**
     * Both email and token pass through encodeText. For example, path "/carts/current" gives base
     * + "users/" + email + "/carts/current?access_token=" + token; a path that already has "?" is
     * joined with "&" instead.
     */
    private String userUrl(String email, String path, String token) {
        return Constant.Companion.getBASE_MARKETPLACE_API() + "users/" + encodeText(email) + path
                + (path.contains("?") ? "&" : "?") + "access_token=" + encodeText(token);
    }

    public void getToken(String APINAME, String email) {
        HashMap<String, Object> params = new HashMap<>();
        // The token request sends only these two fields, to oauth/token.
        params.put("grant_type", "password");
        params.put("username", email);
        this.postData(APINAME, null, Constant.Companion.getBASE_MARKETPLACE_API() + "oauth/token", params, false, false);
    }

    public void getCart(String APINAME, String email, String token) {
        // GET of the shopper's current cart.
        this.getData(APINAME, null, userUrl(email, "/carts/current", token), false, false);
    }

    public void getAddressList(String APINAME, String email, String addressId, String token) {
        this.getData(APINAME, null, userUrl(email, "/addresses", token), false, false);
    }

    public void addAddress(String APINAME, AddressBillingData data, String email, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("firstName", data.getFirstName());
        params.put("lastName", data.getLastName());
        params.put("line1", data.getStreetAddress());
        // "line2" is filled from getAdddressLine2.
        params.put("line2", data.getAdddressLine2());
        params.put("town", data.getCity());
        params.put("postalCode", data.getZip());
        params.put("phone", data.getPhone());
        this.postData(APINAME, null, userUrl(email, "/addresses", token), params, false, false);
    }

    public void getPaymentMethodList(String APINAME, String email, String token) {
        this.getData(APINAME, null, userUrl(email, "/paymentdetails", token), false, false);
    }

    /**
     * The cart code goes into the path, and userProfileId is sent as paymentDetailsId.
     */
    public void updateCardInfo(String APINAME, String email, String cartCode, String addressId, String userProfileId, String deliveryMode, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("paymentDetailsId", userProfileId);
        params.put("deliveryModeId", deliveryMode);
        this.postData(APINAME, null, userUrl(email, "/carts/" + cartCode + "/checkoutinfo", token), params, false, false);
    }

    /**
     * Goes to the utility's own API with no marketplace token. Every value is sent as a string,
     * and the four fixed flags are the same on every call.
     */
    public void getSetPaymentInfo(String APINAME, String accountNumber, String utilityAccountNumber, String amount, String scheduledDate, String userProfileId, String name, String email, String userId, String languageCode, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("totalpayment", amount);
        params.put("ScheduledPaymentDate", scheduledDate);
        params.put("UserProfileId", userProfileId);
        params.put("name", name);
        params.put("EmailID", email);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("IsPreLogin", "0");
        params.put("PaymentMode", "2");
        params.put("PaymentTypeId", "1");
        params.put("IsMarketPlace", "1");
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetPaymentInfo", params, false, false);
    }

    /**
     * Places the order for cartCode with the transactionId and the two account numbers the caller
     * passes.
     */
    public void processOrder(String APINAME, String email, String cartCode, String transactionId, String accountNumber, String customerNo, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cartId", cartCode);
        params.put("transactionId", transactionId);
        params.put("accountNumber", accountNumber);
        params.put("customerNo", customerNo);
        this.postData(APINAME, null, userUrl(email, "/orders", token), params, false, false);
    }
}
