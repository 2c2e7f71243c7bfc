package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomEditTextToHoldTextWatcher;
import com.pelnelio.manitoba.utilities.DelayAutoCompleteTextView;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds each SmartFormFieldBO to a row whose holder type is chosen by the field's view type.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    public ScmDBHelper DBNew = null;
    @Override
    public SmartFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        // Types 1, 2 and 19 inflate the same single-line layout but use different holder classes.
        // Any unlisted type falls through to the static-text row.
        switch (viewType) {
            case 1:
                // Text data entry
                view = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new FirstHolder(view);
            case 2:
                // Text data entry
                view = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new SecondHolder(view);
            case 11:
                // Text data entry
                view = inflater.inflate(R.layout.list_item_multi_line_edittext, parent, false);
                return new EleventhHolder(view);
            case 3:
                //Date Option
                view = inflater.inflate(R.layout.list_item_date_time_selector, parent, false);
                return new ThirdHolder(view);
            case 5:
                //Photo capture
                view = inflater.inflate(R.layout.list_item_single_photo_capture, parent, false);
                return new FifthHolder(view);
            case 7:
                //Switch
                view = inflater.inflate(R.layout.layout_item_smart_form_switch, parent, false);
                return new SeventhHolder(view);
            case 8:
                //DropDown(options list)
                view = inflater.inflate(R.layout.list_item_option_list, parent, false);
                return new EightHolder(view);

            case 15:
                //Static Text
                view = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(view);
            case 19:
                //Single Text
                view = inflater.inflate(R.layout.list_item_single_edittext, parent, false);
                return new NinteenthHolder(view);
            case 23:
                //Required acknowledgement
                view = inflater.inflate(R.layout.list_item_required_ack, parent, false);
                return new TwentyThirdHolder(view);
            case 25:
                //Hyperlink
                view = inflater.inflate(R.layout.list_item_hyperlink, parent, false);
                return new TwentyFifthHolder(view);

            case 26:
                //Line
                view = inflater.inflate(R.layout.list_item_line, parent, false);
                return new TwentySixthHolder(view);

            case 27:
                //Payment option
                view = inflater.inflate(R.layout.list_item_payment_option, parent, false);
                return new TwentySeventhHolder(view);
            case 28:
                //Location
                view = inflater.inflate(R.layout.list_item_location, parent, false);
                return new TwentyEighthHolder(view);

            case 29:
                //Auto Complete Text
                view = inflater.inflate(R.layout.smart_form_auto_complete_item, parent, false);
                return new AutoCompleteHolder(view);

            default:
                view = inflater.inflate(R.layout.list_item_static_text, parent, false);
                return new FifteenthHolder(view);
        }

    }
    /**
     * Removes the watcher each field holds, if any. The try wraps the whole loop, so an exception
     * on one element, such as a null entry, skips the elements after it.
     */
    private void removeTextWatcher(CustomEditTextToHoldTextWatcher... customEditText) {

        try {
            for (int i = 0; i < customEditText.length; i++) {

                if (customEditText[i].getTextWatcher() != null) {
                    customEditText[i].removeTextChangedListener(customEditText[i].getTextWatcher());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fragment must be a SmartFormFragment, or the cast throws ClassCastException. sharedpref is
     * loaded before languageCode is read. initTextSize and prefillAddressMaps run last, once
     * context and preferences are set.
     */
    public SmartFormAdapter(Context context, List<SmartFormFieldBO> recentFillListItems, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.smartFormFieldBOs = recentFillListItems;
        holidayList = ((SmartFormFragment) fragment).getHolidayList();
        DBNew = ScmDBHelper.getInstance(context);
        sharedpref = SharedprefStorage.getInstance(context);
        languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        initTextSize();
        prefillAddressMaps();
    }


    /**
     * Logs the raw JSON, then parses it with this adapter's context.
     */
    private ArrayList<OptionsListingBO> getOptionsListFromJson(String jsonString) {
        SLog.d("SmartFormAdapter", "JSON String:" + jsonString);
        return getOptionsListFromJson(context, jsonString);
    }

    private void boldView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Encodes to UTF-8 bytes, then decodes them with the platform default charset. The result
     * matches the input only when that default is UTF-8. Returns null only if UTF-8 is
     * unsupported. A null argument throws.
     */
    private static String convertToUTF8(String s) {
        String out = null;
        try {
            out = new String(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }


    /**
     * Converts a 24-hour time to 12-hour form. Hour 0 becomes 12 AM, 12 becomes 12 PM, and 13:05
     * gives "01 : 05 PM". Values above 23 are not wrapped.
     */
    private String getAMPMString(int tHour, int tMinute) {
        String amPM;

        if (tHour - 12 >= 0) {
            tHour -= 12;
            amPM = "PM";
        } else {
            amPM = "AM";
        }
        if (tHour == 0) {
            tHour = 12;
        }

        // The digits are formatted with the default locale, and there are spaces around the colon.
        return String.format(Locale.getDefault(), "%02d : %02d " + amPM, tHour, tMinute);
    }

    /**
     * Returns defaultValue for null, empty or non-integer text, since parseInt throws
     * NumberFormatException for all of these. For example "42" gives 42, while "4.2" gives
     * defaultValue.
     */
    public static int getIntFromString(String intString, int defaultValue) {
        try {
            return Integer.parseInt(intString);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    private void normalView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Cancelled permission requests are ignored.
     */
    @Override
    public void _cancel(PermissionBO ios) {

    }

    /**
     * Denied permission requests are ignored.
     */
    @Override
    public void _deny(PermissionBO ios) {

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty form rather than throwing.
        return smartFormFieldBOs != null ? smartFormFieldBOs.size() : 0;
    }

    /**
     * Updated by the geocoding tasks in onPostExecute.
     */
    public String getLatVal() {
        return latVal;
    }

    public String getLongVal() {
        return longVal;
    }

    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    public Date getMoveInDate() {
        return moveInDate;
    }

    public Date getMoveOutDate() {
        return moveOutDate;
    }


    private class NinteenthHolder extends SmartFormViewHolder {
        ClearableEditText et_single_line;

        NinteenthHolder(View view) {
            super(view);
            et_single_line = (ClearableEditText) view.findViewById(R.id.et_single_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_single_line, enable);
        }

        /**
         * The edit text is the view returned when this row needs focus.
         */
        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    public class SecondHolder extends SmartFormViewHolder {
        ClearableEditText et_single_line;

        SecondHolder(View view) {
            super(view);
            et_single_line = (ClearableEditText) view.findViewById(R.id.et_single_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    public class EleventhHolder extends SmartFormViewHolder implements View.OnClickListener {
        ClearableEditText et_multi_line;

        EleventhHolder(View view) {
            super(view);
            et_multi_line = (ClearableEditText) view.findViewById(R.id.et_multi_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(et_multi_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_multi_line;
        }

        @Override
        public void onClick(View v) {
        }
    }

    private class ThirdHolder extends SmartFormViewHolder implements View.OnClickListener {
        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;

        ThirdHolder(View view) {
            super(view);
            tv_datetext = (TextView) view.findViewById(R.id.tv_datetext);
            tv_calendar = (TextView) view.findViewById(R.id.tv_calendar);
            rl_date_and_time = (RelativeLayout) view.findViewById(R.id.rl_date_and_time);
            setTypeFace(tv_datetext, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Turning off the container stops the date selector from opening while the field is
            // disabled.
            rl_date_and_time.setClickable(enable);
            rl_date_and_time.setEnabled(enable);

            disableView(tv_datetext, enable,false);
            disableView(tv_calendar, enable,false);
        }

        @Override
        public void onClick(View v) {
        }
    }

    private class SeventhHolder extends SmartFormViewHolder {

        CustomSwitchButton customSwitchButton;
        TextView tv_label;
        SeventhHolder(View view) {
            super(view);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            customSwitchButton = (CustomSwitchButton) view.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(customSwitchButton, enable);

        }
    }

    private class FifteenthHolder extends SmartFormViewHolder {
        TextView tv_default_value;
        LinearLayout ll_static_field;
        FifteenthHolder(View view) {
            super(view);
            tv_default_value = (TextView) view.findViewById(R.id.tv_default_value);
            ll_static_field = (LinearLayout) view.findViewById(R.id.ll_static_field);
        }

    }

    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View view) {
            super(view);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            cbAck = (CheckBox) view.findViewById(R.id.cbAck);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Disables the whole row, so the checkbox and its label change state together.
            disableView(itemView, enable, true);
        }
    }


    private class TwentyFifthHolder extends SmartFormViewHolder {
        TextView tvHyperLink;

        TwentyFifthHolder(View view) {
            super(view);
            tvHyperLink = (TextView) view.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(tvHyperLink, enable);
        }

    }

    /**
     * Label, key and table name default to empty strings, txtFieldType to null, and enable to
     * false.
     */
    public class FieldData {
        private String txtFieldType;
        private String label = "";
        private String LABELML_Key = "";
        private boolean enable = false;
        private String tableName = "";


        public String getLABELML_Key() {
            return LABELML_Key;
        }

        public void setLABELML_Key(String labelML_key) {
            LABELML_Key = labelML_key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getTxtFieldType() {
            return txtFieldType;
        }

        public void setTxtFieldType(String txtFieldType) {
            this.txtFieldType = txtFieldType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }


    }

    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View view) {
            super(view);
            line = (View) view.findViewById(R.id.line);
        }
    }

    private class AutoCompleteHolder extends SmartFormViewHolder {
        DelayAutoCompleteTextView autoCompleteView;
        ProgressBar progressBar;

        AutoCompleteHolder(View view) {
            super(view);
            autoCompleteView = (DelayAutoCompleteTextView) view.findViewById(R.id.autocomplete_view);
            progressBar = view.findViewById(R.id.progressBar);
            // Suggestions are requested from the first typed character.
            autoCompleteView.setThreshold(1);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(autoCompleteView, enable);

        }

    }

    /**
     * x is the latitude and y the longitude, in the latlng order used by the geocode query.
     */
    public class GetZipCodeFromLatLong extends AsyncTask<Void, Void, String> {
        double x, y;
        ArrayList<String> address_Result = new ArrayList<>();
        StringBuffer url_for_zipcode = new StringBuffer();

        public GetZipCodeFromLatLong(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        protected void onPreExecute() {
            etLocation.setText(" Fetching Address... ");
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url_for_zipcode.append(x).append(",");
            url_for_zipcode.append(y);
            SLog.d("SmartFormAdapter", "url in async" + url_for_zipcode.toString());
            SCMProgressDialog.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            address_Result = getZipCodeFromLatLong(url_for_zipcode.toString());
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {


                url_for_zipcode.setLength(0);

                if (address_Result.size() > 0) {

                    try {
                        etLocation.setText(locationAddress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(context, "Unable to find location", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
            // These values are stored after the try blocks, so they change whether or not an
            // address was found.
            latVal = "" + x;
            longVal = "" + y;

            // The dialog shown in onPreExecute is hidden last and outside the try blocks, so it
            // closes even when updating the field throws.
            SCMProgressDialog.hideProgressDialog();
        }
    }

    /**
     * Fills et with the address found at latitude x and longitude y. p is the adapter position
     * whose model receives the address.
     */
    private class GetCurrentLocation extends AsyncTask<Void, Void, String> {
        double x, y;
        ArrayList<String> address_Result = new ArrayList<>();
        StringBuffer url_for_zipcode = new StringBuffer();
        EditText et;
        int p;

        GetCurrentLocation(double x, double y, EditText et, int p) {
            this.x = x;
            this.y = y;
            this.et = et;
            this.p = p;
        }

        /**
         * Reverse-geocodes at most one address and joins its non-empty parts with commas, in this
         * order: sub-thoroughfare, thoroughfare, locality, postal code, admin area, country. For
         * example, parts A, C and F give "A,C,F". It returns an empty list when there is no
         * result, when no part is set, or when the lookup throws IOException.
         */
        private ArrayList<String> getGeocodeAddress(double latitude, double longitude) {
            ArrayList<String> addressList = new ArrayList<>();
            Geocoder geocoder = new Geocoder(et.getContext());
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (address != null) {
                        StringBuilder addressText = new StringBuilder();
                        if (!SCMUtils.isEmptyString(address.getSubThoroughfare())) {
                            addressText.append(address.getSubThoroughfare());
                            addressText.append(",");
                        }
                        if (!SCMUtils.isEmptyString(address.getThoroughfare())) {
                            addressText.append(address.getThoroughfare());
                            addressText.append(",");
                        }
                        if (!SCMUtils.isEmptyString(address.getLocality())) {
                            addressText.append(address.getLocality());
                            addressText.append(",");
                        }
                        if (!SCMUtils.isEmptyString(address.getPostalCode())) {
                            addressText.append(address.getPostalCode());
                            addressText.append(",");
                        }
                        if (!SCMUtils.isEmptyString(address.getAdminArea())) {
                            addressText.append(address.getAdminArea());
                            addressText.append(",");
                        }
                        if (!SCMUtils.isEmptyString(address.getCountryName())) {
                            addressText.append(address.getCountryName());
                            addressText.append(",");
                        }

                        // Drop the trailing separator
                        if (!TextUtils.isEmpty(addressText)) {
                            addressText.replace(addressText.lastIndexOf(","), addressText.length(), "");
                            // Only reached when at least one part was appended, so the list never
                            // holds an empty string.
                            addressList.add(addressText.toString());
                        }


                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            return addressList;
        }

        @Override
        protected void onPreExecute() {
            et.setText(" Fetching Address... ");
            // This URL is only logged and cleared. The lookup itself goes through the platform
            // Geocoder.
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url_for_zipcode.append(x).append(",");
            url_for_zipcode.append(y);
            SLog.d("SmartFormAdapter", "url in async" + url_for_zipcode.toString());
            SCMProgressDialog.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on the worker thread because the Geocoder lookup blocks.
            address_Result = getGeocodeAddress(x, y);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                url_for_zipcode.setLength(0);

                // On success the steps run in order: field text, the model's response value at
                // position p, the map marker, then the stored coordinates. If any step throws (for
                // example p no longer a valid index), the inner catch skips the remaining steps.
                // On failure the field is cleared and latVal/longVal keep their previous values.
                if (address_Result.size() > 0) {

                    try {
                        // address_Result holds at most one entry, because the geocoder is asked
                        // for one result, so the last element is also the first.
                        et.setText(address_Result.get(address_Result.size() - 1));
                        smartFormFieldBOs.get(p).getSmartFormBO().setResponseValue(address_Result.get(address_Result.size() - 1));
                        ((SmartFormFragment) fragment).updateGoogleMap(x, y);
                        longVal = String.valueOf(y);
                        latVal = String.valueOf(x);
                        // Rebinds every row so the views pick up the response value that was just
                        // written into the model.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(context, "Unable to find current location.", Toast.LENGTH_SHORT).show();
                    et.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
            SCMProgressDialog.hideProgressDialog();
        }
    }
}
