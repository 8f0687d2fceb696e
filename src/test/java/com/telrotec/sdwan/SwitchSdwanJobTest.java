/*
 * Drives the drawer's SD-WAN switch end to end with AppTest's helpers: log in, open the drawer,
 * pick another SD-WAN in LoginActivity, then wait until MainActivity is back on top. The first
 * test follows the reconnect through the result code, the core log and the reloaded screen. The
 * second starts its own ApiServer on edited data, points HttpUtils at it through the system
 * property, and stops it in the finally block.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrotec.sdwan.network.HttpUtils;
import com.telrotec.sdwan.view.LoginActivity;
import com.telrotec.sdwan.viewmodel.MainViewModel;
import com.telrotec.sdwancore.LogData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import apistub.ApiServer;

import org.junit.Test;

/** Switch SD-WAN from the drawer (job 19). */
public class SwitchSdwanJobTest extends AppTest {

    /**
     * The cast throws if the found view is not a TextView, so use this only for label ids.
     */
    private static String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void drawerSwitchPicksAnotherSdwanAndReconnects() throws Exception {
        MainActivity main = login("13800000002", "Branch B");
        // Polls the status label until it shows the online text, so the session is up before the
        // drawer is used.
        waitFor("online", 15000, () -> "在线".equals(text("login_status")));
        tap("menu");
        advance(Duration.ofMillis(500));
        assertEquals("Branch B", text("sd_wan_name"));
        tap("change_network");
        LoginActivity list = top(LoginActivity.class);
        // The extra is read with false as its default, so a missing extra fails the test.
        assertTrue(list.getIntent().getBooleanExtra("show_wan", false));
        // The header and both SD-WANs must appear in this order, each ending in a newline, so an
        // extra entry between them breaks the match.
        assertTrue(screen().contains("请选择 SD-WAN\nBranch B\nWarehouse\n"));

        tap("Warehouse");
        // the VPN stops; on its state 12 the list reloads the apps and returns 0x104 to Main
        waitFor("main screen", 10000, () -> top() == main);
        // Robolectric's shadow keeps the result code the list set before it finished.
        assertEquals(MainActivity.RESULT_CODE_CHANGE, shadowOf(list).getResultCode());
        waitFor("online again", 15000, () -> "在线".equals(text("login_status")));
        // Main took the result: with auto-connect on it showed the connecting state
        assertEquals("组网连接中...", ((TextView) main.findViewById(R.id.conn_hint)).getText().toString());
        String log = LogData.getInstance().getAll().toString();
        // matches needs the whole string to match, hence the leading and trailing .*; the order
        // inside requires the old gateway's logout to come before the new gateway's connect.
        assertTrue(log, log.matches(".*gw-2001-c1 logged out.*connecting gw-2002-c1, port 7003.*"));
        waitFor("Warehouse's data", 5000, () -> screen().contains("Warehouse router") && screen().contains("暂无组网应用"));
        assertEquals("Mobile client 3", text("title_view"));
        // the reloaded data (event 153) set the apps grid up again: its item spacing stays single
        View apps = ViewModelProviders.of(main).get(MainViewModel.class).getViewPageAdapter(main.getSupportFragmentManager()).getItem(1).getView();
        // A count above 1 would mean the reload added the decoration a second time.
        assertEquals(1, ((RecyclerView) apps.findViewById(R.id.rlv)).getItemDecorationCount());
    }

    @Test
    public void switchToSdwanWithoutClientInfoKeepsTheMainScreen() throws Exception {
        // a server whose group list answer for Warehouse holds no client info for this device
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sdwan-data.json")))).getAsJsonObject();
        // Index 1 is the account's second SD-WAN, the one tapped as Warehouse; the key is kept but
        // holds JSON null.
        data.getAsJsonObject("accounts").getAsJsonObject("13800000002").getAsJsonArray("sdwans").get(1).getAsJsonObject().add("client_info", JsonNull.INSTANCE);
        // The edited data is written under target, and the shared server's log file is reused.
        ApiServer own = new ApiServer(Files.write(Paths.get("target/no-client-info.json"), data.toString().getBytes()), 0, server.logFile());
        own.start();
        System.setProperty(HttpUtils.HOST_PROPERTY, own.baseUrl());
        try {
            MainActivity main = login("13800000002", "Branch B");
            waitFor("online", 15000, () -> "在线".equals(text("login_status")));
            tap("menu");
            advance(Duration.ofMillis(500));
            tap("change_network");
            tap("Warehouse");
            waitFor("main screen", 10000, () -> top() == main);
            // The name updates even though no client info came, so the switch itself is applied.
            waitFor("Warehouse's name", 5000, () -> "Warehouse".equals(((TextView) main.findViewById(R.id.sd_wan_name)).getText().toString()));
            advance(Duration.ofSeconds(2));
            // Two more seconds give any pending connect time to run; the status still shows
            // offline.
            assertEquals("离线", text("login_status"));
        } finally {
            own.stop();
        }
    }
}
