package crashhandler

import android.util.Log
import com.selrevik.framework.util.FeedbackFiles
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import xcrash.ICrashCallback

/**
 * xCrash ANR callback: writes a note into the shared lock file, which the next start reads and
 * attaches to an automatic feedback upload.
 */
class LockFileCallback(private val lockFile: Ref.ObjectRef<File>) : ICrashCallback {

    override fun onCrash(logPath: String?, emergency: String?) {
        // The file is read from the shared reference at crash time, so one set after construction
        // is used.
        val file = lockFile.element
        try {
            FeedbackFiles.ensureFile(file)
            // writeText replaces any earlier note, so only the latest ANR time is kept; Locale.US
            // keeps the digits ASCII.
            file.writeText("TV Anr[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) + "].")
        } catch (e: Exception) {
            Log.e("FileUtils", "ensure file failed ", e)
        }
    }
}
