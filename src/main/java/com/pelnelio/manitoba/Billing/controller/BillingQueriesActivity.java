/*
 * Lets the user send a billing query with a subject, a comment and an optional photo or video
 * attachment. initalize, called from onCreate after the layout is set, binds the views and wires
 * the listeners. The camera and gallery dialogs start CameraOperationActivity with request codes
 * 11, 22, 33 or 44, and onActivityResult copies the returned path, name and coordinates into
 * fields and sets the shared IS_FILE_ATTACH flag. On submit, when that flag is set,
 * uploadattachmentTask posts the file first and its returned name feeds callReplyTaskApi;
 * otherwise the query goes straight out. BillingManager reports back through the billingQueries
 * listener, which closes the screen once the server answers with status 1.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.imageedit.CameraOperationActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.webservices.WebServicesPost;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingQueriesActivity extends BaseActivity  {

    Button butSubmit,butChoose;
    public TextView tv_modulename,tv_editmode, tv_back,txtDate;

    EditText edtSubject,edtComment;
    public TextView  txtFileName;
    private ImageView iv_attachmentfile;
    private TextView  tv_detailattachment_details;
    public TextView iv_attachment;
    private TextView  iv_photoicon;

    /**
     * Display name of the chosen file, taken from the result extras and shown next to the preview;
     * cleared when the user starts a new pick.
     */
    private String mStrFileName;
    /**
     * Created in initalize with the billingQueries listener, so query responses arrive there.
     */
    BillingManager billingManager;

    /**
     * Validates in order: both fields blank gives one combined message, then a blank subject, then
     * a blank comment. Each text is trimmed first, so whitespace-only input counts as blank. Only
     * when both are filled is anything sent.
     */
    private View.OnClickListener submitClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                Utils.keyboardhide(BillingQueriesActivity.this);
                if (edtSubject.getText().toString().trim().equalsIgnoreCase("") && edtComment.getText().toString().trim().equalsIgnoreCase("")) {
                    Constant.Companion.showAlert(BillingQueriesActivity.this, getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                } else if (edtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                    Constant.Companion.showAlert(BillingQueriesActivity.this, getDBNew().getErrorMessageText(BillingQueriesActivity.this.getString(R.string.ConnectMe_TxtSubject), getLanguageCode()));
                } else if (edtComment.getText().toString().trim().isEmpty()) {
                    Constant.Companion.showAlert(BillingQueriesActivity.this, getDBNew().getErrorMessageText(BillingQueriesActivity.this.getString(R.string.ConnectMe_TxtComments), getLanguageCode()));
                } else {
                    // An attached file is uploaded first; the query is sent once the upload returns
                    if (getGlobal_access().IS_FILE_ATTACH) {
                        uploadattachmentTask task = new uploadattachmentTask();
                        // The task's onPreExecute shows its progress dialog with this context, so
                        // it has to be set before execute.
                        task.applicationContext = BillingQueriesActivity.this;

                        task.execute();
                        // Cleared as soon as the upload starts. onPostExecute sets it back to true
                        // on failure, so a second tap on submit retries the upload instead of
                        // sending without the file.
                        getGlobal_access().IS_FILE_ATTACH = false;
                    } else {
                        // Without an attachment, the name and coordinates are emptied so a value
                        // from an earlier pick does not reach callReplyTaskApi, which then builds
                        // an attachment element with an empty name.
                        uploadedFileName = "";
                        imagelattitude ="";
                        imagelongitude="";
                        callReplyTaskApi();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When the camera permission is already granted, checkRuntimePermissions returns true and the
     * options dialog opens at once; otherwise the request goes out and checkPermission reacts to
     * the user's answer.
     */
    private View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (checkRuntimePermissions(BillingQueriesActivity.this,
                    new String[]{Constant.Companion.getPERMISSION_CAMERA()},
                    checkPermission,
                    "", new PermissionBO(null,
                            RuntimeSecurity.PERMISSION_REQ_TYPE.PIC_IMAGE))) {
                showCameraOptions();
            }
        }
    };

    /**
     * Callback for the camera permission request; only an allow opens the capture options, while
     * deny and cancel leave the screen as it is.
     */
    private RuntimeSecurityComplete checkPermission = new RuntimeSecurityComplete() {
        @Override
        public void _allow(PermissionBO permissionBO) {
            showCameraOptions();
        }

        @Override
        public void _deny(PermissionBO permissionBO) {

        }

        @Override
        public void _cancel(PermissionBO permissionBO) {

        }
    };

    /**
     * Shows the accepted file types between two localized texts, the second of which is the file
     * size text.
     */
    private View.OnClickListener infoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constant.Companion.showAlert(BillingQueriesActivity.this, getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.ML_AllowedFileType), getLanguageCode())+ " png, jpg, gif, pdf, mp4, jpeg " + getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.ML_FileSize), getLanguageCode()));
        }
    };

    /**
     * Local path of the picked file; the upload task posts this file and builds the upload URL
     * from its last path segment.
     */
    private String filePathToPost = "";
    /**
     * Name the server returned for the uploaded file, or empty when nothing was uploaded; it is
     * sent both as its own argument and inside the attachment XML.
     */
    private String uploadedFileName = "";

    /**
     * Starting a new pick discards the previous upload name, display name and attach flag, so only
     * the next successful result counts as an attachment.
     */
    private View.OnClickListener chooseClick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                uploadedFileName = "";
                mStrFileName = "";
                getGlobal_access().IS_FILE_ATTACH = false;
                showGalleryOptions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private View.OnClickListener backClick = new View.OnClickListener() {
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Receives the Billing_Queries response from BillingManager and closes the progress dialog
     * that callReplyTaskApi opened.
     */
    private OnAPIResponseListener billingQueries = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String tag) throws JSONException {
            // A response counts as a success only when data and tag are present and the succeeded
            // flag is set; anything else falls to the error alert below.
            if (appData != null && tag != null && appData.isSucceeded()) {
                if (tag.equals("Billing_Queries")) {
                    try {
                        SCMProgressDialog.hideProgressDialog();
                        JSONObject jsonObject = (JSONObject) appData.getData();
                        // Only a Status of "1" shows the confirmation, and its text is the
                        // server's Message field.
                        if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BillingQueriesActivity.this);
                            builder.setTitle(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Capture), getLanguageCode()));
                            builder.setMessage(jsonObject.optString("Message"))
                                    .setCancelable(true)
                                    .setPositiveButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                            // Pressing OK closes this activity once the query has
                                            // been accepted, returning the user to the previous
                                            // screen.
                                            finish();
                                        }


                                    });
                            AlertDialog alert = builder.create();
                            alert.setCancelable(true);
                            alert.setCanceledOnTouchOutside(true);
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(BillingQueriesActivity.this, appData.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String message, String title, int tag, String url) {
            SCMProgressDialog.hideProgressDialog();
            // A failure caused by a missing connection gets the shared network alert rather than
            // the raw message.
            if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                networkAlertMessage(BillingQueriesActivity.this);
            } else {
                Utils.showAlert(BillingQueriesActivity.this, message);
            }
        }

        // Parsing and request-format failures only hide the progress dialog and show nothing to
        // the user.
        @Override
        public void onAPIParsingException(JSONException jsonException, String tag) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String tag, String errorMessage) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * Sends the query. The attachment list is a fixed XML block with one Attachment whose only
     * filled element is the uploaded name. For example, a returned name R gives an AttachmentName
     * element containing R, and with no upload that element is empty.
     */
    private void callReplyTaskApi() {
        String jsonAttachment = "<DynamicAttachments>" +
                "<Attachment>" +
                "<AttachmentPath></AttachmentPath>" +
                "<AttachmentName>" + uploadedFileName + "</AttachmentName>" +
                "<AttachmentType></AttachmentType>" +
                "</Attachment>" +
                "</DynamicAttachments>";
        // The progress dialog opened here is closed by the billingQueries listener when the
        // request completes.
        SCMProgressDialog.showProgressDialog(BillingQueriesActivity.this);
        // Account numbers, user ID and language code are read from shared preferences at send
        // time. Subject and comment are sent as typed, without the trimming used in validation.
        billingManager.setBillingQueries("Billing_Queries", edtSubject.getText().toString(), edtComment.getText().toString(),uploadedFileName, getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()),jsonAttachment);
    }

    /**
     * Must run after setContentView, since every view lookup here reads the inflated layout; it
     * also creates the manager that submit depends on.
     */
    private void initalize() {
        billingManager = new BillingManager(new BillingParser(), billingQueries);
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_editmode = findViewById(R.id.tv_editmode);
        tv_back = findViewById(R.id.tv_back);

        butChoose = findViewById(R.id.butChoose);
        txtFileName = findViewById(R.id.txtFileName);
        iv_attachmentfile = findViewById(R.id.iv_attachmentfile);
        edtSubject = findViewById(R.id.edtSubject);
        edtComment = findViewById(R.id.edtComment);

        txtDate = findViewById(R.id.txtDate);
        butSubmit = findViewById(R.id.butSubmit);
        // The date label shows the current date as month/day/two-digit year in GMT with the US
        // locale, so near midnight it can differ from the device's local date.
        final Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateValue = sdf.format(date);
        txtDate.setText(dateValue);
        tv_detailattachment_details = findViewById(R.id.tv_detailattachment_details);
        iv_attachment = findViewById(R.id.iv_attachment);
        iv_photoicon = findViewById(R.id.iv_photoicon);
        tv_modulename.setText(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.billing_queries), getLanguageCode()));
        butSubmit.setOnClickListener(submitClick);
        tv_back.setOnClickListener(backClick);
        butChoose.setOnClickListener(chooseClick);
        // The attachment icon and the choose button share one listener, so both clear the previous
        // pick before opening the gallery options.
        iv_attachment.setOnClickListener(chooseClick);
        iv_photoicon.setOnClickListener(photoClick);
        findViewById(R.id.tv_attachment_info).setOnClickListener(infoClick);

        // Passes the whole content view tree to findAlltexts; any exception there is only logged,
        // so the screen still opens.
        try {
            View view = findViewById(android.R.id.content);
            getGlobal_access().findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for both camera photos (code 11) and gallery photos (code 33). It stores the path, name
     * and coordinates from the extras, then shows the name and a Picasso preview loaded from the
     * local file. Any exception while reading or displaying is logged.
     */
    private void showImageAttachement(Bundle extrabundle) {
        try {
            filePathToPost =extrabundle.getString("filePath");
            mStrFileName=extrabundle.getString("filename");
            imagelattitude =extrabundle.getString("lattitude");
            imagelongitude=extrabundle.getString("longitude");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            Picasso.with(this).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Asks before discarding the attachment. Yes clears the flag, path, uploaded name and
     * coordinates and hides the preview, while Cancel only closes the dialog. Because the builder
     * is not cancelable, the back key does not dismiss it, so the user has to pick a button.
     */
    private void showRemoveAttachementDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BillingQueriesActivity.this);
            builder.setTitle(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.ConnectMe_RemoveAttachment), getLanguageCode())).setCancelable(false)
                    .setPositiveButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Yes), getLanguageCode()), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int id) {
                            getGlobal_access().IS_FILE_ATTACH = false;
                            filePathToPost = "";
                            uploadedFileName ="";
                            imagelattitude ="";
                            imagelongitude="";
                            iv_attachmentfile.setVisibility(View.GONE);
                            tv_detailattachment_details.setText("");
                        }
                    }).setNegativeButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Cancel), getLanguageCode()), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }


            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles camera video (code 22) with the same fields as the image path, but the preview is
     * the thumbnail bitmap passed in the extras rather than a load of the file.
     */
    private void showVideoByCameraAttachement(Bundle extra) {
        try {
            filePathToPost = extra.getString("filePath");
            mStrFileName = extra.getString("filename");
            Bitmap video_thumb_bm = extra.getParcelable("video_thumb_bm");
            imagelattitude =extra.getString("lattitude");
            imagelongitude=extra.getString("longitude");

            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(video_thumb_bm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gallery video (code 44) follows the same steps as camera video, with the preview taken from
     * the thumbnail bitmap in the extras.
     */
    private void showVideoByGalleryAttachement(Bundle extra) {
        try {
            filePathToPost = extra.getString("filePath");
            mStrFileName = extra.getString("filename");
            Bitmap video_thumb_bm = extra.getParcelable("video_thumb_bm");
            imagelattitude =extra.getString("lattitude");
            imagelongitude=extra.getString("longitude");


            tv_detailattachment_details.setVisibility(View.VISIBLE);
            tv_detailattachment_details.setText(mStrFileName);
            iv_attachmentfile.setVisibility(View.VISIBLE);
            iv_attachmentfile.setImageBitmap(video_thumb_bm);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * An OK result marks a file as attached before dispatching on the request code set by the
     * option dialogs: 11 camera image, 22 camera video, 33 gallery image, 44 gallery video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            getGlobal_access().IS_FILE_ATTACH = true;
            switch (requestCode) {
                case (11):
                    showImageAttachement(data.getExtras());
                    break;
                case (22):
                    showVideoByCameraAttachement(data.getExtras());
                    break;
                case (33):
                    showImageAttachement(data.getExtras());
                    break;
                case (44):
                    showVideoByGalleryAttachement(data.getExtras());
                    break;
            }
        } else {
            // A cancelled or failed pick clears the uploaded name and the shown file name and
            // hides the preview.
            try {
                uploadedFileName = "";
                tv_detailattachment_details.setText("");
                iv_attachmentfile.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before initalize so its findViewById calls find the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_queries);
        setMicroPhone();
        setComponent(this);
        initBottomBar(20);

        initalize();
    }

    /**
     * Video starts CameraOperationActivity with action video and request code 22, while Image uses
     * action camera and code 11. Both pass the selected storage and an empty name, and the result
     * comes back through onActivityResult.
     */
    public void showCameraOptions() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BillingQueriesActivity.this);
            builder.setTitle(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Capture), getLanguageCode()));
            builder.setMessage(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_what_To_Capture), getLanguageCode())).setCancelable(true)
                    .setPositiveButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Video), getLanguageCode()), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();
                            Bundle bundle = new Bundle();
                            bundle.putString("action", "video");
                            bundle.putString("storage", Constant.Companion.getSelectedStorage());
                            bundle.putString("videoname", "");
                            Intent videoIntent = new Intent();
                            videoIntent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);

                            videoIntent.putExtras(bundle);
                            startActivityForResult(videoIntent, 22);
                        }
                    }).setNeutralButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Image), getLanguageCode()), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "camera");
                    bundle.putString("storage", Constant.Companion.getSelectedStorage());
                    bundle.putString("imagename", "");
                    Intent cameraIntent = new Intent();
                    cameraIntent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);

                    cameraIntent.putExtras(bundle);
                    startActivityForResult(cameraIntent, 11);
                }


            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the camera dialog but picks existing media: Image sends action gallery_photo with
     * code 33, and Video sends gallery_video with code 44. The attach flag is cleared first, so a
     * dismissed dialog leaves no attachment marked.
     */
    public void showGalleryOptions() {
        try {
            getGlobal_access().IS_FILE_ATTACH = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(BillingQueriesActivity.this);
            builder.setTitle(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Gallery), getLanguageCode()));
            builder.setMessage(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_what_To_Choose), getLanguageCode())).setCancelable(true).setNeutralButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Image), getLanguageCode()), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "gallery_photo");
                    bundle.putString("storage", Constant.Companion.getSelectedStorage());
                    bundle.putString("imagename", "");
                    Intent photoIntent = new Intent();
                    photoIntent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);

                    photoIntent.putExtras(bundle);
                    startActivityForResult(photoIntent, 33);
                }
            }).setPositiveButton(getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Video), getLanguageCode()), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog,
                                    int id) {

                    dialog.cancel();

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "gallery_video");
                    bundle.putString("storage", Constant.Companion.getSelectedStorage());
                    bundle.putString("videoname", "");
                    Intent videoIntent = new Intent();
                    videoIntent.setClass(BillingQueriesActivity.this, CameraOperationActivity.class);

                    videoIntent.putExtras(bundle);
                    startActivityForResult(videoIntent, 44);
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Coordinates from the result extras. They are emptied when a query is sent without an
     * attachment or when the attachment is removed.
     */
    private String imagelattitude="";
    private String imagelongitude="";

    /**
     * Uploads the file at filePathToPost off the main thread and, on success, passes the returned
     * name to callReplyTaskApi. Its result string is the server's response, or empty when no
     * upload took place.
     */
    public class uploadattachmentTask extends AsyncTask<Void, Void, String> {
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            SCMProgressDialog.showProgressDialog(applicationContext);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try {
                Thread.sleep(2000);
                // Without a connection nothing is posted, and the empty response makes
                // onPostExecute report the service as unavailable.
                if (Utils.isNetworkConnected(BillingQueriesActivity.this)) {

                    String fileName = new File(filePathToPost).getName();

                    // The upload URL is built from the file's own name together with the fixed
                    // value Notification.
                    String uploadUrl = Utils.createImageUploadUrl(fileName, "Notification");
                    response = WebServicesPost.executeMultipartImagePost(uploadUrl,
                            filePathToPost);


                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception also yields the empty string, which onPostExecute treats as a
                // failure.
                response = "";
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                SCMProgressDialog.hideProgressDialog();
                // Both an empty string and the literal text null count as a failed upload. The
                // flag goes back to true so the attachment is kept for the next submit.
                if (result.equalsIgnoreCase("") || result.equalsIgnoreCase("null")) {
                    getGlobal_access().IS_FILE_ATTACH = true;
                    Constant.Companion.showAlert(BillingQueriesActivity.this, getDBNew().getControlText(BillingQueriesActivity.this.getString(R.string.Common_Service_Unavailable), getLanguageCode()));

                } else {
                    // The server's response body becomes the attachment name sent with the query.
                    // The flag is cleared before sending so the file is not uploaded twice.
                    uploadedFileName = result;
                    getGlobal_access().IS_FILE_ATTACH = false;

                    callReplyTaskApi();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
