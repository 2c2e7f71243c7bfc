package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.ConstantKey
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.FragmentItem
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper

class StartServiceFragment : BaseFragment() {
    private var mainScrollViewSteps: NestedScrollView? = null

    private var loginDataEntity: CustomerProfile? = null
    /**
     * Returns null while no profile is loaded.
     */
    fun getFullName(): String? {
        return loginDataEntity?.name
    }

    /**
     * Moves the cursor after the last character. Nothing happens when the field or its text is
     * null.
     */
    fun setCursorAtEnd(editText: CustomEditText?) {
        editText?.text?.toString()
            ?.let { editText.setSelection(it.length) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.start_service_steps_layout, container, false) as ViewGroup
    }

    //Step - 6
    private var rbYes6Btn: CustomRadioButton? = null
    private var rbNo6Btn: CustomRadioButton? = null
    private var rb2Yes6Btn: CustomRadioButton? = null
    private var rb2No6Btn: CustomRadioButton? = null
    /**
     * Each of the two radio pairs needs one checked button, and the views must be initialised
     * first. If both pairs are blank, the generic message is shown. If one pair is blank, only its
     * message is shown. Both cases return false.
     */
    private fun validateStep6Fields(): Boolean {
        var message = ""
        var count = 0
        if (rbYes6Btn!!.isChecked.not() && rbNo6Btn!!.isChecked.not()) {
            message += SCMUtils.getLabelText(R.string.ML_lbl_error_eppvalue_mob1)
            count += 1
        }
        if (rb2Yes6Btn!!.isChecked.not() && rb2No6Btn!!.isChecked.not()) {
            message += SCMUtils.getLabelText(R.string.ML_lbl_error_Paapvalue_mob1)
            count += 1
        }

        if (count > 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.Common_All_Blank_Message)
                )
            }
            return false
        } else if (count == 1) {
            activity?.let {
                Constant.showAlert(
                    it,
                    message
                )
            }
            return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()


        // Views are bound before texts, listeners and state are applied to them.
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        setOnClickListener()
        loadState("2")
        addressSearchStep4Listener()
        addressSearchStep5Listener()
    }

    fun showAlert(context: Context, message: String,spanText:String,spanText2:String) {
        val builder = AlertDialog.Builder(context)
        val mShared = SharedprefStorage.getInstance(context)
        val languageCode = mShared.loadPreferences(Constant.LANGUAGE_CODE)
        var okButtonLabel =
            context.let {
                ScmDBHelper.getInstance(context)
                    .getControlText(
                        context.getString(R.string.Common_OK),
                        languageCode
                    )
            }
        var tittle: String? = ScmDBHelper.getInstance(context)
            .getControlText(
                context.getString(R.string.Common_Message),
                languageCode)

        // Falls back to fixed English labels when the database has no text for the current
        // language.
        if (okButtonLabel.isNullOrEmpty()) {
            okButtonLabel="OK"
        }
        if (tittle.isNullOrEmpty()) {
            tittle = "Message"
        }

        // Linkify adds URL spans for web addresses, emails and phone numbers next to the clickable
        // spans set in setTextWithSpan.
        val alertText = setTextWithSpan(message,spanText,spanText2)
        if (alertText != null) {
            Linkify.addLinks(alertText, Linkify.ALL)
        }
        builder.setCustomTitle(Constant.customTitle(context, tittle))
            .setMessage(setTextWithSpan(message,spanText,spanText2)!!.toString())
            .setCancelable(true).setMessage(alertText)
            .setPositiveButton(
                okButtonLabel
            ) { dialog: DialogInterface?, id: Int ->
                dialog?.dismiss()
            }
        val alert: AlertDialog = builder.create()
        alert.show()
        // The message view is looked up after show(), once the dialog's layout exists.
        val textView = alert.findViewById<View>(android.R.id.message) as TextView
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.thermostat_text_size_regular)
        )
        textView.gravity = Gravity.CENTER_HORIZONTAL
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans or URL
        // spans.
        textView.movementMethod = LinkMovementMethod.getInstance()

    }


    /**
     * Builds the alert text and makes the first occurrence of spanStart and of spanEnd clickable.
     * For example, with "See Policy A or Policy B" and spanStart "Policy A", the first span covers
     * indices 4 to 12.
     */
    fun setTextWithSpan(alertMessage: String?,spanStart:String?,spanEnd:String?): SpannableStringBuilder? {
        val spannable=SpannableStringBuilder(alertMessage)

        try {

            val startPositionStart:Int?
            val startPositionEnd:Int?
            val endPositionStart:Int?
            val endPositionEnd:Int?

            startPositionStart = spanStart?.let { alertMessage?.let { it1 ->
                it1.indexOf(
                    it
                )
            } }
            // indexOf gives -1 when spanStart is absent, so the range becomes -1 until the length
            // minus one. setSpan then throws, and the catch returns the text without any spans,
            // including the second one.
            startPositionEnd = spanStart?.length?.let { startPositionStart?.plus(it)}
            endPositionStart = spanEnd?.let { alertMessage?.let { it1 ->
                it1.indexOf(
                    it
                )
            } }
            endPositionEnd = spanEnd?.length?.let { endPositionStart?.plus(it)}

            // The first match opens the PrivacyPolicy screen. The second match opens the
            // TracPrivacyPolicy screen.
            val myClickableSpan = object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (v is TextView) {
                        val fragment = SCMUtils.getCurrentFragment(activity!!)
                        val gson = Gson()
                        if (fragment != null) {
                            fragment.addFragment(
                                fragment.context,
                                FragmentItem(
                                    ConstantKey.PrivacyPolicy,
                                    gson.toJson(""),
                                    true, true
                                )
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Draws the span in the link colour but without an underline.
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }

            val myClickableSpan2 = object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (v is TextView) {
                        val fragment = SCMUtils.getCurrentFragment(activity!!)
                        val gson = Gson()
                        if (fragment != null) {
                            fragment.addFragment(
                                fragment.context,
                                FragmentItem(
                                    ConstantKey.TracPrivacyPolicy,
                                    gson.toJson(""),
                                    true, true
                                )
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
            if (startPositionStart != null && startPositionEnd != null) {
                spannable.setSpan(
                    myClickableSpan,
                    startPositionStart,
                    startPositionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (endPositionStart != null && endPositionEnd != null) {
                spannable.setSpan(
                    myClickableSpan2,
                    endPositionStart,
                    endPositionEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannable
    }
}
