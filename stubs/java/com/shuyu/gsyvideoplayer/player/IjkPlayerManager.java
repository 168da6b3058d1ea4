// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The "ijk" engine choice. The ijkplayer native library is not served, so this stand-in plays
 * through the served ExoPlayer as well; only the log level setting is kept.
 */
public class IjkPlayerManager extends BasePlayerManager {

    private static int logLevel = 4;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    protected IMediaPlayer createMediaPlayer(Context context) {
        return new IjkExo2MediaPlayer(context);
    }
}
