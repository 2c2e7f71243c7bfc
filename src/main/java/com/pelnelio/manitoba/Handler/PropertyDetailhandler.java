/*
 * Parses an account list reply into PropertyDetaildataset rows and keeps the local account store
 * and default-account settings in step with it. For each JSON array element setParserObjIntoObj
 * fills a dataset row and a CustomerProfile, starting from the stored profile for that account
 * number when one exists. A row whose account is the default account also updates saved defaults
 * and preferences through Utils. After the loop the profiles are saved through ScmDBHelper in one
 * call, the rows stay in this instance's list for fetchJobsList, and the last zip code seen is
 * kept for Zipcode().
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.PropertyDetaildataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

import account.CustomerProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyDetailhandler {
	JSONObject wholedata = null;
	/**
	 * Last zip code whose text is not null across all parsed rows; it is not reset between calls
	 * and stays empty if no row has one.
	 */
	String Zipcode = "";

	PropertyDetaildataset properties_detailObject = null;
	/**
	 * Unlike the other handlers this list belongs to the instance; it still grows across repeated
	 * calls.
	 */
	private ArrayList<PropertyDetaildataset> jobsList = null;
	DataEncryptDecrypt dataDecrpyt;
	private static final String TAG = "PropertyDetailhandler";

	public PropertyDetailhandler() {
		jobsList = new ArrayList<PropertyDetaildataset>();
		dataDecrpyt = new DataEncryptDecrypt();
	}

	/**
	 * parsedObj must be JSON array text and not null; the text null in any case is skipped. A
	 * JSONException mid-array jumps past the final save, so rows already added to jobsList stay
	 * but no profile is written to the database.
	 */
	public void setParserObjIntoObj(String parsedObj) {

		try {
			if (!parsedObj.equalsIgnoreCase("null")) {
				JSONArray jsonArray = new JSONArray(parsedObj);
				List<CustomerProfile> listCustomerProfile = new ArrayList<>();
				CustomerProfile customerProfile;
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {

						properties_detailObject = new PropertyDetaildataset();
						// Starting profile, so the setters below have a target even when the row
						// has no usable AccountNumber.
						customerProfile = new CustomerProfile();
						// optString does not return null, so the null comparison never filters;
						// only a value whose text is null, ignoring case, is skipped, and a
						// missing key gives an empty string, which passes.
						if (jsonArray.getJSONObject(i).optString("AccountNumber") != null && !jsonArray.getJSONObject(i).optString("AccountNumber").equalsIgnoreCase("null")) {
							properties_detailObject.setAccountNumber(jsonArray.getJSONObject(i).optString("AccountNumber"));
							customerProfile = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByNumber(properties_detailObject.getAccountNumber());
							// An account with none (linked after sign-in) gets one with its number and the row's
							// style, as sign-in gives them.
							if (customerProfile == null) {
								customerProfile = new CustomerProfile();
								customerProfile.setAccountNumber(properties_detailObject.getAccountNumber());
								customerProfile.setModernStyle(jsonArray.getJSONObject(i).optBoolean("IsModernStyle"));
							}
							// When the stored profile's decrypted number differs from the row's,
							// ignoring case, the row's number is written over it: stored "a12"
							// against row "A12" is left alone, while row "A13" replaces it.
							if (customerProfile.getDecryptedAccountNumber() != null && !customerProfile.getDecryptedAccountNumber().isEmpty() && properties_detailObject.getAccountNumber() != null && !customerProfile.getDecryptedAccountNumber().equalsIgnoreCase(properties_detailObject.getAccountNumber())) {
								customerProfile.setAccountNumber(properties_detailObject.getAccountNumber());
							}
						}

						if (jsonArray.getJSONObject(i).optString("UserID") != null && !jsonArray.getJSONObject(i).optString("UserID").equalsIgnoreCase("null")) {

							properties_detailObject.setCustid(jsonArray.getJSONObject(i).optString("UserID"));
							// customerProfile may be the stored profile, so this and the later
							// profile setters overwrite stored values with the reply's.
							customerProfile.setUserId(properties_detailObject.getCustid());
						}

						if (jsonArray.getJSONObject(i).optString("AddressId") != null && !jsonArray.getJSONObject(i).optString("AddressId").equalsIgnoreCase("null")) {
							properties_detailObject.setAddressId(jsonArray.getJSONObject(i).optString("AddressId"));
							// The row's AddressId becomes the profile's account id.
							customerProfile.setAccountId(properties_detailObject.getAddressId());
						}

						if (jsonArray.getJSONObject(i).optString("AddressDetails") != null && !jsonArray.getJSONObject(i).optString("AddressDetails").equalsIgnoreCase("null"))
							properties_detailObject.setAddressDetails(jsonArray.getJSONObject(i).optString("AddressDetails"));
						if (jsonArray.getJSONObject(i).optString("DefaultAddressId") != null && !jsonArray.getJSONObject(i).optString("DefaultAddressId").equalsIgnoreCase("null"))
							properties_detailObject.setDefaultAddressId(jsonArray.getJSONObject(i).optString("DefaultAddressId"));
						if (jsonArray.getJSONObject(i).optString("DefaultAccountNumber") != null && !jsonArray.getJSONObject(i).optString("DefaultAccountNumber").equalsIgnoreCase("null"))
							properties_detailObject.setDefaultAccountNumber(jsonArray.getJSONObject(i).optString("DefaultAccountNumber"));
						if (jsonArray.getJSONObject(i).optString("MeterType") != null && !jsonArray.getJSONObject(i).optString("MeterType").equalsIgnoreCase("null")) {
							properties_detailObject.setMeterType(jsonArray.getJSONObject(i).optString("MeterType"));
							customerProfile.setMeterType(properties_detailObject.getMeterType());
						}
						if (jsonArray.getJSONObject(i).optString("ZipCode") != null && !jsonArray.getJSONObject(i).optString("ZipCode").equalsIgnoreCase("null")) {
							Zipcode = jsonArray.getJSONObject(i).optString("ZipCode");
							properties_detailObject.setZipCode(jsonArray.getJSONObject(i).optString("ZipCode"));
						}

						// Only the codes 1 and 2 are copied; any other value leaves both the row's
						// and the profile's type as they were.
						if (jsonArray.getJSONObject(i).optString("CustomerType") != null && !jsonArray.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("null")) {
							//set customer type here
							if (jsonArray.getJSONObject(i).optString("CustomerType") != null) {
								if (jsonArray.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("2")) {
									properties_detailObject.setCustomerType("2");
								} else if (jsonArray.getJSONObject(i).optString("CustomerType").equalsIgnoreCase("1")) {
									properties_detailObject.setCustomerType("1");
								}
							}

							if (properties_detailObject.getCustomerType().equalsIgnoreCase("2")) {
								customerProfile.setCustomerType("2");
							} else if (properties_detailObject.getCustomerType().equalsIgnoreCase("1")) {
								customerProfile.setCustomerType("1");
							}

						}
						// The text check passes for any value not reading null, and optDouble then
						// gives NaN when that text is not a number.
						if (jsonArray.getJSONObject(i).optString("Longitude") != null && !jsonArray.getJSONObject(i).optString("Longitude").equalsIgnoreCase("null")) {
							properties_detailObject.setLongitude(jsonArray.getJSONObject(i).optDouble("Longitude"));
						}

						if (jsonArray.getJSONObject(i).optString("Latitude") != null && !jsonArray.getJSONObject(i).optString("Latitude").equalsIgnoreCase("null")) {
							properties_detailObject.setLatitude(jsonArray.getJSONObject(i).optDouble("Latitude"));
						}

						if (jsonArray.getJSONObject(i).optString("ElectricVehiclePlan") != null && !jsonArray.getJSONObject(i).optString("ElectricVehiclePlan").equalsIgnoreCase("null")) {
							properties_detailObject.setEVPlanDetail(jsonArray.getJSONObject(i).optString("ElectricVehiclePlan"));
						}

						if (jsonArray.getJSONObject(i).optString("CountryName") != null && !jsonArray.getJSONObject(i).optString("CountryName").equalsIgnoreCase("null")) {
							properties_detailObject.setCountryname(jsonArray.getJSONObject(i).optString("CountryName"));
							customerProfile.setCountryName(properties_detailObject.getCountryname());
						}
						if (jsonArray.getJSONObject(i).optString("CityName") != null && !jsonArray.getJSONObject(i).optString("CityName").equalsIgnoreCase("null")) {
							properties_detailObject.setCityname(jsonArray.getJSONObject(i).optString("CityName"));
							customerProfile.setCityName(properties_detailObject.getCityname());

						}
						if (jsonArray.getJSONObject(i).optString("RoleID") != null && !jsonArray.getJSONObject(i).optString("RoleID").equalsIgnoreCase("null")) {
							properties_detailObject.setRollId(jsonArray.getJSONObject(i).optString("RoleID"));
							customerProfile.setRoleId(properties_detailObject.getRollId());
						}

						if (jsonArray.getJSONObject(i).optString("UtilityAccountNumber") != null && !jsonArray.getJSONObject(i).optString("UtilityAccountNumber").equalsIgnoreCase("null")) {
							properties_detailObject.setUtilityAccountNumber(jsonArray.getJSONObject(i).optString("UtilityAccountNumber"));
							customerProfile.setUtilityAccountNumber(properties_detailObject.getUtilityAccountNumber());

						}
						// These three keys go only to the profile, and has() skips a missing key
						// so it does not overwrite a stored value with an empty string.
						if (jsonArray.getJSONObject(i).has("Address"))
							if (jsonArray.getJSONObject(i).optString("Address") != null && !jsonArray.getJSONObject(i).optString("Address").equalsIgnoreCase("null"))
								customerProfile.setAddress(jsonArray.getJSONObject(i).optString("Address"));

						if (jsonArray.getJSONObject(i).has("CustomerTypeDesc"))
							if (jsonArray.getJSONObject(i).optString("CustomerTypeDesc") != null && !jsonArray.getJSONObject(i).optString("CustomerTypeDesc").equalsIgnoreCase("null"))
								customerProfile.setCustomerTypeDesc(jsonArray.getJSONObject(i).optString("CustomerTypeDesc"));

						if (jsonArray.getJSONObject(i).has("FullName"))
							if (jsonArray.getJSONObject(i).optString("FullName") != null && !jsonArray.getJSONObject(i).optString("FullName").equalsIgnoreCase("null"))
								customerProfile.setName(jsonArray.getJSONObject(i).optString("FullName"));
						if (jsonArray.getJSONObject(i).has("DefaultPaymentType"))
							if (jsonArray.getJSONObject(i).optString("DefaultPaymentType") != null && !jsonArray.getJSONObject(i).optString("DefaultPaymentType").equalsIgnoreCase("null")) {
								properties_detailObject.setDefaultPaymentType(jsonArray.getJSONObject(i).optString("DefaultPaymentType"));
							}
						// Runs when the reply names a default account other than 0 and this row is
						// that account: DefaultAccountNumber "5501" with AccountNumber "5501"
						// passes, while "0" or "5502" does not.
						if (!SCMUtils.isEmptyString(properties_detailObject.getDefaultAccountNumber()) && !properties_detailObject.getDefaultAccountNumber().equalsIgnoreCase("0") && properties_detailObject.getDefaultAccountNumber().equalsIgnoreCase(properties_detailObject.getAccountNumber())) {
							Utils.updateDefaultAccountData(properties_detailObject.getCustid(), properties_detailObject.getAccountNumber());
						}

						// Compares the row with the default account number SCMUtils returns, not
						// with the reply's own DefaultAccountNumber.
						if (properties_detailObject.getAccountNumber() != null && !properties_detailObject.getAccountNumber().isEmpty() && properties_detailObject.getAccountNumber().equalsIgnoreCase(SCMUtils.getDefaultAccountNumber())) {
							Utils.saveDefaultUserAccount(properties_detailObject);
							// Prefers the stored profile found by utility account number; when
							// none is found, the profile built from this row is saved instead.
							CustomerProfile customerProfile1 = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(properties_detailObject.getUtilityAccountNumber());
							if (customerProfile1 != null)
								Utils.savePreferencesData(customerProfile1);
							else
								Utils.savePreferencesData(customerProfile);
						}

						// Every row adds a profile, even one with no usable account number, in
						// which case it is the starting profile made above.
						listCustomerProfile.add(customerProfile);
						jobsList.add(properties_detailObject);
					}

				}
				// Profiles are written once after all rows; an empty array skips both the close
				// and the save.
				if (listCustomerProfile.size() > 0) {
					ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).closeDatabase();
					ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).saveAccounts(listCustomerProfile);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the zip code kept across parses, or an empty string if none was seen.
	 */
	public String Zipcode() {
		return Zipcode;
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public ArrayList<PropertyDetaildataset> fetchJobsList() {

		return jobsList;
	}
}
