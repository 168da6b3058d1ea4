/*
 * Shows a 0..255 brightness level in the player's dialog as a fraction, e.g. 128 becomes about
 * 0.502.
 */
package app.player.control

import com.selrevik.video.player.CommonVideoPlayer

class BrightnessDialogUpdateTask constructor(
  private val player: CommonVideoPlayer,
  private val brightness: Float
) : Runnable {
  override fun run() {
    player.showBrightnessDialog(brightness / 255)
  }
}
