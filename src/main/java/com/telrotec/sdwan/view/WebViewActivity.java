/*
 * Opens a URL from the launch intent in the layout's WebView, with a close icon on the left. A
 * caller can pass a fixed title as a string resource; without one, the screen shows the loading
 * string until the page's own title arrives through onReceivedTitle, which replaces it.
 */
package com.telrotec.sdwan.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.StringRes;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.databinding.ActivityWebviewBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.viewmodel.NoViewModel;
import com.telrotec.sdwan.weight.ProgressWebView;

public class WebViewActivity extends BaseActivity<NoViewModel, ActivityWebviewBinding> implements ProgressWebView.onWebViewListener {
    /**
     * String resource for a fixed title; -1 means none was passed, and then the page title is
     * used.
     */
    private int title = -1;

    public static Intent getStartIntent(Context activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    public static Intent getStartIntent(Context activity, @StringRes int title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected int getResLayoutId() {
        // Set here, so the light status bar style is applied while the layout id is read.
        StatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        setLeftIcon(R.drawable.title_close);
        title = getIntent().getIntExtra("title", -1);
        String url = getIntent().getStringExtra("url");

        setTitle(title == -1 ? R.string.loading : title);
        // JavaScript is on and caching is off, so each visit fetches the page again; the wide
        // viewport with overview mode scales the page to the screen width.
        WebSettings settings = bindingView.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        bindingView.webView.loadUrl(url);
        bindingView.webView.setOnWebViewListener(this);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A fixed title from the intent is never replaced by the page title.
        if (this.title == -1) {
            setTitle(title);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    public void onOpenSystemBrowser() {

    }


}
