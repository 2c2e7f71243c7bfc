/*
 * Builds the screen for replying to a notification message: it lists the earlier messages of the
 * thread, takes the reply text, and can add one image or video picked from the camera or the
 * gallery. On submit, a reply with an attachment first goes through uploadattachmentTask, which
 * posts the file and then calls callReplyTaskApi with the returned file name; a reply without one
 * calls callReplyTaskApi directly. NotificationManager hands the outcome to apiListener, which
 * shows the confirmation and leaves the screen. The attachment state is shared between these
 * paths: the IS_FILE_ATTACH flag on the application object, plus filePathToPost, uploadedFileName
 * and the two coordinate strings. onActivityResult sets this state, and the removal dialog, a
 * cancelled pick and a confirmed send clear it.
 */
package com.pelnelio.manitoba.Notification.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Notification.model.manager.NotificationManager;
import com.pelnelio.manitoba.Notification.model.parser.NotificationParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.imageedit.CameraOperationActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.webservices.WebServicesPost;
import com.pelnelio.room.db.ScmDBHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_reply_fragment extends BaseNotificationFragment implements RuntimeSecurityComplete {
    private static final String TAG = "Notification_reply_fragment";

    public TextView tv_attachment_info;
    public Button bt_submit;

    private EditText et_message;

    public TextView iv_photoicon;
    public TextView iv_attachment;

    private ImageView iv_image;
    public LinearLayout txtAttachments;
    // ProgressBar
    private ProgressBar mProgressBarHorizontal;
    private ProgressBar mProgressBarRate;
    public TextView tv_cancel;
    /**
     * Id of the message being answered, read from the "messageid" argument (0 when absent) and
     * sent as a string with the reply.
     */
    private int MessageID = 0;
    private String SendTo = "";
    private String Subject = "";
    private File attachedFile;

    private Dialog previewdialog;

    private TextView tv_from, tv_senderdetail,tv_sendtodetail, tv_timedetails, tv_messagedetails, tv_subject_details, tv_back,tv_service_accc_details,tv_detailattachment_details;
    private ScmDBHelper DBNew = null;
    private ImageView iv_attachmentfile;
    private LinearLayout li_allmsglayout;
    private String languageCode;
    NotificationManager notificationManager;
    private EditText et_subject_detail;
    private Dialog attachmentdialog = null;
    /**
     * Local path of the picked image or video, set by the show*Attachement methods and read by the
     * upload task, the preview click and onConfigurationChanged; an empty string means nothing is
     * attached.
     */
    private String filePathToPost = "";
    private String mStrFileName;
    private GlobalAccess globalvariables;
    /**
     * Server-side name returned by the upload; it is empty for a reply without an attachment and
     * is sent as the attachment field of the reply.
     */
    private String uploadedFileName = "";
    private SharedprefStorage sharedpref;
    /**
     * Location strings from the capture result bundle, sent with the reply; they are reset to
     * empty whenever the attachment is dropped or a plain reply is sent.
     */
    private String imagelattitude = "", imagelongitude = "";
    private Button cancelBtn;
    /**
     * Bitmap decoded in onConfigurationChanged; it is recycled there before a new decode and again
     * when the success dialog is confirmed.
     */
    private Bitmap bitmapimagetosend = null;

    /**
     * Receives every NotificationManager result for this screen; only the "MSG_REPLY_TAG" tag is
     * handled, and each path hides the progress dialog that callReplyTaskApi opened.
     */
    private OnAPIResponseListener apiListener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData response, String apiTag) throws JSONException {
            // A succeeded response with a null tag also falls to the else branch, so the user sees
            // response.getErrorMessage() instead of a confirmation.
            if (response != null && apiTag != null && response.isSucceeded()) {
                switch (apiTag) {
                    case "MSG_REPLY_TAG":
                        try {
                            SCMProgressDialog.hideProgressDialog();

                            // The payload is a JSON array in string form, and the first object's
                            // "Updated" field carries the result, e.g. [{"Updated":"1"}] counts as
                            // sent while any other value shows the service-unavailable alert.
                            JSONArray data = new JSONArray((String) response.getData());
                            JSONObject objUpdateResult = data.optJSONObject(0);
                            if (objUpdateResult.optString("Updated")
                                    .equalsIgnoreCase("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                // Title and button texts are looked up through DBNew in the
                                // current languageCode, so they follow the language saved in
                                // preferences.
                                builder.setCustomTitle(Utils.customTitle(
                                        getActivity(), DBNew.getControlText(
                                                getString(R.string.Common_Message), languageCode)));
                                builder.setMessage(DBNew.getControlText(getString(R.string.Notification_Error_Message_Sent), languageCode))
                                        .setCancelable(false)
                                        .setPositiveButton(
                                                DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    // Confirming clears the attachment state so the next
                                                    // reply starts fresh, leaves the reply screen
                                                    // through the activity's back handling, and then
                                                    // frees the decoded bitmap.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            uploadedFileName = "";
                                                            imagelattitude = "";
                                                            imagelongitude = "";
                                                            getActivity().onBackPressed();
                                                            dialog.dismiss();
                                                            if (bitmapimagetosend != null) {
                                                                bitmapimagetosend.recycle();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                AlertDialog alert = builder.create();
                                alert.show();
                                // The message view is fetched only after show(), once the dialog's
                                // content exists; it gets the app's regular text size in pixels
                                // and is centered.
                                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            } else {
                                Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                // A null response shows the localized service-unavailable text; otherwise the
                // server's own error message is shown.
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), response != null ? response.getErrorMessage()
                        : DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));
            }
        }

        @Override
        public void onAPIParsingException(JSONException e, String apiTag) {
            // Parsing and request-format failures only close the progress dialog; the user gets no
            // message.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String apiTag, String exception) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onInternalServerError(String serverError, String apiTag, int code, String response) {
            // The no-network case is told apart by comparing the error text with
            // MessageConstants.NO_NETWORK_MESSAGE, and the host BaseActivity then shows its
            // network alert.
            SCMProgressDialog.hideProgressDialog();
            if (serverError.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)){
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            }else {
                // A reply answered with a success message (status 1) gets the same dialog and the
                // same OK handling as a successful reply: it clears the attachment state and leaves
                // the screen. A refused reply and other tags show the raw server error.
                switch (apiTag) {
                    case "MSG_REPLY_TAG":
                        if (code != 1) {
                            Utils.showAlert(getActivity(), serverError);
                            break;
                        }
                        try {
                            SCMProgressDialog.hideProgressDialog();
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setCustomTitle(Utils.customTitle(
                                    getActivity(), DBNew.getControlText(
                                            getString(R.string.Common_Message), languageCode)));
                            builder.setMessage(DBNew.getControlText(getString(R.string.Notification_Error_Message_Sent), languageCode))
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    try {
                                                        uploadedFileName = "";
                                                        imagelattitude = "";
                                                        imagelongitude = "";
                                                        getActivity().onBackPressed();
                                                        dialog.dismiss();
                                                        if (bitmapimagetosend != null) {
                                                            bitmapimagetosend.recycle();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            TextView textView = (TextView) alert.findViewById(android.R.id.message);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        Utils.showAlert(getActivity(), serverError);
                        break;
                }
            }
        }
    };

    /**
     * Shows the progress dialog and sends the reply, with line breaks converted to HTML,
     * through the notification manager.
     */
    private void callReplyTaskApi(String MessageId, String Message) {
        SCMProgressDialog.showProgressDialog(getActivity());
        // Both CRLF and LF become "<br />", e.g. "Hi\r\nThanks\nBye" is sent as "Hi<br />Thanks<br
        // />Bye"; a lone carriage return is left as is.
        Message = Message.replaceAll("(\r\n|\n)", "<br />");
        // Account number, session code and user id come from shared preferences at send time, and
        // the result returns to apiListener under the tag "MSG_REPLY_TAG".
        notificationManager.setMsgReplyMob("MSG_REPLY_TAG",
                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                MessageId,
                Message,
                uploadedFileName,
                imagelattitude,
                imagelongitude,
                sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                languageCode,
                sharedpref.loadPreferences(Constant.Companion.getUSERID())
        );
    }

    /**
     * WebViewClient whose override returns false, so the WebView loads each requested URL itself
     * instead of passing it to another app.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }

    public static interface NotificationReplyFragmentListener {
        public void openPDF();
    }

    /*
    This class uploads the attached file and then sends the reply
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        /**
         * Must be set before execute(), because onPreExecute shows the progress dialog on this
         * context.
         */
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            SCMProgressDialog.showProgressDialog(applicationContext);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = "";
            try {
                // Waits two seconds before uploading; an interrupt during the wait returns the
                // empty string, which onPostExecute treats as a failed upload.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return response;
            }
            // With no network, or when the post throws, the result stays empty and the reply is
            // not sent.
            if (Utils.isNetworkConnected(getActivity())) {
                try {
                    // The upload URL is built from the file's bare name and the "Notification"
                    // folder, and the multipart post sends the file at filePathToPost.
                    String uploadImageUrl = Utils.createImageUploadUrl(new File(filePathToPost).getName(),
                            "Notification");
                    response = WebServicesPost.executeMultipartImagePost(uploadImageUrl, filePathToPost);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;

            } else {
                return response;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                SCMProgressDialog.hideProgressDialog();
                // An empty body or the literal "null" counts as a failed upload, so the
                // service-unavailable alert is shown and no reply is sent.
                if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));
                } else {
                    // The server's reply to the upload is kept as the attachment name, the shared
                    // flag is cleared, and the reply is sent with the text currently in the
                    // message field.
                    uploadedFileName = result;
                    globalvariables.IS_FILE_ATTACH = false;
                    callReplyTaskApi(MessageID + "", et_message.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    This Method for Show Image Attachement
    */
    private void showImageAttachement(Bundle resbundle) {
        try {
            // Reads the keys "filePath", "filename", "lattitude" and "longitude" from the capture
            // result and shows the file name with a thumbnail.
            filePathToPost = resbundle.getString("filePath");
            mStrFileName = resbundle.getString("filename");
            imagelattitude = resbundle.getString("lattitude");
            imagelongitude = resbundle.getString("longitude");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            // Picasso loads the thumbnail from the local file URI into the attachment view, which
            // was made visible just before.
            Picasso.with(getActivity())
                    .load(Uri.fromFile(new java.io.File(filePathToPost)))
                    .into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    This Method asks whether to remove the attached file
    */

    private void showRemoveAttachementDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(), getDBNew().getControlText(
                    getString(R.string.Common_Message), getLanguageCode())));
            builder.setMessage(DBNew.getControlText(getString(R.string.ConnectMe_RemoveAttachment), languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getControlText(getString(R.string.Common_Yes), languageCode),
                            new DialogInterface.OnClickListener() {
                                // Yes clears every piece of attachment state and hides the
                                // thumbnail; the dialog closes on its own after a button click.
                                public void onClick(DialogInterface dialog, int id) {
                                    globalvariables.IS_FILE_ATTACH = false;
                                    filePathToPost = "";
                                    uploadedFileName = "";
                                    imagelattitude = "";
                                    imagelongitude = "";
                                    iv_attachmentfile.setVisibility(View.GONE);
                                    tv_detailattachment_details.setText("");
                                }
                            })
                    .setNegativeButton(DBNew.getControlText(getString(R.string.Common_Cancel), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

            AlertDialog alert = builder.create();
            alert.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    This Method for Show Video by Camera Attachement
    */

    private void showVideoByCameraAttachement(Bundle resbundle) {
        try {
            filePathToPost = resbundle.getString("filePath");
            mStrFileName = resbundle.getString("filename");
            // For videos the capture screen returns a ready thumbnail bitmap under
            // "video_thumb_bm", so no decoding happens here.
            Bitmap thumb_bmp = resbundle.getParcelable("video_thumb_bm");
            imagelattitude = resbundle.getString("lattitude");
            imagelongitude = resbundle.getString("longitude");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(thumb_bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    This Method for Show Video by Gallery Attachement
    */

    private void showVideoByGalleryAttachement(Bundle resbundle) {
        try {
            // Same reads and display as the camera-video case; only the request code that leads
            // here differs.
            filePathToPost = resbundle.getString("filePath");
            mStrFileName = resbundle.getString("filename");
            Bitmap thumb_bmp = resbundle.getParcelable("video_thumb_bm");
            imagelattitude = resbundle.getString("lattitude");
            imagelongitude = resbundle.getString("longitude");
            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(thumb_bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
    This Method for keyboard hide
    */

    public void keyboardhide() {
        // Hides the soft keyboard using the window token of the activity's decor view; submit
        // calls it before checking the message.
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result marks an attachment as present, and the request code picks the
        // handler; the codes match the ones this fragment's own choosers pass to
        // startActivityForResult.
        if (resultCode == Activity.RESULT_OK) {
            globalvariables.IS_FILE_ATTACH = true;
            switch (requestCode) {
                // 11 is a camera photo and 33 a gallery photo; both go through the image path,
                // which loads a thumbnail from the file.
                case 11: {
                    showImageAttachement(data.getExtras());
                    break;
                }
                // 22 is a camera video and 44 a gallery video; both use the thumbnail carried in
                // the result bundle.
                case 22: {
                    showVideoByCameraAttachement(data.getExtras());
                    break;
                }
                case 33: {
                    showImageAttachement(data.getExtras());
                    break;
                }
                case 44: {
                    showVideoByGalleryAttachement(data.getExtras());
                    break;
                }
                default: {
                    break;
                }
            }
        } else { // clears the mail attachment
            // A cancelled or failed pick drops the attachment, so submit then sends a reply
            // without a file.
            try {
                uploadedFileName = "";
                filePathToPost = "";
                globalvariables.IS_FILE_ATTACH = false;
                tv_detailattachment_details.setText("");
                iv_attachmentfile.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Only one dialog is resized: the attachment dialog when it is showing, otherwise the
            // preview dialog, each stretched to the full display size and set fullscreen.
            if (attachmentdialog != null
                    && attachmentdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(
                        Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(attachmentdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                attachmentdialog.getWindow().setAttributes(lp);
                attachmentdialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

            } else if (previewdialog != null
                    && previewdialog.isShowing()) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(
                        Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(previewdialog.getWindow().getAttributes());
                lp.width = width;
                lp.height = height;
                previewdialog.getWindow().setAttributes(lp);
                previewdialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The old bitmap is recycled only if it is not recycled already, and the reference is
            // cleared before a new one is decoded.
            if (bitmapimagetosend != null) {
                if (!bitmapimagetosend.isRecycled()) {
                    bitmapimagetosend.recycle();
                    bitmapimagetosend = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If resizing fails, the method stops here and no new bitmap is decoded.
            return;
        }
        // Decodes the attached file afresh into bitmapimagetosend; BitmapFactory.decodeFile gives
        // null for an empty path or a file that is not an image, and any exception here is
        // ignored.
        Bitmap bitmap = null;
        try {
            java.io.File imgFile = new java.io.File(filePathToPost);
            bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            bitmapimagetosend = bitmap;
            iv_image.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before onCreateView, so the application object, preferences, database helper
            // and language code are ready before any view or listener uses them.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // Every on-screen text lookup through DBNew.getControlText uses this code.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the common Custom camera module
     */
    public void showCameraOptions() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(),
                    getDBNew().getControlText(
                            getString(R.string.Common_Capture),
                            getLanguageCode())));
            // Video is the positive button and Image the neutral one; both start
            // CameraOperationActivity for a result that comes back in onActivityResult.
            builder.setMessage(
                    DBNew.getControlText(getString(R.string.Common_what_To_Capture),
                            languageCode))
                    .setCancelable(true)
                    .setPositiveButton(
                            DBNew.getControlText(getString(R.string.Common_Video), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Calling Custom Camera
                                    Bundle bundle = new Bundle();
                                    // "action" tells the capture screen what to do ("video" here,
                                    // "camera" for a photo), "storage" comes from the selected
                                    // storage setting, and the name is left empty.
                                    bundle.putString(
                                            "action",
                                            "video");
                                    bundle.putString(
                                            "storage",
                                            Constant.Companion
                                                    .getSelectedStorage());
                                    bundle.putString(
                                            "videoname", "");
                                    Intent Imagecaptureintent = new Intent();
                                    Imagecaptureintent.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    Imagecaptureintent.putExtras(bundle);
                                    // Request code 22 routes the result to the camera-video
                                    // handler.
                                    startActivityForResult(Imagecaptureintent,
                                            22);
                                }
                            })
                    .setNeutralButton(
                            DBNew.getControlText(getString(R.string.Common_Image), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Calling Custom Camera
                                    Bundle bundle = new Bundle();
                                    bundle.putString(
                                            "action",
                                            "camera");
                                    bundle.putString(
                                            "storage",
                                            Constant.Companion
                                                    .getSelectedStorage());
                                    bundle.putString(
                                            "imagename", "");
                                    Intent Imagecaptureintent = new Intent();
                                    Imagecaptureintent.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    Imagecaptureintent.putExtras(bundle);
                                    // Request code 11 routes the result to the image handler.
                                    startActivityForResult(Imagecaptureintent,
                                            11);
                                }
                            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGalleryOptions() {
        try {
            // The shared flag is cleared before choosing, so a cancelled chooser leaves no
            // attachment marked.
            globalvariables.IS_FILE_ATTACH = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(),
                    getDBNew().getControlText(
                            getString(R.string.Common_Gallery),
                            getLanguageCode())));
            builder.setMessage(
                    DBNew.getControlText(getString(R.string.Common_what_To_Choose),
                            languageCode))
                    .setCancelable(true)
                    .setNeutralButton(
                            DBNew.getControlText(getString(R.string.Common_Image), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Calling Custom Camera
                                    Bundle bundle = new Bundle();
                                    bundle.putString(
                                            "action",
                                            "gallery_photo");
                                    bundle.putString(
                                            "storage",
                                            Constant.Companion
                                                    .getSelectedStorage());
                                    bundle.putString(
                                            "imagename", "");
                                    Intent Imagecaptureintent = new Intent();
                                    Imagecaptureintent.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    Imagecaptureintent.putExtras(bundle);
                                    // Gallery photo uses action "gallery_photo" and request code
                                    // 33.
                                    startActivityForResult(Imagecaptureintent,
                                            33);
                                }
                            })
                    .setPositiveButton(
                            DBNew.getControlText(getString(R.string.Common_Video), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Calling Custom Camera
                                    Bundle bundle = new Bundle();
                                    bundle.putString(
                                            "action",
                                            "gallery_video");
                                    bundle.putString(
                                            "storage",
                                            Constant.Companion
                                                    .getSelectedStorage());
                                    bundle.putString(
                                            "videoname", "");
                                    Intent Imagecaptureintent = new Intent();
                                    Imagecaptureintent.setClass(getActivity(),
                                            CameraOperationActivity.class);
                                    Imagecaptureintent.putExtras(bundle);
                                    // Gallery video uses action "gallery_video" and request code
                                    // 44.
                                    startActivityForResult(Imagecaptureintent,
                                            44);
                                }
                            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        // Once the camera permission is granted, this fragment's own capture chooser opens.
        showCameraOptions();
    }

    /**
     * Cancelled or denied permission requests leave the screen unchanged, with no message.
     */
    @Override
    public void _cancel(PermissionBO permissionBO) {
    }

    @Override
    public void _deny(PermissionBO permissionBO) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_reply, container, false);
        try {
            // Arguments give the message id (0 by default), the recipient text and the URL-encoded
            // subject; a missing argument bundle throws, and the catch below leaves the rest of
            // the setup undone.
            MessageID = getArguments().getInt("messageid", 0);
            SendTo = getArguments().getString("sendto", "");
            Subject = getArguments().getString("subject", "");
            // The manager is tied to apiListener here, so every later reply call reports back to
            // that listener.
            notificationManager = new NotificationManager(new NotificationParser(), apiListener);

            li_allmsglayout = view.findViewById(R.id.li_allmsglayout);
            et_message = view.findViewById(R.id.et_message);
            et_subject_detail = view.findViewById(R.id.et_subject_detail);
            bt_submit = view.findViewById(R.id.bt_submit);
            iv_photoicon = view.findViewById(R.id.iv_photoicon);
            iv_attachment = view.findViewById(R.id.iv_attachment);
            tv_attachment_info = view.findViewById(R.id.tv_attachment_info);
            iv_attachmentfile = view.findViewById(R.id.iv_attachmentfile);
            tv_detailattachment_details = view.findViewById(R.id.tv_detailattachment_details);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_back = view.findViewById(R.id.tv_back);
            tv_sendtodetail = view.findViewById(R.id.tv_sendtodetail);
            cancelBtn = view.findViewById(R.id.bt_cancel);
            SCMUtils.setViewBackgroundByGivenColor(cancelBtn,"#999999");
            iv_attachmentfile.setVisibility(View.GONE);
            // Each entry of the shared detail list becomes one inflated message view, appended to
            // li_allmsglayout in list order.
            if (Notification_individual_email_Fragment.detailinboxdataarray.size() > 0) {
                for (int i = 0; i < Notification_individual_email_Fragment.detailinboxdataarray.size(); i++) {
                    // fill the email detail
                    final View layout = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);
                    tv_from = (TextView) layout.findViewById(R.id.tv_from);
                    tv_senderdetail = (TextView) layout.findViewById(R.id.tv_senderdetail);
                    tv_timedetails = (TextView) layout.findViewById(R.id.tv_timedetails);
                    tv_messagedetails = layout.findViewById(R.id.tv_messagedetails);
                    tv_subject_details = (TextView) layout.findViewById(R.id.tv_subject_details);
                    txtAttachments = layout.findViewById(R.id.txtAttachments);
                    tv_service_accc_details = (TextView) layout.findViewById(R.id.tv_service_accc_details);
                    // The account number always comes from the entry at
                    // NotificationDetail_Fragment.SelectedPosition, so every message view in the
                    // thread shows the same account.
                    tv_service_accc_details.setText(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getUtilityAccountNumber());
                    try {
                        if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getIsReply()
                                .equalsIgnoreCase("true")) {
                            tv_from.setText(DBNew.getControlText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        } else {
                            tv_from.setText(DBNew.getControlText(getString(R.string.Notification_From), languageCode));
                            tv_senderdetail.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMailFrom());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Subjects arrive URL-encoded, e.g. "Bill%20due+soon" is shown as "Bill due
                    // soon".
                    tv_subject_details.setText(URLDecoder.decode(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getSubject(),
                            "UTF-8"));
                    try {
                        String finalDate = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate();
                        tv_timedetails.setText(finalDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_timedetails.setText(Notification_individual_email_Fragment.detailinboxdataarray.get(i).getCreatedDate());
                    }
                    String msgBody = Notification_individual_email_Fragment.detailinboxdataarray.get(i).getMessageBody();
                    // Bodies of one visible character or fewer show nothing; longer ones are first
                    // stripped of HTML markup and then URL-decoded, e.g. "<p>Paid%20in%20full</p>"
                    // becomes "Paid in full".
                    if (msgBody.trim().length() > 1) {
                        SLog.d(TAG, "msgbody: " + msgBody);
                        String decodehtm = Html.fromHtml(msgBody).toString();
                        tv_messagedetails.setText(URLDecoder.decode(decodehtm, "UTF-8"));
                        tv_messagedetails.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tv_messagedetails.setHint("");
                    }

                    // The attachments row stays tappable when the entry has attachment items or a
                    // non-null, non-empty PDF list; otherwise it is hidden.
                    if (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getAttachmentLists().size() > 0
                            || ((Notification_individual_email_Fragment.detailinboxdataarray.get(i).getPdfList() != null) && (Notification_individual_email_Fragment.detailinboxdataarray.get(i).getPdfList().size() > 0))) {
                        // The loop index is copied to a final local so the click listener opens
                        // the attachment dialog for its own message.
                        final int counter1 = i;
                        txtAttachments.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openAttachmentDialoge(counter1);
                            }
                        });
                    } else {
                        txtAttachments.setVisibility(View.GONE);
                    }

                    // The view is added only after all its fields are filled, so each entry shows
                    // complete.
                    li_allmsglayout.addView(layout);
                }
            }

            // Cancel, the back label and tv_cancel all leave through the activity's back handling;
            // the cast requires a Notification_Screen host, and anything else throws into the
            // printed catch.
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Recipient and subject come straight from the arguments; the subject field is
            // URL-decoded with UTF-8 like the thread subjects.
            tv_sendtodetail.setText(SendTo);

            et_subject_detail.setText(URLDecoder.decode(Subject, "UTF-8"));
            // A long press on the thumbnail asks whether to drop the attachment; returning false
            // leaves the event unconsumed.
            iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        showRemoveAttachementDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // A tap previews the attached image or video at filePathToPost in the attachment
            // preview layout.
            iv_attachmentfile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        com.pelnelio.manitoba.imageedit.Utils.showimageorVideoThroughPicaso(getActivity(),
                                R.layout.connectme_attachment_previewlayout,
                                filePathToPost);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iv_photoicon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera permission check gets this fragment as the callback that receives
                    // _allow, _cancel or _deny; when the check returns true, the host activity's
                    // capture chooser opens at once.
                    if (((Notification_Screen) getActivity()).checkRuntimePermissions(getActivity(), new String[]{Constant.Companion.getPERMISSION_CAMERA()}, Notification_reply_fragment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE)))
                        ((BaseActivity) getActivity()).showCameraOptions(getActivity());
                }
            });
            iv_attachment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Earlier upload and file names and the flag are reset before the host's
                        // gallery chooser opens, so a new pick starts from a clean state.
                        uploadedFileName = "";
                        mStrFileName = "";
                        globalvariables.IS_FILE_ATTACH = false;
                        ((BaseActivity) getActivity()).showGalleryOptions(getActivity(),false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_attachment_info.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Constant.Companion.showAlert(getActivity(),DBNew.getControlText(getString(R.string.Common_Attachment_Info),languageCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Submit validates the message, then either uploads the attachment first or sends the
            // reply at once; the text is sent as typed, without trimming.
            bt_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        keyboardhide();
                        // A message that is empty after trimming, such as only spaces, shows the
                        // enter-a-message alert and nothing is sent.
                        if (et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(),DBNew.getControlText(getString(R.string.Notification_Enter_Message),languageCode));
                        } else if (!et_message.getText().toString().trim().equalsIgnoreCase("")) {
                            // The flag set by onActivityResult decides the path; the upload task
                            // sends the reply itself in onPostExecute once the file name is known.
                            if (globalvariables.IS_FILE_ATTACH) {
                                //Attachment
                                uploadattachmentTask attachmentTask = new uploadattachmentTask();
                                attachmentTask.applicationContext = getActivity();
                                attachmentTask.execute();
                                // The flag is cleared while the upload still runs in the
                                // background, so a second tap sends the reply without uploading
                                // again.
                                globalvariables.IS_FILE_ATTACH = false;
                            } else {
                                //No Attachment
                                uploadedFileName = "";
                                // A reply without an attachment sends empty file and location
                                // fields.
                                imagelattitude = "";
                                imagelongitude = "";
                                callReplyTaskApi(MessageID + "", et_message.getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Notification_Screen) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar styling sits outside the try, so it is applied even when the setup above
        // fails part way.
        SCMUtils.setToolBarBackground(view.findViewById(R.id.rl_top_notification_frag_layout), getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // IS_FILE_ATTACH lives on the application object and outlasts this fragment, so it is
            // cleared here to keep a later screen from seeing a stale attachment.
            globalvariables.IS_FILE_ATTACH = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only the base attach step runs; the host activity is reached later through
        // getActivity().
        super.onAttach(context);

    }

}
