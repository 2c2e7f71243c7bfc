/*
 * Shows electricity-style service outages on a Google map. It fetches current or planned outage
 * data through OutageManager, caches the parsed lists in GlobalAccess, and draws one polygon per
 * area and one marker per outage, plus a service-area KML layer and a circle around the user's
 * location. Control starts in initalize, which finds the views, asks for the map asynchronously
 * and builds the tabs; onMapReady then calls callApi, and onAPIResponse stores the parsed data and
 * clicks a tab view, which leads through fetchCurrentOutageData or fetchPlannedOutageData into
 * Mapdata. The outageSelected field decides which cache, icons, request and messages are used
 * everywhere. The marker, polygon and circle lists let clearDataFromMap undo each drawing, and
 * extraMarkerInfo links marker ids to outage details for the marker click handler.
 */
package com.pelnelio.manitoba.Outage.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset;
import com.pelnelio.manitoba.Outage.model.manager.OutageManager;
import com.pelnelio.manitoba.Outage.model.parser.OutageMapParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.interfaces.LocationUpdateListener;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GPSTracker;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.RuntimeSecurityComplete;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.data.kml.KmlLayer;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * The fragment is its own permission-result callback, API response listener and location listener,
 * so permission grants, server replies and GPS updates all come back into its methods. onAttach
 * casts the host to OutageActivity, so it can only be attached to that activity.
 */
public class OutageMainFagment extends BaseFragment implements RuntimeSecurityComplete, OnAPIResponseListener, LocationUpdateListener {

    private static final String TAG = "OutageMainFagment";
    public Button iv_currentlocation;
    public ListView addressSearchLV;
    public LinearLayout laySearch;
    public TextView refresh_TimeStamp;
    public Button iv_refresh;
    public TextView iv_map_type;
    public EditText edtSearch;
    public TextView txtSearchDone;
    public ProgressBar pbSearchGoogleAddress;
    /**
     * Starts as CURRENT; initalize switches it to PLANNED when only the Planned section is shown,
     * and each detail response, tab selection and SetHideShow call sets it again. Mapdata,
     * moveCamera, getSelectedOutageData and the marker click handler all read it at the time they
     * run.
     */
    public OutageSelected outageSelected = OutageSelected.CURRENT;
    public TextView tv_current;
    public TextView tv_planned;
    public TextView tv_report;
    /**
     * Remembers the first camera move made by moveCamera. While it is non-null, later moveCamera
     * calls leave the camera alone, except that a refresh forces one new fit to the bounds of
     * several outages.
     */
    private CameraUpdate cameraUpdate = null;
    private Button btn_hybrid, btn_normal, btn_satellite, btn_terrain;
    private GoogleMap googleMap;
    /**
     * Replaced by a newly built layer each time addKMLLayer runs.
     */
    private KmlLayer layer = null;
    /**
     * Localized tab labels as one comma-separated string. initalize splits it and needs at least
     * three parts when a comma is present.
     */
    private String tabskey = "";
    private LinearLayout li_tabbarlayout;
    /**
     * Set once by addKMLLayerHandler and never cleared, so the service-area layer is added at most
     * once per fragment instance.
     */
    private boolean isVisibleLayer = false;
    private OutageManager outageManager;
    private boolean isCurrentSelected = true;
    /**
     * Holds one of "normal", "satellite", "terrain" or "hybrid"; setMapType compares it, ignoring
     * case, to choose which popup button is highlighted. It starts as "normal", the same as a new
     * GoogleMap's default type.
     */
    private String current_map_type = "normal";
    /**
     * Made once and reused, so that connecting again replaces its updates instead of leaving an
     * earlier tracker registered.
     */
    private GPSTracker gps;
    /**
     * Last location used for the circle or camera. It comes from the GPS tracker, from saved
     * preferences in setOutageMessage, or from the default constants when neither gives a value.
     */
    private double latitude, longitude;
    private String outageError = "";
    /**
     * Set by the refresh button and cleared by the first moveCamera call that fits several
     * outages, so only one refit happens per refresh.
     */
    private boolean isRefreshClicked = false;
    /**
     * Time offset sent with every detail request. callApi sets it: from the dynamic URL config
     * when no user id is saved, otherwise from the saved preference.
     */
    private String offset;
    /**
     * Read from the "IsPreLogin" argument. It chooses the request form: prelogin requests pass "1"
     * and no user id, logged-in requests pass "0" followed by the saved user id.
     */
    private boolean isprelogin;
    /**
     * True from callApi until the next user action (tab, refresh, report). onInternalServerError
     * with an empty apiKey checks it to decide whether to redraw from the cached data.
     */
    private boolean isFromfirstHit;
    /**
     * Area outlines from the latest OUTAGE_SEARCH response, keyed by area; each value is the point
     * list of one polygon.
     */
    private HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints;
    private ArrayList<Zipcode_outage_dataset> searchOutageDetailArray;
    /**
     * Pressing Done or Search on the keyboard goes through the same path as tapping txtSearchDone.
     * Returning true marks the action as handled; any other action returns false and keeps the
     * default behaviour.
     */
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                txtSearchDone.performClick();
                return true;
            }
            return false;
        }
    };
    private GoogleMap.OnMarkerClickListener onMarkerClick = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {

            // Markers are looked up by the id the map gave them when Mapdata stored their details.
            // A marker with no stored entry just falls through to the default behaviour below.
            final HashMap<String, String> markerinfo = extraMarkerInfo.get(marker.getId());
            if (markerinfo != null) {
                Intent intent = new Intent(outageActivity, OutageDetailActivity.class);
                intent.putExtra("isPrelogin", outageActivity.isprelogin);
                // The stored "possition" value must parse as an int, because Integer.parseInt
                // throws on null or non-numeric text.
                intent.putExtra("position", Integer.parseInt(markerinfo.get("possition")));
                intent.putExtra("fromMap", true);
                // The detail screen's mapType is taken from the tab selected at click time, not
                // from the tab that was active when the marker was drawn.
                if (outageSelected == OutageSelected.PLANNED) {
                    intent.putExtra("mapType", "planned");
                } else {
                    intent.putExtra("mapType", "current");
                }
                startActivity(intent);
            }
            // Returning false lets the map also run its default marker behaviour, which centres
            // the camera on the marker and opens its info window.
            return false;
        }
    };
    private OnMapReadyCallback onMapReady = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Storing the map first is what lets addKMLLayerHandler, moveCamera and the drawing
            // methods run; they all use this field.
            OutageMainFagment.this.googleMap = googleMap;
            try {
                // The saved coordinates are used only when both are non-empty. A parse failure is
                // swallowed and the camera stays where the map put it.
                if (!SCMUtils.isEmptyString(getSharedpref().loadPreferences(Constant.Companion.getLattitude())) && !SCMUtils.isEmptyString(getSharedpref().loadPreferences(Constant.Companion.getLongitude()))) {
                    double latti = Double.parseDouble(getSharedpref().loadPreferences(Constant.Companion.getLattitude()));
                    double longi = Double.parseDouble(getSharedpref().loadPreferences(Constant.Companion.getLongitude()));
                    // Zoom 9 shows a wider view than the zoom 12 used elsewhere, before any outage
                    // data arrives.
                    OutageMainFagment.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latti, longi), 9));
                }
            } catch (Exception e) {

            }
            // The built-in my-location button is turned off; the layout's own current-location
            // button does that job through currentLocationClick.
            OutageMainFagment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Work that depends on a rendered map waits for the loaded callback: the first camera
            // fit to cached data, the marker click listener and the KML layer.
            OutageMainFagment.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    moveCamera();
                    OutageMainFagment.this.googleMap.setOnMarkerClickListener(onMarkerClick);
                    addKMLLayerHandler();
                }
            });
            // The request is sent right away without waiting for the map to load, so the response
            // can arrive before or after onMapLoaded.
            callApi();
        }
    };
    private Marker marker;
    private View.OnClickListener reportClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same action as selecting the Report tab.
            openReportOutageScreen();
        }
    };
    private HashMap<String, HashMap> extraMarkerInfo;
    private OutageActivity outageActivity;
    private String errorMessage;
    private int prevSelectedTabIndex = -1;
    private View.OnClickListener seachDoneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Moves the map only when a place has been picked from the address suggestions.
            setGoogleMapBySearch();
        }
    };
    private PopupWindow pwindo;
    private View.OnClickListener mapTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // The popup is inflated freshly on every tap, and the four button fields are
                // reassigned to the new popup's buttons.
                LayoutInflater layoutInflater = (LayoutInflater) outageActivity
                        .getLayoutInflater();
                View popupView = layoutInflater.inflate(R.layout.map_type_popup, null);

                View line1 = popupView.findViewById(R.id.line1);
                View line2 = popupView.findViewById(R.id.line2);
                View line3 = popupView.findViewById(R.id.line3);
                // The divider lines take the saved theme colour.
                SCMUtils.setViewBackgroundByGivenColor(getSharedpref().loadThemeColor(), line1, line2, line3);

                pwindo = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);

                pwindo.setOutsideTouchable(true);
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                // ACTION_DOWN returns false so the popup's own buttons get the touch. Other events
                // are consumed only when they fall outside the popup.
                pwindo.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return false;
                        } else {
                            return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                        }
                    }
                });
                // The vertical offset is a dimension resource converted to pixels, placing the
                // popup below the map-type control.
                pwindo.showAsDropDown(iv_map_type, 0, Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getDimension(R.dimen.maptypecalloutyposition)));

                btn_hybrid = popupView.findViewById(R.id.btn_hybrid);
                btn_satellite = popupView.findViewById(R.id.btn_satellite);
                btn_terrain = popupView.findViewById(R.id.btn_terrain);
                btn_normal = popupView.findViewById(R.id.btn_normal);

                // Each label is the localized text looked up by resource string and current
                // language code.
                btn_hybrid.setText(getDBNew()
                        .getControlText(getString(R.string.Outage_Map_Hybrid), getLanguageCode()));
                btn_satellite.setText(getDBNew()
                        .getControlText(getString(R.string.Outage_Map_Satellite), getLanguageCode()));
                btn_terrain.setText(getDBNew()
                        .getControlText(getString(R.string.Outage_Map_Terrain), getLanguageCode()));
                btn_normal.setText(getDBNew()
                        .getControlText(getString(R.string.Outage_Map_Normal), getLanguageCode()));

                // Highlights the button for the type already in use before the user picks one.
                setMapType();

                // map types: 1 normal, 2 satellite, 3 terrain, 4 hybrid
                btn_hybrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        current_map_type = "hybrid";
                        // The field is updated before setMapType so the new choice is highlighted,
                        // then the map type is changed and the popup closes. The other three
                        // buttons follow the same steps.
                        setMapType();
                        googleMap.setMapType(4);
                        pwindo.dismiss();
                    }
                });

                btn_satellite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        current_map_type = "satellite";
                        setMapType();
                        googleMap.setMapType(2);
                        pwindo.dismiss();
                    }
                });

                btn_terrain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        current_map_type = "terrain";
                        setMapType();
                        googleMap.setMapType(3);
                        pwindo.dismiss();
                    }
                });

                btn_normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        current_map_type = "normal";
                        setMapType();
                        googleMap.setMapType(1);
                        pwindo.dismiss();
                    }
                });
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }


    };
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    private ArrayList<Polygon> polygons = new ArrayList<>();
    private ArrayList<Circle> circles = new ArrayList<>();
    private PolygonOptions polygonOptions;
    private View.OnClickListener currentLocationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host activity is cast to RuntimeSecurity. When the permission check returns
            // false, nothing more happens here; a later grant reaches _allow, which matches the
            // Current_LoCATION type in the PermissionBO passed below.
            RuntimeSecurity runtimeSecurity;
            try {
                runtimeSecurity = ((OutageActivity) getActivity());
                if (runtimeSecurity.checkRuntimePermissions(getActivity(),
                        new String[]{Constant.Companion.getPERMISSION_LOCATION()}, OutageMainFagment.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION))) {
                    if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, OutageMainFagment.this);
                    gps.connect();
                    // Clearing the search text drops any address the user was typing, because the
                    // view now follows the device location.
                    edtSearch.setText("");

                    // When no location is available, the circle is drawn at the default
                    // coordinates instead. setCircleOption(false, ...) removes only earlier
                    // circles and keeps the outage markers and polygons.
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        setCircleOption(false, latitude, longitude);

                    } else {
                        setCircleOption(false, Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    };


    private View.OnClickListener currentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Current view's click is also what onAPIResponse triggers through performClick
            // after a successful current response.
            fetchCurrentOutageData();
        }
    };

    private View.OnClickListener plannedClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchPlannedOutageData();
        }
    };
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The flag makes the next moveCamera refit the bounds of several outages even
                // though a camera update was already stored.
                isRefreshClicked = true;
                isFromfirstHit = false;
                edtSearch.setText("");

                // The old drawing is removed now. The new request's response fills the cache and
                // clicks the tab, which draws again.
                clearDataFromMap();
                addKMLLayerHandler();
                // Only the selected type is requested. The same offset from callApi is reused. The
                // cached list is not cleared here; the response replaces it.
                if (outageSelected == OutageSelected.PLANNED) {
                    ((BaseActivity) getActivity()).waitProgressDialog();
                    if (isprelogin) {
                        outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "1", "");
                    } else {
                        outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                    }
                } else if (outageSelected == OutageSelected.CURRENT) {
                    ((BaseActivity) getActivity()).waitProgressDialog();
                    if (isprelogin) {
                        outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "1", "");
                    } else {
                        outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * These values are used as tab tags and as the cases in onFilterSelected. setUpTabLayout also
     * uses TAB_CURRENT as a position, index 0.
     */
    public final int TAB_CURRENT = 0;
    public final int TAB_PLANNED = 1;
    public final int TAB_REPORT = 2;
    private TabLayout mFiltersTabLayout;
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The Report tab never takes the selected style, because onFilterSelected moves the
            // selection back to the previous tab. Each tab must carry an Integer tag, or the cast
            // throws.
            if ((Integer) tab.getTag() != TAB_REPORT) {
                onUnitTabSelectedUnSelected(tab, true);
            }
            onFilterSelected((Integer) tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Any tab that loses selection, Report included, goes back to the unselected colour
            // and font.
            onUnitTabSelectedUnSelected(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * API call to get data
     */
    private void callApi() {
        // An empty saved user id selects the offset from the dynamic URL config, otherwise the
        // saved offset preference is used.
        if (getSharedpref().loadPreferences(Constant.Companion.getUSERID()).isEmpty()) {
            offset = GlobalAccess.getInstance().getDynamicUrl().getTimeOffset();
        } else {
            offset = getSharedpref().loadPreferences(Constant.Companion.getTIMEE_OFFSET());
        }
        // Marks this as the first load, so a server error with an empty apiKey can fall back to
        // SetHideShow while cached data exists.
        isFromfirstHit = true;
        if (isprelogin) {
            ((BaseActivity) getActivity()).waitProgressDialog();
            // Current is requested when its section is shown; Planned is requested only when
            // Current is hidden and Planned is shown. Only one request is sent.
            if (getDBNew().isShown("Outages.Current"))
                outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "1", "");
            else if (getDBNew().isShown("Outages.Planed"))
                outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "1", "");

        } else {
            ((BaseActivity) getActivity()).waitProgressDialog();
            if (getDBNew().isShown("Outages.Current"))
                outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
            else if (getDBNew().isShown("Outages.Planed"))
                outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
        }
    }

    /**
     * Draws one polygon per area list, then one marker per outage entry, storing each marker's
     * details in extraMarkerInfo under its id. Callers clear the map first, so each call builds a
     * fresh drawing. Any NumberFormatException from a coordinate string ends the whole method in
     * the catch, so later polygons and all markers are skipped.
     */
    private void Mapdata(ArrayList<Zipcode_outage_dataset> list, HashMap<String, ArrayList<Zipcodelatlong_dataset>> areapoints) {
        try {
            // The list-view button is enabled here as well as in the callers, so any path that
            // draws data also enables it.
            outageActivity.iv_listview.setEnabled(true);
            outageActivity.iv_listview.setAlpha(1f);
            int i = 0;
            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<>();

            // latlongarray is one reused copy, cleared and refilled for each area before its
            // points are read.
            for (ArrayList<Zipcodelatlong_dataset> areaPointList : areapoints.values()) {
                latlongarray.clear();
                latlongarray.addAll(areaPointList);
                SLog.d(TAG, "size of latlongarray" + latlongarray.size());
                if (latlongarray.size() > 0) {

                    if (outageSelected == OutageSelected.CURRENT) {

                        polygonOptions = new PolygonOptions();
                        // Colours depend only on the service type ID of the area's first point.
                        // For IDs other than 1, 2 or 3 no colour is set and the PolygonOptions
                        // defaults stay. The Current and Planned branches set the same values.
                        if (areaPointList.get(0).getServiceTypeID() == 1) {
                            polygonOptions.strokeColor(Color.parseColor("#ff4c4c"));
                            polygonOptions.fillColor(Color.parseColor("#40ffcccc"));
                        } else if (areaPointList.get(0).getServiceTypeID() == 2) {
                            polygonOptions.strokeColor(Color.parseColor("#0135c5"));
                            polygonOptions.fillColor(Color.parseColor("#406eccf0"));
                        } else if (areaPointList.get(0).getServiceTypeID() == 3) {
                            polygonOptions.strokeColor(Color.parseColor("#feff50"));
                            polygonOptions.fillColor(Color.parseColor("#40feff50"));
                        }
                        // Stroke width is in screen pixels.
                        polygonOptions.strokeWidth(4);

                    } else if (outageSelected == OutageSelected.PLANNED) {

                        polygonOptions = new PolygonOptions();
                        if (areaPointList.get(0).getServiceTypeID() == 1) {
                            polygonOptions.strokeColor(Color.parseColor("#ff4c4c"));
                            polygonOptions.fillColor(Color.parseColor("#40ffcccc"));
                        } else if (areaPointList.get(0).getServiceTypeID() == 2) {
                            polygonOptions.strokeColor(Color.parseColor("#0135c5"));
                            polygonOptions.fillColor(Color.parseColor("#406eccf0"));
                        } else if (areaPointList.get(0).getServiceTypeID() == 3) {
                            polygonOptions.strokeColor(Color.parseColor("#feff50"));
                            polygonOptions.fillColor(Color.parseColor("#40feff50"));
                        }
                        polygonOptions.strokeWidth(4);

                    }
                    // Area coordinates arrive as strings and are parsed one by one; the points
                    // join the polygon in list order.
                    for (int k = 0; k < latlongarray.size(); k++) {
                        double x = Double.parseDouble(latlongarray.get(k).getArealattitude());
                        double y = Double.parseDouble(latlongarray.get(k).getArealongitude());

                        SLog.d(TAG, "x: " + y + "!!!" + "y:" + x);
                        // LatLng takes latitude first, so the parsed latitude goes first and
                        // longitude second.
                        polygonOptions.add(new LatLng(x, y));

                    }
                    // Keeping the returned Polygon is what lets removeAllPolyGons take it off the
                    // map later.
                    addPolyGonToList(googleMap.addPolygon(polygonOptions));

                }
            }
            // An empty list draws polygons only, with no markers and no camera move from this
            // loop.
            if (list.size() > 0) {
                SLog.d(TAG, "detailarray :" + list.size());
                for (i = 0; i < list.size(); i++) {
                    double lati = list.get(i).getOutageLatitude();
                    double longi = list.get(i).getOutageLongitude();

                    SLog.d(TAG, "lati :" + lati + "!! longi +" + longi);


                    // A zero in either coordinate moves the marker to the default location.
                    // Example: an entry at latitude 0 and longitude 12.5 is drawn at the default
                    // pair, not at 12.5.
                    if ((lati == 0) || (longi == 0)) {
                        lati = Constant.Companion.getDEFAULT_LATITUDE();
                        longi = Constant.Companion.getDEFAULT_LONGITUDE();
                    }
                    HashMap<String, String> markerMap = null;
                    // Called once per marker, but moveCamera only moves when no camera update is
                    // stored. Example with three outages and nothing stored: the first call fits
                    // all three into bounds and stores the update, and the next two calls change
                    // nothing.
                    moveCamera();
                    if (outageSelected == OutageSelected.CURRENT) {

                        // The first argument to getDrawablebyServiceType is 1 for current outages
                        // and 2 for planned ones, paired with the entry's service type ID, so both
                        // the tab and the service type decide the icon.
                        int iconRes = Utils.getDrawablebyServiceType(1, list.get(i).getServiceTypeID());

                        marker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                                .position(new LatLng(lati, longi)));

                        markerMap = new HashMap<>();
                        markerMap.put("type", "Current Outage");
                        // Marker details come from the same entry of list that placed the
                        // marker.
                        markerMap.put("title", list.get(i).getTitle());
                        markerMap.put("outagereportinfo", list.get(i).getOutageReportInfo());
                        markerMap.put("address", list.get(i).getArea());
                        markerMap.put("date", list.get(i).getOutageDateDB());
                        markerMap.put("circuit", list.get(i).getCircuit());
                        markerMap.put("estimated time", list.get(i).getRestorationDateDB());
                        // The position is stored as text; onMarkerClick parses it back with
                        // Integer.parseInt and sends it to the detail screen.
                        markerMap.put("possition", list.get(i).getPosition());
                    } else if (outageSelected == OutageSelected.PLANNED) {


                        int iconRes = Utils.getDrawablebyServiceType(2, list.get(i).getServiceTypeID());

                        marker = googleMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                                .position(new LatLng(lati, longi)));

                        markerMap = new HashMap<>();
                        markerMap.put("type", "Current Outage");
                        markerMap.put("title", list.get(i).getTitle());
                        markerMap.put("outagereportinfo", list.get(i).getOutageReportInfo());
                        markerMap.put("address", list.get(i).getArea());
                        markerMap.put("date", list.get(i).getOutageDateDB());
                        markerMap.put("circuit", list.get(i).getCircuit());
                        markerMap.put("estimated time", list.get(i).getRestorationDateDB());
                        markerMap.put("possition", list.get(i).getPosition());
                    }
                    // Null markers are skipped by addMarkerToList, so mMarkers holds only markers
                    // that are on the map.
                    addMarkerToList(marker);
                    // The key from marker.getId() is what the marker click handler uses to find these
                    // details again.
                    extraMarkerInfo.put(marker.getId(), markerMap);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every marker is removed from the map before the list is emptied; emptying the list alone
     * would leave them drawn.
     */
    private void removeAllMarkers() {
        for (Marker mapMarker : mMarkers) {
            mapMarker.remove();
        }
        mMarkers.clear();
    }

    /**
     * A null argument is ignored so the list holds only markers that can be removed.
     */
    private void addMarkerToList(Marker marker) {
        if (marker != null)
            mMarkers.add(marker);
    }

    /**
     * Same rule as addMarkerToList: null polygons are not tracked.
     */
    private void addPolyGonToList(Polygon polygon) {
        if (polygon != null)
            polygons.add(polygon);
    }

    /**
     * Removes each tracked polygon from the map, then forgets it.
     */
    private void removeAllPolyGons() {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
    }

    /**
     * Null circles are not tracked.
     */
    private void addCircleToList(Circle circle) {
        if (circle != null)
            circles.add(circle);
    }

    /**
     * Removing each circle, then clearing the list, keeps at most the circles drawn since the last
     * call.
     */
    private void removeAllCircles() {
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
    }

    /**
     * Draws the drawable stretched to the given size onto a new ARGB_8888 bitmap. Both sizes must
     * be positive, as Bitmap.createBitmap throws for zero or negative dimensions.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Make TabView
     */
    private View getTabView(String text) {
        // Inflated with no parent and attachToRoot false, so TabLayout sizes the view when the tab
        // is added. Each tab starts in the unselected style.
        View unitView = LayoutInflater.from(getContext()).inflate(
                R.layout.new_usage_unit_tab_layout_view, null, false);
        TextView text_view = unitView.findViewById(R.id.tvUnitText);
        text_view.setText(text);
        updatedTabColor(false, text_view);
        return unitView;
    }

    /**
     * initalize function in this we define view id of layout.
     */
    private void initalize() {
        // Both maps are created here, so initalize must run before Mapdata writes to
        // extraMarkerInfo or a search replaces Areapoints.
        Areapoints = new HashMap<>();
        extraMarkerInfo = new HashMap<>();
        // getMainView is the layout set by setLayout in onCreateView, which therefore has to run
        // first.
        iv_currentlocation = (Button) getMainView().findViewById(R.id.iv_currentlocation);
        iv_refresh = (Button) getMainView().findViewById(R.id.iv_refresh);
        iv_map_type = (TextView) getMainView().findViewById(R.id.iv_map_type);
        refresh_TimeStamp = (TextView) getMainView().findViewById(R.id.refresh_TimeStamp);
        li_tabbarlayout = (LinearLayout) getMainView().findViewById(R.id.tabbarlayout);
        laySearch = (LinearLayout) getMainView().findViewById(R.id.laySearch);
        edtSearch = (EditText) getMainView().findViewById(R.id.edtSearch);
        pbSearchGoogleAddress = (ProgressBar) getMainView().findViewById(R.id.pbSearchGoogleAddress);
        addressSearchLV = (ListView) getMainView().findViewById(R.id.addressSearchLV);
        mFiltersTabLayout = (TabLayout) getMainView().findViewById(R.id.tl_filters);

        // The hint is the localized text for the current language.
        edtSearch.setHint(getDBNew().getControlText(getString(R.string.Outage_Search_City_Zip), getLanguageCode()));
        edtSearch.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Passing this as the listener routes every request's result to onAPIResponse,
        // onInternalServerError, onAPIParsingException or onRequestFormatException.
        outageManager = new OutageManager(new OutageMapParser(), this);

        InputFilter[] filterArray = new InputFilter[1];
        // Search input is capped at 100 characters.
        filterArray[0] = new InputFilter.LengthFilter(100);
        edtSearch.setFilters(filterArray);

        tv_current = getMainView().findViewById(R.id.tv_current);
        tv_planned = getMainView().findViewById(R.id.tv_planned);
        tv_report = getMainView().findViewById(R.id.tv_report);
        txtSearchDone = getMainView().findViewById(R.id.txtSearchDone);
        txtSearchDone.setVisibility(View.VISIBLE);
        try {
            // A false result from isShown hides the view. A true result leaves it shown. The tabs
            // and callApi follow the same rule.
            if (!getDBNew().isShown("Outages.CurrentLocation")) {
                iv_currentlocation.setVisibility(View.GONE);
            }
            if (!getDBNew().isShown("Outages.Current")) {
                tv_current.setVisibility(View.GONE);

            }

            outageActivity.iv_searchicon.setVisibility(View.VISIBLE);
            hideSearchIcon();
            if (!getDBNew().isShown("Outages.Refresh")) {
                iv_refresh.setVisibility(View.GONE);
            }
            if (!getDBNew().isShown("Outages.Planed")) {
                tv_planned.setVisibility(View.GONE);
            }
            if (!getDBNew().isShown("Outages.ReportOutages"))
                tv_report.setVisibility(View.GONE);

            // The theme colour string from preferences is parsed once and used for both the
            // Current and Planned fills below.
            int solidColor = Color.parseColor(getSharedpref().loadThemeColor());
            // Current is highlighted when shown. Planned is highlighted only when Current is
            // hidden and Planned is shown. With both hidden, neither view is filled and
            // outageSelected keeps its earlier value.
            if (getDBNew().isShown("Outages.Current")) {
                outageSelected = OutageSelected.CURRENT;
                tv_current.setBackgroundResource(R.drawable.leftfilledshape);

                SCMUtils.createNewGradientDrawableAndSetToView(tv_current, new int[]{solidColor, solidColor});

                tv_current.setTextColor(ContextCompat.getColor(outageActivity, R.color.white));

            }
            if (!getDBNew().isShown("Outages.Current") && getDBNew().isShown("Outages.Planed")) {

                outageSelected = OutageSelected.PLANNED;
                tv_planned.setBackgroundResource(R.drawable.leftfilledshape);

                SCMUtils.createNewGradientDrawableAndSetToView(tv_planned, new int[]{solidColor, solidColor});
                tv_planned.setTextColor(ContextCompat.getColor(outageActivity, R.color.white));
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // An empty label string keeps the layout's own texts. A string with a comma must hold at
        // least three parts, because indexes 0, 1 and 2 are read; a string with no comma changes
        // nothing.
        tabskey = getDBNew().getControlText(getString(R.string.Outage_Current_Planned), getLanguageCode());
        if (tabskey.equalsIgnoreCase("")) {
        } else if (tabskey.contains(",")) {
            String[] tabTexts = tabskey.split(",");
            tv_current.setText(tabTexts[0]);
            tv_planned.setText(tabTexts[1]);
            tv_report.setText(tabTexts[2]);
        }
        // Only SUCCESS attaches onMapReady, and only SERVICE_VERSION_UPDATE_REQUIRED offers the
        // update dialog. Any other status leaves the map unattached, so onMapReady and callApi
        // never run from here.
        outageActivity.status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(outageActivity);
        if (outageActivity.status == ConnectionResult.SUCCESS) {
            // The map fragment must be the child fragment with id map from this layout, or the
            // cast or getMapAsync call fails.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(onMapReady);
        } else if (outageActivity.status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            checkGooglePlayServices();
        }
        tv_current.setOnClickListener(currentClick);
        tv_planned.setOnClickListener(plannedClick);
        tv_report.setOnClickListener(reportClick);
        txtSearchDone.setOnClickListener(seachDoneClick);
        iv_map_type.setOnClickListener(mapTypeClick);
        iv_refresh.setOnClickListener(refreshClick);
        iv_currentlocation.setOnClickListener(currentLocationClick);
        edtSearch.setOnEditorActionListener(editorListener);

        // The helper drives address suggestions for edtSearch. The callback only stores the chosen
        // place; the map moves later in setGoogleMapBySearch, on Done or Search.
        new SearchDataHelper(getActivity(), edtSearch, pbSearchGoogleAddress, addressSearchLV, new SearchAddressCallBack() {
            @Override
            public void searchAddress(String formatedAddress, Place place) {
                OutageMainFagment.this.place = place;
            }
        }).appliedGoogleAPISearchListener();
        // setUpTabLayout posts the first tab's selection, which starts a fetch from the cache or
        // the network.
        setUpTabLayout();
        // The location settings prompt is shown every time initalize runs, whether or not location
        // is on.
        showSettingsAlert();
        // The information dialog appears only when the "Outages.Alert" section is marked shown.
        if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.Alert")) {
            showInformationAlert();
        }

    }


    @Override
    public void onAPIResponse(final AppData appData, String apiKey) throws JSONException {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // Both arguments must be non-null and the call must have succeeded to reach the switch.
        // Any other key falls out of the switch without action.
        if (appData != null && apiKey != null && appData.isSucceeded()) {
            switch (apiKey) {

                case "OUTAGE_DETAIL_CURRENT":

                    // The response body is a String handed to a new parser; each case builds its
                    // own parser, so no parsed state is shared between responses.
                    String outageData = (String) appData.getData();
                    OutageMapParser mapparser = new OutageMapParser();
                    mapparser.setParserObjIntoObj(outageData);

                    // The list-view button is dimmed and disabled when the response has no outage
                    // entries.
                    if (mapparser.fetchoutagedetails() == null || mapparser.fetchoutagedetails().size() == 0) {
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                    } else {
                        outageActivity.iv_listview.setEnabled(true);
                        outageActivity.iv_listview.setAlpha(1f);
                    }

                    // Storing both lists in GlobalAccess is what fetchCurrentOutageData reads; it
                    // draws from these caches rather than from the parser.
                    GlobalAccess.getInstance().setCurrentOutageAreapoints(mapparser.fetchareapoints());

                    GlobalAccess.getInstance().setCurrentOutageDetailArray(mapparser.fetchoutagedetails());
                    // The last-refresh text is shown only when the parser has a non-empty message,
                    // otherwise the view is hidden. Only the current response sets it.
                    if (mapparser.getRefreshLastTimeMessage() != null && !mapparser.getRefreshLastTimeMessage().equals("")) {
                        refresh_TimeStamp.setVisibility(View.VISIBLE);
                        refresh_TimeStamp.setText(mapparser.getRefreshLastTimeMessage());
                    } else {
                        refresh_TimeStamp.setVisibility(View.GONE);
                    }
                    // The tab styling and outageSelected are set before the click, so the drawing
                    // path sees Current as selected.
                    setCurrentOutages(true);
                    outageSelected = OutageSelected.CURRENT;

                    // Status "0" shows the parser's error message and draws nothing. Any other
                    // status clicks tv_current, which runs fetchCurrentOutageData; its cache is
                    // now non-null, so it either draws through Mapdata or shows the no-outage
                    // message without sending another request.
                    if (mapparser.getStatus().equalsIgnoreCase("0")) {
                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), mapparser.getErrorMessage(), 1,
                                getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                    } else {
                        tv_current.performClick();
                    }
                    break;

                case "OUTAGE_DETAIL_PLANNED":

                    String outageDataPlan = (String) appData.getData();
                    OutageMapParser mapparser_plan = new OutageMapParser();
                    mapparser_plan.setParserObjIntoObj(outageDataPlan);


                    if (mapparser_plan.fetchoutagedetails() == null || mapparser_plan.fetchoutagedetails().size() == 0) {

                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                    } else {
                        outageActivity.iv_listview.setEnabled(true);
                        outageActivity.iv_listview.setAlpha(1f);
                    }

                    // Planned results go to separate GlobalAccess caches, so current and planned
                    // data never overwrite each other.
                    GlobalAccess.getInstance().setPlannedOutageAreapoints(mapparser_plan.fetchareapoints());

                    GlobalAccess.getInstance().setPlannedOutageDetailArray(mapparser_plan.fetchoutagedetails());

                    setCurrentOutages(false);
                    outageSelected = OutageSelected.PLANNED;

                    // Status "0" shows the parser's error; otherwise clicking tv_planned runs
                    // fetchPlannedOutageData against the cache just stored.
                    if (mapparser_plan.getStatus().equalsIgnoreCase("0")) {

                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), mapparser_plan.getErrorMessage(), 1,
                                getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                    } else {
                        tv_planned.performClick();

                    }
                    break;
                case "OUTAGE_SEARCH":
                    try {
                        // The search path uses the SCMProgressDialog, which is hidden here as well
                        // as the wait dialog dismissed above.
                        SCMProgressDialog.hideProgressDialog();
                        String searchData = (String) appData.getData();

                        Constant.Companion.keyboardhide(outageActivity);
                        OutageMapParser searchparser = new OutageMapParser();

                        searchparser.setParserObjIntoObj(searchData);
                        // A search replaces Areapoints and the search detail list; the tab caches
                        // in GlobalAccess are left as they were.
                        Areapoints = searchparser.fetchareapoints();
                        searchOutageDetailArray = searchparser.fetchoutagedetails();
                        outageError = searchparser.getErrorMessage();
                        // A non-empty error message takes priority over any area points in the
                        // same response.
                        if (outageError != null && !outageError.isEmpty()) {
                            Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), outageError, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

                        } else if (Areapoints != null && Areapoints.size() > 0) {
                            try {
                                SLog.d(TAG, "Areapoints.size() : " + Areapoints.size());
                                ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<>();
                                // This pass only logs and parses every coordinate, so a bad number
                                // jumps to the catch before anything is cleared or drawn. After
                                // the loop, latlongarray holds the points of the last area
                                // visited.
                                for (ArrayList<Zipcodelatlong_dataset> list : Areapoints.values()) {
                                    latlongarray.clear();
                                    latlongarray.addAll(list);
                                    SLog.d(TAG, "size of latlongarray" + latlongarray.size());
                                    if (latlongarray.size() > 0) {
                                        SLog.d(TAG, "latlongarray :" + latlongarray.size());
                                        for (int k = 0; k < latlongarray.size(); k++) {
                                            double x = Double.parseDouble(latlongarray.get(k).getArealattitude());
                                            double y = Double.parseDouble(latlongarray.get(k).getArealongitude());
                                            SLog.d(TAG, "x: " + y + "!!!" + "y:" + x);
                                        }

                                    }
                                }

                                if (searchOutageDetailArray.size() > 0) {
                                    SLog.d(TAG, "searchOutageDetailArray :" + searchOutageDetailArray.size());
                                    for (int i = 0; i < searchOutageDetailArray.size(); i++) {
                                        SLog.d(TAG, "current tab");
                                        SLog.d(TAG, "lati :" + searchOutageDetailArray.get(i).getOutageLatitude() + "!! longi +" + searchOutageDetailArray.get(i).getOutageLongitude());
                                        HashMap<String, String> markerMap = null;
                                        markerMap = new HashMap<>();
                                        markerMap.put("type", "Current Outage");
                                        markerMap.put("title", searchOutageDetailArray.get(i).getTitle());
                                        markerMap.put("address", searchOutageDetailArray.get(i).getArea());
                                        markerMap.put("date", searchOutageDetailArray.get(i).getOutageDateDB());
                                        markerMap.put("circuit", searchOutageDetailArray.get(i).getCircuit());
                                        markerMap.put("estimated time", searchOutageDetailArray.get(i).getRestorationTime());
                                    }
                                }

                                Constant.Companion.keyboardhide(outageActivity);
                                // The map is cleared first, so the search result replaces the
                                // current drawing. Mapdata picks icons and colours from
                                // outageSelected, which is the tab in use when the search ran.
                                clearDataFromMap();
                                Mapdata(searchOutageDetailArray, Areapoints);
                                // The camera zooms to 12 on the first point of the last area
                                // visited in the loop above.
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latlongarray.get(0).getArealattitude()), Double.parseDouble(latlongarray.get(0).getArealongitude())), 12));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no error and no area points, the no-outage message matches the
                            // selected tab.
                            if (outageSelected == OutageSelected.CURRENT) {
                                Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.NO_CURRENT_OUTAGE), getLanguageCode()));
                            } else if (outageSelected == OutageSelected.PLANNED) {
                                Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.NO_PLANNED_OUTAGE), getLanguageCode()));
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } else
            Utils.showAlert(getActivity(), appData.getErrorMessage());


    }

    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        // A null exception shows the generic message; otherwise the exception's own message is
        // shown.
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), e == null ? MessageConstants.SOMETHING_WRONG : e.getMessage());
    }

    @Override
    public void onInternalServerError(String errorMessage, String apiKey, int code, String traceId) {

        // The no-network message is handled by the activity's network alert. Every other message
        // first hides the SCMProgressDialog.
        if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            SCMProgressDialog.hideProgressDialog();

            // A non-empty apiKey chooses the handler; keys other than the two detail requests show
            // the message only when it is non-empty.
            if (apiKey != null && !apiKey.isEmpty()) {
                if (apiKey.equals("OUTAGE_DETAIL_CURRENT")) {
                    try {
                        // The message is stored because a later CURRENT_OUTAGE_ERROR grant in
                        // _allow reads it from this field.
                        this.errorMessage = errorMessage;
                        // Without location permission the camera goes to the saved or default
                        // coordinates; with it, CurrentOutageError asks the GPS tracker for a
                        // location.
                        if (!Utils.isLocationPermissionEnabled(getActivity())) {
                            setOutageMessage(errorMessage);
                        } else {
                            CurrentOutageError(errorMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (apiKey.equals("OUTAGE_DETAIL_PLANNED")) {
                    try {
                        if (!Utils.isLocationPermissionEnabled(getActivity())) {
                            setOutageMessage(errorMessage);
                        } else {
                            PlannedOutageError(errorMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!errorMessage.isEmpty()) {
                        Utils.showAlert(getActivity(), errorMessage);
                    }

                }

            } else if (apiKey.isEmpty()) {
                // With an empty apiKey, on the first load with cached area points for the selected
                // tab, SetHideShow redraws from the cache. Otherwise the camera goes to the
                // default location at zoom 12 and any non-empty message is shown.
                if (isFromfirstHit && outageSelected == OutageSelected.CURRENT && GlobalAccess.getInstance().getCurrentOutageAreapoints() != null
                        && GlobalAccess.getInstance().getCurrentOutageAreapoints().size() > 0) {
                    SetHideShow();
                } else if (isFromfirstHit && outageSelected == OutageSelected.PLANNED && GlobalAccess.getInstance().getPlannedOutageAreapoints() != null
                        && GlobalAccess.getInstance().getPlannedOutageAreapoints().size() > 0) {
                    SetHideShow();
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));
                    if (!errorMessage.isEmpty()) {
                        Utils.showAlert(getActivity(), errorMessage);
                    }
                }
            }
        }
    }

    /**
     * Moves the camera to the saved coordinates when the saved latitude is non-empty, otherwise to
     * the defaults. It shows the message and dims the list button. The saved longitude is read
     * only when the latitude is present, so both must be saved together.
     */
    private void setOutageMessage(String errorMessage) {
        String lati = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLattitude());
        String longi = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLongitude());
        if (!lati.isEmpty()) {
            latitude = Double.parseDouble(lati);
            longitude = Double.parseDouble(longi);
        } else {
            latitude = Constant.Companion.getDEFAULT_LATITUDE();
            longitude = Constant.Companion.getDEFAULT_LONGITUDE();
        }

        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), errorMessage, 1,
                getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
        outageActivity.iv_listview.setEnabled(false);
        outageActivity.iv_listview.setAlpha(0.5f);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
    }

    /**
     * Both views are first reset to the outlined style, then only the chosen one gets the filled
     * background and white text, so exactly one is highlighted after the call.
     */
    private void setCurrentOutages(boolean isCurrent) {
        String themeColor = getSharedpref().loadThemeColor();
        int solidColor = Color.parseColor(themeColor);
        tv_current.setBackgroundResource(R.drawable.middleblankshape);
        tv_planned.setBackgroundResource(R.drawable.middleblankshape);

        SCMUtils.changeViewBackgroundGradientStrokeColor(tv_current, themeColor, 1);
        SCMUtils.changeViewBackgroundGradientStrokeColor(tv_planned, themeColor, 1);

        tv_current.setTextColor(solidColor);
        tv_planned.setTextColor(solidColor);

        // The search text is cleared only while the search layout is visible, so switching tabs
        // drops a half-typed search.
        if (laySearch.getVisibility() == View.VISIBLE)
            edtSearch.setText("");

        if (isCurrent) {

            tv_current.setBackgroundResource(R.drawable.leftfilledshape);
            SCMUtils.createNewGradientDrawableAndSetToView(tv_current, new int[]{solidColor, solidColor});
            tv_current.setTextColor(ContextCompat.getColor(outageActivity, R.color.white));

        } else {
            tv_planned.setBackgroundResource(R.drawable.leftfilledshape);
            SCMUtils.createNewGradientDrawableAndSetToView(tv_planned, new int[]{solidColor, solidColor});
            tv_planned.setTextColor(ContextCompat.getColor(outageActivity, R.color.white));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException when the host is any other activity; many methods
        // call OutageActivity fields through this reference.
        outageActivity = (OutageActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setLayout has to come before initalize, which finds every view through getMainView.
        setLayout(inflater, container, R.layout.fragment_main_outage);
        // The fragment needs an arguments bundle. A missing "IsPreLogin" key reads as false, the
        // logged-in form.
        isprelogin = getArguments().getBoolean("IsPreLogin");
        setDefaultVariables();
        initalize();
        try {
            String themeColor = SharedprefStorage.getInstance(getActivity()).loadThemeColor();
            // The six controls get a one-pixel stroke in the theme colour. tv_current then gets
            // the solid fill here, whatever initalize chose, and a later setCurrentOutages call
            // sets the final state.
            SCMUtils.changeViewBackgroundGradientStrokeColor(themeColor, 1, iv_map_type, iv_currentlocation, iv_refresh, tv_report, tv_planned, tv_current);
            int solidColor = Color.parseColor(themeColor);
            SCMUtils.createNewGradientDrawableAndSetToView(tv_current, new int[]{solidColor, solidColor});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getMainView();
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {
    }

    /**
     * Re-applies section visibility and redraws the preferred tab from its cache: Current when
     * shown, otherwise Planned, with the Current view hidden. The Planned and Report views are
     * then hidden when their sections are not shown.
     */
    public void SetHideShow() {
        try {
            if (getDBNew().isShown("Outages.Current")) {

                outageSelected = OutageSelected.CURRENT;
                setCurrentOutages(true);
                fetchCurrentOutageData();
            } else {
                setCurrentOutages(false);
                tv_current.setVisibility(View.GONE);
                outageSelected = OutageSelected.PLANNED;
                fetchPlannedOutageData();

            }
            if (!getDBNew().isShown("Outages.Planed"))
                tv_planned.setVisibility(View.GONE);

            if (!getDBNew().isShown("Outages.ReportOutages"))
                tv_report.setVisibility(View.GONE);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null) {
            // The map type is requested again and callApi re-sends the first request. The
            // my-location layer is enabled only when fine or coarse location is granted.
            if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE) {
                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(onMapReady);
                if (googleMap != null) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(false);
                    } else googleMap.setMyLocationEnabled(true);
                }

                callApi();
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.Current_LoCATION) {
                if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, this);
                gps.connect();

                edtSearch.setText("");
                if (googleMap != null) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(false);
                    } else googleMap.setMyLocationEnabled(true);
                }
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                    setCircleOption(false, latitude, longitude);
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));

                    final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        showSettingsAlert();
                    }
                }
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.OUTAGE_CURRENT) {
                if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, this);
                gps.connect();
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_CurrentOutage),
                            getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

                    outageActivity.iv_listview.setEnabled(false);
                    outageActivity.iv_listview.setAlpha(0.5f);
                    setCircleOption(false, latitude, longitude);
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));

                    if (outageSelected == OutageSelected.PLANNED) {
                        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                                getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);

                    } else if (outageSelected == OutageSelected.CURRENT) {

                        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_CurrentOutage),
                                getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);


                    }
                }

            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.OUTAGE_PLANNED) {
                if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, this);
                gps.connect();
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                    Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                            getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

                    outageActivity.iv_listview.setEnabled(false);
                    outageActivity.iv_listview.setAlpha(0.5f);
                    setCircleOption(false, latitude, longitude);
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));

                    if (outageSelected == OutageSelected.PLANNED) {

                        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                                getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);

                    }
                }
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.CURRENT_OUTAGE_ERROR) {
                CurrentOutageError(errorMessage);
            } else if (permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.PLANNED_OUTAGE_ERROR) {
                PlannedOutageError(errorMessage);
            }
        }
    }

    @Override
    public void _deny(PermissionBO permissionBO) {

    }

    @Override
    public void onRequestFormatException(String message, String tag) {
        // The request was rejected before sending; the progress dialog is hidden and the message
        // shown as is.
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), message);
    }

    /**
     * isClear true removes markers, polygons and circles; false removes only earlier circles, so
     * one location circle stays on the map over the outage drawing. The camera always moves to
     * zoom 12 on the point. Any exception, including one from a map that is not ready yet, is only
     * logged.
     */
    public void setCircleOption(boolean isClear, double lat, double lng) {
        try {
            if (isClear)
                clearDataFromMap();
            else
                removeAllCircles();

            // The my-location dot is enabled only when fine or coarse location permission is
            // granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(false);
            } else
                googleMap.setMyLocationEnabled(true);

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12));

            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(new LatLng(lat, lng));
            // The circle radius is 1000 metres, about a kilometre around the location.
            circleOptions.radius(1000.0);
            circleOptions.strokeColor(0xffff0000);
            circleOptions.fillColor(0x55ff0000);
            circleOptions.strokeWidth(2.0f);
            addCircleToList(googleMap.addCircle(circleOptions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the address search callback; it stays null until a suggestion is chosen and then
     * keeps the last choice.
     */
    private Place place;

    void setGoogleMapBySearch() {
        if (place != null && place.getLatLng() != null) {
            // Animates to zoom 16, closer than the zoom 12 used for outage views. With no place,
            // or a place without coordinates, the keyboard also stays open.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude), 16.0f));
            Constant.Companion.keyboardhide(outageActivity);
        }
    }

    /**
     * All four buttons are reset to white with theme-coloured text, then the one matching
     * current_map_type is inverted. The buttons must already be inflated, which mapTypeClick does
     * before calling this.
     */
    public void setMapType() {
        btn_hybrid.setBackgroundColor(Color.WHITE);
        btn_satellite.setBackgroundColor(Color.WHITE);
        btn_terrain.setBackgroundColor(Color.WHITE);
        btn_normal.setBackgroundColor(Color.WHITE);
        int solidColor = Color.parseColor(getSharedpref().loadThemeColor());
        btn_hybrid.setTextColor(solidColor);
        btn_satellite.setTextColor(solidColor);
        btn_terrain.setTextColor(solidColor);
        btn_normal.setTextColor(solidColor);
        if (current_map_type.equalsIgnoreCase("hybrid")) {
            btn_hybrid.setBackgroundColor(solidColor);
            btn_hybrid.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("satellite")) {
            btn_satellite.setBackgroundColor(solidColor);
            btn_satellite.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("terrain")) {
            btn_terrain.setBackgroundColor(solidColor);
            btn_terrain.setTextColor(Color.WHITE);
        } else if (current_map_type.equalsIgnoreCase("normal")) {
            btn_normal.setBackgroundColor(solidColor);
            btn_normal.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void updateLocation(Double latittude, Double longitude) {
        // Each GPS update replaces the location circle and moves the camera to it at zoom 12,
        // keeping the outage markers.
        setCircleOption(false, latittude, longitude);
    }

    public void showInformationAlert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(outageActivity);
        // Not cancelable, so only the OK button closes it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(getDBNew().getControlText(getString(R.string.ML_Msg_Information), getLanguageCode()));
        alertDialog.setMessage(getDBNew().getControlText(getString(R.string.ML_Adhoc_Msg), getLanguageCode()));
        alertDialog.setPositiveButton(getDBNew().getControlText(getString(R.string.Usage_Ok), getLanguageCode()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        alertDialog.show();
    }

    public void checkGooglePlayServices() {
        AlertDialog.Builder builder = new AlertDialog.Builder(outageActivity);
        builder.setTitle("Update Google Play services");
        // Not cancelable. The positive button, labelled with the localized Cancel text, opens the
        // dashboard screen. The "Update" button sends Play services' resolution intent for the
        // status stored on the activity.
        builder.setMessage("SCM won't run unless you update Google Play services.").setCancelable(false)
                .setPositiveButton(getDBNew().getControlText(getString(R.string.Common_Cancel), getLanguageCode()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(outageActivity, SCMUtils.getDashboardScreenClass(outageActivity));
                        startActivity(intent);
                    }
                }).setNegativeButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    GooglePlayServicesUtil.getErrorPendingIntent(outageActivity.status, outageActivity, 0).send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void showSettingsAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(outageActivity);
        alertDialog
                .setMessage(getDBNew().getControlText(getString(R.string.Outage_Location_disabled), getLanguageCode()));
        // The settings button opens the system location settings screen; Cancel just closes the
        // dialog.
        alertDialog.setPositiveButton("GPS Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the error after a current-outage request fails. With a location, it circles the user
     * and dims the list button. Without one, it moves to the default location and shows the
     * message only while Current is selected.
     */
    private void CurrentOutageError(String errorMessage) {
        if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, this);
        gps.connect();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), errorMessage, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

            outageActivity.iv_listview.setEnabled(false);
            outageActivity.iv_listview.setAlpha(0.5f);
            setCircleOption(false, latitude, longitude);
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));

            if (outageSelected == OutageSelected.CURRENT) {
                Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), errorMessage, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

                outageActivity.iv_listview.setEnabled(false);
                outageActivity.iv_listview.setAlpha(0.5f);

            }
        }
    }

    /**
     * Same flow as CurrentOutageError for planned requests; without a location the message appears
     * only while Planned is selected.
     */
    private void PlannedOutageError(String errorMessage) {
        if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, this);
        gps.connect();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), errorMessage, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");

            outageActivity.iv_listview.setEnabled(false);
            outageActivity.iv_listview.setAlpha(0.5f);
            setCircleOption(false, latitude, longitude);
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));

            if (outageSelected == OutageSelected.PLANNED) {
                Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), errorMessage, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                outageActivity.iv_listview.setEnabled(false);
                outageActivity.iv_listview.setAlpha(0.5f);


            }
        }
    }

    /**
     * position is the tab's tag, not its index. Example with Current hidden: the Planned tab sits
     * at index 0 with tag 1 and reaches the TAB_PLANNED case.
     */
    private void onFilterSelected(int position) {
        switch (position) {
            case TAB_CURRENT:

                // Stores the selected index so a Report tap can return to this tab.
                prevSelectedTabIndex = mFiltersTabLayout.getSelectedTabPosition();
                outageSelected = OutageSelected.CURRENT;
                fetchCurrentOutageData();

                break;
            case TAB_PLANNED:

                prevSelectedTabIndex = mFiltersTabLayout.getSelectedTabPosition();
                outageSelected = OutageSelected.PLANNED;
                fetchPlannedOutageData();

                break;
            case TAB_REPORT:
                // call report outage screen
                openReportOutageScreen();
                // Report opens another screen instead of drawing, so the previous Current or
                // Planned tab is selected again.
                selectPreviousTabSilently();

                break;
        }
    }

    /**
     * Sets the tab state and clears markers, polygons and circles first, then draws from the
     * cached global array. An empty cache shows the no-outage message, and a null one sends a
     * fresh request instead. The response handler stores the data and clicks the Current tab,
     * which brings control back here.
     */
    private void fetchCurrentOutageData() {
        try {
            // Clearing the first-load flag stops a later empty-key server error from redrawing
            // through SetHideShow.
            isFromfirstHit = false;
            outageSelected = OutageSelected.CURRENT;
            setCurrentOutages(true);
            Constant.Companion.keyboardhide(outageActivity);

            // The map is cleared before drawing, so repeated tab taps do not stack markers. The
            // KML layer is added here only if it is not on the map yet.
            clearDataFromMap();
            addKMLLayerHandler();
            if (GlobalAccess.getInstance().getCurrentOutageDetailArray() != null && GlobalAccess.getInstance().getCurrentOutageDetailArray().size() != 0) {
                outageActivity.iv_listview.setEnabled(true);
                outageActivity.iv_listview.setAlpha(1f);
                Mapdata(GlobalAccess.getInstance().getCurrentOutageDetailArray(), GlobalAccess.getInstance().getCurrentOutageAreapoints());

            } else if (GlobalAccess.getInstance().getCurrentOutageDetailArray() != null &&
                    (GlobalAccess.getInstance().getCurrentOutageDetailArray() == null || GlobalAccess.getInstance().getCurrentOutageDetailArray().size() == 0)) {
                outageActivity.iv_listview.setEnabled(false);
                outageActivity.iv_listview.setAlpha(0.5f);

                // With an empty cache and location permission, the message is shown and a zero
                // latitude is replaced by the defaults; no circle is drawn in this branch. Without
                // a location, setOutageMessage uses the saved coordinates instead.
                if (Utils.isLocationPermissionEnabled(getActivity())) {
                    if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, OutageMainFagment.this);
                    gps.connect();
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        if (latitude == 0) {
                            latitude = Constant.Companion.getDEFAULT_LATITUDE();
                            longitude = Constant.Companion.getDEFAULT_LONGITUDE();
                        }
                        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_CurrentOutage),
                                getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                    } else {
                        setOutageMessage(getDBNew().getControlText(getString(R.string.Outage_No_Search_CurrentOutage),
                                getLanguageCode()));
                    }

                } else {
                    setOutageMessage(getDBNew().getControlText(getString(R.string.Outage_No_Search_CurrentOutage),
                            getLanguageCode()));
                }


            } else {
                outageActivity.iv_listview.setEnabled(false);
                outageActivity.iv_listview.setAlpha(0.5f);
                // Only a null cache reaches this request, so each tab contacts the server at most
                // once until a response stores its list. The response ends by clicking tv_current,
                // which calls this method again with the cache filled.
                SCMProgressDialog.showProgressDialog(getActivity());
                if (isprelogin) {
                    outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "1", "");
                } else {
                    outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT", getLanguageCode(), "1", "0", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Planned counterpart of fetchCurrentOutageData with the same cache-or-request rule. The list
     * button is enabled by Mapdata in the drawing case. With an empty cache and a location, it
     * clears the map and draws the circle at that location.
     */
    private void fetchPlannedOutageData() {
        try {
            isFromfirstHit = false;
            outageSelected = OutageSelected.PLANNED;
            setCurrentOutages(false);
            Constant.Companion.keyboardhide(outageActivity);

            clearDataFromMap();
            addKMLLayerHandler();
            if (GlobalAccess.getInstance().getPlannedOutageDetailArray() != null && GlobalAccess.getInstance().getPlannedOutageDetailArray().size() != 0) {

                // Draws from the planned caches; Mapdata picks the planned icons because
                // outageSelected was set above.
                Mapdata(GlobalAccess.getInstance().getPlannedOutageDetailArray(), GlobalAccess.getInstance().getPlannedOutageAreapoints());

            } else if (GlobalAccess.getInstance().getPlannedOutageDetailArray() != null &&
                    (GlobalAccess.getInstance().getPlannedOutageDetailArray() == null || GlobalAccess.getInstance().getPlannedOutageDetailArray().size() == 0)) {

                if (Utils.isLocationPermissionEnabled(getActivity())) {
                    if (gps == null) gps = GPSTracker.getGoogleApiClientInstance(outageActivity, OutageMainFagment.this);
                    gps.connect();
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        if (latitude == 0) {
                            latitude = Constant.Companion.getDEFAULT_LATITUDE();
                            longitude = Constant.Companion.getDEFAULT_LONGITUDE();
                        }
                        Utils.showAlert(outageActivity, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                                getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        outageActivity.iv_listview.setEnabled(false);
                        outageActivity.iv_listview.setAlpha(0.5f);
                        setCircleOption(true, latitude, longitude);
                    } else {

                        getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                                getLanguageCode());
                    }

                } else {

                    setOutageMessage(getDBNew().getControlText(getString(R.string.Outage_No_Search_PlannedOutage),
                            getLanguageCode()));
                }


            } else {
                outageActivity.iv_listview.setEnabled(false);
                outageActivity.iv_listview.setAlpha(0.5f);
                SCMProgressDialog.showProgressDialog(getActivity());
                if (isprelogin) {
                    // Same request shape as the refresh button's planned request: prelogin passes
                    // "1" and no user id, logged in passes "0" plus the saved user id.
                    outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "1", "");
                } else {
                    outageManager.getOutageDetail("OUTAGE_DETAIL_PLANNED", getLanguageCode(), "1", "1", offset, "0", "", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openReportOutageScreen() {
        Constant.Companion.keyboardhide(outageActivity);
        // Clears the first-load flag like the other user actions, then opens the service request
        // screen in report-outage mode.
        isFromfirstHit = false;
        try {
            Intent intent = new Intent(getActivity(), ServiceRequestActivity.class);
            intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
            intent.putExtra(ServiceRequestActivity.Companion.getREPORT_OUTAGE_KEY(), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUnitTabSelectedUnSelected(TabLayout.Tab tab, boolean isSelect) {
        // The tab must have the custom view from getTabView, which holds the text view that is
        // restyled.
        View tabView = tab.getCustomView();
        TextView tv_name = (TextView) tabView.findViewById(R.id.tvUnitText);
        updatedTabColor(isSelect, tv_name);
    }

    private void updatedTabColor(boolean isSelect, TextView tv_name) {
        if (isSelect) {
            // Selected tabs use the theme colour and the bold font, unselected ones the dark text
            // colour and the regular font. Both fonts are loaded from assets on each call, and
            // createFromAsset throws if the file is missing.
            tv_name.setTextColor(Color.parseColor(SharedprefStorage.getInstance(getContext()).loadThemeColor()));
            tv_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Bold.otf"));
        } else {
            tv_name.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorSlidingTextColorDark, null));
            tv_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Regular.otf"));
        }
    }

    /**
     * A failure in layer.removeLayerFromMap() is caught on its own so layer.addLayerToMap() still runs. Parse and IO failures
     * while building the layer from R.raw.servicearea are only logged.
     */
    private void addKMLLayer() {
        try {
            // A new layer is built on each call from the raw KML resource; the remove call that
            // follows acts on this new layer before it is added.
            layer = new KmlLayer(googleMap, R.raw.servicearea, outageActivity);
            try {
                layer.removeLayerFromMap();
            } catch (Exception e) {
                e.printStackTrace();
            }
            layer.addLayerToMap();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set before posting, so a second call made before the posted task runs does not
     * add the layer twice. clearDataFromMap never resets the flag, so the layer is added at most
     * once for each fragment instance. Outages that arrive before the map is ready add no layer
     * yet; the next drawing, once the map is there, adds it.
     */
    private void addKMLLayerHandler() {
        if (isVisibleLayer || googleMap == null)
            return;
        isVisibleLayer = true;

        // Get a handler that can be used to post to the main thread
        Handler mainHandler = new Handler(outageActivity.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                addKMLLayer();
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Moves the camera for the selected tab's cached list only when no camera update is stored.
     * Null goes to the default location at zoom 12. Several entries are fitted into bounds with 30
     * pixels of padding. A single entry is centred at zoom 12, with zero coordinates replaced by
     * the defaults. An empty list leaves the camera as it is, and any exception is only logged.
     */
    private void moveCamera() {
        try {
            if (getSelectedOutageData() == null) {
                // No data found for selected Outage
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Companion.getDEFAULT_LATITUDE(), Constant.Companion.getDEFAULT_LONGITUDE()), 12));
            } else if (getSelectedOutageData().size() > 1) {
                // Multiple outage data
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Every entry is included in the bounds as it stands; unlike the single-entry
                // case, zero coordinates are not replaced here.
                for (int i = 0; i < getSelectedOutageData().size(); i++) {
                    double lati = getSelectedOutageData().get(i).getOutageLatitude();
                    double longi = getSelectedOutageData().get(i).getOutageLongitude();
                    builder.include(new LatLng(lati, longi));
                }
                LatLngBounds bounds = builder.build();
                // The refresh flag is cleared on use, so each refresh forces one new fit, after
                // which stored updates block further moves again.
                if (cameraUpdate == null || isRefreshClicked) {
                    isRefreshClicked = false;
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 30);
                    googleMap.moveCamera(cameraUpdate);
                }
            } else if (getSelectedOutageData().size() == 1) {
                // Single outage data (move camera to location's lat lng and set zoom level)
                double lati = getSelectedOutageData().get(0).getOutageLatitude();
                double longi = getSelectedOutageData().get(0).getOutageLongitude();

                SLog.d(TAG, "lati :" + lati + "!! longi +" + longi);

                if ((lati == 0) || (longi == 0)) {
                    lati = Constant.Companion.getDEFAULT_LATITUDE();
                    longi = Constant.Companion.getDEFAULT_LONGITUDE();
                }

                if (cameraUpdate == null) {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12);
                    googleMap.moveCamera(cameraUpdate);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The KML layer and the extraMarkerInfo map are left in place; only the tracked markers,
     * polygons and circles are removed.
     */
    private void clearDataFromMap() {
        removeAllMarkers();
        removeAllPolyGons();
        removeAllCircles();
    }

    /**
     * Current data comes from GlobalAccess and planned data from getGlobalvariables, chosen only
     * by outageSelected. Either may return null before its first response.
     */
    public ArrayList<Zipcode_outage_dataset> getSelectedOutageData() {
        if (outageSelected == OutageSelected.CURRENT) {
            return GlobalAccess.getInstance().getCurrentOutageDetailArray();
        } else {
            return getGlobalvariables().getPlannedOutageDetailArray();
        }
    }

    /**
     * Tabs are added only for sections whose isShown check returns true, but each keeps its fixed
     * constant as its tag, so a tab's position and tag can differ. With Current not shown, Planned
     * sits at position 0 with tag 1 and Report at position 1 with tag 2.
     */
    private void setUpTabLayout() {
        if (mFiltersTabLayout != null) {
            // The indicator and selected text use the theme colour; unselected text uses the dark
            // sliding-text colour.
            mFiltersTabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharedprefStorage.getInstance(getContext()).loadThemeColor()));

            mFiltersTabLayout.setTabTextColors(ResourcesCompat.getColor(getResources(), R.color.colorSlidingTextColorDark, null), Color.parseColor(
                    SharedprefStorage.getInstance(getContext()).loadThemeColor()));

            int visibleTabCount = 0;
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.Current")) {
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(
                        getTabView(SCMUtils.getLabelText("ML_Outage_span_Current"))).setTag(TAB_CURRENT));
                visibleTabCount++;
            }
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.Planed")) {
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(
                        getTabView(SCMUtils.getLabelText("ML_Outage_span_Planned"))).setTag(TAB_PLANNED));
                visibleTabCount++;
            }
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.ReportOutages")) {
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(getTabView(SCMUtils.getLabelText("ML_Outage_span_Report_Outage"))).setTag(TAB_REPORT));
                visibleTabCount++;
            }

            // With no visible sections, the tab bar is hidden and no fetch is started from here.
            if (visibleTabCount > 0) {
                mFiltersTabLayout.setVisibility(View.VISIBLE);
                // TabLayout selects the first tab added by itself, before this listener is
                // attached, so no selection callback runs for it. The posted task below therefore
                // styles that tab and runs onFilterSelected directly.
                mFiltersTabLayout.addOnTabSelectedListener(tabListener);
                mFiltersTabLayout.post(() -> {
                    // TAB_CURRENT is used here as position 0, the first visible tab, whichever
                    // section it holds; its tag then decides what onFilterSelected fetches.
                    final TabLayout.Tab tabView = mFiltersTabLayout.getTabAt(TAB_CURRENT);
                    if (tabView != null) {
                        onUnitTabSelectedUnSelected(tabView, true);
                        onFilterSelected((Integer) tabView.getTag());
                    }
                });
            } else {
                mFiltersTabLayout.setVisibility(View.GONE);
            }
        }
    }

    private void selectPreviousTabSilently() {
        int count = mFiltersTabLayout.getTabCount();
        mFiltersTabLayout.removeOnTabSelectedListener(tabListener);
        // With no earlier Current or Planned selection, -1 stays and no tab is reselected.
        if (prevSelectedTabIndex != -1) {
            final TabLayout.Tab tabAt = mFiltersTabLayout.getTabAt(prevSelectedTabIndex);
            if (tabAt != null) {
                // The reselection waits 500 ms and restyles the earlier tab before selecting it.
                mFiltersTabLayout.postDelayed(() -> {
                    onUnitTabSelectedUnSelected(tabAt, true);
                    tabAt.select();
                }, 500);
            }
        }
        mFiltersTabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * The two outage views the map can show; there is no value for the Report tab, which opens a
     * separate screen.
     */
    public enum OutageSelected {
        CURRENT, PLANNED
    }

}
