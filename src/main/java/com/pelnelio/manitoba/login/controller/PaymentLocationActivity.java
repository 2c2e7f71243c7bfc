/*
 * Shows payment locations in a list fragment and turns the fragment's callbacks into activity
 * launches, either a map of all locations or the detail of one. The prelogin intent extra, false
 * when absent, hides the bottom bar, skips its setup and is passed on to both launched activities.
 */
package com.pelnelio.manitoba.login.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.PaymentLocation.PaymentDetailActivity;
import com.pelnelio.manitoba.activity.PaymentLocation.PaymentLocationMapActivity;

import account.AddressInfo;

import java.util.ArrayList;

public class PaymentLocationActivity extends BaseActivity implements PaymentLocation__List.OnFragmentPaymentListInteractionListener {
    TextView tv_modulename, tv_back;
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    PaymentLocation__List paymentLocationList;
    boolean prelogin;
    RelativeLayout rel_topbar,rel_bottombar;



    /**
     * Replaces the container with a new PaymentLocation__List and pushes it on the back stack.
     * This reads prelogin, so onCreate must set that field first.
     */
    private void initalize() {

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rel_topbar = (RelativeLayout) findViewById(R.id.rel_topbar);
        rel_bottombar = (RelativeLayout) findViewById(R.id.rel_bottombar);

        paymentLocationList = new PaymentLocation__List();


        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Sliding_menu_Pay_Location), getLanguageCode()));

        transaction = manager.beginTransaction();

        transaction.replace(R.id.li_fragmentlayout, paymentLocationList, "PaymentLocation__List");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("PaymentLocation__List");
        transaction.commit();

        rel_topbar.setVisibility(View.VISIBLE);

        // Here the bottom bar is only hidden; onCreate skips initBottomBar for the same case.
        if (prelogin) {
            rel_bottombar.setVisibility(View.GONE);
        }

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * The super call pops the list fragment off the back stack, which would leave an empty
     * container, so finish closes the activity on the same press.
     */
    @Override
    public void onBackPressed() {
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
            prelogin = getIntent().getBooleanExtra("prelogin", false);
            initalize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the setup above threw. A failure before the extra is read leaves prelogin
        // false, so the bottom bar is still set up.
        if (!prelogin) {
            initBottomBar(20);
        }



    }

    @Override
    public void paylocation_map_selected(ArrayList<AddressInfo> paymentLocationList) {
        try {
            Intent intent = new Intent(this, PaymentLocationMapActivity.class);
            intent.putExtra("prelogin", prelogin);
            intent.putExtra("paymentlocationList", paymentLocationList);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paymentlocation_listitem_selected(AddressInfo item) {
        try {
            Intent intent = new Intent(this, PaymentDetailActivity.class);
            intent.putExtra("prelogin", prelogin);
            intent.putExtra("paymentlocation", item);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
