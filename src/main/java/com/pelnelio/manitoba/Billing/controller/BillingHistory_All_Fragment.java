/*
 * Shows a customer's billing and payment history in a tabbed list, and swaps in child fragments
 * for the statement, loan and EPP tabs. With no arguments, initalize requests the bill history;
 * the bill response then triggers the payment-history request, and the payment response merges
 * both lists, sorts them newest first and displays them. With arguments, which the filter flow
 * passes back, the fragment rebuilds its lists from the bundle and narrows them to the bundled
 * date range. The tab fields, the three transaction lists and the two date strings are shared
 * state that the callbacks, click listeners and list methods read and rewrite. onCreateView must
 * build the two tab shapes before initalize runs, because tab highlighting and the single-tab
 * layout both use them.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.data.Payment;
import com.pelnelio.manitoba.Billing.model.data.PaymentHistoryDataSet;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.BilingHistoryResultAdapterNew;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.BillHistoryAll_Dataset;
import com.pelnelio.manitoba.dataset.BillHistory_Dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomTextView;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;

public class BillingHistory_All_Fragment extends BaseFragment {
	private static final String TAG = "BillingHistory_All_Fragment";
	/**
	 * lowDueDate and highDueDate hold the range shown in the header and used for filtering; the
	 * _format pair holds the raw values read from the arguments bundle.
	 */
	String tabskey = "";
	String lowDueDate = "", highDueDate = "", lowDueDate_format = "", highDueDate_format = "";
	RecyclerView lv_histroiesResult;
	BillHistoryAll_Dataset result;
	LinearLayout ll_fromto, ll_paymentsAndcharges;
	Bundle args = null;
	/**
	 * resultBillData is the list the adapter shows; bill and payment lists are the per-tab sources
	 * it is rebuilt from, and FilterBillingData is scratch space for the date-range pass.
	 */
	private ArrayList<BillHistory_Dataset> resultBillData = new ArrayList<BillHistory_Dataset>();
	private ArrayList<BillHistory_Dataset> paymentTransactionData = new ArrayList<BillHistory_Dataset>();
	private ArrayList<BillHistory_Dataset> billTransactionData = new ArrayList<BillHistory_Dataset>();
	private ArrayList<BillHistory_Dataset> FilterBillingData = new ArrayList<BillHistory_Dataset>();
	TextView tv_modulename;
	public TextView tv_editmode;
	TextView tv_billing, tv_payment, iv_filter;
	public LinearLayout ll_billing, ll_payment;
	TextView tv_billperiod_value;
	/**
	 * True when the data came from the filter flow; the billing and payment clicks then discard
	 * everything and refetch instead of switching tabs locally.
	 */
	boolean IsFiltered = false;
	private LinearLayout statementOfAccntLL, loansLL, eppHistoryLL;
	private CustomTextView statementOfAccntTV, loansTV, eppHistoryTV;
	private FrameLayout billsPaymentFragmentLayout, otherFragmentLayout;
	private GradientDrawable filledShape, blankShape;

	/**
	 * BILLING and PAYMENT are shown in this fragment's own list; the other three values replace
	 * the list with a child fragment in otherFragmentLayout.
	 */
	public enum SelectedTab {
		BILLING,
		PAYMENT,
		STATEMENT_OF_ACCOUNT,
		LOANS,
		EPP_HISTORY
	}

	/**
	 * Gives the chosen tab white text on filledShape and every other tab theme-coloured text on
	 * blankShape; each case sets all five tabs, so the previous highlight is always cleared
	 * whatever the prior tab was.
	 */
	private void changeSelectedOption(SelectedTab SelectedTab) {
		selectedTab = SelectedTab;
		switch (selectedTab) {
			case BILLING:
				try {
					tv_billing.setTextColor(Color.WHITE);
					tv_payment.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					loansTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					statementOfAccntTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					eppHistoryTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					ll_payment.setBackground(blankShape);
					statementOfAccntLL.setBackground(blankShape);
					eppHistoryLL.setBackground(blankShape);
					loansLL.setBackground(blankShape);
					ll_billing.setBackground(filledShape);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;

			case PAYMENT:
				try {
					tv_billing.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					statementOfAccntTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					loansTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					eppHistoryTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					tv_payment.setTextColor(Color.WHITE);
					ll_payment.setBackground(filledShape);
					ll_billing.setBackground(blankShape);
					statementOfAccntLL.setBackground(blankShape);
					loansLL.setBackground(blankShape);
					eppHistoryLL.setBackground(blankShape);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;
			case STATEMENT_OF_ACCOUNT:
				try {
					tv_billing.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					tv_payment.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					loansTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					eppHistoryTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					statementOfAccntTV.setTextColor(Color.WHITE);
					statementOfAccntLL.setBackground(filledShape);
					ll_billing.setBackground(blankShape);
					ll_payment.setBackground(blankShape);
					loansLL.setBackground(blankShape);
					eppHistoryLL.setBackground(blankShape);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;
			case LOANS:
				try {
					tv_billing.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					tv_payment.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					statementOfAccntTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					eppHistoryTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					loansTV.setTextColor(Color.WHITE);
					loansLL.setBackground(filledShape);
					ll_billing.setBackground(blankShape);
					ll_payment.setBackground(blankShape);
					statementOfAccntLL.setBackground(blankShape);
					eppHistoryLL.setBackground(blankShape);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;
			case EPP_HISTORY:
				try {
					tv_billing.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					tv_payment.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					statementOfAccntTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					loansTV.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
					eppHistoryTV.setTextColor(Color.WHITE);
					eppHistoryLL.setBackground(filledShape);
					ll_billing.setBackground(blankShape);
					ll_payment.setBackground(blankShape);
					statementOfAccntLL.setBackground(blankShape);
					loansLL.setBackground(blankShape);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * One listener serves both requests and tells them apart by request tag, so the two string
	 * tags here must match the ones passed to BillingManager.
	 */
	private OnAPIResponseListener historyResponse = new OnAPIResponseListener() {

		@Override
		public void onAPIResponse(AppData response, String RequestTag) throws JSONException {
			// The else branch handles a failed response as well as a missing response or tag, and
			// shows the response's error message.
			if (response != null && RequestTag != null && response.isSucceeded()) {
				if (RequestTag.equals("GetBillingHistoryList")) {
					SCMProgressDialog.hideProgressDialog();
					// result must be set here, before the payment request goes out, because the
					// payment branch writes the converted payments back into it.
					result = (BillHistoryAll_Dataset) response.getData();
					resultBillData.clear();
					billTransactionData.clear();
					paymentTransactionData.clear();
					try {
						billTransactionData = result.getBillTransaction_Dataset();
					} catch (Exception e) {
						e.printStackTrace();
					}

					resultBillData.addAll(billTransactionData);
					// The payment request is only issued from this success path, which chains the
					// two calls so the combined list is built after both arrive.
					getPaymentHistory();
				} else if (RequestTag.equals("GET_PAYMENT_HISTORY")) {
					SCMProgressDialog.hideProgressDialog();
					PaymentHistoryDataSet paymentHistoryData = (PaymentHistoryDataSet) response.getData();
					paymentTransactionData = convertPaymentHistoryDataToBillHistory(paymentHistoryData);
					result.setPaymentTransaction_Dataset(paymentTransactionData);
					resultBillData.addAll(paymentTransactionData);
					// Sorting newest first puts the latest transaction at index 0, which
					// initDateTextViews relies on when it picks the default range ends.
					sortbillingHistoryDatawithDate(resultBillData);
					if (resultBillData.size() > 0) {
						SLog.e("billing size", "" + billTransactionData.size());
						SLog.e("payment size", "" + paymentTransactionData.size());
						SLog.e("Service all list size", "" + resultBillData.size());
						ll_paymentsAndcharges.setVisibility(View.VISIBLE);
						initDateTextViews();
						// A payment config of "1" shows every tab and applies the current tab; any
						// other value forces the payment tab and drops the bill entries so only
						// payments are listed.
						if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
							changeSelectedOption(selectedTab);
							setDataAccordingToTab();
							showDataInListView();
						} else {
							selectedTab = SelectedTab.PAYMENT;
							billTransactionData.clear();
							changeSelectedOption(selectedTab);
							billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), paymentTransactionData, getLanguageCode());
							lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						}
					} else {
						// With no entries at all, an empty list is bound and the alert's OK button
						// pops this fragment off the activity's back stack.
						billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), billTransactionData, getLanguageCode());
						lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
						AlertDialog dialog = null;
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
								.setCustomTitle(Utils.customTitle(getActivity(), getDBNew()
										.getControlText(getString(R.string.Common_Message), getLanguageCode())))
								.setMessage(getDBNew().getControlText(getString(R.string.Billing_history_Unavailable), getLanguageCode()))
								.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
										getActivity().getSupportFragmentManager().popBackStack();
									}
								});
						dialog = builder.create();
						dialog.show();
						TextView textView = dialog.findViewById(android.R.id.message);
						// The message view exists only after show(), so its size and centring are
						// changed after the dialog is displayed.
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.thermostat_text_size_regular));
						textView.setGravity(Gravity.CENTER_HORIZONTAL);
					}

				}
			} else {
				SCMProgressDialog.hideProgressDialog();
				Utils.showAlert(getActivity(), response.getErrorMessage());
			}
		}

		@Override
		public void onInternalServerError(String error, String RequestTag, int responseCode, String responseString) {
			SCMProgressDialog.hideProgressDialog();
			// A no-network error gets the activity's network alert; a failed payment-history call
			// is reported by response code, and any other failure shows its error text.
			if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
				((BaseActivity) getActivity()).networkAlertMessage(getActivity());
			} else {
				if ("GET_PAYMENT_HISTORY".equalsIgnoreCase(RequestTag)) {
					if (getActivity() != null) {
						((BaseActivity) getActivity()).getErrorMessage(responseCode);
					}
				} else {
					Utils.showAlert(getActivity(), error);
				}
			}
		}

		@Override
		public void onAPIParsingException(JSONException exception, String RequestTag) {
			SCMProgressDialog.hideProgressDialog();
		}

		@Override
		public void onRequestFormatException(String RequestTag, String error) {
			SCMProgressDialog.hideProgressDialog();
		}
	};

	/**
	 * Turns each non-null payment into a history row flagged as a payment; a null or empty payment
	 * list yields a new empty list. The date is converted from the format detected for it into the
	 * current display format, while the raw date is kept as the database date.
	 */
	private ArrayList<BillHistory_Dataset> convertPaymentHistoryDataToBillHistory(PaymentHistoryDataSet paymentHistoryData) {
		if (paymentHistoryData != null && paymentHistoryData.getPayments() != null && paymentHistoryData.getPayments().size() > 0) {
			ArrayList<BillHistory_Dataset> data = new ArrayList<>();
			for (Payment payment : paymentHistoryData.getPayments()) {
				if (payment != null) {
					BillHistory_Dataset dataset = new BillHistory_Dataset();
					dataset.setAccountNumber(paymentHistoryData.getAccountNumber());
					// String concatenation turns the amount into its text form for the row.
					dataset.setTransactionAmount("" + payment.getAmount());
					dataset.setTransactionDate(DateUtils.convertIntoSpecificDateFormat(payment.getDate(), BaseActivity.Companion.getDateFormat(payment.getDate()), Utils.getCurrentDateFormat()));
					dataset.setBillingDataBaseDate(payment.getDate());
					dataset.setIspayment(true);
					data.add(dataset);
				}
			}
			return data;
		}
		return new ArrayList<>();
	}

	/**
	 * Payment history is looked up by the stored utility account number, whereas the bill history
	 * uses the default account number.
	 */
	private void getPaymentHistory() {
		if (billingManager != null) {
			billingManager.getPaymentHistory("GET_PAYMENT_HISTORY", getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
			SCMProgressDialog.showProgressDialog(getActivity());
		}
	}

	/**
	 * Fills unset range ends from the sorted list: newest for high and oldest for low. On an empty
	 * list, the catch absorbs the index error and the label shows the empty values.
	 */
	private void initDateTextViews() {
		try {
			// if 1st incase then selecting default date
			if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
				highDueDate = resultBillData.get(0).getTransactionDate();
				lowDueDate = resultBillData.get(resultBillData.size() - 1).getTransactionDate();
			}

			try {
				// Produces text like " low to high" from the two strings as stored, with no
				// reformatting.
				tv_billperiod_value.setText(" " + lowDueDate + " to " + highDueDate);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	BillingManager billingManager;

	/**
	 * Binds views and tab listeners, sets tab labels and layout from the payment config, then
	 * either rebuilds from the arguments bundle or starts the network fetch.
	 */
	private void initalize() {
		try {
			tv_billing = getMainView().findViewById(R.id.tv_billing);
			tv_payment = getMainView().findViewById(R.id.tv_payment);
			ll_payment = getMainView().findViewById(R.id.ll_payment);
			ll_billing = getMainView().findViewById(R.id.ll_billing);
			lv_histroiesResult = getMainView().findViewById(R.id.lv_histroiesResult);
			ll_paymentsAndcharges = getMainView().findViewById(R.id.ll_paymentsAndcharges);
			// The manager reports to historyResponse, so every request made through it lands in
			// that listener.
			billingManager = new BillingManager(new BillingParser(), historyResponse);
			tv_modulename = getActivity().findViewById(R.id.tv_ScreenTitle);
			tv_editmode = getActivity().findViewById(R.id.tv_editmode);
			tv_billperiod_value = getMainView().findViewById(R.id.tv_billperiod_value);
			iv_filter = getMainView().findViewById(R.id.iv_filter);

			statementOfAccntLL = getMainView().findViewById(R.id.ll_statementOfAccnt);
			statementOfAccntTV = getMainView().findViewById(R.id.tv_statementOfAccnt);
			loansLL = getMainView().findViewById(R.id.ll_loans);
			loansTV = getMainView().findViewById(R.id.tv_loans);
			eppHistoryLL = getMainView().findViewById(R.id.ll_eppHistory);
			eppHistoryTV = getMainView().findViewById(R.id.tv_eppHistory);
			billsPaymentFragmentLayout = getMainView().findViewById(R.id.billsPaymentFragmentLayout);
			otherFragmentLayout = getMainView().findViewById(R.id.otherFragmentLayout);
			ll_billing.setOnClickListener(billingClick);
			ll_payment.setOnClickListener(paymentClick);
			iv_filter.setOnClickListener(editModeClick);
			statementOfAccntLL.setOnClickListener(statementOfAccountClick);
			loansLL.setOnClickListener(loansClick);
			eppHistoryLL.setOnClickListener(eppClick);
			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(getDBNew().getControlText(getString(R.string.Billing_History_Filter), getLanguageCode())
					.toUpperCase());
			if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
				tv_modulename.setText(getDBNew().getControlText(getString(R.string.ML_Title_Billing_History), getLanguageCode()));
				ll_payment.setVisibility(View.VISIBLE);
				ll_billing.setVisibility(View.VISIBLE);
				statementOfAccntLL.setVisibility(View.VISIBLE);
			} else {
				// With config "0", both tab headers are hidden; billing gets zero weight and
				// payment gets weight 100, and the payment tab is relabelled and pre-highlighted
				// with filledShape.
				if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
					tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing_History_New), getLanguageCode()));
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 0f);
					LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, (int) getResources().getDimension(R.dimen.tab_height), 100f);
					ll_billing.setVisibility(View.GONE);
					ll_billing.setLayoutParams(param);
					ll_payment.setVisibility(View.GONE);
					ll_payment.setLayoutParams(param2);
					tv_payment.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Recharge), getLanguageCode()));
					ll_payment.setBackground(filledShape);
					tv_payment.setTextColor(getResources().getColor(R.color.white));
				}
			}
			getGlobalvariables().findAlltexts(getMainView());
			tv_billing.setText(getDBNew()
					.getControlText(getString(R.string.Billing_history_tabone), getLanguageCode())
					.toUpperCase());
			tv_payment.setText(getDBNew().getControlText(getString(R.string.Billing_Payments), getLanguageCode()).toUpperCase());
			statementOfAccntTV.setText(getDBNew().getControlText(getString(R.string.ML_BillingBillingHistory_Span_SOA), getLanguageCode()).toUpperCase());
			loansTV.setText(getDBNew().getControlText(getString(R.string.ML_loan), getLanguageCode()).toUpperCase());
			eppHistoryTV.setText(SCMUtils.getLabelText(R.string.epp_history).toUpperCase());
			LinearLayoutManager billingHistoryLayout = new LinearLayoutManager(getActivity());
			lv_histroiesResult.setLayoutManager(billingHistoryLayout);
			lv_histroiesResult.setItemAnimator(new DefaultItemAnimator());

			// Arguments carry the dataset, date range, filter flag and tab back from the filter
			// flow; these keys must match the ones that flow writes.
			args = getArguments();
			if (args != null) {
				lowDueDate_format = args.getString(Constant.Companion.getPAYMENT_MODE_LOW_DUE_DATE());
				highDueDate_format = args.getString(Constant.Companion.getPAYMENT_MODE_HIGH_DUE_DATE());
				BillHistoryAll_Dataset resultfromfilter = (BillHistoryAll_Dataset) args.getSerializable("billhistorydataset");
				resultBillData.clear();
				billTransactionData.clear();
				paymentTransactionData.clear();
				result = resultfromfilter;
				try {
					billTransactionData = result.getBillTransaction_Dataset();
					paymentTransactionData = result.getPaymentTransaction_Dataset();
				} catch (Exception e) {
					e.printStackTrace();
				}
				resultBillData.addAll(billTransactionData);
				resultBillData.addAll(paymentTransactionData);
				lowDueDate = lowDueDate_format;
				highDueDate = highDueDate_format;
				IsFiltered = args.getBoolean("IsFiltered");
				// The tab read from the bundle is applied before branching, so the statement tab
				// can open its child fragment straight away.
				selectedTab = (SelectedTab) args.getSerializable("selectedTabName");
				changeSelectedOption(selectedTab);
				if (SelectedTab.STATEMENT_OF_ACCOUNT == selectedTab) {
					if (getActivity() != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("IsFiltered", IsFiltered);
						bundle.putSerializable("lowDueDate", lowDueDate);
						bundle.putSerializable("highDueDate", highDueDate);
						bundle.putSerializable(Constant.Companion.getPAYMENT_STATUS_STRING(), args.getSerializable(Constant.Companion.getPAYMENT_STATUS_STRING()));
						// The statement fragment gets the range, the filter flag and the payment
						// status in its own bundle.
						onStatementAccountSelected(false, bundle);
					}
				} else {
					SLog.d("BillingHistory_All_Fragment", "low date received : " + lowDueDate);
					loadFilteredData();
					billingHistoryResultAdapter = null;
					billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), resultBillData, getLanguageCode());
					lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
					initDateTextViews();
				}

			} else {
				// A fresh bundle is created so editModeClick always has one to write the selected
				// tab into.
				args = new Bundle();
				args.putSerializable("selectedTabName", selectedTab);
				changeSelectedOption(selectedTab);
				SCMProgressDialog.showProgressDialog(getActivity());
				billingManager.getGetBillingHistoryList("GetBillingHistoryList", getSharedpref()
						.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Defaults to BILLING, so a first launch with all tabs available opens on bills.
	 */
	SelectedTab selectedTab = SelectedTab.BILLING;

	/**
	 * Saves the current tab into args and passes args and the current result to the hosting
	 * Billing_Screen, which must be the activity for the cast to work.
	 */
	private View.OnClickListener editModeClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				args.putSerializable("selectedTabName", selectedTab);
				((Billing_Screen) getActivity()).onBillinghistoryFilter_selected(args, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Hides the list container, shows the child container, and replaces its content with a tagged
	 * StatementOfAccountFragment; the onLoansSelected and onEPPHistorySelected methods below
	 * follow the same steps with their own fragments.
	 */
	private void onStatementAccountSelected(boolean IsFiltered, Bundle bundle) {
		try {
			billsPaymentFragmentLayout.setVisibility(View.GONE);
			otherFragmentLayout.setVisibility(View.VISIBLE);
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			Fragment fragment = new StatementOfAccountFragment(IsFiltered);
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.otherFragmentLayout, fragment, "StatementOfAccountFragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			SCMUtils.addFragmentToTransaction(fragmentTransaction, "StatementOfAccountFragment");
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onLoansSelected() {
		try {
			billsPaymentFragmentLayout.setVisibility(View.GONE);
			otherFragmentLayout.setVisibility(View.VISIBLE);
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			Fragment fragment = new LoansFragment();
			fragmentTransaction.replace(R.id.otherFragmentLayout, fragment, "LoansFragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			SCMUtils.addFragmentToTransaction(fragmentTransaction, "LoansFragment");
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onEPPHistorySelected() {
		try {
			billsPaymentFragmentLayout.setVisibility(View.GONE);
			otherFragmentLayout.setVisibility(View.VISIBLE);
			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			Fragment fragment = new EPPHistoryFragment();
			fragmentTransaction.replace(R.id.otherFragmentLayout, fragment, "EPPHistoryFragment");
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			SCMUtils.addFragmentToTransaction(fragmentTransaction, "EPPHistoryFragment");
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If a filter is active, resetAllValues refetches the full history with BILLING now selected;
	 * otherwise the already loaded lists are re-sliced locally for the tab.
	 */
	private View.OnClickListener billingClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			selectedTab = SelectedTab.BILLING;
			billsPaymentFragmentLayout.setVisibility(View.VISIBLE);
			iv_filter.setVisibility(View.VISIBLE);
			otherFragmentLayout.setVisibility(View.GONE);
			if (IsFiltered) {
				resetAllValues();
			} else {
				changeSelectedOption(selectedTab);
				setDataAccordingToTab();
				showDataInListView();
			}
		}
	};
	private View.OnClickListener paymentClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			billsPaymentFragmentLayout.setVisibility(View.VISIBLE);
			// The filter button is hidden on the payment tab and shown again only by the billing
			// tab.
			iv_filter.setVisibility(View.GONE);
			otherFragmentLayout.setVisibility(View.GONE);
			selectedTab = SelectedTab.PAYMENT;
			if (IsFiltered) {
				resetAllValues();
			} else {
				changeSelectedOption(selectedTab);
				setDataAccordingToTab();
				showDataInListView();
			}
		}
	};

	private View.OnClickListener statementOfAccountClick = view -> {
		selectedTab = SelectedTab.STATEMENT_OF_ACCOUNT;
		changeSelectedOption(selectedTab);
		if (getActivity() != null) {
			// Sets a static field on Billing_Screen, so the value stays set after this fragment
			// has gone.
			Billing_Screen.selectedServiceType = SCMUtils.getLabelText(R.string.Billing_History_All);
			onStatementAccountSelected(false, null);
		}
	};
	private View.OnClickListener loansClick = view -> {
		selectedTab = SelectedTab.LOANS;
		changeSelectedOption(selectedTab);
		if (getActivity() != null) {
			onLoansSelected();
		}
	};
	private View.OnClickListener eppClick = view -> {
		selectedTab = SelectedTab.EPP_HISTORY;
		changeSelectedOption(selectedTab);
		if (getActivity() != null) {
			onEPPHistorySelected();
		}
	};

	BilingHistoryResultAdapterNew billingHistoryResultAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Layout and defaults are set before anything calls getMainView, which the shape setup and
		// initalize both use.
		setLayout(inflater, container, R.layout.fragment_history_findresult);
		setDefaultVariables();
		try {
			int themeColor = Color.parseColor(getSharedpref().loadThemeColor());
			// Both shapes come from the stored theme colour; the filled one passes the theme
			// colour twice and the blank one passes white as the third argument.
			filledShape = SCMUtils.createNewGradientDrawable(1, themeColor, themeColor);
			blankShape = SCMUtils.createNewGradientDrawable(1, themeColor, Color.WHITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initalize();
		try {
			SCMUtils.changeViewBackgroundGradientStrokeColor(getSharedpref().loadThemeColor(), 1, iv_filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getMainView();
	}

	/**
	 * Clears every list, the range and the filter flag, keeps the current tab in a fresh bundle,
	 * and starts the same two-step fetch as a first launch.
	 */
	private void resetAllValues() {
		args = null;
		resultBillData.clear();
		billTransactionData.clear();
		paymentTransactionData.clear();
		FilterBillingData.clear();
		result = null;
		lowDueDate_format = "";
		lowDueDate = "";
		highDueDate = "";
		highDueDate_format = "";
		IsFiltered = false;
		args = new Bundle();
		args.putSerializable("selectedTabName", selectedTab);
		changeSelectedOption(selectedTab);
		SCMProgressDialog.showProgressDialog(getActivity());
		billingManager.getGetBillingHistoryList("GetBillingHistoryList", getSharedpref()
				.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());
	}

	/**
	 * With args present, it rebuilds the tab's list, sorts it newest first, and keeps only rows
	 * within the current range. For example, with the range parsed as 10 and 20, rows at 10, 15
	 * and 20 stay and 25 is dropped. The survivors replace resultBillData, and an alert appears if
	 * none remain.
	 */
	private void showDataInListView() {
		if (args != null) {
			FilterBillingData.clear();
			// This clears resultBillData and refills it from the selected tab's source, so the
			// merged list from the payment response is replaced here.
			setDataAccordingToTab();
			sortbillingHistoryDatawithDate(resultBillData);
			try {
				// if 1st incase then selecting default date
				if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
					highDueDate = resultBillData.get(0).getTransactionDate();
					lowDueDate = resultBillData.get(resultBillData.size() - 1).getTransactionDate();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				if (!lowDueDate.isEmpty()
						&& !highDueDate.isEmpty()) {
					Date filterFromDate = BaseFragment.Companion.getDateFormateer().parse(lowDueDate);
					Date filterToDate = BaseFragment.Companion.getDateFormateer().parse(highDueDate);
					for (int i = 0; i < resultBillData.size(); i++) {
						Date tempDate = BaseFragment.Companion.getDateFormateer()
								.parse(resultBillData.get(i).getTransactionDate());
						// Both ends are inclusive: strictly between, or equal to either bound. If
						// low parses later than high, only rows equal to a bound pass.
						if ((tempDate.after(filterFromDate) && tempDate
								.before(filterToDate))
								|| tempDate.equals(filterToDate)
								|| tempDate.equals(filterFromDate)) {
							FilterBillingData.add(resultBillData.get(i));
						}
					}
				} else {
					FilterBillingData.addAll(resultBillData);
				}
			} catch (ParseException e1) {
				// A parse failure partway through leaves only the rows added so far, and those
				// still replace resultBillData.
				e1.printStackTrace();
			}
			resultBillData.clear();
			resultBillData.addAll(FilterBillingData);
			if (FilterBillingData.size() <= 0) {
				Utils.showAlert(
						getActivity(),
						getDBNew().getControlText(
								getString(R.string.Common_Message),
								getLanguageCode()),
						getDBNew()
								.getControlText(getString(R.string.Billing_history_Unavailable),
										getLanguageCode()),
						1,
						getDBNew().getControlText(getString(R.string.Common_OK),
								getLanguageCode()), "");
			}
			billingHistoryResultAdapter = null;
			billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), resultBillData, getLanguageCode());
			lv_histroiesResult.setAdapter(billingHistoryResultAdapter);

		} else {
			// Without args, no range filter is applied: the list is sorted, both range ends are
			// reset to its newest and oldest entries, and IsFiltered is cleared if the list is
			// empty.
			try {
				sortbillingHistoryDatawithDate(resultBillData);
				if (resultBillData != null && resultBillData.size() > 0) {
					if ((highDueDate.equalsIgnoreCase("") && lowDueDate
							.equalsIgnoreCase(""))
							|| FilterBillingData.size() <= 0) {
						highDueDate = resultBillData.get(0).getTransactionDate();
						lowDueDate = resultBillData.get(resultBillData.size() - 1).getTransactionDate();
					} else {
						IsFiltered = false;
						highDueDate = resultBillData.get(0).getTransactionDate();
						lowDueDate = resultBillData.get(resultBillData.size() - 1).getTransactionDate();
					}
				} else {
					IsFiltered = false;
				}
				billingHistoryResultAdapter = null;
				billingHistoryResultAdapter = new BilingHistoryResultAdapterNew(getActivity(), resultBillData, getLanguageCode());
				lv_histroiesResult.setAdapter(billingHistoryResultAdapter);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		initDateTextViews();
	}

	/**
	 * Sorts rows newest first by parsing rhs before lhs. If lhs parses to 100 ms and rhs to 200
	 * ms, time1=200 is greater, so the method returns 1 and lhs goes after rhs.
	 */
	public class BillingDataComparator implements Comparator<BillHistory_Dataset> {
		@Override
		public int compare(BillHistory_Dataset lhs, BillHistory_Dataset rhs) {
			try {
				// Uses the same pattern that convertPaymentHistoryDataToBillHistory writes payment
				// dates in; a date that fails to parse compares as equal.
				SimpleDateFormat format = new SimpleDateFormat(Utils.getCurrentDateFormat());
				long time1 = format.parse(rhs.getTransactionDate())
						.getTime();
				long time2 = format.parse(lhs.getTransactionDate())
						.getTime();
				if (time1 > time2)
					return 1;
				else if (time1 < time2)
					return -1;
				else return 0;
			} catch (Exception e) {
			}
			return 0;
		}
	}

	/**
	 * Runs the same tab slice, sort, default range and inclusive range filter as the args branch
	 * of showDataInListView, but does not bind an adapter; initalize binds it afterwards.
	 */
	public void loadFilteredData() {
		FilterBillingData.clear();
		setDataAccordingToTab();
		sortbillingHistoryDatawithDate(resultBillData);
		try {
			// if 1st incase then selecting default date
			if (highDueDate.equalsIgnoreCase("") && lowDueDate.equalsIgnoreCase("")) {
				highDueDate = resultBillData.get(0).getTransactionDate();
				lowDueDate = resultBillData.get(resultBillData.size() - 1).getTransactionDate();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			if (!lowDueDate.isEmpty() && !highDueDate.isEmpty()) {
				Date filterFromDate = BaseFragment.Companion.getDateFormateer().parse(lowDueDate);
				Date filterToDate = BaseFragment.Companion.getDateFormateer().parse(highDueDate);
				for (int i = 0; i < resultBillData.size(); i++) {
					Date tempDate = BaseFragment.Companion.getDateFormateer().parse(resultBillData.get(i).getTransactionDate());
					if ((tempDate.after(filterFromDate) && tempDate.before(filterToDate))
							|| tempDate.equals(filterToDate) || tempDate.equals(filterFromDate)) {
						FilterBillingData.add(resultBillData.get(i));
					}
				}
			} else {
				FilterBillingData.addAll(resultBillData);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		resultBillData.clear();
		resultBillData.addAll(FilterBillingData);
		if (FilterBillingData.size() <= 0) {
			Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
					getDBNew().getControlText(getString(R.string.Billing_history_Unavailable), getLanguageCode()), 1,
					getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()),
					"");
		}
	}

	/**
	 * Clears resultBillData and refills it from the bill or payment list; for the other three tabs
	 * it is left empty.
	 */
	public void setDataAccordingToTab() {
		try {
			resultBillData.clear();
			if (selectedTab == SelectedTab.BILLING) {
				resultBillData.addAll(billTransactionData);
			} else if (selectedTab == SelectedTab.PAYMENT) {
				resultBillData.addAll(paymentTransactionData);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any exception from the comparator or sort is swallowed, and the list keeps whatever order it
	 * has reached.
	 */
	private void sortbillingHistoryDatawithDate(ArrayList<BillHistory_Dataset> billingHistoryData) {
		try {
			Collections.sort(billingHistoryData, new BillingDataComparator());
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
