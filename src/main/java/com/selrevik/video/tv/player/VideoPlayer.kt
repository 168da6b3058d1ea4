/*
 * Renders a video player that uses a landscape layout in fullscreen and a normal layout otherwise,
 * keeps its bottom bar hidden, and can open a small floating copy of itself. showSmallVideo builds
 * a new VideoPlayer inside the activity's content view and copies this player's settings,
 * callbacks, media list and index into it. It then hands the manager's listener to the copy and
 * keeps this player as the last listener. touchSurfaceMoveFullLogic sets the flags that choose
 * seek, volume or brightness for a drag, and touchSurfaceMove applies the chosen change.
 */
package com.selrevik.video.tv.player

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.player.MultipleMediaPlayer
import com.selrevik.video.tv.www.R
import com.selrevik.video.wigets.AlwaysGoneLLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.view.SmallVideoTouch
import kotlin.math.abs

class VideoPlayer : CommonVideoPlayer {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    /**
     * When set, this is the small window's top-left margin; when null, the window is placed so its
     * right and bottom edges meet the screen's.
     */
    var smallLocations: Point? = null

    override fun getLayoutId(): Int {
        return when {
            mIfCurrentIsFullscreen -> R.layout.view_video_land
            else -> R.layout.view_video_normal
        }
    }

    override fun init(context: Context) {
        super.init(context)
        hideBottomContainer(true)
        findViewById<View>(R.id.view_shadow)?.visibility = View.GONE
        seekBySelfDimen = true
    }

    // Keeps the bottom bar of the current player hidden.
    fun hideBottomContainer(hide: Boolean) {
        val container = (currentPlayer as VideoPlayer).mBottomContainer
        (container as? AlwaysGoneLLayout)?.apply {
            alwaysGone = hide
            visibility = View.GONE
        }
    }

    override fun showSmallVideo(
        point: Point?, actionBar: Boolean, statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val vp: ViewGroup =
            CommonUtil.scanForActivity(context).findViewById<ViewGroup>(android.R.id.content)!!
        // Drops any view already under smallId before a new small window is added.
        CommonVideoPlayer.removeViewById(vp, smallId)
        if (mTextureViewContainer.childCount > 0)
            mTextureViewContainer.removeAllViews()
        try {

            // Uses the single-Context constructor; a failure here, like any later exception, ends
            // in the catch and returns null.
            val player: VideoPlayer = VideoPlayer::class.java.getConstructor(Context::class.java)
                .newInstance(activityContext)
            player.setId(smallId)
            val wrapperParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )

            val wrapper = FrameLayout(mContext)
            val layoutParams: MarginLayoutParams =
                LayoutParams(point!!.x, point.y)
            // Example: a screen 1920 wide and point.x 480 give left 1440. The actionBar and
            // statusBar flags then raise top by those bar heights.
            val left: Int = smallLocations?.x ?: (CommonUtil.getScreenWidth(mContext) - point.x)
            var top: Int = smallLocations?.y ?: (CommonUtil.getScreenHeight(mContext) - point.y)
            if (actionBar) {
                // A context that is not an Activity throws here and falls into the catch.
                top -= CommonUtil.getActionBarHeight(mContext as Activity)
            }
            if (statusBar) {
                top -= CommonUtil.getStatusBarHeight(mContext)
            }
            layoutParams.setMargins(left, top, 0, 0)
            wrapper.addView(player, layoutParams)

            vp.addView(wrapper, wrapperParams)

            cloneParams(this, player)
            player.setIsTouchWiget(false)
            player.addTextureView()
            player.onClickUiToggle(null)
            player.setVideoAllCallBack(mVideoAllCallBack)
            player.setSmallVideoTextureView(SmallVideoTouch(player, left, top))
            // This player is kept as the last listener, and the manager's events now go to the
            // small player.
            gsyVideoManager.setLastListener(this)
            gsyVideoManager.setListener(player)
            player.currentIndex = currentIndex
            player.mediaItems = mediaItems

            getCurrentItem()?.let {
                MultipleMediaPlayer.applyPlaybackLock(player, it.locked)
                if (!TextUtils.isEmpty(it.title) && mTitleTextView != null) {
                    player.mTitleTextView.text = it.title
                }
            }
            // The small window's close button is hidden.
            player.mSmallClose?.let { ViewUtils.setVisible(it, false) }
            mVideoAllCallBack?.onEnterSmallWidget(mOriginUrl, mTitle, player)
            return player
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Both lookups return null when there is no full window player or it lacks that view.
     */
    fun getCurrentSpeed() = fullWindowPlayer?.findViewById<TextView>(R.id.tv_current_speed)

    fun getCurrentResolution() =
        fullWindowPlayer?.findViewById<TextView>(R.id.tv_current_resolution)

    override fun touchSurfaceMove(deltaX: Float, deltaY: Float, y: Float) {
        val curWidth = currentPlayer.width
        val curHeight = currentPlayer.height
        if (mChangePosition) {
            // Example: duration 100000 ms, width 1000, mSeekRatio 1, mDownPosition 10000 and
            // deltaX 250 give 35000.
            val totalTimeDuration = duration
            // A full-width drag moves by one duration divided by mSeekRatio. The result is kept
            // between zero and the total length.
            mSeekTimePosition = (mDownPosition + deltaX * totalTimeDuration / curWidth / mSeekRatio).toLong()
            if (mSeekTimePosition > totalTimeDuration) mSeekTimePosition = totalTimeDuration
            if (mSeekTimePosition < 0) mSeekTimePosition = 0
            val seekTime = CommonUtil.stringForTime(mSeekTimePosition)
            val totalTime = CommonUtil.stringForTime(totalTimeDuration)
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration)
        } else if (mChangeVolume) {
            deltaY.let {
                val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // A drag of a third of the height changes the volume by the full max, and dragging
                // up raises it. Example: max 15, height 900 and deltaY -300 give +15. Flag 0 shows
                // no system volume UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (max * -it * 3 / curHeight).toInt(), 0)
                // The percentage is not clamped. With the numbers above it is 100 plus the
                // starting volume's percentage.
                showVolumeDialog(it, (3 * -it * 100 / curHeight + mGestureDownVolume * 100 / max).toInt())
            }
        } else if (mBrightness && abs(deltaY) > mThreshold) {
            // Brightness moves by the fraction of the height dragged, and upward is positive.
            onBrightnessSlide(-deltaY / curHeight)
            mDownY = y
        }
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        val curWidth = currentPlayer.width
        // Nothing is chosen until one axis passes mThreshold; the progress timer is then
        // cancelled.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer()
            // The horizontal branch wins whenever absDeltaX reaches the threshold, even when the
            // vertical movement is larger.
            if (absDeltaX >= mThreshold) {
                // A seek starts only if the touch began more than mSeekEndOffset from the right
                // edge. Otherwise mShowVKey is set.
                if (Math.abs(currentPlayer.width - mDownX) > mSeekEndOffset) {
                    mChangePosition = true
                    mDownPosition = currentPositionWhenPlaying
                } else {
                    mShowVKey = true
                }
            } else {
                // True when the touch began more than mSeekEndOffset above the bottom edge.
                val isHeightBig = Math.abs(currentPlayer.height - mDownY) > mSeekEndOffset
                if (mFirstTouch) {
                    // Brightness is chosen only on the first touch. It needs a touch in the left
                    // half that is also away from the bottom edge.
                    mBrightness = mDownX < curWidth * 0.5f && isHeightBig
                    mFirstTouch = false
                }
                if (!mBrightness) {
                    if (isHeightBig) {
                        mChangeVolume = true
                    } else {
                        mChangeVolume = false
                    }
                    // The starting volume is read again on each call while brightness is not
                    // chosen.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                }
                // A vertical drag that starts near the bottom edge sets mShowVKey instead of
                // changing volume.
                mShowVKey = !isHeightBig
            }
        }
    }
}
