package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;
import com.pelnelio.manitoba.utilities.BidirectionalMap;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder>
        implements RuntimeSecurityComplete {
    /*
    Used to handle the new address and billing address type fields duplication
     */
    private Map<Integer, Integer> newAddressMap = new HashMap<>(); //keep collection id as key and position as value
    private Map<Integer, Integer> billingAddressMap = new HashMap<>(); // keep collection id as key and position as value

    //Billing Address related collection ID's
    private ArrayList<Integer> billingAddressCollectionIds = new ArrayList<>(Arrays.asList(1961, 1962, 1964, 1967, 1965, 1966));

    private Context context;

    private Fragment fragment;


    public String languageCode;
    /**
     * Stays -1 until a same-address checkbox position is recorded.
     */
    private int sameAddressCheckBoxPosition = -1;

    private List<SmartFormFieldBO> smartFormFieldBOs;
    private EditText etLocation;
    /**
     * Each key is a billing-address collection id looked up in billingAddressMap, and each value
     * is the new-address collection id looked up in newAddressMap, because
     * copyNewAddressToBillingAddress passes the key as the source argument and the value as the
     * target.
     */
    private BidirectionalMap<Integer, Integer> mappedCollectionIds = new BidirectionalMap<>();
    private String locationAddress;
    public ScmDBHelper DBNew = null;

    private void copyFieldData(Integer fromCollectionId, Integer toCollectionId, boolean shouldNotify) {
        if (toCollectionId == null || fromCollectionId == null)
            return;
        if (this.newAddressMap != null && this.newAddressMap.containsKey(toCollectionId) && this.newAddressMap.get(toCollectionId) != null &&
                this.billingAddressMap != null && this.billingAddressMap.containsKey(fromCollectionId) && this.billingAddressMap.get(fromCollectionId) != null) {

            // Both collection ids must already be mapped to positions; otherwise nothing is copied
            // and nothing is notified.
            int newAddressPosition = this.newAddressMap.get(toCollectionId);
            int billingAddressPosition = this.billingAddressMap.get(fromCollectionId);

            // The positions are list indexes and are only used when they are below the current
            // item count.
            if (billingAddressPosition < getItemCount() && newAddressPosition < getItemCount()) {

                SmartFormFieldBO billingFieldBO = smartFormFieldBOs.get(billingAddressPosition);
                SmartFormFieldBO newAddressFieldBO = smartFormFieldBOs.get(newAddressPosition);
                if (newAddressFieldBO.getControlId() == 29) {

                    AutoCompleteTable autoCompleteTable = newAddressFieldBO.getSmartFormBO().getSelectedItem();
                    SmartFormBO billingSmartFormBO = smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO();
                    // A missing billing SmartFormBO is created so the copied value has a target.
                    if (billingSmartFormBO == null)
                        billingSmartFormBO = new SmartFormBO();

                    smartFormFieldBOs.get(billingAddressPosition).setSmartFormBO(billingSmartFormBO);

                    if (billingFieldBO.getControlId() == 29) {
                        smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setSelectedItem(autoCompleteTable);
                    }

                    // The response value is copied as well, even when the target field takes a
                    // selected item.
                    smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setResponseValue(newAddressFieldBO.getSmartFormBO().getResponseValue());

                } else {
                    String newAddressResponseValue = newAddressFieldBO.getSmartFormBO().getResponseValue();
                    // handle address fields
                    if (billingFieldBO.getControlId() == 29) {
                        FieldData fieldData = getFieldDataFromJson(smartFormFieldBOs.get(billingAddressPosition).getField());
                        AutoCompleteTable autoCompleteTable = new AutoCompleteTable();
                        // txtFieldType defaults to null in FieldData, so it is null-checked first.
                        if (fieldData.getTxtFieldType() != null &&
                                fieldData.getTxtFieldType().equalsIgnoreCase("ZipCode")) {
                            autoCompleteTable.setZipCode(newAddressResponseValue);
                        } else {
                            autoCompleteTable.setName(newAddressResponseValue);
                            // A name typed as free text has no table entry, so its ID is set to 0.
                            autoCompleteTable.setID(0);
                        }
                        SmartFormBO smartFormBO = smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO();
                        if (smartFormBO == null)
                            smartFormBO = new SmartFormBO();
                        smartFormBO.setSelectedItem(autoCompleteTable);
                        smartFormFieldBOs.get(billingAddressPosition).setSmartFormBO(smartFormBO);
                    } else {
                        smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setResponseValue(newAddressResponseValue);
                    }
                }
            }

            if (shouldNotify)
                notifyItemChanged(billingAddressPosition);
        }
    }

    /**
     * Copies every mapped pair without per-item notifies, then refreshes the whole list once.
     */
    private void copyNewAddressToBillingAddress() {
        for (Map.Entry<Integer, Integer> entry : mappedCollectionIds.entrySet()) {
            copyFieldData(entry.getKey(), entry.getValue(), false);
        }
        notifyDataSetChanged();
    }

    /**
     * Resets every mapped billing field to an empty response and no selected item, creating a
     * SmartFormBO where none exists so later reads find one.
     */
    private void clearDuplicateFieldsData() {
        for (Map.Entry<Integer, Integer> entry : billingAddressMap.entrySet()) {
            if (billingAddressMap.containsKey(entry.getKey()) && billingAddressMap.get(entry.getKey()) != null) {
                int position = billingAddressMap.get(entry.getKey());
                if (position < getItemCount()) {
                    SmartFormFieldBO billingFieldBO = smartFormFieldBOs.get(position);
                    SmartFormBO billingSmartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                    if (billingSmartFormBO == null) {
                        billingSmartFormBO = new SmartFormBO();
                    }
                    smartFormFieldBOs.get(position).setSmartFormBO(billingSmartFormBO);
                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("");
                    smartFormFieldBOs.get(position).getSmartFormBO().setSelectedItem(null);

                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Label, key and table name default to empty strings, enable to false, and txtFieldType to
     * null.
     */
    public class FieldData {
        private String label = "";
        private String LABELML_Key = "";
        private boolean enable = false;
        private String txtFieldType;
        private String tableName = "";


        public String getLABELML_Key() {
            return LABELML_Key;
        }

        public String getLabel() {
            return label;
        }

        public String getTableName() {
            return tableName;
        }

        public String getTxtFieldType() {
            return txtFieldType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setLABELML_Key(String LABELML_Key) {
            this.LABELML_Key = LABELML_Key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setTxtFieldType(String txtFieldType) {
            this.txtFieldType = txtFieldType;
        }
    }

    private static void disableView(View myView, boolean disable) {
        // Passes false for the third argument of the three-argument overload.
        disableView(myView, disable, false);
    }

    /**
     * Enables or disables a smart form field based on the submission state of the form and on
     * the tags received from the server in the smart form fields.
     **/

    private void enable(SmartFormViewHolder holder, JSONObject jsonObject) {
        // Once the smart form has been submitted successfully, all the fields are disabled.
        if (((SmartFormFragment) fragment).getsubmitStateValue() == 2) {
            holder.enable(false);
            if (holder instanceof EightHolder) {
                // Each radio button and checkbox inside the holder is disabled one by one, in
                // addition to holder.enable(false).
                for (int j = 0; j < ((EightHolder) holder).radioGrpVertical.getChildCount(); j++) {
                    ((RadioButton) (((EightHolder) holder).radioGrpVertical.getChildAt(j))).setEnabled(false);
                }
                for (int k = 0; k < ((EightHolder) holder).ll_checkbox_container.getChildCount(); k++) {
                    ((CheckBox) (((EightHolder) holder).ll_checkbox_container.getChildAt(k))).setEnabled(false);
                }
            }

            return;
        }
        if (jsonObject == null) return;
        try {
            // A missing "enabled" tag means enabled, and any value other than "true"
            // (case-insensitive) disables the field.
            boolean isEnabled = jsonObject.has("enabled") ? jsonObject.getString("enabled").equalsIgnoreCase("true") : true;
            /*
             * Account and UserName fields that already have a non-empty default value
             * are disabled for a logged-in user.
             */
            if (jsonObject.has("txtFieldType") && jsonObject.getString("txtFieldType").equalsIgnoreCase("Account")) {
                // Account fields with a non-empty default value are locked only when a user id is
                // stored in preferences.
                if (!SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getUSERID()).isEmpty()) {
                    if (jsonObject.has("defaultValue") && !jsonObject.getString("defaultValue").isEmpty())
                        isEnabled = false;

                }
            }
            // A UserName field stays enabled only if it is not UserName, no user id is stored, or
            // it has no non-empty default value, and even then only if it was already enabled;
            // this keeps the Account decision above.
            isEnabled = (!(jsonObject.has("txtFieldType")
                    && jsonObject.getString("txtFieldType").equalsIgnoreCase("UserName")) ||
                    SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getUSERID()).isEmpty() ||
                    !jsonObject.has("defaultValue") || jsonObject.getString("defaultValue").isEmpty()) && isEnabled;

            holder.enable(isEnabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively sets the clickable and enabled state of a view and its children, and also the
     * focusable state unless only the clickable behaviour should change.
     **/

    private static void enableDisableView(View view, boolean enabled, boolean clickAbleOnly) {
        // Children are updated before the view itself; with clickAbleOnly set, focusability is
        // left as it was.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled, clickAbleOnly);
            }
        }
        view.setClickable(enabled);
        view.setEnabled(enabled);
        if (!clickAbleOnly) {
            view.setFocusable(enabled);
            view.setFocusableInTouchMode(enabled);
        }
    }

    private String getMinuteToHourString(String duration, boolean isTo24Hr) {
        if (TextUtils.isEmpty(duration))
            return "";
        // Input is minutes past midnight, e.g. "870" gives 14 hours and 30 minutes, "14 : 30";
        // minutes are not zero-padded, so "485" gives "8 : 5".
        int intDuration = Integer.parseInt(duration);
        int hours = intDuration / 60;
        int minutes = intDuration % 60;
        if (isTo24Hr) {
            return hours + " : " + minutes;
        } else {
            return getAMPMString(hours, minutes);
        }
    }

    private boolean getLocationFromAddress(String strAddress) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> address;
        // The address is stored before geocoding, so it is kept even when no match is found.
        locationAddress = strAddress;
        try {
            if (!etLocation.getText().toString().equalsIgnoreCase("") || !etLocation.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                // At most one geocoder result is requested.
                address = coder.getFromLocationName(strAddress, 1);
                // With no match, the alert's button restores the typed address and refocuses the
                // field, and the method returns false.
                if (address == null || address.size() <= 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.m("Alert");
                    alert.h("Enter correct address or use current Location.").d(false)
                            .k(DBNew.getControlText(context.getString(R.string.Common_Optional), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    etLocation.setText(strAddress);
                                    etLocation.requestFocus();
                                }
                            });
                    AlertDialog update_alert = alert.a();
                    update_alert.show();
                    return false;
                } else {
                    Address location = address.get(0);
                    location.getPostalCode();
                    location.getLatitude();
                    location.getLongitude();
                    SLog.d("SmartFormAdapter", "lat: " + location.getLatitude() + "long: " + location.getLongitude());
                    // True is returned only after a match was found and the postal-code lookup was
                    // started.
                    new GetZipCodeFromLatLong(location.getLatitude(), location.getLongitude()).execute();
                    return true;
                }
            }
        } catch (IOException ex) {
            Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
        }
        return false;
    }

    private String getHourToMinuteString(String duration) {
        /**
         * This method help to convert hour string to minute string
         */
        try {
            if (TextUtils.isEmpty(duration))
                return "";
            duration = duration.toUpperCase();
            // Strings without a trailing "M", or ending in "AM", are read as hour:minute, e.g.
            // "9:15 AM" gives "555".
            if (!duration.endsWith("M") || duration.endsWith("AM")) {
                String durationTemp = duration.replace("AM", "");
                String[] durationTempArray = durationTemp.split(":");
                return String.valueOf(Integer.parseInt(durationTempArray[0].trim()) * 60 + Integer.parseInt(durationTempArray[1].trim()));
            } else {
                String durationTemp = duration.replace("PM", "");
                String[] durationTempArray = durationTemp.split(":");
                int newHour = Integer.parseInt(durationTempArray[0].trim());
                // PM hours below 12 gain 12, e.g. "2:30 PM" gives "870" while "12:05 PM" gives
                // "725".
                if (newHour < 12) newHour += 12;
                return String.valueOf(newHour * 60 + Integer.parseInt(durationTempArray[1].trim()));
            }
        } catch (Exception ex) {
            return "";
        }
    }

    public static ArrayList<OptionsListingBO> getOptionsListFromJson(Context context, String jsonString) {
        ArrayList<OptionsListingBO> optionsListingBOSList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj == null) {
                    Log.e("Exception occurred", " json array at type 8");
                    break;
                }
                SLog.d("SmartFormAdapter", i + "th item key - " + obj.getString("ML_KEY"));
                OptionsListingBO optionsListingBOS = new OptionsListingBO();
                String key = obj.getString("ML_KEY");
                String newValue = ScmDBHelper.translate(context, key);
                String resString = URLDecoder.decode(newValue, "UTF-8");
                // If the translated text is empty after decoding, the raw "name" from the JSON is
                // used instead.
                if (SCMUtils.isEmpty(resString)) {
                    resString = obj.getString("name");
                }
                String name = URLDecoder.decode(resString, "UTF-8");
                optionsListingBOS.setName(name); //code for multilanguge
                optionsListingBOS.setValue(name); //code for multilanguge
                // -1 is passed as the fallback for a missing order.
                int order = getIntFromString(obj.optString("order"), -1);
                optionsListingBOS.setOrder(order);
                optionsListingBOS.templateId = obj.optInt("ChildFormID", 0);
                optionsListingBOSList.add(optionsListingBOS);
            }
            // Ascending by order; Collections.sort is stable, so equal orders keep their JSON
            // order.
            Collections.sort(optionsListingBOSList, new Comparator<OptionsListingBO>() {
                @Override
                public int compare(OptionsListingBO s1, OptionsListingBO s2) {
                    return s1.getOrder() - s2.getOrder();
                }
            });
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return optionsListingBOSList;
    }

    private static ArrayList<String> getZipCodeFromLatLong(String getURL) {
        ArrayList<String> addressList = new ArrayList<>();
        InputStream objInputstream;
        String result = null;
        // Create a new HttpClient and Post Header
        JSONObject jResultObj = new JSONObject();
        try {
            OkHttpClient httpClient = new OkHttpClient();
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.f(60000, TimeUnit.MILLISECONDS);
            client.e(30000, TimeUnit.MILLISECONDS);

            Request.Builder httpPost = new Request.Builder();
            httpPost.m(getURL);
            httpPost.e("Accept", "application/json");
            httpPost.e("Content-type", "application/json");
            // jResultObj is never filled, so the request body is always "{}".
            String parameterValue = jResultObj.toString();

            httpPost.h(RequestBody.create(null, parameterValue.getBytes("UTF-8")));

            objInputstream = httpClient.newCall(httpPost.a()).b().b().b();
        } catch (Exception e) {
            e.printStackTrace();
            objInputstream = null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            // A failed request leaves the stream null, so result becomes an empty string and an
            // empty list is returned.
            if (objInputstream != null) {
                int ch;
                do {
                    ch = objInputstream.read();
                    if (ch != -1) {
                        sb.append((char) ch);
                    }
                } while (ch != -1);
            }
            result = sb.toString();
            SLog.d("SmartFormAdapter", "result from server123 :" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && !result.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Entries are added only when status is "OK": matching component values in
                // component order, then formatted_address last.
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    JSONArray jsonArray2 = jsonArray.optJSONObject(0).optJSONArray("address_components");
                    if (jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            if (jsonArray2.optJSONObject(i).has("types")) {
                                JSONArray jsonArrayTypes = jsonArray2.optJSONObject(i).optJSONArray("types");
                                for (int j = 0; j < jsonArrayTypes.length(); j++) {
                                    if (jsonArrayTypes.get(j).toString().equalsIgnoreCase("postal_code")) {
                                        // An empty long_name falls back to countryName.
                                        if (!jsonArray2.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
                                            addressList.add(jsonArray2.optJSONObject(i).getString("long_name"));
                                            SLog.d("SmartFormAdapter", "postal code value from service :" + jsonArray2.optJSONObject(i).getString("long_name"));
                                        } else {
                                            addressList.add(jsonArray2.optJSONObject(i).getString("countryName"));
                                        }
                                    } else if (jsonArrayTypes.get(j).toString().equalsIgnoreCase(Html.fromHtml("&#34;country&#34;&#44; &#34;political&#34;").toString())) {
                                        if (!jsonArray2.optJSONObject(i).getString("long_name").equalsIgnoreCase("")) {
                                            addressList.add(jsonArray2.optJSONObject(i).getString("long_name"));
                                            SLog.d("SmartFormAdapter", "postal code value from service :" + jsonArray2.optJSONObject(i).getString("long_name"));
                                        } else {
                                            addressList.add(jsonArray2.optJSONObject(i).getString("countryName"));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    addressList.add(jsonArray.optJSONObject(0).optString("formatted_address"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("WebServices--", "Apply NestFanDurationResult" + addressList);
        return addressList;
    }

    private void handleInteractionForCheckBoxField(SmartFormViewHolder holder, int position, JSONObject jsonObject) {
        // While the form is not submitted, collection 2031 is enabled when hasMandatoryAddress()
        // holds or it is already checked, so a checked box can still be unchecked.
        if (((SmartFormFragment) fragment).getsubmitStateValue() != 2 && (smartFormFieldBOs.get(position).getTCollectionId() == 2031)) {
            String checkBoxValue = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
            // An empty response counts as unchecked ("0"); only "1" counts as checked.
            checkBoxValue = SCMUtils.isEmptyString(checkBoxValue) ? "0" : checkBoxValue;
            boolean isChecked = "1".equalsIgnoreCase(checkBoxValue);
            holder.enable(hasMandatoryAddress() || isChecked);
        } else {
            enable(holder, jsonObject);
        }
    }

    private void handleInteractionForRelativeFields(int position, SmartFormViewHolder holder, JSONObject jsonObject) {
        // Billing-address fields are locked while the same-address checkbox holds "1"; a position
        // of -1 means no such checkbox is known.
        if (((SmartFormFragment) fragment).getsubmitStateValue() != 2 && billingAddressCollectionIds.contains(smartFormFieldBOs.get(position).getTCollectionId())) {
            if (sameAddressCheckBoxPosition != -1
                    && sameAddressCheckBoxPosition < getItemCount()
                    && smartFormFieldBOs.get(sameAddressCheckBoxPosition).getSmartFormBO() != null &&
                    "1".equalsIgnoreCase(smartFormFieldBOs.get(sameAddressCheckBoxPosition).getSmartFormBO().getResponseValue())) {
                //handle address
                holder.enable(false);
            } else {
                enable(holder, jsonObject);
            }
        } else {
            enable(holder, jsonObject);
        }
    }

}
