/*
 * Covers the privacy window on first start. Before the user agrees, no version check is requested
 * and no apk folder exists. Agreeing runs the version check, creates the apk directory, sets a
 * phone code and leaves the login form. Declining twice closes the activity, and the policy links
 * open WebViewActivity pages whose addresses differ before and after agreeing. The API log is read
 * as text from an offset taken before launch.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.telrotec.sdwan.manage.AppManager;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.view.LoginActivity;
import com.telrotec.sdwan.view.WebViewActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;

/** Job 1: first start, the privacy window and its links. */
public class FirstStartJobsTest extends AppTest {

    private static String apiLog() throws Exception {
        return new String(Files.readAllBytes(server.logFile()), StandardCharsets.UTF_8);
    }

    @Test
    public void agreeingStartsNetworkingAndLeavesTheLoginForm() throws Exception {
        // The log length before launch is the offset, so only requests made by this test are
        // searched.
        int before = apiLog().length();
        launch();
        // The clock advance, real sleep and pump give any early background request time to reach
        // the log, so the next assert shows none was made.
        advance(Duration.ofMillis(400));
        Thread.sleep(300);
        pump();
        assertFalse(apiLog().substring(before).contains("androidinfo.json"));
        assertFalse(new File(app.getFilesDir(), "apk").exists());
        tap("同意");
        waitFor("version check", 5000, () -> AppManager.getInstance().getCheckVersionBean() != null);
        // The lambda cannot throw the checked exception from apiLog, so it is rethrown unchecked.
        waitFor("request log", 2000, () -> {
            try {
                return apiLog().substring(before).contains("GET /sdwan/androidinfo.json -> 200");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(new File(app.getFilesDir(), "apk/ikSDWan").isDirectory());
        assertNotNull(CacheManager.getPhoneCode());
        assertNull(find("不同意"));
        for (String id : new String[]{"mobile", "sms_code", "load_code", "login", "checkbox"}) {
            // The id is the assert's message, so a failure names the missing view.
            assertNotNull(id, find(id));
        }
    }

    @Test
    public void thinkAgainRestoresAndDisagreeingTwiceCloses() {
        LoginActivity login = launch();
        advance(Duration.ofMillis(400));
        tap("不同意");
        // The first decline swaps the message for the "隐私保护提示" prompt, and "再想想" brings the
        // original window back.
        assertNotNull(find("隐私保护提示"));
        assertNull(find("message"));
        tap("再想想");
        assertNotNull(find("message"));
        assertNotNull(find("不同意"));
        assertNotNull(find("同意"));
        assertNull(find("隐私保护提示"));
        tap("不同意");
        // A second decline followed by "不同意并退出" finishes LoginActivity.
        tap("不同意并退出");
        assertTrue(login.isFinishing());
        assertNull(find("隐私保护提示"));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        launch();
        advance(Duration.ofMillis(400));
        opens("隐私政策》", "隐私政策", "https://cloud.example/privacy_policy.html");
        opens("用户协议》", "用户协议", "https://cloud.example/user_agreement.html");
        tap("同意");
        // After agreeing, the login form's links (the texts with 《) open pages on a different host
        // than the window's links did.
        opens("《隐私政策》", "隐私政策", "https://portal.example/privacy_policy.html");
        opens("《用户协议》", "用户协议", "https://portal.example/user_agreement.html");
    }

    private void opens(String link, String title, String url) {
        tap(link);
        WebViewActivity page = top(WebViewActivity.class);
        assertNotNull(link, page);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        // left_icon closes the page; no WebViewActivity may remain on top.
        tap("left_icon");
        assertNull(top(WebViewActivity.class));
    }
}
