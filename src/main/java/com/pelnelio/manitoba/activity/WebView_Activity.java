/*
 * Shows a web page whose URL and title arrive as intent extras, in a WebView with JavaScript, DOM
 * storage, zoom and file access enabled. A progress dialog is shown when each page starts and
 * hidden when it finishes. Links normally load in the same view, but when the title matches the
 * low-income chat label they open through an external ACTION_VIEW intent. A language code is
 * appended to the URL unless the title is "SEW" or the level-pay label.
 */
package com.pelnelio.manitoba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

public class WebView_Activity extends AppCompatActivity {

    private TextView tv_back;
    private WebView webView;
    private TextView tv_modulename;
    /**
     * Replaced from the extras in onCreate. title is read again later by shouldOverrideUrlLoading
     * to decide where links open.
     */
    private String webUrl = "";
    private String languageCode;
    private String title = "";
    private SharedprefStorage sharedpref;
    private ScmDBHelper DBNew = null;
    private static final String TAG = "WebView_Activity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);


        webView = findViewById(R.id.wb_details);
        tv_modulename = findViewById(R.id.tv_modulename);
        tv_back = findViewById(R.id.tv_back);

        // When "samplebill" is true, the height becomes wrap_content so the view sizes to its page
        // instead of the layout's fixed height.
        if (getIntent().getBooleanExtra("samplebill", false)) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(params);
        }

        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = ScmDBHelper.getInstance(WebView_Activity.this);
        // Read from shared preferences, although the URL suffix below takes its code from
        // SCMUtils.getLanguageCode instead.
        languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This pairs with the show call in onPageStarted; every started load shows the
                // dialog and every finished load hides it.
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SCMProgressDialog.showProgressDialog(WebView_Activity.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = (request.getUrl()).toString();

                // The title and the label are compared case-insensitively.
                if (title.equalsIgnoreCase(SCMUtils.getLabelText(getString(R.string.ML_lowincome_chat)))) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebView_Activity.this.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true means the app handles the request itself in both branches, so the
                // WebView does not load the link on its own.
                return true;
            }
        });
        // Any exception below is printed and swallowed, so the status bar and toolbar colours at
        // the end are still applied.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                webUrl = extras.getString(Constant.Companion.getWEBURL_KEY());
                title = extras.getString(Constant.Companion.getTITLE_KEY());
                tv_modulename.setText(title);
                // Example: a URL ending in "?id=5" with language code "fr" becomes
                // "?id=5&languagecode=fr". The "&" joins onto an existing query string.
                if (!title.equalsIgnoreCase("SEW") && !title.equalsIgnoreCase(SCMUtils.getLabelText(getString(R.string.Billing_LevelPay)))) {
                    webUrl += "&languagecode=" + SCMUtils.getLanguageCode();
                }
                SLog.d(TAG, "webUrl :" + webUrl);
                webView.loadUrl(webUrl);
            }

            // The back label is bound only after the URL has been loaded, inside the same try.
            tv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebView_Activity.this.finish();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status bar takes the theme colour stored in shared preferences, and the top bar's
        // background is styled to match.
        SCMUtils.setStatusBarColor(this, sharedpref.loadThemeColor());
        SCMUtils.setToolBarBackground(findViewById(R.id.rel_topbar), this);
    }
}
