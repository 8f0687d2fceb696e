/*
 * Checks the main screen after login with a one-SD-WAN phone: its tabs, its drawer and its
 * automatic connection. It also checks that paging still works after the activity is rebuilt, and
 * that the log screen lists the core's lines and appends a new one. Each test waits until the
 * status reads online before it touches the screen.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.telrotec.sdwan.service.OpenVpnService;
import com.telrotec.sdwan.view.LogActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The main screen (job 6) and the log screen (job 15). */
public class MainScreenJobsTest extends AppTest {

    private static String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void mainScreenHasTabsDrawerAndConnectsByItself() throws Exception {
        MainActivity main = login("13800000001", null);
        // auto-connect is on for a new user: the loaded data (LOAD_DATA) starts the VPN, no tap
        waitFor("online", 15000, () -> "在线".equals(text("login_status")));
        ViewGroup tabs = (ViewGroup) find("tab");
        // There are two tabs; tapping the second selects page index 1 and shows its app list.
        assertEquals(2, tabs.getChildCount());
        assertNotNull(find("异地组网"));
        tap("组网应用");
        assertEquals(1, ((ViewPager) find("view_pager")).getCurrentItem());
        assertNotNull(find("Intranet portal"));

        tap("menu");
        // The 500 ms lets the drawer finish opening before isDrawerOpen is checked.
        advance(Duration.ofMillis(500));
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("Head office", text("sd_wan_name"));
        // one SD-WAN: nothing to switch to
        assertNull(find("change_network"));
        assertNotNull(find("日志"));
    }

    @Test
    public void recreatedMainScreenPagesThroughItsNewFragmentManager() throws Exception {
        MainActivity main = login("13800000001", null);
        waitFor("online", 15000, () -> "在线".equals(text("login_status")));
        // a configuration change (rotation) builds the screen again; its view model stays
        for (ActivityController<?> c : activities) {
            if (c.get() == main) c.recreate();
        }
        // pump lets the rebuilt activity run its pending main-thread work before the tab is
        // tapped.
        pump();
        tap("组网应用");
        assertEquals(1, ((ViewPager) find("view_pager")).getCurrentItem());
        assertNotNull(find("Intranet portal"));
    }

    @Test
    public void logScreenShowsCoreLinesAndAppendsNewOnes() throws Exception {
        login("13800000001", null);
        waitFor("online", 15000, () -> "在线".equals(text("login_status")));
        tap("menu");
        advance(Duration.ofMillis(500));
        tap("日志");
        assertNotNull(top(LogActivity.class));
        String shown = screen();
        // The (?s) flag lets . cross lines; the screen must show the log title, then a line
        // starting with two digits that carries the core's connect line, then the tun-open line,
        // in that order.
        assertTrue(shown, shown.matches("(?s).*日志\n\\d\\d \\S+ core stand-in: connecting gw-1001-c1, port 7001\n\\S+ \\S+ core stand-in: tun open.*"));
        // the core logs a new line while the screen is open
        OpenVpnService.actionStop(app);
        waitFor("new line", 5000, () -> screen().contains("core stand-in: gw-1001-c1 logged out"));
    }
}
