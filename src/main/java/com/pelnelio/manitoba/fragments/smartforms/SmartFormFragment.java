/*
 * Drives a dynamic form screen whose fields come from a server template, for four modules: service
 * requests, contact topics, and home or business profiles. Setup runs as a chain of asynchronous
 * calls: a reason, topic or address list picks a template, initFieldList loads its fields,
 * initDynamicFields filters and prepares them, option lists and child templates are fetched, and
 * resetAdapter hands the finished mList to a SmartFormAdapter. mList, childTemplateIdMap and
 * positionListMapForGettingListFromTable are the state that chain shares, and each callback moves
 * on only when its pending entries are used up. Submitting validates the answers, opens a next
 * page when the list was split, uploads picked images, then builds an XML response and posts it to
 * the current module's endpoint. While the fragment is started it also keeps a device location and
 * an optional map up to date through Google Play services.
 */
package com.pelnelio.manitoba.fragments.smartforms;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.SmartFormActivity;
import com.pelnelio.manitoba.adapters.smartform.SmartFormAdapter;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.AddressDetail_dataset;
import com.pelnelio.manitoba.dataset.Connectme_topiclist_dataset;
import com.pelnelio.manitoba.dataset.Service_reason_detail_dataset;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormBO;
import com.pelnelio.manitoba.dataset.dynamicform.SmartFormFieldBO;
import com.pelnelio.manitoba.dataset.dynamicform.TemplateResponseBO;
import com.pelnelio.manitoba.dataset.service.ServiceBO;
import com.pelnelio.manitoba.network.CommonServiceAsyncTask;
import com.pelnelio.manitoba.network.CommonServiceAsyncTaskWebNew;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.OnFragmentDetailsResultListener;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.webservices.WebServicesPost;
import com.pelnelio.room.db.ScmDBHelper;

import account.CustomerProfile;

import androidx.core.content.ContextCompat;

import efficiency.EfficiencyCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.json.XML;

import com.google.android.gms.maps.model.Marker;

/**
 * Must be attached to a SmartFormActivity, because onAttach casts the context to it. It also needs
 * arguments, since initVariables reads them without a null check. The Module passed to newInstance
 * chooses the header title, which list initData loads first and which endpoint submitFormData
 * calls.
 */
public class SmartFormFragment extends BaseFragment implements View.OnClickListener, RuntimeSecurityComplete,
        OnFragmentDetailsResultListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    private static final String TAG = "SmartFormFragment";
    private static final String REASON_ID_DEFAULT = "30";
    private static final String TEMPLATE_ID_ABOUT_MY_BUSINESS = "186";
    private static final String TEMPLATE_ID_ABOUT_MY_HOME = "171";
    private static final String TOPIC_ID_DEFAULT = "1";
    /**
     * Static, so all instances share it. Each findViewsById points it at the button of the
     * fragment that ran it most recently. Its label moves between Submit and Next as the preview
     * state and pagination change.
     */
    public static Button btnSubmit;
    /**
     * Filled in initVariables with the translated all-blank text. isMandatoryFieldEmpty shows it
     * when more than one mandatory field is blank, or when the label-specific message cannot be
     * built.
     */
    private static String mandatoryMessage;
    /**
     * Set by newInstance as a plain field rather than through the arguments Bundle. Every module
     * switch in this class reads it.
     */
    public Module module;
    /**
     * Assigned in onMapReady and cleared by resetFieldsOnLoadingNewTemplate. While it is null,
     * updateGoogleMap copies the coordinates it is given into latitude and longitude.
     */
    public GoogleMap googleMap;
    public LocationManager manager;
    /**
     * Overwritten by every onLocationChanged callback. updateMapFeatures centres the map on it,
     * and getLatitude and getLongitude expose it.
     */
    public double latitude;
    public double longitude;
    /**
     * Built by initAttachmentXml once the images are uploaded. The three parameter builders add it
     * as AttachmentXML only when it is not empty.
     */
    String attachmentXml;
    /**
     * Maps a position in mList, written as a decimal string, to the answer of a control-5 field,
     * which is a local file path before upload. submitForm fills it and
     * resetFieldsOnLoadingNewTemplate sets it back to null.
     */
    HashMap<String, String> imageMap;
    /**
     * Keyed by template id as a string. Each value lists the positions, in that template's field
     * list, of option fields whose choices must still be fetched from a table. A null or empty
     * value means nothing is pending for that template. getOptionsListDataAndSetAdapter removes
     * positions as their responses arrive.
     */
    HashMap<String, ArrayList<Integer>> positionListMapForGettingListFromTable;
    private RecyclerView rvSmartForm;
    /**
     * Id of the main template, kept as a string. Callback tags are compared with it to tell the
     * main template apart from child templates.
     */
    private String templateTypeId;
    /**
     * The fields currently shown, in row order. After setDefaultChildTemplate runs it also holds
     * the inserted child fields. The adapter receives this list, and validation and submission
     * walk it by index.
     */
    private ArrayList<SmartFormFieldBO> mList;
    /**
     * The fields after a section separator. doPagination fills it, and when it is not empty
     * submitForm opens a new SmartFormFragment for it instead of submitting.
     */
    private ArrayList<SmartFormFieldBO> nextList;
    private boolean isPreLogin;
    /**
     * Entries for the reason, topic or address picker, rebuilt by each listener.
     * gotoOptionListingFragment opens the picker only when it holds more than one entry.
     */
    private ArrayList<OptionsListingBO> reasonList;
    private String templateName;
    /**
     * Id of a saved draft. When it is non-null, not empty and not "0", setAdapter and
     * loadAboutMyHomePrepopulateDataAndSetAdapter first fetch the saved answers and write them
     * into the fields as default values.
     */
    private String EncSaveID;
    /**
     * Holiday dates read from the Table1 payload of the service reason call. getHolidayList
     * exposes them.
     */
    private ArrayList<String> holidayList;
    /**
     * Sent as TopicId when a ConnectMe request is submitted. It comes from the arguments, from the
     * picked topic, or from the first loaded topic.
     */
    private int topicId;
    private SmartFormActivity _activityOb;
    /**
     * Profile of the stored default account, loaded in initDynamicFields.
     * setDataToPrePopulateFixedFields reads names and phone numbers from it.
     */
    private CustomerProfile loginDataEntity;
    private SmartFormAdapter adapter;
    private RelativeLayout rel_reason;
    private View reasonArrowView;
    /**
     * Set to true when a submission starts and to false before the activity finishes after a
     * success. updateGoogleMap asks the adapter for the no-GPS prompt only while it is false.
     */
    private boolean flag_location_update;
    /**
     * Read from the isFromMyAccount argument. For the About modules it decides whether an address
     * list is fetched, and it changes the prefill, the error handling and how the success dialog
     * closes.
     */
    private boolean isFromMyAccount;
    /**
     * Handles the ServiceTopics call for the SERVICE module. It reads holiday dates from the raw
     * payload and turns the reasons into picker entries.
     */
    private CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<Service_reason_detail_dataset>> serviceListener = new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<Service_reason_detail_dataset>>() {

        @Override
        protected void onError(String error) {
            SCMProgressDialog
                    .hideProgressDialog();
            SCMUtils.showAlert(
                    getActivity(), "Message", error,
                    1, "OK", null);
        }

        @Override
        protected void onDataPayload(String resultDataSet) {
            super.onDataPayload(resultDataSet);
            try {
                // Each row of Table1 carries a HolidayDate string. A JSON error before the array
                // is read leaves holidayList as it was; an error part-way through keeps the dates
                // added so far.
                JSONObject jsonObject = new JSONObject(resultDataSet);
                JSONArray jsonArray = jsonObject.getJSONArray("Table1");
                holidayList = new ArrayList<>(
                        jsonArray.length());
                for (int i = 0; i < jsonArray
                        .length(); i++) {
                    holidayList.add(
                            jsonArray.getJSONObject(i)
                                    .getString(
                                            "HolidayDate"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        @Override
        protected void onSuccess(
                ArrayList<Service_reason_detail_dataset> resultDataSet) {
            super.onSuccess(resultDataSet);
            // The list is reset before the empty check, so an empty response leaves an empty
            // picker and no template load.
            reasonList = new ArrayList<OptionsListingBO>();
            if (resultDataSet == null
                    || resultDataSet.size() == 0)
                return;

            for (Service_reason_detail_dataset x : resultDataSet) {
                String imgUrl = Utils.createImageUrl(x.getImageUrl(), "ConnectMe");
                reasonList.add(
                        new OptionsListingBO(
                                x.getReasonName(),
                                x.getTemplateID(),
                                imgUrl,
                                SmartFormAdapter.getIntFromString(x.getReasonId(), -1))
                );
            }// end of for
            if (reasonList.size() > 0) {
                // The first reason's template is loaded at once. Its reason id is parsed with
                // Integer.parseInt here, unlike the order value above.
                loadNewTemplate(resultDataSet
                        .get(0).getReasonName(), resultDataSet
                        .get(0).getTemplateID(), Integer
                        .parseInt(resultDataSet
                                .get(0).getReasonId()));
                // The arrow that opens the picker shows only when there is more than one reason to
                // choose from.
                if (resultDataSet.size() == 1)
                    reasonArrowView.setVisibility(View.GONE);
                else
                    reasonArrowView
                            .setVisibility(View.VISIBLE);
            } else {
                reasonArrowView
                        .setVisibility(View.GONE);
            }
        }
    };
    /**
     * Handles the GetAllTopics call for the CONNECT_ME module. It turns the topics into picker
     * entries and loads the first one it keeps.
     */
    private CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<Connectme_topiclist_dataset>> connectMeListener = new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<Connectme_topiclist_dataset>>() {

        @Override
        protected void onError(String error) {
            SCMProgressDialog.hideProgressDialog();
            SCMUtils.showAlert(getActivity(),
                    getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                    error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);
        }

        @Override
        protected void onSuccess(
                ArrayList<Connectme_topiclist_dataset> resultDataSet) {
            super.onSuccess(resultDataSet);
            try {
                reasonList = new ArrayList<>();
                for (Connectme_topiclist_dataset x : resultDataSet) {
                    // Before login, topics whose type is "N" are left out. After login every topic
                    // is kept.
                    if (!isPreLogin()
                            || !(x.getTopicType()
                            .equalsIgnoreCase("N"))) {
                        String imgUrl = (Utils.createImageUrl(x.getImageUrl(), "ConnectMe"));
                        reasonList
                                .add(new OptionsListingBO(
                                        x.getTopicName(),
                                        x.getTemplateId(),
                                        imgUrl,
                                        Integer.parseInt(x.getTopicID())));
                    }
                }// end of for
                // The topic id parsed above is stored as the entry's order, and loadNewTemplate
                // receives it as the topicId.
                if (reasonList.size() > 0) {

                    loadNewTemplate(reasonList
                            .get(0).getName(),
                            reasonList.get(0).getValue(),
                            reasonList.get(0).getOrder()
                    );

                    // The arrow follows the size of the full response, not the filtered list. For
                    // example, two topics of which one is type "N" before login still show the
                    // arrow.
                    if (resultDataSet.size() == 1)
                        reasonArrowView
                                .setVisibility(View.GONE);
                    else
                        reasonArrowView
                                .setVisibility(View.VISIBLE);
                } else {
                    reasonArrowView
                            .setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                // A non-numeric TopicID ends the loop here. The topics added before it stay in
                // reasonList, and no template is loaded.
                e.printStackTrace();
            }

        }
    };
    /**
     * Handles the GetUserSetting address list for the About modules when the screen is not opened
     * from My Account. Each address becomes a picker entry, and the first one selects the account.
     */
    private CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<AddressDetail_dataset>> onAddressLoadListener = new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<AddressDetail_dataset>>() {

        @Override
        protected void onError(String error) {
            SCMProgressDialog
                    .hideProgressDialog();
            // Opened from My Account, only an alert appears. For About my home or business, the
            // screen closes and the dashboard opens instead.
            if (isFromMyAccount) {

                SCMUtils.showAlert(getActivity(),
                        getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                        error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);

            } else if (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS) {
                // The activity is finished before the dashboard intent starts. The intent uses
                // getActivity(), which still returns the activity during that call.
                getActivity().finish();
                Intent i = new Intent(getActivity(),
                        SCMUtils.getDashboardScreenClass(getActivity()));
                startActivity(i);
            } else
                SCMUtils.showAlert(getActivity(),
                        getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                        error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);

        }

        @Override
        protected void onSuccess(
                ArrayList<AddressDetail_dataset> resultDataSet) {
            super.onSuccess(resultDataSet);
            // Each entry shows the address as its name and carries the utility account number as
            // its value. updateSelectedTemplate matches on that value.
            reasonList = new ArrayList<>();
            for (AddressDetail_dataset x : resultDataSet) {
                OptionsListingBO optionsListingBO = new OptionsListingBO();
                optionsListingBO.setName(x.getAddress());
                optionsListingBO.setValue(x.getUtilityAccountNumber());
                reasonList.add(optionsListingBO);
            }// end of for

            if (resultDataSet.size() > 0) {
                // The first address's account becomes accNo. The Account and NAccount prefills and
                // the About submission parameters read it.
                accNo = resultDataSet.get(0)
                        .getUtilityAccountNumber();
                /**
                 * Set template name to the address TextView
                 **/
                templateName = resultDataSet.get(0)
                        .getAddress();
                tv_reason.setText(templateName);
                if (resultDataSet.size() == 1)
                    reasonArrowView.setVisibility(View.GONE);
                else
                    reasonArrowView
                            .setVisibility(View.VISIBLE);
            } else {
                reasonArrowView.setVisibility(View.GONE);
            }
            // initAboutMyHome runs even when the list is empty. It then takes the template from
            // the stored profile or preferences.
            initAboutMyHome();
        }
    };
    private String accNo;
    private boolean child;
    /**
     * Shown only before login in the About modules. Its checked state is sent as the
     * HomeInfoStatus text "true" or "false".
     */
    CheckBox chkProvideInfo;
    private View view;
    private TextView tv_reason;
    private TextView tv_label_reason;
    private RelativeLayout disclaimer;
    private Button btn_save;
    private TextView tv_disclaimer, tv_read_more;
    private RelativeLayout rl_parentView;
    /**
     * Built in onCreate with the LocationServices API. onStart connects it, onStop disconnects it,
     * and onConnected starts location updates.
     */
    private GoogleApiClient mGoogleApiClient;
    private LatLng center;
    private LocationRequest mLocationRequest;

    /**
     * Number of child template requests not yet answered. Every success or error lowers it, and
     * the callback that brings it to zero or below starts loading the child option lists.
     */
    int childTemplateCount;
    /**
     * Records which submitForm mode the last click asked for: 0 to submit, 2 to preview. It goes
     * back to 0 when validation fails or the preview is reset, and getsubmitStateValue exposes it.
     */
    public int submitstate = 0;
    /**
     * True while the form is in preview after a successful isSave 2 pass. The next Submit click
     * then really submits, and the Save button acts as Back.
     */
    public boolean nextButtonClick = false;

    /**
     * Converts a field definition from XML to JSON text, using org.json.XML with an indent of 4. A
     * parse failure returns "", and the JSON parse in initDynamicFields then fails, so that field
     * skips the rest of its setup.
     */
    public static String convertXMLToJson(String responseXML) {
        String json = "";
        try {
            json = XML.toJSONObject(responseXML).toString(4);
            SLog.d(TAG, json);
        } catch (JSONException e) {
            e.printStackTrace();
            SLog.d(TAG, e.toString());
        }
        return json;
    }

    /**
     * Checks the move-in and move-out dates the adapter holds, and only when both are set. Move-in
     * must be strictly earlier: equal times also fail and show the future-date message. For
     * example, move-in on the 10th with move-out on the 10th is rejected.
     */
    private boolean checkIfMoveInOrMoveOutOk() {

        if (adapter != null && adapter.getMoveInDate() != null && adapter.getMoveOutDate() != null) {
            if (adapter.getMoveInDate().getTime() >= adapter.getMoveOutDate().getTime()) {
                showAlert(ScmDBHelper.translate(_activityOb, "ML_service_request_ErrMsg_FutureDate"));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the TemplateResponse XML that submitFormData sends. One Template block has IsParent 1
     * and the main template id. After it comes one block with IsParent 0 for each child template
     * id found among the fields. Each Response pairs a TCollectionID with its URL-encoded value.
     */
    private String createResponseInXmlFormat() {
        StringBuilder xmlString = new StringBuilder();
        HashMap<Integer, ArrayList<SmartFormFieldBO>> childList = new HashMap<>();
        xmlString.append("<TemplateResponse>");
        xmlString.append("<Template>");
        xmlString.append("<TemplateTypeID>");
        xmlString.append(templateTypeId);
        xmlString.append("</TemplateTypeID>");
        xmlString.append("<IsParent>1</IsParent>");
        xmlString.append("<ResponseDetail>");
        try {
            // parent fields are written directly, child fields are grouped by their template
            for (int i = 0; i < mList.size(); i++) {
                SmartFormFieldBO item = mList.get(i);
                SmartFormBO formBO = item.getSmartFormBO();
                // The same list object is put back each time. The put after a new list is created
                // is what stores the list the first time that template id appears.
                if (item.isChild()) {
                    ArrayList<SmartFormFieldBO> smartList = childList.get(item.getTemplateTypeId());
                    if (smartList == null) {
                        smartList = new ArrayList<>();
                    }
                    smartList.add(item);
                    childList.put(item.getTemplateTypeId(), smartList);
                    continue;
                } else if (formBO != null) {
                    xmlString.append("<Response>");
                    xmlString.append("<TCollectionID>");
                    xmlString.append(item.getTCollectionId());
                    xmlString.append("</TCollectionID>");
                    xmlString.append("<TCollectionValue>");

                    try {
                        // URLEncoder writes spaces as "+", so every "+" is turned into "%20". For
                        // example, "a b+c" encodes to "a+b%2Bc" and is sent as "a%20b%2Bc",
                        // because a real "+" is already "%2B" by then.
                        xmlString.append(URLEncoder
                                .encode(formBO.getResponseValue(), "UTF-8")
                                .replace("+", "%20"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    xmlString.append("</TCollectionValue>");
                    xmlString.append("</Response>");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        xmlString.append("</ResponseDetail>");
        xmlString.append("</Template>");
        // The child blocks follow HashMap iteration order, so their order does not follow the
        // field order on screen.
        for (Map.Entry<Integer, ArrayList<SmartFormFieldBO>> map : childList.entrySet()) {
            ArrayList<SmartFormFieldBO> smartList = map.getValue();
            xmlString.append("<Template>");
            xmlString.append("<TemplateTypeID>");
            xmlString.append(map.getKey());
            xmlString.append("</TemplateTypeID>");
            xmlString.append("<IsParent>0</IsParent>");
            xmlString.append("<ResponseDetail>");
            for (SmartFormFieldBO item : smartList) {
                SmartFormBO formBO = item.getSmartFormBO();
                if (formBO == null || TextUtils.isEmpty(formBO.getResponseValue()))
                    continue;
                xmlString.append("<Response>");
                xmlString.append("<TCollectionID>");
                xmlString.append(item.getTCollectionId());
                xmlString.append("</TCollectionID>");
                xmlString.append("<TCollectionValue>");
                try {
                    xmlString.append(URLEncoder
                            .encode(formBO.getResponseValue(), "UTF-8")
                            .replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                xmlString.append("</TCollectionValue>");
                xmlString.append("</Response>");
            }
            xmlString.append("</ResponseDetail>");
            xmlString.append("</Template>");
        }
        xmlString.append("</TemplateResponse>");
        return xmlString.toString();
    }

    /**
     * Splits the field list at the first section separator; the remaining fields go to the next page.
     */
    private void doPagination() {
        // Scans for the first control-15 field whose sectionSeparator is "true". For example, with
        // 10 fields and the separator at index 4, mList keeps indices 0 to 3, and nextList takes 4
        // to 9, the separator included.
        for (int i = 0; i < mList.size(); i++) {
            SmartFormFieldBO item = mList.get(i);
            if (item.getControlId() == 15) {
                try {
                    JSONObject fieldObject = new JSONObject(item.getField()).getJSONObject("field");
                    if (fieldObject.has("sectionSeparator")
                            && fieldObject.getString("sectionSeparator").equalsIgnoreCase("true")
                            && (nextList = new ArrayList<>(mList.subList(i, mList.size()))).size() != 0) {
                        mList = new ArrayList<>(mList.subList(0, i));
                        // This label is a literal, while the other Next labels come from the
                        // translated Common_Next text.
                        btnSubmit.setText("Next");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads an image on a background thread into the SCM folder of external storage and saves
     * it there as PNG. When it finishes, the adapter is refreshed so rows can show the file. A
     * progress dialog is shown for the duration.
     */
    private void downloadImage(final String imageName) {
        SLog.d(TAG, "downloadImage() called");
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = SCMUtils.showProgressDialog(_activityOb);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Both the folder and the file name come from imageName, so the saved file
                    // keeps the server's name.
                    String imageUrl = Utils.createImageUrl(imageName, "Notification");
                    String basePath = getBaseImagePath();
                    File directory = new File(basePath);
                    SLog.d(TAG, "downloading image");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    File imageFile = new File(directory, imageName);
                    SLog.d(TAG, "mydir - " + imageFile);
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, which halves the memory
                    // needed while decoding.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    connection.disconnect();
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    // PNG is lossless, so Android ignores the quality value of 75 here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    SLog.d(TAG, "finished downloading image - adapter" + String.valueOf(adapter));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The refresh runs on the main thread in onPostExecute, after the file is written
                // or the download failed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }.execute();
    }

    /**
     * Applies only to fields whose validation type is "Email", compared without case. An empty
     * answer is left to the mandatory check. The String overload of isEmailValid judges the
     * format, and a failure scrolls to field i and shows the email message.
     */
    private boolean isEmailValid(int i, SmartFormBO formBO) {
        if (formBO.getValidationType() != null && formBO.getValidationType().equalsIgnoreCase("Email")) {
            if (!TextUtils.isEmpty(formBO.getResponseValue())) {
                if (!isEmailValid(formBO.getResponseValue())) {
                    gotoInvalidField(i);
                    showAlert(SCMUtils.getLabelText(R.string.ConnectMe_ValidEmailID));
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isMandatoryFieldEmpty() {
        boolean localmandatoryMessage = false;
        int tmpIndex = 0; // index of the first blank mandatory field
        if (mList == null) {
            return localmandatoryMessage;
        }
        int i = 0;
        for (; i < mList.size(); i++) {
            // A field counts as blank when it is mandatory and has no SmartFormBO or an empty
            // answer. Control ids 15, 26 and 8 are never counted.
            if (mList.get(i).isMandatory()
                    && (mList.get(i).getSmartFormBO() == null || TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue())) && (mList.get(i).getControlId() != 15 && mList.get(i).getControlId() != 26) && mList.get(i).getControlId() != 8) {
                // The loop stops at the second blank mandatory field. If it runs to the end,
                // exactly one was found: for example, a single blank at index 2 leaves i equal to
                // mList.size(), while blanks at 2 and 5 stop the loop at i = 5.
                if (localmandatoryMessage) {
                    break;
                }
                tmpIndex = i;
                localmandatoryMessage = true;
            }
        }
        if (localmandatoryMessage) {
            // only one blank mandatory field: show its own message, otherwise the generic one
            if (i == mList.size()) {

                try {
                    // With one blank field, the message is the error text for its LABELML_Key, and
                    // the list scrolls to it. Any failure here falls through to the generic
                    // mandatory message without scrolling.
                    String label = new JSONObject(mList.get(tmpIndex).getField()).getJSONObject("field").getString("LABELML_Key");
                    showAlert(getDBNew().getErrorMessageText(label, getLanguageCode()));
                    gotoInvalidField(tmpIndex);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAlert(mandatoryMessage);
                return true;
            } else {
                showAlert(mandatoryMessage);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles minimum and maximum length of the text field and scroll to it of poosible error occurred
     *
     * @param i position of the field in the list
     * @throws JSONException In case if any exception occurred
     */
    private boolean isMinAndMaxLengthOk(int i, SmartFormBO formBO) throws JSONException {

        // Only getMinimumLength is compared in this method. Empty answers pass, since the
        // mandatory check covers them. For control-19 fields the comparison uses the phone number
        // with special characters removed.
        String responseValue = formBO.getResponseValue();
        boolean isBusinessPhoneInvalid = false;
        if (mList.get(i).getControlId() == 19 && mList.get(i).getSmartFormBO() != null && !TextUtils.isEmpty(mList.get(i).getSmartFormBO().getResponseValue())) {

            // a phone number whose first three digits are below 100 is invalid
            responseValue = CommonValidation.removeSpecialCharacter(mList.get(i).getSmartFormBO().getResponseValue());
            int prefix = 0;
            if (!TextUtils.isEmpty(responseValue) && responseValue.length() >= 3) {
                // A number whose first three characters are below 100 is invalid. For example, a
                // cleaned "0891234567" gives 89. A cleaned value shorter than three characters
                // keeps prefix 0, so it is invalid too.
                prefix = Integer.parseInt(responseValue.substring(0, 3));
            }
            isBusinessPhoneInvalid = prefix < 100;
        }
        // Example: with a minimum length of 5, a non-empty answer "abc" of length 3 fails. An
        // empty answer passes, however short the minimum.
        if (isBusinessPhoneInvalid || ((formBO.getMinimumLength() > 0) && (responseValue.length() < formBO.getMinimumLength()) && (!TextUtils.isEmpty(responseValue)))) {
            gotoInvalidField(i);
            boolean isRegistrationField = mList.get(i).isRegistrationField();
            String message;
            // For registration fields, the message is the invalid-format text for txtFieldType, or
            // else the error text for the label. The {x} placeholder becomes the minimum length.
            if (isRegistrationField) {

                String fieldFormat = "";
                String fieldType = new JSONObject(mList.get(i).getField()).getJSONObject("field").optString("txtFieldType");
                if (!SCMUtils.isEmptyString(fieldType))
                    fieldFormat = SCMUtils.getInvalidErrorMessage(fieldType);
                String label = new JSONObject(mList.get(i).getField()).getJSONObject("field").getString("LABELML_Key");
                if (SCMUtils.isEmptyString(fieldFormat))
                    fieldFormat = SCMUtils.getErrorMessage(label);
                fieldFormat = fieldFormat.replace("{x}", String.valueOf(formBO.getMinimumLength()));
                message = fieldFormat;
                showAlert(message);
            } else if (mList.get(i).getControlId() == 19) {
                // This phone message is an English literal built from the field label, not a
                // translated text.
                showAlert("Please enter valid " + mList.get(i).getLabelName());
            } else {

                String label = new JSONObject(mList.get(i).getField()).getJSONObject("field").getString("LABELML_Key");
                if (!SCMUtils.isEmptyString(label)) {
                    // The label's error text comes from the database in the stored language, with
                    // {x} replaced by the minimum length. Without a label, the generic
                    // minimum-length control text is used.
                    showAlert(ScmDBHelper.getInstance(_activityOb).getErrorMessageText(label, SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())).replace("{x}", String.valueOf(formBO.getMinimumLength())));
                } else
                    showAlert(getDBNew().getControlText(getString(R.string.ConnectMe_minimum_length), getLanguageCode()).replace("{x}", "" + formBO.getMinimumLength()));
            }
            return false;
        }
        return true;
    }

    /**
     * Runs the per-field checks in list order and returns at the first failure, after an alert.
     * For each field the order is: length and email checks, then the city or state check, the
     * zero-value checks for the listed collection ids, and the allzero flag.
     */
    private boolean isValidInput() throws JSONException {

        if (mList == null) return true;

        for (int i = 0; i < mList.size(); i++) {

            SmartFormBO formBO = mList.get(i).getSmartFormBO();
            if (formBO != null) {
                if (!isMinAndMaxLengthOk(i, formBO)) {
                    return false;
                }
                if (!isEmailValid(i, formBO)) {
                    return false;
                }
            }
            // Control-29 fields that are not zip codes must hold a city or a state. Only an empty
            // answer to a mandatory field fails. The message names a state when the field's table
            // is StateMaster, and a city otherwise.
            if (mList.get(i).getControlId() == 29) {
                if (formBO != null) {
                    if (SCMUtils.isEmpty((formBO.getResponseValue()))) {
                        SmartFormAdapter tmp = new SmartFormAdapter();
                        SmartFormAdapter.FieldData data = tmp.getFieldDataFromJson(mList.get(i).getField());
                        if (data.getTxtFieldType() == null || !data.getTxtFieldType().equalsIgnoreCase("ZipCode")) {
                            String message = getDBNew().getControlText(getString(R.string.ML_ValidCity), getLanguageCode());

                            if (data.getTableName().equalsIgnoreCase("StateMaster"))
                                message = getDBNew().getControlText(getString(R.string.ML_ValidState), getLanguageCode());

                            if (mList.get(i).isMandatory() && SCMUtils.isEmptyString(formBO.getResponseValue())) {
                                showAlert(message);
                                return false;
                            }
                        }
                    }
                }
            }
            // These collection ids reject a numeric zero with the home message, and the ids below
            // use the business message. For example, "0.00" parses to 0 and fails, while "abc"
            // throws, is caught, and passes.
            if (mList.get(i).getTCollectionId() == 1824 || mList.get(i).getTCollectionId() == 1821) {
                try {
                    String message = SCMUtils.getLabelText(R.string.ZeroErrorMessageHome);
                    if (formBO != null && !SCMUtils.isEmpty(formBO.getResponseValue()) && Double.parseDouble(formBO.getResponseValue()) == 0) {
                        gotoInvalidField(i);
                        showAlert(message);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mList.get(i).getTCollectionId() == 2385 || mList.get(i).getTCollectionId() == 1838
                    || mList.get(i).getTCollectionId() == 1839 || mList.get(i).getTCollectionId() == 1840
                    || mList.get(i).getTCollectionId() == 1843 || mList.get(i).getTCollectionId() == 2392
                    || mList.get(i).getTCollectionId() == 1841 || mList.get(i).getTCollectionId() == 1842) {
                try {
                    String message = SCMUtils.getLabelText(R.string.ZeroErrorMessageBusiness);
                    if (formBO != null && !SCMUtils.isEmpty(formBO.getResponseValue()) && Double.parseDouble(formBO.getResponseValue()) == 0) {

                        gotoInvalidField(i);
                        showAlert(message);
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                JSONObject fieldObject = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                // A field whose allzero flag is "true" and which is mandatory rejects answers that
                // Constant.Companion.isAllZero reports as all zeros.
                if (fieldObject.has("allzero")) {
                    String allzero = fieldObject.optString("allzero");
                    if (allzero.equalsIgnoreCase("true")) {
                        if (mList.get(i).isMandatory() && Constant.Companion.isAllZero(formBO.getResponseValue())) {
                            String message = getDBNew().getControlText(getString(R.string.No_ZERO_Allowed), getLanguageCode());
                            gotoInvalidField(i);
                            showAlert(message);
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Loads answers that were submitted or saved before for the About modules and writes them into
     * the fields as defaults. It then inserts the chosen child templates and calls setAdapter.
     * Both success and error lead to setAdapter, so the form shows even when the call fails.
     */
    private void loadAboutMyHomePrepopulateDataAndSetAdapter() {
        // With a saved draft id, the draft's answers are fetched. setAdapter then makes its own
        // saved-response request, because EncSaveID is still set at that point.
        if ((EncSaveID != null) && (!SCMUtils.isEmptyString(EncSaveID)) && !EncSaveID.equalsIgnoreCase("0")) {
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("EncSaveID", EncSaveID);
            if (module == Module.SERVICE)
                params.put("RequestTypeId", "1");
            else if (module == Module.CONNECT_ME)
                params.put("RequestTypeId", "2");
            // The stored default account is sent when present, and "0" otherwise.
            params.put("AccountNumber", !SCMUtils.isEmptyString(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER())) ? SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()) : "0");
            new CommonServiceAsyncTaskWebNew<ArrayList<TemplateResponseBO>>(_activityOb, new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<TemplateResponseBO>>() {
                @Override
                protected void onError(String error) {
                    SCMProgressDialog.hideProgressDialog();
                    HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                    // An empty map leaves every default unchanged while still inserting the child
                    // fields and building the adapter.
                    putDefaultValuesForAboutMyHomeFields(mList, map);
                    try {
                        setDefaultChildTemplate(map);
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onSuccess(ArrayList<TemplateResponseBO> resultDataSet) {
                    HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                    for (TemplateResponseBO bo : resultDataSet) {
                        // Saved answers are keyed by TCollectionID, so
                        // putDefaultValuesForAboutMyHomeFields can match them to fields. A later
                        // row with the same id replaces an earlier one.
                        map.put(bo.gettCollectionID(), bo);
                    }
                    putDefaultValuesForAboutMyHomeFields(mList, map);
                    try {
                        setDefaultChildTemplate(map);
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, "AboutMyHome", "GetSavedTemplateResponse", "Table1", params, new TypeToken<ArrayList<TemplateResponseBO>>() {
            }.getType());
            return;
        }
        // Without a draft, the answers last stored for the default account are requested from
        // GetTemplateResponse.
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
        new CommonServiceAsyncTaskWebNew<ArrayList<TemplateResponseBO>>(_activityOb, new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<TemplateResponseBO>>() {
            @Override
            protected void onError(String error) {
                SCMProgressDialog.hideProgressDialog();
                HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                putDefaultValuesForAboutMyHomeFields(mList, map);
                try {
                    setDefaultChildTemplate(map);
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(ArrayList<TemplateResponseBO> resultDataSet) {
                HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                for (TemplateResponseBO bo : resultDataSet) {
                    map.put(bo.gettCollectionID(), bo);
                }
                putDefaultValuesForAboutMyHomeFields(mList, map);
                try {
                    setDefaultChildTemplate(map);
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, "AboutMyHome", "GetTemplateResponse", "Table1", params, new TypeToken<ArrayList<TemplateResponseBO>>() {
        }.getType());
    }

    /**
     * After every child template has answered, starts the option-list requests for each child that
     * recorded pending positions. If no child has any, it calls resetAdapter directly. Otherwise
     * the last option-list callback calls resetAdapter.
     */
    private void loadChildOptionListsOrResetAdapter() throws JSONException {
        boolean pending = false;
        for (Integer childId : childTemplateIdMap.keySet()) {
            ArrayList<Integer> positions = positionListMapForGettingListFromTable.get("" + childId);
            if (positions != null && positions.size() > 0) {
                pending = true;
                getOptionsListDataAndSetAdapter("" + childId);
            }
        }
        if (!pending) resetAdapter();
    }

    /**
     * True while some template other than the main one still has option-list positions waiting.
     * The option-list callback uses it to call resetAdapter only once, after the last child
     * finishes.
     */
    private boolean isChildOptionListPending() {
        for (Map.Entry<String, ArrayList<Integer>> e : positionListMapForGettingListFromTable.entrySet()) {
            if (!e.getKey().equals(templateTypeId) && e.getValue() != null && e.getValue().size() > 0)
                return true;
        }
        return false;
    }

    /**
     * Fetches the field list of every child template that initDynamicFields registered. Each
     * result replaces its null placeholder in childTemplateIdMap and is prepared like the main
     * fields. The callback that brings childTemplateCount to zero moves the chain on.
     */
    private void loadChildTemplatesAndResetAdapter() throws JSONException {
        if (childTemplateIdMap != null) {
            // Key 0 collects options that had no ChildFormID, because initDynamicFields reads the
            // id with optInt and a default of 0. It is dropped so that no request is made for
            // template 0.
            childTemplateIdMap.remove(0);
        }
        if (childTemplateIdMap == null || childTemplateIdMap.size() == 0) {
            resetAdapter();
            return;
        }
        childTemplateCount = childTemplateIdMap.size();
        for (Map.Entry<Integer, ArrayList<SmartFormFieldBO>> e : childTemplateIdMap.entrySet()) {
            Hashtable<String, Object> params = new Hashtable<>();
            params.put("isAdmin", "1");
            params.put("TemplateTypeId", "" + e.getKey());
            new CommonServiceAsyncTaskWebNew<ArrayList<SmartFormFieldBO>>(_activityOb, new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<SmartFormFieldBO>>() {

                @Override
                protected void onError(String error) {
                    SCMProgressDialog
                            .hideProgressDialog();
                    SCMUtils.showAlert(
                            getActivity(), "Message", error,
                            1, "OK", null);
                    // A failed child still counts as answered, so the chain can finish. Its map
                    // entry stays null, and setDefaultChildTemplate then inserts nothing for it.
                    childTemplateCount--;
                    if (childTemplateCount <= 0) {
                        try {
                            loadChildOptionListsOrResetAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onSuccess(ArrayList<SmartFormFieldBO> resultDataSet, String templateID) {
                    childTemplateCount--;
                    for (int i = 0; i < resultDataSet.size(); i++) {
                        // Marking the fields as child fields sends them into a separate IsParent 0
                        // block in createResponseInXmlFormat.
                        resultDataSet.get(i).setChild(true);
                    }
                    childTemplateIdMap.put(Integer.parseInt(templateID), resultDataSet);
                    sortFields(resultDataSet);
                    // Preparing the fields with the child's own id records that child's option
                    // positions under its key. Because the id differs from templateTypeId, no
                    // further child templates are registered from these fields.
                    initDynamicFields(resultDataSet, templateID);
                    if (childTemplateCount <= 0) {
                        try {
                            loadChildOptionListsOrResetAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }, "Dynamic", "GetControlDetailsByTemplate", "Table1", params, false, null, new TypeToken<ArrayList<SmartFormFieldBO>>() {
            }.getType(), "" + e.getKey());
        }
    }

    /**
     * Switches the form to another template: it records the name, id and topic, then reloads the
     * field list from the start.
     */
    private void loadNewTemplate(String _reason, String templateTypeId, int topicId) {
        templateName = _reason;
        tv_reason.setText(templateName);
        this.templateTypeId = templateTypeId;
        this.topicId = topicId;
        initFieldList();
    }

    /**
     * The module is stored on the instance and the Bundle becomes the fragment's arguments.
     */
    public static SmartFormFragment newInstance(Bundle b, Module module) {
        SmartFormFragment f = new SmartFormFragment();
        f.module = module;
        f.setArguments(b);
        return f;
    }

    @Override
    public void _allow(PermissionBO permissionBO) {

    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    /**
     * Helper function to put default values of various fields on the value of the previously submitted saved template response
     *
     * @param list Array of field items which can have various control id to be dealt accordingly
     * @param map  Hashmap data type containing the data to be set to the default values of the fields before showing to the user
     */
    private void putDefaultValuesForAboutMyHomeFields(ArrayList<SmartFormFieldBO> list, HashMap<Integer, TemplateResponseBO> map) {

        // Writes each saved answer into the matching field's JSON as defaultValue, matching on
        // TCollectionId. Fields without a saved answer are left untouched, and a field whose JSON
        // cannot be parsed is skipped.
        for (int i = 0; i < list.size(); i++) {
            SmartFormFieldBO formFieldBO = list.get(i);
            if (map.containsKey(formFieldBO.getTCollectionId())) {
                try {
                    JSONObject jsonObject = new JSONObject(formFieldBO.getField());
                    JSONObject field = jsonObject.getJSONObject("field");
                    if (field != null) {
                        // Every control id gets the same treatment: the saved value is turned into
                        // text and stored as defaultValue.
                        switch (formFieldBO.getControlId()) {
                            case 1:
                                field.put("defaultValue", "" + map.get(formFieldBO.getTCollectionId()).gettCollectionValue());
                                break;
                            default:
                                field.put("defaultValue", "" + map.get(formFieldBO.getTCollectionId()).gettCollectionValue());
                        }
                        jsonObject.put("field", field);
                        formFieldBO.setField(jsonObject.toString());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removed duplicated entries from the view list
     *
     * @return Array type of Smarform field, arry of which the duplicated values are to be removed
     */

    private ArrayList<SmartFormFieldBO> removeDublicates() {
        // Keeps the first occurrence of each field, in order, using SmartFormFieldBO's equals
        // through contains. mList is refilled in place, so the adapter and other holders of the
        // list see the result.
        ArrayList<SmartFormFieldBO> mL = new ArrayList<>();
        for (SmartFormFieldBO x : mList) {
            if (!mL.contains(x))
                mL.add(x);
        }
        mList.clear();
        mList.addAll(mL);
        mL.clear();
        return mList;
    }

    /**
     * Resets the adapter if childtempalte exists otherwise fill the adapter with default data without any childtemplate.
     */

    private void resetAdapter() throws JSONException {
        // Both paths end in setAdapter, directly or through the About prefill. When child
        // templates were loaded, the children chosen by default values are inserted into mList
        // first.
        if (childTemplateIdMap == null || childTemplateIdMap.size() == 0) {
            if (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)
                loadAboutMyHomePrepopulateDataAndSetAdapter();
            else setAdapter();
            return;
        }
        setDefaultChildTemplate(null);
        if (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)
            loadAboutMyHomePrepopulateDataAndSetAdapter();
        else setAdapter();
    }

    /**
     * Clears the per-template state so that a switch to another template does not keep child
     * templates, pending option lists, image answers, the next page or the map from the previous
     * one.
     */
    private void resetFieldsOnLoadingNewTemplate() {
        imageMap = null;
        nextList = null;
        childTemplateIdMap = null;
        // This map is cleared rather than set to null, because initDynamicFields and the option
        // callbacks use it without a null check.
        positionListMapForGettingListFromTable.clear();
        googleMap = null;
    }

    /**
     * Shows the saved-draft message. Its OK button finishes the activity.
     */
    private void savedRequest(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                _activityOb);
        alertDialogBuilder.setCustomTitle(Utils.customTitle(getActivity(),
                ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Message))));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_OK)),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            getActivity().finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);

        // The message text is made selectable, so the draft id shown in it can be copied.
        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Creates the adapter for mList. If a draft id is set, it first fetches the saved answers,
     * applies them and calls itself again.
     */
    private void setAdapter() {

        if ((EncSaveID != null) && (!SCMUtils.isEmptyString(EncSaveID)) && !EncSaveID.equalsIgnoreCase("0")) {
            Hashtable<String, Object> params = new Hashtable<>();
            if (module == Module.SERVICE)
                params.put("RequestTypeId", "1");
            else if (module == Module.CONNECT_ME)
                params.put("RequestTypeId", "2");

            params.put("EncSaveID", EncSaveID);
            params.put("AccountNumber", !SCMUtils.isEmptyString(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER())) ? SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()) : "0");
            new CommonServiceAsyncTaskWebNew<ArrayList<TemplateResponseBO>>(_activityOb, new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<TemplateResponseBO>>() {
                @Override
                protected void onError(String error) {
                    SCMProgressDialog.hideProgressDialog();
                    // The id is cleared in both callbacks, so the second call to setAdapter goes
                    // straight to building the adapter instead of fetching again.
                    EncSaveID = null;
                    HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                    putDefaultValuesForAboutMyHomeFields(mList, map);
                    try {
                        setDefaultChildTemplate(map);
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onSuccess(ArrayList<TemplateResponseBO> resultDataSet) {
                    EncSaveID = null;
                    HashMap<Integer, TemplateResponseBO> map = new HashMap<>();
                    for (TemplateResponseBO bo : resultDataSet) {
                        map.put(bo.gettCollectionID(), bo);
                    }
                    putDefaultValuesForAboutMyHomeFields(mList, map);
                    try {
                        setDefaultChildTemplate(map);
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, "AboutMyHome", "GetSavedTemplateResponse", "Table1", params, new TypeToken<ArrayList<TemplateResponseBO>>() {
            }.getType());
            return;
        }
        adapter = new SmartFormAdapter(getContext(), mList, this);
        rvSmartForm.setAdapter(adapter);
        // Scrolls toward the last row first; after a one-second delay it jumps back to the top and
        // hides the progress dialog.
        rvSmartForm.smoothScrollToPosition(mList.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvSmartForm.scrollToPosition(0);
                SCMProgressDialog.hideProgressDialog();
            }
        }, 1000);
    }

    /**
     * Set the default check option in case of multiselection, checkbox and dropdown fields if default values are found in the json response
     * <p/>
     * The generated string after concatinating the selected options being separated by "," is set to the default values of the fields
     *
     * @param item        SmartForm field item containing the details of the field we are working on
     * @param fieldObject Json object containing the field definition details
     */
    private void setChoiceSelectionDefaultCheckOption(SmartFormFieldBO item, JSONObject fieldObject) {

        try {
            // Only option fields (control 8) with no defaultValue yet are handled. Their radio,
            // checkbox or dropdown options marked checked in the definition become the default.
            if (item.getControlId() == 8) {
                if (!fieldObject.has("defaultValue")) {
                    /**
                     * Iniside only when default values are not found in the previous step
                     * */
                    if (fieldObject.has("Option_State")) {
                        if (fieldObject.getString("Option_State").equalsIgnoreCase("Radio") || fieldObject.getString("Option_State").equalsIgnoreCase("CheckBox") || fieldObject.getString("Option_State").equalsIgnoreCase("Dropdown")) {
                            if (fieldObject.has("items") && fieldObject.get("items") instanceof JSONObject) {
                                JSONArray optionItems = null;
                                try {
                                    // items.item is an array when there are several options, and a
                                    // single object when there is one. The single object is
                                    // wrapped in a new array so both shapes are handled the same
                                    // way.
                                    optionItems = fieldObject.getJSONObject("items").getJSONArray("item");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    try {
                                        if (fieldObject.getJSONObject("items").has("item")) {
                                            optionItems = new JSONArray();
                                            optionItems.put(fieldObject.getJSONObject("items").getJSONObject("item"));
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                if (optionItems != null && optionItems.length() > 0) {
                                    StringBuffer result = new StringBuffer("");
                                    for (int i = 0; i < optionItems.length(); i++) {
                                        JSONObject option = optionItems.getJSONObject(i);
                                        if (option.has("checked")) {
                                            // org.json's getBoolean accepts both a boolean and the
                                            // text "true" or "false" in any case. For example,
                                            // options A checked, B unchecked and C checked give
                                            // the default "A,C".
                                            if (option.getBoolean("checked")) {
                                                result.append(URLDecoder.decode(ScmDBHelper.translate(getActivity(), option.getString("ML_KEY")), "UTF-8") + ",");
                                            }
                                        }
                                    }
                                    if (result.length() > 0) {
                                        // Drops the trailing comma that the loop adds after each
                                        // checked label.
                                        result.deleteCharAt(result.length() - 1);
                                    }
                                    if (!SCMUtils.isEmpty(result.toString())) {
                                        fieldObject.put("defaultValue", result.toString());
                                        JSONObject jsonObject = new JSONObject(item.getField());
                                        jsonObject.put("field", fieldObject);
                                        item.setField(jsonObject.toString());
                                    }

                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets default values with various fields.
     *
     * @param item        SmartForm field item containing the details of the field we are working on
     * @param fieldObject Json object containing the field definition details
     */

    private void setDataToPrePopulateFixedFields(SmartFormFieldBO item, JSONObject fieldObject) throws JSONException {
        // Prefills the fields tied to the signed-in customer, chosen by txtFieldType. Most of them
        // are also disabled. The field's JSON is always written back, even for types with no case
        // here.
        String fieldType = fieldObject.optString("txtFieldType");
        switch (fieldType) {
            case "Account": {

                // For the About modules outside My Account, the account comes from the picked
                // address (accNo). Otherwise it comes from the stored utility account.
                if (!isFromMyAccount && (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS))
                    fieldObject.put("defaultValue", accNo);
                else {
                    fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                }
                fieldObject.put("enabled", false);
            }
            break;
            case "CustomerNo": {
                fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getCUSTOMER_NO()));
                fieldObject.put("enabled", false);
            }
            break;
            case "UserName": {
                fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getCUSTNAME()));
                fieldObject.put("enabled", false);
            }
            break;
            case "Email": {
                // The stored email is used only when a user id is stored as well.
                if (!SCMUtils.isEmptyString(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUSERID())))
                    fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()));
            }
            break;
            case "Subject":
                if (getArguments() != null)
                    fieldObject.put("defaultValue", getArguments().getString("subject", ""));
                break;

            // Before login in other modules, NAccount gets no default but is still disabled.
            case "NAccount": {
                if (!isFromMyAccount && (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS))
                    fieldObject.put("defaultValue", accNo);
                else if (!isPreLogin()) {
                    fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                }
                fieldObject.put("enabled", false);
            }
            break;


            case "Phone": {
                if (loginDataEntity != null) {
                    // These two label keys take the alternate number; every other phone field
                    // takes the primary number. Both are passed through Utils.formattingPhone.
                    if ((fieldObject.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_BP")) || (fieldObject.optString("LABELML_Key").equalsIgnoreCase("ML_CustomerRistration_AlternateNum"))) {
                        fieldObject.put("defaultValue", Utils.formattingPhone(loginDataEntity.getDecryptedAlternateContactNumber()));
                    } else {
                        fieldObject.put("defaultValue", Utils.formattingPhone(loginDataEntity.getDecryptedPrimaryContactNumber()));
                    }

                }
            }
            break;
            case "FirstName":
                if (loginDataEntity != null) {
                    fieldObject.put("defaultValue", loginDataEntity.getFirstName());
                }
                fieldObject.put("enabled", false);
                break;
            case "LastName":
                if (loginDataEntity != null) {
                    fieldObject.put("defaultValue", loginDataEntity.getLastName());
                }
                fieldObject.put("enabled", false);
                break;
            case "ZipCode":
                fieldObject.put("defaultValue", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getZipcode()));
                break;
        }
        // Rebuilds the outer object around fieldObject. This is also what saves any changes that
        // initDynamicFields made to fieldObject earlier.
        JSONObject jsonObject = new JSONObject(item.getField());
        jsonObject.put("field", fieldObject);
        item.setField(jsonObject.toString());
    }

    /**
     * Inserts the fields of the child template selected by the default value of an option field after that field.
     *
     * @throws JSONException
     */

    private void setDefaultChildTemplate(HashMap<Integer, TemplateResponseBO> bMap) throws JSONException {

        // For each radio or multi-select option field that is not read from a database, finds the
        // option named by defaultValue. The fields of that option's child template are inserted
        // right after it, with saved answers applied when bMap is given. A field without a default
        // or without a loaded child adds nothing.
        for (int i = 0; i < mList.size(); i++) {
            SmartFormFieldBO item = mList.get(i);
            if ((item.getControlId() == 8)) {
                JSONObject fieldObject = new JSONObject(item.getField()).getJSONObject("field");
                if ((fieldObject.optString("ReadFromDatabase").equalsIgnoreCase("no"))) {
                    if ((fieldObject.optString("Option_State").equalsIgnoreCase("Radio")) || (fieldObject.optBoolean("allowMultiSelect"))) {
                        try {
                            // With a single option, its child is used whenever a default exists,
                            // whatever its value.
                            Object temp = fieldObject.getJSONObject("items").get("item");
                            ArrayList<SmartFormFieldBO> list = null;
                            if (temp instanceof JSONObject) {
                                if (fieldObject.has("defaultValue")) {
                                    if (childTemplateIdMap != null)
                                        list = childTemplateIdMap.get(((JSONObject) temp).getInt("ChildFormID"));
                                }
                            } else {
                                int index = -1;
                                if (fieldObject.has("defaultValue")) {
                                    JSONArray origiinalArray = fieldObject.getJSONObject("items").getJSONArray("item");
                                    ArrayList<JSONObject> obs = new ArrayList<>();
                                    for (int k = 0; k < origiinalArray.length(); k++) {
                                        obs.add(origiinalArray.getJSONObject(k));
                                    }
                                    // The options are sorted by their "order" values with
                                    // SmartFormAdapter.getIntFromString, passing 1 as its
                                    // fallback. This makes index k in the names list match index k
                                    // in the sorted array that gives the ChildFormID.
                                    Collections.sort(obs, new Comparator<JSONObject>() {
                                        @Override
                                        public int compare(JSONObject lhs, JSONObject rhs) {
                                            return SmartFormAdapter.getIntFromString(lhs.optString("order"), 1) - SmartFormAdapter.getIntFromString(rhs.optString("order"), 1);
                                        }
                                    });
                                    temp = new JSONArray(obs);
                                    ArrayList<OptionsListingBO> childList = SmartFormAdapter.getOptionsListFromJson(_activityOb, temp.toString());

                                    for (int k = 0; k < childList.size(); k++) {
                                        // The match compares the names returned by
                                        // getOptionsListFromJson with defaultValue exactly, case
                                        // included.
                                        if (childList.get(k).getName().equals(fieldObject.getString("defaultValue"))) {
                                            index = k;
                                            break;
                                        }
                                    }
                                }
                                if (index != -1)
                                    list = childTemplateIdMap.get(((JSONArray) temp).getJSONObject(index).getInt("ChildFormID"));
                            }
                            if (list != null) {
                                if (bMap != null) {
                                    putDefaultValuesForAboutMyHomeFields(list, bMap);
                                }
                                // Inserted at i + 1, so the children appear directly under their
                                // option field. The loop then also walks over the inserted fields.
                                mList.addAll(i + 1, list);
                            }
                            // Running this again for the same answers, as happens when both About
                            // prefill steps run, inserts the same child fields twice.
                            // removeDublicates then leaves one copy of each.
                            removeDublicates();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Prepares a newly loaded field list. It resets per-template state, sorts by row, and prepares
     * each field. It then starts the main template's option lists if any positions are pending,
     * and loads the child templates otherwise.
     */
    private void setPropertiesOfListAndSetAdapter() {

        try {
            SCMProgressDialog.showProgressDialog(_activityOb);
        } catch (Exception e) {
            SCMProgressDialog.hideProgressDialog();
        }


        // Runs before initDynamicFields, because that step fills the maps this one clears.
        resetFieldsOnLoadingNewTemplate();
        sortFields(mList);
        initDynamicFields(mList, templateTypeId);
        try {
            // When the main template has no pending positions, child templates load at once.
            // Otherwise the last option-list callback for the main template starts them.
            if (positionListMapForGettingListFromTable.get(templateTypeId) != null && positionListMapForGettingListFromTable.get(templateTypeId).size() > 0)
                getOptionsListDataAndSetAdapter(templateTypeId);
            else {
                loadChildTemplatesAndResetAdapter();
            }
            // The dialog is hidden as soon as the requests are started. setAdapter hides it again
            // after its delay.
            SCMProgressDialog.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the server's success message. OK either closes the activity or steps back, depending
     * on where the form was opened from.
     */
    private void showSuccessDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(_activityOb);
        alert.setCustomTitle(Utils.customTitle(getActivity(),
                ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Message))));
        alert.setMessage(message);
        alert.setPositiveButton(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_OK)),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // My Account forms and the SERVICE and CONNECT_ME modules finish the
                            // activity when no TopicType argument was given. With a TopicType, or
                            // for About forms outside My Account, the screen only steps back.
                            if (isFromMyAccount || (module != Module.ABOUT_MY_HOME && module != Module.ABOUT_MY_BUSINESS)) {
                                if (getArguments().getString("TopicType") == null) {
                                    try {
                                        getArguments().remove("EncSaveID");
                                    } catch (Exception e) {
                                        // do nothing
                                    }

                                    // Cleared before finishing, so a later updateGoogleMap call
                                    // can show the no-GPS prompt again.
                                    flag_location_update = false;

                                    getActivity().finish();

                                } else {
                                    _activityOb.onBackPressed();
                                }
                            } else {
                                _activityOb.onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        AlertDialog alertDialog = alert.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);

        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * isSave is 0 to submit, 1 to save a draft and 2 to preview. Submit and preview validate
     * first, while a draft is saved without validation. For example, a preview click on a form
     * with a blank mandatory field stops here with submitstate back at 0.
     */
    private void submitForm(int isSave) {
        try {

            if ((isSave == 0 || isSave == 2) && (isMandatoryFieldEmpty() || !isValidInput() || !checkIfMoveInOrMoveOutOk())) {

                nextButtonClick = false;
                submitstate = 0;
                return;
            }
            // On the preview pass of a form that offers saving, the buttons switch to Submit and
            // Back, and nextButtonClick marks preview mode.
            if ((getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) && isSave == 2) {

                nextButtonClick = true;
                btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Submit)));
                btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.ML_Common_Navigation_back)));
            }

            if (nextList != null && nextList.size() > 0) {
                Bundle args = new Bundle();
                args.putParcelableArrayList("fieldList", nextList);
                SmartFormFragment smartFormFragment = newInstance(args, module);
                // The next page is added over this one and this one is hidden, so Back returns to
                // it. The new fragment's arguments hold only fieldList. Its initData still loads
                // the module's picker list, and the resulting loadNewTemplate takes the fields
                // from those arguments instead of the server.
                _activityOb.getSupportFragmentManager().beginTransaction().hide(this).add(R.id.li_fragmentlayout, smartFormFragment).addToBackStack(SmartFormFragment.class.getName()).commit();
                return;
            }
            ServiceBO serviceBO = new ServiceBO();
            // collecting fixed field values and attachments
            try {
                for (int i = 0; i < mList.size(); i++) {
                    SmartFormBO smartFormBO = mList.get(i).getSmartFormBO();
                    if (smartFormBO != null) {
                        // Fixed fields feed ServiceBO by their txtFieldType. Fixed fields without
                        // a txtFieldType count as the message body when labelled "Comments" and of
                        // type multi_line_text.
                        if (mList.get(i).isFixed()) {
                            JSONObject fieldJSONObject = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                            if (fieldJSONObject.has("txtFieldType")) {
                                switch (fieldJSONObject.getString("txtFieldType")) {
                                    case "Email":
                                        serviceBO.setCustomerEmail(smartFormBO.getResponseValue());
                                        break;
                                    case "UserName":
                                        serviceBO.setUserName(smartFormBO.getResponseValue());
                                        break;
                                    case "Subject":
                                        serviceBO.setSubject(smartFormBO.getResponseValue());
                                        break;
                                    case "Account":
                                        serviceBO.setUtilityAccountNumber(smartFormBO.getResponseValue());
                                        break;
                                    case "Comment":
                                        serviceBO.setMessageBody(smartFormBO.getResponseValue());
                                        break;
                                    case "PaymentMode":
                                        serviceBO.setPaymentMode(smartFormBO.getResponseValue());
                                        break;
                                }
                            } else {
                                if ((mList.get(i).getLabelName().equalsIgnoreCase("Comments"))
                                        && (smartFormBO.getFormFiledTypeString().equalsIgnoreCase("multi_line_text")))
                                    serviceBO.setMessageBody(smartFormBO.getResponseValue());
                            }
                        } else {
                            try {
                                JSONObject fieldJSONObject = new JSONObject(mList.get(i).getField()).getJSONObject("field");
                                if (fieldJSONObject.has("txtFieldType")) {
                                    switch (fieldJSONObject.getString("txtFieldType")) {
                                        case "Email":
                                            serviceBO.setCustomerEmail(smartFormBO.getResponseValue());
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // a field without a readable definition carries no customer email
                            }
                        }
                        // Control-5 answers are image paths. They are keyed by list position, so
                        // the upload can write each server file name back into the same field.
                        if (mList.get(i).getControlId() == 5) {
                            if (imageMap == null) imageMap = new HashMap<>();
                            if (!TextUtils.isEmpty(smartFormBO.getResponseValue()))
                                imageMap.put("" + i, smartFormBO.getResponseValue());
                        }
                    }
                }// end of for
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Preview ends after the checks and value collection; it only refreshes the rows,
            // which can read the preview state through getsubmitStateValue.
            if (isSave == 2) {
                adapter.notifyDataSetChanged();
                return;
            }
            flag_location_update = true;
            // With images to send, the upload task takes over and calls submitFormData once the
            // uploads finish.
            if (imageMap != null && imageMap.size() != 0) {
                new UploadImagesAsyncTask(serviceBO, isSave);
                return;
            }
            submitFormData(serviceBO, isSave);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the collected answers to the current module's endpoint: isSave 0 submits and any other
     * value saves a draft. Each module builds its own parameters, and each includes the XML from
     * createResponseInXmlFormat.
     */
    private void submitFormData(ServiceBO serviceBO, int isSave) throws UnsupportedEncodingException {
        switch (module) {
            case SERVICE:
                // The draft id comes from the arguments, and an empty string means a new request.
                if (getArguments().containsKey("EncSaveID")) {
                    EncSaveID = getArguments().getString("EncSaveID");
                } else {
                    EncSaveID = "";
                }
                Hashtable<String, Object> params = getServiceParamsForResponseSubmit(serviceBO);
                params.put("SaveId", EncSaveID);
                if (isPreLogin()) {
                    params.put("IsPreLogin", 1);
                } else {
                    params.put("IsPreLogin", 0);
                }
                params.put("ResponseXML", createResponseInXmlFormat());
                if (isSave == 0) {
                    new CommonServiceAsyncTaskWebNew<String>(getContext(), new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {
                        @Override
                        protected void onError(String error) {
                            SCMProgressDialog.hideProgressDialog();
                            showAlert(error);
                        }

                        @Override
                        protected void onSuccess(String result) {
                            SLog.d(TAG, result);
                            try {
                                JSONObject jObj = new JSONObject(result);

                                String message = "";

                                // The message is Table[0].Message, then
                                // dtException.MessageInformation, then a generic translated error.
                                // Only a Status of "1" in Table[0] counts as success.
                                if (jObj.has("Table")) {
                                    message = jObj.getJSONArray("Table").getJSONObject(0).getString("Message");
                                } else if (jObj.has("dtException")) {
                                    message = jObj.getJSONObject("dtException").getString("MessageInformation");
                                } else {
                                    message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                                }

                                if (jObj.has("Table") && jObj.getJSONArray("Table").getJSONObject(0).getString("Status").equals("1")) {
                                    showSuccessDialog(message);
                                    if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                        nextButtonClick = false;
                                        btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
                                        btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Save)));
                                    }
                                } else {
                                    showAlert(message);
                                    // On failure, a form that offers saving returns to edit mode:
                                    // the buttons read Next and Save again and the rows are
                                    // refreshed.
                                    if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                        nextButtonClick = false;
                                        btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
                                        btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Save)));
                                        submitstate = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, "service", "SubmitServiceRequest", "", params, isPreLogin(), null);
                } else {

                    if (getArguments().containsKey("EncSaveID")) {
                        EncSaveID = getArguments().getString("EncSaveID");
                    } else {
                        EncSaveID = "";
                    }
                    params.put("SaveId", EncSaveID);
                    new CommonServiceAsyncTaskWebNew<String>(getContext(), new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {

                        @Override
                        protected void onError(String error) {
                            SCMProgressDialog.hideProgressDialog();
                            showAlert(error);
                        }

                        @Override
                        protected void onSuccess(String resultDataSet) {
                            SLog.d(TAG, resultDataSet);
                            try {
                                String message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.ML_Form_saved));
                                // The saved-draft dialog shows the translated saved text followed
                                // by the raw response.
                                savedRequest(message + " :" + resultDataSet);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, "Service", "SaveServiceRequest", "", params, isPreLogin(), null);

                }
                break;

            case CONNECT_ME:
                Hashtable<String, Object> connectMeParams = getConnectMeParamsForResponseSubmit(serviceBO);
                SCMUtils.printLog(TAG, "XML Param " + createResponseInXmlFormat());
                connectMeParams.put("ResponseXML", createResponseInXmlFormat());
                // IsUpdate is 1 only when a draft id was passed in, and SaveId carries that id.
                int isUpdate = 0;
                if (getArguments().containsKey("EncSaveID")) {
                    EncSaveID = getArguments().getString("EncSaveID");
                    isUpdate = 1;
                } else {
                    EncSaveID = "";
                }
                connectMeParams.put("SaveId", EncSaveID);
                connectMeParams.put("IsUpdate", isUpdate);
                if (isSave == 0) {
                    new CommonServiceAsyncTaskWebNew<String>(getContext(), new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {

                        @Override
                        protected void onError(String error) {
                            SCMProgressDialog
                                    .hideProgressDialog();
                            SCMUtils.showAlert(getActivity(),
                                    getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                                    error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);
                        }

                        @Override
                        protected void onSuccess(String resultDataSet) {
                            SLog.d(TAG, resultDataSet);
                            try {
                                JSONObject responseObject = new JSONObject(resultDataSet);
                                String successMessage = "";
                                String message = "";
                                if (responseObject.has("Table")) {
                                    // Table can come back as an object or as an array. Parsing its
                                    // text with JSONTokener shows which shape arrived, so the
                                    // right getter is used.
                                    Object temp = new JSONTokener(responseObject.getString("Table")).nextValue();
                                    if (temp instanceof JSONObject) {
                                        message = responseObject.getJSONObject("Table").getString("Message");
                                    } else if (temp instanceof JSONArray) {
                                        message = responseObject.getJSONArray("Table").getJSONObject(0).getString("Message");
                                    }
                                } else if (responseObject.has("dtException")) {
                                    message = responseObject.getJSONObject("dtException").getString("MessageInformation");
                                } else {
                                    message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                                }

                                if (responseObject.has("Table")) {
                                    Object temp = new JSONTokener(responseObject.getString("Table")).nextValue();
                                    if (temp instanceof JSONObject) {
                                        if (responseObject.getJSONObject("Table").getString("Status")
                                                .equalsIgnoreCase("1")) {
                                            successMessage = responseObject.getJSONObject("Table").getString("Message");
                                            // Rebates and Programs topics also record the
                                            // enrollment locally. They use the account, user and
                                            // promotion sent in connectMeParams, each turned to text with
                                            // "".
                                            if (responseObject.getJSONObject("Table").has("TopicName")) {
                                                if (responseObject.getJSONObject("Table").getString("TopicName").equalsIgnoreCase("Rebates")) {
                                                    String acctNumber = connectMeParams.get("AccountNumber") + "";
                                                    String UserID = connectMeParams.get("UserID") + "";
                                                    String PromotionID = connectMeParams.get("PromotionId") + "";
                                                    EfficiencyCleaner.updateEnrollmentStatus(getDBNew(), PromotionID, "1", UserID, acctNumber, "REBATE");
                                                } else if (responseObject.getJSONObject("Table").getString("TopicName").equalsIgnoreCase("Programs")) {
                                                    String acctNumber = connectMeParams.get("AccountNumber") + "";
                                                    String UserID = connectMeParams.get("UserID") + "";
                                                    String PromotionID = connectMeParams.get("PromotionId") + "";
                                                    EfficiencyCleaner.updateEnrollmentStatus(getDBNew(), PromotionID, "1", UserID, acctNumber, "PROGRAM");
                                                }
                                            }
                                        }
                                    } else if (temp instanceof JSONArray) {
                                        if (responseObject.getJSONArray("Table").getJSONObject(0).getString("Status")
                                                .equalsIgnoreCase("1")) {
                                            successMessage = responseObject.getJSONArray("Table").getJSONObject(0).getString("Message");
                                            if (responseObject.getJSONArray("Table").getJSONObject(0).optString("TopicName").equalsIgnoreCase("Rebates")) {
                                                String acctNumber = connectMeParams.get("AccountNumber") + "";
                                                String UserID = connectMeParams.get("UserID") + "";
                                                String PromotionID = connectMeParams.get("PromotionId") + "";
                                                EfficiencyCleaner.updateEnrollmentStatus(getDBNew(), PromotionID, "1", UserID, acctNumber, "REBATE");
                                            }
                                            if (responseObject.getJSONArray("Table").getJSONObject(0).optString("TopicName").equalsIgnoreCase("Programs")) {
                                                String acctNumber = connectMeParams.get("AccountNumber") + "";
                                                String UserID = connectMeParams.get("UserID") + "";
                                                String PromotionID = connectMeParams.get("PromotionId") + "";
                                                EfficiencyCleaner.updateEnrollmentStatus(getDBNew(), PromotionID, "1", UserID, acctNumber, "PROGRAM");
                                            }
                                        }
                                    }
                                    // The Next and Save labels are restored only after a success.
                                    // The success dialog then decides whether to close or step
                                    // back.
                                    if (!successMessage.isEmpty()) {
                                        if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                            nextButtonClick = false;
                                            btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
                                            btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Save)));
                                        }
                                        showSuccessDialog(successMessage);
                                    }
                                } else {
                                    showAlert(message);
                                    if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                        nextButtonClick = false;
                                        btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
                                        btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Save)));
                                        submitstate = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, "ContactUs", "SetConnectMeRequest", "Table", connectMeParams, isPreLogin(), null);
                } else {
                    new CommonServiceAsyncTaskWebNew<String>(getContext(), new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {

                        @Override
                        protected void onError(String error) {
                            SCMProgressDialog
                                    .hideProgressDialog();
                            SCMUtils.showAlert(getActivity(),
                                    getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                                    error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);
                        }

                        @Override
                        protected void onSuccess(String resultDataSet) {
                            SLog.d(TAG, resultDataSet);
                            try {
                                JSONObject responseObject = new JSONObject(resultDataSet);
                                // The id the server gives to the saved draft is shown after the
                                // saved text.
                                String encSaveID = responseObject.getJSONArray("Table").getJSONObject(0).optString("EncSaveID");
                                String message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.ML_Form_saved));
                                savedRequest(message + " :" + encSaveID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, "ContactUs", "SaveInboxConnectMe", "Table", connectMeParams, isPreLogin(), null);
                }
                break;

            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
                Hashtable<String, Object> aboutMyHomeParams = getAboutMyHomeParamsForResponseSubmit(serviceBO);
                // Before login, the checkbox state goes as HomeInfoStatus.
                if (isPreLogin()) {
                    String chk = "false";
                    if (chkProvideInfo.isChecked()) {
                        chk = "true";
                    }
                    aboutMyHomeParams.put("HomeInfoStatus", chk);
                }
                // The whole XML is URL-encoded once more, on top of the encoding of each value.
                // For example, a space that was already "%20" inside the XML is sent as "%2520".
                aboutMyHomeParams.put("ResponseXML", URLEncoder.encode(createResponseInXmlFormat(), "UTF-8"));
                new CommonServiceAsyncTaskWebNew<String>(getContext(), new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<String>() {
                    @Override
                    protected void onError(String error) {
                        SCMProgressDialog
                                .hideProgressDialog();
                        SCMUtils.showAlert(getActivity(),
                                getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                                error, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), null);
                    }

                    @Override
                    protected void onSuccess(String resultDataSet) {
                        SLog.d(TAG, resultDataSet);
                        try {
                            JSONObject jObj = new JSONObject(resultDataSet);
                            String message = "";
                            if (jObj.has("Table")) {
                                message = jObj.getJSONArray("Table").getJSONObject(0).getString("Message");
                            } else if (jObj.has("dtException")) {
                                message = jObj.getJSONObject("dtException").getString("MessageInformation");
                            } else {
                                message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                            }
                            // Only a Status of "1" in Table[0] shows the success dialog; any other
                            // outcome shows the message as an alert.
                            if (jObj.has("Table") && jObj.getJSONArray("Table").getJSONObject(0).getString("Status").equals("1")) {
                                showSuccessDialog(message);
                            } else {
                                showAlert(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, "AboutMyHome", "SubmitAboutMyHomeOrBusiness", "Table", aboutMyHomeParams, isPreLogin(), null);
                break;
        }

    }

    /**
     * Sets the activity title to the translated header text for the current module.
     */
    private void updateHeaderTitle() {

        String title = "";
        switch (module) {
            case SERVICE:
                title = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Service_Dashboard_Label));
                break;
            case CONNECT_ME:
                title = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.ConnectMe_Dashbord_level));
                break;
            case ABOUT_MY_HOME:
                title = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.AboutMyHome_Header_Label));
                break;
            case ABOUT_MY_BUSINESS:
                title = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.MyAccount_AboutMyBusiness));
                break;
        }
        _activityOb.setTitle(title);
    }

    /**
     * Uploads every picked image before the form is submitted. After the uploads it builds the
     * attachment XML, then continues with submitFormData on the main thread.
     */
    private class UploadImagesAsyncTask extends AsyncTask<String, String, Boolean> {
        ServiceBO serviceBO;
        int isSave;
        ProgressDialog dialog;

        UploadImagesAsyncTask(ServiceBO serviceBO, int isSave) {
            this.serviceBO = serviceBO;
            this.isSave = isSave;
            // The task starts as soon as it is created, so callers only construct it.
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = SCMUtils.showProgressDialog(_activityOb);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                for (Map.Entry<String, String> e : imageMap.entrySet()) {
                    String fullPath = e.getValue();
                    File file = new File(fullPath);
                    // A reopened draft's answer is the name its file has on the server already.
                    if (!file.exists()) continue;
                    String imageName = file.getName();
                    String url = Utils.createImageUploadUrl(file.getName(), "Notification");
                    try {
                        // On success, the answer becomes the name returned by the upload. If the
                        // upload throws, the local file name is kept.
                        imageName = WebServicesPost.executeMultipartImagePost(url, e.getValue());
                    } catch (Exception f) {
                        // keep the local file name when the upload fails
                    }
                    // The map key is the field's position in mList when submitForm ran, so the
                    // name is written back to that same field.
                    mList.get(Integer.parseInt(e.getKey())).getSmartFormBO().
                            setResponseValue(imageName);
                }
                // Built after every answer has its final name, so each AttachmentName matches the
                // answer sent in the response XML.
                initAttachmentXml();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                SCMUtils.dismissProgressDialog(dialog);
                // false means the loop or the XML building threw. The user then sees a generic
                // error and nothing is submitted.
                if (aBoolean) {
                    submitFormData(serviceBO, isSave);
                } else {
                    String message = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                    SCMUtils.showAlert(_activityOb, ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Message)), message, 1, ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_OK)), null);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Input filter that accepts a typed chunk only when all of its characters are letters, digits,
     * whitespace or one of the allowed special characters. A leading space in an empty field is
     * refused.
     */
    public static class CustomInputFilter implements InputFilter {

        public CustomInputFilter(String special) {
            if (TextUtils.isEmpty(special)) {
                characterSet = "[0-9a-zA-Z\\s]+";
                return;
            }
            // The comma-separated list becomes the inside of a character class. For example, "/,-"
            // gives "[0-9a-zA-Z/\-\s]+", with "-" escaped so it is not read as a range.
            String[] specials = special.split(",");
            StringBuilder sb = new StringBuilder();
            sb.append("[0-9a-zA-Z");
            for (String x : specials) {
                // An empty piece comes from an empty item in the list, as in "a,,b". It stands for
                // the comma itself, which cannot appear as a separate item. Empty pieces at the
                // very end are dropped by split.
                if (x.equals(""))
                    sb.append(",");
                else if (x.equals("-"))
                    sb.append("\\-");
                else if (x.equals("\\"))
                    sb.append("\\\\");
                else
                    sb.append(x);
            }
            sb.append("\\s]+");
            characterSet = sb.toString();
        }

        // Regular expression of the allowed characters.
        private String characterSet;
        private boolean canEnterSpace = false;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // False only when the chunk is a single space and the field is still empty. A space at
            // the start is refused, but spaces later on are accepted.
            canEnterSpace = !source.toString().equals(" ")
                    || dest.toString().length() != 0;
            if (source.equals("")) {
                return source;
            }
            boolean result = false;
            try {
                // The whole chunk must match. For example, pasting "ab#" into a field that allows
                // only "/,-" returns "", and nothing is inserted.
                result = (canEnterSpace && (source.toString()
                        .matches(characterSet)));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

            if (result) {
                canEnterSpace = false;
                return source;
            } else {
                return "";
            }
        }

    }

    // Holds children List of the dynamic template
    public HashMap<Integer, ArrayList<SmartFormFieldBO>> childTemplateIdMap;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Exposes the mode of the last submit click, 0 or 2, to callers outside this class.
     */
    public int getsubmitStateValue() {
        return submitstate;
    }

    public ArrayList<String> getHolidayList() {
        return holidayList;
    }


    /**
     * Shows a message in the common alert, with a translated title and OK button.
     */
    private void showAlert(String message) {
        SCMUtils.showAlert(_activityOb, ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Message)), message, 1,
                ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_OK)), "");
    }

    public boolean isPreLogin() {
        //flag for not getting user account info
        return isPreLogin;
    }

    /**
     * Sorts by row number, smallest first, so the list order follows the template layout.
     */
    private void sortFields(ArrayList<SmartFormFieldBO> list) {
        Collections.sort(list, new Comparator<SmartFormFieldBO>() {
            public int compare(SmartFormFieldBO left, SmartFormFieldBO right) {
                return left.getRowNo() - right.getRowNo();
            }
        });
    }

    /**
     * Centres the map on the current coordinates at zoom level 15.
     */
    private void updateMapFeatures() {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 15));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariables();
        getGlobalvariables().findAlltexts((ViewGroup) view);
        initializeUi();
        initData();
        // In the About modules, a stored role id of "1" hides the Submit button and passes the
        // form layout to setReadable.
        if ((module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS) && SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getRoleId()).equalsIgnoreCase("1")) {
            btnSubmit.setVisibility(View.GONE);
            ((com.pelnelio.kotlin.BaseActivity) getActivity()).setReadable(rl_parentView);
        }

    }

    /**
     * A result with a filePath extra for any of the listed request codes is handed to the adapter.
     * The adapter decides which field gets it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            String imagePath = data.getExtras().getString("filePath");
            if ((requestCode == 11 || requestCode == 22 || requestCode == 33 || requestCode == 44 || requestCode == 104)
                    && !TextUtils.isEmpty(imagePath)) {
                adapter.setFilePath(imagePath);
            }
        }
    }

    /**
     * The cast ties this fragment to SmartFormActivity. Any other host throws a ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activityOb = (SmartFormActivity) context;
    }

    // function to initial the variables.
    private void initVariables() {
        manager = (LocationManager) _activityOb
                .getSystemService(Context.LOCATION_SERVICE);
        // Both flags are read from the arguments, so the arguments must be set before
        // onActivityCreated.
        isPreLogin = getArguments().getBoolean("IS_FROM_PRE_LOGIN", false);
        isFromMyAccount = getArguments().getBoolean("isFromMyAccount");
        System.out.println("nextButtonClick state==="+nextButtonClick);
        setDefaultVariables();
        mandatoryMessage = ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_All_Blank_Message));
    }

    /**
     * Builds a DynamicAttachments list with one Attachment per uploaded image. Each gives the
     * field's answer as AttachmentName and its TCollectionID, with empty path and type elements.
     */
    private void initAttachmentXml() {
        switch (module) {

            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
            case CONNECT_ME:
            case SERVICE:
                StringBuilder xmlString = new StringBuilder();
                xmlString.append("<DynamicAttachments>");
                for (Map.Entry<String, String> e : imageMap.entrySet()) {
                    xmlString.append("<Attachment>");
                    xmlString.append("<AttachmentPath>");
                    xmlString.append("");
                    xmlString.append("</AttachmentPath>");
                    xmlString.append("<AttachmentName>");
                    xmlString.append(mList.get(Integer.parseInt(e.getKey())).getSmartFormBO().getResponseValue());
                    xmlString.append("</AttachmentName>");
                    xmlString.append("<AttachmentType>");
                    xmlString.append("");
                    xmlString.append("</AttachmentType>");
                    xmlString.append("<TCollectionID>");
                    xmlString.append(mList.get(Integer.parseInt(e.getKey())).getTCollectionId());
                    xmlString.append("</TCollectionID>");
                    xmlString.append("</Attachment>");
                }
                xmlString.append("</DynamicAttachments>");
                attachmentXml = xmlString.toString();
                break;
        }
    }

    private void initData() {
        // saving all the values from the arguments
        if (getArguments() != null && getArguments().getString("templateTypeId") != null) {
            // A templateTypeId argument skips the picker: the template loads directly and the
            // reason row is hidden.
            if (getArguments().containsKey("templateTypeId"))
                templateTypeId = getArguments().getString("templateTypeId");
            if (getArguments().containsKey("templateName")) {
                templateName = getArguments().getString("templateName");
            }
            if (getArguments().containsKey("EncSaveID")) {
                EncSaveID = getArguments().getString("EncSaveID");
            }
            if (getArguments().containsKey("topicId")) {
                topicId = Integer.parseInt(getArguments().getString("topicId", "0"));
            }
            rel_reason.setVisibility(View.GONE);
            initFieldList();
            return;
        }
        // Without a template id, the module's list is fetched first, and its listener loads the
        // first entry's template.
        if (module == Module.SERVICE) {
            new CommonServiceAsyncTaskWebNew<ArrayList<Service_reason_detail_dataset>>(_activityOb, serviceListener, "Service", "ServiceTopics", "Table2", getParamsForReasonListService_Object(), isPreLogin(), new TypeToken<ArrayList<Service_reason_detail_dataset>>() {
            }.getType());
        } else if (module == Module.CONNECT_ME)
            new CommonServiceAsyncTaskWebNew<ArrayList<Connectme_topiclist_dataset>>(_activityOb, connectMeListener, "ContactUs", "GetAllTopics", "", getParamsForReasonList_Object(), isPreLogin(), new TypeToken<ArrayList<Connectme_topiclist_dataset>>() {
            }.getType());
        // about my home
        else {
            // Outside My Account, the address list decides the account and template. From My
            // Account, the template comes straight from the stored profile.
            if (!isFromMyAccount) {
                SLog.e(TAG, "Chaecking my form");

                new CommonServiceAsyncTaskWebNew<ArrayList<AddressDetail_dataset>>(_activityOb, onAddressLoadListener, "UserLogin", "GetUserSetting", "addressList", getParamsForAddressList_Object(), isPreLogin(), new TypeToken<ArrayList<AddressDetail_dataset>>() {
                }.getType());
            } else
                initAboutMyHome();
        }
    }

    /**
     * Function to initialize the field list for a pasticular tempalte.
     */
    private void initDynamicFields(ArrayList<SmartFormFieldBO> list, String templateId) {
        // Prepares each field in place. It drops fields that should not show for the current login
        // state, turns the XML definition into JSON, translates labels, assigns input rules and
        // control ids, and records child templates and option lists that must still be fetched. A
        // field whose processing throws stays in the list as far as it got.
        String account = SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
        if (!SCMUtils.isEmptyString(account)) {
            loginDataEntity = ScmDBHelper.getInstance(getActivity()).getAccountByNumber(account);
        }

        for (int i = 0; i < list.size(); i++) {
            try {
                SmartFormFieldBO item = list.get(i);
                SLog.e(TAG, "fields start " + i);

                // Control-12 fields are always removed. The i-- after each removal keeps the next
                // field from being skipped.
                if (item.getControlId() == 12) {
                    list.remove(i);
                    i--;
                    continue;
                }

                item.setField(convertXMLToJson(item.getField()));
                if (child) {
                    item.setTemplateTypeId(Integer.parseInt(templateId));
                }
                JSONObject fieldObject = new JSONObject(item.getField()).getJSONObject("field");

                // PostLogin can be an array, whose first value decides, or a plain boolean. Before
                // login a field needs PreLogin true. After login it needs PostLogin true, for
                // example [true] or true.
                if (fieldObject.opt("PostLogin") instanceof JSONArray && (fieldObject.optJSONArray("PostLogin") != null && fieldObject.optJSONArray("PostLogin").length() > 0)) {
                    if (isPreLogin && !fieldObject.optBoolean("PreLogin", false)) {
                        list.remove(i);
                        i--;
                        continue;
                    }
                    if (!isPreLogin && !fieldObject.optJSONArray("PostLogin").getBoolean(0)) {
                        list.remove(i);
                        i--;
                        continue;
                    }
                } else {
                    if (isPreLogin && !fieldObject.optBoolean("PreLogin", false)) {
                        list.remove(i);
                        i--;
                        continue;
                    }
                    if (!isPreLogin && !fieldObject.optBoolean("PostLogin", false)) {
                        list.remove(i);
                        i--;
                        continue;
                    }
                }
                if (fieldObject.has("label")) {
                    item.setLabelName(URLDecoder.decode(ScmDBHelper.translate(_activityOb, fieldObject.optString("label")), "UTF-8"));
                }
                if (fieldObject.has("LABELML_Key")) {
                    String labelKey = fieldObject.optString("LABELML_Key");
                    // "%25" is turned back into "%" before decoding. This undoes one extra level
                    // of encoding on the key.
                    labelKey = labelKey.replaceAll("%25", "%");
                    labelKey = URLDecoder.decode(labelKey, "UTF-8");
                    item.setLabelName(URLDecoder.decode(ScmDBHelper.translate(_activityOb, labelKey), "UTF-8"));
                }

                // Text fields of these types are treated as registration fields. The control type
                // stored for the type in the database then decides their control id and allowed
                // characters.
                if (item.getControlId() == 1
                        && (fieldObject.has("txtFieldType"))
                        && (fieldObject.getString("txtFieldType").equalsIgnoreCase("Account") || fieldObject.getString("txtFieldType").equalsIgnoreCase("Email")
                        || fieldObject.getString("txtFieldType").equalsIgnoreCase("ZipCode") || fieldObject.getString("txtFieldType").equalsIgnoreCase("UserID")
                        || fieldObject.getString("txtFieldType").equalsIgnoreCase("MeterNumber") || fieldObject.getString("txtFieldType").equalsIgnoreCase("SSN")
                        || fieldObject.getString("txtFieldType").equalsIgnoreCase("DL") || fieldObject.getString("txtFieldType").equalsIgnoreCase("Phone")
                        || fieldObject.getString("txtFieldType").equalsIgnoreCase("CustomerNo") || fieldObject.getString("txtFieldType").equalsIgnoreCase("StreetNo"))) {
                    item.setRegistrationField(true);
                    String dataType = ScmDBHelper.getInstance(_activityOb).getControlType(fieldObject.getString("txtFieldType"));
                    // A control type of "2" or "" gives the field its own set of allowed special
                    // characters. The field code only links the two switches below. Codes without
                    // a case, such as SSN, Phone and StreetNo, get an empty set, so only letters,
                    // digits and spaces remain.
                    if (dataType.equals("2") || (dataType.equals(""))) {
                        int fieldCode = -1;
                        switch (fieldObject.getString("txtFieldType")) {
                            case "Account":
                                fieldCode = 0;
                                break;
                            case "ZipCode":
                                fieldCode = 2;
                                break;
                            case "Email":
                                fieldCode = 1;
                                break;
                            case "Phone":
                                fieldCode = 8;
                                item.setControlId(19);
                                break;
                            case "UserID":
                                fieldCode = 3;
                                break;
                            case "CustomerNo":
                                fieldCode = 5;
                                break;
                            case "MeterNumber":
                                fieldCode = 4;
                                break;
                            case "DL":
                                fieldCode = 6;
                                break;
                            case "SSN":
                                fieldCode = 7;
                                item.setControlId(2);
                                break;
                            case "StreetNo":
                                fieldCode = 9;
                                break;
                        }
                        String specialCharacters = "";
                        switch (fieldCode) {
                            case 0:
                                specialCharacters = "/,-";
                                break;
                            case 1:
                                specialCharacters = "@,!,#,$,%,&,',*,+,-,/,=,?,^,_,`,{,|,},~,.";
                                break;
                            case 2:
                                specialCharacters = "-";
                                break;
                            case 3:
                                specialCharacters = "@,#,$,&,%,*,!,_,-,.";
                                break;
                            case 4:
                                specialCharacters = "/,-";
                                break;
                            case 5:
                                specialCharacters = "/,-";
                                break;
                            case 6:
                                specialCharacters = "/,-";
                                break;
                        }
                        item.setAllowedSpecialCharacters(specialCharacters);
                    } else if (dataType.equals("0")) {
                        item.setControlId(2);
                    } else if (fieldObject.getString("txtFieldType").equalsIgnoreCase("Phone")) {
                        item.setControlId(19);
                        item.setRegistrationField(true);
                    }
                    // For a Phone field with control type "0", control 19 replaces the control 2
                    // set just above.
                    if (dataType.equals("0") && (fieldObject.getString("txtFieldType").equals("Phone"))) {
                        item.setControlId(19);
                    }
                } else {
                    // Other fields take their allowed characters from specialChars, with every
                    // "NA" removed and the rest URL-decoded. For example, "%2C" becomes ",".
                    String specialCharacter = fieldObject.optString("specialChars");
                    if (!SCMUtils.isEmptyString(specialCharacter)) {
                        specialCharacter = specialCharacter.replaceAll("NA", "");
                    }
                    item.setAllowedSpecialCharacters(URLDecoder.decode(specialCharacter, "UTF-8"));
                }
                if (item.getControlId() == 1
                        && fieldObject.has("txtFieldType")
                        && (fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("UserName")
                        || (fieldObject.optBoolean("IsCustomerEmail") && fieldObject
                        .getString("txtFieldType")
                        .equalsIgnoreCase("Email"))
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("Subject")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("IsLocation")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("Phone")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("SSN")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("Account")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("Card")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("CVV")
                        || fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("Routing"))) {
                    // Fixed fields are the ones submitForm copies into ServiceBO by txtFieldType.
                    // An IsLocation field with IsShowMap true becomes control 28.
                    item.setFixed(true);
                    // a location field with a map gets its own control
                    boolean isShowLocation = fieldObject
                            .optBoolean("IsShowMap");
                    if (fieldObject.getString("txtFieldType")
                            .equalsIgnoreCase("IsLocation")
                            && isShowLocation) {
                        item.setControlId(28);
                    }
                } else if (item.getControlId() == 2
                        && fieldObject.has("txtFieldType")
                        && fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("ZipCode")) {
                    // Control-2 zip code fields become control 29, which isValidInput checks apart
                    // from the other fields.
                    item.setControlId(29);
                } else if (item.getControlId() == 1
                        && fieldObject.has("txtFieldType")
                        && fieldObject.getString("txtFieldType")
                        .equalsIgnoreCase("PaymentMode")) {
                    item.setControlId(27);
                    item.setFixed(true);
                } else if (item.getControlId() == 1
                        && fieldObject.optBoolean("numeric")) {
                    item.setControlId(2);
                    item.setFixed(true);
                } else if (item.getControlId() == 11) {
                    // special treatment for comment form.
                    if (fieldObject.has("Comment")) {
                        if (fieldObject.getString("Comment")
                                .equalsIgnoreCase("true")) {
                            // A comment field becomes fixed with txtFieldType "Comment", so
                            // submitForm sends it as the message body. These edits reach the
                            // stored field only when a later step writes fieldObject back into
                            // item.
                            item.setFixed(true);
                            fieldObject.remove("Comment");
                            fieldObject.put("txtFieldType", "Comment");
                            item.setAllowedSpecialCharacters("+,-,.,,,/,\\,*,%,#,=,?,<,>");
                        }
                    }
                }

                // Only fields of the main template register child templates. These are radio or
                // multi-select option fields not read from a database, and each of their options
                // can name a ChildFormID.
                if ((templateId.equals(templateTypeId)) &&
                        (
                                (
                                        (item.getControlId() == 8) && (fieldObject.optString("ReadFromDatabase").equalsIgnoreCase("no"))
                                ) && (
                                        (fieldObject.optString("Option_State").equalsIgnoreCase("Radio"))
                                                ||
                                                (fieldObject.optBoolean("allowMultiSelect"))
                                )
                        )
                ) {
                    try {
                        Object temp = fieldObject.getJSONObject("items").get("item");
                        if (childTemplateIdMap == null) {
                            childTemplateIdMap = new HashMap<>();
                        }
                        if (temp instanceof JSONObject) {
                            childTemplateIdMap.put(((JSONObject) temp).getInt("ChildFormID"), null);
                            positionListMapForGettingListFromTable.put(((JSONObject) temp).getInt("ChildFormID") + "", null);
                        } else {
                            JSONArray array = (JSONArray) temp;
                            for (int k = 0; k < array.length(); k++) {
                                // Each child id gets a null placeholder in both maps.
                                // loadChildTemplatesAndResetAdapter fills the fields in, and the
                                // option-list step reads the position map.
                                childTemplateIdMap.put(array.getJSONObject(k).optInt("ChildFormID", 0), null);
                                positionListMapForGettingListFromTable.put(array.getJSONObject(k).optInt("ChildFormID", 0) + "", null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setChoiceSelectionDefaultCheckOption(item, fieldObject);


                // logged-in users get the fixed fields prepopulated
                if (!isPreLogin() && (module == Module.SERVICE
                        || module == Module.CONNECT_ME
                        || module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)) {
                    setDataToPrePopulateFixedFields(item, fieldObject);
                } else if (fieldObject.optString("txtFieldType")
                        .equals("Subject")) {
                    // Before login, only a Subject field is prefilled, from the subject argument.
                    if (getArguments() != null
                            && getArguments().getString("subject") != null) {
                        fieldObject.put("defaultValue", getArguments()
                                .getString("subject"));
                        JSONObject jsonObject = new JSONObject(item.getField());
                        jsonObject.put("field", fieldObject);
                        item.setField(jsonObject.toString());
                    }
                }

                if (item.getControlId() == 8) {

                    // if the read from database value is yes then controlid will became the City and state zip code

                    if (fieldObject.optString("ReadFromDatabase").equalsIgnoreCase("Yes")) {

                        // An option field read from a database becomes control 29 and gets no
                        // option-list request.
                        item.setControlId(29);
                    } else {
                        JSONObject fieldObject1 = new JSONObject(item.getField()).getJSONObject("field");

                        String tableValue = fieldObject1.getString("TableName");

                        String columnNameValue = fieldObject1.getString("ColumnName");


                        // a table or column of "0" means there is no option list to load
                        if ((tableValue != null && !tableValue.equalsIgnoreCase("null") && !tableValue.isEmpty() && tableValue.equalsIgnoreCase("0"))
                                || (columnNameValue != null && !columnNameValue.equalsIgnoreCase("null") && !columnNameValue.isEmpty() && columnNameValue.equalsIgnoreCase("0"))) {
                            // A table or column named "0" leaves the field with the options
                            // written in its definition. A missing TableName or ColumnName throws
                            // instead, and the field is left as it stands.
                            continue;
                        }
                        ArrayList<Integer> positionList = positionListMapForGettingListFromTable.get(templateId);
                        if (positionList == null) {
                            positionList = new ArrayList<>();
                        }
                        // The position is recorded under the template being prepared. Later
                        // removals only touch higher indices, so it still points at this field
                        // when the options arrive.
                        positionList.add(i);
                        positionListMapForGettingListFromTable.put(templateId, positionList);
                    }
                }

                SLog.e(TAG, "fields finished.,... " + i);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Helper function to load the initial data.
     */

    private void initFieldList() {
        // Starts each template load with an empty pending-option map. Fields passed in the
        // arguments, as on a next page, are used as they are. Otherwise the fields are fetched for
        // templateTypeId.
        positionListMapForGettingListFromTable = new HashMap<>();
        if (getArguments() != null && (mList = getArguments().getParcelableArrayList("fieldList")) != null) {

            setPropertiesOfListAndSetAdapter();
            return;
        }

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("TemplateTypeId", templateTypeId);
        new CommonServiceAsyncTaskWebNew<ArrayList<SmartFormFieldBO>>(_activityOb, new CommonServiceAsyncTaskWebNew.OnServiceReceiveListener<ArrayList<SmartFormFieldBO>>() {
            @Override
            protected void onError(String error) {
                SCMUtils.showAlert(getActivity(), "Message", error,
                        1, "OK", null);
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            protected void onSuccess(ArrayList<SmartFormFieldBO> resultDataSet) {
                mList = resultDataSet;
                // Registers the main template with no pending positions.
                // setPropertiesOfListAndSetAdapter clears the map right after, before
                // initDynamicFields fills it.
                positionListMapForGettingListFromTable.put(templateTypeId, null);
                setPropertiesOfListAndSetAdapter();
            }
        }, "Dynamic", "GetControlDetailsByTemplate", "Table1", params, true, isPreLogin(), new TypeToken<ArrayList<SmartFormFieldBO>>() {
        }.getType());
    }

    /**
     * Picks the About template for the stored utility account: first from its saved profile, then
     * from the stored template id. It then loads the template's fields. With no template id, it
     * shows the no-information message and loads nothing.
     */
    private void initAboutMyHome() {

        String accountNumber = SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER());
        CustomerProfile loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(accountNumber);
        if (loginDataEntity != null) {

            templateTypeId = loginDataEntity.getTemplateTypeIdHomeBusiness();
            Utils.savePreferencesData(loginDataEntity);
        } else {
            templateTypeId = SharedprefStorage.getInstance(getActivity())
                    .loadPreferences(Constant.Companion.getABOUT_MY_HOME_TEMPLATE_ID_KEY());

        }
        SLog.e(TAG, "templete tag " + templateTypeId);
        if (TextUtils.isEmpty(templateTypeId)) {
            showAlert(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Billing_NoRateInfo)));
            return;
        }
        initFieldList();
    }

    /**
     * Sets up the header, buttons and reason row for the module and the arguments. The Save button
     * shows only when saveoptionshow is true, and never for CONNECT_ME.
     */
    private void initializeUi() {
        // initializing view id.
        findViewsById();
        if (module != null) updateHeaderTitle();
        if ((getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)))
            btn_save.setVisibility(View.VISIBLE);
        else
            btn_save.setVisibility(View.GONE);
        if (module == Module.CONNECT_ME) btn_save.setVisibility(View.GONE);
        tv_reason.setHint(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Place_Select)));
        // About forms from My Account hide the picker row. Before login, they show the info
        // checkbox and an address label.
        if (((module == Module.ABOUT_MY_HOME) || (module == Module.ABOUT_MY_BUSINESS)) && isFromMyAccount) {
            rel_reason.setVisibility(View.GONE);
        } else if (((module == Module.ABOUT_MY_HOME) || (module == Module.ABOUT_MY_BUSINESS)) && isPreLogin()) {
            chkProvideInfo.setVisibility(View.VISIBLE);
            tv_label_reason.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Electric_Vehicle_ChargingStation_Address)));
        } else if (module == Module.SERVICE) {
            tv_label_reason.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Reason)));
            disclaimer.setVisibility(View.VISIBLE);
            ((SmartFormActivity) getActivity())
                    .checkTextviewEllipsized(tv_disclaimer, tv_read_more,
                            getDBNew().getControlText(getString(R.string.Service_disclaimer), getLanguageCode()));
        } else if (module == Module.CONNECT_ME) {
            tv_label_reason.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.ConnectMe_Topic)));
            disclaimer.setVisibility(View.GONE);
            ((SmartFormActivity) getActivity())
                    .checkTextviewEllipsized(tv_disclaimer, tv_read_more,
                            getDBNew().getControlText(getString(R.string.ConnectMe_disclaimer), getLanguageCode()));
        } else {
            tv_label_reason.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Electric_Vehicle_ChargingStation_Address)));
        }

        rvSmartForm.setLayoutManager(new LinearLayoutManager(_activityOb));
        // Forms that offer saving start with Next, because their first click runs the preview
        // pass.
        if ((getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)))
            btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
        else
            btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Submit)));
        SCMUtils.setViewBackgroundByGivenColor(btnSubmit,
                SharedprefStorage.getInstance(getActivity()).loadThemeColor());
        SCMUtils.setViewBackgroundByGivenColor(btn_save,
                SharedprefStorage.getInstance(getActivity()).loadThemeColor());
        btnSubmit.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        rel_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOptionListingFragment();
            }
        });
    }

    // Function to find the views by their id's

    private void findViewsById() {
        // Looks up the views of the inflated layout; it must run after onCreateView has set view.
        rel_reason = view.findViewById(R.id.rel_reason);
        reasonArrowView = view.findViewById(R.id.rv_smart_form_arrow);
        rvSmartForm = view.findViewById(R.id.rv_smart_form);
        chkProvideInfo = view.findViewById(R.id.chkProvideInfo);
        btn_save = view.findViewById(R.id.btn_save);
        btnSubmit = view.findViewById(R.id.btn_submit);
        tv_reason = view.findViewById(R.id.tv_reason);
        tv_label_reason = view.findViewById(R.id.tv_label_reason);
        disclaimer = view.findViewById(R.id.disclaimer);
        tv_disclaimer = view.findViewById(R.id.tv_disclaimer);
        tv_read_more = view.findViewById(R.id.tv_read_more);
        rl_parentView = (RelativeLayout) view
                .findViewById(R.id.rl_parentView);
    }

    /**
     * Builds the submit parameters for the About modules. Fields the form does not collect go as
     * 0. After login, the stored utility account fills ServiceBO.
     */
    private Hashtable<String, Object> getAboutMyHomeParamsForResponseSubmit
            (ServiceBO serviceBO) {

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("ModuleID", Constant.Companion.getModuleId_HomeBusiness());
        params.put("UtilityId", 0);
        params.put("TemplateTypeId", templateTypeId);
        params.put("SessionCode", SharedprefStorage.getInstance(getActivity()).loadPreferences("sessioncode"));
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        if (!isPreLogin()) {
            serviceBO.setUtilityAccountNumber(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        }
        params.put("NoOfResidents", 0);
        params.put("AreaDefined", 0);
        params.put("UserID", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUSERID()));
        params.put("HomeType", 0);
        // The account from the picked address takes precedence over the one in ServiceBO.
        if (TextUtils.isEmpty(accNo))
            params.put("UtilityAccountNumber", serviceBO.getUtilityAccountNumber());
        else params.put("UtilityAccountNumber", accNo);
        return params;
    }

    /**
     * Builds the ConnectMe submit parameters from ServiceBO, the arguments and stored preferences.
     * If any step throws, filling stops and the parameters set so far are returned.
     */
    private Hashtable<String, Object> getConnectMeParamsForResponseSubmit(ServiceBO serviceBO) {

        Hashtable<String, Object> params = null;
        try {
            params = new Hashtable<>();
            params.put("Subject", URLEncoder.encode(serviceBO.getSubject(), "UTF-8").replace("+", "%20"));
            params.put("TemplateTypeId", Integer.parseInt(templateTypeId));
            params.put("TopicId", topicId);
            String topicType = getArguments().getString("TopicType", "");

            params.put("UserSignature", "");
            serviceBO.setUtilityAccountNumber(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            params.put("IsShow", false);
            params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            // The coordinates come from the adapter, so the adapter must exist before submitting.
            params.put("Latitude", adapter.getLatVal());
            params.put("Longitude", adapter.getLongVal());
            params.put("MessageBody", URLEncoder.encode(serviceBO.getMessageBody(), "UTF-8").replace("+", "%20"));
            params.put("Offset", Integer.parseInt(SCMUtils.getTimeOffset()));
            if (getArguments().getString("promotionId") != null) {
                params.put("PromotionId", Integer.parseInt(getArguments().getString("promotionId")));
            } else {
                params.put("PromotionId", 0);
            }

            // The stored default account is sent as a number, and 0 when none is stored.
            if (SharedprefStorage.getInstance(getActivity()).
                    loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()).length() > 0) {
                params.put("AccountNumber", Long.parseLong(SharedprefStorage.getInstance(getActivity())
                        .loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER())));
            } else {
                params.put("AccountNumber", 0);
            }
            params.put("Reason", templateName);
            // IsDrMode is 1 for topic types 3 and 4
            if (topicType.equals("3") || topicType.equals("4")) {
                params.put("IsDrMode", 1);
            } else {
                params.put("IsDrMode", 0);
            }

            params.put("CustomerName", serviceBO.getUserName());
            params.put("IsRequestForSubmit", true);
            try {
                CustomerProfile loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(serviceBO.getUtilityAccountNumber());
                // After login, an empty form email is replaced by the email of the profile for the
                // utility account.
                if (SCMUtils.isEmptyString(serviceBO.getCustomerEmail()) && !isPreLogin()) {
                    params.put("FromEMail", loginDataEntity.getDecryptedEmailID());
                } else {
                    params.put("FromEMail", serviceBO.getCustomerEmail());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(attachmentXml)) {
                params.put("AttachmentXML", attachmentXml);
            }

            if (isPreLogin()) {
                params.put("IsPreLogin", true);
            } else {
                params.put("IsPreLogin", false);
                params.put("IsBillingQuery", 0);

                params.put("UserID", Integer.parseInt(SharedprefStorage.getInstance(getActivity()).
                        loadPreferences(Constant.Companion.getUSERID())));
                params.put("UtilityAccountNumber", SharedprefStorage.getInstance(getActivity()).
                        loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Requests the choices of every pending option field of one template from its TableName and
     * ColumnName. The fields come from that template's child list, or from mList for the main
     * template. Each request carries the tag "templateId_position", for example "205_4", so its
     * callback can find the field again.
     */
    private void getOptionsListDataAndSetAdapter(String templateId) {
        for (int i = 0; i < positionListMapForGettingListFromTable.get(templateId).size(); i++) {
            int position = positionListMapForGettingListFromTable.get(templateId).get(i);
            Hashtable<String, String> params = null;
            try {
                ArrayList<SmartFormFieldBO> list = null;
                if (childTemplateIdMap != null) {
                    list = childTemplateIdMap.get(Integer.parseInt(templateId));
                }
                if (list == null) {
                    list = mList;
                }
                JSONObject j = new JSONObject(list.get(position).getField());
                JSONObject jk = j.getJSONObject("field");
                params = getParamsForOptionsList(jk.optString("TableName"), jk.optString("ColumnName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (params != null) {
                new CommonServiceAsyncTask<ArrayList<OptionsListingBO>>(_activityOb, new CommonServiceAsyncTask.OnServiceReceiveListener<ArrayList<OptionsListingBO>>() {
                    @Override
                    protected void onError(String error) {
                        SCMProgressDialog.hideProgressDialog();
                        SCMUtils.showAlert(getActivity(), "Message", error,
                                1, "OK", null);
                    }

                    @Override
                    protected void onSuccess(ArrayList<OptionsListingBO> resultDataSet, String string) {
                        try {
                            // The tag is split back into the template id and the position the
                            // request was made for.
                            String[] positionAr = string.split("_");
                            String templateId = positionAr[0];
                            int position = Integer.parseInt(positionAr[1]);
                            ArrayList<SmartFormFieldBO> list = null;
                            if (childTemplateIdMap != null) {
                                list = childTemplateIdMap.get(Integer.parseInt(templateId));
                            }
                            SmartFormFieldBO item = list == null ? mList.get(position) : list.get(position);
                            JSONObject jsonObject = new JSONObject(item.getField());
                            JSONObject fieldObject = jsonObject.getJSONObject("field");
                            JSONObject subJsonObject = new JSONObject();
                            JSONArray array = new JSONArray();
                            // The fetched choices replace the field's items as an item array of
                            // ML_KEY names. The adapter lists them from there.
                            for (OptionsListingBO bo : resultDataSet) {
                                JSONObject jo = new JSONObject();
                                jo.put("ML_KEY", bo.getName());
                                array.put(jo);
                            }
                            subJsonObject.put("item", array);
                            fieldObject.put("items", subJsonObject);
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("field", fieldObject);
                            item.setField(jsonObject2.toString());

                            // Integer.valueOf makes remove drop this position by value.
                            // remove(int) would drop the entry at that index instead.
                            positionListMapForGettingListFromTable.get(templateId).remove(Integer.valueOf(position));


                            // Once the last option list of a template has arrived, the next step
                            // depends on the template. For the main template, the child templates
                            // load next. For a child template, the adapter is reset once no child
                            // template still waits for option lists.
                            if (positionListMapForGettingListFromTable.get(templateId).size() == 0) {
                                if (templateTypeId.equals(templateId)) {
                                    loadChildTemplatesAndResetAdapter();
                                } else if (!isChildOptionListPending()) {
                                    resetAdapter();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "TemplateCreator", "GetOptionListDataMob", "Table", params, false, null, new TypeToken<ArrayList<OptionsListingBO>>() {
                }.getType(), templateId + "_" + position);
            } else {
                // A field without a table or column name is only logged, and its position stays
                // pending.
                Log.e("Error", "No table/column name found");
            }
        }
    }

    // Returns params for address list in about my home
    private Hashtable<String, String> getParamsForAddressList() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("UserId", SharedprefStorage.getInstance(getActivity())
                .loadPreferences(Constant.Companion.getUSERID()));
        if (isFromMyAccount)
            params.put("IsAboutMyHome", "0");
        else
            params.put("IsAboutMyHome", "1");
        params.put("SessionCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getSessionCode()));
        return params;
    }

    private Hashtable<String, Object> getParamsForAddressList_Object() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("UserId", SharedprefStorage.getInstance(getActivity())
                .loadPreferences(Constant.Companion.getUSERID()));

        return params;
    }

    /**
     * Returns null when either name is null. The caller treats that as a field with no options to
     * fetch.
     */
    private Hashtable<String, String> getParamsForOptionsList(String tableName, String columnName) {
        if (tableName == null || columnName == null) return null;
        Hashtable<String, String> params = new Hashtable<>();
        params.put("TableName", tableName);
        params.put("ColumnName", columnName);
        return params;
    }

    private Hashtable<String, String> getParamsForReasonList() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("AccountNumber", "" + SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
        params.put("IsShow", "1");
        params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        if (getArguments().getString("TopicType") != null)
            params.put("TopicType", getArguments().getString("TopicType"));
        return params;
    }

    /**
     * Before login, only the language and the pre-login flag are sent. After login, the user and
     * the default account are added.
     */
    private Hashtable<String, Object> getParamsForReasonListService_Object() {
        Hashtable<String, Object> params = new Hashtable<>();

        if (isPreLogin()) {
            params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            params.put("IsPreLogin", 1);
        } else {
            params.put("IsPreLogin", 0);
            params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            params.put("UserID", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUSERID()));
            params.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
        }
        return params;
    }

    /**
     * TopicType defaults to "0" when the arguments do not carry one.
     */
    private Hashtable<String, Object> getParamsForReasonList_Object() {
        Hashtable<String, Object> params = new Hashtable<>();

        params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

        if (getArguments().getString("TopicType") != null) {
            params.put("TopicType", getArguments().getString("TopicType"));
        } else
            params.put("TopicType", "0");
        return params;
    }

    /**
     * Builds the service request parameters. Before login, only the language is added for the
     * user. After login, the account, session and user come from preferences and the utility
     * account fills ServiceBO.
     */
    private Hashtable<String, Object> getServiceParamsForResponseSubmit(ServiceBO serviceBO) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("Reason", templateName);
        params.put("TemplateTypeId", templateTypeId);
        if (isPreLogin()) {
            params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        } else {
            serviceBO.setUtilityAccountNumber(SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            params.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
            params.put("SessionCode", SharedprefStorage.getInstance(getActivity()).loadPreferences("sessioncode"));
            params.put("UserID", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUSERID()));
        }
        // The coordinates fall back to "0" when the adapter has none.
        params.put("Longitude", (adapter.getLongVal() != null) ? adapter.getLongVal() : "0");
        params.put("Latitude", (adapter.getLatVal() != null) ? adapter.getLatVal() : "0");
        params.put("PlaceHolderID", "3");
        // An empty subject falls back to the name of the current template.
        if (SCMUtils.isEmptyString(serviceBO.getSubject())) {
            params.put("Subject", templateName);
        } else {
            params.put("Subject", serviceBO.getSubject());
        }
        CustomerProfile loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(serviceBO.getUtilityAccountNumber());
        if (SCMUtils.isEmptyString(serviceBO.getCustomerEmail()) && !isPreLogin()) {
            params.put("FromEMail", loginDataEntity.getDecryptedEmailID());
        } else {
            params.put("FromEMail", serviceBO.getCustomerEmail());
        }
        params.put("UtilityId", "0");
        params.put("UtilityAccountNumber", serviceBO.getUtilityAccountNumber());
        params.put("IsShow", "0");
        params.put("ZipCode", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getZipcode()));
        params.put("City", SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getCityName()));
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        params.put("MessageBody", serviceBO.getMessageBody());
        return params;
    }

    /**
     * Scrolls to the invalid row and gives focus to its input for the holder types handled here.
     * RecyclerView applies scrollToPosition on its next layout, so focus is requested only when
     * the row was already bound.
     */
    private void gotoInvalidField(int i) {
        rvSmartForm.scrollToPosition(i);
        SmartFormAdapter.SmartFormViewHolder holder = (SmartFormAdapter.SmartFormViewHolder) rvSmartForm
                .findViewHolderForAdapterPosition(i);
        if ((holder != null) && (((holder instanceof SmartFormAdapter.FirstHolder) || (holder instanceof SmartFormAdapter.SecondHolder)) || holder instanceof SmartFormAdapter.EleventhHolder)) {
            holder.getFocusableView().requestFocus();
        }
    }

    /**
     * Opens the picker for reasons, topics or addresses, with the current choice ticked. It does
     * nothing when there is one choice or none.
     */
    private void gotoOptionListingFragment() {
        if (reasonList == null || reasonList.size() <= 1) return;
        Bundle args = new Bundle();
        args.putBoolean("allowMultiSelect", false);
        args.putParcelableArrayList("list", reasonList);
        updateSelectedTemplate();
        if (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)
            args.putString("action", "addressList");
        else args.putString("action", "templateList");
        _activityOb.gotoOptionListingFragment(args, this);
    }

    /**
     * In the About modules outside My Account, the address with the current account is ticked.
     * Otherwise the entry named like the current template is ticked.
     */
    private void updateSelectedTemplate() {
        if (!isFromMyAccount && (module == Module.ABOUT_MY_HOME || module == Module.ABOUT_MY_BUSINESS)) {
            if (accNo == null) return;
            for (OptionsListingBO bo : reasonList) {
                bo.setChecked(bo.getValue().equals(accNo));
            }
            return;
        }
        if (templateName == null) return;
        for (OptionsListingBO bo : reasonList) {
            bo.setChecked(bo.getName().equals(templateName));
        }
    }

    /**
     * With saveoptionshow, the first Submit click runs the preview pass (2) and the next one
     * submits (0). In preview mode Save acts as Back through resetPreview; otherwise it saves a
     * draft (1).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if ((getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false))) {
                    if (nextButtonClick) {
                        submitstate = 0;
                        submitForm(0);
                    } else {
                        submitstate = 2;
                        submitForm(2);
                    }
                } else {
                    submitstate = 0;
                    submitForm(0);
                }

                break;
            case R.id.btn_save:
                if (nextButtonClick) {
                    resetPreview();
                } else
                    submitForm(1);
                break;
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_smart_form, container, false);
        return view;
    }

    /**
     * Builds the location request and the Play services client before any view exists. The client
     * is connected in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API).addConnectionCallbacks(this).build();
    }

    /**
     * Receives the result of the picker. An option choice goes to the adapter, a template choice
     * reloads the form, and an address choice changes accNo and reloads the About template.
     */
    @Override
    public void onFragmentDetailsResult(Bundle resultBundle) {
        String action = resultBundle.getString("action");
        if (action.equalsIgnoreCase("optionList")) adapter.onOptionListSelectionResult(resultBundle);
        else if (action.equalsIgnoreCase("templateList")) {
            loadNewTemplate(resultBundle.getString("response"), resultBundle.getString("templateTypeId", "0"), resultBundle.getInt("topicId", 0));
        } else if (action.equalsIgnoreCase("addressList")) {
            accNo = resultBundle.getString("accNo");
            templateName = resultBundle.getString("response");
            tv_reason.setText(templateName);
            initAboutMyHome();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /**
     * Enables the my-location layer only when fine or coarse location permission is granted. It
     * then registers the click and drag listeners and centres the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        } else {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerDragListener(this);
        updateMapFeatures();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * Location updates stop when the fragment pauses and restart in onResume while the client is
     * connected.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    /**
     * Restarts updates and asks the adapter's map fragment for its map again, which calls back
     * onMapReady.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                startLocationUpdates();
            }
            final LocationManager manager = (LocationManager) getActivity().getSystemService(
                    Context.LOCATION_SERVICE);

            updateGoogleMap(latitude, longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Updates are requested every 10,000 ms, and accepted as often as every 5,000 ms.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Leaves preview mode: Save and Next labels return, submitstate goes back to 0, and the rows
     * are refreshed.
     */
    public void resetPreview() {
        btn_save.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Save)));
        btnSubmit.setText(ScmDBHelper.translate(_activityOb, _activityOb.getResources().getString(R.string.Common_Next)));
        nextButtonClick = false;
        submitstate = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Without fine or coarse location permission, no updates are requested. With either one,
     * onLocationChanged receives them.
     */
    protected void startLocationUpdates() {


        if (ContextCompat.checkSelfPermission(_activityOb,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(_activityOb,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,
                this);

    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,
                this);
    }

    /**
     * Does nothing until the adapter has a map fragment. While location updates are not flagged,
     * it asks the adapter to prompt when GPS is off. It then requests the map.
     */
    public void updateGoogleMap(Double lat, Double lng) {
        if (adapter == null || adapter.getMapFragment() == null) {
            return;
        }
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !flag_location_update) {
            adapter.buildAlertMessageNoGps();
        }
        adapter.getMapFragment().getMapAsync(this);
        if (googleMap == null) {
            latitude = lat;
            longitude = lng;
        }
    }

    /**
     * Folder on external storage where downloadImage saves images.
     */
    private String getBaseImagePath() {
        return Environment.getExternalStorageDirectory() + "/SCM/";
    }

    /**
     * The four form modules. Each one selects a header title, the list loaded first and the
     * endpoint used on submit.
     */
    public enum Module {
        SERVICE,
        CONNECT_ME,
        ABOUT_MY_HOME,
        ABOUT_MY_BUSINESS
    }
}
