/*
 * Reads and writes app settings in the "setting" store. The two debug flags read as false outside
 * debug builds, whatever is stored.
 */
package com.selrevik.video.tv.pref

import android.net.Uri
import com.selrevik.video.tv.utils.AppConfig

object SettingPrefs {

    val prefs = PrefRegistry.getPref("setting")

    val store get() = prefs

    fun isCat2HandleEnabled(): Boolean {
        // This reads the same key as getCat2Handle but uses another default, so a missing key
        // means disabled here while getCat2Handle returns -1.
        return prefs.getInt("cat2_handle", 0) == 1
    }

    fun getCat2Handle(): Int {
        return prefs.getInt("cat2_handle", -1)
    }

    val cat2Handle: Int
        @JvmName("cat2HandleValue") get() = getCat2Handle()

    fun getCat2Password(): String? = prefs.getString("cat2_password")

    fun setDebugForceIjk(force: Boolean) = prefs.putInt("debug_force_ijk", if (force) 1 else 0)

    fun setTestHost(test: Boolean) = prefs.putBoolean("test_host", test)

    fun isDebugForceIjk() = AppConfig.isDebug() && prefs.getInt(
        "debug_force_ijk", 0
    ) == 1

    fun isTestHost() = AppConfig.isDebug() && prefs.getBoolean("test_host")

    /**
     * Returns false when the url has no "uk" parameter, the flag is unset, or parsing throws.
     */
    fun isErrorMarked(url: String): Boolean = runCatching {
        Uri.parse(url).getQueryParameter("uk")
            ?.let { prefs.getBoolean("m-err-$it") }
    }.getOrNull() ?: false
}
