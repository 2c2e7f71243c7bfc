package com.pelnelio.manitoba.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;

/**
 * Help and FAQ: shows the utility's FAQ page, whose address comes with the start-up URL data
 * (GetAllUrlInfo, FAQ column).
 */
public class SideDrawer_Settings_Help_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_help, container, false);
        WebView webView = (WebView) view.findViewById(R.id.wb_help);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        try {
            // the FAQ address is stored in the FAQ_URL column of the URL row
            String faqUrl = GlobalAccess.getInstance().getDynamicUrl().getFaqUrl();
            if (!SCMUtils.isEmptyString(faqUrl)) {
                webView.loadUrl(faqUrl + "?mobilerequest=1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
