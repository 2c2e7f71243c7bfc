/*
 * Parses a JSON array of stored payment methods into Recurring_detail_dataset records.
 * setParserObjIntoObj appends one record per array element to a static list, which the constructor
 * replaces with an empty one and fetchJobsList returns, so a caller parses and fetches on the
 * newest instance.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.Recurring_detail_dataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recurring_detail_Handler {
	JSONObject wholedata = null;
	Recurring_detail_dataset reccuring_detailObject = null;
	private static ArrayList<Recurring_detail_dataset> jobsList = null;
	DataEncryptDecrypt dataDecrpyt;
	private static final String TAG = "Recurring_detail_Handler";

	public Recurring_detail_Handler() {
		jobsList = new ArrayList<Recurring_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * parsedObj is parsed directly as an array; text that is not one, or an element that is not an
	 * object, raises JSONException, which is only printed, and rows added before it stay in the
	 * list.
	 */
	public void setParserObjIntoObj(String parsedObj) {
		try {
			// The log call has its own catch-all so a logging failure cannot block parsing.
			try {
				SLog.d(TAG, "wholeresult received");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			JSONArray jsonArray = new JSONArray(parsedObj);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {

					reccuring_detailObject = new Recurring_detail_dataset();
					// optString does not return null, so these guards pass and a missing key
					// stores an empty string.
					if (!jsonArray.getJSONObject(i).optString("PaymentTypeID")
							.toString().equals(null))
						reccuring_detailObject.setPaymentTypeID(jsonArray
								.getJSONObject(i).optString("PaymentTypeID"));

					if (!jsonArray.getJSONObject(i).optString("CardType")
							.toString().equals(null))
						reccuring_detailObject.setCardType(jsonArray
								.getJSONObject(i).optString("CardType"));
					if (!jsonArray.getJSONObject(i).optString("NameOnCard")
							.toString().equals(null))
						reccuring_detailObject.setNameOnCard(jsonArray
								.getJSONObject(i).optString("NameOnCard"));
					if (!jsonArray.getJSONObject(i).optString("CardId")
							.toString().equals(null))
						reccuring_detailObject.setCardId(jsonArray
								.getJSONObject(i).optString("CardId"));
					if (!jsonArray.getJSONObject(i).optString("CardNumber")
							.toString().equals(null))
						reccuring_detailObject.setCardNumber(jsonArray
								.getJSONObject(i).optString("CardNumber"));
					if (!jsonArray.getJSONObject(i).optString("RecurringId")
							.toString().equals(null))
						reccuring_detailObject.setRecurringId(jsonArray
								.getJSONObject(i).optString("RecurringId"));
					if (!jsonArray
							.getJSONObject(i)
							.optString("RecPaymentDateRecPaymentDate")
							.toString()
							.equals(null))
						reccuring_detailObject.setRecPaymentDate(jsonArray
								.getJSONObject(i).optString("RecPaymentDate"));

					if (!jsonArray.getJSONObject(i).optString("ExpirationDate")
							.toString().equals(null))
						reccuring_detailObject.setExpirationDate(jsonArray
								.getJSONObject(i).optString("ExpirationDate"));
					if (!jsonArray.getJSONObject(i)
							.optString("BankRoutingNumber").toString()
							.equals(null))
						reccuring_detailObject.setBankRoutingNumber(jsonArray
								.getJSONObject(i).optString("BankRoutingNumber"));

					// Repeat calls on one instance keep appending to the shared list.
					jobsList.add(reccuring_detailObject);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<Recurring_detail_dataset> fetchJobsList() {

		return jobsList;
	}
}
