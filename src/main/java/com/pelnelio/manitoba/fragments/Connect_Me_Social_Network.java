/*
 * Shows five tappable views and maps each tap to a destination taken from the BillInfo held by
 * GlobalAccess. The four social views look up their page address and open it in WebView_Activity,
 * using the tapped text as the title; the call view opens the dialer on the customer service
 * number. After either launch, the hosting activity is given the Uri if it implements
 * OnSocailNetwork_Icon_Listener. A tap does nothing when the URL settings or the chosen address
 * are missing.
 */
package com.pelnelio.manitoba.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import account.BillInfo;

/**
 * The utility's social pages and phone number, from the dynamic URL settings. A page opens in
 * the web view, the phone in the dialer; the host hears of each through
 * OnSocailNetwork_Icon_Listener.
 */
public class Connect_Me_Social_Network extends BaseFragment implements View.OnClickListener {

    /**
     * A callback the host activity may implement; it receives the Uri that was just opened,
     * whether a web page or a tel: number.
     */
    public interface OnSocailNetwork_Icon_Listener {
        void OnSocailNetwork_Icon_Listener(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect_me_social_network, container, false);
        view.findViewById(R.id.tv_facebook).setOnClickListener(this);
        view.findViewById(R.id.tv_twitter).setOnClickListener(this);
        view.findViewById(R.id.tv_youtube).setOnClickListener(this);
        view.findViewById(R.id.tv_instagram).setOnClickListener(this);
        view.findViewById(R.id.tv_call).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Read on every tap rather than once, so it reflects whatever settings GlobalAccess holds
        // at that moment; if none are loaded, the tap does nothing.
        BillInfo urls = GlobalAccess.getInstance().getDynamicUrl();
        if (urls == null) return;
        String url = null;
        int id = v.getId();
        // url stays null for the call view, which the branch below handles separately.
        if (id == R.id.tv_facebook) url = urls.getFacebookUrl();
        else if (id == R.id.tv_twitter) url = urls.getTwitterUrl();
        else if (id == R.id.tv_youtube) url = urls.getYoutubeUrl();
        else if (id == R.id.tv_instagram) url = urls.getInstagramUrl();
        Uri uri;
        if (id == R.id.tv_call) {
            if (TextUtils.isEmpty(urls.getCustomerServiceNumber())) return;
            // The number is trimmed before it becomes a tel: Uri; ACTION_DIAL only fills in the
            // dialer and does not place the call.
            uri = Uri.parse("tel:" + urls.getCustomerServiceNumber().trim());
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } else {
            if (TextUtils.isEmpty(url)) return;
            // This Uri only goes to the listener; the web view is given the raw string.
            uri = Uri.parse(url);
            Intent webIntent = new Intent(getActivity(), WebView_Activity.class);
            webIntent.putExtra(Constant.Companion.getWEBURL_KEY(), url);
            // Casts the clicked view to TextView, so each social view must be a TextView; its
            // label becomes the page title.
            webIntent.putExtra(Constant.Companion.getTITLE_KEY(), ((android.widget.TextView) v).getText().toString());
            startActivity(webIntent);
        }
        // Reached only after an activity has been started, since each empty case returned earlier.
        if (getActivity() instanceof OnSocailNetwork_Icon_Listener)
            ((OnSocailNetwork_Icon_Listener) getActivity()).OnSocailNetwork_Icon_Listener(uri);
    }
}
