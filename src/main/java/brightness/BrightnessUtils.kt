package brightness

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import com.tencent.mars.xlog.Log

/**
 * Screen brightness helpers. System settings are read and written on a background handler; the
 * window brightness must be set on the main thread.
 */
object BrightnessUtils {
    private const val TAG = "BrightnessUtils"
    /**
     * Returned when the level can not be read. It is about the middle of the 0 to 255 range.
     */
    private const val DEFAULT_BRIGHTNESS = 125

    private var appContext: Context? = null
    private var handlerThread: HandlerThread? = null
    private var brightnessHandler: Handler? = null

    val handler: Handler
        get() {
            // The thread is started on the first read of handler, not at class load.
            ensureHandler()
            return brightnessHandler!!
        }

    /**
     * Synchronized so that two first callers can not start two threads.
     */
    @Synchronized
    fun ensureHandler() {
        if (brightnessHandler == null) {
            // The thread lives for the rest of the process, because nothing in this object quits
            // it.
            val thread = HandlerThread("brightness").also { it.start() }
            handlerThread = thread
            brightnessHandler = Handler(thread.looper)
        }
    }

    fun init(context: Context) {
        // Keeps the application context rather than an Activity, so no finished screen is held.
        appContext = context.applicationContext
    }

    /**
     * Turns automatic brightness off, so a written level takes effect. Needs the write-settings
     * permission; without it nothing changes.
     */
    fun prepare(context: Context) {
        try {
            val mode = Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
            )
            // The mode is only written when it is automatic. An unreadable mode counts as manual
            // and is left alone.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            }
        } catch (e: Exception) {
            Log.w(TAG, "can not switch brightness mode : $e")
        }
    }

    /**
     * The system brightness level, 0 to 255.
     */
    fun getScreenBrightness(context: Context): Int {
        return try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            // Also used when the setting is missing (SettingNotFoundException) or can not be read.
            DEFAULT_BRIGHTNESS
        }
    }

    fun setScreenBrightness(context: Context, brightness: Int) {
        try {
            // Without WRITE_SETTINGS this throws. The error is logged and the level stays as it
            // was.
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness)
        } catch (e: Exception) {
            Log.w(TAG, "can not write brightness : $e")
        }
    }

    /**
     * Sets this window's brightness as a fraction from 0.01 to 1.
     */
    fun setWindowBrightness(activity: Activity, brightness: Float) {
        val window = activity.window ?: return
        val params = window.attributes
        // Applies to this window only and leaves the system setting unchanged.
        params.screenBrightness = brightness
        window.attributes = params
    }
}
