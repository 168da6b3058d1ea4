package hostapi

import hostenv.HostEnvironment

/**
 * Holds the installed host; null until BasicComponentsInitTask installs one.
 */
object HostRegistry {
    @JvmStatic
    @Volatile
    var host: HostEnvironment? = null
}
