/*
 * Runs the three pay-bill steps as fragments swapped into li_fragmentlayout. Step 1 opens first,
 * and its listener call builds step 2 with the step-1 dataset. Step 2's call then builds step 3
 * with its list of PreloginPaybilldataset. Step 1 is not put on the back stack while steps 2 and 3
 * are, so back walks from 3 to 2 to 1 and then closes the activity. The module title is read from
 * the database in the saved language code.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.dataset.PreloginPaybilldataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;

/**
 * Guest bill payment before sign-in, in three steps: the account and phone are verified, the payer's
 * details and amount are confirmed, then the card or bank account pays. Each step hands its data on
 * under "data".
 */
public class PreBillingActivity extends BaseActivity implements Prelogin_paybill_step1_new.Fragment_prelogin_step1_new_Listener,
        Prelogin_Paybill_step2.Prelogin_Paybill_step2_Fragment_Listener {
    /**
     * The step 3 fragment last opened, kept so other code can reach it; it is null until step 2
     * hands on.
     */
    public Prelogin_Paybill_Step3 prelogin_paybill_step3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);
        TextView tv_modulename = findViewById(R.id.tv_modulename);
        String languageCode = SharedprefStorage.getInstance(this).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        tv_modulename.setText(ScmDBHelper.getInstance(this).getControlText(getString(R.string.Billing), languageCode));
        findViewById(R.id.tv_editmode).setVisibility(View.GONE);
        // After recreation the fragment manager already holds the restored step, and opening step
        // 1 again would replace it.
        if (savedInstanceState == null)
            openStep(new Prelogin_paybill_step1_new(), null, "Prelogin_paybill_step1_new", false);
    }

    /**
     * The tag names both the fragment and its back-stack entry; a null bundle leaves the fragment
     * without arguments.
     */
    private void openStep(Fragment fragment, Bundle bundle, String tag, boolean addToBackStack) {
        fragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, fragment, tag);
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onPreLogin_PayBill_step1_new(Dataset_prelogin_paybill_step1 prelogindataclass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", prelogindataclass);
        openStep(new Prelogin_Paybill_step2(), bundle, "Prelogin_Paybill_step2", true);
    }

    @Override
    public void onPreLogin_PayBill_step2(ArrayList<PreloginPaybilldataset> dataset) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataset);
        prelogin_paybill_step3 = new Prelogin_Paybill_Step3();
        openStep(prelogin_paybill_step3, bundle, "Prelogin_Paybill_Step3", true);
    }

    @Override
    public void onBackPressed() {
        // For example, on step 3 two entries are stacked, so back pops to step 2; on step 1 the
        // count is 0 and the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }
}
