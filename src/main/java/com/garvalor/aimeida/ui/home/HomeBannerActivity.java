/*
 * Shows a web page in a WebView, taking the address from the "bannerUrl" intent extra. Link taps
 * load inside the same view, and the toolbar's left area closes the screen.
 */
package com.garvalor.aimeida.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;

public class HomeBannerActivity extends BaseActivity implements View.OnClickListener {
    private String bannerUrl = null;

    private WebView webView;

    private RelativeLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_banner);
        initViews();
    }

    private void initViews () {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // bannerUrl stays null when the intent carries no extras.
            bannerUrl = extras.getString("bannerUrl");
        }

        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLayout.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.home_banner_webView);
        webView.loadUrl(bannerUrl);
        // The client is installed after the first loadUrl; later link navigations go through
        // shouldOverrideUrlLoading, which loads the new address in this same view and returns true
        // to mark the navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         view.loadUrl(url);
                                         return true;//true表示此事件在此处被处理
                                     }
                                 }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

}
