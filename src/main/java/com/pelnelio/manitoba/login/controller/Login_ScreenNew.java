/*
 * Runs the login screen: it checks the typed user id and password, sends them through
 * LoginAccountManager, and handles each answer in onAPIResponse or onInternalServerError, told
 * apart by the string tag given with the request (LOGIN_TAG, OUTAGE_COUNT_TAG,
 * ALL_AVAILABLE_LANGUAGE and others). Saved credentials in SharedprefStorage link remember-me,
 * fingerprint login (TouchIdManager calls back into onAuth, which sends the stored id and password
 * again) and the fields shared by the handlers. A right-hand sliding menu lets each item queue an
 * intent that starts only once the menu has closed, and the language picker saves a new code and
 * restarts the screen. A horizontal strip of pre-login modules is built on a background thread,
 * then created or refreshed when the outage count answer arrives. onCreate sets all of this up in
 * a fixed order: views, menu, texts, strip data, remember-me, fingerprint, then the outage
 * request.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebStorage;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.PreBillingActivity;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.activity.TutorialActivity;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;
import com.pelnelio.manitoba.listeners.LanguageChangeListener;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.maintenance.MaintenanceDialogFragment;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.update.InAppUpdate;
import com.pelnelio.manitoba.utilities.CacheManagement;
import com.pelnelio.manitoba.utilities.ClearableEditText;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PermissionBO;
import com.pelnelio.manitoba.utilities.RuntimeSecurity;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.touchid.SetOnAuthSuccessfullListener;
import com.pelnelio.room.db.ScmDBHelper;

import account.AccountType;
import account.CustomerProfile;
import chat.ChatHelper;
import com.pelnelio.manitoba.utilities.touchid.TouchIdManager;
import notification.NotificationPermissionUtils;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_ScreenNew extends BaseActivity implements View.OnClickListener, OnAPIResponseListener,
        SetOnAuthSuccessfullListener {

    public static final int REQUEST_CODE = 1234;
    private static final String TAG = "Login_ScreenNew";
    private static final String TAG_TASK_FRAGMENT = "loginaysnc_fragment";
    private static final int FLEXIABLE_REQ_CODE_VERSION_UPDATE = 530;
    private static final int IMMIDIATE_REQ_CODE_VERSION_UPDATE = 532;
    private static final String KEY_NAME = "login_key";
    CallbackManager callbackManager;
    Dialog progressdialog;
    private TextView tv_server_relese_date;
    private TextView tv_login_contact_us_menu;
    private TextView tv_login_faq_menu;
    private LinearLayout ll_faqs;
    private View faq_bottom_div;
    private boolean isFacebooklogin;
    private ImageView suslogo;
    private CheckBox cb_rememberme;
    private TextView tv_touch,tv_version;
    private LinearLayout ll_touch,rlTouchimage;
    private RadioButton cv_touch;
    private ClearableEditText et_userid;
    private TextView rel_login;
    private ClearableEditText et_userpassword;

    private ProgressBar mProgressBarHorizontal, mProgressBarRate;
    private RelativeLayout li_mainlayout;

    private TextView tv_registeraccount;
    private LoginAccountManager loginAccountManager;

    /**
     * Push token sent with every login request; it stays empty until the asynchronous callback in
     * setPushToken stores a non-empty token, so a login made before that callback sends an empty
     * value.
     */
    private String regId = "";

    private TextView tv_rememberme;

    private ScmDBHelper DBNew = null;

    private TextView tv_loginhelp_menu, tv_login_languagechng;
    private TextView tv_uitlity_website_menu;
    private RecyclerView rcvModuleList;
    private ArrayList<String> prgmNameList;
    private ArrayList<Integer> prgmImages;
    private LinearLayout linear_layout_termscondition, linear_layout_privacypolicy;
    private LinearLayout ll_facebookLogin;

    private Dialog ratesdialog;

    /**
     * Taken from the launching intent's extras in onCreate; any key that is missing becomes null
     * here.
     */
    private String redirect = "", topic = "", subject = "";

    private TextView btn_popup_menu;

    private CustomAdapter customAdapter;
    private Animation animtrans = null;
    /**
     * Outage count string from the OUTAGE_COUNT_TAG answer; CustomAdapter hides the outage badge
     * while it is empty, "null" or "0".
     */
    private String totaloutagecount = "", totaloutagecountservice = "";
    private SlidingMenu slidingMenuLogin;

    private ImageView image_view_sus;

    private ImageView iv_energy_rebate;

    /**
     * Extra gates next to the database visibility flags in setBottomGridItemData; the outage and
     * efficiency entries are added only while these are true.
     */
    private boolean addedoutage = true, addedefficiency = true, addedpaybill = true;

    private FingerprintManager fingerprintManager;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;

    /**
     * True only when onCreate received a maintenance AccountType of type one or two; while true,
     * activateTouchId does nothing and the saved fingerprint credentials are not put into the
     * fields.
     */
    private Boolean maintainancedailog = true;
    /**
     * Defaults; initViews replaces the user id and email limits with values from the database, and
     * a value that fails to parse leaves its own default and every limit read after it unchanged.
     */
    private int userIdMinLength = 5, userIdMaxLength = 50, passwordMinLength = 8, passwordMaxLength = 32, emailMinLength = 2, emailMaxLength = 254;
    private String languageCode;
    private Boolean anim;
    private SharedprefStorage sharedpref;
    private FloatingActionButton fab;
    private boolean lazyloading;
    private int ispackageflag;
    private AccountType maintainanceDataEntity;
    private TouchIdManager touchId;

    private String socialId = null;
    private String email = null;
    private String FbName = null;

    /**
     * Last credentials passed to callLoginService, kept so the request can be repeated or checked
     * after the answer arrives.
     */
    private String UserId, UserPass;

    /**
     * Credentials collected from the fields, with the saved values as fallback; the LOGIN_TAG
     * success branch saves them as the stored login id and password.
     */
    private String userid = "", password = "";
    /**
     * Intent chosen from the sliding menu; onClosed starts it after the menu has finished closing,
     * and onOpened clears it so closing without a choice starts nothing.
     */
    private Intent mPendingIntent = null;
    private GlobalAccess globalvariables;
    private boolean isShowPassword = false;
    /**
     * Languages from the ALL_AVAILABLE_LANGUAGE answer; while empty, changeLanguage fetches them
     * first and is called again from the answer.
     */
    private ArrayList<Setting_Laguage_Dataset> mLanguages = new ArrayList<>();

    /**
     * Starts fingerprint authentication only when no maintenance dialog is pending and the
     * fingerprint toggle is checked; success comes back through onAuth.
     */
    private void activateTouchId() {
        if (! maintainancedailog && cv_touch.isChecked()) {
            // With no TouchIdManager or no enrolled fingerprint, the toggle is unchecked before
            // the alert, so onCheckedChanged runs and saves the touch flag as false.
            if (touchId == null || ! touchId.hasEnrolledFingerprints()) {
                cv_touch.setChecked(false);
                Constant.Companion.showAlert(this,
                        getDBNew().getControlText(getString(R.string.ML_register_your_fingerprint), getLanguageCode()));
            } else {
                // Authentication is prepared before it is started; startAuthentication relies on
                // that setup.
                touchId.prepareAuthentication();
                touchId.startAuthentication();
            }
        }
    }

    /**
     * Stores the credentials in fields, then sends one login request tagged LOGIN_TAG with the
     * trimmed id, the encrypted password, the push token and several saved preferences;
     * onAPIResponse handles the answer under that tag.
     */
    private void callLoginService(String UserId, String UserPass, Boolean touchidauth, String isApplePrivate, String appleUserId) {
        this.UserId = UserId;
        this.UserPass = UserPass;
        Bundle loginBundle = new Bundle();
        loginBundle.putString("redirect", redirect);
        loginBundle.putString("topic", topic);
        loginBundle.putString("subject", subject);
        loginBundle.putString("userId", this.UserId);
        loginBundle.putString("password", this.UserPass);
        loginBundle.putString("regID", regId);
        loginBundle.putBoolean("isRemember", cb_rememberme.isChecked());

        // A fingerprint-driven login first drops the remember-me flag and the saved id and
        // password; both callers shown here pass false.
        if (touchidauth) {
            sharedpref.removePrefrence(Constant.Companion.getISREMEMBERME());
            sharedpref.removePrefrence(Constant.Companion.getLOGINID());
            sharedpref.removePrefrence(Constant.Companion.getPASSOWORD());
        }
        if (sharedpref.loadPreferencesBoolean(Constant.Companion.getISALREADYLOGGED())) {
            ispackageflag = 1;
        } else {
            ispackageflag = 0;
        }
        // Progress dialog stays up until a handler for the LOGIN_TAG answer or an error hides it.
        SCMProgressDialog.showProgressDialog(Login_ScreenNew.this);
        loginAccountManager.doLogin("LOGIN_TAG", this.UserId.trim(), Utils.encryptPassword(this.UserPass), regId, Constant.Companion.getLocalIpAddress(), sharedpref.loadPreferences(Constant.Companion.getMULTILINGUAL_UPDATE()),
                sharedpref.loadPreferences(Constant.Companion.getTIMEE_OFFSET()), sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()), touchidauth, appleUserId,
                sharedpref.loadPreferences(Constant.Companion.getMULTILINGUAL_UPDATE()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()));
    }

    /**
     * Opens the dialer with the customer service number already filled in; the user must still
     * place the call.
     */
    private void callPhone() {
        String number = GlobalAccess.getInstance().getDynamicUrl().getCustomerServiceNumber().trim();
        String uri = "tel:" + number;
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(uri));
        startActivity(callIntent);
    }

    /**
     * Puts saved credentials back in the fields according to the remember-me and touch flags.
     * Example: touch on and remember-me off clears both fields in the touch branch, then the final
     * check puts the saved id back, so only the password stays empty.
     */
    private void checkPreferences() {

        if (sharedpref.loadPreferencesBoolean(Constant.Companion.getISREMEMBERME())) {
            cb_rememberme.setChecked(true);
            userid = sharedpref.loadPreferences(Constant.Companion.getLOGINID());
            password = sharedpref.loadPreferences(Constant.Companion.getPASSOWORD());
            et_userid.setText(userid);
            et_userpassword.setText(password);
        } else {
            cb_rememberme.setChecked(false);
            sharedpref.removePrefrence(Constant.Companion.getISREMEMBERME());
        }


        // The touch branch always reloads userid and password from storage, even when it blanks
        // the fields, so the final check below can still fill in the id.
        if (sharedpref.loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED())) {
            userid = sharedpref.loadPreferences(Constant.Companion.getLOGINID());
            password = sharedpref.loadPreferences(Constant.Companion.getPASSOWORD());
            if (cb_rememberme.isChecked()) {
                et_userid.setText(userid);

                et_userpassword.setText(password);
            } else {
                et_userid.setText("");
                et_userpassword.setText("");
            }

        } else {
            sharedpref.removePrefrence(Constant.Companion.getTOUCHENABBLED());
        }
        if (! userid.isEmpty()) {
            et_userid.setText(userid);
        }
    }

    /**
     * Asks for notification permission only on the first launch (while the first-time settings
     * flag is true) and only if it is not already granted; the flag is then set to false, so the
     * request is not made again.
     */
    private void checkPushPermissions() {
        if (! NotificationPermissionUtils.INSTANCE.isNotificationPermissionGranted(this) && SharedprefStorage.getInstance(this)
                .loadPreferencesForSettingsBoolean("KEY_ISFIRST_TIME")) {
            checkRuntimePermissions(this, new String[]{Constant.Companion.getPOST_NOTIFICATIONS()}, this, "",
                    new PermissionBO(null, RuntimeSecurity.PERMISSION_REQ_TYPE.POST_NOTIFICATIONS));
        }
        if (SharedprefStorage.getInstance(this).loadPreferencesForSettingsBoolean("KEY_ISFIRST_TIME")) {
            SharedprefStorage.getInstance(this).savePreferences("KEY_ISFIRST_TIME", false);
        }
    }

    /**
     * Forgets the saved login and fingerprint enrollment and returns the touch UI to its unchecked
     * toggle row with the fingerprint image hidden.
     */
    private void clearPreferences() {
        sharedpref.removePrefrence(Constant.Companion.getLOGINID());
        sharedpref.removePrefrence(Constant.Companion.getPASSOWORD());
        sharedpref.removePrefrence(Constant.Companion.getTOUCHENABBLED());

        // Unchecking here fires the toggle listener, which saves the touch flag as false right
        // after it was removed above.
        cv_touch.setChecked(false);
        ll_touch.setVisibility(View.VISIBLE);
        rlTouchimage.setVisibility(View.GONE);
    }

    /**
     * Sends the login only when both values are non-empty; otherwise it shows one alert matching
     * the case (both blank, id blank, password blank) and puts focus on the first empty field.
     */
    private void doLogin(String strUserID, String strPassword) {
        try {
            if (! SCMUtils.isEmptyString(strUserID) && ! SCMUtils.isEmptyString(strPassword)) {
                callLoginService(strUserID, strPassword, false, "", "");
            } else {
                if (SCMUtils.isEmptyString(strUserID) && SCMUtils.isEmptyString(strPassword)) {
                    Constant.Companion.showAlert(this,
                            getDBNew().getControlText(getString(R.string.Login_BlankIDPassword), getLanguageCode()));
                    et_userid.requestFocus();
                } else {
                    if (SCMUtils.isEmptyString(strUserID)) {
                        Constant.Companion.showAlert(this,
                                getDBNew().getControlText(getString(R.string.Login_BlankUserID), getLanguageCode()));
                        et_userid.requestFocus();
                    } else if (SCMUtils.isEmptyString(strPassword)) {
                        Constant.Companion.showAlert(this,
                                getDBNew().getControlText(getString(R.string.Login_BlankPassword), getLanguageCode()));
                        et_userpassword.requestFocus();
                    }
                }
            }
        } catch (Exception event) {
            event.printStackTrace();
        }
    }

    /**
     * The list arrives as the ALL_AVAILABLE_LANGUAGE answer, which stores it and calls
     * changeLanguage again to show the picker.
     */
    private void fetchLanguages() {
        SCMProgressDialog.showProgressDialog(Login_ScreenNew.this);
        loginAccountManager.getLanguageList("ALL_AVAILABLE_LANGUAGE");
    }

    /**
     * Creates the TouchIdManager used by every later fingerprint call and shows the toggle row
     * only on hardware that supports fingerprints; the enrolled-state image always starts hidden
     * and touchIdVisibility decides its final state.
     */
    private void fingerPrintEnableDisable() {
        touchId = new TouchIdManager(this, this);
        if (touchId.isFingerprintSupported()) {
            ll_touch.setVisibility(View.VISIBLE);
            rlTouchimage.setVisibility(View.GONE);
        } else {
            ll_touch.setVisibility(View.GONE);
            rlTouchimage.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the main views, picks the logo by language, applies length limits from the database,
     * wires the keyboard Done action and the show-password toggle, and prepares the module strip
     * layout.
     */
    private void initViews() {
        ll_touch = (LinearLayout) findViewById(R.id.ll_touch);
        cv_touch = (RadioButton) findViewById(R.id.cv_touch);
        rel_login = (TextView) findViewById(R.id.rel_login);
        cb_rememberme = (CheckBox) findViewById(R.id.cb_rememberme);
        et_userid = (ClearableEditText) findViewById(R.id.et_userid);
        et_userpassword = (ClearableEditText) findViewById(R.id.et_userpassword);
        tv_registeraccount = (TextView) findViewById(R.id.tv_registeraccount);
        tv_rememberme = (TextView) findViewById(R.id.tv_rememberme);
        tv_touch = (TextView) findViewById(R.id.tv_touch);

        rcvModuleList = (RecyclerView) findViewById(R.id.rcvModuleList);
        btn_popup_menu = (TextView) findViewById(R.id.btn_popup_menu);
        iv_energy_rebate = (ImageView) findViewById(R.id.iv_energy_rebate);
        suslogo = (ImageView) findViewById(R.id.suslogo);
        li_mainlayout = (RelativeLayout) findViewById(R.id.li_mainlayout);

        rlTouchimage = (LinearLayout) findViewById(R.id.rlTouchimage);

        // The radio button cannot be tapped by itself; the ll_touch row listener set in onCreate
        // flips it, so every change passes through onCheckedChanged.
        cv_touch.setClickable(false);
        fab = (FloatingActionButton) findViewById(R.id.fab);


        btn_popup_menu.setTextColor(Color.parseColor(sharedpref.loadThemeColor()));

        // Only the code "FR" (any case) gets the French logo; every other language uses the
        // default one.
        if (getLanguageCode().equalsIgnoreCase("FR")) {
            suslogo.setImageDrawable(getResources().getDrawable(R.drawable.logo_scm_fr));
        } else {
            suslogo.setImageDrawable(getResources().getDrawable(R.drawable.logo_scm));
        }

        boolean useEmailAsUserId = false;


        // Stays false if the lookup throws; the parsed flag decides below whether the id field
        // allows 254 characters or the user id maximum.
        try {
            useEmailAsUserId = Boolean.parseBoolean(
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getUseEmailAsUserId("UserID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All four limits share one try, so a value that fails to parse skips every later read.
        // Example: an unparsable user id minimum keeps userIdMaxLength at 50 and both email limits
        // at their defaults.
        try {
            userIdMinLength = Integer.parseInt(
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getMinLength("UserID"));
            userIdMaxLength = Integer.parseInt(
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getMaxLength("UserID"));

            emailMinLength = Integer.parseInt(
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getMinLength("Email"));
            emailMaxLength = Integer.parseInt(
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .getMaxLength("Email"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Constant.Companion.setMaxLength(et_userpassword, passwordMaxLength);
        // setPropertyDynamically, which runs later in onCreate, replaces the id field's whole
        // InputFilter array with a 254-character filter.
        Constant.Companion.setMaxLength(et_userid, useEmailAsUserId ? 254 : userIdMaxLength);


        et_userpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done key follows the login button path, except that an empty id
                // field falls back to the saved login id.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    isFacebooklogin = false;
                    Constant.Companion.keyboardhide(Login_ScreenNew.this);
                    password = et_userpassword.getText().toString();
                    userid = et_userid.getText().toString();
                    if (SCMUtils.isEmptyString(userid)) {
                        userid = sharedpref.loadPreferences(Constant.Companion.getLOGINID());
                    }
                    doLogin(userid.trim(), password);
                    return true;
                }
                return false;
            }

        });

        View btnToggle = findViewById(R.id.btnTogglePassword);
        if (null != btnToggle) {
            btnToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowPassword = ! isShowPassword;
                    if (null != et_userpassword) {
                        // Keeps TYPE_CLASS_TEXT and swaps only the variation, so the text stays
                        // but shows or hides; the selection is then moved to the end of the text.
                        et_userpassword.setInputType(
                                InputType.TYPE_CLASS_TEXT |
                                        (isShowPassword ?
                                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                                                InputType.TYPE_TEXT_VARIATION_PASSWORD));
                        if (null != et_userpassword.getText()) {
                            int length = et_userpassword.getText().toString().length();
                            et_userpassword.setSelection(length);
                        }
                    }
                }
            });
        }

        setUpRecycleView();
    }

    /**
     * Shows the maintenance dialog only for an entity of type one or two while maintainancedailog
     * is still set, the same conditions onCreate used to set that flag.
     */
    private void maintananceDialogCondition() {
        if (maintainanceDataEntity != null && maintainanceDataEntity.isTypeOneOrTwo() && maintainancedailog) {
            MaintenanceDialogFragment newFragment = new MaintenanceDialogFragment();
            newFragment.show(getSupportFragmentManager(), "MaintenanceDialogFragment");
        }
    }

    /**
     * Full-screen dialog shown after a Facebook login the server did not accept, pointing the user
     * to registration so the two accounts can be linked.
     */
    private void openRegistrationDialog() {

        progressdialog = new Dialog(Login_ScreenNew.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressdialog.setContentView(R.layout.fb_registration_dialog);
        progressdialog.setCancelable(true);
        Window window = progressdialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        progressdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        TextView top_text = (TextView) progressdialog.findViewById(R.id.top_text);
        TextView middle_text1 = (TextView) progressdialog.findViewById(R.id.middle_text1);
        TextView middle_text2 = (TextView) progressdialog.findViewById(R.id.middle_text2);
        String exampleString = "For new SCM user, Register to link your Service Account and Facebook Account.";
        SpannableString linktext = new SpannableString(exampleString);
        // Tapping the link opens registration with the Facebook social id and, when known, the
        // email, then closes this dialog.
        ClickableSpan clickableSpanregister = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromFacebook", true);
                if (email != null && ! email.isEmpty()) {
                    bundle.putString("email", email);
                }
                bundle.putString("facebookSocialId", socialId);
                Intent regIntent = new Intent(Login_ScreenNew.this, Registration_Screen.class);
                regIntent.putExtras(bundle);
                startActivity(regIntent);

                try {
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                        progressdialog.cancel();
                    }
                } catch (Exception e) {
                }
            }
        };


        // Indices 18 up to 27 (exclusive) cover the word "Register" and the space after it in the
        // fixed sentence; changing that sentence means changing both spans.
        linktext.setSpan(new ForegroundColorSpan(Color.BLUE), 18, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linktext.setSpan(clickableSpanregister, 18, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        middle_text1.setText(linktext);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not react to taps.
        middle_text1.setMovementMethod(LinkMovementMethod.getInstance());

        progressdialog.show();
    }

    /**
     * Restarts the login screen class chosen by SCMUtils so every text reloads under the newly
     * saved language code.
     */
    private void refreshActivity() {
        Log.v("languageCode post", "= " + getLanguageCode());
        finish();
        final Intent refreshTopicIntent = new Intent(this, SCMUtils.getLoginScreenClass(this));
        startActivity(refreshTopicIntent);
    }

    /**
     * Reads the module visibility flags and localized labels off the UI thread, then hands the
     * lists over on the UI thread. Example: Outages and Services shown, Efficiency hidden gives
     * two entries, each with its label and a string resource id.
     */
    private void setBottomGridItemData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built here and handed to the fields on the UI thread, where the outage count
                // answer may already have given the adapter the earlier lists.
                final ArrayList<String> prgmNameList = new ArrayList<String>();
                final ArrayList<Integer> prgmImages = new ArrayList<Integer>();
                // Entries go in a fixed order (outage, efficiency, services); labels are the
                // localized control texts that CustomAdapter later compares to decide which screen
                // to open.
                if (getDBNew().isShown("Outages") && addedoutage) {
                    prgmNameList.add(getDBNew().getControlText(getString(R.string.Prelogin_Module_Outage),
                            getLanguageCode()));
                    prgmImages.add(R.string.scm_notification_outage);
                }

                if (getDBNew().isShown("Efficiency") && addedefficiency) {
                    prgmNameList.add(getDBNew().getControlText(getString(R.string.Prelogin_Module_EnergyEff),
                            getLanguageCode()));
                    prgmImages.add(R.string.scm_efficiency);
                }

                if (getDBNew().isShown("Services")) {
                    prgmNameList.add(getDBNew().getControlText(getString(R.string.Notification_Cell_Label_Service),
                            getLanguageCode()));
                    prgmImages.add(R.string.scm_services);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Login_ScreenNew.this.prgmNameList = prgmNameList;
                        Login_ScreenNew.this.prgmImages = prgmImages;
                        // Refreshes only an adapter that already exists; if none exists yet, the
                        // OUTAGE_COUNT_TAG handling creates it and picks up these lists.
                        if (rcvModuleList.getAdapter() != null) {
                            setOrUpdateBottomGridAdapter();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reuses the attached adapter by giving it the current lists, or creates and attaches a new
     * one and plays the slide-in animation only that first time; a null name list still works
     * because getItemCount returns 0.
     */
    private void setOrUpdateBottomGridAdapter() {
        if (rcvModuleList.getAdapter() != null) {
            customAdapter = (CustomAdapter) rcvModuleList.getAdapter();
            customAdapter.setData(prgmNameList, prgmImages);
            customAdapter.notifyDataSetChanged();
        } else {
            customAdapter = new CustomAdapter(this, prgmNameList, prgmImages);
            rcvModuleList.setAdapter(customAdapter);
            rcvModuleList.startAnimation(animtrans);
        }
    }

    private void setUpRecycleView() {
        // Fixed size plus a horizontal LinearLayoutManager lays the module cells out in one
        // scrolling row.
        rcvModuleList.setHasFixedSize(true);
        rcvModuleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvModuleList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Wires the fingerprint toggle and the enrolled-fingerprint image; both end in activateTouchId
     * once the credentials pass their checks.
     */
    private void setfingerPrintPrintTouchListener() {
        cv_touch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the toggle needs some credentials, typed or saved; with neither id nor
                // password available it alerts and unchecks, and that uncheck runs this listener
                // again with false.
                if (isChecked) {
                    password = et_userpassword.getText().toString();
                    if (SCMUtils.isEmptyString(password)) {
                        password = sharedpref.loadPreferences(Constant.Companion.getPASSOWORD());
                    }
                    userid = et_userid.getText().toString();
                    if (SCMUtils.isEmptyString(userid)) {
                        userid = sharedpref.loadPreferences(Constant.Companion.getLOGINID());
                    }
                    if (SCMUtils.isEmptyString(password) && SCMUtils.isEmptyString(userid)) {

                        Constant.Companion.showAlert(Login_ScreenNew.this, "Please authenticate your credentials to enroll with fingerprint.");
                        cv_touch.setChecked(false);
                    } else {
                        SLog.e(TAG, "activating finger touch through on check change");
                        activateTouchId();
                    }
                } else {
                    // Unchecking turns off fingerprint login right away by saving the touch flag
                    // as false; the saved credentials stay.
                    sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), false);
                }
            }
        });

        rlTouchimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typed id that differs from the saved one means a different user, so the stored
                // login and enrollment are cleared and fingerprint login is refused.
                if (! validateFingerPrint()) {
                    clearPreferences();
                    SLog.e(TAG, "finger print status on after clear pref" + sharedpref
                            .loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED()));
                    alertmessage("Please authenticate your credentials to enroll with fingerprint. ");
                } else {
                    SLog.e(TAG, "activating finger touch through perform click");
                    activateTouchId();
                }
            }
        });
    }

    /**
     * Three states: supported and enrolled shows the fingerprint image and checks the toggle;
     * supported but not enrolled shows the unchecked toggle row; unsupported hides both.
     */
    private void touchIdVisibility() {
        if (touchId != null && touchId.isFingerprintSupported()) {
            if (sharedpref.loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED())) {
                rlTouchimage.setVisibility(View.VISIBLE);
                ll_touch.setVisibility(View.GONE);
                // Called after the toggle listener is set, so this change from unchecked fires
                // onCheckedChanged, which can start authentication as soon as the screen opens.
                cv_touch.setChecked(true);
            } else {
                rlTouchimage.setVisibility(View.GONE);
                ll_touch.setVisibility(View.VISIBLE);
                cv_touch.setChecked(false);
            }
        } else {
            ll_touch.setVisibility(View.GONE);
            rlTouchimage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when both the typed id and the saved id are non-empty and differ after
     * trimming the typed one. Example: typed "u1", saved "u2" gives false; an empty typed id gives
     * true.
     */
    private boolean validateFingerPrint() {
        if (! SCMUtils.isEmptyString(et_userid.getText().toString().trim())
                && ! SCMUtils.isEmptyString(sharedpref.loadPreferences(Constant.Companion.getLOGINID()))) {
            if (et_userid.getText().toString().trim()
                    .equals(sharedpref.loadPreferences(Constant.Companion.getLOGINID()))) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void _allow(PermissionBO permissionBO) {
        // Only the file-storage permission has follow-up work here: exporting the database once it
        // is granted.
        if (permissionBO != null && permissionBO.getType()
                == RuntimeSecurity.PERMISSION_REQ_TYPE.FILE_STORE_PERMISSION) {
            Utils.exportDatabse(this);
        }
    }

    @Override
    public void _cancel(PermissionBO permissionBO) {

    }

    @Override
    public void _deny(PermissionBO permissionBO) {
    }

    @Override
    public void cancel() {
    }

    /**
     * With no languages loaded it fetches them, and the answer calls this method again; otherwise
     * it shows a single-choice dialog in which the radio button and the row tap both lead to the
     * same save-and-restart step.
     */
    public void changeLanguage(final Context mcontext) {
        if (mLanguages == null || mLanguages.size() == 0) {
            fetchLanguages();
        } else {
            final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_change_language_login);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(Color.parseColor(getSharedpref().loadThemeColor()));
            SCMUtils.setViewBackgroundByGivenColor(dialog.findViewById(R.id.rl_layout_top), sharedpref.loadThemeColor());
            TextView tv_language_cancel = (TextView) dialog.findViewById(R.id.tv_language_cancel);
            ListView lv_common = (ListView) dialog.findViewById(R.id.lv_common);
            if (lv_common != null) {
                lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                BaseAdapter baseAdapter = new AllTopicsAdapter(Login_ScreenNew.this, mLanguages);

                ((AllTopicsAdapter) baseAdapter).setLanguageChangeListener(s -> {
                    dialog.dismiss();
                    if (! SCMUtils.getLanguageCode().equalsIgnoreCase(s)) {

                        sharedpref.savePreferences(Constant.Companion.getLANGUAGE_CODE(), s);
                        // Clearing the map makes the restarted screen load control texts again in
                        // the new language instead of reusing the old ones.
                        GlobalAccess.getInstance().getControlTextMap().clear();
                        refreshActivity();
                    }
                });
                lv_common.setAdapter(baseAdapter);
                lv_common.setOnItemClickListener((parent, view, position, id) -> {
                    Setting_Laguage_Dataset selectedLang = mLanguages.get(position);
                    dialog.dismiss();
                    if (! SCMUtils.getLanguageCode().equalsIgnoreCase(selectedLang.getLanguageCode())) {
                        sharedpref.savePreferences(Constant.Companion.getLANGUAGE_CODE(),
                                selectedLang.getLanguageCode());
                        GlobalAccess.getInstance().getControlTextMap().clear();
                        refreshActivity();
                    }
                });

            }
            tv_language_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.setCancelable(true);
            dialog.show();
        }

    }

    /**
     * Builds the right-hand menu, binds its items and localizes its texts. Each navigation item
     * closes the menu and stores mPendingIntent; onClosed starts that intent.
     */
    public void initSlidingMenu() {
        try {
            slidingMenuLogin = new SlidingMenu(this);
            slidingMenuLogin.setShadowDrawable(R.drawable.sm_shadow_notification);
            slidingMenuLogin.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenuLogin.setFadeDegree(0.5f);
            // Swiping stays disabled while the menu is closed, so only the toolbar button toggle
            // opens it; onOpened enables swiping so the menu can be swiped shut.
            slidingMenuLogin.setSlidingEnabled(false);
            slidingMenuLogin.setMode(SlidingMenu.RIGHT);
            slidingMenuLogin.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
            slidingMenuLogin.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenuLogin.setMenu(R.layout.login_slidemenu);

            slidingMenuLogin.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

                @Override
                public void onOpened() {
                    slidingMenuLogin.setSlidingEnabled(true);
                    mPendingIntent = null;
                }
            });

            slidingMenuLogin.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    slidingMenuLogin.setSlidingEnabled(false);
                    // open the screen chosen from the menu once it has closed
                    if (mPendingIntent != null) {
                        startActivity(mPendingIntent);
                    }

                }
            });
            tv_loginhelp_menu = (TextView) slidingMenuLogin.findViewById(R.id.tv_login_help_menu);
            tv_login_faq_menu = (TextView) slidingMenuLogin.findViewById(R.id.tv_login_faq_menu);

            ll_faqs = (LinearLayout) slidingMenuLogin.findViewById(R.id.ll_faqs);
            faq_bottom_div = slidingMenuLogin.findViewById(R.id.faq_bottom_div);

            tv_login_contact_us_menu = (TextView) slidingMenuLogin.findViewById(R.id.tv_login_contact_us_menu);
            tv_uitlity_website_menu = (TextView) slidingMenuLogin.findViewById(R.id.tv_uitlity_website_menu);
            tv_login_languagechng = (TextView) slidingMenuLogin.findViewById(R.id.tv_login_languagechng);
            tv_version = (TextView) slidingMenuLogin.findViewById(R.id.tv_version);
            tv_server_relese_date = (TextView) slidingMenuLogin.findViewById(R.id.tv_server_relese_date);
            TextView ContactUs_CopyRight_Informtation = (TextView) slidingMenuLogin.findViewById(R.id.tv_all_right_reserved);
            ContactUs_CopyRight_Informtation.setText(Constant.Companion.getCopyRightText(this, getLanguageCode()));
            LinearLayout linear_layout_chat = (LinearLayout) slidingMenuLogin
                    .findViewById(R.id.linear_layout_chat);
            linear_layout_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SLog.e(TAG, " chat Initlize");
                    ChatHelper.INSTANCE.initChat("Anonymous User", "", "", new JSONObject());

                }
            });

            linear_layout_termscondition = (LinearLayout) slidingMenuLogin.findViewById(R.id.linear_layout_termscondition);
            linear_layout_privacypolicy = (LinearLayout) slidingMenuLogin.findViewById(R.id.linear_layout_privacypolicy);
            LinearLayout loginsupport = (LinearLayout) slidingMenuLogin.findViewById(R.id.llLayoutLoginHelp);
            LinearLayout utilitywebsite = (LinearLayout) slidingMenuLogin.findViewById(R.id.llLayoutWebSite);
            LinearLayout customersupport = (LinearLayout) slidingMenuLogin
                    .findViewById(R.id.llLayoutCustomerSupport);
            View divider = slidingMenuLogin.findViewById(R.id.llLayoutCustomerSupport_divider);

            LinearLayout croatialayout = (LinearLayout) slidingMenuLogin.findViewById(R.id.llLayoutLanguageChange);

            // Server-driven visibility: the FAQ entry and its divider show only when the "FAQ"
            // module is enabled in the database.
            if (getDBNew().isShown("FAQ")) {
                ll_faqs.setVisibility(View.VISIBLE);
                faq_bottom_div.setVisibility(View.VISIBLE);
            } else {
                ll_faqs.setVisibility(View.GONE);
                faq_bottom_div.setVisibility(View.GONE);
            }

            image_view_sus = (ImageView) slidingMenuLogin.findViewById(R.id.image_view_sus);
            // Footer text built from the server name, a separator and the release date; the
            // version line comes from SCMUtils.
            tv_server_relese_date
                    .setText(Constant.Companion.getServer() + " | " + Constant.Companion.get_RELEASE_DATE());
            tv_version.setText(SCMUtils.getBaseVersionString());

            image_view_sus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    isFacebooklogin = false;
                    slidingMenuLogin.toggle();
                    Intent myIntent = new Intent(Login_ScreenNew.this, WebView_Activity.class);
                    myIntent.putExtra(Constant.Companion.getWEBURL_KEY(), Constant.Companion.getURL());
                    myIntent.putExtra(Constant.Companion.getTITLE_KEY(), "SEW");
                    mPendingIntent = myIntent;
                }
            });


            linear_layout_termscondition.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                    isFacebooklogin = false;
                    Intent mIntent = new Intent(Login_ScreenNew.this, TermsAndCondition_Screen.class);
                    // Adds the mobilerequest=1 query parameter to the configured terms URL; the
                    // URL is assumed to have no query string of its own.
                    mIntent.putExtra(Constant.Companion.getWEBURL_KEY(),
                            GlobalAccess.getInstance().getDynamicUrl().getTermsAndConditionsUrl() + "?mobilerequest=1");
                    mIntent.putExtra(Constant.Companion.getTITLE_KEY(),
                            getDBNew().getControlText(
                                    getString(R.string.ConnectMe_Term_Condition),
                                    getLanguageCode()));
                    mPendingIntent = mIntent;
                }
            });

            linear_layout_privacypolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                    isFacebooklogin = false;
                    Intent mIntent = new Intent(Login_ScreenNew.this, PrivacyPolicy_Screen.class);
                    mIntent.putExtra(Constant.Companion.getWEBURL_KEY(),
                            GlobalAccess.getInstance().getDynamicUrl().getPrivacyPolicyUrl() + "?mobilerequest=1");
                    mIntent.putExtra(Constant.Companion.getTITLE_KEY(),
                            getDBNew().getControlText(getString(R.string.Common_PrivacyPolicy), getLanguageCode()));
                    mPendingIntent = mIntent;
                }
            });

            loginsupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                    isFacebooklogin = false;
                    mPendingIntent = (new Intent(Login_ScreenNew.this, LoginSupport_Activity.class));
                }
            });

            // The language item calls changeLanguage at once instead of using mPendingIntent, so
            // the picker can open while the menu is still closing.
            croatialayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                    changeLanguage(Login_ScreenNew.this);
                }
            });

            ll_faqs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                    isFacebooklogin = false;
                    Intent mIntent = new Intent(Login_ScreenNew.this, Settings_Drawer_Activity.class);
                    mIntent.putExtra("settingtab", 4);
                    mIntent.putExtra("prelogin", true);
                    mIntent.putExtra("FROM_PAGE", "LOGIN_DRAWER");
                    mPendingIntent = mIntent;
                }
            });

            if (getDBNew().isShown("ConnectMe")) {
                customersupport.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                customersupport.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            customersupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        isFacebooklogin = false;
                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        // Devices without telephony get an alert that shows the support number
                        // instead of a dial attempt; other devices open the dialer through
                        // callPhone.
                        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                            try {
                                isFacebooklogin = false;
                                AlertDialog.Builder builder = new AlertDialog.Builder(Login_ScreenNew.this);
                                builder.setTitle(getDBNew()
                                        .getControlText(getString(R.string.Common_Message), getLanguageCode()));
                                builder.setMessage(
                                        getDBNew().getControlText(getString(R.string.Login_CallNotSupported),
                                                getLanguageCode())
                                                + GlobalAccess.getInstance().getDynamicUrl().getCustomerServiceNumber().trim())
                                        .setCancelable(true).setPositiveButton(
                                        getDBNew().getControlText(getString(R.string.Common_OK),
                                                getLanguageCode()),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.setCancelable(true);
                                alert.setCanceledOnTouchOutside(true);
                                alert.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            callPhone();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            utilitywebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String url = GlobalAccess.getInstance().getDynamicUrl().getCompanyUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    mPendingIntent = i;
                    slidingMenuLogin.toggle();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even if building the menu failed above, and then works on whatever slidingMenuLogin
        // holds at that point.
        globalvariables.findAlltexts(slidingMenuLogin);
    }

    /**
     * Builds the no-network alert from localized control texts, falling back to fixed English
     * wording when a text is empty, and centers the message after the dialog is shown.
     */
    @Override
    public void networkAlertMessage(final Context mcontext) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            String ok = getDBNew().getControlText(mcontext.getString(R.string.Common_OK), getLanguageCode());
            String network_error = getDBNew().getControlText(mcontext.getString(R.string.Common_No_Network_Error),
                    getLanguageCode());
            String no_internet = getDBNew().getControlText(mcontext.getString(R.string.Common_No_InternetConnection),
                    getLanguageCode());
            ok = ok.isEmpty() ? "Ok" : ok;
            network_error = network_error.isEmpty() ? "Network Error" : network_error;
            no_internet = no_internet.isEmpty()
                    ? "Seems like there is a problem with your internet connection. Check your network and try again."
                    : no_internet;
            builder.setTitle(network_error);
            builder.setMessage(no_internet).setCancelable(false).setPositiveButton(ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            if (! alert.isShowing()) {
                alert.show();
            }
            // The message view exists only after show(); a size unit of 0 is
            // TypedValue.COMPLEX_UNIT_PX, so the dimension is applied in raw pixels.
            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
            messageText.setTextSize(0, mcontext.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    /**
     * Only hides the progress dialog, unless lazyloading is set, in which case nothing happens.
     */
    @Override
    public void onAPIParsingException(JSONException mJSONException, String message) {
        if (! lazyloading) {
            SCMProgressDialog.hideProgressDialog();

        }
    }

    /**
     * Handles a successful answer by its request tag; any failure hides the progress dialog and
     * shows the server's error message.
     */
    @Override
    public void onAPIResponse(AppData appdata, String message) throws JSONException {
        if (appdata != null && message != null && appdata.isSucceeded()) {
            switch (message) {

                case "LOGIN_TAG":
                    String postpaidflag = "";
                    if (appdata.getData() instanceof CustomerProfile) {
                        CustomerProfile customerProfile = (CustomerProfile) appdata.getData();
                        postpaidflag = customerProfile.getIsCsrFirstLogin();
                        // A checked fingerprint toggle at the moment of a successful login enrolls
                        // fingerprint login for the next launch.
                        if (cv_touch.isChecked()) {
                            sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), true);
                        }
                        if (sharedpref.loadPreferencesBoolean(Constant.Companion.getISREMEMBERME())) {
                            sharedpref.savePreferences(Constant.Companion.getLOGINID(), userid);
                        }

                        // The id and password used here are the ones this screen collected in
                        // userid and password, so the next fingerprint login sends them again.
                        sharedpref.savePreferences(Constant.Companion.getLOGINID(), userid);
                        sharedpref.savePreferences(Constant.Companion.getPASSOWORD(), password);
                        SCMProgressDialog.hideProgressDialog();
                        // A first login flagged "true" or "1" (any case) goes to the settings
                        // screen on tab 2 instead of the dashboard.
                        if (postpaidflag != null && (postpaidflag.equalsIgnoreCase("true") || postpaidflag.equalsIgnoreCase("1"))) {
                            Intent intentPostPaid = new Intent(Login_ScreenNew.this, Settings_Drawer_Activity.class);
                            intentPostPaid.putExtra("settingtab", 2);
                            intentPostPaid.putExtra("isFromLogin", true);
                            startActivity(intentPostPaid);
                        } else {
                            if (isFacebooklogin) {
                                sharedpref.savePreferences(Constant.Companion.getExternalFbID(), socialId);
                            }
                            // performaction reads the saved user id; onResume blanks that value,
                            // and an empty id makes performaction do nothing.
                            performaction(getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                        }
                    }
                    break;

                case "ALL_AVAILABLE_LANGUAGE":
                    SCMProgressDialog.hideProgressDialog();
                    if (appdata != null && appdata.getData() != null) {
                        // Stores the list and reopens the picker only when it is non-empty; an
                        // empty answer leaves the picker closed with no message.
                        mLanguages = (ArrayList<Setting_Laguage_Dataset>) appdata.getData();
                        if (mLanguages != null && mLanguages.size() > 0) {
                            changeLanguage(this);
                        }
                    }
                    break;


                case "DYNAMIC_HIDE_SHOW_TAG":
                    // Hide/show and validation answers only record when they were last updated;
                    // the date goes under one key here and two keys in the validation case.
                    String updatedDate = DateUtils.getNewFeatureTimeStamp();
                    sharedpref.savePreferences(Constant.Companion.getSCM_HIDE_SHOW(), updatedDate);

                    break;

                case "VALIDATION_TAG":
                    String newdate = DateUtils.getNewFeatureTimeStamp();
                    sharedpref.savePreferences(Constant.Companion.getVALIDATION_LAST_UPDATE(), newdate);
                    SLog.d(TAG, "updated date is>>>>>>>" + newdate);
                    sharedpref.savePreferences(Constant.Companion.getDATE(), newdate);
                    break;

                case "OUTAGE_COUNT_TAG":
                    // Count is stored before the adapter is built or refreshed, so the outage cell
                    // binds with the new badge value.
                    totaloutagecount = (String) appdata.getData();

                    SCMProgressDialog.hideProgressDialog();
                    setOrUpdateBottomGridAdapter();
                    // The database is closed after the strip is built; later reads go through
                    // getDBNew.
                    getDBNew().closeDatabase();
                    break;

            }
        } else {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(this, appdata.getErrorMessage());
        }
    }

    /**
     * Passes results to the Facebook CallbackManager when one exists, then to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fingerprint success: saves the remember-me choice, then, with the toggle checked, logs in
     * with the typed credentials or the saved ones if a field is empty.
     */
    @Override
    public void onAuth() {

        try {
            if (cb_rememberme.isChecked()) {
                sharedpref.savePreferences(Constant.Companion.getISREMEMBERME(), true);
            } else {
                sharedpref.savePreferences(Constant.Companion.getISREMEMBERME(), false);
            }

            if (cv_touch.isChecked()) {
                Constant.Companion.keyboardhide(Login_ScreenNew.this);
                password = et_userpassword.getText().toString();
                if (SCMUtils.isEmptyString(password)) {
                    password = sharedpref.loadPreferences(Constant.Companion.getPASSOWORD());
                }
                userid = et_userid.getText().toString();
                if (SCMUtils.isEmptyString(userid)) {
                    userid = sharedpref.loadPreferences(Constant.Companion.getLOGINID());
                }
                // Fields are cleared after their values were copied into userid and password, so
                // the login still sends them while the screen shows empty fields.
                et_userpassword.getText().clear();
                et_userid.getText().clear();
                doLogin(userid.trim(), password);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open sliding menu first; it leaves the screen only when the menu is
        // closed.
        if (slidingMenuLogin != null && slidingMenuLogin.isMenuShowing()) {
            slidingMenuLogin.toggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The login button first settles fingerprint state: on supported hardware a different
        // typed id drops the saved enrollment; without support the touch flag is removed and both
        // touch views are hidden.
        if (v == rel_login) {
            if (touchId != null && touchId.isFingerprintSupported()) {
                if (! validateFingerPrint()) {
                    clearPreferences();
                }
            } else {
                sharedpref.removePrefrence(Constant.Companion.getTOUCHENABBLED());
                rlTouchimage.setVisibility(View.GONE);
                ll_touch.setVisibility(View.GONE);
            }

            isFacebooklogin = false;
            Constant.Companion.keyboardhide(Login_ScreenNew.this);
            password = et_userpassword.getText().toString();
            userid = et_userid.getText().toString();
            doLogin(userid.trim(), password);
        } else if (v == tv_registeraccount) {
            isFacebooklogin = false;
            Intent regIntent = new Intent(Login_ScreenNew.this, Registration_Screen.class);
            startActivity(regIntent);
        }
    }

    /**
     * Setup order matters: preferences and the database helper are loaded before the views that
     * read them, initViews runs before the menu and fingerprint code that use its views, and the
     * outage count request is sent last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen_new);
        deleteWebviewCookies();
        loginAccountManager = new LoginAccountManager(new LoginParser(), this);
        // Clears global per-session caches (hide/show map, access set, control texts, default
        // account) so nothing from a previous login carries over.
        GlobalAccess.getInstance().getHideShowMap().clear();
        GlobalAccess.getInstance().setNulltoAccessSet();
        GlobalAccess.getInstance().getControlTextMap().clear();
        SCMUtils.clearDefaultProfileAccountData();
        Log.e(TAG, "URL for app " + Constant.Companion.getBASE_URLlocal_API());
        SLog.e(TAG, "dynamic url " + ScmDBHelper.getInstance(this).getConfig().getPaymentGatewayBaseUrl());

        checkPushPermissions();

        try {
            globalvariables = ((GlobalAccess) this.getApplicationContext());
            sharedpref = SharedprefStorage.getInstance(Login_ScreenNew.this);
            DBNew = ScmDBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());

            // The maintenance entity is kept only when it is type one or two; otherwise
            // maintainancedailog becomes false and fingerprint login is allowed.
            if (getIntent() != null && getIntent().getSerializableExtra("maintainanceDataEntity") != null && ((AccountType) getIntent().getSerializableExtra("maintainanceDataEntity")).isTypeOneOrTwo()) {
                maintainancedailog = true;
                maintainanceDataEntity = ((AccountType) getIntent().getSerializableExtra("maintainanceDataEntity"));
            } else {
                maintainancedailog = false;
            }

            SLog.e(TAG, "finger print status on create" + sharedpref
                    .loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED()));

            // Version status "1" shows a forced update dialog that cannot be dismissed; its OK
            // opens the saved store URL and finishes this screen. The maintenance dialog shows
            // only when no forced update is needed.
            if (getSharedpref().loadPreferences(Constant.Companion.getVERSION_STATUS())
                    .equalsIgnoreCase("1")) {
                final String urlValue = sharedpref.loadPreferences(Constant.Companion.getPLAY_STORE_URL());
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    String ok = getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode());
                    builder.setCustomTitle(Utils.customTitle(this, "Please update your version"));
                    builder.setMessage("Click Ok to open Play Store").setCancelable(false).setPositiveButton(ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        dialog.cancel();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlValue));
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    AlertDialog alert = builder.create();
                    if (! alert.isShowing()) {
                        alert.show();
                    }
                    TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                    messageText.setTextSize(0, this.getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                maintananceDialogCondition();
            }

            globalvariables.Sessiontimecomplete = false;
            sharedpref.savePreferences(Constant.Companion.getSCREENRESOLUTION(), Utils.getScreenResolution(this));
            try {
                // Firebase is initialized before the token request; a failure here leaves regId
                // empty and setup continues.
                FirebaseApp.initializeApp(this);
                setPushToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initViews();
            initSlidingMenu();

            try {
                ViewGroup v = (ViewGroup) findViewById(android.R.id.content);
                // Localizes every text under the content view; initViews must have run first so
                // the views exist.
                globalvariables.findAlltexts(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

            setPropertyDynamically();
            btn_popup_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slidingMenuLogin.toggle();
                }
            });
            // Background strip build; the outage count request sent at the end of onCreate creates
            // the adapter from these lists when its answer arrives.
            setBottomGridItemData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // First remember-me pass: fills both fields from storage or blanks them;
            // checkPreferences runs a second pass when fingerprint settings are on.
            if (getSharedpref().loadPreferencesBoolean(Constant.Companion.getISREMEMBERME())) {
                cb_rememberme.setChecked(true);
                et_userid.setText(getSharedpref().loadPreferences(Constant.Companion.getLOGINID()));
                et_userpassword.setText(getSharedpref().loadPreferences(Constant.Companion.getPASSOWORD()));

            } else {
                cb_rememberme.setChecked(false);
                et_userid.setText("");
                et_userpassword.setText("");
            }


            ll_touch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row is the only way to flip the toggle (the radio button itself is not
                    // clickable), so each tap goes through the checked-change listener.
                    cv_touch.setChecked(cv_touch.isChecked() ? false : true);
                }
            });

            iv_energy_rebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(Login_ScreenNew.this, EnergyEfficiencyActivity.class);
                    mIntent.putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
                    startActivity(mIntent);
                }
            });
            fab.hide();
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    SLog.e(TAG, " chat Initlize");
                    try {
                        ChatHelper.INSTANCE.initChat("Anonymous User", "", "", new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_rememberme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_rememberme.performClick();
                }
            });
            // The remember-me preference changes as soon as the box is ticked or cleared, not only
            // after a successful login.
            cb_rememberme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    if (isChecked) {
                        sharedpref.savePreferences(Constant.Companion.getISREMEMBERME(), true);
                    } else {
                        sharedpref.removePrefrence(Constant.Companion.getISREMEMBERME());
                    }
                }
            });
            // Loaded here, before the outage request, so the slide-in animation is ready when the
            // adapter is first attached.
            animtrans = AnimationUtils.loadAnimation(this, R.anim.translatebottomtooriginal);
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        try {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                try {
                    redirect = bundle.getString("redirect");
                    topic = bundle.getString("topic");
                    subject = bundle.getString("subject");
                    Boolean isFromChangePassword = Boolean.valueOf(bundle.getBoolean("isFromChangePassword", false));
                    // Coming back from a password change logs in straight away with the second
                    // stored id and password, without user input.
                    if (isFromChangePassword) {
                        callLoginService(getSharedpref().loadPreferences(Constant.Companion.getLOGINID_TWO()),
                                sharedpref.loadPreferences(Constant.Companion.getPASSWORD_TWO()), false, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Outside maintenance, a fingerprint enrollment with a stored id and password fills the
        // fields even when remember-me is off.
        if (! maintainancedailog) {
            if (getSharedpref().loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED()) && ! SCMUtils
                    .isEmpty(getSharedpref().loadPreferences(Constant.Companion.getLOGINID()))
                    && ! SCMUtils.isEmpty(getSharedpref().loadPreferences(Constant.Companion.getPASSOWORD()))) {
                et_userid.setText(getSharedpref().loadPreferences(Constant.Companion.getLOGINID()));
                et_userpassword.setText(getSharedpref().loadPreferences(Constant.Companion.getPASSOWORD()));
            }
        }

        try {

            SCMUtils.setStatusBarColor(Login_ScreenNew.this, sharedpref.loadThemeColor());
            SCMUtils.changeViewBackgroundGradientStrokeColor(rel_login, sharedpref.loadThemeColor(), 1);

            // Masks out the alpha byte and formats the white color as a six-digit hex string
            // (#RRGGBB) for the border helper.
            String value = String.format("#%06X", 0xFFFFFF & GlobalAccess.getInstance().getApplicationContext()
                    .getResources().getColor(R.color.white));
            SCMUtils.changeViewBackgroundGradientStrokeColor(tv_registeraccount, value, 3);

            if (! DBNew.isShown("FBLogin")) {
                ll_facebookLogin.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fingerprint setup runs only when the setting is on: the manager is created, listeners
        // are wired, the visibility state is applied (which can start authentication), and the
        // saved credentials are restored.
        if (sharedpref.loadPreferencesForSettingsBoolean(Constant.Companion.getSETTINGS_TOUCHENABBLED())) {
            fingerPrintEnableDisable();
            setfingerPrintPrintTouchListener();
            touchIdVisibility();
            checkPreferences();
        } else {
            ll_touch.setVisibility(View.GONE);
            rlTouchimage.setVisibility(View.GONE);
        }

        // The answer arrives as OUTAGE_COUNT_TAG, and its success or error handling creates the
        // module strip adapter.
        SCMProgressDialog.showProgressDialog(Login_ScreenNew.this);
        loginAccountManager.doPreloginLoadOutageCount("OUTAGE_COUNT_TAG");

        et_userid.setSelection(et_userid.getText().length());
        et_userpassword.setSelection(et_userpassword.getText().length());

        // Registered as a lifecycle observer so the update check follows this activity's
        // lifecycle.
        InAppUpdate inAppUpdate = new InAppUpdate(this, 2);
        getLifecycle().addObserver(inAppUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheManagement cacheManagement = new CacheManagement();

        SLog.d(TAG, "delete file status==" + cacheManagement.clearCache(getApplicationContext()));
    }

    /**
     * A network failure shows the no-network alert. Any other error first undoes a checked
     * fingerprint enrollment, then branches on the request: Facebook login opens registration, the
     * outage count still builds the strip without a badge, hide/show and validation stay silent,
     * and every other error is shown.
     */
    @Override
    public void onInternalServerError(String errorDescription, String message, int errorCode, String endPoint) {
        if (! lazyloading) {
            SCMProgressDialog.hideProgressDialog();
            if (errorDescription.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                networkAlertMessage(Login_ScreenNew.this);
            } else {
                Log.e("ChangepParkr", "onInternalServerError " + message);

                // The touch flag is saved and then removed straight after, so the net effect drops
                // the saved id, password and enrollment; unchecking also runs the listener, which
                // saves the flag as false.
                if (ll_touch.getVisibility() == View.VISIBLE && cv_touch.isChecked()) {
                    et_userid.getText().clear();
                    et_userpassword.getText().clear();
                    sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), true);
                    sharedpref.removePrefrence(Constant.Companion.getLOGINID());
                    sharedpref.removePrefrence(Constant.Companion.getPASSOWORD());
                    sharedpref.removePrefrence(Constant.Companion.getTOUCHENABBLED());

                    et_userid.getText().clear();
                    et_userpassword.getText().clear();
                    cv_touch.setChecked(false);
                }

                if (isFacebooklogin) {
                    openRegistrationDialog();
                } else if (message.equalsIgnoreCase("OUTAGE_COUNT_TAG")) {
                    SCMProgressDialog.hideProgressDialog();
                    // Builds the strip even though the count failed, so the modules still appear
                    // with the badge hidden.
                    setOrUpdateBottomGridAdapter();
                    getDBNew().closeDatabase();
                } else if (message.equalsIgnoreCase("DYNAMIC_HIDE_SHOW_TAG")
                        || message.equalsIgnoreCase("VALIDATION_TAG")) {
                } else {

                    Utils.showAlert(Login_ScreenNew.this, errorDescription);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        SLog.e(TAG, "finger print status" + sharedpref.loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED()));
    }

    @Override
    public void onRequestFormatException(String errorDescription, String message) {
        if (! lazyloading) {
            SCMProgressDialog.hideProgressDialog();
        }
    }

    /**
     * Restores the typed id and password saved in onSaveInstanceState; a missing bundle is caught.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            et_userid.setText(savedInstanceState.getString("USERID"));
            et_userpassword.setText(savedInstanceState.getString("PASSWORD"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each return to this screen resets the cached message texts and blanks the stored login
     * token, user id and user name, and removes the default account, so no session survives on the
     * login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            globalvariables.Sessiontimecomplete = false;

            Constant.Companion.setMANDATORY(null);
            Constant.Companion.setOPTIONAL(null);
            Constant.Companion.setPLEASE_WAIT(null);
            Constant.Companion.setMESSAGE(null);
            sharedpref.savePreferences(Constant.Companion.getLoginToken(), "");
            sharedpref.savePreferences(Constant.Companion.getUSERID(), "");
            sharedpref.savePreferences(Constant.Companion.getUserName(), "");
            sharedpref.removePrefrence(Constant.Companion.getDEFAULTACCOUNTNUMBER());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the typed id and password across recreation and stores false under the animation and
     * maintenance keys.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            String userid = et_userid.getText().toString();
            String password = et_userpassword.getText().toString();
            savedInstanceState.putString("USERID", userid);
            savedInstanceState.putString("PASSWORD", password);
            savedInstanceState.putBoolean("Animation", false);
            savedInstanceState.putBoolean("maintainancedailog", false);


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Leaves for the next screen only when the saved user id is non-empty and the network is up;
     * without a network it shows the no-network alert and stays here.
     */
    void performaction(String userId) {
        String homeInfo = sharedpref.loadPreferences(Constant.Companion.isHomeInfo());
        if (! userId.equalsIgnoreCase("")) {
            if (Utils.isNetworkConnected(Login_ScreenNew.this)) {
                // An account that has not told about its home yet sees the tutorial, which ends in that form.
                Intent homeIntent = new Intent(Login_ScreenNew.this, homeInfo.equalsIgnoreCase("false")
                        ? TutorialActivity.class : SCMUtils.getDashboardScreenClass(this));

                // Resets the task if needed so the next screen starts its own task; this screen
                // then finishes.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(homeIntent);
                finish();
            } else {
                networkAlertMessage(Login_ScreenNew.this);
            }
        }

    }

    /**
     * Replaces each field's whole InputFilter array: 254 characters for the id whatever the
     * database limits, and passwordMaxLength for the password.
     */
    void setPropertyDynamically() {
        try {
            et_userid.setFilters(new InputFilter[]{new InputFilter.LengthFilter(254)});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            et_userpassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordMaxLength)});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every WebView web storage area (such as local storage and web databases) so no web
     * session data is left from a previous user.
     */
    private void deleteWebviewCookies() {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Fetches the instance token asynchronously; a failed task leaves regId unchanged, and only a
     * non-empty token replaces it.
     */
    private void setPushToken() {

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (! task.isSuccessful()) {
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();
                if (! SCMUtils.isEmptyString(token)) {
                    regId = token;
                }
                SLog.e(TAG, "Token = " + regId);
            }
        });
    }


    /**
     * Feeds the language picker; each row shows a language name and checks its radio button when
     * its code matches the current language code, and a radio tap reports that code to the
     * listener set in changeLanguage.
     */
    public class AllTopicsAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        private LanguageChangeListener mLanguageChangeListener;
        private Context context;
        private LayoutInflater mLayoutInflater;
        private ArrayList<Setting_Laguage_Dataset> languageList = new ArrayList<Setting_Laguage_Dataset>();

        public AllTopicsAdapter(Context context, ArrayList<Setting_Laguage_Dataset> languages) {
            this.context = context;
            this.languageList = languages;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return languageList.size();
        }

        public Setting_Laguage_Dataset getItem(int position) {
            return languageList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Hides the soft keyboard each time a row is bound, so it stays closed while the
            // picker is open.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.topic_list_layout, null);
                holder.iv_topic_icon = (ImageView) convertView.findViewById(R.id.iv_topic_icon);
                holder.tv_topic_details = (TextView) convertView.findViewById(R.id.tv_topic_details);
                holder.rb_topic = (RadioButton) convertView.findViewById(R.id.rb_topic);
                convertView.setTag(holder);
                // The radio button is also stored under its own id tag so it can be reached from
                // the row view.
                convertView.setTag(R.id.rb_topic, holder.rb_topic);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                final Setting_Laguage_Dataset data = getItem(position);
                if (data != null) {
                    holder.rb_topic.setTag(position);
                    if (SCMUtils.getLanguageCode().equalsIgnoreCase(data.getLanguageCode())) {
                        // Both branches set the check state because rows are recycled; otherwise a
                        // reused row could keep an earlier check.
                        holder.rb_topic.setChecked(true);
                    } else {
                        holder.rb_topic.setChecked(false);
                    }
                    SLog.d(TAG, "ITEM POSTION ::" + position);
                    holder.tv_topic_details.setText(data.getLanguageName());
                    holder.iv_topic_icon.setVisibility(View.GONE);
                    // Reads names from the outer mLanguages, the same list given to this adapter
                    // in changeLanguage; the flag is picked from the name ("French"/"Fra",
                    // "Spanish"/"Esp", "English").
                    if (mLanguages.get(position).getLanguageName().equalsIgnoreCase("French")
                            | mLanguages.get(position).getLanguageName().contains("Fra")) {
                        holder.iv_topic_icon.setImageResource(R.drawable.flag_france);
                    } else if (mLanguages.get(position).getLanguageName().equalsIgnoreCase("Spanish")
                            | mLanguages.get(position).getLanguageName().contains("Esp")) {
                        holder.iv_topic_icon.setImageResource(R.drawable.flag_spain);
                    } else if (mLanguages.get(position).getLanguageName().equalsIgnoreCase("English")) {
                        holder.iv_topic_icon.setImageResource(R.drawable.flag_usa);
                    }
                    holder.rb_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mLanguageChangeListener != null) {
                                    mLanguageChangeListener.onLanguageChange(data.getLanguageCode());
                                }
                            } catch (NumberFormatException ne) {
                                ne.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public void setLanguageChangeListener(LanguageChangeListener mLanguageChangeListener) {
            this.mLanguageChangeListener = mLanguageChangeListener;
        }

        public class ViewHolder {
            public ImageView iv_topic_icon;
            public TextView tv_topic_details;
            public RadioButton rb_topic;
        }
    }

    /**
     * Module cells of the pre-login strip: names and string resource ids arrive through the
     * constructor or setData, and a tap opens the matching screen by comparing the cell label with
     * the localized control texts.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.Holder> {
        ArrayList<String> result;
        Context context1;
        ArrayList<Integer> imageId;
        private LayoutInflater inflater = null;
        private int cellWidth = 0;
        private int cellHeight = 0;
        private int mainComponentHeight = 0;

        private boolean isSetCellHeightBasedOnMainComponentHeight = false;

        public CustomAdapter(Context context, ArrayList<String> title, ArrayList<Integer> prgmImages) {
            result = title;
            context1 = context;
            imageId = prgmImages;
            inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            initCellHeightWidth();
        }

        private void initCellHeightWidth() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Each cell takes half the screen width, so two cells fit side by side. Example: a
            // screen 1080 pixels wide gives 540-pixel cells.
            cellWidth = displayMetrics.widthPixels / 2;
            cellHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        private void setCellHeightWidth(LinearLayout parentLayout) {
            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = cellWidth;
            // Height changes only when isSetCellHeightBasedOnMainComponentHeight is set; otherwise
            // the layout keeps the height the item layout defines.
            if (isSetCellHeightBasedOnMainComponentHeight) {
                layoutParams.height = cellHeight;
            }
            parentLayout.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            setCellHeightWidth(holder.container);
            holder.tv_module_name.setText(result.get(position));
            // The image id is a string resource; its text is shown in a TextView styled as the
            // module icon.
            holder.iv_module_image.setText(getResources().getString(imageId.get(position).intValue()));
            holder.iv_module_image.setTextColor(getResources().getColor(R.color.white));
            if (result.get(position).equalsIgnoreCase(getDBNew()
                    .getControlText(getString(R.string.Prelogin_Module_Outage), getLanguageCode()))) {
                // The badge shows only for the outage cell with a real count and only when the
                // "Outages.Current" module is enabled; an empty, "null" or "0" count hides it.
                if (totaloutagecount == null || totaloutagecount.equals("")
                        || totaloutagecount.equalsIgnoreCase("null") || totaloutagecount.equalsIgnoreCase("0")) {
                    holder.txtOutageCount.setVisibility(View.GONE);
                } else {
                    if (getDBNew().isShown("Outages.Current")) {
                        holder.txtOutageCount.setVisibility(View.VISIBLE);
                        holder.txtOutageCount.setText(totaloutagecount);
                    } else {
                        holder.txtOutageCount.setVisibility(View.GONE);
                    }

                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        isFacebooklogin = false;
                        // Cells are matched by label text, so a label that is the same in two
                        // modules would trigger both branches; each check below is independent,
                        // not else-if.
                        if (result.get(position).equalsIgnoreCase(getDBNew()
                                .getControlText(getString(R.string.Prelogin_Module_Outage), getLanguageCode()))) {
                            try {
                                // Opens outages only when Google Play services are available; an
                                // out-of-date version offers an update dialog, and any other
                                // status does nothing.
                                final int status = GoogleApiAvailability.getInstance()
                                        .isGooglePlayServicesAvailable(Login_ScreenNew.this);
                                if (status == ConnectionResult.SUCCESS) {
                                    Intent outageIntent = new Intent(Login_ScreenNew.this, OutageActivity.class);
                                    outageIntent.putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
                                    startActivity(outageIntent);
                                } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                                    try {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Login_ScreenNew.this);
                                        builder.setTitle("Update Google Play services");
                                        builder.setMessage("SCM won't run unless you update Google Play services.")
                                                .setCancelable(false).setPositiveButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton("Update",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        try {
                                                            // Sends the Play services resolution intent for this
                                                            // status, which opens the update flow.
                                                            PendingIntent pendingIntent = GooglePlayServicesUtil
                                                                    .getErrorPendingIntent(status,
                                                                            Login_ScreenNew.this, 0);
                                                            pendingIntent.send();
                                                        } catch (PendingIntent.CanceledException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (result.get(position).equalsIgnoreCase(getDBNew()
                                .getControlText(getString(R.string.Prelogin_Module_EnergyEff), getLanguageCode()))) {
                            Intent intent = new Intent(Login_ScreenNew.this, EnergyEfficiencyActivity.class);
                            intent.putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
                            startActivity(intent);
                        }
                        if (result.get(position).equalsIgnoreCase(getDBNew()
                                .getControlText(getString(R.string.Prelogin_Module_PayBill), getLanguageCode()))) {
                            // The pay-bill entry opens an external payment link in a browser when
                            // the saved flag is "true" (any case); otherwise it opens the built-in
                            // pre-login billing screen.
                            if (sharedpref != null
                                    && sharedpref.loadPreferences(Constant.Companion.getIsExternalPaymentLink())
                                    .length() > 0 && sharedpref
                                    .loadPreferences(Constant.Companion.getIsExternalPaymentLink()).equalsIgnoreCase("true")) {
                                String exlink = sharedpref
                                        .loadPreferences(Constant.Companion.getExternalPaymentLink());
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(exlink));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Login_ScreenNew.this, PreBillingActivity.class);
                                startActivity(intent);
                            }
                        }

                        if (result.get(position)
                                .equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Prelogin_Module_ContactUs),
                                        getLanguageCode()))) {
                            try {
                                Intent intent = new Intent(Login_ScreenNew.this, ServiceRequestActivity.class);
                                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_CONNECT_ME());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (result.get(position)
                                .equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Notification_Cell_Label_Service),
                                        getLanguageCode()))) {
                            try {
                                Intent intent = new Intent(Login_ScreenNew.this, ServiceRequestActivity.class);
                                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.prelogin_grid_child, null);
            Holder holder = new Holder(view);
            holder.tv_module_name = (TextView) view.findViewById(R.id.tv_module_name);
            holder.iv_module_image = (TextView) view.findViewById(R.id.iv_module_image);
            holder.txtOutageCount = (TextView) view.findViewById(R.id.txtOutageCount);
            holder.container = (LinearLayout) view.findViewById(R.id.ll_griditemcontainer_home);
            return holder;
        }

        @Override
        public int getItemCount() {
            // A null name list counts as zero items, so the adapter can be attached before
            // setBottomGridItemData has handed over its lists.
            return result != null ? result.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only swaps the list references; callers must call notifyDataSetChanged, as
         * setOrUpdateBottomGridAdapter does.
         */
        public void setData(ArrayList<String> prgmNameList, ArrayList<Integer> prgmImages) {
            result = prgmNameList;
            imageId = prgmImages;
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_module_name;
            public TextView iv_module_image;
            public TextView txtOutageCount;

            LinearLayout container;

            public Holder(View itemView) {
                super(itemView);
            }
        }


    }
}
