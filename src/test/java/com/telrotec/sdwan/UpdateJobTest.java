/*
 * Covers the update flow from the version check at login to the install intent, and FileManager's
 * download on its own. The app tests set the offered version with withVersion, log in, and find
 * the update window by its version label. Success is read from the external intents AppTest
 * collects, and failure from the text of notification 10000. forcedUpdateFails swaps the shared
 * server field for its own and restores it in finally, so the tests that follow see the original.
 */
package com.telrotec.sdwan;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.telrotec.sdwan.manage.FileManager;
import com.telrotec.sdwan.network.HttpUtils;

import apistub.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import org.junit.Test;

/** Job 17: the update offered at start, its download into files/apk/ikSDWan and the install request. */
public class UpdateJobTest extends AppTest {

    @Test
    public void updateAtStart() throws Exception {
        // The version is set before login, because the check runs as the app starts.
        server.withVersion("3.2.5");
        login("13800000001", null);
        waitFor("update window", 5000, () -> find("V3.2.5") != null);
        assertTrue(screen(), screen().contains("1、Group member list refreshes faster\n2、Speed test for routes from version 3.5.5\n3、Minor fixes\n"));
        assertNotNull(find("image_close"));
        tap("立即更新");
        // The window closes as soon as the button is tapped, before the download ends.
        assertNull(find("V3.2.5"));
        // The install intent is sent only once the package is on disk, so waiting for it also
        // waits for the download.
        waitFor("install request", 5000, () -> !external.isEmpty());
        Intent install = external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.telrotec.sdwan.fileprovider/apk/telroTec_SD_WAN.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reading an entry through ZipFile shows the file is a complete archive, not a partial
        // write; try-with-resources closes it.
        try (ZipFile apk = new ZipFile(new File(app.getFilesDir(), "apk/ikSDWan/telroTec_SD_WAN.apk"))) {
            assertEquals("Stand-in package of version 3.2.5\n", new String(apk.getInputStream(apk.getEntry("README.txt")).readAllBytes(), UTF_8));
        }
    }

    /** A forced update keeps the window, without its close button; a download that fails says so. */
    @Test
    public void forcedUpdateFails() throws Exception {
        Path data = Paths.get("target/sdwan-data-forced.json");
        // Only the force flag differs from the shared data; replace needs exactly this spacing and
        // changes every occurrence.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/sdwan-data.json")), UTF_8)
                .replace("\"force\": 0", "\"force\": 1").getBytes(UTF_8));
        ApiServer standIn = server;
        // The original server is kept in standIn so it can be put back.
        server = new ApiServer(data, 0, standIn.logFile()).withVersion("3.2.5");
        try {
            server.start();
            System.setProperty(HttpUtils.HOST_PROPERTY, server.baseUrl());
            login("13800000001", null);
            waitFor("update window", 5000, () -> find("V3.2.5") != null);
            assertNull(find("image_close"));
            // Stopping the server after the window shows makes the download's request fail.
            server.stop();
            tap("立即更新");
            assertNotNull(find("下载中..."));
            NotificationManager nm = app.getSystemService(NotificationManager.class);
            // String.valueOf turns a missing text into "null", so waitFor keeps polling instead of
            // throwing.
            waitFor("failed download", 5000, () -> shadowOf(nm).getNotification(10000) != null
                    && "下载失败".equals(String.valueOf(shadowOf(nm).getNotification(10000).extras.getCharSequence(Notification.EXTRA_TEXT))));
            // The forced window still shows the downloading label after the failure, and no
            // install intent was sent.
            assertNotNull(find("下载中..."));
            assertTrue(external.isEmpty());
        } finally {
            server.stop();
            server = standIn;
        }
    }

    /** A download host that answers with an error status gives a failed download, not an install. */
    @Test
    public void errorStatusFails() throws Exception {
        server.withVersion("3.2.5");
        login("13800000001", null);
        waitFor("update window", 5000, () -> find("V3.2.5") != null);
        // The window keeps asking for the 3.2.5 package even though the server now offers 3.2.4.
        server.withVersion("3.2.4"); // iksdwan-3.2.5.apk is no longer there: 404
        tap("立即更新");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor("failed download", 5000, () -> shadowOf(nm).getNotification(10000) != null
                && "下载失败".equals(String.valueOf(shadowOf(nm).getNotification(10000).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertTrue(external.isEmpty());
    }

    /** The download reports the share written after each 1 KB read, then completes with the bytes on disk. */
    @Test
    public void downloadProgress() throws Exception {
        // 2500 bytes arrive in reads of at most 1024: 1024, 1024 and 452. Progress is
        // 1024*100/2500 = 40.96, cut to 40, then 2048*100/2500 = 81.92, cut to 81, then 100. The
        // seed makes the bytes the same on every run.
        byte[] apk = new byte[2500];
        new Random(1).nextBytes(apk);
        List<Object> seen = new ArrayList<>();
        // init comes first on the shared FileManager; the listener has seen everything by the time
        // downloadApk returns.
        FileManager.getInstance().init();
        FileManager.getInstance().downloadApk(ResponseBody.create(null, apk), new FileManager.DownloadApkListener() {
            public void downloadComplete() {
                seen.add("done");
            }

            public void updateNotification(int progress) {
                seen.add(progress);
            }

            public void updateFailed() {
                seen.add("failed");
            }
        });
        assertEquals(Arrays.asList(40, 81, 100, "done"), seen);
        // Equal arrays show that nothing was dropped or added around the reads.
        assertArrayEquals(apk, Files.readAllBytes(FileManager.getInstance().getApkFile().toPath()));
    }
}
