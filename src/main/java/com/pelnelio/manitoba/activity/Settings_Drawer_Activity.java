/*
 * Builds the screen, then on first creation shows one page in the fragment slot and sets the title
 * to match it. After recreation the fragment manager brings the page back by itself, and only the
 * title is restored from the saved state. Logged-in users also get the bottom bar, which is
 * skipped when either pre-login flag is set. The properties page ends the flow through
 * onradiobutton_selected, which broadcasts and closes.
 */
package com.pelnelio.manitoba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.fragments.SideDrawer_Settings_Help_Fragment;
import com.pelnelio.manitoba.login.controller.SideDrawer_ChangeUserName_Fragment;
import com.pelnelio.manitoba.login.controller.SideDrawer_Changepassword_Fragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Properties_details_Fragment;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

/**
 * Hosts the side-menu pages chosen by the extra "settingtab": 2 change password, 4 help and FAQ,
 * 5 the account's properties, 7 change user id. The other extras (isFromLogin, prelogin,
 * FROM_PAGE, PostLogin) are handed to the page as its arguments.
 */
public class Settings_Drawer_Activity extends BaseActivity {
    private TextView tv_modulename;
    private boolean isPreLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings_drawer);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        TextView tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getExtras returns null when the intent carries none. An empty bundle keeps the reads
        // below working and gives the page non-null arguments, and then tab 2 (change password) is
        // shown.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Both flags default to false, so an intent without them is treated as logged in and gets
        // the bottom bar.
        isPreLogin = extras.getBoolean("prelogin", false) || extras.getBoolean("isFromLogin", false);
        // This runs only on first creation. After recreation the restored fragment is already in
        // the slot, and replacing it would discard that restored page's state.
        if (savedInstanceState == null) {
            showTab(extras.getInt("settingtab", 2), extras);
        } else {
            // The title lives in the text view, not in the fragment, so it is put back from the
            // value saved in onSaveInstanceState.
            tv_modulename.setText(savedInstanceState.getCharSequence("modulename"));
        }
        if (!isPreLogin) {
            setComponent(this);
            initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SETTING_DRAWER_ACTIVITY);
        }
        // A failure in the text lookup is printed and ignored, so the screen still opens.
        try {
            GlobalAccess.getInstance().findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("modulename", tv_modulename.getText());
    }

    private void showTab(int settingTab, Bundle arguments) {
        Fragment fragment;
        String tag;
        String title;
        switch (settingTab) {
            case 4:
                fragment = new SideDrawer_Settings_Help_Fragment();
                tag = "help_fragement";
                title = getString(R.string.Sliding_menu_Lbl_Faq);
                break;
            case 5:
                fragment = new MyAccount_Properties_details_Fragment();
                // switching the property shown (not the profile's default): the page's plain mode
                arguments.putString("from", "");
                arguments.putBoolean(MyAccount_Properties_details_Fragment.KEY_FROM_PROFILE, false);
                tag = "property_detail_fragement";
                title = getString(R.string.Sliding_menu_Property_Address);
                break;
            case 7:
                fragment = new SideDrawer_ChangeUserName_Fragment();
                tag = "sideDrawer_changeUserName_fragment";
                title = getString(R.string.ML_Settings_Link_ChangeUserID);
                break;
            // Any number other than 4, 5 or 7 lands here, including the default 2, so an unknown
            // tab opens change password.
            default:
                fragment = new SideDrawer_Changepassword_Fragment();
                tag = "changepassword_fragement";
                title = getString(R.string.Sliding_menu_Change_Password);
                break;
        }
        tv_modulename.setText(getDBNew().getControlText(title, getLanguageCode()));
        // The arguments are the activity's extras bundle itself, so for tab 5 the two entries
        // added above travel along with the other extras.
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        transaction.commit();
    }

    /**
     * Another property was chosen in the properties page: the open dashboard reloads for the new
     * account, and this page closes.
     */
    public void onradiobutton_selected() {
        // The action string, space included, has to match the receiver's filter exactly. A local
        // broadcast is delivered only within this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.pelnelio.manitoba.ACCOUNT_NUMBER CHANGED"));
        finish();
    }
}
