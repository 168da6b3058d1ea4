// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.view.SmallVideoTouch;

import java.lang.reflect.Constructor;

/**
 * Adds fullscreen and the floating small window: both are copies of this player added to the
 * activity content, which take over the manager's events until they are closed.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    public boolean mActionBar = false;
    public boolean mStatusBar = false;
    public int mSystemUiVisibility;
    public boolean mHideKey = true;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getFullId();

    public abstract int getSmallId();

    public int getEnlargeImageRes() {
        return mEnlargeImageRes;
    }

    public int getShrinkImageRes() {
        return mShrinkImageRes;
    }

    private ViewGroup getViewGroup() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * The player the commands go to: the fullscreen copy, then the small window, then this one.
     */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        if (getFullWindowPlayer() != null) {
            return getFullWindowPlayer();
        }
        if (getSmallWindowPlayer() != null) {
            return getSmallWindowPlayer();
        }
        return this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View full = vp == null ? null : vp.findViewById(getFullId());
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    public GSYVideoPlayer getSmallWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View small = vp == null ? null : vp.findViewById(getSmallId());
        return small instanceof GSYVideoPlayer ? (GSYVideoPlayer) small : null;
    }

    /**
     * Copies the playback settings and state of one player to another.
     */
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mFullPauseBitmap = from.mFullPauseBitmap;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mRotate = from.mRotate;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mSeekRatio = from.mSeekRatio;
        to.mBackUpPlayingBufferState = from.mBackUpPlayingBufferState;
        to.mHadPrepared = from.mHadPrepared;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mActionBar = from.mActionBar;
        to.mStatusBar = from.mStatusBar;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mMapHeadData = from.mMapHeadData;
        to.mOverrideExtension = from.mOverrideExtension;
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mLooping = from.mLooping;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mSpeed = from.mSpeed;
        to.mSoundTouch = from.mSoundTouch;
        if (to.mTitleTextView != null && from.mTitle != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
        to.setStateAndUi(from.mCurrentState);
    }

    /**
     * Shows a fullscreen copy of this player over the activity content and hands it the events.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The two flags are only stored here and copied to the new player. GSYVideoPlayer's own
        // startWindowFullscreen uses them to hide the action bar and the status bar before it
        // shows the fullscreen copy. This stub hides neither bar.
        mActionBar = actionBar;
        mStatusBar = statusBar;
        ViewGroup vp = getViewGroup();
        if (vp == null) return null;
        removeVideo(vp, getFullId());
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        cancelProgressTimer();
        boolean hadNewConstructor = true;
        try {
            getClass().getConstructor(Context.class, Boolean.class);
        } catch (Exception e) {
            hadNewConstructor = false;
        }
        try {
            GSYBaseVideoPlayer player;
            if (!hadNewConstructor) {
                Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class);
                player = constructor.newInstance(getActivityContext());
            } else {
                Constructor<? extends GSYBaseVideoPlayer> constructor =
                        getClass().getConstructor(Context.class, Boolean.class);
                player = constructor.newInstance(getActivityContext(), true);
            }
            player.setId(getFullId());
            player.setIfCurrentIsFullscreen(true);
            player.mVideoAllCallBack = mVideoAllCallBack;
            final FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
            frameLayout.addView(player, lp);
            vp.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            player.setVisibility(INVISIBLE);
            frameLayout.setVisibility(INVISIBLE);
            resolveFullVideoShow(context, player, frameLayout);
            cloneParams(this, player);
            player.addTextureView();
            player.startProgressTimer();
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(player);
            checkoutState();
            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterFullscreen");
                mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, player);
            }
            return player;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes the fullscreen copy fill the content and take the focus.
     */
    public void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        gsyVideoPlayer.setLayoutParams(lp);
        gsyVideoPlayer.setIfCurrentIsFullscreen(true);
        gsyVideoPlayer.setVisibility(VISIBLE);
        frameLayout.setVisibility(VISIBLE);
        gsyVideoPlayer.setFocusable(true);
        gsyVideoPlayer.requestFocus();
    }

    /**
     * Closes the fullscreen copy and takes the events back.
     */
    public void clearFullscreenLayout() {
        ViewGroup vp = getViewGroup();
        if (vp == null) return;
        View oldF = vp.findViewById(getFullId());
        GSYVideoPlayer gsyVideoPlayer = null;
        if (oldF != null) {
            gsyVideoPlayer = (GSYVideoPlayer) oldF;
            gsyVideoPlayer.dismissProgressDialog();
            gsyVideoPlayer.dismissVolumeDialog();
            gsyVideoPlayer.dismissBrightnessDialog();
        }
        resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) oldF.getParent();
            vp.removeView(viewGroup);
        }
        mCurrentState = getGSYVideoManager().getLastState();
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        addTextureView();
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            Debuger.printfError("onQuitFullscreen");
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /**
     * Shows a floating copy of this player at the bottom right of the content and hands it the
     * events.
     */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) return null;
        removeVideo(vp, getSmallId());
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class);
            GSYBaseVideoPlayer player = constructor.newInstance(getActivityContext());
            player.setId(getSmallId());
            FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = new FrameLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y);
            int marginLeft = CommonUtil.getScreenWidth(getContext()) - size.x;
            int marginTop = CommonUtil.getScreenHeight(getContext()) - size.y;
            if (actionBar) {
                marginTop = marginTop - CommonUtil.getActionBarHeight((Activity) getActivityContext());
            }
            if (statusBar) {
                marginTop = marginTop - CommonUtil.getStatusBarHeight(getContext());
            }
            lp.setMargins(marginLeft, marginTop, 0, 0);
            frameLayout.addView(player, lp);
            vp.addView(frameLayout, lpParent);
            cloneParams(this, player);
            player.setIsTouchWiget(false);
            player.addTextureView();
            player.onClickUiToggle(null);
            player.setVideoAllCallBack(mVideoAllCallBack);
            player.setSmallVideoTextureView(new SmallVideoTouch(player, marginLeft, marginTop));
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(player);
            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget");
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, player);
            }
            return player;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes the floating copy and takes the events back.
     */
    public void hideSmallVideo() {
        ViewGroup vp = getViewGroup();
        if (vp == null) return;
        GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) vp.findViewById(getSmallId());
        removeVideo(vp, getSmallId());
        mCurrentState = getGSYVideoManager().getLastState();
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        addTextureView();
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
        }
    }

    private void removeVideo(ViewGroup vp, int id) {
        View old = vp.findViewById(id);
        if (old != null && old.getParent() != null) {
            vp.removeView((ViewGroup) old.getParent());
        }
    }

    /**
     * Lets a detached copy catch up with this player's state.
     */
    public void checkoutState() {
        removeCallbacks(mCheckoutTask);
        mInnerHandler.postDelayed(mCheckoutTask, 500);
    }

    private final Runnable mCheckoutTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoPlayer full = getFullWindowPlayer();
            if (full != null && full.mCurrentState != mCurrentState
                    && full.mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                    && mCurrentState != CURRENT_STATE_PREPAREING) {
                full.setStateAndUi(mCurrentState);
            }
        }
    };

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (isCurrentMediaListener() || getGSYVideoManager().listener() == null) {
            getGSYVideoManager().setLastState(state);
        }
    }
}
