// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * The app-wide video manager: one engine for every player view.
 */
public class GSYVideoManager extends GSYVideoBaseManager {

    /** view id of the fullscreen player added to the activity content */
    public static final int FULLSCREEN_ID = View.generateViewId();
    /** view id of the floating small player added to the activity content */
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public static void onPause() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) l.onVideoPause();
    }

    public static void onResume() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) l.onVideoResume();
    }

    public static void onResume(boolean seek) {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) l.onVideoResume(seek);
    }

    /**
     * Stops playback and tells the owning view it is done.
     */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onCompletion();
        }
        instance().releaseMediaPlayer();
    }
}
