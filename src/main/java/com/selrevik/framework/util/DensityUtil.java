/*
 * Converts dp to whole pixels using the given context's display density.
 */
package com.selrevik.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {
    public static final float screenDensity = Resources.getSystem().getDisplayMetrics().density;
    public static int dpToPx(Context cx, int dp) {
        final DisplayMetrics metrics = cx.getResources().getDisplayMetrics();
        // Adding .5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + .5 =
        // 28.
        return (int) (dp * metrics.density + .5);
    }

    public static int dp2px(Context cx, int dp) {
        return dpToPx(cx, dp);
    }
}
