/*
 * Sends xCrash's logger calls to the app's xlog. Calls without a throwable go straight to the
 * matching level. Calls with one go through log, which prints the stack trace together with the
 * message.
 */
package crashreport

import com.tencent.mars.xlog.Log
import xcrash.ILogger

/**
 * Sends xCrash's own messages to the app log.
 */
class CrashLogger : ILogger {
    override fun v(tag: String, msg: String) = Log.v(tag, msg)

    override fun v(tag: String, msg: String, tr: Throwable?) = log(Log.LEVEL_VERBOSE, tag, msg, tr)

    override fun d(tag: String, msg: String) = Log.d(tag, msg)

    override fun d(tag: String, msg: String, tr: Throwable?) = log(Log.LEVEL_DEBUG, tag, msg, tr)

    override fun i(tag: String, msg: String) = Log.i(tag, msg)

    override fun i(tag: String, msg: String, tr: Throwable?) = log(Log.LEVEL_INFO, tag, msg, tr)

    override fun w(tag: String, msg: String) = Log.w(tag, msg)

    override fun w(tag: String, msg: String, tr: Throwable?) = log(Log.LEVEL_WARNING, tag, msg, tr)

    override fun e(tag: String, msg: String) = Log.e(tag, msg)

    override fun e(tag: String, msg: String, tr: Throwable?) = log(Log.LEVEL_ERROR, tag, msg, tr)

    /**
     * When a throwable is present the level is ignored, so a verbose call with an exception and an
     * error call with one produce the same output.
     */
    private fun log(level: Int, tag: String, msg: String, tr: Throwable?) {
        if (tr != null) {
            Log.printErrStackTrace(tag, tr, msg)
            return
        }
        // A null throwable logs at the given level; any level not listed falls through to error.
        when (level) {
            Log.LEVEL_VERBOSE -> Log.v(tag, msg)
            Log.LEVEL_DEBUG -> Log.d(tag, msg)
            Log.LEVEL_INFO -> Log.i(tag, msg)
            Log.LEVEL_WARNING -> Log.w(tag, msg)
            else -> Log.e(tag, msg)
        }
    }
}
