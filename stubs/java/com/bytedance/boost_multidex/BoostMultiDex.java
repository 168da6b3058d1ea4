// Stand-in for BoostMultiDex (not served): on the JVM every class is already on the class path,
// so there are no secondary dex files to install.
package com.bytedance.boost_multidex;

import android.content.Context;

public final class BoostMultiDex {

    private BoostMultiDex() {
    }

    public static void install(Context context) {
        // nothing to install: no secondary dex files outside an APK
    }
}
