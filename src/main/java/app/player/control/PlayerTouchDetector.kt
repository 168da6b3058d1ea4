package app.player.control

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.selrevik.video.player.CommonVideoPlayer
import com.selrevik.video.util.video.R

class PlayerTouchDetector(private val player: CommonVideoPlayer, context: Context?,
                                   gestureListener: PlayerGestureListener
) : GestureDetector(context, gestureListener) {

    /**
     * Only ACTION_UP and ACTION_CANCEL are handled here, since GestureDetector has no callback for
     * the end of a long press. Every event still reaches super.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (player.isCurrentItemPlayable()) {
            return super.onTouchEvent(ev)
        }
        var rootView: View? = player.currentPlayer.findViewById<View>(R.id.ll_fast_forward)
        var imgForward = player.currentPlayer.findViewById<ImageView>(R.id.img_video_forward)

        when (ev.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

            // 松手时结束长按快进，恢复原来的播放速度
            if (player.isFastForwarding) {
                player.speedChangedListener
                // savedSpeed holds the speed saved when the long press began.
                player.currentPlayer.setSpeedPlaying(player.savedSpeed, false)
                if (rootView != null) {
                    rootView.visibility = View.GONE
                }

                var drawable = if (imgForward != null) imgForward.drawable else null

                val animationDrawable = drawable as? AnimationDrawable

                animationDrawable?.stop()
            }
            // Cleared on every release, whether or not fast-forwarding was active.
            player.isFastForwarding = false

        }
        }
        return super.onTouchEvent(ev)
    }
}
