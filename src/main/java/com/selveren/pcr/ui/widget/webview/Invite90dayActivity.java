package com.selveren.pcr.ui.widget.webview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;

/**
 * Shows an activity page (90-day sign-in, lucky wheel) whose URL comes in the extra "method".
 */
public class Invite90dayActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite90day);
        RqfToolbar toolbar = findViewById(R.id.invite90day_toolbar);
        toolbar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        toolbar.setBackButtonOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.invite90day_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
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
        mWebView.destroy();
        super.onDestroy();
    }
}
