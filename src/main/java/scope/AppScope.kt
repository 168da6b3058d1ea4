package scope

import app.coroutine.AppDispatchers
import kotlinx.coroutines.CoroutineScope

/**
 * The process-wide scope for flows shared beyond any screen; it lives as long as the app.
 */
object AppScope {
    /**
     * Nothing here cancels this scope, so its coroutines run until they end or the process does.
     */
    val shared: CoroutineScope = CoroutineScope(AppDispatchers.mainContext)
}
