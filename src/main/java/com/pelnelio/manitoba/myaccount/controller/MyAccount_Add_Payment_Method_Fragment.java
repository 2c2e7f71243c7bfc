/*
 * Shows the choice between adding a card and adding a bank account, and reports the tapped option
 * to the host activity. The activity is captured as Addpaymentmethod_fragment_Listener in
 * onAttach. Rows are hidden according to the "Bank" and "Card" arguments and to the host activity
 * and the payment config.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

public class MyAccount_Add_Payment_Method_Fragment  extends Fragment {
    RelativeLayout cv_creditcard,cv_bankaccount;
    LinearLayout ll_credit,ll_bank_account;
    Addpaymentmethod_fragment_Listener mCallback;
    Boolean bank ,card ;
    TextView tv_credit,tv_modulename;
    GlobalAccess globalvariables;
    ScmDBHelper DBNew= null;
    SharedprefStorage sharedpref;
    String languageCode;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement the listener, the cast failure is ignored and
            // mCallback stays null.
            mCallback = (Addpaymentmethod_fragment_Listener) activity;
        } catch (ClassCastException e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_payment_method, container, false);
        try{
            bank = card =  true;
            globalvariables= (GlobalAccess) getActivity().getApplicationContext();
            sharedpref= SharedprefStorage.getInstance(getActivity());
            DBNew= ScmDBHelper.getInstance(getActivity());
            languageCode= sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            cv_creditcard= (RelativeLayout) v.findViewById(R.id.cv_creditcard);
            cv_bankaccount= (RelativeLayout) v.findViewById(R.id.cv_bankaccount);
            ll_credit = (LinearLayout) v.findViewById(R.id.ll_credit);
            ll_bank_account =(LinearLayout) v.findViewById(R.id.ll_bank_account);
            tv_credit = (TextView) v.findViewById(R.id.tv_credit);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            // Without arguments, or without a given key, both options default to true and both
            // rows stay visible.
            Bundle b = getArguments();
            if(b!=null){
                bank = b.getBoolean("Bank",true);
                card = b.getBoolean("Card",true);
            }
            if(!bank){
                cv_bankaccount.setVisibility(View.GONE);
            }
            if(!card){
                cv_creditcard.setVisibility(View.GONE);
            }
            ll_credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the literal "Card" here and "Bank" from the bank row.
                    mCallback.onCreditDebit_Card_option_selected("Card");
                }
            });
            ll_bank_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onCreditDebit_Card_option_selected("Bank");
                }
            });
            globalvariables.findAlltexts((ViewGroup) v);

            // This runs after the argument checks, so it can only hide the bank row further. For
            // example, a host other than Myaccount_Screen with payment config "0" hides the bank
            // row even when "Bank" is true. The host is matched by its simple class name, ignoring
            // case.
            if(!getActivity().getClass().getSimpleName().equalsIgnoreCase("Myaccount_Screen") && !GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
                cv_bankaccount.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return v;

    }

    /**
     * Implemented by the host activity; it receives "Card" or "Bank" for the row tapped.
     */
    public interface Addpaymentmethod_fragment_Listener {
        void onCreditDebit_Card_option_selected(String option);
    }
}
