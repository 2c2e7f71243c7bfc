/*
 * Runs the delivery step of a three-step marketplace checkout: it collects a billing address and a
 * shipping option, sends the address, and then hands off to the payment step. On view creation it
 * chains three requests through onAPIResponse in a fixed order: zip codes, then states, then the
 * saved address list. This fills the zip autocomplete and the state picker before a default
 * address is copied into the form. Tapping pay validates the fields and posts the address. On
 * success it opens MarketPlace_bill_step2Fragment with the address, total, cart data and shipping
 * mode, which the radio listeners keep in step with the screen.
 */
package com.pelnelio.manitoba.marketplace.controller

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.marketplace.model.AddressBillingData
import com.pelnelio.manitoba.marketplace.model.cartdata.ResponseCartData
import com.pelnelio.manitoba.marketplace.model.manager.MarketPlaceManager
import com.pelnelio.manitoba.marketplace.model.parser.MarketParser
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.anton46.stepsview.StepsView
import java.util.Arrays
import org.json.JSONException

/**
 * Registers itself as the OnAPIResponseListener for both managers, so every request this screen
 * makes comes back through onAPIResponse and is told apart by its request tag.
 */
class MarketPlace_bill_step1Fragment : MarketPlaceBaseFragment(), OnAPIResponseListener {
    /**
     * Holds the state dialog builder while the dialog is open; both dialog buttons reset it to
     * null.
     */
    private var builder: AlertDialog.Builder? = null

    private var responseCartData: ResponseCartData? = null
    private var marketPlaceManager: MarketPlaceManager? = null
    private var finalPaidAmount: String = "0"
    /**
     * Starts as the standard mode so that a pay tap before any radio change still sends a mode
     * matching the standard total computed in initlistener.
     */
    private var selectedMode: String = "standard-gross"
    var myAccountManager: MyAccountmanager? = null
    var ZipArray: ArrayList<ZipCode_propertyaddrs_dataset>? = null
    var zip_list_datasets: ArrayList<ZipCode_propertyaddrs_dataset>? = ArrayList()
    var ziplist_items: Array<String?>? = null
    /**
     * Kept as a field, so when the typed state matches no list entry, the dialog preselects
     * whatever index was checked last time, or nothing while it is still -1.
     */
    var checkeditem: Int = -1
    var selectedState = ""
    var SelectedStateId = ""
    var SelectedStateIdforvalidation = ""
    var StateArray: ArrayList<State_PropertyAddress_dataset>? = ArrayList()
    var statelist_items: Array<String?>? = null
    var stateIdList: Array<String?>? = null
    var stateIdListAlpha: Array<String?>? = null
    /**
     * Order total including shipping; it is recomputed on each shipping change and passed to the
     * next step as "totalAmount".
     */
    var totalamount: Float = 0.toFloat()
    /**
     * Each getter runs findViewById on requireView at every access, so these are usable only while
     * the fragment has a view, between onCreateView returning and onDestroyView.
     */
    private val stepsView: StepsView get() = requireView().findViewById(R.id.stepsView)
    private val et_zipcode: AutoCompleteTextView get() = requireView().findViewById(R.id.et_zipcode)
    private val et_state: EditText get() = requireView().findViewById(R.id.et_state)
    private val et_firstname: EditText get() = requireView().findViewById(R.id.et_firstname)
    private val et_lastname: EditText get() = requireView().findViewById(R.id.et_lastname)
    private val et_account_address: EditText get() = requireView().findViewById(R.id.et_account_address)
    private val et_city: EditText get() = requireView().findViewById(R.id.et_city)
    private val btnPay_step1: Button get() = requireView().findViewById(R.id.btnPay_step1)
    private val rb_standard_shiping: RadioButton get() = requireView().findViewById(R.id.rb_standard_shiping)
    private val rb_overnight_shiping: RadioButton get() = requireView().findViewById(R.id.rb_overnight_shiping)
    private val tv_subtotal: TextView get() = requireView().findViewById(R.id.tv_subtotal)
    private val tv_ordertotal: TextView get() = requireView().findViewById(R.id.tv_ordertotal)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the layout is inflated; the cart is read only when arguments exist, and
        // otherwise stays null, which makes every total-display branch below skip.
        setDefaultVariables()
        if (arguments != null) {
            responseCartData = requireArguments().getSerializable("CART_DATA") as ResponseCartData
        }
        return inflater.inflate(R.layout.fragment_marketplace_bill_step1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val labels = arrayOf("Delivery", "Payment", "Finish")
        super.onViewCreated(view, savedInstanceState)
        Utils.hideKeyboardOnLoadingScreen(activity)
        stepsView
            .setLabels(labels)
            .setBarColorIndicator(ContextCompat.getColor(context!!, R.color.gray_holo_light))
            .setProgressColorIndicator(ContextCompat.getColor(context!!, R.color.primary))
            .setLabelColorIndicator(ContextCompat.getColor(context!!, R.color.apptheme_color_subheading))
            .setCompletedPosition(0)
            .drawView()
        settingDataandValidations()
        // Starts the zip, state and address request chain; it must come before initlistener only
        // for loading, since the listeners read responseCartData, which is already set.
        getStateandZip()
        initlistener()
    }

    fun settingDataandValidations() {
        try {
            // Reads the maximum length and control type for the zip field from DBNew; if either
            // value is not a number, the catch applies a fixed limit of 9 with control type 2.
            Constant.setMaxLength(
                et_zipcode,
                Integer.parseInt(
                    DBNew!!.getMaxLength(
                        "ZipCode"
                    )
                ),
                Integer.parseInt(DBNew!!.getControlType("ZipCode")), "PostalCode"
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            Constant.setMaxLength(et_zipcode, 9, 2, "PostalCode")
        }

    }

    fun StateDialog(view: View) {
        try {
            builder = AlertDialog.Builder(activity)
            builder!!.setTitle(DBNew!!.getControlText(activity!!.resources.getString(R.string.MyAccount_Address_State), languageCode))
            // Preselects the entry equal to the current field text, ignoring case, so reopening
            // the dialog shows the chosen state checked.
            for (i in statelist_items!!.indices) {
                if (statelist_items!![i].equals(et_state.text.toString(), true)) {
                    checkeditem = i
                }
            }
            builder!!.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(activity, statelist_items), checkeditem) { dialog, item ->
                try {
                    // A pick only updates fields; the EditText changes when Done is pressed, so
                    // cancelling leaves the visible state as it was.
                    selectedState = statelist_items!![item].toString()
                    // state ids arrive as "id|code"
                    val stateIds = stateIdList!![item].toString().replace("|", ",")
                    // For an id of "id|code", the first part becomes SelectedStateId and the
                    // second becomes SelectedStateIdforvalidation; a value without a second part
                    // throws, and the catch leaves the earlier ids as they were.
                    SelectedStateId = stateIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    SelectedStateIdforvalidation = stateIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            builder!!.setPositiveButton("Done") { dialog, item ->
                try {
                    if (builder != null) {
                        builder = null
                    }
                    // The text is written only when the dialog was opened from et_state and some
                    // state has been picked at least once.
                    if (view === et_state) {
                        if (!selectedState.equals("", true))
                            et_state.setText(selectedState)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            builder!!.setNegativeButton(DBNew!!.getControlText(getString(R.string.Common_Cancel), languageCode)) { dialog, which ->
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

    fun alertmessage(msg: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(DBNew!!.getControlText(getString(R.string.Common_Message), languageCode))
        // The dialog cannot be cancelled by touching outside it, so the user has to press OK,
        // which also hides the keyboard.
        builder.setMessage("" + msg).setCancelable(false)
            .setPositiveButton(DBNew!!.getControlText(getString(R.string.Common_OK), languageCode)
            ) { dialog, id ->
                Constant.keyboardhide(activity!!)
                dialog.dismiss()
            }

        builder.create().show()

    }

    /**
     * Each empty field adds to flag and replaces alertmessage with its own text, so with one gap
     * the message names that field, and the last empty field checked wins.
     */
    fun checkValidation() {

        val data = AddressBillingData()
        var flag = 0
        var alertmessage = ""
        if (SCMUtils.isEmpty(et_firstname.text.toString())) {
            flag++
            alertmessage = DBNew!!.getControlText(getString(R.string.Effciency_regsi_span_error), languageCode)
        }
        if (SCMUtils.isEmpty(et_lastname.text.toString())) {
            flag++
            alertmessage = DBNew!!.getControlText(getString(R.string.Efficiency_regi_txt_last_name), languageCode)
        }
        if (SCMUtils.isEmpty(et_account_address.text.toString())) {
            flag++
            alertmessage = DBNew!!.getErrorMessageText(getString(R.string.MyAccount_Address_StreetAddr), languageCode)
        }
        if (SCMUtils.isEmpty(et_city.text.toString())) {
            flag++
            alertmessage = DBNew!!.getControlText(getString(R.string.MyAccount_ML_Msg_City), languageCode)
        }
        if (SCMUtils.isEmpty(et_state.text.toString())) {
            flag++
            alertmessage = DBNew!!.getControlText(getString(R.string.MyAccount_ML_ServiceRequest_Alert_State), languageCode)
        }

        if (SCMUtils.isEmpty(et_zipcode.text.toString())) {
            flag++
            alertmessage = DBNew!!.getControlText(getString(R.string.ML_ZIPCode), languageCode)
        }

        // more than one missing field shows one general message
        if (flag > 1) {
            alertmessage = DBNew!!.getControlText(getString(R.string.Efficiency_payment_span_msg), languageCode)
        } else if (Constant.isAllZero(et_zipcode.text.toString())) {
            alertmessage = DBNew!!.getErrorMessageText(getString(R.string.ML_ZIPCode), languageCode)
        }
        // Any message at all blocks sending the address, so a missing field and a rejected zip
        // both stop here.
        if (!SCMUtils.isEmpty(alertmessage)) {
            alertmessage(alertmessage)
        } else {
            data.firstName = et_firstname.text.toString()
            data.lastName = et_lastname.text.toString()
            data.streetAddress = et_account_address.text.toString()
            // The state text is stored in adddressLine2, the same field that the address list
            // response reads back into et_state.
            data.adddressLine2 = et_state.text.toString()
            data.city = et_city.text.toString()
            data.zip = et_zipcode.text.toString()
            data.phone = "9999999999"
            addAddress(data)
        }
    }

    /**
     * Reuses the manager if callService already created one; the progress dialog stays up until
     * the ADDRESS_ADD_TAG reply or an error callback hides it.
     */
    private fun addAddress(data: AddressBillingData) {
        SCMProgressDialog.showProgressDialog(activity)
        if (marketPlaceManager == null) {
            marketPlaceManager = MarketPlaceManager(MarketParser(), this@MarketPlace_bill_step1Fragment)
        }
        marketPlaceManager!!.addAddress("ADDRESS_ADD_TAG", data, sharedpref!!.loadPreferences(Constant.marketPlaceEMailID), (activity as MarketPlaceActivity).tokenData.access_token)
    }

    /**
     * Always builds a new manager; it is called only from the state response, as the last link of
     * the loading chain.
     */
    private fun callService() {
        marketPlaceManager =
            MarketPlaceManager(MarketParser(), this@MarketPlace_bill_step1Fragment)
        this.marketPlaceManager!!.getAddressList(
            "ADDRESS_LIST_TAG",
            sharedpref!!.loadPreferences(Constant.marketPlaceEMailID), "",
            (activity as MarketPlaceActivity).tokenData.access_token
        )
    }
    fun getStateandZip(){
        // This progress dialog stays visible across the zip and state replies and is hidden only
        // when the address list arrives, or on failure.
        SCMProgressDialog.showProgressDialog(activity)
        myAccountManager =  MyAccountmanager(
            MyAccountParser(),
            this@MarketPlace_bill_step1Fragment)
        // The zip reply in onAPIResponse triggers the state request, so the zip handler must keep
        // calling getStateCode or the chain stops.
        myAccountManager!!.getZipCode("GET_PROPERTIES_ZIP", sharedpref!!.loadPreferences(Constant.LoginToken), sharedpref!!.loadPreferences(Constant.USERID))
    }

    fun initlistener() {
        btnPay_step1.setOnClickListener {
            checkValidation()

        }
        et_state.setOnClickListener {
            StateDialog(et_state)
        }
        // The two radio buttons are cleared by hand rather than by a group, so each listener
        // unchecks the other; the unchecked one gets isChecked false and does nothing.
        rb_standard_shiping.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedMode = "standard-gross"
                rb_overnight_shiping.isChecked = false
                if (responseCartData != null) {
                    tv_subtotal.setText(Utils.getCurrencySymbol() + responseCartData!!.getTotalPriceWithTax().value)
                    // The standard rate adds a flat 11.99 to the taxed cart total, for example
                    // 50.00 + 11.99 = 61.99, shown with two decimals.
                    totalamount = responseCartData!!.getTotalPriceWithTax().value + 11.99f
                    tv_ordertotal.setText(Utils.getCurrencySymbol() + Utils.localeNumberFormatting("" + totalamount, 2))
                }
            }
        }
        rb_overnight_shiping.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedMode = "premium-gross"
                rb_standard_shiping.isChecked = false
                if (responseCartData != null) {
                    tv_subtotal.setText(Utils.getCurrencySymbol() + responseCartData!!.getTotalPriceWithTax().value)
                    // Overnight adds a flat 19.99 to the taxed cart total, for example 50.00 +
                    // 19.99 = 69.99, shown with two decimals.
                    totalamount = responseCartData!!.getTotalPriceWithTax().value + 19.99f
                    tv_ordertotal.setText(Utils.getCurrencySymbol() + Utils.localeNumberFormatting("" + totalamount, 2))
                }
            }
        }
        // Sets the initial totals with the standard rate, matching the default selectedMode before
        // any radio button changes.
        if (responseCartData != null) {
            tv_subtotal.setText(Utils.getCurrencySymbol() + responseCartData!!.getTotalPriceWithTax().value)
            totalamount = responseCartData!!.getTotalPriceWithTax().value + 11.99f
            tv_ordertotal.setText(Utils.getCurrencySymbol() + Utils.localeNumberFormatting("" + totalamount, 2))
        }
    }

    override fun onAPIResponse(data: AppData?, requestTag: String?) {
        // A missing payload or tag ends any pending chain here, with only the progress dialog
        // hidden.
        if (data==null||requestTag==null){
            SCMProgressDialog.hideProgressDialog()
            return
        }
        if (data.isSucceeded) {
            when (requestTag) {
                "ADDRESS_LIST_TAG" ->{
                    val list = data.data as ArrayList<AddressBillingData>
                    SCMProgressDialog.hideProgressDialog()
                    // Only an address flagged as default is copied into the form; if none is
                    // flagged, the fields stay empty for the user to fill.
                    if (list.size > 0) {
                        val defaultAddress = list.firstOrNull { it.dafaultAddress }
                        if (defaultAddress != null) {
                            et_firstname.setText(defaultAddress.firstName)
                            et_lastname.setText(defaultAddress.lastName)
                            et_account_address.setText(defaultAddress.streetAddress)
                            et_state.setText(defaultAddress.adddressLine2)
                            et_zipcode.setText(defaultAddress.zip)
                            et_city.setText(defaultAddress.city)
                        }
                    }
                }
                "GET_PROPERTIES_STATE"->{
                    StateArray =data.data as ArrayList<State_PropertyAddress_dataset>

                    if (StateArray!!.size>0) {
                        // Sorting the dataset itself before filling the three arrays keeps the
                        // name, raw id and code for each index pointing at the same state.
                        StateArray!!.sortBy { it.stateName.toString() }
                        statelist_items = arrayOfNulls(StateArray!!.size)
                        stateIdList = arrayOfNulls(StateArray!!.size)
                        stateIdListAlpha = arrayOfNulls(StateArray!!.size)
                        for (k in StateArray!!.indices) {
                            statelist_items!![k] = StateArray!!.get(k).stateName.toString()
                            stateIdList!![k] = StateArray!!.get(k).stateId.toString()
                            // Keeps only the part after the separator, for example "12|MB" becomes
                            // "MB"; an id without a second part throws here.
                            stateIdListAlpha!![k]=stateIdList!![k]!!.replace("|", ",").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        }
                        // The states are already ordered by name, so the id arrays stay aligned.
                        Arrays.sort(statelist_items)
                    }
                    // Called even when the state list is empty, so the address list is still
                    // requested and the progress dialog still gets hidden.
                    callService()
                }
                "ADDRESS_ADD_TAG" -> {
                    SCMProgressDialog.hideProgressDialog()
                    val addressBilldataList = data.data as ArrayList<AddressBillingData>
                    if (addressBilldataList.size > 0) {
                        // Only the first returned address is passed on; an empty reply leaves the
                        // user on this step with the dialog hidden.
                        val addedAddress = addressBilldataList.get(0)
                        val fragment = MarketPlace_bill_step2Fragment()
                        val bundle = Bundle()
                        bundle.putSerializable("addressBillData", addedAddress)
                        // Sends the total and mode as they stand at the time of the reply, which
                        // are the values last set by the radio listeners.
                        bundle.putFloat("totalAmount",totalamount)
                        bundle.putSerializable("CART_DATA", responseCartData)
                        bundle.putString("selectedmode", selectedMode)
                        fragment.arguments = bundle
                        (activity as MarketPlaceActivity).openNewFragment(fragment, true)
                    }
                }
                "GET_PROPERTIES_ZIP"->{
                    ZipArray =data.data as ArrayList<ZipCode_propertyaddrs_dataset>

                    if (ZipArray!!.size>0) {
                        // When the reply is empty, the earlier zip arrays are left as they were,
                        // and the adapter below is rebuilt only if a list was filled before.
                        zip_list_datasets = ZipArray
                        ziplist_items = arrayOfNulls(zip_list_datasets!!.size)
                        for (k in ZipArray!!.indices) {
                            ziplist_items!![k] = ZipArray!!.get(k).zipcode
                        }
                    }
                    if (ziplist_items != null) {
                        val adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, ziplist_items!!)
                        et_zipcode.setAdapter(adapter)
                        adapter.setNotifyOnChange(true)


                    }
                    // Uses the manager created in getStateandZip; this request continues the
                    // loading chain to the state reply.
                    myAccountManager!!.getStateCode("GET_PROPERTIES_STATE", sharedpref!!.loadPreferences(Constant.USERID))
                }

            }

        } else {
            // A failed reply on any tag hides the dialog and does not continue the chain, so later
            // lists are not loaded.
            SCMProgressDialog.hideProgressDialog()
        }
    }

    override fun onAPIParsingException(exception: JSONException?, requestTag: String?) {
        // Parsing and request-format failures only hide the progress dialog, and the user sees no
        // message.
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onRequestFormatException(exception: String?, requestTag: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onInternalServerError(errorMessage: String, requestTag: String, responseStatusCode: Int, errorResponse: String) {
        SCMProgressDialog.hideProgressDialog()
        // Only the no-network message opens an alert; other server errors just hide the progress
        // dialog.
        if (errorMessage.equals(MessageConstants.NO_NETWORK_MESSAGE, true)) {
            (activity as BaseActivity).networkAlertMessage(activity!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
