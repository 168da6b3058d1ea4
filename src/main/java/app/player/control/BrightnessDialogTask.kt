/*
 * Applies a brightness fraction to the activity's window, then shows the same value in the
 * player's dialog; BrightnessInitTask posts it with a value already clamped to 0.01..1.
 */
package app.player.control

import android.app.Activity
import brightness.BrightnessUtils
import com.selrevik.video.player.CommonVideoPlayer

class BrightnessDialogTask(private val activity: Activity, private val brightness: Float,private val player: CommonVideoPlayer) :
    Runnable {
    override fun run() {
        BrightnessUtils.setWindowBrightness(activity, brightness)
        player.showBrightnessDialog(brightness)
    }

}
