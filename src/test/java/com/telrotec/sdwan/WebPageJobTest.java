/*
 * Opens the web page screen from the start screen's agreement link and from an intent built by
 * WebViewActivity.getStartIntent. It drives the WebView through Robolectric's shadow, calling the
 * chrome client's title and progress callbacks and the view client's link check by hand.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telrotec.sdwan.view.WebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Job 21: the web page screen. */
public class WebPageJobTest extends AppTest {

    @Test
    public void pageLoadsWithResourceTitleOrThePagesOwn() {
        launch();
        // Runs 400 ms of posted work so the start screen is ready for the tap.
        advance(Duration.ofMillis(400));
        tap("用户协议》");
        WebViewActivity page = top(WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://cloud.example/user_agreement.html", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "Agreement page");
        // With a title resource, the page's own title is ignored.
        assertEquals("用户协议", title(page));
        // the loading bar along the top hides once the page is complete
        View bar = web.getChildAt(0);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // web links stay in the page; other schemes go to the system
        WebViewClient client = shadow.getWebViewClient();
        // false keeps the link in the WebView; true means the app handled it, here by sending an
        // intent out.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://cloud.example/more.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        // pump lets the posted intent go out before external is read.
        pump();
        assertEquals("tel:4000000000", external.get(0).getDataString());
        tap("left_icon");

        // without a title resource (About's official site) the page's own title is shown
        top().startActivity(WebViewActivity.getStartIntent(top(), "https://www.vendor.example"));
        pump();
        page = top(WebViewActivity.class);
        web = page.findViewById(R.id.web_view);
        assertEquals("https://www.vendor.example", shadowOf(web).getLastLoadedUrl());
        // Until onReceivedTitle runs, the title shows the loading text.
        assertEquals("加载中...", title(page));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Vendor home");
        assertEquals("Vendor home", title(page));
    }

    /**
     * Reads the title label of the given page, not the top activity's.
     */
    private static String title(WebViewActivity page) {
        return ((TextView) page.findViewById(R.id.title_view)).getText().toString();
    }
}
