/*
 * Suspend function object that updates the ad countdown label of the fragment's current player. It
 * acts only when the player's current item is an AdVideoSource. It hides the bottom controls,
 * formats the remaining time (duration minus progress), and writes the ad string followed by that
 * time. The duration and progress are fixed when the object is built, so each new reading needs a
 * new instance.
 */
package com.selrevik.video.tv.page

import android.widget.TextView
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.tv.www.R
import kotlinx.coroutines.CoroutineScope
import java.util.Formatter
import java.util.Locale

class AdCountDownUpdater(private val fragment: MovieFragment, private val duration: Long, private val progress: Long) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.currentPlayer.getCurrentItem() as? AdVideoSource ?: return
        fragment.currentPlayer.bottomContainer?.let { ViewUtils.setVisible(it, false) }
        val countDown = fragment.currentPlayer.findViewById<TextView>(R.id.ad_count_down) ?: return
        val ad = fragment.getString(R.string.ad)
        // The difference is in milliseconds and is truncated to Int before the range check below.
        val position = (duration - progress).toInt()
        // remaining times of a day or more are shown as 00:00
        val timeText = if (position in 1 until 86400000) {
            val totalSeconds = position / 1000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            StringBuilder().let { builder ->
                Formatter(builder, Locale.getDefault()).let {
                    // Examples: 3725000 ms gives 3725 s, which shows as 1:02:05; 65000 ms shows as
                    // 01:05; 5000 ms shows as 05.
                    if (hours > 0) {
                        it.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    } else if (minutes > 0) {
                        it.format("%02d:%02d", minutes, seconds).toString()
                    } else {
                        it.format("%02d", seconds).toString()
                    }
                }
            }
        } else {
            "00:00"
        }
        countDown.text = "$ad : $timeText"
    }
}
