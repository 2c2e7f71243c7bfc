/*
 * Pairs a payment kind code with a page title and a Fragment slot that stays null until set, so a
 * pager can create each page's fragment once and reuse it.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype;

import androidx.fragment.app.Fragment;

public class PaymentFragmentType {
    /**
     * These are the codes the pager adapter's switch matches. An entry with any other code gets no
     * fragment created for it.
     */
    public static final int BANK_DETAIL=2,CREDIT_CARD=1;

    private String pageTitle;
    private Fragment fragment;
    private int paymentType;

    public PaymentFragmentType(int paymentType, String pageTitle) {
        this.paymentType = paymentType;
        this.pageTitle = pageTitle;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
