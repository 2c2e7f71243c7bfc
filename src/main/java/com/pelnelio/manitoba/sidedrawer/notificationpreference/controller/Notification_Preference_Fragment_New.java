/*
 * Shows the notification-preference screen: each notification category is a row with the channels
 * it is sent on, and the settings are loaded from and saved to a server through PreferenceManager.
 * onCreateView binds the views, applies feature visibility and requests the current preferences.
 * onAPIResponse passes the loaded data to manageGetData, which stores the per-category lists on
 * the host Notification_Prefernce_Activity and calls setData to refresh the row texts and the
 * compliance summaries. Tapping a row hides this fragment and adds a detail fragment over it.
 * Submitting checks quiet hours, builds an XML document from the activity's lists and posts it,
 * and a successful save reloads the preferences once the user closes the confirmation.
 */
package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.NotificationPrefCompliance;
import com.pelnelio.manitoba.dataset.Notification_New_Set;
import com.pelnelio.manitoba.dataset.Notification_Preference_DataSet;
import com.pelnelio.manitoba.fragments.Setting_Budgetlimit_Fragment;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.data.PreferenceMainDataset;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.manager.PreferenceManager;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.parser.PreferenceParser;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every row, button, time field and help icon, and as
 * PreferenceManager's response listener, so both kinds of event arrive here and are dispatched by
 * view id or by API method name.
 */
public class Notification_Preference_Fragment_New extends BaseFragment implements OnAPIResponseListener,
        View.OnClickListener {

    /**
     * Root of the inflated layout; onDateset finds the time field to fill through it, using
     * selctedID.
     */
    private View mainView;
    private LinearLayout ll_outageLayout, ll_BudgetLayout, ll_billingLayout,
            ll_connectmeLayout, ll_serviceLayout, ll_LeakLayout,
            ll_UsageLayout, ll_budegtLimitLayout, ll_Quiet,ll_paymentReminderLayout;
    private View view_budegtLimitLayout;
    private TextView tv_outageDetail, tv_budgetDetail, tv_billingDetail,
            tv_connectmeDetail, tv_serviceDetail, tv_leakDetail,
            tv_usageDetail, tv_budgetLimitDetail, tv_hoursValue,tv_paymentReminderDetail;
    private ScrollView ScrollView;
    private Button bt_submit;
    private EditText etHoursFrom, etHoursTo;
    private CustomSwitchButton swQuietHours;
    private RelativeLayout rel_quietHoursEditText;
    /**
     * Localized channel labels. onCreateView reads them before the first request is sent, so they
     * are set by the time setData builds the row details. lableText and labelEmail start empty,
     * while labelIvr and labelPush stay null until then.
     */
    private String lableText = "";
    private String labelEmail = "";
    private String labelIvr;
    private String labelPush;
    /**
     * Budget-alert thresholds. manageGetData fills them from the server and setBugetLimitData
     * fills them from a bundle. saveNotificationPreference sends them as "true"/"false" strings,
     * and MoveToBudgetLimitFragment passes them on.
     */
    private String other = "";
    private boolean fifty = false;
    private boolean seventyFive = false;
    private boolean ninety = false;
    /**
     * Channel switches set in SetHideShow. They are only ever turned on, and getStringToDisplay
     * adds a channel's label only while its flag is true.
     */
    private boolean isEmailVisible = false;
    private boolean isIvrVisible = false;
    private boolean isPushNotificationVisible = false;
    private boolean isTextVisible = false;
    /**
     * View id of the time field whose picker is open. onClick sets it before callTimePicker, and
     * onDateset writes the picked time into that field.
     */
    private int selctedID = 0;
    private TextView tv_Billing;
    private TextView tv_to_label;
    private TextView tvFromlabel;

    /**
     * One compliance summary per category, rebuilt by setData in a fixed order: billing at index 0
     * through payment reminders at index 7. It stays null until setData first runs.
     */
    private ArrayList<NotificationPrefCompliance> prefCompliancesAl;

    private TextView tvOutageHelpIcon, tvBillReadyHelpIcon, tvMeterReadingHelpIcon, tvPaymentReminderHelpIcon, tvConnectMeHelpIcon,
            tvQuietHelpIcon;
    /**
     * Created in initView with this fragment as listener. Its results come back through
     * onAPIResponse or onInternalServerError, keyed by the method name passed in.
     */
    private PreferenceManager manager = null;

    public Notification_Preference_Fragment_New() {
        // Required empty public constructor
    }

    /**
     * Opens the budget-limit screen over this one. add plus hide keeps this fragment and its views
     * alive underneath, unlike a replace.
     */
    private void MoveToBudgetLimitFragment(String modulename) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        Setting_Budgetlimit_Fragment fragment = new Setting_Budgetlimit_Fragment();
        // Looks up the fragment to hide by the tag it was added under, so this screen must have
        // been added with the tag "Notification_Preference_Fragment" for the cast and the hide to
        // work.
        Notification_Preference_Fragment_New settingFragment = (Notification_Preference_Fragment_New) getFragmentManager()
                .findFragmentByTag(
                        "Notification_Preference_Fragment");
        transaction.add(R.id.li_fragmentlayout, fragment, "Budget_Fragment");
        transaction.hide(settingFragment);

        // Hands the current thresholds and the free-form "other" value to the budget screen so it
        // can open with them.
        Bundle bundle = new Bundle();
        bundle.putString("MODULENAME", modulename);
        bundle.putBoolean("FiFTY", fifty);
        bundle.putBoolean("SEVENTYFIVE", seventyFive);
        bundle.putBoolean("NINETY", ninety);
        bundle.putString("OTHERS", other);
        fragment.setArguments(bundle);
        transaction.commit();
    }

    /**
     * Opens the per-category detail screen using the same add-and-hide pattern. The module name is
     * one of the category keys that onClick passes, such as "OUTAGE" or "PAYMENT_REMINDERS".
     */
    private void MoveToSettingFragment(String modulename) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        Notification_Preference_Fragment_New settingsFragment = (Notification_Preference_Fragment_New) getFragmentManager()
                .findFragmentByTag(
                        "Notification_Preference_Fragment");

        String TAG = "NotificationPreferenceSettingDynamic";
        Fragment fragment = new NotificationPreferenceSettingDynamic();

        transaction
                .add(R.id.li_fragmentlayout, fragment, TAG);
        transaction.hide(settingsFragment);

        Bundle bundle = new Bundle();
        bundle.putString("moduleName", modulename);
        fragment.setArguments(bundle);

        transaction.commit();

    }

    /**
     * Rebuilds every row text from the activity's current lists through setData. When the bundle's
     * moduleName is "BUDGET_LIMIT", it then applies the thresholds the bundle carries. Any
     * exception is printed and swallowed, so a failure inside setData also skips the budget
     * update.
     */
    public void setUIArguments(Bundle bundle) {
        setData();
        try {
            if (bundle != null) {
                String name = bundle.getString("moduleName");
                if (name != null && (name.equalsIgnoreCase("BUDGET_LIMIT"))) {
                    setBugetLimitData(bundle);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each row's visibility follows isShown: a true result shows the row and false hides it. The
     * payment-reminder row is always shown. If anything throws part way, the remaining rows keep
     * their layout state.
     */
    private void SetHideShow() {
        try {
            //Set Outage visibility
            ll_outageLayout
                    .setVisibility(getDBNew().isShown("Notification.Outages") ? View.VISIBLE : View.GONE);
            // Set Connect me visibility
            ll_connectmeLayout.setVisibility(getDBNew().isShown("Notification.ConnectMe") ? View.VISIBLE : View.GONE);

            ll_serviceLayout.setVisibility(getDBNew().isShown("Notification.Services") ? View.VISIBLE : View.GONE);
            ll_billingLayout.setVisibility(getDBNew().isShown("Notification.Billing") ? View.VISIBLE : View.GONE);
            ll_LeakLayout.setVisibility(getDBNew().isShown("Notification.LeakAlert") ? View.VISIBLE : View.GONE);
            ll_UsageLayout.setVisibility(getDBNew().isShown("MyAccount.Settings.ConfigUsage") ? View.VISIBLE : View.GONE);

            ll_paymentReminderLayout.setVisibility(View.VISIBLE);
            boolean isBudgetVisible = getDBNew().isShown("Billing.BudgetMyBill");
            ll_BudgetLayout.setVisibility(isBudgetVisible ? View.VISIBLE : View.GONE);
            ll_budegtLimitLayout.setVisibility(isBudgetVisible ? View.VISIBLE : View.GONE);
            view_budegtLimitLayout.setVisibility(isBudgetVisible ? View.VISIBLE : View.GONE);

            ll_Quiet.setVisibility(getDBNew().isShown("MyAccount.QuiteHours") ? View.VISIBLE : View.GONE);

            // These four flags only go from false to true, so a channel found enabled stays
            // enabled for the life of this fragment.
            if (getDBNew().isShown("MyAccount.Settings.Email")) {
                isEmailVisible = true;
            }
            if (getDBNew().isShown("MyAccount.Settings.IVR")) {
                isIvrVisible = true;
            }
            if (getDBNew().isShown("MyAccount.Settings.Text")) {
                isTextVisible = true;
            }
            if (getDBNew().isShown("MyAccount.Settings.PushNotification")) {
                isPushNotificationVisible = true;
            }

            // A PAYMENTCONFIG of "0" hides all three budget views, whatever isBudgetVisible says,
            // and gives the billing section the prepay title. Any other value restores the budget
            // views only when the budget feature is shown, and uses the billing title.
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                ll_budegtLimitLayout.setVisibility(View.GONE);
                view_budegtLimitLayout.setVisibility(View.GONE);
                ll_BudgetLayout.setVisibility(View.GONE);
                tv_Billing.setText(getDBNew().getControlText(getString(R.string.Notification_PrePay),getLanguageCode()));
            } else {
                if (isBudgetVisible) {
                    ll_budegtLimitLayout.setVisibility(View.VISIBLE);
                    ll_BudgetLayout.setVisibility(View.VISIBLE);
                    view_budegtLimitLayout.setVisibility(View.VISIBLE);
                }
                tv_Billing.setText(getDBNew().getControlText(getString(R.string.ML_Title_Billing),getLanguageCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listener is this fragment, so onClick's switch on view id is the single dispatch
     * point. All the views must already be bound by initView.
     */
    private void setOnClick() {

        ll_outageLayout.setOnClickListener(this);
        ll_billingLayout.setOnClickListener(this);
        ll_BudgetLayout.setOnClickListener(this);
        ll_connectmeLayout.setOnClickListener(this);
        ll_serviceLayout.setOnClickListener(this);
        ll_LeakLayout.setOnClickListener(this);
        ll_UsageLayout.setOnClickListener(this);
        ll_budegtLimitLayout.setOnClickListener(this);
        ll_paymentReminderLayout.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        etHoursFrom.setOnClickListener(this);
        etHoursTo.setOnClickListener(this);

        tvOutageHelpIcon.setOnClickListener(this);
        tvBillReadyHelpIcon.setOnClickListener(this);
        tvMeterReadingHelpIcon.setOnClickListener(this);
        tvPaymentReminderHelpIcon.setOnClickListener(this);
        tvConnectMeHelpIcon.setOnClickListener(this);
        tvQuietHelpIcon.setOnClickListener(this);

    }

    /**
     * Shows the picker with localized OK and Cancel labels. The picked 24-hour time comes back
     * through the callback into onDateset.
     */
    private void callTimePicker() {
        TimePickerFragment picker = new TimePickerFragment(getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), getDBNew().getControlText(getString(R.string.Common_Cancel),getLanguageCode()), new OnDatePickerSelection() {
            @Override
            public void onDateSelected(int hour, int mins) {
                onDateset(hour, mins);
            }
        });
        picker.show(getFragmentManager(), "timePicker");
    }

    /**
     * Turns the picker's 24-hour time into "hh:mm aa" text and writes it into the field named by
     * selctedID, unless it equals the other field's time. For example, 13:05 becomes hr 1 with
     * "PM", giving "01:05 PM". 12:30 stays hr 12 with "PM". 0:05 stays hr 0 with "AM", giving
     * "00:05 AM" before the round trip below.
     */
    private void onDateset(int hr, int mints) {
        String timeSet = "AM";
        if (hr > 12) {
            hr -= 12;
            timeSet = "PM";
        } else if (hr == 12) {
            timeSet = "PM";
        }
        // Zero-pad hour and minute independently
        String mnt = mints < 10 ? "0" + mints : "" + mints;
        String hrs = hr < 10 ? "0" + hr : "" + hr;
        String time = hrs + ":" + mnt + " " + timeSet;
        // Locale.ENGLISH keeps the AM/PM markers the same as the hard-coded "AM"/"PM" above,
        // whatever the device locale is.
        SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        try {
            // Parsing and formatting with the same pattern puts the picked time into the same
            // shape as the field texts, so the equality checks below compare like with like. Any
            // field text that does not parse throws ParseException; it is printed and the picked
            // time is dropped.
            String MyTime = outFormat.format(outFormat.parse(time));
            // Each stays null when its field is empty. Every branch below reads only a value the
            // matching branch above has filled.
            String from = null;
            String to = null;

            if ((!etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && (!etHoursTo.getText().toString().equalsIgnoreCase(""))) {
                from = outFormat.format(outFormat.parse(etHoursFrom.getText().toString()));
                to = outFormat.format(outFormat.parse(etHoursTo.getText().toString()));
            } else if ((!etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && etHoursTo.getText().toString().equalsIgnoreCase("")) {
                from = outFormat.format(outFormat.parse(etHoursFrom.getText().toString()));
            } else if (etHoursFrom.getText().toString().equalsIgnoreCase("")
                    && (!etHoursTo.getText().toString().equalsIgnoreCase(""))) {
                to = outFormat.format(outFormat.parse(etHoursTo.getText().toString()));
            }

            if ((!etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && (!etHoursTo.getText().toString().equalsIgnoreCase(""))) {
                Log.v("from", from);
                Log.v("To", to);
                Log.v("Atime", MyTime);

                // With both fields filled, a start equal to the current end, or an end equal to
                // the current start, raises an alert instead of writing. For example, with To at
                // "8:00 AM", picking 8:00 for From normalizes to "08:00 AM", matches, and alerts.
                // Picking 8:05 writes "08:05 AM".
                if (selctedID == R.id.et_hoursfrom) {

                    if (to.equalsIgnoreCase(MyTime)) {
                        Constant.Companion.showAlert(getActivity(),
                                getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                                getDBNew().getControlText(getString(R.string.Settings_QuietHours),getLanguageCode()), 1,
                                getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()),
                                getDBNew().getControlText(getString(R.string.Common_Cancel),getLanguageCode()));
                    } else {
                        EditText ed = ((EditText) mainView
                                .findViewById(selctedID));
                        ed.setText(MyTime);
                    }

                } else if (selctedID == R.id.et_hoursto) {

                    // The end-time case uses a different message key from the start-time case.
                    if (from.equalsIgnoreCase(MyTime)) {
                        Constant.Companion.showAlert(getActivity(),
                                getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                                getDBNew().getControlText(getString(R.string.MyAccount_ErrMsg_QuietHours),getLanguageCode()),
                                1,
                                getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()),
                                getDBNew().getControlText(getString(R.string.Common_Cancel),getLanguageCode()));
                    } else {
                        EditText ed = ((EditText) mainView
                                .findViewById(selctedID));
                        ed.setText(MyTime);
                    }

                }

            } else if ((etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && (etHoursTo.getText().toString().equalsIgnoreCase(""))) {
                EditText ed = ((EditText) mainView
                        .findViewById(selctedID));
                ed.setText(MyTime);

            } else if ((etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && (!etHoursTo.getText().toString().equalsIgnoreCase(""))) {

                if (to.equalsIgnoreCase(MyTime)) {
                    Constant.Companion.showAlert(getActivity(),
                            getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                            getDBNew().getControlText(getString(R.string.Settings_QuietHours),getLanguageCode()), 1,
                            getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()),
                            getDBNew().getControlText(getString(R.string.Common_Cancel),getLanguageCode()));
                } else {
                    EditText ed = ((EditText) mainView
                            .findViewById(selctedID));
                    ed.setText(MyTime);
                }

            } else if ((!etHoursFrom.getText().toString().equalsIgnoreCase(""))
                    && (etHoursTo.getText().toString().equalsIgnoreCase(""))) {
                if (from.equalsIgnoreCase(MyTime)) {
                    Constant.Companion.showAlert(getActivity(),
                            getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                            getDBNew().getControlText(getString(R.string.Settings_QuietHours),getLanguageCode()),
                            1,
                            getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()),
                            getDBNew().getControlText(getString(R.string.Common_Cancel),getLanguageCode()));
                } else {
                    EditText ed = ((EditText) mainView
                            .findViewById(selctedID));
                    ed.setText(MyTime);
                }
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a channel label to a comma-separated list unless it is already there. "" with "Text"
     * gives "Text". "Text" with "Email" gives "Text, Email". "Text, Email" with "Text" is
     * unchanged. Presence is a substring test, so a label contained inside a listed label also
     * counts as present.
     */
    private String addStringToDisplay(String message,
                                      String lable) {
        String result = "";

        int index = message.indexOf(lable);

        if (index >= 0) {
            result = message;
        } else if (!message.equalsIgnoreCase("")) {
            result = message + ", " + lable;
        } else {
            result = lable;
        }

        return result;
    }

    /**
     * Adds the label for operationMode only when isNotify is true and that channel was enabled in
     * SetHideShow. Modes are matched case-insensitively, and any other mode leaves message
     * unchanged. Passing email as true keeps the email label out.
     */
    private String getStringToDisplay(String message, boolean isNotify,
                                      String operationMode, Boolean email) {

        if (isNotify) {
            if (operationMode.equalsIgnoreCase("TEXT")) {
                if (isTextVisible) {
                    message = addStringToDisplay(message, lableText);
                }
            } else if (operationMode.equalsIgnoreCase("EMAIL")) {
                if (!email) {
                    if (isEmailVisible) {
                        message = addStringToDisplay(message, labelEmail);
                    }
                }
            } else if (operationMode.equalsIgnoreCase("IVR")) {
                if (isIvrVisible) {
                    message = addStringToDisplay(message, labelIvr);
                }
            } else if (operationMode.equalsIgnoreCase("PUSH")) {
                if (isPushNotificationVisible) {
                    message = addStringToDisplay(message, labelPush);
                }
            }
        }
        return message;

    }

    /**
     * Posts the full preference set under the method name "setNotificationPreference", which
     * onAPIResponse routes to setPreferenceData.
     */
    private void saveNotificationPreference(Boolean notifyOnTcpaDisagree) {
        String xmlString = createXmlAllData(notifyOnTcpaDisagree);
        // Quiet hours count as enabled only while the hours row is visible and the switch is on.
        // The hour texts are sent as displayed either way.
        String isQuietEnabled = "false";
        if (rel_quietHoursEditText.getVisibility() == View.VISIBLE) {
            isQuietEnabled = swQuietHours.isChecked() + "";
        }
        // The progress dialog opened here is closed in onAPIResponse or onInternalServerError.
        SCMProgressDialog.showProgressDialog(getActivity());
        manager.savePreferenceData("setNotificationPreference", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()), fifty + "", seventyFive + "", ninety + "",
                other, etHoursFrom.getText().toString(), etHoursTo.getText().toString(), isQuietEnabled, xmlString, getLanguageCode());
    }

    /**
     * Wraps one NotificationDetail element per entry in a NotificationPreference root. Categories
     * go in this order: billing, outage, budget, connect-me, service, leak, high usage, DR and
     * payment reminders. Each of the nine activity lists is read with size(), so all must be
     * non-null, as they are after manageGetData.
     */
    private String createXmlAllData(Boolean notifyOnTcpaDisagree) {

        Notification_Prefernce_Activity notificationActivity = getNotificationActivity();

        StringBuilder xmlString = new StringBuilder();
        xmlString.append("<NotificationPreference>");

        createXmlOfNotification(xmlString, notificationActivity.nPrefBillingAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefOutageAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefBudgetAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefConnectMeAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefServiceAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefSLeakAlertAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefHUsageAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefDrAL, notifyOnTcpaDisagree);
        createXmlOfNotification(xmlString, notificationActivity.nPrefPaymntRemindersAL, notifyOnTcpaDisagree);

        xmlString.append("</NotificationPreference>");

        return xmlString.toString();

    }

    /**
     * Writes the entries in list order, passing each entry's getType() as the operation mode and
     * isConstantIsNotify() as the compliance argument.
     */
    private void createXmlOfNotification(StringBuilder xmlString, ArrayList<Notification_Preference_DataSet> nPrefernceAL, Boolean notifyOnTcpaDisagree) {
        for (int i = 0; i < nPrefernceAL.size(); i++) {
            Notification_Preference_DataSet nPset = nPrefernceAL.get(i);
            String xml = createXml(nPset.getAccountNotificationTypeID(), nPset.getAccountNotificationDetailID(),
                    nPset.getIsNotify(), nPset.getEmailOrPhone(), notifyOnTcpaDisagree, nPset.getType(),
                    nPset.isConstantIsNotify());
            xmlString.append(xml);
        }
    }

    // CREATE XML FOR ONLY ONE VALUES
    private String createXml(String accountNotificationTypeID,
                             String accountNotificationDetailID, Boolean isNotify,
                             String emailOrPhone, Boolean notifyOnTcpaDisagree, String operationMode, Boolean isComplianceModule) {
        // The OperationMode value depends only on accountNotificationDetailID and isNotify. Detail
        // id "0" with notify on gives 1, any other id with notify on gives 2, and notify off gives
        // 0. For example, id "57" with notify true yields "<OperationMode>2</OperationMode>".
        StringBuffer xmlBuffer = new StringBuffer();
        xmlBuffer.append("<NotificationDetail>");

        // The two appends together form the single opening tag "<AccountNotificationTypeID>". The
        // detail id below is built the same way.
        xmlBuffer.append("<AccountNotificationType");
        xmlBuffer.append("ID>" + accountNotificationTypeID);
        xmlBuffer.append("</AccountNotificationTypeID>");

        xmlBuffer.append("<AccountNotificationDetail");
        xmlBuffer.append("ID>" + accountNotificationDetailID);
        xmlBuffer.append("</AccountNotificationDetailID>");

        if (accountNotificationDetailID.equalsIgnoreCase("0")) {
            if (notifyOnTcpaDisagree) {
                if (operationMode.equalsIgnoreCase("EMAIL")) {
                    if (isNotify) {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">1");
                        xmlBuffer.append("</OperationMode>");
                    } else {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">0");
                        xmlBuffer.append("</OperationMode>");
                    }
                } else {
                    if (isNotify) {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">1");
                        xmlBuffer.append("</OperationMode>");
                    } else {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">0");
                        xmlBuffer.append("</OperationMode>");
                    }
                }
            } else {
                if (isNotify) {
                    xmlBuffer.append("<OperationMode");
                    xmlBuffer.append(">1");
                    xmlBuffer.append("</OperationMode>");
                } else {
                    xmlBuffer.append("<OperationMode");
                    xmlBuffer.append(">0");
                    xmlBuffer.append("</OperationMode>");
                }

            }

        } else {
            if (notifyOnTcpaDisagree) {
                if (operationMode.equalsIgnoreCase("EMAIL")) {
                    if (isNotify) {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">2");
                        xmlBuffer.append("</OperationMode>");
                    } else {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">0");
                        xmlBuffer.append("</OperationMode>");
                    }
                } else {
                    if (isNotify) {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">2");
                        xmlBuffer.append("</OperationMode>");
                    } else {
                        xmlBuffer.append("<OperationMode");
                        xmlBuffer.append(">0");
                        xmlBuffer.append("</OperationMode>");
                    }

                }
            } else {
                if (isNotify) {
                    xmlBuffer.append("<OperationMode");
                    xmlBuffer.append(">2");
                    xmlBuffer.append("</OperationMode>");
                } else {
                    xmlBuffer.append("<OperationMode");
                    xmlBuffer.append(">0");
                    xmlBuffer.append("</OperationMode>");
                }

            }

        }

        // String concatenation writes a null emailOrPhone as the text "null".
        xmlBuffer.append("<EmailORPhone>");
        xmlBuffer.append("" + emailOrPhone);
        xmlBuffer.append("</EmailORPhone>");

        xmlBuffer.append("</NotificationDetail>");

        return xmlBuffer.toString();
    }

    /**
     * Reads the thresholds from the lowercase keys "fifty", "seventyfive", "ninety" and "others".
     * Missing booleans default to false and a missing "others" gives null. It then builds the
     * summary: fifty and ninety on with "others" = "15" gives "50%, 90%, 15%". An "others" of "0"
     * or empty is left out, and an empty summary clears and hides the detail view.
     */
    private void setBugetLimitData(Bundle bundle) {
        fifty = bundle.getBoolean("fifty", false);
        seventyFive = bundle.getBoolean("seventyfive", false);
        ninety = bundle.getBoolean("ninety", false);
        other = bundle.getString("others");

        String budgetLmtTempValue = "";
        if (fifty) {
            budgetLmtTempValue = "50%";
        }
        if (seventyFive) {
            if (checkStringNotNull(budgetLmtTempValue)) {
                budgetLmtTempValue = budgetLmtTempValue + ", 75%";
            } else {
                budgetLmtTempValue = "75%";
            }
        }
        if (ninety) {
            if (checkStringNotNull(budgetLmtTempValue)) {
                budgetLmtTempValue = budgetLmtTempValue + ", 90%";
            } else {
                budgetLmtTempValue = "90%";
            }
        }
        if (checkStringNotNull(other)) {
            if (!other.equalsIgnoreCase("0")) {

                if (checkStringNotNull(budgetLmtTempValue)) {
                    budgetLmtTempValue = budgetLmtTempValue + ", "
                            + other + "%";
                } else {
                    budgetLmtTempValue = other + "%";

                }
            }

        }
        if (checkStringNotNull(budgetLmtTempValue)) {
            tv_budgetLimitDetail.setText(budgetLmtTempValue);
            tv_budgetLimitDetail.setVisibility(View.VISIBLE);
        } else {
            tv_budgetLimitDetail.setText("");
            tv_budgetLimitDetail.setVisibility(View.GONE);
        }

    }

    /**
     * True for any non-null, non-empty text. Whitespace-only text counts as non-empty.
     */
    private boolean checkStringNotNull(String text) {

        boolean result = false;
        if (text != null) {
            if (!text.equalsIgnoreCase("")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true when mobileNo is null or empty, and false once it has at least one character.
     */
    private boolean isSetOneAlreadyHaveValue(String mobileNo) {
        boolean result = true;

        if (mobileNo != null) {
            if (mobileNo.length() > 0) {
                result = false;
            }

        }

        return result;
    }

    /**
     * Rebuilds the compliance list from scratch in the same index order each time. Through
     * getNotifiedString, it also resets each row's detail text. The DR list is saved but gets no
     * row or summary here.
     */
    private void setData() {

        prefCompliancesAl = new ArrayList<>();

        NotificationPrefCompliance model = getNotifiedString(getNotificationActivity().nPrefBillingAL, "BILLING", tv_billingDetail);
        prefCompliancesAl.add(0, model);

        model = getNotifiedString(getNotificationActivity().nPrefBudgetAL, "BUDGET", tv_budgetDetail);
        prefCompliancesAl.add(1, model);

        model = getNotifiedString(getNotificationActivity().nPrefConnectMeAL, "CONNECTME", tv_connectmeDetail);
        prefCompliancesAl.add(2, model);

        model = getNotifiedString(getNotificationActivity().nPrefServiceAL, "SERVICE", tv_serviceDetail);
        prefCompliancesAl.add(3, model);

        model = getNotifiedString(getNotificationActivity().nPrefSLeakAlertAL, "LEAKALERT", tv_leakDetail);
        prefCompliancesAl.add(4, model);

        model = getNotifiedString(getNotificationActivity().nPrefHUsageAL, "HIGHUSAGE", tv_usageDetail);
        prefCompliancesAl.add(5, model);

        model = getNotifiedString(getNotificationActivity().nPrefOutageAL, "OUTAGE", tv_outageDetail);
        prefCompliancesAl.add(6, model);

        model = getNotifiedString(getNotificationActivity().nPrefPaymntRemindersAL, "PAYMENT_REMINDERS", tv_paymentReminderDetail);
        prefCompliancesAl.add(7, model);
    }

    /**
     * Folds one category's entries into three comma-separated channel lists. Each channel appears
     * once, in the order of its first qualifying entry. For example, with Text and Email enabled,
     * entries TEXT on, EMAIL on and TEXT on give the detail "Text, Email", using the localized
     * labels.
     */
    private NotificationPrefCompliance getNotifiedString(
            ArrayList<Notification_Preference_DataSet> nPrefAl, String title, TextView tv) {
        NotificationPrefCompliance prefCompliance = new NotificationPrefCompliance();
        String detailText = "";
        String selectedString = "";
        String unSeletedString = "";
        String titleName = "";
        for (int i = 0; i < nPrefAl.size(); i++) {

            Notification_Preference_DataSet nPrefset = nPrefAl.get(i);
            boolean isSelected = nPrefset.getIsNotify();
            // The selected text lists the channels the user is notified on. The unselected text
            // lists every entry's unselected-type channel, because isNotify is passed as true.
            // Both pass email=true, so email never appears in the compliance lists, while the row
            // detail (detailText) can include it.
            selectedString = getStringToDisplay(selectedString, isSelected, nPrefset.getTypeSelected(), true);
            unSeletedString = getStringToDisplay(unSeletedString, true, nPrefset.getTypeUnSelected(), true);
            detailText = getStringToDisplay(detailText, nPrefset.getIsNotify(), nPrefset.getType(), false);
        }

        // The summary carries the localized category name, which showComplianceDialog prints
        // before each channel list. The row shows detailText, which is empty when no channel is
        // on.
        titleName = categoryTitle(title);
        prefCompliance.setNotificationType(titleName);
        prefCompliance.setSelectedString(selectedString);
        prefCompliance.setUnSelectedString(unSeletedString);
        tv.setText(detailText);

        return prefCompliance;
    }

    /**
     * The category's name as its row reads it (also the title of its channel list).
     */
    String categoryTitle(String title) {
        String titleName = "";
        // A key not listed here yields an empty title. "DR" uses the same text as "BUDGET".
        switch (title) {
            case "BILLING":
                titleName = getDBNew().getControlText(getString(R.string.ML_lbl_Bill_Ready),getLanguageCode());
                break;

            case "OUTAGE":
                titleName = getDBNew().getControlText(getString(R.string.Outage_Dashboard_Label),getLanguageCode());
                break;

            case "BUDGET":
                titleName = getDBNew().getControlText(getString(R.string.Setting_Budget),getLanguageCode());
                break;

            case "CONNECTME":
                titleName = getDBNew().getControlText(getString(R.string.ConnectMe_Dashbord_level),getLanguageCode());
                break;

            case "SERVICE":
                titleName = getDBNew().getControlText(getString(R.string.Service_Dashboard_Label),getLanguageCode());
                break;

            case "LEAKALERT":
                titleName = getDBNew().getControlText(getString(R.string.DashBoard_Leak_Alert),getLanguageCode());
                break;

            case "HIGHUSAGE":
                titleName = getDBNew().getControlText(getString(R.string.DashBoard_lable_high_usage),getLanguageCode());
                break;

            case "PAYMENT_REMINDERS":
                titleName = getDBNew().getControlText(getString(R.string.ML_DASHBOARD_Lbl_PaymentReminders),getLanguageCode());
                break;

            case "DR":
                titleName = getDBNew().getControlText(getString(R.string.Setting_Budget),getLanguageCode());
                break;

        }
        return titleName;
    }

    private void setDetails(String overRide, TextView tv) {
    }

    /**
     * On success, shows the first objResult entry's Message. Pressing OK reloads the preferences
     * so the screen reflects what the server stored. On error, shows the not-saved message. Any
     * exception, including a missing objResult array, is printed and no dialog appears.
     */
    private void setPreferenceData(String result, boolean isError) {
        try {
            if (!isError) {
                JSONObject resultObject = new JSONObject(result);
                JSONArray jsonArray = resultObject.optJSONArray("objResult");
                JSONObject jsonObject_Message = jsonArray.optJSONObject(0);
                String msg = jsonObject_Message
                        .optString("Message");


                // Resets these four shared Constant values to null before the dialog is built.
                Constant.Companion.setMANDATORY(null);
                Constant.Companion.setOPTIONAL(null);
                Constant.Companion.setPLEASE_WAIT(null);
                Constant.Companion.setMESSAGE(null);
                AlertDialog.Builder alertdlg = new AlertDialog.Builder(
                        getActivity());

                alertdlg.setCustomTitle(Utils.customTitle(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode())));
                alertdlg.setMessage(msg);
                alertdlg.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                                SCMProgressDialog.showProgressDialog(getActivity());
                                manager.getPreferenceData("getNotificationPreference", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());
                            }
                        });
                AlertDialog alertsessiondialog = alertdlg.create();
                alertsessiondialog.show();

                // The message view is looked up only after show(), once the dialog's content
                // exists, and is then resized and centered.
                TextView alertMessage = (TextView) alertsessiondialog.findViewById(android.R.id.message);
                alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                alertMessage.setGravity(Gravity.CENTER_HORIZONTAL);

            } else {
                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                        getDBNew().getControlText(getString(R.string.Setting_Msg_Setting_Not_Saved),getLanguageCode()), 1,
                        getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. initView binds the views and creates manager before SetHideShow reads
     * them, and the labels are read before the request whose response uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_notification_prefernce_new,
                container, false);
        initView(mainView);
        setDefaultVariables();
        SetHideShow();
        lableText = getDBNew().getControlText(getString(R.string.MyAccount_Chk_Box_Text),getLanguageCode());
        labelEmail = getDBNew().getControlText(getString(R.string.Notification_Prefernce_EmailAddress),getLanguageCode());
        labelIvr = getDBNew().getControlText(getString(R.string.MyAccount_Chk_Box_IVR),getLanguageCode());
        labelPush = getDBNew().getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification),getLanguageCode());

        SCMProgressDialog.showProgressDialog(getActivity());
        manager.getPreferenceData("getNotificationPreference", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());

        getGlobalvariables().findAlltexts((ViewGroup) mainView);
        return mainView;
    }

    /**
     * Binds every view and creates manager. setOnClick runs last because it dereferences the bound
     * views.
     */
    private void initView(View rootView) {

        ll_outageLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_outageLayout);
        ll_billingLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_billingLayout);
        ll_BudgetLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_BudgetLayout);
        ll_connectmeLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_connectmeLayout);
        ll_serviceLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_serviceLayout);
        ll_LeakLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_LeakLayout);
        ll_UsageLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_UsageLayout);
        ll_budegtLimitLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_budegtLimitLayout);
        ll_paymentReminderLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_paymentReminderLayout);
        view_budegtLimitLayout = rootView
                .findViewById(R.id.view_budegtLimitLayout);


        tv_outageDetail = (TextView) rootView
                .findViewById(R.id.tv_outageDetail);
        tv_billingDetail = (TextView) rootView
                .findViewById(R.id.tv_billingDetail);
        tv_Billing = (TextView) rootView.findViewById(R.id.tv_Billing);

        ll_Quiet = (LinearLayout) rootView.findViewById(R.id.ll_Quiet);
        tv_budgetDetail = (TextView) rootView
                .findViewById(R.id.tv_budgetDetail);
        tv_connectmeDetail = (TextView) rootView
                .findViewById(R.id.tv_connectmeDetail);
        tv_serviceDetail = (TextView) rootView
                .findViewById(R.id.tv_serviceDetail);
        tv_leakDetail = (TextView) rootView
                .findViewById(R.id.tv_leakDetail);
        tv_usageDetail = (TextView) rootView
                .findViewById(R.id.tv_usageDetail);
        tv_budgetLimitDetail = (TextView) rootView
                .findViewById(R.id.tv_budgetLimitDetail);

        tv_paymentReminderDetail = (TextView) rootView
                .findViewById(R.id.tv_paymentReminderDetail);

        tv_hoursValue = (TextView) rootView
                .findViewById(R.id.tv_hoursValue);

        ScrollView = (ScrollView) rootView.findViewById(R.id.ScrollView);

        bt_submit = (Button) rootView
                .findViewById(R.id.bt_submit);

        etHoursFrom = (EditText) rootView
                .findViewById(R.id.et_hoursfrom);
        etHoursTo = (EditText) rootView.findViewById(R.id.et_hoursto);
        swQuietHours = (CustomSwitchButton) rootView.findViewById(R.id.sw_quietHours);
        tvFromlabel = rootView.findViewById(R.id.tv_from_label);
        tv_to_label = rootView.findViewById(R.id.tv_to_label);
        rel_quietHoursEditText = (RelativeLayout) rootView.findViewById(R.id.rel_quietHoursEditText);

        // The save button appears only for users with the edit-only save access right, so other
        // users can view but not submit.
        if (GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.SaveButton.EditOnly")) {
            bt_submit.setVisibility(View.VISIBLE);
        } else {
            bt_submit.setVisibility(View.GONE);
        }

        tvOutageHelpIcon = (TextView) rootView.findViewById(R.id.outage_info);
        tvBillReadyHelpIcon = (TextView) rootView.findViewById(R.id.billReady_info);
        tvMeterReadingHelpIcon = (TextView) rootView.findViewById(R.id.meterReading_info);
        tvPaymentReminderHelpIcon = (TextView) rootView.findViewById(R.id.paymentReminder_info);
        tvConnectMeHelpIcon = (TextView) rootView.findViewById(R.id.connectMe_info);
        tvQuietHelpIcon = (TextView) rootView.findViewById(R.id.quietHours_info);

        manager = new PreferenceManager(new PreferenceParser(), this);
        setOnClick();

        // Switching on shows the hours row, focuses From and scrolls to the bottom. Switching off
        // hides the row but keeps the typed hours, which saveNotificationPreference still sends.
        swQuietHours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_hoursValue.setText(getDBNew().getControlText(getString(R.string.Electric_Vehicle_On),getLanguageCode()));
                    tv_hoursValue.setVisibility(View.VISIBLE);
                    tvFromlabel.setVisibility(View.VISIBLE);
                    etHoursFrom.requestFocus();
                    rel_quietHoursEditText.setVisibility(View.VISIBLE);
                    try {
                        // fullScroll is posted so that it runs after the newly visible row has
                        // been laid out and the scroll range includes it.
                        ScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                ScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_hoursValue.setText(getDBNew().getControlText(getString(R.string.Electric_Vehicle_Off),getLanguageCode()));
                    rel_quietHoursEditText.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Shows a help text in a single-button alert with the localized Message title and OK label.
     */
    private void showHelpIconMessage(String str) {
        SCMUtils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()), str, 1,
                getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), null);
    }

    /**
     * Builds a non-cancelable dialog with two lists. One names the categories whose selected
     * channels are non-empty, and the other names those with non-empty unselected channels. Each
     * line reads "Title: channels". The cross closes it without saving. Agree saves with false.
     * Disagree asks for confirmation: OK saves with true, and Cancel reloads the server's
     * preferences, replacing the activity's lists.
     */
    private void showComplianceDialog(ArrayList<NotificationPrefCompliance> prefCompliancesAl) {
        final Dialog notifyTermsDialog = new Dialog(getActivity());
        notifyTermsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notifyTermsDialog.setContentView(R.layout.dialog_setting_accept_terms);
        notifyTermsDialog.setCancelable(false);
        final Button btnDisagree = (Button) notifyTermsDialog.findViewById(R.id.btn_DisAgree);
        final Button btnAgree = (Button) notifyTermsDialog.findViewById(R.id.btn_Agree);
        TextView tv_cancel = (TextView) notifyTermsDialog.findViewById(R.id.iv_cross);
        TextView tv_title = (TextView) notifyTermsDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_content = (TextView) notifyTermsDialog.findViewById(R.id.tv_content);
        TextView tv_content_uncheck = (TextView) notifyTermsDialog.findViewById(R.id.tv_content_uncheck);
        TextView tv_content_check = (TextView) notifyTermsDialog.findViewById(R.id.tv_content_check);
        TextView tv_check = (TextView) notifyTermsDialog.findViewById(R.id.tv_check);
        TextView tv_uncheck = (TextView) notifyTermsDialog.findViewById(R.id.tv_uncheck);

        String disAgreeSetting = getDBNew().getControlText(getResources().getString(R.string.Setting_I_DisAgree),getLanguageCode());
        String agreeSetting = getDBNew().getControlText(getResources().getString(R.string.OTP_Verification_Agree),getLanguageCode());
        String agree = getDBNew().getControlText(getResources().getString(R.string.Common_agree),getLanguageCode());
        // The TextView shows plain text, so the markup line break is turned into a real newline.
        agree = agree.replace("<br/>", "\n");
        String disAgree = getDBNew().getControlText(getResources().getString(R.string.Common_dis_agree),getLanguageCode());
        String mtcpaCompilance = getDBNew().getControlText(getResources().getString(R.string.Setting_TCPACompliance),getLanguageCode());

        String info = getDBNew().getControlText(getResources().getString(R.string.Setting_AcceptNotificationTerm),getLanguageCode());


        btnAgree.setText(agreeSetting);
        btnDisagree.setText(disAgreeSetting);
        tv_title.setText(info);
        tv_check.setText(agree);
        tv_uncheck.setText(disAgree);
        tv_content.setText(mtcpaCompilance);

        final ArrayList<String> checkedCategaryAl = new ArrayList<>();
        final ArrayList<String> checkedCategaryResultAl = new ArrayList<>();
        final ArrayList<String> unCheckedCategaryAl = new ArrayList<>();
        final ArrayList<String> unCheckedCategaryResultAl = new ArrayList<>();
        // Index i of each title list pairs with index i of its result list, because both are added
        // together. The StringBuffer loops below rely on that pairing.
        for (int i = 0; i < prefCompliancesAl.size(); i++) {
            NotificationPrefCompliance complianceModel = prefCompliancesAl.get(i);
            if (!complianceModel.getSelectedString().equalsIgnoreCase("")) {
                checkedCategaryAl.add(complianceModel.getNotificationType());
                checkedCategaryResultAl.add(complianceModel.getSelectedString());
            }

            if (!complianceModel.getUnSelectedString().equalsIgnoreCase("")) {
                unCheckedCategaryAl.add(complianceModel.getNotificationType());
                unCheckedCategaryResultAl.add(complianceModel.getUnSelectedString());
            }
        }
        // Each heading is made visible only when its list has at least one category; otherwise it
        // keeps the layout's default visibility.
        if (checkedCategaryAl.size() != 0) {
            tv_check.setVisibility(View.VISIBLE);
            StringBuffer checkedNotification = new StringBuffer("");
            for (int i = 0; i < checkedCategaryAl.size(); i++) {
                checkedNotification.append(checkedCategaryAl.get(i) + ": " + checkedCategaryResultAl.get(i) + "\n");
            }
            tv_content_check.setText(checkedNotification);
        }
        if (unCheckedCategaryAl.size() != 0) {
            tv_uncheck.setVisibility(View.VISIBLE);
            StringBuffer unCheckedNotification = new StringBuffer("");
            for (int i = 0; i < unCheckedCategaryAl.size(); i++) {
                unCheckedNotification.append(unCheckedCategaryAl.get(i) + ": " + unCheckedCategaryResultAl.get(i) + "\n");
            }
            tv_content_uncheck.setText(unCheckedNotification);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.Companion.keyboardhide(getActivity());
                notifyTermsDialog.dismiss();
            }
        });

        btnDisagree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constant.Companion.keyboardhide(getActivity());
                notifyTermsDialog.dismiss();
                AlertDialog.Builder alertdlg = new AlertDialog.Builder(
                        getActivity());

                alertdlg.setCustomTitle(Utils.customTitle(getActivity(), getDBNew().getControlText(getString(R.string.Setting_TCPA_Confirmation),getLanguageCode())));
                alertdlg.setMessage(getDBNew().getControlText(getResources().getString(R.string.Setting_TCPA),getLanguageCode()));
                alertdlg.setPositiveButton(getDBNew().getControlText(getResources().getString(R.string.Common_OK),getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                                checkedCategaryAl.clear();
                                unCheckedCategaryAl.clear();
                                saveNotificationPreference(true);
                            }
                        });
                alertdlg.setNegativeButton(getDBNew().getControlText(getResources().getString(R.string.Common_Cancel),getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                SCMProgressDialog.showProgressDialog(getActivity());
                                manager.getPreferenceData("getNotificationPreference", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());

                                checkedCategaryAl.clear();
                                unCheckedCategaryAl.clear();
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertdialog = alertdlg.create();
                TextView alertMessage = (TextView) alertdialog.findViewById(android.R.id.message);
                if (alertMessage != null) {
                    alertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    alertMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                alertdlg.show();
            }
        });


        btnAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Constant.Companion.keyboardhide(getActivity());

                notifyTermsDialog.dismiss();
                saveNotificationPreference(false);
                checkedCategaryAl.clear();
                unCheckedCategaryAl.clear();

            }
        });


        notifyTermsDialog.show();
    }


    /**
     * Hides the progress dialog first for every response. Null arguments and unsuccessful results
     * are then ignored. Successful results are routed by method name, and a data object of an
     * unexpected type throws ClassCastException, which is printed.
     */
    @Override
    public void onAPIResponse(AppData result, String method) {

        SCMProgressDialog.hideProgressDialog();

        if (result != null && method != null) {
            if (result.isSucceeded()) {
                try {
                    switch (method) {
                        case "getNotificationPreference":
                            PreferenceMainDataset dataset = (PreferenceMainDataset) result.getData();
                            manageGetData(dataset);
                            break;

                        case "setNotificationPreference":
                            setPreferenceData((String) result.getData(), false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }

    }

    /**
     * The first Notification_New_Set supplies the default contact details, the budget thresholds
     * and the quiet-hours state. The category lists are then copied to the activity, and setData
     * refreshes the rows.
     */
    private void manageGetData(PreferenceMainDataset dataset) {


        ArrayList<Notification_New_Set> list = new ArrayList<>();

        if (dataset != null) {
            list = dataset.getNotification_new_sets();
        }

        if (list != null && list.size() > 0) {

            Notification_New_Set nNset = list.get(0);

            getNotificationActivity().defaultMobileNumber = nNset.getMobilePhone();
            getNotificationActivity().defaultEmailID = nNset.getEmailID();
            getNotificationActivity().defaultMobileType = nNset.getMobilePhoneType();

            try {

                // Builds the budget summary. The 50% flag is a boolean, while 75% and 90% accept
                // "1" or "true" in any case. For example, fifty true, 75 = "1", 90 = "false" and
                // other = "20" give "50%, 75%, 20%". The flags are only set to true here, never
                // back to false.
                String niintyileValue = "";
                if (nNset.getBudgetFiftyNotify()) {
                    niintyileValue = "50%";
                    fifty = true;
                }
                if (checkStringNotNull(nNset.getBudgetSeventyFiveNotify())) {
                    if (nNset.getBudgetSeventyFiveNotify().equalsIgnoreCase("1") || Boolean.parseBoolean(nNset.getBudgetSeventyFiveNotify())) {
                        if (!niintyileValue.equalsIgnoreCase("")) {
                            niintyileValue = niintyileValue + ", 75%";
                        } else {
                            niintyileValue = "75%";
                        }
                        seventyFive = true;
                    }
                }
                if (checkStringNotNull(nNset.getBudgetNinetyNotify())) {
                    if (nNset.getBudgetNinetyNotify().equalsIgnoreCase("1") || Boolean.parseBoolean(nNset.getBudgetNinetyNotify())) {

                        if (!niintyileValue.equalsIgnoreCase("")) {
                            niintyileValue = niintyileValue + ", 90%";
                        } else {
                            niintyileValue = "90%";
                        }
                        ninety = true;
                    }
                }
                // The detail view is updated only when a non-empty "other" value arrives;
                // otherwise it keeps its previous text. The value is appended only when it parses
                // to a number above zero.
                if (checkStringNotNull(nNset.getBudgetOtherNotify())) {
                    other = String.valueOf(nNset.getBudgetOtherNotify());
                    if (!SCMUtils.isEmptyString(other)) {
                        if (SCMUtils.parseDouble(other) > 0) {
                            niintyileValue = niintyileValue + ", " + other + "%";
                        }
                    }

                    if (niintyileValue.length() > 0) {
                        tv_budgetLimitDetail.setText(niintyileValue);
                        tv_budgetLimitDetail.setVisibility(View.VISIBLE);
                    } else {
                        tv_budgetLimitDetail.setVisibility(View.GONE);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // When quiet hours are on, the switch is set and the server's hours are shown. When
            // they are off, the switch is cleared and the fields get a 10:00 PM to 8:00 AM
            // default, so switching on later starts from a preset range.
            if (checkStringNotNull(nNset.getIsQuietHours().toString()) && nNset.getIsQuietHours().toString().equalsIgnoreCase("true")) {
                swQuietHours.setChecked(true);
                tvFromlabel.setVisibility(View.VISIBLE);
                tv_hoursValue.setText(getDBNew().getControlText(getString(R.string.Electric_Vehicle_On),getLanguageCode()));
                tv_hoursValue.setVisibility(View.VISIBLE);
                rel_quietHoursEditText.setVisibility(View.VISIBLE);
                etHoursFrom.setText(nNset.getHoursFrom());
                etHoursTo.setText(nNset.getHoursTo());
            } else {
                swQuietHours.setChecked(false);
                tv_hoursValue.setText(getDBNew().getControlText(getString(R.string.Electric_Vehicle_Off),getLanguageCode()));
                rel_quietHoursEditText.setVisibility(View.GONE);
                etHoursFrom.setText("10:00 PM");
                etHoursTo.setText("8:00 AM");
            }
        }

        // The lists must be on the activity before setData runs, because setData and
        // createXmlAllData read them from there.
        getNotificationActivity().nPrefOutageAL = dataset.getNotification_preference_dataSetsOUTAGE();
        getNotificationActivity().nPrefBillingAL = dataset.getNotification_preference_dataSetsBILLING();
        getNotificationActivity().nPrefBudgetAL = dataset.getNotification_preference_dataSetsBUDGET();
        getNotificationActivity().nPrefConnectMeAL = dataset.getNotification_preference_dataSetsCONNECTME();
        getNotificationActivity().nPrefServiceAL = dataset.getNotification_preference_dataSetsSERVICE();
        getNotificationActivity().nPrefSLeakAlertAL = dataset.getNotification_preference_dataSetsLEAKALERT();
        getNotificationActivity().nPrefHUsageAL = dataset.getNotification_preference_dataSetsHIGHUSAGE();
        getNotificationActivity().nPrefDrAL = dataset.getNotification_preference_dataSetsDR();
        getNotificationActivity().nPrefPaymntRemindersAL = dataset.getNotification_preference_dataSetsPAYMENTREMINDERS();

        setData();

    }

    @Override
    public void onAPIParsingException(JSONException e, String apimethodName) {

    }

    /**
     * Always hides the progress dialog. A no-network error shows the host BaseActivity's network
     * alert. A failed save shows the not-saved message. A failed load shows nothing.
     */
    @Override
    public void onInternalServerError(String error, String apiMethodName, int errorCode,
                                      String errorResponseBody) {
        SCMProgressDialog.hideProgressDialog();
        if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else if (apiMethodName.equalsIgnoreCase("setNotificationPreference")) {
            setPreferenceData(null, true);
        }
    }

    @Override
    public void onRequestFormatException(String exception, String type) {

    }

    @Override
    public void onClick(View v) {

        // Row ids map to the category keys used throughout this class. The budget-limit row opens
        // its own screen instead.
        switch (v.getId()) {
            case R.id.ll_outageLayout:
                MoveToSettingFragment("OUTAGE");
                break;

            case R.id.ll_billingLayout:
                MoveToSettingFragment("BILLING");
                break;

            case R.id.ll_BudgetLayout:
                MoveToSettingFragment("BUDGET");

                break;

            case R.id.ll_connectmeLayout:
                MoveToSettingFragment("CONNECTME");
                break;

            case R.id.ll_serviceLayout:
                MoveToSettingFragment("SERVICE");
                break;

            case R.id.ll_LeakLayout:
                MoveToSettingFragment("LEAKALERT");
                break;

            case R.id.ll_UsageLayout:
                MoveToSettingFragment("HIGHUSAGE");
                break;

            case R.id.ll_budegtLimitLayout:
                MoveToBudgetLimitFragment("BUDGET_LIMIT");
                break;

            case R.id.ll_paymentReminderLayout:
                MoveToSettingFragment("PAYMENT_REMINDERS");
                break;

            case R.id.bt_submit:
                submitAction();
                break;
            // The target field is recorded before the picker opens so that onDateset knows where
            // to write.
            case R.id.et_hoursfrom:
                selctedID = R.id.et_hoursfrom;
                callTimePicker();
                break;
            case R.id.et_hoursto:
                selctedID = R.id.et_hoursto;
                callTimePicker();
                break;

            case R.id.outage_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_Outages_U),getLanguageCode()));
                break;

            case R.id.billReady_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_BillReady_C),getLanguageCode()));
                break;

            case R.id.meterReading_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_MeterReadings_C),getLanguageCode()));
                break;

            case R.id.paymentReminder_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_PaymentReminders_C),getLanguageCode()));
                break;

            case R.id.connectMe_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_ConnectMe_C),getLanguageCode()));
                break;

            case R.id.quietHours_info:
                showHelpIconMessage(getDBNew().getControlText(getString(R.string.ML_Notification_Information),getLanguageCode()));
                break;


        }
    }


    /**
     * With quiet hours on, both hour fields must be non-blank after trimming; otherwise an alert
     * is shown and nothing is sent. After that check, the save is sent with true if any category
     * has a non-empty selected or unselected channel list, and with false otherwise.
     */
    private void submitAction() {

        if (swQuietHours.isChecked()) {
            if ((etHoursFrom.getText().toString().trim().equalsIgnoreCase("")) ||
                    (etHoursTo.getText().toString().trim().equalsIgnoreCase(""))) {
                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()),
                        "Please enter valid Quite hours", 1,
                        getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), "");
                return;
            }
        }

        boolean isSelected = false;
        for (int m = 0; m < prefCompliancesAl.size(); m++) {
            NotificationPrefCompliance compliance = prefCompliancesAl.get(m);
            if (!compliance.getSelectedString().equalsIgnoreCase("") || (!compliance.getUnSelectedString().equalsIgnoreCase(""))) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            saveNotificationPreference(false);
            return;
        }
        saveNotificationPreference(true);

    }

    /**
     * Casts the host activity, so this fragment must be hosted by Notification_Prefernce_Activity.
     * It returns null while the fragment is detached.
     */
    private Notification_Prefernce_Activity getNotificationActivity() {
        return ((Notification_Prefernce_Activity) getActivity());
    }

    /**
     * Opens at the current time with a 12-hour display. The callback gets the hour from onTimeSet
     * in 24-hour form (0 to 23). The framework re-creates the dialog through the no-argument
     * constructor, without its callback, and the re-created dialog closes itself.
     */
    @SuppressLint("ValidFragment")
    public static class TimePickerFragment extends DialogFragment implements
            TimePickerDialog.OnTimeSetListener {
        /**
         * Set only by the three-argument constructor; a framework-created instance leaves it null.
         */
        private OnDatePickerSelection onDatePickerSelection;
        String ok, cancel;

        public TimePickerFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Re-created by the framework: the callback is gone, so a picked time would go nowhere.
            if (onDatePickerSelection == null) dismiss();
        }

        /**
         * Used by callTimePicker to supply the localized button labels and the callback.
         */
        TimePickerFragment(String ok, String cancel, OnDatePickerSelection onDatePickerSelection) {
            this.onDatePickerSelection = onDatePickerSelection;
            this.ok = ok;
            this.cancel = cancel;

        }

        /**
         * The picker opens at the current wall-clock time, not at the time already in the field.
         * The final false asks for the 12-hour layout.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            final TimePickerDialog mTimePicker = new CustomTimePicker(
                    getActivity(), this, hour, minute, false);
            // Replaces the default button texts with the localized labels, keeping the dialog
            // itself as the click listener for both buttons.
            mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, ok, mTimePicker);
            mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, mTimePicker);

            return mTimePicker;

        }

        /**
         * Forwards the hour and minute unchanged; onDateset converts them to 12-hour text.
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            onDatePickerSelection.onDateSelected(hourOfDay, minute);
        }

    }

    /**
     * Routes the picked time from the picker back to the fragment that opened it. The hour is in
     * 24-hour form.
     */
    interface OnDatePickerSelection {
        void onDateSelected(int hour, int min);
    }
}
