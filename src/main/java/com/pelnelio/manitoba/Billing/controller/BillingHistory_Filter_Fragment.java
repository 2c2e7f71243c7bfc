/*
 * Builds the billing-history filter screen, where the user picks all history, the last one, two or
 * three years, or a custom from/to range, and then hands that choice to a new
 * BillingHistory_All_Fragment. The chosen option lives in filterSelected, and the range bounds
 * live in the static strings lowDueDate and highDueDate. Each option click calls
 * SelectedFilterType, which moves the check mark and recomputes those strings. The nested
 * DatePickerFragment writes the picked dates straight into the static text views and strings. On
 * Done, editModeClick validates the range, packs the filter, both dates, the tab and the dataset
 * into a bundle, and replaces this fragment with the history list.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BillingHistory_Filter_Fragment extends BaseFragment {
    private static final String TAG ="BillingHistory_Filter_Fragment" ;
    TextView tv_back,butAllCheck,butLastOneYearCheck,butLastTwoYearCheck,butLastThreeYearCheck,butFromToCheck;
    LinearLayout layAll,layOneYear,layTwoYear,layThreeYear,layFromToYear,layFromto;
    Button bt_done;
    FilterOptionSelected filterSelected;
    BillingHistory_All_Fragment.SelectedTab selectedTabName;
    private TextView tv_from,tv_to;
    LinearLayout tv_fromdatell,tv_todatell;
    /**
     * These are static so the static nested DatePickerFragment, which has no reference to this
     * fragment, can write to them; they keep their values across instances of this fragment.
     */
    static TextView tv_fromdate,tv_todate,tv_editmode;
    /**
     * These are the range bounds as strings from BaseFragment's date formatter, or empty strings
     * when ALL is chosen. They are sent to the history list under the PAYMENT_MODE_LOW_DUE_DATE
     * and PAYMENT_MODE_HIGH_DUE_DATE keys.
     */
    static String lowDueDate, highDueDate;



    /**
     * Binds every view and listener, sets the localized from/to labels, and then restores the
     * filter from the arguments or defaults to ALL. It needs getMainView() to be inflated already,
     * and filterSelected is only set when arguments are present.
     */
    private void initalize() {
        // tv_editmode and tv_back are looked up in the host activity's layout, not in this
        // fragment's own view.
        tv_editmode = getActivity().findViewById(R.id.tv_editmode);
        tv_back = getActivity().findViewById(R.id.tv_back);
        layAll = getMainView().findViewById(R.id.layAll);
        layOneYear = getMainView().findViewById(R.id.layOneYear);
        layTwoYear = getMainView().findViewById(R.id.layTwoYear);
        layThreeYear = getMainView().findViewById(R.id.layThreeYear);
        layFromToYear = getMainView().findViewById(R.id.layFromToYear);
        layFromto = getMainView().findViewById(R.id.layFromto);

        butAllCheck = getMainView().findViewById(R.id.butAllCheck);
        butLastOneYearCheck = getMainView().findViewById(R.id.butLastOneYearCheck);
        butLastTwoYearCheck = getMainView().findViewById(R.id.butLastTwoYearCheck);
        butLastThreeYearCheck = getMainView().findViewById(R.id.butLastThreeYearCheck);
        butFromToCheck = getMainView().findViewById(R.id.butFromToCheck);

        tv_fromdate = getMainView().findViewById(R.id.tv_fromdate);
        tv_fromdatell = getMainView().findViewById(R.id.tv_fromdatell);
        tv_from = getMainView().findViewById(R.id.tv_from);
        tv_to = getMainView().findViewById(R.id.tv_to);
        tv_todate = getMainView().findViewById(R.id.tv_todate);
        tv_todatell = getMainView().findViewById(R.id.tv_todatell);

        bt_done = getMainView().findViewById(R.id.bt_done);
        bt_done.setOnClickListener(editModeClick);

        layAll.setOnClickListener(allClick);
        layOneYear.setOnClickListener(oneYearClick);
        layTwoYear.setOnClickListener(twoYearClick);
        layThreeYear.setOnClickListener(threeyearClick);
        layFromToYear.setOnClickListener(fromToClick);

        tv_fromdate.setOnClickListener(fromDateClick);
        tv_fromdatell.setOnClickListener(fromDateClick);

        tv_todate.setOnClickListener(toDateClick);
        tv_todatell.setOnClickListener(toDateClick);

        // Each label joins two localized control texts with a space, for example the "Date" text
        // followed by the "From" text.
        tv_from.setText(getDBNew().getControlText(getString(R.string.ConnectMe_Date), getLanguageCode()) + " "
                + getDBNew().getControlText(getString(R.string.Notification_From), getLanguageCode()));
        tv_to.setText(getDBNew().getControlText(getString(R.string.ConnectMe_Date), getLanguageCode()) + " "
                + getDBNew().getControlText(getString(R.string.Notification_To), getLanguageCode()));


        try {
            Bundle mArgs = getArguments();
            getGlobalvariables().findAlltexts(getMainView());
            if (mArgs != null) {
                selectedTabName = (BillingHistory_All_Fragment.SelectedTab) mArgs.getSerializable("selectedTabName");
                // The presence of the payment-status key marks a return trip from an earlier
                // filtered list, so the previous option and dates are restored; otherwise the
                // screen starts on ALL, with empty dates.
                if (mArgs.containsKey(Constant.Companion.getPAYMENT_STATUS_STRING())) {
                    filterSelected = (FilterOptionSelected) mArgs.getSerializable(Constant.Companion.getPAYMENT_STATUS_STRING());
                    lowDueDate = mArgs.getString(Constant.Companion.getPAYMENT_MODE_LOW_DUE_DATE());
                    highDueDate = mArgs.getString(Constant.Companion.getPAYMENT_MODE_HIGH_DUE_DATE());
                    setFilterFeilds();
                } else {
                    filterSelected = FilterOptionSelected.ALL;
                    SelectedFilterType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Copies the dates shown in the two text views into lowDueDate and highDueDate, round-tripping
     * each through the shared formatter. An empty text view leaves its string unchanged. A
     * ParseException on the from date skips the to date as well, because both sit in one try
     * block.
     */
    private void setDateStringIfnOtSet() {
        Date finalDate = null;
        try {
            if (tv_fromdate.getText() != null && !tv_fromdate.getText().toString().isEmpty()) {
                finalDate = BaseFragment.Companion.getDateFormateer().parse(tv_fromdate.getText().toString());
                lowDueDate = BaseFragment.Companion.getDateFormateer().format(finalDate);
            }
            if (tv_todate.getText() != null && !tv_todate.getText().toString().isEmpty()) {
                finalDate = BaseFragment.Companion.getDateFormateer().parse(tv_todate.getText().toString());
                highDueDate = BaseFragment.Companion.getDateFormateer().format(finalDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * For lastYearCount 2, lowDueDate becomes the date exactly two years before now and
     * highDueDate becomes now. Both are formatted with the same formatter, so CheckDatesOnly sees
     * low before high.
     */
    private void setDateStringInCaseLastYears(int lastYearCount) {
        Calendar lowCalendar = Calendar.getInstance();
        lowCalendar.add(Calendar.YEAR, -lastYearCount);
        Date lowDate = lowCalendar.getTime();
        BaseFragment.Companion companion = BaseFragment.Companion;
        lowDueDate = companion.getDateFormateer().format(lowDate);
        Date highDate = Calendar.getInstance().getTime();
        highDueDate = companion.getDateFormateer().format(highDate);
        SLog.d(TAG, "high date : " + highDueDate + " low: " + lowDueDate);
    }

    /**
     * Restores a filter that arrived in the arguments. SelectedFilterType runs first, so the year
     * options are recomputed from the current time rather than kept from the arguments. Only
     * FROM_TWO then puts the restored dates back into the text views.
     */
    private void setFilterFeilds() {
        SelectedFilterType();
        switch (filterSelected) {
            case FROM_TWO: {
                // The high date goes into the from field and the low date into the to field, the
                // same pairing DatePickerFragment.onDateSet uses when it writes them.
                tv_fromdate.setText(highDueDate);
                tv_todate.setText(lowDueDate);
                layFromto.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Returns true when fromDate is on or before toDate, using the pattern from
     * Utils.getCurrentDateFormat() in US locale. Any ParseException, including one from an empty
     * string, yields false.
     */
    boolean CheckDatesOnly(String fromDate,String toDate){
        SimpleDateFormat formatter = new SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.US);
        boolean inOrder;
        try {
            inOrder  = (formatter.parse(fromDate).before(formatter.parse(toDate)))||(formatter.parse(fromDate).equals(formatter.parse(toDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            inOrder = false;
        }
        return inOrder;
    }
    /**
     * Re-clicking the option that is already selected returns early, so the check mark and dates
     * are not recomputed; the other option listeners follow the same pattern.
     */
    private View.OnClickListener allClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.ALL) {
                return;
            }
            filterSelected = FilterOptionSelected.ALL;
            SelectedFilterType();

        }
    };

    private View.OnClickListener oneYearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.ONEYEAR) {
                return;
            }

            filterSelected = FilterOptionSelected.ONEYEAR;
            SelectedFilterType();


        }
    };

    private View.OnClickListener twoYearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.TWO_YEAR) {
                return;
            }

            filterSelected = FilterOptionSelected.TWO_YEAR;
            SelectedFilterType();

        }
    };

    private View.OnClickListener threeyearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.THREE_YEAR) {
                return;
            }
            filterSelected = FilterOptionSelected.THREE_YEAR;
            SelectedFilterType();
        }
    };

    /**
     * For the custom range, the early return also keeps any dates already picked in the from/to
     * fields from being overwritten by setDateStringIfnOtSet.
     */
    private View.OnClickListener fromToClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.FROM_TWO) {
                return;
            }

            filterSelected = FilterOptionSelected.FROM_TWO;
            SelectedFilterType();




        }
    };

    /**
     * Handles Done. For a custom range it first checks the two text views, then checks the date
     * strings with CheckDatesOnly, and only if both checks pass does it navigate to the filtered
     * history list.
     */
    private View.OnClickListener editModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (filterSelected == FilterOptionSelected.FROM_TWO) {

                    // The scm_calendar_icon string is the text of a date field that has not been
                    // picked yet. This branch fires when only the to date was picked, and the next
                    // one fires when only the from date was picked.
                    if ((tv_todate.getText() != null && !getString(R.string.scm_calendar_icon).equals(tv_todate.getText().toString())) && (tv_fromdate.getText() == null || getString(R.string.scm_calendar_icon).equals(tv_fromdate.getText().toString()))) {
                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()), SCMUtils.getErrorMessage(R.string.Usage_GreenButton_ToDate), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        return;
                    } else if ((tv_fromdate.getText() != null && !getString(R.string.scm_calendar_icon).equals(tv_fromdate.getText().toString())) && (tv_todate.getText() == null || getString(R.string.scm_calendar_icon).equals(tv_todate.getText().toString()))) {
                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())  , SCMUtils.getErrorMessage(R.string.Billing_History_FromDate), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode())  , "");
                        return;
                    } else if ((tv_fromdate.getText() != null && getString(R.string.scm_calendar_icon).equals(tv_fromdate.getText().toString())) && (tv_todate.getText() != null && getString(R.string.scm_calendar_icon).equals(tv_todate.getText().toString()))) {
                        // Both fields still show the calendar icon, so no range has been chosen at
                        // all.
                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()) , "Please Select Valid From/To Date", 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        return;
                    } else {
                        // With both fields filled, a to date later than the from date is rejected,
                        // while equal dates pass. This parses with the pattern from
                        // Utils.getCurrentDateFormat() and the default locale.
                        if (!tv_todate.getText().toString().equalsIgnoreCase("") && !tv_fromdate.getText().toString().equalsIgnoreCase("")) {
                            SimpleDateFormat sdf = new SimpleDateFormat(Utils.getCurrentDateFormat());
                            if (sdf.parse(tv_todate.getText().toString()).after(sdf.parse(tv_fromdate.getText().toString()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())  , "Please Select Valid From/To Date", 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode())  , "");
                                return;
                            }
                        }
                    }
                }
                // For ALL both strings are empty, so CheckDatesOnly fails to parse and returns
                // false, but the ALL test still lets the click through. For the year options, low
                // is always N years before high, so this check passes.
                if (((!CheckDatesOnly(lowDueDate, highDueDate)) && (filterSelected != FilterOptionSelected.ALL))) {
                    // The localized message has the literal tokens \"Date To\" and \"Date From\",
                    // with backslashes, swapped for the actual high and low date strings.
                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()) , getDBNew().getControlText(getString(R.string.Billing_DateFromCantBeLess), getLanguageCode()).replace("\\\"Date To\\\"", highDueDate).replace("\\\"Date From\\\"", lowDueDate), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()) , "");
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    SLog.d(TAG, "On Done..............");
                    bundle.putSerializable(Constant.Companion.getPAYMENT_STATUS_STRING(), filterSelected);
                    bundle.putString(Constant.Companion.getPAYMENT_MODE_HIGH_DUE_DATE(), highDueDate);
                    bundle.putString(Constant.Companion.getPAYMENT_MODE_LOW_DUE_DATE(), lowDueDate);
                    bundle.putSerializable("selectedTabName", selectedTabName);
                    // The bill history dataset is copied through unchanged from this fragment's
                    // own arguments, so the new list can filter it without fetching it again.
                    bundle.putSerializable("billhistorydataset", getArguments().getSerializable("billhistorydataset"));
                    bundle.putBoolean("IsFiltered", true);
                    BillingHistory_All_Fragment fragment = new BillingHistory_All_Fragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, fragment, "billingHistory_All_Fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                    // Adding to the back stack lets the back button return from the filtered list
                    // to this screen.
                    transaction.addToBackStack("billingHistory_All_Fragment");

                    transaction.commit();
                }
            }
            catch (Exception e) {
                // Any exception thrown above, such as a ParseException from the range comparison,
                // ends the click with only a stack trace, so no alert is shown and no navigation
                // happens.
                e.printStackTrace();
            }
        }
    };

    /**
     * Resets all five check marks and hides the custom-range row, then shows the mark for
     * filterSelected and sets lowDueDate and highDueDate to match it. filterSelected must be
     * non-null, because switching on a null enum throws.
     */
    public void SelectedFilterType() {
        butAllCheck.setVisibility(View.INVISIBLE);
        butLastOneYearCheck.setVisibility(View.INVISIBLE);
        butLastTwoYearCheck.setVisibility(View.INVISIBLE);
        butLastThreeYearCheck.setVisibility(View.INVISIBLE);
        butFromToCheck.setVisibility(View.INVISIBLE);
        layFromto.setVisibility(View.GONE);


        switch (filterSelected) {
            case ONEYEAR: {
                butLastOneYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(1);
            }
            break;
            case TWO_YEAR: {
                butLastTwoYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(2);
            }
            break;
            case THREE_YEAR: {
                butLastThreeYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(3);
            }
            break;
            case ALL: {
                butAllCheck.setVisibility(View.VISIBLE);
                // Empty strings mean "no range" and are sent as they are with the ALL filter.
                lowDueDate = "";
                highDueDate = "";
            }
            break;
            case FROM_TWO: {
                butFromToCheck.setVisibility(View.VISIBLE);
                layFromto.setVisibility(View.VISIBLE);
                // The custom range takes its bounds from whatever the text views currently show.
                setDateStringIfnOtSet();
            }
            break;
        }
    }

    private View.OnClickListener fromDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog's tag tells DatePickerFragment which field and date string to fill;
            // toDateClick uses "toDate".
            DialogFragment newFragment = new BillingHistory_Filter_Fragment.DatePickerFragment();
            newFragment.show(getFragmentManager(), "fromDate");
        }


    };
    private View.OnClickListener toDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DialogFragment newFragment = new BillingHistory_Filter_Fragment.DatePickerFragment();
            newFragment.show(getFragmentManager(), "toDate");


        }
    };

    /**
     * FROM_TWO is the custom from/to range. The value travels between the two fragments as a
     * Serializable under the PAYMENT_STATUS_STRING key.
     */
    enum FilterOptionSelected {
        ALL,
        ONEYEAR,
        TWO_YEAR,
        THREE_YEAR,
        FROM_TWO
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through setLayout before initalize, which finds every view
        // through getMainView().
        setLayout(inflater, container, R.layout.fragment_billinghistory_filter);
        setDefaultVariables();
        initalize();
        return getMainView();
    }

    /**
     * Shows a date picker limited to the range from two years ago up to now, and writes the picked
     * date into the field named by its fragment tag. It reaches the outer fragment only through
     * the static fields.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String fragmentTag;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // The tag is the name passed to show(), either "fromDate" or "toDate", and it is saved
            // here for onDateSet.
            fragmentTag=this.getTag();
            // Use the current date as the default date in the picker
            final Calendar c= Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month=c.get(Calendar.MONTH);
            int day=c.get(Calendar.DAY_OF_MONTH);

            Calendar minDate = Calendar.getInstance();
            // Only the year is moved back by two, so the earliest selectable day is today's month
            // and day, two years earlier.
            minDate.set(Calendar.YEAR, (year - 2)); // 2 years before the current date
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog =new DatePickerDialog(getActivity(),this,year,month,day);
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            dialog.getDatePicker().setCalendarViewShown(false);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            Calendar cal=Calendar.getInstance();

            // month is zero-based, as DatePicker reports it, which matches Calendar.set; the time
            // of day stays at the current time.
            cal.set(year,month,day);
            Date dateRepresentation = cal.getTime();
            String formattedDate = BaseFragment.Companion.getDateFormateer().format(dateRepresentation);
            String apiFormat=BaseFragment.Companion.getDateFormateer().format(dateRepresentation);
            // A picked from date sets highDueDate and a picked to date sets lowDueDate, which
            // matches how setFilterFeilds fills the fields and lets CheckDatesOnly(low, high)
            // accept a from date that is on or after the to date.
            if(fragmentTag.equals("fromDate"))
            {
                tv_fromdate.setText(""+formattedDate);
                highDueDate=apiFormat;
            }
            else if (fragmentTag.equals("toDate"))
            {
                tv_todate.setText(""+formattedDate);
                lowDueDate=apiFormat;
            }

        }

    }

}
