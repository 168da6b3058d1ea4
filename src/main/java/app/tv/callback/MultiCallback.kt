/*
 * When a crash is reported, overwrites the file held in the Ref.ObjectRef source with a
 * timestamped line, then hands that file to FeedbackFiles.ensureFile.
 */
package app.tv.callback

import android.util.Log
import com.selrevik.framework.util.FeedbackFiles
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import xcrash.ICrashCallback

class MultiCallback(val source: Any) : ICrashCallback {

    override fun onCrash(logPath: String?, emergency: String?) {
        (source as Ref.ObjectRef<File>).let { crashLogFile ->
            crashLogFile.element.writeText("TV Anr[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) + "].")
            // Only ensureFile is guarded; a failing writeText above still propagates.
            try {
                FeedbackFiles.ensureFile(crashLogFile.element)
            } catch (e: Exception) {
                Log.e("FileUtils", "ensure file failed ", e)
            }
        }
    }
}
