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
    val handler = LoggingExceptionHandler()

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

    val defaultBaseContext =
        Dispatchers.Default + CoroutineName(appName + "-Default") + handler

    // Short names for the base contexts, which callers use as dispatchers (flowOn, withContext,
    // viewModelScope.launch): flowOn refuses a context holding a job, and the shared job would
    // detach the coroutines from the scope they were started in.
    val io get() = ioBaseContext
    val IO @JvmName("getIOContext") get() = ioBaseContext
    val background get() = defaultBaseContext
    val Background @JvmName("getBackgroundContext") get() = defaultBaseContext
    val default get() = defaultBaseContext
    val dispatcher get() = ioBaseContext
    val main get() = mainBaseContext
    val Main @JvmName("getMainContext2") get() = mainBaseContext
}
