/*
 * Runs the ping command once for an address and reduces its output to the header and first reply
 * line, or to the time_out string. The call blocks the calling thread until a reply arrives or the
 * command ends.
 */
package com.telrotec.sdwan.util;

import com.telrotec.sdwan.R;
import com.telrotec.sdwan.SDWanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One ping through the system's ping command (found on the PATH). The answer is the command's
 * header line, "PING host (address) ...", and the first reply line, "... time=0.05 ms", or the
 * time_out string when no reply came within a second.
 */
public class PingUtil {

    public static String Ping(String address) {
        StringBuilder result = new StringBuilder();
        try {
            // the address is one argument, so it cannot add ping options
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", address).redirectErrorStream(true).start();
            // Errors are merged into this stream, so messages such as an unknown host are read
            // here too; they match neither branch and end in time_out.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("PING")) {
                    result.append(line).append('\n');
                } else if (line.contains("time=")) {
                    result.append(line);
                    // Once a reply is seen, the rest of the output is not needed, so the process
                    // is stopped.
                    process.destroy();
                    return result.toString();
                }
            }
            // Reached when the output ended without any reply line, so the header alone is not
            // returned.
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            LogUtils.e("ping " + address + ": " + e.getMessage());
        }
        return SDWanApplication.context.getString(R.string.time_out);
    }
}
