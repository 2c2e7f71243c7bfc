/*
 * Serves as the common base for the app's screens. At creation it loads preferences, the database
 * helper, the language code and localized texts, parses the meter-type flags and creates the login
 * account manager; after creation it colors the header. setComponent wires the slide menu, toolbar
 * buttons and footer. The class also offers alert, network, logout, camera, gallery and Forget Me
 * dialogs, voice navigation that maps recognized phrases to screens, and session clearing on
 * sign-out. onPause and onResume work together to send an audit call when the visible activity
 * changes. The companion holds one network dialog shared by every instance, plus helpers that
 * detect date formats.
 */
package com.pelnelio.kotlin

import analytics.AnalyticsHelper
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.facebook.login.LoginManager
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.pelnelio.manitoba.Billing.controller.Billing_Screen
import com.pelnelio.manitoba.Billing.controller.paymenttype.CreatePAPPFragment
import com.pelnelio.manitoba.Billing.controller.paymenttype.UpdateOrCancelPAPPFragment
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity
import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen
import com.pelnelio.manitoba.FootPrint.controller.Footprint_Screen
import com.pelnelio.manitoba.Notification.controller.Notification_Screen
import com.pelnelio.manitoba.Outage.controller.OutageActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity
import com.pelnelio.manitoba.Usage.controller.ActModernUsage
import com.pelnelio.manitoba.Usage.controller.UsageMainScreenActivity
import com.pelnelio.manitoba.activity.SmartFormActivity
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard
import com.pelnelio.manitoba.dashboard.controller.Dashboard_Screen
import com.pelnelio.manitoba.dashboard.controller.SlideMenuHelper
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment
import com.pelnelio.manitoba.imageedit.CameraOperationActivity
import com.pelnelio.manitoba.login.controller.Login_ScreenNew
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager
import com.pelnelio.manitoba.login.model.parser.LoginParser
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.OnFragmentDetailsResultListener
import com.pelnelio.manitoba.utilities.OnGpsPopupEnableorDisableListener
import com.pelnelio.manitoba.utilities.PermissionBO
import com.pelnelio.manitoba.utilities.RuntimeSecurity
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils
import com.pelnelio.manitoba.webservices.WebServicesPost
import com.pelnelio.room.db.ScmDBHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Vector

import org.json.JSONException


/**
 * Acts as OnFragmentDetailsResultListener for fragments hosted in li_fragmentlayout and receives
 * permission outcomes through RuntimeSecurityComplete. Most members use DBNew, sharedpref and
 * languageCode with non-null assertions, so they can run only after onCreate has set those fields.
 */
open class BaseActivity : RuntimeSecurity(), OnFragmentDetailsResultListener,
    RuntimeSecurityComplete {
    /**
     * Set in onCreate and fetched again in setComponent. It supplies localized labels through
     * getControlText and module visibility through isShown. It is closed in onDestroy, so nothing
     * may read from it after that.
     */
    var DBNew: ScmDBHelper? = null
    var sharedpref: SharedprefStorage? = null
    var global_access: GlobalAccess? = null
    /**
     * Assigned only by setComponent, so it stays null until a subclass calls that method.
     * commonspeech compares it with each target screen so the screen already shown is not opened
     * again. signOut finishes it.
     */
    var mactivity: FragmentActivity? = null
    var slideMenuHelper: SlideMenuHelper? = null
    var iv_setting: TextView? = null
    var iv_home: TextView? = null
    private var iv_microphone: TextView? = null
    var tv_editmode: TextView? = null
    var onGpsPopupEnableorDisableListener: OnGpsPopupEnableorDisableListener? = null
    /**
     * Holds every dialog created by showDialog. The vector is created at the end of onCreate, so a
     * showDialog call made earlier stores nothing. dismissDialog closes the entries but never
     * removes them.
     */
    var progress: Vector<Dialog>? = null
    private val REQUEST_CHECK_SETTINGS = 1

    /**
     * Starts the platform speech recognizer with the free-form model, the device's language tag
     * and a localized prompt, under REQ_CODE_SPEECH_INPUT. This class's onActivityResult does not
     * handle that request code. Any exception, such as no activity being able to handle the
     * intent, is swallowed, so the tap then does nothing.
     */
    private val microClick: View.OnClickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.speech_prompt))
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
            } catch (e: Exception) {
            }

        }
    }
    /**
     * Read from preferences in onCreate and setComponent. It is passed to every getControlText
     * call to choose the language of each label.
     */
    var languageCode: String? = ""
    /**
     * Parsed from meterTypeHideShowString by setMultiMeterHideShow. isEvAvailable and the three
     * multimeter flags are all derived from this list.
     */
    var meterTypeHideShow: List<String>? = null
    var meterTypeHideShowString = ""
    var titleDisclaimer: String? = ""
    /**
     * All three flags default to true and are overwritten in onCreate, from the stored meter
     * types, through setMultiMeterHideShow.
     */
    var isPowerAvailableInMultimeter: Boolean = true
    var isWaterAvailableInMultimeter: Boolean = true
    var isGasAvailableInMultimeter: Boolean = true

    /**
     * Created in onCreate with apiResponseListener as its callback. onResume uses it for audit
     * calls and getErrorMessage uses it for error-text lookups. Both check it for null, so they do
     * nothing before onCreate.
     */
    private var loginAccountManager: LoginAccountManager? = null

    /**
     * The localized OK label read in onCreate. It is used as the button text of the disclaimer
     * alert opened from Read More.
     */
    var commonOk: String? = null

    private fun setStatusBarColor(colorString: String) {
        SCMUtils.setStatusBarColor(this, colorString)
    }

    /*
   * This Method is used to change color of action bar from scmpref xml
   * dynamically.
   */
    protected fun changeHeaderColorFromPreff() {
        // The non-null assertion throws when sharedpref is unset, that is before onCreate.
        // Color.parseColor throws IllegalArgumentException when the stored theme string is not a
        // color it can parse.
        val color = sharedpref?.loadThemeColor()!!
        setStatusBarColor(color)

        // A toolbar takes precedence: when one exists, only it and the status bar are colored, and
        // the RelativeLayout lookups below are skipped.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.parseColor(color))
            return
        }

        // Fallback chain: rel_topbar, then topbarlayout, then addpaymentrel. Only the first one
        // found in the current layout is colored. If none exists, only the status bar changes.
        var actionbarLayout = findViewById<View>(R.id.rel_topbar) as RelativeLayout?
        if (actionbarLayout == null) {
            actionbarLayout = findViewById<View>(R.id.topbarlayout) as RelativeLayout?
        }
        if (actionbarLayout == null) {
            actionbarLayout = findViewById<View>(R.id.addpaymentrel) as RelativeLayout?
        }
        if (actionbarLayout != null) {
            actionbarLayout.setBackgroundColor(Color.parseColor(color))
        }
    }

    /**
     * Returns true only for a non-null list holding at least one element; null and empty lists
     * both give false.
     */
    fun checkArrayNotNull(checkarray: ArrayList<*>?): Boolean {
        if (checkarray == null || checkarray.size <= 0)
            return false
        else
            return true

    }

    /**
     * Maps null, and the literal text "null" in any letter case such as "NULL", to the empty
     * string. Every other value, blank ones included, comes back unchanged.
     */
    fun checkStringNotNull(checkString: String?): String {

        if (checkString == null || checkString.equals("null", ignoreCase = true)) {
            return ""


        } else
            return checkString
    }

    /**
     * Looks up whatever fragment currently sits in the li_fragmentlayout container. It returns
     * null when the container is empty or the layout has no such container.
     */
    fun getCurrentFragment(): Fragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
        return fragment
    }

    /**
     * A value that already contains a hyphen is returned as it is. Any other value is converted by
     * SCMUtils.getMonth.
     */
    fun setMonth(inputMonth: String): String {
        var month = inputMonth
        if (month.contains("-")) {
            return month
        }
        month = SCMUtils.getMonth(month)
        return month
    }

    fun backStack(fragment: Fragment) {
        // The fragment's fully qualified class name serves both as its tag and as its back-stack
        // entry name. replace removes the fragment currently in li_fragmentlayout, and pressing
        // back pops this transaction and restores that fragment.
        val backStateName = fragment.javaClass.name
        supportFragmentManager.beginTransaction().replace(R.id.li_fragmentlayout, fragment, backStateName).addToBackStack(backStateName).commit()
    }

    /**
     * toFloatOrNull yields null for text that is not a number, and null becomes 0f. For example,
     * "2.5" gives 2.5f and "abc" gives 0f.
     */
    fun ConvertStringtoFloat(value: String): Float {
        val number = value.toFloatOrNull()
        if (number != null && !number.equals("null")) {
            return number
        } else {
            return 0f
        }
    }

    fun ConvertStringtoDouble(value: String): String {
        // Returns the input unchanged when it is non-empty and its numeric value is at least zero;
        // otherwise it returns "0.0". For example, "3" gives "3" and "-1.5" gives "0.0".
        if (!SCMUtils.isEmptyString(value) && value.toDouble() >= 0.0) {
            return value
        }
        return "0.0"
    }

    /*
     * This Method shows the given message in an alert dialog
     * @param msg
     * 		message to show
     * */

    fun alertmessage(msg: String) {

        // The title and the OK label are both localized through DBNew. The dialog cannot be
        // cancelled, so only OK closes it.
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(Constant.customTitle(this, DBNew!!.getControlText("" + getString(R.string.Common_Message), languageCode)))
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton(DBNew!!.getControlText("" + getString(R.string.Common_OK), languageCode),
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                        })
        val alert = builder.create()

        alert.show()

        // The message view is looked up only after show(), because the AlertDialog sets up its
        // content views when it is shown. It is then restyled to the regular thermostat text size
        // and centered.
        val messageText = alert
                .findViewById<View>(android.R.id.message) as TextView
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.thermostat_text_size_regular))
        messageText.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Dismisses every dialog that showDialog has collected. The vector is not cleared, so later
     * calls dismiss the same dialogs again.
     */
    fun dismissDialog() {
        if (progress != null)
            for (i in progress!!) {
                i.dismiss()
            }

    }

    /**
     * Order matters here: shared helpers first, then the language code, then the localized texts
     * that depend on it, then the meter flags, the account manager, and finally the progress
     * vector.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        global_access = GlobalAccess.getInstance()
        sharedpref = SharedprefStorage.getInstance(this)
        DBNew = ScmDBHelper.getInstance(this)
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        // When no language code is stored, "EN" is saved for later screens. languageCode on this
        // instance keeps the empty value that was loaded.
        if (languageCode!!.length == 0 && sharedpref != null) {
            sharedpref!!.savePreferences(Constant.LANGUAGE_CODE, "EN")
        }

        SLog.e(TAG, "SCreen Activity  creating base instanc")
        titleDisclaimer = DBNew?.getControlText(getString(R.string.Common_Disclaimer), languageCode)
        commonOk = DBNew?.getControlText(getString(R.string.Common_OK), languageCode)
        // The stored meter-type string is parsed right away, so the multimeter flags and
        // isEvAvailable reflect the preferences as they stand at creation.
        meterTypeHideShowString = sharedpref!!.loadPreferences(Constant.MeterType)
        setMultiMeterHideShow(meterTypeHideShowString)
        // Both getters are evaluated and their results are dropped. isEvAvailable reads the list
        // that setMultiMeterHideShow has just filled.
        isEvAvailable
        eVPlanDetail

        // Replies to the audit and error-message requests sent through this manager arrive in
        // apiResponseListener.
        loginAccountManager = DefaultLoginAccountManager(LoginParser(), apiResponseListener)

        progress = Vector()

    }

    /**
     * Runs after the subclass's onCreate has set its content view, so the toolbar or top-bar views
     * can be found and colored.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        changeHeaderColorFromPreff()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the shared network dialog built on this activity is dismissed; the dialog's context
        // is checked as a ContextWrapper whose base context is this activity. A dialog shown by
        // another screen is left open.
        val shownDialog = networkAlertDialog
        if (shownDialog != null && (shownDialog.context as? ContextWrapper)?.baseContext === this)
            shownDialog.dismiss()
        SLog.e(TAG, "onDestroyed called")
        // The helper is closed when this screen is destroyed. Any later call on DBNew from this
        // instance happens after the close.
        DBNew!!.closeDatabase()

    }

    /**
     * Uses the defaults: no sub-module, no click listener and
     * DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE.
     */
    fun initBottomBar(currentModule: Int) {
        initBottomBar(currentModule, false, null)
    }

    fun initBottomBar(currentModule: Int, isSubModule: Boolean, clickSubModule: ModernBottomLayout.OnSubModuleClick?) {
        initBottomBar(currentModule, isSubModule, clickSubModule, DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE)
    }

    fun initBottomBar(currentModule: Int, isSubModule: Boolean, clickSubModule: ModernBottomLayout.OnSubModuleClick?,
                      subCurrentModule: Int) {
        try {
            // When the modern theme is off, the method returns before any footer view changes.
            if (!SCMUtils.isModernThemeEnable())
                return
            setFooterLayoutBasedOnTheme()

            // llBottomLayout may be null when the layout lacks it. ModernBottomLayout is built for
            // its side effects and no reference to it is kept. Any exception is printed and then
            // dropped.
            val llBottomLayout = findViewById<View>(R.id.llBottomLayout) as LinearLayout?
            val bottomLayout: ModernBottomLayout = ModernBottomLayout(this, llBottomLayout, currentModule,
                    languageCode, DBNew, sharedpref, isSubModule, clickSubModule,
                    subCurrentModule)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
   * This Method is used to Remove Focus from Layout and UI will be Readable
   * */

    fun setReadable(view: View) {
        // Walks the view tree recursively. Groups lose their click listener and each child is
        // processed. TextViews are disabled, lose their listener, and are hidden when their text
        // equals the right-arrow string, ignoring case. CustomSwitchButton is made unclickable and
        // disabled. Any other view only loses its listener.
        if (view is ViewGroup) {
            val container = view as ViewGroup
            for (i in 0 until container.childCount) {
                view.setOnClickListener(null)
                setReadable(container.getChildAt(i))
            }
        } else if (view is TextView) {
            view.setEnabled(false)
            view.setOnClickListener(null)
            if (view.getText().toString().equals(resources.getString(R.string.scm_arrow_right), ignoreCase = true))
                view.setVisibility(View.GONE)
        } else if (view is CustomSwitchButton) {
            view.setClickable(false)
            view.setEnabled(false)
        } else {
            view.setOnClickListener(null)
        }
    }

    override fun onPause() {
        super.onPause()
        SLog.e(TAG, "onPause called " + isChatStarted)
        // The inactivity timer starts only while a user id is stored and no chat has been started
        // from this screen.
        if (sharedpref?.loadPreferences(Constant.USERID).toString().length != 0 && !isChatStarted)
            if (global_access != null)
                global_access!!.startTimer()
        // The activity's class name is stored as SOURCEMODULE, so the next onResume can tell
        // whether a different screen has come to the front.
        val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        Constant.SOURCEMODULE = info.name
    }


    /**
     * When true, onPause skips starting the timer. onResume always resets the flag to false.
     */
    var isChatStarted = false

    override fun onResume() {
        super.onResume()
        SLog.e(TAG, "onResume called " + isChatStarted)
        SLog.e("Current_Activity:", "(" + javaClass.simpleName + ".java:0)")
        if (isChatStarted) {
            isChatStarted = false
        }
        // The timer is started when a user id is stored, and then stopTimer is called with this
        // activity. Both calls happen on every resume.
        if (sharedpref?.loadPreferences(Constant.USERID).toString().length != 0)
            if (global_access != null)
                global_access!!.startTimer()

        if (global_access != null)
            global_access!!.stopTimer(this)
        // Audit trace: screen A pauses and SOURCEMODULE becomes A; screen B resumes and
        // DESTINATIONMODULE becomes B. Because B differs from A, an audit is sent. When the same
        // activity pauses and resumes, the two names are equal and no audit is sent.
        val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        Constant.DESTINATIONMODULE = info.name
        if (!Constant.DESTINATIONMODULE.equals("", ignoreCase = true)) {
            if (!(Constant.DESTINATIONMODULE.equals(Constant.SOURCEMODULE, ignoreCase = true))) {
                // Set Audit Api Service Here
                if (sharedpref!!.loadPreferences(Constant.LoginToken).length != 0 && sharedpref!!.loadPreferences(Constant.PRELOGIN_TOKEN).length != 0) {
                    if (loginAccountManager != null) {
                        // The reply comes back under the tag "SET_AUDIT_TAG". apiResponseListener
                        // has no branch for that tag, so the reply has no visible effect.
                        loginAccountManager!!.setAuditInformatiom("SET_AUDIT_TAG",
                                sharedpref!!.loadPreferences(Constant.USERID),
                                sharedpref!!.loadPreferences("ScreenResolution"),
                                sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                                "" + Utils.getidfrommodulename(Constant.DESTINATIONMODULE),
                                Constant.DESTINATIONMODULE, resources.configuration.locale.country,
                                resources.configuration.locale.displayCountry,
                                sharedpref!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
                    }
                }
            }
        }
        // The header is recolored on every resume, so a theme color saved while another screen was
        // in front is applied when the user returns.
        changeHeaderColorFromPreff()

    }

    /**
     * Maps the activity's type to an analytics screen name. Both dashboard classes log "Dashboard"
     * and both usage classes log "Usage". Any other activity logs nothing.
     */
    private fun getGoogleAnalyticsScreenName() {

        if (this is Login_ScreenNew) {
            AnalyticsHelper.logScreen(null, "Pre_login")
        }

        if (this is ActModernDashboard) {
            AnalyticsHelper.logScreen(null, "Dashboard")
        }
        if (this is Dashboard_Screen) {
            AnalyticsHelper.logScreen(null, "Dashboard")
        }

        if (this is Myaccount_Screen) {
            AnalyticsHelper.logScreen(null, "MyAccount")
        }

        if (this is Billing_Screen) {
            AnalyticsHelper.logScreen(null, "Billing")
        }

        if (this is UsageMainScreenActivity) {
            AnalyticsHelper.logScreen(null, "Usage")
        }

        if (this is ActModernUsage) {
            AnalyticsHelper.logScreen(null, "Usage")
        }

    }

    override fun onStop() {
        super.onStop()
        // Notifies the GPS listener, through its onPause, when the activity is no longer visible.
        if (onGpsPopupEnableorDisableListener != null) {
            onGpsPopupEnableorDisableListener!!.onPause()
        }
    }

    /*
    * This Mehtod shows the logout confirmation dialog
    *
    * */
    open fun logoff() {
        // Builds the logout confirmation from the dialog_logout layout with a slide animation
        // style and no title. The labels come from DBNew; a label view missing from the layout is
        // simply skipped.
        val dialog = Dialog(this@BaseActivity, R.style.DialogSlideAnim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_logout)
        val tv_are_you_sure = dialog.findViewById<View>(R.id.tv_are_you_sure) as TextView?
        val tv_yes = dialog.findViewById<View>(R.id.tv_yes) as TextView?
        val tv_no = dialog.findViewById<View>(R.id.tv_no) as TextView?
        tv_are_you_sure?.text = DBNew?.getControlText(getString(R.string.Common_Confirm_Logout), languageCode)
        tv_yes?.text = DBNew?.getControlText(getString(R.string.Efficiency_yes), languageCode)
        tv_no?.text = DBNew?.getControlText(getString(R.string.Efficiency_registration_rdb_pool), languageCode)
        // The current window attributes are copied first, so only gravity, width and height
        // change. The dialog then sits at the bottom with fixed dimension sizes.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window?.attributes)

        lp.gravity = Gravity.BOTTOM

        lp.width = resources.getDimensionPixelSize(R.dimen.dialog_logout_width)
        lp.height = resources.getDimensionPixelSize(R.dimen.dialog_logout_height)
        dialog.window?.attributes = lp

        dialog.setCancelable(true)
        dialog.show()

        // Yes hands the dialog and this activity to LogoutClickListener. No uses
        // DialogCancelListener. Each is attached only when its view exists.
        if (tv_yes != null)
            tv_yes.setOnClickListener(LogoutClickListener(dialog, this))

        tv_no?.setOnClickListener(DialogCancelListener(dialog))

    }

    /**
     * networkAlertDialog is shared by every activity through the companion. A dialog already
     * showing from any screen is dismissed and dropped before a new one is built, so at most one is
     * tracked.
     */
    private fun networkMain(context: Context) {
        if (networkAlertDialog != null) {
            if (networkAlertDialog!!.isShowing) {
                networkAlertDialog?.dismiss()
                networkAlertDialog = null
            }
        }

        val builder = AlertDialog.Builder(context)

        // When DBNew has no localized text for a key, or returns an empty string, the built-in
        // English text below is used instead.
        var strOk = DBNew?.getControlText(context.getString(R.string.Common_OK), languageCode)
        var strTilte = DBNew?.getControlText(context.getString(R.string.Common_No_Network_Error), languageCode)
        var strMessage = DBNew?.getControlText(context.getString(R.string.Common_No_InternetConnection), languageCode)

        if (strOk == null || strOk.length == 0)
            strOk = "Ok"
        if (strTilte == null || strTilte.length == 0)
            strTilte = "Network Error"
        if (strMessage == null || strMessage.length == 0)
            strMessage = "You‘re not connected to the Internet. Connect to mobile data or Wi-Fi network and try again."

        builder.setTitle(strTilte)
        builder
                .setMessage(strMessage)
                .setCancelable(false)
                .setPositiveButton(strOk, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        networkAlertDialog = builder.create()
        // The field is cleared only when it still refers to this same dialog. Dismissing an older
        // dialog therefore cannot drop a newer one that has replaced it.
        networkAlertDialog?.setOnDismissListener { d -> if (networkAlertDialog === d) networkAlertDialog = null }

        if (!(networkAlertDialog)!!.isShowing) {
            networkAlertDialog?.show()
            // The message view is read after show() and restyled like the other alerts in this
            // class.
            val messageText = networkAlertDialog!!.findViewById<View>(android.R.id.message) as TextView
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    open fun networkAlertMessage(context: Context) {


        // Posting to the main looper lets callers on background threads request the dialog, since
        // it must be built and shown on the UI thread.
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.post(Runnable {
            networkMain(context)
        })


    }

    override fun onUserInteraction() {
        super.onUserInteraction()
    }

    /*
      * This Method is just intialize the Components of actinbar,
      * it will call from Activity only to display Components
      * */

    fun setComponent(activity: FragmentActivity) {
        // Must run after setContentView, because every lookup below reads the current layout.
        // sharedpref, DBNew and languageCode are fetched again here; global_access is not, so it
        // still depends on onCreate.
        mactivity = activity
        sharedpref = SharedprefStorage.getInstance(this)
        DBNew = ScmDBHelper.getInstance(this)
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        slideMenuHelper = SlideMenuHelper(activity, DBNew)
        if (slideMenuHelper != null) {
            // Sliding starts disabled. Both the opened and the closed callbacks below enable it
            // again and forward the event to the helper.
            val sliddingmenu = slideMenuHelper!!.slidingMenu
            sliddingmenu?.setSlidingEnabled(false)
        }
        val openedListener = SlidingMenu.OnOpenedListener {
            val slidingMenu = slideMenuHelper?.slidingMenu
            slidingMenu?.setSlidingEnabled(true)
            if (slideMenuHelper != null) {
                slideMenuHelper!!.onOpened()
            }
        }
        if (slideMenuHelper != null) {
            val slidingMenu = slideMenuHelper!!.slidingMenu
            slidingMenu?.setOnOpenedListener(openedListener)
        }

        val closedListener = SlidingMenu.OnClosedListener {
            val slidingMenu = slideMenuHelper?.slidingMenu
            slidingMenu?.setSlidingEnabled(true)

            if (slideMenuHelper != null) {
                slideMenuHelper!!.onClosed()
            }
        }
        // Under the modern theme the classic bottom component bar is hidden; otherwise it is
        // shown. If the layout lacks the view, nothing changes.
        val bottomComponentLayout: RelativeLayout? = findViewById<View>(R.id.bottomComponentLayout) as RelativeLayout?;
        if (SCMUtils.isModernThemeEnable() && bottomComponentLayout != null)
            bottomComponentLayout.visibility = View.GONE;
        else if (bottomComponentLayout != null)
            bottomComponentLayout.visibility = View.VISIBLE;

        if (slideMenuHelper != null) {
            val slidingMenu = slideMenuHelper?.slidingMenu
            slidingMenu?.setOnClosedListener(closedListener)
        }

        iv_home = findViewById<View>(R.id.iv_home) as TextView?
        if (iv_home != null) {
            iv_home?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Opens the dashboard class that SCMUtils selects for mactivity, rather than a
                    // fixed class.
                    val intent = Intent(mactivity, SCMUtils.getDashboardScreenClass(mactivity))
                    startActivity(intent)
                }
            })
        }

        iv_setting = findViewById<View>(R.id.iv_setting) as TextView?
        if (iv_setting != null) {
            iv_setting?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (slideMenuHelper != null) {
                        slideMenuHelper!!.slidingMenuToggle()
                    }
                }
            })
        }
        // The property count reaches the slide menu only when global_access and its property list
        // are both set.
        if (global_access != null) {
            if (global_access!!.arrayuserproperty != null)
                setPropertyHideShow(global_access!!.arrayuserproperty?.size!!)
        }

        // The modern-theme menu button appears only when a user id is stored and the modern theme
        // is on. Like iv_setting, it toggles the slide menu.
        if (!SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID)) && SCMUtils.isModernThemeEnable()) {
            val btnModernThemePopMenu = findViewById<View>(R.id.btnModernThemePopMenu) as TextView?

            if (btnModernThemePopMenu != null) {
                btnModernThemePopMenu.setVisibility(View.VISIBLE)
                btnModernThemePopMenu.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (slideMenuHelper != null) {
                            slideMenuHelper!!.slidingMenuToggle()
                        }
                    }
                })
            }
        }

    }

    open fun setMicroPhone() {
        // The non-null cast throws when the layout has no iv_microphone, so only screens whose
        // layout contains that view can call this method.
        iv_microphone = findViewById<View>(R.id.iv_microphone) as TextView
        iv_microphone!!.setOnClickListener(microClick)
    }

    /*
     * Opens the module named in the recognized speech text
     * */
    fun commonspeech(resultlowercase: String) {
        // Keywords are tested in a fixed order, and matching is case-sensitive, so the text should
        // already be in lower case. The first keyword whose module is shown, is not the current
        // screen and has access opens that screen and returns. A keyword whose checks fail falls
        // through to the later tests.
        if (resultlowercase.contains("billing")) {
            if (DBNew!!.isShown("Billing") && mactivity !is Billing_Screen) {
                startActivity(Intent(this, Billing_Screen::class.java))
                return
            }
        }
        if (resultlowercase.contains("notification")) {
            if (DBNew!!.isShown("Notification") && mactivity !is Notification_Screen) {
                startActivity(Intent(this, Notification_Screen::class.java))
                return
            }
        }
        if (resultlowercase.contains("connect me")) {
            // Smart-form modules are started through SmartFormActivity with a module value. The
            // current-screen test therefore uses isCurrentModule with that value instead of a type
            // check.
            if (DBNew!!.isShown("ConnectMe")) {
                val module = SmartFormFragment.Module.CONNECT_ME
                if (!SmartFormActivity.isCurrentModule(mactivity, module)
                        && GlobalAccess.getInstance().checkAccess("ConnectMe.Access")) {
                    SmartFormActivity.startSmartFormActivity(this, module)
                    return
                }
            }
        }
        if (resultlowercase.contains("my account")) {
            if (DBNew!!.isShown("MyAccount") && mactivity !is Myaccount_Screen) {
                startActivity(Intent(this, Myaccount_Screen::class.java))
                return
            }
        }
        if (resultlowercase.contains("service")) {
            if (DBNew!!.isShown("Services")
                    && !SmartFormActivity.isCurrentModule(mactivity, SmartFormFragment.Module.CONNECT_ME)) {
                // With its Save option, so that a half-filled request is kept under Saved forms.
                val extras = Bundle()
                extras.putBoolean("saveoptionshow", true)
                SmartFormActivity.startSmartFormActivity(this, SmartFormFragment.Module.SERVICE, extras, false)
                return
            }
        }
        if (resultlowercase.contains("usage")) {
            if (DBNew!!.isShown("Usage") && mactivity !is UsageMainScreenActivity
                    && GlobalAccess.getInstance().checkAccess("Usage.Access")) {
                startActivity(Intent(this, UsageMainScreenActivity::class.java))
                return
            }
        }
        if (resultlowercase.contains("outage")) {
            if (DBNew!!.isShown("Outages") && mactivity !is OutageActivity
                    && GlobalAccess.getInstance().checkAccess("Outage.Access")) {
                startActivity(Intent(this, OutageActivity::class.java))
                return
            }
        }
        if (resultlowercase.contains("efficiency")) {
            if (DBNew!!.isShown("Efficiency") && mactivity !is EnergyEfficiencyActivity
                    && GlobalAccess.getInstance().checkAccess("Efficiency.Access")) {
                startActivity(Intent(this, EnergyEfficiencyActivity::class.java))
                return
            }
        }
        if (resultlowercase.contains("smart home")) {
            if (DBNew!!.isShown("Smart Home") && mactivity !is AddThermosatetActivity
                    && GlobalAccess.getInstance().checkAccess("SmartHome.Access")) {
                startActivity(Intent(this, AddThermosatetActivity::class.java))
                return
            }
        }
        // Either phrase leads to the same EV screen.
        if (resultlowercase.contains("electric vehicle") || resultlowercase.contains("charging station")) {
            if (DBNew!!.isShown("EV") && mactivity !is Electricvehicle_Screen
                    && GlobalAccess.getInstance().checkAccess("EV.Access")) {
                startActivity(Intent(this, Electricvehicle_Screen::class.java))
                return
            }
        }
        if (resultlowercase.contains("footprint")) {
            if (DBNew!!.isShown("FootPrint") && mactivity !is Footprint_Screen
                    && GlobalAccess.getInstance().checkAccess("FootPrint.Access")) {
                startActivity(Intent(this, Footprint_Screen::class.java))
                return
            }
        }
        // Trace: "billing" said while on Billing_Screen passes none of the checks, so it falls
        // through to the toast with Constant.NO_MATCHES_FOUND followed by the text. "smart home"
        // with that module hidden also contains "home", so Dashboard_Screen opens instead.
        // "logout" closes or opens the menu through the toggle and then shows the confirmation
        // dialog.
        if (resultlowercase.contains("logout")) {
            slidingMenuToggleBase()
            logoff()
        } else if (resultlowercase.contains("home") && mactivity !is Dashboard_Screen) {
            startActivity(Intent(this, Dashboard_Screen::class.java))
        } else {
            Toast.makeText(applicationContext, Constant.NO_MATCHES_FOUND + resultlowercase, Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * Acts only when the modern theme is on: it shows the module footer and hides the component
     * footer. Under the classic theme both keep their current visibility. Any exception is printed
     * and dropped.
     */
    private fun setFooterLayoutBasedOnTheme() {
        try {
            val bottomComponentLayout: RelativeLayout? = findViewById<View>(R.id.bottomComponentLayout) as RelativeLayout?
            val bottomModuleLayout: RelativeLayout? = findViewById<View>(R.id.bottomModuleLayout) as RelativeLayout?

            if (SCMUtils.isModernThemeEnable()) {
                if (bottomModuleLayout != null)
                    bottomModuleLayout.visibility = View.VISIBLE
                if (bottomComponentLayout != null)
                    bottomComponentLayout.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing until setComponent has created the slide menu helper.
     */
    fun setPropertyHideShow(propertyCount: Int) {
        if (slideMenuHelper != null) {
            slideMenuHelper!!.setPropertHideShow(propertyCount)
        }
    }

    /**
     * Both enable and disable do nothing when the helper or its menu is missing.
     */
    fun slidingMenuSlidingEnabled() {
        var slidingMenu: SlidingMenu? = null
        if (slideMenuHelper != null)
            slidingMenu = slideMenuHelper!!.slidingMenu
        if (slidingMenu != null)
            slidingMenu!!.setSlidingEnabled(true)
    }

    fun slidingMenuSlidingDisabled() {
        var slidingMenu: SlidingMenu? = null
        if (slideMenuHelper != null)
            slidingMenu = slideMenuHelper!!.slidingMenu
        if (slidingMenu != null)
            slidingMenu!!.setSlidingEnabled(false)
    }

    fun slidingMenuToggleBase() {
        if (slideMenuHelper != null) {
            slideMenuHelper!!.slidingMenuToggle()
        }
    }

    /**
     * The three permission outcomes do nothing here. They are not final, so subclasses can
     * override them.
     */
    override fun _deny(bo: PermissionBO?) {
    }

    override fun _cancel(bo: PermissionBO?) {
    }

    override fun _allow(bo: PermissionBO?) {
    }

    /**
     * Handles the result of the location settings request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only Constant.REQUEST_CHECK_SETTINGS is handled. RESULT_OK calls the GPS listener's
        // onAllow and RESULT_CANCELED calls its onCancelled. Other result codes and other request
        // codes are ignored.
        super.onActivityResult(requestCode, resultCode, data)

        SLog.i(TAG, "On ACtivity called")
        when (requestCode) {

            Constant.REQUEST_CHECK_SETTINGS
            -> when (resultCode) {
                Activity.RESULT_OK -> {
                    SLog.e(TAG, "User chose not to make give location settings changes.")
                    if (onGpsPopupEnableorDisableListener != null) {
                        onGpsPopupEnableorDisableListener!!.onAllow()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    SLog.e(TAG, "User chose not to make required location settings changes.")
                    if (onGpsPopupEnableorDisableListener != null) {
                        onGpsPopupEnableorDisableListener!!.onCancelled()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Uses SCMProgressDialog's own shown dialog, which dismissWaitDialog hides. These dialogs are
     * separate from the progress vector, so dismissDialog does not close them.
     */
    fun waitProgressDialog() {
        SCMProgressDialog.showProgressDialog(this)
    }

    fun showDialog() {
        // Shows the localized please-wait text through the overload below.
        showDialog(DBNew?.getControlText(getString(R.string.Common_Please_Wait), languageCode))
    }

    fun showDialog(msg: String?) {
        if (progress != null)
            // Each call adds one more dialog to the vector. dismissDialog is needed to close them.
            progress?.add(SCMProgressDialog().createDialogAndShow(this, msg))
    }

    fun dismissWaitDialog() {
        SCMProgressDialog.hideProgressDialog()
    }

    /*
* This Method is used to Show the dialog to choose between capturing a video or an image
*
*
* @param context
* */
    open fun showCameraOptions(context: Context) {
        var builder: AlertDialog.Builder? = null
        // Video goes to VideoCaptureClickListener and Image to CameraCaptureClickListener; both
        // receive the context and this activity. The dialog closes on back or on a touch outside
        // it.
        builder = AlertDialog.Builder(this@BaseActivity)
        builder.setCustomTitle(Constant.customTitle(this, DBNew!!.getControlText("" + getString(R.string.Common_Capture), languageCode)))
        builder.setMessage(DBNew?.getControlText(getString(R.string.Common_what_To_Capture), languageCode))
                .setCancelable(true)
                .setPositiveButton(DBNew?.getControlText(getString(R.string.Common_Video), languageCode), VideoCaptureClickListener(context, this))

                .setNeutralButton(DBNew?.getControlText(getString(R.string.Common_Image), languageCode), CameraCaptureClickListener(context, this))
        val optionsDialog = builder.create()
        optionsDialog.setCancelable(true)
        optionsDialog.setCanceledOnTouchOutside(true)
        optionsDialog?.show()
        val messageText = optionsDialog.findViewById<View>(android.R.id.message) as TextView
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.thermostat_text_size_regular))
        messageText.gravity = Gravity.CENTER_HORIZONTAL
    }

    /*if set to true a document option is added besides image and video */
    open fun showGalleryOptions(context: Context, iSDocSelectionRquired: Boolean) {
        // Request codes are 33 for a photo, 44 for a video and 104 for a document. The storage
        // extra is read from Constant.selectedStorage when the button is tapped, not when the
        // dialog is built.
        val builder = AlertDialog.Builder(context)
        // The builder uses the passed context, while the custom title and the
        // startActivityForResult calls in the buttons use this activity, so their results return
        // to this activity.
        builder.setCustomTitle(Constant.customTitle(this, DBNew!!.getControlText("" + getString(R.string.Common_Gallery), languageCode)))
        builder.setMessage(DBNew?.getControlText("" + getString(R.string.Common_what_To_Choose), languageCode))
                .setCancelable(true)
                .setNeutralButton(DBNew?.getControlText(getString(R.string.Common_Image), languageCode))
                { dialog, id ->
                    if (dialog != null) {
                        dialog.cancel()
                    }


                    // All three buttons open CameraOperationActivity. Only the "action" extra and
                    // the name key differ, and the name is always empty.
                    var act: Class<*> = CameraOperationActivity::class.java



                    val bundle = Bundle()

                    bundle.putString("action", "gallery_photo")
                    bundle.putString("storage", Constant.selectedStorage)
                    bundle.putString("imagename", "")


                    val intent = Intent()
                    intent.setClass(context, act)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 33)

                }


                .setPositiveButton(DBNew?.getControlText("" + getString(R.string.Common_Video), languageCode))
                { dialog, id ->
                    if (dialog != null) {
                        dialog.cancel()
                    }

                    var act: Class<*> = CameraOperationActivity::class.java

                    val bundle = Bundle()

                    bundle.putString("action", "gallery_video")
                    bundle.putString("storage", Constant.selectedStorage)
                    bundle.putString("videoname", "")


                    val intent = Intent()
                    intent.setClass(context, act)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 44)

                }

        if (iSDocSelectionRquired) {
            // The document button takes its label straight from resources, while the other buttons
            // are localized through DBNew. Without the flag, the dialog offers only image and
            // video.
            builder.setNegativeButton(getString(R.string.document))
            { dialog, id ->
                dialog.cancel()

                var act: Class<*> = CameraOperationActivity::class.java


                val bundle = Bundle()

                bundle.putString("action", "pick_doc")
                bundle.putString("storage", Constant.selectedStorage)
                bundle.putString("docName", "")


                val intent = Intent()
                intent.setClass(context, act)
                intent.putExtras(bundle)
                startActivityForResult(intent, 104)

            }
        }
        val optionsDialog = builder.create()
        optionsDialog.setCancelable(true)
        optionsDialog.setCanceledOnTouchOutside(true)
        optionsDialog?.show()

        val messageText = optionsDialog.findViewById<View>(android.R.id.message) as TextView
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.thermostat_text_size_regular))
        messageText.gravity = Gravity.CENTER_HORIZONTAL
    }

    /*
* This Method is used to show Error Message which come from web service
*
* @param exitScreen
* @param errorMessage
* */
    open fun showErrorMessage(exitScreen: Boolean, errorMessage: String?) {


        // The error goes first to the fragment tagged "CreatePAPPFragment", otherwise to
        // "UpdateOrCancelPAPPFragment"; when neither exists, nothing is shown. backStack tags
        // fragments with their full class name, so only fragments added under these exact tags are
        // found. errorMessage must be non-null whenever a match exists.
        val replaceFragmentManager = supportFragmentManager.findFragmentByTag("CreatePAPPFragment") as CreatePAPPFragment?
        val updateCancelFragmentManager = supportFragmentManager.findFragmentByTag("UpdateOrCancelPAPPFragment") as UpdateOrCancelPAPPFragment?
        if (replaceFragmentManager != null) {
            replaceFragmentManager.showErrorMessage(exitScreen, errorMessage!!)
        } else if (updateCancelFragmentManager != null) {
            updateCancelFragmentManager.showErrorMessage(exitScreen, errorMessage!!)
        }

    }

    /*
* This Method is used to show the disclaimer
*
* @param disclaimer
* @param readMore
* @param Disclaimer
* */
    fun checkTextviewEllipsized(disclaimer: TextView, readMore: TextView, Disclaimer: String) {
        // Read More is underlined, and its label is looked up under a fixed key instead of a
        // string resource.
        readMore.setPaintFlags(readMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        readMore.text = DBNew?.getControlText("ML_Efficiency_lnk_ReadMore", languageCode)
        // Html.fromHtml with FROM_HTML_MODE_LEGACY requires API level 24 or newer.
        disclaimer.text = Html.fromHtml("</font>$Disclaimer", Html.FROM_HTML_MODE_LEGACY)
        // Every call registers another global layout listener, so calling this method again on the
        // same views adds one more.
        disclaimer.viewTreeObserver.addOnGlobalLayoutListener(EllipsisVisibilityListener(disclaimer, readMore))
        readMore.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                // The full disclaimer appears with its HTML converted to plain text, under the
                // localized disclaimer title and OK label.
                Constant.showAlert(this@BaseActivity, titleDisclaimer, "" + Html.fromHtml(Disclaimer), 1, commonOk, "")
            }
        })

    }

    /*
      * Sends the dashboard module order to the web service
      * and clears the session data afterwards
      * */
    inner class LogoutTask : AsyncTask<Void, Void, kotlin.String>() {
        /**
         * This value is never reassigned, so onPostExecute always receives the empty string.
         */
        private var loginstatus = ""

        override fun onPreExecute() {
            // The progress dialog is shown with the application context, not with the activity.
            SCMProgressDialog.showProgressDialog(applicationContext)
        }

        override fun doInBackground(vararg params: Void): kotlin.String? {
            val str = StringBuffer()
            var moduleOrder = ""
            // Trace: a stored value of "1,3,2" builds "Module1,Module3,Module2," and the trailing
            // comma is cut. An empty value splits into one empty item and becomes "Module".
            moduleOrder = sharedpref!!.loadPreferences(Constant.SCM_DASHBOARDLOADED)
            val values = moduleOrder.split(",")
            for (i in values) {
                str.append("Module$i,")
            }
            moduleOrder = str.toString()
            moduleOrder = moduleOrder.substring(0, moduleOrder.length - 1)
            // The web service call runs on the background thread, and its result is not used.
            WebServicesPost.CustomerDashBoardorderDetail(
                    sharedpref!!.loadPreferences(Constant.USERID), "1", moduleOrder,
                    sharedpref!!.loadPreferences(Constant.LoginToken),
                    sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    sharedpref!!.loadPreferences(Constant.Zipcode))

            return this.loginstatus
        }

        override fun onPostExecute(loginstatus: kotlin.String?) {
            super.onPostExecute(loginstatus)
            SCMProgressDialog.hideProgressDialog()

            // After the call, the session code, login token and user id are blanked and the shared
            // control-text map is cleared, so labels are loaded again on the next login.
            if (sharedpref != null)
                sharedpref!!.savePreferences("sessioncode", "")
            if (sharedpref != null)
                sharedpref!!.savePreferences(Constant.LoginToken, "")
            if (sharedpref != null)
                sharedpref!!.savePreferences(Constant.USERID, "")

            GlobalAccess.getInstance().controlTextMap.clear()

        }
    }

    /**
     * The Facebook login session is logged out first. Without a network connection LogoutTask does
     * not run, so session code, token and user id are blanked here directly.
     */
    fun signOut() {

        LoginManager.getInstance().logOut()
        // LogoutTask is only started here, so its preference clearing can finish after this
        // activity has already been told to finish.
        if (Utils.isNetworkConnected(applicationContext)) {
            LogoutTask().execute()
        } else if (sharedpref != null) {
            sharedpref!!.savePreferences("sessioncode", "")
            sharedpref!!.savePreferences(Constant.LoginToken, "")
            sharedpref!!.savePreferences(Constant.USERID, "")
        }
        if (mactivity != null) {
            mactivity!!.finish()
        }

        // The login screen opens with FLAG_ACTIVITY_CLEAR_TOP, and this activity finishes as well
        // as mactivity.
        val intent = Intent(mactivity, Login_ScreenNew::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()

    }

    protected fun writeInFile(contentUri: Uri, data: ByteArray): Boolean {
        try {
            // The stream comes from the ContentResolver, and use closes it even when the write
            // throws. The result is false when no stream is returned or when any exception occurs.
            val stream = contentResolver.openOutputStream(contentUri)
            if (stream != null) {
                stream.use { it.write(data) }
                return true
            }
            return false
        } catch (e: Exception) {
            SLog.e(TAG, "Error while writing file.")
            return false
        }
    }

    /**
     * Method to check whether Ev is available or not
     */
    val isEvAvailable: Boolean
        get() {
            // Reads the current meter-type list on every access and checks it for "PV".
            return Constant.getMeterTypeHideShow(meterTypeHideShow, "PV")
        }

    fun getIsPowerAvailableInMultimeter(): Boolean {
        return isPowerAvailableInMultimeter
    }

    fun getIsWaterAvailableInMultimeter(): Boolean {
        return isWaterAvailableInMultimeter
    }

    fun getIsGasAvailableInMultimeter(): Boolean {
        return isGasAvailableInMultimeter
    }

    /**
     * The stored string becomes a list, and the entries "E", "W" and "G" set the power, water and
     * gas flags through Constant.getMeterTypeHideShow.
     */
    private fun setMultiMeterHideShow(meterType: String) {
        meterTypeHideShow = Constant.convertStringToArrayList(meterType)
        isPowerAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow,
                "E")
        isWaterAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow,
                "W")
        isGasAvailableInMultimeter = Constant.getMeterTypeHideShow(meterTypeHideShow,
                "G")
    }

    val eVPlanDetail: String
        get() {
            // Returns the raw stored preference on each read. The non-null assertion throws before
            // onCreate has set sharedpref.
            val evPlanInfo = sharedpref!!.loadPreferences(Constant.EVPlanDetail)
            return evPlanInfo
        }

    fun setGpspopUpListener(gpspopuplistener: OnGpsPopupEnableorDisableListener) {
        // The listener receives onPause from onStop and the allow or cancel result from
        // onActivityResult.
        onGpsPopupEnableorDisableListener = gpspopuplistener

    }

    /**
     * Removes the preference keys instead of blanking them, unlike signOut, and also removes the
     * default account number. CLEAR_TASK with NEW_TASK clears the whole task before the login
     * screen that SCMUtils selects opens.
     */
    private fun clearPreferenceAndOpenLoginScreen() {
        if (sharedpref != null) {
            sharedpref!!.removePrefrence("sessioncode")
        }
        if (sharedpref != null) {
            sharedpref!!.removePrefrence(Constant.LoginToken)
        }
        if (sharedpref != null) {
            sharedpref!!.removePrefrence(Constant.USERID)
        }

        if (sharedpref != null) {
            sharedpref!!.removePrefrence(Constant.DEFAULTACCOUNTNUMBER)
        }

        GlobalAccess.getInstance().setNulltoAccessSet()
        GlobalAccess.getInstance().controlTextMap.clear()

        val intent = Intent(applicationContext, SCMUtils.getLoginScreenClass(applicationContext))
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    fun getErrorMessage(errorCode: Int) {
        if (loginAccountManager != null) {
            // For example, errorCode 820 gives the tag "ML_MH_ErrorCode_820". The reply arrives
            // under "GET_ERROR_MSG", and the progress shown below is hidden in that branch of
            // apiResponseListener.
            val tag = "ML_MH_ErrorCode_$errorCode"
            loginAccountManager?.getErrorMessage("GET_ERROR_MSG", tag,
                    sharedpref?.loadPreferences(Constant.LANGUAGE_CODE))
        }
        SCMProgressDialog.showProgressDialog(this)
    }

    private fun showForgetMeSuccessDialog(message: String = "") {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // Each label falls back to built-in English when its localized text is empty.
        var msg = SCMUtils.getLabelText(R.string.ML_Msg_MYAccount_DeletePersonalData_SuccessFul)
        if (SCMUtils.isEmptyString(msg)) {
            msg = "We have sent your request to clean your data. " +
                    "It usually takes us some time to clean your data till that time " +
                    "you won’t be able to login. If you wish to stop this activity please contact us at customer " +
                    "service number immediately."
        }
        var title = SCMUtils.getLabelText(R.string.ML_Master_lnkBtn_ForgetMe)
        var okText = SCMUtils.getLabelText(R.string.Common_OK)

        if (TextUtils.isEmpty(title)) {
            title = "Forget Me"
        }
        if (TextUtils.isEmpty(okText)) {
            okText = "Ok"
        }

        // set title
        alertDialogBuilder.setCustomTitle(Utils.customTitle(this, title))

        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setPositiveButton(okText, DialogInterface.OnClickListener { alertDialogBuilder, button ->
                    alertDialogBuilder?.dismiss()
                    // After the data-deletion request has succeeded, OK logs the user out locally
                    // and opens the login screen. The dialog cannot be cancelled, so this path is
                    // the only way to close it.
                    clearPreferenceAndOpenLoginScreen()
                })
                .setCancelable(false)

        val alertDialog = alertDialogBuilder.create()

        // A failure while showing or styling the dialog is printed and dropped.
        try {
            alertDialog.show()
            val messageText = alertDialog
                    .findViewById<View>(android.R.id.message) as TextView
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    var apiResponseListener: OnAPIResponseListener = object : OnAPIResponseListener {

        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            // A successful TAG_FORGET_ME reply hides the progress and shows the success dialog. A
            // successful GET_ERROR_MSG reply hides the progress and expects the text in data.data.
            if (data != null && requestTag != null && data.isSucceeded) {
                if ("TAG_FORGET_ME" == requestTag) {
                    SCMProgressDialog.hideProgressDialog()
                    val message = data.message
                    showForgetMeSuccessDialog(message)
                } else if ("GET_ERROR_MSG" == requestTag) {
                    SCMProgressDialog.hideProgressDialog()
                    val errorMsg = data.data as String
                    // When the text equals the labels for codes 820 or 821, it is forwarded with
                    // exitScreen true to the PAPP fragments through showErrorMessage. Any other
                    // text is shown in a plain alert.
                    if (SCMUtils.getLabelText(R.string.ML_MH_ErrorCode_820) == errorMsg || SCMUtils.getLabelText(R.string.ML_MH_ErrorCode_821) == errorMsg) {
                        showErrorMessage(true, errorMsg)
                    } else {
                        Utils.showAlert(this@BaseActivity, data.data as String)
                    }
                }
            } else if (data != null && requestTag != null && requestTag == "TAG_FORGET_ME") {
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(this@BaseActivity, data.errorMessage)
            }
        }

        override fun onInternalServerError(message: String, requestTag: String, errorid: Int,
                                           jsonData: String) {
            SLog.e(TAG, "Internal server error$requestTag message$message")
            // A server error hides the progress for either tag. For GET_ERROR_MSG it also shows
            // the localized service-unavailable alert.
            if (requestTag == "TAG_FORGET_ME") {
                SCMProgressDialog.hideProgressDialog()
            }
            if ("GET_ERROR_MSG" == requestTag) {
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(this@BaseActivity,
                        SCMUtils.getLabelText(R.string.Common_Service_Unavailable))
            }
        }

        override fun onRequestFormatException(message: String?, requestTag: String?) {
            // Format and parsing failures hide the progress only for TAG_FORGET_ME. No alert is
            // shown.
            if (requestTag != null && requestTag == "TAG_FORGET_ME") {
                SCMProgressDialog.hideProgressDialog()
            }
        }

        override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
            if (requestTag != null && requestTag == "TAG_FORGET_ME") {
                SCMProgressDialog.hideProgressDialog()
            }
        }

    }

    override fun onFragmentDetailsResult(bundle: Bundle?) {
        // A null bundle returns before anything is popped.
        if (bundle == null) {
            return
        }
        // If fragment is attached using Back stack than remove the fragment and send the detail
        // to the fragment now on top
        supportFragmentManager.popBackStackImmediate()
        // The fragment now in li_fragmentlayout must implement OnFragmentDetailsResultListener and
        // must not be null, otherwise the cast throws.
        val fragment = getCurrentFragment()
        (fragment as OnFragmentDetailsResultListener).onFragmentDetailsResult(bundle)
    }

    private fun doForgetMeUser() {
        // A new manager is built on each call. The progress is shown before the request, and
        // apiResponseListener hides it for the TAG_FORGET_ME tag.
        val manager = MyAccountmanager(ForgetMeResponseParser(), apiResponseListener)
        SCMProgressDialog.showProgressDialog(this)
        manager.doForgetMeUser("TAG_FORGET_ME")
    }

    fun showForgetMeConfirmationAlert() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        // Each label falls back to built-in English when its localized text is empty.
        var title = SCMUtils.getLabelText(R.string.ML_Master_lnkBtn_ForgetMe)
        var message = SCMUtils.getLabelText(R.string.ML_Msg_MYAccount_DeletePersonalData_Warning)
        var proceedText = SCMUtils.getLabelText(R.string.ML_Master_btn_Proceed)
        var declinetext = SCMUtils.getLabelText(R.string.ML_Master_btn_Decline)

        if (TextUtils.isEmpty(message)) {
            message = "You really want to delete all your personal data. " + "Deletion is a one-time activity and details once deleted cannot be reverted again. You " + "may want to download your personal data before proceeding."
        }
        if (TextUtils.isEmpty(title)) {
            title = "Forget Me"
        }
        if (TextUtils.isEmpty(proceedText)) {
            proceedText = "Proceed"
        }
        if (TextUtils.isEmpty(declinetext)) {
            declinetext = "Decline"
        }

        // set title
        alertDialogBuilder.setCustomTitle(Utils.customTitle(this, title))

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(proceedText, DialogInterface.OnClickListener { alertDialogBuilder, button ->
                    doForgetMeUser()
                    alertDialogBuilder?.dismiss()
                })
                .setNegativeButton(declinetext, DialogInterface.OnClickListener { alertDialogBuilder, button ->
                    alertDialogBuilder?.dismiss()
                })
                .setCancelable(false)

        val alertDialog = alertDialogBuilder.create()

        try {
            alertDialog.show()
            val messageText = alertDialog
                    .findViewById<View>(android.R.id.message) as TextView
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.thermostat_text_size_regular))
            messageText.gravity = Gravity.CENTER_HORIZONTAL
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * The request code microClick uses to start the speech recognizer.
         */
        const val REQ_CODE_SPEECH_INPUT = 100
        /**
         * Shared by all instances. networkMain replaces it, and onDestroy dismisses it only when
         * it belongs to the activity being destroyed.
         */
        var networkAlertDialog: AlertDialog? = null
        private var isConnected = false

        val TAG: String = "BaseActivity"

        fun formatDate(date: String): String {
            try {
                // The date is parsed through getFormattedDate and printed in
                // Utils.getCurrentDateFormat() using the default locale. When no known format
                // matches, the non-null assertion throws, the exception is caught, and the result
                // is "".
                val sdf = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
                return sdf.format(getFormattedDate(date)!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        // Tries each known format until one parses the input
        fun getFormattedDate(inputDate: String): Date? {
            // Order decides ambiguous input. Hyphenated dates with both fields at 12 or less are
            // read day first, because dd-MM-yyyy comes before MM-dd-yyyy. parse(String) can stop
            // before the end of the text, so an earlier pattern can claim a longer input.
            val fmts = ArrayList<SimpleDateFormat>()
            fmts.add(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("yyyy-dd-MM'T'HH:mm:ss", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MM/dd/yy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("dd/MM/yy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MMM yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MMM yy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("MMMM dd',' yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("EEEE MMMM dd',' yyyy", Locale.ENGLISH))
            fmts.add(SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH))
            for (format in fmts) {
                try {
                    // returning a new Date instead of the parsed one
                    format.isLenient = false
                    val d = format.parse(inputDate)
                    return if (d == null) null else Date(d.time)
                } catch (pe: Exception) {
                    // Each failed pattern logs one line before the next pattern is tried.
                    Log.e(TAG, "Exception occurred in parsing date..looping")
                }

            }

            return null
        }

        /**
         * The pattern of the first known format that parses the date, in getFormattedDate's
         * order; "" when none does.
         */
        fun getDateFormat(inputDate: String): String {
            // This list must stay in the same order as the list in getFormattedDate, or the two
            // methods will choose different patterns for the same input.
            val patterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-dd-MM'T'HH:mm:ss", "dd-MM-yyyy", "MM-dd-yyyy",
                    "yyyy-MM-dd", "MM/dd/yyyy hh:mm:ss a", "MM/dd/yy", "MM/dd/yyyy", "dd/MM/yyyy", "dd/MM/yy",
                    "MMM yyyy", "MMM yy", "MMMM dd',' yyyy", "EEEE MMMM dd',' yyyy", "dd-MMM-yyyy")
            for (pattern in patterns) {
                try {
                    val format = SimpleDateFormat(pattern, Locale.ENGLISH)
                    format.isLenient = false
                    // The parsed value is not used; the call only tests whether the pattern
                    // accepts the input, with lenient parsing off.
                    format.parse(inputDate)
                    return pattern
                } catch (pe: Exception) {
                }
            }
            return ""
        }

        /**
         * All three aliases return the matching pattern string, or "", not a parsed date.
         */
        fun parseDate(inputDate: String): String = getDateFormat(inputDate)

        fun getDatePattern(inputDate: String): String = getDateFormat(inputDate)

        fun detectDateFormat(inputDate: String): String = getDateFormat(inputDate)
    }
}
