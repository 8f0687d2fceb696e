/*
 * Runs IKSdwan's loop on a plain thread inside a Robolectric service and checks what it reports:
 * the service intents it starts, the SdwanState events it posts on the default EventBus, its
 * static getters and the log. init must succeed before the loop runs. The tun descriptor is handed
 * over only after the core asks for it with OPEN. stop ends the loop, logs out and asks for the
 * tun to close with TUNCLOSE.
 */
package com.telrotec.sdwancore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.VpnService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IKSdwan's callback dispatch, driven end to end by the native core stand-in (job 22). */
@RunWith(RobolectricTestRunner.class)
public class IKSdwanTest {

    /**
     * An empty VpnService subclass gives IKSdwan a real service to start intents from.
     */
    public static class Host extends VpnService {
    }

    /**
     * Event ids go into a blocking queue, so the test thread can wait for events posted from the
     * core thread.
     */
    public static class Events {
        final BlockingQueue<Integer> ids = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(SdwanState state) {
            ids.add(state.id);
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        // Unregistering keeps later tests from feeding this queue; the LogData singleton is
        // dropped too.
        EventBus.getDefault().unregister(events);
        LogData.ExitInstance();
    }

    /**
     * Polls up to 100 times with 50 ms between, about 5 s in all, and returns null if no intent
     * came.
     */
    private String nextServiceAction(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) return intent.getAction();
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Skips other ids until the wanted one; 5 s with nothing gives null, and the assert fails.
     */
    private void awaitEvent(int id) throws InterruptedException {
        Integer got;
        do {
            got = events.ids.poll(5, TimeUnit.SECONDS);
        } while (got != null && got != id);
        assertEquals(Integer.valueOf(id), got);
    }

    @Test
    public void coreRunAsksForTunLogsInCountsAndLogsOutOnStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
        IKSdwan sdwan = new IKSdwan(Robolectric.setupService(Host.class));
        // An empty gateway and address make init return 0; valid ones return a positive value.
        assertEquals(0, sdwan.init("", "", 0, 1));
        assertTrue(sdwan.init("gw-test", "203.0.113.1", 4500, 1) > 0);
        assertEquals(4500, sdwan.getPort());
        assertEquals("203.0.113.1", IKSdwan.getServerAddress());
        assertEquals("10.10.0.0", IKSdwan.getSubset());
        // The whole address is the address plus the /24 prefix.
        assertEquals(IKSdwan.getAddress() + "/24", IKSdwan.getWholeAddress());

        Thread core = new Thread(sdwan);
        core.start();
        assertEquals("SdwanVpnService.OPEN", nextServiceAction(app));
        assertEquals(1, IKSdwan.getStatus());
        File tun = File.createTempFile("tun", ".bin");
        Files.write(tun.toPath(), new byte[100]);
        // The 100 bytes in the temp file are what the core reads as incoming traffic, counted
        // below.
        sdwan.setTunFd(new FileInputStream(tun).getFD());
        awaitEvent(SdwanState.EVENT_LOGIN);
        assertEquals(1, IKSdwan.getLogin());
        assertEquals(2, IKSdwan.getStatus());
        assertEquals(1, IKSdwan.getNodeStatus(7));
        // The pause gives the core time to read the file and update its counters.
        Thread.sleep(1300);
        int[] counters = new int[2];
        IKSdwan.getIfEntry(counters);
        // Index 0 counts incoming bytes and index 1 outgoing bytes.
        assertEquals(100, counters[0]);
        assertEquals(0, counters[1]);

        sdwan.stop();
        // join waits at most 5 s for the loop to end.
        core.join(5000);
        awaitEvent(SdwanState.EVENT_LOGOUT);
        assertEquals("SdwanVpnService.TUNCLOSE", nextServiceAction(app));
        assertEquals(0, IKSdwan.getLogin());
        assertEquals(0, IKSdwan.getNodeStatus(7));
        ArrayList lines = LogData.getInstance().getAll();
        // The first log line is the connect message for this gateway.
        assertTrue(lines.toString(), lines.size() >= 3 && lines.get(0).toString().contains("connecting gw-test"));
    }
}
