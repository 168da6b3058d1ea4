// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Player debug log; silent unless enabled.
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static boolean DEBUG_TAG = false;

    public static void enable() {
        DEBUG_TAG = true;
    }

    public static void printfLog(String log) {
        if (DEBUG_TAG && log != null) Log.i(TAG, log);
    }

    public static void printfError(String log) {
        if (DEBUG_TAG && log != null) Log.e(TAG, log);
    }
}
