/*
 * Shows one notification message thread and lets the user step to the previous or next message,
 * save or unsave it, move it to trash or delete it, move it back out of Saved or Trash, and start
 * a reply. onCreate gathers the app globals, preferences, localized-text database and language
 * code, and onCreateView wires the buttons, reads the "messageid" and "moduleIndex" arguments and
 * requests the message body. Every server call goes through NotificationManager, and every answer
 * comes back to apiListener, which tells them apart by the tags "GET_MESSAGE_BODY_TAG" and
 * "UPDATE_MESSAGE_DETAILS_TAG". The updatetype field records which update was last started, so it
 * must be set before each update call for the answer to trigger the right icon change or alert.
 * Navigation reads and writes the static NotificationDetail_Fragment.SelectedPosition and
 * inboxdataarray, so this screen and the message list share one current position.
 */
package com.pelnelio.manitoba.Notification.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.HtmlTextViewHelper.HtmlTextView;
import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;
import com.pelnelio.manitoba.Notification.model.manager.NotificationManager;
import com.pelnelio.manitoba.Notification.model.parser.InboxdetailHandler;
import com.pelnelio.manitoba.Notification.model.parser.NotificationParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener only for the back and put-back buttons, which go through
 * onClick at the end of the class; the other buttons get their own anonymous listeners in
 * onCreateView.
 */
public class Notification_individual_email_Fragment extends BaseNotificationFragment implements OnClickListener {

	/**
	 * Log tag passed to SLog.d for the position and sender/receiver debug lines.
	 */
	private static final String TAG = "Notification_individual_email_Fragment";
	public TextView tv_back, iv_next, iv_previous, iv_favourite, iv_replyall, iv_putback, iv_trash;
	private LinearLayout li_allmsglayout;
	private TextView tv_subject_details, tv_senderdetail, tv_timedetails,  tv_receiverdetail, tv_from, tv_to;
	HtmlTextView tv_messagedetails;
	private TextView tv_service_accc_details;
	private RelativeLayout rel_favourite,rel_putback;
	/**
	 * Replaced with the parsed thread on each successful body fetch. Being static, it outlives
	 * this fragment instance, and the reply button reads its element 0 for sender and subject.
	 */
	public static ArrayList<Inboxdetaildataset> detailinboxdataarray = new ArrayList<Inboxdetaildataset>();
	public LinearLayout txtAttachments;
	private GlobalAccess globalvariables;
	private TextView tv_notificationname;
    private SharedprefStorage sharedpref;
    private File file;
    private String languageCode;
    /**
     * Matches a closing tag: "</", then any run of quoted strings or characters other than quotes
     * and ">", then ">". For example "<p>Hi</p>" matches at "</p>", while "Hi<br>there" has no
     * closing tag and does not match.
     */
    private Pattern pattern = Pattern.compile("</(\"[^\"]*\"|'[^']*'|[^'\">])*>");
    NotificationManager notificationManager;
    /**
     * MessageID is the id used by save, trash and reply; it starts from the "messageid" argument
     * and is replaced when previous or next loads another message. moduleIndex selects the folder
     * name and chooses between the trash and put-back variants.
     */
    private int MessageID = 0, moduleIndex = 0;
    /**
     * One of "read", "save", "unsave", "trash", "delete", "trashputback" or "savedputback". The
     * answer handlers have no branch for "read", so a read update changes nothing on screen.
     */
    private String updatetype = "";
    /**
     * Mirrors the saved flag last reported by the server, either from the fetched thread or from a
     * save/unsave answer; the favourite button uses it to decide whether to send "1" or "0".
     */
    private boolean isSaved = false;
    /**
     * Source of every localized label, looked up by a key and languageCode.
     */
    private ScmDBHelper DBNew = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything onCreateView uses without a null check (globalvariables, sharedpref, DBNew,
        // languageCode) is set here; an exception is only printed, leaving those fields null.
        try {
            // The cast holds only when the application object is a GlobalAccess.
            globalvariables = (GlobalAccess)getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // This code is passed with every DBNew.getControlText lookup on this screen, so all
            // labels follow the saved language.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootview = inflater.inflate(
                R.layout.fragment_notification_individualemail, container, false);
        globalvariables.findAlltexts((ViewGroup) rootview);
        try {
            // The manager is created with apiListener, so both the body fetch and all updates
            // answer through that one listener.
            notificationManager=new NotificationManager(new NotificationParser(),apiListener);

            tv_notificationname = rootview.findViewById(R.id.tv_notificationname);
            tv_back = rootview.findViewById(R.id.tv_back);
            li_allmsglayout =rootview.findViewById(R.id.li_allmsglayout);
            rel_favourite = rootview.findViewById(R.id.rel_favourite);
            rel_putback = rootview.findViewById(R.id.rel_putback);
            iv_previous = rootview.findViewById(R.id.iv_previous);
            iv_next = rootview.findViewById(R.id.iv_next);
            iv_replyall = rootview.findViewById(R.id.iv_replyall);
            iv_favourite = rootview.findViewById(R.id.iv_favourite);
            iv_putback = rootview.findViewById(R.id.iv_putback);
            iv_trash = rootview.findViewById(R.id.iv_trash);
            // Bundle.getInt returns 0 for a missing key, so a missing "messageid" or "moduleIndex"
            // falls back to 0; getArguments() itself must not be null.
            MessageID = getArguments().getInt("messageid");
            moduleIndex = getArguments().getInt("moduleIndex");
            // moduleIndex must be a valid index into folderNames.
            String moduleName=NotificationDetail_Fragment.folderNames.get(moduleIndex);
            tv_notificationname.setText(moduleName);

            // Folder indexes 7 and 8 hide the favourite row; every other index shows it.
            if (moduleIndex == 7 || moduleIndex == 8) {
				rel_favourite.setVisibility(View.GONE);
            }else{
                rel_favourite.setVisibility(View.VISIBLE);
            }
            // The put-back row appears only when the folder name equals, case-insensitively, the
            // localized Saved or Trash label; in the Saved folder its icon also switches to the
            // filled saved glyph.
            if(NotificationDetail_Fragment.folderNames.get(moduleIndex).equalsIgnoreCase(DBNew.getControlText(getString(R.string.Notification_Cell_Label_Saved),languageCode)) ||
                    NotificationDetail_Fragment.folderNames.get(moduleIndex).equalsIgnoreCase(DBNew.getControlText(getString(R.string.Notification_Cell_Label_Trash),languageCode))){
                rel_putback.setVisibility(View.VISIBLE);
                if(NotificationDetail_Fragment.folderNames.get(moduleIndex).equalsIgnoreCase(DBNew.getControlText(getString(R.string.Notification_Cell_Label_Saved),languageCode))){
                    iv_putback.setText(getResources().getString(R.string.scm_notification_saved_dark));
                }

            }else{
                rel_putback.setVisibility(View.GONE);
            }

            // Without a network the first message is never requested, so the thread area stays
            // empty and only the network alert is shown.
            if (Utils.isNetworkConnected(getActivity())) {
                callInboxDetailTask(""+MessageID);
            }
            else {
                ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
            }

            // Back and put-back are dispatched by view id in onClick below.
            tv_back.setOnClickListener(this);
            iv_putback.setOnClickListener(this);

            /**
             * This onclick listener will load the previous mail data in the individual mail screen
             */
            iv_previous.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // Going back always makes next reachable. At position 0 only the previous
                        // button is hidden and nothing loads; for example, position 3 becomes 2
                        // and the message id stored at index 2 is fetched.
                        iv_next.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.SelectedPosition == 0) {
                            iv_previous.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition > 0) {
                            NotificationDetail_Fragment.SelectedPosition = NotificationDetail_Fragment.SelectedPosition-1;
                            iv_previous.setVisibility(View.VISIBLE);


                            // Two requests go out one after the other, the body fetch and the read
                            // update. Each shows the progress dialog and each answer is handled
                            // separately under its own tag.
                            if (Utils.isNetworkConnected(getActivity())) {

                                String messageId = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                                MessageID = Utils.parseInt(messageId, 0);
                                callInboxDetailTask(messageId);
                                // Marks the newly shown message as read by sending isRead "1" for
                                // the id at the new position; its reply changes no saved state.
                                updatetype = "read";
                                callUpdateInboxDetailTask(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId(),
                                        "",
                                        "",
                                        "1",
                                        "",
                                        "");
                            } else {
                                ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            /**
             * This onclick listener will load the next mail data in the individual mail screen.
             */
            iv_next.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Going forward always makes previous reachable. With 5 listed messages,
                        // position 4 (size - 1) only hides next, while position 2 becomes 3 and
                        // the id at index 3 is fetched and marked read.
                        iv_previous.setVisibility(View.VISIBLE);
                        if (NotificationDetail_Fragment.SelectedPosition == NotificationDetail_Fragment.inboxdataarray.size() - 1) {
                            iv_next.setVisibility(View.GONE);
                        } else if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()) {
                            NotificationDetail_Fragment.SelectedPosition = NotificationDetail_Fragment.SelectedPosition+1;
                            SLog.d(TAG,"selected position :"+NotificationDetail_Fragment.SelectedPosition);
                            iv_next.setVisibility(View.VISIBLE);

                            if (Utils.isNetworkConnected(getActivity())) {

                                String messageId = NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();
                                MessageID = Utils.parseInt(messageId, 0);
                                callInboxDetailTask(messageId);
                                updatetype = "read";
                                callUpdateInboxDetailTask(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId(),
                                        "",
                                        "",
                                        "1",
                                        "",
                                        "");
                            } else {
                                ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            /**
             * This onclick listener will open the reply screen for the current mail.
             */
            iv_replyall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        ((Notification_Screen) getActivity()).onNotificationIndividualMailSelected(MessageID, detailinboxdataarray.get(0).getMailFrom(), detailinboxdataarray.get(0).getSubject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_favourite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The button toggles: when isSaved is true it sends "unsave" with saved
                        // flag "0", otherwise "save" with "1". The arguments to
                        // callUpdateInboxDetailTask are, in order, id, email, trash, read, saved
                        // and delete; only the saved flag is filled here, and isSaved itself
                        // changes only when the server confirms.
                        updatetype = "save";
                        String _issaveParam = "";
                        if(isSaved){
                            updatetype = "unsave";
                            _issaveParam = "0";
                        }else{
                            updatetype = "save";
                            _issaveParam = "1";
                        }
                        String _messageID = "" + MessageID;
                        if (Utils.isNetworkConnected(getActivity())) {
                            callUpdateInboxDetailTask(_messageID, "","", "", _issaveParam, "");
                        } else {
                            ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            iv_trash.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // updatetype is set before the dialog opens because the Yes handler reads
                        // it. Folder index 8 ends in a delete request (delete "1", saved "0"); any
                        // other folder ends in a trash request (trash "1", saved "0"). No only
                        // closes the dialog.
                        if(moduleIndex == 8){
                            updatetype = "delete";
                        }else{
                            updatetype = "trash";
                        }
                        String strMsg=DBNew.getControlText(getString(R.string.Notification_Delete_Message),languageCode);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message),languageCode));
                        // The dialog message is built from the localized text as HTML, and
                        // setCancelable(false) means only the Yes or No buttons can close it.
                        builder.setMessage(Html.fromHtml(strMsg))
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getControlText("ML_EFFICIENCY_Yes",languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        String _messageID = "" + MessageID;
                                        if(updatetype.equalsIgnoreCase("trash")){
                                            callUpdateInboxDetailTask(_messageID, "","1","", "0", "");
                                        }else if(updatetype.equalsIgnoreCase("delete")){
                                            callUpdateInboxDetailTask(_messageID, "","","", "0", "1");
                                        }

                                    }
                                })
                                .setNegativeButton(DBNew.getControlText("ML_CustomerRegistration_rdb_Poolno",languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {

                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The toolbar background is applied outside the try, so it is set even when a resource
        // lookup above failed.
        SCMUtils.setToolBarBackground(rootview.findViewById(R.id.rl_top_notification_frag_layout),getActivity());
        return rootview;
    }

    /**
     * Callbacks a host activity provides; this fragment calls only
     * onNotificationIndividualMailSelected, through a cast to Notification_Screen.
     */
    public interface NotificationIndividualMailFragmentListener {
        void openPDF();

        void onNotificationIndividualMailSelected(int MessageID, String sendermailid, String subject);
    }

    /**
     * Shows the progress dialog, then asks for the thread body using the stored account number,
     * user id and time offset plus the given id and languageCode; the GET_MESSAGE_BODY_TAG branch
     * of apiListener hides the dialog.
     */
    private void callInboxDetailTask(String _messageId) {
        if (detailinboxdataarray.isEmpty())
            detailinboxdataarray.clear();
        SCMProgressDialog.showProgressDialog(getActivity());
        notificationManager.setInboxMessageApi("GET_MESSAGE_BODY_TAG",sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),_messageId,languageCode,sharedpref.loadPreferences(Constant.Companion.getUSERID()),sharedpref.loadPreferences(Constant.Companion.getTIMEE_OFFSET()));
    }

    /**
     * Every flag is passed as a string; callers pass "1" or "0" for the flag they change and ""
     * for the rest. Unlike the body fetch, this request also carries the stored session code.
     */
    private void callUpdateInboxDetailTask(String _messageId,String emailaddress, String isTrash, String isRead, String isSaved, String isDelete) {
        SCMProgressDialog.showProgressDialog(getActivity());
        notificationManager.setUpdateInboxApi("UPDATE_MESSAGE_DETAILS_TAG",sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),_messageId,emailaddress,isTrash,isRead,isSaved,isDelete,languageCode,sharedpref.loadPreferences(Constant.Companion.getSessionCode()),sharedpref.loadPreferences(Constant.Companion.getUSERID()));
    }

    /**
     * A successful answer with a non-null tag is routed by tag; any other answer hides the
     * progress dialog and shows the error message from the response.
     */
    private OnAPIResponseListener apiListener=new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData response, String mTag) throws JSONException {
            if(response!=null&&mTag!=null&&response.isSucceeded()){
                if(mTag.equals("UPDATE_MESSAGE_DETAILS_TAG")){
                    try {
                        SCMProgressDialog.hideProgressDialog();
                        // The update answer is a JSON array string whose first object carries
                        // "Updated"; for example [{"Updated":"1"}] runs the updatetype branches,
                        // while any other value shows the service-unavailable alert.
                        JSONArray jsonarray = new JSONArray((String) response.getData());
                        JSONObject jsonobject = jsonarray.optJSONObject(0);
                        String _responseString = jsonobject.optString("Updated");
                        if(_responseString.equalsIgnoreCase("1")){
                            // Save and unsave only flip the favourite icon and isSaved. Trash,
                            // delete and both put-backs open showAlert, whose OK button pops the
                            // back stack and so leaves this screen.
                            if(updatetype.equalsIgnoreCase("save")){
                                iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                                isSaved = true;
                            }else if(updatetype.equalsIgnoreCase("unsave")){
                                iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                                isSaved = false;
                            }else if(updatetype.equalsIgnoreCase("trash")){
                                showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                            }else if(updatetype.equalsIgnoreCase("delete")){
                                showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                            }else if(updatetype.equalsIgnoreCase("trashputback")){
                                showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_Move_Success), languageCode));
                            }else if(updatetype.equalsIgnoreCase("savedputback")){
                                showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_Move_Success), languageCode));
                                // After a saved put-back the put-back icon returns to the outline
                                // glyph set when the Saved folder was opened.
                                iv_putback.setText(getResources().getString(R.string.scm_notification_saved));

                            }

                        }else{
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));
                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (mTag.equals("GET_MESSAGE_BODY_TAG")) {
                    try {
                        SCMProgressDialog.hideProgressDialog();
                        InboxdetailHandler inboxdetailResponse = (InboxdetailHandler) response.getData();
                        // The static thread list is replaced by the newly parsed one before
                        // anything is drawn.
                        detailinboxdataarray = inboxdetailResponse.fetchinboxList();

                            // Earlier rows are removed so that stepping between messages does not
                            // stack threads on top of each other.
                            li_allmsglayout.removeAllViews();

                            // The navigation buttons are recomputed from the shared position; with
                            // 5 messages, position 0 hides previous and shows next, and position 4
                            // shows previous and hides next.
                            if (NotificationDetail_Fragment.SelectedPosition == 0) {

                                iv_previous.setVisibility(View.GONE);

                            } else {
                                iv_previous.setVisibility(View.VISIBLE);

                            }

                            if (NotificationDetail_Fragment.SelectedPosition < NotificationDetail_Fragment.inboxdataarray.size()
                                    && NotificationDetail_Fragment.SelectedPosition != NotificationDetail_Fragment.inboxdataarray.size() - 1) {
                                iv_next.setVisibility(View.VISIBLE);
                            } else {
                                iv_next.setVisibility(View.GONE);
                            }

                            // Each thread entry gets its own inflated row. The tv_* and
                            // txtAttachments fields are pointed at each row in turn, so after the
                            // loop they refer to the last row.
                            if (detailinboxdataarray.size() > 0) {
                                for (int i = 0; i < detailinboxdataarray.size(); i++) {

                                    View view = View.inflate(getActivity(), R.layout.view_notification_individualmail, null);

                                    tv_from =  view.findViewById(R.id.tv_from);
                                    tv_senderdetail = view.findViewById(R.id.tv_senderdetail);
                                    tv_to = view.findViewById(R.id.tv_to);
                                    tv_receiverdetail = view.findViewById(R.id.tv_receiverdetail);
                                    tv_timedetails = view.findViewById(R.id.tv_timedetails);
                                    tv_messagedetails =  view.findViewById(R.id.tv_messagedetails);
                                    tv_subject_details = view.findViewById(R.id.tv_subject_details);
                                    tv_service_accc_details = view.findViewById(R.id.tv_service_accc_details);
                                    txtAttachments = view.findViewById(R.id.txtAttachments);

                                    globalvariables.findAlltexts((ViewGroup) view);

                                    // The account number comes from the list entry at
                                    // SelectedPosition, not from the thread entry, so every row in
                                    // the thread shows the same account.
                                    tv_service_accc_details.setText(NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getUtilityAccountNumber());
                                    SLog.d(TAG,"receiver details :"+detailinboxdataarray.get(i).getMailTo());
                                    SLog.d(TAG,"sender details :"+detailinboxdataarray.get(i).getMailFrom());
                                    if (detailinboxdataarray.get(i).getIsReply().equalsIgnoreCase("true")) {

                                        tv_to.setText(DBNew.getControlText(getString(R.string.Notification_To),languageCode));
                                        tv_from.setText(DBNew.getControlText(getString(R.string.Notification_From),languageCode));
                                        tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                                        tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                                    } else {
                                        tv_to.setText(DBNew.getControlText(getString(R.string.Notification_To),languageCode));
                                        tv_from.setText(DBNew.getControlText(getString(R.string.Notification_From),languageCode));
                                        tv_senderdetail.setText(detailinboxdataarray.get(i).getMailFrom());
                                        tv_receiverdetail.setText(detailinboxdataarray.get(i).getMailTo());
                                    }

                                    // Each row overwrites the favourite icon and isSaved, so the
                                    // last entry of the thread decides the saved state shown.
                                    if (detailinboxdataarray.get(i).getIsSaved().equalsIgnoreCase("true")) {
                                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                                        isSaved = true;
                                    }else{
                                        iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                                        isSaved = false;
                                    }

                                    // Subject and body arrive URL-encoded: "Bill+due%21" decodes
                                    // to "Bill due!". A malformed escape such as "%zz" throws,
                                    // which skips this and every later row.
                                    tv_subject_details.setText(URLDecoder.decode(detailinboxdataarray.get(i).getSubject(), "UTF-8"));

                                    tv_timedetails.setText(detailinboxdataarray.get(i).getCreatedDate());

                                    String messageBody;
                                    //An exception may be thrown here while decoding the UTF-8 body
                                    messageBody = URLDecoder.decode(detailinboxdataarray.get(i).getMessageBody(), "UTF-8");
                                    // A blank body sets only an empty hint and no text, so the row
                                    // keeps whatever text its layout holds.
                                    if (messageBody.trim().length() > 0) {

                                        // Bodies containing a closing tag are rendered as HTML
                                        // with local images; others are set as plain text, so
                                        // "<p>Hi</p>" renders as HTML while "Hi<br>" shows
                                        // literally.
                                        if (hasHTMLTags(messageBody)) {
                                            tv_messagedetails.setHtmlFromString(messageBody, new HtmlTextView.LocalImageGetter());
                                        } else {
                                            tv_messagedetails.setText(messageBody);
                                        }

                                        tv_messagedetails.setEnabled(true);
                                    } else {
                                        tv_messagedetails.setHint("");
                                    }

                                    tv_messagedetails.setTypeface(SCMUtils.getRegularFont(getActivity()));

                                    // The index is copied into a final local so each row's
                                    // attachment listener opens the attachments of its own entry.
                                    final int pos = i;

                                    // Attachment items are checked first, and PDFs only when there
                                    // are none. The link shows if any item's detail id equals the
                                    // row's detail id, and the loop stops at the first match; for
                                    // example, with row id "12" and items "10" and "12", the first
                                    // hides the link and the second shows it and breaks.
                                    if(detailinboxdataarray.get(i).getAttachmentLists()!=null&&detailinboxdataarray.get(i).getAttachmentLists().size()>0){

                                        for (int l = 0; l < detailinboxdataarray.get(i).getAttachmentLists().size(); l++) {
                                            if(((InboxdetailHandler.AttachmentList) detailinboxdataarray.get(i).getAttachmentLists().get(l)).getMessageDetailID().equals(detailinboxdataarray.get(i).getMessageDetailId())){
                                                txtAttachments.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        openAttachmentDialoge(pos);
                                                    }
                                                });
                                                txtAttachments.setVisibility(View.VISIBLE);
                                                break;

                                            }else{
                                                txtAttachments.setVisibility(View.GONE);
                                            }
                                        }


                                    }
                                    else if(detailinboxdataarray.get(i).getPdfList()!=null&&detailinboxdataarray.get(i).getPdfList().size()>0){

                                        for (int k = 0; k < detailinboxdataarray.get(i).getPdfList().size(); k++) {
                                            if(((InboxdetailHandler.PdfAttachment) detailinboxdataarray.get(i).getPdfList().get(k)).getMessageDetailID().equals(detailinboxdataarray.get(i).getMessageDetailId())){
                                                txtAttachments.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        openAttachmentDialoge(pos);
                                                    }
                                                });
                                                txtAttachments.setVisibility(View.VISIBLE);
                                                break;

                                            }else{
                                                txtAttachments.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        txtAttachments.setVisibility(View.GONE);
                                    }

                                    // The row is added only after all its fields and listeners are
                                    // set.
                                    li_allmsglayout.addView(view);

                                    // Reply visibility is overwritten on every row, so the last
                                    // entry's placeholder id decides it; ids 4 and 1 hide the
                                    // reply button.
                                    if(4==detailinboxdataarray.get(i).getPlaceHolderId() || 1==detailinboxdataarray.get(i).getPlaceHolderId())
                                    {
                                        iv_replyall.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        iv_replyall.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                    } catch (Exception e) {

                    }
                }

            }else{
                // Also reached when the tag is null or the response reports failure; the alert
                // shows the response's own error text.
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), response.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String error, String mTag, int statusCode, String url) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network case is recognised by comparing the error text, ignoring case, with
            // MessageConstants.NO_NETWORK_MESSAGE.
            if(error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE))
            {
                ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
            }
            else {
                // An update answered with a success message (status 1) runs the same updatetype
                // branches as a success with "1"; a failed update shows its error and changes
                // nothing; other tags show the error text.
                if (mTag.equals("UPDATE_MESSAGE_DETAILS_TAG") && statusCode != 1) {
                    Constant.Companion.showAlert(getActivity(), error);
                } else if (mTag.equals("UPDATE_MESSAGE_DETAILS_TAG")) {
                    try {
                        SCMProgressDialog.hideProgressDialog();
                        if(updatetype.equalsIgnoreCase("save")){
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved_dark));
                            isSaved = true;
                        }else if(updatetype.equalsIgnoreCase("unsave")){
                            iv_favourite.setText(getResources().getString(R.string.scm_notification_saved));
                            isSaved = false;
                        }else if(updatetype.equalsIgnoreCase("trash")){
                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                        }else if(updatetype.equalsIgnoreCase("delete")){
                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_ErrMsg_MessagesDel), languageCode));
                        }else if(updatetype.equalsIgnoreCase("trashputback")){
                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_Move_Success), languageCode));
                        }else if(updatetype.equalsIgnoreCase("savedputback")){
                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.Notification_Move_Success), languageCode));
                            iv_putback.setText(getResources().getString(R.string.scm_notification_saved));

                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                    showAlert(getActivity(), error);
            }

        }

        @Override
        public void onAPIParsingException(JSONException exception, String Mtag) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String url, String parsedJson) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * find() searches the whole text and stops at the first match, so a single closing tag
     * anywhere makes the body count as HTML.
     */
    public boolean hasHTMLTags(String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * Used after trash, delete and put-back. Pressing OK dismisses the dialog and pops the
     * activity's back stack, which closes this screen; the dialog is cancelable, and closing it
     * with back pops nothing. The context must be a Notification_Screen.
     */
    private void showAlert(final Context context, String strMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The language code is read again from this context's preferences; it shadows the field of
        // the same name.
        String languageCode = SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        String OK_text = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_OK), languageCode);
        // An empty localized text falls back to "Ok", and the title falls back to "Message" the
        // same way, so the dialog never shows blank labels.
        if (OK_text.isEmpty()) {
            OK_text = "Ok";
        }

        String Message_text = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Message), languageCode);
        if (Message_text.isEmpty()) {
            Message_text = "Message";
        }

        builder.setTitle(Message_text);

        final String finalOK_text = OK_text;

        builder.setMessage(Html.fromHtml(strMsg))
                .setCancelable(true)
                .setPositiveButton(finalOK_text, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        dialog.dismiss();
                        ((Notification_Screen) context).getSupportFragmentManager().popBackStack();

                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                try {


                    ((Notification_Screen) getActivity()).onBackPressed();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case R.id.iv_putback:
                try {
                    // Folder index 7 sends saved "0" straight away and leaves the switch. Index 8
                    // sets "trashputback" and falls through to the shared path, which sends trash
                    // "0". Any other index keeps the earlier updatetype, and the shared path sends
                    // a request only when that value is already a put-back type.
                    if(moduleIndex == 8){
                        updatetype = "trashputback";
                    }else if(moduleIndex==7){
                        updatetype = "savedputback";
                        String messageID=NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();

                        if (Utils.isNetworkConnected(getActivity())) {
                            callUpdateInboxDetailTask(messageID,
                                    "",
                                    "",
                                    "",
                                    "0",
                                    "");
                        } else {
                            ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
                        }
                        // This break leaves the switch, so the shared path below never runs for
                        // the Saved folder.
                        break;
                    }

                    // Put-back uses the id stored in the list at SelectedPosition, not the
                    // MessageID field.
                    String messageID=NotificationDetail_Fragment.inboxdataarray.get(NotificationDetail_Fragment.SelectedPosition).getMessageId();

                    if (Utils.isNetworkConnected(getActivity())) {
                        if(updatetype.equalsIgnoreCase("trashputback")){
                            callUpdateInboxDetailTask(messageID,
                                    "",
                                    "0",
                                    "",
                                    "",
                                    "");
                        }else if(updatetype.equalsIgnoreCase("savedputback")){
                            callUpdateInboxDetailTask(messageID,
                                    "",
                                    "",
                                    "",
                                    "0",
                                    "");
                        }
                    } else {
                        ((BaseActivity)getActivity()).networkAlertMessage(getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }
}
