package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomCheckBox
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils
import org.json.JSONArray
import org.json.JSONObject

class StartServiceFragment() : BaseFragment() {

    lateinit var viewPager: ViewPager

    /**
     * Pages are numbered 1 through MAX_PAGES, matching the page1 to page6 field groups below.
     */
    var mPageNo: Int = 1
    val MAX_PAGES = 6

    //page1
    var serviceApplying: String? = null
    var rdSelectedValue: String? = null
    var terminationDateTV: CustomTextView? = null
    var primaryPhoneTV: CustomEditText? = null
    var secodnaryPhoneTv: CustomEditText? = null
    var secondaryPhoneTypeTv: CustomTextView? = null
    var moreInfoCB: CustomCheckBox? = null
    var isHomeStart = true
    var preExpandedCardVie: CardView? = null
    var preBodyLayout: LinearLayout? = null
    var primaryPhoneTypeServiceStep3TV: CustomTextView? = null
    var altPhoneTypeTV: CustomTextView? = null

    //page2
    var startDateTV: CustomTextView? = null
    var startTimeTV: CustomTextView? = null

    //page3
    var isThepurchaserRB: CustomRadioButton? = null
    var purchaserNameET: CustomEditText? = null
    var buyerNewCompanyNameET: CustomEditText? = null
    var clearedBalCB: CustomCheckBox? = null
    var secondaryPhoneTypeServiceStep3TV: CustomTextView? = null

    //page4
    var isApplicantLivingTV: CustomTextView? = null

    private var rbYesStart4Btn: CustomRadioButton? = null
    var rbNoStart4Btn: CustomRadioButton? = null
    private var streetAddressStart4ET: CustomEditText? = null
    private var street2AddressStart4ET: CustomEditText? = null
    private var unitStart4ET: CustomEditText? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    var provinceStateStart4TV: CustomTextView? = null
    private var postalCodeStart4ET: CustomEditText? = null

    private var rbRentStart4Btn: CustomRadioButton? = null
    var rbOwnStart4Btn: CustomRadioButton? = null

    private var ownStart4LL: LinearLayout? = null
    private var legalPossessionStart4TV: CustomTextView? = null
    private var lawyerNameStart4ET: CustomEditText? = null
    private var lawyerPhoneStart4ET: CustomEditText? = null
    private var newOwnerNameStart4ET: CustomEditText? = null

    private var rentStart4LL: LinearLayout? = null
    private var dateKeysReceivedTV: CustomTextView? = null
    private var landLordNameStart4ET: CustomEditText? = null
    private var landLordPhoneStart4ET: CustomEditText? = null
    private var streetAddressRentStart4ET: CustomEditText? = null
    private var unitRentStart4ET: CustomEditText? = null
    private var cityTownMunicipalityRentStart4ET: CustomEditText? = null
    var provinceStateRentStart4TV: CustomTextView? = null
    private var postalCodeRentStart4ET: CustomEditText? = null

    //page5
    var isThisAddressSame5Btn: CustomRadioButton? = null
    var isThisAddressNotSame5Btn: CustomRadioButton? = null
    //page5 Not Same Views Starts UI Here
    var streetAddress4ETStep5: CustomEditText? = null
    var street2Address4ETStep5: CustomEditText? = null
    private var unit4ET: CustomEditText? = null
    var cityTownMunicipality4ET: CustomEditText? = null
    var provinceState4TV: CustomTextView? = null
    var postalCode4ET: CustomEditText? = null
    var country4TV: CustomTextView? = null
    private var sameMovingAddressCB: CustomCheckBox? = null
    var altPhoneTypeServiceStep3TV: CustomTextView? = null

    //page6
    private var rbYes6Btn: CustomRadioButton? = null
    var rbNo6Btn: CustomRadioButton? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    var rb2No6Btn: CustomRadioButton? = null
    private var additionalInfoET: CustomEditText? = null

    var signatureJosn:HashMap<String,Any>? = null

    /**
     * signatureJosn must be set before this runs, or the non-null assertion throws. Terms
     * acceptance and userTypeFlag 1 are always sent as fixed values.
     */
    private fun getSignatureJsonPost(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()
        mHashMap.put("signatureData", signatureJosn!!)
        mHashMap.put("dateSubmit", SCMUtils.getCurrentDateTime())
        mHashMap.put("isTermsAccepted", true)
        mHashMap.put("userTypeFlag", 1)

        return mHashMap
    }

    private fun onSuccess(args: Any?, apiCall: ApiCall) {
        try {
            val jsonObject = args as JsonObject
            val responseStr = jsonObject.getAsJsonObject("response")
            val map = SCMUtils.toMap(responseStr.toString())

            // Status is matched as text in its decimal form, so a value that renders as "1" rather
            // than "1.0" falls through to the alert branch.
            when (map.get("Status").toString()) {
                "1.0" -> {
                    // Status 1.0 closes this screen through back navigation; 2.0 is accepted and
                    // does nothing, and any other status shows the response Message.
                    onBackPressed()
                }
                "2.0" -> {

                }
                else -> {
                    SCMUtils.alert(_mActivity,
                            map!!.get("Message").toString()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPage4Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()

        val ownTypeData = HashMap<String, Any>()
        val ownTypeDetails = HashMap<String, Any>()
        val servicesApplied = ArrayList<Any>()
        // The non-null assertion throws if page 4 views are not yet bound. Only the Yes button is
        // read, so with neither button checked this sends false.
        mHashMap.put("isApplicantLivingHere", rbYesStart4Btn!!.isChecked)
        // premiseCode comes from the city field's tag, not its text, so it is missing when no tag
        // was set.
        cityTownMunicipalityStart4ET?.tag?.toString()?.let { mHashMap.put("premiseCode", it) }
        streetAddressStart4ET?.text?.toString()?.let { mHashMap.put("streetAddress", it) }
        street2AddressStart4ET?.text?.toString()?.let { mHashMap.put("streetAddress2", it) }
        unitStart4ET?.text?.toString()?.let { mHashMap.put("unit", it) }
        cityTownMunicipalityStart4ET?.text?.toString()?.let { mHashMap.put("city", it) }
        // State is sent from the tag, not the displayed text, here and in the rented and page 5
        // branches.
        provinceStateStart4TV?.tag?.toString()?.let { mHashMap.put("state", it) }
        postalCodeStart4ET?.text?.toString()?.let { mHashMap.put("postalCode", it) }

        // The non-null assertion after the safe call throws when the rent button is not bound.
        ownTypeData.put("isRented", rbRentStart4Btn?.isChecked!!)

        // The visible section decides whether owned or rented details are sent
        if (ownStart4LL?.visibility == View.VISIBLE) {
            legalPossessionStart4TV?.text?.toString()?.let { ownTypeDetails.put("legalPocessionDate", it) }
            lawyerNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("lawyerName", it) }
            // Hyphens are stripped so a phone typed as 204-555-0100 is sent as 2045550100.
            lawyerPhoneStart4ET?.text?.toString()?.replace("-", "")?.replace("-", "")?.let { ownTypeDetails.put("lawyerPhone", it) }
            newOwnerNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("newOwnerName", it) }

            ownTypeData.put("ownedData", ownTypeDetails)
        } else if (rentStart4LL?.visibility == View.VISIBLE) {
            dateKeysReceivedTV?.text?.toString()?.let { ownTypeDetails.put("dateKeyReturned", it) }
            landLordNameStart4ET?.text?.toString()?.let { ownTypeDetails.put("landlordName", it) }
            landLordPhoneStart4ET?.text?.toString()?.replace("-", "")?.let { ownTypeDetails.put("landlordPhone", it) }
            streetAddressRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("streetAddress", it) }
            unitRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("unit", it) }
            cityTownMunicipalityRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("city", it) }
            provinceStateRentStart4TV?.tag?.toString()?.let { ownTypeDetails.put("state", it) }
            postalCodeRentStart4ET?.text?.toString()?.let { ownTypeDetails.put("postalCode", it) }

            ownTypeData.put("rentedData", ownTypeDetails)
        }

        mHashMap.put("servicesApplying", JSONArray(servicesApplied))
        // Nested maps are wrapped in org.json types so they serialize as objects and arrays rather
        // than as map strings.
        mHashMap.put("ownTypeData", JSONObject(ownTypeData as Map<*, *>))
        return mHashMap
    }

    private fun getPage5Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()
        val newAddressDetails = HashMap<String, Any>()

        // The non-null assertion throws if the checkbox is not bound.
        mHashMap.put("isSameAsMovingToAddress", sameMovingAddressCB!!.isChecked)

        // When checked, the page 4 address fields are reused instead of the page 5 ones.
        if (sameMovingAddressCB?.isChecked!!) {
            // These keys differ from getPage4Json (streetAddress1 here, streetAddress there), so
            // the two address maps are not interchangeable.
            streetAddressStart4ET?.text?.toString()?.let { newAddressDetails.put("streetAddress1", it) }
            street2AddressStart4ET?.text?.toString()?.let { newAddressDetails.put("streetAddress2", it) }
            unitStart4ET?.text?.toString()?.let { newAddressDetails.put("unit", it) }
            cityTownMunicipalityStart4ET?.text?.toString()?.let { newAddressDetails.put("city", it) }
            provinceStateStart4TV?.tag?.toString()?.let { newAddressDetails.put("state", it) }
            postalCodeStart4ET?.text?.toString()?.let { newAddressDetails.put("postalCode", it) }
            // Country is read from country4TV in both branches, since page 4 has no country field.
            country4TV?.text?.toString()?.let { newAddressDetails.put("country", it) }
        } else {
            streetAddress4ETStep5?.text?.toString()?.let { newAddressDetails.put("streetAddress1", it) }
            street2Address4ETStep5?.text?.toString()?.let { newAddressDetails.put("streetAddress2", it) }
            unit4ET?.text?.toString()?.let { newAddressDetails.put("unit", it) }
            cityTownMunicipality4ET?.text?.toString()?.let { newAddressDetails.put("city", it) }
            provinceState4TV?.tag?.toString()?.let { newAddressDetails.put("state", it) }
            postalCode4ET?.text?.toString()?.let { newAddressDetails.put("postalCode", it) }
            country4TV?.text?.toString()?.let { newAddressDetails.put("country", it) }
        }
        mHashMap.put("addressInformation", JSONObject(newAddressDetails as Map<*, *>))
        return mHashMap
    }


    private fun getPage6Json(): HashMap<String, Any> {
        val mHashMap = HashMap<String, Any>()
        // Each flag is true only when its Yes button is checked, so an unanswered question sends
        // false. The non-null assertions throw if the buttons are not bound.
        mHashMap.put("enrollEPP", rbYes6Btn!!.isChecked)
        mHashMap.put("continuePAPP", rb2Yes6Btn!!.isChecked)
        additionalInfoET?.text?.toString()?.let { mHashMap.put("comments", it) }

        return mHashMap
    }

    /**
     * Maps a phone type label to a code: Landline 0, Mobile 1, Work 2, then 3 and 4 for the next
     * two labels. Matching is on exact label text, so a blank, null or unknown label gives -1, and
     * so does any index outside 1..4.
     */
    private fun getPhoneTypeStatus(index: Int): Int {
        var phoneType = -1
        when (index) {
            1 ->
                phoneType = view?.findViewById<CustomTextView>(R.id.primaryPhoneTypeTv)?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            2 ->
                phoneType = altPhoneTypeTV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            3 ->
                phoneType = primaryPhoneTypeServiceStep3TV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
            4 ->
                phoneType = altPhoneTypeServiceStep3TV?.text?.toString().run {
                    when (this) {
                        SCMUtils.getLabelText(R.string.ML_Landline) -> 0
                        SCMUtils.getLabelText(R.string.ML_Mobile) -> 1
                        SCMUtils.getLabelText(R.string.ML_Work) -> 2
                        SCMUtils.getLabelText(R.string.Reg_CustomerType_Commercial) -> 3
                        SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 4
                        else -> -1
                    }
                }
        }
        return phoneType
    }
}
