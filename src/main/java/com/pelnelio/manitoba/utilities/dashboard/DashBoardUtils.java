/*
 * Builds the ordered list of dashboard modules a user may see, and shows a dialog for choosing
 * between two dashboard styles. Both builders follow one pattern. They walk a list of module IDs
 * and keep each ID whose isShown key passes, plus a GlobalAccess access key for some modules. For
 * each kept ID they record the label, icon resource, ID and 1-based source position in a
 * Dashboard_moduleorderdataset, then turn the entries whose isIsactive() holds into
 * DashboardModule objects. getModuleList reads its IDs from a string array, while
 * getModuleListByGivenModuleIds reads them from BottomModuleListToShowItem objects and also
 * carries their selected flag. The fetch methods run a builder on an AsyncTask worker thread and
 * pass the result to a FetchModuleCallback on the main thread; the dialog method reports the
 * chosen style through DashboardStyleSelectionCallback.
 */
package com.pelnelio.manitoba.utilities.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.Dashboard_moduleorderdataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.BottomModuleListToShowItem;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;

import app.dashboard.DashboardModule;

public class DashBoardUtils {


    /**
     * Log tag used by the SLog.e calls in showDashboardStyleSelectionDialog.
     */
    private static final String TAG = "DashBoardUtils";
    /**
     * Top-level module IDs 1 to 13. getModuleList matches parsed defaultArray entries against 1 to
     * 12. getModuleListByGivenModuleIds matches 1 to 10 and 13, plus NOTIFICATION_PREFERENCE,
     * EFFICIENCY, FOOT_PRINT and HOME declared further down. An ID that matches no branch is
     * dropped without any error.
     */
    public static final int MY_ACCOUNT = 1;
    public static final int BILLING = 2;
    public static final int USAGE = 3;
    public static final int CONNECT_ME = 4;
    public static final int OUTAGE = 5;
    public static final int NOTIFICATION = 6;
    public static final int SERVICE = 7;
    public static final int COMPARE = 8;
    public static final int SMART_HOME = 9;
    public static final int EV = 10;
    public static final int SUBMIT_READING = 11;
    public static final int REPORT_AN_OUTAGE = 12;
    public static final int MORE_MODULE = 13;

    /**
     * Handled only by getModuleListByGivenModuleIds, and kept distinct from NOTIFICATION (6),
     * which takes the gated notification branch instead.
     */
    public static final int NOTIFICATION_PREFERENCE = 14;

    /**
     * Sub-module IDs follow. Within this class only EFFICIENCY, FOOT_PRINT and HOME among them are
     * compared against, so editing the others does not change which modules these builders return.
     */
    public static final int MY_ACCOUNT_PROFILE = 15;
    public static final int BILLING_UTILITY_BILL = 28;
    public static final int BILLING_AUTO_PAY = 29;
    public static final int BILLING_HISTORY = 30;
    public static final int BILLING_BUDGET_MY_BILL = 31;
    public static final int BILLING_RATE_ANALYSIS = 32;
    public static final int BILLING_LEVEL_PAY = 33;
    public static final int NOTIFICATION_INBOX =34;
    public static final int NOTIFICATION_OUTAGE =35;

    public static final int NOTIFICATION_BILLING =36;
    public static final int NOTIFICATION_SERVICE =37;
    public static final int NOTIFICATION_CONNECT_ME =38;
    public static final int NOTIFICATION_LEAK_ALERT =39;
    public static final int NOTIFICATION_SENT =40;
    public static final int NOTIFICATION_SAVED =41;
    public static final int NOTIFICATION_TRASH =42;

    public static final int NOTIFICATION_ALL =43;
    public static final int USAGE_RATE_POWER =44;
    public static final int USAGE_RATE_WATER =45;
    public static final int USAGE_RATE_GAS =46;

    public static final int CONNECT_ME_TRACK_REQUEST=47;
    public static final int EV_SET_USAGE_ALERT =48;
    public static final int NOTIFICATION_SET_NOTIFICATION_PREFF=49;
    public static final int BILLING_SET_BILL_ALERTS =50;
    public static final int MY_ACCOUNT_SET_NOTIFICATION_PREFERENCES =51;
    public static final int SMARTHOME_SAVING_PROGRAM =52;
    public static final int BILLING_PAYMENT_LOCATION =53;
    public static final int BILLING_QUERIES =54;
    public static final int BILLING_PAYMENT_ARRANGEMENT =55;
    public static final int EFFICIENCY =56;
    public static final int MY_ACCOUNT_PROFILE_SETTINGS =57;
    public static final int MY_ACCOUNT_ABOUT_MY_HOME =18;
    /**
     * Compared only in getModuleListByGivenModuleIds, where this branch needs isShown("FootPrint")
     * and no access check.
     */
    public static final int FOOT_PRINT =57;
    public static final int EV_ELECTRIC_VEHICLE =26;
    public static final int EV_CHARGING_STATION =27;
    public static final int CONNECT_ME_FACEBOOK=21;
    public static final int CONNECT_ME_TWITTER=22;
    public static final int CONNECT_ME_YOUTUBE=23;
    public static final int CONNECT_ME_INSTAGRAM=24;
    public static final int CONNECT_ME_CALL=25;
    public static final int MY_ACCOUNT_MARKETING_PREF =17;
    public static final int MY_ACCOUNT_PAYMENT_INFO =16;
   public static final int MY_ACCOUNT_ABOUT_MY_BUSINESS =19;
    public static final int MY_ACCOUNT_GUEST_USER=20;
    /**
     * Lies outside the other ID ranges. Only getModuleListByGivenModuleIds matches it, using the
     * Common_Home_Option text and the scm_home_icon resource.
     */
    public static final int HOME =100;

    /**
     * Sentinel meaning no sub-module is preselected. Being negative, it cannot equal any ID
     * declared above, since all of those are positive.
     */
    public static final int  NO_DEFAULT_SELECTED_SUB_MODULE=-1;
    /**
     * Runs getModuleList off the main thread and hands its list to callback. The method returns at
     * once, so the list exists only once onModuleFetchingDone fires. The context, language,
     * helper, preferences and array are captured by the task and read later on the worker thread.
     */
    public static void fetchModuleList(final Context context, final String selectedLanguage,
                                       final ScmDBHelper DBNew, SharedprefStorage mSharedpref,
                                       final String[] defaultArray, final FetchModuleCallback callback) {

        // Typed so that doInBackground returns the module list and onPostExecute receives that
        // same list. No progress values are published.
        AsyncTask<Void, Void, ArrayList<DashboardModule>> asyncTask = new AsyncTask<Void, Void, ArrayList<DashboardModule>>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<DashboardModule> doInBackground(Void... voids) {


                // Runs on a worker thread, so the database lookups inside getModuleList do not
                // block the UI. getModuleList catches its own exceptions, so this step yields a
                // list, possibly empty, rather than failing the task.
                return getModuleList(context,  selectedLanguage,
                        DBNew, mSharedpref,defaultArray);


            }


            @Override
            protected void onPostExecute(ArrayList<DashboardModule> mModuleArrayList) {
                super.onPostExecute(mModuleArrayList);

               // onPostExecute runs on the main thread, so the callback may update views directly.
               // With a null callback the fetched list is discarded.
               if(callback!=null)
                   callback.onModuleFetchingDone(mModuleArrayList);



            }


        };

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Same asynchronous flow as fetchModuleList, but the list is built from the given items, so
     * their order and selected flags shape the result. givenModuleList is read on the worker
     * thread, so changing it before the callback fires can change what gets built.
     */
    public static void fetchModuleListByGivenModuleIds(final ArrayList<BottomModuleListToShowItem> givenModuleList,final Context context, final String selectedLanguage,
                                       final ScmDBHelper DBNew, SharedprefStorage mSharedpref,
                                       final String[] defaultArray, final FetchModuleCallback callback) {

        AsyncTask<Void, Void, ArrayList<DashboardModule>> asyncTask = new AsyncTask<Void, Void, ArrayList<DashboardModule>>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }

            @Override
            protected ArrayList<DashboardModule> doInBackground(Void... voids) {


                // Worker-thread call. A null givenModuleList makes the builder return an empty
                // list, because its NullPointerException is caught there.
                return getModuleListByGivenModuleIds(givenModuleList,context,  selectedLanguage,
                        DBNew, mSharedpref,defaultArray);


            }


            @Override
            protected void onPostExecute(ArrayList<DashboardModule> mModuleArrayList) {
                super.onPostExecute(mModuleArrayList);

                // Delivered on the main thread. Nothing is reported when callback is null.
                if(callback!=null)
                    callback.onModuleFetchingDone(mModuleArrayList);



            }


        };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }



    /**
     * Builds modules in the order of defaultArray, whose entries are module IDs held as strings.
     * Each entry runs through an else-if chain keyed on the ID, and a matching branch that passes
     * its gates creates one dataset entry. Because each entry is handled on its own, a duplicated
     * ID in the array yields a duplicated module. Labels are looked up per language through
     * getControlText.
     */
    public static ArrayList<DashboardModule>  getModuleList(Context context, String selectedLanguage,
                                                            ScmDBHelper DBNew, SharedprefStorage mSharedpref, String[] defaultArray
    ) {
        // Result list. It is filled only in the second loop, after every dataset entry has been
        // built.
        ArrayList<DashboardModule> dashboardModulesList = new ArrayList<>();
        // Intermediate entries, one per kept ID, in defaultArray order.
        ArrayList<Dashboard_moduleorderdataset> arrayDashboard_module = new ArrayList<>();
        try {

            for (int i = 0; i < defaultArray.length; i++) {
                // Values that no branch names, such as MORE_MODULE (13), HOME (100), zero or
                // negatives, fall through every test and add nothing.
                int moduleID = SCMUtils.parseInt(defaultArray[i]);
                // A module is added only when isShown(...) returns true for its key, so that call
                // acts as the inclusion test in every branch. Several branches also require
                // GlobalAccess.checkAccess to pass.
                if (moduleID == MY_ACCOUNT && DBNew.isShown("MyAccount")
                        ) {

                    // A fresh dataset per kept ID, holding the label, icon resource, ID and
                    // position for the conversion pass below.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_my_account);
                    objdataset.setModuleID(MY_ACCOUNT);
                    // Translated text for the resource string in selectedLanguage, passed through
                    // Labeluppercase. Most branches build their label this way.
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_MyAccount), selectedLanguage))
                    );

                    // The position is the index in defaultArray plus one, not a count of kept
                    // modules, so hidden entries leave gaps. For example, with defaultArray
                    // {"1","5","2"} and the Outages key hidden, MY_ACCOUNT gets 1 and BILLING gets
                    // 3.
                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == BILLING && DBNew.isShown("Billing")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_billing);
                    objdataset.setModuleID(BILLING);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Billing), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == USAGE && DBNew.isShown("Usage")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_usage);
                    objdataset.setModuleID(USAGE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Label_Usage), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == CONNECT_ME &&
                        DBNew.isShown("ConnectMe")
                        && GlobalAccess.getInstance().checkAccess("ConnectMe.Access")
                        ) {


                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_connect_me);
                    objdataset.setModuleID(CONNECT_ME);
                    // The ConnectMe label comes from the ConnectMe_Dashbord_level text, and this
                    // branch requires the "ConnectMe.Access" check on top of isShown.
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.ConnectMe_Dashbord_level),
                            selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == OUTAGE && DBNew.isShown("Outages")
                        && GlobalAccess.getInstance().checkAccess("Outage.Access")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_notification_outage);
                    objdataset.setModuleID(OUTAGE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Outage), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == NOTIFICATION && DBNew.isShown("Notification")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_notifications);
                    objdataset.setModuleID(NOTIFICATION);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Notification), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == SERVICE && DBNew.isShown("Services")
                        && GlobalAccess.getInstance().checkAccess("Service.Access")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_services);
                    objdataset.setModuleID(SERVICE);
                    // Unlike most branches, this label is not passed through Labeluppercase here,
                    // while getModuleListByGivenModuleIds uppercases the same text.
                    objdataset.setModulename(DBNew.getControlText(context.getString(R.string.Service_Dashboard_Label), selectedLanguage)
                    );
                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == COMPARE && DBNew.isShown("Compare")
                        && GlobalAccess.getInstance().checkAccess("Compare.Access")) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_compare_new);
                    objdataset.setModuleID(COMPARE);

                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Compare_Spending), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == SMART_HOME && DBNew.isShown("SmartHome")
                        && GlobalAccess.getInstance().checkAccess("SmartHome.Access")) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_smart_home);
                    objdataset.setModuleID(SMART_HOME);
                    // Customer type 1 gets the DashBoard_SmartHome label, and any other value,
                    // including 0, gets DashBoard_SmartBuilding.
                    if (SCMUtils.getCustomerType() != 1) {
                        String str = context.getString(R.string.DashBoard_SmartBuilding);
                        objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(str, selectedLanguage))
                        );
                    } else {

                        objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_SmartHome), selectedLanguage))
                        );
                    }
                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == EV && DBNew.isShown("EV")
                        && GlobalAccess.getInstance().checkAccess("EV.Access")
                        ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_electric_vehicle);
                    objdataset.setModuleID(EV);
                    // EV is labelled from the Sliding_menu_Electric_Vehicle text without
                    // uppercasing. The given-IDs builder instead uses the EV string resource and
                    // uppercases it.
                    objdataset.setModulename(
                            DBNew.getControlText(context.getString(R.string.Sliding_menu_Electric_Vehicle), selectedLanguage)
                    );
                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == SUBMIT_READING && DBNew.isShown("Services")
                        ) {

                    // SUBMIT_READING is gated on the "Services" key with no access check, so it
                    // appears whenever SERVICE would pass its isShown test.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.service_submit_meter);
                    objdataset.setModuleID(SUBMIT_READING);
                    // Like SERVICE and EV in this method, the label is kept exactly as translated,
                    // without Labeluppercase.
                    objdataset.setModulename(
                            DBNew.getControlText(context.getString(R.string.ML_ConnectMe_dropdn_txt_SubmitMeterReading), selectedLanguage)
                    );
                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == REPORT_AN_OUTAGE && DBNew.isShown("Outages.ReportOutages")
                        && GlobalAccess.getInstance().checkAccess("Outage.Access")
                        ) {

                    // REPORT_AN_OUTAGE needs the "Outages.ReportOutages" key rather than
                    // "Outages", plus the same "Outage.Access" check that OUTAGE uses.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.service_outage);
                    objdataset.setModuleID(REPORT_AN_OUTAGE);
                    objdataset.setModulename(
                            Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.ML_ServiceType_ReportOutage), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    arrayDashboard_module.add(objdataset);
                }

            }


            // The second pass converts only entries whose isIsactive() is true. Entries that fail
            // it were still built above but never reach the result. Order is kept, so the result
            // follows defaultArray.
            for (int k = 0; k < arrayDashboard_module.size(); k++) {
                if (arrayDashboard_module.get(k).isIsactive()) {
                    // Only the label, icon resource and module ID are carried over. The numeric
                    // and boolean arguments are passed as fixed zeros and false, and the stored
                    // position is not passed at all.
                    DashboardModule dashboardModule = new DashboardModule(arrayDashboard_module.get(k).getModulename(),
                            0,
                            0, 0, 0, 0, 0, false, false,
                            arrayDashboard_module.get(k).getModuleicon(), arrayDashboard_module.get(k).getModuleID());
                    dashboardModulesList.add(dashboardModule);
                }

            }
        }catch (Exception e){
            // Any exception, such as a null defaultArray or a failing lookup, is printed and
            // swallowed. If it happens during the first loop the result is still empty; during the
            // second loop, the modules added so far are returned.
            e.printStackTrace();
        }
        // Never null; at worst this is the empty list created at the top.
        return  dashboardModulesList;

    }



    /**
     * Like getModuleList, but IDs come from givenModuleList in its order, and each item's selected
     * flag is copied onto the resulting module. It recognises EFFICIENCY, FOOT_PRINT, MORE_MODULE,
     * NOTIFICATION_PREFERENCE and HOME but not SUBMIT_READING or REPORT_AN_OUTAGE, so the same IDs
     * can yield different lists from the two builders.
     */
    public static ArrayList<DashboardModule>  getModuleListByGivenModuleIds(final ArrayList<BottomModuleListToShowItem> givenModuleList,Context context, String selectedLanguage,
                                                            ScmDBHelper DBNew, SharedprefStorage mSharedpref, String[] defaultArray
    ) {
        ArrayList<DashboardModule> dashboardModulesList = new ArrayList<>();
        ArrayList<Dashboard_moduleorderdataset> arrayDashboard_module = new ArrayList<>();
        try {

            // A null givenModuleList throws here and is caught below, giving an empty list. A null
            // item inside it also throws, and the result is empty too, because the result list is
            // filled only after this loop.
            for (int i = 0; i < givenModuleList.size(); i++) {
                int moduleID = givenModuleList.get(i).getModuleId();
                // Read for every item, but stored only when a branch keeps the item.
                boolean isSelected=givenModuleList.get(i).isSelected();

                if (moduleID == MY_ACCOUNT && DBNew.isShown("MyAccount")
                ) {

                    // Same per-branch construction as in getModuleList, with setModuleSelected
                    // added before the entry is stored.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_my_account);
                    objdataset.setModuleID(MY_ACCOUNT);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_MyAccount), selectedLanguage))
                    );

                    // The position counts over the given list, so items dropped by a gate leave
                    // gaps, just as in getModuleList.
                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == BILLING && DBNew.isShown("Billing")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_billing);
                    objdataset.setModuleID(BILLING);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Billing), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == USAGE && DBNew.isShown("Usage")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_usage);
                    objdataset.setModuleID(USAGE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Label_Usage), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == CONNECT_ME &&
                        DBNew.isShown("ConnectMe")
                        && GlobalAccess.getInstance().checkAccess("ConnectMe.Access")
                ) {


                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_connect_me);
                    objdataset.setModuleID(CONNECT_ME);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.ConnectMe_Dashbord_level),
                            selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == OUTAGE && DBNew.isShown("Outages")
                        && GlobalAccess.getInstance().checkAccess("Outage.Access")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_notification_outage);
                    objdataset.setModuleID(OUTAGE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Outage), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == NOTIFICATION && DBNew.isShown("Notification")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_notifications);
                    objdataset.setModuleID(NOTIFICATION);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Notification), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == SERVICE && DBNew.isShown("Services")
                        && GlobalAccess.getInstance().checkAccess("Service.Access")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_services);
                    objdataset.setModuleID(SERVICE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.Service_Dashboard_Label), selectedLanguage)
                    ));
                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == COMPARE && DBNew.isShown("Compare")
                        && GlobalAccess.getInstance().checkAccess("Compare.Access")) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_compare_new);
                    objdataset.setModuleID(COMPARE);

                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Compare_Spending), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == SMART_HOME && DBNew.isShown("SmartHome")
                        && GlobalAccess.getInstance().checkAccess("SmartHome.Access")) {

                    // As in getModuleList, this branch requires both isShown("SmartHome") and
                    // the "SmartHome.Access" check before showing this module.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_smart_home);
                    objdataset.setModuleID(SMART_HOME);
                    // Same customer-type choice as getModuleList, written as a conditional: type 1
                    // selects SmartHome, and anything else selects SmartBuilding.
                    String str=(SCMUtils.getCustomerType() == 1
                            ? context.getString(R.string.DashBoard_SmartHome)
                            : context.getString(R.string.DashBoard_SmartBuilding));
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(str, selectedLanguage))
                    );


                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                } else if (moduleID == EV && DBNew.isShown("EV")
                        && GlobalAccess.getInstance().checkAccess("EV.Access")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_electric_vehicle);
                    objdataset.setModuleID(EV);
                    objdataset.setModulename(
                            Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.EV), selectedLanguage))
                    );
                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }else if (moduleID == EFFICIENCY && DBNew.isShown("Efficiency")
                        && GlobalAccess.getInstance().checkAccess("Efficiency.Access")
                ) {

                    // Builds the efficiency module from the scm_efficiency icon and the
                    // DashBoard_Energy_Efficiency label, after both isShown("Efficiency") and
                    // "Efficiency.Access" pass. getModuleList has no branch for this ID, so an
                    // entry of 56 in its array is dropped.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_efficiency);
                    objdataset.setModuleID(EFFICIENCY);
                    objdataset.setModulename(
                            Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.DashBoard_Energy_Efficiency), selectedLanguage))
                    );
                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }
                else if (moduleID == FOOT_PRINT && DBNew.isShown("FootPrint")
                ) {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_footprint);
                    objdataset.setModuleID(FOOT_PRINT);
                    objdataset.setModulename(
                            Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.Sliding_menu_Green_Foot_Print), selectedLanguage))
                    );
                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }
                else if (moduleID == MORE_MODULE)
                {

                    // MORE_MODULE, NOTIFICATION_PREFERENCE and HOME are added without any isShown
                    // or access check, so they appear whenever their ID is in the given list.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_dark_three_dots);
                    objdataset.setModuleID(MORE_MODULE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.ML_More), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }
                else if (moduleID == NOTIFICATION_PREFERENCE)
                {

                    // Here and for HOME the selected state is copied from the given item, as in
                    // the other branches.
                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    // Labelled from Notification_text. This entry's ID is NOTIFICATION_PREFERENCE
                    // (14), while NOTIFICATION (6) goes through the gated branch above with a
                    // different icon and label.
                    objdataset.setModuleicon(R.string.scm_noti_icon);
                    objdataset.setModuleID(NOTIFICATION_PREFERENCE);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.Notification_text), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }

                else if (moduleID == HOME)
                {

                    Dashboard_moduleorderdataset objdataset = new Dashboard_moduleorderdataset();
                    objdataset.setModuleicon(R.string.scm_home_icon);
                    objdataset.setModuleID(HOME);
                    objdataset.setModulename(Constant.Companion.Labeluppercase(DBNew.getControlText(context.getString(R.string.Common_Home_Option), selectedLanguage))
                    );

                    objdataset.setModuleposition(i + 1);
                    objdataset.setModuleSelected(isSelected);
                    arrayDashboard_module.add(objdataset);
                }


            }



            // Same conversion pass as in getModuleList, with the selected flag added. The flag is
            // copied only for entries whose isIsactive() is true.
            for (int k = 0; k < arrayDashboard_module.size(); k++) {
                if (arrayDashboard_module.get(k).isIsactive()) {
                    DashboardModule dashboardModule = new DashboardModule(arrayDashboard_module.get(k).getModulename(),
                            0,
                            0, 0, 0, 0, 0, false, false,
                            arrayDashboard_module.get(k).getModuleicon(), arrayDashboard_module.get(k).getModuleID());
                    // Copies the selected state stored by the first loop, so the returned module
                    // reflects the given item's isSelected().
                    dashboardModule.setModuleSelected(arrayDashboard_module.get(k).isModuleSelected());

                    dashboardModulesList.add(dashboardModule);
                }

            }
        }catch (Exception e){
            // Same handling as in getModuleList: on failure the caller gets an empty or partial
            // list and no error.
            e.printStackTrace();
        }
        return  dashboardModulesList;

    }

        /**
         * Shows a dialog with two checkable choices, standard and modern, and reports the chosen
         * one through listener. It must run on the main thread with a Context able to show
         * windows, such as an Activity. The dialog closes after a choice or a tap on the close
         * label; closing through the close label does not call listener.
         */
        public static void showDashboardStyleSelectionDialog(Context context,int currentStyle,ScmDBHelper dbHelper,  String language,  DashboardStyleSelectionCallback  listener) {
        // The DialogWhenLarge theme makes the dialog full screen on small screens and floating on
        // large ones.
        final Dialog changeThemeDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        changeThemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeThemeDialog.setContentView(R.layout.dashboard_style_selection_dialog);
        // This flag lets the window paint the status bar itself, which the setStatusBarColor call
        // below needs in order to take effect.
        changeThemeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The stored theme color is read as a color string. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse, and that exception propagates
            // out of this method.
            changeThemeDialog.getWindow().setStatusBarColor(Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()));
            // The header strip gets the same theme color as the status bar.
            SCMUtils.setViewBackgroundByGivenColor(changeThemeDialog.findViewById(R.id.rl_layout_top),SharedprefStorage.getInstance(context).loadThemeColor());
            TextView txtClose = changeThemeDialog.findViewById(R.id.txtCloseThemePopup);
            // The two checkable rows. Exactly one is preselected below when currentStyle is 0 or
            // 1.
            CheckedTextView chkStandardTheme = changeThemeDialog.findViewById(R.id.chkStandardTheme);
            CheckedTextView chkModernTheme = changeThemeDialog.findViewById(R.id.chkModernTheme);
            TextView txtUITypeLabel = changeThemeDialog.findViewById(R.id.txtUIType);
            TextView txtStandardLabel = changeThemeDialog.findViewById(R.id.txtStandard);
            TextView txtModernLabel = changeThemeDialog.findViewById(R.id.txtModernTheme);

            TextView txtSelectTheme= changeThemeDialog.findViewById(R.id.txtSelectTheme);

            // Logs the localized standard-style label and has no effect on the dialog.
            SLog.e(TAG, "UI type" + dbHelper.getControlText(context.getResources()
                    .getString(R.string.ML_MyProfile_Setting_Standard), language));

            // Both the heading and txtSelectTheme show the ML_SideMenu_Change_Theme text, and
            // txtSelectTheme is then hidden.
            txtUITypeLabel.setText(dbHelper.getControlText(context.getResources().getString(R.string.ML_SideMenu_Change_Theme),
                    language));

            txtStandardLabel.setText(dbHelper.getControlText(context.getResources().getString(R.string.ML_MyProfile_Setting_Standard),
                    language));

            txtModernLabel.setText(dbHelper.getControlText(context.getResources().getString(R.string.ML_MyProfile_Setting_Modern),
                    language));

            txtSelectTheme.setText(dbHelper.getControlText(context.getResources().getString(R.string.ML_SideMenu_Change_Theme),
                    language));
            txtSelectTheme.setVisibility(View.GONE);

            // Preselects the current style. A currentStyle other than STANDARD_STYLE (0) or
            // MODERN_STYLE (1) leaves both boxes unchecked, but tapping either one still works.
            if (currentStyle == DashboardStyleSelectionCallback.STANDARD_STYLE) {
                chkStandardTheme.setChecked(true);
            } else if (currentStyle == DashboardStyleSelectionCallback.MODERN_STYLE) {
                chkModernTheme.setChecked(true);

            }




            // A tap reports the choice and closes the dialog in one step. The box is not toggled
            // first, so tapping the style that is already checked reports it again.
            chkStandardTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SLog.e(TAG, "Standard0");

                    // listener is dereferenced here without a null check, so a null listener
                    // throws when a choice is tapped, not when the dialog opens.
                    listener.onStyleSelected(DashboardStyleSelectionCallback.STANDARD_STYLE);
                    changeThemeDialog.dismiss();
                }
            });

            chkModernTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SLog.e(TAG, "Modern1");
                    listener.onStyleSelected(DashboardStyleSelectionCallback.MODERN_STYLE);
                    changeThemeDialog.dismiss();

                }
            });


            // A style's word picks it as its check does.
            txtStandardLabel.setOnClickListener(view -> chkStandardTheme.performClick());
            txtModernLabel.setOnClickListener(view -> chkModernTheme.performClick());

            // Close dismisses the dialog without calling listener, so the caller receives no
            // callback.
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    changeThemeDialog.dismiss();
                }
            });

            // Shown last, after every label, check state and click handler has been set.
            changeThemeDialog.show();
        }


    /*---- Listener for fetching module in to dashboard ----*/
    public  interface FetchModuleCallback {
        /**
         * Receives the built list on the main thread. Through the fetch methods above, the list
         * may be empty but is never null.
         */
        void onModuleFetchingDone(ArrayList<DashboardModule> mModuleArrayList);
    }



    /*---- Listener for selecting style i.e standard/modern ----*/
    public  interface DashboardStyleSelectionCallback {
        /**
         * Style codes passed to onStyleSelected and compared with currentStyle when the dialog
         * opens.
         */
        int STANDARD_STYLE=0;
        int MODERN_STYLE=1;
         /**
          * Called with STANDARD_STYLE or MODERN_STYLE, once per tap on a choice, just before the
          * dialog is dismissed.
          */
         void onStyleSelected(int selection);
    }
}
