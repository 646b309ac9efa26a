package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvedex.o2o.R;

/**
 * Shows a web page under a title bar: here the banner's "ad_url"; subclasses name their own page.
 */
public class HomePageAdWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url());
    }

    protected String url() {
        return getIntent().getStringExtra("ad_url");
    }

    protected String title() {
        return "活动详情";
    }

    public void back(View view) {
        finish();
    }
}
