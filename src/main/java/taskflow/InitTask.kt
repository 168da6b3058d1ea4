package taskflow

/**
 * One startup step. isMainThread: execute runs on the main thread, otherwise on a worker thread;
 * waitOnMainThread: StartupManager.start returns only after this task has finished.
 */
abstract class InitTask(
    val name: String,
    val isMainThread: Boolean,
    val waitOnMainThread: Boolean
) {
    /**
     * StartupManager logs an exception thrown here, and the tasks depending on this one still run.
     */
    abstract fun execute()

    override fun toString(): String = name
}
