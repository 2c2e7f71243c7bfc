/*
 * Turns a JSON response with a payment history section and a bill history section into
 * BillHistory_Dataset rows, then wraps both lists in one BillHistoryAll_Dataset. Callers construct
 * the handler, pass the response text to setParserObjIntoObj, then read the result from
 * fetchJobsList. Any JSONException is printed and ends parsing before the bundle is built.
 * fetchJobsList then gives null on a fresh handler, or the bundle from an earlier successful call.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.BillHistoryAll_Dataset;
import com.pelnelio.manitoba.dataset.BillHistory_Dataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHistoryData_Handler {
	private static final String TAG = "BillingHistoryData_Handler";
	JSONObject wholedata = null;
	/**
	 * These lists belong to each handler. Constructing a handler starts fresh lists, while
	 * calling setParserObjIntoObj twice on one handler appends to the same lists.
	 */
	private ArrayList <BillHistory_Dataset> billList;
	private ArrayList <BillHistory_Dataset> paymentList;
	/**
	 * These are scratch references, reassigned for each row. allbillingdata stays null until a
	 * parse runs to the end.
	 */
	BillHistory_Dataset bill_detailObject = null;
	BillHistory_Dataset payment_detailObject = null;
	BillHistoryAll_Dataset allbillingdata =null;
	BillHistory_Dataset responsedataset = new BillHistory_Dataset();
	DataEncryptDecrypt dataDecrpyt;
	public BillingHistoryData_Handler(){
		billList = new ArrayList<BillHistory_Dataset>();
		paymentList = new ArrayList<BillHistory_Dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	public void setParserObjIntoObj(String result) {
		JSONArray jobSetArray = null;
		try {
			// A result that is not a JSON object throws here and skips all the parsing below.
			final JSONObject reader = new JSONObject(result);
			// optString gives "null" for a JSON null and "" for a missing key. Both are
			// skipped below, so an absent section leaves its list empty.
			String wholeListBill = reader.optString("objBillingHistoryEntity");
			String wholeListPayment = reader.optString("objBillingPaymentHistoryEntity");
			try {
				// Logging has its own catch, so a failure while logging is printed and parsing
				// still goes on.
				SLog.d(TAG, "wholeBillresult : " + wholeListBill);
				SLog.d(TAG, "wholePaymentresult : " + wholeListPayment);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Payments are parsed before bills, so a bad bill section still leaves the payment
			// rows in paymentList.
			if (!wholeListPayment.equalsIgnoreCase("null") && !wholeListPayment.equals("")) {
				// optString returns an embedded array as its JSON text, so this works whether the
				// section arrives as an array or as a quoted string holding one.
				jobSetArray = new JSONArray(wholeListPayment);
				for (int i = 0; i < jobSetArray.length(); i++) {
					payment_detailObject = new BillHistory_Dataset();
					// Each field is copied only when its text is non-empty, so a missing key
					// leaves the dataset's default. A JSON null arrives as the text "null" and is
					// copied. getJSONObject throws if an element is not an object.
					if (!jobSetArray.getJSONObject(i) .optString("AccountNumber").toString().equalsIgnoreCase("")) {
						payment_detailObject.setAccountNumber(jobSetArray.getJSONObject(i) .optString("AccountNumber"));
					}

					if (!jobSetArray.getJSONObject(i).optString("TransactionDate").toString().equalsIgnoreCase("")) {
						payment_detailObject.setTransactionDate(jobSetArray.getJSONObject(i).optString("TransactionDate"));
					}

					if (!jobSetArray.getJSONObject(i).optString("TransactionDataBaseDate").toString().equalsIgnoreCase("")) {
						// Payment rows put TransactionDataBaseDate into the same field that bill
						// rows fill from BillingDataBaseDate.
						payment_detailObject.setBillingDataBaseDate(jobSetArray.getJSONObject(i).optString("TransactionDataBaseDate"));
					}

					if (!jobSetArray.getJSONObject(i).optString("TransactionAmount").toString().equalsIgnoreCase("")) {
						payment_detailObject.setTransactionAmount(jobSetArray.getJSONObject(i).optString("TransactionAmount"));
					}
					payment_detailObject.setIspayment(true);
					paymentList.add(payment_detailObject);
				}
			}
			if (!wholeListBill.equalsIgnoreCase("null") && !wholeListBill.equals("")) {
				jobSetArray = new JSONArray(wholeListBill);
				for (int i = 0; i < jobSetArray.length(); i++) {
					bill_detailObject = new BillHistory_Dataset();
					if (!jobSetArray.getJSONObject(i) .optString("AccountNumber").toString().equalsIgnoreCase("")) {
						bill_detailObject.setAccountNumber(jobSetArray.getJSONObject(i) .optString("AccountNumber"));
					}

					if (!jobSetArray.getJSONObject(i) .optString("BillingDate").toString().equalsIgnoreCase("")) {
						// Bill rows reuse the transaction fields, with BillingDate as the date and
						// BillAmountThisPeriod as the amount, so both lists share one row shape.
						bill_detailObject.setTransactionDate(jobSetArray.getJSONObject(i) .optString("BillingDate"));
					}

					if (!jobSetArray.getJSONObject(i) .optString("BillingDataBaseDate").toString().equalsIgnoreCase("")) {
						bill_detailObject.setBillingDataBaseDate(jobSetArray.getJSONObject(i).optString("BillingDataBaseDate"));
					}

					if (!jobSetArray.getJSONObject(i) .optString("BillAmountThisPeriod").toString().equalsIgnoreCase("")) {
						bill_detailObject.setTransactionAmount(jobSetArray.getJSONObject(i) .optString("BillAmountThisPeriod"));
					}

					if (!jobSetArray.getJSONObject(i) .optString("TransactionId").toString().equalsIgnoreCase("")) {
						bill_detailObject.setTransactionId(jobSetArray.getJSONObject(i) .optString("TransactionId"));
					}
					bill_detailObject.setIspayment(false);
					billList.add(bill_detailObject);
				}
			}
			// Each completed call builds a new bundle around the same lists, so repeated calls on
			// one handler return ever longer lists.
			allbillingdata = new BillHistoryAll_Dataset();
			allbillingdata.setBillTransaction_Dataset(billList);
			allbillingdata.setPaymentTransaction_Dataset(paymentList);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public BillHistoryAll_Dataset fetchJobsList() {
		return this.allbillingdata;
	}
}
