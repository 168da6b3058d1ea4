package hostenv

import android.app.Application
import android.content.Context
import pathconfig.PathProvider
import retrofit2.Retrofit

/**
 * What the app hands to its modules (update checker, API holders): the application, the shared
 * Retrofit and the storage paths. Filled by BasicComponentsInitTask.
 */
class HostEnvironment {

    /**
     * These are lateinit, so reading any of them before it is set throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var application: Application

        @JvmStatic
        lateinit var retrofit: Retrofit

        @JvmStatic
        lateinit var path: PathProvider

        /**
         * host is the application seen as a Context, so application must be set first.
         */
        @JvmStatic
        val host: Context get() = application
    }
}
