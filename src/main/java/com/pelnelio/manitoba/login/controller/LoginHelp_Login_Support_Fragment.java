/*
 * Shows a login-support menu of three rows and reports which one was tapped to the host, which
 * must implement Login_support_Fragment_Listener. The host is captured in onAttach, before
 * onCreateView wires the rows to onClick, and each tap passes a fixed code to
 * LoginSupport_Typeselected.
 */
package com.pelnelio.manitoba.login.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

public class LoginHelp_Login_Support_Fragment extends Fragment implements View.OnClickListener {
    ScmDBHelper DBNew = null;
    GlobalAccess globalvariables;
    private TextView trouble_tv;
    private Context mContext;
    RelativeLayout rel_forgotpassowrd,rel_forgotuserid,rel_otherloginproblem;
    SharedprefStorage sharedpref;
    public LoginHelp_Login_Support_Fragment() {
        // Required empty public constructor
    }

    Login_support_Fragment_Listener mCallback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the listener, the cast failure is printed and
            // mCallback stays null, so a later row tap throws a NullPointerException.
            mCallback = (Login_support_Fragment_Listener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selection codes come from onClick: 0 for rel_forgotpassowrd, 1 for rel_forgotuserid, 2 for
     * rel_otherloginproblem.
     */
    public interface Login_support_Fragment_Listener {
        public void LoginSupport_Typeselected(int selection);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through and are ignored.
        switch (view.getId()) {
            case R.id.rel_forgotpassowrd:
                mCallback.LoginSupport_Typeselected(0);
                break;
            case R.id.rel_forgotuserid:
                mCallback.LoginSupport_Typeselected(1);
                break;
            case R.id.rel_otherloginproblem:
                mCallback.LoginSupport_Typeselected(2);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_support, container, false);

        globalvariables = (GlobalAccess) getActivity().getApplicationContext();

        sharedpref = SharedprefStorage.getInstance(getActivity());
        rel_forgotpassowrd = (RelativeLayout) view.findViewById(R.id.rel_forgotpassowrd);
        rel_forgotuserid = (RelativeLayout) view.findViewById(R.id.rel_forgotuserid);
        rel_otherloginproblem = (RelativeLayout) view.findViewById(R.id.rel_otherloginproblem);
        trouble_tv=(TextView)view.findViewById(R.id.trouble_tv);

       // Registering this fragment on the three rows is what routes their taps into onClick.
       rel_forgotpassowrd.setOnClickListener(this);
        rel_forgotuserid.setOnClickListener(this);
        rel_otherloginproblem.setOnClickListener(this);

        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

}
