/*
 * Base fragment that inflates its layout, exposes a data binding through FragmentBindingLazy, and
 * works out the status bar and navigation bar heights in pixels. The binding delegate calls
 * onBindingDestroy, which clears the main-thread handler only if it was ever created, then sets
 * isViewReleased. statusBarHeight stores its result in AppCacheHolder, so a value other than -1
 * there is reused by every later fragment, while navBarHeight is computed once per fragment from
 * system settings, a system property and display metrics. Both call requireActivity or
 * requireContext, so they must first be read while the fragment is attached.
 */
package com.selrevik.video.tv.page.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.selrevik.framework.util.AppCacheHolder
import com.selrevik.framework.util.DensityUtil
import com.selrevik.framework.util.DeviceHelper
import com.selrevik.framework.util.FragmentBindingLazy
import com.selrevik.framework.util.NavigationBarUtil
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Field

abstract class FSBaseFragment<BindingT : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
    bind: (View) -> BindingT
) :
    BaseFragment(layoutId) {

    // Set once the handler has been created, so it is only cleared when it exists.
    private var handlerInitialized = false
    /**
     * Lazy, so a handler exists only once a subclass uses it; creating it sets handlerInitialized,
     * which lets onBindingDestroy skip cleanup without creating a handler just to clear it.
     */
    protected val handler by lazy {
        handlerInitialized = true
        Handler(Looper.getMainLooper())
    }

    /**
     * onBindingDestroy is passed as the teardown callback, so handler cleanup follows the
     * binding's release rather than onDestroy.
     */
    private val bindingDelegate = FragmentBindingLazy(this, ::onBindingDestroy, bind)

    val binding: BindingT get() = bindingDelegate.value

    /**
     * Final so subclasses cannot change inflation; a layoutId of 0 returns a null view, so the
     * fragment has no UI.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        layoutId.takeIf { it != 0 }?.let {
            inflater.inflate(it, container, false)
        }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Overrides must call super, or the handler is not cleared and isViewReleased stays unset.
     */
    open fun onBindingDestroy(
        binding: BindingT
    ) {
        // A null token removes every pending callback and message, so posted work cannot run
        // against a released view.
        if (handlerInitialized) handler.removeCallbacksAndMessages(null)
        isViewReleased = true
    }

    /**
     * -1 in AppCacheHolder marks the height as not yet computed; any other stored value is
     * returned unchanged.
     */
    val statusBarHeight: Int by lazy {
        if (AppCacheHolder.statusBarHeight == -1) {
            val hostActivity = requireActivity()
            var heightField: Field? = null
            var dimenObject: Any? = null
            try {
                // Reflective lookup of the platform's internal dimen class; any failure leaves
                // heightField or dimenObject null, which skips the reflected read below.
                val dimenClass = Class.forName("com.android.internal.R\$dimen")
                dimenObject = dimenClass.newInstance()
                // The large field is tried only when DeviceHelper asks for it, and the normal
                // field is used if it is missing.
                if (DeviceHelper.useLargeStatusBarHeight()) {
                    try {
                        heightField = dimenClass.getField("status_bar_height_large")
                    } catch (ignore: Throwable) {
                    }
                }
                if (heightField == null) {
                    heightField = dimenClass.getField("status_bar_height")
                }
            } catch (ignored: Throwable) {
            }
            if (heightField != null && null != dimenObject) {
                try {
                    // The field holds a resource id, so its string form is parsed and then
                    // resolved to a pixel size.
                    val resId = Integer.parseInt(heightField.get(dimenObject).toString())
                    AppCacheHolder.statusBarHeight = hostActivity.resources.getDimensionPixelSize(resId)
                } catch (ignored: Throwable) {
                }
            }

            // The screen size class is stored in DeviceHelper, so later calls reuse isLargeScreen
            // instead of reading the configuration again.
            val hasLargeDisplayType = if (DeviceHelper.screenSizeChecked) {
                DeviceHelper.isLargeScreen
            } else {
                // Masking screenLayout gives the size class; LARGE and anything above it count as
                // large.
                val isLarge =
                    (hostActivity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                DeviceHelper.isLargeScreen = isLarge
                DeviceHelper.screenSizeChecked = true
                isLarge
            }

            // If dpToPx(25) gives 50, a reflected 60 becomes 0 on a large screen, while a 0 or
            // negative value on any screen becomes 50.
            if (hasLargeDisplayType && (AppCacheHolder.statusBarHeight > DensityUtil.dpToPx(
                    hostActivity,
                    25
                ))
            ) {
                AppCacheHolder.statusBarHeight = 0
            } else if (AppCacheHolder.statusBarHeight <= 0) {
                AppCacheHolder.statusBarHeight = DensityUtil.dpToPx(hostActivity, 25)
            }

            // A lookup by name in the android package; when it succeeds it replaces the value
            // stored above, and any failure keeps that value.
            try {
                val statusId =
                    hostActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
                AppCacheHolder.statusBarHeight =
                    hostActivity.resources.getDimensionPixelSize(statusId)
            } catch (e: Throwable) {

            }
        }
        AppCacheHolder.statusBarHeight
    }

    /**
     * Stays 0 unless NavigationBarUtil reports a nonzero height, no manufacturer or settings check
     * below finds the bar hidden or replaced by gestures, and the display metrics leave room for
     * it.
     */
    val navBarHeight: Int by lazy {
        val hostContext = requireContext()
        var internalHasNavBar = false
        if (NavigationBarUtil.getNavigationBarHeight(hostContext) != 0) {
            // Huawei devices can hide the navigation bar
            val huaweiNavBarHidden = Build.MANUFACTURER.contains("HUAWEI") &&
                    (if (Build.VERSION.SDK_INT < 21) {
                        // Before API 21 the flag is read from Settings.System, afterwards from
                        // Settings.Global; a nonzero value counts as the bar being hidden.
                        Settings.System.getInt(hostContext.contentResolver, "navigationbar_is_min", 0)
                    } else {
                        Settings.Global.getInt(hostContext.contentResolver, "navigationbar_is_min", 0)
                    }) != 0
            if (!huaweiNavBarHidden) {
                var miuiVersion: String? = null
                var reader: BufferedReader? = null
                try {
                    // Reads one system property through a getprop process; any exception,
                    // including a missing first line, is logged and leaves miuiVersion null.
                    val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
                    reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                    val line: String = reader.readLine()
                    reader.close()
                    miuiVersion = line
                } catch (e: Exception) {
                    Log.e("RomUtils--->", "Unable to read sysprop ro.miui.ui.version.name", e)
                } finally {
                    // Closing here as well releases the reader when readLine throws before the
                    // close above.
                    if (reader != null) {
                        try {
                            reader.close()
                        } catch (e: IOException) {
                            Log.e("RomUtils--->", "Exception while closing InputStream", e)
                        }
                    }
                }
                // MIUI full screen gestures replace the navigation bar
                val miuiGestureNav = !TextUtils.isEmpty(miuiVersion) &&
                        Settings.Global.getInt(hostContext.contentResolver, "force_fsg_nav_bar", 0) != 0
                if (!miuiGestureNav) {
                    // Only these two spellings of the manufacturer string match.
                    val isVivo = Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo")
                    val vivoGestureNav = isVivo &&
                            Settings.Secure.getInt(hostContext.contentResolver, "navigation_gesture_on", 0) != 0
                    if (!vivoGestureNav) {
                        val display =
                            (hostContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                        val realMetrics = DisplayMetrics()
                        display.getRealMetrics(realMetrics)
                        val realHeight = realMetrics.heightPixels
                        val realWidth = realMetrics.widthPixels
                        val metrics = DisplayMetrics()
                        display.getMetrics(metrics)
                        val displayHeight = metrics.heightPixels
                        val displayWidth = metrics.widthPixels
                        // Example in portrait: usable height 1920, real 2040, bar 120 gives 120 +
                        // 1920 <= 2040 and a 120px difference, so the bar counts as present.
                        internalHasNavBar = (if (displayHeight > displayWidth) {
                            NavigationBarUtil.getNavigationBarHeight(hostContext) + displayHeight <= realHeight
                        } else {
                            NavigationBarUtil.getNavigationBarHeight(hostContext) + displayWidth <= realWidth
                        }) && (realWidth - displayWidth > 0 || realHeight - displayHeight > 0)
                    }
                }
            }
        }
        Log.i("DisplayHelper", "device has navigation bar : $internalHasNavBar")
        if (internalHasNavBar) {
            val navBarId =
                hostContext.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // A missing resource id gives -1, which sends control to the measured fallback.
            val result = if (navBarId > 0) {
                hostContext.resources.getDimensionPixelSize(navBarId)
            } else {
                -1
            }
            if (result < 0) {
                // Fall back to the difference between the real and the usable screen height
                val wm = hostContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val outPoint = DisplayMetrics()
                display.getMetrics(outPoint)
                // Starts as the usable height, so if both probes below fail the difference is
                // computed against the usable height itself.
                var realHeight = outPoint.heightPixels
                try {
                    // getRawHeight is found by reflection; any exception keeps the previous
                    // height.
                    Display::class.java.getMethod("getRawWidth").invoke(display) as Int
                    realHeight =
                        Display::class.java.getMethod("getRawHeight").invoke(display) as Int
                } catch (ignored: Exception) {
                }
                try {
                    val outPointc = Point()
                    // getRealSize fills outPointc with the full display size, and its y replaces
                    // the value from getRawHeight.
                    display.getRealSize(outPointc)
                    Display::class.java.getMethod("getRealSize", Point::class.java)
                        .invoke(display, outPointc)
                    realHeight = outPointc.y
                } catch (ignored: Exception) {
                }
                var h = hostContext.resources.displayMetrics.heightPixels
                // For this manufacturer with force_fsg_nav_bar set, the bar height is added to h,
                // or -1 when its resource is missing.
                if (Build.MANUFACTURER.lowercase() == "xiaomi") {
                    if (Settings.Global.getInt(
                            hostContext.contentResolver,
                            "force_fsg_nav_bar",
                            0
                        ) != 0
                    ) {
                        val id =
                            hostContext.resources.getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android"
                            )
                        h += if (id > 0) hostContext.resources.getDimensionPixelSize(id) else -1
                    }
                }
                // Example: real height 2040 and usable 1920 give 120; if the branch above added
                // 120 to h, the result is 0.
                realHeight - h
            } else {
                result
            }
        } else {
            0
        }
    }


}
