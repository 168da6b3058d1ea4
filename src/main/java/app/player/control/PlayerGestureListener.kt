/*
 * Turns touch gestures on the player into actions. Repeated taps on the same half, each within 250
 * ms of the previous one, add 10 s per step to a pending skip; a delayed runnable on handler then
 * calls seekAfterFastForward, which seeks and resets the seek state kept on the player
 * (seekTimeMs, seekStep, isSeekForward, isSkipPending). A long press while playing switches to 3x
 * speed after saving the previous speed, and a confirmed single tap toggles the player UI.
 */
package app.player.control

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.util.video.R
import com.selrevik.video.wigets.RippleView
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mars.xlog.Log

class PlayerGestureListener(private val player: CommonVideoPlayer, private val handler: Handler ) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Runs when the tap window closes. With action true and a pending skip, it seeks seekStep × 10
     * s, forward if isSeekForward. For example, a seekStep of 3 moves 30 000 ms.
     */
    fun seekAfterFastForward(action: Boolean) {
        var seekValue: Long
        // Seeks only for a timeout posted by a same-side repeat tap; a timeout after a lone first
        // tap just resets state.
        if (action && player.isSkipPending) {
            val currentPosition = player.currentPlayer.currentPositionWhenPlaying
            if (player.isSeekForward) {
                seekValue = currentPosition + 10 * player.seekStep * 1000
            } else {
                seekValue = currentPosition - 10 * player.seekStep * 1000
            }
            player.currentPlayer.seekTo(seekValue)
        }
        //重置数据
        player.seekStep = 0
        // Clearing seekTimeMs makes the next onDown start a new tap sequence.
        player.seekTimeMs = 0
        player.isSkipPending = false
        CommonVideoPlayer.showFastSeekHint(player,true, false)
        CommonVideoPlayer.showFastSeekHint(player,false, false)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // When isCurrentItemPlayable() returns true, the tap-seek logic is skipped entirely.
        if (player.isCurrentItemPlayable()) {
            return super.onDown(e)
        }

        var now: Long = SystemClock.elapsedRealtime()
        // Taps right of the middle count as forward; with a width of 1080, x above 540 is forward.
        var isForwardTap = e.x > player.currentPlayer.width / 2

        // Cancels every pending message on this handler, so only the timeout posted by this tap
        // can run.
        handler.removeCallbacksAndMessages(null)

        // First tap of a sequence: records side and time, and posts a 250 ms timeout that resets
        // state without seeking.
        if (player.seekTimeMs == 0L) { //没有双击行为
            player.isSeekForward = isForwardTap //记录点击在右半边还是左半边
            player.seekTimeMs = now
            var task = Runnable {
                seekAfterFastForward(false)
            }
            handler.postDelayed( task, 250)
        } else {
           // A tap on the other side ends the sequence without seeking; this tap is not recorded,
           // so the next tap starts a new sequence.
           if (isForwardTap!=this.player.isSeekForward){
               player.seekStep = 0
               player.seekTimeMs = 0L
               seekAfterFastForward(false)
           }else if (now-this.player.seekTimeMs<250){
               // 250毫秒内同侧连续点击，累加快进/快退步数
               player.seekStep++
               player.seekTimeMs = now
               // Starts the ripple at the tapped side's outer edge, half way down the view.
               var rippleView: RippleView? = null
               if (e.x > player.currentPlayer.width / 2) {
                   rippleView = player.currentPlayer.findViewById<RippleView>(R.id.ripple_forward)
                   rippleView?.let { it.startRipple(it.measuredWidth.toFloat(), (it.measuredHeight / 2).toFloat()) }
               } else {
                   rippleView = player.currentPlayer.findViewById<RippleView>(R.id.ripple_backward)
                   rippleView?.let { it.startRipple( 0f, (it.measuredHeight/2).toFloat())}
               }
               CommonVideoPlayer.showFastSeekHint(player,player.isSeekForward, true)
               player.isSkipPending = true

               // The timeout reads isSkipPending when it runs; with seekStep at 2 it seeks 20 s.
               var  task = Runnable {
                   seekAfterFastForward(player.isSkipPending)
               }
               handler.postDelayed(task,250)
           } else {
               // The window has closed but its timeout, removed above, had not run yet: runs it now.
               seekAfterFastForward(player.isSkipPending)
           }
        }

        return super.onDown(e)
    }

    override fun onLongPress(e: MotionEvent) {
        // Walks the ContextWrapper chain until an Activity is found; if none is, the loop stops at
        // the first non-wrapper context.
        var context: Context? = player.getContext()
        while (context is ContextWrapper)
        {
            if (context is Activity)
            {
                break
            }
            context = context.baseContext
        }

        // Ignores the press once a FragmentActivity is destroyed, finishing or has saved its
        // state; other contexts skip this check.
        var activity = context as? FragmentActivity
        if (activity != null && (activity.isDestroyed || activity.isFinishing || activity.supportFragmentManager.isStateSaved ||  activity.supportFragmentManager.isDestroyed) )
        {
            Log.w("CommonVideoPlayer", "Receive post MotionEvent after state saved or destroyed.")
            return
        }
        if (player.isCurrentItemPlayable()) {
            return
        }
        super.onLongPress(e)
        player.interceptLongPress
        // The 3x speed applies only while playing and when the media has not ended.
        if (player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
            val media = player.getCurrentItem()
            if (media == null || media.isEnded) {
                return
            }
            val rootView: View? = player.currentPlayer.findViewById<View>(R.id.ll_fast_forward)
            val imgForward = player.currentPlayer.findViewById<ImageView> (R.id.img_video_forward)
            val fastForwardText = player.currentPlayer.findViewById<TextView>(R.id.fast_forward)

            fastForwardText?.let {
                it.text = "3倍快进中..."
            }
            rootView?.let {
                it.visibility = View.VISIBLE
            }

            val drawable= if (imgForward!=null) imgForward.drawable else null

            val animation= drawable as? AnimationDrawable


            animation?.let {
                it.start()
            }

            // Saves the current speed before switching to 3x; the ACTION_UP or ACTION_CANCEL
            // handling restores it while isFastForwarding is set.
            player.savedSpeed = player.currentPlayer.speed
            player.isFastForwarding = true
            player.speedChangedListener
            player.currentPlayer.setSpeedPlaying(3.0f, false)
        }
    }

    /**
     * GestureDetector calls this only when no second tap follows within its double-tap timeout.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

        val mediaItem: MediaItem2? = player.getCurrentItem()
        if (mediaItem != null) {
            player.uiEvent
        }
        // The UI is toggled only when none of mChangePosition, mChangeVolume and mBrightness is
        // set.
        if (!player.mChangePosition && !player.mChangeVolume && !player.mBrightness) {
            player.onClickUiToggle(e)
        }
        return super.onSingleTapConfirmed(e)
    }
}
