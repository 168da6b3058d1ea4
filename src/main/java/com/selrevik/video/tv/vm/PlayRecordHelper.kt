/*
 * Finds the saved watch record and, when its show is the one playing and matches the current
 * episode, rekeys it to the current episode id; getPlayPosition uses this to pick a resume
 * position.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.parcel.VideoRecord
import com.selrevik.video.tv.pref.WatchHistory

// When the record belongs to the show being played, it is moved to the current episode.
fun PlayerViewModel.resolvePlayRecord(showIdCode: String?): VideoRecord? {
    val key = showIdCode ?: showIdCodeLiveData.value ?: return null
    val record = WatchHistory.getRecord(key)
    return if (record != null) {
        if (key == showIdCodeLiveData.value &&
            getCurrentEpisode()?.showIdCode == key
        ) {
            // A missing or nonpositive id keeps the stored record as it is.
            val id = getCurrentEpisode()?.getEpisodeId()?.takeIf { it.toInt() > 0 }?.toInt()
            if (id != null) {
                WatchHistory.removeRecord(key)
                WatchHistory.updateRecord(key, id.toString(), record.position)
                return VideoRecord(id.toString(), record.position)
            }
        }
        record
    } else null
}

fun PlayerViewModel.getPlayPosition(playId: Int?): Long {
    val record = resolvePlayRecord(null)
    return if (record == null) 0 else {
        // For example, playId 7 with stored id "7" resumes at the stored position, while stored
        // "5" gives 0; a null or nonpositive playId takes the stored position.
        playId?.takeIf { it > 0 }?.let { return if (record.playIdCore == "$it") record.position else 0 }
            ?: return record.position
    }
}
