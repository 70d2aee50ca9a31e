/*
 * Shows one web page in a WebView, with a toolbar back button and a progress bar that tracks
 * loading. The address comes from the CooperationConfigData in the launch intent, or a fixed
 * fallback address when there is none. onCreate reads that config, initViews then puts the address
 * into the static pageUrl, and only after that does initWebView load it, so these calls must stay
 * in this order. Links followed in the page open in the same WebView, and the back key steps back
 * through that history before it closes the screen.
 */
package com.garvalor.aimeida.ui.cooperation;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private CooperationConfigData cooperationConfig;
    private WebView webView;
    private static String pageUrl = null;
    private RelativeLayout backLayout;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // getExtras() is used without a check, so the screen must be started with extras, as
        // CooperationFragment does under this key; the config inside them may still be null.
        cooperationConfig = (CooperationConfigData) this.getIntent().getExtras().getSerializable("cooperationConfigData");
        initViews();
        initWebView();
    }

    private void initViews() {
        TextView titleView = (TextView) this.findViewById(R.id.toolbar_center_iv);
        titleView.setText("关于示例");
        backLayout = (RelativeLayout) this.findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // WebChromeClient reports progress from 0 to 100, so with this maximum the value can be
        // passed straight to the bar.
        progressBar.setMax(100);
        if(cooperationConfig != null) {
            pageUrl = cooperationConfig.getContentUrl();
        } else {
            pageUrl = "http://www.company.example/aboutUs.htm";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                this.finish();
                break;
        }
    }



    private void initWebView() {
        //Web视图
        CookieSyncManager.createInstance(getBaseContext());
        // The sync manager created just above must exist before onPageFinished calls
        // getInstance().sync().
        webView = (WebView) findViewById(R.id.webView);
        if (pageUrl != null)
            webView.loadUrl(pageUrl);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置WebView不支持缩放
        webSettings.setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("MainActivity", "progress=" + newProgress);
                progressBar.setProgress(newProgress);
                // Example: at 40 the bar shows 40 and stays visible; at 100 it is hidden until a
                // later load reports less.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("MainActivity", "Url=" + url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                if (url != null) webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CookieSyncManager.getInstance().sync();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that page history is walked back before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBackOrFinish() {
        Log.e("url", "===" + webView.getUrl());
        if (webView.canGoBack()) {
            Log.e("浏览器", "可以返回");
            webView.goBack();
        } else if (!webView.canGoBack()) {
            Log.e("浏览器", "不可以返回");
            finish();
        }
    }
}
