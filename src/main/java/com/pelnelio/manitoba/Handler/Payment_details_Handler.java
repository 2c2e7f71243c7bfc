/*
 * Parses saved payment methods from a response whose GetPaymentsDetailsMobResult member holds a
 * JSON array as text, where each element may carry a cardlist and a banklist array.
 * setParserObjIntoObj turns each card or bank entry into a Payment_detail_Dataset and adds that
 * same object both to jobsList and to CardList or BankList, by its kind. The bank and card flags
 * choose which kinds are read. All three lists are static, shared by every instance and replaced
 * with empty ones by each constructor call, and the fetch methods return them directly. A
 * JSONException ends parsing and keeps the entries already added.
 */
package com.pelnelio.manitoba.Handler;

import android.content.Context;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Payment_details_Handler extends AppData {

    private static final String TAG = Payment_details_Handler.class.getSimpleName();
    JSONObject wholedata = null;
    JSONArray paymentArray = null;
    Payment_detail_Dataset paymentObject = null;
    /**
     * Static, like CardList and BankList below. jobsList holds every card and bank entry read, in
     * parse order, while the other two hold only their own kind.
     */
    private static ArrayList<Payment_detail_Dataset> jobsList;
    private static ArrayList<Payment_detail_Dataset> CardList;
    private static ArrayList<Payment_detail_Dataset> BankList;
    DataEncryptDecrypt dataDecrpyt;
    GlobalAccess globalAccess;
    /**
     * Initialised when the handler is created, before the constructor body runs, from the
     * application context held by GlobalAccess.
     */
    Context context = GlobalAccess.getInstance().getApplicationContext();

    public Payment_details_Handler() {
        jobsList = new ArrayList<Payment_detail_Dataset>();
        CardList = new ArrayList<Payment_detail_Dataset>();
        BankList = new ArrayList<Payment_detail_Dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * bank and card select which arrays are read. Each flag is unboxed only when its array is
     * present, so a null flag throws NullPointerException only in that case. For example, one
     * element with two cards and one bank, with both flags true, gives jobsList [card0, card1,
     * bank0], CardList [card0, card1] and BankList [bank0]. With bank false, the bank entry is
     * skipped in both lists.
     */
    public void setParserObjIntoObj(String response, Boolean bank, Boolean card) {
        String wholeresult = "";

        try {

            wholedata = new JSONObject(response);
            wholeresult = wholedata.optString("GetPaymentsDetailsMobResult");

            // The text null, in any letter case, skips parsing. An absent key gives an empty
            // string, which the JSONArray constructor rejects with JSONException.
            if (!wholeresult.equalsIgnoreCase("null")) {
                SLog.d(TAG, "wholeresult : " + wholeresult);
                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray jsonfull = new JSONArray(wholeresult);

                    if (jsonfull.length() > 0) {
                        // Elements are taken in array order, and within an element its cards are
                        // added before its banks; this fixes the order of jobsList.
                        for (int i = 0; i < jsonfull.length(); i++) {
                            JSONArray CardArray;
                            JSONArray BankArray;
                            // Each element must be a JSON object. Otherwise optJSONObject returns
                            // null and the chained call throws NullPointerException, which the
                            // JSONException catch does not handle.
                            if (jsonfull.optJSONObject(i).optJSONArray("cardlist") != null && card) {
                                CardArray = jsonfull.optJSONObject(i).optJSONArray("cardlist");
                                for (int m = 0; m < CardArray.length(); m++) {
                                    paymentObject = new Payment_detail_Dataset();

                                    // String.equals(null) is false, so this and each similar
                                    // setter below always run, passing an empty string for an
                                    // absent key.
                                    if (!CardArray.optJSONObject(m).optString("CardNumber").toString().equals(null)) {
                                        paymentObject.setCardNumber(CardArray.optJSONObject(m).optString("CardNumber"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("CardType").toString().equals(null)) {
                                        paymentObject.setCardType(CardArray.optJSONObject(m).optString("CardType"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("CreditCardId").toString().equals(null)) {
                                        paymentObject.setCreditCardId(CardArray.optJSONObject(m).optString("CreditCardId"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("ExpiryDate").toString().equals(null)) {
                                        paymentObject.setExpiryDate(CardArray.optJSONObject(m).optString("ExpiryDate"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("IsVerified").toString().equals(null)) {
                                        paymentObject.setIsVerified(CardArray.optJSONObject(m).optString("IsVerified"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("Makeprimary").toString().equals(null)) {
                                        paymentObject.setMakeprimary(CardArray.optJSONObject(m).optString("Makeprimary"));
                                    }
                                    // Only a Makeprimary value equal to True, ignoring case, marks
                                    // the card as the default with the type CRADIT_CARD. A false
                                    // or absent value leaves the default pay type unset by this
                                    // code.
                                    if (CardArray.optJSONObject(m).has("Makeprimary")) {
                                        if (( CardArray.optJSONObject(m).optString("Makeprimary")).equalsIgnoreCase("True")) {
                                            paymentObject.setDefaultPayType("CRADIT_CARD");
                                        }

                                    }

                                    if (!CardArray.optJSONObject(m).optString("PaytypeId").toString().equals(null)) {
                                        paymentObject.setPaytypeId(CardArray.optJSONObject(m).optString("PaytypeId"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("UserProfileId").toString().equals(null)) {
                                        paymentObject.setUserProfileId(CardArray.optJSONObject(m).optString("UserProfileId"));
                                    }

                                    if (!CardArray.optJSONObject(m).optString("NameOfCard").toString().equals(null)) {
                                        paymentObject.setNameOfCard(CardArray.optJSONObject(m).optString("NameOfCard"));
                                    }

                                    // The same object goes into both lists, so a change made
                                    // through one list is visible through the other.
                                    jobsList.add(paymentObject);
                                    CardList.add(paymentObject);
                                }

                            }
                            // Checked independently of the card branch, so one element can
                            // contribute both kinds.
                            if (jsonfull.optJSONObject(i).optJSONArray("banklist") != null && bank) {
                                BankArray = jsonfull.optJSONObject(i).optJSONArray("banklist");
                                for (int j = 0; j < BankArray.length(); j++) {
                                    paymentObject = new Payment_detail_Dataset();

                                    if (!BankArray.optJSONObject(j).optString("BankAccount").toString().equals(null)) {
                                        paymentObject.setBankAccount(BankArray.optJSONObject(j).optString("BankAccount"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("BankAccountID").toString().equals(null)) {
                                        paymentObject.setBankAccountID(BankArray.optJSONObject(j).optString("BankAccountID"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("BankName").toString().equals(null)) {
                                        paymentObject.setBankName(BankArray.optJSONObject(j).optString("BankName"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("BankRoutingNumber").toString().equals(null)) {
                                        paymentObject.setBankRoutingNumber(BankArray.optJSONObject(j).optString("BankRoutingNumber"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("IsVerified").toString().equals(null)) {
                                        paymentObject.setIsVerified(BankArray.optJSONObject(j).optString("IsVerified"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("Makeprimary").toString().equals(null)) {
                                        paymentObject.setMakeprimary(BankArray.optJSONObject(j).optString("Makeprimary"));
                                    }


                                    // The same rule as for cards, except that a primary bank entry
                                    // gets the type BANK.
                                    if (BankArray.optJSONObject(j).has("Makeprimary")) {
                                        if (( BankArray.optJSONObject(j).optString("Makeprimary")).equalsIgnoreCase("True")) {
                                            paymentObject.setDefaultPayType("BANK");
                                        }

                                    }

                                    if (!BankArray.optJSONObject(j).optString("PaytypeId").toString().equals(null)) {
                                        paymentObject.setPaytypeId(BankArray.optJSONObject(j).optString("PaytypeId"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("UserProfileId").toString().equals(null)) {
                                        paymentObject.setUserProfileId(BankArray.optJSONObject(j).optString("UserProfileId"));
                                    }

                                    if (!BankArray.optJSONObject(j).optString("AccountHolderName").toString().equals(null)) {
                                        paymentObject.setAccountHolderName(BankArray.optJSONObject(j).optString("AccountHolderName"));
                                    }

                                    // As with cards, jobsList and BankList hold the same instance.
                                    jobsList.add(paymentObject);
                                    BankList.add(paymentObject);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, not a copy. It holds only the bank entries from calls made
     * with bank true since the last construction.
     */
    public ArrayList<Payment_detail_Dataset> fetchBankList() {
        return BankList;
    }
    /**
     * Like fetchBankList, but for the card entries parsed with card true.
     */
    public ArrayList<Payment_detail_Dataset> fetchCardList() {
        return CardList;
    }
    /**
     * Returns the combined static list, with each element's cards followed by its banks, in the
     * order they were parsed.
     */
    public ArrayList<Payment_detail_Dataset> fetchJobsList() {
        return jobsList;
    }
}
