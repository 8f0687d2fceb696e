/*
 * Exercises the session: a stored token skips the login form and is renewed, logout goes through
 * the drawer's confirm dialog, and core event 10 renews the token. The session ends when the same
 * phone logs in elsewhere, and core event 8 returns to login. Events are posted as SdwanState
 * values on the default EventBus, and the test waits for the app to react. The token is checked
 * both in CacheManager and in the "CacheManager" shared preferences, which must agree.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.view.LoginActivity;
import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.SdwanState;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;

import de.greenrobot.event.EventBus;

/** Jobs 5 (returning user), 18 (logout) and 20 (token upkeep), from the launcher against the API stand-in. */
public class SessionJobsTest extends AppTest {
    private static final String PHONE = "13800000001";

    private SharedPreferences session() {
        return app.getSharedPreferences("CacheManager", 0);
    }

    /**
     * Main counts as ready only once its title shows the expected client name.
     */
    private void waitForTitle() {
        waitFor("Main's title", 5000, () -> top(MainActivity.class) != null
                && "Mobile client 1".equals(((TextView) find("title_view")).getText().toString()));
    }

    @Test
    public void aStoredTokenSkipsTheFormAndIsRefreshed() throws Exception {
        login(PHONE, null);
        String token = session().getString("token", null);
        // After the restart, no login button means the form was skipped.
        restart();
        assertNull(find("login"));
        waitForTitle();
        // The token in memory has changed and has been written back to the preferences.
        assertNotEquals(token, CacheManager.getInstance().getToken());
        assertEquals(CacheManager.getInstance().getToken(), session().getString("token", null));
    }

    @Test
    public void logoutAfterConfirmStopsTheVpnAndClearsTheSession() throws Exception {
        login(PHONE, null);
        waitFor("online", 5000, () -> IKSdwan.getLogin() == 1);
        tap("menu");
        advance(Duration.ofSeconds(1));
        tap("退出登录");
        // Logout asks first; only tapping confirm clears the session.
        assertNotNull(find("确认退出 ?"));
        tap("确认");
        assertNotNull(top(LoginActivity.class));
        assertNotNull(find("login"));
        assertNull(CacheManager.getInstance().getToken());
        assertNull(session().getString("token", null));
        assertNull(session().getString("sd_wan", null));
        // The phone survives logout and is filled back into the form.
        assertEquals(PHONE, ((TextView) find("mobile")).getText().toString());
        waitFor("VPN stopped", 3000, () -> IKSdwan.getStatus() == 0);
    }

    @Test
    public void tokenUpkeepRefreshesOnEvent10AndEndsWhenAnotherDeviceLogsIn() throws Exception {
        login(PHONE, null);
        waitForTitle();
        String token = CacheManager.getInstance().getToken();
        EventBus.getDefault().post(new SdwanState(10));
        // Event 10 brings a new token without leaving Main.
        waitFor("refreshed token", 5000, () -> !token.equals(CacheManager.getInstance().getToken()));
        assertNotNull(top(MainActivity.class));

        // the same phone logs in on another device, which ends this device's token
        post("telCode", "tel=" + PHONE);
        // A login on a second client with a fresh code ends this device's token; within the
        // advanced 5 s plus the wait, the app returns to login and shows the hint.
        post("loginByTel", "tel=" + PHONE + "&code=" + smsCode(PHONE) + "&client_type=android");
        advance(Duration.ofSeconds(5));
        waitFor("login screen", 5000, () -> top(LoginActivity.class) != null);
        assertEquals("账号在其他设备登录", ((TextView) find("hint")).getText().toString());
        assertNull(CacheManager.getInstance().getToken());
        assertNull(session().getString("token", null));
    }

    @Test
    public void expiredTokenEventStopsTheVpnAndReturnsToLogin() throws Exception {
        login(PHONE, null);
        waitFor("online", 5000, () -> IKSdwan.getLogin() == 1);
        // Event 8 both stops the VPN (status 0) and clears the token.
        EventBus.getDefault().post(new SdwanState(8));
        waitFor("login screen", 5000, () -> top(LoginActivity.class) != null && IKSdwan.getStatus() == 0);
        assertNull(CacheManager.getInstance().getToken());
        assertNull(session().getString("token", null));
    }

    private static void post(String endpoint, String form) throws Exception {
        // setDoOutput makes the request a POST carrying the form body; the reply must contain
        // "code":0, which counts as success.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/sdwan/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"code\":0"));
    }
}
