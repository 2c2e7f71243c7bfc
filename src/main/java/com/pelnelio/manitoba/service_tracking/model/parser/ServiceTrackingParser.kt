/*
 * Turns raw server responses for the service-request screens into AppData objects, choosing a
 * parser by the request tag that came with the response. parseApiResponse is the single entry
 * point: it compares the tag against ServiceTrackingConstant values in a fixed order and hands the
 * text to one private parse method, or returns null for a tag it does not know. Each parse method
 * builds a fresh AppData. It fills data with a list, a single model, the raw string or a number,
 * or it fills errorMessage with the localized service-unavailable text. Some paths fill neither
 * when parsing fails. Localized text comes either from the GlobalAccess control-text map or from
 * an ScmDBHelper lookup keyed by the language code saved in shared preferences. The class keeps no
 * instance state between calls.
 */
package com.pelnelio.manitoba.service_tracking.model.parser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnelio.manitoba.Notification.model.parser.InboxdetailHandler
import com.pelnelio.manitoba.Outage.model.data.OutageData
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.parser.ApiParser
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceRequestTopics
import com.pelnelio.manitoba.service_tracking.model.data.appointment.AppointmentScheduleSuccessDataSet
import com.pelnelio.manitoba.service_tracking.model.data.appointment.AppointmentTimeSlotDataSet
import com.pelnelio.manitoba.service_tracking.model.data.appointment.ScheduleAppointmentDataSet
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeterDataSet
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Plugs into the ApiParser base as the parser for service-tracking tags. It takes no constructor
 * arguments, and parseApiResponse is the only instance method callers can reach.
 */
class ServiceTrackingParser(): ApiParser()
{

    companion object
    {
        // Holds the class name as a string, reachable as ServiceTrackingParser.TAG without an
        // instance.
        val TAG="ServiceTrackingParser";
    }

    /**
     * Resolves the localized service-unavailable message. When the control-text map exists, the
     * resource string's value is used as the key into it, so a key absent from the map gives null.
     * Without the map it falls back to SCMUtils.getLabelText rather than the database lookup that
     * several catch blocks below use directly, so the two routes may take the text from different
     * places.
     */
    private fun serviceUnavailableText(): String? {
        val map = GlobalAccess.getInstance().controlTextMap
        return if (map != null) map[GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable)]
        else SCMUtils.getLabelText(R.string.Common_Service_Unavailable)
    }

    /**
     * Chooses a parser by comparing tag with each constant in turn, and the first match wins. If
     * two constants ever held the same value, only the earlier branch would run. An unknown tag
     * yields a null AppData, so callers must check for null before reading it. The response is
     * passed on unchanged, and each parse method decides how to treat null or empty text.
     */
    override fun parseApiResponse(response: String?, tag: String?): AppData? {
       return if(tag.equals(ServiceTrackingConstant.SERVICE_TOPIC_TAG)) {
            // This tag ignores the server text entirely; parseServiceTopics reads its topics from
            // a bundled asset instead.
            parseServiceTopics(response);
        }
        else if(tag.equals(ServiceTrackingConstant.SERVICE_TRCKING_TAG)) {
            parseSubmittedForms(response);
        }
        else if(tag.equals(ServiceTrackingConstant.SERVICE_GET_SAVED_FORM_TAG)) {
            parseSavedFormResponse(response);
        }
        else if(tag.equals(ServiceTrackingConstant.SERVICE_TRACKING_DETAILS_TAG)) {
            parseServiceTrackingDetails(response);
        }
        else if(tag.equals(ServiceTrackingConstant.ALL_CONNECT_ME_TOPICS_TAG)) {
            // Connect-me topics come from the response and end up in the same ServiceRequestTopics
            // type as service topics, but they are read from different JSON keys.
            parseConnectMeTopic(response);
        }
        else if(tag.equals(ServiceTrackingConstant.PRELOGIN_SERVICE_SAVED_FORMS)) {
            parsePreLoginSavedForms(response);
        }
        else if(tag.equals(ServiceTrackingConstant.GET_OUTAGE))
        {
            getOutage(response);
        }
        else if (tag.equals(ServiceTrackingConstant.STOP_SERVICE) ||
            tag.equals(ServiceTrackingConstant.TRANSFER_SERVICE) ||
            tag.equals(ServiceTrackingConstant.START_SERVICE) ||
            tag.equals(ServiceTrackingConstant.EMP_STATUS_CHANGE) ||
            tag.equals(ServiceTrackingConstant.ACC_NAME_CHANGE) ||
            tag.equals(ServiceTrackingConstant.MAIL_ADDRESS_CHANGE) ||
            tag.equals(ServiceTrackingConstant.REPORT_OUTAGE)
        ) {
            // Seven request types are all read by reportOutage. The caller gets back either the
            // server's Status string or the integer 1, depending on whether the reply starts with
            // a JSON object.
            reportOutage(response)
        }
        else if(tag.equals(ServiceTrackingConstant.LOAD_COUNTRY))
        {
            getCountry(response);
        }
        else if(tag.equals(ServiceTrackingConstant.LOAD_SCHEDULE_APPOINTMENT))
        {
            getScheduleAppointment(response);
        }
        else if(tag.equals(ServiceTrackingConstant.CREATE_SCHEDULE_APPOINTMENT))
        {
            createScheduleAppointment(response);
        }
        else if(tag.equals(ServiceTrackingConstant.DELETE_APPOINTMENT_SCHEDULE))
        {
            deleteScheduleAppointment(response);
        }
        else if(tag.equals(ServiceTrackingConstant.LOAD_DATE_TIME_SLOT))
        {
            getDateTimeSlot(response);
        }
        else if(tag.equals(ServiceTrackingConstant.GET_NAME_LIST))
        {
            getNameList(response);
        }
        else if (tag.equals(ServiceTrackingConstant.LOAD_STATE_STEP3)
            || tag.equals(ServiceTrackingConstant.LOAD_STATE)
        ) {
            // Both state-loading tags are parsed the same way into a list of LoadState.
            getState(response)
        }
        else if(tag.equals(ServiceTrackingConstant.GET_METER_DETAILS_PRE_LOGIN))
        {
            // The pre-login and post-login meter lookups are parsed identically into
            // SubmitMeterDataSet; only the tag differs.
            getMeterDetails(response);
        }
        else if(tag.equals(ServiceTrackingConstant.GET_METER_DETAILS_POST_LOGIN))
        {
            getMeterDetails(response);
        }
        else if(tag.equals(ServiceTrackingConstant.SUBMIT_METER_READING))
        {
            submitMeterReading(response);
        }
        else if(tag.equals(ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE))
        {
            getServiceAccountDetails(response);
        }
        else if(tag.equals(ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS))
        {
            verifyEmailAddress(response);
        }
        else if(tag.equals(ServiceTrackingConstant.GET_ADDRESS) || tag.equals(ServiceTrackingConstant.GET_ADDRESS_STEP5))
        {
            // Both address tags are parsed into a single Address object.
            getAddress(response);
        }
        else if(tag.equals(ServiceTrackingConstant.DELETE_SAVED_FORMS_TAG) || tag.equals(ServiceTrackingConstant.SEND_NOTIFICATION_APPOINTMENT_EMAIL))
        {
            // Both only report success; the answer's text is kept as the data.
            val appData = AppData()
            appData.data = response
            appData
        }
        else {
            // An unrecognized tag gets no AppData at all, which callers must tell apart from an
            // AppData carrying an errorMessage.
            null;
        }
    }

    //to get Service Topics
    private  fun parseServiceTopics(result: String?): AppData?
    {
        // The response argument is not read. Topics come from the JSON array returned by
        // SCMUtils.loadJSONFromAsset, so this tag gives the same list whatever the server sent.
        val appData = AppData();
        try
        {
            var topicList = ArrayList<ServiceRequestTopics>();

            // An asset that is not a JSON array, or any element that is not an object, throws and
            // drops the whole list. In that case data stays unset and only errorMessage is filled.
            var dataJSONArray:JSONArray=JSONArray(SCMUtils.loadJSONFromAsset())

            var jsonLength = dataJSONArray.length();
            for (i in 0 until jsonLength)
            {
                val jsonObject = dataJSONArray.getJSONObject(i)
                val serviceRequestTopics = ServiceRequestTopics();
                // optString gives an empty string for a missing key, so a partly filled entry
                // still yields a topic with blank fields instead of failing. ReasonDesc is stored
                // in serviceDesc.
                serviceRequestTopics.reasonId=jsonObject.optString("ReasonId");
                serviceRequestTopics.reasonName=jsonObject.optString("ReasonName");
                serviceRequestTopics.imageUrl=jsonObject.optString("ImageUrl");
                serviceRequestTopics.templateTypeId=jsonObject.optString("TemplateTypeId");
                serviceRequestTopics.templateID=jsonObject.optString("TemplateID");
                serviceRequestTopics.serviceDesc=jsonObject.optString("ReasonDesc");
                topicList.add(serviceRequestTopics)
            }
            appData.data = topicList;
            // Returning from inside the try means the return after the catch is reached only on
            // failure.
            return appData;
        }
        catch (e: Exception) {
            // Prefers the in-memory control-text map and queries ScmDBHelper with the saved
            // language code only when that map is null. A map that exists but lacks the key gives
            // a null message; the lookup does not fall through to the database.
            if (GlobalAccess.getInstance().controlTextMap != null) {
                appData.errorMessage = GlobalAccess.getInstance().controlTextMap[GlobalAccess.getInstance().applicationContext.
                getString(R.string.Common_Service_Unavailable)];
            } else {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.
                            getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        );
            }
        }
        return appData;
    }


    //to get Service Topics
    private  fun parseConnectMeTopic(result: String?): AppData?
    {
        // Applies the same mapping as parseServiceTopics but reads the server response and uses
        // different source keys. TopicID, TopicName and TemplateId (lower-case d) fill reasonId,
        // reasonName and templateID. ImageUrl, TemplateTypeId and ReasonDesc keep their names.
        val appData = AppData();
        try
        {
            var topicList = ArrayList<ServiceRequestTopics>();

            var dataJSONArray:JSONArray=JSONArray(result)

            var jsonLength = dataJSONArray.length();
            for (i in 0 until jsonLength)
            {
                val jsonObject = dataJSONArray.getJSONObject(i)
                val serviceRequestTopics = ServiceRequestTopics();
                serviceRequestTopics.reasonId=jsonObject.optString("TopicID");
                serviceRequestTopics.reasonName=jsonObject.optString("TopicName");
                serviceRequestTopics.imageUrl=jsonObject.optString("ImageUrl");
                serviceRequestTopics.templateTypeId=jsonObject.optString("TemplateTypeId");
                serviceRequestTopics.templateID=jsonObject.optString("TemplateId");
                serviceRequestTopics.serviceDesc=jsonObject.optString("ReasonDesc");

                // Entries whose TopicID reads as "198" are left out of the list. Because optString
                // turns a JSON number into text, both 198 and "198" are skipped. An entry with no
                // TopicID has an empty id and is kept.
                if(serviceRequestTopics.reasonId != "198") {
                    topicList.add(serviceRequestTopics)
                }
            }
            appData.data = topicList;
            return appData;
        }
        catch (e: Exception) {
            // Uses the same map-then-database message lookup as parseServiceTopics.
            if (GlobalAccess.getInstance().controlTextMap != null) {
                appData.errorMessage = GlobalAccess.getInstance().controlTextMap[GlobalAccess.getInstance().applicationContext.
                getString(R.string.Common_Service_Unavailable)];
            } else {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.
                            getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        );
            }
        }
        return appData;
    }



    /**
     * Expects a top-level JSON array with one object per form. Each object becomes a
     * SavedandSubmitRequestData through optString, so missing keys give empty strings. The key
     * names used here must match the server's exactly.
     */
    private fun parseSubmittedForms(result: String?): AppData? {
        val appData = AppData();
        try {
            var arrayOfSavedModel = ArrayList<SavedandSubmitRequestData>();

            // Text that does not parse as a JSON array, or an element that is not an object,
            // throws. The partly built list is then discarded and data stays unset.
            var dataJSONArray:JSONArray=JSONArray(result)

            var jsonLength = dataJSONArray.length();
            for (index in 0 until jsonLength) {
                val jsonObject = dataJSONArray.getJSONObject(index);
                val savedandSubmitRequestData = SavedandSubmitRequestData();
                savedandSubmitRequestData.savedId = jsonObject.optString("SavedID");
                savedandSubmitRequestData.templateTypeID = jsonObject.optString("TemplateTypeID");
                savedandSubmitRequestData.requestTypeId = jsonObject.optString("RequestTypeId");
                savedandSubmitRequestData.type = jsonObject.optString("Type");
                savedandSubmitRequestData.reasonName = jsonObject.optString("ReasonName");
                savedandSubmitRequestData.savedDate = jsonObject.optString("SavedDate");
                savedandSubmitRequestData.encSavedID = jsonObject.optString("EncSavedID");
                savedandSubmitRequestData.trasactionID = jsonObject.optString("TrasactionID");
                arrayOfSavedModel.add(savedandSubmitRequestData);
            }
            appData.data = arrayOfSavedModel;
        }
        catch (e: Exception)
        {
            // The stack trace is printed, and the message comes from serviceUnavailableText. That
            // helper falls back to the label text, not the database, when the control-text map is
            // absent.
            e.printStackTrace();
            appData.errorMessage = serviceUnavailableText()
        }
        return appData;
    }

    /**
     * Reads the same array-of-objects shape and the same eight keys as parseSubmittedForms. A
     * change to that field mapping has to be made in both methods to keep saved and submitted
     * lists alike.
     */
    private fun parseSavedFormResponse(result: String?): AppData? {
        val appData = AppData();
        try {
            var arrayOfSavedModel = ArrayList<SavedandSubmitRequestData>();

            var dataJSONArray:JSONArray=JSONArray(result)

            var jsonLength = dataJSONArray.length();
            for (index in 0 until jsonLength) {
                val jsonObject = dataJSONArray.getJSONObject(index);
                val savedandSubmitRequestData = SavedandSubmitRequestData();
                savedandSubmitRequestData.savedId = jsonObject.optString("SavedID");
                savedandSubmitRequestData.templateTypeID = jsonObject.optString("TemplateTypeID");
                savedandSubmitRequestData.requestTypeId = jsonObject.optString("RequestTypeId");
                savedandSubmitRequestData.type = jsonObject.optString("Type");
                savedandSubmitRequestData.reasonName = jsonObject.optString("ReasonName");
                savedandSubmitRequestData.savedDate = jsonObject.optString("SavedDate");
                savedandSubmitRequestData.encSavedID = jsonObject.optString("EncSavedID");
                savedandSubmitRequestData.trasactionID = jsonObject.optString("TrasactionID");
                arrayOfSavedModel.add(savedandSubmitRequestData);
            }
            appData.data = arrayOfSavedModel;
        }
        catch (e: Exception)
        {
            e.printStackTrace();
            appData.errorMessage = serviceUnavailableText()
        }
        return appData;
    }

    /**
     * Parsing is handed to InboxdetailHandler: the response is loaded into it first, and the list
     * is fetched from it afterwards. Any exception from either call becomes the
     * service-unavailable message and leaves data unset.
     */
    private fun parseServiceTrackingDetails(response:String?): AppData {
        var appData = AppData();
        try {
            var inboxdetailHandler =
                InboxdetailHandler();
            inboxdetailHandler.setParserObjIntoObj(response);
            appData.data = inboxdetailHandler.fetchinboxList();
        } catch (e:Exception)
        {
            // Uses the same map-then-database message lookup as parseServiceTopics.
            if (GlobalAccess.getInstance().controlTextMap != null) {
                appData.errorMessage = GlobalAccess.getInstance().controlTextMap[GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable)];
            } else {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        );
            }
        }
        return  appData;
    }

    /**
     * Expects an object holding a Table1 array and reads only its first element, so any further
     * rows are ignored. Unlike the list parsers, it returns one SavedandSubmitRequestData with
     * only savedId and templateTypeID set. The source key is SaveID here, not SavedID.
     */
    private fun parsePreLoginSavedForms(result:String?): AppData {
        var appData = AppData();
        try
        {
            var jObj=JSONObject(result)
            var jsonArray=jObj.getJSONArray("Table1")

            // Each of these throws on an incomplete answer, which is then reported as service
            // unavailable instead of yielding blank fields. getJSONArray throws when Table1 is
            // missing, getJSONObject(0) throws when it is empty, and getString throws when SaveID
            // or TemplateTypeId is absent. Example:
            // {"Table1":[{"SaveID":"12","TemplateTypeId":"3"},{...}]} gives savedId "12" and
            // templateTypeID "3", and the second row is never looked at.
            var jsonObject=jsonArray.getJSONObject(0)

            var savedandSubmitRequestData = SavedandSubmitRequestData();
            savedandSubmitRequestData.savedId = jsonObject.getString("SaveID");
            savedandSubmitRequestData.templateTypeID = jsonObject.getString("TemplateTypeId");
            appData.data = savedandSubmitRequestData;

        } catch (e:Exception)
        {
            // Uses the same map-then-database message lookup as parseServiceTopics.
            if (GlobalAccess.getInstance().controlTextMap != null) {
                appData.errorMessage = GlobalAccess.getInstance().controlTextMap[GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable)];
            } else {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        );
            }
        }
        return  appData;
    }

    /**
     * A null or empty response skips all parsing and returns an AppData with neither data nor
     * errorMessage, so the caller has to treat missing data as its own case.
     */
    private fun reportOutage(result: String?): AppData {
        val appData = AppData()
        if (result != null && result != "")
        {
            try {
                // nextValue reads only the first JSON value, to decide the branch. An object is
                // parsed again in full and must hold a result object with Message and Status.
                // Anything else that parses, such as an array or a bare number, sets data to the
                // integer 1 without looking further. So data is a String on one path and an Int on
                // the other. Example: {"result":{"Message":"Done","Status":"1"}} gives message
                // Done and data "1", while [] gives data 1.
                val firstValue = JSONTokener(result).nextValue()
                if (firstValue is JSONObject) {
                    val jsonObject = JSONObject(result)
                    val resultObject = jsonObject.getJSONObject("result")
                    if (resultObject != null && !resultObject.equals("")) {
                        appData.message = resultObject.getString("Message")
                        appData.data = resultObject.getString("Status")
                    }
                } else {
                    appData.data = 1
                }

            } catch (e: Exception) {
                // This catch goes straight to the database lookup and ignores the control-text
                // map, unlike serviceUnavailableText. It also covers whitespace-only or non-JSON
                // text and a result object missing its keys. If only Status is missing, message
                // has already been set when the exception arrives.
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        return appData
    }

    /**
     * Gson maps the whole response onto one OutageData. A null or empty response gets the
     * database-looked-up error text. A response Gson cannot parse is only printed, which leaves
     * both data and errorMessage unset, so callers must handle that empty result too.
     */
    private fun getOutage(result: String?): AppData?
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                val outageData= gson.fromJson(result, OutageData::class.java)
                // Gson returns null for a response that is the JSON literal null, and this check
                // then leaves data unset without any error text.
                if (outageData != null)
                    appData.data=outageData
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * The TypeToken carries the element type, so Gson builds an ArrayList of LoadCountry rather
     * than untyped maps. An empty JSON array gives an empty list, which is still stored as data. A
     * null or empty response gets the database message, while a parse failure goes through
     * serviceUnavailableText.
     */
    private fun getCountry(result: String?): AppData
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                val arrayList = gson.fromJson(
                    result,
                    object : TypeToken<ArrayList<LoadCountry>>() {}.type
                ) as ArrayList<LoadCountry>?;
                if (arrayList != null)
                    appData.data=arrayList
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
         appData.errorMessage = serviceUnavailableText()
        }

        return appData
    }

    /**
     * Follows the same flow as getCountry with LoadState elements, and serves both state-loading
     * tags.
     */
    private fun getState(result: String?): AppData
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                val arrayList = gson.fromJson(
                    result,
                    object : TypeToken<ArrayList<LoadState>>() {}.type
                ) as ArrayList<LoadState>?;
                if (arrayList != null)
                    appData.data=arrayList
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
         appData.errorMessage = serviceUnavailableText()
        }

        return appData
    }

    /**
     * Parses the response as one Address object, so a top-level JSON array throws and is reported
     * through serviceUnavailableText. Null or empty text gets the database-looked-up message.
     */
    private fun getAddress(result: String?): AppData
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                val address= gson.fromJson(result, Address::class.java)
                if (address != null)
                    appData.data=address
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
         appData.errorMessage = serviceUnavailableText()
        }

        return appData
    }

    /**
     * A null or empty response sets the error text. A malformed one is printed and also sets the
     * error text.
     */
    private fun getScheduleAppointment(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                // Unlike the getters that check for null first, the result is assigned directly. A
                // response that is the JSON literal null therefore stores null into data with no
                // error message.
                appData.data = Gson().fromJson(result, object : TypeToken<ScheduleAppointmentDataSet>() {}.type) as ScheduleAppointmentDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
         appData.errorMessage = serviceUnavailableText()
        }

        return appData
    }

    /**
     * Parses the reply into AppointmentScheduleSuccessDataSet. Null or empty text gets the
     * database-looked-up message, but a parse failure is only printed, leaving the AppData with
     * neither data nor errorMessage.
     */
    private fun createScheduleAppointment(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                appData.data = Gson().fromJson(result, object : TypeToken<AppointmentScheduleSuccessDataSet>() {}.type) as AppointmentScheduleSuccessDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * Reads the same AppointmentScheduleSuccessDataSet shape as createScheduleAppointment and
     * handles failures the same way. Empty text sets the error message, while a parse failure
     * leaves both fields unset.
     */
    private fun deleteScheduleAppointment(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                appData.data = Gson().fromJson(result, object : TypeToken<AppointmentScheduleSuccessDataSet>() {}.type) as AppointmentScheduleSuccessDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * Parses the reply into AppointmentTimeSlotDataSet. Only null or empty text produces an error
     * message; a parse failure is printed and nothing is set.
     */
    private fun getDateTimeSlot(result: String?): AppData
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                appData.data = Gson().fromJson(result, object : TypeToken<AppointmentTimeSlotDataSet>() {}.type) as AppointmentTimeSlotDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * Serves both meter-detail tags, pre- and post-login, so one SubmitMeterDataSet shape has to
     * fit both replies. Parse failures are only printed and set no error text.
     */
    private fun getMeterDetails(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                appData.data = Gson().fromJson(result, object : TypeToken<SubmitMeterDataSet>() {}.type) as SubmitMeterDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * Parses the reply into NameListDataSet. As with the appointment parsers, only null or empty
     * text produces an error message.
     */
    private fun getNameList(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                appData.data = Gson().fromJson(result, object : TypeToken<NameListDataSet>() {}.type) as NameListDataSet?
            }
            else
            {
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
        }

        return appData
    }

    /**
     * The response must be a single JSON object matching ServiceAccountDetailDataSet. A top-level
     * array throws and sets the service-unavailable text.
     */
    private fun getServiceAccountDetails(result: String?): AppData
    {
        val appData = AppData()
        val gson = Gson()
        try
        {
            if(result != null && result.isNotEmpty())
            {
                val accountDetails= gson.fromJson(result, ServiceAccountDetailDataSet::class.java)
                if (accountDetails != null)
                    appData.data=accountDetails
            }
            else
            {
                // The empty-response branch uses the database lookup, while the catch below uses
                // serviceUnavailableText, so the two failures may show text from different
                // sources.
                appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
            }
        }
        catch (e:Exception)
        {
         e.printStackTrace()
         appData.errorMessage = serviceUnavailableText()
        }

        return appData
    }

    /**
     * Nothing is parsed: the raw response string becomes data as it is, null included, and the
     * caller interprets it. Empty or error-looking text sets no errorMessage.
     */
    private fun submitMeterReading(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            appData.data=result
        }
        catch (e:Exception)
        {
            appData.errorMessage =
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                        .getControlText(
                            GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                                .loadPreferences(Constant.LANGUAGE_CODE)
                        )
        }

        return appData
    }

    /**
     * Uses the same pass-through as submitMeterReading: the response text, which may be null, is
     * stored unread as data.
     */
    private fun verifyEmailAddress(result: String?): AppData
    {
        val appData = AppData()
        try
        {
            appData.data=result
        }
        catch (e:Exception)
        {
            appData.errorMessage =
                ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                    .getControlText(
                        GlobalAccess.getInstance().applicationContext.getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
                            .loadPreferences(Constant.LANGUAGE_CODE)
                    )
        }

        return appData
    }
}
