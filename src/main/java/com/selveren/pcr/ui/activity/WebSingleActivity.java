/*
 * Single-page browser screen. The toolbar back button and the system back key both walk the
 * WebView history before closing, and the toolbar title follows the page title that the
 * WebChromeClient reports.
 */
package com.selveren.pcr.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.widget.RqfToolbar;

/**
 * Shows the web page whose URL comes in the extra "method" (notices, banners, messages).
 */
public class WebSingleActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_single);
        RqfToolbar toolbar = findViewById(R.id.web_single_toolbar);
        toolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        toolbar.setBackButtonOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.web_single_webview);
        // JavaScript and DOM storage are enabled so that pages needing scripts or localStorage
        // render.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("method"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView's resources are released when the
        // screen closes.
        mWebView.destroy();
        super.onDestroy();
    }
}
