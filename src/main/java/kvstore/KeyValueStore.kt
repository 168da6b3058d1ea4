/*
 * Contract for typed reads and writes by key. Getters take a default for a missing key, and
 * because the defaults are declared here, implementations inherit them without repeating them.
 */
package kvstore

/**
 * A named key-value preference file.
 */
interface KeyValueStore {
    fun getString(key: String, defValue: String? = null): String?

    fun getInt(key: String, defValue: Int = 0): Int

    fun getLong(key: String, defValue: Long = 0L): Long

    fun getBoolean(key: String, defValue: Boolean = false): Boolean

    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putBoolean(key: String, value: Boolean)

    fun contains(key: String): Boolean

    fun remove(key: String)

    fun allKeys(): Set<String>?

    fun clear()
}
