/*
 * The activity chains two requests on start: a token request with the stored marketplace email,
 * then, on its success, a cart request with the new access token. The cart answer opens
 * MarketPlace_bill_step1Fragment as the first step, off the back stack. The progress dialog shown
 * in onCreate stays up across both requests and is hidden by the cart answer or by any failure.
 * Steps read tokenData through getTokenData and open the later steps through openNewFragment, and
 * back pops those steps one at a time before it finishes the activity.
 */
package com.pelnelio.manitoba.marketplace.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.dashboard.DashboardModule;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.marketplace.model.TokenData;
import com.pelnelio.manitoba.marketplace.model.cartdata.ResponseCartData;
import com.pelnelio.manitoba.marketplace.model.manager.MarketPlaceManager;
import com.pelnelio.manitoba.marketplace.model.parser.MarketParser;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Add_Payment_Method_Fragment_New;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout;

import org.json.JSONException;

/**
 * Hosts the marketplace checkout: signs the shopper in to the marketplace server (the access token
 * the steps send), loads the cart and opens the delivery step with it.
 */
public class MarketPlaceActivity extends BaseActivity implements OnAPIResponseListener {
    /**
     * Non-null from the start, so getTokenData never returns null before the token arrives; the
     * token answer replaces it.
     */
    private TokenData tokenData = new TokenData();
    private MarketPlaceManager marketPlaceManager;
    /**
     * Read once in onCreate and used for both the token and the cart request.
     */
    private String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlogin);
        ((TextView) findViewById(R.id.tv_modulename)).setText("Marketplace");
        // The marketplace's bar lists the efficiency sub modules, which open in the efficiency screens.
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_MARKETPLACE, true, new ModernBottomLayout.OnSubModuleClick() {
            @Override
            public void onSubModuleClick(DashboardModule dashboardModule) {
                EnergyEfficiencyActivity.onEfficiencyModuleClicked(MarketPlaceActivity.this, false, dashboardModule.getModuleType());
            }
        });
        email = SharedprefStorage.getInstance(this).loadPreferences(Constant.Companion.getMarketPlaceEMailID());
        marketPlaceManager = new MarketPlaceManager(new MarketParser(), this);
        SCMProgressDialog.showProgressDialog(this);
        marketPlaceManager.getToken("MARKET_TOKEN_TAG", email);
    }

    public TokenData getTokenData() {
        return tokenData;
    }

    public void openNewFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The step replaces the container's content and is tagged, and named on the back stack, by
        // its simple class name.
        transaction.replace(R.id.li_fragmentlayout, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Opens the payment method form with the "Bank" and "Card" flags as arguments, on the back
     * stack so back returns to the calling step.
     */
    public void onnewpmentmethod(int tag, Boolean bank, Boolean card) {
        Fragment fragment = new MyAccount_Add_Payment_Method_Fragment_New();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Bank", bank);
        bundle.putBoolean("Card", card);
        fragment.setArguments(bundle);
        openNewFragment(fragment, true);
    }

    public void setCartProductCount(int count) {
        TextView tv_editmode = findViewById(R.id.tv_editmode);
        tv_editmode.setText(String.valueOf(count));
        // The count badge shows only for a count above zero.
        tv_editmode.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Pops one step while any is stacked; the first step is not stacked, so back from it
        // finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

    @Override
    public void onAPIResponse(AppData data, String requestTag) {
        // A null or failed answer ends the chain: the dialog is hidden and the error is shown, as
        // empty text for a null answer.
        if (data == null || !data.isSucceeded()) {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(this, data == null ? "" : data.getErrorMessage());
            return;
        }
        if ("MARKET_TOKEN_TAG".equals(requestTag)) {
            // The cast expects the parser to give TokenData for this tag.
            tokenData = (TokenData) data.getData();
            // The dialog stays up while the cart request runs with the new access token.
            marketPlaceManager.getCart("MARKET_CART_TAG", email, tokenData.getAccess_token());
        } else if ("MARKET_CART_TAG".equals(requestTag)) {
            SCMProgressDialog.hideProgressDialog();
            Fragment step1 = new MarketPlace_bill_step1Fragment();
            Bundle bundle = new Bundle();
            // The cart goes to the first step as a Serializable argument under "CART_DATA".
            bundle.putSerializable("CART_DATA", (ResponseCartData) data.getData());
            step1.setArguments(bundle);
            // Not on the back stack, so back from this step finishes the activity.
            openNewFragment(step1, false);
        }
    }

    @Override
    public void onAPIParsingException(JSONException exception, String requestTag) {
        SCMProgressDialog.hideProgressDialog();
        // A null exception gives an alert with empty text.
        Utils.showAlert(this, exception == null ? "" : exception.getMessage());
    }

    @Override
    public void onRequestFormatException(String exception, String requestTag) {
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(this, exception);
    }

    @Override
    public void onInternalServerError(String errorMessage, String requestTag, int responseStatusCode, String errorResponse) {
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(this, errorMessage);
    }
}
