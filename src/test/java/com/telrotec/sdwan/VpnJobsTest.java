/*
 * Runs the VPN jobs through the real activity and service under Robolectric: consent and the round
 * button, the traffic text in the service's notification, and the screen and connectivity
 * broadcasts. consent, external, services, app and ShadowVpnBuilder come from AppTest and its
 * shadow. The broadcast test registers this class on the default EventBus, and onEvent then fills
 * netEvents. netEvents is a CopyOnWriteArrayList, so it can be filled on another thread while the
 * test thread reads it.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.telrotec.sdwancore.IKSdwan;
import com.telrotec.sdwancore.LogData;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Connect and disconnect (job 7), the traffic notification (job 8), network changes (job 9). */
public class VpnJobsTest extends AppTest {
    /** The service's network and screen events (13 to 15). */
    public final List<Integer> netEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(SdwanState state) {
        // Ids outside 13 to 15 are dropped, so the assertions compare only screen and network
        // events.
        if (state.id >= 13 && state.id <= 15) netEvents.add(state.id);
    }

    private static String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Connected means the status label shows the online text.
     */
    private void awaitOnline() {
        waitFor("online", 15000, () -> "在线".equals(text("login_status")));
    }

    @Test
    public void roundButtonAsksConsentConnectsAndDisconnects() throws Exception {
        // NONE leaves the consent request unanswered, so auto-connect can only time out.
        consent = Consent.NONE;
        login("13800000001", null);
        // the loaded data (LOAD_DATA) starts auto-connect, which asks for consent; nobody answers
        waitFor("the data", 10000, () -> "Mobile client 1".equals(text("title_view")));
        // Ten seconds on the clock make auto-connect give up and show the timeout toast.
        advance(Duration.ofSeconds(10));
        assertEquals("组网连接超时,请重试", ShadowToast.getTextOfLatestToast().toString());
        assertEquals("组网未连接", text("conn_hint"));
        consent = Consent.REFUSE;
        tap("close_vpn");
        assertEquals("组网未连接", text("conn_hint"));
        // With consent refused the core never started, so nothing was logged.
        assertEquals(0, LogData.getInstance().getAll().size());

        consent = Consent.GRANT;
        tap("close_vpn");
        awaitOnline();
        // START carried the SD-WAN's port; the core asked for the tun (OPEN), which got its address
        assertTrue(LogData.getInstance().getAll().toString().contains("connecting gw-1001-c1, port 7001"));
        assertEquals(List.of(IKSdwan.getWholeAddress()), ShadowVpnBuilder.addresses);
        // At this point only the SD-WAN's own subnet is routed into the tun.
        assertEquals(List.of("10.10.0.0/24"), ShadowVpnBuilder.routes);
        waitFor("member list", 5000, () -> find("Office router") != null);

        tap("close_vpn");
        waitFor("offline", 5000, () -> "离线".equals(text("login_status")));
        assertEquals("组网未连接", text("conn_hint"));
        // Status 0 shows that the core stopped, not just that the label changed.
        assertEquals(0, IKSdwan.getStatus());
    }

    private String traffic() {
        // Reads the first shown notification, the service's own; null means none is shown, which
        // the last step waits for.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return shown.isEmpty() ? null : String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationShowsTrafficWhileTheCoreRuns() throws Exception {
        login("13800000001", null);
        awaitOnline();
        Notification foreground = shadowOf(services.get(com.telrotec.sdwan.service.OpenVpnService.class).get()).getLastForegroundNotification();
        assertNotNull(foreground);
        // Rates and totals start at zero before any sample.
        assertEquals("↓0 B/s 0 B ↑ 0 B/s 0 B", traffic());
        // FlowData's first reading is its baseline; then the system routes 3000 bytes into the tun
        waitFor("the first flow sample", 5000, () -> com.telrotec.sdwancore.FlowData.getInstance().size > 0);
        // Appending to the tun file makes traffic for the core to count; 3000 bytes shows as 2 KB
        // below, because 3000 / 1024 is 2.93, cut to 2.
        Files.write(ShadowVpnBuilder.tun.toPath(), new byte[3000], StandardOpenOption.APPEND);
        Set<String> seen = new HashSet<>();
        // The rate text may last for only one sample, so every text seen is kept instead of
        // checking only the current one.
        waitFor("the rate", 5000, () -> {
            seen.add(traffic());
            return seen.contains("↓0 B/s 0 B ↑ 2 KB/s 2 KB");
        });
        // The next sample has no new bytes: the rate drops to 0 while the total stays at 2 KB.
        waitFor("the next sample", 5000, () -> "↓0 B/s 0 B ↑ 0 B/s 2 KB".equals(traffic()));

        tap("close_vpn");
        waitFor("no notification", 5000, () -> traffic() == null);
    }

    @Test
    public void networkAndScreenBroadcastsReachTheService() throws Exception {
        login("13800000001", null);
        awaitOnline();
        // Registered after login, so netEvents holds only what follows.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        pump();
        // Screen off gives 15 and screen on gives 14, in that order.
        assertEquals(List.of(15, 14), netEvents);

        // a validated network and the VPN's own network: the session stays
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        Network vpn = ShadowNetwork.newInstance(99);
        shadowOf(cm).addNetwork(vpn, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The active network gets the validated capability, so the broadcast finds a usable
        // network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Eleven seconds is past the ten-second cutoff shown later, so no session timer started
        // here.
        advance(Duration.ofSeconds(11));
        assertEquals(List.of(15, 14), netEvents);
        assertEquals(1, IKSdwan.getLogin());

        // no validated network and no VPN network: event 13, and 10 s later the session ends
        shadowOf(cm).removeNetwork(vpn);
        // Empty capabilities leave the active network unvalidated.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pump();
        assertEquals(List.of(15, 14, 13), netEvents);
        // Nine seconds, then one more, bracket the cutoff: at 9 s the login still holds.
        advance(Duration.ofSeconds(9));
        assertEquals(1, IKSdwan.getLogin());
        advance(Duration.ofSeconds(1));
        waitFor("offline", 5000, () -> "离线".equals(text("login_status")));
        assertEquals("组网未连接", text("conn_hint"));
    }

    @Test
    public void aNetworkGoneBeforeItsInfoIsSkipped() throws Exception {
        login("13800000001", null);
        awaitOnline();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A network added without NetworkInfo is skipped; that leaves no usable network, so the
        // session ends after the delay.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(98), null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(Duration.ofSeconds(10));
        waitFor("offline", 5000, () -> "离线".equals(text("login_status")));
    }
}
