/*
 * Lets the user add a payment method, either a credit card or, unless the host is
 * MarketPlaceActivity, a bank account. Each kind is entered on its own ViewPager page, backed by a
 * child fragment that this class caches. Selecting a page records the active kind in bank_card,
 * clears that page's fields and attaches a shared TextWatcher, which enables the Add button only
 * when the required fields are filled. Pressing Add runs blank-field checks here, then
 * CommonValidation, then callAsynkTask, which shows a wait dialog and sends the request through
 * MyAccountmanager. The manager answers through the OnAPIResponseListener callbacks, which dismiss
 * that dialog and show either a success dialog that notifies the host screen or an error message.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Dataset_insertCreditCard;
import com.pelnelio.manitoba.marketplace.controller.MarketPlaceActivity;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.core.content.ContextCompat;

/**
 * The fragment is the listener of its own MyAccountmanager, so the callbacks below receive the
 * results of requests sent from callAsynkTask.
 */
public class MyAccount_Add_Payment_Method_Fragment_New extends BaseFragment implements OnAPIResponseListener {

	/**
	 * Views whose background becomes the theme color when their page is selected and white
	 * otherwise.
	 */
	View v_creditCard, v_other;
	/**
	 * Tappable areas that move the pager to page 0 and page 1.
	 */
	LinearLayout ll_creditCard, ll_other;
	public Button button_addCard;
	private Context mContext;
	private TextView tv_modulename;
	ViewPager viewpager;
	/**
	 * 1 while the credit card page is active and 2 for the bank page. It is set only in
	 * onPageSelected, when that page's fragment is visible, and actionAddCardOrBank and
	 * callAsynkTask read it to choose which fields to use.
	 */
	private int bank_card = 1;
	/**
	 * Created lazily by ViewPagerAdapter.getItem and kept here so the watcher, the validation and
	 * the request code all read the same page's fields. It stays null until the pager first asks
	 * for that page.
	 */
	private CreditCardFragment creditCardFragment = null;
	private BankAccountFragment bankAccountFragment = null;
	private MyAccountmanager myAccountManager;
	/**
	 * Attached to the fields of both pages; after each edit it recomputes whether Add is usable.
	 */
	private TextWatcher commonTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The card fields are checked first: name, number, expiry and CVV must be non-empty,
			// and an expiry equal to the localized Common_Mandatory text counts as no date chosen.
			// If the card set is incomplete, the bank set (holder, routing, account number, bank
			// name) is tried next, so either complete set enables the button.
			if (creditCardFragment != null && creditCardFragment.et_name_on_card.getText().toString().length() > 0 && creditCardFragment.et_cardnumber.getText().toString().length() > 0 && creditCardFragment.tv_card_expiry_date.getText().toString().length() > 0 && !creditCardFragment.tv_card_expiry_date.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode())) && creditCardFragment.et_cvv_code.getText().toString().length() > 0) {
				button_addCard.setBackgroundResource(R.color.apptheme_primary_color);
				button_addCard.setEnabled(true);
			} else if (bankAccountFragment != null && bankAccountFragment.et_actholdername.getText().toString().length() > 0 && bankAccountFragment.et_routingnumber.getText().toString().length() > 0 && bankAccountFragment.et_bankactnumber.getText().toString().length() > 0 && bankAccountFragment.et_bankname.getText().toString().length() > 0) {
				button_addCard.setBackgroundResource(R.color.apptheme_primary_color);
				button_addCard.setEnabled(true);
			} else {
				// Gray plus disabled is the same idle state that initView sets and that every page
				// scroll sets.
				button_addCard.setBackgroundResource(R.color.gray);
				button_addCard.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	ViewPagerAdapter viewPagerAdapter;
	/**
	 * Ordered list of pages whose index is the pager position, so CreditCard is always at position
	 * 0.
	 */
	ArrayList<PaymentFragmentTypes> fragmentTypes;

	/**
	 * Kinds of page the pager can show.
	 */
	enum PaymentFragmentTypes {
		CreditCard,
		BankAccount
	}

	public MyAccount_Add_Payment_Method_Fragment_New() {
	}

	/**
	 * Maps pager positions to the cached page fragments through fragmentTypes.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// The position is looked up in fragmentTypes, and each enum value returns its cached
			// instance, creating it on first request; the default branch only yields an empty
			// Fragment.
			switch (fragmentTypes.get(position)) {

				case CreditCard:
					if (creditCardFragment == null)
						creditCardFragment = new CreditCardFragment();
					return creditCardFragment;

				case BankAccount:
					if (bankAccountFragment == null)
						bankAccountFragment = new BankAccountFragment();
					return bankAccountFragment;

				default:
					return new Fragment();
			}
		}

		@Override
		public int getCount() {
			// One page under MarketPlaceActivity, two otherwise.
			return fragmentTypes.size();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_add_payment_method_new, container, false);
		try {
			mContext = getActivity(); // get Context
			// Passing this makes the fragment receive the manager's response callbacks.
			myAccountManager = new MyAccountmanager(new MyAccountParser(), this); // initialize parser and Manager

			fragmentTypes = new ArrayList<>();

			fragmentTypes.add(PaymentFragmentTypes.CreditCard);
			// MarketPlaceActivity hosts get only the card page.
			if (!(getActivity() instanceof MarketPlaceActivity)) {
				fragmentTypes.add(PaymentFragmentTypes.BankAccount);
			}

			// initView must run before setupViewPager and setupOnClick, because both use the views
			// it looks up.
			setDefaultVariables();
			initView(view); // Initialize Layout's control

			setupViewPager(); // set up View pager for some page.

			setupOnClick(); // Set up click listeners

			// Highlights the card tab right away; the posted onPageSelected(0) in setupViewPager
			// repeats this later and also wires up the fields.
			v_creditCard.setBackgroundColor(Color.parseColor(getSharedpref().loadThemeColor()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView(View view) {
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		v_creditCard = view.findViewById(R.id.v_creditCard);
		v_other = view.findViewById(R.id.v_other);
		ll_creditCard = (LinearLayout) view.findViewById(R.id.ll_creditCard);
		// The title view is in the host activity's layout, not this fragment's, so it is looked up
		// through getActivity().
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(getDBNew().getControlText(getString(R.string.MyAccount_Payment_AddNew), getLanguageCode()));
		ll_other = (LinearLayout) view.findViewById(R.id.ll_other);

		button_addCard = (Button) view.findViewById(R.id.button_addCard);
		// Add starts disabled until the watcher sees a complete set of fields.
		button_addCard.setBackgroundResource(R.color.gray);
		button_addCard.setEnabled(false);

		getGlobalvariables().findAlltexts((ViewGroup) view);
	}

	private void setupViewPager() {
		final ViewPager.OnPageChangeListener listener = setOnPageChangeListener();
		viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		viewpager.setAdapter(viewPagerAdapter);
		viewpager.addOnPageChangeListener(listener);
		// With at most two pages, a limit of 2 keeps both page fragments alive while the other
		// page is shown, so their cached fields stay valid.
		viewpager.setOffscreenPageLimit(2);
		// setAdapter does not report the first page to onPageSelected, so the call is made by
		// hand. Posting it lets the child fragments attach first, which matters because
		// onPageSelected only touches a page whose fragment reports isVisible().
		viewpager.post(new Runnable() {
			@Override
			public void run() {
				if (viewPagerAdapter.getCount() > 0) {
					listener.onPageSelected(0);
				}
			}
		});

	}

	private ViewPager.OnPageChangeListener setOnPageChangeListener() {
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Any swipe disables Add; only the watcher enables it again, once the newly
				// selected page is cleared and filled in.
				button_addCard.setBackgroundResource(R.color.gray);
				button_addCard.setEnabled(false);

			}

			@Override
			public void onPageSelected(int position) {
				// Both views are reset to white before the selected one is painted with the theme
				// color from shared preferences.
				v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				if (fragmentTypes != null && fragmentTypes.size() > 0) {
					if (fragmentTypes.get(position) == PaymentFragmentTypes.CreditCard) {
						v_creditCard.setBackgroundColor(Color.parseColor(getSharedpref().loadThemeColor()));
						// The field reset and watcher hookup run only if this fragment is already
						// visible; otherwise bank_card keeps its previous value.
						if (creditCardFragment != null && creditCardFragment.isVisible()) {
							bank_card = 1;
							button_addCard.setText(getDBNew().getControlText(getString(R.string.SmartHome_Add), getLanguageCode()));
							button_addCard.setBackgroundResource(R.color.gray);
							button_addCard.setEnabled(false);
							// The card page also holds bank fields; they are emptied and the bank
							// name row is hidden, so each visit starts blank.
							creditCardFragment.et_routingnumber.setText("");
							creditCardFragment.et_bankname.setText("");
							creditCardFragment.et_actholdername.setText("");
							creditCardFragment.et_bankactnumber.setText("");
							creditCardFragment.view_bankname.setVisibility(View.GONE);
							creditCardFragment.ll_bankname.setVisibility(View.GONE);
							creditCardFragment.et_name_on_card.setText("");
							creditCardFragment.et_cardnumber.setText("");
							creditCardFragment.et_cvv_code.setText("");
							creditCardFragment.tv_card_expiry_date.setText("");
							// The watcher is attached to the four card inputs each time this page
							// is selected.
							creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
							creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
							creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
							creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
						}
					} else if (fragmentTypes.get(position) == PaymentFragmentTypes.BankAccount) {
						v_other.setBackgroundColor(Color.parseColor(getSharedpref().loadThemeColor()));
						if (bankAccountFragment != null && bankAccountFragment.isVisible()) {
							bank_card = 2;
							button_addCard.setText(getDBNew().getControlText(getString(R.string.SmartHome_Add), getLanguageCode()));
							button_addCard.setBackgroundResource(R.color.gray);
							button_addCard.setEnabled(false);
							// Same reset as on the card page, applied to the bank page's fields.
							bankAccountFragment.et_routingnumber.setText("");
							bankAccountFragment.et_bankname.setText("");
							bankAccountFragment.et_actholdername.setText("");
							bankAccountFragment.et_bankactnumber.setText("");
							bankAccountFragment.view_bankname.setVisibility(View.GONE);
							bankAccountFragment.ll_bankname.setVisibility(View.GONE);
							bankAccountFragment.et_actholdername.addTextChangedListener(commonTextWatcher);
							bankAccountFragment.et_routingnumber.addTextChangedListener(commonTextWatcher);
							bankAccountFragment.et_bankactnumber.addTextChangedListener(commonTextWatcher);
							bankAccountFragment.et_bankname.addTextChangedListener(commonTextWatcher);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

	}

	private void setupOnClick() {
		ll_creditCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Page 0 is always the card page.
				viewpager.setCurrentItem(0);

			}
		});
		ll_other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Page 1 is the bank page. When only the card page exists, ViewPager clamps this
				// to the last page, so the pager stays on page 0.
				viewpager.setCurrentItem(1);

			}
		});
		button_addCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionAddCardOrBank();
			}
		});
	}

	/**
	 * Counts the blank required fields of the active page. One blank shows its own message and
	 * focuses that field; two or more show the generic all-blank message. Only when none are blank
	 * does it go on to actionAddCard or actionAddBank.
	 */
	public void actionAddCardOrBank() {
		try {

			String msg = "";
			int error = 0;
			View focusView = null;
			if (bank_card == 1) {

				if (creditCardFragment.et_name_on_card.getText().toString().trim().equalsIgnoreCase("")) {
					msg = getDBNew().getControlText(getString(R.string.OTP_CardHolderNameBlank), getLanguageCode());
					creditCardFragment.et_name_on_card.setText("");
					focusView = creditCardFragment.et_name_on_card;
					// The first check assigns 1 instead of incrementing, and later blanks
					// increment. msg and focusView end up naming the last blank field found.
					error = 1;

				}
				if (creditCardFragment.et_cardnumber.getText().toString().trim().equalsIgnoreCase("")) {
					error++;
					msg = getDBNew().getControlText(getString(R.string.OTP_CardNoBlank), getLanguageCode());
					focusView = creditCardFragment.et_cardnumber;

				}
				if (creditCardFragment.tv_card_expiry_date.getText().toString().trim().equalsIgnoreCase("")) {
					error++;
					msg = getDBNew().getControlText(getString(R.string.OTP_ExpiryBlank), getLanguageCode());
					focusView = creditCardFragment.tv_card_expiry_date;

				}
				if (creditCardFragment.et_cvv_code.getText().toString().trim().equalsIgnoreCase("")) {
					error++;
					msg = getDBNew().getControlText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode());
					focusView = creditCardFragment.et_cvv_code;

				}
				// This runs before the error count is read, so a short or blank CVV alerts and
				// returns first. Example: with all four card fields blank, error reaches 4, but
				// the CVV length 0 is below 3, so the security code message is shown instead of
				// the all-blank one.
				if (creditCardFragment.et_cvv_code.getText().toString().trim().length() < 3) {
					Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode()));
					return;
				}

			} else if (bank_card == 2) {

				// The bank name is not part of this blank count; it goes to CommonValidation in
				// actionAddBank.
				if (bankAccountFragment.et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {
					msg = getDBNew().getControlText(getString(R.string.OTP_BankHolderNameBlank), getLanguageCode());
					focusView = bankAccountFragment.et_actholdername;
					error = 1;

				}
				if (bankAccountFragment.et_routingnumber.getText().toString().trim().equalsIgnoreCase("")) {
					error++;
					msg = getDBNew().getControlText(getString(R.string.OTP_RoutingBlank), getLanguageCode());
					focusView = bankAccountFragment.et_routingnumber;

				}
				if (bankAccountFragment.et_bankactnumber.getText().toString().trim().equalsIgnoreCase("")) {
					error++;
					msg = getDBNew().getControlText(getString(R.string.OTP_BankAccNoBlank), getLanguageCode());
					focusView = bankAccountFragment.et_bankactnumber;

				}
			}

			// Example: blank routing and account numbers give error 2 and the generic message. A
			// blank routing number alone gives error 1, the routing message and focus on that
			// field.
			if (error > 1) {
				alertmessage(getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
				return;
			} else if (error == 1) {
				alertmessage(msg);
				focusView.requestFocus();
				return;
			} else if (error <= 0) {
				if (bank_card == 1) {
					actionAddCard();
				} else if (bank_card == 2) {
					actionAddBank();
				}

			}

		} catch (Exception e) {
			// Any exception is only logged, so nothing is sent and no message is shown.
			e.printStackTrace();
		}
	}

	private void actionAddCard() {
		try {

			// CommonValidation gets the card fields plus the page's Isvalidcard and CardType
			// values; a true result means validation failed, and no request is made.
			if (CommonValidation.isCreditCardvalidationFail(getActivity(), getLanguageCode(), getDBNew(), creditCardFragment.et_cardnumber, creditCardFragment.et_cvv_code, creditCardFragment.Isvalidcard, creditCardFragment.CardType)) {
				return;
			} else {
				callAsynkTask();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void actionAddBank() {
		try {

			// A true result means a bank field failed validation, and no request is made.
			if (CommonValidation.isBankAccountValidationFail(getActivity(), getLanguageCode(), getDBNew(), bankAccountFragment.et_bankname, bankAccountFragment.et_routingnumber, bankAccountFragment.et_bankactnumber)) {
				return;
			} else {
				callAsynkTask();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancelable dialog with a localized title and an OK button that only dismisses it.
	 */
	public void alertmessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
			builder.setMessage(msg).setCancelable(true).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}


	/**
	 * Shows the host's wait dialog first, so the host must be a BaseActivity; onAPIResponse or
	 * onInternalServerError dismisses it. It then gathers the active page's fields and sends one
	 * add request through myAccountManager, tagged with the name that onAPIResponse later matches
	 * on.
	 */
	private void callAsynkTask() {
		((BaseActivity) getActivity()).waitProgressDialog();

		String FirstName = "";
		String lastName = "";
		String CardHolderName = "";
		String CardNumber = "";
		String CVVCode = "";
		String[] splitDate = null;
		String BankName = "";
		String AccountNumber = "";
		String RoutingNumber = "";

		if (bank_card == 1) {

			CardHolderName = creditCardFragment.et_name_on_card.getText().toString().trim();
			// All whitespace is removed from the card number and CVV, so a number typed with
			// grouping spaces is sent as plain digits.
			CardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");
			CVVCode = creditCardFragment.et_cvv_code.getText().toString().replaceAll("\\s+", "");
			// The text before the first slash becomes the expiry month, and the text after it the
			// year.
			splitDate = creditCardFragment.tv_card_expiry_date.getText().toString().split("/");

		} else if (bank_card == 2) {
			CardHolderName = bankAccountFragment.et_actholdername.getText().toString().trim();
			// Bank fields are sent as typed, without trimming.
			BankName = bankAccountFragment.et_bankname.getText().toString();
			AccountNumber = bankAccountFragment.et_bankactnumber.getText().toString();
			RoutingNumber = bankAccountFragment.et_routingnumber.getText().toString();
		}

		if (bank_card == 1) {

			// Collapse repeated spaces between the words of the holder name
			String str = CardHolderName;
			str = str.trim();
			String newStr = "";
			String nextWord = "";
			// Walks every character except the last, building each word in nextWord and flushing
			// it with one space when a space is followed by a non-space. The last word is taken
			// whole from after the last space. Example: "ab  cd" gives newStr "ab " from the loop,
			// lastName "cd", and a result of "ab cd". A single word has no space, so idx is -1 and
			// the whole string is used; an empty name yields "".
			for (int i = 0; i < str.length() - 1; i++) {
				Character c = str.charAt(i);
				if (c != ' ') {
					nextWord = nextWord + c;
				}
				if (c == ' ' && str.charAt(i + 1) != ' ') {
					newStr = newStr + nextWord + " ";
					nextWord = "";
				}
			}
			int idx = str.lastIndexOf(' ');

			lastName = str.substring(idx + 1, str.length());
			newStr = newStr + lastName;
			// FirstName ends up holding the whole collapsed name, not just the first word, and
			// that is what is sent as the first name.
			FirstName = newStr;

			Dataset_insertCreditCard cardInfo = new Dataset_insertCreditCard();

			cardInfo.setCustomerID(getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
			cardInfo.setFirstName(FirstName);
			cardInfo.setCardType(creditCardFragment.CardType);
			cardInfo.setCardNumber(CardNumber);
			cardInfo.setExpiryMonth(splitDate[0]);
			cardInfo.setExpiryYear(splitDate[1]);
			cardInfo.setCvvCode(CVVCode);
			cardInfo.setLoginToken(getSharedpref().loadPreferences(Constant.Companion.getLoginToken()));
			// The tag "ADD_NEW_CREDIT_CARD" must match the name that onAPIResponse checks when
			// this request's result arrives.
			myAccountManager.addNewCreditCaard("ADD_NEW_CREDIT_CARD", cardInfo, getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()), Constant.Companion.getPAYMENT_MODE(), getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
		} else {
			// Collapse repeated spaces between the words of the holder name
			String str = CardHolderName;
			// Same space-collapsing as in the card branch; the collapsed name is passed right
			// after BankName.
			str = str.trim();
			String newStr = "";
			String nextWord = "";
			for (int i = 0; i < str.length() - 1; i++) {
				Character c = str.charAt(i);
				if (c != ' ') {
					nextWord = nextWord + c;
				}
				if (c == ' ' && str.charAt(i + 1) != ' ') {
					newStr = newStr + nextWord + " ";
					nextWord = "";
				}
			}
			int idx = str.lastIndexOf(' ');
			lastName = str.substring(idx + 1, str.length());
			newStr = newStr + lastName;

			FirstName = newStr;

			// Tagged "ADD_NEW_BANK_CARD" for matching in onAPIResponse; unlike the card request,
			// this one also carries the stored session code.
			myAccountManager.addNewBankCaard("ADD_NEW_BANK_CARD", getSharedpref().loadPreferences(Constant.Companion.getUSERID()), BankName, FirstName, AccountNumber, RoutingNumber, Constant.Companion.getPAYMENT_MODE(), getSharedpref().loadPreferences(Constant.Companion.getLoginToken()), getSharedpref().loadPreferences(Constant.Companion.getSessionCode()), getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()), getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));

		}
	}

	@Override
	public void onAPIResponse(AppData response, String web_API_Name) {

		// Only a non-null, succeeded response with a name reaches the per-request branches;
		// anything else dismisses the wait dialog and shows the response's error message.
		if (response != null && web_API_Name != null && response.isSucceeded()) {

			if (web_API_Name.equals("ADD_NEW_CREDIT_CARD")) {

				try {
					String result = (String) response.getData();
					if (!result.equalsIgnoreCase("")) {
						// The result is a JSON array whose first object carries Updated and
						// Message. An empty result string shows nothing, but the dialog is still
						// dismissed.
						JSONArray json_obj_array = new JSONArray(result);

						String Updated = json_obj_array.optJSONObject(0).optString("Updated");
						String Message = json_obj_array.optJSONObject(0).optString("Message");

						// Updated "1" means the card was added. Any other value shows the server's
						// message instead, including a missing key, which optString turns into an
						// empty string.
						if (Updated.equalsIgnoreCase("1")) {
							showSuccessAlert(Message);
						} else {
							// Swaps the 16 x's in the server message for 12 x's plus the last four
							// characters typed. For typed "4111111111111234", that gives
							// "xxxxxxxxxxxx1234".
							String stringToReplace = "xxxxxxxxxxxxxxxx";
							Pattern pattern = Pattern.compile(stringToReplace);
							Matcher matcher = pattern.matcher(Message);
							StringBuffer stringBuffer = new StringBuffer();

							String typedNumber = creditCardFragment.et_cardnumber.getText().toString();
							// Math.max keeps the start index from going negative on short input:
							// typed "12" uses "12" as the tail.
							String CardNumber = typedNumber.substring(Math.max(0, typedNumber.length() - 4));
							// Each run of sixteen x's in the message is replaced, and
							// appendReplacement and appendTail copy the text around the matches.
							while (matcher.find()) {
								matcher.appendReplacement(stringBuffer, matcher.group().replace(stringToReplace, "xxxxxxxxxxxx" + CardNumber));
							}
							matcher.appendTail(stringBuffer);
							String newString = stringBuffer.toString();

							Constant.Companion.showAlert(getActivity(), newString);
						}

					}

				} catch (JSONException e) {
					// A malformed result is only logged, and the wait dialog below is still
					// dismissed.
					e.printStackTrace();
				}

				((BaseActivity) getActivity()).dismissWaitDialog();

			} else if (web_API_Name.equals("ADD_NEW_BANK_CARD")) {
				try {
					String result = (String) response.getData();
					// Same response shape as in the card case, but the failure message is shown
					// unchanged.
					if (!result.equalsIgnoreCase("")) {
						JSONArray json_obj_array = new JSONArray(result);

						String Updated = json_obj_array.optJSONObject(0).optString("Updated");
						String Message = json_obj_array.optJSONObject(0).optString("Message");

						if (Updated.equalsIgnoreCase("1")) {
							showSuccessAlert(Message);
						} else {
							Constant.Companion.showAlert(getActivity(), Message);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				((BaseActivity) getActivity()).dismissWaitDialog();

			}

		} else {
			((BaseActivity) getActivity()).dismissWaitDialog();

			Utils.showAlert(getActivity(), response.getErrorMessage());
		}
	}

	@Override
	public void onInternalServerError(String message, String Error, int errorCode, String webApiName) {
		((BaseActivity) getActivity()).dismissWaitDialog();
		// A no-network message gets the host's network alert. Otherwise a non-empty Error detail
		// picks Utils.alertWithFragmentremove, and a null or empty one picks the plain alert; both
		// show message.
		if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
			((BaseActivity) getActivity()).networkAlertMessage(getActivity());
		} else {
			if (Error != null && !Error.isEmpty()) {
				Utils.alertWithFragmentremove(getActivity(), message);
			} else {
				Utils.showAlert(getActivity(), message);
			}
		}

	}

	@Override
	public void onRequestFormatException(String formatExceptionMessage, String WebApiNam) {

	}

	@Override
	public void onAPIParsingException(JSONException parsingExceptionMessage, String WebApi_Name) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results delivered to this fragment are passed on to every visible child page fragment.
		List<Fragment> f = getChildFragmentManager().getFragments();
		for (Fragment fragment : f) {
			if (fragment != null && fragment.isVisible()) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Not cancelable, so the user must press OK. OK tells a Myaccount_Screen or Billing_Screen
	 * host that the card or bank was added; other hosts get no call.
	 */
	private void showSuccessAlert(String message) {
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(getActivity());
		alert_builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
		alert_builder.setMessage(message).setCancelable(false).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (getActivity() instanceof Myaccount_Screen) {
					((Myaccount_Screen) getActivity()).onSuccess_cardorbank();
				} else if (getActivity() instanceof Billing_Screen) {
					((Billing_Screen) getActivity()).onSuccess_cardorbank();
				}
			}
		});
		AlertDialog alert = alert_builder.create();
		alert.show();
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
}
