/*
 * Device probes: a CPU core count parsed from a range line in a file, the text of
 * /proc/self/limits, a list of su binary paths, and total memory plus the low-memory threshold in
 * kilobytes, cached after the first query.
 */
package com.selrevik.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DeviceInfo {

    /**
     * Reads only the first line and accepts only the form "0-N", returning N + 1; for example
     * "0-7" gives 8. Any other line, an empty file, or an IOException gives 0.
     */
    public static int readCoreCount(String path) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(path);
            BufferedReader bvr = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line = bvr.readLine();
            // Closing the reader also closes fis; the finally block covers failures that happen
            // before this line.
            bvr.close();

            int cores = 0;
            if (line != null && line.matches("0-[\\d]+$")) {
                cores = Integer.parseInt(line.substring(2));
                cores = cores + 1;
            }

            return cores;
        } catch (IOException e) {
            return 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e("PerformanceUtil", "getCoresFromFile failed: " + e.toString());
                }
            }
        }
    }

    /**
     * Returns the whole file with every line ending in '\n'; open and read failures propagate to
     * the caller, and the outer finally closes the stream if building the reader fails.
     */
    public static String readProcessLimits() throws IOException {
        final FileInputStream is = new FileInputStream(new File("/proc/self/limits"));
        try {
            final StringBuilder sb = new StringBuilder();
            String ln;
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            try {
                while ((ln = reader.readLine()) != null) {
                    sb.append(ln).append('\n');
                }
            } finally {
                reader.close();
            }
            return sb.toString();
        } finally {
            is.close();
        }
    }

    /**
     * Paths where an su binary may be installed.
     */
    public static final String[] rootPaths = {
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/bin/.ext/su",
            "/system/bin/failsafe/su",
            "/system/sd/xbin/su",
            "/system/usr/we-need-root/su",
            "/sbin/su",
            "/su/bin/su"
    };

    /**
     * Zero means not yet queried; getTotalMemoryKb fills both together and keeps them for the life
     * of the process.
     */
    public static long totalMemory = 0;
    public static long lowMemoryThreshold = 0;

    public static long getTotalMemoryKb(Context context) {
        // Once filled, later calls ignore context and return the first result.
        if (0 != totalMemory) {
            return totalMemory;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // Bytes to kilobytes by integer division: 3,221,225,472 bytes gives 3,145,728 KB.
        totalMemory = mi.totalMem / 1024;
        lowMemoryThreshold = mi.threshold / 1024;

        return totalMemory;
    }
}
