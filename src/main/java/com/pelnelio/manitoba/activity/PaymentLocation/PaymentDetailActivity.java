/*
 * Hosts a Prelogin_ContactUs_Payment_ListDetails fragment in the common layout, under a titled top
 * bar whose back label closes the screen. onCreate reads the "prelogin" extra before initalize
 * runs, because initalize uses that flag to hide the bottom bar. When the flag is false,
 * initBottomBar runs after the try block instead. Activity results are only logged.
 */
package com.pelnelio.manitoba.activity.PaymentLocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.login.controller.Prelogin_ContactUs_Payment_ListDetails;

public class PaymentDetailActivity extends BaseActivity {

    Prelogin_ContactUs_Payment_ListDetails paymentLocationList;
    /**
     * Obtained when the activity object is built, before onCreate; initalize uses it for its
     * single transaction.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    TextView tv_modulename, tv_back;
    boolean prelogin;
    RelativeLayout rel_topbar, rel_bottombar;

    private void initalize() {

        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);
        rel_topbar = findViewById(R.id.rel_topbar);
        rel_bottombar = findViewById(R.id.rel_bottombar);

        paymentLocationList = new Prelogin_ContactUs_Payment_ListDetails();
        // The title comes from the database, looked up by the pay-location string and the current
        // language code.
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Pay_Location), getLanguageCode()));
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, paymentLocationList, "Prelogin_ContactUs_Payment_ListDetails");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back-stack entry is popped by the super call in onBackPressed.
        transaction.addToBackStack("Prelogin_ContactUs_Payment_ListDetails");
        transaction.commit();

        rel_topbar.setVisibility(View.VISIBLE);
        if (prelogin) {
            rel_bottombar.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentDetailActivity.this.finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super pops the fragment entry added in initalize, and finish then closes the activity in
        // the same press. One back press therefore leaves the screen instead of leaving an empty
        // container.
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_efficiency_common);
        try {
            setComponent(this);
            setMicroPhone();
            // If the extra is absent the flag defaults to false, so the bottom bar is kept and
            // initialised.
            prelogin = getIntent().getBooleanExtra("prelogin", false);
            initalize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the bottom bar is still set up if initialisation threw. If
        // the throw came before the flag was read, prelogin is still false.
        if (!prelogin) {
            initBottomBar(20);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is logged; nothing else acts on the result.
        SLog.e("jhhjjhj", "activity results" + resultCode);
    }
}
