/*
 * Turns demand-response JSON replies into AppData by switching on the request tag. The general and
 * active grid tags share one reader, which yields a list of rows. The past tag yields a single
 * object that holds yearly and monthly savings, counters and a row list. The shape of appData.data
 * therefore depends on the tag, and the caller must cast it to match. Missing string fields become
 * empty strings, missing ints become 0, and missing booleans become false, as org.json's opt
 * methods do.
 */
package com.pelnelio.manitoba.demandResponse.model.parser

import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.application.parser.ApiParser
import com.pelnelio.manitoba.demandResponse.model.constant.DemandResponseConstant
import com.pelnelio.manitoba.demandResponse.model.data.AccountMonthlySaving
import com.pelnelio.manitoba.demandResponse.model.data.AccountYearlySaving
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseSubDataSetPost
import com.pelnelio.manitoba.demandResponse.model.data.EventSaving
import org.json.JSONArray
import org.json.JSONObject

class DemandResponseParser : ApiParser() {
    /**
     * Logs the tag and the raw body before parsing. Parsing is not wrapped in a try block, so a
     * malformed body throws JSONException out of this method.
     */
    override fun parseApiResponse(response: String, requestTag: String): AppData? {
        SLog.i(TAG, "Request Tag$requestTag")
        SLog.i(TAG, "Response $response")
        when (requestTag) {
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_TAG -> {
                return parseDemandResGridData(response)
            }
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG -> {
                return parseDemandResGridData(response)
            }
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG -> {
                return parseDemandResGridPastData(response)
            }
            DemandResponseConstant.DEMAND_RESPONSE_UNENROLLPROGRAM_TAG -> {
                return parseUnEnrollProgram(response)
            }
        }
        // Any tag not matched above gets null instead of an empty AppData.
        return null
    }

    /**
     * Returns a fresh AppData without reading the body, so the result carries no data from the
     * reply.
     */
    private fun parseUnEnrollProgram(response: String): AppData? {
        return AppData()
    }

    /**
     * Produces one DemandResponseDataSetPost per element of "r1", in array order. For example,
     * {"r1":[{"ProgramName":"P","Duration":"2"}]} gives one row with programname "P", duration
     * "2", and empty strings for the other four fields.
     */
    private fun parseDemandResGridData(response: String): AppData? {
        val appData = AppData()
        val arrList = ArrayList<DemandResponseDataSetPost>()

        val jsonRootObject = JSONObject(response)
        // If "r1" is absent or not an array, optJSONArray returns null, and assigning it to this
        // non-null JSONArray throws at this line. An empty array gives an empty list instead.
        val jsonArray: JSONArray = jsonRootObject.optJSONArray("r1")
        val lengthData = jsonArray.length()
        for (i in 0 until lengthData) {
            val jsonObject: JSONObject = jsonArray.getJSONObject(i)
            val demandResponseDataSetPost = DemandResponseDataSetPost()
            // CountDown, OptStatus and Duration are all kept as text, even when the server sends
            // numbers, because optString converts them.
            var fieldValue: String? = jsonObject.optString("ProgramName")
            demandResponseDataSetPost.programname = fieldValue
            fieldValue = jsonObject.optString("CampaignUserEventId")
            demandResponseDataSetPost.campaignusereventid = fieldValue
            fieldValue = jsonObject.optString("EventDate")
            demandResponseDataSetPost.eventdate = fieldValue
            fieldValue = jsonObject.optString("CountDown")
            demandResponseDataSetPost.countdown = fieldValue
            fieldValue = jsonObject.optString("OptStatus")
            demandResponseDataSetPost.optstatus = fieldValue
            fieldValue = jsonObject.optString("Duration")
            demandResponseDataSetPost.duration = fieldValue
            arrList.add(demandResponseDataSetPost)
        }
        appData.data = arrList
        return appData
    }

    /**
     * Reads the account-level totals first and the per-event rows last, then wraps everything in
     * one DemandResponseSubDataSetPost.
     */
    private fun parseDemandResGridPastData(response: String): AppData? {
        val appData = AppData()
        val arrList = ArrayList<DemandResponseDataSetPost>()
        val demandResponseSubDataSetPost = DemandResponseSubDataSetPost()
        val mAccountYearlySaving = AccountYearlySaving()
        val mAccountMonthlySaving = AccountMonthlySaving()

        val jsonRootObject = JSONObject(response)
        // Both savings objects are required. If either key is missing, the non-null declaration
        // throws before any field is read.
        val mAccountYearlySavingObj: JSONObject = jsonRootObject.optJSONObject("AccountYearlySaving")
        val mAccountMonthlySavingObj: JSONObject = jsonRootObject.optJSONObject("AccountMonthlySaving")

        val savedUnits: String = mAccountYearlySavingObj.optString("SavedUnits")
        mAccountYearlySaving.savedUnits = savedUnits

        val savedAmount: String = mAccountYearlySavingObj.optString("SavedAmount")
        mAccountYearlySaving.savedAmount = savedAmount

        val incentiveEarned = mAccountYearlySavingObj.optString("IncentiveEarned")
        mAccountYearlySaving.incentiveEarned = incentiveEarned


        val mSavedUnits = mAccountMonthlySavingObj.optString("SavedUnits")
        mAccountMonthlySaving.savedUnits = mSavedUnits

        val mSavedAmount: String = mAccountMonthlySavingObj.optString("SavedAmount")
        mAccountMonthlySaving.savedAmount = mSavedAmount

        val mIncentiveEarned = mAccountMonthlySavingObj.optString("IncentiveEarned")
        mAccountMonthlySaving.incentiveEarned = mIncentiveEarned


        // The counters are read as ints. For example, "TotalOptIn":"3" still gives 3 because
        // optInt coerces numeric strings, and a missing key gives 0.
        demandResponseSubDataSetPost.currentyearpassed = jsonRootObject.optInt("CurrentYearPassed")
        demandResponseSubDataSetPost.totaloptin = jsonRootObject.optInt("TotalOptIn")
        demandResponseSubDataSetPost.totaloptout = jsonRootObject.optInt("TotalOptOut")
        demandResponseSubDataSetPost.isenrolledindr = jsonRootObject.optBoolean("IsEnrolledInDR")

        demandResponseSubDataSetPost.accountYearlySaving = mAccountYearlySaving
        demandResponseSubDataSetPost.accountMonthlySaving = mAccountMonthlySaving

        val jsonArray: JSONArray = jsonRootObject.optJSONArray("r1")
        val lengthData = jsonArray.length()
        for (i in 0 until lengthData) {
            val jsonObject: JSONObject = jsonArray.getJSONObject(i)
            // Each row must contain an "EventSaving" object. Without it, this non-null declaration
            // throws.
            val mEventSavingObj: JSONObject = jsonObject.optJSONObject("EventSaving")
            val demandResponseDataSetPost = DemandResponseDataSetPost()
            val eventSaving = EventSaving()
            val units = mEventSavingObj.optString("SavedUnits")
            eventSaving.savedUnits = units
            val mAmount = mEventSavingObj.optString("SavedAmount")
            eventSaving.savedAmount = mAmount
            val mIncentive = mEventSavingObj.optString("IncentiveEarned")
            eventSaving.incentiveEarned = mIncentive

            var fieldValue: String = jsonObject.optString("ProgramName")
            demandResponseDataSetPost.programname = fieldValue
            // In past rows, EndDate is stored in the same eventdate field that active rows fill
            // from EventDate. Curtailment is set only here.
            fieldValue = jsonObject.optString("EndDate")
            demandResponseDataSetPost.eventdate = fieldValue
            fieldValue = jsonObject.optString("Curtailment")
            demandResponseDataSetPost.curtailment = fieldValue
            demandResponseDataSetPost.eventSaving = eventSaving
            arrList.add(demandResponseDataSetPost)
        }
        demandResponseSubDataSetPost.arrList = arrList
        // Unlike the grid reader, data holds the wrapper object and not the list.
        appData.data = demandResponseSubDataSetPost
        return appData
    }

    companion object {
        val TAG = "demandresponseparser"
    }
}
