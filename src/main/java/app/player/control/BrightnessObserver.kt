package app.player.control

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import brightness.BrightnessUtils
import com.selrevik.video.player.CommonVideoPlayer

class BrightnessObserver(private val player: CommonVideoPlayer, handler: Handler?) : ContentObserver(handler) {

  override fun onChange(selfChange: Boolean) {
    super.onChange(selfChange)
    // Acts only when the player's context is an Activity. The work is posted to the brightness
    // handler rather than run inline.
    if (player.context is Activity) {
      BrightnessUtils.ensureHandler()
      BrightnessUtils.handler.post(
        androidx.core.widget.a_2(
          player,
          2
        )
      )
    }
  }
}
