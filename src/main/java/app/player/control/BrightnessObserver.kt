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
      // Reads the new system level off the main thread, then shows it in the player's dialog.
      BrightnessUtils.handler.post {
        player.post(BrightnessDialogUpdateTask(player, BrightnessUtils.getScreenBrightness(player.context).toFloat()))
      }
    }
  }
}
