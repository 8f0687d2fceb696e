/*
 * Runs the speed-test screen against a local iperf3 server, which the tests that need one start as
 * a child process, and against no server for the failure case. Charts are read through
 * PingJobTest's reflection helper, so the checks see the same entries the screen draws. stopServer
 * ends the process after each test so the next one can bind port 5201 again.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.telrotec.sdwan.view.SpeedTestActivity;
import com.telrotec.sdwan.weight.SpeedTestView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 13: the speed test, against `iperf3 -s` on 127.0.0.1:5201 and with no server. */
@Config(qualifiers = "w360dp-h900dp") // a tall screen shows every member row
public class SpeedTestJobTest extends AppTest {
    private Process iperf3;

    @After
    public void stopServer() throws Exception {
        if (iperf3 != null) {
            iperf3.destroy();
            // Waiting for the exit frees the port before the next test starts its own server.
            iperf3.waitFor();
        }
    }

    /** Average of a chart's points, in Mb/s. */
    static double averageMb(String chartId) {
        LineData data = (LineData) PingJobTest.field(LineChart.class, find(chartId), "data");
        double sum = 0;
        for (Entry e : data.getDataSets().get(0).getEntries()) sum += e.getY();
        // Entries are summed, then divided by their count and by 1024: points 2048 and 1024
        // average 1536, which gives 1.5 Mb/s.
        return sum / data.getEntryCount() / 1024;
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static int points(String chartId) {
        return ((LineData) PingJobTest.field(LineChart.class, find(chartId), "data")).getEntryCount();
    }

    void startServer() throws Exception {
        // Output goes to a file so that readiness can be read from it.
        File log = new File("target/iperf3-server.log");
        // --forceflush makes iperf3 write each line at once, so "Server listening" reaches the log
        // without waiting for a buffer to fill.
        iperf3 = new ProcessBuilder("iperf3", "-s", "-B", "127.0.0.1", "-p", "5201", "--forceflush")
                .redirectErrorStream(true).redirectOutput(log).start();
        waitFor("iperf3 server", 5000, () -> read(log).contains("Server listening"));
    }

    @Test
    public void downloadThenUploadAgainstLocalServerAndRetest() throws Exception {
        startServer();
        login("13800000001", null);
        waitFor("member list", 10000, () -> find("Local test router") != null);
        PingJobTest.more("Local test router").performClick();
        tap("测速");
        SpeedTestView gauge = top(SpeedTestActivity.class).findViewById(R.id.speed_test_view);
        tap("test_start");
        float[] top = {0};
        // Each poll reads the gauge's currentSpeed and keeps the highest, since the value may be 0
        // again by the time retest appears.
        waitFor("both averages", 60000, () -> {
            top[0] = Math.max(top[0], (float) PingJobTest.field(SpeedTestView.class, gauge, "currentSpeed"));
            return find("retest") != null;
        });
        assertTrue(top[0] > 0);
        // The download takes 15 samples and the upload 14.
        assertEquals(15, points("line_chart"));
        assertEquals(14, points("upload_chart"));
        assertEquals("Mb/s", PingJobTest.text("down_load_unit"));
        // The shown averages must match the chart averages within 0.01 Mb/s.
        assertEquals(averageMb("line_chart"), Double.parseDouble(PingJobTest.text("down_load")), 0.01);
        assertEquals(averageMb("upload_chart"), Double.parseDouble(PingJobTest.text("upload")), 0.01);

        tap("retest");
        // Retest empties the chart before sampling again.
        assertEquals(0, points("line_chart"));
        waitFor("a new download sample", 5000, () -> points("line_chart") > 0);
    }

    @Test
    public void leavingBetweenDownloadAndUploadStartsNoUpload() throws Exception {
        startServer();
        app.startActivity(SpeedTestActivity.getStartIntent(app, "127.0.0.1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump();
        SpeedTestActivity screen = top(SpeedTestActivity.class);
        tap("test_start");
        // The download is over once its chart holds all 15 samples.
        waitFor("the download's samples", 30000, () -> find("line_chart") != null && points("line_chart") == 15);
        // back in the pause before the upload starts
        screen.onBackPressed();
        pump();
        assertTrue(screen.isDestroyed());
        // Two seconds of clock cover the pause, yet uploadClient must still be null.
        advance(Duration.ofSeconds(2));
        assertNull(PingJobTest.field(SpeedTestActivity.class, screen, "uploadClient"));
    }

    @Test
    public void noServerGivesConnectFailure() throws Exception {
        app.startActivity(SpeedTestActivity.getStartIntent(app, "127.0.0.1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump();
        tap("test_start");
        // With nothing on port 5201 the screen shows a connect failure toast and keeps its start
        // button for another try.
        waitFor("the toast", 10000, () -> screen().contains("toast: 连接服务器失败"));
        assertNotNull(find("test_start"));
    }
}
