package pathconfig

import com.selrevik.video.tv.utils.StoragePaths
import java.io.File

/**
 * The app's storage directories, handed to the modules through HostEnvironment.path; prepare
 * creates the ones that are missing.
 */
class PathProvider private constructor() {

    /**
     * Read from StoragePaths on every access.
     */
    val cacheDir: String get() = StoragePaths.httpCacheDir

    fun prepare() {
        for (path in arrayOf(StoragePaths.xlogDir, StoragePaths.xcrashDir, StoragePaths.mmkvDir, StoragePaths.popupAdsDir)) {
            // Existing directories are left as they are, so prepare can run more than once.
            File(path).mkdirs()
        }
    }

    companion object {
        @JvmField
        val instance = PathProvider()
    }
}
