/*
 * Turns each marketplace reply into an AppData whose data depends on the request tag. Address
 * replies become AddressBillingData lists and saved-card replies become Payment_detail_Dataset
 * lists. Token and cart replies are mapped by Gson onto their model classes, the order reply
 * yields only its code, and any other tag keeps the raw JSON text. Only parseApiResponse calls the
 * two private list readers.
 */
package com.pelnelio.manitoba.marketplace.model.parser;

import com.google.gson.Gson;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.marketplace.model.AddressBillingData;
import com.pelnelio.manitoba.marketplace.model.TokenData;
import com.pelnelio.manitoba.marketplace.model.cartdata.ResponseCartData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the marketplace replies: address lists, the saved cards, the checkout payment reply (kept
 * as its JSON text) and the order number.
 */
public class MarketParser extends ApiParser {

    @Override
    public AppData parseApiResponse(String jsonResponse, String requestTag) throws JSONException {
        AppData data = new AppData();
        // The tag decides the reply's shape. A tag with no case falls to default, so an unknown
        // tag never fails here, but the caller gets a String rather than a model.
        switch (requestTag) {
            case "ADDRESS_LIST_TAG":
            case "ADDRESS_ADD_TAG":
                data.setData(parseAddresses(jsonResponse));
                break;
            case "MARKET_PLACE_GETMODE":
                data.setData(parseCards(jsonResponse));
                break;
            case "MARKET_TOKEN_TAG":
                data.setData(new Gson().fromJson(jsonResponse, TokenData.class));
                break;
            case "MARKET_CART_TAG":
                data.setData(new Gson().fromJson(jsonResponse, ResponseCartData.class));
                break;
            case "MARKET_PROCESS_ORDER_TAG":
                // optString gives an empty string when the reply has no "code", so a missing order
                // number arrives as "" rather than as an exception.
                data.setData(new JSONObject(jsonResponse).optString("code"));
                break;
            default:
                data.setData(jsonResponse);
                break;
        }
        return data;
    }

    private ArrayList<AddressBillingData> parseAddresses(String response) throws JSONException {
        ArrayList<AddressBillingData> list = new ArrayList<>();
        JSONObject object = new JSONObject(response);
        // A list reply carries an "addresses" array, and a reply without one is read as a single
        // address. For example, {"id":"7","town":"X"} becomes a one-element list, so both address
        // tags return the same list type.
        JSONArray addresses = object.has("addresses") ? object.getJSONArray("addresses") : new JSONArray().put(object);
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            AddressBillingData address = new AddressBillingData();
            // Each opt call falls back when a key is missing: strings become "" and defaultAddress
            // becomes false.
            address.setAddressID(a.optString("id"));
            address.setDafaultAddress(a.optBoolean("defaultAddress"));
            address.setFirstName(a.optString("firstName"));
            address.setLastName(a.optString("lastName"));
            address.setStreetAddress(a.optString("line1"));
            address.setAdddressLine2(a.optString("line2"));
            address.setCity(a.optString("town"));
            address.setZip(a.optString("postalCode"));
            address.setPhone(a.optString("phone"));
            list.add(address);
        }
        return list;
    }

    private ArrayList<Payment_detail_Dataset> parseCards(String response) throws JSONException {
        ArrayList<Payment_detail_Dataset> list = new ArrayList<>();
        // Unlike the address reader, this one throws JSONException from getJSONArray when the
        // reply has no "payments", and the exception reaches the caller of parseApiResponse.
        JSONArray cards = new JSONObject(response).getJSONArray("payments");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            Payment_detail_Dataset card = new Payment_detail_Dataset();
            card.setPaytypeId(c.optString("PaytypeId"));
            card.setUserProfileId(c.optString("UserProfileId"));
            card.setNameOfCard(c.optString("NameOfCard"));
            card.setCardNumber(c.optString("CardNumber"));
            card.setCardType(c.optString("CardType"));
            card.setExpiryDate(c.optString("ExpiryDate"));
            card.setDefaultPayType(c.optString("DefaultPayType"));
            list.add(card);
        }
        return list;
    }
}
