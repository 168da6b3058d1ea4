/*
 * Keeps play positions and a watch history in the "video_record" store as Gson JSON strings, keyed
 * by show id.
 */
package com.selrevik.video.tv.pref

import androidx.annotation.WorkerThread
import com.google.gson.GsonBuilder
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.bean.parcel.VideoRecord

object WatchHistory {

    val prefs = PrefRegistry.getPref("video_record")

    val gson = GsonBuilder().create()

    fun getHistory(): List<Series> = getWatchHistoryList()

    /**
     * The play position of a show is kept under its showIdCode.
     */
    fun getRecord(showIdCode: String): VideoRecord? =
        prefs.getString(showIdCode)?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, VideoRecord::class.java) }

    fun removeRecord(showIdCode: String) = prefs.remove(showIdCode)

    fun updateRecord(showIdCode: String, playIdCore: String, position: Long) =
        prefs.putString(showIdCode, gson.toJson(VideoRecord(playIdCore, position)))

    @WorkerThread
    fun getWatchHistoryList(): List<Series> {
        // Only keys starting with key_show_id_ are history entries, and a null key set yields an
        // empty list. Empty values are skipped, and the rest are sorted with the newest
        // clientHistoryTs first.
        val keys = prefs.allKeys()?.filter {
            it.startsWith("key_show_id_")
        } ?: return arrayListOf()
        return keys.mapNotNull {
            prefs.getString(it)
        }.filter {
            it.isNotEmpty()
        }.map {
            gson.fromJson(it, Series::class.java)
        }.sortedByDescending {
            it.clientHistoryTs
        }
    }
}
