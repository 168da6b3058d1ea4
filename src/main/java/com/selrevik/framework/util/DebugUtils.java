/*
 * Reports whether the device runs API 21 or later.
 */
package com.selrevik.framework.util;

import android.os.Build;

public final class DebugUtils {
    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
