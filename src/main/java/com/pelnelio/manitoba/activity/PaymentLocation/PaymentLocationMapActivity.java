/*
 * Shows the payment-location map fragment in the common layout, under a titled top bar. When
 * Map_Paymentlocation_listitem_selected receives an AddressInfo, it opens PaymentDetailActivity.
 * The prelogin flag read in onCreate does two jobs here: it hides or keeps the bottom bar, and it
 * is passed on to the detail screen so both screens treat the bar the same way.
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
import com.pelnelio.manitoba.login.controller.Prelogin_ContactUs_Paylocation_Map;

import account.AddressInfo;

public class PaymentLocationMapActivity extends BaseActivity {

    Prelogin_ContactUs_Paylocation_Map paymentLocationList;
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

        paymentLocationList = new Prelogin_ContactUs_Paylocation_Map();
        // Uses the same pay-location title lookup as the detail screen.
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Pay_Location), getLanguageCode()));
        transaction = manager.beginTransaction();
        // The tag and the back-stack name are the same string, so the fragment can be found or
        // popped by either.
        transaction.replace(R.id.li_fragmentlayout, paymentLocationList, "Prelogin_ContactUs_Paylocation_Map");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Prelogin_ContactUs_Paylocation_Map");
        transaction.commit();

        rel_topbar.setVisibility(View.VISIBLE);
        if (prelogin) {
            rel_bottombar.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentLocationMapActivity.this.finish();
            }
        });
    }

    /**
     * Sends the selected AddressInfo under "paymentlocation" and this screen's prelogin flag under
     * "prelogin". Any exception while building or starting the intent is printed and swallowed, so
     * the map screen stays open.
     */
    public void Map_Paymentlocation_listitem_selected(AddressInfo info) {
        try {
            Intent detailintent = new Intent(PaymentLocationMapActivity.this, PaymentDetailActivity.class);
            detailintent.putExtra("paymentlocation", info);
            detailintent.putExtra("prelogin", prelogin);
            startActivity(detailintent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press pops the map fragment's entry and then finishes, so the screen
        // closes in one step.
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
            // A missing extra means false, which keeps the bottom bar.
            prelogin = getIntent().getBooleanExtra("prelogin", false);
            initalize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the try block failed, since it sits after the catch.
        if (!prelogin) {
            initBottomBar(20);
        }
    }
}
