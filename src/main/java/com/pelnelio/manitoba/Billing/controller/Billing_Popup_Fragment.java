/*
 * Shows a dialog with the rate table for one utility (power, water or gas), chosen by the "icon
 * value" argument, and reads the rate rows from the host Billing_Screen activity. onCreate gets
 * the application-wide GlobalAccess, the shared preferences, the database helper and the saved
 * language code. onCreateView then inflates the layout, sets localised labels from the database,
 * picks the formula text and list for the chosen type, and attaches a RatePopupDataListAdapter.
 * The adapter merges consecutive hourly rows with equal rates into time bands. Binding an hourly
 * row also changes header labels and column weights that belong to the fragment.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.Billing_ratepopup_detail_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Billing_Popup_Fragment extends DialogFragment {
    private static final String TAG = "Billing_Popup_Fragment";
    //Defining Variables
    private RecyclerView lv_ratelist;
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedpref;
    private RatePopupDataListAdapter powerratepopupadapter, waterratepopupadapter, gasratepopupadapter;
    /**
     * Starts as an empty string so that the check in onCreateView has a value to compare when no
     * arguments bundle was supplied.
     */
    private String type = "";
    private TextView tv_rate_formula, iv_crossicon, tv_tier_title, tv_range_title, tv_rate_title, tv_header;
    /**
     * Shared with the inner adapter, which looks up localised texts through it using languageCode.
     */
    private ScmDBHelper DBNew = null;
    private String languageCode;

    /**
     * DialogFragment is re-created by the framework through this public no-argument constructor,
     * so input arrives through the arguments bundle instead.
     */
    public Billing_Popup_Fragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        lv_ratelist = view.findViewById(R.id.lv_ratelist);
        // A layout manager must be set before the RecyclerView can lay out any rows from the
        // adapter attached later.
        lv_ratelist.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_rate_formula = view.findViewById(R.id.tv_rate_formula);
        tv_tier_title = view.findViewById(R.id.tv_tier_title);
        tv_range_title = view.findViewById(R.id.tv_range_title);
        tv_rate_title = view.findViewById(R.id.tv_rate_title);
        iv_crossicon = view.findViewById(R.id.iv_crossicon);
        tv_header = view.findViewById(R.id.tv_header);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The cast requires the application class to be GlobalAccess; a failure here is
            // printed and leaves the remaining fields unset.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            //Retreving the values from sharedprefernce
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflate the view for the fragment based on layout XML
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popup, container, false);
        //Localisation the Screen
        globalvariables.findAlltexts((ViewGroup) view);

        try {
            // DialogFragment sets the dialog's content after onCreateView, so requesting the
            // no-title feature here is still early enough.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches no longer close the popup, so the cross icon below
            // is the only way to dismiss it.
            getDialog().setCancelable(false);
            initViews(view);
            //Setting the Localisation Texts to its views
            tv_header.setText(DBNew.getControlText(getString(R.string.Billing_H1Calculation), languageCode));
            tv_tier_title.setText(DBNew.getControlText(getString(R.string.Billing_TierName), languageCode));
            tv_range_title.setText(DBNew.getControlText(getString(R.string.Billing_Header_Range), languageCode));
            tv_rate_title.setText(DBNew.getControlText(getString(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));
            iv_crossicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle mBundle;
            mBundle = getArguments();
            if (mBundle != null) {
                // The key must match the one the caller used when building the arguments.
                type = mBundle.getString("icon value");
                SLog.e("type value", "= " + type);
            }
            // The three checks are independent and case-insensitive, and any other value attaches
            // no adapter, which leaves the list empty under the headers.
            if (!type.equalsIgnoreCase("")) {
                if (type.equalsIgnoreCase("Power Icon")) {
                    tv_rate_formula.setText(DBNew.getControlText(getString(R.string.Billing_Popup_Formula), languageCode));
                    // The plan type comes from the first row only, so an empty list throws here
                    // and the catch below leaves the popup without rows.
                    String planType = ((Billing_Screen) getActivity()).getRatepopupElectricdataList().get(0).getPlanType();
                    SLog.e("PlanType Power", "= " + planType);
                    // The plan type is compared with the localised "hourly" label, so the data
                    // must carry that same localised text. Hourly plans have no tiers, so that
                    // column header is hidden.
                    if (planType.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode))) {
                        tv_tier_title.setVisibility(View.GONE);
                    } else {
                        tv_tier_title.setVisibility(View.VISIBLE);

                    }
                    // For hourly plans the adapter builds its own merged list; otherwise it keeps
                    // this same list reference.
                    powerratepopupadapter = new RatePopupDataListAdapter(getActivity(), ((Billing_Screen) getActivity()).getRatepopupElectricdataList());
                    lv_ratelist.setAdapter(powerratepopupadapter);
                }
                if (type.equalsIgnoreCase("Water Icon")) {
                    tv_rate_formula.setText(DBNew.getControlText(getString(R.string.Billing_Popup_Water_Formula), languageCode));
                    String planType = ((Billing_Screen) getActivity()).getRatepopupWaterdataList().get(0).getPlanType();
                    SLog.e("PlanType Water", "= " + planType);
                    if (planType.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode))) {
                        tv_tier_title.setVisibility(View.GONE);
                    } else {
                        tv_tier_title.setVisibility(View.VISIBLE);

                    }
                    waterratepopupadapter = new RatePopupDataListAdapter(getActivity(), ((Billing_Screen) getActivity()).getRatepopupWaterdataList());
                    lv_ratelist.setAdapter(waterratepopupadapter);
                }
                if (type.equalsIgnoreCase("Gas Icon")) {
                    tv_rate_formula.setText(DBNew.getControlText(getString(R.string.Billing_Popup_Water_Gas_Formula), languageCode));
                    String planType = ((Billing_Screen) getActivity()).getRatepopupGaschargesList().get(0).getPlanType();
                    SLog.e("PlanType Gas", "= " + planType);
                    if (planType.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode))) {
                        tv_tier_title.setVisibility(View.GONE);
                    } else {
                        tv_tier_title.setVisibility(View.VISIBLE);

                    }
                    gasratepopupadapter = new RatePopupDataListAdapter(getActivity(), ((Billing_Screen) getActivity()).getRatepopupGaschargesList());
                    lv_ratelist.setAdapter(gasratepopupadapter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only once the dialog has been created, so sizing is done here
        // rather than in onCreateView.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copying the current attributes keeps the window's other settings, so only the size
            // is changed: full width, height fitted to the content.
            mParams.copyFrom(window.getAttributes());
            mParams.width = width;
            mParams.height = height;
            window.setAttributes(mParams);
        }
    }

    /**
     * Non-static inner class, so it can use the fragment's DBNew, languageCode, getString and
     * header TextViews.
     */
    class RatePopupDataListAdapter extends RecyclerView.Adapter<RatePopupDataListAdapter.RatePopupHolder> {

        private Context context;
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private ArrayList<Billing_ratepopup_detail_dataset> rateData = new ArrayList<>();
        /**
         * Collects the merged hourly bands built in the constructor.
         */
        ArrayList<Billing_ratepopup_detail_dataset> hourlyList = null;

        @SuppressWarnings("Since15")
        public RatePopupDataListAdapter(Context context, ArrayList<Billing_ratepopup_detail_dataset> rateData) {
            this.context = context;
            try {
                hourlyList = new ArrayList<>();
                // Merging happens only when the first row's plan type equals the localised hourly
                // label. Example: rows 0:00 at 0.10, 1:00 at 0.10, 2:00 at 0.20, 4:00 at 0.10
                // yield bands A(0.10 from 0:00, to 2:00), B(0.20 from 2:00, to 4:00) and C(0.10
                // from 4:00). C has the same rate as A, so C is dropped and A becomes 4:00 to
                // 2:00, wrapping past midnight.
                if (rateData != null && rateData.size() > 0 && rateData.get(0).getPlanType().equalsIgnoreCase(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode))) {
                    // Starts empty so the first row with a non-empty rate opens the first band.
                    String previousValue = "";
                    for (int x = 0; x < rateData.size(); x++) {
                        String currentvalue = rateData.get(x).getRate();
                        // Rates are compared as text, so "0.1" and "0.10" count as different and
                        // start separate bands.
                        if (!previousValue.equalsIgnoreCase(currentvalue)) {
                            Billing_ratepopup_detail_dataset setHourlyListData = new Billing_ratepopup_detail_dataset();
                            setHourlyListData.setPlanType(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode));
                            setHourlyListData.setRate(currentvalue);
                            setHourlyListData.setFromTime(rateData.get(x).getCurrentTime());
                            if (hourlyList != null && hourlyList.size() > 0) {
                                // Opening a new band closes the previous band's to-time at this
                                // row's time.
                                hourlyList.get(hourlyList.size() - 1).setToTime(rateData.get(x).getCurrentTime());
                            }
                            hourlyList.add(setHourlyListData);
                            previousValue = currentvalue;
                        }
                    }
                    // to check first rate & last rate same or not
                    if (hourlyList != null && hourlyList.size() > 0) {
                        Billing_ratepopup_detail_dataset listslast = hourlyList.get(hourlyList.size() - 1);
                        // With only one band, the else branch gives it a to-time equal to its own
                        // from-time, covering the whole cycle.
                        if (hourlyList.size() > 1 && listslast.getRate().equalsIgnoreCase(hourlyList.get(0).getRate())) {
                            hourlyList.remove(hourlyList.size() - 1);
                            hourlyList.get(0).setFromTime(listslast.getFromTime());
                        } else {
                            // A last band whose rate differs from the first band's ends where the
                            // first band begins, closing the daily cycle.
                            listslast.setToTime(hourlyList.get(0).getFromTime());
                        }
                    }
                    // Assigned only after all merging is done; if an exception is thrown earlier,
                    // rateData keeps its initial empty list and the popup shows no rows.
                    this.rateData = hourlyList;
                } else {
                    this.rateData = rateData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        public int getCount() {
            if (rateData != null && rateData.size() > 0) {
                return rateData.size();
            } else {
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            if (rateData != null && rateData.size() > 0) {
                return rateData.size();
            } else {
                return 0;
            }
        }

        public Billing_ratepopup_detail_dataset getItem(int position) {
            return rateData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RatePopupHolder holder, int position) {
            Billing_ratepopup_detail_dataset item = getItem(position);
            // Visibility is reset on every bind because recycled holders may carry state from an
            // earlier row.
            holder.tv_range_value.setVisibility(View.VISIBLE);
            holder.tv_rate_value.setVisibility(View.VISIBLE);
            if (item != null) {
                SLog.e("PlanType Adapter", "= " + rateData.get(position).getPlanType());
                // Tier rows show the tier name, or the plan type when the name is empty, plus a
                // "from-to" tier range. The literal "Tier" is matched directly, while hourly rows
                // are matched against a localised label.
                if (rateData.get(position).getPlanType().equalsIgnoreCase("Tier")) {
                    holder.tv_tier_value.setVisibility(View.VISIBLE);
                    if (!item.getTierName().equalsIgnoreCase("")) {
                        holder.tv_tier_value.setText("" + item.getTierName());

                    } else {
                        holder.tv_tier_value.setText("" + item.getPlanType());

                    }
                    holder.tv_range_value.setText(item.getTierFrom().toString() + "-" + item.getTierTo().toString());
                } else if (rateData.get(position).getPlanType().equalsIgnoreCase(DBNew.getControlText(getString(R.string.Usage_Hourly), languageCode))) {
                    holder.tv_tier_value.setVisibility(View.GONE);

                    // Binding any hourly row relabels the fragment's range header as a time frame.
                    // It also gives the header and row range and rate columns equal weights of 50,
                    // so they share the width left by the hidden tier column.
                    tv_range_title.setText(DBNew.getControlText(getString(R.string.Billing_Utility_Time_Frame), languageCode));

                    ((LinearLayout.LayoutParams) tv_range_title.getLayoutParams()).weight = 50F;
                    ((LinearLayout.LayoutParams) tv_rate_title.getLayoutParams()).weight = 50F;

                    ((LinearLayout.LayoutParams) holder.tv_range_value.getLayoutParams()).weight = 50F;
                    ((LinearLayout.LayoutParams) holder.tv_rate_value.getLayoutParams()).weight = 50F;
                    // A wrapped band such as the merged example prints as "4:00-2:00".
                    holder.tv_range_value.setText(item.getFromTime() + "-" + item.getToTime());
                }
                // The pattern always shows two decimals and at least one integer digit: "3"
                // becomes "3.00" and ".5" becomes "0.50".
                DecimalFormat formatter = new DecimalFormat("#0.00");
                if (!item.getRate().toString().equalsIgnoreCase("")) {

                    String rate = formatter.format(Double.parseDouble(item.getRate().toString()));
                    // The formatted rate is prefixed with the currency symbol returned by Utils.
                    holder.tv_rate_value.setText(Utils.getCurrencySymbol() + rate);
                } else {
                    holder.tv_rate_value.setText("");
                }

            }
        }

        @Override
        public RatePopupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popuplistview, parent, false);
            return new RatePopupHolder(itemLayoutView);
        }

        /**
         * Caches the three row TextViews so each bind can fill them without looking them up again.
         */
        public class RatePopupHolder extends RecyclerView.ViewHolder {
            TextView tv_tier_value, tv_range_value, tv_rate_value;

            public RatePopupHolder(View itemLayoutView) {
                super(itemLayoutView);

                tv_tier_value = itemLayoutView.findViewById(R.id.tv_tier_value);
                tv_range_value = itemLayoutView.findViewById(R.id.tv_range_value);
                tv_rate_value = itemLayoutView.findViewById(R.id.tv_rate_value);
            }
        }

    }

}
