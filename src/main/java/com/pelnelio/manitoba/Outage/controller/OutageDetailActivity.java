/*
 * Shows one outage from a list in detail: text fields that describe it, and a map centred on it
 * with a service-type marker and a shaded boundary polygon. onCreate reads the list index, map
 * type, source flag and pre-login flag from the intent. It then takes the outage list and the
 * area-point map either from GlobalAccess or from Outage_current_detail_fragment.tempList, and
 * finishes at once if no list is found. initalize fills the text views and requests the map
 * asynchronously; only when the map is ready does initView draw the marker and polygon for the
 * same index. Location display is switched on right away if the permission check passes, or later
 * through _allow.
 */
package com.pelnelio.manitoba.Outage.controller;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

public class OutageDetailActivity extends BaseActivity {

    private static final String TAG = "OutageDetailActivity";
    private GoogleMap googleMap;
    TextView iv_listview;
    TextView iv_searchicon;
    LinearLayout ll_status;
    private SupportMapFragment mapFragment;
    Marker marker;
    RelativeLayout rel_bottombar;
    RelativeLayout rel_topbar;
    TextView tv_addreses_affecteddetail;
    TextView tv_back;
    TextView tv_customers_affected_details;
    TextView tv_date_time_details;
    TextView tv_dateandtimedetails;
    TextView tv_estimate_restorationtime_details;
    TextView tv_incident_detail;
    TextView tv_modulename;
    TextView tv_outagetitle;
    TextView tv_report_description;
    TextView tv_reportinfo_detail;
    TextView tv_status_detail;
    /**
     * Boundary points for each outage, keyed by the getOutageid() value of an entry in
     * outageDetail; getPolygon looks up the selected outage here.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> areaDetail;
    /**
     * Outage list that Postion indexes; onCreate takes it from GlobalAccess when fromMap is true,
     * and otherwise from the list fragment's static tempList.
     */
    ArrayList<Zipcode_outage_dataset> outageDetail;
    /**
     * Compared case-insensitively: "current" selects current-outage data, and any other value is
     * treated as planned in onCreate and initView, while getPolygon styles only "current" and
     * "planned".
     */
    String mapType;
    /**
     * Index of the outage being shown, from the "position" extra (default 0); the text in
     * initalize and the map drawing in initView both read this same entry.
     */
    int Postion = 0;
    /**
     * When true, the sliding menu is disabled and the bottom bar hidden; when false and the modern
     * theme is on, the outage bottom bar is set up instead.
     */
    boolean isprelogin = false;

    /**
     * Selects the data source in onCreate; defaults to true when the extra is absent.
     */
    boolean fromMap;

    private View.OnClickListener backClick = new View.OnClickListener() {
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Runs once the map fragment has loaded. The map is stored before the permission check so that
     * _allow can use it if the grant arrives later through the request tagged MAP_TYPE. The
     * my-location layer is enabled with its button hidden. initView runs whether or not permission
     * was granted.
     */
    private OnMapReadyCallback onMapReady = new OnMapReadyCallback() {
        public void onMapReady(GoogleMap map) {
            googleMap = map;
            if (OutageDetailActivity.this.checkRuntimePermissions(OutageDetailActivity.this, new String[]{Constant.Companion.getPERMISSION_LOCATION()}, OutageDetailActivity.this, "", new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE))) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
            }
            initView(Postion);
        }
    };


    /**
     * Builds the outage boundary from the area points stored under the selected outage id. Stroke
     * and fill colours come only from the service type of the first point, with a stroke width of
     * 4, and only when mapType is "current" or "planned"; both branches set the same colours. A
     * service type other than 1, 2 or 3 leaves the default colours. Each point's latitude and
     * longitude strings become a vertex, in list order. With no points, or no entry for the id, an
     * empty PolygonOptions is returned rather than null.
     */
    private PolygonOptions getPolygon(int position) {
        PolygonOptions padd = null;
        ArrayList<Zipcodelatlong_dataset> tempAreaDetail = areaDetail.get(outageDetail.get(position).getOutageid());
        padd = new PolygonOptions();
        if (tempAreaDetail != null && tempAreaDetail.size() > 0) {
            if (mapType.equalsIgnoreCase("current")) {
                if (tempAreaDetail.get(0).getServiceTypeID() == 1) {
                    padd.strokeColor(Color.parseColor("#ff4c4c"));
                    padd.fillColor(Color.parseColor("#40ffcccc"));
                } else if (tempAreaDetail.get(0).getServiceTypeID() == 2) {
                    padd.strokeColor(Color.parseColor("#0135c5"));
                    padd.fillColor(Color.parseColor("#406eccf0"));
                } else if (tempAreaDetail.get(0).getServiceTypeID() == 3) {
                    padd.strokeColor(Color.parseColor("#feff50"));
                    padd.fillColor(Color.parseColor("#40feff50"));
                }
                padd.strokeWidth(4);
            } else if (mapType.equalsIgnoreCase("planned")) {
                if (tempAreaDetail.get(0).getServiceTypeID() == 1) {
                    padd.strokeColor(Color.parseColor("#ff4c4c"));
                    padd.fillColor(Color.parseColor("#40ffcccc"));
                } else if (tempAreaDetail.get(0).getServiceTypeID() == 2) {
                    padd.strokeColor(Color.parseColor("#0135c5"));
                    padd.fillColor(Color.parseColor("#406eccf0"));
                } else if (tempAreaDetail.get(0).getServiceTypeID() == 3) {
                    padd.strokeColor(Color.parseColor("#feff50"));
                    padd.fillColor(Color.parseColor("#40feff50"));
                }
                padd.strokeWidth(4);
            }
            for (int i = 0; i < tempAreaDetail.size(); i++) {
                // Double.parseDouble throws on a malformed or null coordinate; the exception
                // reaches initView's catch, so the polygon is not added even though the marker
                // already is.
                double x = Double.parseDouble(tempAreaDetail.get(i).getArealattitude());
                double y = Double.parseDouble(tempAreaDetail.get(i).getArealongitude());
                SLog.d(TAG, "x: " + y + "!!!y:" + x);
                padd.add(new LatLng(x, y));
            }
        }

        return padd;
    }

    /**
     * Binds the views and fills them from the outageDetail entry at Postion, so outageDetail must
     * be non-null and Postion a valid index; onCreate calls this only after its null check.
     */
    private void initalize() {
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Outage_Detail_Label), getLanguageCode()));
        tv_back = findViewById(R.id.tv_back);
        rel_topbar = findViewById(R.id.rel_topbar);
        rel_bottombar = findViewById(R.id.rel_bottombar);
        tv_outagetitle = findViewById(R.id.tv_outagetitle);
        tv_dateandtimedetails = findViewById(R.id.tv_dateandtimedetails);
        tv_status_detail = findViewById(R.id.tv_status_detail);
        tv_incident_detail = findViewById(R.id.tv_incident_detail);
        tv_addreses_affecteddetail = findViewById(R.id.tv_addreses_affecteddetail);
        tv_estimate_restorationtime_details = findViewById(R.id.tv_estimate_restorationtime_details);
        ll_status = findViewById(R.id.ll_status);
        tv_date_time_details = findViewById(R.id.tv_date_time_details);
        tv_customers_affected_details = findViewById(R.id.tv_customers_affected_details);
        tv_reportinfo_detail = findViewById(R.id.tv_reportinfo_detail);
        tv_report_description = findViewById(R.id.tv_report_description);
        iv_searchicon = findViewById(R.id.iv_searchicon);
        iv_listview = findViewById(R.id.iv_listview);

        iv_searchicon.setVisibility(View.GONE);
        iv_listview.setVisibility(View.GONE);

        if (isprelogin) {
            slidingMenuSlidingDisabled();
            rel_bottombar.setVisibility(View.GONE);
        }
        if (!isprelogin && SCMUtils.isModernThemeEnable())
            initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_OUTAGE);

        tv_outagetitle.setText(outageDetail.get(Postion).getTitle());
        // The status row is hidden for a null or empty status instead of showing an empty value.
        if (outageDetail.get(Postion).getStatus() != null && !outageDetail.get(Postion).getStatus().equals("")) {
            ll_status.setVisibility(View.VISIBLE);
            tv_status_detail.setText(outageDetail.get(Postion).getStatus());
        } else {
            ll_status.setVisibility(View.GONE);
        }
        tv_incident_detail.setText(outageDetail.get(Postion).getIncidentId());
        tv_addreses_affecteddetail.setText(outageDetail.get(Postion).getCommunityAffected());
        // restoration date converted to the display format
        String RestorationDate_Convert = Constant.Companion.Labeluppercase(SCMUtils.convertDateToThFormate("yyyy-MM-dd'T'HH:mm:ssZ", "EEEE, MMMM dd 'at' h:mm aa", outageDetail.get(Postion).getRestorationDateDB(), true));

        // A null or empty formatted date falls back to the localised not-available label. The
        // replace calls lower-case the tokens "At", "P.m." and "A.m." wherever they occur in the
        // formatted text.
        if (RestorationDate_Convert != null && !RestorationDate_Convert.equals("")) {
            RestorationDate_Convert = RestorationDate_Convert.replace("At", "at").replace("P.m.", "p.m.").replace("A.m.", "a.m.");
            tv_estimate_restorationtime_details.setText(RestorationDate_Convert);
        } else
            tv_estimate_restorationtime_details.setText(getDBNew().getControlText(getString(R.string.ML_Outage_NA_lbl), getLanguageCode()));

        // outage date converted to the display format
        String OutageDateTs = SCMUtils.convertDateToThFormate("yyyy-MM-dd'T'HH:mm:ssZ", "EEEE, MMMM dd 'at' h:mm aa", outageDetail.get(Postion).getOutageDateDB(), false);
        // Unlike the restoration date, this call passes false as the last argument to
        // convertDateToThFormate; the same case fix and not-available fallback follow.
        OutageDateTs = Constant.Companion.Labeluppercase(OutageDateTs);


        if (OutageDateTs != null && !OutageDateTs.equals("")) {
            OutageDateTs = OutageDateTs.replace("At", "at").replace("P.m.", "p.m.").replace("A.m.", "a.m.");
            tv_date_time_details.setText(OutageDateTs);
        } else
            tv_date_time_details.setText(getDBNew().getControlText(getString(R.string.ML_Outage_NA_lbl), getLanguageCode()));
        tv_customers_affected_details.setText(outageDetail.get(Postion).getCustomersAffectedText());

        // Report info shows the not-available label when it is empty, while tv_report_description
        // below receives the raw value in every case.
        if (SCMUtils.isEmptyString(outageDetail.get(Postion).getOutageReportInfo()))
            tv_reportinfo_detail.setText(getDBNew().getControlText(getString(R.string.ML_Outage_NA_lbl), getLanguageCode()));
        else
            tv_reportinfo_detail.setText(outageDetail.get(Postion).getOutageReportInfo());
        tv_dateandtimedetails.setText(getDBNew().getControlText(getString(R.string.Outage_Detail_Date), getLanguageCode()) + " " + outageDetail.get(Postion).getOutagedate());
        tv_report_description.setText(outageDetail.get(Postion).getOutageReportInfo());
        tv_back.setOnClickListener(backClick);

        // The map is requested last; onMapReady then draws the same Postion entry, relying on
        // mapType and areaDetail already being set in onCreate.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(onMapReady);

        getGlobal_access().findAlltexts((ViewGroup) findViewById(android.R.id.content));
    }


    /**
     * Called with the PermissionBO passed from onMapReady once location permission is granted;
     * applies the same my-location settings that onMapReady applies when the permission is already
     * held.
     */
    @Override
    public void _allow(PermissionBO permissionBO) {
        if (permissionBO != null && permissionBO.getType() == RuntimeSecurity.PERMISSION_REQ_TYPE.MAP_TYPE) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {
    }

    @Override
    public void _deny(PermissionBO permissionBO) {
    }

    /**
     * Centres the map at zoom 15 on the outage, adds a marker whose icon depends on the map kind
     * and the service type, then adds the boundary polygon. Any exception, including a bad index
     * or a bad coordinate, is caught and printed, and whatever was already added stays on the map.
     */
    public void initView(int position) {
        try {
            // Add marker to map
            double lat = 0.00;
            double lon = 0.00;
            // Both coordinates must be non-zero to be used; if either is 0.0, the camera and
            // marker fall back to (0, 0). For example, latitude 49.9 with longitude 0.0 still
            // gives (0, 0).
            if (outageDetail.get(position).getOutageLatitude() != 0.0 && outageDetail.get(position).getOutageLongitude() != 0.0) {
                lat = outageDetail.get(position).getOutageLatitude();
                SLog.d(TAG, "LAT" + lat);
                lon = outageDetail.get(position).getOutageLongitude();
                SLog.d(TAG, "Long" + lon);
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15.0f));

            if (mapType.equalsIgnoreCase("current")) {
                // Utils.getDrawablebyServiceType takes 1 for current outages and 2 for any other
                // map type, together with the outage's service type.
                int drawable = Utils.getDrawablebyServiceType(1, outageDetail.get(position).getServiceTypeID());
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(drawable))
                        .position(new LatLng(lat, lon)));
            } else {
                int drawable = Utils.getDrawablebyServiceType(2, outageDetail.get(position).getServiceTypeID());
                marker = googleMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(drawable))
                        .position(new LatLng(lat, lon)));
            }
            googleMap.addPolygon(getPolygon(position));
            HashMap<String, String> marker_data = new HashMap<>();

            marker_data.put("type", "Current Outage");
            marker_data.put("title", outageDetail.get(position).getTitle());
            marker_data.put("outagereportinfo", outageDetail.get(position).getOutageReportInfo());
            marker_data.put("address", outageDetail.get(position).getArea());
            marker_data.put("date", outageDetail.get(position).getOutageDateDB());
            marker_data.put("circuit", outageDetail.get(position).getCircuit());
            marker_data.put("estimated time", outageDetail.get(position).getRestorationDateDB());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the package manager finds the Google Maps app package, and false when it
     * throws NameNotFoundException.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The intent extras are read before any data is chosen, because mapType decides between the
     * current and planned sources.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outage_detail);
        Postion = getIntent().getIntExtra("position", 0);
        mapType = getIntent().getStringExtra("mapType");
        fromMap = getIntent().getBooleanExtra("fromMap", true);
        isprelogin = getIntent().getBooleanExtra("isPrelogin", false);

        setComponent(this);
        setMicroPhone();

        if (fromMap) {

            if (mapType.equalsIgnoreCase("current")) {
                outageDetail = GlobalAccess.getInstance().getCurrentOutageDetailArray();
                areaDetail = GlobalAccess.getInstance().getCurrentOutageAreapoints();
            } else {
                outageDetail = GlobalAccess.getInstance().getPlannedOutageDetailArray();
                areaDetail = GlobalAccess.getInstance().getPlannedOutageAreapoints();

            }
        } else {
            // When the screen is not opened from the map, the list comes from the list fragment's
            // static tempList, so "position" must index that list; the area points still come from
            // GlobalAccess according to mapType.
            outageDetail = Outage_current_detail_fragment.tempList;

            if (mapType.equalsIgnoreCase("current")) {
                areaDetail = GlobalAccess.getInstance().getCurrentOutageAreapoints();
            } else {
                areaDetail = GlobalAccess.getInstance().getPlannedOutageAreapoints();

            }
        }

        // Without a list there is nothing to show, so the activity closes without binding views or
        // requesting the map.
        if (outageDetail != null)
            initalize();
        else
            finish();
    }


    public void onResume() {
        super.onResume();
    }


}
