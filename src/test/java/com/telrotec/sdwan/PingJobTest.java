/*
 * Checks the ping screen in two ways. Opened from a route member's more menu, it gets a reply once
 * a second until the stop button is tapped. Opened directly on an address that never answers, it
 * first records time-outs; the test then feeds reply messages to the screen's handler to check
 * loss, min, max, average and the chart's marked points. The reflection helper reads private
 * fields such as the chart's data and the handler, and more() is also used by the speed-test
 * tests.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.telrotec.sdwan.view.PingActivity;
import com.telrotec.sdwan.weight.LineChartCircleRenderer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 12: the ping screen, from a route member's "more" menu and on an address that does not answer. */
@Config(qualifiers = "w360dp-h900dp") // a tall screen shows every member row
public class PingJobTest extends AppTest {

    static String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Reads a private field declared on cls itself, not on its superclasses, and turns any
     * reflection failure into an AssertionError, so callers declare no checked exception.
     */
    static Object field(Class<?> cls, Object o, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The "more" button of the member row showing this name. */
    static View more(String member) {
        // Walks up from the name's view to the enclosing row with id item, then finds that row's
        // more button.
        View v = find(member);
        while (v.getId() != R.id.item) v = (View) v.getParent();
        return v.findViewById(R.id.more);
    }

    @Test
    public void pingsRouteMemberOncePerSecondUntilStopped() throws Exception {
        login("13800000001", null);
        waitFor("member list", 10000, () -> find("Local test router") != null);
        more("Local test router").performClick();
        tap("Ping");
        // Timing starts at the first reply; reaching three replies needs two more, so at one ping
        // a second at least 1000 ms must pass.
        waitFor("a reply", 5000, () -> !text("receive_number").equals("0"));
        long first = System.currentTimeMillis();
        waitFor("3 replies", 5000, () -> Integer.parseInt(text("receive_number")) >= 3);
        // one ping a second
        assertTrue(System.currentTimeMillis() - first >= 1000);
        // Every sent ping got a reply, so loss shows as 0.00 with two decimals.
        assertEquals(text("send_number"), text("receive_number"));
        assertEquals("0.00", text("packet_loss"));
        assertEquals("127.0.0.1", text("address_ip"));
        double min = Double.parseDouble(text("min_delay")), max = Double.parseDouble(text("max_delay"));
        assertTrue(min > 0 && min <= max);
        LineData chart = (LineData) field(LineChart.class, find("line_chart"), "data");
        // The chart holds one point per sent ping.
        assertEquals(Integer.parseInt(text("send_number")), chart.getEntryCount());

        // The stop button hides itself; after 2.5 s of real time the sent count must not change,
        // which shows pinging has stopped.
        tap("right_text");
        assertTrue(find("right_text") == null);
        String sent = text("send_number");
        Thread.sleep(2500);
        pump();
        assertEquals(sent, text("send_number"));
    }

    @Test
    public void timeOutsCountAsLossAndStayOutOfTheAverage() throws Exception {
        // an address that does not answer (ping refuses loopback's broadcast address and sends nothing),
        // opened as DeviceAdapter opens a member's
        app.startActivity(PingActivity.getStartIntent(app, "127.255.255.255").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump();
        // Each time-out counts as one sent ping with no reply, so loss reads 100.00 and the
        // average stays 0.
        waitFor("a time-out", 6000, () -> !text("send_number").equals("0"));
        int n = Integer.parseInt(text("send_number"));
        assertEquals("0", text("receive_number"));
        assertEquals("100.00", text("packet_loss"));
        assertEquals("0", text("average_delay"));

        // then two replies, as PingUtil returns them, straight after the time-out
        Handler handler = (Handler) field(PingActivity.class, top(), "mHandler");
        for (String ms : new String[]{"30.0", "10.0"}) {
            // handleMessage is called directly, so each reply is counted at once without running
            // the looper.
            handler.handleMessage(Message.obtain(handler, PingActivity.MESSAGE_START, "PING 127.255.255.255 (127.255.255.255) 56(84) bytes of data.\n"
                    + "64 bytes from 127.255.255.255: icmp_seq=1 ttl=64 time=" + ms + " ms"));
        }
        assertEquals(String.valueOf(n + 2), text("send_number"));
        assertEquals("2", text("receive_number"));
        // Loss is replies missing over all sends: with n = 1, 100*1/3 = 33.33.
        assertEquals(String.format("%.2f", 100.0 * n / (n + 2)), text("packet_loss"));
        assertEquals("10.0", text("min_delay"));
        assertEquals("30.0", text("max_delay"));
        // The average uses only replies, (30+10)/2 = 20, not 40/(n+2), and prints without
        // decimals.
        assertEquals("20", text("average_delay"));
        // Points are numbered from 0 across all samples: the n time-outs take 0..n-1, so the 30.0
        // reply is point n, the highest, and the 10.0 reply is point n+1, the lowest.
        assertEquals(n, LineChartCircleRenderer.maxPoint);
        assertEquals(n + 1, LineChartCircleRenderer.minPoint);
    }
}
