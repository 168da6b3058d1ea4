/*
 * A GSY standard video player that plays a list of MediaItem2 entries in sequence, using one index
 * into the list to pick the current item. setUp loads an item, and playNext advances the index and
 * calls setUp again when playback completes, or on error for items marked skipOnError. Per-item
 * flags (locked, seekable, showTotalTime, displayTime, resetProgress) then adjust the progress
 * bar, the speed control, the time labels and the touch gestures. The fullscreen and small-window
 * copies get the list and index through cloneParams, and resolveNormalVideoShow reads them back
 * from the copy.
 */
package com.selrevik.video.player

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.selrevik.framework.util.setVisible
import com.selrevik.video.util.video.R
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tencent.mars.xlog.Log
import app.player.control.MediaItem2
import playback.TouchBlocker
import java.io.File
import kotlin.math.abs

open class MultipleMediaPlayer : StandardGSYVideoPlayer {
    var mediaItems: List<MediaItem2>? = null

    var currentIndex = DEFAULT_INDEX

    val bottomContainer: ViewGroup
        get() = mBottomContainer

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun applyPlaybackLock(player: MultipleMediaPlayer, locked: Boolean) {
            if (locked) {
                player.mProgressBar?.setOnTouchListener(TouchBlocker())
            } else {
                player.mProgressBar?.setOnTouchListener(player)
            }
            player.findViewById<View>(R.id.tv_speed)?.let { speedView ->
                speedView.setVisible(!locked)
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // The fullscreen copy is built through this constructor, so it knows it is fullscreen before it
    // inflates and takes the land layout.
    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    /**
     * Falls back to an item built from mUrl, mTitle and mSeekOnStart when the list is null or the
     * index is out of range; a null or empty URL then yields null.
     */
    fun getCurrentItem(): MediaItem2? {
        val item = mediaItems?.getOrNull(currentIndex)
        return item ?: mUrl?.takeIf { it.isNotEmpty() }?.let {
            MediaItem2(it, mTitle, mSeekOnStart)
        }
    }

    // True when the current item does not allow seeking
    fun isCurrentItemPlayable(): Boolean = getCurrentItem()?.let { !it.seekable } ?: false

    /**
     * Setting progress 100 with max 100 shows both bars as full; items without resetProgress are
     * left untouched.
     */
    fun resetProgressBars() {
        val item = getCurrentItem()
        if (item?.resetProgress == true) {
            mProgressBar?.apply {
                progress = 100
                max = 100
            }
            mBottomProgressBar?.progress = 100
            mBottomProgressBar?.max = 100
        }
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)

        // Both players must be MultipleMediaPlayer or the casts throw; the copy gets the same list
        // reference, so changes to items such as the zeroed seekOnStart are seen by both.
        val source = from as MultipleMediaPlayer
        (to as MultipleMediaPlayer).let {
            it.gsyStateUiListener = source.gsyStateUiListener
            it.currentIndex = source.currentIndex
            it.mediaItems = source.mediaItems
        }
    }

    /**
     * When a next item starts, the base completion handling is skipped.
     */
    final override fun onAutoCompletion() {
        if (playNext()) {
            return
        }
        super.onAutoCompletion()
    }

    final override fun onCompletion() {
        releaseNetWorkState()

        super.onCompletion()
    }

    /**
     * Only items flagged skipOnError try to advance; on the last item playNext returns false and
     * the base error handling runs.
     */
    override fun onError(what: Int, extra: Int) {
        if (getCurrentItem()?.skipOnError == true) {
            Log.w(javaClass.simpleName, "player error :[$what : $extra], and skip to play next.")
            if (playNext()) {
                return
            }
        }

        super.onError(what, extra)
    }

    override fun onPrepared() {
        super.onPrepared()
    }

    fun playNext(): Boolean {
        // A null list gives size 0, so the bound is -1 and nothing plays; with 3 items, index 1
        // advances to 2, while index 2 returns false.
        if (currentIndex < (mediaItems?.size ?: 0) - 1) {
            currentIndex++
            mediaItems!![currentIndex].let {
                // The lock is applied to currentPlayer, which may be the fullscreen copy rather
                // than this view.
                val player = currentPlayer as MultipleMediaPlayer
                applyPlaybackLock(player, it.locked)
            }

            mSaveChangeViewTIme = 0

            setUp(
                mediaItems!!,
                this.mCache,
                currentIndex,
                null,
                this.mMapHeadData,
                false
            )

            if (!TextUtils.isEmpty(mediaItems!![currentIndex].title)) {
                mTitleTextView?.text = mediaItems!![currentIndex].title
            }
            startPlayLogic()
            return true
        }
        return false
    }

    /**
     * Copies the index and list back from the player being closed, so the normal view continues
     * with the item reached there.
     */
    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup, player: GSYVideoPlayer?) {
        var item: MediaItem2? = null
        if (player != null) {
            val multiplePlayer = player as MultipleMediaPlayer
            this.currentIndex = multiplePlayer.currentIndex
            this.mediaItems = multiplePlayer.mediaItems

            item = getCurrentItem()
            item?.let {
                applyPlaybackLock(this, it.locked)
                if (!TextUtils.isEmpty(it.title)) {
                    mTitleTextView?.text = it.title
                }
            }
        }

        if (item == null) {
            super.resolveNormalVideoShow(oldF, vp, player)
            return
        }

        super.resolveNormalVideoShow(oldF, vp, player)
    }

    final override fun setProgressAndTime(
        progress: Long, secProgress: Long,
        currentTime: Long, totalTime: Long, forceChange: Boolean
    ) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange)

        // Runs after super so these label changes override the ones the base class just wrote.
        val item = getCurrentItem()
        if (item != null) {
            if (item.showTotalTime) {
                mTotalTimeTextView?.setVisible(true)
                // The total label takes the current-time text before displayTime replaces it
                // below, so it shows the real position while the current label shows the item's
                // fixed text.
                mTotalTimeTextView?.text = this.mCurrentTimeTextView?.text
            } else if (item.locked) {
                mTotalTimeTextView?.setVisible(false)
            } else {
                mTotalTimeTextView?.setVisible(true)
            }

            item.displayTime?.apply {
                mCurrentTimeTextView?.text = this
            }

            resetProgressBars()
        } else {
            mTotalTimeTextView?.setVisible(true)
        }
    }

    fun setUp(
        list: List<MediaItem2>,
        cacheWithPlay: Boolean,
        index: Int,
        cachePath: File?,
        mapHeadData: Map<String, String>?,
        changeState: Boolean
    ): Boolean {
        this.mediaItems = list
        this.currentIndex = index
        this.mMapHeadData = mapHeadData
        // An index outside the list returns false, but the list and index are already stored.
        val item = list.getOrNull(index)
        if (item == null) {
            return false
        }
        seekOnStart = item.seekOnStart
        // Zeroing the item's seekOnStart after copying it makes only the first setUp of this item
        // seek; replaying it starts from the beginning.
        if (item.seekOnStart > 0) {
            item.seekOnStart = 0
        }
        val player = currentPlayer as MultipleMediaPlayer
        applyPlaybackLock(player, item.locked)

        val result = setUp(item.url, cacheWithPlay, cachePath, item.title, changeState)
        if (!TextUtils.isEmpty(item.title)) {
            mTitleTextView?.text = item.title
        }
        return result
    }

    override fun showSmallVideo(size: Point?, actionBar: Boolean, statusBar: Boolean):
            GSYBaseVideoPlayer? {
        // The new window gets the current item's lock state and title, because the base copy does
        // not know about MediaItem2.
        val player = super.showSmallVideo(size, actionBar, statusBar)

        if (player != null) {
            val multiplePlayer = player as MultipleMediaPlayer
            getCurrentItem()?.apply {
                applyPlaybackLock(multiplePlayer, locked)
                if (!TextUtils.isEmpty(title) && mTitleTextView != null) {
                    multiplePlayer.mTitleTextView.text = title
                }
            }
        }

        return player
    }

    override fun startWindowFullscreen(
        context: Context,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        // Same per-item lock and title handling as for the small window.
        val player =  super.startWindowFullscreen(context, actionBar, statusBar)

        if (player != null) {
            val multiplePlayer = player as MultipleMediaPlayer
            getCurrentItem()?.apply {
                applyPlaybackLock(multiplePlayer, locked)
                if (!TextUtils.isEmpty(title) && mTitleTextView != null) {
                    multiplePlayer.mTitleTextView.text = title
                }
            }
        }

        return player
    }

    final override fun touchDoubleUp(e: MotionEvent?) {
        // For items isCurrentItemPlayable reports true for, the double-tap is ignored.
        if (isCurrentItemPlayable()) {
            return
        }
        super.touchDoubleUp(e)
    }

    override fun touchSurfaceMove(deltaX: Float, deltaY: Float, y: Float) {
        if (mChangePosition && isCurrentItemPlayable()) {
            return
        }
        super.touchSurfaceMove(deltaX, deltaY, y)
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // For such items a horizontal drag past mThreshold that starts farther than mSeekEndOffset
        // from the right screen edge is claimed as a position change without calling super;
        // touchSurfaceMove and touchSurfaceUp then return early, so no seek is carried out.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            val screenWidth = CommonUtil.getScreenWidth(context)
            if (isCurrentItemPlayable()
                && absDeltaX >= mThreshold
                && abs(screenWidth - mDownX) > mSeekEndOffset
            ) {
                mChangePosition = true
                mDownPosition = getCurrentPositionWhenPlaying()
            } else {
                super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
            }
        }
    }

    final override fun touchSurfaceUp() {
        val item = getCurrentItem()
        // Locked items drop any pending position change and reset the bars first, so the base
        // touch-up handling sees no seek.
        if (item?.locked == true) {
            mChangePosition = false
            resetProgressBars()
        }
        if (mChangePosition && isCurrentItemPlayable()) {
            return
        }
        super.touchSurfaceUp()
    }
}
