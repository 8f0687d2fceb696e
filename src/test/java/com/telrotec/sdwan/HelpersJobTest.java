/*
 * Checks single helpers in isolation under Robolectric: byte rate and total formatting, version
 * and hash helpers, a port probe's descriptor use, StrBuilder's growth, null handling, cloning and
 * hash, the speed-test statistics, the core logger's tag, and ConnectServer's ping loop. Each test
 * builds its own inputs and shares no state with the others. They can therefore run in any order.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrotec.sdwan.helper.NetworkHelper;
import com.telrotec.sdwan.network.StrBuilder;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.viewmodel.ConnectServer;
import com.telrotec.sdwan.viewmodel.SpeedTestViewModel;
import com.telrotec.sdwancore.utils.SemiLog;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The helpers of job 22 behave as their code says. */
@RunWith(RobolectricTestRunner.class)
public class HelpersJobTest {

    @Test
    public void ratesAndTotalsSwitchUnitsAt1024WithTwoDecimals() {
        // Below 1024 bytes the value stays in B/s; 1024*1024-1 is 1023.999 KB and shows as 1023,
        // so whole-unit values are cut, not rounded up.
        assertEquals("1023 B/s", CommonUtils.convertRate(1023));
        assertEquals("1 KB/s", CommonUtils.convertRate(1024));
        assertEquals("1023 KB/s", CommonUtils.convertRate(1024 * 1024 - 1));
        // From MB upward two decimals appear: 1024*1536 bytes is 1536 KB, 1536/1024 = 1.50 MB;
        // 1070/1024 = 1.0449 gives 1.04 and 1076/1024 = 1.0508 gives 1.05.
        assertEquals("1.50 MB/s", CommonUtils.convertRate(1024 * 1536));
        assertEquals("1.04 MB/s", CommonUtils.convertRate(1024 * 1070));
        assertEquals("1.05 GB/s", CommonUtils.convertRate(1024 * 1024 * 1076));
        // convertFlow follows the same steps without "/s": 2047 bytes is 1.999 KB and prints as 1
        // KB, and 1536 MB becomes 1.50 GB.
        assertEquals("0 B", CommonUtils.convertFlow(0));
        assertEquals("1 KB", CommonUtils.convertFlow(2047));
        assertEquals("1.04 MB", CommonUtils.convertFlow(1024 * 1070));
        assertEquals("1.50 GB", CommonUtils.convertFlow(1024 * 1024 * 1536));
    }

    @Test
    public void versionAndIdentityHelpers() {
        // The name and the code must agree: 3.2.4 and 324.
        assertEquals("3.2.4", CommonUtils.getVersionName());
        assertEquals(324, CommonUtils.getVersionCode());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.getMD5Str("abc"));
        assertTrue(CommonUtils.isRoute("route"));
        assertFalse(CommonUtils.isRoute("server"));
        // The two numbers differ only in their second digit, and the rule accepts 3 there but not
        // 2.
        assertTrue(CommonUtils.verifyPhone("13800000001"));
        assertFalse(CommonUtils.verifyPhone("12800000001"));
        // A null context gives false, not an exception; Robolectric's application reports a
        // connected network.
        assertFalse(NetworkHelper.isNetworkConnected(null));
        assertTrue(NetworkHelper.isNetworkConnected(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void portProbesCloseTheirSockets() {
        // The cast needs a Unix JVM, which exposes the process's open file descriptor count.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        // One probe runs before the baseline, so descriptors opened once per process are not
        // counted as per-call leaks.
        NetworkHelper.isAnyPortOk("127.0.0.1");
        long open = os.getOpenFileDescriptorCount();
        for (int i = 0; i < 50; i++) NetworkHelper.isAnyPortOk("127.0.0.1");
        // Fifty more probes may add fewer than 25 descriptors; leaving even one socket open per
        // call would add at least 50.
        assertTrue(os.getOpenFileDescriptorCount() - open + " more descriptors", os.getOpenFileDescriptorCount() < open + 25);
    }

    @Test
    public void strBuilderGrowsSkipsNullAndClonesApart() throws Exception {
        // A capacity of 0 must still grow to hold 40 chars, and neither null append adds text, so
        // the length stays 40.
        StrBuilder sb = new StrBuilder(0);
        sb.append((Object) null).append("0123456789012345678901234567890123456789");
        sb.append((String) null);
        assertEquals(40, sb.length());
        // The clone has its own buffer: appending "x" makes it 41 long while the original still
        // prints the 40 digits.
        StrBuilder copy = (StrBuilder) sb.clone();
        copy.append("x");
        assertEquals("0123456789012345678901234567890123456789", sb.toString());
        assertEquals(41, copy.length());
        // hashCode runs from the last char to the first
        StrBuilder ab = new StrBuilder(2).append("ab");
        // For "ab" this is 31*98+97 = 3135, where String's own hash of "ab" would be 31*97+98 =
        // 3105.
        assertEquals(31 * 'b' + 'a', ab.hashCode());
    }

    @Test
    public void speedTestMathsAndLogTag() {
        SpeedTestViewModel model = new SpeedTestViewModel(RuntimeEnvironment.getApplication());
        // "23.7" becomes 23, so the fraction is dropped, not rounded.
        assertEquals(23, model.stringToInt("23.7"));
        // The mean is 5, the squared deviations sum to 9+1+1+1+0+0+4+16 = 32, 32/8 = 4, and its
        // square root is 2.
        assertEquals(2, model.calculationStandardDeviation(new int[]{2, 4, 4, 4, 5, 5, 7, 9}));
        SemiLog.w("core", "hello");
        // The core logger writes under the tag "iksdwan" and puts its own tag in angle brackets
        // before the message.
        assertEquals("<core> hello", ShadowLog.getLogsForTag("iksdwan").get(0).msg);
    }

    @Test
    public void connectServerPingsFiveTimesAndReportsDelays() {
        List<String> delays = new ArrayList<>();
        // It starts at -1, so a run that never calls onComplete fails the zero check.
        int[] fails = {-1};
        // run() is called directly rather than on a thread, so all PING_COUNT pings and onComplete
        // finish before the asserts.
        new ConnectServer("127.0.0.1", new ConnectServer.OnConnectListener() {
            public void onPingResult(String delay) { delays.add(delay); }
            public void onComplete(int failCount) { fails[0] = failCount; }
        }).run();
        assertEquals(ConnectServer.PING_COUNT, delays.size());
        assertEquals(0, fails[0]);
        // The first delay, trimmed, must parse as a number; if it does not, the parse throws and
        // fails the test.
        Double.parseDouble(delays.get(0).trim());
    }
}
