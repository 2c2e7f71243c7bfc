/*
 * Hosts one smart-form module, chosen by the enum name passed in the "module" extra, and wraps it
 * in a header, an optional bottom bar and a fragment stack. onCreate runs initData, which reads
 * login state from the stored user id and the module from the intent, before initUi, which sets up
 * the header buttons for the module and, only when the network is up, pushes a SmartFormFragment
 * built from the "extras" bundle. Back presses are routed through the current form's preview state
 * and the fragment back stack. The activity also launches the camera, gallery and speech screens
 * and forwards each of their results to the current fragment.
 */
package com.pelnelio.manitoba.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.DashboardModule;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.fragments.Connect_Me_Social_Network;
import com.pelnelio.manitoba.fragments.smartforms.OptionListFragment;
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment;
import com.pelnelio.manitoba.imageedit.CameraOperationActivity;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;

public class SmartFormActivity extends BaseActivity implements View.OnClickListener, Connect_Me_Social_Network.OnSocailNetwork_Icon_Listener {
    public static final String IS_REPORT_WATER_WASTE = "1";
    public static final String IS_OUTAGE = "2";
    public static final String IS_PROGRAM = "3";
    public static final String IS_REBATE = "4";
    private String languageCode;
    private TextView tv_modulename, tv_back;
    private boolean isPreLogin;
    private boolean isFromMyAccount;
    SmartFormFragment.Module module = null;
    View bottomBar;

    /**
     * Bottom-bar handler keyed on the dashboard module type. Type 47 opens the notification screen
     * with sub-module 38 preselected, 51 opens notification preferences and 57 opens settings. The
     * first two always close this screen, while settings closes it only under the modern theme.
     * Any other type falls to the default branch.
     */
    ModernBottomLayout.OnSubModuleClick callBackListener= new ModernBottomLayout.OnSubModuleClick() {
        @Override
        public void onSubModuleClick(DashboardModule dashboardModule) {
            switch (dashboardModule.getModuleType()){
                case 47:
                    Intent intent_Account = new Intent(SmartFormActivity.this, Notification_Screen.class);
                    intent_Account.putExtra("defaultSubModuleSelected",38);
                    startActivity(intent_Account);
                    finish();
                    break;
                case 51:
                    Intent intent_pre;
                    intent_pre = new Intent(SmartFormActivity.this,Notification_Prefernce_Activity.class);
                    startActivity(intent_pre);
                    finish();
                    break;
                case 57:
                    try {
                        Intent iSetting = new Intent(SmartFormActivity.this, Setting_Activity.class);
                        startActivity(iSetting);
                        if(SCMUtils.isModernThemeEnable()){
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                // Types 21 to 24 pick a social URL and a title. Types 15, 16, 17 and 20 go to the
                // account screen. Any other type, or a social type whose URL is null, ends in a
                // dial attempt to the customer service number. For example, type 22 with a
                // configured Twitter URL opens WebView_Activity, but with a null URL it dials
                // instead.
                default:
                    String url=null,title_Toast=null;
                    if (dashboardModule.getModuleType()==21){
                        title_Toast=ScmDBHelper.translate(SmartFormActivity.this,getString(R.string.facebook_connect_me));
                        url = GlobalAccess.getInstance().getDynamicUrl().getFacebookUrl();
                    }else    if (dashboardModule.getModuleType()==22){
                        title_Toast=ScmDBHelper.translate(SmartFormActivity.this,getString(R.string.twitter_connect_me));
                        url = GlobalAccess.getInstance().getDynamicUrl().getTwitterUrl();
                    }else    if (dashboardModule.getModuleType()==23){
                        title_Toast=ScmDBHelper.translate(SmartFormActivity.this,getString(R.string.youtube_connect_me));
                        url = GlobalAccess.getInstance().getDynamicUrl().getYoutubeUrl();
                    }else    if (dashboardModule.getModuleType()==24){
                        title_Toast=ScmDBHelper.translate(SmartFormActivity.this,getString(R.string.ML_ConnectMe_Instagram));
                        url = GlobalAccess.getInstance().getDynamicUrl().getInstagramUrl();
                    }
                    if (dashboardModule.getModuleType()==15||dashboardModule.getModuleType()==16||dashboardModule.getModuleType()==17||dashboardModule.getModuleType()==20){
                        openMyAccountScreenOnSubModuleClick(dashboardModule.getModuleType());
                    }else{
                        if (url!=null){
                            Intent webIntent = new Intent(SmartFormActivity.this, WebView_Activity.class);
                            webIntent.putExtra(Constant.Companion.getWEBURL_KEY(), url);
                            webIntent.putExtra(Constant.Companion.getTITLE_KEY(), title_Toast);
                            startActivity(webIntent);
                        }else {
                            // The message is built before the dial attempt so that both the
                            // no-telephony branch and the catch block can show it.
                            String msg=ScmDBHelper.translate(SmartFormActivity.this,getString(R.string.ConnectMe_DeviveNotSupport))+ GlobalAccess.getInstance().getDynamicUrl().getCustomerServiceNumber().trim();
                            try {
                                // Devices without telephony get an alert with the number written
                                // out instead of the dialer.
                                if(SCMUtils.isTelephonyEnabled(SmartFormActivity.this)){
                                    String uri = "tel:"+ GlobalAccess.getInstance().getDynamicUrl().getCustomerServiceNumber().trim();
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(uri));
                                    startActivity(intent);
                                } else{
                                    Constant.Companion.showAlert(SmartFormActivity.this,msg);
                                }
                            } catch (Exception e) {
                                Constant.Companion.showAlert(SmartFormActivity.this,msg);
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Binds the header and bottom-bar views. This must run before any code that reads
     * tv_modulename, tv_editmode, btn_Plus or bottomBar, so initUi calls it first. The edit-mode
     * text starts out hidden.
     */
    private void findViewsById() {
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        btn_Plus = (TextView) findViewById(R.id.btn_plus);
        bottomBar = (View) findViewById(R.id.bottombarinclude);
    }

    /**
     * Database helper, set in initData from the shared instance.
     */
    private ScmDBHelper DBNew = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setComponent(this);
        setMicroPhone();
        // initData must come before initUi, because initUi branches on isPreLogin, module and
        // isFromMyAccount.
        initData();
        initUi();
        // A bottom bar is set up only after login. For example, ABOUT_MY_BUSINESS opened from the
        // account screen gets the account sub-module bar with MY_ACCOUNT_ABOUT_MY_BUSINESS
        // selected. A module with no bar of its own hides the bar under the modern theme.
        if (!isPreLogin) {
            if (module == SmartFormFragment.Module.SERVICE) {
                initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SERVICE);
            } else if (module == SmartFormFragment.Module.CONNECT_ME) {
                initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_CONNECT_ME,true,callBackListener);
            }else if(isFromMyAccount && (module == SmartFormFragment.Module.ABOUT_MY_HOME ||module == SmartFormFragment.Module.ABOUT_MY_BUSINESS)){
                int selectedSubModuleId= DashBoardUtils.MY_ACCOUNT_ABOUT_MY_HOME;
                if(module == SmartFormFragment.Module.ABOUT_MY_BUSINESS)
                    selectedSubModuleId=DashBoardUtils.MY_ACCOUNT_ABOUT_MY_BUSINESS;
                initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE, true, callBackListener, selectedSubModuleId);
            }else{
                if(SCMUtils.isModernThemeEnable()){
                    bottomBar.setVisibility(View.GONE);
                }
            }
        }
    }
    private void initData() {
        DBNew = ScmDBHelper.getInstance(this);
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        // Login state comes only from whether a user id is stored: an empty id means pre-login.
        if (getSharedpref().loadPreferences(Constant.Companion.getUSERID()).isEmpty()) {
            isPreLogin = true;
        } else {
            isPreLogin = false;
        }
        Bundle bundle = getIntent().getBundleExtra("extras");
        // isFromMyAccount stays false when the caller passed no extras bundle.
        if (bundle != null) {
            isFromMyAccount=bundle.getBoolean("isFromMyAccount");
        }
        // The module extra must hold the exact name of a Module constant, as
        // startSmartFormActivity writes it. A missing or unknown name makes valueOf throw, and
        // onCreate then fails.
        module = SmartFormFragment.Module.valueOf(getIntent().getStringExtra("module"));
    }

    /**
     * Opens the account screen with the given sub-module preselected, then closes this screen so
     * that back does not return here.
     */
    private void openMyAccountScreenOnSubModuleClick(int subModule) {
        Intent intent = new Intent(SmartFormActivity.this, Myaccount_Screen.class);
        intent.putExtra("defaultSelectedSubModuleId",subModule);
        startActivity(intent);
        finish();
    }
    private void initUi() {
        findViewsById();
        tv_modulename.setText(ScmDBHelper.translate(this, getString(R.string.Service_Dashboard_Label)));
        // Before login the sliding menu is disabled and the bottom bar is hidden, whatever the
        // module.
        if (isPreLogin) {
            slidingMenuSlidingDisabled();
            bottomBar.setVisibility(View.GONE);
        }
        // With no network only the alert is shown. There is no header setup, no button listeners
        // and no form fragment, so the content area stays empty.
        if (!Utils.isNetworkConnected(this)) {
            networkAlertMessage(this);
        } else{
            setHeaderVisibility();

            // On a standalone About My Home or About My Business screen, the plus button acts as a
            // close control that returns to the dashboard. When the screen is opened from the
            // account screen, it keeps the normal back button instead.
            if (!isFromMyAccount&& (module== SmartFormFragment.Module.ABOUT_MY_HOME||module== SmartFormFragment.Module.ABOUT_MY_BUSINESS)) {
                btn_Plus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        Intent intent = new Intent(SmartFormActivity.this, SCMUtils.getDashboardScreenClass(SmartFormActivity.this));
                        startActivity(intent);
                    }
                });
            }
            if (module== SmartFormFragment.Module.CONNECT_ME) {
                btn_Plus.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // In Connect Me the button pushes the social-network fragment on top of
                        // the form.
                        backStack(new Connect_Me_Social_Network());
                    }
                });
            }
            if (module== SmartFormFragment.Module.SERVICE) {
                if(!isPreLogin)
                {
                    tv_editmode.setText(getResources().getString(R.string.scm_location_pin_dark));
                    tv_editmode.setVisibility(View.GONE);
                    // Opens the service request tracking screen. This listener is attached only
                    // after login.
                    tv_editmode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SmartFormActivity.this, ServiceRequestActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
            initFragment();
        }
    }
    /**
     * gotoOptionListingFragment calls this again for Connect Me, so it must be safe to repeat; it
     * only sets visibility and text.
     */
    private void setHeaderVisibility() {
        if (!isFromMyAccount&& (module== SmartFormFragment.Module.ABOUT_MY_HOME||module== SmartFormFragment.Module.ABOUT_MY_BUSINESS)) {
            tv_back.setVisibility(View.GONE);
            btn_Plus.setVisibility(View.VISIBLE);
            btn_Plus.setText(R.string.scm_cross_icon_circle);
        }

        if (module== SmartFormFragment.Module.CONNECT_ME) {
            btn_Plus.setText(R.string.scm_connect_me_socail_icon);
            if (!isPreLogin&&SCMUtils.isModernThemeEnable()) {
                btn_Plus.setVisibility(View.GONE);
            }
        }
    }

    private void initFragment() {
        // The caller's extras bundle, with the pre-login flag added, becomes the fragment's
        // arguments. A new bundle is used when none was passed.
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("IS_FROM_PRE_LOGIN", isPreLogin);
        backStack(SmartFormFragment.newInstance(bundle, module));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including camera, gallery and speech results, is first passed to the
        // current fragment.
        getCurrentFragment().onActivityResult(requestCode,resultCode,data);

        // Request code 100 is treated as a speech result. If the top recognized phrase contains
        // "submit" in any letter case, the form's submit button is clicked. For example, "Submit
        // the form" lowercases to "submit the form" and triggers the click. Any exception here,
        // such as one from an empty result list, is caught and ignored.
        if(requestCode==100&& resultCode==RESULT_OK&&data!=null)
        {
            try {
                ArrayList<String>result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if(result.get(0).toLowerCase().contains("submit"))
                {
                    SmartFormFragment.btnSubmit.performClick();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Lets fragments replace the header title that initUi sets.
     */
    public void setTitle(String title) {
        tv_modulename.setText(title);
    }

    @Override
    public void onBackPressed() {
        try {
            if(!isFromMyAccount&&module== SmartFormFragment.Module.SERVICE){
                tv_editmode.setVisibility(View.GONE);
            }
            // On a standalone About screen, back from the form works like the close button: it
            // finishes this screen and opens the dashboard.
            if (!isFromMyAccount&& (module== SmartFormFragment.Module.ABOUT_MY_HOME||module== SmartFormFragment.Module.ABOUT_MY_BUSINESS)){
                if (getCurrentFragment() instanceof SmartFormFragment) {
                    btn_Plus.performClick();
                    return;
                }
            }

            // When the current fragment is the form (in Connect Me, or whenever the form is
            // visible), back first leaves the preview step if nextButtonClick is set. Only
            // otherwise does it pop the stack or close the screen.
            if ((module== SmartFormFragment.Module.CONNECT_ME && getCurrentFragment() instanceof SmartFormFragment) ||(getCurrentFragment() instanceof SmartFormFragment&&(getCurrentFragment()!=null&& getCurrentFragment().isVisible()))) {
                SmartFormFragment currentFragment = (SmartFormFragment) getCurrentFragment();
                if (currentFragment.nextButtonClick) {
                    currentFragment.resetPreview();
                } else {
                    moveToBack();
                }
            } else {
                moveToBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //When user want to open option listing fragment
    public void gotoOptionListingFragment(Bundle bundle, Fragment fragment) {
        // The header is adjusted before the transaction so that the option list appears with the
        // module's header state.
        if (module== SmartFormFragment.Module.CONNECT_ME) {
            setHeaderVisibility();
        } else if (module== SmartFormFragment.Module.SERVICE) {
            tv_editmode.setVisibility(View.GONE);
        }
        OptionListFragment optionListFragment = OptionListFragment.newInstance(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The form is hidden rather than replaced, so its entered state survives. Popping the
        // back-stack entry shows it again.
        ft.hide(fragment);
        ft.add(R.id.li_fragmentlayout, optionListFragment, OptionListFragment.class.getName());
        ft.addToBackStack(OptionListFragment.class.getName());
        ft.commit();
    }

    // Move to previous screen
    private void moveToBack() {
        // Pops only while more than one entry remains. With one entry or none, the activity
        // finishes instead of popping the last one.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        else
            finish();
    }



    /*Use this method when user want to open SmartFormActivity from another activity or fragment*/

    public static void startSmartFormActivity(Context context, SmartFormFragment.Module module) {
        // Passes isPreLogin as false and no extras.
        startSmartFormActivity(context, module, false);
    }



    public static void startSmartFormActivity(Context context, SmartFormFragment.Module module, boolean isPreLogin) {
        startSmartFormActivity(context, module, null, isPreLogin);
    }


    /**
     * The module is stored by name() so that initData can rebuild it with valueOf. The bundle
     * travels under "extras", which both initData and initFragment read.
     */
    public static void startSmartFormActivity(Context context, SmartFormFragment.Module module, Bundle bundle, boolean isPreLogin) {
        Intent intent = new Intent(context, SmartFormActivity.class);
        intent.putExtra("module", module.name());
        intent.putExtra("isPreLogin", isPreLogin);
        if (bundle != null) {
            intent.putExtra("extras", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * True only when the context is a SmartFormActivity showing that module; any other context
     * gives false.
     */
    public static boolean isCurrentModule(Context context, SmartFormFragment.Module module) {
        if (context instanceof SmartFormActivity)
            return ((SmartFormActivity) context).getModule() == module;
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the back text is handled here, and it takes the same path as the system back key.
        if (view == tv_back) {
            onBackPressed();
        }
    }

    private TextView btn_Plus;
    TextView tv_editmode;

    public SmartFormFragment.Module getModule() {
        return module;
    }

    @Override
    public void OnSocailNetwork_Icon_Listener(Uri uri) {

    }


    /**
     * Asks whether to capture a video or an image, with labels translated for the current
     * language, then launches the camera screen for the choice. Request code 22 means video and 11
     * means image. The results arrive in onActivityResult, which forwards them to the current
     * fragment.
     */
    public void showCameraOptions(final Context context, ImageView v1, TextView t1) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getDBNew().getControlText(getString(R.string.Common_Capture), getLanguageCode()));
        alertDialog
                .setMessage(getDBNew().getControlText(getString(R.string.Common_what_To_Capture), getLanguageCode()))
                .setCancelable(true)
                .setPositiveButton(getDBNew().getControlText(getString(R.string.Common_Video), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Bundle extra = new Bundle();
                                extra.putString("action", "video");
                                extra.putString("storage", Constant.Companion.getSelectedStorage());
                                extra.putString("videoname", "");

                                Intent it = new Intent();
                                it.setClass(context,CameraOperationActivity.class) ;
                                it.putExtras(extra);

                                startActivityForResult(it, 22);
                            }
                        });

        alertDialog.setNeutralButton(getDBNew().getControlText(getString(R.string.Common_Image), getLanguageCode()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        Bundle extra = new Bundle();
                        extra.putString("action", "camera");
                        extra.putString("storage", Constant.Companion.getSelectedStorage());
                        extra.putString("imagename", "");

                        Intent it = new Intent();
                        it.setClass(context,CameraOperationActivity.class) ;
                        it.putExtras(extra);

                        startActivityForResult(it, 11);
                    }
                });
        AlertDialog optionsDialog = alertDialog.create();
        optionsDialog.setCancelable(true);
        // Tapping outside the dialog or pressing back dismisses it without launching anything.
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.show();

    }

    /**
     * Works like showCameraOptions but picks existing media: image uses request code 33 and video
     * uses 44. The application-wide file-attach flag is reset to false before the dialog opens.
     */
    public void showGalleryOptions(final Context context, ImageView v1, TextView t1) {
        ((GlobalAccess) getApplicationContext()).IS_FILE_ATTACH = false;
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getDBNew().getControlText(getString(R.string.Common_Gallery), getLanguageCode()));
        alertDialog
                .setMessage(getDBNew().getControlText(getString(R.string.Common_what_To_Choose), getLanguageCode()))
                .setCancelable(true)
                .setNeutralButton(getDBNew().getControlText(getString(R.string.Common_Image), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Bundle extra = new Bundle();
                                extra.putString("action", "gallery_photo");
                                extra.putString("storage", Constant.Companion.getSelectedStorage());
                                extra.putString("imagename", "");

                                Intent it = new Intent();
                                it.setClass(context,CameraOperationActivity.class) ;
                                it.putExtras(extra);

                                startActivityForResult(it, 33);
                            }
                        });
        alertDialog.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_Video), getLanguageCode()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Bundle extra = new Bundle();
                        extra.putString("action", "gallery_video");
                        extra.putString("storage", Constant.Companion.getSelectedStorage());
                        extra.putString("videoname", "");

                        Intent it = new Intent();
                        it.setClass(context,CameraOperationActivity.class) ;
                        it.putExtras(extra);

                        startActivityForResult(it, 44);
                    }
                });

        AlertDialog optionsDialog = alertDialog.create();
        optionsDialog.setCancelable(true);
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.show();

    }
}
