/*
 * Hosts the usage menu: onCreate loads the language code, graph view type and database helper,
 * sets the title, counts enabled modules, then places a UsageMainFragment in li_fragmentlayout.
 * The fragment calls back into the public onUsage_* and openDemandResponseScreen methods, which
 * start UsageGraphActivity with a module extra, or a dedicated activity, and record the choice in
 * flagSelectedModule. Speech results reaching onActivityResult are matched by keyword against the
 * same database and meter type checks. selectedmetertype comes from the user property whose
 * account number matches the saved default account.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Usage.UsageGreenButtonWithMeterActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;

public class UsageMainScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult treats results with this request code as speech recognition results.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    public String selectedMeterNumber = "";
    TextView tv_back;
    GlobalAccess globalvariables;
    TextView tv_modulename;
    SharedprefStorage sharedpref;
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    ScmDBHelper DBNew = null;
    String languageCode;
    String viewtype = "";
    String selectedmetertype = "";
    /**
     * Counts only water, power, solar and gas; the green button and demand response are left out.
     */
    int visiblemodulecount = 0;
    /**
     * Last module opened: 0 power, 1 water, 2 gas, 3 solar, 5 demand response; the green button
     * leaves it unchanged.
     */
    int flagSelectedModule = 0;
    /**
     * SetHideShow only ever sets these to true.
     */
    public Boolean isSolarEnable = false, isGreenButtonEnable = false;
    private Context mContext;


    private void SetHideShow() {
        try {
            // Reset so the count starts from zero on every call.
            visiblemodulecount = 0;
            if (isModuleShowInDB("Water") && isModuleAvailableInMeterType("W")) {
                visiblemodulecount++;
            }
            if (isModuleShowInDB("Power") && isModuleAvailableInMeterType("E")) {
                visiblemodulecount++;
            }
            if (isModuleShowInDB("Solar") && isModuleAvailableInMeterType("PV")) {
                visiblemodulecount++;
                isSolarEnable = true;
            }
            if (isModuleShowInDB("Gas") && isModuleAvailableInMeterType("G")) {
                visiblemodulecount++;
            }
            // Here the green button needs only its database entry, not the Power entry or the E
            // meter type.
            if (isModuleShowInDB("Usage.IsGreenButton")) {
                isGreenButtonEnable = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancelled results and results without data are ignored.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top recognition result is used, lowercased so keyword matches
                    // ignore case; it assumes the result list is not empty.
                    String resultstring = result.get(0).toLowerCase();
                    // Checked in this order: water, gas, solar, power, green button, back. A
                    // phrase naming two modules opens the first match, so "show gas and power"
                    // opens gas.
                    if (isWateriInSpeech(resultstring) && isModuleShowInDB("Water") && isModuleAvailableInMeterType("W")) {
                        onUsage_Water();
                    } else if (resultstring.contains("gas") && isModuleShowInDB("Gas") && Constant.Companion.getMeterTypeHideShow(getMeterTypeHideShow(), "G")) {
                        onUsage_Gas();
                    } else if (resultstring.contains("solar") && isModuleShowInDB("Solar")) {
                        onUsage_Solar();
                    } else if (resultstring.contains("power") && isModuleShowInDB("Power") && Constant.Companion.getMeterTypeHideShow(getMeterTypeHideShow(), "E")) {
                        onUsage_Power();
                    } else if (DBNew.isShown("Power") && DBNew.isShown("Usage.IsGreenButton") && (resultstring.contains("green button") || resultstring.contains("green data"))) {
                        onUsage_Green();
                    } else if (resultstring.contains("back")) {
                        onBackPressed();
                    } else {
                        // Phrases that match none of the keywords go to commonspeech as the
                        // lowercased text.
                        commonspeech(resultstring);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the back text view is handled; other views passed here do nothing.
            if (view == tv_back) {
                onBackPressed();
            }
        } //end tv back button onclick finish current activity
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);

        try {
            mContext = this;
            globalvariables = (GlobalAccess) getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(this);
            DBNew = ScmDBHelper.getInstance(this);
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            viewtype = sharedpref.loadPreferences(Constant.Companion.getLANDSCAPE_GRAPH_KEY());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {// set screen components
            tv_modulename = findViewById(R.id.tv_modulename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_back = findViewById(R.id.tv_back);
            setMicroPhone();
            // Title text comes from the database in the saved language.
            tv_modulename.setText(getDBNew().getControlText(getString(R.string.Usage_USAGE), getLanguageCode()));
            SetHideShow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            transaction = manager.beginTransaction();
            // replace rather than add, so when onCreate runs again the container ends up with one
            // menu fragment.
            transaction.replace(R.id.li_fragmentlayout, new UsageMainFragment(), "Usage_Fragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        View view = null;
        try {
            String DefaultAccount = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            // Scans every property; if several match the default account, the last match's meter
            // type is kept.
            if (globalvariables.arrayuserproperty.size() > 0) {
                for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                    String account = globalvariables.arrayuserproperty.get(i).getAccountNumber();
                    // Account numbers are compared ignoring case.
                    if (account.equalsIgnoreCase(DefaultAccount)) {
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }

            view = findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        globalvariables.findAlltexts((ViewGroup) view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a module screen.
        setComponent(this);
    }

    public void onUsage_Gas() {
        try {
            Intent intent = new Intent(this, UsageGraphActivity.class);
            // The module extra is passed as written; the values differ in case: "gas", "Power",
            // "solar", "Water".
            intent.putExtra("module", "gas");
            startActivity(intent);
            // Set after startActivity, so a failing start keeps the previous value; onUsage_Solar
            // sets it before starting.
            flagSelectedModule = 2;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUsage_Green() {
        try {
            // Starts its own activity with no module extra and does not touch flagSelectedModule.
            Intent intent = new Intent(this, UsageGreenButtonWithMeterActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUsage_Power() {
        try {
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "Power");
            startActivity(intent);
            flagSelectedModule = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUsage_Solar() {
        flagSelectedModule = 3;
        try {
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "solar");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onUsage_Water() {
        try {
            flagSelectedModule = 1;
            Intent intent = new Intent(this, UsageGraphActivity.class);
            intent.putExtra("module", "Water");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openDemandResponseScreen() {
        try {
            Intent intent = new Intent(this, UsageDRActivity.class);
            startActivity(intent);
            flagSelectedModule = 5;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same meter type check the fragment uses, applied to the stored list.
     */
    private Boolean isModuleAvailableInMeterType(String MeterType) {
        return Constant.Companion.getMeterTypeHideShow(getMeterTypeHideShow(), MeterType);
    }

    /**
     * Returns isShown unchanged, so true means the module is shown.
     */
    private boolean isModuleShowInDB(String ModuleName) {
        // The helper comes from getDBNew rather than the DBNew field.
        return getDBNew().isShown(ModuleName);
    }

    private boolean isWateriInSpeech(String resultstring) {
        // Plain substring test, so "wastewater" also matches.
        return resultstring.contains("water");
    }

    public boolean nullCheckString(String value) {
        // True for any string other than "" or "null" in any case; a null argument throws
        // NullPointerException.
        return !value.equalsIgnoreCase("") && !value.equalsIgnoreCase("null");
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }


}
