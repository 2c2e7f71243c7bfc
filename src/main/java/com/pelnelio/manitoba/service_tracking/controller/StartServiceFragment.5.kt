package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import org.json.JSONObject
import java.util.HashMap

class StartServiceFragment : BaseFragment() {

    var isPreLogin = false

    var nameListDataSet: NameListDataSet? = null

    private var customerFirstNameET: CustomEditText? = null
    private var customerLastNameET: CustomEditText? = null
    private var customerMiddleNameET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var altPhoneNumberET: CustomEditText? = null
    private var previousServiceAddressET: CustomEditText? = null
    private var employerET: CustomEditText? = null
    private var workPhoneET: CustomEditText? = null
    private var workPhoneExtensionET: CustomEditText? = null
    private var lastNameET: CustomEditText? = null
    private var firstNameET: CustomEditText? = null
    private var phoneNumberStartServiceET: CustomEditText? = null
    private var emailAddressStartServiceET: CustomEditText? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    var altPhoneTypeTV: CustomTextView? = null
    var applicantRelationshipTV: CustomTextView? = null
    private var noLL: LinearLayout? = null
    private var previousServiceAddressLL: LinearLayout? = null
    var empStatusTV: CustomTextView? = null
    var employerStatusLL: LinearLayout? = null

    private var rbYesSte3Btn: CustomRadioButton? = null

    private var firstNameServiceStep3ET: CustomEditText? = null
    private var middleNameServiceStep3ET: CustomEditText? = null
    private var lastNameServiceStep3ET: CustomEditText? = null
    private var emailAddressServiceStep3ET: CustomEditText? = null
    private var phoneNumberServiceStep3ET: CustomEditText? = null
    private var altPhoneNumberServiceStep3ET: CustomEditText? = null
    private var previousServiceAddressServiceStep3ET: CustomEditText? = null
    private var employerServiceStep3ET: CustomEditText? = null
    private var workPhoneServiceStep3ET: CustomEditText? = null
    private var workPhoneExtServiceStep3ET: CustomEditText? = null
    var primaryPhoneTypeServiceStep3TV: CustomTextView? = null
    var altPhoneTypeServiceStep3TV: CustomTextView? = null
    private var previousServiceAddressServiceStep3LL: LinearLayout? = null

    // Builds the payload of the second service-start page from the form fields.
    private fun getPage2Json(): HashMap<String, Any> {
        val categoryList = HashMap<String, Any>()

        val co_applicant_information = HashMap<String, Any>()
        // The co-applicant block is filled only while noLL is shown. Otherwise Data is the empty
        // string instead of a map and isAccepted is left out, so readers of acceptToAccountData
        // must accept either shape.
        if (noLL != null && noLL!!.visibility == View.VISIBLE) {

            val personalInformation = HashMap<String, Any>()
            if (firstNameET != null) {
                firstNameET!!.text?.toString()?.let { personalInformation["FirstName"] = it }
            }
            if (lastNameET != null) {
                lastNameET!!.text?.toString()?.let { personalInformation["LastName"] = it }
            }

            if (emailAddressStartServiceET != null) {
                emailAddressStartServiceET!!.text?.toString()?.let { personalInformation["Email"] = it }
            }

            if (phoneNumberStartServiceET != null) {
                phoneNumberStartServiceET!!.text?.toString()?.let { number ->
                    personalInformation["Phone"] = number.replace("-", "")
                }
            }
            co_applicant_information["isAccepted"] = true
            co_applicant_information["Data"] = personalInformation
        } else {
            co_applicant_information["Data"] = ""
        }


        val customerInformation = HashMap<String, Any>()

        // personalINfo is the same map as customerInformation, not a copy, so the name keys end up
        // at the top level of CustomerInformation next to PrimaryPhone and the other nested
        // objects.
        val personalINfo = customerInformation
        // Before login the names come from the edit texts, passed through ra.g_2 calls, and a key
        // is set only when that call returns non-null. After login they come from nameListDataSet.
        if (isPreLogin) {
            if (customerFirstNameET != null) {
                customerFirstNameET!!.text?.toString()?.let { firstName ->
                    ra.g_2.Z(firstName, " ", null, 2, null)?.let { personalINfo["FirstName"] = it }
                }
            }
            if (customerLastNameET != null) {
                customerLastNameET!!.text?.toString()?.let { lastName ->
                    ra.g_2.R(lastName, " ", null, 2, null)?.let { personalINfo["LastName"] = it }
                }
            }
            if (customerMiddleNameET != null) {
                customerMiddleNameET!!.text?.toString()?.let { middleName ->
                    ra.g_2.R(middleName, " ", null, 2, null)?.let { personalINfo["MiddleName"] = it }
                }
            }

        } else {
            // After login all three name keys are always present. A missing dataset or
            // customerData gives "" for each one.
            personalINfo["FirstName"] = nameListDataSet?.customerData?.firstName ?: ""
            personalINfo["LastName"] = nameListDataSet?.customerData?.lastName ?: ""
            personalINfo["MiddleName"] = nameListDataSet?.customerData?.middleName ?: ""
        }


        val primaryPhoneNumber = HashMap<String, Any>()
        if (customerPhoneNumberET != null) {
            customerPhoneNumberET!!.text?.toString()?.let { number ->
                primaryPhoneNumber["Phone"] = number.replace("-", "")
            }
        }
        if (primaryPhoneTypeTV != null) {
            // The type sent is the view's tag, not its displayed text. With no tag, the Type key
            // is left out.
            primaryPhoneTypeTV!!.getTag()?.let {
                val type = it.toString()
                primaryPhoneNumber["Type"] = type
            }
        }
        // The primary phone never carries an extension. Ext is always "".
        primaryPhoneNumber["Ext"] = ""

        val secondaryPhoneNumber = HashMap<String, Any>()
        if (altPhoneNumberET != null) {
            altPhoneNumberET!!.text?.toString()?.let { number ->
                secondaryPhoneNumber["Phone"] = number.replace("-", "")
            }
        }
        if (altPhoneTypeTV != null) {
            altPhoneTypeTV!!.getTag()?.let {
                val type = it.toString()
                secondaryPhoneNumber["Type"] = type
            }
        }
        secondaryPhoneNumber["Ext"] = ""

        val previousAccountData = HashMap<String, Any>()
        // isExisting follows the visibility of the previous-address row, not whether anything was
        // typed. serviceAddress is still read when the row is hidden.
        previousAccountData["isExisting"] =
            previousServiceAddressLL != null && previousServiceAddressLL!!.visibility == View.VISIBLE
        if (previousServiceAddressET != null) {
            previousServiceAddressET!!.text?.toString()?.let { previousAccountData["serviceAddress"] = it }
        }

        val employmentData = HashMap<String, Any>()
        if (isPreLogin) {
            if (empStatusTV != null) {
                empStatusTV!!.getTag()?.let {
                    val name = it.toString()
                    employmentData["status"] = name
                }
            }
        } else {
            // requireView throws if the fragment has no view. The layout must also contain
            // othername_rg_ll, or reading visibility fails.
            if (requireView().findViewById<LinearLayout>(R.id.othername_rg_ll).visibility == View.VISIBLE) {
                val empStatusNameTV = requireView().findViewById<CustomTextView>(R.id.empStatusNameTV1)

                empStatusNameTV?.tag?.let {
                    val name = it.toString()
                    employmentData["status"] = name
                }
            } else {
                // A hidden status section still sends status, as "".
                employmentData["status"] = ""
            }
        }

        val employerData = HashMap<String, Any>()
        if (isPreLogin) {
            // The employer name is read only while the employer section is shown. When hidden,
            // name is sent as "".
            if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
                if (employerET != null) {
                    employerET!!.text?.toString()?.let { employerName ->
                        employerData["name"] = employerName
                    }
                }
            } else {
                employerData["name"] = ""
            }
        } else {
            // After login, the employer fields come from views looked up in the fragment's layout,
            // not from the fields held by this class.
            if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility ==
                View.VISIBLE
            ) {
                requireView().findViewById<CustomEditText>(R.id.employerNameET1)?.text?.toString()
                    ?.let { employerName ->
                        employerData["name"] = employerName
                    }
            } else {
                employerData["name"] = ""
            }
        }


        val workPhone = HashMap<String, Any>()
        // Work phone fields are read only while the employer section is shown. When hidden, Phone
        // and Ext are both sent as "".
        if (isPreLogin) {
            if (employerStatusLL != null && employerStatusLL!!.visibility == View.VISIBLE) {
                if (workPhoneET != null) {
                    workPhoneET!!.text?.toString()?.let { workPhoneNumber ->
                        workPhone["Phone"] = workPhoneNumber.replace("-", "")
                    }
                }
                if (workPhoneExtensionET != null) {
                    // The extension is read from the view's tag, not from its text.
                    workPhoneExtensionET!!.getTag()?.let {
                        val workPhoneExt = it.toString()
                        secondaryPhoneNumber["Ext"] = workPhoneExt
                    }
                }
            } else {
                workPhone["Phone"] = ""
                workPhone["Ext"] = ""
            }
        } else {
            if (requireView().findViewById<LinearLayout>(R.id.employerStatusNameLL1).visibility ==
                View.VISIBLE
            ) {
                requireView().findViewById<CustomEditText>(R.id.workPhoneNameET1)?.text?.toString()
                    ?.let { workPhoneNumber ->
                        workPhone["Phone"] = workPhoneNumber.replace("-", "")
                    }

                requireView().findViewById<CustomEditText>(R.id.workPhoneExtensionNameET1)?.getTag()
                    ?.let {
                        val workPhoneExt = it.toString()
                        secondaryPhoneNumber["Ext"] = workPhoneExt
                    }
            } else {
                workPhone["Phone"] = ""
                workPhone["Ext"] = ""
            }
        }

        // Work phone Type is always "" on both the pre-login and post-login paths.
        workPhone["Type"] = ""
        // JSONObject(Map) copies the entries at construction, so each map must be complete before
        // it is wrapped. That is why the nesting runs from the inside out: workPhone, then
        // employerData, employmentData, customerInformation, and finally categoryList.
        employerData["workPhone"] = JSONObject(workPhone)

        employmentData["employerData"] = JSONObject(employerData)

        customerInformation["PrimaryPhone"] = JSONObject(primaryPhoneNumber)
        customerInformation["SecondaryPhone"] = JSONObject(secondaryPhoneNumber)
        customerInformation["prevAcctData"] = JSONObject(previousAccountData)
        customerInformation["employmentData"] = JSONObject(employmentData)

        categoryList["CustomerInformation"] = JSONObject(customerInformation)
        // The page-2 payload holds exactly two keys: CustomerInformation and acceptToAccountData.
        categoryList["acceptToAccountData"] = JSONObject(co_applicant_information)
        return categoryList
    }

    // Builds the co-applicant payload of the third service-start page.
    private fun getPage3Json(): HashMap<String, Any> {
        val categoryList = HashMap<String, Any>()

        val co_applicant_information = HashMap<String, Any>()
        // rbYesSte3Btn must be bound before this runs, or the !! throws. isAny records the same
        // checked state that decides below whether co-applicant details are sent at all.
        co_applicant_information["isAny"] = rbYesSte3Btn!!.isChecked
        if (rbYesSte3Btn!!.isChecked) {
            val customerInformation = HashMap<String, Any>()

            if (applicantRelationshipTV != null) {
                applicantRelationshipTV!!.text?.toString()?.let {
                    // The relationship is mapped from the displayed text. RelationShip is left out
                    // when getCoAppRelationshipType returns null.
                    val applicantRelationshipType = getCoAppRelationshipType(it)
                    if (applicantRelationshipType != null) {
                        customerInformation["RelationShip"] = applicantRelationshipType
                    }
                }
            }

            if (firstNameServiceStep3ET != null) {
                firstNameServiceStep3ET!!.text?.toString()?.let { firstName ->
                    customerInformation["FirstName"] = firstName
                }
            }
            if (middleNameServiceStep3ET != null) {
                middleNameServiceStep3ET!!.text?.toString()?.let { middleName ->
                    customerInformation["MiddleName"] = middleName
                }
            }
            if (lastNameServiceStep3ET != null) {
                lastNameServiceStep3ET!!.text?.toString()?.let { lastName ->
                    customerInformation["LastName"] = lastName
                }
            }
            if (emailAddressServiceStep3ET != null) {
                emailAddressServiceStep3ET!!.text?.toString()?.let { email ->
                    customerInformation["Email"] = email
                }
            }


            val primaryPhoneNumber = HashMap<String, Any>()
            if (phoneNumberServiceStep3ET != null) {
                phoneNumberServiceStep3ET!!.text?.toString()?.let { number ->
                    primaryPhoneNumber["Phone"] = number.replace("-", "")
                }
            }
            if (primaryPhoneTypeServiceStep3TV != null) {
                primaryPhoneTypeServiceStep3TV!!.getTag()?.let {
                    val type = it.toString()
                    primaryPhoneNumber["Type"] = type
                }
            }
            primaryPhoneNumber["Ext"] = ""

            val secondaryPhoneNumber = HashMap<String?, Any?>()
            if (altPhoneNumberServiceStep3ET != null) {
                altPhoneNumberServiceStep3ET!!.text?.toString()?.let { number ->
                    secondaryPhoneNumber["Phone"] = number.replace("-", "")
                }
            }
            if (altPhoneTypeServiceStep3TV != null) {
                altPhoneTypeServiceStep3TV!!.getTag()?.let {
                    val type = it.toString()
                    secondaryPhoneNumber["Type"] = type
                }
            }
            secondaryPhoneNumber["Ext"] = ""

            val previousAccountData = HashMap<String?, Any?>()
            previousAccountData["isExisting"] =
                previousServiceAddressServiceStep3LL != null && previousServiceAddressServiceStep3LL!!.visibility == View.VISIBLE
            if (previousServiceAddressServiceStep3ET != null) {
                previousServiceAddressServiceStep3ET!!.text?.toString()?.let {
                    previousAccountData["serviceAddress"] = it
                }
            }

            val employmentData = HashMap<String?, Any?>()
            // The co-applicant's employment status is always sent as "". Only the employer name
            // and work phone come from the form.
            employmentData["status"] = ""

            val employerData = HashMap<String?, Any?>()
            if (employerServiceStep3ET != null) {
                employerServiceStep3ET!!.text?.toString()?.let { employerName ->
                    employerData["name"] = employerName
                }
            }

            val workPhone = HashMap<String?, Any?>()
            if (workPhoneServiceStep3ET != null) {
                workPhoneServiceStep3ET!!.text?.toString()?.let { workPhoneNumber ->
                    workPhone["Phone"] = workPhoneNumber.replace("-", "")
                }
            }
            if (workPhoneExtServiceStep3ET != null) {
                workPhoneExtServiceStep3ET!!.getTag()?.let {
                    val workPhoneExt = it.toString()
                    secondaryPhoneNumber["Ext"] = workPhoneExt
                }
            }
            workPhone["Type"] = ""
            employerData["workPhone"] = JSONObject(workPhone)

            employmentData["employerData"] = JSONObject(employerData)

            customerInformation["PrimaryPhone"] = JSONObject(primaryPhoneNumber)
            customerInformation["SecondaryPhone"] = JSONObject(secondaryPhoneNumber)
            customerInformation["prevAcctData"] = JSONObject(previousAccountData)
            customerInformation["employmentData"] = JSONObject(employmentData)

            co_applicant_information["CustomerInformation"] = customerInformation
        } else {
            // When no co-applicant is chosen, CustomerInformation is the empty string instead of a
            // map.
            co_applicant_information["CustomerInformation"] = ""
        }
        // The page-3 payload holds the single key coApplicants.
        categoryList["coApplicants"] = JSONObject(co_applicant_information)

        return categoryList
    }
}
