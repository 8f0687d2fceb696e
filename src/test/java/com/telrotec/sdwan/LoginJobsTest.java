/*
 * Drives the login screen through the inherited launch, tap, type and waitFor helpers against the
 * HTTP server whose request log and SMS codes the tests read. Each test first builds the form with
 * the terms accepted, then asks for a code and waits for the countdown before the next step. The
 * SMS test counts the server's /telCode requests before and after, so requests from earlier tests
 * do not affect it. The last test also checks what the SD-WAN list marks after a choice.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telrotec.sdwan.view.LoginActivity;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Jobs 2 (SMS code), 3 (login) and 4 (choosing an SD-WAN), from the launcher against the API stand-in. */
public class LoginJobsTest extends AppTest {

    /**
     * Counts every logged request line containing "/telCode" across the whole log, so callers
     * compare a count taken before with one taken after.
     */
    private static long telCodeRequests() throws Exception {
        return Files.readAllLines(server.logFile()).stream().filter(l -> l.contains("/telCode")).count();
    }

    private static String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The login form with the terms accepted. */
    private void form() {
        launch();
        advance(Duration.ofMillis(400));
        tap("同意");
    }

    /** Types the phone and asks for a code, until the countdown shows. */
    private void askCode(String phone) {
        type("mobile", phone);
        tap("load_code");
        // Once a code is requested the button text turns into the remaining seconds, so all-digit
        // text marks the countdown.
        waitFor("countdown", 5000, () -> text("load_code").matches("\\d+"));
    }

    @Test
    public void smsCodeCountsDownAndAnEmptyPhoneSendsNothing() throws Exception {
        long sent = telCodeRequests();
        form();
        // With no phone typed the button keeps its label and only a hint appears; the request
        // count at the end shows nothing was sent.
        tap("load_code");
        assertEquals("获取验证码", text("load_code"));
        assertEquals("手机号或邮箱不能为空!", text("hint"));
        askCode("13800000001");
        assertEquals("60", text("load_code"));
        assertFalse(find("load_code").isEnabled());
        List<String> expected = new ArrayList<>();
        // Expected sequence: 60 down to 1, then the retry label.
        for (int i = 60; i > 0; i--) expected.add("" + i);
        expected.add("重新获取");
        List<String> shown = new ArrayList<>(Collections.singletonList("60"));
        // 130 half-second steps cover 65 s, longer than the 60 s countdown; sampling twice a
        // second and keeping only changes means a skipped or repeated second breaks the list
        // match.
        for (int i = 0; i < 130; i++) {
            advance(Duration.ofMillis(500));
            if (!shown.get(shown.size() - 1).equals(text("load_code"))) shown.add(text("load_code"));
        }
        assertEquals(expected, shown);
        assertTrue(find("load_code").isEnabled());
        // only the request with a phone reached the server
        assertEquals(sent + 1, telCodeRequests());
    }

    @Test
    public void loginShowsItsHintsAndGoesStraightToMainWithOneSdWan() throws Exception {
        form();
        askCode("13800000001");
        tap("checkbox");
        tap("login");
        assertEquals("验证码不能为空!", text("hint"));
        // Five digits pass the empty check but fail the format check.
        type("sms_code", "12345");
        tap("login");
        assertEquals("验证码格式输入错误!", text("hint"));
        String code = smsCode("13800000001");
        // Changing only the first digit (to 0 if it was 9, else to 9) keeps the length and format
        // valid, so only the server can reject it.
        type("sms_code", (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        tap("login");
        waitFor("server's message", 5000, () -> text("hint").equals("验证码错误"));
        // After the server rejects the code, login is enabled again and no token is stored.
        assertTrue(find("login").isEnabled());
        assertNull(app.getSharedPreferences("CacheManager", 0).getString("token", null));
        type("sms_code", code);
        tap("login");
        waitFor("main screen", 5000, () -> top(MainActivity.class) != null);
        // Only one activity remains, so the login screen finished when Main opened, and with one
        // SD-WAN no list was shown.
        assertEquals(1, activities.size());
        assertEquals("13800000001", app.getSharedPreferences("CacheManager", 0).getString("phone", null));
        assertNotNull(app.getSharedPreferences("CacheManager", 0).getString("token", null));
    }

    @Test
    public void choosingAnSdWanFillsMainAndTheListMarksIt() throws Exception {
        form();
        // This phone has more than one SD-WAN, so the list appears instead of Main.
        askCode("13800000002");
        type("sms_code", smsCode("13800000002"));
        tap("checkbox");
        tap("login");
        waitFor("SD-WAN list", 5000, () -> find("Warehouse") != null);
        assertNotNull(find("Branch B"));
        tap("Warehouse");
        waitFor("main screen", 5000, () -> top(MainActivity.class) != null && "Mobile client 3".equals(text("title_view")));
        assertEquals("10.30.1.5/24", text("ip"));
        tap("组网应用");
        assertNotNull(find("暂无组网应用"));
        tap("menu");
        advance(Duration.ofSeconds(1));
        assertEquals("Warehouse", text("sd_wan_name"));
        // Changing network returns to LoginActivity's list, where only the chosen SD-WAN's row
        // shows its mark.
        tap("change_network");
        assertNotNull(top(LoginActivity.class));
        assertEquals(View.VISIBLE, mark("Warehouse"));
        assertEquals(View.GONE, mark("Branch B"));
    }

    /**
     * Reads the visibility of the select mark in the row holding the given name, that row being
     * the name view's parent.
     */
    private static int mark(String sdwan) {
        return ((View) find(sdwan).getParent()).findViewById(R.id.select).getVisibility();
    }
}
