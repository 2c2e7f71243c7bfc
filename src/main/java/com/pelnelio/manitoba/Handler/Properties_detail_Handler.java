/*
 * Parses a property or mailing address reply into a list of Properties_detail_dataset records. The
 * type argument picks which result key of the reply holds the JSON array, and each array element
 * becomes one record appended to a static list that fetchJobsList returns. Because that list is
 * static and reset by the constructor, the parse and the fetch belong to the most recently
 * constructed instance.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.myaccount.model.data.Properties_detail_dataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Properties_detail_Handler {
	JSONObject wholedata = null;
	Properties_detail_dataset properties_detailObject = null;
	private static ArrayList<Properties_detail_dataset> jobsList = null;
	DataEncryptDecrypt dataDecrpyt;

	public Properties_detail_Handler() {
		jobsList = new ArrayList<Properties_detail_dataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * type must not be null, since trim is called on it before any check; any value other than
	 * Property or mailing, ignoring case and surrounding spaces, leaves an empty result and parses
	 * nothing.
	 */
	public void setParserObjIntoObj(String parsedObj, String type) {
		try {
			wholedata = new JSONObject(parsedObj);
			String wholeresult = null;
			if (type.trim().equalsIgnoreCase("Property"))
				wholeresult = wholedata.optString("GetUserAddressMobResult");
			else if (type.trim().equalsIgnoreCase("mailing"))
				wholeresult = wholedata.optString("GetPropertiesMobResult");
			else
				wholeresult = "";
			// Needs at least two characters, so a missing key (empty string) is skipped while "[]"
			// parses to an empty array and adds nothing. A value whose text is null passes this
			// check but is not a JSON array, so the JSONException handler ends the call with no
			// rows.
			if (wholeresult.length() > 1) {
				JSONArray jsonArray = new JSONArray(wholeresult);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						
						// getJSONObject is called again for every field; an element that is not an
						// object throws JSONException on the first call, ending the loop with
						// earlier rows still in the list.
						properties_detailObject = new Properties_detail_dataset();
						// optString does not return null, so these guards always pass and a
						// missing key stores an empty string.
						if (!jsonArray.getJSONObject(i)
								.optString("AccountNumber").toString()
								.equals(null))
							properties_detailObject.setAccountNumber(jsonArray
									.getJSONObject(i).optString("AccountNumber"));

						if (!jsonArray.getJSONObject(i).optString("RoleID")
								.toString().equals(null))
							properties_detailObject.setRoleID(jsonArray.getJSONObject(i)
									.optString("RoleID"));

						if (!jsonArray.getJSONObject(i).optString("Address")
								.toString().equals(null))
							properties_detailObject.setAddress(jsonArray
									.getJSONObject(i).optString("Address"));
						if (!jsonArray.getJSONObject(i).optString("Property")
								.toString().equals(null))
							properties_detailObject.setProperty(jsonArray
									.getJSONObject(i).optString("Property"));
						if (!jsonArray.getJSONObject(i)
								.optString("ServicePlanID").toString()
								.equals(null))
							properties_detailObject.setServicePlanID(jsonArray
									.getJSONObject(i).optString("ServicePlanID"));

						if (!jsonArray.getJSONObject(i)
								.optString("ServicePlanName").toString()
								.equals(null))
							properties_detailObject.setServicePlanName(jsonArray
									.getJSONObject(i)
									.optString("ServicePlanName"));

						if (!jsonArray.getJSONObject(i).optString("Addressid")
								.toString().equals(null))
							properties_detailObject.setAddressid(jsonArray
									.getJSONObject(i).optString("Addressid"));

						if (!jsonArray.getJSONObject(i)
								.optString("CommunicationAddress").toString()
								.equals(null))
							properties_detailObject.setCommunicationAddress(jsonArray
									.getJSONObject(i).optString(
											"CommunicationAddress"));

						if (!jsonArray.getJSONObject(i)
								.optString("CommunicationAddress1").toString()
								.equals(null))
							properties_detailObject.setCommunicationAddress1(jsonArray
									.getJSONObject(i).optString(
											"CommunicationAddress1"));
						if (!jsonArray.getJSONObject(i)
								.optString("CommunicationAddress2").toString()
								.equals(null))
							properties_detailObject.setCommunicationAddress2(jsonArray
									.getJSONObject(i).optString(
											"CommunicationAddress2"));
						// The reply's ZipCode is stored as the communication zip code.
						if (!jsonArray.getJSONObject(i).optString("ZipCode")
								.toString().equals(null))
							properties_detailObject.setCommunicationZipCode(jsonArray
									.getJSONObject(i).optString("ZipCode"));
						if (!jsonArray.getJSONObject(i)
								.optString("CommunicationCity").toString()
								.equals(null))
							properties_detailObject.setCommunicationCity(jsonArray
									.getJSONObject(i).optString(
											"CommunicationCity"));
						if (!jsonArray.getJSONObject(i)
								.optString("CommunicationState").toString()
								.equals(null))
							properties_detailObject.setCommunicationState(jsonArray
									.getJSONObject(i).optString(
											"CommunicationState"));

						if (!jsonArray.getJSONObject(i).optString("IsPOBox")
								.toString().equals(null))
							properties_detailObject.setIsPOBox(jsonArray.getJSONObject(i)
									.optString("IsPOBox"));

						
						if (!jsonArray.getJSONObject(i).optString("UtilityAccountNumber")
								.toString().equals(null))
							properties_detailObject.setUtilityAccountNumber(jsonArray.getJSONObject(i)
									.optString("UtilityAccountNumber"));

						jobsList.add(properties_detailObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the static list itself, not a copy.
	 */
	public ArrayList<Properties_detail_dataset> fetchJobsList() {

		return jobsList;
	}
}
