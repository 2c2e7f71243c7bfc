/*
 * Builds the billing menu screen inside a host activity that must be a Billing_Screen, because
 * every row tap and the bill response cast getActivity() to it. onCreateView inflates the layout
 * and binds views through initVariable. It then runs setHideShow followed by
 * setGuestUserAccessProperty, whose row visibility decisions overwrite the first pass, and wires
 * each row to a host navigation method. The selectionResponse listener, given to the
 * BillingManager, handles the "GetBillMob" result: it passes the bill list to the host, shows a
 * remaining balance through prePayment unless the payment config is "1", and clears isNoBillDue,
 * which gates the utility bill row. monthlyPayment, getDayNumberSuffix and setMonth turn a due
 * date into a month name with an ordinal day.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.data.Billing_dataset;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

import androidx.core.content.ContextCompat;

public class Billing_Selection_Screen_Fragment extends BaseFragment
{

    /**
     * Tappable rows of the billing menu; their visibility is set first by setHideShow and then by
     * setGuestUserAccessProperty.
     */
    public RelativeLayout cv_utilitybill, cv_payment_history, cvBillAlert, cv_budgetmybill,cv_level_payment,
            cv_rate_analysis,cv_payment_location,cv_BillingQueries;
    /**
     * Separator lines that are toggled together with the rows they follow.
     */
    private View recurringLineDivider, paymentHistoryLineDivider, budgetsLineDivider,rateAnalysisDivider,
            levelPayDivider,paymentLocationDivider;
    private TextView tv_editmode, tv_modulename, tv_payment_history_details,
            tv_due_date_value, tv_due_date_label;
    public RelativeLayout cv_recurring_bill;

    /**
     * True only after a null or unsuccessful response reaches selectionResponse; the utility bill
     * row's click handler checks it.
     */
    private boolean isNoBillDue = false;
    /**
     * accountnumber is loaded from shared preferences in onCreateView; duedate holds the raw due
     * date string read in monthlyPayment.
     */
    private String accountnumber = "", duedate = "";
    /**
     * Keys of the rows made visible by setGuestUserAccessProperty; a list with exactly one entry
     * triggers the host's single-tab selection.
     */
    List<String> subModule = new ArrayList<>();
    private BillingManager billingManager;
    /**
     * Returns the English ordinal suffix for a day number: 11, 12 and 13 take "th", so 12 gives
     * "12th" and not "12nd"; otherwise the last digit decides, e.g. 21 → "st", 22 → "nd", 23 →
     * "rd", 24 → "th".
     */
    private String getDayNumberSuffix(int day) {
        // The teen check must come before the modulo switch, because 11 % 10 is 1 and would
        // otherwise give "st".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        try {
            switch (day % 10) {
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                default:
                    return "th";
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Binds every view field and builds the BillingManager with selectionResponse as its callback;
     * it must run before setHideShow and setGuestUserAccessProperty, which dereference these
     * fields.
     */
    private void initVariable(View view) {
         billingManager = new BillingManager(new BillingParser(), selectionResponse);
        tv_due_date_label = view.findViewById(R.id.tv_due_date_label);
        tv_due_date_value = view.findViewById(R.id.tv_due_date_value);
        cv_utilitybill = view.findViewById(R.id.cv_utility);
        cv_payment_history = view.findViewById(R.id.cv_payment);
        cv_budgetmybill = view.findViewById(R.id.cv_budget);
        cv_recurring_bill = view.findViewById(R.id.cv_recurring_bill);
        cv_level_payment = view.findViewById(R.id.cv_level_payment);
        cv_rate_analysis = view.findViewById(R.id.cv_rate_analysis);
        cvBillAlert = view.findViewById(R.id.cv_bill_alert);
        // tv_editmode and tv_modulename are looked up in the host activity's layout, not the
        // fragment's, so the host must contain them or the following setVisibility/setText calls
        // throw.
        tv_editmode = getActivity ().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);
        // Heading text is read from the local database by control key and the current language
        // code.
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing),getLanguageCode()));
        tv_payment_history_details = view.findViewById(R.id.tv_payment_history_details);
        // Payment config "1" selects the history detail text; any other value, including "0",
        // selects the recharge history text.
        if(GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
            tv_payment_history_details.setText (getDBNew().getControlText(getString(R.string.Billing_History_Detail),getLanguageCode()));
        }
        else{
            tv_payment_history_details.setText(getDBNew().getControlText(getString(R.string.Billing_Recharge_History_Detail),getLanguageCode()));
        }
        recurringLineDivider = view.findViewById(R.id.recurringLineDivider);
        paymentHistoryLineDivider = view.findViewById(R.id.paymentHistoryLineDivider);
        budgetsLineDivider =  view.findViewById(R.id.budgetsLineDivider);
        rateAnalysisDivider = view.findViewById(R.id.rateAnalysisDivider);
        levelPayDivider = view.findViewById(R.id.levelPayDivider);
        cv_payment_location = view.findViewById(R.id.cv_payment_location);
        cv_BillingQueries = view.findViewById(R.id.cv_BillingQueries);
        paymentLocationDivider = view.findViewById(R.id.paymentLocationDivider);
    }

    /**
     * Shows the due date state for a bill: a "no dues" label when nothing is owed; otherwise the
     * due date, coloured by whether it is still ahead of today and spelled out as a month name
     * with an ordinal day.
     */
    private void monthlyPayment(Billing_dataset billset)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get the 1–12 value that the
        // MM/dd/yyyy parse below expects; the unpadded string still parses.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        month = month+1;
        String date = Integer.toString(month) +"/"+Integer.toString(day)+"/"+Integer.toString(year);
        duedate = billset.getBillDueDateValue();
        String totalPayable = billset.getTotalPayable ();
        String totalPayableValue = billset.getTotalPayableValue ();
        // The || chain short-circuits, so totalPayableValue is parsed only when totalPayable is
        // non-empty, has no "CR" and is not negative; a parsed value of 0 or less also counts as
        // no dues.
        if(totalPayable.equalsIgnoreCase("") || totalPayable.contains("CR") || totalPayable.startsWith ("-") || Double.parseDouble (Utils.getNumericalChar (totalPayableValue)) <= 0){
            tv_due_date_label.setText (getDBNew().getControlText(getString(R.string.Billing_No_Dues),getLanguageCode()));
        }
        else {
            // A due date of one character or less counts as absent, and the label then shows the
            // due date heading followed by the no-due-date text.
            if (duedate != null && duedate.length() > 1) {
                SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yyyy");
                try {
                    // Today is parsed from the built string, so both dates carry midnight time; a
                    // due date equal to today is therefore not after it and gets the pink colour.
                    Date currentDate = sdf.parse (date);
                    if (duedate.equalsIgnoreCase("")) {
                        return;
                    } else {
                        Date selectedDate = sdf.parse (duedate);
                        if (selectedDate.after(currentDate)) {
                            tv_due_date_value.setTextColor (getResources().getColor (R.color.apptheme_secondary_color));
                        } else {
                            tv_due_date_value.setTextColor (ContextCompat.getColor(getActivity(), R.color.pink));
                        }
                    }

                    try {
                        // The due date is split at its first and last slash into month, day and
                        // year integers, so leading zeros drop: a day part of "05" becomes 5 and
                        // is shown as "5th".
                        String date_ = billset.getBillDueDateValue();
                        int mm = Integer.parseInt (date_.substring (0, date_.indexOf ('/')));
                        int dd = Integer.parseInt (date_.substring (date_.indexOf ('/') + 1, date_.lastIndexOf ('/')));
                        int yy = Integer.parseInt (date_.substring (date_.lastIndexOf ('/') + 1, date_.length ()));
                        SimpleDateFormat sdf1 = new SimpleDateFormat ("MM dd yyyy");
                        Date date1 = null;
                        String newDate = "";
                        try {
                            // Parsing the integers again yields a Date whose full month name comes
                            // from the "MMMM" pattern in the default locale; setMonth then maps
                            // that name through SCMUtils.getMonth.
                            date1 = sdf1.parse (mm + " " + dd + " " + yy);
                            SimpleDateFormat month_date = new SimpleDateFormat ("MMMM");
                            String month_name = month_date.format (date1);
                            newDate = setMonth (month_name) + " " + dd + getDayNumberSuffix (dd) + ", " + yy;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If the parse above failed, newDate is still empty and the value view is
                        // cleared.
                        tv_due_date_value.setText (newDate);
                    } catch (NumberFormatException e) {
                        e.printStackTrace ();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tv_due_date_label.setText (getDBNew ( ).getControlText (getString (R.string.Billing_DueDate), getLanguageCode ( )) + " " + getDBNew ( ).getControlText (getString (R.string.No_Due_Date), getLanguageCode ( )));
            }
        }
    }
    /**
     * Used when the payment config is not "1": labels the figure as remaining balance and shows
     * totalPayableValue after the currency symbol, or "0.00" when the value is empty.
     */
    private void prePayment(Billing_dataset billset)
    {
        tv_due_date_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_RemainingBalance),getLanguageCode()));
        String totalPayableValue = billset.getTotalPayableValue();
        if(totalPayableValue.equalsIgnoreCase (""))
            tv_due_date_value.setText(Utils.getCurrencySymbol ()+"0.00");
        else if (totalPayableValue.trim ().startsWith ("-")) {
            tv_due_date_value.setText (Utils.getCurrencySymbol () + Utils.getNumericalChar (totalPayableValue) + " CR");
            tv_due_date_value.setTextColor (getResources ().getColor (R.color.apptheme_secondary_color));
        }
        else if ((totalPayableValue.trim ().contains ("CR"))) {
            tv_due_date_value.setText (Utils.getCurrencySymbol () + Utils.getNumericalChar (totalPayableValue) + " CR");
            tv_due_date_value.setTextColor (getResources ().getColor (R.color.apptheme_secondary_color));
        }
        else
            tv_due_date_value.setText(Utils.getCurrencySymbol ()+Utils.getNumericalChar (totalPayableValue));
    }

    /*
     * API response related code
     * */
    private OnAPIResponseListener selectionResponse = new OnAPIResponseListener() {
        // Handles responses; only a successful "GetBillMob" is acted on, and its data is cast
        // unchecked to a list of Billing_dataset.
        @SuppressWarnings("unchecked")
        @Override
        public void onAPIResponse(AppData response, String requestType) throws JSONException {
            if (response != null && requestType != null && response.isSucceeded()) {
                if (requestType.equals("GetBillMob")) {
                    ArrayList<Billing_dataset> billing_dataset = (ArrayList<Billing_dataset>) response.getData();
                    // Everything below needs an attached activity; when the fragment is detached,
                    // the result is dropped, including the progress dialog dismissal and the
                    // handoff of the list.
                    if (getActivity() != null) {
                        SCMProgressDialog.hideProgressDialog ();
                        ((Billing_Screen) getActivity()).setBillingdatarray(billing_dataset);

                        // A successful bill response clears isNoBillDue, so the utility bill row
                        // navigates again.
                        isNoBillDue = false;
                        try {

                            if(billing_dataset != null) {
                                // An empty list stops after the host has received it and leaves
                                // the balance views untouched.
                                if(billing_dataset.size() <= 0)
                                    return;

                                Billing_dataset billset = billing_dataset.get(0);
                                // With payment config "1" nothing more is shown here; other
                                // configs display the first bill's balance through prePayment.
                                if(GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
                                    return;
                                }
                                else {
                                    prePayment(billset);
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace ();
                        } catch (Exception e) {
                            e.printStackTrace ();
                        }
                    }
                }
            } else {
                // A null or unsuccessful response sets isNoBillDue, so a tap on the utility bill
                // row shows the no-bill alert instead of opening it.
                SCMProgressDialog.hideProgressDialog ();
                isNoBillDue = true;
            }
        }

        // A jsonTag equal to the no-network message opens the host's network alert, which needs
        // the host to be a BaseActivity; any other tag is shown as the alert text itself.
        @Override
        public void onInternalServerError(String jsonTag, String response, int errorCode, String requestType) {

            SCMProgressDialog.hideProgressDialog();
            if(jsonTag.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            }
            else {
                Utils.showAlert(getActivity(), jsonTag);
            }
        }

        // Parsing and request-format failures only dismiss the progress dialog, show no message
        // and leave isNoBillDue at its previous value.
        @Override
        public void onAPIParsingException(JSONException e, String requestType) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String exception, String requestType) {
            SCMProgressDialog.hideProgressDialog();
        }
    };


    /**
     * Order matters here: shared preferences are set before the account number is read, and
     * initVariable runs before the visibility passes and listeners that use its fields. Any
     * exception in the try block is printed and the view is still returned, possibly with some
     * rows left without click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_selection_screen, container, false);
        setDefaultVariables ();
        setSharedpref(SharedprefStorage.getInstance(getActivity()));
        accountnumber = getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
        getGlobalvariables ().findAlltexts ((ViewGroup) view);

        try {
            initVariable(view);
            setHideShow ();
            setGuestUserAccessProperty();

            cv_utilitybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isNoBillDue starts false, so the row works before any response arrives;
                    // index 0 is passed to the host, as for the other rows.
                    if(isNoBillDue == false){
                        ((Billing_Screen) getActivity()).onPaybill_utlitybill_selected(0);
                    }
                    else{
                        Utils.showAlert(getActivity(), getDBNew().getControlText (getString (R.string.No_bill_this_period), getLanguageCode ()));
                    }
                }
            });

            cv_payment_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Billing_Screen) getActivity()).onPaybill_history_selected(0);
                }
            });

            cv_budgetmybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Billing_Screen) getActivity()).onPaybill_Budgetmybill_selected(0);
                }
            });

            cv_recurring_bill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((Billing_Screen) getActivity()).onRecurringbill_selected();
                }
            });

            cv_level_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((Billing_Screen) getActivity()).onPaybill_EPP_Fragment(0);
                }
            });

            cv_rate_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((Billing_Screen) getActivity()).onPaybill_rateAnalysis_selected(0);
                }
            });
            cv_payment_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((Billing_Screen) getActivity()).onPaymeLocationSelected();
                }
            });

            cv_BillingQueries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Billing_Screen) getActivity()).onBillingQueriesSelected();
                }
            });

            // The layout may not contain the alert row; when it does, a tap opens the notification
            // preference screen and finishes the host activity.
            if (cvBillAlert!=null)
            cvBillAlert.setOnClickListener (view1 -> {
                startActivity (new Intent (getContext(), Notification_Prefernce_Activity.class));
                if (getActivity()!=null)
                    getActivity ().finish ();
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /*
     * Set Guest User Access Property
     * */
    private void setGuestUserAccessProperty()
    {
        // Second visibility pass. Rows gated on payment config "1" need an access right and an
        // isShown flag as well, while payment location needs only its access right and flag.
        // Clearing first keeps a repeated call from recording a key twice.
        subModule.clear();
        // Going by the code, isShown returning true shows the row. Each row shown is also
        // recorded in subModule.
        if(getDBNew().isShown("Billing.UtilityBill"))
        {
            cv_utilitybill.setVisibility(View.VISIBLE);
            subModule.add("utility_bill");
        }
        else
        {
            cv_utilitybill.setVisibility(View.GONE);
        }

        // History is only ever shown here, never hidden, so when its flag is off it keeps whatever
        // state setHideShow left.
        if(getDBNew().isShown("Billing.History"))
        {
            subModule.add("billing_history");
            cv_payment_history.setVisibility(View.VISIBLE);
            paymentHistoryLineDivider.setVisibility(View.VISIBLE);
        }

        // Rate analysis, level pay, budget and recurring follow this pattern: without access, or
        // with a config other than "1", the row and its divider are hidden even if isShown is
        // true. The budget divider is not touched in this method.
        if(GlobalAccess.getInstance ().checkAccess("Billing.RAteAnalysis.Access") && GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
            if(getDBNew().isShown("Billing.RateAnalysis"))
            {
                cv_rate_analysis.setVisibility(View.VISIBLE);
                rateAnalysisDivider.setVisibility(View.VISIBLE);
                subModule.add("billing_rate_analysis");
            }
            else
            {
                cv_rate_analysis.setVisibility(View.GONE);
                rateAnalysisDivider.setVisibility(View.GONE);
            }
        }
        else
        {
            cv_rate_analysis.setVisibility(View.GONE);
            rateAnalysisDivider.setVisibility(View.GONE);
        }

        if(GlobalAccess.getInstance ().checkAccess("Billing.LevelPay.Access") && GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
            if(getDBNew().isShown("Billing.LevelPay"))
            {
                cv_level_payment.setVisibility(View.VISIBLE);
                levelPayDivider.setVisibility(View.VISIBLE);
                subModule.add("billing_level_pay");
            }
            else
            {
                cv_level_payment.setVisibility(View.GONE);
                levelPayDivider.setVisibility(View.GONE);
            }
        }
        else
        {
            cv_level_payment.setVisibility(View.GONE);
            levelPayDivider.setVisibility(View.GONE);
        }
        if(GlobalAccess.getInstance ().checkAccess("Billing.BudgetMyBill.Access") && GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
            if(getDBNew().isShown("Billing.BudgetMyBill"))
            {
                cv_budgetmybill.setVisibility(View.VISIBLE);
                subModule.add("billing_budget_my_bill");
            }
            else
            {
                cv_budgetmybill.setVisibility(View.GONE);
            }
        }
        else
        {
            cv_budgetmybill.setVisibility(View.GONE);
        }

        if(GlobalAccess.getInstance ().checkAccess("Billing.AutoPay.Access") && GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
            if(getDBNew().isShown("Billing.RecurringBill"))
            {
                cv_recurring_bill.setVisibility(View.VISIBLE);
                recurringLineDivider.setVisibility(View.VISIBLE);
                subModule.add("billing_auto_pay");
            }
            else
            {
                cv_recurring_bill.setVisibility(View.GONE);
                recurringLineDivider.setVisibility(View.GONE);
            }
        }
        else
        {
            cv_recurring_bill.setVisibility(View.GONE);
            recurringLineDivider.setVisibility(View.GONE);
        }
        // Payment location ignores the payment config; the billing queries row is not handled here
        // and never adds a key.
        if (GlobalAccess.getInstance().checkAccess("Billing.PaymentLocation.Access") ){
            if(getDBNew().isShown("Billing.PaymentLocation"))
            {
                cv_payment_location.setVisibility(View.VISIBLE);
                subModule.add("billing_payment_location");
            }
            else
            {
                cv_payment_location.setVisibility(View.GONE);

            }
        }
        else
        {
            cv_payment_location.setVisibility(View.GONE);

        }
        // With exactly one recorded row, e.g. only "billing_history", the host is told to select
        // it directly; zero or several rows leave the menu as it is.
        if(subModule.size() == 1)
        {
            ((Billing_Screen) getActivity()).singleTabSelection(subModule,subModule.get(0));
        }
    }

    /*
     * Show or hide billing options based on configuration and access rights
     * */
    private void setHideShow()
    {
        // First visibility pass, driven by isShown flags, access rights and the payment config;
        // later statements override earlier ones for the same row.
        try
        {

            // Utility bill and history rows are only made visible here, never hidden.
            if(getDBNew().isShown("Billing.UtilityBill"))
            {
                cv_utilitybill.setVisibility(View.VISIBLE);
            }
            if(getDBNew().isShown("Billing.History"))
            {
                cv_payment_history.setVisibility(View.VISIBLE);
                paymentHistoryLineDivider.setVisibility(View.VISIBLE);
            }

            // The budget row and its divider are shown unconditionally here; the row is then set
            // again from its access right below, and both are hidden when the config is "0".
            cv_budgetmybill.setVisibility(View.VISIBLE);
            budgetsLineDivider.setVisibility(View.VISIBLE);
            if (cvBillAlert!=null)
                cvBillAlert.setVisibility (View.GONE);
            // The alert row is hidden first and shown again only when the notification preference
            // flag, read through ScmDBHelper, and its access right are both set.
            if (cvBillAlert!=null &&  (ScmDBHelper.getInstance (GlobalAccess.getInstance ()).isShown ("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance ().checkAccess ("MyAccount.NotificationPrefrence.Access")))
                cvBillAlert.setVisibility (View.VISIBLE);

            // Under config "1" the recurring row appears if its flag is set, and rate analysis and
            // level pay follow their isShown flags together with their dividers.
            if(GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1"))
            {
                if(getDBNew().isShown("Billing.RecurringBill"))
                {
                    cv_recurring_bill.setVisibility(View.VISIBLE);
                    recurringLineDivider.setVisibility(View.VISIBLE);
                }

                if(getDBNew().isShown("Billing.RateAnalysis"))
                {
                    cv_rate_analysis.setVisibility(View.VISIBLE);
                    rateAnalysisDivider.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_rate_analysis.setVisibility(View.GONE);
                    rateAnalysisDivider.setVisibility(View.GONE);
                }
                if(getDBNew().isShown("Billing.LevelPay"))
                {
                    cv_level_payment.setVisibility(View.VISIBLE);
                    levelPayDivider.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_level_payment.setVisibility(View.GONE);
                    levelPayDivider.setVisibility(View.GONE);
                }

            }

            // These two lines replace earlier results: the recurring and budget rows now depend
            // only on their access rights, so the recurring isShown result above is discarded,
            // though its divider keeps that result.
            if(cv_recurring_bill != null){
                cv_recurring_bill.setVisibility(GlobalAccess.getInstance().checkAccess("Billing.AutoPay.Access") ? View.VISIBLE : View.GONE);
            }
            if(cv_budgetmybill != null){
                cv_budgetmybill.setVisibility(GlobalAccess.getInstance().checkAccess("Billing.BudgetMyBill.Access") ? View.VISIBLE : View.GONE);
            }
            if(cv_BillingQueries != null){
                if(getDBNew().isShown("Billing.BillingQueries") && GlobalAccess.getInstance().checkAccess("Billing.BillingQueries.Access")){
                    cv_BillingQueries.setVisibility(View.VISIBLE);
                }
                else {
                    cv_BillingQueries.setVisibility(View.GONE);
                }
            }

            // Config "0" hides the four config-gated rows and their dividers last, overriding
            // everything above; a config that is neither "0" nor "1" skips both config blocks.
            if(GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0"))
            {
                cv_level_payment.setVisibility(View.GONE);
                cv_rate_analysis.setVisibility(View.GONE);
                cv_budgetmybill.setVisibility(View.GONE);
                cv_recurring_bill.setVisibility(View.GONE);
                recurringLineDivider.setVisibility(View.GONE);
                budgetsLineDivider.setVisibility(View.GONE);
                rateAnalysisDivider.setVisibility(View.GONE);
                levelPayDivider.setVisibility(View.GONE);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace ();
        }
    }

    /**
     * Returns the month name unchanged if it contains "-", otherwise the result of
     * SCMUtils.getMonth; if that call throws, the original name is returned.
     */
    private String setMonth(String mon) {
        try {
            if (mon.contains ("-")) return mon;
            mon = SCMUtils.getMonth (mon);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        return mon;
    }

    /**
     * Only delegates to the superclass; no extra work is done on attach.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }
}
