package com.pelnelio.manitoba.adapters.smartform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.interfaces.LocationUpdateListener;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.dataset.dynamicform.PaymentBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomCheckBox;
import com.pelnelio.manitoba.utilities.CustomEditTextToHoldTextWatcher;
import com.pelnelio.manitoba.utilities.CustomRadioButton;
import com.pelnelio.manitoba.utilities.DelayAutoCompleteTextView;
import com.pelnelio.manitoba.utilities.GPSTracker;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This adapter is for the smart form list. Each row's field JSON is read from the "field" key of
 * SmartFormFieldBO.getField(), and the answer lives in that row's SmartFormBO. The adapter passes
 * itself as the RuntimeSecurityComplete callback to the permission checks.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete {

    //This class represents the view adapter used in smart forms only.
    //It extends RecyclerView.Adapter and provides the view for each item.

    private boolean editorAction;
    /**
     * etLocation, img_pos, ivAttachmentPreview, locationText and textposition are shared by all
     * rows. They hold the row most recently tapped for location, gallery or camera, so a second
     * tap replaces the first.
     */
    private EditText etLocation;
    private int img_pos;
    private ImageView ivAttachmentPreview;
    private EditText locationText;
    private PaymentBO paymentBO;
    private StringBuffer stringBuffer;
    private int textSize;
    private int textposition;
    /**
     * DBNew starts null. The autocomplete hints and the help dialog call it, so it must be
     * assigned before those rows are bound or the help icon is tapped.
     */
    public ScmDBHelper DBNew = null;


    /**
     * This filter accepts ASCII letters and spaces only. Any other character rejects the whole
     * inserted chunk, so pasting "ab1" inserts nothing. An empty source, as in a deletion, passes.
     */
    InputFilter filtertxt = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            return "";
        }
    };

    /**
     * These are collection ids whose radio selection rebinds the row at
     * sameAddressCheckBoxPosition.
     */
    private ArrayList<Integer> newAddressCollectionIds = new ArrayList<>(Arrays.asList(1953, 1908, 1909, 1956, 1911, 1912, 1913));
    /**
     * A value of -1 means no such row. The position is used only while it is inside the list.
     */
    private int sameAddressCheckBoxPosition = -1;
    /**
     * This clears the payment data and rebinds everything. The payment row then builds a fresh
     * PaymentBO, so text typed into the card and bank fields is dropped on each click.
     */
    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paymentBO = null;
            notifyDataSetChanged();
        }
    };
    private Context context;
    private Fragment fragment;
    private List<SmartFormFieldBO> smartFormFieldBOs;
    public String languageCode;

    /**
     * FieldData is a parsed view of a field's JSON, used by the autocomplete row. enable defaults
     * to false, which gives an empty hint. txtFieldType defaults to null and the other strings to
     * "".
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

    /**
     * obj collects the field JSON of whichever case ran, for the help icon after the switch.
     * Everything runs in one try, so an exception leaves the row partly bound and skips the help
     * icon.
     */
    @Override
    public void onBindViewHolder(final SmartFormViewHolder holder, final int position) {
        SLog.e("SmartFormAdapter", "Position " + position);
        try {
            JSONObject obj = null;
            switch (getItemViewType(position)) {

                case 1:
                    // Each case requires the view type, the field's controlId and the holder class
                    // to agree. If they do not, the recycled view is left as it was.
                    if ((smartFormFieldBOs.get(position).getControlId() == 1)) {
                        if (holder instanceof FirstHolder) {
                            final FirstHolder fh1 = (FirstHolder) holder;
                            // This runs before the new text is set, so a watcher attached on an
                            // earlier bind of this recycled view does not receive this row's text.
                            removeTextWatcher(fh1.et_single_line);
                            fh1.enable(true);
                            fh1.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                            SmartFormBO smartFormBOOneLineText = new SmartFormBO();
                            String field = smartFormFieldBOs.get(position).getField();
                            fh1.iv_location.setVisibility(View.GONE);
                            fh1.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);

                            try {
                                fh1.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                obj = resultObject;
                                int maxSize = 256;
                                // For this type, a missing enabled key counts as enabled for the
                                // hint. The other types read a missing key as false and show no
                                // hint.
                                if(resultObject.has("enabled")){
                                    if (!resultObject.optBoolean("enabled")) {
                                        fh1.et_single_line.setHint("");
                                    } else {
                                        if (smartFormFieldBOs.get(position).isMandatory()) {
                                            fh1.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                        } else {
                                            fh1.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                        }
                                    }
                                }
                                else{
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh1.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh1.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                }

                                // Here enableMinMaxValues is compared as the string "true". A
                                // non-numeric maximum throws, and the catch then skips the
                                // remaining setup, setFilters included.
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String m1 = resultObject.optString("minimum", "-1");
                                    smartFormBOOneLineText.setMinimumLength(getIntFromString(m1, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String d1 = resultObject.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(d1);
                                }
                                // A location field gets the locate icon and a search action. The
                                // EditText is tagged with itself so the editor listener can reach
                                // it.
                                if (resultObject.has("txtFieldType")) {
                                    if (resultObject.getString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                        fh1.iv_location.setVisibility(View.VISIBLE);
                                        fh1.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                        fh1.et_single_line.setTag(R.integer.constant1, fh1.et_single_line);
                                        fh1.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                                            @Override
                                            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                                                // The lookup runs only when a KeyEvent comes with
                                                // the action. Returning false lets the default
                                                // handling continue.
                                                if (keyEvent != null) {

                                                    etLocation = (EditText) view.getTag(R.integer.constant1);
                                                    getLocationFromAddress(etLocation.getText().toString());
                                                }
                                                return false;
                                            }
                                        });

                                    } else if (resultObject.getString("txtFieldType").equalsIgnoreCase("Email")) {
                                        smartFormBOOneLineText.setValidationType("Email");
                                        fh1.et_single_line.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    }
                                    // When txtFieldType is present, the limits are taken again
                                    // from the JSON or from the database entry for that type. They
                                    // replace what enableMinMaxValues set, and a -1 minimum leaves
                                    // the maximum alone.
                                    int m3 = 0;
                                    if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                        try {
                                            m3 = resultObject.optInt("minimum");
                                        } catch (Exception e) {
                                            m3 = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                        }
                                    } else {
                                        m3 = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                    if (m3 != -1) {
                                        smartFormBOOneLineText.setMinimumLength(m3);
                                        // A non-numeric maximum gives 0 from optInt.
                                        // Integer.parseInt on the database maximum throws when
                                        // that entry is not a number.
                                        if (resultObject.has("maximum") && resultObject.optString("maximum") != null && !resultObject.optString("maximum").equalsIgnoreCase("null") && !resultObject.optString("maximum").isEmpty()) {
                                            try {
                                                maxSize = resultObject.optInt("maximum");
                                            } catch (Exception e) {
                                                maxSize = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                            }
                                        } else {
                                            maxSize = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                        }
                                    }
                                }
                                // The letters-only filter wins over allowed special characters.
                                // The special-character filter is not applied to location fields.
                                InputFilter filter = null;
                                if (resultObject.has("alphabets") && resultObject.optString("alphabets").equalsIgnoreCase("true")) {
                                    filter = filtertxt;
                                } else {
                                    if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters())
                                            && !resultObject.optString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                        filter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                                    }
                                }
                                // Customer type 1 gets the character filter as well; any other
                                // type gets the length limit alone.
                                if (SCMUtils.getCustomerType() == 1) {
                                    setFilters(fh1.et_single_line, new InputFilter.LengthFilter(maxSize), filter);
                                } else {
                                    setFilters(fh1.et_single_line, new InputFilter.LengthFilter(maxSize));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            smartFormBOOneLineText.setFormFiledTypeString("single_line_text");
                            smartFormBOOneLineText.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            // The BO built above carries the JSON default. It is stored only when
                            // the row has none yet, so the default shows on the first bind and
                            // later binds show what the user typed.
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            }
                            fh1.et_single_line.setTag(position);
                            fh1.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            // A stored null response becomes "" once the empty text is shown.
                            if (fh1.et_single_line.getText().toString().isEmpty()) {
                                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("");
                            }
                            // The position is read from the tag when the text changes, so the
                            // watcher follows the row this view is bound to now.
                            MyTextWatcher myTextWatcher2 = new MyTextWatcher(fh1.et_single_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(s.toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                        checkAndNotifyRelativeField(position);
                                    }
                                    SLog.d("SmartFormAdapter", "" + position);
                                }
                            };
                            fh1.et_single_line.addTextChangedListener(myTextWatcher2);
                            fh1.iv_location.setTag(position);
                            fh1.iv_location.setTag(R.integer.constant1, fh1.et_single_line);

                            fh1.iv_location.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row and its EditText are recorded on the adapter before
                                    // the permission check.
                                    int locationPosition = ((int) v.getTag());
                                    textposition = locationPosition;
                                    locationText = (EditText) v.getTag(R.integer.constant1);


                                    boolean permissionGranted = ((SmartFormActivity) context).checkRuntimePermissions((SmartFormActivity) context, new String[]{Constant.Companion.getPERMISSION_LOCATION()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION));
                                    if (permissionGranted) {
                                        // Both paths can run. A fix already available starts a
                                        // lookup now, and each later update starts another.
                                        GPSTracker gps = GPSTracker.getGoogleApiClientInstance(context, new LocationUpdateListener() {
                                            @Override
                                            public void updateLocation(Double latitude, Double longitude) {
                                                GetCurrentLocation mTask = new GetCurrentLocation(latitude, longitude, ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                                mTask.execute();
                                            }
                                        });
                                        gps.connect();
                                        // A latitude of 0 is taken to mean no fix yet.
                                        if (gps.canGetLocation() && gps.getLatitude() != 0) {
                                            GetCurrentLocation mTask = new GetCurrentLocation(gps.getLatitude(), gps.getLongitude(), ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                            mTask.execute();
                                        }
                                    }
                                }
                            });
                            // This puts the cursor at the end of the restored text.
                            fh1.et_single_line.setSelection(fh1.et_single_line.getText().length());
                            handleInteractionForRelativeFields(position, fh1, obj);
                        }
                    }
                    break;
                case 2:
                    if ((smartFormFieldBOs.get(position).getControlId() == 2)) {
                        if (holder instanceof SecondHolder) {
                            final SecondHolder fh2 = (SecondHolder) holder;
                            removeTextWatcher(fh2.et_single_line);
                            fh2.enable(true);
                            // setRawInputType sets only the keyboard type. Unlike setInputType it
                            // installs no digits key listener, so the filters below decide what is
                            // accepted.
                            fh2.et_single_line.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            SmartFormBO smartFormBOSingleLineNumeric = new SmartFormBO();
                            String numericSingleField = smartFormFieldBOs.get(position).getField();
                            int decimalPlaces = -1;
                            try {
                                fh2.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(numericSingleField).getJSONObject("field");
                                obj = resultObject;
                                if(resultObject.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh2.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh2.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                }else{
                                    fh2.et_single_line.setHint("");
                                }
                                int maxSize = 256;
                                // getBoolean accepts both true and the string "true".
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getBoolean("enableMinMaxValues")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String m1 = resultObject.optString("minimum", "-1");
                                    smartFormBOSingleLineNumeric.setMinimumLength(getIntFromString(m1, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String d1 = resultObject.getString("defaultValue");
                                    smartFormBOSingleLineNumeric.setResponseValue(d1);
                                }
                                // A value of -1 means no limit on decimal places.
                                decimalPlaces = resultObject.optInt("decimal", -1);
                                int m3 = 0;
                                if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                    try {
                                        // For this one key, both limits are raised by two. For
                                        // example, minimum 10 and maximum 12 become 12 and 14.
                                        if (resultObject.optString("LABELML_Key") != null && resultObject.optString("LABELML_Key").equals("ML_SrvcRqust_txtbx_Contact")) {
                                            m3 = resultObject.optInt("minimum") + 2;
                                        } else {
                                            m3 = resultObject.optInt("minimum");
                                        }
                                    } catch (Exception e) {
                                        if (resultObject.has("txtFieldType")) {
                                            m3 = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                        }
                                    }
                                } else {
                                    if (resultObject.has("txtFieldType")) {
                                        m3 = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                }
                                if (m3 != -1) {
                                    smartFormBOSingleLineNumeric.setMinimumLength(m3);
                                    if (resultObject.has("maximum") && resultObject.optString("maximum") != null && !resultObject.optString("maximum").equalsIgnoreCase("null") && !resultObject.optString("maximum").isEmpty()) {
                                        try {
                                            if (resultObject.optString("LABELML_Key") != null && resultObject.optString("LABELML_Key").equals("ML_SrvcRqust_txtbx_Contact")) {
                                                maxSize = resultObject.optInt("maximum") + 2;
                                            } else {
                                                maxSize = resultObject.optInt("maximum");
                                            }
                                        } catch (Exception e) {
                                            if (resultObject.has("txtFieldType")) {
                                                maxSize = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                            }
                                        }
                                    } else {
                                        if (resultObject.has("txtFieldType")) {
                                            maxSize = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                        }
                                    }
                                }

                                InputFilter filter = null;
                                if (resultObject.has("alphabets") && resultObject.optString("alphabets").equalsIgnoreCase("true")) {
                                    filter = filtertxt;
                                } else {
                                    if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters())) {
                                        filter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                                    }
                                }
                                // Here the character filter applies for every customer type.
                                setFilters(fh2.et_single_line, new InputFilter.LengthFilter(maxSize), filter);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            smartFormBOSingleLineNumeric.setFormFiledTypeString("single_line_numeric");
                            smartFormBOSingleLineNumeric.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOSingleLineNumeric);
                            }
                            fh2.et_single_line.setTag(position);
                            // The decimal limit rides on the view, so the watcher reads the value
                            // for the row it is bound to now.
                            fh2.et_single_line.setTag(R.integer.constant2, decimalPlaces);
                            fh2.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            MyTextWatcher myTextWatcher = new MyTextWatcher(fh2.et_single_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    int decimalPlaces = (int) et.getTag(R.integer.constant2);
                                    // The decimal limit is checked once a response is already
                                    // stored, so the first character typed is never rolled back.
                                    // The rollback can restore the last accepted text because the
                                    // store further down runs after this check.
                                    if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                                        if (decimalPlaces != -1) {
                                            String amount = s.toString();
                                            // Example with decimal 2: in "12.345" the dot is at
                                            // index 2, and 6 > 2 + 2 + 1, so the edit is rolled
                                            // back to the stored "12.34". With decimal 0, "12."
                                            // passes (3 is not > 3) but "12.5" is rolled back.
                                            if (amount.contains(".")) {

                                                // more decimals than allowed: restore the previous value
                                                if (amount.length() > amount.indexOf(".") + decimalPlaces + 1) {
                                                    // The watcher is detached around setText so the
                                                    // restored text does not re-enter this method and
                                                    // overwrite the stored value.
                                                    et.removeTextChangedListener(this);
                                                    try {
                                                        et.setText(smartFormBO.getResponseValue());
                                                        et.setSelection(smartFormBO.getResponseValue().length());
                                                    } catch (Exception e) {
                                                        et.setText("");
                                                        e.printStackTrace();
                                                    }

                                                    et.addTextChangedListener(this);
                                                    return;
                                                }
                                            }
                                        }

                                    }


                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(s.toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                        checkAndNotifyRelativeField(position);
                                    }
                                    SLog.d("SmartFormAdapter", "" + position);

                                }
                            };
                            fh2.et_single_line.addTextChangedListener(myTextWatcher);
                            handleInteractionForRelativeFields(position, fh2, obj);
                        }
                    }
                    break;
                case 3:
                    if ((smartFormFieldBOs.get(position).getControlId() == 3)) {
                        if (holder instanceof ThirdHolder) {
                            final ThirdHolder fh3 = (ThirdHolder) holder;
                            fh3.enable(true);
                            final SmartFormBO smartFormBO = new SmartFormBO();
                            String dateString = smartFormFieldBOs.get(position).getField();
                            SLog.d("SmartFormAdapter", "third" + dateString);
                            JSONObject object = null;
                            boolean isDateOnly = false;
                            boolean use24HourFormat = false;
                            try {
                                fh3.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject fieldJson = new JSONObject(dateString);

                                object = fieldJson.getJSONObject("field");
                                obj = object;
                                // A dateOnly key wins when present. Otherwise a DateFieldType of
                                // DateField marks a date, and anything else is a time field.
                                if (object.has("dateOnly")) {
                                    isDateOnly = object.getBoolean("dateOnly");
                                } else {
                                    isDateOnly = object.optString("DateFieldType").equalsIgnoreCase("DateField");
                                }
                                // This prefills the current date or time. A defaultValue below
                                // overrides it.
                                if (object.has("currentdatetime")
                                        && object.getString("currentdatetime").equalsIgnoreCase("true")) {
                                    try {
                                        if (isDateOnly) {
                                            String dateFormat = Utils.getCurrentDateFormat();
                                            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            smartFormBO.setResponseValue(currentDateandTime);
                                        } else {
                                            // The current time is formatted as HH:mm and then
                                            // converted like text typed into the time field.
                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            smartFormBO.setResponseValue(getHourToMinuteString(currentDateandTime));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (object.has("defaultValue")) {
                                    String d1 = URLDecoder.decode(object.getString("defaultValue"), "UTF-8");
                                    smartFormBO.setResponseValue(d1);
                                    // The default is removed from the stored field JSON so it is
                                    // read on the first bind.
                                    object.remove("defaultValue");
                                    fieldJson.put("field", object);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                                use24HourFormat = object.optBoolean("use24HourClock");
                                if (isHideDatePickerIcon(object))
                                    fh3.tv_calendar.setVisibility(View.GONE);
                                else
                                    fh3.tv_calendar.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            // A missing enabled key reads as false and gives an empty hint.
                            if (object.optBoolean("enabled")) {
                                if (smartFormFieldBOs.get(position).isMandatory()) {
                                    fh3.tv_datetext.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                } else {
                                    fh3.tv_datetext.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                }
                            } else {
                                fh3.tv_datetext.setHint("");
                            }
                            if (isDateOnly == true) {
                                smartFormBO.setFormFiledTypeString("date_and_time_selector_date");
                                if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                    smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                }
                                fh3.tv_calendar.setText(context.getResources().getString(R.string.scm_calendar_icon));
                                fh3.tv_datetext.setTag(position);
                                MyTextWatcher myTextWatcher3 = new MyTextWatcher(fh3.tv_datetext) {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        int position = (int) tv.getTag();
                                        SmartFormBO storedBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                        if (storedBO != null) {
                                            // The type string of this bind's BO decides the
                                            // conversion. Date text is stored as shown, and time
                                            // text goes through getHourToMinuteString.
                                            if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                                storedBO.setResponseValue(s.toString());
                                                smartFormFieldBOs.get(position).setSmartFormBO(storedBO);
                                            } else {
                                                storedBO.setResponseValue(getHourToMinuteString(s.toString()));
                                                smartFormFieldBOs.get(position).setSmartFormBO(storedBO);
                                            }
                                        }

                                    }
                                };
                                // The watcher is added before setText, so the text set below is
                                // written back into the stored BO too.
                                fh3.tv_datetext.addTextChangedListener(myTextWatcher3);
                                fh3.tv_datetext.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                                fh3.tv_datetext.setEnabled(object.optBoolean("enabled"));
                                // These tags are read by onCalendarIconClick: the holder, the
                                // field JSON and the position.
                                fh3.rl_date_and_time.setTag(holder);
                                fh3.rl_date_and_time.setTag(R.integer.constant1, object.toString());
                                fh3.rl_date_and_time.setTag(R.integer.constant2, position);
                                fh3.rl_date_and_time.setOnClickListener(onCalendarIconClick);
                            } else {
                                smartFormBO.setFormFiledTypeString("date_and_time_selector_time");
                                if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                    smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                }
                                fh3.tv_calendar.setText(context.getResources().getString(R.string.scm_icon_time));
                                fh3.tv_datetext.setTag(position);
                                MyTextWatcher myTextWatcher3 = new MyTextWatcher(fh3.tv_datetext) {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        int position = (int) tv.getTag();
                                        SmartFormBO storedBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                        if (storedBO != null) {
                                            if (smartFormBO.getFormFiledTypeString().endsWith("date")) {
                                                storedBO.setResponseValue(s.toString());
                                                smartFormFieldBOs.get(position).setSmartFormBO(storedBO);
                                            } else {
                                                storedBO.setResponseValue(getHourToMinuteString(s.toString()));
                                                smartFormFieldBOs.get(position).setSmartFormBO(storedBO);
                                            }
                                        }

                                    }
                                };
                                fh3.tv_datetext.addTextChangedListener(myTextWatcher3);
                                // Stored minutes are turned into display text here, and the
                                // watcher added above converts that text back on this setText.
                                fh3.tv_datetext.setText(getMinuteToHourString(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue(), use24HourFormat));
                                fh3.tv_datetext.setEnabled(object.optBoolean("enabled"));
                                // Tag layout here: the plain tag is the position, constant1 the
                                // 24-hour flag and constant2 the holder. The picker and OK button
                                // move the flag to constant3.
                                fh3.rl_date_and_time.setTag(position);
                                fh3.rl_date_and_time.setTag(R.integer.constant1, use24HourFormat);
                                fh3.rl_date_and_time.setTag(R.integer.constant2, holder);
                                fh3.rl_date_and_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Dialog mDialog = new Dialog(context);
                                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        mDialog.setContentView(R.layout.smart_form_custom_time_picker);
                                        final TimePicker timePicker = (TimePicker) mDialog.findViewById(R.id.timepicker);
                                        Button btn_ok = (Button) mDialog.findViewById(R.id.btn_ok);
                                        timePicker.setIs24HourView((Boolean) view.getTag(R.integer.constant1));
                                        timePicker.setTag(R.integer.constant1, view.getTag());
                                        timePicker.setTag(R.integer.constant2, view.getTag(R.integer.constant2));
                                        timePicker.setTag(R.integer.constant3, view.getTag(R.integer.constant1));
                                        // The picker opens at 00:00, not at the stored time.
                                        timePicker.setCurrentHour(0);
                                        timePicker.setCurrentMinute(0);

                                        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                            @Override
                                            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                                                int position = (int) timePicker.getTag(R.integer.constant1);
                                                ThirdHolder thirdHolder2 = (ThirdHolder) timePicker.getTag(R.integer.constant2);
                                                boolean is24Hour = (boolean) timePicker.getTag(R.integer.constant3);
                                                // Time responses are minutes after midnight; for
                                                // example, 14:30 is stored as "870". The value is
                                                // written on every spin, so closing the dialog
                                                // without OK still keeps the last time shown.
                                                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("" + (i * 60 + i1));
                                                if (is24Hour) {
                                                    // The 24-hour display pads both parts and spaces the
                                                    // colon, so 9:05 shows as "09 : 05".
                                                    thirdHolder2.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", i, i1));
                                                } else {
                                                    thirdHolder2.tv_datetext.setText(getAMPMString(i, i1));
                                                }
                                            }
                                        });
                                        mDialog.setTitle("Select Time");
                                        mDialog.show();
                                        mDialog.show();
                                        btn_ok.setTag(R.integer.constant1, view.getTag());
                                        btn_ok.setTag(R.integer.constant2, view.getTag(R.integer.constant2));
                                        btn_ok.setTag(R.integer.constant3, view.getTag(R.integer.constant1));
                                        btn_ok.setTag(timePicker);

                                        btn_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int position = (int) view.getTag(R.integer.constant1);
                                                ThirdHolder thirdHolder = (ThirdHolder) view.getTag(R.integer.constant2);
                                                TimePicker timePicker1 = (TimePicker) view.getTag();
                                                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("" + (timePicker1.getCurrentHour() * 60 + timePicker1.getCurrentMinute()));
                                                if ((boolean) view.getTag(R.integer.constant3)) {
                                                    thirdHolder.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", timePicker1.getCurrentHour(), timePicker1.getCurrentMinute()));
                                                } else {
                                                    thirdHolder.tv_datetext.setText(getAMPMString(timePicker1.getCurrentHour(), timePicker1.getCurrentMinute()));
                                                }
                                                mDialog.dismiss();

                                            }
                                        });
                                    }
                                });
                            }
                            enable(fh3, object);
                        }
                    }
                    break;
                case 5:

                    if ((smartFormFieldBOs.get(position).getControlId() == 5)) {
                        if (holder instanceof FifthHolder) {
                            final FifthHolder fifthHolder = (FifthHolder) holder;
                            fifthHolder.enable(true);
                            SmartFormBO smartFormBOOneLineText = new SmartFormBO();
                            String dateString = smartFormFieldBOs.get(position).getField();
                            boolean photoLibraryEnabled = true, cameraEnabled = true, allowAnnotation = true;
                            try {
                                fifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject fieldJson = new JSONObject(dateString);

                                JSONObject object = fieldJson.getJSONObject("field");
                                obj = object;
                                if (object.has("bold")) {
                                    if (object.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fifthHolder.tv_label);
                                    } else {
                                        normalView(fifthHolder.tv_label);
                                    }

                                }


                                if (object.has("defaultValue")) {
                                    String d1 = object.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(d1);
                                    object.remove("defaultValue");
                                    fieldJson.put("field", object);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                                // Only the presence of these keys is checked, so a key set to
                                // false still shows the option. If parsing fails before this
                                // point, both stay true.
                                photoLibraryEnabled = object.has("photoLibraryEnabled");
                                cameraEnabled = object.has("cameraEnabled");
                                allowAnnotation = object.has("allowAnnotation") && object.getString("allowAnnotation").equalsIgnoreCase("true");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (photoLibraryEnabled != true)
                                fifthHolder.tvFromGallery.setVisibility(View.GONE);
                            else {
                                fifthHolder.tvFromGallery.setTag(position);
                                fifthHolder.tvFromGallery.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                                fifthHolder.tvFromGallery.setTag(R.integer.constant2, allowAnnotation);
                                fifthHolder.tvFromGallery.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int position1 = ((int) v.getTag());
                                        // The tapped row and its preview view are stored on the
                                        // adapter before the permission prompt.
                                        img_pos = position1;
                                        boolean allowAnnotation = (boolean) v.getTag(R.integer.constant2);
                                        ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);

                                        // The fragment's activity must be a BaseActivity. The
                                        // gallery opens when the check reports the permission as
                                        // granted now.
                                        boolean permissionGranted = ((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE));
                                        if (permissionGranted)
                                            ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, true);
                                    }
                                });
                            }

                            if (cameraEnabled != true)
                                fifthHolder.tvFromCamera.setVisibility(View.GONE);
                            else {
                                fifthHolder.tvFromCamera.setTag(position);
                                fifthHolder.tvFromCamera.setTag(R.integer.constant1, fifthHolder.iv_attachment_file);
                                fifthHolder.tvFromCamera.setTag(R.integer.constant2, allowAnnotation);
                                fifthHolder.tvFromCamera.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int position1 = ((int) v.getTag());
                                        img_pos = position1;
                                        boolean allowAnnotation = (boolean) v.getTag(R.integer.constant2);
                                        ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);

                                        boolean permissionGranted = ((BaseActivity) fragment.getActivity()).checkRuntimePermissions(fragment.getActivity(), new String[]{Constant.Companion.getPERMISSION_CAMERA(), Constant.Companion.getPERMISSION_FILE_READ(), Constant.Companion.getPERMISSION_FILE_WRITE()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE));
                                        if (permissionGranted)
                                            ((BaseActivity) fragment.getActivity()).showCameraOptions(context);
                                    }
                                });
                            }
                            fifthHolder.iv_attachment_file.setTag(position);
                            fifthHolder.iv_attachment_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int pos = (int) view.getTag();
                                    String filePath = smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue();
                                    // A preview is shown only when a file path is stored.
                                    if(!TextUtils.isEmpty(filePath)){
                                        com.pelnelio.manitoba.imageedit.Utils.showimageorVideoThroughPicaso(context, R.layout.connectme_attachment_previewlayout, filePath, true);
                                    }
                                }
                            });
                            // A long press asks before clearing the attachment. Returning true
                            // keeps the click from also opening the preview.
                            fifthHolder.iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {

                                    final int pos = (int) v.getTag();

                                    AlertDialog.Builder builder = SCMUtils.createAlert((Activity) context, ScmDBHelper.translate(context,context.getResources().getString(R.string.Common_Message)), ScmDBHelper.translate(context,context.getResources().getString(R.string.remove_attachment_on_long_press)));
                                    builder.setPositiveButton(ScmDBHelper.translate(context,context.getResources().getString(R.string.Common_Yes)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("");
                                                // The full rebind redraws this row as empty.
                                                notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    builder.setNegativeButton(ScmDBHelper.translate(context,context.getResources().getString(R.string.Common_No)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.show();
                                    return true;
                                }
                            });
                            smartFormBOOneLineText.setFormFiledTypeString("single_photo_capture");
                            smartFormBOOneLineText.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            // Here the stored BO replaces the local one, so the preview reflects
                            // the current attachment.
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            } else {
                                smartFormBOOneLineText = smartFormFieldBOs.get(position).getSmartFormBO();
                            }
                            // An empty response hides the preview and shows the mandatory or
                            // optional hint.
                            if (TextUtils.isEmpty(smartFormBOOneLineText.getResponseValue())) {
                                fifthHolder.iv_attachment_file.setVisibility(View.GONE);
                                if (obj.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fifthHolder.tv_file_name.setHint(ScmDBHelper.translate(context,context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fifthHolder.tv_file_name.setHint(ScmDBHelper.translate(context,context.getString(R.string.Common_Optional)));
                                    }
                                } else
                                    fifthHolder.tv_file_name.setHint("");
                                fifthHolder.tv_file_name.setText("");
                            } else {
                                fifthHolder.iv_attachment_file.setVisibility(View.VISIBLE);
                                fifthHolder.tv_file_name.setText(SCMUtils.getFileNameFromPath(smartFormBOOneLineText.getResponseValue()));
                                // The file name picks the preview. A name ending in ".pdf"
                                // (case-sensitive) gets a fixed icon, and anything else is loaded
                                // from the local path through Picasso with a placeholder.
                                if (SCMUtils.getFileNameFromPath(smartFormBOOneLineText.getResponseValue()).endsWith(".pdf")) {
                                    ivAttachmentPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_icon, null));
                                } else {
                                    Uri uri = Uri.fromFile(new File(smartFormBOOneLineText.getResponseValue()));
                                    Picasso.with(context).load(uri).l(R.drawable.video_placeholder).into(fifthHolder.iv_attachment_file);
                                }
                            }
                            enable(fifthHolder, obj);
                        }
                    }
                    break;
                case 7:
                    if ((smartFormFieldBOs.get(position).getControlId() == 7)) {
                        if (holder instanceof SeventhHolder) {
                            final SeventhHolder fh6 = (SeventhHolder) holder;
                            fh6.enable(true);
                            SmartFormBO smartFormBO = new SmartFormBO();
                            smartFormBO.setResponseValue("");
                            String switchString = smartFormFieldBOs.get(position).getField();
                            try {
                                fh6.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject object = new JSONObject(switchString).getJSONObject("field");
                                obj = object;
                                // Only a defaultValue of true, in any case, turns the switch on.
                                // Anything else, or no default, stores "false".
                                if (object.has("defaultValue")) {
                                    if (object.getString("defaultValue").equalsIgnoreCase("true")) {
                                        smartFormBO.setResponseValue("true");
                                    } else if (object.getString("defaultValue").equalsIgnoreCase("false")) {
                                        smartFormBO.setResponseValue("false");
                                    } else {
                                        smartFormBO.setResponseValue("false");
                                    }
                                } else {
                                    smartFormBO.setResponseValue("false");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            smartFormBO.setFormFiledTypeString("switch");
                            smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                            }
                            // The tag is set before setChecked, so a listener left from an earlier
                            // bind writes this row's own value to this row.
                            fh6.customSwitchButton.setTag(position);
                            if (smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equalsIgnoreCase("true")) {
                                fh6.customSwitchButton.setChecked(true);
                            } else {
                                fh6.customSwitchButton.setChecked(false);
                            }


                            fh6.customSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    int position = (int) buttonView.getTag();
                                    // Switch answers are stored as the strings "true" and "false".
                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(isChecked + "");
                                }
                            });
                            enable(fh6, obj);
                        }
                    }
                    break;
                case 8:
                    if ((smartFormFieldBOs.get(position).getControlId() == 8)) {
                        if (holder instanceof EightHolder) {
                            final EightHolder fh7 = (EightHolder) holder;
                            fh7.enable(true);
                            // Unlike the other types, this BO is stored before parsing, so the
                            // default below writes straight into the stored response.
                            SmartFormBO optionListObject = smartFormFieldBOs.get(position).getSmartFormBO();
                            SLog.e("SmartFormAdapter", "smart form Bo preee" + smartFormFieldBOs.get(position).getSmartFormBO());
                            if (optionListObject == null) {
                                SLog.e("SmartFormAdapter", "smart form Bo  object creation");
                                optionListObject = new SmartFormBO();
                                smartFormFieldBOs.get(position).setSmartFormBO(optionListObject);
                            }
                            String dateString = smartFormFieldBOs.get(position).getField();
                            SLog.d("SmartFormAdapter", "eight" + dateString);
                            JSONArray jsonArray = null;
                            JSONObject field = null;
                            String defaultValue = "";
                            boolean isOptionState = false;
                            String optionState = null;
                            boolean isMultiSelectChecked = false;
                            try {
                                JSONObject fieldJson = new JSONObject(dateString);
                                fh7.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                field = fieldJson.getJSONObject("field");
                                obj = field;
                                // Any Option_State other than Dropdown lays the options out
                                // inline. A missing Option_State or Dropdown uses the dropdown
                                // row.
                                if (field.has("Option_State") && !field.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                                    isOptionState = true;
                                    optionState = field.getString("Option_State");
                                }

                                if (field.has("allowMultiSelect")) {
                                    if (field.getBoolean("allowMultiSelect")) {
                                        isMultiSelectChecked = true;
                                    } else isMultiSelectChecked = false;
                                }

                                // items.item may be a single object or an array. A single object
                                // is wrapped, so later code sees an array, e.g. {"item":{...}}
                                // becomes [{...}].
                                if (field.has("items")) {

                                    String item = field.getString("items");
                                    Object json = new JSONTokener(item).nextValue();
                                    boolean isItemObjectCase = false;
                                    if (json instanceof JSONObject)
                                        isItemObjectCase = true;
                                    JSONObject optionListJsonObject;
                                    if (isItemObjectCase) {
                                        try {
                                            optionListJsonObject = field.getJSONObject("items");
                                            if (optionListJsonObject.has("item")) {
                                                jsonArray = new JSONArray();
                                                String item1 = field.getJSONObject("items").getString("item");
                                                Object json1 = new JSONTokener(item1).nextValue();
                                                boolean isSingleObject = false;
                                                if (json1 instanceof JSONObject)
                                                    isSingleObject = true;
                                                if (isSingleObject)
                                                    jsonArray.put(field.getJSONObject("items").getJSONObject("item"));
                                                else
                                                    jsonArray = field.getJSONObject("items").getJSONArray("item");
                                            }
                                        } catch (JSONException jsonException) {

                                        }

                                    } else {
                                        if (json instanceof JSONArray) {
                                            try {
                                                String item1 = field.getJSONObject("items").getString("item");
                                                Object json1 = new JSONTokener(item1).nextValue();
                                                boolean isSingleObject = false;
                                                if (json1 instanceof JSONObject)
                                                    isSingleObject = true;
                                                if (isSingleObject) {
                                                    jsonArray = new JSONArray();
                                                    jsonArray.put(field.getJSONObject("items").getJSONObject("item"));
                                                } else
                                                    jsonArray = field.getJSONObject("items").getJSONArray("item");
                                            } catch (JSONException e) {
                                            }
                                        }
                                    }


                                }

                                // The default is moved out of the field JSON on the first bind.
                                // Because the BO here already is the stored one, a default left in
                                // the JSON would overwrite the user's choice on every rebind.
                                if (field.has("defaultValue")) {
                                    optionListObject.setResponseValue(field.getString("defaultValue"));
                                    defaultValue = field.getString("defaultValue");
                                    field.remove("defaultValue");
                                    fieldJson.put("field", field);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (jsonArray == null) {
                                SLog.e("Exception occurred ", " option_list items missing in json");
                            }


                            // true when the options are shown as radio buttons
                            boolean isCheckboxCase = (((optionState != null && optionState.equalsIgnoreCase("CheckBox"))) || ((optionState == null || !optionState.equalsIgnoreCase("Radio")) && isMultiSelectChecked)) ? false : true;
                            // Examples for the flag above: Option_State "CheckBox" gives check
                            // boxes, while "Radio" gives radio buttons even with allowMultiSelect.
                            // With no Option_State, allowMultiSelect true gives check boxes and
                            // false gives radio buttons. Child forms are looked for only in the
                            // radio case, and only on the first item.
                            boolean isChild = false;
                            try {
                                if (isCheckboxCase) {
                                    Object itemsObject = field.getJSONObject("items").get("item");
                                    if (itemsObject instanceof JSONArray && ((JSONArray) itemsObject).getJSONObject(0).has("ChildFormID")) {
                                        isChild = true;
                                    }
                                }

                                hideAndShowViewsBasedOnSameScreen(fh7, isOptionState);
                                if (isOptionState) {
                                    final boolean finalIsChild = isChild;
                                    final JSONArray CopyJsonarray = jsonArray;
                                    final String defaultValue1 = defaultValue;
                                    final SmartFormBO finalOptionListObject = optionListObject;
                                    ArrayList<OptionsListingBO> optionsListingBOS = getOptionsListFromJson(jsonArray.toString());
                                    fh7.radioGrpVertical.removeAllViews();

                                    String responseVal = "";
                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null)
                                        responseVal = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                    if (isCheckboxCase) {
                                        fh7.ll_checkbox_container.setVisibility(View.GONE);
                                        fh7.radioGrpVertical.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < optionsListingBOS.size(); i++) {
                                            final OptionsListingBO object = optionsListingBOS.get(i);
                                            final RadioButton radioButton = new CustomRadioButton(context);
                                            radioButton.setText(object.getName());
                                            radioButton.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                            radioButton.setTag(i);
                                            radioButton.setTag(R.integer.constant1, position);
                                            radioButton.setTag(R.integer.constant2, CopyJsonarray.toString());
                                            radioButton.setTag(R.integer.constant3, finalIsChild);
                                            radioButton.setTag(R.integer.constant4, finalOptionListObject);
                                            radioButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if ((boolean) view.getTag(R.integer.constant3)) {
                                                        int position = (int) view.getTag();
                                                        int pos = (int) view.getTag(R.integer.constant1);
                                                        String optionList = (String) view.getTag(R.integer.constant2);
                                                        // replace the child fields of the previous selection
                                                        int j = pos + 1;
                                                        // This removes every consecutive child row after the
                                                        // radio row. For example, a radio row at 4 with
                                                        // children at 5 to 7 loses all three, and the new
                                                        // option's children are inserted from index 5. j is
                                                        // not advanced, because remove shifts the next row
                                                        // into j.
                                                        while (j < smartFormFieldBOs.size() && smartFormFieldBOs.get(j).isChild()) {
                                                            smartFormFieldBOs.remove(j);
                                                        }
                                                        ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(optionList.toString());

                                                        // The key is the templateId of the tapped option in
                                                        // the map held by the fragment, which must be a
                                                        // SmartFormFragment. A missing entry leaves the row
                                                        // with no children.
                                                        ArrayList<SmartFormFieldBO> childFieldsList = ((SmartFormFragment) fragment).childTemplateIdMap
                                                                .get(optionsListingBOs.get(position).templateId);
                                                        if (childFieldsList != null) {
                                                            smartFormFieldBOs.addAll(j, childFieldsList);
                                                        }
                                                        SmartFormBO optionListObject = (SmartFormBO) view.getTag(R.integer.constant4);
                                                        optionListObject.setResponseValue(radioButton.getText().toString());
                                                        // A full rebind is needed because rows were removed
                                                        // and inserted, which shifts every later position.
                                                        notifyDataSetChanged();
                                                    }
                                                    smartFormFieldBOs.get((int) view.getTag(R.integer.constant1)).getSmartFormBO().setResponseValue(radioButton.getText().toString());
                                                    int selectedAddressPosition = position;
                                                    // position here is the row that was bound when the
                                                    // listener was made.
                                                    if (newAddressCollectionIds.contains(smartFormFieldBOs.get(selectedAddressPosition).getTCollectionId())
                                                            && sameAddressCheckBoxPosition != -1
                                                            && sameAddressCheckBoxPosition < smartFormFieldBOs.size()) {
                                                        notifyItemChanged(sameAddressCheckBoxPosition);
                                                    }
                                                }
                                            });

                                            fh7.radioGrpVertical.addView(radioButton);
                                            // A JSON default that names this option wins over the
                                            // stored response.
                                            if (!TextUtils.isEmpty(defaultValue) && defaultValue.equals(object.getName())) {
                                                responseVal = defaultValue1;
                                            }
                                            // Matching is by exact option name. A match is written
                                            // back, and relative fields are notified during the
                                            // bind.
                                            if (responseVal.equals(object.getName())) {

                                                // check() by id has to stay after addView.
                                                // RadioGroup gives a generated id to a child that
                                                // has none when the child is added.
                                                fh7.radioGrpVertical.check(radioButton.getId());
                                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(radioButton.getText().toString());
                                                } else {
                                                    optionListObject.setResponseValue(radioButton.getText().toString());
                                                }
                                                checkAndNotifyRelativeField(position);
                                            }
                                        }
                                        fh7.radioGrpVertical.setTag(position);
                                        fh7.radioGrpVertical.setTag(R.integer.constant1, isChild);
                                    } else {
                                        fh7.ll_checkbox_container.setVisibility(View.VISIBLE);
                                        fh7.radioGrpVertical.setVisibility(View.GONE);
                                        fh7.ll_checkbox_container.removeAllViews();
                                        // Stored check-box answers are option names joined by
                                        // commas, e.g. "A,B". An option name that contains a comma
                                        // splits into two entries here.
                                        List<String> m1 = new ArrayList<>(Arrays.asList(responseVal.split(",")));
                                        List<String> defaultVal = null;
                                        if (!TextUtils.isEmpty(defaultValue)) {
                                            defaultVal = Arrays.asList(defaultValue.split(","));
                                        }
                                        for (OptionsListingBO optionListingBO : optionsListingBOS) {

                                            final CheckBox checkBox = new CustomCheckBox(context);
                                            // The position is stored as a String and parsed back
                                            // in the listener.
                                            checkBox.setTag(position + "");
                                            checkBox.setText(optionListingBO.getName());
                                            // Defaults are checked before the listener is
                                            // attached, so they are not appended to the response.
                                            if (defaultVal != null) {
                                                if (defaultVal.contains(optionListingBO.getName())) {
                                                    checkBox.setChecked(true);
                                                }
                                            }
                                            checkBox.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    try {
                                                        int position = Integer.parseInt((String) compoundButton.getTag());
                                                        String m2 = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                                        ArrayList<String> m1;
                                                        // Checking appends the box text: "A" becomes "A,B",
                                                        // and an empty response gets no leading comma.
                                                        if (b) {
                                                            if (!TextUtils.isEmpty(m2)) {
                                                                m2 = m2 + ",";
                                                            }

                                                            smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(m2 + compoundButton.getText());

                                                        } else {
                                                            // Unchecking rebuilds the list without the entries
                                                            // matching the box text, so "A,B,C" without B
                                                            // becomes "A,C". An empty result stays "".
                                                            m1 = new ArrayList<>(Arrays.asList(m2.split(",")));
                                                            StringBuilder builder = new StringBuilder();

                                                            for (String data : m1) {
                                                                if (data.equals(compoundButton.getText())) {
                                                                    continue;
                                                                }
                                                                builder.append(data).append(",");
                                                            }
                                                            if (builder.length() > 0)
                                                                builder.setLength(builder.length() - 1);

                                                            smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(builder.toString());
                                                        }
                                                        checkAndNotifyRelativeField(position);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            });
                                            if (m1.contains(optionListingBO.getName())) {
                                                checkBox.setChecked(true);
                                            }
                                            fh7.ll_checkbox_container.addView(checkBox);
                                        }

                                    }
                                } else {
                                    // These tags are read by onOptionItemClickListener: the radio
                                    // flag, the row position and the item array as a JSON string.
                                    fh7.rl_options.setTag(R.integer.constant1, isCheckboxCase);
                                    fh7.rl_options.setTag(R.integer.constant2, position);
                                    fh7.rl_options.setTag(R.integer.constant3, jsonArray.toString());
                                    fh7.rl_options.setOnClickListener(onOptionItemClickListener);

                                    // The JSON default is shown first, and a stored non-empty
                                    // response replaces it.
                                    fh7.tvSelectedItems.setText(defaultValue);

                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                        String responseVal = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                        if (!TextUtils.isEmpty(responseVal)) {
                                            fh7.tvSelectedItems.setText(responseVal);
                                        }
                                    }
                                }
                                optionListObject.setFormFiledTypeString("option_list");
                                SLog.e("SmartFormAdapter", "smart form Bo setting position" + position);
                                optionListObject.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                                SLog.e("SmartFormAdapter", "smart form Bo" + smartFormFieldBOs.get(position).getSmartFormBO());
                                SLog.e("SmartFormAdapter", "smart form Bo setting object" + (smartFormFieldBOs.get(position).getSmartFormBO()).getResponseValue());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handleInteractionForRelativeFields(position, fh7, obj);


                        }
                    }
                    break;
                case 11:
                    if ((smartFormFieldBOs.get(position).getControlId() == 11)) {
                        if (holder instanceof EleventhHolder) {
                            final EleventhHolder fh10 = (EleventhHolder) holder;
                            removeTextWatcher(fh10.et_multi_line);
                            fh10.enable(true);
                            // The stored BO is reused, so a defaultValue still in the JSON
                            // overwrites the stored response. The default is then removed from the
                            // field JSON.
                            SmartFormBO m1 = smartFormFieldBOs.get(position).getSmartFormBO();
                            if (m1 == null) {
                                m1 = new SmartFormBO();
                            }
                            String specialCharacters1String = smartFormFieldBOs.get(position).getField();
                            try {
                                fh10.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject fieldJson = new JSONObject(specialCharacters1String);
                                JSONObject resultObject = fieldJson.getJSONObject("field");
                                obj = resultObject;
                                if(resultObject.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh10.et_multi_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh10.et_multi_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                }else{
                                    fh10.et_multi_line.setHint("");
                                }
                                int maxSize = 256;
                                if (resultObject.has("bold")) {
                                    if (resultObject.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fh10.tv_label);
                                    } else {
                                        normalView(fh10.tv_label);
                                    }
                                }
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String minString = resultObject.optString("minimum", "-1");
                                    m1.setMinimumLength(getIntFromString(minString, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String d1 = resultObject.getString("defaultValue");
                                    m1.setResponseValue(d1);
                                    resultObject.remove("defaultValue");
                                    fieldJson.put("field", resultObject);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                                setFilters(fh10.et_multi_line, new InputFilter.LengthFilter(maxSize));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            m1.setFormFiledTypeString("multi_line_text");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(m1);
                            }
                            fh10.et_multi_line.setTag(position);
                            fh10.et_multi_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            // Unlike the single-line watchers, this one does not notify relative
                            // fields.
                            MyTextWatcher myTextWatcher2 = new MyTextWatcher(fh10.et_multi_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(s.toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                    }
                                    SLog.d("SmartFormAdapter", "" + position);
                                }
                            };
                            fh10.et_multi_line.addTextChangedListener(myTextWatcher2);
                            enable(fh10, obj);

                        }
                    }
                    break;
                case 15:
                    if ((smartFormFieldBOs.get(position).getControlId() == 15)) {
                        if (holder instanceof FifteenthHolder) {
                            final FifteenthHolder fh12 = (FifteenthHolder) holder;
                            fh12.enable(true);
                            // This is a static row. No BO is created, so it adds no response.
                            String specialCharactersString = smartFormFieldBOs.get(position).getField();
                            try {
                                fh12.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(specialCharactersString).getJSONObject("field");
                                obj = resultObject;
                                if (resultObject.has("bold")) {
                                    if (resultObject.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fh12.tv_label);
                                    } else {
                                        normalView(fh12.tv_label);
                                    }

                                }
                                enable(fh12, obj);
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    if (!TextUtils.isEmpty(defaultValue)) {
                                        fh12.tv_default_value.setVisibility(View.VISIBLE);
                                        fh12.tv_default_value.setText(defaultValue);
                                    } else fh12.tv_default_value.setVisibility(View.GONE);
                                } else {
                                    fh12.tv_default_value.setVisibility(View.GONE);
                                }

                                // A section separator gets the theme background, and other static
                                // rows get white.
                                if (resultObject.has("sectionSeparator") && resultObject.getString("sectionSeparator").equalsIgnoreCase("true")) {
                                    fh12.ll_static_field.setBackgroundColor(context.getResources().getColor(R.color.apptheme_background));
                                    fh12.tv_label.setTypeface(SCMUtils.getRegularFont(context));
                                } else {
                                    fh12.ll_static_field.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    fh12.tv_label.setTypeface(SCMUtils.getRegularFont(context));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 19:
                    if ((smartFormFieldBOs.get(position).getControlId() == 19)) {
                        if (holder instanceof NinteenthHolder) {
                            final NinteenthHolder fh19 = (NinteenthHolder) holder;
                            removeTextWatcher(fh19.et_single_line);
                            fh19.enable(true);
                            SmartFormBO smartFormBOOneLineText = new SmartFormBO();
                            fh19.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                            String second = smartFormFieldBOs.get(position).getField();
                            int maxCount = 30;
                            String m11 = "";
                            try {
                                fh19.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(second).getJSONObject("field");
                                obj = resultObject;
                                if(resultObject.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh19.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh19.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                }else{
                                    fh19.et_single_line.setHint("");
                                }
                                int minCount = 0;
                                if (resultObject.has("bold")) {
                                    if (resultObject.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fh19.tv_label);
                                    } else {
                                        normalView(fh19.tv_label);
                                    }
                                }
                                // The mask is URL-decoded twice, and its trimmed length becomes
                                // the minimum; a 12-character mask gives 12. An explicit minimum
                                // or a database minimum below replaces it.
                                if (resultObject.has("displayMaskTypes")) {
                                    m11 = URLDecoder.decode(URLDecoder.decode(resultObject.getString("displayMaskTypes")), "UTF-8").trim();
                                    smartFormBOOneLineText.setMinimumLength(m11.length());
                                } else if (resultObject.has("displayMask")) {
                                    m11 = URLDecoder.decode(URLDecoder.decode(resultObject.getString("displayMask")), "UTF-8").trim();
                                    smartFormBOOneLineText.setMinimumLength(m11.length());
                                }
                                if (resultObject.has(("defaultValue"))) {
                                    smartFormBOOneLineText.setResponseValue(resultObject.getString("defaultValue"));

                                }

                                // optInt yields 0 for a non-numeric minimum rather than throwing.
                                // Without a minimum, the value comes from the database entry for
                                // txtFieldType. A -1 from there keeps the mask minimum and the
                                // default maximum of 30, and a missing txtFieldType throws and
                                // keeps the same values.
                                if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                    try {
                                        minCount = resultObject.optInt("minimum");
                                    } catch (Exception e) {
                                        minCount = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                } else {
                                    minCount = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                }

                                if (minCount != -1) {
                                    smartFormBOOneLineText.setMinimumLength(minCount);
                                    if (resultObject.has("maximum") && resultObject.optString("maximum") != null && !resultObject.optString("maximum").equalsIgnoreCase("null") && !resultObject.optString("maximum").isEmpty()) {
                                        try {
                                            maxCount = resultObject.optInt("maximum");
                                        } catch (Exception e) {
                                            maxCount = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                        }
                                    } else {
                                        maxCount = Integer.parseInt(ScmDBHelper.getInstance(context).getMaxLength(resultObject.getString("txtFieldType")));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // two extra characters for the inserted hyphens
                            setFilters(fh19.et_single_line, new InputFilter.LengthFilter(maxCount + 2));
                            smartFormBOOneLineText.setFormFiledTypeString("formatted_input");
                            smartFormBOOneLineText.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            }
                            fh19.et_single_line.setTag(position);
                            fh19.et_single_line.setTag(R.integer.constant1, m11);
                            fh19.et_single_line.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                                    editorAction = true;
                                    return false;
                                }
                            });
                            // This formats digits as groups of 3, 3 and the rest, joined by
                            // hyphens, as the user types. afterTextChanged stores the displayed
                            // text, hyphens included.
                            MyTextWatcher myTextWatcher = new MyTextWatcher(fh19.et_single_line) {
                                int addFirstHypenAfterdigit = 3;  // position after which the first hyphen is added
                                int addSecondHypenAfterdigit = 6; // position after which the second hyphen is added

                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) fh19.et_single_line.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(fh19.et_single_line.getText().toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                    }


                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    super.beforeTextChanged(s, start, count, after);


                                }


                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {


                                    // one character added
                                    if (before == 0 && count == 1) {
                                        try {
                                            String str = s.toString();
                                            String stringWithoutCommas = null;
                                            if (str != null && str.length() > 0) {
                                                stringWithoutCommas = str.replace("-", "");

                                                String workingString = stringWithoutCommas;
                                                String parts1 = "", parts2 = "", parts3 = "";

                                                // Digits are regrouped as 3, 3, then the rest, after
                                                // stripping hyphens. For example, "1234567890"
                                                // becomes "123-456-7890", "1234" becomes "123-4",
                                                // and "12" stays "12".
                                                if (workingString != null && workingString.length() >= addFirstHypenAfterdigit) {
                                                    parts1 = workingString.substring(0, addFirstHypenAfterdigit);
                                                } else if (workingString.length() < addFirstHypenAfterdigit) {
                                                    parts1 = workingString.substring(0, workingString.length());
                                                }
                                                if (workingString != null && workingString.length() >= addSecondHypenAfterdigit) {
                                                    parts2 = workingString.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                    parts3 = workingString.substring(addSecondHypenAfterdigit, workingString.length());
                                                } else if (workingString.length() > addFirstHypenAfterdigit && workingString.length() < addSecondHypenAfterdigit) {
                                                    parts2 = workingString.substring(addFirstHypenAfterdigit, workingString.length());
                                                }
                                                stringBuffer = new StringBuffer();
                                                if (parts1 != null && parts1.length() > 0)
                                                    stringBuffer.append(parts1);
                                                if (parts2 != null && parts2.length() > 0)
                                                    stringBuffer.append("-").append(parts2);
                                                if (parts3 != null && parts3.length() > 0)
                                                    stringBuffer.append("-").append(parts3);
                                                // The listener is removed around setText so the
                                                // regrouped text does not trigger this method again.
                                                fh19.et_single_line.removeTextChangedListener(this);
                                                fh19.et_single_line.setText(stringBuffer.toString());
                                                // start is the index of the typed character in the
                                                // edited text. Typing a fourth digit after "123"
                                                // gives start 3, text "123-4" and cursor 5, past the
                                                // new hyphen. Typing an eighth digit at the end of
                                                // "123-456" gives start 7 and cursor 9. Any other
                                                // position advances by one.
                                                int cursorpos = start;

                                                // skip over a hyphen inserted at the cursor
                                                if (cursorpos == addFirstHypenAfterdigit ||
                                                        cursorpos == addSecondHypenAfterdigit || cursorpos == addSecondHypenAfterdigit + 1) {
                                                    cursorpos = cursorpos + 2;
                                                } else {
                                                    cursorpos = cursorpos + 1;
                                                }
                                                // The cursor is clamped to the text length so
                                                // setSelection never gets an index past the end of
                                                // the regrouped text.
                                                if (cursorpos <= fh19.et_single_line.getText().toString().length())
                                                    fh19.et_single_line.setSelection(cursorpos);
                                                else fh19.et_single_line.setSelection(fh19.et_single_line.getText().toString().length());
                                                fh19.et_single_line.addTextChangedListener(this);
                                            } else {
                                                fh19.et_single_line.removeTextChangedListener(this);
                                                fh19.et_single_line.setText("");
                                                fh19.et_single_line.addTextChangedListener(this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // one character removed
                                    if (before == 1 && count == 0) {
                                        try {
                                            // workStart is where the removed character stood. In a
                                            // formatted value the hyphens sit at indexes 3 and 7.
                                            int workStart = start;
                                            String str = s.toString();
                                            String stringWithoutCommas = null;
                                            if (str != null && str.length() > 0) {
                                                stringWithoutCommas = str.replace("-", "");

                                                String workingString = stringWithoutCommas;
                                                String parts1 = "", parts2 = "", parts3 = "";
                                                // a hyphen was deleted: remove the digit before it instead
                                                if (workStart == addFirstHypenAfterdigit) {
                                                    workingString = PhoneNumberAddHyphenFilter.removeCharAt(workingString, workStart-1,  s.toString().length()-1);

                                                } else if(workStart == addSecondHypenAfterdigit || workStart == addSecondHypenAfterdigit + 1) {

                                                    workingString = PhoneNumberAddHyphenFilter.removeCharAt(workingString, workStart-2,  s.toString().length()-2);

                                                }


                                                if (workingString != null && workingString.length() >= addFirstHypenAfterdigit) {
                                                    parts1 = workingString.substring(0, addFirstHypenAfterdigit);
                                                } else if (workingString.length() < addFirstHypenAfterdigit) {
                                                    parts1 = workingString.substring(0, workingString.length());
                                                }
                                                if (workingString != null && workingString.length() >= addSecondHypenAfterdigit) {
                                                    parts2 = workingString.substring(addFirstHypenAfterdigit, addSecondHypenAfterdigit);
                                                    parts3 = workingString.substring(addSecondHypenAfterdigit, workingString.length());
                                                } else if (workingString.length() > addFirstHypenAfterdigit && workingString.length() < addSecondHypenAfterdigit) {
                                                    parts2 = workingString.substring(addFirstHypenAfterdigit, workingString.length());
                                                }
                                                stringBuffer = new StringBuffer();
                                                if (parts1 != null && parts1.length() > 0)
                                                    stringBuffer.append(parts1);
                                                if (parts2 != null && parts2.length() > 0)
                                                    stringBuffer.append("-").append(parts2);
                                                if (parts3 != null && parts3.length() > 0)
                                                    stringBuffer.append("-").append(parts3);
                                                fh19.et_single_line.removeTextChangedListener(this);
                                                fh19.et_single_line.setText(stringBuffer.toString());
                                                // After regrouping, the cursor steps back by one
                                                // when the removal happened at a hyphen position.
                                                int cursorpos = workStart;
                                                if (cursorpos == addFirstHypenAfterdigit ||
                                                        cursorpos == addSecondHypenAfterdigit || cursorpos == addSecondHypenAfterdigit + 1) {
                                                    cursorpos = cursorpos - 1;
                                                }
                                                if (cursorpos <= fh19.et_single_line.getText().toString().length())
                                                    fh19.et_single_line.setSelection(cursorpos);
                                                else fh19.et_single_line.setSelection(fh19.et_single_line.getText().toString().length());
                                                fh19.et_single_line.addTextChangedListener(this);
                                            } else {
                                                fh19.et_single_line.removeTextChangedListener(this);
                                                fh19.et_single_line.setText("");
                                                fh19.et_single_line.addTextChangedListener(this);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            };
                            // The watcher is added before setText so the stored value passes
                            // through afterTextChanged. A multi-character setText or paste is not
                            // regrouped, because onTextChanged handles one-character edits.
                            fh19.et_single_line.addTextChangedListener(myTextWatcher);
                            fh19.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            enable(fh19, obj);


                        }
                    }
                    break;
                case 23:
                    if ((smartFormFieldBOs.get(position).getControlId() == 23)) {
                        if (holder instanceof TwentyThirdHolder) {
                            final TwentyThirdHolder fh23 = (TwentyThirdHolder) holder;
                            fh23.enable(true);
                            SmartFormBO smartFormBOCheckBox = new SmartFormBO();
                            String multiLineString = smartFormFieldBOs.get(position).getField();
                            try {
                                fh23.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(multiLineString).getJSONObject("field");
                                obj = resultObject;
                                // A default of boolean true or "1" checks the box. The response is
                                // "1" when checked and "" when not.
                                if (resultObject.has("defaultValue")) {
                                    if (resultObject.optBoolean("defaultValue") || resultObject.optString("defaultValue", "").equalsIgnoreCase("1")) {
                                        smartFormBOCheckBox.setResponseValue("1");
                                    } else
                                        smartFormBOCheckBox.setResponseValue("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            smartFormBOCheckBox.setFormFiledTypeString("required_acknowledgement");
                            smartFormBOCheckBox.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOCheckBox);
                            }
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                                fh23.cbAck.setChecked(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equals("1"));
                            } else fh23.cbAck.setChecked(false);
                            fh23.cbAck.setTag(position);

                            fh23.cbAck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    int position = (int) buttonView.getTag();
                                    if (isChecked) {
                                        smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("1");
                                    } else {
                                        smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("");
                                    }
                                    checkForRelativeFieldDataChange(isChecked, position);
                                }
                            });

                            handleInteractionForCheckBoxField(holder, position, obj);
                        }
                    }
                    break;
                case 25:
                    if ((smartFormFieldBOs.get(position).getControlId() == 25)) {
                        if (holder instanceof TwentyFifthHolder) {
                            final TwentyFifthHolder fh25 = (TwentyFifthHolder) holder;
                            fh25.enable(true);
                            String field = smartFormFieldBOs.get(position).getField();
                            String label = null;
                            String urlCopy = null;
                            try {
                                fh25.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject object = new JSONObject(field).getJSONObject("field");
                                obj = object;
                                // Both values are URL-decoded. The link is kept on the view's tag
                                // and read when tapped, and an empty link does nothing.
                                urlCopy = object.has("hyperlinkurl") ? URLDecoder.decode(object.getString("hyperlinkurl"), "UTF-8") : null;
                                label = object.has("hyperlinkName") ? (URLDecoder.decode(object.getString("hyperlinkName"), "UTF-8")) : null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            fh25.tvHyperLink.setTag(urlCopy);
                            SpannableString ss = new SpannableString(label);
                            ss.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    String link = (String) widget.getTag();
                                    if (!TextUtils.isEmpty(link)) {
                                        intent.setData(Uri.parse(link));
                                        context.startActivity(intent);
                                    }
                                }
                            }, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fh25.tvHyperLink.setText(ss);
                            // Without LinkMovementMethod the ClickableSpan receives no taps.
                            fh25.tvHyperLink.setMovementMethod(LinkMovementMethod.getInstance());
                            enable(fh25, obj);

                        }
                    }
                    break;
                case 26:
                    if ((smartFormFieldBOs.get(position).getControlId() == 26)) {
                        if (holder instanceof TwentySixthHolder) {
                            final TwentySixthHolder fh26 = (TwentySixthHolder) holder;
                            String field = smartFormFieldBOs.get(position).getField();

                            try {
                                JSONObject object = new JSONObject(field).getJSONObject("field");
                                obj = object;
                                // lineHeight is in pixels. A missing value gives 0, which makes a
                                // zero-height line.
                                int height = object.optInt("lineHeight");
                                fh26.line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 27:
                    if ((smartFormFieldBOs.get(position).getControlId() == 27)) {
                        if (holder instanceof TwentySeventhHolder) {
                            final TwentySeventhHolder fh27 = (TwentySeventhHolder) holder;
                            removeTextWatcher(fh27.et_cardnumber);
                            removeTextWatcher(fh27.et_name_on_card, fh27.et_act_holder_name, fh27.et_cvv_code, fh27.et_routingnumber,
                                    fh27.et_bank_name);
                            fh27.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            fh27.rb_card_details.setTag(fh27);
                            // The two check listeners swap visibility between the card and bank
                            // sections and record the choice in paymentBO.
                            fh27.rb_card_details.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) compoundButton.getTag();
                                    Log.e("rb_card_details ", "isChecked - " + b);
                                    if (b) {
                                        twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                        twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                        paymentBO.setCreditCard(true);

                                    } else {
                                        twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                        twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            fh27.rb_bank_details.setTag(fh27);
                            fh27.rb_bank_details.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    TwentySeventhHolder twentySeventhHolder = (TwentySeventhHolder) compoundButton.getTag();
                                    Log.e("rb_bank_details ", "isChecked - " + b);
                                    if (b) {
                                        twentySeventhHolder.ll_card_details.setVisibility(View.GONE);
                                        twentySeventhHolder.ll_bank_details.setVisibility(View.VISIBLE);
                                        paymentBO.setCreditCard(false);
                                    } else {
                                        twentySeventhHolder.ll_card_details.setVisibility(View.VISIBLE);
                                        twentySeventhHolder.ll_bank_details.setVisibility(View.GONE);
                                    }

                                }
                            });

                            // This is created before the setText calls below, which read its
                            // getters. It stays across binds until a payment radio click clears
                            // it.
                            if (paymentBO == null) {
                                paymentBO = new PaymentBO();
                            }

                            fh27.rb_card_details.setOnClickListener(onPaymentRadioClick);

                            fh27.rb_bank_details.setOnClickListener(onPaymentRadioClick);
                            //CARD DETAILS
                            fh27.et_name_on_card.setText(paymentBO.getCardName());
                            // PaymentEditTextWatcher writes by reflection into the PaymentBO field
                            // named by this string. A rename of cardName, cardNumber, cvv,
                            // routingNumber or bankName must be mirrored here. Otherwise
                            // getDeclaredField throws NoSuchFieldException and the outer catch
                            // ends the bind.
                            fh27.et_name_on_card.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_name_on_card, paymentBO.getClass().getDeclaredField("cardName")));

                            fh27.et_act_holder_name.setText(paymentBO.getCardName());
                            fh27.et_act_holder_name.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_act_holder_name, paymentBO.getClass().getDeclaredField("cardName")));

                            fh27.et_cardnumber.setText(paymentBO.getCardNumber());
                            fh27.et_cardnumber.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_cardnumber, paymentBO.getClass().getDeclaredField("cardNumber")));

                            fh27.et_cvv_code.setText(paymentBO.getCvv());
                            fh27.et_cvv_code.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_cvv_code, paymentBO.getClass().getDeclaredField("cvv")));
                            //BANK DETAILS
                            fh27.et_routingnumber.setText(paymentBO.getRoutingNumber());
                            fh27.et_routingnumber.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_routingnumber, paymentBO.getClass().getDeclaredField("routingNumber")));

                            fh27.et_bank_name.setText(paymentBO.getBankName());
                            fh27.et_bank_name.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_bank_name, paymentBO.getClass().getDeclaredField("bankName")));

                            fh27.iv_validate_routing_no.setOnClickListener(new ValidateRoutingClickListener(fh27));
                        }
                    }
                    break;
                case 28:
                    if ((smartFormFieldBOs.get(position).getControlId() == 28)) {
                        if (holder instanceof TwentyEighthHolder) {
                            final TwentyEighthHolder fh28 = (TwentyEighthHolder) holder;
                            removeTextWatcher(fh28.et_single_line);
                            fh28.enable(true);
                            fh28.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                            SmartFormBO smartFormBOOneLineText = new SmartFormBO();
                            String field = smartFormFieldBOs.get(position).getField();

                            try {
                                fh28.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                obj = resultObject;

                                if (resultObject.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh28.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh28.et_single_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                } else {
                                    fh28.et_single_line.setHint("");
                                }
                                int maxSize = 256;
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String m1 = resultObject.optString("minimum", "-1");
                                    smartFormBOOneLineText.setMinimumLength(getIntFromString(m1, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String d1 = resultObject.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(d1);
                                }

                                setFilters(fh28.et_single_line, new InputFilter.LengthFilter(maxSize));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            smartFormBOOneLineText.setFormFiledTypeString("single_line_text");
                            smartFormBOOneLineText.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            }
                            // This row is always a location field, with a search action and a
                            // locate icon.
                            fh28.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                            fh28.et_single_line.setTag(R.integer.constant1, fh28.et_single_line);
                            fh28.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                                    if (keyEvent != null) {

                                        etLocation = (EditText) view.getTag(R.integer.constant1);
                                        getLocationFromAddress(etLocation.getText().toString());
                                    }
                                    return false;
                                }
                            });

                            fh28.et_single_line.setTag(position);
                            fh28.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            fh28.et_single_line.addTextChangedListener(new MyTextWatcher(fh28.et_single_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(s.toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                    }
                                    SLog.d("SmartFormAdapter", "" + position);
                                }
                            });
                            fh28.iv_location.setTag(position);
                            fh28.iv_location.setTag(R.integer.constant1, fh28.et_single_line);

                            fh28.iv_location.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int locationPosition = ((int) v.getTag());
                                    textposition = locationPosition;
                                    locationText = (EditText) v.getTag(R.integer.constant1);


                                    boolean permissionGranted = ((SmartFormActivity) context).checkRuntimePermissions((SmartFormActivity) context, new String[]{Constant.Companion.getPERMISSION_LOCATION()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION));
                                    if (permissionGranted) {
                                        GPSTracker gps = GPSTracker.getGoogleApiClientInstance(context, new LocationUpdateListener() {
                                            @Override
                                            public void updateLocation(Double latitude, Double longitude) {
                                                GetCurrentLocation mTask = new GetCurrentLocation(latitude, longitude, ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                                mTask.execute();
                                            }
                                        });
                                        gps.connect();
                                        // Without a usable fix, the no-GPS alert is shown instead.
                                        if (gps.canGetLocation() && gps.getLatitude() != 0) {
                                            GetCurrentLocation mTask = new GetCurrentLocation(gps.getLatitude(), gps.getLongitude(), ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                            mTask.execute();
                                        } else {
                                            buildAlertMessageNoGps();
                                        }
                                    }
                                }
                            });
                            // An empty response triggers the locate button on each bind. That runs
                            // the permission check and the lookup without a tap.
                            if (TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                                fh28.iv_location.performClick();
                            }

                            // The adapter's fragment must be a SmartFormFragment. Its map is set
                            // up from its stored coordinates when it has none yet.
                            SmartFormFragment fragment = (SmartFormFragment) this.fragment;
                            try {
                                if (fragment.googleMap == null)
                                    fragment.updateGoogleMap(fragment.latitude, fragment.longitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            enable(fh28, obj);
                        }
                    }
                    break;
                case 29:
                    if ((smartFormFieldBOs.get(position).getControlId() == 29)) {
                        if (holder instanceof AutoCompleteHolder) {
                            //Auto complete view

                            String mode = "0";
                            try {
                                obj = new JSONObject(smartFormFieldBOs.get(position).getField());
                                obj = obj.getJSONObject("field");
                            } catch (Exception e) {
                                obj = null;
                                if (e.getMessage() != null)
                                    SLog.e("SmartFormAdapter", e.getMessage());
                            }
                            FieldData fieldData = getFieldDataFromJson(smartFormFieldBOs.get(position).getField());
                            // Mode "0" is the default, "1" is used for StateMaster and "2" for
                            // ZipCode. ZipCode is checked second, so it wins when both match.
                            mode = fieldData.getTableName().equalsIgnoreCase("StateMaster") ? "1" : mode;
                            mode = (fieldData.getTxtFieldType() != null && fieldData.getTxtFieldType().equalsIgnoreCase("ZipCode")) ? "2" : mode;

                            final AutoCompleteHolder fh29 = (AutoCompleteHolder) holder;
                            fh29.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            fh29.autoCompleteView.setLoadingIndicator(fh29.progressBar);

                            // A new suggestion adapter is made on each bind. onSearchStart stores
                            // the typed text as the response before any item is chosen.
                            final SmartFormAutoCompleteAdapter smartFormAutoCompleteAdapter = new SmartFormAutoCompleteAdapter(context, new ArrayList<AutoCompleteTable>(), mode, new SmartFormAutoCompleteAdapter.OnSerachListener() {
                                @Override
                                public void onSearchStart(String searchText) {
                                    SmartFormBO b1 = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (b1 == null) {
                                        b1 = new SmartFormBO();
                                    }
                                    b1.setResponseValue(searchText);
                                    smartFormFieldBOs.get(position).setSmartFormBO(b1);
                                }
                            });
                            fh29.autoCompleteView.setAdapter(smartFormAutoCompleteAdapter);
                            // The old watchers are cleared first, so a recycled view does not keep
                            // watchers that capture an earlier position.
                            fh29.autoCompleteView.clearWatchers();
                            fh29.autoCompleteView.addWatcher(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Clearing the text drops the selected item but leaves the
                                    // response text as it was.
                                    if (s.toString().length() == 0) {
                                        SmartFormBO b1 = smartFormFieldBOs.get(position).getSmartFormBO();
                                        if (b1 == null) {
                                            b1 = new SmartFormBO();
                                        }
                                        b1.setSelectedItem(null);
                                        smartFormFieldBOs.get(position).setSmartFormBO(b1);
                                        checkAndNotifyRelativeField(position);
                                    }
                                }
                            });
                            if (smartFormFieldBOs.get(position).getSmartFormBO() != null
                                    ) {
                                AutoCompleteTable selectedItem = smartFormFieldBOs.get(position).getSmartFormBO().getSelectedItem();
                                if (selectedItem != null) {
                                    if (smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("2")) {
                                        // Passing false to setText shows the value without
                                        // starting a new filter pass.
                                        fh29.autoCompleteView.setText(selectedItem.getZipCode(), false);
                                    } else
                                        fh29.autoCompleteView.setText(selectedItem.getName(), false);
                                } else {
                                    String m1 = "";
                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                        m1 = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();

                                    }
                                    if (SCMUtils.isEmptyString(m1)) {
                                        m1 = "";
                                    }
                                    fh29.autoCompleteView.setText(m1, false);
                                    if(fieldData.isEnable()) {
                                        if (smartFormFieldBOs.get(position).isMandatory()) {
                                            // These hints come from DBNew.getControlText, so DBNew
                                            // must be set.
                                            fh29.autoCompleteView.setHint(DBNew.getControlText(context.getString(R.string.Common_Mandatory), languageCode));
                                        } else {
                                            fh29.autoCompleteView.setHint(DBNew.getControlText(context.getString(R.string.Common_Optional), languageCode));
                                        }
                                    }else{
                                        fh29.autoCompleteView.setHint("");
                                    }
                                }
                            } else {
                                fh29.autoCompleteView.setText("", false);
                                if(fieldData.isEnable()) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh29.autoCompleteView.setHint(DBNew.getControlText(context.getString(R.string.Common_Mandatory), languageCode));
                                    } else {
                                        fh29.autoCompleteView.setHint(DBNew.getControlText(context.getString(R.string.Common_Optional), languageCode));
                                    }
                                }else {
                                    fh29.autoCompleteView.setHint("");
                                }
                            }

                            fh29.autoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                                    AutoCompleteTable object = smartFormAutoCompleteAdapter.getItem(position1);
                                    SmartFormBO b1 = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (b1 == null) {
                                        b1 = new SmartFormBO();
                                    }
                                    b1.setSelectedItem(object);
                                    // Zip mode stores the code itself. Other modes store a
                                    // prefixed id, "s_" for states and "c_" otherwise, so a state
                                    // with id 12 becomes "s_12".
                                    if (smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("2")) {
                                        fh29.autoCompleteView.setText(object.getZipCode(), false);
                                        b1.setSelectedItem(object);
                                        b1.setResponseValue(object.getZipCode());
                                    } else {
                                        fh29.autoCompleteView.setText(object.getName(), false);
                                        String m2 = smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("1") ? "s_" : "c_";
                                        b1.setSelectedItem(object);
                                        b1.setResponseValue(m2 + object.getID());
                                    }
                                    smartFormFieldBOs.get(position).setSmartFormBO(b1);
                                    checkAndNotifyRelativeField(position);


                                }
                            });
                            handleInteractionForRelativeFields(position, fh29, obj);

                        }
                    }

                    break;
                default:
                    Log.e(smartFormFieldBOs.get(position).getControlId() + "", " - Type not found");
                    break;

            }

            // This runs for every type after the switch, using the JSON that case parsed.
            // infoTxtMLKey is URL-decoded now and translated when tapped.
            if (obj != null && holder.iv_helpicon != null) {
                if (obj.optBoolean("infoCheckBox")) {
                    holder.iv_helpicon.setVisibility(View.VISIBLE);
                    String infoTextKey = URLDecoder.decode(obj.optString("infoTxtMLKey"), "UTF-8");
                    holder.iv_helpicon.setTag(infoTextKey);
                    holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SCMUtils.showAlert(context, ScmDBHelper.translate(context, "ML_Common_spn_Message"), ScmDBHelper.translate(context, (String) view.getTag()), 1, DBNew.getControlText(context.getString(R.string.Common_OK), languageCode), "");
                        }
                    });
                } else {
                    holder.iv_helpicon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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

    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View view) {
            super(view);
            line = view.findViewById(R.id.line);

        }
    }

    private class AutoCompleteHolder extends SmartFormViewHolder {
        DelayAutoCompleteTextView autoCompleteView;
        ProgressBar progressBar;

        AutoCompleteHolder(View view) {
            super(view);
            autoCompleteView = (DelayAutoCompleteTextView) view.findViewById(R.id.autocomplete_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            // Suggestions start after one character.
            autoCompleteView.setThreshold(1);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(autoCompleteView, enable);


        }
    }

    /**
     * This watcher copies an EditText into one PaymentBO field chosen by reflection.
     */
    private class PaymentEditTextWatcher extends MyTextWatcher {
        Field field;

        /**
         * This constructor registers the watcher nowhere; the caller has to add it.
         */
        PaymentEditTextWatcher(Field field) {
            super();
            this.field = field;
        }

        PaymentEditTextWatcher(ClearableEditText et, Field field) {
            super();
            this.field = field;
            et.setTextWatcher(this);
        }

        PaymentEditTextWatcher(CustomEditTextToHoldTextWatcher et, Field field) {
            super();
            this.field = field;
            et.setTextWatcher(this);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // This writes into whatever paymentBO holds when the text changes, not the
                // instance that existed at bind time.
                field.set(paymentBO, editable.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * This is the base watcher with no-op methods, and subclasses override what they need.
     */
    private class MyTextWatcher implements TextWatcher {
        ClearableEditText et;
        TextView tv;

        MyTextWatcher() {
        }

        MyTextWatcher(ClearableEditText et) {
            this.et = et;
            // The watcher is registered with the ClearableEditText too. Callers in this class also
            // add it with addTextChangedListener.
            et.setTextWatcher(this);
        }

        /**
         * This constructor registers nothing, so the caller adds the watcher itself.
         */
        MyTextWatcher(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
