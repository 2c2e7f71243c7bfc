package com.pelnelio.manitoba.adapters.smartform;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.dataset.dynamicform.PaymentBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.fragments.smartforms.OptionListFragment;
import com.pelnelio.manitoba.utilities.BidirectionalMap;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import androidx.appcompat.app.AlertDialog;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;
import com.pelnelio.manitoba.utilities.Constant;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import android.content.Intent;
import android.provider.Settings;
import com.pelnelio.manitoba.application.interfaces.LocationUpdateListener;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.GPSTracker;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TimePicker;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.utilities.CustomCheckBox;
import com.pelnelio.manitoba.utilities.CustomEditTextToHoldTextWatcher;
import com.pelnelio.manitoba.utilities.CustomRadioButton;
import com.pelnelio.manitoba.utilities.DelayAutoCompleteTextView;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import java.io.File;
import java.lang.reflect.Field;
import org.json.JSONTokener;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import android.widget.RadioGroup;
import com.google.android.gms.maps.GoogleMapOptions;
import com.pelnelio.manitoba.network.ValidateRoutingNumberAsyncTask;

/**
 * Implements RuntimeSecurityComplete so that permission requests started from row taps (gallery,
 * camera, current location) call back into _allow, _cancel or _deny on this adapter once the user
 * answers the system prompt.
 */
public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete{

    private static final String TAG = "SmartFormAdapter";
    /**
     * Named view-type values; each carries the same number that getItemViewType returns for the
     * control id of that name, while the switches below compare against the literal numbers.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    private static final int TYPE_ELEVEN = 11;
    private static final int TYPE_FIFTEEN = 15;
    private static final int TYPE_NINTEEN = 19;
    private static final int TYPE_TWENTY_THREE = 23;
    private static final int TYPE_TWENTY_FIVE = 25;
    private static final int TYPE_TWENTY_SIX = 26;
    private static final int TYPE_TWENTY_SEVEN = 27;
    private static final int TYPE_TWENTY_EIGHT = 28;
    public static final int TYPE_AUTO_COMPLETE = 29;
    /**
     * The caller's field list, kept by reference: bindings, watchers and the child-form radio
     * handler read and change it in place, so a position stored in a view tag points at the right
     * row only until rows are inserted or removed.
     */
    private List<SmartFormFieldBO> smartFormFieldBOs;
    public LocationManager manager;
    /**
     * Text box of the row whose search action fired last; getLocationFromAddress reads it and
     * GetZipCodeFromLatLong writes a placeholder into it and then puts the typed address back.
     */
    private EditText etLocation;
    private boolean editorAction;
    private SupportMapFragment mapFragment;
    /**
     * Row index of the last gallery or camera tap; setFilePath writes the picked file path into
     * this row's answer when the picker returns.
     */
    private int img_pos;
    /**
     * Preview image of that same row, made visible by setFilePath with a PDF icon or a
     * Picasso-loaded picture.
     */
    private ImageView ivAttachmentPreview;
    /**
     * The address text as typed before geocoding, so GetZipCodeFromLatLong can replace its own
     * placeholder text with it after the lookup.
     */
    private String locationAddress;
    /**
     * Edit box of the row whose location icon was tapped last; _allow uses it, together with
     * textposition, when the location permission is granted after a prompt.
     */
    private EditText locationText;
    /**
     * The tracker of the last location tap; a new tap stops its updates before asking for others.
     */
    private GPSTracker gpsTracker;
    /**
     * Updated by the date listener when the field's DateFieldType is MoveIn; the same Date object
     * is reused by setTime, so a caller holding the value from getMoveInDate sees later picks.
     */
    private Date moveInDate;
    private Date moveOutDate;
    /**
     * Row whose option list was opened last; onOptionListSelectionResult stores the returned
     * answer into this row.
     */
    private int optionPos;
    /**
     * One payment holder shared by every payment row; onPaymentRadioClick sets it to null and the
     * next bind of control 27 creates an empty one.
     */
    private PaymentBO paymentBO;
    /**
     * Scratch buffer reused by the hyphen-formatting watcher of control 19 to rebuild the
     * displayed text on each insert or delete.
     */
    private StringBuffer stringBuffer;
    /**
     * Pixel text size for the radio buttons and check boxes created at bind time, computed once by
     * initTextSize.
     */
    private int textSize;
    /**
     * Row index paired with locationText for the location result that follows a permission grant
     * in _allow.
     */
    private int textposition;
    /**
     * Database helper used for translated control texts; set in the constructor from
     * ScmDBHelper.getInstance.
     */
    public ScmDBHelper DBNew = null;

    // Accepts only letters and spaces
    InputFilter filtertxt = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source means characters are being deleted, so it is returned unchanged and
            // deletions are never blocked.
            if (source.equals("")) {
                return source;
            }
            // The whole inserted chunk must match; pasting "ab1" is rejected entirely rather than
            // trimmed to "ab".
            if (source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            // Returning an empty string drops the inserted text, leaving the field as it was.
            return "";
        }
    };

    /**
     * Longitude and latitude of the last resolved location as strings, "0" until a lookup
     * finishes; callers read them through getLongVal and getLatVal.
     */
    private String longVal = "0";
    private String latVal = "0";
    /**
     * Collection id to row position for the source address group; filled by prefillAddressMaps and
     * read by copyFieldData and hasMandatoryAddress.
     */
    private Map<Integer, Integer> newAddressMap = new HashMap<>();
    /**
     * Collection id to row position for the billing address group; filled by prefillAddressMaps
     * and read by copyFieldData and clearDuplicateFieldsData.
     */
    private Map<Integer, Integer> billingAddressMap = new HashMap<>();
    /**
     * Collection ids that make up the source address group; an edit to any of these rows triggers
     * checkAndNotifyRelativeField.
     */
    private ArrayList<Integer> newAddressCollectionIds = new ArrayList<>(Arrays.asList(1953,
            1908, 1909, 1956, 1911, 1912, 1913));
    /**
     * Collection ids that make up the billing address group; these rows are locked while the
     * same-address row is checked.
     */
    private ArrayList<Integer> billingAddressCollectionIds = new ArrayList<>(Arrays.asList(1961,
            1962, 1964, 1967, 1965, 1966));
    /**
     * Position of the row with collection id 2031, or -1 when prefillAddressMaps found none; every
     * use checks it against the list size first.
     */
    private int sameAddressCheckBoxPosition = -1;
    /**
     * Pairs each billing collection id (key) with the source collection id (value);
     * prefillAddressMaps fills it and getKey finds the billing id from a source id.
     */
    private BidirectionalMap<Integer, Integer> mappedCollectionIds = new BidirectionalMap<>();

    // Builds the option list off the main thread, then opens it in an OptionListFragment
    private View.OnClickListener onOptionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The three tags are set on rl_options in the control 8 binding: constant1 holds
            // isCheckboxCase, which is true for single-choice lists, constant2 the row position,
            // constant3 the option array as a JSON string.
            final boolean isSingleChoice = (Boolean) view.getTag(R.integer.constant1);
            // Recorded now so that the selection returned later through
            // onOptionListSelectionResult is stored into this row.
            final int pos = optionPos = (Integer) view.getTag(R.integer.constant2);
            final String jsonString = (String) view.getTag(R.integer.constant3);
            // Created on the click's thread, which is the main thread, so the Runnable posted from
            // the worker runs back on it where fragment transactions are allowed.
            final Handler handler = new Handler();
            // The progress dialog covers the time spent parsing and translating the options; both
            // the success path and the error path dismiss it.
            final Dialog dialog = SCMUtils.showProgressDialog(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SLog.d(TAG, "List initialization started");
                        // Parsing runs on the worker thread because every option name is looked up
                        // through ScmDBHelper.translate and URL-decoded.
                        ArrayList<OptionsListingBO> list = getOptionsListFromJson(jsonString);
                        SLog.d(TAG, "List initialization finished");
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("allowMultiSelect", !isSingleChoice);
                        // Multi-select answers are stored comma-joined, so "Red,Blue" becomes the
                        // list [Red, Blue]; a single-choice answer is compared whole, so a name
                        // containing a comma still matches.
                        List<String> selectedValues = Arrays.asList(!isSingleChoice
                                ? smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue().split(",")
                                : new String[]{smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue()});
                        for (OptionsListingBO bo : list) {
                            // Pre-checks every option whose name is in the current answer so the
                            // list opens with the existing selection shown.
                            bo.setChecked(selectedValues.contains(bo.getName()));
                        }
                        bundle.putParcelableArrayList("list", list);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Hides the form fragment, adds the list into
                                // R.id.li_fragmentlayout and puts the transaction on the back
                                // stack, so pressing back returns to the form.
                                OptionListFragment optionListFragment = OptionListFragment.newInstance(bundle);
                                ((BaseActivity) context).getSupportFragmentManager().beginTransaction()
                                        .hide(fragment)
                                        .add(R.id.li_fragmentlayout, optionListFragment, OptionListFragment.class.getName())
                                        .addToBackStack(OptionListFragment.class.getName()).commit();
                                SCMUtils.dismissProgressDialog(dialog);
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while building the list, for example malformed option JSON,
                        // leaves the form as it was and only removes the progress dialog.
                        e.printStackTrace();
                        SCMUtils.dismissProgressDialog(dialog);
                    }
                }
            }).start();
        }
    };

    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        // Attached to both payment radio buttons: dropping the shared PaymentBO and rebinding
        // everything makes the control 27 binding start from a new, empty PaymentBO.
        @Override
        public void onClick(View view) {
            paymentBO = null;
            notifyDataSetChanged();
        }
    };

    /**
     * One listener shared by every date row; each click overwrites the fields below, so they
     * always describe the row tapped last.
     */
    private View.OnClickListener onCalendarIconClick = new View.OnClickListener() {
        // Number of days, taken from DaysToBeSkipped, that a picked date must lie beyond today; 0
        // disables the check.
        int daysOffSet;
        boolean isAllowFutureDatesOnly;
        boolean isAllowPreviousDatesOnly;
        JSONObject jsFieldObj;
        Calendar myCalendar;
        int position;
        // Indexed by Calendar.DAY_OF_WEEK (1..7)
        boolean[] allowedDaysBooleanArray = new boolean[8];
        // Date format taken once when the adapter is built; stored answers, holiday entries and
        // the displayed text all use it.
        SimpleDateFormat sdf = new SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault());

        private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // Set in onDateSet before validation; date-of-birth fields skip the working-day and
            // skipped-days checks.
            boolean isDateOfBirth;

            // Copies the picked day into moveInDate or moveOutDate depending on DateFieldType;
            // other date fields leave both untouched.
            private void checkIfMoveInOrMoveOut() {
                if (jsFieldObj.optString("DateFieldType").equalsIgnoreCase("MoveIn")) {
                    if (moveInDate == null) {
                        moveInDate = new Date();
                    }
                    moveInDate.setTime(myCalendar.getTime().getTime());
                } else if (jsFieldObj.optString("DateFieldType").equalsIgnoreCase("MoveOut")) {
                    if (moveOutDate == null) {
                        moveOutDate = new Date();
                    }
                    moveOutDate.setTime(myCalendar.getTime().getTime());
                }
            }

            // Today with hour, minute and second zeroed, used as the boundary between past and
            // future in isFutureAndPreviousDateOk.
            private Calendar getCalendarForCurrentDate() {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                return calendar;
            }

            // Looks the day up by Calendar.DAY_OF_WEEK in allowedDaysBooleanArray; for example a
            // Sunday (1) is refused when DaysNotToAllow contains "0", and the weekday alert is
            // shown when showAlert is true.
            private boolean isDayEnabled(Calendar calendar, boolean showAlert) {
                boolean isEnabled = allowedDaysBooleanArray[calendar.get(Calendar.DAY_OF_WEEK)];
                if (!isEnabled && showAlert) {
                    SCMUtils.showAlert(context,
                            ScmDBHelper.translate(context, "ML_Common_spn_Message"),
                            ScmDBHelper.translate(context, "ML_service_request_ErrMsg_Weekday"), 1,
                            ScmDBHelper.translate(context, "ML_Others_Span_OK"), "");
                }
                return isEnabled;
            }

            // Future-only refuses today and any earlier day; previous-only refuses today and any
            // later day. Because of the else-if, future-only wins when both flags are set.
            private boolean isFutureAndPreviousDateOk() {
                if (isAllowFutureDatesOnly) {
                    if (myCalendar.getTime().getTime() <= getCalendarForCurrentDate().getTime().getTime()) {
                        SCMUtils.showAlert(context, "Message", "Only future dates are allowed", 1,
                                DBNew.getControlText(context.getString(R.string.Common_OK), languageCode), "");
                        return false;
                    }
                } else if (isAllowPreviousDatesOnly
                        && myCalendar.getTime().getTime() >= getCalendarForCurrentDate().getTime().getTime()) {
                    SCMUtils.showAlert(context, "Message", "Only previous dates are allowed", 1,
                            DBNew.getControlText(context.getString(R.string.Common_OK), languageCode), "");
                    return false;
                }
                return true;
            }

            // Holidays are only checked when the fragment supplied a list and the field has
            // AllowHolidayList set to true; otherwise every day passes.
            private boolean isHoliday(Calendar calendar, boolean showAlert) throws ParseException {
                if (holidayList != null && jsFieldObj.optBoolean("AllowHolidayList")) {
                    int i;
                    for (i = 0; i < holidayList.size(); i++) {
                        // Formatting and re-parsing strips the time of day, so the comparison is
                        // by calendar day in the sdf format; holiday entries must use that same
                        // format or parse throws ParseException.
                        if (sdf.parse(sdf.format(calendar.getTime())).getTime()
                                == sdf.parse(holidayList.get(i)).getTime()) {
                            break;
                        }
                    }
                    // The loop leaves i equal to the list size only when no holiday matched.
                    if (i == holidayList.size()) {
                        return false;
                    }
                    if (showAlert) {
                        SCMUtils.showAlert(context,
                                ScmDBHelper.translate(context, "ML_Common_spn_Message"),
                                ScmDBHelper.translate(context, "ML_service_request_ErrMsg_Weekday"), 1,
                                ScmDBHelper.translate(context, "ML_Others_Span_OK"), "");
                    }
                    return true;
                }
                return false;
            }

            // Builds the earliest allowed day by adding daysOffSet calendar days to today's
            // midnight; for example, with an offset of 3 on the 10th, the 12th is refused and the
            // 13th accepted.
            private boolean isToBeSkippedDaysAreValid() {
                boolean isValid = true;
                if (isDateOfBirth) {
                    return true;
                }
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(Calendar.HOUR_OF_DAY, 0);
                minCalendar.set(Calendar.MINUTE, 0);
                minCalendar.set(Calendar.SECOND, 0);
                minCalendar.set(Calendar.DATE, minCalendar.get(Calendar.DATE));
                int remainingDays = daysOffSet;
                while (remainingDays > 0) {
                    remainingDays--;
                    // Setting DATE one past the month's end rolls over through the lenient
                    // Calendar, so the 31st plus one becomes the 1st of the next month.
                    minCalendar.set(Calendar.DATE, minCalendar.get(Calendar.DATE) + 1);
                }
                if (minCalendar.getTime().getTime() > myCalendar.getTime().getTime()) {
                    isValid = false;
                }
                if (!isValid) {
                    String message = "Date should be after " + daysOffSet + " working days";
                    SCMUtils.showAlert(context, "Message", message, 1,
                            DBNew.getControlText(context.getString(R.string.Common_OK), languageCode), "");
                }
                return isValid;
            }

            private boolean isWorkingDay(Calendar calendar, boolean showAlert) {
                // Returns true for date-of-birth fields; otherwise a day passes only when it is
                // not a holiday and its weekday is allowed.
                boolean isWorkingDay = true;
                try {
                    if (!isDateOfBirth) {
                        // The holiday test comes first and short-circuits, so a holiday shows only
                        // its alert and not the weekday alert as well.
                        if (!isHoliday(calendar, showAlert) && isDayEnabled(calendar, showAlert)) {
                            return isWorkingDay;
                        }
                        isWorkingDay = false;
                    }
                    return isWorkingDay;
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A holiday entry that cannot be parsed is treated as a working day rather
                    // than blocking the pick.
                    return true;
                }
            }

            private void updateDate(ThirdHolder holder) {
                // Shows the date and stores it as the answer; the row's dateWatcher also fires on
                // this setText and stores the same string.
                holder.tv_datetext.setText(sdf.format(myCalendar.getTime()));
                smartFormFieldBOs.get(position).getSmartFormBO()
                        .setResponseValue(sdf.format(myCalendar.getTime()));
                checkIfMoveInOrMoveOut();
            }

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Time is set to midnight so the picked day compares cleanly with the midnight
                // boundaries used by the checks.
                myCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                isDateOfBirth = jsFieldObj.optString("DateFieldType").equalsIgnoreCase("DateOfBirth");
                // An invalid pick leaves both the shown text and the stored answer as they were;
                // the failing check has already shown its alert.
                if (isDateValid(myCalendar)) {
                    // The picker's tag carries the row holder set in initDatePickerAndShowDialog,
                    // which is how the result finds the right row.
                    updateDate((ThirdHolder) picker.getTag());
                }
            }

            private boolean isDateValid(Calendar calendar) {
                // Checks run in order working day, skipped days, then past/future range;
                // short-circuiting stops at the first failure so at most one alert appears.
                return isWorkingDay(calendar, true) && (daysOffSet == 0 || isToBeSkippedDaysAreValid())
                        && isFutureAndPreviousDateOk();
            }
        };

        // "DaysNotToAllow" holds zero-based day-of-week indexes
        private void initAllowedDaysBooleanArray(JSONObject object) {
            // A missing key yields an empty string, so every weekday stays allowed.
            String daysNotToAllow = object.optString("DaysNotToAllow");
            for (int i = 1; i <= 7; i++) {
                // Index i is a Calendar.DAY_OF_WEEK value and i - 1 its zero-based form; "0,6"
                // blocks indexes 1 and 7, that is Sunday and Saturday, because contains searches
                // the whole string.
                allowedDaysBooleanArray[i] = !daysNotToAllow.contains("" + (i - 1));
            }
        }

        private void initDatePickerAndShowDialog(ThirdHolder holder) {
            // The dialog opens on the date held in myCalendar, which is the stored answer or
            // today.
            DatePickerDialog dialog = new DatePickerDialog(context, mOnDateSetListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE));
            DatePicker datePicker = dialog.getDatePicker();
            // Hides the calendar grid so only the spinner-style picker shows.
            datePicker.setCalendarViewShown(false);
            Date time = Calendar.getInstance().getTime();
            if (isAllowFutureDatesOnly) {
                // Future-only pickers start at this time tomorrow (now plus 86,400,000 ms),
                // matching the rule that today is refused.
                time.setTime(time.getTime() + 86400000L);
                datePicker.setMinDate(time.getTime());
            } else if (isAllowPreviousDatesOnly) {
                // Previous-only pickers stop at this time yesterday, matching the rule that today
                // is refused.
                time.setTime(time.getTime() - 86400000L);
                datePicker.setMaxDate(time.getTime());
            }
            // Lets onDateSet find the row holder without another lookup.
            datePicker.setTag(holder);
            dialog.show();
        }

        private void initMyCalendar() throws ParseException {
            // Reads the row's stored answer so the picker opens on it.
            SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
            myCalendar = Calendar.getInstance();
            if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                // An answer that does not match the current date format throws ParseException;
                // onClick catches it and no picker opens.
                myCalendar.setTime(sdf.parse(smartFormBO.getResponseValue()));
            }
        }

        private void initPropertiesOfCalendar() throws JSONException {
            // The flags are read as strings and compared case-insensitively with "true", so both a
            // JSON boolean and the string "TRUE" count.
            isAllowFutureDatesOnly = jsFieldObj.has("futureOnlyDate")
                    && jsFieldObj.getString("futureOnlyDate").equalsIgnoreCase("true");
            isAllowPreviousDatesOnly = jsFieldObj.has("previousOnlyDate")
                    && jsFieldObj.getString("previousOnlyDate").equalsIgnoreCase("true");
            // A missing DaysToBeSkipped gives 0, which turns the skipped-days check off.
            daysOffSet = jsFieldObj.optInt("DaysToBeSkipped");
            initAllowedDaysBooleanArray(jsFieldObj);
        }

        @Override
        public void onClick(View view) {
            try {
                // Tags set in the control 3 date branch: constant1 holds the field JSON text,
                // constant2 the row position, and the plain tag the ThirdHolder.
                jsFieldObj = new JSONObject((String) view.getTag(R.integer.constant1));
                position = (Integer) view.getTag(R.integer.constant2);
                // The position must be read before initMyCalendar, and the properties before the
                // dialog, because the min and max dates depend on the flags.
                initMyCalendar();
                initPropertiesOfCalendar();
                initDatePickerAndShowDialog((ThirdHolder) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Must be an Activity: the code casts it to BaseActivity, SmartFormActivity and Activity for
     * permissions, fragments and location.
     */
    private Context context;
    /**
     * Cast to SmartFormFragment throughout for the submit state, holiday list, child templates and
     * map updates.
     */
    private Fragment fragment;
    /**
     * Holiday dates from the fragment in the current date format; null disables holiday checks.
     */
    public ArrayList<String> holidayList;
    SharedprefStorage sharedpref;
    /**
     * Language code read from preferences in the constructor and passed to DBNew.getControlText
     * for translated button and hint texts.
     */
    public String languageCode;


    /**
     * Leaves context, fragment and the list null, so getItemCount returns 0; binding and the other
     * methods need the three-argument constructor.
     */
    public SmartFormAdapter() {

    }

    private void checkForRelativeFieldDataChange(boolean addressChange, int position) {
        // Only the same-address row (collection id 2031) reacts: checking it copies every source
        // field into the billing group, unchecking rebinds so billing rows are re-enabled.
        if (smartFormFieldBOs.get(position).getTCollectionId() == 2031) {
            if (addressChange) {
                copyNewAddressToBillingAddress();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private void checkAndNotifyRelativeField(int position) {
        // Reacts only to edits in the source address group.
        if (newAddressCollectionIds.contains(smartFormFieldBOs.get(position).getTCollectionId())) {
            // No same-address row, or a stale position beyond the list, means there is nothing to
            // refresh or copy.
            if (sameAddressCheckBoxPosition == -1 || sameAddressCheckBoxPosition >= smartFormFieldBOs.size()) {
                return;
            }
            try {
                // Rebinding the same-address row updates its enabled state, which depends on
                // hasMandatoryAddress; an IllegalStateException raised while the list is computing
                // a layout is logged and the copy below still runs.
                notifyItemChanged(sameAddressCheckBoxPosition);
            } catch (IllegalStateException e) {
                SLog.e(TAG, e.getLocalizedMessage());
            }
            SmartFormBO smartFormBO = smartFormFieldBOs.get(sameAddressCheckBoxPosition).getSmartFormBO();
            if (smartFormBO != null && "1".equalsIgnoreCase(smartFormBO.getResponseValue())) {
                // While the box is checked, the edit is copied at once: getKey turns the source id
                // into its billing id, for example 1908 into 1962, and copyFieldData returns early
                // if either id is null.
                copyFieldData(mappedCollectionIds.getKey(smartFormFieldBOs.get(position).getTCollectionId()), smartFormFieldBOs.get(position).getTCollectionId(), true);
            }
        }
    }

    private class ThirdHolder extends SmartFormViewHolder implements
            View.OnClickListener {

        /**
         * tv_datetext shows the date or time text; tv_calendar shows the calendar or clock icon
         * text.
         */
        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;
        /**
         * Kept so the next bind can remove it; without removal each bind would stack another
         * watcher on the reused text view.
         */
        TextWatcher dateWatcher;

        ThirdHolder(View itemView) {
            super(itemView);
            tv_datetext = itemView.findViewById(R.id.tv_datetext);
            tv_calendar = itemView.findViewById(R.id.tv_calendar);
            rl_date_and_time = itemView
                    .findViewById(R.id.rl_date_and_time);

            setTypeFace(tv_datetext, "Houshka_Regular");
        }

        @Override
        void enable(boolean isEnabled) {
            super.enable(isEnabled);
            rl_date_and_time.setClickable(isEnabled);
            rl_date_and_time.setEnabled(isEnabled);
            disableView(tv_datetext, isEnabled, false);
            disableView(tv_calendar, isEnabled, false);
            // The text and mark are only dimmed: their taps go on to the row, which opens the picker.
            tv_datetext.setClickable(false);
            tv_calendar.setClickable(false);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Copies the answer of the row found through toCollectionId in newAddressMap into the row
     * found through fromCollectionId in billingAddressMap; positions come from the last
     * prefillAddressMaps run.
     */
    private void copyFieldData(Integer fromCollectionId, Integer toCollectionId, boolean shouldNotify) {
        if (toCollectionId == null || fromCollectionId == null)
            return;
        if (this.newAddressMap != null && this.newAddressMap.containsKey(toCollectionId) && this.newAddressMap.get(toCollectionId) != null &&
                this.billingAddressMap != null && this.billingAddressMap.containsKey(fromCollectionId) && this.billingAddressMap.get(fromCollectionId) != null) {

            int newAddressPosition = this.newAddressMap.get(toCollectionId);
            int billingAddressPosition = this.billingAddressMap.get(fromCollectionId);

            // Bounds check because the stored positions may point past the end if the list has
            // shrunk since the maps were built.
            if (billingAddressPosition < getItemCount() && newAddressPosition < getItemCount()) {

                SmartFormFieldBO billingFieldBO = smartFormFieldBOs.get(billingAddressPosition);
                SmartFormFieldBO newAddressFieldBO = smartFormFieldBOs.get(newAddressPosition);
                // An auto-complete source copies its selected item and its response value.
                if (newAddressFieldBO.getControlId() == 29) {

                    AutoCompleteTable autoCompleteTable = newAddressFieldBO.getSmartFormBO().getSelectedItem();
                    SmartFormBO billingSmartFormBO = smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO();
                    if (billingSmartFormBO == null)
                        billingSmartFormBO = new SmartFormBO();

                    // Makes sure the billing row has an answer object before anything is written
                    // into it.
                    smartFormFieldBOs.get(billingAddressPosition).setSmartFormBO(billingSmartFormBO);

                    // The selected item is only given to an auto-complete target; other targets
                    // receive just the response value below.
                    if (billingFieldBO.getControlId() == 29) {
                        smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setSelectedItem(autoCompleteTable);
                    }

                    smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setResponseValue(newAddressFieldBO.getSmartFormBO().getResponseValue());

                } else {
                    // A plain-text source only has its response value to copy.
                    String newAddressResponseValue = newAddressFieldBO.getSmartFormBO().getResponseValue();
                    // handle address fields
                    if (billingFieldBO.getControlId() == 29) {
                        // An auto-complete target needs a selected item, so one is built from the
                        // text: a ZipCode field gets it as the zip code, any other as the name
                        // with id 0, and the target's response value is left as it was.
                        FieldData fieldData = getFieldDataFromJson(smartFormFieldBOs.get(billingAddressPosition).getField());
                        AutoCompleteTable autoCompleteTable = new AutoCompleteTable();
                        if (fieldData.getTxtFieldType() != null &&
                                fieldData.getTxtFieldType().equalsIgnoreCase("ZipCode")) {
                            autoCompleteTable.setZipCode(newAddressResponseValue);
                        } else {
                            autoCompleteTable.setName(newAddressResponseValue);
                            autoCompleteTable.setID(0);
                        }
                        SmartFormBO smartFormBO = smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO();
                        if (smartFormBO == null)
                            smartFormBO = new SmartFormBO();
                        smartFormBO.setSelectedItem(autoCompleteTable);
                        smartFormFieldBOs.get(billingAddressPosition).setSmartFormBO(smartFormBO);
                    } else {
                        // Plain text to plain text copies the response value directly.
                        smartFormFieldBOs.get(billingAddressPosition).getSmartFormBO().setResponseValue(newAddressResponseValue);
                    }
                }
            }

            // Only the billing row is redrawn here; copyNewAddressToBillingAddress passes false
            // and redraws everything once instead.
            if (shouldNotify)
                notifyItemChanged(billingAddressPosition);
        }
    }

    private void copyNewAddressToBillingAddress() {
        // Copies every mapped pair without per-row notifications, then rebinds once.
        for (Map.Entry<Integer, Integer> entry : mappedCollectionIds.entrySet()) {
            copyFieldData(entry.getKey(), entry.getValue(), false);
        }
        notifyDataSetChanged();
    }

    private void clearDuplicateFieldsData() {
        // Empties the answer and selected item of every billing row, creating an answer object
        // where a row has none, and redraws each changed row.
        for (Map.Entry<Integer, Integer> entry : billingAddressMap.entrySet()) {
            if (billingAddressMap.containsKey(entry.getKey()) && billingAddressMap.get(entry.getKey()) != null) {
                int position = billingAddressMap.get(entry.getKey());
                // Positions beyond the current list are skipped.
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
     * The part of a field's JSON that copying and auto-complete binding need, filled by
     * getFieldDataFromJson; strings default to empty, txtFieldType to null and enable to false.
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

    /**
     * The boolean is passed through as the enabled state despite its name: true enables the view
     * and restores full opacity.
     */
    private static void disableView(View myView, boolean disable) {
        disableView(myView, disable, false);
    }

    /**
     * Enables or disables a smart form field based on the submission state of the form and on
     * the tags received from the server in the smart form fields.
     **/

    private void enable(SmartFormViewHolder holder, JSONObject jsonObject) {
        // Once the smart form has been submitted successfully, all the fields are disabled.
        if (((SmartFormFragment) fragment).getsubmitStateValue() == 2) {
            // Everything is disabled once the fragment reports submit state 2; EightHolder.enable
            // only touches rl_options and the summary text, so the generated radio buttons and
            // check boxes are disabled one by one.
            holder.enable(false);
            if (holder instanceof EightHolder) {
                for (int j = 0; j < ((EightHolder) holder).radioGrpVertical.getChildCount(); j++) {
                    ((RadioButton) (((EightHolder) holder).radioGrpVertical.getChildAt(j))).setEnabled(false);
                }
                for (int k = 0; k < ((EightHolder) holder).ll_checkbox_container.getChildCount(); k++) {
                    ((CheckBox) (((EightHolder) holder).ll_checkbox_container.getChildAt(k))).setEnabled(false);
                }
            }

            return;
        }
        // With no field JSON the holder keeps the state set at the start of binding, which is
        // enabled.
        if (jsonObject == null) return;
        try {
            // A field without an "enabled" key counts as enabled; the value is compared as a
            // string, so a JSON true and "true" both enable.
            boolean isEnabled = jsonObject.has("enabled") ? jsonObject.getString("enabled").equalsIgnoreCase("true") : true;
            /*
             * Account and UserName fields that already have a non-empty default value
             * are disabled for a logged-in user.
             */
            if (jsonObject.has("txtFieldType") && jsonObject.getString("txtFieldType").equalsIgnoreCase("Account")) {
                // A stored user id means someone is signed in; only then does a non-empty
                // defaultValue lock an Account field.
                if (!SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getUSERID()).isEmpty()) {
                    if (jsonObject.has("defaultValue") && !jsonObject.getString("defaultValue").isEmpty())
                        isEnabled = false;

                }
            }
            // A UserName field is disabled when a user is signed in and it has a non-empty
            // defaultValue; every other field keeps the earlier result. For example, defaultValue
            // "abc" plus a stored user id gives false.
            isEnabled = (!(jsonObject.has("txtFieldType")
                    && jsonObject.getString("txtFieldType").equalsIgnoreCase("UserName")) ||
                    SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getUSERID()).isEmpty() ||
                    !jsonObject.has("defaultValue") || jsonObject.getString("defaultValue").isEmpty()) && isEnabled;

            holder.enable(isEnabled);

        } catch (Exception e) {
            // A parsing error leaves the holder in whatever state it already had.
            e.printStackTrace();
        }
    }

    /**
     * Recursively sets the clickable and enabled state of a view and its children, and also the
     * focusable state unless only the clickable behaviour should change.
     **/

    private static void enableDisableView(View view, boolean enabled, boolean clickAbleOnly) {
        // Children are handled first, then the view itself, so a whole row can be switched with
        // one call.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled, clickAbleOnly);
            }
        }
        view.setClickable(enabled);
        view.setEnabled(enabled);
        // clickAbleOnly leaves focusability as it is, which keeps text boxes focusable while their
        // clicks are switched.
        if (!clickAbleOnly) {
            view.setFocusable(enabled);
            view.setFocusableInTouchMode(enabled);
        }
    }

    private String getMinuteToHourString(String duration, boolean isTo24Hr) {
        // The stored value counts minutes since midnight; for example "615" gives "10 : 15" in
        // 24-hour mode (numbers not zero-padded, so 545 gives "9 : 5") and "10 : 15 AM" otherwise.
        // A non-numeric value throws NumberFormatException to the caller.
        if (TextUtils.isEmpty(duration))
            return "";
        int intDuration = Integer.parseInt(duration);
        int hours = intDuration / 60;
        int minutes = intDuration % 60;
        if (isTo24Hr) {
            return hours + " : " + minutes;
        } else {
            return getAMPMString(hours, minutes);
        }
    }

    /**
     * Forward-geocodes a typed address; returns true only when a match was found and the follow-up
     * lookup was started.
     */
    private boolean getLocationFromAddress(String strAddress) {
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> address;
        // Saved so GetZipCodeFromLatLong can put the typed text back after showing its
        // placeholder.
        locationAddress = strAddress;
        try {
            // Skips an empty box and the placeholder text that a running lookup writes, so the
            // placeholder is never geocoded.
            if (!etLocation.getText().toString().equalsIgnoreCase("") && !etLocation.getText().toString().equalsIgnoreCase(" Fetching Address... ")) {
                address = coder.getFromLocationName(strAddress, 1);
                // No match: an alert asks for a correct address, and dismissing it restores the
                // typed text and focus.
                if (address == null || address.size() <= 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Alert");
                    alert.setMessage("Enter correct address or use current Location.").setCancelable(false)
                            .setPositiveButton(DBNew.getControlText(context.getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    etLocation.setText(strAddress);
                                    etLocation.requestFocus();
                                }
                            });
                    AlertDialog update_alert = alert.create();
                    update_alert.show();
                    return false;
                } else {
                    Address location = address.get(0);
                    location.getPostalCode();
                    location.getLatitude();
                    location.getLongitude();
                    SLog.d("SmartFormAdapter", "lat: " + location.getLatitude() + "long: " + location.getLongitude());
                    // The first match's coordinates go to GetZipCodeFromLatLong, which records
                    // them in latVal and longVal.
                    new GetZipCodeFromLatLong(location.getLatitude(), location.getLongitude()).execute();
                    return true;
                }
            }
        } catch (IOException ex) {
            Log.e("Geocoding", "Unable to connect to Geocoder.", ex);
        }
        return false;
    }

    /**
     * Returns minutes since midnight as a string, or "" on empty or malformed input; for example
     * "10:15 PM" gives 22 × 60 + 15 = "1335".
     */
    private String getHourToMinuteString(String duration) {
        /**
         * This method help to convert hour string to minute string
         */
        try {
            if (TextUtils.isEmpty(duration))
                return "";
            duration = duration.toUpperCase();
            // Text without an M suffix is read as 24-hour time, so "14:20" gives "860"; text
            // ending in AM goes the same way after the suffix is removed.
            if (!duration.endsWith("M") || duration.endsWith("AM")) {
                String durationTemp = duration.replace("AM", "");
                String[] durationTempArray = durationTemp.split(":");
                int newHour = Integer.parseInt(durationTempArray[0].trim());
                // 12 AM is midnight, so "12:05 AM" gives "5".
                if (duration.endsWith("AM") && newHour == 12) newHour = 0;
                return String.valueOf(newHour * 60 + Integer.parseInt(durationTempArray[1].trim()));
            } else {
                String durationTemp = duration.replace("PM", "");
                String[] durationTempArray = durationTemp.split(":");
                int newHour = Integer.parseInt(durationTempArray[0].trim());
                // PM adds 12 hours except for 12 PM, so "12:30 PM" gives "750" and "01:05 PM"
                // gives "785".
                if (newHour < 12) newHour += 12;
                return String.valueOf(newHour * 60 + Integer.parseInt(durationTempArray[1].trim()));
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Builds sorted options from a JSON array: each display name is the translation of ML_KEY,
     * URL-decoded, falling back to "name" when the translation is empty, and is used as both name
     * and value.
     */
    public static ArrayList<OptionsListingBO> getOptionsListFromJson(Context context, String jsonString) {
        ArrayList<OptionsListingBO> optionsListingBOSList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject optionObject = jsonArray.getJSONObject(i);
                if (optionObject == null) {
                    Log.e("Exception occurred", " json array at type 8");
                    break;
                }
                // getString throws for an option without ML_KEY; the catch then returns the
                // options built so far, unsorted.
                SLog.d("SmartFormAdapter", i + "th item key - " + optionObject.getString("ML_KEY"));
                OptionsListingBO optionsListingBOS = new OptionsListingBO();
                String key = optionObject.getString("ML_KEY");
                String newValue = ScmDBHelper.translate(context, key);
                String resString = URLDecoder.decode(newValue, "UTF-8");
                if (SCMUtils.isEmpty(resString)) {
                    resString = optionObject.getString("name");
                }
                // The text is URL-decoded a second time whichever source it came from.
                String name = URLDecoder.decode(resString, "UTF-8");
                optionsListingBOS.setName(name); //code for multilanguge
                optionsListingBOS.setValue(name); //code for multilanguge
                // A missing or non-numeric order becomes -1, so such options sort before ordered
                // ones.
                int order = getIntFromString(optionObject.optString("order"), -1);
                optionsListingBOS.setOrder(order);
                // ChildFormID links the option to a child template in
                // SmartFormFragment.childTemplateIdMap; 0 means none.
                optionsListingBOS.templateId = optionObject.optInt("ChildFormID", 0);
                optionsListingBOSList.add(optionsListingBOS);
            }
            // Collections.sort is stable, so options with the same order keep their JSON order.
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

    /**
     * Posts an empty JSON object to the given URL and collects postal-code or country names from
     * the first result, with its formatted address added last.
     */
    private static ArrayList<String> getZipCodeFromLatLong(String getURL) {
        ArrayList<String> addressList = new ArrayList<>();
        InputStream objInputstream;
        okhttp3.Response response = null;
        String result = null;
        // Create a new HttpClient and Post Header
        JSONObject jResultObj = new JSONObject();
        try {
            OkHttpClient httpClient = new OkHttpClient();
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client.readTimeout(60000, TimeUnit.MILLISECONDS);
            client.connectTimeout(30000, TimeUnit.MILLISECONDS);

            Request.Builder httpPost = new Request.Builder();
            httpPost.url(getURL);
            httpPost.addHeader("Accept", "application/json");
            httpPost.addHeader("Content-type", "application/json");
            String parameterValue = jResultObj.toString();

            httpPost.post(RequestBody.create(null, parameterValue.getBytes("UTF-8")));

            response = httpClient.newCall(httpPost.build()).execute();
            // On any network error objInputstream ends up null and the method returns an empty
            // list.
            objInputstream = response.body().byteStream();
        } catch (Exception e) {
            e.printStackTrace();
            objInputstream = null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            if (objInputstream != null) {
                int ch;
                do {
                    // Reads one byte at a time and appends each as a char.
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
        } finally {
            // Closes the response body whether or not reading succeeded.
            if (response != null) {
                response.body().close();
            }
        }

        if (result != null && !result.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only a response whose status is "OK" is parsed; any other status leaves the list
                // empty.
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    JSONArray jsonArray2 = jsonArray.optJSONObject(0).optJSONArray("address_components");
                    if (jsonArray2.length() > 0) {
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            // Components without a "types" array are skipped.
                            if (jsonArray2.optJSONObject(i).has("types")) {
                                JSONArray jsonArrayTypes = jsonArray2.optJSONObject(i).optJSONArray("types");
                                for (int j = 0; j < jsonArrayTypes.length(); j++) {
                                    // A postal_code component adds its long_name, or its
                                    // countryName when long_name is empty.
                                    if (jsonArrayTypes.get(j).toString().equalsIgnoreCase("postal_code")) {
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

                    // The formatted address always comes last, so a list from an OK response is
                    // never empty.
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
        // The same-address row (collection id 2031) is enabled, before submission, when every
        // mandatory source address field is filled or when it is already checked, so the user can
        // always uncheck it.
        if (((SmartFormFragment) fragment).getsubmitStateValue() != 2 && (smartFormFieldBOs.get(position).getTCollectionId() == 2031)) {
            String checkBoxValue = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
            checkBoxValue = SCMUtils.isEmptyString(checkBoxValue) ? "0" : checkBoxValue;
            boolean isChecked = "1".equalsIgnoreCase(checkBoxValue);
            holder.enable(hasMandatoryAddress() || isChecked);
        } else {
            enable(holder, jsonObject);
        }
    }

    private void handleInteractionForRelativeFields(int position, SmartFormViewHolder holder, JSONObject jsonObject) {
        // Before submission, billing address rows are locked while the same-address row holds "1";
        // all other rows use the generic enable rules.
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

    /**
     * Returns false if any mandatory source-group row is blank; an empty group, or rows absent
     * from the form, count as complete.
     */
    private boolean hasMandatoryAddress() {
        boolean result = true;
        for (int collectionId : newAddressCollectionIds) {
            int position = -1;
            if (newAddressMap.containsKey(collectionId)) {
                position = newAddressMap.get(collectionId) != null ? newAddressMap.get(collectionId) : -1;
            }

            if (position == -1) {
                // Source ids with no row in this form are skipped.
                continue;
            }

            SmartFormFieldBO smartFormFieldBO = smartFormFieldBOs.get(position);
            if (smartFormFieldBO.isMandatory()) {
                if (smartFormFieldBO.getControlId() == 29) {
                    // An auto-complete row needs a selected item with a non-empty name; once
                    // result is false it stays false.
                    if (!(result && smartFormFieldBO.getSmartFormBO() != null && smartFormFieldBO.getSmartFormBO().getSelectedItem() != null && !TextUtils.isEmpty(smartFormFieldBO.getSmartFormBO().getSelectedItem().getName()))) {
                        result = false;
                    }
                } else {
                    // Other rows need a non-empty response value.
                    if (!(result && smartFormFieldBO.getSmartFormBO() != null && !TextUtils.isEmpty(smartFormFieldBO.getSmartFormBO().getResponseValue()))) {
                        result = false;
                    }
                }
            }

        }
        return result;
    }

    private void hideAndShowViewsBasedOnSameScreen(SmartFormAdapter.EightHolder holder, boolean isChecked) {
        // true shows the inline radio or check box group and hides the summary text and arrow used
        // by the drop-down style.
        holder.tvSelectedItems.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        holder.tv_arrow.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        holder.ll_radio_and_checkbox_group_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void initTextSize() {
        // Converts the dp value from R.integer.text_size_dynamic to pixels with rounding; for
        // example 14 dp at density 2.625 gives (int)(36.75 + 0.5) = 37.
        if (context != null) {
            // Get the screen's density scale
            final float scale = context.getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            textSize = (int) (context.getResources().getInteger(R.integer.text_size_dynamic) * scale + 0.5f);
        }
    }

    private boolean isHideDatePickerIcon(JSONObject vMap) throws JSONException {
        boolean isHide = false;
        try {
            // The icon is hidden unless "enabled" reads as "true", so a field without the key
            // hides it.
            if (vMap.has("enabled") && vMap.getString("enabled").equalsIgnoreCase("true")) {
                isHide = false;
            } else {
                isHide = true;
            }
        } catch (Exception e) {
            isHide = false;
            e.printStackTrace();
        }
        return isHide;
    }

    private void prefillAddressMaps() {
        // Rebuilds the address indexes from the current list; the positions it stores describe the
        // list only as it is now.
        int listSize = smartFormFieldBOs.size();

        newAddressMap.clear();
        billingAddressMap.clear();
        mappedCollectionIds.clearData();
        // Billing id to source id pairs; source id 1911 has no pair, so it is never copied.
        mappedCollectionIds.put(1961, 1953);
        mappedCollectionIds.put(1962, 1908);
        mappedCollectionIds.put(1964, 1909);
        mappedCollectionIds.put(1967, 1956);
        mappedCollectionIds.put(1965, 1912);
        mappedCollectionIds.put(1966, 1913);

        for (int i = 0; i < listSize; i++) {
            SmartFormFieldBO smartFormFieldBO = smartFormFieldBOs.get(i);

            if (newAddressCollectionIds.contains(smartFormFieldBO.getTCollectionId())) {
                // If two rows share a collection id, the later position overwrites the earlier
                // one.
                newAddressMap.put(smartFormFieldBO.getTCollectionId(), i);
            } else if (billingAddressCollectionIds.contains(smartFormFieldBO.getTCollectionId())) {
                billingAddressMap.put(smartFormFieldBO.getTCollectionId(), i);
            } else if (smartFormFieldBO.getTCollectionId() == 2031) {
                // Records the same-address row; with several such rows the last one wins.
                sameAddressCheckBoxPosition = i;
            }
        }
    }

    private void removeTextWatcher(ClearableEditText editText) {
        // A ClearableEditText remembers the watcher registered by the MyTextWatcher constructor;
        // removing it before the new setText stops the old watcher from writing during the bind
        // and from stacking up.
        try {
            if (editText.getTextWatcher() != null) {
                editText.removeTextChangedListener(editText.getTextWatcher());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFilters(EditText editTxt, InputFilter... filter) {
        // The length filter always comes first; a null second entry, meaning no character filter
        // was chosen, is dropped so the view receives only real filters.
        if (filter.length > 1) {
            if (filter[1] == null) {
                editTxt.setFilters(new InputFilter[]{filter[0]});
            } else {
                editTxt.setFilters(filter);
            }
        } else {
            editTxt.setFilters(filter);
        }
    }



    @Override
    public void _allow(PermissionBO request) {
        SLog.d("SmartFormAdapter", "allowing the images");
        if (request != null) {
            if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE) {
                ((BaseActivity) fragment.getActivity()).showGalleryOptions(context, true);
            } else if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.IMAGE_TYPE) {
                ((BaseActivity) fragment.getActivity()).showCameraOptions(context);
            } else if (request.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
                // Stops the previous tracker so only the latest request's updates write into a
                // text box.
                if (gpsTracker != null) gpsTracker.disconnect();
                gpsTracker = GPSTracker.getGoogleApiClientInstance((Activity) context, new LocationUpdateListener() {
                    @Override
                    public void updateLocation(Double latitude, Double longitude) {
                        // Later updates write into locationText and textposition as they are when
                        // the update arrives.
                        new GetCurrentLocation(latitude, longitude, locationText, textposition).execute();
                    }
                });
                gpsTracker.connect();
                // A latitude of exactly 0 counts as no fix yet, which opens the GPS prompt
                // instead.
                if (gpsTracker.canGetLocation() && gpsTracker.getLatitude() != 0) {
                    new GetCurrentLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude(), locationText, textposition).execute();
                } else {
                    buildAlertMessageNoGps(); // no location available yet, show gps prompt
                }
            }
        }
    }

    /**
     * Yes opens the system location settings from the fragment; No only closes the dialog, so the
     * address can be typed by hand.
     */
    public void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("GPS is disabled in your device. Would you like to enable it? Or Enter your Address Manually?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public FieldData getFieldDataFromJson(String json) {
        // label, LABELML_Key and enabled are required: if one is missing the JSONException skips
        // every later step, so a missing "enabled" also leaves tableName empty and txtFieldType
        // null.
        FieldData fieldData = new FieldData();
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("field");
            fieldData.setLabel(jsonObject.getString("label"));
            fieldData.setLABELML_Key(jsonObject.getString("LABELML_Key"));
            fieldData.setEnable(jsonObject.getBoolean("enabled"));
            if (SCMUtils.isKeyExistInJson(jsonObject, "TableName")) {
                fieldData.setTableName(jsonObject.getString("TableName"));
            }
            if (SCMUtils.isKeyExistInJson(jsonObject, "txtFieldType")) {
                fieldData.setTxtFieldType(jsonObject.getString("txtFieldType"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fieldData;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list, and any control id not listed, give type 15, so such fields render
        // with the static-text layout; for example control 4 becomes type 15.
        if (smartFormFieldBOs != null && smartFormFieldBOs.size() != 0) {
            int controlId = smartFormFieldBOs.get(position).getControlId();
            // Known control ids map to their own view type, everything else to the default one
            switch (controlId) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                case 11:
                case 19:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    return controlId;
                default:
                    return 15;
            }
        }
        return 15;
    }

    public void onOptionListSelectionResult(Bundle bundle) {
        // Stores the list's "response" string into the row recorded by optionPos and rebinds so
        // the summary text shows it.
        smartFormFieldBOs.get(optionPos).getSmartFormBO().setResponseValue(bundle.getString("response"));
        notifyDataSetChanged();
    }

    public void setFilePath(String filePath) {
        // An empty path, for example when the picker was cancelled, changes nothing.
        if (TextUtils.isEmpty(filePath)) {
            Log.e("Image path ", "empty");
            return;
        }
        // The row at img_pos must already have an answer object, which the control 5 binding
        // creates.
        SmartFormBO smartFormBO = smartFormFieldBOs.get(img_pos).getSmartFormBO();
        if (ivAttachmentPreview != null) {
            ivAttachmentPreview.setVisibility(View.VISIBLE);
            // A PDF gets the PDF icon; anything else is loaded by Picasso with a placeholder while
            // it loads.
            if (filePath.endsWith(".pdf")) {
                ivAttachmentPreview.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_icon, null));
            } else {
                Picasso.with(context).load(filePath).placeholder(R.drawable.video_placeholder).into(ivAttachmentPreview);
            }
        }
        smartFormBO.setResponseValue(filePath);
        smartFormFieldBOs.get(img_pos).setSmartFormBO(smartFormBO);
        notifyDataSetChanged();
    }

    private static void disableView(View view, boolean enable, boolean clickableOnly) {
        enableDisableView(view, enable, clickableOnly);
        // Disabled views are drawn at 60% opacity.
        view.setAlpha(enable ? 1.0f : 0.6f);
    }

    /**
     * fieldObject collects the field JSON of whichever case ran, for the help icon after the switch.
     * Everything runs in one try, so an exception leaves the row partly bound and skips the help
     * icon.
     */
    @Override
    public void onBindViewHolder(final SmartFormViewHolder holder, final int position) {
        SLog.e("SmartFormAdapter", "Position " + position);
        try {
            JSONObject fieldObject = null;
            // The view type equals the control id, and each case rechecks both the control id and
            // the holder class, so a mismatched holder is left unbound.
            switch (getItemViewType(position)) {

                case 1:
                    if ((smartFormFieldBOs.get(position).getControlId() == 1)) {
                        if (holder instanceof FirstHolder) {
                            final FirstHolder fh1 = (FirstHolder) holder;
                            // Detaches the previous bind's watcher before any setText below can
                            // trigger it.
                            removeTextWatcher(fh1.et_single_line);
                            // A reused holder may have been disabled for another row; the final
                            // state is decided by handleInteractionForRelativeFields at the end.
                            fh1.enable(true);
                            fh1.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT);
                            // This new answer object is only installed when the row has none, so
                            // its default value and limits take effect on the first bind only.
                            SmartFormBO smartFormBOOneLineText = new SmartFormBO();
                            String field = smartFormFieldBOs.get(position).getField();
                            fh1.iv_location.setVisibility(View.GONE);
                            fh1.et_single_line.setImeOptions(EditorInfo.IME_ACTION_DONE);

                            try {
                                fh1.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                fieldObject = resultObject;
                                int maxSize = 256;
                                // No "enabled" key counts as enabled for the hint; an explicit
                                // false clears the hint.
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

                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                    // A "maximum" that is not a number throws and skips the rest
                                    // of this block, including the input filters.
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String minString = resultObject.optString("minimum", "-1");
                                    // A non-numeric minimum becomes -1.
                                    smartFormBOOneLineText.setMinimumLength(getIntFromString(minString, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(defaultValue);
                                }
                                if (resultObject.has("txtFieldType")) {
                                    // Location fields get a location button and a Search action;
                                    // the tag gives the listener the edit box itself.
                                    if (resultObject.getString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                        fh1.iv_location.setVisibility(View.VISIBLE);
                                        fh1.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                                        fh1.et_single_line.setTag(R.integer.constant1, fh1.et_single_line);
                                        fh1.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                                            @Override
                                            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                                                // Geocoding runs only when a KeyEvent accompanies
                                                // the action; a callback with a null event does
                                                // nothing. Returning false keeps the default
                                                // handling.
                                                if (keyEvent != null) {

                                                    etLocation = (EditText) view.getTag(R.integer.constant1);
                                                    getLocationFromAddress(etLocation.getText().toString());
                                                }
                                                return false;
                                            }
                                        });

                                    } else if (resultObject.getString("txtFieldType").equalsIgnoreCase("Email")) {
                                        // Email fields get an email keyboard and an "Email"
                                        // validation type on the answer object.
                                        smartFormBOOneLineText.setValidationType("Email");
                                        fh1.et_single_line.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                    }
                                    int minLength = 0;
                                    // A usable "minimum" in the JSON takes precedence; otherwise
                                    // the minimum comes from the database entry for this
                                    // txtFieldType, and -1 means none was found.
                                    if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                        try {
                                            minLength = resultObject.optInt("minimum");
                                        } catch (Exception e) {
                                            minLength = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                        }
                                    } else {
                                        minLength = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                    // The maximum is only overridden when a minimum was resolved;
                                    // the database maximum must parse as an integer.
                                    if (minLength != -1) {
                                        smartFormBOOneLineText.setMinimumLength(minLength);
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
                                InputFilter filter = null;
                                // "alphabets" limits input to letters and spaces; otherwise a
                                // configured set of allowed special characters applies, except on
                                // location fields.
                                if (resultObject.has("alphabets") && resultObject.optString("alphabets").equalsIgnoreCase("true")) {
                                    filter = filtertxt;
                                } else {
                                    if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getAllowedSpecialCharacters())
                                            && !resultObject.optString("txtFieldType").equalsIgnoreCase("IsLocation")) {
                                        filter = new SmartFormFragment.CustomInputFilter(smartFormFieldBOs.get(position).getAllowedSpecialCharacters());
                                    }
                                }
                                // Only customer type 1 gets the character filter; others get the
                                // length limit alone.
                                if (SCMUtils.getCustomerType() == 1) {
                                    setFilters(fh1.et_single_line, new InputFilter.LengthFilter(maxSize), filter);
                                } else {
                                    setFilters(fh1.et_single_line, new InputFilter.LengthFilter(maxSize));
                                }
                            } catch (Exception e) {
                                // A malformed field JSON still leaves a usable row: the code below
                                // installs the answer object and watcher regardless.
                                e.printStackTrace();
                            }

                            smartFormBOOneLineText.setFormFiledTypeString("single_line_text");
                            smartFormBOOneLineText.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            }
                            // The watcher and the location button read the row index from tags, so
                            // listeners bound to a reused view always act on the current row.
                            fh1.et_single_line.setTag(position);
                            fh1.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            // An empty box stores "" so a null answer does not stay null after
                            // binding.
                            if (fh1.et_single_line.getText().toString().isEmpty()) {
                                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("");
                            }
                            MyTextWatcher myTextWatcher2 = new MyTextWatcher(fh1.et_single_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Every edit is stored at once and then passed to
                                    // checkAndNotifyRelativeField, so a checked same-address box
                                    // copies the change to the billing rows.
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
                                    // Saved in shared fields so a permission grant handled later
                                    // by _allow writes into this row.
                                    int locationPosition = ((int) v.getTag());
                                    textposition = locationPosition;
                                    locationText = (EditText) v.getTag(R.integer.constant1);


                                    // Returns true when the permission is already held; otherwise
                                    // the request ends in _allow with type Current_LoCATION.
                                    boolean permissionGranted = ((SmartFormActivity) context).checkRuntimePermissions((SmartFormActivity) context, new String[]{Constant.Companion.getPERMISSION_LOCATION()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION));
                                    if (permissionGranted) {
                                        // Stops the previous tracker so only this row receives
                                        // updates.
                                        if (gpsTracker != null) gpsTracker.disconnect();
                                        GPSTracker gps = gpsTracker = GPSTracker.getGoogleApiClientInstance((Activity) context, new LocationUpdateListener() {
                                            @Override
                                            public void updateLocation(Double latitude, Double longitude) {
                                                // Each later location update looks up the address
                                                // again and writes it into the tapped box.
                                                GetCurrentLocation mTask = new GetCurrentLocation(latitude, longitude, ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                                mTask.execute();
                                            }
                                        });
                                        gps.connect();
                                        // Uses a fix that is already available; without one this
                                        // path shows no GPS prompt and waits for updates.
                                        if (gps.canGetLocation() && gps.getLatitude() != 0) {
                                            GetCurrentLocation mTask = new GetCurrentLocation(gps.getLatitude(), gps.getLongitude(), ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                            mTask.execute();
                                        }
                                    }
                                }
                            });
                            // Puts the cursor after the restored text.
                            fh1.et_single_line.setSelection(fh1.et_single_line.getText().length());
                            handleInteractionForRelativeFields(position, fh1, fieldObject);
                        }
                    }
                    break;
                case 2:
                    if ((smartFormFieldBOs.get(position).getControlId() == 2)) {
                        if (holder instanceof SecondHolder) {
                            final SecondHolder fh2 = (SecondHolder) holder;
                            removeTextWatcher(fh2.et_single_line);
                            fh2.enable(true);
                            // Numeric keypad; the text can still hold a decimal point, which the
                            // watcher limits.
                            fh2.et_single_line.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            SmartFormBO smartFormBOSingleLineNumeric = new SmartFormBO();
                            String numericSingleField = smartFormFieldBOs.get(position).getField();
                            int decimalPlaces = -1;
                            try {
                                fh2.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(numericSingleField).getJSONObject("field");
                                fieldObject = resultObject;
                                // Here a missing "enabled" key clears the hint, unlike the
                                // single-line text case.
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
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getBoolean("enableMinMaxValues")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String minString = resultObject.optString("minimum", "-1");
                                    smartFormBOSingleLineNumeric.setMinimumLength(getIntFromString(minString, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    smartFormBOSingleLineNumeric.setResponseValue(defaultValue);
                                }
                                // -1 means no limit on decimal places.
                                decimalPlaces = resultObject.optInt("decimal", -1);
                                int minLength = 0;
                                if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                    try {
                                        if (resultObject.optString("LABELML_Key") != null && resultObject.optString("LABELML_Key").equals("ML_SrvcRqust_txtbx_Contact")) {
                                            // The field with LABELML_Key
                                            // ML_SrvcRqust_txtbx_Contact gets 2 added to its
                                            // limits, so a minimum of 10 becomes 12.
                                            minLength = resultObject.optInt("minimum") + 2;
                                        } else {
                                            minLength = resultObject.optInt("minimum");
                                        }
                                    } catch (Exception e) {
                                        if (resultObject.has("txtFieldType")) {
                                            minLength = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                        }
                                    }
                                } else {
                                    if (resultObject.has("txtFieldType")) {
                                        minLength = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                }
                                if (minLength != -1) {
                                    smartFormBOSingleLineNumeric.setMinimumLength(minLength);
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
                                // The numeric field always gets both the length limit and any
                                // character filter, whatever the customer type.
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
                            // Passed to the watcher through a tag so the limit follows the row
                            // when the view is reused.
                            fh2.et_single_line.setTag(R.integer.constant2, decimalPlaces);
                            fh2.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            MyTextWatcher myTextWatcher = new MyTextWatcher(fh2.et_single_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    int decimalPlaces = (int) et.getTag(R.integer.constant2);
                                    // The decimal limit is only enforced once the stored answer is
                                    // non-empty, so the first character typed is always accepted.
                                    if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                                        if (decimalPlaces != -1) {
                                            String amount = s.toString();
                                            if (amount.contains(".")) {

                                                // more decimals than allowed: restore the previous value
                                                if (amount.length() > amount.indexOf(".") + decimalPlaces + 1) {
                                                    // Too many decimals: with decimal 2, stored "12.34"
                                                    // and typed "12.345", the length 6 exceeds
                                                    // indexOf(".") + 2 + 1 = 5, so the text is reset to
                                                    // "12.34". The watcher detaches first so that reset
                                                    // does not run this check again.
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
                            handleInteractionForRelativeFields(position, fh2, fieldObject);
                        }
                    }
                    break;
                case 3:
                    if ((smartFormFieldBOs.get(position).getControlId() == 3)) {
                        if (holder instanceof ThirdHolder) {
                            final ThirdHolder fh3 = (ThirdHolder) holder;
                            fh3.enable(true);
                            // Detaches the watcher from the previous bind before setText below.
                            if (fh3.dateWatcher != null) fh3.tv_datetext.removeTextChangedListener(fh3.dateWatcher);
                            // Only installed when the row has no answer yet, so currentdatetime
                            // and defaultValue take effect on the first bind.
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
                                fieldObject = object;
                                // An explicit dateOnly flag decides; without it, DateFieldType
                                // "DateField" means a date, anything else a time.
                                if (object.has("dateOnly")) {
                                    isDateOnly = object.getBoolean("dateOnly");
                                } else {
                                    isDateOnly = object.optString("DateFieldType").equalsIgnoreCase("DateField");
                                }
                                if (object.has("currentdatetime")
                                        && object.getString("currentdatetime").equalsIgnoreCase("true")) {
                                    try {
                                        if (isDateOnly) {
                                            String dateFormat = Utils.getCurrentDateFormat();
                                            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            smartFormBO.setResponseValue(currentDateandTime);
                                        } else {
                                            // For time fields the current time is stored as
                                            // minutes since midnight, so 14:20 becomes "860".
                                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                            smartFormBO.setResponseValue(getHourToMinuteString(currentDateandTime));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (object.has("defaultValue")) {
                                    // The default is URL-decoded, then removed from the field JSON
                                    // stored on the row so a later bind cannot apply it again.
                                    String defaultValue = URLDecoder.decode(object.getString("defaultValue"), "UTF-8");
                                    smartFormBO.setResponseValue(defaultValue);
                                    object.remove("defaultValue");
                                    fieldJson.put("field", object);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                                use24HourFormat = object.optBoolean("use24HourClock");
                                // The picker icon is hidden whenever the field is not enabled.
                                if (isHideDatePickerIcon(object))
                                    fh3.tv_calendar.setVisibility(View.GONE);
                                else
                                    fh3.tv_calendar.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            smartFormBO.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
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
                                            // The local answer object's type string ends in "date"
                                            // in this branch and in "time" in the other, so dates
                                            // are stored as shown while times are converted back
                                            // to minutes.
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
                                fh3.tv_datetext.addTextChangedListener(fh3.dateWatcher = myTextWatcher3);
                                // setText fires the watcher immediately, which stores the same
                                // value back.
                                fh3.tv_datetext.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                                fh3.tv_datetext.setEnabled(object.optBoolean("enabled"));
                                // Tags read by onCalendarIconClick: the holder, the field JSON
                                // text and the position.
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
                                fh3.tv_datetext.addTextChangedListener(fh3.dateWatcher = myTextWatcher3);
                                // The stored minutes are shown as time text and the watcher
                                // converts them back, so "615" shows "10 : 15 AM" and is stored
                                // again as "615".
                                fh3.tv_datetext.setText(getMinuteToHourString(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue(), use24HourFormat));
                                fh3.tv_datetext.setEnabled(object.optBoolean("enabled"));
                                // The time branch uses a different tag layout: position as the
                                // plain tag, the 24-hour flag in constant1 and the holder in
                                // constant2.
                                fh3.rl_date_and_time.setTag(position);
                                fh3.rl_date_and_time.setTag(R.integer.constant1, use24HourFormat);
                                fh3.rl_date_and_time.setTag(R.integer.constant2, holder);
                                fh3.rl_date_and_time.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final Dialog mDialog = new Dialog(context);
                                        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        mDialog.setContentView(R.layout.smart_form_custom_time_picker);
                                        final TimePicker timePicker = mDialog.findViewById(R.id.timepicker);
                                        Button btn_ok = mDialog.findViewById(R.id.btn_ok);
                                        timePicker.setIs24HourView((Boolean) view.getTag(R.integer.constant1));
                                        timePicker.setTag(R.integer.constant1, view.getTag());
                                        timePicker.setTag(R.integer.constant2, view.getTag(R.integer.constant2));
                                        timePicker.setTag(R.integer.constant3, view.getTag(R.integer.constant1));
                                        // The picker always opens at 00:00, not at the stored
                                        // time.
                                        timePicker.setCurrentHour(0);
                                        timePicker.setCurrentMinute(0);

                                        // Every wheel change stores the answer and updates the
                                        // text at once, so closing the dialog without OK keeps the
                                        // last time shown.
                                        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                            @Override
                                            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                                                int position = (int) timePicker.getTag(R.integer.constant1);
                                                ThirdHolder thirdHolder2 = (ThirdHolder) timePicker.getTag(R.integer.constant2);
                                                boolean is24Hour = (boolean) timePicker.getTag(R.integer.constant3);
                                                // Minutes since midnight: 13:05 is stored as "785".
                                                smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("" + (hourOfDay * 60 + minute));
                                                if (is24Hour) {
                                                    // The 24-hour form is zero-padded, for example "13 :
                                                    // 05".
                                                    thirdHolder2.tv_datetext.setText(String.format(Locale.getDefault(), "%02d : %02d", hourOfDay, minute));
                                                } else {
                                                    thirdHolder2.tv_datetext.setText(getAMPMString(hourOfDay, minute));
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
                                                // OK stores the picker's current time once more,
                                                // refreshes the text and closes the dialog.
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
                            String field = smartFormFieldBOs.get(position).getField();
                            // These start true, but once the field JSON parses they reflect only
                            // whether each key is present, whatever its value.
                            boolean photoLibraryEnabled = true, cameraEnabled = true, allowAnnotation = true;
                            try {
                                fifthHolder.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject fieldJson = new JSONObject(field);

                                JSONObject object = fieldJson.getJSONObject("field");
                                fieldObject = object;
                                if (object.has("bold")) {
                                    if (object.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fifthHolder.tv_label);
                                    } else {
                                        normalView(fifthHolder.tv_label);
                                    }

                                }


                                // The default goes into the fresh answer object and is removed
                                // from the stored field JSON, so it applies on the first bind
                                // only.
                                if (object.has("defaultValue")) {
                                    String defaultValue = object.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(defaultValue);
                                    object.remove("defaultValue");
                                    fieldJson.put("field", object);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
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
                                        // Records the row and its preview image so setFilePath
                                        // knows where to put the picked file.
                                        int position1 = ((int) v.getTag());
                                        img_pos = position1;
                                        boolean allowAnnotation = (boolean) v.getTag(R.integer.constant2);
                                        ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);

                                        // If both file permissions are already held, the gallery
                                        // opens now; otherwise _allow opens it after the grant
                                        // with type PIC_IMAGE.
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
                                        // Same bookkeeping as the gallery button, for the camera.
                                        int position1 = ((int) v.getTag());
                                        img_pos = position1;
                                        boolean allowAnnotation = (boolean) v.getTag(R.integer.constant2);
                                        ivAttachmentPreview = (ImageView) v.getTag(R.integer.constant1);

                                        // The camera needs camera plus file permissions; a later
                                        // grant opens the camera through _allow with type
                                        // IMAGE_TYPE.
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
                                    // A tap previews the attached file when there is one.
                                    String filePath = smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue();
                                    if(!TextUtils.isEmpty(filePath)){
                                        com.pelnelio.manitoba.imageedit.Utils.showimageorVideoThroughPicaso(context, R.layout.connectme_attachment_previewlayout, filePath, true);
                                    }
                                }
                            });
                            fifthHolder.iv_attachment_file.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {

                                    // A long press asks for confirmation and then clears the
                                    // attachment by emptying the answer and rebinding.
                                    final int pos = (int) v.getTag();

                                    android.app.AlertDialog.Builder builder = SCMUtils.createAlert((Activity) context, ScmDBHelper.translate(context,context.getResources().getString(R.string.Common_Message)), ScmDBHelper.translate(context,context.getResources().getString(R.string.remove_attachment_on_long_press)));
                                    builder.setPositiveButton(ScmDBHelper.translate(context,context.getResources().getString(R.string.Common_Yes)), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                smartFormFieldBOs.get(pos).getSmartFormBO().setResponseValue("");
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
                            // An existing answer object is kept and reused below, so the
                            // attachment survives rebinding.
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOOneLineText);
                            } else {
                                smartFormBOOneLineText = smartFormFieldBOs.get(position).getSmartFormBO();
                            }
                            // No attachment: the preview is hidden and the file-name hint shows
                            // mandatory or optional.
                            if (TextUtils.isEmpty(smartFormBOOneLineText.getResponseValue())) {
                                fifthHolder.iv_attachment_file.setVisibility(View.GONE);
                                if (fieldObject.optBoolean("enabled")) {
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
                                // PDFs show the PDF icon; other files load as a local file URI
                                // through Picasso.
                                if (SCMUtils.getFileNameFromPath(smartFormBOOneLineText.getResponseValue()).endsWith(".pdf")) {
                                    fifthHolder.iv_attachment_file.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_icon, null));
                                } else {
                                    Uri uri = Uri.fromFile(new File(smartFormBOOneLineText.getResponseValue()));
                                    Picasso.with(context).load(uri).placeholder(R.drawable.video_placeholder).into(fifthHolder.iv_attachment_file);
                                }
                            }
                            enable(fifthHolder, fieldObject);
                        }
                    }
                    break;
                case 7:
                    if ((smartFormFieldBOs.get(position).getControlId() == 7)) {
                        if (holder instanceof SeventhHolder) {
                            final SeventhHolder fh7 = (SeventhHolder) holder;
                            fh7.enable(true);
                            SmartFormBO smartFormBO = new SmartFormBO();
                            // The answer is "true" only when defaultValue is the string "true";
                            // every other case, including a parse error, gives "false". It applies
                            // on the first bind only.
                            smartFormBO.setResponseValue("");
                            String switchString = smartFormFieldBOs.get(position).getField();
                            try {
                                fh7.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject object = new JSONObject(switchString).getJSONObject("field");
                                fieldObject = object;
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
                            // The tag is updated before setChecked, so a listener left from an
                            // earlier bind writes the new row's own value back to it.
                            fh7.customSwitchButton.setTag(position);
                            if (smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equalsIgnoreCase("true")) {
                                fh7.customSwitchButton.setChecked(true);
                            } else {
                                fh7.customSwitchButton.setChecked(false);
                            }


                            fh7.customSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    int position = (int) buttonView.getTag();
                                    // Stored as the string "true" or "false".
                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(isChecked + "");
                                }
                            });
                            enable(fh7, fieldObject);
                        }
                    }
                    break;
                case 8:
                    if ((smartFormFieldBOs.get(position).getControlId() == 8)) {
                        if (holder instanceof EightHolder) {
                            final EightHolder fh8 = (EightHolder) holder;
                            fh8.enable(true);
                            SmartFormBO optionListObject = smartFormFieldBOs.get(position).getSmartFormBO();
                            SLog.e("SmartFormAdapter", "smart form Bo preee" + smartFormFieldBOs.get(position).getSmartFormBO());
                            // Ensures an answer object exists before any listener below writes
                            // into it.
                            if (optionListObject == null) {
                                SLog.e("SmartFormAdapter", "smart form Bo  object creation");
                                optionListObject = new SmartFormBO();
                                smartFormFieldBOs.get(position).setSmartFormBO(optionListObject);
                            }
                            String fieldText = smartFormFieldBOs.get(position).getField();
                            SLog.d("SmartFormAdapter", "eight" + fieldText);
                            JSONArray jsonArray = null;
                            JSONObject field = null;
                            String defaultValue = "";
                            boolean isOptionState = false;
                            String optionState = null;
                            boolean isMultiSelectChecked = false;
                            try {
                                JSONObject fieldJson = new JSONObject(fieldText);
                                fh8.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                field = fieldJson.getJSONObject("field");
                                fieldObject = field;
                                // Any Option_State other than "Dropdown" shows the options inline
                                // instead of in a separate list.
                                if (field.has("Option_State") && !field.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                                    isOptionState = true;
                                    optionState = field.getString("Option_State");
                                }

                                if (field.has("allowMultiSelect")) {
                                    if (field.getBoolean("allowMultiSelect")) {
                                        isMultiSelectChecked = true;
                                    } else isMultiSelectChecked = false;
                                }

                                // "items" may be an object whose "item" is a single object or an
                                // array; both shapes end up in jsonArray so one loop handles them.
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
                                                // A single item object is wrapped into a one-element
                                                // array.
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

                                if (field.has("defaultValue")) {
                                    // The default is written into the row's own answer object,
                                    // then removed from the stored field JSON so only the first
                                    // bind applies it.
                                    optionListObject.setResponseValue(field.getString("defaultValue"));
                                    defaultValue = field.getString("defaultValue");
                                    field.remove("defaultValue");
                                    fieldJson.put("field", field);
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Missing items are only logged; later steps that need jsonArray end
                            // in the surrounding catch.
                            if (jsonArray == null) {
                                SLog.e("Exception occurred ", " option_list items missing in json");
                            }


                            // true when the options are shown as radio buttons
                            boolean isCheckboxCase = (((optionState != null && optionState.equalsIgnoreCase("CheckBox"))) || ((optionState == null || !optionState.equalsIgnoreCase("Radio")) && isMultiSelectChecked)) ? false : true;
                            // isCheckboxCase is true for radio buttons: Option_State "CheckBox"
                            // gives false, "Radio" gives true, and with no such state
                            // allowMultiSelect true gives false. Child forms are only possible for
                            // radio buttons, and are detected when the first item has a
                            // ChildFormID.
                            boolean isChild = false;
                            try {
                                if (isCheckboxCase) {
                                    Object itemsObject = field.getJSONObject("items").get("item");
                                    if (itemsObject instanceof JSONArray && ((JSONArray) itemsObject).getJSONObject(0).has("ChildFormID")) {
                                        isChild = true;
                                    }
                                }

                                // The inline container is shown only for non-dropdown states.
                                hideAndShowViewsBasedOnSameScreen(fh8, isOptionState);
                                if (isOptionState) {
                                    final boolean finalIsChild = isChild;
                                    final JSONArray CopyJsonarray = jsonArray;
                                    final String defaultValue1 = defaultValue;
                                    final SmartFormBO finalOptionListObject = optionListObject;
                                    ArrayList<OptionsListingBO> optionsListingBOS = getOptionsListFromJson(jsonArray.toString());
                                    // Clears the buttons of the row this view showed before.
                                    fh8.radioGrpVertical.removeAllViews();

                                    // The current answer decides which option is preselected.
                                    String responseVal = "";
                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null)
                                        responseVal = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                    if (isCheckboxCase) {
                                        fh8.ll_checkbox_container.setVisibility(View.GONE);
                                        fh8.radioGrpVertical.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < optionsListingBOS.size(); i++) {
                                            final OptionsListingBO object = optionsListingBOS.get(i);
                                            // Each radio button carries its option index, the row
                                            // position, the option JSON, the child flag and the
                                            // row's answer object in tags.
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
                                                        // Removes the run of child rows directly after this
                                                        // row, then inserts the chosen option's child
                                                        // template; the inserted entries are the
                                                        // SmartFormFieldBO objects held in
                                                        // childTemplateIdMap, not copies.
                                                        while (j < smartFormFieldBOs.size() && smartFormFieldBOs.get(j).isChild()) {
                                                            smartFormFieldBOs.remove(j);
                                                        }
                                                        // Re-parsing gives the same sort order as the
                                                        // buttons, so the button's index selects the
                                                        // matching option.
                                                        ArrayList<OptionsListingBO> optionsListingBOs = getOptionsListFromJson(optionList.toString());

                                                        ArrayList<SmartFormFieldBO> childFieldsList = ((SmartFormFragment) fragment).childTemplateIdMap
                                                                .get(optionsListingBOs.get(position).templateId);
                                                        // An option without a child template just leaves the
                                                        // children removed.
                                                        if (childFieldsList != null) {
                                                            smartFormFieldBOs.addAll(j, childFieldsList);
                                                        }
                                                        SmartFormBO optionListObject = (SmartFormBO) view.getTag(R.integer.constant4);
                                                        optionListObject.setResponseValue(radioButton.getText().toString());
                                                        notifyDataSetChanged();
                                                    }
                                                    // Stores the chosen text for every radio button,
                                                    // with or without children.
                                                    smartFormFieldBOs.get((int) view.getTag(R.integer.constant1)).getSmartFormBO().setResponseValue(radioButton.getText().toString());
                                                    int selectedAddressPosition = position;
                                                    // Refreshes the same-address row when this row
                                                    // belongs to the source address group; position here
                                                    // is the row index from the bind.
                                                    if (newAddressCollectionIds.contains(smartFormFieldBOs.get(selectedAddressPosition).getTCollectionId())
                                                            && sameAddressCheckBoxPosition != -1
                                                            && sameAddressCheckBoxPosition < smartFormFieldBOs.size()) {
                                                        notifyItemChanged(sameAddressCheckBoxPosition);
                                                    }
                                                }
                                            });

                                            fh8.radioGrpVertical.addView(radioButton);
                                            // A default matching this option's name takes
                                            // precedence over the stored answer.
                                            if (!TextUtils.isEmpty(defaultValue) && defaultValue.equals(object.getName())) {
                                                responseVal = defaultValue1;
                                            }
                                            // The matching button is checked, the answer is set to
                                            // its exact text, and the change is passed on for
                                            // address copying.
                                            if (responseVal.equals(object.getName())) {

                                                fh8.radioGrpVertical.check(radioButton.getId());
                                                if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                                    smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(radioButton.getText().toString());
                                                } else {
                                                    optionListObject.setResponseValue(radioButton.getText().toString());
                                                }
                                                checkAndNotifyRelativeField(position);
                                            }
                                        }
                                        fh8.radioGrpVertical.setTag(position);
                                        fh8.radioGrpVertical.setTag(R.integer.constant1, isChild);
                                    } else {
                                        fh8.ll_checkbox_container.setVisibility(View.VISIBLE);
                                        fh8.radioGrpVertical.setVisibility(View.GONE);
                                        fh8.ll_checkbox_container.removeAllViews();
                                        // The stored answer is comma-joined, so "A,C" checks A and
                                        // C; defaults are checked the same way.
                                        List<String> storedAnswers = new ArrayList<>(Arrays.asList(responseVal.split(",")));
                                        List<String> defaultVal = null;
                                        if (!TextUtils.isEmpty(defaultValue)) {
                                            defaultVal = Arrays.asList(defaultValue.split(","));
                                        }
                                        for (OptionsListingBO optionListingBO : optionsListingBOS) {

                                            final CheckBox checkBox = new CustomCheckBox(context);
                                            checkBox.setTag(position + "");
                                            checkBox.setText(optionListingBO.getName());
                                            if (defaultVal != null) {
                                                if (defaultVal.contains(optionListingBO.getName())) {
                                                    checkBox.setChecked(true);
                                                }
                                            }
                                            // Boxes are checked before their listener is attached,
                                            // so building the list writes nothing into the answer.
                                            if (storedAnswers.contains(optionListingBO.getName())) {
                                                checkBox.setChecked(true);
                                            }
                                            checkBox.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                                            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    try {
                                                        // The row position is stored in the tag as a string.
                                                        int position = Integer.parseInt((String) compoundButton.getTag());
                                                        String response = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                                        ArrayList<String> answers;
                                                        // Checking appends the box text with a comma
                                                        // separator, so "A" plus B gives "A,B"; an empty
                                                        // answer gives just "B".
                                                        if (b) {
                                                            if (!TextUtils.isEmpty(response)) {
                                                                response = response + ",";
                                                            }

                                                            smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue(response + compoundButton.getText());

                                                        } else {
                                                            // Unchecking rebuilds the answer without that text,
                                                            // so unchecking B in "A,B,C" gives "A,C".
                                                            answers = new ArrayList<>(Arrays.asList(response.split(",")));
                                                            StringBuilder builder = new StringBuilder();

                                                            for (String data : answers) {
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
                                            fh8.ll_checkbox_container.addView(checkBox);
                                        }

                                    }
                                } else {
                                    // Drop-down style: tags for onOptionItemClickListener, which
                                    // opens the option list.
                                    fh8.rl_options.setTag(R.integer.constant1, isCheckboxCase);
                                    fh8.rl_options.setTag(R.integer.constant2, position);
                                    fh8.rl_options.setTag(R.integer.constant3, jsonArray.toString());
                                    fh8.rl_options.setOnClickListener(onOptionItemClickListener);

                                    // Shows the default first; a non-empty answer then replaces
                                    // it.
                                    fh8.tvSelectedItems.setText(defaultValue);

                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                        String responseVal = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();
                                        if (!TextUtils.isEmpty(responseVal)) {
                                            fh8.tvSelectedItems.setText(responseVal);
                                        }
                                    }
                                }
                                // Done after the branches so the answer object carries its type
                                // and control id in every style.
                                optionListObject.setFormFiledTypeString("option_list");
                                SLog.e("SmartFormAdapter", "smart form Bo setting position" + position);
                                optionListObject.setFormFieldId(smartFormFieldBOs.get(position).getControlId());
                                SLog.e("SmartFormAdapter", "smart form Bo" + smartFormFieldBOs.get(position).getSmartFormBO());
                                SLog.e("SmartFormAdapter", "smart form Bo setting object" + (smartFormFieldBOs.get(position).getSmartFormBO()).getResponseValue());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handleInteractionForRelativeFields(position, fh8, fieldObject);


                        }
                    }
                    break;
                case 11:
                    if ((smartFormFieldBOs.get(position).getControlId() == 11)) {
                        if (holder instanceof EleventhHolder) {
                            final EleventhHolder fh11 = (EleventhHolder) holder;
                            removeTextWatcher(fh11.et_multi_line);
                            fh11.enable(true);
                            // Unlike most cases, an existing answer object is reused here, so the
                            // default below is written into it on the first bind.
                            SmartFormBO smartFormBOMultiLineText = smartFormFieldBOs.get(position).getSmartFormBO();
                            if (smartFormBOMultiLineText == null) {
                                smartFormBOMultiLineText = new SmartFormBO();
                            }
                            String field = smartFormFieldBOs.get(position).getField();
                            try {
                                fh11.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject fieldJson = new JSONObject(field);
                                JSONObject resultObject = fieldJson.getJSONObject("field");
                                fieldObject = resultObject;
                                if(resultObject.optBoolean("enabled")) {
                                    if (smartFormFieldBOs.get(position).isMandatory()) {
                                        fh11.et_multi_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Mandatory)));
                                    } else {
                                        fh11.et_multi_line.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Optional)));
                                    }
                                }else{
                                    fh11.et_multi_line.setHint("");
                                }
                                // 256 characters unless enableMinMaxValues supplies a maximum.
                                int maxSize = 256;
                                if (resultObject.has("bold")) {
                                    if (resultObject.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fh11.tv_label);
                                    } else {
                                        normalView(fh11.tv_label);
                                    }
                                }
                                if (resultObject.has("enableMinMaxValues")
                                        && resultObject.getString("enableMinMaxValues").equalsIgnoreCase("true")) {
                                    maxSize = Integer.parseInt(resultObject.optString("maximum", 256 + ""));
                                    String minString = resultObject.optString("minimum", "-1");
                                    smartFormBOMultiLineText.setMinimumLength(getIntFromString(minString, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    smartFormBOMultiLineText.setResponseValue(defaultValue);
                                    resultObject.remove("defaultValue");
                                    fieldJson.put("field", resultObject);
                                    // The default is removed from the stored field JSON so later
                                    // binds keep what the user typed.
                                    smartFormFieldBOs.get(position).setField(fieldJson.toString());
                                }
                                setFilters(fh11.et_multi_line, new InputFilter.LengthFilter(maxSize));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            smartFormBOMultiLineText.setFormFiledTypeString("multi_line_text");
                            if (smartFormFieldBOs.get(position).getSmartFormBO() == null) {
                                smartFormFieldBOs.get(position).setSmartFormBO(smartFormBOMultiLineText);
                            }
                            fh11.et_multi_line.setTag(position);
                            fh11.et_multi_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            MyTextWatcher myTextWatcher2 = new MyTextWatcher(fh11.et_multi_line) {
                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Multi-line edits are stored without triggering address
                                    // copying.
                                    int position = (int) et.getTag();
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO != null) {
                                        smartFormBO.setResponseValue(s.toString());
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                    }
                                    SLog.d("SmartFormAdapter", "" + position);
                                }
                            };
                            fh11.et_multi_line.addTextChangedListener(myTextWatcher2);
                            enable(fh11, fieldObject);

                        }
                    }
                    break;
                case 15:
                    if ((smartFormFieldBOs.get(position).getControlId() == 15)) {
                        if (holder instanceof FifteenthHolder) {
                            final FifteenthHolder fh15 = (FifteenthHolder) holder;
                            fh15.enable(true);
                            String field = smartFormFieldBOs.get(position).getField();
                            try {
                                fh15.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                fieldObject = resultObject;
                                if (resultObject.has("bold")) {
                                    if (resultObject.getString("bold").equalsIgnoreCase("true")) {
                                        boldView(fh15.tv_label);
                                    } else {
                                        normalView(fh15.tv_label);
                                    }

                                }
                                // Applied before the content, since a static row has no inputs to
                                // configure.
                                enable(fh15, fieldObject);
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    // A non-empty default is shown as the static text; otherwise
                                    // that view is hidden.
                                    if (!TextUtils.isEmpty(defaultValue)) {
                                        fh15.tv_default_value.setVisibility(View.VISIBLE);
                                        fh15.tv_default_value.setText(defaultValue);
                                    } else fh15.tv_default_value.setVisibility(View.GONE);
                                } else {
                                    fh15.tv_default_value.setVisibility(View.GONE);
                                }

                                // Section separators get the theme background; other rows get
                                // white.
                                if (resultObject.has("sectionSeparator") && resultObject.getString("sectionSeparator").equalsIgnoreCase("true")) {
                                    fh15.ll_static_field.setBackgroundColor(context.getResources().getColor(R.color.apptheme_background));
                                    fh15.tv_label.setTypeface(SCMUtils.getRegularFont(context));
                                } else {
                                    fh15.ll_static_field.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    fh15.tv_label.setTypeface(SCMUtils.getRegularFont(context));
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
                            // Number keyboard; the watcher inserts the hyphens itself.
                            fh19.et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER);
                            String field = smartFormFieldBOs.get(position).getField();
                            // 30 digits unless a minimum and maximum resolve below.
                            int maxCount = 30;
                            String displayMask = "";
                            try {
                                fh19.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                fieldObject = resultObject;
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
                                if (resultObject.has("displayMaskTypes")) {
                                    // The mask is URL-decoded twice and trimmed; its length
                                    // becomes the minimum length unless a minimum resolves later.
                                    displayMask = URLDecoder.decode(URLDecoder.decode(resultObject.getString("displayMaskTypes")), "UTF-8").trim();
                                    smartFormBOOneLineText.setMinimumLength(displayMask.length());
                                } else if (resultObject.has("displayMask")) {
                                    displayMask = URLDecoder.decode(URLDecoder.decode(resultObject.getString("displayMask")), "UTF-8").trim();
                                    smartFormBOOneLineText.setMinimumLength(displayMask.length());
                                }
                                if (resultObject.has(("defaultValue"))) {
                                    smartFormBOOneLineText.setResponseValue(resultObject.getString("defaultValue"));

                                }

                                if (resultObject.has("minimum") && resultObject.optString("minimum") != null && !resultObject.optString("minimum").equalsIgnoreCase("null") && !resultObject.optString("minimum").isEmpty()) {
                                    try {
                                        minCount = resultObject.optInt("minimum");
                                    } catch (Exception e) {
                                        minCount = getIntFromString(ScmDBHelper.getInstance(context).getMinLength(resultObject.getString("txtFieldType")), -1);
                                    }
                                } else {
                                    // Without a usable minimum, the txtFieldType key is required;
                                    // if it is missing, getString throws and parsing stops with
                                    // the values gathered so far.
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
                            // The row index and mask travel in tags so the watcher follows the
                            // row.
                            fh19.et_single_line.setTag(position);
                            fh19.et_single_line.setTag(R.integer.constant1, displayMask);
                            fh19.et_single_line.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                                    // Records that a hardware key reached the box; returning false
                                    // lets the key be processed normally.
                                    editorAction = true;
                                    return false;
                                }
                            });
                            MyTextWatcher myTextWatcher = new MyTextWatcher(fh19.et_single_line) {
                                int addFirstHypenAfterdigit = 3;  // position after which the first hyphen is added
                                int addSecondHypenAfterdigit = 6; // position after which the second hyphen is added

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Stores the displayed text, hyphens included.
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
                                        // The hyphen-free digits are regrouped as 3, 3 and the
                                        // rest, so "1234567890" becomes "123-456-7890".
                                        try {
                                            String typedText = s.toString();
                                            String stringWithoutHyphens = null;
                                            if (typedText != null && typedText.length() > 0) {
                                                stringWithoutHyphens = typedText.replace("-", "");

                                                String workingString = stringWithoutHyphens;
                                                String parts1 = "", parts2 = "", parts3 = "";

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
                                                // The watcher detaches while rewriting so its own
                                                // setText does not re-enter.
                                                fh19.et_single_line.removeTextChangedListener(this);
                                                fh19.et_single_line.setText(stringBuffer.toString());
                                                int cursorpos = start;

                                                // skip over a hyphen inserted at the cursor
                                                if (cursorpos == addFirstHypenAfterdigit ||
                                                        cursorpos == addSecondHypenAfterdigit || cursorpos == addSecondHypenAfterdigit + 1) {
                                                    // The cursor jumps two places when the insert lands
                                                    // at a hyphen position; typing 4 after "123" gives
                                                    // "123-4" with the cursor at 5.
                                                    cursorpos = cursorpos + 2;
                                                } else {
                                                    cursorpos = cursorpos + 1;
                                                }
                                                // The cursor is capped at the text length, which
                                                // happens when the typed digit ends the text.
                                                if (cursorpos <= fh19.et_single_line.getText().toString().length())
                                                    fh19.et_single_line.setSelection(cursorpos);
                                                else fh19.et_single_line.setSelection(fh19.et_single_line.getText().toString().length());
                                                fh19.et_single_line.addTextChangedListener(this);
                                            } else {
                                                // An empty result clears the box without re-entering
                                                // the watcher.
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
                                        // A single deleted character triggers regrouping of the
                                        // remaining digits.
                                        try {
                                            int workStart = start;
                                            String typedText = s.toString();
                                            String stringWithoutHyphens = null;
                                            if (typedText != null && typedText.length() > 0) {
                                                stringWithoutHyphens = typedText.replace("-", "");

                                                String workingString = stringWithoutHyphens;
                                                String parts1 = "", parts2 = "", parts3 = "";
                                                // a hyphen was deleted: remove the digit before it instead
                                                if (workStart == addFirstHypenAfterdigit) {
                                                    // When the deletion started at a hyphen position,
                                                    // PhoneNumberAddHyphenFilter.removeCharAt also
                                                    // removes a digit in front of it, so backspacing
                                                    // over a hyphen removes a digit.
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
                                                int cursorpos = workStart;
                                                // At hyphen positions the cursor moves back one so
                                                // it stays before the regrouped digits.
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
                            // The watcher is added before setText, so the restored answer is
                            // stored back as displayed.
                            fh19.et_single_line.addTextChangedListener(myTextWatcher);
                            fh19.et_single_line.setText(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue());
                            enable(fh19, fieldObject);


                        }
                    }
                    break;
                case 23:
                    if ((smartFormFieldBOs.get(position).getControlId() == 23)) {
                        if (holder instanceof TwentyThirdHolder) {
                            final TwentyThirdHolder fh23 = (TwentyThirdHolder) holder;
                            fh23.enable(true);
                            SmartFormBO smartFormBOCheckBox = new SmartFormBO();
                            String field = smartFormFieldBOs.get(position).getField();
                            try {
                                fh23.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                                JSONObject resultObject = new JSONObject(field).getJSONObject("field");
                                fieldObject = resultObject;
                                if (resultObject.has("defaultValue")) {
                                    // A JSON true or the string "1" checks the box by default;
                                    // anything else stores "".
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
                            // The old listener is removed first so restoring the checked state
                            // neither writes an answer nor starts address copying.
                            fh23.cbAck.setOnCheckedChangeListener(null);
                            if (!TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                                fh23.cbAck.setChecked(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue().equals("1"));
                            } else fh23.cbAck.setChecked(false);
                            fh23.cbAck.setTag(position);

                            fh23.cbAck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    int position = (int) buttonView.getTag();
                                    if (isChecked) {
                                        // Checked is stored as "1", unchecked as "".
                                        smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("1");
                                    } else {
                                        smartFormFieldBOs.get(position).getSmartFormBO().setResponseValue("");
                                    }
                                    // Only the same-address row goes on to copy or re-enable the
                                    // billing rows.
                                    checkForRelativeFieldDataChange(isChecked, position);
                                }
                            });

                            handleInteractionForCheckBoxField(holder, position, fieldObject);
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
                                fieldObject = object;
                                // The URL and label are URL-decoded; the URL is kept in the text
                                // view's tag and read when the link is tapped.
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
                                    // Only a non-empty URL opens a viewer activity.
                                    if (!TextUtils.isEmpty(link)) {
                                        intent.setData(Uri.parse(link));
                                        context.startActivity(intent);
                                    }
                                }
                            }, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fh25.tvHyperLink.setText(ss);
                            // Needed for the clickable span to receive taps.
                            fh25.tvHyperLink.setMovementMethod(LinkMovementMethod.getInstance());
                            enable(fh25, fieldObject);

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
                                fieldObject = object;
                                // Line height in pixels; a missing key gives 0.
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
                            // Six boxes are detached: the card number through the
                            // ClearableEditText overload, the rest through the varargs overload.
                            removeTextWatcher(fh27.et_cardnumber);
                            removeTextWatcher(fh27.et_name_on_card, fh27.et_act_holder_name, fh27.et_cvv_code, fh27.et_routingnumber,
                                    fh27.et_bank_name);
                            fh27.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            fh27.rb_card_details.setTag(fh27);
                            fh27.rb_card_details.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    // Card selected shows the card panel, hides the bank panel and
                                    // marks the payment as a credit card.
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
                                    // Bank selected shows the bank panel and marks the payment as
                                    // not a credit card.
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

                            // Recreated after onPaymentRadioClick or on first use.
                            if (paymentBO == null) {
                                paymentBO = new PaymentBO();
                            }
                            // A reopened draft brings its payment choice and details back once.
                            JSONObject fieldJson27 = new JSONObject(smartFormFieldBOs.get(position).getField());
                            String saved27 = fieldJson27.getJSONObject("field").optString("defaultValue");
                            // remove returns the old value only while the key still exists, so
                            // saved details are restored on the first bind only.
                            if (fieldJson27.getJSONObject("field").remove("defaultValue") != null) {
                                smartFormFieldBOs.get(position).setField(fieldJson27.toString());
                            }
                            if (!saved27.isEmpty()) {
                                // Restores names and numbers, then checks the saved radio button,
                                // which fires the listener above to switch panels and set
                                // creditCard.
                                JSONObject payment = new JSONObject(saved27);
                                paymentBO.cardName = payment.optString("cardName");
                                paymentBO.cardNumber = payment.optString("cardNumber");
                                paymentBO.routingNumber = payment.optString("routingNumber");
                                paymentBO.bankName = payment.optString("bankName");
                                (payment.optBoolean("creditCard") ? fh27.rb_card_details : fh27.rb_bank_details).setChecked(true);
                                // The bank name row is only shown when a bank name was saved.
                                if (!paymentBO.bankName.isEmpty()) fh27.ll_bank_name.setVisibility(View.VISIBLE);
                            }
                            // The answer is the choice with its details (no security code), or
                            // nothing before a choice is made.
                            smartFormFieldBOs.get(position).setSmartFormBO(new SmartFormBO() {
                                @Override
                                public String getResponseValue() {
                                    // Built on each read from the radio state and the current
                                    // paymentBO, so the answer always reflects the latest edits.
                                    if (!fh27.rb_card_details.isChecked() && !fh27.rb_bank_details.isChecked()) return "";
                                    try {
                                        return new JSONObject().put("creditCard", fh27.rb_card_details.isChecked()).put("cardName", paymentBO.getCardName())
                                                .put("cardNumber", paymentBO.getCardNumber()).put("routingNumber", paymentBO.getRoutingNumber())
                                                .put("bankName", paymentBO.getBankName()).toString();
                                    } catch (JSONException e) {
                                        return "";
                                    }
                                }
                            });

                            // Clicking either radio button clears the details through
                            // onPaymentRadioClick.
                            fh27.rb_card_details.setOnClickListener(onPaymentRadioClick);

                            fh27.rb_bank_details.setOnClickListener(onPaymentRadioClick);
                            //CARD DETAILS
                            fh27.et_name_on_card.setText(paymentBO.getCardName());
                            // Each watcher writes its box's text into the named PaymentBO field by
                            // reflection; the name-on-card and account-holder boxes both write
                            // cardName. Renaming a PaymentBO field makes getDeclaredField throw
                            // and ends this bind.
                            fh27.et_name_on_card.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_name_on_card, paymentBO.getClass().getDeclaredField("cardName")));

                            fh27.et_act_holder_name.setText(paymentBO.getCardName());
                            fh27.et_act_holder_name.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_act_holder_name, paymentBO.getClass().getDeclaredField("cardName")));

                            fh27.et_cardnumber.setText(paymentBO.getCardNumber());
                            fh27.et_cardnumber.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_cardnumber, paymentBO.getClass().getDeclaredField("cardNumber")));

                            fh27.et_cvv_code.setText(paymentBO.getCvv());
                            fh27.et_cvv_code.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_cvv_code, paymentBO.getClass().getDeclaredField("cvv")));
                            //BANK DETAILS
                            fh27.et_routingnumber.setText(paymentBO.getRoutingNumber());
                            // Bank details use the same reflection-based watchers.
                            fh27.et_routingnumber.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_routingnumber, paymentBO.getClass().getDeclaredField("routingNumber")));

                            fh27.et_bank_name.setText(paymentBO.getBankName());
                            fh27.et_bank_name.addTextChangedListener(new PaymentEditTextWatcher(fh27.et_bank_name, paymentBO.getClass().getDeclaredField("bankName")));

                            // The check button validates the routing number typed in this row.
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
                                fieldObject = resultObject;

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
                                    String minString = resultObject.optString("minimum", "-1");
                                    smartFormBOOneLineText.setMinimumLength(getIntFromString(minString, -1));
                                }
                                if (resultObject.has("defaultValue")) {
                                    String defaultValue = resultObject.getString("defaultValue");
                                    smartFormBOOneLineText.setResponseValue(defaultValue);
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
                            // Location rows always use the Search action.
                            fh28.et_single_line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                            fh28.et_single_line.setTag(R.integer.constant1, fh28.et_single_line);
                            fh28.et_single_line.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                                    // Only a callback that carries a KeyEvent starts geocoding.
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
                                    // Edits are stored without address copying.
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
                                    // Saved for the location result that follows a permission
                                    // grant.
                                    textposition = locationPosition;
                                    locationText = (EditText) v.getTag(R.integer.constant1);


                                    boolean permissionGranted = ((SmartFormActivity) context).checkRuntimePermissions((SmartFormActivity) context, new String[]{Constant.Companion.getPERMISSION_LOCATION()}, SmartFormAdapter.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION));
                                    if (permissionGranted) {
                                        if (gpsTracker != null) gpsTracker.disconnect();
                                        // Replaces any previous tracker so only this row receives
                                        // updates.
                                        GPSTracker gps = gpsTracker = GPSTracker.getGoogleApiClientInstance((Activity) context, new LocationUpdateListener() {
                                            @Override
                                            public void updateLocation(Double latitude, Double longitude) {
                                                GetCurrentLocation mTask = new GetCurrentLocation(latitude, longitude, ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                                mTask.execute();
                                            }
                                        });
                                        gps.connect();
                                        if (gps.canGetLocation() && gps.getLatitude() != 0) {
                                            GetCurrentLocation mTask = new GetCurrentLocation(gps.getLatitude(), gps.getLongitude(), ((EditText) v.getTag(R.integer.constant1)), locationPosition);
                                            mTask.execute();
                                        } else {
                                            // With no fix yet, the user is asked to turn on GPS or
                                            // type the address.
                                            buildAlertMessageNoGps();
                                        }
                                    }
                                }
                            });
                            // An empty answer starts the location button's action on every bind.
                            if (TextUtils.isEmpty(smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue())) {
                                fh28.iv_location.performClick();
                            }

                            // Creates the map from the fragment's stored coordinates if it does
                            // not exist yet.
                            SmartFormFragment fragment = (SmartFormFragment) this.fragment;
                            try {
                                if (fragment.googleMap == null)
                                    fragment.updateGoogleMap(fragment.latitude, fragment.longitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            enable(fh28, fieldObject);
                        }
                    }
                    break;
                case 29:
                    if ((smartFormFieldBOs.get(position).getControlId() == 29)) {
                        if (holder instanceof AutoCompleteHolder) {
                            //Auto complete view

                            String mode = "0";
                            // Mode "0" is the default, "1" the StateMaster table and "2" a ZipCode
                            // field; the zip code check comes last, so it wins.
                            try {
                                fieldObject = new JSONObject(smartFormFieldBOs.get(position).getField());
                                fieldObject = fieldObject.getJSONObject("field");
                            } catch (Exception e) {
                                fieldObject = null;
                                if (e.getMessage() != null)
                                    SLog.e("SmartFormAdapter", e.getMessage());
                            }
                            FieldData fieldData = getFieldDataFromJson(smartFormFieldBOs.get(position).getField());
                            mode = fieldData.getTableName().equalsIgnoreCase("StateMaster") ? "1" : mode;
                            mode = (fieldData.getTxtFieldType() != null && fieldData.getTxtFieldType().equalsIgnoreCase("ZipCode")) ? "2" : mode;

                            final AutoCompleteHolder fh29 = (AutoCompleteHolder) holder;
                            fh29.tv_label.setText(smartFormFieldBOs.get(position).getLabelName());
                            fh29.autoCompleteView.setLoadingIndicator(fh29.progressBar);

                            // A new suggestion adapter on each bind; every search stores the typed
                            // text as the row's answer.
                            final SmartFormAutoCompleteAdapter smartFormAutoCompleteAdapter = new SmartFormAutoCompleteAdapter(context, new ArrayList<AutoCompleteTable>(), mode, new SmartFormAutoCompleteAdapter.OnSerachListener() {
                                @Override
                                public void onSearchStart(String searchText) {
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO == null) {
                                        smartFormBO = new SmartFormBO();
                                    }
                                    smartFormBO.setResponseValue(searchText);
                                    smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                }
                            });
                            fh29.autoCompleteView.setAdapter(smartFormAutoCompleteAdapter);
                            // Clears earlier watchers so the reused view has only this row's
                            // watcher.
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
                                    // Clearing the text drops the selected item and passes the
                                    // change on for address copying.
                                    if (s.toString().length() == 0) {
                                        SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                        if (smartFormBO == null) {
                                            smartFormBO = new SmartFormBO();
                                        }
                                        smartFormBO.setSelectedItem(null);
                                        smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                        checkAndNotifyRelativeField(position);
                                    }
                                }
                            });
                            // A selection shows its zip code in mode 2 or its name otherwise;
                            // passing false stops setText from starting a suggestion search.
                            if (smartFormFieldBOs.get(position).getSmartFormBO() != null
                                    ) {
                                AutoCompleteTable selectedItem = smartFormFieldBOs.get(position).getSmartFormBO().getSelectedItem();
                                if (selectedItem != null) {
                                    if (smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("2")) {
                                        fh29.autoCompleteView.setText(selectedItem.getZipCode(), false);
                                    } else
                                        fh29.autoCompleteView.setText(selectedItem.getName(), false);
                                } else {
                                    // With no selection, the raw answer text is shown and the hint
                                    // states whether the field is mandatory.
                                    String responseValue = "";
                                    if (smartFormFieldBOs.get(position).getSmartFormBO() != null) {
                                        responseValue = smartFormFieldBOs.get(position).getSmartFormBO().getResponseValue();

                                    }
                                    if (SCMUtils.isEmptyString(responseValue)) {
                                        responseValue = "";
                                    }
                                    fh29.autoCompleteView.setText(responseValue, false);
                                    if(fieldData.isEnable()) {
                                        if (smartFormFieldBOs.get(position).isMandatory()) {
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
                                    // A chosen suggestion becomes the selected item; in zip mode
                                    // the answer is the zip code, otherwise a prefixed id such as
                                    // "s_12" for a state with id 12 or "c_12" in mode 0.
                                    AutoCompleteTable object = smartFormAutoCompleteAdapter.getItem(position1);
                                    SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
                                    if (smartFormBO == null) {
                                        smartFormBO = new SmartFormBO();
                                    }
                                    smartFormBO.setSelectedItem(object);
                                    if (smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("2")) {
                                        fh29.autoCompleteView.setText(object.getZipCode(), false);
                                        smartFormBO.setSelectedItem(object);
                                        smartFormBO.setResponseValue(object.getZipCode());
                                    } else {
                                        fh29.autoCompleteView.setText(object.getName(), false);
                                        String idPrefix = smartFormAutoCompleteAdapter.getMode().equalsIgnoreCase("1") ? "s_" : "c_";
                                        smartFormBO.setSelectedItem(object);
                                        smartFormBO.setResponseValue(idPrefix + object.getID());
                                    }
                                    smartFormFieldBOs.get(position).setSmartFormBO(smartFormBO);
                                    // Passes the selection on for address copying.
                                    checkAndNotifyRelativeField(position);


                                }
                            });
                            handleInteractionForRelativeFields(position, fh29, fieldObject);

                        }
                    }

                    break;
                default:
                    Log.e(smartFormFieldBOs.get(position).getControlId() + "", " - Type not found");
                    break;

            }

            // Runs after the switch with the field JSON of whichever case ran; infoCheckBox true
            // shows the help icon with its URL-decoded text key.
            if (fieldObject != null && holder.iv_helpicon != null) {
                if (fieldObject.optBoolean("infoCheckBox")) {
                    holder.iv_helpicon.setVisibility(View.VISIBLE);
                    String infoTextKey = URLDecoder.decode(fieldObject.optString("infoTxtMLKey"), "UTF-8");
                    holder.iv_helpicon.setTag(infoTextKey);
                    holder.iv_helpicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The key is translated when tapped.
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

        /**
         * The link text uses the Houshka_Regular font from assets.
         */
        TwentyFifthHolder(View view) {
            super(view);

            tvHyperLink = view.findViewById(R.id.tv_hyperlink);
            setTypeFace(tvHyperLink, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Dims the link and blocks its clicks when disabled.
            disableView(tvHyperLink, enable);

        }
    }

    private class TwentySixthHolder extends SmartFormViewHolder {
        View line;

        TwentySixthHolder(View view) {
            super(view);
            // Its height is set during binding from lineHeight.
            line = view.findViewById(R.id.line);

        }
    }

    private class AutoCompleteHolder extends SmartFormViewHolder {
        DelayAutoCompleteTextView autoCompleteView;
        ProgressBar progressBar;

        AutoCompleteHolder(View view) {
            super(view);
            autoCompleteView = view.findViewById(R.id.autocomplete_view);
            progressBar = view.findViewById(R.id.progressBar);
            // Suggestions start after the first typed character.
            autoCompleteView.setThreshold(1);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            disableView(autoCompleteView, enable);


        }
    }

    private class PaymentEditTextWatcher extends MyTextWatcher {
        /**
         * PaymentBO field written by this watcher.
         */
        Field field;

        PaymentEditTextWatcher(Field field) {
            // Uses the empty MyTextWatcher constructor, so no box remembers this watcher.
            super();
            this.field = field;
        }

        PaymentEditTextWatcher(ClearableEditText et, Field field) {
            super();
            this.field = field;
            // Registering with the box lets removeTextWatcher detach it before the next bind.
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
                // Writes into whichever paymentBO is current when the text changes, not the one
                // present at bind time.
                field.set(paymentBO, editable.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * No-op base watcher: the edit-box constructor registers it as the box's remembered watcher
     * for removeTextWatcher, the TextView constructor only keeps the view for subclasses.
     */
    private class MyTextWatcher implements TextWatcher {
        ClearableEditText et;
        TextView tv;

        MyTextWatcher() {
        }

        MyTextWatcher(ClearableEditText et) {
            this.et = et;
            et.setTextWatcher(this);
        }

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
    @Override
    public SmartFormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Controls 1, 2 and 19 share the single-line layout but use different holders; unknown
        // types get the static-text layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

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
     * Detaches the remembered watcher of each box; one exception stops the remaining boxes.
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
     * Order matters: the fragment must be a SmartFormFragment for the holiday list, and the list
     * must be set before prefillAddressMaps indexes it.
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


    private ArrayList<OptionsListingBO> getOptionsListFromJson(String jsonString) {
        SLog.d("SmartFormAdapter", "JSON String:" + jsonString);
        // Instance wrapper that logs the input and uses the adapter's context for translations.
        return getOptionsListFromJson(context, jsonString);
    }

    private void boldView(TextView textView) {
        // Used when the field JSON sets "bold" to "true".
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private static String convertToUTF8(String s) {
        String out = null;
        try {
            // Encodes to UTF-8 and decodes with the platform default charset, so the string only
            // comes back unchanged when that default is UTF-8; an unsupported encoding returns
            // null.
            out = new String(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out;
    }


    private String getAMPMString(int tHour, int tMinute) {
        String amPM;

        // Hours 12 to 23 become PM; 0 and 12 show as 12, so 0:00 gives "12 : 00 AM", 12:30 "12 :
        // 30 PM" and 13:05 "01 : 05 PM".
        if (tHour - 12 >= 0) {
            tHour -= 12;
            amPM = "PM";
        } else {
            amPM = "AM";
        }
        if (tHour == 0) {
            tHour = 12;
        }

        return String.format(Locale.getDefault(), "%02d : %02d " + amPM, tHour, tMinute);
    }

    public static int getIntFromString(String intString, int defaultValue) {
        try {
            // null, "" and non-numeric text all return the default.
            return Integer.parseInt(intString);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    private void normalView(TextView textView) {
        // Used when the field JSON sets "bold" to anything other than "true".
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void _cancel(PermissionBO ios) {

    }

    @Override
    public void _deny(PermissionBO ios) {

    }

    @Override
    public int getItemCount() {
        // 0 when the adapter was built with the empty constructor.
        return smartFormFieldBOs != null ? smartFormFieldBOs.size() : 0;
    }

    public String getLatVal() {
        return latVal;
    }

    public String getLongVal() {
        return longVal;
    }

    /**
     * The map fragment shared by location rows, created by the first TwentyEighthHolder when
     * Google Maps is installed.
     */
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
            et_single_line = view.findViewById(R.id.et_single_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Dims the formatted-number box and blocks it when disabled.
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    public class SecondHolder extends SmartFormViewHolder {
        ClearableEditText et_single_line;

        SecondHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Dims the numeric box and blocks it when disabled.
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
            et_multi_line = view.findViewById(R.id.et_multi_line);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Dims the multi-line box and blocks it when disabled.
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

    private class SeventhHolder extends SmartFormViewHolder {

        CustomSwitchButton customSwitchButton;
        TextView tv_label;
        SeventhHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            customSwitchButton = view.findViewById(R.id.switchButton);
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Dims the switch and blocks toggling when disabled.
            disableView(customSwitchButton, enable);

        }
    }

    private class FifteenthHolder extends SmartFormViewHolder {
        /**
         * Shows the field's default value as static text when there is one.
         */
        TextView tv_default_value;
        LinearLayout ll_static_field;
        FifteenthHolder(View view) {
            super(view);
            tv_default_value = view.findViewById(R.id.tv_default_value);
            ll_static_field = view.findViewById(R.id.ll_static_field);
        }

    }

    private class TwentyThirdHolder extends SmartFormViewHolder {
        TextView tv_label;
        CheckBox cbAck;

        TwentyThirdHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
            cbAck = view.findViewById(R.id.cbAck);

        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Clickable-only: the whole row stops taking clicks but focusability stays as it is.
            disableView(itemView, enable, true);
        }
    }

    /**
     * Takes latitude as x and longitude as y, asks a public geocoding service for that point on a
     * background thread, then puts the typed address back into etLocation and records the
     * coordinates.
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
            // A placeholder text that getLocationFromAddress recognises and skips.
            etLocation.setText(" Fetching Address... ");
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url_for_zipcode.append(x).append(",");
            url_for_zipcode.append(y);
            SLog.d("SmartFormAdapter", "url in async" + url_for_zipcode.toString());
            SCMProgressDialog.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The network call runs off the main thread.
            address_Result = getZipCodeFromLatLong(url_for_zipcode.toString());
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {


                // Clears the URL builder so the task object holds no stale URL.
                url_for_zipcode.setLength(0);

                // Any result restores the typed address; an empty result shows a toast.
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
            // The coordinates are recorded whether or not the lookup returned anything.
            latVal = "" + x;
            longVal = "" + y;

            SCMProgressDialog.hideProgressDialog();
        }
    }

    /**
     * Reverse-geocodes a point with the Android Geocoder and writes the address into the given box
     * and row p, also moving the map and recording the coordinates.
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

        private ArrayList<String> getGeocodeAddress(double latitude, double longitude) {
            // Joins house number, street, locality, postal code, admin area and country, skipping
            // empty parts, into one comma-separated line.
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
                            // Drops the trailing comma left by the last part.
                            addressText.replace(addressText.lastIndexOf(","), addressText.length(), "");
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
            // Placeholder text shown while the lookup runs.
            et.setText(" Fetching Address... ");
            url_for_zipcode.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
            url_for_zipcode.append(x).append(",");
            url_for_zipcode.append(y);
            SLog.d("SmartFormAdapter", "url in async" + url_for_zipcode.toString());
            SCMProgressDialog.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The Geocoder lookup runs off the main thread.
            address_Result = getGeocodeAddress(x, y);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                url_for_zipcode.setLength(0);

                if (address_Result.size() > 0) {

                    try {
                        // The single address line becomes the box text and the row's answer.
                        et.setText(address_Result.get(address_Result.size() - 1));
                        smartFormFieldBOs.get(p).getSmartFormBO().setResponseValue(address_Result.get(address_Result.size() - 1));
                        ((SmartFormFragment) fragment).updateGoogleMap(x, y);
                        longVal = String.valueOf(y);
                        latVal = String.valueOf(x);
                        // Rebinds so the row shows the stored address.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // No address found: a toast is shown and the placeholder cleared.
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

    public class SmartFormViewHolder extends RecyclerView.ViewHolder {
        /**
         * Parsed from the stored theme color, which must be a string Color.parseColor accepts such
         * as "#RRGGBB".
         */
        int themeColor = -1;
        TextView tv_label, iv_helpicon;

        SmartFormViewHolder(View itemView) {
            super(itemView);
            // Not every layout has a label or help icon, so these may be null; initLabel and the
            // help-icon code check for that.
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_helpicon = itemView.findViewById(R.id.iv_helpicon);
            themeColor = Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor());
            initLabel(tv_label);
        }

        /**
         * Default does nothing; holders that do not override it keep their inputs unchanged when
         * enabled state changes.
         */
        void enable(boolean enable) {
        }

        /**
         * View to focus for this row; holders with an edit box return that box.
         */
        public View getFocusableView() {
            return tv_label;
        }

        void initLabel(TextView tv_label) {
            if (tv_label == null) return;
            setTypeFace(tv_label, "Houshka_Regular");
            setTextColor(tv_label, themeColor);
        }

        void setTextColor(TextView tv_label, int themeTextColor) {
            tv_label.setTextColor(themeTextColor);
        }

        void setTypeFace(TextView textView, String assetsPath) {
            // Loads fonts/<name>.otf from assets, creating a new Typeface on each call.
            textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + assetsPath + ".otf"));
        }

    }

    private class ValidateRoutingClickListener implements View.OnClickListener {
        /**
         * The payment row whose routing number box is checked.
         */
        TwentySeventhHolder fh27;

        public ValidateRoutingClickListener(TwentySeventhHolder fh27) {
            this.fh27 = fh27;
        }

        // A routing number must have 9 characters before it is looked up online.
        private void validateRoutingNumber() {
            // Only a 9-character entry is looked up, and only with a network connection; otherwise
            // an alert is shown.
            try {
                if (fh27.et_routingnumber.getText().toString().length() == 9) {
                    if (Utils.isNetworkConnected(context)) {
                        // The trimmed number, the bank name box and its container go to
                        // ValidateRoutingNumberAsyncTask.
                        new ValidateRoutingNumberAsyncTask(context,
                                fh27.et_routingnumber.getText().toString().trim(),
                                fh27.et_bank_name, fh27.ll_bank_name);
                    } else {
                        ((BaseActivity) context).networkAlertMessage(context);
                    }
                } else {
                    // A wrong length puts focus back on the box and shows the translated
                    // routing-number message.
                    fh27.et_routingnumber.requestFocus();
                    Constant.Companion companion = Constant.Companion;
                    companion.showAlert(context,
                            ScmDBHelper.getInstance(context).getControlText(
                                    context.getString(R.string.OTP_RoutingBlank),
                                    SharedprefStorage.getInstance(context).loadPreferences(companion.getLANGUAGE_CODE())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            validateRoutingNumber();
        }
    }

    public class FirstHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;

        FirstHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
            iv_location = view.findViewById(R.id.iv_location);
        }

        @Override
        void enable(boolean enable) {
            // Only the text box is dimmed; the location button keeps its state.
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }
    }

    private class FifthHolder extends SmartFormViewHolder {
        TextView tvFromGallery, tvFromCamera, tv_file_name, iv_helpicon;
        ImageView iv_attachment_file;

        FifthHolder(View view) {
            super(view);
            tvFromGallery = view.findViewById(R.id.bt_attachment);
            tvFromCamera = view.findViewById(R.id.bt_photo_icon);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            // Holds the same view as the base holder's iv_helpicon, so enable can dim it.
            iv_helpicon = view.findViewById(R.id.iv_helpicon);
            iv_helpicon = view.findViewById(R.id.iv_helpicon);
            iv_attachment_file = view.findViewById(R.id.iv_attachment_file);
            setTypeFace(tv_file_name, "Houshka_Regular");
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Clickable-only mode keeps the views focusable while blocking their clicks.
            disableView(tvFromCamera, enable, true);
            disableView(tvFromGallery, enable, true);
            disableView(tv_file_name, enable, true);
            disableView(iv_helpicon, enable, true);
            disableView(iv_attachment_file, enable, true);
        }
    }

    private class EightHolder extends SmartFormViewHolder {
        TextView tvSelectedItems, tv_arrow;
        RelativeLayout rl_options;
        RadioGroup radioGrpVertical;
        LinearLayout ll_radio_and_checkbox_group_container;
        LinearLayout ll_checkbox_container;

        EightHolder(View view) {
            super(view);
            tvSelectedItems = view.findViewById(R.id.tv_selected_items);
            tv_arrow = view.findViewById(R.id.tv_arrow);
            rl_options = view.findViewById(R.id.rl_options);
            radioGrpVertical = view.findViewById(R.id.radioGrpVertical);
            ll_radio_and_checkbox_group_container = view.findViewById(R.id.ll_radio_group_container);
            ll_checkbox_container = view.findViewById(R.id.ll_checkbox_container);
            setTypeFace(tvSelectedItems, "Houshka_Regular");
            // Translated "please select" hint, shown when no option is chosen.
            tvSelectedItems.setHint(ScmDBHelper.translate(context, context.getString(R.string.Common_Place_Select)));
        }

        @Override
        void enable(boolean enable) {
            super.enable(enable);
            // Only the drop-down area and its summary change; the generated radio buttons and
            // check boxes are switched separately in enable().
            rl_options.setEnabled(enable);
            rl_options.setClickable(enable);
            disableView(tvSelectedItems, enable);
        }

    }

    /**
     * Holds the payment row's views; it keeps the base no-op enable, so enable() calls do not
     * change its inputs.
     */
    private class TwentySeventhHolder extends SmartFormViewHolder {
        RadioGroup rg_payment_mode;
        RadioButton rb_card_details, rb_bank_details;
        LinearLayout ll_card_details, ll_bank_details, ll_bank_name, ll_store_for_next_payment;
        RelativeLayout rel_expiry_date;
        TextView tv_name_on_card, tv_cardnumber, tv_scancard, tv_cardname, tv_expdate, tv_expdatedetail, tv_expdate_icon, tv_cvv_code, tv_store_for_next_payment, tv_bank_name, tv_account_holer_name, tv_routing_number;
        CustomEditTextToHoldTextWatcher et_name_on_card, et_cvv_code, et_act_holder_name, et_bankactnumber, et_routingnumber, et_bank_name;
        ClearableEditText et_cardnumber;
        CheckBox cb_store_for_next_payment;
        ImageView iv_validate_routing_no;

        TwentySeventhHolder(View view) {
            super(view);
            rb_card_details = view.findViewById(R.id.rb_card_details);
            rb_bank_details = view.findViewById(R.id.rb_bank_details);

            rg_payment_mode = view.findViewById(R.id.rg_payment_mode);

            ll_card_details = view.findViewById(R.id.ll_card_details);
            ll_bank_details = view.findViewById(R.id.ll_bank_details);
            ll_bank_name = view.findViewById(R.id.ll_bank_name);
            ll_store_for_next_payment = view.findViewById(R.id.ll_store_for_next_payment);

            rel_expiry_date = view.findViewById(R.id.rel_expiry_date);

            tv_name_on_card = view.findViewById(R.id.tv_name_on_card);
            et_name_on_card = view.findViewById(R.id.et_name_on_card);

            tv_cardnumber = view.findViewById(R.id.tv_cardnumber);
            et_cardnumber = view.findViewById(R.id.et_cardnumber);

            tv_scancard = view.findViewById(R.id.tv_scancard);
            tv_cardname = view.findViewById(R.id.tv_cardname);
            tv_expdate = view.findViewById(R.id.tv_expdate);
            tv_expdatedetail = view.findViewById(R.id.tv_expdatedetail);
            tv_expdate_icon = view.findViewById(R.id.tv_expdate_icon);

            tv_cvv_code = view.findViewById(R.id.tv_cvv_code);
            et_cvv_code = view.findViewById(R.id.et_cvv_code);

            tv_store_for_next_payment = view.findViewById(R.id.tv_store_for_next_payment);
            cb_store_for_next_payment = view.findViewById(R.id.cb_store_for_next_payment);
            tv_bank_name = view.findViewById(R.id.tv_bank_name);
            tv_account_holer_name = view.findViewById(R.id.tv_account_holer_name);
            tv_routing_number = view.findViewById(R.id.tv_routing_number);
            et_act_holder_name = view.findViewById(R.id.et_act_holder_name);
            et_routingnumber = view.findViewById(R.id.et_routingnumber);
            iv_validate_routing_no = view.findViewById(R.id.iv_validate_routing_no);
            et_bank_name = view.findViewById(R.id.et_bank_name);
        }
    }

    private class TwentyEighthHolder extends SmartFormViewHolder {
        private ClearableEditText et_single_line;
        private TextView iv_location;
        RelativeLayout rel_mapview;

        TwentyEighthHolder(View view) {
            super(view);
            et_single_line = view.findViewById(R.id.et_single_line);
            iv_location = view.findViewById(R.id.iv_location);
            rel_mapview = view.findViewById(R.id.rel_mapview);
            // The map fragment is created once and shared by all address rows.
            if (SCMUtils.isGoogleMapsInstalled(context)) {
                // Added to the fragment's child fragment manager into R.id.map only once;
                // scrolling the map is turned off.
                if (mapFragment == null) {
                    GoogleMapOptions options = new GoogleMapOptions();
                    options.scrollGesturesEnabled(false);
                    mapFragment = SupportMapFragment.newInstance(options);
                    fragment.getChildFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
                }
            } else {
                // Without Google Maps, an alert is shown each time such a holder is created.
                Constant.Companion.showAlert(context, "Please install google map");
            }

        }

        @Override
        void enable(boolean enable) {
            // Only the text box is dimmed; the location button and map keep their state.
            disableView(et_single_line, enable);
        }

        @Override
        public View getFocusableView() {
            return et_single_line;
        }

    }
}
