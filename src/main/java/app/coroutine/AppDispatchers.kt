package app.coroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Suppress("MemberVisibilityCanBePrivate")
object AppDispatchers {

    private val appName = "com.example.framework".split(".")[1]
    /**
     * One shared SupervisorJob: a failing child does not cancel its siblings, but cancelling this
     * job cancels every coroutine started in a context that includes it.
     */
    private val job = SupervisorJob()
    val handler = DispatcherType()

    val ioContext =
        Dispatchers.IO + CoroutineName(appName + "-IO") + handler + job
    /**
     * Base contexts leave out the shared job, so their coroutines are not tied to it.
     */
    val ioBaseContext =
        Dispatchers.IO + CoroutineName(appName + "-IO") + handler

    val defaultContext =
        Dispatchers.Default + CoroutineName(appName + "-Default") + handler + job

    val mainContext =
        Dispatchers.Main + CoroutineName(appName + "-Main") + handler + job

    val mainBaseContext =
        Dispatchers.Main + CoroutineName(appName + "-Main") + handler
}
