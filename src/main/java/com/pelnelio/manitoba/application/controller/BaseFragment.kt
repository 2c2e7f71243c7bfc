/*
 * Provides a shared base for fragments: it holds common services, validates form input, formats
 * values for display and fetches address details for a place. setDefaultVariables loads the
 * application object, preferences, the database helper, the language code and the meter-type list,
 * and setLayout inflates mainView and creates the progress list. Validators and helpers then read
 * those fields, so a subclass should call setDefaultVariables and setLayout before using the
 * database-backed checks or showDialog. getPlaceDetails sends a place request through placesClient
 * and flattens the address components into a Bundle for a callback. The companion object offers
 * date and currency formatting that needs no fragment instance.
 */
package com.pelnelio.manitoba.application.controller

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.NumberFormatter
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.isNonEmptyString
import com.pelnelio.manitoba.utilities.parseString
import com.pelnelio.room.db.ScmDBHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Vector
import java.util.regex.Pattern

open class BaseFragment : Fragment() {
    /**
     * Root view inflated by setLayout; it stays null until that call.
     */
    var mainView: ViewGroup? = null

    var DBNew: ScmDBHelper? = null

    var languageCode: String? = null
    var sharedpref: SharedprefStorage? = null
    var globalvariables: GlobalAccess? = null
    var meterTypeHideShow: List<String>? = null
    /**
     * Holds every dialog opened by showDialog so dismissDialog can close them; it is null until
     * setLayout creates it, and showDialog does nothing before then.
     */
    var progress: Vector<Dialog>? = null
    var tv_editmode: TextView? = null
    var iv_searchicon: TextView? = null
    /**
     * Never assigned in this class; a subclass must set it before getPlaceDetails can fetch
     * anything.
     */
    var placesClient: PlacesClient? = null


    override fun onResume() {
        super.onResume()
        SLog.e("Current_Fragment: ", "(" + this.javaClass.simpleName + ".java:0" + ")")

    }

    fun setDefaultVariables() {
        // If activity is null or the application is not a GlobalAccess, the cast throws and the
        // exception is only printed. Fields assigned before the failure keep their values; the
        // rest stay null, and later DBNew!! or ?.let{}!! calls throw NullPointerException.
        try {
            globalvariables =
                activity?.applicationContext as GlobalAccess
            sharedpref = SharedprefStorage.getInstance(activity)
            DBNew = ScmDBHelper.getInstance(activity)
            languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
            meterTypeHideShow = Constant.convertStringToArrayList(
                sharedpref!!.loadPreferences(Constant.MeterType)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup,
        fragmentLayout: Int
    ) {
        // attachToRoot is false, so the caller gets a detached view to return from onCreateView.
        mainView = inflater.inflate(fragmentLayout, container, false) as ViewGroup
        progress = Vector()
    }


    fun isEmailValid(email: String): Boolean {
        val PATTERN =
            "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"

        val pattern = Pattern.compile(PATTERN)
        val matcher = pattern.matcher(email)
        return matcher.matches()
    }

    fun isValidAccount(accountNumber: String): Boolean {
        val lengthAccount = DBNew?.getMaxLength("Account")
        // Throws NullPointerException if DBNew is unset or has no stored length, and
        // NumberFormatException if the stored length is not an integer.
        val maximumAccountLength = lengthAccount?.let { Integer.parseInt(it) }!!
        // Accepts any account at least as long as the stored maximum; with a stored value of 10, a
        // 9-character account returns false and a 10-character one returns true.
        return if (maximumAccountLength > accountNumber.length)
            false
        else
            true
    }

    fun setPostalAccordingToCountry(country: String?, edittext: CustomEditText?) {
        // Throws if edittext is null; a disabled field keeps its text while its filter, input type
        // and tag are still changed.
        if (edittext!!.isEnabled)
            edittext.setText("")
        if ("USA".equals(country, true)) {
            setFilters(edittext, InputFilter.LengthFilter(10))
            edittext.inputType = InputType.TYPE_CLASS_NUMBER
            edittext.tag = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob3)
        } else if ("CANADA".equals(country, true)) {
            setFilters(edittext, InputFilter.LengthFilter(7))
            edittext.inputType = InputType.TYPE_CLASS_TEXT
            edittext.tag = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob2)
        } else {
            setFilters(edittext, InputFilter.LengthFilter(10))
            edittext.inputType = InputType.TYPE_CLASS_TEXT
            edittext.tag = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob3)
        }
    }

    fun setFilters(edittext: CustomEditText?, vararg filters: InputFilter) {
        // When the second filter is null, only the first one is applied.
        if (filters.size > 1 && filters[1] == null) {
            edittext?.filters = arrayOf(filters[0])
        } else {
            edittext?.filters = filters
        }
    }

    fun isValidPostalCode(country: String?, postalCode: String): Boolean {
        // Country matching ignores case, and a country other than USA or CANADA falls through to
        // the last check. For example, USA with "1234" gives false, CANADA with "R3C 4T3" (7
        // characters) gives true, and any country with "12345" gives true.
        return if (country.equals("USA", true) && 5 > postalCode.length) {
            false
        } else if (country.equals(
                "CANADA",
                true
            ) && 7 > postalCode.length
        ) {
            false
        } else
            5 <= postalCode.length
    }

    fun isValidPhone(phoneNumber: String): Boolean {
        val lengthPhone = DBNew?.getMaxLength("Phone")
        val maximumPhoneLength = lengthPhone?.let { Integer.parseInt(it) }!!

        // Dashes are removed before counting; with a stored maximum of 10, "204-555-0100" counts
        // as 10 digits and passes.
        return maximumPhoneLength <= phoneNumber.replace("-", "").length
    }

    /**
     * This will ask the database helper about the module's visibility
     */
    fun isModuleShowInDB(ModuleName: String): Boolean {
        return DBNew!!.isShown(ModuleName)
    }

    /**
     * This will get you the meter type hide/show and then check in meter type array list
     */
    fun isModuleAvailableInMeterType(moduleCode: String): Boolean {
        return Constant.getMeterTypeHideShow(meterTypeHideShow, moduleCode)
    }

    /**
     * This will check the module access through GlobalAccess
     */
    fun isModuleAccess(checkAccess: String): Boolean {
        return GlobalAccess.getInstance().checkAccess(checkAccess)
    }

    /**
     * This will get you the string for validation errors
     */
    fun getValidationMessage(fieldName: String, mode: Int): String {
        // Any mode other than 1 or 2 returns an empty string.
        var msg = ""
        when (mode) {
            1 -> {
                msg =
                    SCMUtils.getLabelText(R.string.ConnectMe_PleaseEnter) + " " + fieldName + "."
            }
            2 -> {
                msg = SCMUtils.getLabelText(R.string.ML_lbl_mlkey_mob4) + " " + fieldName + "."
            }
        }
        return msg
    }

    /**
     * Every Places type on the component that the when recognises writes its own key, so one
     * component can fill several keys. Later components overwrite earlier values under the same
     * key. For country the short name is stored, not the full name.
     */
    private fun getAddressComponents(component: AddressComponent, bundle: Bundle): Bundle {
        component.types.forEach {
            when (it) {
                "locality" -> {
                    bundle.putString("locality", component.name)
                    Log.e("ChangeP", "locality = ${component.name}")
                }
                "administrative_area_level_1" -> {
                    bundle.putString("administrative_area_level_1", component.name)
                    bundle.putString("administrative_area_level_short_1", component.shortName)
                    Log.e("ChangeP", "administrative_area_level_1 = ${component.name}")
                    Log.e("ChangeP", "administrative_area_level_short_1 = ${component.shortName}")
                }
                "street_number" -> {
                    bundle.putString("street_number", component.name)
                    Log.e("ChangeP", "street_number = ${component.name}")
                }
                "country" -> {
                    bundle.putString("country", component.shortName)
                    Log.e("country", "country = ${component.name}")
                }
                "neighborhood" -> {
                    bundle.putString("neighborhood", component.name)
                    Log.e("ChangeP", "neighborhood = ${component.name}")
                }
                "route" -> {
                    bundle.putString("route", component.name)
                    Log.e("ChangeP", "route = ${component.name}")
                }
                "sublocality_level_3" -> {
                    bundle.putString("sublocality_level_3", component.name)
                    Log.e("ChangeP", "sublocality_level_3 = ${component.name}")
                }
                "sublocality_level_2" -> {
                    bundle.putString("sublocality_level_2", component.name)
                    Log.e("ChangeP", "sublocality_level_2 = ${component.name}")
                }
                "sublocality_level_1" -> {
                    bundle.putString("sublocality_level_1", component.name)
                    Log.e("ChangeP", "sublocality_level_1 = ${component.name}")
                }

                "postal_town" -> {
                    bundle.putString("postal_town", component.name)
                    Log.e("ChangeP", "postal_town = ${component.name}")
                }
                "postal_code" -> {
                    bundle.putString("postal_code", component.name)
                    Log.e("ChangeP", "postal_code = ${component.name}")
                }

            }
        }
        return bundle
    }
    fun getPlaceDetails(placeId: String, placeCallback: (Bundle) -> Unit) {

        // Only these four fields are requested, so other Place properties are not loaded in the
        // response.
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS_COMPONENTS,
            Place.Field.ADDRESS
        )
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)
        var bundle: Bundle = Bundle()
        // If placesClient is unset, nothing is fetched and placeCallback is never called. On
        // failure the callback gets an empty bundle.
        placesClient?.fetchPlace(request)?.addOnSuccessListener { response ->
            SCMProgressDialog.hideProgressDialog()
            val place = response.place
            // Access the place details
            val components = place.addressComponents
            // Each address component is merged into the same bundle in list order; a null
            // component list leaves only placeName in the bundle.
            components?.asList()?.forEach {
                bundle = getAddressComponents(it, bundle)
            }
            // A null or empty place name is stored as "" so the callback always finds the key.
            bundle.putString(
                "placeName", if (!SCMUtils.isEmptyString(place.name)) place.name else ""
            )
            placeCallback(bundle)
        }?.addOnFailureListener { exception ->
            SCMProgressDialog.hideProgressDialog()
            if (exception is ApiException) {
                Log.e("ChangeP", "Place not found: ${exception.message}")
            }
            placeCallback(bundle)
        }

    }

    fun addTwoStreetAddress(street1: String?, street2: String?): String {
        // For example, "12 Main St" and "Apt 4" give "12 Main St, Apt 4"; an empty street2 returns
        // street1 alone through parseString.
        return if (street2.isNonEmptyString()) {
            "$street1, $street2"
        } else {
            street1.parseString()
        }
    }


    fun setMaxCalendarDate(dp: DatePicker, calendar: Calendar, type: Int, maxNumber: Int) {
        // Changes the caller's calendar as well; with type Calendar.YEAR and maxNumber 1, the
        // picker cannot go past one year after the calendar's current time.
        calendar.add(type, maxNumber)
        dp.maxDate = calendar.timeInMillis
    }

    /**
     * This will get you the phone type text by passing phone type id
     */
    open fun getPhoneType(phoneType: String?): String {
        if (phoneType != null && !phoneType.isBlank()) {
            // Codes 1 to 5 map to labels and any other number returns ""; text that is not an
            // integer makes parseInt throw NumberFormatException, which this method does not
            // catch.
            when (Integer.parseInt(phoneType)) {
                1 -> return SCMUtils.getLabelText(R.string.ML_Landline)
                2 -> return SCMUtils.getLabelText(R.string.ML_Mobile)
                3 -> return SCMUtils.getLabelText(R.string.ML_Work)
                4 -> return SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial)
                5 -> return SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)
            }
        }
        return ""
    }

    /**
     * This will get you the phone type code by passing phone type text
     */
    fun getPhoneTypeCode(phoneTypeText: String?): String {
        var phoneTypeCode = ""
        try {
            // Reverses getPhoneType by comparing against the same labels, ignoring case, and
            // returns letter codes. For example, code "1" gives the landline label, and that label
            // gives "H". Text matching no label returns "".
            if (phoneTypeText != null && !phoneTypeText.isBlank()) {
                if (SCMUtils.getLabelText(R.string.ML_Landline).equals(
                        phoneTypeText,
                        true
                    )
                ) {
                    phoneTypeCode = "H"
                } else if (SCMUtils.getLabelText(R.string.ML_Mobile).equals(
                        phoneTypeText,
                        true
                    )
                ) {
                    phoneTypeCode = "M"
                } else if (SCMUtils.getLabelText(R.string.ML_Work).equals(
                        phoneTypeText,
                        true
                    )
                ) {
                    phoneTypeCode = "W"
                } else if (SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial).equals(
                        phoneTypeText,
                        true
                    )
                ) {
                    phoneTypeCode = "B"
                } else if (SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount).equals(
                        phoneTypeText,
                        true
                    )
                ) {
                    phoneTypeCode = "O"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return phoneTypeCode
    }


    fun setTextURLWithSpan(text: String, spanText: String, url: String): SpannableStringBuilder {
        var sb = SpannableStringBuilder(text)
        try {
            // If spanText is not found, spanStart is -1 and setSpan throws; the exception is
            // printed and the builder is returned without a link.
            val spanStart = text.indexOf(spanText)
            val spanEnd = spanStart + spanText.length
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Tapping the span opens url with ACTION_VIEW through this fragment's
                    // startActivity.
                    val termsOfUse = Intent(Intent.ACTION_VIEW)
                    termsOfUse.data = Uri.parse(url)
                    startActivity(termsOfUse)
                }
            }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sb
    }

    fun showDialog(message: String) {
        try {
            if (progress != null)
                // Each call adds a new dialog to the list, so several dialogs can be open at once
                // until dismissDialog runs.
                progress?.addElement(
                    SCMProgressDialog().createDialogAndShow(
                        activity,
                        message
                    )
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun dismissDialog() {
        // Closes every stored dialog; they stay in the list, so a later call dismisses them again.
        progress?.forEach {
            it.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun hideEditTextView() {
        // The view is looked up in the host activity's layout once and then kept in tv_editmode;
        // the lookup gives null if the activity is gone or lacks the view.
        if (tv_editmode == null) {
            tv_editmode = activity?.findViewById<View>(R.id.tv_editmode) as TextView?
        }
        tv_editmode?.visibility = View.GONE
    }

    fun hideSearchIcon() {
        // Same cached activity lookup as hideEditTextView, for the search icon.
        if (iv_searchicon == null) {
            iv_searchicon = activity?.findViewById<View?>(R.id.iv_search_icon) as TextView?
        }
        iv_searchicon?.visibility = View.GONE

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Created on first use by getDateFormateer and shared by all callers afterwards.
         */
        var dateFormater: SimpleDateFormat? = null
        fun getDate(date: String): String {
            try {
                // Uses the device locale, unlike getDateFormateer, which uses Locale.US; any parse
                // or format failure, including a null formatted date, returns "".
                val sdf = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
                val formattedDate = BaseActivity.getFormattedDate(date)
                val calDate = sdf.format(formattedDate!!)
                return calDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun getDateFormateer(): SimpleDateFormat? {
            // The pattern is read only once, so a later change to Utils.getCurrentDateFormat()
            // does not affect the cached formatter.
            if (dateFormater == null) {
                dateFormater = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.US)
            }
            return dateFormater
        }

        fun getCreditAmount(tempAmount: String): String {
            val isCr: Boolean
            var amt = tempAmount

            // Empty text and the literal "null" skip formatting and are returned unchanged.
            if (amt != "" && amt != "null") {
                if (amt.startsWith("-")) {
                    // Removes every dash, not only the leading one. For example, "-12.5" becomes
                    // "12.5" and is shown as the currency symbol, the formatted value and " CR",
                    // while "12.5" gets no suffix.
                    amt = amt.replace("-", "")
                    isCr = true
                } else {
                    isCr = false
                }

                amt = if (isCr) {
                    // BillingDoubleValues is given 2 as its second argument, the same as on the
                    // non-credit branch.
                    val value = NumberFormatter.BillingDoubleValues(SCMUtils.parseDouble(amt), 2)
                    Utils.getCurrencySymbol() + "" + "$value" + " " + "CR"
                } else {
                    Utils.getCurrencySymbol() + "" + "${NumberFormatter.BillingDoubleValues(SCMUtils.parseDouble(amt), 2)}"
                }
            } else if (amt.endsWith("0") || amt.endsWith("0.0") || amt.endsWith(
                    "0.00"
                )
            ) {
                amt = Utils.getCurrencySymbol() + "0.00"
            }
            return amt
        }
    }
}
