/*
 * Shows up to three dashboard notices from a serializable DashBoardMessage passed in the fragment
 * arguments: a billing message, an outage message and a high-usage message. Each notice is shown
 * only when the message's status is true and its text is non-empty. newInstance stores the message
 * under a private key. In onCreateView, readArgs reads it back before initalize finds the views
 * and attaches click handlers, and onViewCreated then fills the views. Tapping the three rows
 * opens the billing screen, the outage screen and the usage screen.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.DashBoardMessage;
import com.pelnelio.manitoba.utilities.SCMUtils;

public class DashboardMessageFragment extends BaseFragment {
    /**
     * The bundle key that newInstance writes and readArgs reads.
     */
    private static final String EXTRA_MESSAGE = "dashboard_message";
    private LinearLayout layMessageOne, layMessageTwo, layMessageThree;
    private TextView txtMessageOne, txtMessageTwo, txtMessageThree;
    /**
     * Stays null when newInstance received null or there are no arguments; bindDataToUI then
     * leaves every row at its layout defaults.
     */
    private DashBoardMessage mDashBoardMessage;

    /**
     * The three checks are independent. For example, with status true, a billing text and an empty
     * outage text, only the billing message is shown.
     */
    private void bindDataToUI() {
        if(mDashBoardMessage != null) {
            // For the billing row the enclosing layout is made visible, while the next two checks
            // change the visibility of the text views themselves.
            if (mDashBoardMessage.isStatus() && !TextUtils.isEmpty(mDashBoardMessage.getBillingMessage())) {
                layMessageOne.setVisibility(View.VISIBLE);
                txtMessageOne.setText(mDashBoardMessage.getBillingMessage());
            }

            if (mDashBoardMessage.isStatus() && !TextUtils.isEmpty(mDashBoardMessage.getOutageMessage())) {
                txtMessageTwo.setVisibility(View.VISIBLE);
                txtMessageTwo.setText(mDashBoardMessage.getOutageMessage());
            }

            if (mDashBoardMessage.isStatus() && !TextUtils.isEmpty(mDashBoardMessage.getHighUsage())) {
                txtMessageThree.setVisibility(View.VISIBLE);
                txtMessageThree.setText(mDashBoardMessage.getHighUsage());
            }
        }
    }

    private void initalize() {
        txtMessageOne = (TextView) getMainView().findViewById(R.id.txtMessageOne);
        txtMessageTwo = (TextView) getMainView().findViewById(R.id.txtMessageTwo);
        txtMessageThree = (TextView) getMainView().findViewById(R.id.txtMessageThree);
        layMessageOne = (LinearLayout) getMainView().findViewById(R.id.layMessageOne);
        layMessageTwo = (LinearLayout) getMainView().findViewById(R.id.layMessageTwo);
        layMessageThree = (LinearLayout) getMainView().findViewById(R.id.layMessageThree);
        // Listeners are set on the layouts rather than the text views, so the whole row area
        // responds to taps.
        layMessageOne.setOnClickListener(messageOneClick);
        layMessageTwo.setOnClickListener(messageTwoClick);
        layMessageThree.setOnClickListener(messageThreeClick);
    }

    public static DashboardMessageFragment newInstance(DashBoardMessage dashBoardMessage) {
        Bundle args = new Bundle();

        // A null message leaves the key out of the bundle; because readArgs checks containsKey,
        // the field then stays null.
        if (dashBoardMessage != null)
            args.putSerializable(EXTRA_MESSAGE, dashBoardMessage);

        DashboardMessageFragment fragment = new DashboardMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArgs() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(EXTRA_MESSAGE)) {
                // Only newInstance writes this key, and it always stores a DashBoardMessage there.
                mDashBoardMessage = (DashBoardMessage) bundle
                        .getSerializable(EXTRA_MESSAGE);
            }
        }
    }

    private View.OnClickListener messageOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each handler starts its screen from the host activity and passes no extras.
            Intent intent = new Intent(getActivity(), Billing_Screen.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener messageTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), OutageActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener messageThreeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The usage screen is opened through SCMUtils instead of a direct intent.
            SCMUtils.openUsageScreen(getActivity());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_dashboard_one);
        setDefaultVariables();
        // readArgs has to run before onViewCreated calls bindDataToUI, and initalize has to follow
        // setLayout because it finds views through getMainView.
        readArgs();
        initalize();
        return getMainView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here relies on both readArgs and initalize having run in onCreateView.
        bindDataToUI();
    }
}
