package com.selrevik.video.util.video

import android.content.Context
import com.shuyu.gsyvideoplayer.player.BasePlayerManager
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The exo engine choice for the video manager: every prepare gets a new Exo2MediaPlayer.
 */
class Exo2PlayerManager : BasePlayerManager() {
    /**
     * The context is passed straight through; no player is shared between calls.
     */
    override fun createMediaPlayer(context: Context): IMediaPlayer = Exo2MediaPlayer(context)
}
