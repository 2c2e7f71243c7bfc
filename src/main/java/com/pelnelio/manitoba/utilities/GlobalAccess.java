/*
 * Keeps the app-wide state that screens share in a single Application object, which onCreate
 * publishes through getInstance. Most fields are plain in-memory lists, maps and flags that
 * callers read and replace directly. A few getters fall back to stored data when the in-memory
 * copy is empty: the user property list comes from SharedprefStorage, and the screen access set
 * and config come from ScmDBHelper. getMultilingualText and findAlltexts relabel view trees with
 * text looked up by each view's string tag and the saved language code. startTimer and stopTimer
 * run a ten-minute session countdown, and once it has expired the next stopTimer call ends the
 * session.
 */
package com.pelnelio.manitoba.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.pelnelio.scm_crashhandler.CrashLogSender;
import com.pelnelio.manitoba.ElectricVehicle.model.data.PevChargeStationdataset;
import com.pelnelio.manitoba.FootPrint.model.data.Footprintdataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.Cachedataset;
import com.pelnelio.manitoba.dataset.Ecobee_Getdevicedetaildataset;
import com.pelnelio.manitoba.dataset.PropertyDetaildataset;
import com.pelnelio.manitoba.myaccount.model.data.AccountTypesModel;
import com.pelnelio.room.db.ScmDBHelper;

import account.BillInfo;
import account.ThemeColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;


public class GlobalAccess extends Application {

    private static final String TAG = "GlobalAccess";

    /**
     * Null until onCreate runs, so getInstance() returns null before then.
     */
    private static GlobalAccess sInstance;
    private ConcurrentHashMap<String, String> ControlTextMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> masterMappingUrl = new ConcurrentHashMap<>();
    private ArrayList<ThemeColor> arrayChartColorDataSet = new ArrayList<>();
    private ConcurrentHashMap<String, Boolean> hideShowMap = new ConcurrentHashMap<>();
    private ArrayList<String> byPassTagList = new ArrayList<>();
    private Set<String> accessSet;

    private Boolean isDebuggingEnabled = false;
    private ArrayList<AccountTypesModel> accountTypesModels = new ArrayList<>();
    public ArrayList<Ecobee_Getdevicedetaildataset> revisionList = new ArrayList<>();
    public String Billing_TotalAmount = "";

    /**
     * 600000 ms is ten minutes.
     */
    public final long DISCONNECT_TIMEOUT = 600000L;

    public boolean selectedtab = false;
    public float electric_bill = 0.0f;
    public float water_bill = 0.0f;
    public float gas_bill = 0.0f;
    public float others_bill = 0.0f;
    public float total_distinct_bill_entered = 0.0f;
    public boolean loginScreenloginButtonclick = false;

    public ArrayList<PropertyDetaildataset> arrayuserproperty = new ArrayList<>();
    private ArrayList<PevChargeStationdataset> arraychargingstations = new ArrayList<>();

    //Footprint
    public ArrayList<Footprintdataset> arrayfootprints = new ArrayList<Footprintdataset>();
    public String ImageName = "?imagename=", zipcode = "";
    public String ISALREADYLOGGED = "isalreadylogged";
    public int USAGESCONFIG = 0;

    // OutageMap Data
    private ArrayList<Zipcode_outage_dataset> currentOutageDetailArray, plannedOutageDetailArray;
    private HashMap<String, ArrayList<Zipcodelatlong_dataset>> currentOutageAreapoints, plannedOutageAreapoints;
    public ArrayList<Cachedataset> cachearray = new ArrayList<>();
    public boolean footprintDetailFlag = false;
    public String DEFAULT_PAY_ID = "", DEFAULT_PAYMENT_ID = "";

    public static GlobalAccess getInstance() {
        return sInstance;
    }

    private boolean isDebuggable(Context context) {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so that code run later in this method, or by any component
        // afterwards, can call getInstance().
        sInstance = this;

        SLog.e(TAG, "On Create called for Application");
        CrashLogSender.install(this);

        // A VM policy built with no detections or penalties, which replaces whichever VM policy
        // was active before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        try {
            isDebuggingEnabled = isDebuggable(this);

        } catch (Exception e) {
            isDebuggingEnabled = false;
        }
    }


    public boolean checkAccess(String tag) {

        // Loaded lazily from the database for the stored role id; an empty result counts as not
        // loaded, so the query runs again on the next call.
        if (accessSet == null || accessSet.size() == 0) {
            accessSet = ScmDBHelper.getInstance(getApplicationContext()).
                    getScreenNames(SharedprefStorage.getInstance(getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getRoleId()));
        }

        // Without a stored user id every tag is denied, even one that is in the set.
        if (accessSet != null && isUserLogin())
            return accessSet.contains(tag);
        else
            return false;
    }

    public void setArrayuserproperty(ArrayList<PropertyDetaildataset> arrayuserproperty) {
        // Stored first under "userpropertyobj", the key that getArrayuserproperty reads back.
        SharedprefStorage.getInstance(getApplicationContext()).saveObjects("userpropertyobj", arrayuserproperty);
        this.arrayuserproperty = arrayuserproperty;
    }

    public ArrayList<PropertyDetaildataset> getArrayuserproperty() {
        // An empty list counts as missing, so it is replaced by the stored copy.
        if (arrayuserproperty == null || arrayuserproperty.size() == 0)
            arrayuserproperty = (ArrayList<PropertyDetaildataset>) SharedprefStorage.getInstance(getApplicationContext()).getObject("userpropertyobj");
        return arrayuserproperty;
    }
    private BillInfo dynamicData;



    public BillInfo getDynamicUrl() {
        // Cached, but reloaded from the database on every call while the FAQ URL is null.
        if (dynamicData == null || dynamicData.getFaqUrl() == null) {
            dynamicData = ScmDBHelper.getInstance(getApplicationContext()).getConfig();
        }
        return dynamicData;
    }

    /**
     * Returns the trimmed text stored for the view's tag in the saved language. Returns "" when
     * the view is null, its tag isn't a String, or the database lookup throws.
     */
    public String getMultilingualText(View view) {

        String mText = "";
        try {

            if (view != null) {
                String TAGKEY = null;
                if (view.getTag() instanceof String) {
                    TAGKEY = (String) view.getTag();
                }
                if (TAGKEY != null)
                    try {
                        ScmDBHelper dbHelper = ScmDBHelper.getInstance(getApplicationContext());
                        String langCode = SharedprefStorage.getInstance(getApplicationContext()).
                                loadPreferences(Constant.Companion.getLANGUAGE_CODE());
                        mText = dbHelper.getControlText(TAGKEY, langCode);
                        mText = mText.trim();
                        SLog.d(TAG, langCode + "= TAG KEY = " + TAGKEY + " ::= " + mText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mText;
    }

    /**
     * numberOfButton == 2 adds the negative button; any other value shows one button. The dialog
     * can't be cancelled, and each button only dismisses it.
     */
    public static void showAlert(Context context, String msgTitle, String msg, int numberOfButton, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // set title
        builder.setTitle(msgTitle);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(positive,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        if (numberOfButton == 2) {
            builder.setNegativeButton(negative,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
        }

        AlertDialog alertDialog = builder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Walks the tree depth-first, recursing into every ViewGroup, and overwrites each leaf's text
     * with its looked-up translation; a leaf whose lookup gives "" keeps its current text.
     */
    public void findAlltexts(ViewGroup parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ViewGroup) {
                findAlltexts((ViewGroup) v);
            } else if (v instanceof EditText) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    EditText control = (EditText) v;
                    control.setHint(mTitle);
                }
            } else if (v instanceof TextView) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    TextView control = (TextView) v;
                    control.setText(mTitle);
                }
            } else if (v instanceof RadioButton) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    RadioButton control = (RadioButton) v;
                    control.setText(mTitle);
                }
            } else if (v instanceof AutoCompleteTextView) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    AutoCompleteTextView control = (AutoCompleteTextView) v;
                    control.setText(mTitle);
                }
            } else if (v instanceof CheckBox) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    CheckBox control = (CheckBox) v;
                    control.setText(mTitle);
                }
            } else if (v instanceof Button) {
                String mTitle = getMultilingualText(v);
                if (!mTitle.equalsIgnoreCase("") && !mTitle.isEmpty()) {
                    Button control = (Button) v;
                    control.setText(mTitle);
                }
            }
        }
    }

    public ArrayList<AccountTypesModel> getAccountTypesModels() {
        return accountTypesModels;
    }

    public ArrayList<ThemeColor> getArrayChartColorDataSet() {
        return arrayChartColorDataSet;
    }

    public void setArrayChartColorDataSet(ArrayList<ThemeColor> arrayChartColorDataSet) {
        this.arrayChartColorDataSet = arrayChartColorDataSet;
    }

    public ArrayList<PevChargeStationdataset> getArraychargingstations() {
        return arraychargingstations;
    }

    public void setArraychargingstations(ArrayList<PevChargeStationdataset> arraychargingstations) {
        this.arraychargingstations = arraychargingstations;
    }

    public ArrayList<String> getByPassTagList() {
        return byPassTagList;
    }

    public void setAccountTypesModels(ArrayList<AccountTypesModel> accountTypesModels) {
        this.accountTypesModels = accountTypesModels;
    }


    public ConcurrentHashMap<String, String> getControlTextMap() {
        return ControlTextMap;
    }

    public void setControlTextMap(ConcurrentHashMap<String, String> controlTextMap) {
        ControlTextMap = controlTextMap;
    }

    public ConcurrentHashMap<String, String> getMasterMappingUrl() {
        return masterMappingUrl;
    }

    public void setMasterMappingUrl(ConcurrentHashMap<String, String> masterMappingUrl) {
        this.masterMappingUrl = masterMappingUrl;
    }

    public ArrayList<Zipcode_outage_dataset> getCurrentOutageDetailArray() {
        return currentOutageDetailArray;
    }

    public void setCurrentOutageDetailArray(ArrayList<Zipcode_outage_dataset> currentOutageDetailArray) {
        this.currentOutageDetailArray = currentOutageDetailArray;
    }

    public ArrayList<Zipcode_outage_dataset> getPlannedOutageDetailArray() {
        return plannedOutageDetailArray;
    }

    public void setPlannedOutageDetailArray(ArrayList<Zipcode_outage_dataset> plannedOutageDetailArray) {
        this.plannedOutageDetailArray = plannedOutageDetailArray;
    }

    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getCurrentOutageAreapoints() {
        return currentOutageAreapoints;
    }

    public void setCurrentOutageAreapoints(HashMap<String, ArrayList<Zipcodelatlong_dataset>> currentOutageAreapoints) {
        this.currentOutageAreapoints = currentOutageAreapoints;
    }

    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getPlannedOutageAreapoints() {
        return plannedOutageAreapoints;
    }

    public void setPlannedOutageAreapoints(HashMap<String, ArrayList<Zipcodelatlong_dataset>> plannedOutageAreapoints) {
        this.plannedOutageAreapoints = plannedOutageAreapoints;
    }

    public String globalIpAddress = "";

    public String getGlobalIpAddress() {
        return globalIpAddress;
    }

    public void setGlobalIpAddress(String globalIpAddress) {
        this.globalIpAddress = globalIpAddress;
    }

    public boolean getDebuggingStatus() {
        return isDebuggingEnabled;
    }

    /**
     * Reads and writes go through SharedprefStorage under the payment-default key, not through the
     * PAYMENTCONFIG field.
     */
    public String getPAYMENTCONFIG() {
        return SharedprefStorage.getInstance(getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG());
    }

    private String PAYMENTCONFIG = "1";

    public void setPAYMENTCONFIG(String PAYMENTCONFIG) {
        SharedprefStorage.getInstance(getInstance().getApplicationContext()).savePreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG(), PAYMENTCONFIG);
    }

    public ConcurrentHashMap<String, Boolean> getHideShowMap() {
        return hideShowMap;
    }

    public void setHideShowMap(ConcurrentHashMap<String, Boolean> hideShowMap) {
        this.hideShowMap = hideShowMap;
    }

    public boolean IS_FILE_ATTACH = false;
    public String BILLINGID = "";

    public boolean Sessiontimecomplete = false;
    /**
     * Replaced rather than reused after each stop, because a cancelled java.util.Timer accepts no
     * new tasks.
     */
    Timer myTimer = null;
    /**
     * Seconds left in the countdown; decremented on the Timer's own background thread.
     */
    long timerCheck;

    /**
     * Resets the countdown to 600 and schedules a task that runs every 1000 ms, starting at once.
     * Trace: the runs from 0 s to 599 s take it from 600 down to 0, and the run at 600 s finds 0,
     * cancels itself and sets Sessiontimecomplete. Sessiontimecomplete is not cleared here, so
     * while it is true each new task cancels itself on its first run.
     */
    public void startTimer() {
        // session timeout in seconds
        timerCheck = 600L;
        //set a new Timer
        if (myTimer != null) {
            myTimer.purge();
            myTimer.cancel();
            myTimer = null;
            myTimer = new Timer();
        } else {
            myTimer = new Timer();
        }
        //schedule the timer, to wake up every 1 second
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //called each time when 1 second tick
                if (Sessiontimecomplete) {
                    // cancel() only stops later runs, so this run still goes on to the countdown
                    // below.
                    cancel();
                }
                if (timerCheck > 0) {
                    //decrease timer
                    SLog.d(TAG, "timerCheck " + timerCheck);
                    timerCheck--;
                } else {
                    cancel();
                    Sessiontimecomplete = true;
                }
            }

        }, 0, 1000);
    }

    public Boolean isBilling = false;

    /**
     * If the countdown has expired, it ends the session. Otherwise it stops the countdown, which
     * stays stopped until startTimer runs again.
     */
    public void stopTimer(Activity context) {
        if (Sessiontimecomplete) {
            SLog.d(TAG, "onresume called of baseactivity@@@@@@@@@@@@@@sessionout");
            try {
                // The Facebook login is ended first; if that throws, the trace is printed and the
                // rest of the session ending still runs.
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SLog.e(TAG, "onresume called of ................" + context);

            ScmDBHelper dbHelper = ScmDBHelper.getInstance(getApplicationContext());
            String LangCode = SharedprefStorage.getInstance(getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE());

            // The cached control texts are cleared before the session-expired message is looked up
            // in the database and shown.
            GlobalAccess.getInstance().getControlTextMap().clear();


            Utils.sessionOutCancellable(context, dbHelper.getControlText(getString(R.string.Login_SessionExpired), LangCode));
        } else {
            SLog.d(TAG, "onresume called of baseactivity");
            if (myTimer != null) {
                SLog.d(TAG, "timer is working onresume ");
                myTimer.purge();
                myTimer.cancel();
                myTimer = null;
                // The new Timer has no task scheduled, so nothing counts down until startTimer is
                // called.
                myTimer = new Timer();
            }

        }

    }

    /**
     * Logged in means the stored user id preference is not empty.
     */
    public boolean isUserLogin() {
        return !SharedprefStorage.getInstance(getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()).isEmpty();
    }

    /**
     * Makes the next checkAccess call reload the access set from the database.
     */
    public void setNulltoAccessSet() {
        accessSet = null;
    }
}
