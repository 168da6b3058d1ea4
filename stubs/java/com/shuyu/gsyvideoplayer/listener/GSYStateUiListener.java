// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Told of every player state change (the GSYVideoView.CURRENT_STATE_* values).
 */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
