/*
 * Wraps WebView with its own WebChromeClient and WebViewClient, both set in the constructor. They
 * feed a child ProgressBar and report to a single onWebViewListener. Page progress drives the bar.
 * Titles, web links, handed-off links and main-frame errors go to the listener when one is set.
 * Calling setWebChromeClient or setWebViewClient again on this view replaces these clients, and
 * with them the bar updates and the callbacks.
 */
package com.telrotec.sdwan.weight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.helper.DisplayHelper;

/**
 * WebView with a thin loading bar along its top that hides at 100%. http and https links load
 * here; any other scheme is handed to the system.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    /**
     * Optional; every callback checks it for null first.
     */
    private onWebViewListener listener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
        // WebView places children by WebView.LayoutParams coordinates. x and y of 0 pin the bar to
        // the top left corner, full width and dp2px(3) tall.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.dp2px(3), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar reappears as soon as a new load reports less than 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) listener.onReceivedTitle(view, title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (listener != null) listener.shouldOverrideUrlLoading(view, url);
                    // false lets the WebView load the page itself; the listener is only told about
                    // it.
                    return false;
                }
                // tel:, mailto:, market: and the like go to the app that handles them.
                try {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                    // Activity.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    if (listener != null) listener.onOpenSystemBrowser();
                } catch (ActivityNotFoundException ignored) {
                }
                // true keeps the WebView from loading the link even when no app can open it, so
                // the tap then does nothing.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images or scripts of a page that did load are not reported.
                if (request.isForMainFrame() && listener != null) listener.onError();
            }
        });
    }

    public void setOnWebViewListener(onWebViewListener listener) {
        this.listener = listener;
    }

    public interface onWebViewListener {
        void onError();

        void onReceivedTitle(WebView view, String title);

        void shouldOverrideUrlLoading(WebView view, String url);

        void onOpenSystemBrowser();
    }
}
