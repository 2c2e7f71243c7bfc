/*
 * Gathers shared string keys, labels, limits and endpoint addresses in one companion object, along
 * with static helpers for formatting, validation, alert dialogs, sharing, input filtering,
 * keyboard control, logging and image loading. Every endpoint getter passes its address through
 * portalBase on each read, so setting the portal.base system property redirects all of them at
 * once. The alert helpers build their title through customTitle, and two of them take labels from
 * ScmDBHelper in the language stored under LANGUAGE_CODE. The mail share path shows a progress
 * dialog, runs a download in UriLoaderTask off the main thread, and opens a chooser when it
 * finishes. Members declared var act as process-wide state that any caller may overwrite.
 */
package com.pelnelio.manitoba.utilities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.BitmapTransform
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.room.db.ScmDBHelper
import com.pelnelio.scm.gcm.SecureConstant
import com.squareup.picasso.Callback
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.squareup.picasso.Picasso

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Calendar

import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

import androidx.core.content.ContextCompat

class Constant
{

    // Every member sits in this companion, so callers reach them as Constant.X; an instance of
    // Constant carries no state of its own.
    companion object {
        val RoleId = "RoleId"
        val CustomerType = "CustomerType" //1-Residential,2-Commercial
        /**
         * Kept as a String, so it must be compared with the text "2", not with an Int.
         */
        val COMMERCIAL_CUSTOMER_TYPE="2"
        val MeterType = "MeterType"

        val EVPlanDetail = "evPlanDetail"
        val ABOUT_MY_HOME_TEMPLATE_ID_KEY = "ABOUT_MY_HOME_TEMPLATE_ID_KEY"
        val SCM_PRE_LOGIN_OUTAGE_COUNT = "SCM_PRE_LOGIN_OUTAGE_COUNT"

        val CUSTOMER_NO = "CUSTOMER_NO"
        val CUSTOMER_TYPE_DESC = "CUSTOMER_TYPE_DESC"
        val DECIMAL_PLACES = "UptoDecimalPlaces"

        val SCM_DASHBOARDLOADED = "SCM_dashboardloaded"

        val HelpUrl = ""
        val CustomerServiceNumber = ""
        val ACCOUNT_ID = "0"
        val LANDSCAPE_GRAPH_KEY = "landscapegraph"
        val PAYMENT_DEFAULT_CONFIG = "PAYMENT_DEFAULT_CONFIG"
	val UTILITY_ACCOUNT_NUMBER="UTILITY_ACCOUNT_NUMBER"
        /**
         * Declared var: any caller can reassign it, and every later reader in the process sees the
         * new value. The same holds for each var in this object.
         */
        var LOG_ACTIVITY_NAME = ""
        val LANGUAGE_CODE = "languagecode"
        val VERSION_STATUS = "version_status"
        val PLAY_STORE_URL = "play_store_url"
        /**
         * Ends in spaces, so the searched term can be appended straight after it.
         */
        val NO_MATCHES_FOUND = "No matches found for  "
        /**
         * Also the log tag used by IsMobileValid, convertNumberFormat and the letters-only input
         * filter at the end of this object.
         */
        val TAG = "sharedpreference"
        val APP_VERSION = ""
        val GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID"
        val REG_ID = "REG_ID"
        val MESSAGE_KEY = "message"
        val Zipcode = "zipcode"
        val CityName = "cityname"
        val StateName = "statename"
        val CountryName = "countryname"
        val Lattitude = "Lattitude"
        val Longitude = "Longitude"
        var DASHBOARDLOADED = "dashboardloaded"
        val DEFAULT_PACKAGE = "default_package"
        /**
         * Twelve comma-separated entries; convertStringToArrayList turns this into the list "1"
         * through "12".
         */
        val DEFAULT_PACKAGE_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12"

        val DEFAULT_ORDER_KEY = "defaultorder"
        var DEFAULT_ORDER_VALUE = "1,2,3,4,5,6,7,8,9,10,11,12"
        /**
         * Twelve entries, lining up position by position with the twelve in the package and order
         * defaults above.
         */
        val DEFAULT_ACTIVE_VALUE = "true,true,true,true,true,true,true,true,true,true,true,true"

        val DATE = "date"
        val SCM_HIDE_SHOW = "SCM_HIDE_SHOW"
        val VALIDATION_LAST_UPDATE = "lastupdate"
        val MULTILINGUAL_UPDATE = "multilingualupdate"
        val DEFAULT_SWIPE_PACKAGE = "default_swipe_package"
        /**
         * Four entries, split the same way by convertStringToArrayList.
         */
        val DEFAULT_SWIPE_PACKAGE_VALUE = "1,2,3,4"
        var SOURCEMODULE = ""
        val ISALREADYLOGGED = "isalreadylogged"
        var DESTINATIONMODULE = ""
        val USERID = "UserId"
        val CUSTNAME = "custname"
        val CUSTOMER_EMAIL_ID = "EMAIL_ID"
        val DEFAULTACCOUNTNUMBER = "accountnumber"
        val DEFAULTADDRESSID = "defaultaddressid"
        val DEFAULTADDRESS = "defaultaddress"
        val TOKENVALUE = "tokenvalue"
        val SHARED_PREF = "scm_shared_pref"
        val LogoutConfirmation = "Are you sure you want to Log Out?"
        val ALERT = "Message"
        val MSG_DATE_SAT_SUN = "Please select a buisness working day"
        val OK = "OK"
        var CUSTID = "custid"
        /**
         * PLEASE_WAIT, MESSAGE, PAYMENT_MODE, MANDATORY and OPTIONAL all start as null, so readers
         * must handle null until some caller assigns them.
         */
        var PLEASE_WAIT: String? = null
        var PROMOTIONID = ""
        var MESSAGE: String? = null
        val TransactionDate = "TransactionDate"
        var PAYMENT_MODE: String? = null
        var MANDATORY: String? = null
        var OPTIONAL: String? = null
        val TEARMS_AND_CONDITION_HTML = "terms and condition html"
        val PRIVACY_POLICIES_HTML = "privacy policy html"
        val CHAT_HTML = ""
        val selectedStorage = "external"
        val urlLink = ""
        var BILL_SAMPLE_URL = ""
        var VIDEO_TUTORIAL_URL = ""
        var Registration_FAQ_URL = ""
        var BILL_SAMPLE_TAG = ""
        var VIDEO_TUTORIAL_TAG = ""
        var Registration_FAQ_TAG = ""
        val DT_EXCEPTION = "dtException"
        val ChargingStation_No_Of_Roofs = "10"
        val ChargingStation_Radius = "50"
        /**
         * The three unit suffixes begin with a space so they can follow a number directly: "12.50"
         * + KWH_SIGN gives "12.50 kWh".
         */
        val KWH_SIGN = " kWh"
        val HCF_SIGN = " HCF"
        val CCF_SIGN = " CCF"
        val IS_MODERN_STYLE_KEY = "IS_MODERN_STYLE"
        val DOLLAR_SIGN = "$"
        val KEY_FILE_NAME = "file_name"

        var thermostatApiHitTimeIntervl = 10000

        /**
         * Stays 0 until a caller stores a width, so any code dividing by it must allow for zero.
         */
        var DASHBOARD_WIDTH = 0

        /**
         * const values are inlined into callers at compile time, so a change here only reaches
         * callers that are recompiled.
         */
        const val EMAIL_OTP_TIMER = 600000
        const val EMAIL_OTP_TIMER_INTERVAL = 1000


        val EFFICIENCY_LAST_API_UPDATED_TIME = "EFFICIENCY_LAST_API_UPDATED_TIME"

        val THEME_COLOR_CONFIG_OPTION_ID = "50"
        val BUTTON_COLOR_CONFIG_OPTION_ID = "48"
        val THEME_COLOR_KEY = "THEME_COLOR"
        val BUTTON_COLOR_KEY = "BUTTON_COLOR"
        val IS_PRE_LOGIN_KEY = "isPreLogin"

        val CURRENCY_SIGN = "$"
        const val KEY_ISFIRST_TIME = "KEY_ISFIRST_TIME"
        val REQUEST_CHECK_SETTINGS = 1
        val API_REQUEST_TAG = "API_Request_Call"

        /**
         * The permission's literal name, the same string as the platform's notification permission
         * constant.
         */
        val POST_NOTIFICATIONS ="android.permission.POST_NOTIFICATIONS"


        const val AUTHORISED_TOKEN="YOUR_AUTHORISED_TOKEN"

        /**
         * Swaps the scheme and host of a base URL for the system property portal.base (for
         * example http://127.0.0.1:8080) when it is set; the path stays.
         */
        private fun portalBase(url: String): String {
            // Without the property the address comes back unchanged, so by default every endpoint
            // getter yields its built-in address.
            val base = System.getProperty("portal.base") ?: return url
            // The path is everything from the first slash after the host: the search starts two
            // characters past the "//". For an address whose path is /Portal/, the result is the
            // base with its trailing slash trimmed, followed by /Portal/. The address must have a
            // slash after its host; otherwise indexOf returns -1 and substring throws.
            return base.trimEnd('/') + url.substring(url.indexOf('/', url.indexOf("//") + 2))
        }

        /**
         * A getter with no backing field: portalBase runs on every read, so a change to
         * portal.base shows up at the next access. The same holds for each getter below.
         */
        val BASE_URLlocal get() = portalBase("https://portal.utility.example/Portal/")

        val BASE_MARKETPLACE_API get() = portalBase("https://staging.vendor.example/SCM7_Marketplace-api/")

        val CONFIG_BASE_URL_API get() = portalBase("https://portal.utility.example/API/")
        val BASE_URL_CIS_API get() = portalBase("https://portal.utility.example/CISAdapterAPI/")

        val BASE_URL_CIS_BILLING_API get() = portalBase("https://portal.utility.example/Billing/")
        val BASE_URL_CIS_OUTAGE_API get() = portalBase("https://portal.utility.example/Outage/")

	    val SSlCERTIFICATE_PINS = arrayOf(
            "sha256/q3c4/CQ7FddauaB+UcK1Th42+zDBgd6gF+eKjtVC/Yo=",
            "sha256/Q+LPG/Wgy10B+Oib3QscrZ/5B1fSi9rJItqAX+eUj58="
        )


       /**
        * Both literals are "prod", so the first branch is always taken and the key is
        * SecureConstant.gkProd. lazy reads it once, on first access, and reuses that value
        * afterwards.
        */
       val MAP_API_KEY_DEBUG by lazy { if ("prod".equals("prod", ignoreCase = true)) {
           SecureConstant.gkProd
       } else {
           SecureConstant.gkUat
       } }

        /**
         * Same selection as MAP_API_KEY_DEBUG, evaluated and cached on its own.
         */
        val MAP_API_KEY_SIGNED by lazy { if ("prod".equals("prod", ignoreCase = true)) {
            SecureConstant.gkProd
        } else {
            SecureConstant.gkUat
        } }



        val Server: String = "PROD"
	    var Server_Environment = "DEV"
	
	    var Environment: String = "2"


        val BASE_IP_URL_API: String get() = portalBase("https://vendor.example/publicip/ip")
        val BASE_URLlocal_API: String get() = portalBase("https://portal.utility.example/API/")
        val BaseVersionCheckUrl: String get() =
            portalBase("https://tracker.example/apptracker/Version/GetVersionStatus")

        val Baseuserbehaviour get() = portalBase("https://portal.utility.example/Coreapi/api/")

        val BasePdfUrl get() = portalBase("https://portal.utility.example/Portal/")

        val BASE_KIIP_URL get() = portalBase("https://ads.vendor.example/Kiip/")

        val _RELEASE_DATE = "28/Jan"
        const val SEW_PASS = "YOUR_PASSWORD"
        val CURRENT_VERSION = "7.5.2"
        val UTILITY_NAME = "Example Utility"
        const val SEW_ADMIN = "Admin"
        /**
         * Read from the resources at each use, so GlobalAccess must hold its instance by then; pointed
         * at portal.base like the base URLs.
         */
        val FAQ_URL_TEMP get() = portalBase(GlobalAccess.getInstance().resources.getString(R.string.faq_url))
        /**
         * Like FAQ_URL_TEMP, read again from resources on every access; shareButtonSelected uses
         * it as the shared link.
         */
        val URL get() = portalBase(GlobalAccess.getInstance().resources.getString(R.string.sew_url))
        val EPP_URL get() = portalBase(GlobalAccess.getInstance().resources.getString(R.string.epp_web_url))
        /**
         * Built on BASE_URLlocal, so it follows portal.base too. That address ends in a slash, so
         * the page name is appended without adding one.
         */
        val CHAT_URL get() = "${BASE_URLlocal}" + "Webmessaging.aspx"

        val DATE_PICKER_DOB = 1
        val DATE_PICKER_GENERAL = 2
        val THERMOSTATE_VALUE = "ThermostateValue"
        val CURRENT_CURRENCY = "($)"
        val DASHBOARD_VIEW = "dashboard_view"
        /**
         * Literal names equal to the matching Manifest.permission constants used in PERMISSIONS
         * below.
         */
        val PERMISSION_CAMERA = "android.permission.CAMERA"
        val PERMISSION_FILE_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE"
        val PERMISSION_FILE_READ = "android.permission.READ_EXTERNAL_STORAGE"
        val PERMISSION_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
        val PERMISSION_CALL = "android.permission.CALL_PHONE"
        /**
         * Six permissions requested as one group: both location accuracies, storage read and
         * write, camera and phone call.
         */
        val PERMISSIONS = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
        )
        val DEFAULT_LATITUDE = 49.892394
        val DEFAULT_LONGITUDE = -97.146406
        val SCREENRESOLUTION = "ScreenResolution"
        val ISREMEMBERME = "isrememberme"
        val LOGINID = "loginid"
        val LOGINID_TWO = "loginid_two"
        val PASSWORD_TWO = "password_two"
        val TOUCHENABBLED = "TOUCHENABBLED"
        val SETTINGS_TOUCHENABBLED = "SETTINGS_TOUCHENABBLED"
        val PASSOWORD = "password"
        val WEBURL_KEY = "WEBURL"
        val buildInstalled = "buildInstalled"
        val TITLE_KEY = "TITLE"
        val LOCALADDRESS = "localaddress"
        val LOCALADDRESSID = "localaddressid"
        val BASE64STRING = "Base64string"
        val PAYMENT_STATUS_STRING = "PAYMENT_STATUS_STRING"
        val PAYMENT_MODE_HIGH_DUE_DATE = "PAYMENT_MODE_HIGH_DUE_DATE"
        val PAYMENT_MODE_LOW_DUE_DATE = "PAYMENT_MODE_LOW_DUE_DATE"
        val DB_NAME = "sew_manitoba.db"
        val MAXFILESIZE = 5.0
        val LoginToken = "logintoken"


        val SessionCode = "sessioncode"
        val isHomeInfo = "isHomeInfo"

        val ENABLE_HIDE_SHOW = "enablehideshow"

        val SHOW_GALLON = "showgallon"
        val SHOW_HCF = "showhcf"
        val TIMEE_OFFSET = "offset"
        val ExternalFbID = "externalfbid"

        val SCM_MAINTAINANCE_UPDATED_DATE = "SCM_MAINTAINANCE_UPDATED_DATE"

        val IsExternalPowerRateLink = "IsExternalPowerRateLink"
        val ExternalPowerRateLink = "ExternalPowerRateLink"

        val IsExternalWaterRateLink = "IsExternalWaterRateLink"
        val ExternalWaterRateLink = "ExternalWaterRateLink"

        val IsExternalGasRateLink = "IsExternalGasRateLink"
        val ExternalGasRateLink = "ExternalGasRateLink"

        val IsExternalPaymentLink = "IsExternalPaymentLink"
        val ExternalPaymentLink = "ExternalPaymentLink"

        val AccountNumberIsNumeric =    "AccountNumberIsNumeric"

        /**
         * Only lowercase letters match, so an address with capitals fails unless the caller
         * lowercases it or matches case-insensitively. The local part allows letters, digits, _ .
         * + and -. The domain allows digits, letters, dots and hyphens, followed by a dot and 2 to
         * 6 letters or dots. Because the middle group is greedy, the final group begins at the
         * last dot that still leaves a valid ending.
         */
        const val EMAIL_REGEX = "^([a-z0-9_\\.\\+-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$"
        const val PASSWORD_MIN_LENGTH = 8
        const val PASSWORD_MAX_LENGTH = 32
        const val USER_NAME = 100
        const val USER_ID_MIN_LENGTH = 5
        const val USER_ID_MAX_LENGTH = 50
        const val EMAIL_MIN_LENGTH = 2
        const val EMAIL_MAX_LENGTH = 254

        val PRELOGIN_TOKEN: String = "PRE_LOGIN_TOKEN"

        /**
         * Read from SecureConstant on first access and then cached by lazy; NestClientSecret works
         * the same way.
         */
        val NestClientId by lazy { SecureConstant.nci }

        val NestClientSecret by lazy { SecureConstant.ncs }

	    var JSONOBJECTKEY = "jsonKey"

        val marketPlaceEMailID = "marketPlaceEMailID"
        val MARKET_PLACE_TOKEN_KEY = "MARKET_PLACE_TOKEN_KEY"

        val JSON_OBJECT_KEY ="JSONOBJECT_KEY"
        val UserName = "userName"

        var hanedittextID=0

        var ModuleId_HomeBusiness: String? = null

        /**
         * Returns true only when the trimmed number, with its hyphens removed, has exactly
         * maxlength characters, contains only digits, and starts with three characters whose value
         * is above 100.
         */
        fun IsMobileValid(mobileNumber: String, maxlength: Int): Boolean {
            var mobileNumber = mobileNumber
            var isvalid = false
            // Empty input skips every check and returns false.
            if (!mobileNumber.equals("", ignoreCase = true)) {
                mobileNumber = mobileNumber.trim()
                var maxDigitCheck = 0
                // Hyphens are removed before the length and digit checks, so "123-456-7890" counts
                // as ten characters.
                if (mobileNumber.contains("-")) {
                    mobileNumber = mobileNumber.replace("-", "")
                    if (!mobileNumber.equals("", ignoreCase = true) && mobileNumber.length > 3) {
                        val maxDigit = mobileNumber.substring(0, 3)
                        // The first three characters read as a number. A non-numeric prefix gives
                        // 0, which fails the check below.
                        maxDigitCheck = maxDigit.toIntOrNull() ?: 0
                        SLog.d(TAG, "first3digit:$maxDigitCheck")
                    }
                } else if (!mobileNumber.equals("", ignoreCase = true) && mobileNumber.length > 3) {
                    val maxDigit = mobileNumber.substring(0, 3)
                    maxDigitCheck = maxDigit.toIntOrNull() ?: 0
                    SLog.d(TAG, "first3digit:$maxDigitCheck")
                }
                // All three conditions must hold. With maxlength 10, "123-456-7890" becomes
                // "1234567890", its prefix 123 is above 100, so the result is true. "0123456789"
                // has prefix 12 and fails. Input of three characters or fewer leaves the prefix at
                // 0 and always fails.
                if (mobileNumber.length == maxlength && isdigit(
                        mobileNumber
                    ) && maxDigitCheck > 100
                ) {
                    isvalid = true
                }
            }
            return isvalid
        }

        /**
         * @param label
         * @return the label with all first letter Uppercase
         */
        fun Labeluppercase(label: String): String {
            var label = label
            // Empty input is returned as it is. Input made only of spaces passes this check and
            // comes out empty.
            if (!label.equals("", ignoreCase = true)) {
                var newlabel = ""
                // Splitting on single spaces leaves empty words where spaces repeat. The loop
                // skips them, so runs of spaces collapse to one: "hELLO   wORLD" gives "Hello
                // World".
                val words = label.split(" ")
                for (word in words) {
                    if (word.isEmpty()) continue
                    val firstLetter = word[0].uppercaseChar()
                    // toLowerCase uses the default locale, so the result can depend on the device
                    // language.
                    val restOfWord = word.substring(1, word.length).toLowerCase()
                    // Each word is added with a leading space, which the trim below removes.
                    newlabel = "$newlabel $firstLetter$restOfWord"
                }
                newlabel = newlabel.trim()
                label = newlabel
            }
            return label
        }

        /**
         * Amount must parse as a Float; otherwise toFloat throws NumberFormatException to the
         * caller. The 0.00 pattern always gives two decimals and at least one integer digit: "5"
         * gives "5.00" and "3.456" gives "3.46". The decimal separator follows the default locale.
         */
        fun convertNumberFormat(Amount: String): String {
            val newValue = Amount.toFloat()
            val numberFormat2Decimal = DecimalFormat("0.00")
            numberFormat2Decimal.maximumFractionDigits = 2
            val stringUsage = numberFormat2Decimal.format(newValue)
            SLog.d(TAG, "Converted  value : $stringUsage")
            return stringUsage
        }

        /**
         * Returns "" when context or language code is null or the code is empty. Otherwise it
         * joins the company-detail text and the rights text from ScmDBHelper, both in the given
         * language.
         */
        fun getCopyRightText(context: Context?, language_Code: String?): String {
            return if (context == null || language_Code == null || language_Code.length == 0) {
                ""
            } else {
                val scmDBHelper = ScmDBHelper.getInstance(context)
                var copyRightText = scmDBHelper
                    .getControlText(context.getString(R.string.Common_right_reserved_company_detail), language_Code)
                // The year comes from the device clock at call time and sits between the two
                // texts, with single spaces on each side.
                val c = Calendar.getInstance()
                copyRightText = copyRightText + " " + c[Calendar.YEAR] + " " + scmDBHelper
                    .getControlText(context.getString(R.string.Common_right_reserved), language_Code)
                copyRightText
            }
        }

        // Shows an alert; type 2 also adds a cancel button
        fun showAlert(context: Context, Header: String?, text: String, type: Int, btnOkText: String?, btnCancelText: String?) {
            // Each button only dismisses the dialog. Null button texts are passed to the builder
            // unchanged.
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setCustomTitle(customTitle(context, Header))
                .setMessage(text).setCancelable(true)
                .setPositiveButton(btnOkText, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })

            // Any other type gives a single positive button.
            if (type == 2) {
                alertDialog.setNegativeButton(btnCancelText, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
            }

            val messageDialog: AlertDialog = alertDialog.create()
            messageDialog.show()

            // The message TextView exists only once the dialog has been shown, so this lookup must
            // follow show(); the non-null cast would throw if it came first.
            val messageText = messageDialog.findViewById<View>(android.R.id.message) as TextView
            // getDimension's pixel value is used without further scaling.
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        }

        /**
         * Replaces every filter already on the field with a single length limit.
         */
        fun setMaxLength(et: EditText, maxLength: Int) {
            et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        fun fromHtml(source: String): Spanned {
            // Legacy mode separates block elements such as paragraphs with blank lines.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        }

        /**
         * Runs getUriFor off the main thread and then opens a send chooser. execute takes three
         * strings: the download address, the subject and the body. activity must be set before
         * execute and must be a BaseActivity, because its progress dialog is dismissed when the
         * task finishes.
         */
        class UriLoaderTask : AsyncTask<String?, Void, Uri?>() {
            var activity: Activity? = null
            var title: String? = ""
            var description: String? = ""
            override fun doInBackground(vararg params: String?): Uri? {
                // Indexes 1 and 2 are read outside the try, so fewer than three arguments makes
                // this line throw.
                title = params[1]
                description = params[2]
                var uri: Uri? = null
                try {
                    // Any failure, such as a non-https address or an image that cannot be decoded,
                    // leaves uri null, and the send intent then goes out without an attachment.
                    uri = getUriFor(params[0])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return uri
            }

            override fun onPostExecute(uri: Uri?) {
                super.onPostExecute(uri)
                // Runs on the main thread after doInBackground. Any exception in this block is
                // caught and dropped, and then no chooser appears.
                try {
                    (activity as BaseActivity).dismissDialog()
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("application/image")
                    intent.putExtra(Intent.EXTRA_SUBJECT, title)
                    intent.putExtra(Intent.EXTRA_TEXT, description)
                    // The stream and the read/write grants are added only when an image was
                    // stored.
                    if (uri != null) {
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    (activity as BaseActivity)
                        .startActivity(Intent.createChooser(intent, "Send Email"))
                } catch (e: Exception) {
                }
            }
        }

        // Downloads the image and stores it in the media store so it can be attached
        private fun getUriFor(url: String?): Uri? {
            // http.keepAlive is a process-wide property, so turning it off here affects every
            // later URL connection in the app.
            System.setProperty("http.keepAlive", "false");
            try {
                val url =
                    URL(url)
                // Only https addresses pass this cast. A ClassCastException is not caught in this
                // method, so it reaches doInBackground's catch.
                val connection = url.openConnection() as HttpsURLConnection
                var bm = try {
                    connection.requestMethod = "GET"
                    connection.doOutput = false
                    connection.connect()
                    System.setProperty("http.keepAlive", "false");
                    val input = connection.inputStream
                    // use closes the stream. decodeStream gives null for data it cannot decode,
                    // and the copy below then fails, which also ends in doInBackground's catch.
                    input.use { BitmapFactory.decodeStream(it) }
                } finally {
                    // Runs whether or not the read succeeded.
                    connection.disconnect()
                }
                // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is made first.
                bm = bm.copy(Bitmap.Config.ARGB_8888, true)
                val view = View(
                    GlobalAccess.getInstance().applicationContext
                )
                view.draw(Canvas(bm))

                // Saves the bitmap to the shared image store. The returned text is the new item's
                // URI, which is parsed for the share intent.
                val path = MediaStore.Images.Media.insertImage(
                    GlobalAccess.getInstance().applicationContext.contentResolver, bm,
                    "Null", null
                )
                return Uri.parse(path)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Returns "" for empty input or the text "null". Input without a space gets one after the
         * third character: "A1B2C3" gives "A1B 2C3" and "A1B" gives "A1B ". Shorter input makes
         * substring throw, and the catch leaves it unchanged. Input that already has a space comes
         * back as it is.
         */
        fun postalCodeFormatter(postalCode: String): String {
            var postalCode = postalCode
            if (!TextUtils.isEmpty(postalCode) && !postalCode.equals("null", ignoreCase = true)) {
                try {
                    if (!postalCode.contains(" ")) {
                        val first = postalCode.substring(0, 3)
                        val second = postalCode.substring(3)
                        postalCode = "$first $second"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                postalCode = ""
            }
            return postalCode
        }

        fun parseResponse(apiResponseString: String): String { // if contain error msg
// then send meaningfull error msg which can be use to show to user
// otherwise apiResponeString
            var apiStringFinal = apiResponseString
            // apiStringFinal is assigned only after every get it depends on has succeeded. A
            // JSONException, including one from input that is not JSON, therefore returns the
            // input unchanged, and so does an object with neither key.
            try {
                var apiStringMsg = ""
                val apiResponseObject = JSONObject(apiResponseString)
                // An error object takes precedence over a result. Its Message is preferred, then
                // StatusMessage; with neither, the result is "".
                if (apiResponseObject.has("error")) {
                    val jsonObjError = apiResponseObject.getJSONObject("error")
                    if (jsonObjError.has("Message")) {
                        apiStringMsg = jsonObjError.getString("Message")
                    } else if (jsonObjError.has("StatusMessage")) {
                        apiStringMsg = jsonObjError.getString("StatusMessage")
                    }
                    apiStringFinal = apiStringMsg // errormsg or
                } else if (apiResponseObject.has("result")) {
                    val jsonObjResult: JSONObject
                    // optString gives "" when the key is absent, so a missing status falls to the
                    // last branch and returns "".
                    val responseStatus =
                        apiResponseObject.optString("responsestatus")
                    if (responseStatus != null && responseStatus.equals(
                            "1",
                            ignoreCase = true
                        )
                    ) {
                        // Example: responsestatus "1" with a result whose Status is "1" and which
                        // has Data returns the Data object's JSON text. A Status of "0" with
                        // Message "null" returns MessageConstants.SOMETHING_WRONG.
                        jsonObjResult = apiResponseObject.getJSONObject("result")
                        if (jsonObjResult.has("Status")) {
                            if (jsonObjResult.getString("Status")
                                    .equals(
                                        "1",
                                        ignoreCase = true
                                    ) && jsonObjResult.has("Data")
                            ) {
                                apiStringMsg =
                                    jsonObjResult.getJSONObject("Data").toString()
                            } else {
                                if (jsonObjResult.has("Message") && !jsonObjResult.getString(
                                        "Message"
                                    ).equals("null", ignoreCase = true)
                                    && jsonObjResult.getString("Message").isNotEmpty()
                                ) {
                                    apiStringMsg =
                                        jsonObjResult.getString("Message")
                                } else {
                                    apiStringMsg = MessageConstants.SOMETHING_WRONG
                                }
                            }
                        } else {
                            // Without a Status, the whole result object is returned as JSON text.
                            apiStringMsg =
                                apiResponseObject.getJSONObject("result")
                                    .toString()
                        }
                        apiStringFinal = apiStringMsg
                    } else if (responseStatus != null && responseStatus.equals(
                            "-1",
                            ignoreCase = true
                        )
                    ) {
                        jsonObjResult = apiResponseObject.getJSONObject("result")
                        // optString gives "" when Message is missing.
                        apiStringMsg = jsonObjResult.optString("Message")
                        apiStringFinal = apiStringMsg
                    } else {
                        apiStringFinal = ""
                    }
                }
            } catch (e: JSONException) {
            }
            return apiStringFinal
        }

        /**
         * Returns "" for empty input or "null", and text that already has a hyphen comes back
         * unchanged. Otherwise the text is split 3-3-rest: "1234567890" gives "123-456-7890".
         * Length is not checked, so eleven digits leave five in the last group. Fewer than six
         * characters make substring throw, and the input is returned unchanged.
         */
        fun utilityFormatPhoneNumber(mobNumber: String): String {
            var mobNumber = mobNumber
            if (!TextUtils.isEmpty(mobNumber) && !mobNumber.equals("null", ignoreCase = true)) {
                try {
                    if (mobNumber.contains("-")) return mobNumber
                    val firstThree = mobNumber.substring(0, 3)
                    val middleThree = mobNumber.substring(3, 6)
                    val lastFour = mobNumber.substring(6)
                    mobNumber = "$firstThree-$middleThree-$lastFour"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                mobNumber = ""
            }
            return mobNumber
        }

        /**
         * Title and button labels come from ScmDBHelper in the language stored under
         * LANGUAGE_CODE. "Message" and "OK" are used when a lookup gives null or empty text.
         */
        fun showAlert(context: Context, message: String) {
            val alertDialog = AlertDialog.Builder(context)

            val languageConstant = SharedprefStorage.getInstance(context).loadPreferences(LANGUAGE_CODE)
            var btnOKLabel = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_OK), languageConstant)
            if (btnOKLabel == null || btnOKLabel.isEmpty()) {
                btnOKLabel = "OK"
            }
            var labelText = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Message), languageConstant)
            if (labelText == null || labelText.isEmpty()) {
                labelText = "Message"
            }

            alertDialog.setCustomTitle(customTitle(context, labelText))
                .setMessage(message).setCancelable(true)
                .setPositiveButton(btnOKLabel, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })

            val dialog = alertDialog.create()
            dialog.show()
            // Same lookup after show() and the same styling as the first overload.
            val messageText = dialog.findViewById<View>(android.R.id.message) as TextView
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        }

        /**
         * The button label is localized as in the overload above, but the title is used as given;
         * the untranslated "Message" appears only when the title is empty.
         */
        fun showAlert(context: Context, message: String, title: String) {
            val alertDialog = AlertDialog.Builder(context)

            val languageConstant = SharedprefStorage.getInstance(context).loadPreferences(LANGUAGE_CODE)
            var btnOKLabel = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_OK), languageConstant)
            if (btnOKLabel == null || btnOKLabel.isEmpty()) {
                btnOKLabel = "OK"

            }

            alertDialog.setCustomTitle(customTitle(context, if (title.isEmpty()) "Message" else title))
                .setMessage(message).setCancelable(true)
                .setPositiveButton(btnOKLabel, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })

            val dialog = alertDialog.create()
            dialog.show()
            val messageText = dialog.findViewById<View>(android.R.id.message) as TextView
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        }

       
        /**
         * Returns true when there is nothing to filter by: a null or empty list, or a null type.
         * Otherwise membership decides: ["A","B"] with "B" gives true, and with "C" gives false.
         */
        fun getMeterTypeHideShow(MetertypeArrayList: List<String>?, filterMeterType: String?):Boolean{
            if(MetertypeArrayList != null && MetertypeArrayList.isNotEmpty() && filterMeterType != null){
                return MetertypeArrayList.contains(filterMeterType)
            }
            return true
        }
		
		
		/**
		 * Character.isDigit accepts any Unicode decimal digit, not only 0 to 9. An empty string
		 * returns true because the loop never runs.
		 */
		fun isdigit(input:String):Boolean
        {
            for(x in input.indices)
            {
                var c=input[x]
                if(Character.isDigit(c)==false)
                    return false
            }
            return true
        }
		
		/**
		 * Picks len characters from a 42-character pool. Because 1, 2 and 3 each appear three
		 * times, each of them is drawn with chance 3/42, against 1/42 for every other character.
		 * len must not be negative, since the StringBuffer capacity is set before the try; len 0
		 * gives "".
		 */
		fun getAlphaNumeric(len: Int): String {
           var characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233"
            var sb= StringBuffer(len)
			try {


            for (i in 0..len - 1) {
                // Math.random is below 1, so the index runs from 0 to 41 and stays inside the
                // pool.
                var index = (Math.random() * characters.length).toInt()

                    sb.append(characters.get(index))
                
            }

}
catch (ex:Exception)
{
    ex.printStackTrace()
}
            return sb.toString()
        }


        fun getLocalIpAddress(): String? {
            return Utils.getLocalIpAddress()
        }


        /**
         * setTextSize(float) is in sp, while the top padding of 20 is in pixels. The font asset is
         * loaded on every call, and createFromAsset throws if it is missing.
         */
        fun customTitle(context: Context, text: String?): TextView {
            val myTitle = TextView(context)
            myTitle.setText(text)
            myTitle.setTextSize(18f)
            myTitle.setTextColor(ContextCompat.getColor(context,R.color.black))
            myTitle.setPadding(0, 20, 0, 0)
            myTitle.setTypeface(
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/Houshka_Bold.otf"
                )
            )
            myTitle.setGravity(Gravity.CENTER_HORIZONTAL)
            return myTitle
        }

        /**
         * null or "" gives null. Trailing empty parts are dropped and inner ones kept: "a,b,,"
         * gives [a, b], while "a,,b" gives [a, "", b]. Arrays.asList returns a fixed-size list, so
         * add or remove throws UnsupportedOperationException.
         */
        fun convertStringToArrayList(strSeparator: String?): List<String>? {
            if (strSeparator != null && strSeparator != "") {
                val list = strSeparator.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Arrays.asList(*list)
            }

            return null
        }

        /**
         * Chooses a share route by platform name, ignoring case. A null or unrecognized name does
         * nothing.
         */
        fun shareButtonSelected(activity: Activity, text: String?, msg: String?, title: String?, sharedPlatform: String?) {
            if (null != sharedPlatform) {
                if(sharedPlatform.equals("facebook",ignoreCase = true)){
                    val fbShareDialog = ShareDialog(activity)
                    // Constant.URL is read from resources at this point, and msg becomes the
                    // quote.
                    val shareLinkContent= ShareLinkContent.Builder().setContentUrl(Uri.parse(Constant.URL))
                        .setContentUrl(Uri.parse(Constant.URL))
                        .setQuote(msg)
                        .build()

                    fbShareDialog.show(shareLinkContent)
                }else if (sharedPlatform.equals("twitter", ignoreCase = true)) {

                    val tweetIntent = Intent(Intent.ACTION_SEND)
                    tweetIntent.putExtra(Intent.EXTRA_TEXT, "$text : $msg")
                    tweetIntent.setType("text/plain")

                    val packManager: PackageManager = activity.packageManager
                    // Lists every activity that accepts a plain-text send, then targets the first
                    // whose package name contains the checked name by setting an explicit class.
                    val resolvedInfoList: List<ResolveInfo> =
                        packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)

                    var resolved = false
                    for (resolveInfo in resolvedInfoList) {
                        if (resolveInfo.activityInfo.packageName.contains("com.twitter.android")) {
                            tweetIntent.setClassName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name)
                            resolved = true
                            break
                        }
                    }

                    if (resolved) {
                        activity.startActivity(tweetIntent)
                    } else {
                        // Shown when no listed activity matched.
                        Toast.makeText(activity,"Twitter app isn't found", Toast.LENGTH_LONG).show()
                    }
                } else if (sharedPlatform.equals("message", ignoreCase = true)) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.type = "vnd.android-dir/mms-sms"

                          // When both parts are non-empty, HTML is stripped from each through
                          // fromHtml. Otherwise the parts are joined raw, and a null part shows as
                          // the word null.
                          if(text != null && text!="" && msg != null && msg!=""){
                              val htmlText=fromHtml(text).toString() + " : " + fromHtml(msg).toString()
                           intent.putExtra("sms_body", htmlText)

                        }else{
                            intent.putExtra("sms_body", "$text : $msg")
                        }

                        // When no app handles this intent, startActivity throws and the catch
                        // shows the toast.
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity,
                            "No Message App installed on your device",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else if (sharedPlatform.equals("mail", ignoreCase = true)) {
                    try {
                        (activity as BaseActivity).showDialog()
                        val uriLoaderTask = UriLoaderTask()
                        uriLoaderTask.activity=activity
                        // Arguments map to the task's parameters in order: title is the address
                        // that gets downloaded, text is the subject and msg is the body.
                        uriLoaderTask.execute(title,text,msg)
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }
            }
        }

        /**
         * Drops every character that is not a letter or digit; Unicode letters such as é pass.
         * Pasting "ab-c" inserts "abc".
         */
        class AlphaNumericInputFilter : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only keep characters that are alphanumeric
                val builder = StringBuilder()
                for (i in start until end) {
                    val c = source[i]
                    if (Character.isLetterOrDigit(c)) {
                        builder.append(c)
                    }
                }
                // If all characters are valid, return null, otherwise only return the filtered ones
                return if (builder.length == end - start) {
                    null
                } else builder.toString()
            }

        }

        /**
         * Keeps letters and digits for every control and adds a set of extra symbols chosen by the
         * control name. For example, with "PostalCode", pasting "A1B 2C3" inserts "A1B2C3" because
         * the space is not allowed.
         */
        class AlphaNumericWithSpecialCharacterInputFilter(InputParameterType: String) :
            InputFilter {
            /**
             * Fixed at construction and compared, ignoring case, for each character of every
             * insertion.
             */
            internal var ControlID: String = InputParameterType

            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only keep the characters allowed for the control
                val builder = StringBuilder()
                // An unrecognized control name accepts every character, so the filter then returns
                // null.
                for (i in start until end) {
                    val c = source[i]
                    if(ControlID.equals("UserID", ignoreCase = true)){
                        // (@ , _ , ! , #)
                        if (Character.isLetterOrDigit(c) || c == '@' || c == '#' || c == '$' || c == '%' || c== '*' || c == '!' || c=='_' || c == '-' || c == '.' || c =='&' ) {
                            builder.append(c)
                        }
                    }else if(ControlID.equals("UtilityAccountNumber", ignoreCase = true)
                        || ControlID.equals("MeterNumber", ignoreCase = true)
                        || ControlID.equals("DrivingLicence", ignoreCase = true)
                        || ControlID.equals("CustomerNumber", ignoreCase = true)){
                        //(/,-)
                        if (Character.isLetterOrDigit(c) || c == '/' ||  c == '-' ) {
                            builder.append(c)
                        }
                    }else if(ControlID.equals("PostalCode", ignoreCase = true)){
                        //(-)
                        if (Character.isLetterOrDigit(c) ||  c == '-' ) {
                            builder.append(c)
                        }
                    }else if(ControlID.equals("StreetNumber", ignoreCase = true)){
                        //(-,#,/,(,),,,&,)
                        if (Character.isLetterOrDigit(c) ||  c == '-' || c == '#'  || c == '/' || c == '(' || c == ')' || c == ',' || c == '&' || c=='.' ) {
                            builder.append(c)
                        }
                    }else if(ControlID.equals("SecurityQuestionId", ignoreCase = true) || ControlID.equals("SecurityQuestionId2", ignoreCase = true)){
                        //(!,#,$,%,&,*,.)
                        if (Character.isLetterOrDigit(c) ||  c == '!' || c == '#'  || c == '$' || c == '%' || c == '&' || c == '*' || c == '&' || c == '.' ) {
                            builder.append(c)
                        }
                    }else{
                        // other's
                        builder.append(c)
                    }
                }
                // If all characters are valid, return null, otherwise only return the filtered ones
                return if (builder.length == end - start) {
                    null
                } else builder.toString()
            }

        }

        fun keyboardhide(activity: Activity) {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Using the decor view's token hides the keyboard whichever view in the activity has
            // focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0)
        }

        fun keyboardhideonDialog(activity: Activity, dialog: Dialog) {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the dialog's own window, because fields in a dialog belong to that window
            // rather than to the activity's.
            imm.hideSoftInputFromWindow(dialog.getWindow()?.decorView?.windowToken, 0)
        }

        fun keyboardshow(activity: Activity) {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput toggles: if the keyboard is already showing, this call hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        /**
         * Uses system-wide display metrics and truncates the result: 10 dp at density 2.75 is 27.5
         * px, returned as 27.
         */
        fun getPixels(unit: Int, size: Float): Int {
            val metrics = Resources.getSystem().displayMetrics
            val px = TypedValue.applyDimension(
                unit,
                size,
                metrics
            )
            return px.toInt()
        }

        fun getDBTextWithAppendedString(
            context: Context, scmDbHelper: ScmDBHelper, languageCode: String,
            multiLingualKey: String, stringToAppend: String
        ): String {
            // Joins the looked-up text and stringToAppend with one space: "Due" and "$12" give
            // "Due $12".
            return scmDbHelper.getControlText(multiLingualKey, languageCode) + " " + stringToAppend
        }

    fun getColor(context:Context,colorRes:Int):Int
{
    // This overload resolves the color against the context's theme.
    return context.resources.getColor(colorRes, context.theme)
}

        // Logs long responses in chunks of 5000 characters, at most 20 chunks
        fun logResponse(title:String,response:Any)
{
    var text = response.toString()
    // Texts shorter than 5000 characters go out in one call; at 5000 or more they are cut into
    // numbered chunks.
    if (text.length >= 5000)
    {
        var start = 0
        var end = 5000
        var passes = 1
        do
        {
            Log.d("SCM :", "$title($passes) " + text.substring(start, end))
            // previousEnd marks where the chunk just logged ended. It becomes the next start and
            // decides whether any text is left.
            val previousEnd = end
            end += 5000
            if(end > text.length)
                end = text.length
            start = previousEnd
            // Trace for 12000 characters: chunks 0–5000, 5000–10000 and 10000–12000, after which
            // previousEnd equals the length and the loop stops. Exactly 5000 characters give one
            // chunk. The 20-pass cap limits output to 100000 characters, and anything beyond that
            // is not logged.
            ++passes
        } while (passes <= 20 && previousEnd < text.length)
    }
    else
    {
        Log.d("SCM :", title + " " + response)
    }
}
        /**
         * Trims the value, then removes every 0, - and /, and returns true when nothing remains.
         * "00-00/0" and "" give true. "0 0" gives false because the inner space survives. A
         * parsing failure cannot arise, so the catch leaves false.
         */
        fun isAllZero(fieldValue: String): Boolean
        {
            var isAllZerotoReturn=false
            try{
                var valueToCheck=fieldValue.trim()
                valueToCheck=valueToCheck.replace("0","")
                if(valueToCheck.contains("-")){
                    valueToCheck=valueToCheck.replace("-","",ignoreCase = true)
                }
                if(valueToCheck.contains("/")){
                    valueToCheck=valueToCheck.replace("/","",ignoreCase = true)
                }
                if(valueToCheck.length==0){
                    isAllZerotoReturn = true
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }

            return isAllZerotoReturn
        }
        /**
         * Each branch replaces the filters already on the field. Filters run in array order, so
         * the length cut happens before disallowed characters are removed.
         */
        fun setMaxLength(et: EditText, maxLength: Int, lengthType: Int, parameterType: String) {

            //lengthType {Length Type} - 0 - Only Length, 1 - Alfa Numeric Input, 2 - Alfa Numeric with Special Character Input

            when (lengthType) {
                1 -> {
                    et.setFilters(arrayOf<InputFilter>( InputFilter.LengthFilter(maxLength),
                        AlphaNumericInputFilter() ))
                }
                2 -> {
                    et.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength),
                        AlphaNumericWithSpecialCharacterInputFilter(parameterType) ))
                }
                else -> {
                    et.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
                }
            }
        }
        fun loadImageWithPicasso(
            context: Context,
            path: String?,
            progressBar: ProgressBar?,
            imageView: ImageView?
        ) {
            // A null path returns before the progress bar is shown.
            var path = path ?: return
            if (progressBar != null) progressBar.visibility = View.VISIBLE
            // Line breaks are removed before loading.
            if (path.contains("\n")) path = path.replace("\n", "")
            // imageView must not be null here, because Picasso rejects a null target. Both
            // callbacks hide the progress bar with GONE.
            Picasso.with(context).load(path)
                .transform(BitmapTransform(768, 1024)).fit()
                .centerInside()
                .noFade().placeholder(R.drawable.no_image)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        progressBar?.visibility = View.GONE
                    }

                    override fun onError() {
                        progressBar?.visibility = View.GONE
                    }
                })
        }
		
        /**
         * A single shared instance: every field given this filter shares canEnterSpace, and each
         * call overwrites it before use.
         */
        var filter: InputFilter =
            object : InputFilter {
                internal var canEnterSpace = false

                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned,
                    dstart: Int,
                    dend: Int
                ): CharSequence { // Only letters and spaces; a leading space is rejected
                    SLog.d(TAG, "dest: $dest")
                    SLog.d(TAG, "source: $source")
                    // False only when the insertion equals a single space and the field is empty.
                    // Once the field has text, a space is accepted at any position, including the
                    // start.
                    canEnterSpace =
                        (source != " " || dest.toString().isNotEmpty())
                    // An empty source, as in a deletion, passes through unchanged.
                    return if (source == "") {
                        source
                    } else if (canEnterSpace) {
                        val inputText = "[a-zA-Z ]+"
                        // The whole insertion must be ASCII letters and spaces. Any other
                        // character drops all of it, so pasting "ab1" inserts nothing.
                        if (Regex(inputText).matches(source.toString())) {
                            source
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                }
            }
    }

}

//for converting string value to spannabale string
fun String.toSpanned(): Spanned {
    // Same conversion as Constant.fromHtml, callable on any String.
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
