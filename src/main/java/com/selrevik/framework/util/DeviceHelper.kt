package com.selrevik.framework.util

/**
 * Screen facts about the device, worked out once and kept for the process.
 */
object DeviceHelper {
    /**
     * True once isLargeScreen has been worked out.
     */
    @JvmField
    var screenSizeChecked: Boolean = false

    /**
     * Only meaningful once screenSizeChecked is true; until then it is false.
     */
    @JvmField
    var isLargeScreen: Boolean = false

    /**
     * Large screens have the larger status bar dimen.
     */
    @JvmStatic
    fun useLargeStatusBarHeight(): Boolean = screenSizeChecked && isLargeScreen
}
