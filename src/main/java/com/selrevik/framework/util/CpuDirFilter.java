/*
 * Accepts a file only when its whole name is cpu followed by one or more digits; matches() needs
 * the full name to fit, so cpufreq is rejected.
 */
package com.selrevik.framework.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: cpu0, cpu1 ...
 */
public final class CpuDirFilter implements FileFilter {
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File pathname) {
        return CPU.matcher(pathname.getName()).matches();
    }
}
