package com.telrotec.libiperf3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the maker's iperf3 client library: runs the iperf3 client found on the PATH as a
 * process and posts each one-second sample on EventBus.getDefault() as an IperfData.
 * <p>
 * A run posts one sample of type TYPE_DOWNLOAD or TYPE_UPLOAD per reported second, at most the
 * number of seconds asked for. When fewer samples came in, it ends with one TYPE_CONNECT_FAILED
 * (iperf3 never connected) or TYPE_INTERRUPTED (it connected, or stop() was called). A complete
 * run posts nothing more.
 */
public class Iperf3Client implements Runnable {

    /** new_client mode: the client sends. */
    public static final int MODE_UPLOAD = 0;
    /** new_client mode: the server sends (iperf3 -R). */
    public static final int MODE_DOWNLOAD = 2;

    public static final int TYPE_UPLOAD = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_CONNECT_FAILED = 3;
    public static final int TYPE_INTERRUPTED = 4;

    /**
     * One interval line of `iperf3 -f k`, e.g. "[  5]   1.00-2.00   sec  1.49 GBytes  12805558 Kbits/sec".
     * Group 1 is the interval, group 2 the rate.
     */
    private static final Pattern INTERVAL =
            Pattern.compile("^\\[\\s*\\d+]\\s+(\\S+)\\s+sec\\s+\\S+\\s+\\S+\\s+([\\d.]+)\\s+Kbits/sec");

    private List<String> command;
    private int seconds;
    private int sampleType;
    private int timeoutMs;
    /**
     * When iperf3 last printed a line; see watch.
     */
    private volatile long lastOutput;
    private Process process;
    private boolean stopped;

    /**
     * Prepares a run of `seconds` one-second samples against the iperf3 server at address:port.
     *
     * @param mode      MODE_DOWNLOAD or MODE_UPLOAD
     * @param timeoutMs limit for setting up the connection, and for iperf3 printing nothing
     * @return 1 when ready, -1 for an empty address or an invalid port, duration, mode or timeout,
     * -2 when no iperf3 is on the PATH
     */
    public int new_client(String address, int port, int seconds, int mode, int timeoutMs) {
        if (address == null || address.trim().isEmpty() || port < 1 || port > 65535 || seconds < 1
                || (mode != MODE_DOWNLOAD && mode != MODE_UPLOAD) || timeoutMs < 1) {
            return -1;
        }
        String iperf3 = findOnPath("iperf3");
        if (iperf3 == null) {
            return -2;
        }
        command = new ArrayList<>(Arrays.asList(iperf3, "-c", address.trim(), "-p", String.valueOf(port),
                "-t", String.valueOf(seconds), "-i", "1", "-f", "k", "--forceflush",
                "--connect-timeout", String.valueOf(timeoutMs)));
        if (mode == MODE_DOWNLOAD) {
            command.add("-R");
        }
        this.seconds = seconds;
        this.timeoutMs = timeoutMs;
        this.sampleType = mode == MODE_DOWNLOAD ? TYPE_DOWNLOAD : TYPE_UPLOAD;
        return 1;
    }

    /**
     * Runs the prepared client until iperf3 exits, posting the samples as they are reported.
     */
    @Override
    public void run() {
        int posted = 0;
        boolean connected = false;
        try {
            Process p;
            synchronized (this) {
                if (stopped || command == null) {
                    p = null;
                } else {
                    p = process = new ProcessBuilder(command).redirectErrorStream(true).start();
                }
            }
            if (p != null) {
                lastOutput = System.currentTimeMillis();
                Thread watchdog = new Thread(() -> watch(p), "iperf3-watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                boolean summary = false;
                String lastInterval = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    lastOutput = System.currentTimeMillis();
                    if (line.contains(" connected to ")) {
                        connected = true;
                    } else if (line.startsWith("- - -")) {
                        // The totals that follow are not samples.
                        summary = true;
                    }
                    Matcher m = INTERVAL.matcher(line);
                    // On an error iperf3 prints the last interval again: that is no new sample.
                    if (!summary && posted < seconds && m.find() && !m.group(1).equals(lastInterval)) {
                        lastInterval = m.group(1);
                        EventBus.getDefault().post(new IperfData(sampleType, Double.parseDouble(m.group(2))));
                        posted++;
                    }
                }
                p.waitFor();
            }
        } catch (IOException e) {
            // iperf3 could not be started or its output broke off: the run ends here.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (posted < seconds) {
            boolean interrupted;
            synchronized (this) {
                interrupted = connected || stopped;
            }
            EventBus.getDefault().post(new IperfData(interrupted ? TYPE_INTERRUPTED : TYPE_CONNECT_FAILED, 0));
        }
    }

    /**
     * Ends the iperf3 process, or keeps it from starting. After a complete run this does nothing.
     */
    public synchronized void stop() {
        stopped = true;
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Ends iperf3 once it has printed nothing for timeoutMs: with a stalled server an upload
     * otherwise waits for its last interval for ever.
     */
    private void watch(Process p) {
        try {
            while (true) {
                long left = lastOutput + timeoutMs - System.currentTimeMillis();
                if (left <= 0) {
                    p.destroy();
                    return;
                }
                if (p.waitFor(left, TimeUnit.MILLISECONDS)) {
                    return;
                }
            }
        } catch (InterruptedException e) {
            // Only run() knows this thread, and it never interrupts it.
        }
    }

    private static String findOnPath(String name) {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, name);
            if (file.isFile() && file.canExecute()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * One event of a run: a sample (type TYPE_DOWNLOAD or TYPE_UPLOAD, data the rate of that
     * second in Kbit/s) or its end (TYPE_CONNECT_FAILED or TYPE_INTERRUPTED, data 0).
     */
    public static class IperfData {
        public final int type;
        public final double data;

        public IperfData(int type, double data) {
            this.type = type;
            this.data = data;
        }
    }
}
