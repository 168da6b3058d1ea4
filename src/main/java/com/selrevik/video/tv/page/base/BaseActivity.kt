/*
 * Base for the app's activities that puts each window in full screen with hidden system bars and
 * keeps the statistics trackers in step with the lifecycle. It blocks key and back input while
 * stopped: isStopped turns true in onSaveInstanceState and onStop, and false in onCreate, onStart,
 * onResume and onPause. updateStatisticsState runs at the start of onCreate, onResume and onStop,
 * before the super call. It also offers helpers for toasts, cutout and status bar setup, links and
 * returning home.
 */
package com.selrevik.video.tv.page.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.perf.metrics.AppStartTrace
import com.selrevik.framework.util.CutoutWindowListener
import com.selrevik.video.statistics.StatisticsAgent
import com.selrevik.video.tv.page.MainActivity
import com.selrevik.video.tv.utils.AppConfig
import com.tencent.mars.xlog.Log
import links.LinkOpener
import monitor.ActivityStateTracker

abstract class BaseActivity : FragmentActivity() {
    private var isStopped = false
    // Read by TvBaseActivity.
    protected var hasResumed = false
    /**
     * Posts run on the main thread whichever thread calls it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Uses the runtime subclass's simple name, so each activity logs under its own name.
     */
    val logTag: String
        get() = this::class.java.simpleName

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Lets the window draw into a display cutout once its decor view is attached.
     */
    fun fixCutoutScreen(window: Window) {
        window.decorView.addOnAttachStateChangeListener(CutoutWindowListener(window))
    }

    /**
     * A transparent statusBarColor only takes effect once translucent status is cleared and the
     * window draws system bar backgrounds, so both flags are set before the color.
     */
    fun fixStatusBar(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun startHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing after starting MainActivity keeps this activity off the back stack.
        finish()
    }

    fun jumpToOtherPage(url: String) {
        LinkOpener.open(this, url)
    }

    private fun updateStatisticsState() {
        // While StatisticsAgent is not initialized, the activity is removed from the state tracker
        // and start tracing is unregistered. Once it is initialized, both are updated or
        // registered again on the next lifecycle call.
        if (!StatisticsAgent.initialized.get()) {
            ActivityStateTracker.getInstance().removeFromApplication(this)
            AppStartTrace.getInstance().unregisterActivityLifecycleCallbacks()
        } else {
            ActivityStateTracker.getInstance().updateActivity(this)
            AppStartTrace.getInstance().registerActivityLifecycleCallbacks(this)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Ignore back presses while the activity is stopped or its state is saved
        if (isStopped) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(logTag, "--> onCreate")
        updateStatisticsState()
        // Reset the requested orientation of translucent or floating activities
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
            // Asks the platform's private isTranslucentOrFloating through reflection on the
            // internal Window styleable. Any failure is logged and counted as false, so onCreate
            // goes on.
            val isTranslucentOrFloating = try {
                val styleableField = Class.forName("com.android.internal.R\$styleable").getDeclaredField("Window")
                styleableField.isAccessible = true
                val styleableRes = styleableField.get(null) as IntArray
                val typedArray = obtainStyledAttributes(styleableRes)
                try {
                    val checkMethod = ActivityInfo::class.java
                        .getDeclaredMethod("isTranslucentOrFloating", TypedArray::class.java)
                    checkMethod.isAccessible = true
                    checkMethod.invoke(null, typedArray) as Boolean
                } finally {
                    typedArray.recycle()
                }
            } catch (e: Exception) {
                Log.w("ActivityExtension", "isTranslucentOrFloating check failed : $e")
                false
            }
            // For a translucent or floating window, the requested orientation in the private
            // mActivityInfo is reset to unspecified before super.onCreate runs.
            if (isTranslucentOrFloating) {
                try {
                    val infoField = Activity::class.java.getDeclaredField("mActivityInfo")
                    infoField.isAccessible = true
                    (infoField.get(this) as ActivityInfo).screenOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } catch (e: Exception) {
                    Log.w("ActivityExtension", "fixOrientation failed : $e")
                }
            }
        }

        // Give the restored saved-state bundles this class's class loader
        if (AppConfig.isDebug() && savedInstanceState != null &&
            (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
        ) {
            // Restored bundles then unparcel with the app's class loader, as does every nested
            // bundle under the saved-state registry key. This runs only in debug builds on API 28
            // and 29.
            savedInstanceState.classLoader = this@BaseActivity.javaClass.classLoader
            val savedStateBundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            savedStateBundle?.keySet()?.forEach { key ->
                (savedStateBundle.get(key) as? Bundle)?.classLoader = this@BaseActivity.javaClass.classLoader
            }
        }

        // Both adjustments above are made before this call, so they are in place when
        // super.onCreate restores the saved state.
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the content draws behind the system bars, IME and system bars are
            // hidden, and a swipe shows them briefly. A null controller leaves them as they are.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = window.decorView.windowInsetsController
            insetsController?.hide(WindowInsets.Type.ime())
            insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
        }
        // FLAG_FULLSCREEN is set on every API level, on top of the branch above.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        isStopped = false
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "--> onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isStopped) {
            // Returning true marks the key as consumed, so it goes no further while stopped.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then return this newest intent instead of the one that started the
        // activity.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        isStopped = false
        hasResumed = false
        Log.d(logTag, "--> onPause")
    }

    override fun onResume() {
        updateStatisticsState()
        super.onResume()
        isStopped = false
        // hasResumed is true only between onResume and onPause.
        hasResumed = true
        Log.d(logTag, "--> onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStopped = true
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onStop() {
        updateStatisticsState()
        super.onStop()
        isStopped = true
    }
}
