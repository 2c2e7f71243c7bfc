/*
 * Shows the details of one tracked service request: the request passed in the launching intent is
 * fetched from the server, and the first returned message fills the screen. onCreate reads the
 * intent extras, builds the icon map, sets the header and listeners, creates the
 * ServiceTrackingManager and sends the request. The result comes back through the
 * OnAPIResponseListener callbacks, and each callback hides the progress dialog opened when the
 * request was sent. A successful response writes the server's reason and template type into
 * savedData before setUpData draws the message. Tapping the attachment opens a full-screen dialog
 * that shows images and other files in a WebView and videos in a VideoView, with two progress bars
 * kept as fields shared by the dialog, CustomWebChromeClient and the video listeners.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat

import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.fontawesome.TextAwesomeForHeader
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset
import com.pelnelio.manitoba.Notification.model.parser.InboxdetailHandler
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils

import java.net.URLDecoder

import org.json.JSONException

/**
 * Acts as its own API listener, so the ServiceTrackingManager built in initAPIManager reports back
 * to the four callbacks at the end of this class.
 */
class ServiceTrackingDetailsActivity : BaseActivity(), OnAPIResponseListener {
    /**
     * The lateinit fields throw if read before they are assigned: serviceManager is set in
     * initAPIManager and savedData in getArgument, both in onCreate. The two progress bars are set
     * only when an attachment dialog opens.
     */
    private lateinit var serviceManager: ServiceTrackingManager
    private lateinit var mProgressBarRate: ProgressBar
    private lateinit var mProgressBarHorizontal: ProgressBar
    /**
     * Maps a template type ID, as a string, to the icon glyph text shown in tv_request_image;
     * setUpData looks up savedData.templateTypeID here.
     */
    private val mapping: HashMap<String, String> = HashMap()
    private lateinit var savedData: SavedandSubmitRequestData

    /**
     * Chooses between the service-request and connect-me variants; the header text and the
     * tracking request both depend on it.
     */
    private var callFor = 1

    /**
     * Order matters here: callFor must be read before setHeaderText, savedData before
     * getTrackingDetails uses its transaction ID, and initAPIManager must run before
     * getTrackingDetails, or the lateinit serviceManager throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_details)
        getIntentValues()
        requestTypemappingwithIcons()
        getArgument()
        setHeaderText()
        setListenerOnWidgets()
        initAPIManager()
        getTrackingDetails()
        setUpMultilingual()
        setListener()
    }

    private fun getIntentValues() {
        try {
            // If the extra is absent, FOR_SERVICE is used, so a plain launch is treated as a
            // service request.
            callFor = intent.getIntExtra(ServiceRequestActivity.CALL_FOR_KEY, ServiceRequestActivity.FOR_SERVICE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a blocking progress dialog that stays up until one of the listener callbacks hides it.
     */
    private fun getTrackingDetails() {
        SCMProgressDialog.showProgressDialog(this)
        // An empty stored account number or user ID is sent as "0" rather than an empty string.
        val accountNumber =
            if (SCMUtils.isEmptyString(this.sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))) "0" else sharedpref!!.loadPreferences(
                Constant.DEFAULTACCOUNTNUMBER
            )
        val userId =
            if (SCMUtils.isEmptyString(this.sharedpref!!.loadPreferences(Constant.USERID))) "0" else sharedpref!!.loadPreferences(
                Constant.USERID
            )
        // The tag passed here is the one onAPIResponse matches on; callFor tells the manager which
        // kind of request to track.
        serviceManager.getTrackingDetails(
            ServiceTrackingConstant.SERVICE_TRACKING_DETAILS_TAG, accountNumber, userId,
            languageCode!!, savedData.trasactionID, callFor
        )
    }

    /**
     * Fills the icon map before any response arrives, since setUpData reads it. When two lines
     * assign the same key, the later assignment wins.
     */
    private fun requestTypemappingwithIcons() {
        if (mapping != null) {
            mapping["314"] = resources.getString(R.string.scm_move_in)
            mapping["313"] = resources.getString(R.string.scm_move_out)
            mapping["315"] =
                resources.getString(R.string.scm_service_transfer)
            mapping["337"] =
                resources.getString(R.string.scm_usage_notification)
            mapping["328"] =
                resources.getString(R.string.Report_Missed_Collection)
            mapping["329"] =
                resources.getString(R.string.icon_Bin_size_Change_request)
            mapping["334"] =
                resources.getString(R.string.service_onhold)
            mapping["306"] =
                resources.getString(R.string.scm_contact_us)
            mapping["254"] =
                resources.getString(R.string.scm_rebates)
            mapping["255"] =
                resources.getString(R.string.scm_programs)
            mapping["326"] =
                resources.getString(R.string.scm_programs)
            mapping["302"] = resources.getString(R.string.scm_high_usage)
            mapping["305"] = resources.getString(R.string.scm_water)
            mapping["303"] = resources.getString(R.string.scm_water)
            mapping["333"] = resources.getString(R.string.scm_usage_meter)
            mapping["326"] =
                resources.getString(R.string.scm_demand_response)
            mapping["327"] =
                resources.getString(R.string.Report_Missed_Collection)
            mapping["335"] = resources.getString(R.string.Request_for_Final_Bill)
            mapping["331"] =
                resources.getString(R.string.scm_service_application_form)
        }
    }

    private fun setHeaderText() {
        // Any callFor other than FOR_SERVICE gets the connect-me title.
        if (callFor == ServiceRequestActivity.FOR_SERVICE) {
            // Header text comes from the localized control-text table, keyed by a string resource
            // and the current language code.
            findViewById<CustomTextViewForHeader>(R.id.tv_modulename).setText(
                DBNew!!
                    .getControlText(getString(R.string.ML_Track_Service_request), languageCode)
            )
        } else {
            findViewById<CustomTextViewForHeader>(R.id.tv_modulename).setText(
                DBNew!!
                    .getControlText(getString(R.string.ML_Track_Connect_Me_Request), languageCode)
            )
        }
    }

    /**
     * Fills the detail screen from the first message of the response. The request number, type and
     * icon come from savedData, and everything else comes from the message.
     */
    private fun setUpData(maillist: Inboxdetaildataset) {
        findViewById<CustomTextView>(R.id.tv_request_number).setText(savedData.trasactionID)
        findViewById<CustomTextView>(R.id.tv_request_type).setText(savedData.reasonName)
        // Reformats the message's creation timestamp from the ISO-like server pattern with
        // milliseconds into month/day/year with 12-hour time.
        findViewById<CustomTextView>(R.id.tv_request_updated).setText(
            com.pelnelio.manitoba.application.Utility.DateUtils
                .convertIntoSpecificDateFormat(
                    maillist.getCreatedDateDB(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS", "MM/dd/yyyy h:mm a"
                )
        )

        // Empty subject, sender or body values clear their fields explicitly rather than leaving
        // earlier layout text in place.
        if (SCMUtils.isEmptyString(maillist.getSubject())) findViewById<CustomTextView>(R.id.tv_subject).setText("") else findViewById<CustomTextView>(
            R.id.tv_subject
        ).setText(maillist.getSubject())

        if (SCMUtils.isEmptyString(maillist.getMailFrom())) findViewById<CustomTextView>(R.id.tv_from).setText("") else findViewById<CustomTextView>(
            R.id.tv_from
        ).setText(maillist.getMailFrom())

        // The body arrives URL-encoded: it is decoded as UTF-8 and then rendered as HTML in legacy
        // mode (flags 0).
        if (SCMUtils.isEmptyString(maillist.messageBody)) findViewById<CustomTextView>(R.id.tv_action_description).setText("") else findViewById<CustomTextView>(
            R.id.tv_action_description
        ).setText(Html.fromHtml(URLDecoder.decode(maillist.messageBody, "UTF-8"), 0))

        // Unknown template types fall back to the generic scm_icon_mp glyph.
        if (mapping.containsKey(savedData.templateTypeID)) findViewById<TextAwesome>(R.id.tv_request_image).setText(
            mapping[savedData.templateTypeID]
        ) else findViewById<TextAwesome>(R.id.tv_request_image).setText(resources.getString(R.string.scm_icon_mp))
        // Only the first attachment is shown and opened. When the list is empty or null, the
        // attachment label is left as the layout set it, with no colour change and no click
        // handler.
        if (maillist.getAttachmentLists() != null && maillist.getAttachmentLists().size > 0) {
            findViewById<CustomTextView>(R.id.tv_attachment).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.apptheme_primary_color
                )
            )

            // Long attachment names are cut to 27 characters, keeping the part from the first dot on
            if (maillist.getAttachmentLists().get(0).getAttachmentName() != null && maillist.getAttachmentLists().get(0).getAttachmentName().length >= 27) {
                var fileName: String
                // A dot before index 27 counts as no dot, so the name is simply cut to its first 27
                // characters.
                if (maillist.getAttachmentLists().get(0).getAttachmentName().indexOf(".") >= 27) {
                    val start = maillist.getAttachmentLists().get(0).getAttachmentName().indexOf(".")
                    val end = maillist.getAttachmentLists().get(0).getAttachmentName().length
                    fileName = maillist.getAttachmentLists().get(0).getAttachmentName().substring(
                        0,
                        27
                    ) + maillist.getAttachmentLists().get(0).getAttachmentName().substring(start, end)
                    findViewById<CustomTextView>(R.id.tv_attachment).setText(fileName)
                } else {
                    // A name with no dot gets -1 from indexOf and ends up here as well.
                    fileName = maillist.getAttachmentLists().get(0).getAttachmentName().substring(0, 27)
                    findViewById<CustomTextView>(R.id.tv_attachment).setText(fileName)
                }
            } else findViewById<CustomTextView>(R.id.tv_attachment).setText(
                maillist.getAttachmentLists().get(0).getAttachmentName()
            )
            // The click listener captures the message, so the dialog opens that same first
            // attachment each time.
            findViewById<CustomTextView>(R.id.tv_attachment).setOnClickListener {
                showAttachementDialog(maillist.getAttachmentLists().get(0))
            }
        }

    }

    /**
     * Exceptions are printed and swallowed, so a failed translation leaves the layout's default
     * labels in place.
     */
    private fun setUpMultilingual() {
        try {
            // Passes the whole scroll view to GlobalAccess; the three labels below are then set
            // explicitly to the translated text followed by ": ".
            GlobalAccess.getInstance()!!.findAlltexts(
                findViewById<View>(R.id.maillayout) as ScrollView
            )
            findViewById<CustomTextView>(R.id.tv_request_type_placeholder)
                .setText(DBNew!!.getControlText(getString(R.string.ML_Service_Request_Type), languageCode) + ": ")
            findViewById<CustomTextView>(R.id.tv_request_id_label)
                .setText(DBNew!!.getControlText(getString(R.string.ML_Request_Id), languageCode) + ": ")
            findViewById<CustomTextView>(R.id.tv_request_updated_date_label)
                .setText(
                    DBNew!!
                        .getControlText(getString(R.string.ML_Service_Request_raised_on), languageCode) + ": "
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getArgument() {
        // The cast fails with an exception if the launching intent has no "submitsavedata" extra
        // of this type, which stops onCreate.
        savedData = intent.getSerializableExtra("submitsavedata") as SavedandSubmitRequestData
    }

    /**
     * Builds a new full-screen dialog on each call and rebinds the shared progress-bar fields to
     * that dialog's bars, so the chrome client and video listeners update the dialog that is
     * currently open.
     */
    private fun showAttachementDialog(mail: InboxdetailHandler.AttachmentList) {
        try {
            val width: Int
            val height: Int
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            // The dialog window is sized to the full default display in pixels and flagged
            // full-screen.
            width = wm.getDefaultDisplay().getWidth()
            height = wm.getDefaultDisplay().getHeight()
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.inbox_attachmentshow_dialog)
            dialog.setCanceledOnTouchOutside(true)
            mProgressBarRate = dialog.findViewById<View>(R.id.progressBar) as ProgressBar
            mProgressBarHorizontal = dialog.findViewById<View>(R.id.progressBarHorizontal) as ProgressBar
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window!!.attributes)
            lp.width = width
            lp.height = height
            dialog.window!!.attributes = lp
            dialog.window!!
                .setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            (dialog.findViewById<View>(R.id.closebutton) as TextView).setOnClickListener { dialog.dismiss() }
            // select_layout holds the video player. Image and document attachments hide it and use
            // the WebView instead.
            val select_layout: LinearLayout = dialog.findViewById<View>(R.id.selectedattachmentlayout) as LinearLayout
            val webView = dialog.findViewById<View>(R.id.viewbillwebview) as WebView
            webView.setBackgroundColor(Color.WHITE)
            // JavaScript, zoom, file access and wide-viewport overview mode are turned on so that
            // the loaded page fits the screen and can be zoomed.
            webView.settings.javaScriptEnabled = true
            webView.settings.builtInZoomControls = true
            webView.settings.setSupportZoom(true)
            webView.settings.allowFileAccess = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.webChromeClient = CustomWebChromeClient()
            webView.webViewClient = WebViewClient()
            // Callback is the client that ends up in effect; it keeps link navigation inside this
            // WebView.
            webView.webViewClient = Callback()
            // Images are requested through Utils.createImageUrl with the size from the
            // efficiency_image_size integer resource.
            if (mail.isImage()) {
                webView.visibility = View.VISIBLE
                select_layout.visibility = View.GONE
                mProgressBarRate.visibility = View.VISIBLE
                mProgressBarHorizontal.visibility = View.VISIBLE
                if (mail.getAttachmentName().contains("&Path=Notification")) {
                    webView.loadUrl(Utils.createImageUrl(mail.getAttachmentName(), "Notification", resources.getInteger(R.integer.efficiency_image_size)))
                } else {
                    webView.loadUrl(Utils.createImageUrl(mail.getAttachmentName(), "Notification", resources.getInteger(R.integer.efficiency_image_size)))
                }
            } else if (mail.isVideo()) {
                webView.visibility = View.GONE
                select_layout.visibility = View.VISIBLE
                // The player is built in code: a VideoView filling the container with 2 px
                // margins, a centred 200x200 replay button and a centred percentage label, all
                // hidden or shown by the listeners below.
                val relativeLayout = RelativeLayout(this)
                relativeLayout.setBackgroundColor(Color.WHITE)
                val playVideo = VideoView(this)
                val btnPlay = ImageView(this)
                val progressText = TextView(this)
                progressText.setTextColor(Color.WHITE)
                progressText.setTextSize(50f)
                btnPlay.visibility = View.GONE
                progressText.visibility = View.GONE
                var videoParam: RelativeLayout.LayoutParams
                videoParam =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                videoParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                videoParam.setMargins(2, 2, 2, 2)
                relativeLayout.addView(playVideo, videoParam)
                videoParam =
                    RelativeLayout.LayoutParams(200, 200)
                videoParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                relativeLayout.addView(btnPlay, videoParam)
                videoParam =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                videoParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                relativeLayout.addView(progressText, videoParam)
                val mediaController = MediaController(this)
                mediaController.setAnchorView(playVideo)
                // The video URL is built without the size argument used for images.
                val url =
                    Utils.createImageUrl(mail.getAttachmentName(), "Notification")
                val uri = Uri.parse(url)
                SLog.d(BaseActivity.TAG, "Video url $url")
                playVideo.setMediaController(mediaController)
                playVideo.setVideoURI(uri)
                playVideo.setClickable(true)
                playVideo.setSoundEffectsEnabled(true)
                mProgressBarRate.visibility = View.VISIBLE
                progressText.visibility = View.VISIBLE
                // Playback starts as soon as the stream is prepared; the spinner stays visible
                // until the first buffering update arrives.
                playVideo.setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                    mProgressBarRate.visibility = View.VISIBLE
                    // Each buffering update hides the spinner and sets the horizontal bar to the
                    // percent. Below 100 the text and bar show the percent, for example "42%", and
                    // at 100 both are hidden.
                    mediaPlayer.setOnBufferingUpdateListener { mp, percent ->
                        mProgressBarRate.visibility = View.GONE
                        if (percent == 100) {
                            progressText.visibility = View.GONE
                        } else {
                            progressText.visibility = View.VISIBLE
                            progressText.text = "$percent%"
                        }
                        mProgressBarHorizontal.progress = percent
                        if (percent == 100) {
                            mProgressBarHorizontal.visibility = View.GONE
                        } else {
                            mProgressBarHorizontal.visibility = View.VISIBLE
                        }
                    }
                    // When playback ends, the replay button appears; tapping it restarts the same
                    // MediaPlayer and hides the button again.
                    mediaPlayer.setOnCompletionListener {
                        btnPlay.visibility = View.VISIBLE
                        btnPlay.setOnClickListener {
                            mediaPlayer.start()
                            btnPlay.visibility = View.GONE
                        }
                    }
                }
                // LinearLayout params of -1, -1 are MATCH_PARENT in both directions.
                select_layout.addView(relativeLayout, LinearLayout.LayoutParams(-1, -1))
            } else {
                webView.visibility = View.VISIBLE
                select_layout.visibility = View.GONE
                mProgressBarRate.visibility = View.VISIBLE
                mProgressBarHorizontal.visibility = View.VISIBLE
                // Attachments that are neither image nor video load their plain URL in the
                // WebView, with the same progress bars as images.
                webView.loadUrl(Utils.createImageUrl(mail.getAttachmentName(), "Notification"))
            }
            dialog.show()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Drives the dialog's progress bars from page-load progress: the spinner is hidden at 100, and
     * the horizontal bar tracks each value, shown below 100 and hidden at 100.
     */
    private inner class CustomWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            try {
                if (newProgress == 100) {
                    mProgressBarRate.visibility = View.GONE
                }
                mProgressBarHorizontal.progress = newProgress
                if (newProgress == 100) {
                    mProgressBarHorizontal.visibility = View.GONE
                } else {
                    mProgressBarHorizontal.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    private inner class Callback : WebViewClient() {
        /**
         * Returning false lets the WebView load each navigated URL itself instead of passing it to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    private fun initAPIManager() {
        serviceManager = ServiceTrackingManager(
            ServiceTrackingParser(),
            this
        )
    }

    /**
     * Any failure, including a null response or tag, shows the response's error message, or an
     * empty alert when there is none.
     */
    override fun onAPIResponse(response: AppData?, reqTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        if (response == null || reqTag == null || !response.isSucceeded) {
            Utils.showAlert(this, response?.errorMessage ?: "")
            return
        }
        when (reqTag) {
            ServiceTrackingConstant.SERVICE_TRACKING_DETAILS_TAG
            -> {
                // Unchecked cast: the parser for this tag is expected to return a list of
                // Inboxdetaildataset.
                val list: ArrayList<Inboxdetaildataset> = response.data as ArrayList<Inboxdetaildataset>
                // An empty list leaves the screen without any data.
                if (list.size > 0) {
                    // The first pdfList entry's topic name and template type replace the values
                    // from the intent, so setUpData shows the server's request type and picks the
                    // icon from the server's template type.
                    if (list.get(0).pdfList != null && list.get(0).pdfList.size > 0) {
                        val reasonName = list[0].pdfList[0].topicName
                        savedData.reasonName = reasonName
                        val typeId = list[0].pdfList[0].templateTypeId
                        savedData.templateTypeID = typeId
                    }
                    setUpData(list[0])

                }

            }

        }
    }

    /**
     * JSON parsing failures show a generic message rather than the parser's error.
     */
    override fun onAPIParsingException(error: JSONException?, reqTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        Utils.showAlert(this, MessageConstants.SOMETHING_WRONG)
    }

    override fun onInternalServerError(error: String, reqTag: String, errorCode: Int, responseString: String) {
        SCMProgressDialog.hideProgressDialog()
        // The no-network message is compared case-insensitively and gets the base activity's
        // network alert instead of a plain alert.
        if (error.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
            networkAlertMessage(this)
        } else {
            Utils.showAlert(this, error)
        }
    }

    override fun onRequestFormatException(err: String?, reqTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        Utils.showAlert(this, err ?: "")
    }

    private fun setListener() {
        // Closing finishes the activity rather than going back through onBackPressed, unlike the
        // header back arrow below.
        findViewById<CustomButton>(R.id.btn_closebutton).setOnClickListener { finish() }

    }

    private fun setListenerOnWidgets() {
        findViewById<TextAwesomeForHeader>(R.id.tv_back).setOnClickListener { onBackPressed() }
    }
}
