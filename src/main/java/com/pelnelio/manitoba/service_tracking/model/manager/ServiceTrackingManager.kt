/*
 * Builds and sends service-tracking requests: each method joins one of three Constant base URLs
 * with path or query values and, for body calls, a parameter HashMap, then hands them with the
 * caller's tag to the inherited getData, putData, postData or deleteData. All CIS API methods
 * except createAppointmentSchedule first fill a header map and pass it to setTokenParms before the
 * request call. No state is kept between calls; each method builds its own maps, and the ApiParser
 * and listener go straight to Manager.
 */
package com.pelnelio.manitoba.service_tracking.model.manager

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.manager.Manager
import com.pelnelio.manitoba.application.parser.ApiParser
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeter
import com.pelnelio.manitoba.utilities.Constant

import org.json.JSONArray
import org.json.JSONObject

class ServiceTrackingManager(apiParser: ApiParser, apiResponseListener: OnAPIResponseListener) :
    Manager(apiParser, apiResponseListener) {

    //Account Name Change
    fun getNameList(tag: String, accNo: String?) {
        // This is a GET with no body, and accNo is spliced into the path as is, so a null account
        // gives .../account/null/moveinfo.
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        getData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/" + accNo + "/moveinfo",
            false,
            false
        )
    }

    fun submitAccNameChange(
        tag: String,
        param: HashMap<String, Any>,
        accNo: String?,
        languageCode: String?
    ) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // PUT sends the caller's param map unchanged. languageCode is its own path segment after
        // CustomerName, and a null value turns into "null" here too.
        putData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/customer/" + accNo + "/CustomerName/" + languageCode,
            param,
            false,
            false
        )
    }

    //Employer Status Change
    fun submitEmpStatusChange(
        tag: String,
        param: HashMap<String, Any?>,
        accNo: String?,
        languageCode: String?
    ) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // The map is typed HashMap<String, Any?>, so null values in param reach putData unchanged;
        // null accNo or languageCode segments are written as "null".
        putData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/customer/" + accNo + "/CustomerEmployer/" + languageCode,
            param,
            false,
            false
        )
    }

    //    API Mailing Address
    fun submitMailChangingAdress(
        tag: String,
        param: HashMap<String, Any>,
        accNo: String?,
        languageCode: String?
    ) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // This path sits under account/{accNo}/mailingaddress rather than customer/, with the
        // language code as the final segment.
        putData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/" + accNo + "/mailingaddress/" + languageCode,
            param,
            false,
            false
        )
    }

    /**
     * API to Load states from Address and Country Id
     *
     * @param tag          tag
     * @param userId       userId
     * @param languageCode languageCode
     * @param countryId    countryId
     */
    fun getState(tag: String, userId: String, languageCode: String, countryId: String?) {
        // There is no header setup before this local API call. CountryID may be null because the
        // map allows null values, and that null goes to postData as is.
        val parms = HashMap<String, Any?>()
        parms["UserID"] = userId
        parms["LanguageCode"] = languageCode
        parms["CountryID"] = countryId
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Account/LoadState",
            parms,
            false,
            false
        )
    }

    fun getCountry(tag: String, userId: String, languageCode: String) {
        val parms = HashMap<String, Any>()
        parms["UserID"] = userId
        parms["LanguageCode"] = languageCode
        // CountryID is the Int 0 here, while getState sends whatever country id its caller passes.
        parms["CountryID"] = 0
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Account/LoadCountry",
            parms,
            false,
            false
        )
    }

    //Submit meter read
    fun putSubmitMeterReading(
        tag: String,
        accNo: String?,
        lstMeter: ArrayList<SubmitMeter>?,
        readingType: String?,
        languageCode: String?,
        isPreLogin: Boolean
    ) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // Each SubmitMeter becomes one JSON object, and null fields are left out rather than
        // written as null. Example: meterNumber "M1", serviceType null, readingValue "123", date
        // null and readingType "A" give
        // {"MeterNumber":"M1","MeterReadingValue":"123","MeterReadingType":"A"}.
        val meterReadings = JSONArray()
        // lstMeter must not be null; the !! throws NullPointerException before any request is
        // sent. An empty list yields an empty array that is still posted.
        for (meter in lstMeter!!) {
            val meterReading = JSONObject()
            meter?.meterNumber?.let { meterReading.put("MeterNumber", it) }
            meter?.serviceType?.let { meterReading.put("ServiceType", it) }
            meter?.readingValue?.let { meterReading.put("MeterReadingValue", it) }
            meter?.date?.let { meterReading.put("MeterReadingDate", it) }
            // This key is set for every meter, and the same reading type is stamped on the whole
            // batch. A null readingType becomes the string "null" instead of being left out.
            meterReading.put("MeterReadingType", readingType.toString())
            meterReadings.put(meterReading)
        }
        val parms = HashMap<String, Any>()
        // The whole array travels under the single Constant.JSONOBJECTKEY entry rather than as
        // separate map keys.
        parms[Constant.JSONOBJECTKEY] = meterReadings
        // languageCode becomes the last path segment. isPreLogin is appended as isPre=true or
        // isPre=false.
        postData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/" + accNo + "/meterreading/" + languageCode + "?isPre=" + isPreLogin,
            parms,
            false,
            false
        )
    }


    fun getAppointmentScheduleList(tag: String, accNo: String?) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        getData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/" + accNo + "/appointments", false, false
        )
    }

    fun getTimeSlotData(tag: String, accNo: String?, appid: String?) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // appid is its own path segment between appointments and timeslotsbydates, and a null id
        // is written as "null".
        getData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/" + accNo + "/appointments/" + appid + "/timeslotsbydates", false, false
        )
    }

    fun createAppointmentSchedule(
        tag: String, accNo: String, timeslotid: String, availabilityId: String,
        comments: String
    ) {
        // This method targets the CIS base URL but builds no header map and does not call
        // setTokenParms. The account number goes in the body, not the path.
        val parms = HashMap<String, Any>()
        parms["AccountNumber"] = accNo
        parms["TimeSlotId"] = timeslotid
        parms["AvailabilityId"] = availabilityId
        parms["Comments"] = comments
        postData(
            tag, null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/appointments", parms, false, false
        )
    }

    fun deleteAppointmentSchedule(tag: String, accNo: String?, appid: String?) {
        //Delete Appointment Schedule
        val header = HashMap<String, String>()
        // Only the source type goes into this header map; no Authorization entry is added.
        header["X-SEW-SourceType"] = "BANNER"
        setTokenParms(header)
        val param: HashMap<String, Any> = HashMap()
        // Null ids are sent as empty strings because the map holds non-null Any, and both ids
        // travel in the request map rather than in the URL.
        param["AccountNumber"] = accNo ?: ""
        param["AppointmentId"] = appid ?: ""
        deleteData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/account/appointments",
            param,
            false,
            false
        )
    }

    /**
     * API to send notification email
     *
     * @param tag                tag
     * @param accNo              accNo
     * @param majorAction        majorAction
     * @param appointmentType    appointmentType
     * @param appointmentText    appointmentText
     * @param dateTime           dateTime
     * @param emailid            emailid
     * @param appointmentTime    appointmentTime
     * @param serviceAddressText serviceAddressText
     * @param languageCode       languageCode
     */
    fun sendNotificationAppointmentEmail(
        tag: String,
        accNo: String?,
        majorAction: String?,
        appointmentType: String?,
        appointmentText: String?,
        dateTime: String?,
        emailid: String?,
        appointmentTime: String?,
        serviceAddressText: String?,
        languageCode: String?
    ) {
        // Every nullable argument falls back to an empty string, so the request is still posted
        // when, for example, emailid is null; Emailid is then "".
        val parms = HashMap<String, Any>()
        parms["UtilityAccountNumber"] = accNo ?: ""
        parms["ActionMode"] = majorAction ?: ""
        parms["AppointmentType"] = appointmentType ?: ""
        parms["AppointmentTypeText"] = appointmentText ?: ""
        parms["AppointmentDate"] = dateTime ?: ""
        parms["Emailid"] = emailid ?: ""
        parms["AppointmentTime"] = appointmentTime ?: ""
        parms["ServiceAddress"] = serviceAddressText ?: ""
        parms["LanguageCode"] = languageCode ?: ""
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Service/ScheduleAppointmentNotification",
            parms,
            false,
            false
        )
    }

    fun getTrackingDetails(
        tag: String,
        accNo: String,
        userId: String,
        languageCode: String,
        referenceNo: String,
        typeId: Int
    ) {
        val parms = HashMap<String, Any>()
        parms["AccountNumber"] = accNo
        parms["UserID"] = userId
        parms["LanguageCode"] = languageCode
        parms["ReferenceId"] = referenceNo
        // typeId stays an Int in the map, while the other values are strings.
        parms["RequestTypeId"] = typeId
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Notification/GetMessageBodyByReferenceId", parms, false, false
        )
    }

    fun getPreLoginSavedForms(tag: String, encSaveId: String, requestTypeId: Int, languageCode: String) {
        val parms = HashMap<String, Any>()
        parms["EncSaveID"] = encSaveId
        // AccountNumber is always the string "0" here; only EncSaveID, LanguageCode and
        // RequestTypeId come from the caller.
        parms["AccountNumber"] = "0"
        parms["LanguageCode"] = languageCode
        parms["RequestTypeId"] = requestTypeId
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "AboutMyHome/GetSavedTemplateResponse", parms, false, false
        )
    }

    fun getTopics(
        tag: String,
        accNo: String,
        userId: String,
        languageCode: String,
        isPreLogin: String
    ) {
        val parms = HashMap<String, Any>();
        // The flag is matched case-insensitively, so "TRUE" takes the first branch, which sends
        // only a Boolean true and the language. Any other value, such as "false" or "", also adds
        // the account and user ids and forwards the original string. isPreLogin is therefore a
        // Boolean in one branch and a String in the other.
        if (isPreLogin.equals("true", ignoreCase = true)) {
            parms["isPreLogin"] = true
            parms["LanguageCode"] = languageCode
        } else {
            parms["AccountNumber"] = accNo.toString()
            parms["UserID"] = userId.toString()
            parms["isPreLogin"] = isPreLogin
            parms["LanguageCode"] = languageCode
        }

        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Service/ServiceTopics", parms, false, false
        )
    }

    fun getServceTracking(
        tag: String,
        accNo: String,
        userId: String,
        requestTypeId: String
    ) {
        val parms = HashMap<String, Any>();
        // toString() on a String returns the same value. The key is requestTypeId in lower camel
        // case here, while getSavedForm sends RequestTypeId; each is sent exactly as written.
        parms["UtilityAccountNumber"] = accNo.toString()
        parms["UserID"] = userId.toString()
        parms["requestTypeId"] = requestTypeId.toString()
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Service/GetSubmittedForms", parms, false, false
        )
    }

    fun getSavedForm(
        tag: String,
        accNo: String,
        userId: String,
        requestTypeId: String
    ) {
        val parms = HashMap<String, Any>();
        parms["UtilityAccountNumber"] = accNo.toString()
        parms["UserID"] = userId.toString()
        parms["RequestTypeId"] = requestTypeId.toString()
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Service/GetSavedForms", parms, false, false
        )
    }


    fun deleteSavedForms(
        tag: String,
        accNo: String,
        userId: String,
        saveId: String
    ) {
        val parms = HashMap<String, Any>();
        // This call keys the account as AccountNumber, not UtilityAccountNumber as the two form
        // queries above do, and names the form by SaveID.
        parms["AccountNumber"] = accNo.toString()
        parms["UserID"] = userId.toString()
        parms["SaveID"] = saveId.toString()
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "Service/DeleteSavedForms", parms, false, false
        )
    }

    /**
     * API to Connect Me Topics
     *
     * @param tag          tag
     * @param languageCode languageCode
     */
    fun getConnectMeTopics(tag: String, languageCode: String) {
        val parms = HashMap<String, Any>()
        // TopicType is always the string "0"; only the language varies.
        parms["TopicType"] = "0"
        parms["LanguageCode"] = languageCode
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API
                    + "ContactUs/GetAllTopics",
            parms,
            false,
            false
        )
    }

    fun getAddress(tag: String, query: String, lang: String, isPreLogin: Boolean) {
        val parms = HashMap<String, Any>()

        // IsPreLogin carries the caller's flag.
        parms["IsPreLogin"] = isPreLogin
        // Q and Lang pass through unchanged to the config base URL, not the local or CIS API.
        parms["Q"] = query
        parms["Lang"] = lang
        postData(
            tag,
            null,
            Constant.CONFIG_BASE_URL_API
                    + "Service/GetAddress",
            parms,
            false,
            false
        )
    }

    /**
     * API to Meter detail
     *
     * @param tag          tag
     * @param meterNo    meterNo
     * @param serviceType serviceType
     * @param isPreLogin    preLogin
     * @param lang language
     */
    fun getMeterDetailsPreLogin(
        tag: String,
        meterNo: String?,
        serviceType: String?,
        isPreLogin: Boolean,
        lang: String?
    ) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // Query values are joined into the URL without URL-encoding, so & or spaces are inserted
        // as is, and a null meterNo, serviceType or lang appears as "null". Example: true, "123",
        // "E" and "en" give ?isPreLogin=true&meterNumber=123&serviceType=E&lang=en.
        getData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/meter/detail?isPreLogin=" + isPreLogin + "&meterNumber=" + meterNo + "&serviceType=" + serviceType + "&lang=" + lang, false, false
        )
    }

    fun getMeterPostLoginDetails(tag: String, accNo: String?, isPreLogin: Boolean,lang: String?) {
        val header = HashMap<String, String>()
        header["X-SEW-SourceType"] = "BANNER"
        header["Authorization"] = "YOUR_API_KEY"
        setTokenParms(header)
        // This hits the same meter detail endpoint but selects by accountNumber instead of
        // meterNumber and serviceType. For example, false, "42" and "en" give
        // ?isPreLogin=false&accountNumber=42&lang=en.
        getData(
            tag,
            null,
            Constant.BASE_URL_CIS_API
                    + "api/CIS/meter/detail?isPreLogin=" + isPreLogin + "&accountNumber=" + accNo+"&lang=" + lang, false, false
        )
    }

    fun verifyEmailAddress(tag: String, emailid: String) {
        //Submit verifyEmail
        val parms = HashMap<String, Any>();
        // IsPreLogin is always true here; only the email address varies.
        parms["EmailID"] = emailid
        parms["IsPreLogin"] = true
        postData(
            tag,
            null,
            Constant.BASE_URLlocal_API + "Account/VerifyEmailAddress", parms, false,
            false
        )
    }


    // Stop Service
    fun getStopServiceAccountDetails(tag: String, parms: java.util.HashMap<String, Any?>) {
        // The caller's map is posted unchanged, including any null values, so the caller supplies
        // every key.
        postData(
            tag, null,
            Constant.CONFIG_BASE_URL_API
                    + "Account/GetServiceFormAccountInfo", parms, false, false
        )
    }

    /**
     * This call shares the config base URL and pass-through map with getStopServiceAccountDetails;
     * only the endpoint differs.
     */
    fun submitStopService(tag: String, parms: java.util.HashMap<String, Any?>) {
        postData(
            tag, null,
            Constant.CONFIG_BASE_URL_API
                    + "Service/SubmitRequest", parms, false, false
        )
    }

}
