/*
 * Runs the payment step of the marketplace checkout. It loads the user's saved payment methods,
 * lets the user pick one, and then drives a chain of server calls that ends by opening the next
 * step. Each request goes through MarketPlaceManager with a string tag, and onAPIResponse
 * dispatches on that tag, so each response starts the next request: card info update, then
 * payment, then order processing. The radio listeners, the picker dialog and the response handler
 * share the fetched list, the filtered list shown in the picker, and two parallel arrays of card
 * numbers and profile ids. The progress dialog shown when Pay is tapped stays up across the chain
 * until a failure or the final response hides it.
 */
package com.pelnelio.manitoba.marketplace.controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.anton46.stepsview.StepsView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.marketplace.model.AddressBillingData
import com.pelnelio.manitoba.marketplace.model.cartdata.ResponseCartData
import com.pelnelio.manitoba.marketplace.model.manager.MarketPlaceManager
import com.pelnelio.manitoba.marketplace.model.parser.MarketParser
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.room.db.ScmDBHelper
import android.widget.EditText
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Receives every MarketPlaceManager callback for this screen. It expects the arguments
 * "CART_DATA", "addressBillData", "selectedmode" and "totalAmount", which are read in
 * onCreateView.
 */
class MarketPlace_bill_step2Fragment : MarketPlaceBaseFragment(), OnAPIResponseListener {
    /**
     * Used as the log tag when the default pay id of each fetched card is logged.
     */
    private val TAG: String = "MarketPlace_bill_step2Fragment"
    private var marketPlaceManager: MarketPlaceManager? = null
    /**
     * Starts empty rather than null, so the picker click handler can check its size before any
     * response arrives.
     */
    private var filteredCardResult: ArrayList<Payment_detail_Dataset>? = ArrayList<Payment_detail_Dataset>()
    private var responseCartData: ResponseCartData? = null
    private var addressbilldata: AddressBillingData? = null
    /**
     * Passed through unchanged as the mode argument of updateCardInfo when Pay is tapped.
     */
    private var selectedMode = ""
    /**
     * Read from the "totalAmount" argument. It is sent as text to getSetPaymentInfo, so 25.5f goes
     * out as "25.5".
     */
    private var totalamount = 0f
    /**
     * These view getters look the view up again on each access through requireView(), so they work
     * only while the fragment's view exists.
     */
    private val et_name_on_card: TextView get() = requireView().findViewById(R.id.et_name_on_card)
    private val et_cardnumber: TextView get() = requireView().findViewById(R.id.et_cardnumber)
    private val tv_card_expiry_date: TextView get() = requireView().findViewById(R.id.tv_card_expiry_date)
    private val et_cvv_code: EditText get() = requireView().findViewById(R.id.et_cvv_code)
    private val btnPay: View get() = requireView().findViewById(R.id.btnPay)
    private val rl_nocard_added: View get() = requireView().findViewById(R.id.rl_nocard_added)
    override fun onInternalServerError(
        message: String,
        requestTag: String,
        responseCode: Int,
        jsonData: String
    ) {
        // Every error callback hides the progress dialog first, because a request may fail at any
        // point of the pay chain while the dialog is still showing.
        SCMProgressDialog.hideProgressDialog()
        // Only the no-network message gets an alert here. Any other server error just closes the
        // dialog.
        if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
            (activity as BaseActivity).networkAlertMessage(activity!!)
        }
    }

    override fun onRequestFormatException(exception: String?, requestTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        Utils.showAlert(activity, exception ?: "")
    }
    override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        Utils.showAlert(activity, e?.message ?: "")
    }
    override fun onAPIResponse(mAppData: AppData?, requestTag: String?) {
        // A null response, a null tag or an unsucceeded response all go to the else branch, which
        // shows the response's error message.
        if (mAppData != null && requestTag != null && mAppData.isSucceeded()) {
            when (requestTag) {
                "MARKET_PLACE_GETMODE" -> {
                    // Rebuilds the full list of saved methods on each GETMODE response. Only
                    // entries with pay type "1" are kept.
                    cardresult = java.util.ArrayList<com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset>()
                    (mAppData.getData() as ArrayList<Payment_detail_Dataset>).forEach { payment_detail_Dataset->
                        if (payment_detail_Dataset.getPaytypeId().equals("1", ignoreCase = true)) {
                            cardresult!!.add(payment_detail_Dataset)
                        }
                    }

                    if (cardresult != null) {
                        if (cardresult!!.size > 0) {
                            // Every entry marked as default overwrites the selection, so if
                            // several are marked, the last one in the list is shown.
                            for (m in cardresult!!.indices) {
                                SLog.e(
                                    TAG,
                                    "Default pay id" + cardresult!![m].defaultPayId)
                                if (cardresult!![m].getDefaultPayType().equals("1", ignoreCase = true)) {
                                    selectedPaymentdetails = cardresult!![m]
                                    et_name_on_card.setText(selectedPaymentdetails!!.getNameOfCard())
                                    et_cardnumber.setText(selectedPaymentdetails!!.getCardNumber())
                                    tv_card_expiry_date.setText(selectedPaymentdetails!!.getExpiryDate())
                                }
                            }
                            // Falls back to the first entry when no default was found and nothing
                            // was selected before.
                            if (selectedPaymentdetails == null) {
                                selectedPaymentdetails = cardresult!![0]
                                et_name_on_card.setText(selectedPaymentdetails!!.getNameOfCard())
                                et_cardnumber.setText(selectedPaymentdetails!!.getCardNumber())
                                tv_card_expiry_date.setText(selectedPaymentdetails!!.getExpiryDate())
                            }
                        }
                    }

                    // The filtered list and the two arrays are rebuilt in step, so that index k in
                    // cardLists and allCardIDs describes filteredCardResult[k]. The picker dialog
                    // relies on this.
                    filteredCardResult!!.clear()
                    if (cardresult!!.size > 0) {
                        cardLists = null
                        allCardIDs = null
                        cardLists = arrayOfNulls<String>(cardresult!!.size)
                        allCardIDs = arrayOfNulls<String>(cardresult!!.size)
                        for (k in cardresult!!.indices) {
                            filteredCardResult!!.add(cardresult!![k])
                            cardLists!![k] = cardresult!![k].getCardNumber()
                            allCardIDs!![k] = cardresult!![k].getUserProfileId()
                        }

                        // The "no card added" panel is shown only when the response held no usable
                        // entry.
                        rl_nocard_added.visibility = View.GONE
                    } else {
                        rl_nocard_added.visibility = View.VISIBLE
                    }
                    // The progress dialog is hidden inside a try, so a failure to hide it does not
                    // stop the handler.
                    try {
                        SCMProgressDialog.hideProgressDialog()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "MARKET_PLACE_CHECKOUT_TAG" -> {

                    // The checkout reply is a JSON array in text form. Only its first object is
                    // read.
                    val checkoutResponse = mAppData.getData() as String
                    if (!checkoutResponse.equals("", ignoreCase = true)) {
                        //1 success, 2 failure with a server message, otherwise unsuccessful
                        var jsonObject = JSONObject()
                        // If parsing fails, jsonObject stays empty, optString("Status") returns
                        // "", and the flow falls into the generic unsuccessful branch.
                        try {
                            jsonObject = JSONArray(checkoutResponse).getJSONObject(0)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val statusCode = jsonObject.optString("Status")
                        if (statusCode.equals(
                                "1",
                                ignoreCase = true
                            )
                        ) { // go to opent payment success screem
                            // On status "1" the progress dialog stays up and the order is
                            // processed next. The call passes the TransactionID from the checkout
                            // reply together with the cart code.
                            val accountnumber = getSharedpref()!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                            val customerid = getSharedpref()!!.loadPreferences(Constant.CUSTOMER_NO);
                            marketPlaceManager!!.processOrder(
                                "MARKET_PROCESS_ORDER_TAG",
                                getSharedpref()!!.loadPreferences(Constant.marketPlaceEMailID),
                                responseCartData!!.code,
                                jsonObject.optString("TransactionID"),accountnumber,customerid,(activity as MarketPlaceActivity).getTokenData().access_token
                            )

                        } else if (statusCode.equals("2", ignoreCase = true)) {
                            // On status "2" the server's own Message text is shown to the user as
                            // it is.
                            SCMProgressDialog.hideProgressDialog()
                            showPaymentStauusDialog(jsonObject.optString("Message"))//this message no need to pass globilization
                        } else {
                            SCMProgressDialog.hideProgressDialog()
                            // Any other status, such as "0" or "", shows the localized
                            // unsuccessful-payment text.
                            showPaymentStauusDialog(getDBNew()!!.getControlText(getString(R.string.Billing_UnsuccessfulPay),getLanguageCode()))
                        }
                    } else {
                        SCMProgressDialog.hideProgressDialog()
                        showPaymentStauusDialog(getDBNew()!!.getControlText(getString(R.string.Billing_UnsuccessfulPay),getLanguageCode()))
                    }
                }
                "MARKET_PROCESS_ORDER_TAG" -> {
                    // This is the last link of the chain. The response data is the order id, which
                    // is passed on with the selected payment method to the step 3 fragment.
                    SCMProgressDialog.hideProgressDialog()
                    val marketPlace_bill_step3Fragment: Fragment = MarketPlace_bill_step3Fragment()
                    val orderidnumber_bundle = Bundle()
                    orderidnumber_bundle.putSerializable(
                        "selected_payment_method",
                        selectedPaymentdetails
                    )
                    orderidnumber_bundle.putString("orderId", mAppData.getData() as String)
                    marketPlace_bill_step3Fragment.setArguments(orderidnumber_bundle)
                    (activity as MarketPlaceActivity).openNewFragment(
                        marketPlace_bill_step3Fragment,
                        true
                    )
                }

                "MARKET_UPDATE_CART_INFO_TAG" -> run {

                    // This runs after updateCardInfo succeeds. It gathers the account, amount,
                    // time and user data and starts the payment call, whose reply arrives under
                    // MARKET_PLACE_CHECKOUT_TAG.
                    val accountNumber = getSharedpref()!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
                    val utilityAccountNumber = getSharedpref()!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
                    // The transaction time is the current device time, formatted as yyyy-MM-dd
                    // HH:mm:ss.
                    val transactionDate =
                        DateUtils.convertMilitoGivenDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                    val amount = totalamount.toString()
                    val userId = getSharedpref()!!.loadPreferences(Constant.USERID)
                    // The account is looked up in the local database by the default account
                    // number. Its name and decrypted email are sent with the payment.
                    val account = ScmDBHelper.getInstance(activity).getAccountByNumber(accountNumber)
                    val languageCode = getSharedpref()!!.loadPreferences(Constant.LANGUAGE_CODE)
                    marketPlaceManager!!.getSetPaymentInfo(
                        "MARKET_PLACE_CHECKOUT_TAG",
                        accountNumber,
                        utilityAccountNumber,
                        amount,
                        transactionDate,
                        selectedPaymentdetails!!.getUserProfileId(),
                        account.name,
                        account.getDecryptedEmailID(),
                        userId,
                        languageCode,
                        (activity as MarketPlaceActivity).getTokenData().access_token
                    )
                }
            }
        } else {
            SCMProgressDialog.hideProgressDialog()
            Utils.showAlert(activity, mAppData!!.getErrorMessage())
        }
    }

    /**
     * Creates the manager used by every later request, including the Pay button's call. It then
     * asks for the saved payment methods, and the reply arrives as MARKET_PLACE_GETMODE.
     */
    private fun callService() {
        SCMProgressDialog.showProgressDialog(activity)
        marketPlaceManager = MarketPlaceManager(MarketParser(), this)
        marketPlaceManager!!.getPaymentMethodList(
            "MARKET_PLACE_GETMODE",
            getSharedpref()!!.loadPreferences(Constant.marketPlaceEMailID),
            (activity as MarketPlaceActivity).getTokenData().access_token
        )
    }

    /**
     * Wires up the two payment-type radios, the card picker, the add-card panel and the Pay
     * button. It also fills in the amount labels.
     */
    private fun setUpDataAndListener() {

        // click listener for credit //
        (requireView().findViewById<View>(R.id.rb_creditcard) as CustomRadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (requireView().findViewById<View>(R.id.rb_paypal) as RadioButton).isChecked =
                    false
                // Checking the credit card radio unchecks PayPal. It then rebuilds the filtered
                // list from cardresult, so cardresult must already be set by the GETMODE response.
                if (filteredCardResult != null) {
                    filteredCardResult!!.clear()
                }
                cardLists = null
                allCardIDs = null

                // The arrays start at the full list size and are filled only at the filtered
                // positions. For example, types Visa, paypal and Mastercard give entries 0 and 2
                // at slots 0 and 1.
                cardLists = arrayOfNulls<String>(cardresult!!.size)
                allCardIDs = arrayOfNulls<String>(cardresult!!.size)

                for (k in cardresult!!.indices) {
                    if ((cardresult!!.get(k).getCardType().equals("Mastercard", ignoreCase = true)) ||
                        (cardresult!!.get(k).getCardType().equals("Visa", ignoreCase = true))
                    ) {
                        filteredCardResult!!.add(cardresult!!.get(k))
                        cardLists!![filteredCardResult!!.size - 1] = cardresult!!.get(k).getCardNumber()
                        allCardIDs!![filteredCardResult!!.size - 1] = cardresult!!.get(k).getUserProfileId()
                    }
                }
                // copyOf trims the arrays to the filtered count, for example from 3 to 2, so the
                // picker shows no null rows.
                cardLists = cardLists!!.copyOf(filteredCardResult!!.size)
                allCardIDs = allCardIDs!!.copyOf(filteredCardResult!!.size)
            }
        }
        // click listener for paypal //
        (requireView().findViewById<View>(R.id.rb_paypal) as CustomRadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (requireView().findViewById<View>(R.id.rb_creditcard) as RadioButton).isChecked =
                    false
                // This mirrors the credit card listener but keeps only entries whose card type is
                // "paypal", ignoring case.
                if (filteredCardResult != null) {
                    filteredCardResult!!.clear()
                }
                cardLists = null
                allCardIDs = null

                cardLists = arrayOfNulls<String>(cardresult!!.size)
                allCardIDs = arrayOfNulls<String>(cardresult!!.size)

                for (k in cardresult!!.indices) {
                    if ((cardresult!!.get(k).getCardType()
                            .equals("paypal", ignoreCase = true))
                    ) {
                        filteredCardResult!!.add(cardresult!!.get(k))
                        cardLists!![filteredCardResult!!.size - 1] = cardresult!!.get(k).getCardNumber()
                        allCardIDs!![filteredCardResult!!.size - 1] = cardresult!!.get(k).getUserProfileId()
                    }
                }
                cardLists = cardLists!!.copyOf(filteredCardResult!!.size)
                allCardIDs = allCardIDs!!.copyOf(filteredCardResult!!.size)
            }
        }

        //click listener for showing dropdown
        requireView().findViewById<View>(R.id.ll_defaultcard)
            .setOnClickListener(View.OnClickListener { view: View? ->
                if (filteredCardResult != null) {
                    // The picker opens only when the current filter has at least one entry.
                    // Otherwise the add-card panel is shown.
                    if (filteredCardResult!!.size > 0) {
                        cardSelectionDialog()
                        rl_nocard_added.visibility = View.GONE
                        return@OnClickListener
                    }
                }
                rl_nocard_added.visibility = View.VISIBLE
            })
        requireView().findViewById<View>(R.id.rl_nocard_added)
            .setOnClickListener { (activity as MarketPlaceActivity).onnewpmentmethod(0, true, true) }

        // Pay is refused only when both the card name and the card number are empty, or when the
        // security code is empty. Otherwise it starts the chain with updateCardInfo.
        btnPay.setOnClickListener(View.OnClickListener { view: View? ->
            if (SCMUtils.isEmpty(et_name_on_card.text.toString())
                && SCMUtils.isEmpty(et_cardnumber.text.toString())
            ) {
                showPaymentStauusDialog("Please add or update a credit card from My Account")
            } else if (SCMUtils.isEmpty(et_cvv_code.text.toString())) {
                showPaymentStauusDialog("Please Enter security code ")
            } else {
                // The local copies capture the billing address and mode at the moment Pay is
                // tapped.
                val addressbilldata = this.addressbilldata
                val getselectmode = selectedMode
                // This progress dialog is not hidden here. The response handlers hide it at the
                // end of the chain or on failure.
                SCMProgressDialog.showProgressDialog(activity)
                marketPlaceManager!!.updateCardInfo(
                    "MARKET_UPDATE_CART_INFO_TAG",
                    getSharedpref()!!.loadPreferences(
                        Constant.marketPlaceEMailID
                    ),
                    responseCartData!!.getCode(),
                    addressbilldata!!.addressID,
                    selectedPaymentdetails!!.getUserProfileId(),
                    getselectmode,
                    (activity as MarketPlaceActivity).tokenData.access_token
                )
            }
        })

        // The labels are set only for a non-zero amount. A missing "totalAmount" argument reads as
        // 0f. For example, 25.5 gives "pay <currency symbol>25.50 with credit card" (or "with PayPal").
        if (totalamount != 0f) {
            (view?.findViewById<View>(R.id.tv_creditcardValue) as CustomTextView).text =
                "pay " + Utils.getCurrencySymbol() +
                        Utils.localeNumberFormatting("" + totalamount, 2) + " with credit card"
            (view?.findViewById<View>(R.id.tv_paypal) as CustomTextView).text =
                "pay " + Utils.getCurrencySymbol() +
                        Utils.localeNumberFormatting("" + totalamount, 2) + " with PayPal"
        }
    }

    /**
     * Shows a non-cancelable message with a localized title and OK button. It is used for the
     * payment outcomes and the validation messages.
     */
    private fun showPaymentStauusDialog(message: String) {
        val alertDialog = AlertDialog.Builder(
            activity
        )
        alertDialog.setTitle(getDBNew()!!.getControlText(getString(R.string.Common_Message), getLanguageCode()))
        alertDialog.setMessage(message).setCancelable(false).setPositiveButton(
            getDBNew()!!.getControlText(getString(R.string.Common_OK), getLanguageCode())
        ) { dialog, which -> dialog.dismiss() }
        val alert = alertDialog.create()
        alert.show()
    }

    /**
     * Holds the picker builder while it is open. The Done and Cancel handlers reset it to null.
     */
    private var builder: AlertDialog.Builder? = null
    /**
     * Parallel to cardLists and to filteredCardResult, index by index. The picker maps a tapped
     * row to a profile id through this array.
     */
    private var allCardIDs: Array<String?>?=null
    private var cardLists: Array<String?>?=null
    private var cardresult: ArrayList<Payment_detail_Dataset>? = null
    private var selectedPaymentdetails: Payment_detail_Dataset? = null

    /**
     * Works like showPaymentStauusDialog, but also hides the keyboard when OK is tapped.
     */
    fun alertmessage(msg: String) {
        val alertDialog = AlertDialog.Builder(
            activity
        )
        alertDialog.setTitle(getDBNew()!!.getControlText(getString(R.string.Common_Message), getLanguageCode()))
        alertDialog.setMessage("" + msg).setCancelable(false).setPositiveButton(
            getDBNew()!!.getControlText(getString(R.string.Common_OK), getLanguageCode())
        ) { dialog, which ->
            Constant.keyboardhide(
                activity!!
            )
            dialog.dismiss()
        }
        val alert = alertDialog.create()
        alert.show()
    }

    /**
     * Shows the filtered cards as a single-choice list, with the current selection checked.
     */
    fun cardSelectionDialog() {
        try {
            builder = AlertDialog.Builder(activity)
            builder!!.setTitle(
                getDBNew()!!.getControlText(activity!!.resources
                    .getString(R.string.Billing_PaymentMethod),getLanguageCode()
                )
            )
            // If the current selection is not in the filtered list, row 0 is shown as checked.
            var checkedCardPosition = 0
            for (k in filteredCardResult!!.indices) {
                if (filteredCardResult!![k].getUserProfileId()
                        .equals(selectedPaymentdetails!!.getUserProfileId())
                ) {
                    checkedCardPosition = k
                    break
                }
            }

            builder!!.setSingleChoiceItems(
                SCMUtils.getSingleChoiceAdapter(activity, cardLists), checkedCardPosition
            )
            { dialog: DialogInterface?, which: Int ->
                try {
                    // The tapped row index is turned into a profile id through allCardIDs, and the
                    // matching entry becomes the selection. This happens as soon as a row is
                    // tapped, before Done or Cancel.
                    val selectedCard_id = allCardIDs!![which].toString()
                    for (m in filteredCardResult!!.indices) {
                        if ((filteredCardResult!![m].getUserProfileId()
                                .equals(selectedCard_id, ignoreCase = true))
                        ) {
                            selectedPaymentdetails = filteredCardResult!![m]
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            builder!!.setPositiveButton("Done") { dialog: DialogInterface, which: Int ->
                try {
                    // Done copies the selected card into the visible fields and clears the
                    // security code, so a new code must be entered for the new card.
                    et_name_on_card.text = selectedPaymentdetails!!.getNameOfCard()
                    et_cardnumber.text = selectedPaymentdetails!!.getCardNumber()
                    tv_card_expiry_date.text = selectedPaymentdetails!!.getExpiryDate()
                    et_cvv_code.text!!.clear()
                    if (builder != null) {
                        builder = null
                    }
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Cancel only closes the dialog. It does not restore the fields.
            builder!!.setNegativeButton(getDBNew()!!.getControlText(getString(R.string.Common_Cancel),
                getLanguageCode()
            )

            ) {
                dialog: DialogInterface, which: Int ->
                try {
                    dialog.dismiss()
                    if (builder != null) {
                        builder = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            builder!!.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments are read before the view is inflated, so the values are ready when
        // onViewCreated wires the listeners.
        setDefaultVariables()
        if (arguments != null) {
            responseCartData = arguments!!.getSerializable("CART_DATA") as ResponseCartData
            addressbilldata =
                arguments!!.getSerializable("addressBillData") as AddressBillingData
            val selectedmode_ = arguments!!.getString("selectedmode")
            // A missing "selectedmode" turns into the text "null", because toString on a null
            // String? returns "null".
            selectedMode = selectedmode_.toString()
            // getFloat returns 0f when "totalAmount" is absent, which leaves the amount labels
            // unset.
            totalamount = arguments!!.getFloat("totalAmount")
        }
        return inflater.inflate(R.layout.fragment_marketplace_bill_step2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titles = arrayOf("Delivery", "Payment", "Finish")
        // The steps bar lists Delivery, Payment and Finish. setCompletedPosition(1) marks Payment
        // as the current step.
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<View>(R.id.stepsView) as StepsView).setLabels(titles)
            .setBarColorIndicator(ContextCompat.getColor(context!!, R.color.gray_holo_light)).setProgressColorIndicator(
                ContextCompat.getColor(
                    context!!,
                    R.color.primary
                )
            ).setLabelColorIndicator(
                ContextCompat.getColor(
                    context!!,
                    R.color.apptheme_color_subheading
                )
            ).setCompletedPosition(1).drawView()
        // The listeners are set before callService, and callService creates the manager that the
        // Pay button uses.
        setUpDataAndListener()
        callService()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * These accessors expose the shared picker state. Any setter used from outside must keep
     * allCardIDs and cardLists parallel to filteredCardResult, because the picker indexes all
     * three together.
     */
    fun getAllCardIDs(): Array<String?>? {
        return allCardIDs;
    }

    fun getCardLists(): Array<String?>? {
        return cardLists;
    }

    fun getCardresult(): ArrayList<Payment_detail_Dataset>? {
        return cardresult;
    }

    fun getFilteredCardResult(): ArrayList<Payment_detail_Dataset>? {
        return filteredCardResult;
    }

    fun getSelectedPaymentdetails(): Payment_detail_Dataset? {
        return selectedPaymentdetails;
    }

    /**
     * Replaces the profile id array that the picker uses to turn a tapped row into a selected
     * card.
     */
    fun setAllCardIDs(allCardIDs: Array<String?>?) {
        this.allCardIDs = allCardIDs;
    }

    fun setCardLists(cardLists: Array<String?>?) {
        this.cardLists = cardLists;
    }

    fun setCardresult(cardresult: ArrayList<Payment_detail_Dataset>?) {
        this.cardresult = cardresult;
    }

    fun setFilteredCardResult(filteredCardResult: ArrayList<Payment_detail_Dataset>?) {
        this.filteredCardResult = filteredCardResult;
    }

    fun setSelectedPaymentdetails(selectedPaymentdetails: Payment_detail_Dataset?) {
        this.selectedPaymentdetails = selectedPaymentdetails;
    }
}
