// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The standard player UI: which widgets show in each state, and the dismissal of the seek, volume
 * and brightness popups. Layout and widget ids are looked up by name in the app's resources.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public Dialog mBrightnessDialog;
    public Dialog mVolumeDialog;
    public Dialog mProgressDialog;
    public ProgressBar mDialogProgressBar;
    public ProgressBar mDialogVolumeProgressBar;
    public TextView mBrightnessDialogTv;
    public TextView mDialogSeekTime;
    public TextView mDialogTotalTime;
    public ImageView mDialogIcon;
    public Drawable mBottomProgressDrawable;
    public Drawable mBottomShowProgressDrawable;
    public Drawable mBottomShowProgressThumbDrawable;
    public Drawable mVolumeProgressDrawable;
    public Drawable mDialogProgressBarDrawable;
    public int mDialogProgressHighLightColor = -11;
    public int mDialogProgressNormalColor = -11;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return resourceByName("video_layout_standard", "layout");
    }

    @Override
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // Unlike the library's standard player, no check for a locked full-screen player comes
        // first, so a tap here toggles the controls even while the screen is locked.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToPrepareingClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    @Override
    public void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    @Override
    public void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    /**
     * The lock button is left as it is here; the library's standard player shows it in full screen
     * when full-screen locking is on and hides it otherwise.
     */
    @Override
    public void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    /**
     * As in the playing state, the lock button is left untouched here, unlike the library, which
     * sets it by the full-screen and lock flags.
     */
    @Override
    public void changeUiToPauseShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    public void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    public void changeUiToClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    public void changeUiToPrepareingClear() {
        changeUiToClear();
    }

    public void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    public void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    public void changeUiToPlayingBufferingClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    public void changeUiToCompleteClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    /**
     * Shows the play or pause icon for the current state.
     */
    public void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            // The error state gets the play icon here, while the library shows a separate error
            // icon. Only an ImageView start button is updated; the library also drives its own
            // animated play view.
            int res = resourceByName(mCurrentState == CURRENT_STATE_PLAYING ? "video_click_pause_selector"
                    : "video_click_play_selector", "drawable");
            if (res != 0) {
                ((ImageView) mStartButton).setImageResource(res);
            }
        }
    }

    // ---- popups; the layouts are looked up by name

    public int getProgressDialogLayoutId() {
        return resourceByName("video_progress_dialog", "layout");
    }

    public int getProgressDialogProgressId() {
        return resourceByName("duration_progressbar", "id");
    }

    public int getProgressDialogCurrentDurationTextId() {
        return resourceByName("tv_current", "id");
    }

    public int getProgressDialogAllDurationTextId() {
        return resourceByName("tv_duration", "id");
    }

    public int getProgressDialogImageId() {
        return resourceByName("duration_image_tip", "id");
    }

    public int getVolumeLayoutId() {
        return resourceByName("video_volume_dialog", "layout");
    }

    public int getVolumeProgressId() {
        return resourceByName("volume_progressbar", "id");
    }

    public int getBrightnessLayoutId() {
        return resourceByName("video_brightness", "layout");
    }

    public int getBrightnessTextId() {
        return resourceByName("app_video_brightness", "id");
    }

    // The players shown (CommonVideoPlayer) build their own progress, volume and brightness dialogs.
    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime,
                                   long totalTimeDuration) {
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * An empty body in this stub; the library's standard player builds a volume dialog on first
     * use and sets its bar to the percent.
     */
    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
    }

    /**
     * An empty body in this stub; the library's standard player builds a brightness dialog and
     * shows the percent in its text.
     */
    @Override
    public void showBrightnessDialog(float percent) {
    }

    @Override
    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }

    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof StandardGSYVideoPlayer && to instanceof StandardGSYVideoPlayer) {
            StandardGSYVideoPlayer sf = (StandardGSYVideoPlayer) from;
            StandardGSYVideoPlayer st = (StandardGSYVideoPlayer) to;
            // The two bottom show-progress drawables are not copied here, unlike the library's
            // standard player, which copies them along with these.
            st.mBottomProgressDrawable = sf.mBottomProgressDrawable;
            st.mDialogProgressBarDrawable = sf.mDialogProgressBarDrawable;
            st.mVolumeProgressDrawable = sf.mVolumeProgressDrawable;
            st.mDialogProgressHighLightColor = sf.mDialogProgressHighLightColor;
            st.mDialogProgressNormalColor = sf.mDialogProgressNormalColor;
        }
    }
}
