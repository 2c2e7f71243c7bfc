/*
 * Builds a rate-the-app dialog with up to three buttons and decides, from stored preferences, when
 * it should appear. AppRatingBuilder collects the message, cancelability and button settings.
 * build() then hands the builder to apply(), which inflates the layout and wires the views, so the
 * dialog exists only after build runs. The companion keeps the rating state in SharedprefStorage:
 * a rated flag, a display counter, a first-login date and a not-now date, with dates as MM-dd-yyyy
 * strings. isShowRatingDialog both reads and updates that state, so each call that returns true
 * also uses up one of the allowed prompts.
 */
package com.pelnelio.manitoba.rating

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.rating.SharedPrefConstant.Companion.DISPLAY_COUNT
import com.pelnelio.manitoba.rating.SharedPrefConstant.Companion.FIRST_LOGIN_DATE
import com.pelnelio.manitoba.rating.SharedPrefConstant.Companion.IS_APP_RATED
import com.pelnelio.manitoba.rating.SharedPrefConstant.Companion.NOT_NOW_DATE
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SharedprefStorage

class AppRatingDialog(val activity: Activity) {
    /**
     * Stays null until apply() runs, so showDialog and dismissDialog do nothing before that.
     */
    var dialog: Dialog? = null

    fun showDialog() {
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Creates a new Dialog on each call, replacing any earlier one, and sets each button's text,
     * listener, colour and visibility from the builder. Every visible button dismisses the dialog
     * before calling its listener. A null listener therefore just closes the dialog.
     */
    fun apply(appRatingBuilder: AppRatingBuilder) {
        dialog = Dialog(activity)
        val view: View = LayoutInflater.from(activity).inflate(R.layout.rate_app_dailog, null)
        dialog?.setContentView(view)
        dialog?.setCancelable(appRatingBuilder.isCancelable)
        val txtLeftButton = view.findViewById<TextView>(R.id.txtLeftButton)
        val txtCenterButton = view.findViewById<TextView>(R.id.txtCenterButton)
        val txtRightButton = view.findViewById<TextView>(R.id.txtRightButton)
        val txtMessage = view.findViewById<TextView>(R.id.txtMessage)
        txtMessage.text = appRatingBuilder.message

        if (appRatingBuilder.isLeftButtonVisible) {
            txtLeftButton.text = appRatingBuilder.leftButtonText
            txtLeftButton.setOnClickListener {
                dismissDialog()
                appRatingBuilder.leftButtonClickListener?.onClick(it)
            }
            // Only a button flagged as primary is recoloured to colorPrimaryDark; the others keep
            // the colour set by the layout.
            if (appRatingBuilder.isLeftButtonPrimaryButton)
                txtLeftButton.setTextColor(activity.resources.getColor(R.color.colorPrimaryDark))
            txtLeftButton.visibility = View.VISIBLE
        } else {
            txtLeftButton.visibility = View.GONE
        }

        // setCenterButton never sets isCenterButtonPrimaryButton. The centre button is recoloured
        // only if that property is assigned directly on the builder.
        if (appRatingBuilder.isCenterButtonVisible) {
            txtCenterButton.text = appRatingBuilder.centerButtonText
            txtCenterButton.setOnClickListener {
                dismissDialog()
                appRatingBuilder.centerButtonClickListener?.onClick(it)
            }
            if (appRatingBuilder.isCenterButtonPrimaryButton)
                txtCenterButton.setTextColor(activity.resources.getColor(R.color.colorPrimaryDark))
            txtCenterButton.visibility = View.VISIBLE
        } else {
            txtCenterButton.visibility = View.GONE
        }

        if (appRatingBuilder.isRightButtonVisible) {
            txtRightButton.text = appRatingBuilder.rightButtonText
            txtRightButton.setOnClickListener {
                dismissDialog()
                appRatingBuilder.rightButtonClickListener?.onClick(it)
            }
            if (appRatingBuilder.isRightButtonPrimaryButton)
                txtRightButton.setTextColor(activity.resources.getColor(R.color.colorPrimaryDark))

            txtRightButton.visibility = View.VISIBLE
        } else {
            txtRightButton.visibility = View.GONE
        }
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog?.window?.setBackgroundDrawable(null)
    }


    /**
     * The setters return the builder so calls can be chained. A button that is never set stays
     * GONE because its visibility flag starts out false. All settings are public vars and can also
     * be assigned directly.
     */
    class AppRatingBuilder(val activity: Activity) {
        var isCancelable = true
        var message = ""
        var leftButtonText = ""
        var centerButtonText = ""
        var rightButtonText = ""
        var leftButtonClickListener: View.OnClickListener? = null
        var centerButtonClickListener: View.OnClickListener? = null
        var rightButtonClickListener: View.OnClickListener? = null
        var isLeftButtonPrimaryButton = false
        var isCenterButtonPrimaryButton = false
        var isRightButtonPrimaryButton = false
        var isLeftButtonVisible = false
        var isCenterButtonVisible = false
        var isRightButtonVisible = false

        fun setCancelableDialog(isCancelable: Boolean): AppRatingBuilder {
            this.isCancelable = isCancelable
            return this
        }

        fun setMessageDialog(message: String): AppRatingBuilder {
            this.message = message
            return this
        }

        fun setLeftButton(
                leftButtonText: String,
                leftButtonClickListener: View.OnClickListener? = null,
                isLeftButtonPrimaryButton: Boolean = false
        ): AppRatingBuilder {
            // Calling any set*Button method is what makes that button visible; it shows even when
            // the text is empty.
            this.isLeftButtonVisible = true
            this.leftButtonText = leftButtonText
            this.leftButtonClickListener = leftButtonClickListener
            this.isLeftButtonPrimaryButton = isLeftButtonPrimaryButton
            return this
        }

        fun setCenterButton(
                centerButtonText: String,
                centerButtonClickListener: View.OnClickListener? = null
        ): AppRatingBuilder {
            this.isCenterButtonVisible = true
            this.centerButtonText = centerButtonText
            this.centerButtonClickListener = centerButtonClickListener
            return this
        }


        fun setRightButton(
                rightButtonText: String,
                rightButtonClickListener: View.OnClickListener? = null,
                isRightButtonPrimaryButton: Boolean = false
        ): AppRatingBuilder {
            this.isRightButtonVisible = true
            this.rightButtonText = rightButtonText
            this.rightButtonClickListener = rightButtonClickListener
            this.isRightButtonPrimaryButton = isRightButtonPrimaryButton
            return this
        }


        /**
         * Returns a dialog that is built but not shown; the caller must still call showDialog.
         */
        fun build(): AppRatingDialog {
            val appRatingDialog = AppRatingDialog(activity)
            appRatingDialog.apply(this)
            return appRatingDialog
        }

    }

    companion object {


        /**
         * Stamps today's date as the not-now date. isShowRatingDialog then holds the prompt back
         * until the day difference it computes reaches at least 1.
         */
        fun saveNotNowDate() {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            sharedprefStorage?.savePreferences(NOT_NOW_DATE, DateUtils.getCurrentDateInGivenFormat("MM-dd-yyyy"))
        }

        fun getNotNowDate(): String? {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            return sharedprefStorage?.loadPreferences(NOT_NOW_DATE)
        }

        /**
         * Returns what loadPreferencesInt gives for the counter key. If getInstance returns null,
         * the !! throws instead of returning a default.
         */
        fun getDisplayCounter(): Int {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            val displayCount: Int? = sharedprefStorage?.loadPreferencesInt(DISPLAY_COUNT)
            return displayCount!!
        }

        /**
         * Reads, adds one and writes back. For example, a stored 2 becomes 3, and the next
         * isShowRatingDialog call then fails its counter < 3 test.
         */
        fun saveDisplayCounter() {
            val displayCount = getDisplayCounter() + 1
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            sharedprefStorage?.savePreferences(DISPLAY_COUNT, displayCount)
        }

        /**
         * Writes today only when no date is stored, so the first recorded login date survives
         * later calls.
         */
        fun saveFirstSuccessLoginDate() {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            val firstLoginDate = sharedprefStorage?.loadPreferences(FIRST_LOGIN_DATE)
            if (firstLoginDate.isNullOrBlank()) {
                sharedprefStorage?.savePreferences(FIRST_LOGIN_DATE, DateUtils.getCurrentDateInGivenFormat("MM-dd-yyyy"))
            }
        }

        fun getFirstLoginDate(): String? {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            return sharedprefStorage?.loadPreferences(FIRST_LOGIN_DATE)
        }


        /**
         * A null storage instance counts as not rated.
         */
        private fun isAppRated(): Boolean {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            return sharedprefStorage?.loadPreferencesBoolean(IS_APP_RATED) ?: false
        }

        fun saveRateStatus(isRated: Boolean) {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            sharedprefStorage?.savePreferences(IS_APP_RATED, isRated)
        }

        /**
         * Tries the store app through the market: URI first. If starting it throws, for example
         * with ActivityNotFoundException when no app handles that scheme, it opens the web page
         * for the same package instead. Nothing happens when the package name is null or blank.
         */
        fun openRateAppLink(activity: Activity) {
            val appPackageName =
                GlobalAccess.getInstance()?.applicationContext?.packageName
            if (!appPackageName.isNullOrBlank())
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: java.lang.Exception) {
                    anfe.printStackTrace()
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
        }

        /**
         * Resets the first-login date to an empty string and the counter to 0, so the next
         * saveFirstSuccessLoginDate records today as the new start.
         */
        private fun clearDetailOnYearChange() {
            val sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance()?.applicationContext)
            sharedprefStorage?.savePreferences(FIRST_LOGIN_DATE, "")
            sharedprefStorage?.savePreferences(DISPLAY_COUNT, 0)
        }

        /**
         * Returns false once the app is marked rated. Otherwise it returns true only if three
         * conditions hold: DateUtils reports at least 3 days since the first login, fewer than 3
         * prompts have been counted, and no not-now date exists or it is at least a day old. Each
         * true result increments the counter. Example: the count is 1, there is no not-now date,
         * and 4 days are reported. The count becomes 2 and the method returns true.
         */
        fun isShowRatingDialog(): Boolean {
            if (isAppRated()) {
                return false
            }
            val currentDate = DateUtils.getCurrentDateInGivenFormat("MM-dd-yyyy")
            var firstLoginDate = getFirstLoginDate()
            // When no date is stored yet, today is saved first, so the day count starts from this
            // call.
            if (firstLoginDate.isNullOrBlank()) {
                saveFirstSuccessLoginDate()
                firstLoginDate = getFirstLoginDate()
            }
            val daysDifferenceBWTwoDates = DateUtils.getDaysDifferenceBWTwoDates(firstLoginDate, currentDate, "MM-dd-yyyy").toInt()
            return if (daysDifferenceBWTwoDates >= 3) {
                if (getDisplayCounter() < 3) {
                    val notNowDate = getNotNowDate()
                    if (notNowDate.isNullOrBlank()) {
                        saveDisplayCounter()
                        true
                    } else {
                        // after "not now", wait at least one day before showing again
                        val notNowDaysDifference =
                            DateUtils.getDaysDifferenceBWTwoDates(notNowDate, currentDate, "MM-dd-yyyy").toInt()
                        if (notNowDaysDifference >= 1) {
                            saveDisplayCounter()
                            true
                        } else {
                            false
                        }
                    }
                } else {
                    // Once 3 prompts are used, the cycle restarts only after more than 365 days
                    // since the first login. The counter and date are reset and today is saved as
                    // the new first date. The not-now date and rated flag are left unchanged, and
                    // this call still returns false.
                    val daysDifferenceBWTwoDates =
                        DateUtils.getDaysDifferenceBWTwoDates(firstLoginDate, currentDate, "MM-dd-yyyy").toInt()
                    if (daysDifferenceBWTwoDates > 365) {
                        clearDetailOnYearChange()
                        saveFirstSuccessLoginDate()
                    }
                    false
                }
            } else {
                false
            }
        }
    }
}
