/*
 * Serializable holder for one amount-to-pay string, so it can be carried in a Bundle or Intent
 * extra.
 */
package com.pelnelio.manitoba.Billing.controller;

import java.io.Serializable;

public class ChooseNewPaymentMethodFragmentArguments implements Serializable {

    private String amountToPay;

    public String getAmountToPay() {
        return amountToPay;
    }

    public void setAmountToPay(String amountToPay) {
        this.amountToPay = amountToPay;
    }

}
