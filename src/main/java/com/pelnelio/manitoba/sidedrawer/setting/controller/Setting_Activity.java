/*
 * Places the settings page in li_fragmentlayout once and acts as its listener. A language pick is
 * answered here with a dialog whose choice goes straight back to the settings page through
 * setUIArguments. A budget pick stacks the budget page over the settings page on the back stack,
 * and its result returns through onSubScreenResult. A notification pick opens the
 * notification-preference activity. The activity also owns a Facebook SDK CallbackManager and
 * feeds it every activity result.
 */
package com.pelnelio.manitoba.sidedrawer.setting.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.Setting_Customer_Carlist_Dataset;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;
import com.pelnelio.manitoba.fragments.Setting_Budgetlimit_Fragment;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.model.data.SettingDataSet;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import java.util.ArrayList;

/**
 * Hosts the settings page (Setting_fragment) and answers its row taps: a category's channels open
 * the notification preferences, the language row a list of the offered languages, the budget row
 * the budget limits page. Results go back through Setting_fragment.setUIArguments.
 */
public class Setting_Activity extends BaseActivity implements Setting_fragment.Setting_fragment_Listener {
    private static final String SETTING_TAG = "Setting_fragment";
    /**
     * Only the first entry is read here, for the offered languages. While the list is empty, the
     * language row shows nothing.
     */
    public ArrayList<SettingDataSet> settingDataSetArrayList = new ArrayList<SettingDataSet>();
    public ArrayList<Setting_Customer_Carlist_Dataset> ArrayEV = new ArrayList<Setting_Customer_Carlist_Dataset>();
    /**
     * One manager serves the whole activity life. getCallbackManager hands out this same instance,
     * so callbacks registered on it get the results forwarded in onActivityResult.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        setComponent(this);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The page is added only on a fresh start; after recreation the fragment manager restores
        // the tagged page, and a second add would stack a copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.li_fragmentlayout, new Setting_fragment(), SETTING_TAG).commit();
        }
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SETTING);
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets callbacks registered on the manager receive results of flows that
        // the Facebook SDK starts from this activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The budget limits page is done: back to the settings page with its result.
     */
    public void onSubScreenResult(Bundle result) {
        // The page is looked up before the pop. popBackStackImmediate then undoes the budget
        // transaction at once, removing the budget page and showing the settings page again. With
        // an empty back stack nothing pops, but the result is still delivered.
        Fragment setting = getSupportFragmentManager().findFragmentByTag(SETTING_TAG);
        getSupportFragmentManager().popBackStackImmediate();
        if (setting instanceof Setting_fragment) {
            ((Setting_fragment) setting).setUIArguments(result);
        }
    }

    @Override
    public void onSetting_notification_selected(String notification_name, boolean text, boolean email, boolean push, boolean ivr,
                                                String textnumber, String emailnumber, String ivrnumber) {
        // The notification preferences open as a separate activity, not as a page in this
        // container.
        startActivity(new Intent(this, Notification_Prefernce_Activity.class));
    }

    @Override
    public void onSetting_language_selected(String lang_code) {
        // With no settings loaded, or a null or empty language list, the method returns without
        // showing a dialog.
        final ArrayList<Setting_Laguage_Dataset> languages = settingDataSetArrayList.isEmpty()
                ? new ArrayList<Setting_Laguage_Dataset>() : settingDataSetArrayList.get(0).getLanguageList();
        if (languages == null || languages.isEmpty()) {
            return;
        }
        String[] names = new String[languages.size()];
        // The preselected row is the last language whose code matches lang_code ignoring case, or
        // row 0 if none does. Example: codes [en, fr] with lang_code "FR" give checked = 1.
        int checked = 0;
        for (int i = 0; i < languages.size(); i++) {
            names[i] = languages.get(i).getLanguageName();
            if (languages.get(i).getLanguageCode().equalsIgnoreCase(lang_code)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A tap both picks and closes the dialog, since there are no OK or Cancel buttons.
                // Dismissing the dialog any other way sends no result.
                dialog.dismiss();
                Bundle result = new Bundle();
                // The result bundle carries MODULETYPE 4 and the chosen code. The settings page
                // gets it directly, with no page change.
                result.putInt("MODULETYPE", 4);
                result.putString("LANGUAGECODE", languages.get(which).getLanguageCode());
                Fragment setting = getSupportFragmentManager().findFragmentByTag(SETTING_TAG);
                if (setting instanceof Setting_fragment) {
                    ((Setting_fragment) setting).setUIArguments(result);
                }
            }
        }).show();
    }

    @Override
    public void onSetting_Landscapegraph_selected() {
    }

    @Override
    public void onSetting_budgetlimit_selected(String notification_name, boolean budget_fifty, boolean budget_seventyfive,
                                               boolean budget_ninety, String others) {
        // The current budget flags and the other amount go to the budget page as arguments, under
        // keys spelled with this exact casing, such as FiFTY.
        Bundle arguments = new Bundle();
        arguments.putString("MODULENAME", notification_name);
        arguments.putBoolean("FiFTY", budget_fifty);
        arguments.putBoolean("SEVENTYFIVE", budget_seventyfive);
        arguments.putBoolean("NINETY", budget_ninety);
        arguments.putString("OTHERS", others);
        Fragment fragment = new Setting_Budgetlimit_Fragment();
        fragment.setArguments(arguments);
        // Adding the budget page and hiding the settings page in one back-stack transaction means
        // back, or the pop in onSubScreenResult, undoes both steps together.
        getSupportFragmentManager().beginTransaction().add(R.id.li_fragmentlayout, fragment, "Budget_Fragment")
                .hide(getSupportFragmentManager().findFragmentByTag(SETTING_TAG)).addToBackStack("Budget_Fragment").commit();
    }
}
