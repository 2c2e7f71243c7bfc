/*
 * Hosts the login help screens in one container, li_fragmentlayout, swapping fragments through one
 * shared FragmentManager and keeping the top-bar title in tv_modulename in step with the fragment
 * on show. On a fresh start it adds the help-type list fragment under the tag
 * login_support_fragment. The list reports the user's choice back through
 * LoginSupport_Typeselected, which replaces the list with the forgot-password, forgot-user-id or
 * other-problem fragment. Every screen is pushed onto the back stack, so onBackPressed pops back
 * to the list and closes the activity only when the list itself is visible. Titles are localized
 * through getControlText with the current language code, and the title survives recreation through
 * the saved instance state.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

public class LoginSupport_Activity extends BaseActivity implements View.OnClickListener, LoginHelp_Login_Support_Fragment.Login_support_Fragment_Listener  {

    String languageCode;
    TextView tv_back, tv_cancel, tv_modulename;
    ScmDBHelper DBNew = null;
    SharedprefStorage sharedpref;

    /**
     * Every fragment change below goes through this one manager; transaction only holds the latest
     * transaction begun, and a new one is begun before each use.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    LinearLayout li_fragmentlayout;

    String otherloginissue = "";
    private final int REQ_CODE_SPEECH_INPUT = 100;
    GlobalAccess globalvariables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView below, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Failures while loading the language code or storing the screen resolution are only
        // logged, so the screen still opens.
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = ScmDBHelper.getInstance(this);

            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            sharedpref.savePreferences(Constant.Companion.getSCREENRESOLUTION(), Utils.getScreenResolution(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_login_support);
        try {
            li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_modulename.setPadding(30, 0, 0, 0);


            tv_modulename.setText(getDBNew().getControlText("ML_LOGIN_BTN_LoginHelp", getLanguageCode()));
            // On a fresh start only: after recreation the FragmentManager restores its own
            // fragments and back stack, so adding here again would stack a second list fragment;
            // the title saved in onSaveInstanceState is put back instead.
            if (savedInstanceState == null) {
                transaction = manager.beginTransaction();

                Fragment fragment = new LoginHelp_Login_Support_Fragment();
                // The list goes on the back stack too, which is why onBackPressed finishes the
                // activity itself while the list is visible rather than popping it and leaving an
                // empty container.
                transaction.add(R.id.li_fragmentlayout, fragment, "login_support_fragment");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("login_support_fragment");
                transaction.commit();
            } else {
                tv_modulename.setText(savedInstanceState.getCharSequence("modulename"));
            }
            // Checked only on a fresh start, so a recreated activity keeps the restored fragment
            // instead of jumping to forgot password again.
            if (savedInstanceState == null && getIntent() != null) {

                // Opened from the transfer service screen: go straight to forgot password
                if ("TransferServiceFragment".equals(getIntent().getStringExtra("Fragment"))) {

                    try {
                        tv_modulename.setText(getDBNew().getControlText("ML_LoginSupport_hyprlnk_password", getLanguageCode()));
                        transaction = manager.beginTransaction();

                        Fragment newFragment = new LoginHelp_Forgot_Password_Fragment();
                        // Committed right after the list was added, so the back stack holds both
                        // entries, and back from forgot password returns to the help list instead
                        // of closing.
                        transaction.replace(R.id.li_fragmentlayout, newFragment, "forgotpassword_fragment");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack("forgotpassword_fragment");
                        transaction.commit();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            View content = findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) content);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SCMUtils.setStatusBarColor(this,getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar),this);
    }

    @Override
    public void onClick(View v) {
        // The back label goes through onBackPressed, so the title reset and back stack handling
        // happen there; cancel finishes the whole activity at once, whichever help screen is
        // showing.
        switch (v.getId()) {
            case R.id.tv_back:
                try {

                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_cancel:
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key modulename when savedInstanceState is not null.
        outState.putCharSequence("modulename", tv_modulename.getText());
    }

    @Override
    public void LoginSupport_Typeselected(int helptype) {
        try {
            keyboardhide();
            if (helptype == 0) {
                try {

                    tv_modulename.setText(getDBNew().getControlText("ML_LoginSupport_hyprlnk_password", getLanguageCode()));

                    transaction = manager.beginTransaction();

                    Fragment newFragment = new LoginHelp_Forgot_Password_Fragment();
                    transaction.replace(R.id.li_fragmentlayout, newFragment, "forgotpassword_fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("forgotpassword_fragment");
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (helptype == 1) {

                try {
                    tv_modulename.setText(getDBNew().getControlText("ML_LoginSupport_hyprlnk_username", getLanguageCode()));
                    transaction = manager.beginTransaction();

                    Fragment newFragment = new LoginHelp_forgot_userid_Fragment();
                    transaction.replace(R.id.li_fragmentlayout, newFragment, "forgotuserid_fragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("forgotuserid_fragment");
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (helptype == 2) {
                callProblemSigningFragment();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike the other two choices, this one also sets the title size to 16, the same size
     * onBackPressed applies when going back.
     */
    public void callProblemSigningFragment() {
        try {

            tv_modulename.setText(getDBNew().getControlText("ML_LoginSupport_hyprlnk_signing_in", getLanguageCode()));
            tv_modulename.setTextSize(16);
            transaction = manager.beginTransaction();

            Fragment newFragment = new LoginHelp_Other_LoginProblem_Fragment();
            transaction.replace(R.id.li_fragmentlayout, newFragment, "otherloginproblem_fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("otherloginproblem_fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void keyboardhide() {
        // Uses the decor view's window token, which covers the whole window; flag 0 asks for no
        // special hide behavior.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void networkAlertMessage(Context context) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            String Ok = getDBNew().getControlText(context.getString(R.string.Common_OK), getLanguageCode());
            String NoNetworkError = getDBNew().getControlText(context.getString(R.string.Common_No_Network_Error), getLanguageCode());
            String CnntcInternet = getDBNew().getControlText(context.getString(R.string.Common_No_InternetConnection), getLanguageCode());


            if (Ok.isEmpty()) {
                Ok = "Ok";
            }
            if (NoNetworkError.isEmpty()) {
                NoNetworkError = "Network Error";
            }
            if (CnntcInternet.isEmpty()) {
                CnntcInternet = "Seems like there is a problem with your internet connection. Check your network and try again.";
            }

            builder.setTitle(NoNetworkError);
            builder.setMessage(CnntcInternet)
                    .setCancelable(false)
                    .setPositiveButton(Ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            final AlertDialog alert = builder.create();

            if(!alert.isShowing()){
                alert.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            keyboardhide();
            tv_modulename.setTextSize(16);
            tv_modulename.setText(getDBNew().getControlText("ML_LOGIN_BTN_LoginHelp", getLanguageCode()));

            // When the list is the visible fragment the activity finishes, since popping the list
            // would leave an empty container. Otherwise the top entry is popped; for example, back
            // from forgot password pops forgotpassword_fragment and the list shows again.
            LoginHelp_Login_Support_Fragment helpfragment = (LoginHelp_Login_Support_Fragment) getSupportFragmentManager().findFragmentByTag("login_support_fragment");
            if (helpfragment != null && helpfragment.isVisible()) {
                finish();

            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
