/*
 * Computes a new window brightness from a start value plus a step, clamps it, and posts a
 * BrightnessDialogTask to the player to apply and show it. While the shared
 * CommonVideoPlayer.brightnessPrepared flag is false, the first run sets up BrightnessUtils and
 * uses the system level, not the passed-in brightness, as the start.
 */
package app.player.control

import android.app.Activity
import brightness.BrightnessUtils
import com.selrevik.video.player.CommonVideoPlayer

class BrightnessInitTask constructor(
  brightness: Float,
  activity: Activity,
  player: CommonVideoPlayer,
  brightnessAddValue: Float
) :
  Runnable {
  //brightness 当前亮度
  private val brightness: Float
  private val activity: Activity
  private val player: CommonVideoPlayer
  //brightnessAddValue 每次亮度递增或者递减的值
  private val brightnessAddValue: Float

  init {
    this.brightness = brightness
    this.activity = activity
    this.player = player
    this.brightnessAddValue = brightnessAddValue
  }

  override fun run() {
    var newBrightness: Float
    // 首次调整时以系统亮度为起点
    if (!CommonVideoPlayer.brightnessPrepared) {
      CommonVideoPlayer.brightnessPrepared = true
      BrightnessUtils.init(activity)
      BrightnessUtils.prepare(activity)
      val systemScreenBrightness: Int = BrightnessUtils.getScreenBrightness(activity)
      if (systemScreenBrightness > 0) {
        if (systemScreenBrightness < 1) {
          newBrightness = 0.01f
        } else {
          // Scales the 0..255 system level to a fraction: 128 gives about 0.502, and a step of 0.1
          // then makes about 0.602.
          newBrightness = systemScreenBrightness * 1.0f / 255
        }
      } else {
        // A non-positive system reading falls back to half brightness.
        newBrightness = 0.5f
      }
    } else {
      newBrightness = brightness
    }
    // Detaches the player's settingsObserver from the content resolver before the new brightness
    // is posted.
    player.context.contentResolver.unregisterContentObserver(player.settingsObserver)

    newBrightness = newBrightness + brightnessAddValue
    // Clamps to 0.01..1, so 0.95 + 0.1 becomes 1 and 0.05 - 0.1 becomes 0.01.
    if (newBrightness > 1) {
      newBrightness = 1f
    } else if (newBrightness < 0.01f) {
      newBrightness = 0.01f
    }

    player.post(
      BrightnessDialogTask(activity, newBrightness, player)
    )
  }
}
