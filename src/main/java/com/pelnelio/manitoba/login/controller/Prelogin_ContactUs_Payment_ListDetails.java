/*
 * The fragment reads one AddressInfo from the activity's intent and writes its fields into the
 * layout's text views. Without that extra, the layout's own texts stay as they are.
 */
package com.pelnelio.manitoba.login.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;

import account.AddressInfo;

/**
 * One payment location (the activity's extra "paymentlocation"): name, address, contact, opening
 * days and hours, website.
 */
public class Prelogin_ContactUs_Payment_ListDetails extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_location_details, container, false);
        setDefaultVariables();
        AddressInfo location = (AddressInfo) getActivity().getIntent().getSerializableExtra("paymentlocation");
        // No extra leaves every view with its layout text.
        if (location != null) {
            ((TextView) view.findViewById(R.id.tv_locationname)).setText(location.getLocationName());
            ((TextView) view.findViewById(R.id.tv_address)).setText(location.getAddress1()
                    + (location.getAddress2().isEmpty() ? "" : "\n" + location.getAddress2())
                    + "\n" + location.getCityname() + " " + location.getZipCode());
            ((TextView) view.findViewById(R.id.tv_contact)).setText(location.getContactNo());
            ((TextView) view.findViewById(R.id.tv_email)).setText(location.getEmailId());
            ((TextView) view.findViewById(R.id.tv_days)).setText(location.getPaymentFromDay() + " - " + location.getPaymentToDay());
            ((TextView) view.findViewById(R.id.tv_hours)).setText(location.getPayTimeFrom() + " - " + location.getPayTimeTo());
            ((TextView) view.findViewById(R.id.tv_website)).setText(location.getPaymentLocWebsite());
        }
        return view;
    }
}
