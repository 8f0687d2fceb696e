/*
 * Drives SdwanVpnService through OpenVpnService's static actions and AppTest's service
 * controllers, and checks its rules against EventBus events and ShadowVpnBuilder's record of the
 * tun. onEvent keeps every SdwanState id except message and flow, so events lists only state
 * changes, in order. Tests that connect first set the VPN prepare result to null, which means
 * consent is already given, then wait for EVENT_LOGIN before they call the core's callTunService.
 */
package com.telrotec.sdwancore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.telrotec.sdwan.AppTest;
import com.telrotec.sdwan.ShadowVpnBuilder;
import com.telrotec.sdwan.service.OpenVpnService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowVpnService;

/** The rules SdwanVpnService's actions follow, driven as the app and the core drive them. */
public class VpnServiceRulesTest extends AppTest {
    public final List<Integer> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(SdwanState state) {
        if (state.id != SdwanState.EVENT_MESSAGE && state.id != SdwanState.EVENT_FLOW) events.add(state.id);
    }

    /**
     * The controller registered for OpenVpnService holds a SdwanVpnService, whose fields the tests
     * read.
     */
    private SdwanVpnService vpn() {
        return (SdwanVpnService) services.get(OpenVpnService.class).get();
    }

    @Test
    public void withoutSessionStopPostsEndAndOtherIntentsDoNothing() {
        EventBus.getDefault().register(this);
        OpenVpnService.actionStop(app);
        pump();
        // A stop without a session still posts EVENT_END, once.
        assertEquals(List.of(SdwanState.EVENT_END), events);
        // a sticky restart (null intent), no action, START without a gateway, RESTART without a session
        assertEquals(Service.START_STICKY, vpn().onStartCommand(null, 0, 10));
        assertEquals(Service.START_STICKY, vpn().onStartCommand(new Intent(), 0, 11));
        OpenVpnService.actionStart(app);
        // A RESTART with a port but no session does nothing.
        app.startService(new Intent(app, OpenVpnService.class).setAction("SdwanVpnService.RESTART").putExtra("port", 9));
        pump();
        // No collect thread and status 0 show that none of these intents started the core, and no
        // further event was posted.
        assertNull(vpn().collectThread);
        assertEquals(0, IKSdwan.getStatus());
        assertEquals(List.of(SdwanState.EVENT_END), events);
    }

    @Test
    public void routeChangesReachTheTunOnlyOnReopen() {
        ShadowVpnService.setPrepareResult(null);
        EventBus.getDefault().register(this);
        OpenVpnService.actionStart(app, "gw-rules", "", 7009);
        waitFor("login", 10000, () -> events.contains(SdwanState.EVENT_LOGIN));
        IKSdwan core = vpn().sdwan;
        assertEquals(7009, core.getPort());
        assertEquals(List.of("10.10.0.0/24"), ShadowVpnBuilder.routes);
        File first = ShadowVpnBuilder.tun;
        core.callTunService(5, "192.168.5.0", 24);
        core.callTunService(5, "10.1.0.0", 16);
        core.callTunService(6, "192.168.5.0", 24);
        pump();
        assertSame(first, ShadowVpnBuilder.tun);
        // Action 7 rebuilds the tun with the changed routes and hands the core a descriptor.
        core.callTunService(7, null, 0);
        pump();
        assertEquals(List.of("10.10.0.0/24", "10.1.0.0/16"), ShadowVpnBuilder.routes);
        assertNotNull(core.mTunFd);
        // nothing changed since: the core is handed no descriptor and the tun stays
        File second = ShadowVpnBuilder.tun;
        core.callTunService(7, null, 0);
        pump();
        assertNull(core.mTunFd);
        assertSame(second, ShadowVpnBuilder.tun);
    }

    @Test
    public void networkDownIsNotTakenForARestart() {
        EventBus.getDefault().register(this);
        OpenVpnService.actionStop(app);
        pump();
        // With the session stopped, a connectivity broadcast posts MSG_NET_DOWN.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pump();
        assertEquals(List.of(SdwanState.EVENT_END, SdwanState.MSG_NET_DOWN), events);
        // The assertion requires MSG_NET_DOWN and EVENT_RESTART to hold different ids.
        assertNotEquals(SdwanState.EVENT_RESTART, (int) events.get(1));
    }

    @Test
    public void destroyClosesTheTun() {
        ShadowVpnService.setPrepareResult(null);
        EventBus.getDefault().register(this);
        OpenVpnService.actionStart(app, "gw-rules", "", 7009);
        waitFor("login", 10000, () -> events.contains(SdwanState.EVENT_LOGIN));
        ParcelFileDescriptor tun = vpn().tun;
        // destroy runs onDestroy, after which the descriptor taken before is invalid.
        services.remove(OpenVpnService.class).destroy();
        assertFalse(tun.getFileDescriptor().valid());
    }

    @Test
    public void systemBindCanRevoke() throws Exception {
        OpenVpnService.actionStop(app);
        pump();
        IBinder binder = vpn().onBind(new Intent(VpnService.SERVICE_INTERFACE));
        // On a VpnService binder, LAST_CALL_TRANSACTION is the system's revoke call; onRevoke then
        // makes the service stop itself.
        binder.transact(IBinder.LAST_CALL_TRANSACTION, Parcel.obtain(), null, 0);
        assertTrue(shadowOf(vpn()).isStoppedBySelf());
    }
}
