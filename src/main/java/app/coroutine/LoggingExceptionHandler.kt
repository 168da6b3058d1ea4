/*
 * Logs each uncaught coroutine failure with Log.e, including the coroutine context and the
 * exception's string form but no stack trace, and does not rethrow.
 */
package app.coroutine

import com.tencent.mars.xlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("AppCoroutine", "coroutine($context) error occur: $exception")
    }
}
