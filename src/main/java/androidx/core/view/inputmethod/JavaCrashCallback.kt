package androidx.core.view.inputmethod

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.OnChildLaidOutListener
import com.selrevik.framework.util.FeedbackFiles
import com.selrevik.video.tv.page.presenter.row.FilterListRowPresenter
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import xcrash.ICrashCallback

/**
 * Implements several callback interfaces; each callback casts the wrapped object [target]
 * to the type it needs and works on it.
 * Startup hands it to xCrash as the Java crash callback, wrapping the shared lock file.
 */
class JavaCrashCallback(@JvmField val target: Any?) : OnChildLaidOutListener, ICrashCallback {

    /**
     * Only a failure of ensureFile is caught and logged; an IOException from the call before it
     * propagates to the caller.
     */
    @Throws(IOException::class)
    override fun onCrash(logPath: String?, emergency: String?) {
        (target as Ref.ObjectRef<File>).let {
            // writeText replaces any earlier content, so the file holds only the latest crash
            // line. Locale.US keeps the timestamp digits ASCII whatever the device locale is.
            it.element.writeText("TV Java crash[" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()) + "].")
            val element: File = it.element
            try {
                // Only a failure here is caught. It is logged and the crash callback then returns
                // normally.
                FeedbackFiles.ensureFile(element)
            } catch (e: Exception) {
                Log.e("FileUtils", "ensure file failed ", e)
            }
        }
    }

    /**
     * Does nothing while the presenter has no childLaidOutListener.
     */
    override fun onChildLaidOut(parent: ViewGroup?, child: View?, position: Int, subposition: Long) {
        (target as FilterListRowPresenter).childLaidOutListener?.onChildLaidOut(parent, child, position, subposition)
    }
}
