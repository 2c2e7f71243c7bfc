/*
 * Runs the second step of a bill payment: it shows the saved card or bank account chosen earlier,
 * the amount and a schedule date, then submits the payment. onCreateView reads the amount, total
 * and payment dataset from the fragment arguments, picks the card or bank page of a ViewFlipper by
 * pay type, and wires the buttons. The next button checks the card security code, then
 * callBillingPayment shows a blocking dialog and sends a SetPaymentMob request through
 * BillingManager. The result arrives in payBillResponse and ends in a success or status dialog
 * that returns to the utility bill screen. The host activity is cast to Billing_Screen throughout,
 * and its fields supply fees, limits and deferral settings.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing_UtilityBillPayBillFragment_step2 extends BaseFragment
{
	private static final String TAG = "Billing_UtilityBillPayBillFragment_step2";
	private TextView tv_name_on_card_value;
	private TextView tv_account_number_value;
	public Button btn_next;
	public Button btn_cancel;
	  public Button btn_ok;
	private TextView tv_card_type_value;

	private TextView tv_card_number_value;
	private TextView tv_expiration_date_value;
	private TextView tv_note;
	private EditText et_security_code_value;
	private TextView iv_cardname;
	/**
	 * Static so the static nested DatePickerFragment can write to them; they hold the views of the
	 * most recently created instance of this fragment.
	 */
	private static TextView tv_payment_schedule_date_value;
	private static TextView tv_payment_schedule_date_bank_value;
	private Button iv_schedule_date;
	private Button iv_schedule_date_bank;
 private TextView tv_disclaimer_details,tv_read_more;
	private TextView tv_payment_date_bank_value;
	private TextView tv_payment_date_value;
	private TextView tv_amount_authorized_bank_value;
	private TextView tv_amount_authorized_label;
	private TextView tv_amount_authorized_value;
	private TextView tv_verify_payment_amount_header;
	private TextView tv_bank_name_value;
	BillingManager billingManager;
	/**
	 * Today's date as MM/dd/yyyy, shown as the payment date and as the first schedule date on both
	 * pages.
	 */
	private String currentdateofmonth = "";
	/**
	 * Current date in the app's date format, in UTC; it is set once in onCreateView, is not
	 * changed by the date picker, and is passed to the success dialog.
	 */
	private String selectedDate = "";
	private String amount_authorised = "";
	String totalPayable;
	/**
	 * Set to "PAY_BY_CRADIT_CARD" for pay type 1 and "PAY_BY_BANK" for 2, and left empty
	 * otherwise; it decides the check done on next and is sent with the request.
	 */
	private String paymentType = "";
	/**
	 * Holds the same object as payment_detail_datasets once a pay type matches, and stays null for
	 * any other pay type.
	 */
	private Payment_detail_Dataset paymentDataSetToServer = null;
	private ViewFlipper vf_pay_amount_step2;
	private Payment_detail_Dataset payment_detail_datasets;
	/**
	 * Blocking dialog created anew by each callBillingPayment call and cancelled in
	 * payBillResponse.
	 */
	Dialog progressdialog;
	/**
	 * Schedule date sent with the request, read from the card page text view at submit time.
	 */
	String date = "";
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ViewGroup viewGroup;

		viewGroup= (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step2, container, false);
		try {

			// The manager reports back through payBillResponse, so replies to requests made here
			// land in that listener.
			billingManager=new BillingManager(new BillingParser(),payBillResponse);
			setDefaultVariables();




			getGlobalvariables().findAlltexts(viewGroup);



			tv_verify_payment_amount_header = viewGroup.findViewById(R.id.tv_verify_payment_amount_header);
			btn_next = viewGroup.findViewById(R.id.btn_next);
			btn_cancel = viewGroup.findViewById(R.id.btn_cancel);
			Constant.Companion.keyboardhide(getActivity());

			tv_name_on_card_value = viewGroup.findViewById(R.id.tv_name_on_card_value);
			tv_payment_date_value = viewGroup.findViewById(R.id.tv_payment_date_value);
			tv_amount_authorized_value = viewGroup.findViewById(R.id.tv_amount_authorized_value);

			tv_payment_schedule_date_value = viewGroup.findViewById(R.id.tv_payment_schedule_date_value);
			tv_card_type_value = viewGroup.findViewById(R.id.tv_card_type_value);
			tv_card_number_value = viewGroup.findViewById(R.id.tv_card_number_value);
			tv_disclaimer_details = viewGroup.findViewById(R.id.tv_disclaimer_details);
			tv_read_more = viewGroup.findViewById(R.id.tv_read_more);

			tv_expiration_date_value = viewGroup.findViewById(R.id.tv_expiration_date_value);
			tv_note = viewGroup.findViewById(R.id.tv_note);
			et_security_code_value = viewGroup.findViewById(R.id.et_security_code_value);
			et_security_code_value.setTypeface(Typeface.DEFAULT);
			// The hint is the Common_Mandatory control text looked up for the current language
			// code.
			et_security_code_value.setHint(getDBNew().getControlText(getActivity().getResources().getString(R.string.Common_Mandatory),getLanguageCode()).trim());
			iv_cardname = viewGroup.findViewById(R.id.iv_cardname);
			iv_schedule_date = viewGroup.findViewById(R.id.iv_schedule_date);
			iv_schedule_date_bank = viewGroup.findViewById(R.id.iv_schedule_date_bank);
			tv_account_number_value = viewGroup.findViewById(R.id.tv_account_number_value);
			tv_payment_date_bank_value = viewGroup.findViewById(R.id.tv_payment_date_bank_value);
			tv_amount_authorized_bank_value = viewGroup.findViewById(R.id.tv_amount_authorized_bank_value);
			tv_payment_schedule_date_bank_value = viewGroup.findViewById(R.id.tv_payment_schedule_date_bank_value);
			tv_bank_name_value = viewGroup.findViewById(R.id.tv_bank_name_value);
			vf_pay_amount_step2 = viewGroup.findViewById(R.id.vf_pay_amount_step2);
			tv_amount_authorized_label = viewGroup.findViewById(R.id.tv_amount_authorized_label);

			// String.replace is literal, so this swaps the two-character sequence backslash-dollar
			// in the label for a backslash followed by the current currency symbol.
			tv_amount_authorized_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_AmountAuthrzd),getLanguageCode()).replace("\\$", "\\" + Utils.getCurrencySymbol()));

			// With measureAllChildren off, the flipper sizes itself to the visible page only, so
			// the bank page is not padded to the card page's height.
			vf_pay_amount_step2.setMeasureAllChildren(false);


			
      // Processing fee and maximum payment come from the host Billing_Screen, go through
      // Utils.localeNumberFormatting with 2 and get the currency symbol in front; they fill the
      // $XXXXX and $YYYY placeholders of the fee note below.
      String amt_one= Utils.getCurrencySymbol()+ Utils.localeNumberFormatting(((Billing_Screen)getActivity()).processingFee,2);
      String amt_two= Utils.getCurrencySymbol()+ Utils.localeNumberFormatting(((Billing_Screen)getActivity()).maximumPaymentAmount,2);
			tv_note.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_TransactionFee),getLanguageCode()).replace("$XXXXX",amt_one).replace("$YYYY",amt_two));
			((Billing_Screen)getActivity()).checkTextviewEllipsized(tv_disclaimer_details,tv_read_more,getDBNew().getControlText(getString(R.string.Billing_Utility_Pg2_Disclaimer_text),getLanguageCode()));
			// Locale.US keeps the MM/dd/yyyy digits fixed whatever the device locale, the same
			// pattern onDateSet uses to parse and format the picked date.
			SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
			Calendar c = Calendar.getInstance();
			currentdateofmonth = curFormater.format(c.getTime());
			selectedDate=SCMUtils.getCurrentDateTimeInGivenFormatWithUTC(Utils.getCurrentDateFormat());
			tv_payment_schedule_date_value.setText(currentdateofmonth);
			tv_payment_schedule_date_bank_value.setText(currentdateofmonth);
			Bundle args = getArguments();

			// Without arguments, amount_authorised keeps its empty default and no dataset is
			// loaded.
			if (args != null) {
				amount_authorised = args.getString("Amount_Authorised");
				totalPayable = args.getString("totalPayable");
				payment_detail_datasets = (Payment_detail_Dataset) args.getSerializable("payment_dataset");

				SLog.d(TAG, "selected topic::::::::--" + amount_authorised);
			}


			// Both schedule buttons open the same picker, which updates the schedule date on both
			// pages at once.
			iv_schedule_date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DatePickerFragment date = new DatePickerFragment();
					date.show(getFragmentManager(), "datePicker");
				}
			});
			iv_schedule_date_bank.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DatePickerFragment date = new DatePickerFragment();
					date.show(getFragmentManager(), "datePicker");
				}
			});
			
			// Only "False", ignoring case, hides the picker buttons; any other value, including
			// empty, shows them, while DatePickerFragment allows the custom range only for "True".
			if(((Billing_Screen)getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("False")){
				iv_schedule_date.setVisibility(View.GONE);
				iv_schedule_date_bank.setVisibility(View.GONE);
			 }else{
			    	iv_schedule_date.setVisibility(View.VISIBLE);
			    	iv_schedule_date_bank.setVisibility(View.VISIBLE);
			 }

			 // Pay type "1" keeps the card page, the flipper's first child; "2" calls showNext to
			 // switch to the bank page. Any other value leaves paymentType empty and fills neither
			 // page.
			 if (payment_detail_datasets.getPaytypeId() != null && payment_detail_datasets.getPaytypeId().equalsIgnoreCase("1")) {
				 paymentType = "PAY_BY_CRADIT_CARD";
				 tv_note.setVisibility(View.VISIBLE);
				 paymentDataSetToServer = payment_detail_datasets;
				 tv_name_on_card_value.setText(""+payment_detail_datasets.getNameOfCard());
				 tv_payment_date_value.setText(""+currentdateofmonth);

				 // An empty amount leaves the label blank instead of formatting it.
				 if(!amount_authorised.equalsIgnoreCase("")&&amount_authorised.length()>0){
					 tv_amount_authorized_value.setText(Constant.Companion.convertNumberFormat(amount_authorised));
				 }else{
					 tv_amount_authorized_value.setText("");
				 }

				 tv_card_type_value.setText(""+payment_detail_datasets.getCardType());

				 // The card brand sets the logo text and the security code length: 3 digits for
				 // Discover, Visa and MasterCard, 4 for American Express or Amex. Other brands get
				 // neither a logo nor a length filter from here.
				 if (payment_detail_datasets.getCardType().equalsIgnoreCase("Discover")) {
					 iv_cardname.setText(getResources().getString(R.string.scm_cc_discover));
					 InputFilter.LengthFilter maxlength_field = new InputFilter.LengthFilter(3);
					 et_security_code_value.setFilters(new InputFilter[] { maxlength_field });
				 }
				 if (payment_detail_datasets.getCardType().equalsIgnoreCase("Visa")) {
					 iv_cardname.setText(getResources().getString(R.string.scm_cc_visa));
					 InputFilter.LengthFilter maxlength_field = new InputFilter.LengthFilter(3);
					 et_security_code_value.setFilters(new InputFilter[] { maxlength_field });
				 }
				 if (payment_detail_datasets.getCardType().equalsIgnoreCase("MasterCard")) {
					 iv_cardname.setText(getResources().getString(R.string.scm_cc_mastercard));
					 InputFilter.LengthFilter maxlength_field = new InputFilter.LengthFilter(3);
					 et_security_code_value.setFilters(new InputFilter[] { maxlength_field });
				 }
				 if (payment_detail_datasets.getCardType().equalsIgnoreCase("American Express")||payment_detail_datasets.getCardType().equalsIgnoreCase("Amex")) {
					 iv_cardname.setText(getResources().getString(R.string.scm_cc_amex));
					 InputFilter.LengthFilter maxlength_field = new InputFilter.LengthFilter(4);
					 et_security_code_value.setFilters(new InputFilter[] { maxlength_field });
				 }

				 // Only the last four digits are shown, after twelve asterisks; see
				 // hidebankcardnumber.
				 tv_card_number_value.setText(hidebankcardnumber(""+payment_detail_datasets.getCardNumber()));
				 tv_expiration_date_value.setText(""+payment_detail_datasets.getExpiryDate());
				 tv_verify_payment_amount_header.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Pg2_Header),getLanguageCode()));

			 }
			 else if (payment_detail_datasets.getPaytypeId() != null && payment_detail_datasets.getPaytypeId().equalsIgnoreCase("2")) {
				 paymentType = "PAY_BY_BANK";
				 tv_note.setVisibility(View.GONE);
				 paymentDataSetToServer = payment_detail_datasets;
				 vf_pay_amount_step2.showNext();
				 tv_account_number_value.setText(hidebankcardnumber(""+payment_detail_datasets.getBankAccount()));
				 tv_payment_date_bank_value.setText(""+currentdateofmonth);

				 if(!amount_authorised.equalsIgnoreCase("")&&amount_authorised.length()>0){
					 tv_amount_authorized_bank_value.setText(Constant.Companion.convertNumberFormat(amount_authorised));
				 }else{
					 tv_amount_authorized_bank_value.setText("");
				 }

				 tv_bank_name_value.setText(""+payment_detail_datasets.getBankName());
				 tv_verify_payment_amount_header.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Pg2_Header),getLanguageCode()));
			 }
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		// Card payments need a security code of at least 4 digits for American Express or Amex and
		// at least 3 for other brands; a shorter code shows an alert and sends nothing. Bank
		// payments skip this check and go straight to the network check.
		btn_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
						 if (paymentDataSetToServer.getCardType().equalsIgnoreCase("American Express")&& et_security_code_value.getText().length()<4){
							 Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
									 getDBNew().getControlText(getString(R.string.MA_FourDigitSecurityCode_BLank), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
						}
						else if (paymentDataSetToServer.getCardType().equalsIgnoreCase("Amex")&& et_security_code_value.getText().length()<4){
							 Utils.showAlert(getActivity(),
									 getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
									 getDBNew().getControlText(getString(R.string.MA_FourDigitSecurityCode_BLank),getLanguageCode()), 1,
									 getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), "");
						}
						else if (et_security_code_value.getText().length() < 3) {
							Constant.Companion.showAlert(getActivity(),
									getDBNew().getControlText(getString(R.string.Billing_SecCode), getLanguageCode()));
						} 
						 else {
							// Keyboard is hidden before the blocking progress dialog appears.
							keyboardhide();
							// Without a connection the host activity's network alert is shown and
							// no request is made.
							if (Utils.isNetworkConnected(getActivity())) {
							callBillingPayment();
								
							} 
						
							else {
								
								((BaseActivity) getActivity()).networkAlertMessage(getActivity());
							}
						}
					}
					else {
						if (Utils.isNetworkConnected(getActivity())) {
						callBillingPayment();
							
						} 
					
						else {
							
							((BaseActivity) getActivity()).networkAlertMessage(getActivity());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Cancel hands control back to Billing_Screen with index 0; this fragment does no cleanup
		// of its own.
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					((Billing_Screen) getActivity()).onPaybill_schedulepayment_cancel_selected(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return viewGroup;
	}

	/**
	 * Shows a full-screen, non-cancelable progress dialog and then sends the payment; the dialog
	 * stays up until a payBillResponse handler cancels it.
	 */
	private void callBillingPayment() {
		progressdialog = new Dialog(getActivity());
		 progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 progressdialog.setContentView(R.layout.custom_billing_progress_dialog);
		 progressdialog.setCancelable(false);
		((Billing_Screen)getActivity()).settingPaymentInfo(null);
		Window window = progressdialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		// Clearing FLAG_DIM_BEHIND stops the window behind from dimming; the dialog layout itself
		// fills the screen.
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(wlp);
		progressdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		
		TextView top_text=progressdialog.findViewById(R.id.top_text);
		TextView middle_text1=progressdialog.findViewById(R.id.middle_text1);
		TextView  middle_text2=progressdialog.findViewById(R.id.middle_text2);
		top_text.setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_top),getLanguageCode()));
		middle_text1.setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_middleone),getLanguageCode()));
		middle_text2.setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_middletwo),getLanguageCode()));
		progressdialog.show();
	// Both schedule date views are always given the same text, so reading the card page view also
	// yields the bank page date.
	date = tv_payment_schedule_date_value.getText().toString();
	// The whole authorized amount is sent as the electric bill part, while the water, other and
	// gas parts go as they are in the global variables; parseFloat needs a numeric string and
	// throws on an empty one.
	getGlobalvariables().electric_bill = Float.parseFloat(amount_authorised);

	// Action tag "SetPaymentMob" is matched in payBillResponse to route the reply; account, token,
	// session, email and user id come from shared preferences, and the billing and pay ids from
	// GlobalAccess.
	billingManager.setSetPaymentMob("SetPaymentMob",
	paymentType,
	paymentDataSetToServer,
	getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
	getSharedpref().loadPreferences(Constant.Companion.getLoginToken()),
	GlobalAccess.getInstance().BILLINGID,
	GlobalAccess.getInstance().DEFAULT_PAY_ID,

	GlobalAccess.getInstance().DEFAULT_PAYMENT_ID,
			getGlobalvariables().electric_bill,
			getGlobalvariables().water_bill,
			getGlobalvariables().others_bill,
			getGlobalvariables().gas_bill,
			 date,
			getSharedpref().loadPreferences(Constant.Companion.getSessionCode()),
			getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()),
			getSharedpref().loadPreferences(Constant.Companion.getUSERID()),
			getSharedpref().loadPreferences(Constant.Companion.getUSERID()),
		 getLanguageCode(),
			getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));

	}

	// Masks all but the last four digits, left-padding them with zeros when shorter
	private String hidebankcardnumber(String cardnumber) {
		// Example: "1234567890" keeps "7890" and becomes "************7890"; "12" keeps "12", is
		// padded to "0012" and becomes "************0012"; "" becomes "************0000". Math.max
		// prevents a negative start index for inputs under four characters.
		String acNoAfterUpdate = "";
		try {
			String number = cardnumber.toString();
			String hiddentext = "";
			hiddentext = "************";
			acNoAfterUpdate = number.substring(Math.max(0, number.length() - 4));

			if (acNoAfterUpdate.length() == 4) {
				acNoAfterUpdate = hiddentext + acNoAfterUpdate;
			} else {
				StringBuilder sb1 = new StringBuilder();
				for (int i = acNoAfterUpdate.length(); i < 4; i++) {
					sb1.append("0");

				}
				acNoAfterUpdate = hiddentext + sb1.append(acNoAfterUpdate);

			}

		} catch (Exception e) {
			// On any failure an empty string is shown in place of the number.
			e.printStackTrace();
			return "";
		}
		return acNoAfterUpdate;

	}

	/**
	 * Handles replies to the SetPaymentMob request sent by callBillingPayment: it closes the
	 * progress dialog and picks the dialog to show from the Status field.
	 */
	private OnAPIResponseListener payBillResponse = new OnAPIResponseListener() {
		@Override
		public void onAPIResponse(AppData _AppData, String actionTag) throws JSONException {
			// A reply that is not a success falls to the else branch, which hides the shared
			// SCMProgressDialog and shows AppData's error message.
			if (_AppData != null && actionTag != null && _AppData.isSucceeded()) {
					if (actionTag.equals("SetPaymentMob")) {
						final String JsonString = (String) _AppData.getData();
						if (!JsonString.equalsIgnoreCase("")) {
							JSONObject paymentResult = new JSONObject();
								try {
									// The response body is a JSON array and only its first object
									// is read. If parsing fails, paymentResult stays an empty object,
									// Status reads as "", and the generic unsuccessful message is
									// shown.
									paymentResult = new JSONArray(JsonString).getJSONObject(0);
								} catch (JSONException e) {
									progressdialog.cancel();
									e.printStackTrace();
								}

								String status = paymentResult.optString("Status");
								progressdialog.cancel();
								// Status "1" opens the success receipt; "2" shows the server
								// message; "0" shows it only when non-empty; anything else, such
								// as "" from a failed parse, shows the localized
								// unsuccessful-payment text.
								if (status.equalsIgnoreCase("1")) {
									showSuccessDialog(paymentResult);
								}
								else if (status.equalsIgnoreCase("2")) {
									showPaymentStauusDialog(paymentResult.optString("Message"));
								}
								else if (status.equalsIgnoreCase("0") && !SCMUtils.isEmptyString(paymentResult.optString("Message"))) {
									showPaymentStauusDialog(paymentResult.optString("Message"));
								}
								else
									showPaymentStauusDialog(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay),
											getLanguageCode()));
						}
						else {
							// An empty body counts as an unsuccessful payment.
							progressdialog.cancel();
							showPaymentStauusDialog(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay),getLanguageCode()));

						}
					}

			} else {
				SCMProgressDialog.hideProgressDialog();
				Utils.showAlert(getActivity(), _AppData.getErrorMessage());
			}
		}

		// Parsing and request format errors only hide the shared SCMProgressDialog and show no
		// message.
		@Override
		public void onAPIParsingException(JSONException e, String actionTag) {
			SCMProgressDialog.hideProgressDialog();
		}

		// The no-network message gets the host's network alert; other errors cancel this
		// fragment's dialog if one was created, then show the error text.
		@Override
		public void onInternalServerError(String errorMessage, String actionTag, int errorCode, String tag){
			SCMProgressDialog.hideProgressDialog();
			if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
				((BaseActivity) getActivity()).networkAlertMessage(getActivity());
			} else {
				try {
					if (progressdialog!=null){
						progressdialog.cancel();
					}
				} catch (Exception e) {
				}
				Utils.showAlert(getActivity(), errorMessage);
			}
		}

		@Override
		public void onRequestFormatException(String message, String tag) {
			SCMProgressDialog.hideProgressDialog();
		}
	};

	/**
	 * Non-cancelable message dialog whose OK button returns to the utility bill screen through
	 * Billing_Screen index 0.
	 */
	private void showPaymentStauusDialog(String msg) {


		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCustomTitle(Utils.customTitle(getActivity(),
				getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())));

		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						((Billing_Screen) getActivity()).onPaybill_utlitybill_selected(0);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		// The message view exists only after show(), so its size and centering are set afterwards;
		// the size is in pixels from a dimension resource.
		TextView messageText = alert.findViewById(android.R.id.message);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);

	}


	/**
	 * Shows the receipt built by SCMUtils from the response, the numeric part of the amount and
	 * selectedDate; positions 0 and 2 return to the utility bill screen, and other positions do
	 * nothing here.
	 */
	private void showSuccessDialog(JSONObject jObj_getPaymentInfo) {
		SCMUtils.showPaymentSuccessDialog(jObj_getPaymentInfo, getActivity(), getGlobalvariables(), getDBNew(), getLanguageCode(), Utils.getNumericalChar(amount_authorised), selectedDate,new SCMUtils.AlertDialogClickListener() {
			@Override
			public void onClick(int position) {
				switch (position) {
					case 0:
						((Billing_Screen) getActivity()).onPaybill_utlitybill_selected(0);

						break;
					case 2:
						((Billing_Screen) getActivity()).onPaybill_utlitybill_selected(0);
				}
			}
		});
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view, so it works
	 * whichever view has focus.
	 */
	public void keyboardhide() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Date picker for the schedule date; it reads deferral settings from the host Billing_Screen
	 * and writes its result into the static schedule date views.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DATE);
			DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker datePicker = dateDialog.getDatePicker();

			// Milliseconds in one day. The range ends payment_defer_days days from now: with the
			// default 28, 28 × 86400000 = 2419200000 ms.
			long timeperDay = 86400000;
			long payment_defer_days = 28;
			
			// Only "True" uses the host's payment_Deferred_Days, and a value that fails
			// Long.valueOf keeps 28; any other setting uses 28.
			if (!((Billing_Screen) getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("")
					&& ((Billing_Screen) getActivity()).paymentDeferredDaysIsActive.equalsIgnoreCase("True")) {
				try {
					payment_defer_days = Long.valueOf(((Billing_Screen) getActivity()).payment_Deferred_Days);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				payment_defer_days = 28;
			}
			long end_date = payment_defer_days * timeperDay;

			try {
				datePicker.init(year, month, day, null);
				// The minimum is 100 ms before now, so today stays selectable.
				datePicker.setMinDate(System.currentTimeMillis() - 100);

				datePicker.setMaxDate(System.currentTimeMillis() + end_date);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Hides the calendar view next to the spinners.
			datePicker.setCalendarViewShown(false);

			return dateDialog;

		}

		/**
		 * DatePicker months start at 0, so month + 1 is used; for example, month 0 and day 5 give
		 * "1/5/" plus the year, which parse and format turn into "01/05/" plus the year. Both
		 * pages get the same text.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
			try {
				Date dt = sdf.parse((month + 1) + "/" + (day) + "/" + year);
				tv_payment_schedule_date_value.setText(sdf.format(dt));
				tv_payment_schedule_date_bank_value.setText(sdf.format(dt));
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}



}
