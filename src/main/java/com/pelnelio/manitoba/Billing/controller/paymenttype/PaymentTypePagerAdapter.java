/*
 * Feeds a view pager one payment page per PaymentFragmentType, in list order, with the page count
 * and titles read straight from the same list. getItem creates a fragment on the first request for
 * a position and stores it back in that list entry. Later requests for that position return the
 * same instance.
 */
package com.pelnelio.manitoba.Billing.controller.paymenttype;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelnelio.manitoba.myaccount.controller.BankAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.CreditCardFragment;

import java.util.ArrayList;

public class PaymentTypePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<PaymentFragmentType> fragmentTypes;

    public PaymentTypePagerAdapter(ArrayList<PaymentFragmentType> fragmentTypes, FragmentManager fm) {
        super(fm);
        this.fragmentTypes = fragmentTypes;
    }

    @Override
    public Fragment getItem(int position) {

        // Example: for the list [CREDIT_CARD, BANK_DETAIL], position 0 gets
        // CreditCardFragment.newInstance(true) and position 1 gets a new BankAccountFragment.
        switch (fragmentTypes.get(position).getPaymentType()){
            case PaymentFragmentType.CREDIT_CARD:
                if(fragmentTypes.get(position).getFragment() ==null){
                    fragmentTypes.get(position).setFragment(CreditCardFragment.newInstance(true));
                }
                // falls through: the fragment is already set, so no bank fragment is created
            case PaymentFragmentType.BANK_DETAIL:
                if(fragmentTypes.get(position).getFragment()==null)
                    fragmentTypes.get(position).setFragment(new BankAccountFragment());
                return fragmentTypes.get(position).getFragment();
            // Other codes create nothing and return only a fragment set on the entry beforehand,
            // which may be null.
            default:
                return fragmentTypes.get(position).getFragment();
        }

    }

    @Override
    public int getCount() {
        return fragmentTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTypes.get(position).getPageTitle();
    }
}
