package kvstore

import android.content.Context
import com.selrevik.video.tv.utils.AppConfig
import java.io.File

/**
 * Setting the storage directory initialises the manager: PrefRegistry hands out stores only
 * after that.
 */
object PrefManager {

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var mmkvDir: File? = null
        set(value) {
            // Runs on every assignment, null included: the directory is created and the context is
            // captured.
            value?.mkdirs()
            field = value
            context = AppConfig.getContext()
        }
}
