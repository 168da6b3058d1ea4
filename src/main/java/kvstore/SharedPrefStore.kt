/*
 * Forwards each KeyValueStore call to one SharedPreferences file opened at construction. Reads go
 * straight to the file, and every write, remove or clear opens its own editor and commits it with
 * apply.
 */
package kvstore

import android.content.Context
import android.content.SharedPreferences

/**
 * KeyValueStore on the platform SharedPreferences file of the given name.
 */
class SharedPrefStore(context: Context, mode: Int, val name: String) : KeyValueStore {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    /**
     * Getters return defValue when the key is absent; a key stored as a different type makes
     * SharedPreferences throw ClassCastException.
     */
    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun putString(key: String, value: String?) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the change, but the disk write may not have finished when put
        // returns.
        prefs.edit().putString(key, value).apply()
    }

    override fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * toSet copies the keys at call time, so later writes do not change the returned set.
     */
    override fun allKeys(): Set<String>? = prefs.all?.keys?.toSet()

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
