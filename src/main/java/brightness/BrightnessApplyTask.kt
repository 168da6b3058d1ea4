package brightness

import android.content.Context

/**
 * Writes a system brightness level (0 to 255).
 */
class BrightnessApplyTask(private val context: Context, private val brightness: Int) : Runnable {
    override fun run() {
        // A Runnable, so the settings write can be posted to BrightnessUtils.handler.
        BrightnessUtils.setScreenBrightness(context, brightness)
    }
}
