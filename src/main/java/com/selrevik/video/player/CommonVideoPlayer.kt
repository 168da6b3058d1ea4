/*
 * Extends a multi-item video player with its own control visibility rules, touch gestures for
 * seeking, volume and brightness, and overlay dialogs that report those gestures. Drags reach
 * touchSurfaceMove, which picks seek, volume or brightness from mode flags and sizes each change
 * by the screen or by the player's own size. enterSmallWindow builds a second instance of the same
 * class by reflection, wraps it in a FrameLayout inside a caller's container and points the video
 * manager's listener at that copy. exitSmallWindow undoes this, so it must follow enterSmallWindow
 * and does nothing otherwise. The hideAllWidget flag gates the changeUiTo* overrides, and
 * checkoutState pushes this player's state to a copy still stuck in buffering.
 */
package com.selrevik.video.player

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.util.video.Exo2MediaPlayer
import com.selrevik.video.util.video.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tencent.mars.xlog.Log

import java.io.File
import java.lang.reflect.Constructor

import brightness.BrightnessUtils

import moe.codeest.enviews.ENDownloadView
import moe.codeest.enviews.ENPlayView

import easing.Interpolator
import easing.InterpolatorType

import app.player.control.BrightnessInitTask
import app.player.control.BrightnessStepTask
import app.player.control.BrightnessObserver
import app.player.control.PlayerTouchDetector
import app.player.control.PlayerGestureListener
import playback.InterceptLongPressListener
import playback.RatioChangedListener
import playback.SpeedChangedListener
import playback.UiEventListener

import kotlin.math.abs

open class CommonVideoPlayer : MultipleMediaPlayer {

    companion object {
        private const val TAG = "CommonVideoPlayer"

        @JvmField
        var brightnessPrepared = false

        /**
         * Shows or hides the forward or backward hint on whichever player getCurrentPlayer
         * returns, so the hint appears on a fullscreen or windowed copy when one exists. The label
         * shows seekStep * 10 seconds, so a seekStep of 3 reads as 30. Safe calls skip any hint
         * view the current layout lacks.
         */
        @JvmStatic
        fun showFastSeekHint(player: CommonVideoPlayer, forward: Boolean, show: Boolean) {
            val secondView: TextView?
            val skipView: ImageView?
            if (forward) {
                secondView = player.getCurrentPlayer().findViewById(R.id.fast_forward_second)
                skipView = player.getCurrentPlayer().findViewById(R.id.img_skip_forward)
                secondView?.visibility = if (show) View.VISIBLE else View.GONE
                skipView?.visibility = if (show) View.VISIBLE else View.GONE
                secondView?.text = String.format("\u5feb\u8fdb %d s", player.seekStep * 10)
            } else {
                secondView = player.getCurrentPlayer().findViewById(R.id.fast_backward_second)
                skipView = player.getCurrentPlayer().findViewById(R.id.img_skip_backward)
                secondView?.visibility = if (show) View.VISIBLE else View.GONE
                skipView?.visibility = if (show) View.VISIBLE else View.GONE
                secondView?.text = String.format("\u56de\u9000 %d s", player.seekStep * 10)
            }
            // The safe cast yields null for any drawable that is not an AnimationDrawable, so such
            // icons are shown or hidden without animating.
            val animation = skipView?.drawable as? AnimationDrawable
            if (show) {
                animation?.start()
            } else {
                animation?.stop()
            }
        }

        /**
         * Removes the found view's parent, not the view itself. enterSmallWindow adds each copy
         * inside its own FrameLayout wrapper, so removing the parent takes the wrapper out of the
         * container along with the copy.
         */
        @JvmStatic
        fun removeViewById(vp: ViewGroup, id: Int) {
            val view = vp.findViewById<View>(id)
            if (view != null && view.parent != null) {
                vp.removeView(view.parent as ViewGroup)
            }
        }
    }

    /**
     * When true, gesture seeking measures against the player's own size instead of the screen.
     */
    var seekBySelfDimen: Boolean = false

    /**
     * One listener shared by the speed, ratio, episode and next views of each copy that
     * bindSubViewClicks wires up.
     */
    var mClickListener: View.OnClickListener? = null

    /**
     * Built on the first seek gesture and kept. The curve is chosen from the duration at that
     * moment, and nothing in this class resets it, so later gestures reuse the same curve.
     */
    private var interpolator: Interpolator? = null

    /**
     * Set by enterSmallWindow and cleared by exitSmallWindow, always together with viewWindowId. A
     * non-null container means a windowed copy exists.
     */
    private var viewWindowContainer: ViewGroup? = null
    private var viewWindowId: Int? = null
    /**
     * Lets exitSmallWindow fire onQuitSmallWidget only after enterSmallWindow has armed it.
     */
    private var pendingSmallWindowRestore: Boolean = false

    /**
     * Duration captured on entering the playing state and cleared on the normal state.
     * resetProgressAndTime uses it to show the resume point before the media reports a duration.
     */
    private var cachedDuration = 0L
    /**
     * Stream volume saved by muteSystemVolume, where 0 means nothing is saved. cloneParams and
     * resolveFullVideoShow copy it between instances, so a restore works from whichever copy runs
     * it.
     */
    private var savedVolume = 0
    /**
     * Unregistered from the content resolver in onDetachedFromWindow.
     */
    val settingsObserver = BrightnessObserver(this, Handler(Looper.getMainLooper()))

    // Pushes this player's state to the detached player if that one is still buffering.
    private val checkoutStateRunnable = Runnable {
        val player = (fullWindowPlayer ?: viewWindowPlayer) as? CommonVideoPlayer
        if (player != null && player.currentState != mCurrentState &&
            player.currentState == CURRENT_STATE_PLAYING_BUFFERING_START
        ) {
            // Nothing is pushed while this player is still preparing. For example, if this player
            // is PLAYING and the copy is at buffering start, the copy is set to PLAYING.
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                player.setStateAndUi(mCurrentState)
            }
        }
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    /**
     * Order of preference: fullscreen copy, then small-window copy, then the copy from
     * enterSmallWindow, then this view. Hint toggling and dialog sizing use the result, so they
     * follow whatever is on screen.
     */
    override fun getCurrentPlayer(): GSYBaseVideoPlayer {
        return fullWindowPlayer ?: smallWindowPlayer ?: viewWindowPlayer ?: this
    }

    /**
     * Looks the copy up by id inside the saved container and returns null when there is no
     * container. viewWindowId is dereferenced only when the container is non-null, and both are
     * set and cleared together.
     */
    val viewWindowPlayer: GSYVideoPlayer?
        get() = viewWindowContainer?.findViewById<View>(viewWindowId!!) as? GSYVideoPlayer

    @JvmField
    var savedSpeed: Float = 0f
    @JvmField
    var isSeekForward: Boolean = false
    @JvmField
    var isFastForwarding: Boolean = false
    @JvmField
    var isSkipPending: Boolean = false
    @JvmField
    var seekTimeMs: Long = 0
    /**
     * Step count that showFastSeekHint multiplies by 10 to get the seconds shown in its label.
     */
    @JvmField
    var seekStep: Int = 0
    /**
     * When true, the changeUiTo* overrides skip showing controls and manage only the thumbnail
     * layout. cloneParams and resolveFullVideoShow carry it across copies.
     */
    var hideAllWidget: Boolean = false
    /**
     * Optional center play button; every use goes through a null check or setViewShowState.
     */
    @JvmField
    var centerStartView: View? = null

    var interceptLongPress: InterceptLongPressListener?
        get() = null
        set(value) {}

    var ratioChangedListener: RatioChangedListener?
        get() = null
        set(value) {}

    var speedChangedListener: SpeedChangedListener?
        get() = null
        set(value) {}

    var uiEvent: UiEventListener?
        get() = null
        set(value) {}

    fun setClickListener(clickListener: View.OnClickListener?) {
        mClickListener = clickListener
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.mp_video_fullscreen
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.mp_video_quit_fullscreen;
    }

    /**
     * Uses the landscape layout when this instance is marked fullscreen and the normal layout
     * otherwise.
     */
    override fun getLayoutId(): Int {
        return if (mIfCurrentIsFullscreen) R.layout.mp_view_video_land else R.layout.mp_view_video_normal
    }

    override fun init(context: Context) {
        super.init(context)

        // The center button is routed through onClick, which runs clickStartIcon for it.
        centerStartView = findViewById(R.id.center_start)
        if (centerStartView != null) {
            centerStartView!!.setOnClickListener(this)
        }

        val handler = Handler(Looper.getMainLooper())
        // Created inside post, so the detector is built on a later pass of the main looper rather
        // than during init. Touches that arrive before then find no custom detector.
        post {
            gestureDetector = PlayerTouchDetector(
                this,
                getContext().applicationContext,
                PlayerGestureListener(this, handler)
            )
        }
    }

    /**
     * Simulates a horizontal drag that keeps growing. The step is offset = 1000 * width * 10 /
     * duration. For a 1080 px wide player and a 600000 ms video, that is 1000 * 10800 / 600000 =
     * 18 px. Each 250 ms tick moves offset * seekCounter, giving 18, 36, 54 px and so on.
     */
    fun fastSeek(forward: Boolean) {
        isFastSeeking = true
        val handler = seekHandler

        // Clears any loop left from an earlier call, so two loops never run at once.
        handler.removeCallbacksAndMessages(null)
        val distance = currentPlayer.width.toFloat() * 10
        val offset = 1000F * distance / getDuration()
        // A zero threshold keeps the first synthetic move from being absorbed as slop.
        mThreshold = 0
        // Starts the drag at the horizontal middle of the current player, so moves in both
        // directions have room.
        touchSurfaceDown((currentPlayer.width / 2).toFloat(), 0f)
        handler.post(object : Runnable {
            override fun run() {
                var distance = offset * seekCounter++
                if (!forward) {
                    distance = -distance
                }
                // While position mode is off, the base logic gets the absolute distance so it can
                // classify this synthetic move as a seek before touchSurfaceMove runs.
                if (!mChangePosition) {
                    touchSurfaceMoveFullLogic(abs(distance), 0f)
                }
                touchSurfaceMove(distance, 0f, 1f)
                // Reschedules itself with no stop condition inside this method, so only removing
                // callbacks from seekHandler ends the loop, as onDetachedFromWindow does.
                handler.postDelayed(this, 250)
            }
        })
    }

    /**
     * Each copy is a new instance, so its clickable views and state listener must be rebound every
     * time one is created. The hide flag is copied with fromFullscreen false, which only clears
     * the UI when hiding.
     */
    fun bindSubViewClicks(videoPlayer: CommonVideoPlayer) {
        videoPlayer.updateHideAllWidget(hideAllWidget, fromFullscreen = false)
        val speed = videoPlayer.findViewById<View>(R.id.tv_speed)
        if (speed != null) {
            speed.setOnClickListener(mClickListener)
        }
        val ratio = videoPlayer.findViewById<View>(R.id.tv_ratio)
        if (ratio != null) {
            ratio.setOnClickListener(mClickListener)
        }
        val chooseEp = videoPlayer.findViewById<View>(R.id.tv_choose_ep)
        if (chooseEp != null) {
            chooseEp.setOnClickListener(mClickListener)
        }
        val next = videoPlayer.findViewById<View>(R.id.next)
        if (next != null) {
            next.setOnClickListener(mClickListener)
        }
        videoPlayer.setGSYStateUiListener(mGsyStateUiListener)
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        // Both casts throw if either player is not a CommonVideoPlayer, so this override works
        // only between instances of this class.
        val source = from as CommonVideoPlayer
        val target = to as CommonVideoPlayer
        target.savedVolume = source.savedVolume
        target.hideAllWidget = source.hideAllWidget
    }

    /**
     * Takes the saved volume and hide flag from the outgoing player before the base shows this
     * one, so the fullscreen view keeps them. A player of another type is skipped by the safe
     * cast.
     */
    override fun resolveFullVideoShow(
        context: Context?,
        player: GSYBaseVideoPlayer?,
        frameLayout: FrameLayout?
    ) {
        val videoPlayer = player as? CommonVideoPlayer
        if (videoPlayer != null) {
            savedVolume = videoPlayer.savedVolume
            hideAllWidget = videoPlayer.hideAllWidget
            updateHideAllWidget(videoPlayer.hideAllWidget, fromFullscreen = false)
        }
        super.resolveFullVideoShow(context, player, frameLayout)
    }

    fun muteSystemVolume() {
        val currentVolume = getSystemVolume()
        // Saves only a non-zero volume, so muting twice does not overwrite the saved level with 0.
        if (currentVolume > 0) {
            savedVolume = currentVolume
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            } catch (ex: Exception) {
                Log.printErrStackTrace(TAG, ex, "can not systemMute.")
            }
        }
    }

    /**
     * Restores the saved level and clears it only when the call succeeds, so a failed restore can
     * be retried. With nothing saved, it sets half the stream maximum using integer division, for
     * example 15 gives 7.
     */
    fun restoreSystemVolume() {
        if (savedVolume > 0) {
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0)
                savedVolume = 0
            } catch (ex: Exception) {
                Log.printErrStackTrace(TAG, ex, "can not restoreSystemVolume.")
            }
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
        }
    }

    /**
     * Both branches post work to BrightnessUtils.handler after ensureHandler. An Activity context
     * sends its window's current screenBrightness along with the slide percent. Any other context
     * is posted as a step task instead.
     */
    override fun onBrightnessSlide(percent: Float) {
        val activity = getContext()
        if (activity is Activity) {
            BrightnessUtils.ensureHandler()
            val brightness = activity.window.attributes.screenBrightness
            BrightnessUtils.handler.post(
                BrightnessInitTask(
                    brightness,
                    activity,
                    this,
                    percent
                )
            )
        } else {
            BrightnessUtils.ensureHandler()
            BrightnessUtils.handler.post(BrightnessStepTask(activity, percent, this))
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.center_start -> {
                clickStartIcon()
            }
        }

        // The base click handling still runs for every view, including the center button.
        super.onClick(v)
    }

    override fun onError(what: Int, extra: Int) {
        // This error code restarts playback instead of showing the error state.
        if (Exo2MediaPlayer.MEDIA_ERROR_HARDWARE_CODEC == what) {
            startPlayLogic()
        } else {
            super.onError(what, extra)
        }
    }

    /**
     * Removing the seekHandler callbacks is the only stop for the fastSeek loop, so a detached
     * player cannot keep seeking.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.contentResolver.unregisterContentObserver(settingsObserver)
        seekHandler.removeCallbacksAndMessages(null)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // In a non-fullscreen player with linkScroll set, asks the parent not to intercept, so a
        // scrolling container does not take over the gesture. The return value still comes from
        // the base.
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(centerStartView, INVISIBLE)
    }

    /**
     * With widgets hidden, the UI is cleared but the thumbnail layout stays visible, so a cover
     * still shows in the normal state.
     */
    override fun changeUiToNormal() {
        if (!hideAllWidget) {
            super.changeUiToNormal()
            setViewShowState(centerStartView, VISIBLE)
        } else {
            changeUiToClear()
            setViewShowState(mThumbImageViewLayout, VISIBLE)
        }
    }

    override fun changeUiToPreparingShow() {
        // Returns before any change, so a hidden player shows no preparing UI and no loading
        // animation.
        if (hideAllWidget) {
            return
        }
        Debuger.printfLog("changeUiToPreparingShow")
        setViewShowState(mTopContainer, VISIBLE)
        setViewShowState(mBottomContainer, VISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(centerStartView, INVISIBLE)
        setViewShowState(mLoadingProgressBar, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mBottomProgressBar, INVISIBLE)
        setViewShowState(mLockScreen, GONE)

        if (mLoadingProgressBar is ENDownloadView) {
            // The loading animation starts only from its idle state, so it is not restarted
            // while it is already running.
            if ((mLoadingProgressBar as ENDownloadView).currentState == ENDownloadView.STATE_PRE) {
                (mLoadingProgressBar as ENDownloadView).start()
            }
        }
    }

    override fun changeUiToPlayingShow() {
        if (!hideAllWidget) {
            super.changeUiToPlayingShow()
            setViewShowState(centerStartView, VISIBLE)
        }
        // The thumbnail is hidden whether or not widgets are hidden, so the cover never covers
        // running video.
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
    }

    override fun changeUiToPauseShow() {
        if (!hideAllWidget) {
            super.changeUiToPauseShow()
            setViewShowState(centerStartView, VISIBLE)
        }
    }

    override fun changeUiToCompleteShow() {
        if (!hideAllWidget) {
            super.changeUiToCompleteShow()
            setViewShowState(centerStartView, VISIBLE)
        }
        // Progress and time go back to 0 and the cover is shown even when widgets are hidden.
        setTextAndProgress(0, true)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
    }

    /**
     * Removing then reposting debounces the sync. Several calls within 500 ms produce a single
     * run, 500 ms after the last call.
     */
    override fun checkoutState() {
        mInnerHandler.removeCallbacks(checkoutStateRunnable)
        mInnerHandler.postDelayed(
            checkoutStateRunnable,
            500
        )
    }

    /**
     * Four cases. Hiding from a non-fullscreen caller clears the UI and shows the cover unless
     * playing. Showing from a fullscreen caller re-resolves the UI for the current state. Hiding
     * from a fullscreen caller, or showing from a non-fullscreen one, only stores the flag.
     */
    fun updateHideAllWidget(hide: Boolean, fromFullscreen: Boolean) {
        hideAllWidget = hide
        if (!hide || fromFullscreen) {
            if (!hide && fromFullscreen) {
                resolveUIState(currentState)
            }
        } else {
            changeUiToPrepareingClear()
            if (!isInPlayingState) {
                setViewShowState(mThumbImageViewLayout, VISIBLE)
            }
        }
    }

    /**
     * In the clear variants the center button follows the state: completion and error show it,
     * while the clear, buffering and preparing variants hide it.
     */
    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        setViewShowState(centerStartView, VISIBLE)
        setTextAndProgress(0, true)
    }

    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(centerStartView, VISIBLE)
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        setViewShowState(centerStartView, INVISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        if (!hideAllWidget) {
            super.changeUiToPlayingBufferingShow()
            setViewShowState(centerStartView, INVISIBLE)
        }
        setViewShowState(mThumbImageViewLayout, INVISIBLE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(centerStartView, INVISIBLE)
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        setViewShowState(centerStartView, INVISIBLE)
    }

    override fun changeTextureViewShowType() {
        super.changeTextureViewShowType()
    }

    override fun cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer()
    }

    /**
     * Dismisses the outgoing player's gesture dialogs before the base returns to the normal view,
     * so none stays on screen. A null player skips this.
     */
    override fun resolveNormalVideoShow(view: View?, vp: ViewGroup, player: GSYVideoPlayer?) {
        (player as CommonVideoPlayer?)?.run {
            dismissProgressDialog()
            dismissVolumeDialog()
            dismissBrightnessDialog()
        }
        super.resolveNormalVideoShow(view, vp, player)
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)

        (player as CommonVideoPlayer?)?.run {
            // Inside run, this refers to the new copy, so the qualified receiver binds from this
            // player onto the copy.
            this@CommonVideoPlayer.bindSubViewClicks(this)
        }
        return player
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun resolveUIState(state: Int) {
        super.resolveUIState(state)
    }

    /**
     * The resume point is read only while preparing. For example, with position 0, mSeekOnStart
     * 30000 and duration 120000, progress is 25 and is written after super.onPrepared(). A zero
     * duration divides by Long.MAX_VALUE, which gives 0, so nothing is written.
     */
    override fun onPrepared() {
        var progress: Long = 0
        var secProgress: Long = 0
        var position: Long = 0
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            position = getCurrentPositionWhenPlaying()
            if (position == 0L && mSeekOnStart > 0) {
                position = mSeekOnStart
            }
            val total = if (getDuration() == 0L) Long.MAX_VALUE else getDuration()
            progress = position * 100 / total
            secProgress = if (progress > 0) progress else 0
        }
        super.onPrepared()
        if (progress > 0) {
            setProgressAndTime(progress, secProgress, position, getDuration(), true)
        }
    }

    override fun setUp(
        url: String?,
        cacheWithPlay: Boolean,
        cachePath: File?,
        title: String?,
        changeState: Boolean
    ): Boolean {
        val item = getCurrentItem()
        // A missing item counts as not hidden. The fullscreen form means a hidden item only stores
        // the flag, while a visible one re-resolves the UI.
        updateHideAllWidget(item != null && item.hideAllWidget, true)
        return super.setUp(url, cacheWithPlay, cachePath, title, changeState)
    }

    fun getSystemVolume(): Int {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /**
     * Builds the pause cover only when paused with a texture view, covers enabled and no usable
     * bitmap. If building it fails, the bitmap is nulled so a later call tries again.
     */
    fun pauseFullCoverLogic() {
        if (mCurrentState == CURRENT_STATE_PAUSE &&
            mTextureView != null &&
            (mFullPauseBitmap == null || mFullPauseBitmap!!.isRecycled) && mShowPauseCover
        ) {
            try {
                initCover()
            } catch (e: Exception) {
                e.printStackTrace()
                mFullPauseBitmap = null
            }

        }
    }

    fun enterSmallWindow(fullContainer: FrameLayout, fullLayoutParams: FrameLayout.LayoutParams) {
        viewWindowContainer = fullContainer
        viewWindowId = com.selrevik.video.tv.www.R.id.view_fullscreen_video
        pendingSmallWindowRestore = true
        // Removes any earlier wrapper with the same id, so the container holds at most one copy.
        removeViewById(fullContainer, com.selrevik.video.tv.www.R.id.view_fullscreen_video)
        pauseFullCoverLogic()
        // Emptying the texture container frees the surface for the copy's addTextureView.
        if (mTextureViewContainer.childCount > 0) {
            mTextureViewContainer.removeAllViews()
        }
        cancelProgressTimer()

        var constructor: Constructor<*>?
        var fullPlayer: Boolean = false
        try {
            // The Boolean.TYPE lookup needs a public (Context, boolean) constructor. If it is
            // missing, the code falls back to the public (Context) constructor.
            constructor = javaClass.getConstructor(Context::class.java, java.lang.Boolean.TYPE)
            fullPlayer = true
        } catch (e: Exception) {
            constructor = null
        }
        try {
            val player: GSYBaseVideoPlayer

            if (!fullPlayer) {
                constructor = javaClass.getConstructor(Context::class.java)
                player = constructor!!.newInstance(mContext) as GSYBaseVideoPlayer
            } else {
                player = constructor!!.newInstance(mContext, true) as GSYBaseVideoPlayer
            }
            val videoPlayer = player as CommonVideoPlayer
            videoPlayer.setId(com.selrevik.video.tv.www.R.id.view_fullscreen_video)
            videoPlayer.setIfCurrentIsFullscreen(true)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val maxLayout = FrameLayout(mContext)
            // The copy sits in its own wrapper with the caller's layout params, and the wrapper
            // fills the container. removeViewById relies on this wrapper.
            maxLayout.addView(videoPlayer, fullLayoutParams)
            fullContainer.addView(maxLayout, params)
            cloneParams(this, videoPlayer)
            videoPlayer.addTextureView()
            player.setVideoAllCallBack(mVideoAllCallBack)
            // Saving this player as the manager's last listener is what lets exitSmallWindow hand
            // playback events back to it. The copy becomes the active listener.
            gsyVideoManager.setLastListener(this)
            gsyVideoManager.setListener(videoPlayer)

            getCurrentItem()?.let { item ->
                MultipleMediaPlayer.applyPlaybackLock(videoPlayer, item.locked)
                if (!TextUtils.isEmpty(item.title) && mTitleTextView != null) {
                    videoPlayer.mTitleTextView.text = item.title
                }
            }

            bindSubViewClicks(videoPlayer)
            val smallClose = videoPlayer.mSmallClose
            if (smallClose != null) {
                ViewUtils.setVisible(smallClose, false)
            }

            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget")
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, videoPlayer)
            }
            setIfCurrentIsFullscreen(true)
            videoPlayer.startProgressTimer()
            checkoutState()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun exitSmallWindow() {
        // Does nothing unless enterSmallWindow has set the container.
        val fullContainer = viewWindowContainer ?: return
        val fullWidgetId = viewWindowId!!
        // Read before removal, because cloneParams needs the copy's saved volume and hide flag.
        val fullPlayer = fullContainer.findViewById<View>(fullWidgetId) as GSYVideoPlayer

        removeViewById(fullContainer, fullWidgetId)

        // Takes back the state the manager recorded, then shows it here once the listener and
        // texture are restored.
        mCurrentState = gsyVideoManager.lastState
        cloneParams(fullPlayer, this)
        gsyVideoManager.setListener(gsyVideoManager.lastListener())
        gsyVideoManager.setLastListener(null)
        setStateAndUi(mCurrentState)
        addTextureView()
        mSaveChangeViewTIme = System.currentTimeMillis()

        if (mVideoAllCallBack != null && pendingSmallWindowRestore) {
            mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this)
        }

        // Clearing these makes viewWindowPlayer null, so getCurrentPlayer falls back to this view.
        viewWindowContainer = null
        viewWindowId = null
        pendingSmallWindowRestore = false
    }

    private val seekHandler = Handler(Looper.getMainLooper())
    /**
     * Starts at 1, so the first fastSeek tick already moves by one offset instead of 0.
     */
    private var seekCounter = 1
    private var isFastSeeking = false

    /**
     * Caches the duration when playback starts and clears it on reset. On completion it drops the
     * resume point and records the final position before the base handles the state.
     */
    override fun setStateAndUi(state: Int) {
        when (state) {
            CURRENT_STATE_NORMAL -> {
                cachedDuration = 0
            }
            CURRENT_STATE_PLAYING -> cachedDuration = gsyVideoManager.duration
            CURRENT_STATE_AUTO_COMPLETE -> {
                mSeekOnStart = 0L
                mCurrentPosition = gsyVideoManager.currentPosition
            }
        }
        super.setStateAndUi(state)
    }

    /**
     * Queries the manager only while playing or paused and otherwise starts from 0. A 0 result
     * falls back to the last cached position, so a player buffering with mCurrentPosition 45000
     * reports 45000. Non-zero results update the cache, and a failing query returns 0 without
     * touching it.
     */
    override fun getCurrentPositionWhenPlaying(): Long {
        var position: Long = 0
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                position = gsyVideoManager.currentPosition
            } catch (e: Exception) {
                Log.e(TAG, "video get current position failed.", e)
                return 0
            }
        }
        return if (position == 0L && mCurrentPosition > 0) mCurrentPosition else position.also { mCurrentPosition = it }
    }

    override fun resetProgressAndTime() {
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) return

        var progress = 0
        var currentTime: Long = 0
        var totalTime: Long = 0

        // Shows the resume point when both it and a cached duration exist. For example, 30000 of
        // 120000 gives 25 percent, with the times formatted by CommonUtil.stringForTime. Otherwise
        // everything shows 0.
        if (mSeekOnStart > 0 && cachedDuration > 0) {
            progress = (mSeekOnStart.toFloat() / cachedDuration * 100).toInt()
            currentTime = mSeekOnStart
            totalTime = cachedDuration
        }

        mCurrentPosition = 0L
        mProgressBar.progress = progress
        mProgressBar.secondaryProgress = progress
        mCurrentTimeTextView.text = CommonUtil.stringForTime(currentTime)
        mTotalTimeTextView.text = CommonUtil.stringForTime(totalTime)
        if (mBottomProgressBar != null) {
            mBottomProgressBar.progress = progress
            mBottomProgressBar.secondaryProgress = progress
        }
    }

    override fun showBrightnessDialog(percent: Float) {
        // The dialog is built once and reused. Its not-focusable, not-touch-modal and
        // not-touchable flags keep it from taking touches while a drag is in progress.
        if (mBrightnessDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(brightnessLayoutId, null)
            if (localView.findViewById<View>(brightnessTextId) is TextView) {
                mBrightnessDialogTv = localView.findViewById(brightnessTextId)
            }
            mBrightnessDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mBrightnessDialog!!.setContentView(localView)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mBrightnessDialog!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            mBrightnessDialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val localLayoutParams = mBrightnessDialog!!.window!!.attributes
            // Placed at the player's on-screen x and the top of the window, anchored to the end
            // side, and sized to the current player.
            localLayoutParams.gravity = Gravity.END or Gravity.TOP
            localLayoutParams.width = currentPlayer.width
            localLayoutParams.height = currentPlayer.height
            val location = IntArray(2)
            this@CommonVideoPlayer.getLocationOnScreen(location)
            localLayoutParams.x = location[0]
            localLayoutParams.y = 0
            mBrightnessDialog!!.window!!.attributes = localLayoutParams
        }
        if (!mBrightnessDialog!!.isShowing) {
            mBrightnessDialog!!.show()
        }
        if (mBrightnessDialogTv != null) {
            // The fraction is shown as a whole percent, so 0.42 reads as 42%.
            mBrightnessDialogTv!!.text = "${(percent * 100).toInt()}%"
        }
    }

    override fun showProgressDialog(
        deltaX: Float, seekTime: String, seekTimePosition: Long,
        totalTime: String, totalTimeDuration: Long
    ) {
        // Built once with the same non-interactive flags as the other gesture dialogs and sized to
        // the current player.
        if (mProgressDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(progressDialogLayoutId, null)
            if (localView.findViewById<View>(progressDialogProgressId) is ProgressBar) {
                mDialogProgressBar = localView.findViewById(progressDialogProgressId)
                if (mDialogProgressBarDrawable != null) {
                    mDialogProgressBar!!.progressDrawable = mDialogProgressBarDrawable
                }
            }
            if (localView.findViewById<View>(progressDialogCurrentDurationTextId) is TextView) {
                mDialogSeekTime = localView.findViewById(progressDialogCurrentDurationTextId)
            }
            if (localView.findViewById<View>(progressDialogAllDurationTextId) is TextView) {
                mDialogTotalTime = localView.findViewById(progressDialogAllDurationTextId)
            }
            if (localView.findViewById<View>(progressDialogImageId) is ImageView) {
                mDialogIcon = localView.findViewById(progressDialogImageId)
            }
            mProgressDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mProgressDialog!!.setContentView(localView)
            mProgressDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mProgressDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mProgressDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mProgressDialog!!.window!!.setLayout(currentPlayer.width, currentPlayer.height)

            // Custom colors are applied only when they differ from -11.
            if (mDialogProgressNormalColor != -11) {
                if (mDialogTotalTime != null) {
                    mDialogTotalTime!!.setTextColor(mDialogProgressNormalColor)
                }
            }
            if (mDialogProgressHighLightColor != -11) {
                if (mDialogSeekTime != null) {
                    mDialogSeekTime!!.setTextColor(mDialogProgressHighLightColor)
                }
            }
            val localLayoutParams = mProgressDialog!!.window!!.attributes
            localLayoutParams.gravity = Gravity.TOP
            localLayoutParams.width = currentPlayer.width
            localLayoutParams.height = currentPlayer.height
            val location = IntArray(2)
            this@CommonVideoPlayer.getLocationOnScreen(location)
            localLayoutParams.x = location[0]
            localLayoutParams.y = 0
            mProgressDialog!!.window!!.attributes = localLayoutParams
        }
        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
        if (mDialogSeekTime != null) {
            mDialogSeekTime!!.text = seekTime
        }
        if (mDialogTotalTime != null) {
            mDialogTotalTime!!.text = " / $totalTime"
        }
        // Skipped when the duration is 0, which avoids dividing by it. Seeking to 30000 of 120000
        // shows 25.
        if (totalTimeDuration > 0) if (mDialogProgressBar != null) {
            mDialogProgressBar!!.progress = (seekTimePosition * 100 / totalTimeDuration).toInt()
        }
        // Only a positive deltaX shows the forward icon, so 0 and negative values show backward.
        if (deltaX > 0) {
            if (mDialogIcon != null) {
                mDialogIcon!!.setBackgroundResource(R.drawable.video_forward_icon)
            }
        } else {
            if (mDialogIcon != null) {
                mDialogIcon!!.setBackgroundResource(R.drawable.video_backward_icon)
            }
        }
    }

    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        // Built once like the other dialogs but anchored to the start side. The bar takes
        // volumePercent unchanged.
        if (mVolumeDialog == null) {
            val localView = LayoutInflater.from(activityContext).inflate(volumeLayoutId, null)
            if (localView.findViewById<View>(volumeProgressId) is ProgressBar) {
                val bar = localView.findViewById<ProgressBar>(volumeProgressId)
                mDialogVolumeProgressBar = bar
                if (mVolumeProgressDrawable != null && bar != null) {
                    bar.progressDrawable = mVolumeProgressDrawable
                }
            }
            mVolumeDialog = Dialog(activityContext, R.style.video_style_dialog_progress)
            mVolumeDialog!!.setContentView(localView)
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mVolumeDialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val localLayoutParams = mVolumeDialog!!.window!!.attributes
            localLayoutParams.gravity = Gravity.START or Gravity.TOP
            localLayoutParams.width = currentPlayer.width
            localLayoutParams.height = currentPlayer.height
            val location = IntArray(2)
            this@CommonVideoPlayer.getLocationOnScreen(location)
            localLayoutParams.x = location[0]
            localLayoutParams.y = 0
            mVolumeDialog!!.window!!.attributes = localLayoutParams
        }
        if (!mVolumeDialog!!.isShowing) {
            mVolumeDialog!!.show()
        }
        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar!!.progress = volumePercent
        }
    }

    /**
     * Set through setLinkScroll and read by onInterceptTouchEvent.
     */
    private var linkScroll = false

    open fun setLinkScroll(link: Boolean) {
        linkScroll = link;
    }

    override fun touchSurfaceMove(deltaX: Float, deltaY: Float, y: Float) {
        if (isCurrentItemPlayable()) {
            return
        }
        val width: Int
        val height: Int
        // Screen dimensions are used unless seekBySelfDimen is set or no activity context exists.
        // In landscape, the stored height serves as width and the stored width as height.
        if (activityContext != null && !seekBySelfDimen) {
            width = if (CommonUtil.getCurrentScreenLand((activityContext as Activity))) {
                mScreenHeight
            } else {
                mScreenWidth
            }
            height = if (CommonUtil.getCurrentScreenLand((activityContext as Activity))) {
                mScreenWidth
            } else {
                mScreenHeight
            }
        } else {
            width = currentPlayer.width
            height = currentPlayer.height
        }

        val item = getCurrentItem()
        // Seeking is refused while the current item is locked or missing.
        if (mChangePosition && item != null && !item.locked) {
            val totalTimeDuration = getDuration()
            // For example, a 540 px drag on a 1080 px width with zero threshold and mSeekRatio 1
            // gives 0.5. The curve maps that fraction before it is scaled by the duration.
            val pct = (abs(deltaX) - mThreshold) / width / mSeekRatio
            if (interpolator == null) {
                val type: InterpolatorType

                // The curve type is chosen from the duration: over one hour uses QUART_IN, over
                // thirty minutes uses CUBIC_IN, and anything shorter uses QUAD_IN.
                if (totalTimeDuration > 3600 * 1000L) {
                    type = InterpolatorType.QUART_IN
                } else if (totalTimeDuration > 1800 * 1000L) {
                    type = InterpolatorType.CUBIC_IN
                } else {
                    type = InterpolatorType.QUAD_IN
                }
                interpolator = Interpolator(type)
            }
            val position = interpolator!!.getInterpolation(pct) * totalTimeDuration
            // The offset is added to the position at touch-down, subtracted when dragging left,
            // then clamped to the range 0 to duration.
            mSeekTimePosition = (mDownPosition + (if (deltaX < 0) -position else position)).toLong()
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration
            if (mSeekTimePosition < 0) mSeekTimePosition = 0
            val seekTime = CommonUtil.stringForTime(mSeekTimePosition)
            val totalTime = CommonUtil.stringForTime(totalTimeDuration)
            showProgressDialog(
                deltaX, seekTime, mSeekTimePosition, totalTime,
                totalTimeDuration
            )
        } else if (mChangeVolume) {
            // Dragging up gives a negative deltaY, so percent is positive and the volume rises.
            val percent = -deltaY
            val streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Three screen heights span the full range. For example, with max 15, a 400 px upward
            // drag and height 1920, the change is 15 * 400 * 3 / 1920 = 9.375, which truncates to
            // 9.
            val deltaVolume = (streamMaxVolume * percent * 3 / height).toInt()
            try {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0)
            } catch (ex: Exception) {
                Log.printErrStackTrace(TAG, ex, "can not change volume.")
                return
            }

            showVolumeDialog(
                -percent,
                (3 * percent * 100 / height + mGestureDownVolume * 100 / streamMaxVolume).toInt()
            )
        } else if (mBrightness) {
            // Only moves past the threshold change brightness. The fraction is -deltaY / height,
            // so -192 on 1920 gives 0.1. mDownY is then moved to y.
            if (Math.abs(deltaY) > mThreshold) {
                onBrightnessSlide(-deltaY / height)
                mDownY = y
            }
        }
    }

    /**
     * Only the playing state gets the pause icon or play animation; error and every other state
     * get the play form. The center button mirrors this only in fullscreen.
     */
    override fun updateStartImage() {
        if (mStartButton is ENPlayView) {
            val enPlayView = mStartButton as ENPlayView
            enPlayView.setDuration(500)
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> enPlayView.play()
                CURRENT_STATE_ERROR -> enPlayView.pause()
                else -> enPlayView.pause()
            }
        } else if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            val iconRes: Int

            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> iconRes = R.drawable.mp_video_click_pause_selector
                CURRENT_STATE_ERROR -> iconRes = R.drawable.mp_video_click_play_selector
                else -> iconRes = R.drawable.mp_video_click_play_selector
            }
            imageView.setImageResource(iconRes)
        }

        if (mIfCurrentIsFullscreen) {
            if (centerStartView is ImageView) {
                val iconRes: Int = when (mCurrentState) {
                    CURRENT_STATE_PLAYING -> R.drawable.mp_video_click_pause_selector
                    CURRENT_STATE_ERROR -> R.drawable.mp_video_click_play_selector
                    else -> R.drawable.mp_video_click_play_selector
                }
                (centerStartView as ImageView).setImageResource(iconRes)
            }
            if (centerStartView is ENPlayView) {
                val enPlayView = centerStartView as ENPlayView
                enPlayView.setDuration(500)
                when (mCurrentState) {
                    CURRENT_STATE_PLAYING -> enPlayView.play()
                    CURRENT_STATE_ERROR -> enPlayView.pause()
                    else -> enPlayView.pause()
                }
            }
        }
    }
}
