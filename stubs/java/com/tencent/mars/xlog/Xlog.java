// Stand-in for Tencent Mars xlog (not served): a Log.LogImp that appends plain-text lines to
// <logDir>/<namePrefix>_<yyyyMMdd>.xlog (the files the app's feedback zips and uploads), filtered by level.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final Object LOCK = new Object();
    private static volatile boolean consoleLogOpen = false;
    private static int level = Log.LEVEL_INFO;
    private static int mode = AppednerModeAsync;
    private static String logDir;
    private static String namePrefix = "xlog";
    private static Writer writer;
    private static String writerDay;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String nameprefix, String pubkey) {
        // isLoadLib and pubkey are ignored here, while in Mars isLoadLib loads the native
        // libraries and a public key turns on log encryption.
        synchronized (LOCK) {
            closeWriter();
            Xlog.level = level;
            Xlog.mode = mode;
            Xlog.logDir = logDir;
            if (nameprefix != null && !nameprefix.isEmpty()) {
                Xlog.namePrefix = nameprefix;
            }
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
            if (cacheDir != null) {
                new File(cacheDir).mkdirs();
            }
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void setLogLevel(int logLevel) {
        synchronized (LOCK) {
            level = logLevel;
        }
    }

    public static int getLogLevel() {
        return level;
    }

    @Override
    public void log(int logLevel, String tag, String msg) {
        if (consoleLogOpen) {
            Log.console(logLevel, tag, msg);
        }
        synchronized (LOCK) {
            if (logLevel < level || logDir == null) {
                return;
            }
            Date now = new Date();
            try {
                Writer w = writerFor(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
                // Lines are written as plain UTF-8 text, while the Mars appender writes compressed
                // binary buffers that need its decoder to read.
                w.write("[" + levelName(logLevel) + "][" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                        + "][" + android.os.Process.myPid() + ", " + Thread.currentThread().getId() + "][" + tag + "] " + msg + "\n");
                if (mode == AppednerModeSync || logLevel >= Log.LEVEL_ERROR) {
                    w.flush();
                }
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // isSync is ignored and the flush happens at once on this thread, while in Mars false only
        // wakes the appender thread to flush later.
        synchronized (LOCK) {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    closeWriter();
                }
            }
        }
    }

    private static Writer writerFor(String day) throws IOException {
        if (writer == null || !day.equals(writerDay)) {
            closeWriter();
            File dir = new File(logDir);
            dir.mkdirs();
            File file = new File(dir, namePrefix + "_" + day + ".xlog");
            writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            writerDay = day;
        }
        return writer;
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
            writerDay = null;
        }
    }

    private static String levelName(int logLevel) {
        switch (logLevel) {
            case Log.LEVEL_VERBOSE:
                return "V";
            case Log.LEVEL_DEBUG:
                return "D";
            case Log.LEVEL_INFO:
                return "I";
            case Log.LEVEL_WARNING:
                return "W";
            case Log.LEVEL_ERROR:
                return "E";
            default:
                return "F";
        }
    }
}
