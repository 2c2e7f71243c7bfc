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

public class SmartFormAdapter extends RecyclerView.Adapter<SmartFormAdapter.SmartFormViewHolder> implements RuntimeSecurityComplete{

    private static final String TAG = "SmartFormAdapter";
    /**
     * View-type codes. TYPE_EIGHT and TYPE_AUTO_COMPLETE are public so other classes can use the
     * same values.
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
    private List<SmartFormFieldBO> smartFormFieldBOs;
    public LocationManager manager;
    private EditText etLocation;
    private boolean editorAction;
    private SupportMapFragment mapFragment;
    private int img_pos;
    private ImageView ivAttachmentPreview;
    private String locationAddress;
    private EditText locationText;
    private Date moveInDate;
    private Date moveOutDate;
    private int optionPos;
    private PaymentBO paymentBO;
    private StringBuffer stringBuffer;
    private int textSize;
    private int textposition;
    public ScmDBHelper DBNew = null;

    // Accepts only letters and spaces
    InputFilter filtertxt = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion. Returning it unchanged lets backspace through.
            if (source.equals("")) {
                return source;
            }
            // The whole inserted chunk must match. A paste holding a single digit is rejected
            // completely rather than stripped.
            if (source.toString().matches("[a-zA-Z ]+")) {
                return source;
            }
            return "";
        }
    };

    private String longVal = "0";
    private String latVal = "0";
    private Map<Integer, Integer> newAddressMap = new HashMap<>();
    private Map<Integer, Integer> billingAddressMap = new HashMap<>();
    private ArrayList<Integer> newAddressCollectionIds = new ArrayList<>(Arrays.asList(1953,
            1908, 1909, 1956, 1911, 1912, 1913));
    private ArrayList<Integer> billingAddressCollectionIds = new ArrayList<>(Arrays.asList(1961,
            1962, 1964, 1967, 1965, 1966));
    /**
     * -1 until the same-address checkbox position is known.
     */
    private int sameAddressCheckBoxPosition = -1;
    private BidirectionalMap<Integer, Integer> mappedCollectionIds = new BidirectionalMap<>();

    // Builds the option list off the main thread, then opens it in an OptionListFragment
    private View.OnClickListener onOptionItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final boolean isSingleChoice = (Boolean) view.getTag(R.integer.constant1);
            // The position is also kept in optionPos after this click returns.
            final int pos = optionPos = (Integer) view.getTag(R.integer.constant2);
            final String jsonString = (String) view.getTag(R.integer.constant3);
            // The Handler is built on the clicking thread, so the posted fragment transaction runs
            // back on the UI thread.
            final Handler handler = new Handler();
            final Dialog dialog = SCMUtils.showProgressDialog(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SLog.d(TAG, "List initialization started");
                        ArrayList<OptionsListingBO> list = getOptionsListFromJson(jsonString);
                        SLog.d(TAG, "List initialization finished");
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("allowMultiSelect", !isSingleChoice);
                        // Multi-select responses are comma-separated. A single-choice response is
                        // kept whole, so a name containing a comma still matches.
                        List<String> selectedValues = Arrays.asList(!isSingleChoice
                                ? smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue().split(",")
                                : new String[]{smartFormFieldBOs.get(pos).getSmartFormBO().getResponseValue()});
                        for (OptionsListingBO bo : list) {
                            // Check marks are rebuilt from the stored response each time the list
                            // opens.
                            bo.setChecked(selectedValues.contains(bo.getName()));
                        }
                        bundle.putParcelableArrayList("list", list);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                OptionListFragment optionListFragment = OptionListFragment.newInstance(bundle);
                                ((BaseActivity) context).getSupportFragmentManager().beginTransaction()
                                        .hide(fragment)
                                        .add(R.id.li_fragmentlayout, optionListFragment, OptionListFragment.class.getName())
                                        .addToBackStack(OptionListFragment.class.getName()).commit();
                                SCMUtils.dismissProgressDialog(dialog);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        SCMUtils.dismissProgressDialog(dialog);
                    }
                }
            }).start();
        }
    };

    private View.OnClickListener onPaymentRadioClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing paymentBO and then rebinding every row.
            paymentBO = null;
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener onCalendarIconClick = new View.OnClickListener() {
        // These fields belong to one shared listener and are overwritten on each click, so they
        // only describe the row whose picker was opened last.
        int daysOffSet;
        boolean isAllowFutureDatesOnly;
        boolean isAllowPreviousDatesOnly;
        JSONObject jsFieldObj;
        Calendar myCalendar;
        int position;
        // Indexed by Calendar.DAY_OF_WEEK (1..7)
        boolean[] allowedDaysBooleanArray = new boolean[8];
        // The same pattern formats what is shown, what is stored and what is parsed back, so
        // stored responses must round-trip through it.
        SimpleDateFormat sdf = new SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault());

        private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            boolean isDateOfBirth;

            private void checkIfMoveInOrMoveOut() {
                // The move-in and move-out Dates are created once and then updated in place.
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

            private Calendar getCalendarForCurrentDate() {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                return calendar;
            }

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

            private boolean isFutureAndPreviousDateOk() {
                if (isAllowFutureDatesOnly) {
                    // The comparison is "<=", so the current day itself fails the future-only
                    // rule.
                    if (myCalendar.getTime().getTime() <= getCalendarForCurrentDate().getTime().getTime()) {
                        SCMUtils.showAlert(context, "Message", "Only future dates are allowed", 1,
                                DBNew.getLabelText(context.getString(R.string.Common_Optional), languageCode), "");
                        return false;
                    }
                } else if (isAllowPreviousDatesOnly
                        && myCalendar.getTime().getTime() >= getCalendarForCurrentDate().getTime().getTime()) {
                    SCMUtils.showAlert(context, "Message", "Only previous dates are allowed", 1,
                            DBNew.getLabelText(context.getString(R.string.Common_Optional), languageCode), "");
                    return false;
                }
                return true;
            }

            private boolean isHoliday(Calendar calendar, boolean showAlert) throws ParseException {
                if (holidayList != null && jsFieldObj.optBoolean("AllowHolidayList")) {
                    int i;
                    for (i = 0; i < holidayList.size(); i++) {
                        // Formatting and then re-parsing drops the time of day, so entries match
                        // by date. Holiday strings must be in the same sdf format.
                        if (sdf.parse(sdf.format(calendar.getTime())).getTime()
                                == sdf.parse(holidayList.get(i)).getTime()) {
                            break;
                        }
                    }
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

            private boolean isToBeSkippedDaysAreValid() {
                boolean isValid = true;
                // Date-of-birth fields never apply the skipped-days rule.
                if (isDateOfBirth) {
                    return true;
                }
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(Calendar.HOUR, 0);
                minCalendar.set(Calendar.MINUTE, 0);
                minCalendar.set(Calendar.SECOND, 0);
                minCalendar.set(Calendar.DATE, minCalendar.get(Calendar.DATE));
                int remainingDays = daysOffSet;
                while (remainingDays > 0) {
                    remainingDays--;
                    minCalendar.set(Calendar.DATE, minCalendar.get(Calendar.DATE));
                }
                if (minCalendar.getTime().getTime() > myCalendar.getTime().getTime()) {
                    isValid = false;
                }
                if (!isValid) {
                    String message = "Date should be after " + daysOffSet + " working days";
                    SCMUtils.showAlert(context, "Message", message, 1,
                            DBNew.getLabelText(context.getString(R.string.Common_Optional), languageCode), "");
                }
                return isValid;
            }

            private boolean isWorkingDay(Calendar calendar, boolean showAlert) {
                boolean isWorkingDay = true;
                try {
                    // Date-of-birth fields bypass both the holiday and the weekday rules.
                    if (!isDateOfBirth) {
                        if (!isHoliday(calendar, showAlert) && isDayEnabled(calendar, showAlert)) {
                            return isWorkingDay;
                        }
                        isWorkingDay = false;
                    }
                    return isWorkingDay;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return true;
                }
            }

            private void updateDate(ThirdHolder holder) {
                holder.tv_datetext.setText(sdf.format(myCalendar.getTime()));
                smartFormFieldBOs.get(position).getSmartFormBO()
                        .setResponseValue(sdf.format(myCalendar.getTime()));
                checkIfMoveInOrMoveOut();
            }

            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Time fields are zeroed so the comparisons below work on whole days.
                myCalendar.set(year, month, dayOfMonth, 0, 0, 0);
                isDateOfBirth = jsFieldObj.optString("DateFieldType").equalsIgnoreCase("DateOfBirth");
                // An invalid pick writes nothing, so the row keeps its previous text and response
                // value.
                if (isDateValid(myCalendar)) {
                    updateDate((ThirdHolder) picker.getTag());
                }
            }

            private boolean isDateValid(Calendar calendar) {
                // Checks short-circuit left to right, so only the first failing check shows its
                // alert. A daysOffSet of 0 skips the skipped-days check entirely.
                return isWorkingDay(calendar, true) && (daysOffSet == 0 || isToBeSkippedDaysAreValid())
                        && isFutureAndPreviousDateOk();
            }
        };

        // "DaysNotToAllow" holds zero-based day-of-week indexes
        private void initAllowedDaysBooleanArray(JSONObject object) {
            // A missing key gives an empty string, which allows all days. The check is a plain
            // substring match per digit: "0,6" blocks DAY_OF_WEEK 1 (Sunday) and 7 (Saturday).
            String daysNotToAllow = object.optString("DaysNotToAllow");
            for (int i = 1; i <= 7; i++) {
                allowedDaysBooleanArray[i] = !daysNotToAllow.contains("" + (i - 1));
            }
        }

        private void initDatePickerAndShowDialog(ThirdHolder holder) {
            DatePickerDialog dialog = new DatePickerDialog(context, mOnDateSetListener,
                    myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DATE));
            DatePicker datePicker = dialog.getDatePicker();
            datePicker.setCalendarViewShown(false);
            Date time = Calendar.getInstance().getTime();
            if (isAllowFutureDatesOnly) {
                // 86400000 ms is one day. The minimum becomes now plus 24 hours, so today cannot
                // be picked. The branch below mirrors this with a maximum of now minus 24 hours.
                time.setTime(time.getTime() + 86400000L);
                datePicker.setMinDate(time.getTime());
            } else if (isAllowPreviousDatesOnly) {
                time.setTime(time.getTime() - 86400000L);
                datePicker.setMaxDate(time.getTime());
            }
            datePicker.setTag(holder);
            dialog.show();
        }

        private void initMyCalendar() throws ParseException {
            SmartFormBO smartFormBO = smartFormFieldBOs.get(position).getSmartFormBO();
            myCalendar = Calendar.getInstance();
            // An empty response opens the picker on today. A stored value must parse with sdf;
            // otherwise onClick catches the error and no dialog is shown.
            if (smartFormBO != null && !TextUtils.isEmpty(smartFormBO.getResponseValue())) {
                myCalendar.setTime(sdf.parse(smartFormBO.getResponseValue()));
            }
        }

        private void initPropertiesOfCalendar() throws JSONException {
            // Each flag is set only when the value is the string "true". If both flags are set,
            // future-only wins, both here in the picker and in isFutureAndPreviousDateOk.
            isAllowFutureDatesOnly = jsFieldObj.has("futureOnlyDate")
                    && jsFieldObj.getString("futureOnlyDate").equalsIgnoreCase("true");
            isAllowPreviousDatesOnly = jsFieldObj.has("previousOnlyDate")
                    && jsFieldObj.getString("previousOnlyDate").equalsIgnoreCase("true");
            daysOffSet = jsFieldObj.optInt("DaysToBeSkipped");
            initAllowedDaysBooleanArray(jsFieldObj);
        }

        @Override
        public void onClick(View view) {
            try {
                // The row view carries the field JSON in tag constant1, the adapter position in
                // constant2 and its ThirdHolder as the default tag. That holder is handed on
                // through the picker tag.
                jsFieldObj = new JSONObject((String) view.getTag(R.integer.constant1));
                position = (Integer) view.getTag(R.integer.constant2);
                // Order matters: the calendar and rules must be ready before the dialog reads
                // them.
                initMyCalendar();
                initPropertiesOfCalendar();
                initDatePickerAndShowDialog((ThirdHolder) view.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Context context;
    private Fragment fragment;
    public ArrayList<String> holidayList;
    SharedprefStorage sharedpref;
    public String languageCode;


    public SmartFormAdapter() {

    }

    private void checkForRelativeFieldDataChange(boolean addressChange, int position) {
        // Only the field with collection id 2031 reacts. An address change copies the new address
        // into the billing fields; anything else rebinds all rows.
        if (smartFormFieldBOs.get(position).getTCollectionId() == 2031) {
            if (addressChange) {
                copyNewAddressToBillingAddress();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private void checkAndNotifyRelativeField(int position) {
        if (newAddressCollectionIds.contains(smartFormFieldBOs.get(position).getTCollectionId())) {
            // -1 means no same-address checkbox is known. A position at or past the list size is
            // also ignored.
            if (sameAddressCheckBoxPosition == -1 || sameAddressCheckBoxPosition >= smartFormFieldBOs.size()) {
                return;
            }
            try {
                // notifyItemChanged throws IllegalStateException while the RecyclerView is
                // computing a layout or scrolling. The error is only logged and the copy below
                // still runs.
                notifyItemChanged(sameAddressCheckBoxPosition);
            } catch (IllegalStateException e) {
                SLog.e(TAG, e.getLocalizedMessage());
            }
            SmartFormBO smartFormBO = smartFormFieldBOs.get(sameAddressCheckBoxPosition).getSmartFormBO();
            // "1" marks the same-address checkbox as ticked. getKey looks up the id paired with
            // this new-address field.
            if (smartFormBO != null && "1".equalsIgnoreCase(smartFormBO.getResponseValue())) {
                copyFieldData(mappedCollectionIds.getKey(smartFormFieldBOs.get(position).getTCollectionId()), smartFormFieldBOs.get(position).getTCollectionId(), true);
            }
        }
    }

    /**
     * Holder for date rows. Tapping the row is handled by onCalendarIconClick, not by this
     * onClick.
     */
    private class ThirdHolder extends SmartFormViewHolder implements
            View.OnClickListener {

        TextView tv_datetext, tv_calendar;
        RelativeLayout rl_date_and_time;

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
        }

        @Override
        public void onClick(View view) {
        }
    }

}
