/*
 * Shows a yearly savings-goal screen. When the view is created it loads localized labels from the
 * database, shows a progress dialog and requests the yearly goal for the stored default account
 * and user through EfficiencyManager. The response listener parses the reply into a list of goal
 * items and one saved-amount record. It sums the items' saving values into a total goal, works out
 * the percentage saved, and binds the items to a ListView through the inner adapter. An empty list
 * shows not-applicable values and a dialog that can lead to tips. Taps are forwarded to the host
 * activity through the listener interface, which onAttach requires the activity to implement.
 */
package com.pelnelio.manitoba.Efficiency.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Efficiency.model.manager.EfficiencyManager;
import com.pelnelio.manitoba.Efficiency.model.parser.EfficiencyParser;
import com.pelnelio.manitoba.Handler.Budgetmybill_annuallygoal_handler;
import com.pelnelio.manitoba.HtmlTextViewHelper.HtmlTextView;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Budgetmybill_annualygoal_dataset;
import com.pelnelio.manitoba.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class Budgetmybill_AnnualGoalFragment extends Fragment {
    private static final String TAG = "Budgetmybill_AnnualGoalFragment";
    /**
     * Set in onAttach and used by the goal-area click, the row clicks and the dialog's OK button
     * to hand navigation to the host activity.
     */
    paybill_budgetmybillAnuallyfragment_Listener mCallback;
    /**
     * Static, so the list is shared by every instance of this fragment and outlives any one of
     * them. Each successful GetMyYearlyGoal response replaces it with the parser's list.
     */
    public static ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata =
            new ArrayList<Budgetmybill_annualygoal_dataset>();
    public BudgetannuallyAdapter budgetanuallydapter;

    SharedprefStorage sharedpref;

    TextView tv_modulename, tv_editmode, tv_annual, tv_rank, tv_notip,
            tv_totalsavinggoalvalue, tv_percentsave, tv_currentmonthlysavingvalue;
    ListView lv_annuallydetail;
    LinearLayout ll_goal;
    ScmDBHelper DBNew = null;
    GlobalAccess globalvariables;
    /**
     * Replaced by the parser's chart data on each response; its saving and saving-period strings
     * drive the current-saving value and the date handling.
     */
    Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
    /**
     * Scratch holder that getView overwrites with the row being bound, so it only holds the most
     * recently bound item.
     */
    Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
    /**
     * Both are reset to 0 at the start of each response so totals don't accumulate across
     * requests.
     */
    double totalsavingvalue = 0, savedvalue = 0;
    /**
     * Default to empty, so if the segment text can't be split they stay empty and the labels keep
     * their layout text.
     */
    String languageCode, tabskey = "", MonthlyGoal = "", AnnualGoal = "", EfficiencyRank = "";
    EfficiencyManager efficiencyManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The cast fails with ClassCastException when the activity doesn't implement the
            // listener, and it is rethrown with the activity's description in the message.
            mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.

        View rootView = inflater.inflate(R.layout.fragment_budgetmybill_annual, container, false);
        try {
            // yearlyGoalListener is a field initializer, so it already exists when the fragment is
            // constructed and is non-null when passed here.
            efficiencyManager = new EfficiencyManager(new EfficiencyParser(), yearlyGoalListener);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // Every getControlText lookup below uses this language code to pick the localized
            // string.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            tv_annual = (TextView) rootView.findViewById(R.id.tv_annual);
            tv_rank = (TextView) rootView.findViewById(R.id.tv_rank);
            tv_notip = (TextView) rootView.findViewById(R.id.tv_notip);

            tabskey = DBNew.getControlText(getString(R.string.Efficiency_my_seg_central), languageCode);
            // The segment text is expected to be comma-separated with at least three parts:
            // monthly goal, annual goal, rank. For example "A,B,C" sets tv_annual to "B" and
            // tv_rank to "C". Fewer than three parts throws, and the catch below skips the rest of
            // this block, including the request.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] tabskyarray = tabskey.split(",");
                MonthlyGoal = tabskyarray[0];
                AnnualGoal = tabskyarray[1];
                EfficiencyRank = tabskyarray[2];
                tv_annual.setText(AnnualGoal);
                tv_rank.setText(EfficiencyRank);
            }
            lv_annuallydetail = (ListView) rootView.findViewById(R.id.lv_annuallydetail);
            ll_goal = (LinearLayout) rootView.findViewById(R.id.ll_goal);
            // These two views are looked up in the host activity's layout, not in this fragment's
            // root, so this screen sets the activity's shared title text.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tvmodulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_totalsavinggoalvalue = (TextView) rootView.findViewById(R.id.tv_totalsavinggoalvalue);
            tv_percentsave = (TextView) rootView.findViewById(R.id.tv_percentsave);
            tv_currentmonthlysavingvalue = (TextView) rootView.findViewById(R.id.tv_currentmonthlysavingvalue);
            tv_modulename.setText(DBNew.getControlText(getString(R.string.Efficiency_annual_title), languageCode));
            tv_editmode.setText("");

            // When the goal feature is shown, the goal-and-rank title replaces the annual title
            // set just above.
            if (DBNew.isShown("Efficiency.Goal")) {
                tv_modulename.setText(DBNew.getControlText(getString(R.string.ML_EFFICIENCY_Lbl_Goal_Rank), languageCode));
            }
            // Hidden until a response arrives with no goal items, where it is made visible.
            tv_notip.setVisibility(View.GONE);
            String accountNumber = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            // The progress dialog must be shown before the request, because every listener
            // callback hides it, whether the outcome is success or failure.
            SCMProgressDialog.showProgressDialog(getActivity());
            efficiencyManager.setGetMyYearlyGoal("GetMyYearlyGoal", accountNumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block, so a failure in the setup above still lets the click listener and
        // text pass run. If ll_goal was never assigned, the resulting exception is caught here.
        try {
            ll_goal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAnnualGoalDetail_selected();
                }
            });

            globalvariables.findAlltexts((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside any try block, so an exception here reaches the caller instead of being printed.
        TextView confactualtextview = (TextView) rootView.findViewById(R.id.tv_currentmonthlysaving);
        confactualtextview.setText(DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Current_Monthly_Saving), languageCode));
        return rootView;

    }

    /**
     * Contract the host activity must implement. Row clicks pass the list position, the no-tip
     * dialog passes -1 to the tips callback, and the goal area passes nothing.
     */
    public interface paybill_budgetmybillAnuallyfragment_Listener {

        void onPaybill_budgetmybill_listviewdetail_selected(int position);

        void onEnergyefficiencyprogram_tips_selected(int position);

        void onAnnualGoalDetail_selected();
    }

    /**
     * Binds the goal items to rows of the rebates-program layout, reading localized labels from
     * the fragment's DBNew and languageCode.
     */
    public class BudgetannuallyAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Budgetmybill_annualygoal_dataset> goalList;
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;

        public BudgetannuallyAdapter(Context context, ArrayList<Budgetmybill_annualygoal_dataset> goalList) {
            super();
            ArrayList<Budgetmybill_annualygoal_dataset> arrayList = new ArrayList<Budgetmybill_annualygoal_dataset>();
            this.context = context;
            this.goalList = goalList;
        }

        /**
         * Caches the row's child views in the view's tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView tv_like_details, tv_rebates_details,
                    tv_added_details, tv_viewed_details;
            public HtmlTextView tv_incentiverate_details;
            public TextView tv_added, tv_viewed, tv_like;
            public ImageView iv_eficon;
        }

        @Override
        public int getCount() {

            // A null or empty list yields 0 rows, so the ListView shows nothing instead of
            // failing.
            return (goalList != null && goalList.size() > 0) ? goalList.size() : 0;
        }

        @Override
        public Budgetmybill_annualygoal_dataset getItem(int i) {

            // No bounds check; the ListView only asks for positions below getCount.
            return goalList.get(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            final ViewHolder holder;
            // Only newly inflated rows get their fixed labels. Recycled rows keep them, and only
            // the per-item fields below are rebound.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);

                holder.iv_eficon = (ImageView) view.findViewById(R.id.iv_eficon);
                holder.tv_rebates_details = (TextView) view.findViewById(R.id.tv_rebates_details);
                holder.tv_added_details = (TextView) view.findViewById(R.id.tv_added_details);
                holder.tv_viewed_details = (TextView) view.findViewById(R.id.tv_viewed_details);
                holder.tv_like_details = (TextView) view.findViewById(R.id.tv_like_details);
                holder.tv_incentiverate_details = (HtmlTextView) view.findViewById(R.id.tv_incentiverate_details);
                holder.tv_added = (TextView) view.findViewById(R.id.tv_added);
                holder.tv_viewed = (TextView) view.findViewById(R.id.tv_viewed);
                holder.tv_like = (TextView) view.findViewById(R.id.tv_like);

                holder.tv_added.setText(DBNew.getControlText(getString(R.string.Efficiency_edu_added), languageCode) + " ");
                holder.tv_viewed.setText(DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Viewed), languageCode) + " ");

                holder.tv_like.setText(DBNew.getControlText(getString(R.string.Efficiency_edu_likes), languageCode) + " ");

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                // Writes the fragment-level field, so after a scroll it holds whichever row was
                // bound last.
                budgetanuallydata = getItem(position);
                if (budgetanuallydata != null) {
                    holder.tv_rebates_details.setText(budgetanuallydata.getTitle());
                    // The trailing ", " and " " separate the counts from the following labels set
                    // once per row.
                    holder.tv_added_details.setText(budgetanuallydata.getAddedCount() + ", ");
                    holder.tv_like_details.setText(budgetanuallydata.getLikeCount() + " ");
                    holder.tv_viewed_details.setText(budgetanuallydata.getViews() + ", ");
                    holder.tv_incentiverate_details.setHtmlFromString(budgetanuallydata.getDescription(), new HtmlTextView.LocalImageGetter());
                    SLog.e(TAG, "Image URL" + budgetanuallydata.getImageUrl().toString().trim());

                    // An empty image URL shows the no_image drawable. Otherwise the URL is built
                    // for the "Efficiency" module and loaded into the icon with Picasso.
                    if (!budgetanuallydata.getImageUrl().toString().equalsIgnoreCase("")) {
                        Constant.Companion.loadImageWithPicasso(getActivity(), Utils.createImageUrl(budgetanuallydata.getImageUrl().toString().trim(), "Efficiency"), null, holder.iv_eficon);
                    } else {
                        holder.iv_eficon.setImageResource(R.drawable.no_image);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reattached on every bind so a recycled row reports its current position, not the one
            // it was first created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onPaybill_budgetmybill_listviewdetail_selected(position);
                }
            });
            return view;
        }
    }


    /**
     * Handles all outcomes of the yearly-goal request. Every callback hides the progress dialog
     * shown in onCreateView.
     */
    private OnAPIResponseListener yearlyGoalListener = new OnAPIResponseListener() {

        @Override
        public void onAPIResponse(AppData responseData, String apiType) throws JSONException {

            // Only a successful, non-null response of type GetMyYearlyGoal is processed. Any other
            // successful type is ignored and leaves the progress dialog visible.
            if (responseData != null && apiType != null && responseData.isSucceeded()) {
                if (apiType.equals("GetMyYearlyGoal")) {
                    try {
                        String responseString = (String) responseData.getData();
                        Budgetmybill_annuallygoal_handler budgetanuallyparser = new Budgetmybill_annuallygoal_handler();
                        budgetanuallyparser.setParserObjIntoObj(responseString);
                        // Replaces the static list, so every instance sees the newest items.
                        Arraybudgetanuallydata = budgetanuallyparser.fetchbudgetmybillannualdata();
                        saveddata = budgetanuallyparser.fetchbudgetmybillannualchartdata();
                        SCMProgressDialog.hideProgressDialog();
                        totalsavingvalue = 0;
                        savedvalue = 0;


                        // An empty saving string leaves savedvalue at 0. A non-numeric one throws
                        // NumberFormatException, caught at the end, which skips all the UI updates
                        // below.
                        if (!saveddata.getSaving().equalsIgnoreCase("")) {
                            savedvalue = Double.parseDouble(saveddata.getSaving());
                        }

                        if (Arraybudgetanuallydata.size() > 0) {
                            for (int i = 0; i < Arraybudgetanuallydata.size(); i++) {

                                // Items with empty saving values are skipped. For example "100.50"
                                // and "49.50" add up to 150.0, shown as the currency symbol plus
                                // "150.00" through the "#0.00" format.
                                if (!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase("")) {
                                    totalsavingvalue += Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
                                }
                            }

                            DecimalFormat formatter = new DecimalFormat("#0.00");
                            tv_totalsavinggoalvalue.
                                    setText(Utils.getCurrencySymbol() + formatter.format(totalsavingvalue));
                            // A new adapter is built on each response because the list reference
                            // itself was replaced.
                            budgetanuallydapter = new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
                            lv_annuallydetail.setAdapter(budgetanuallydapter);
                            lv_annuallydetail.invalidate();
                            tv_currentmonthlysavingvalue.setText(Utils.getCurrencySymbol() + formatter.format(savedvalue));

                            // Requiring a positive total avoids dividing by zero. For example,
                            // saved 30 of a total of 150 gives (30 / 150) * 100 = 20, shown as
                            // "20.00%". A negative saved value falls to the else branch and shows
                            // "0.00%".
                            if (savedvalue >= 0 && totalsavingvalue > 0) {

                                double percentageSaved = (savedvalue / totalsavingvalue) * 100;

                                DecimalFormat formatterPercentage = new DecimalFormat("#0.00");
                                // A percentage of exactly 0 takes the literal "0.00%" branch,
                                // which gives the same text the formatter would.
                                if (percentageSaved > 0) {
                                    tv_percentsave.setText(DBNew.
                                            getControlText(getString(R.string.ML_BILLING_Label_You_have_reached), languageCode)
                                            + " " + formatterPercentage.format(percentageSaved)
                                            + "% " + DBNew.getControlText(getString(R.string.ML_BILLING_Label_Of_Your_goal), languageCode));
                                } else {
                                    tv_percentsave.setText(DBNew.
                                            getControlText(getString(R.string.ML_BILLING_Label_You_have_reached), languageCode)
                                            + " 0.00%" + " " + DBNew.getControlText(getString(R.string.ML_BILLING_Label_Of_Your_goal), languageCode));
                                }

                            } else {
                                tv_percentsave.setText(DBNew.
                                        getControlText(getString(R.string.ML_BILLING_Label_You_have_reached), languageCode)
                                        + " 0.00%" + " " + DBNew.getControlText(getString(R.string.ML_BILLING_Label_Of_Your_goal), languageCode));

                            }
                        } else {
                            DecimalFormat formatter = new DecimalFormat("#0.00");
                            // The no-items case shows the hidden tip, fills both values with the
                            // not-applicable text and shows 0.00% progress.
                            tv_notip.setVisibility(View.VISIBLE);
                            tv_totalsavinggoalvalue.
                                    setText(DBNew.getControlText(getString(R.string.Efficiency_not_applicable), languageCode));
                            tv_currentmonthlysavingvalue.setText(DBNew.getControlText(getString(R.string.Efficiency_not_applicable), languageCode));
                            tv_percentsave.setText(DBNew.
                                    getControlText(getString(R.string.ML_BILLING_Label_You_have_reached), languageCode)
                                    + " 0.00%" + " " + DBNew.getControlText(getString(R.string.ML_BILLING_Label_Of_Your_goal), languageCode));
                            // The empty list is still bound so rows from an earlier response are
                            // cleared.
                            budgetanuallydapter = new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
                            lv_annuallydetail.setAdapter(budgetanuallydapter);
                            lv_annuallydetail.invalidate();
                            // The dialog can't be dismissed by tapping outside or back. OK routes
                            // to tips with position -1 and Cancel only closes it.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            alertDialogBuilder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
                            alertDialogBuilder
                                    .setMessage(DBNew.getControlText(getString(R.string.ML_Efficiency_NoSavingTip), languageCode))
                                    .setCancelable(false)
                                    .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            mCallback.onEnergyefficiencyprogram_tips_selected(-1);
                                        }
                                    });
                            alertDialogBuilder.setNegativeButton(DBNew.getControlText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialogBuilder.show();

                        }
                        // The saving period is converted from "MM/dd/yyyy hh:mm:ss aa" to "MMM,
                        // yyyy" and parsed again with the default locale. The calendar is then
                        // moved back one month and forward one year, eleven months in all. A parse
                        // failure is caught below.
                        if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
                            String savingdate = Utils.userdateformattoshow(saveddata.getSavingPeriod(),
                                    "MM/dd/yyyy hh:mm:ss aa", "MMM, yyyy");
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM, yyyy");
                            Date d = sdf.parse(savingdate);
                            cal.setTime(d);
                            cal.add(Calendar.MONTH, -1);
                            cal.add(Calendar.YEAR, +1);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            } else {
                // Failure branch: the progress dialog is always hidden, but an alert is shown only
                // when responseData exists to supply an error message.
                SCMProgressDialog.hideProgressDialog();
                if (responseData != null) {
                    Utils.showAlert(getActivity(), responseData.getErrorMessage());
                }
            }
        }

        @Override
        public void onInternalServerError(String error, String apiType, int requestCode, String url) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network case is found by comparing the error text. It needs the host activity
            // to be a BaseActivity to show the network alert, and any other text is shown as a
            // plain alert.
            if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else {
                Utils.showAlert(getActivity(), error);
            }
        }

        @Override
        public void onAPIParsingException(JSONException parsingException, String apiType) {
            // Parsing errors only hide the progress dialog; no message is shown and the screen
            // keeps its initial values.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String message, String apiType) {
            // Same as a parsing error: the dialog is hidden and nothing else changes on screen.
            SCMProgressDialog.hideProgressDialog();
        }

    };


}
