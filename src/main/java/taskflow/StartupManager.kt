package taskflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.mars.xlog.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the added projects: every task starts only after the tasks it depends on have finished.
 * Main-thread tasks run in dependency order on the main thread, the others on worker threads;
 * start returns once every task marked waitOnMainThread is done.
 */
class StartupManager private constructor(val context: Context) {

    private val projects = ArrayList<StartupProject>()

    @Synchronized
    fun addProject(project: StartupProject) {
        projects.add(project)
    }

    fun start() {
        // Projects are taken and cleared under the lock, so a second start runs only projects
        // added since.
        val pending = synchronized(this) {
            ArrayList(projects).also { projects.clear() }
        }
        for (project in pending) {
            run(project)
        }
    }

    private fun run(project: StartupProject) {
        // One latch per task, counted down in finally, so dependents never wait forever on a task
        // that threw.
        val done = HashMap<InitTask, CountDownLatch>()
        for (task in project.tasks) {
            done[task] = CountDownLatch(1)
        }

        fun runTask(task: InitTask) {
            try {
                // dependsOn also adds each dependency to tasks, so getValue finds its latch; this
                // blocks until every dependency has finished, failed ones included.
                project.dependencies[task]?.forEach { done.getValue(it).await() }
                val startTime = System.currentTimeMillis()
                task.execute()
                Log.i(TAG, "${task.name} finished in ${System.currentTimeMillis() - startTime}ms on ${Thread.currentThread().name}")
            } catch (e: Throwable) {
                Log.printErrStackTrace(TAG, e, "%s failed", task.name)
            } finally {
                done.getValue(task).countDown()
            }
        }

        // Worker tasks first, so a main-thread task that waits for one of them can go on.
        for (task in project.tasks) {
            if (!task.isMainThread) {
                executor.execute { runTask(task) }
            }
        }
        val mainTasks = project.tasks.filter { it.isMainThread }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread: main tasks run inline in project order, which is
            // dependency order.
            mainTasks.forEach { runTask(it) }
        } else if (mainTasks.isNotEmpty()) {
            // Otherwise they are posted, and the waits below block this thread, not the main one.
            Handler(Looper.getMainLooper()).post { mainTasks.forEach { runTask(it) } }
        }
        for (task in project.tasks) {
            if (task.waitOnMainThread) {
                // Blocks the caller; a main-thread task that depends on a worker task blocks the
                // main thread while it waits.
                done.getValue(task).await()
            }
        }
    }

    companion object {
        private const val TAG = "StartupManager"

        @Volatile
        private var instance: StartupManager? = null

        private val threadCount = AtomicInteger()

        /**
         * A cached pool gives each worker task its own thread, so none queues behind another one's
         * wait.
         */
        private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
            Thread(r, "startup-" + threadCount.incrementAndGet())
        }

        @JvmStatic
        fun get(context: Context): StartupManager {
            return instance ?: synchronized(this) {
                // Double-checked locking on the @Volatile instance; only the first caller's
                // context is kept.
                instance ?: StartupManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
