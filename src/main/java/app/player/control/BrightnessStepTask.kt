/*
 * Moves the system screen brightness by a fraction of full scale. The new 0..255 level is applied
 * through a BrightnessApplyTask posted on BrightnessUtils.handler, and the player's dialog is
 * updated through a task posted on the player. It shares the brightnessPrepared flag with
 * BrightnessInitTask, so whichever task runs first sets up BrightnessUtils.
 */
package app.player.control

import android.content.Context
import brightness.BrightnessApplyTask
import brightness.BrightnessUtils
import com.selrevik.video.player.CommonVideoPlayer

class BrightnessStepTask constructor(
  activity: Context,
  step: Float,
  player: CommonVideoPlayer
) :
  Runnable {
  private val context: Context
  private val delta: Float
  private val player: CommonVideoPlayer

  init {
    context = activity
    delta = step
    this.player = player
  }

  override fun run() {
    if (!CommonVideoPlayer.brightnessPrepared) {
      CommonVideoPlayer.brightnessPrepared = true
      BrightnessUtils.init(context)
      BrightnessUtils.prepare(context)
      BrightnessUtils.getScreenBrightness(context)
    }
    // delta is a fraction of full scale. 0.1 adds 25 levels, since 25.5 is truncated.
    val brightness = BrightnessUtils.getScreenBrightness(context) + (delta * 255).toInt()
    // 只在有效范围 0..255 内才应用新亮度
    if (brightness >= 0 && brightness <= 255) {
      BrightnessUtils.ensureHandler()
      BrightnessUtils.handler.post(
        BrightnessApplyTask(
          context,
          brightness
        )
      )
    }
    // Posted whether or not the level was applied; BrightnessDialogUpdateTask divides the computed
    // level by 255 for display.
    player.post(
      BrightnessDialogUpdateTask(
        player,
        brightness.toFloat()
      )
    )
  }
}
