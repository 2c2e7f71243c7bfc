/*
 * Shows a web page whose URL and title come from the intent extras, with the stored language code
 * appended to the URL. A WebViewClient shows the shared progress dialog from page start to page
 * finish and keeps every followed link inside the same WebView. The back text closes the screen,
 * and the status bar and top bar take the saved theme color.
 */
package com.pelnelio.manitoba.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

public class TermsAndCondition_Screen extends BaseActivity {
    private static final String TAG = "WebView_Activity";

    private WebView webView;
    private TextView tv_modulename;
    private TextView tv_back;
    private String webUrl = "", title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.wb_details);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_back = (TextView) findViewById(R.id.tv_back);

        // JavaScript, DOM storage, JavaScript-opened windows, zoom and file access are all turned
        // on for the loaded page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                SCMProgressDialog.showProgressDialog(TermsAndCondition_Screen.this);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                webUrl = bundle.getString(Constant.Companion.getWEBURL_KEY());
                title = bundle.getString(Constant.Companion.getTITLE_KEY());
                tv_modulename.setText(title);
                webUrl = webUrl + "&languagecode=" + getLanguageCode();
                SLog.d(TAG, "webUrl :" + webUrl);
                webView.loadUrl(webUrl);

            }

            tv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TermsAndCondition_Screen.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The theme color is read from saved preferences and applied after the content is set up.
        SCMUtils.setStatusBarColor(this, getSharedpref().loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }

}
