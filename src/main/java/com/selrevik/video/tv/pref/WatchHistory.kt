package com.selrevik.video.tv.pref

import androidx.annotation.WorkerThread
import com.google.gson.GsonBuilder
import com.selrevik.video.bean.parcel.Series

object WatchHistory {

    val prefs = PrefRegistry.getPref("video_record")

    val gson = GsonBuilder().create()

    @WorkerThread
    fun getWatchHistoryList(): List<Series> {
        // A null key set gives an empty list. Only entries that start with the show-id prefix are
        // considered.
        val keys = prefs.allKeys()?.filter {
            it.startsWith("key_show_id_")
        } ?: return arrayListOf()
        // Null and empty entries are skipped. The rest are returned newest first by
        // clientHistoryTs.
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
