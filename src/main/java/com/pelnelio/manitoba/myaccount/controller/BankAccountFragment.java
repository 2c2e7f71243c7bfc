/*
 * Bank account form of the payment screen: it reuses CreditCardFragment's layout, view wiring and
 * routing number lookup, then shows the bank panel instead of the card panel.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BankAccountFragment extends CreditCardFragment {

    @Override
    public void clearTextFields() {

        // Clears the bank inputs and hides the bank name row, in place of the parent's card field
        // reset.
        et_actholdername.setText("");
        et_routingnumber.setText("");
        et_bankactnumber.setText("");
        et_bankname.setText("");
        ll_bankname.setVisibility(View.GONE);
        view_bankname.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ll_bankdetails.setVisibility(View.VISIBLE);
        ll_card_details.setVisibility(View.GONE);
        return view;
    }
}
