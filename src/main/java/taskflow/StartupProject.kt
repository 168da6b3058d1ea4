package taskflow

/**
 * The tasks of one startup run, in the order they were added, with the edges task -> the tasks
 * it waits for.
 */
class StartupProject private constructor(
    val tasks: List<InitTask>,
    val dependencies: Map<InitTask, List<InitTask>>
) {

    /**
     * add(task) makes task the current one; dependsOn(other) makes the current task wait for
     * other.
     */
    class Builder {
        /**
         * Keeps insertion order and drops repeated adds of the same task.
         */
        private val tasks = LinkedHashSet<InitTask>()
        private val dependencies = LinkedHashMap<InitTask, MutableList<InitTask>>()
        private var current: InitTask? = null

        fun add(task: InitTask): Builder {
            tasks.add(task)
            current = task
            return this
        }

        fun dependsOn(task: InitTask): Builder {
            // Calling dependsOn before any add throws IllegalStateException.
            val target = checkNotNull(current) { "add a task before dependsOn" }
            require(task != target) { "$target can not depend on itself" }
            // A dependency never added on its own still becomes a task of the project.
            tasks.add(task)
            val list = dependencies.getOrPut(target) { ArrayList() }
            // A repeated edge is kept once.
            if (!list.contains(task)) {
                list.add(task)
            }
            return this
        }

        fun create(): StartupProject {
            // A dependency cycle makes create throw IllegalStateException.
            val ordered = sort(tasks.toList(), dependencies)
            return StartupProject(ordered, dependencies.mapValues { it.value.toList() })
        }

        /**
         * Orders the tasks so that each comes after everything it depends on; a cycle is an error.
         */
        private fun sort(all: List<InitTask>, deps: Map<InitTask, List<InitTask>>): List<InitTask> {
            val result = ArrayList<InitTask>(all.size)
            val state = HashMap<InitTask, Int>()
            fun visit(task: InitTask) {
                // No state means unvisited, 1 means on the current path and 2 means done; reaching
                // a 1 again means a cycle.
                when (state[task]) {
                    2 -> return
                    1 -> throw IllegalStateException("dependency cycle at $task")
                }
                state[task] = 1
                deps[task]?.forEach { visit(it) }
                state[task] = 2
                // Post-order, so a task follows all its dependencies: add(b).dependsOn(a) yields
                // [a, b].
                result.add(task)
            }
            all.forEach { visit(it) }
            return result
        }
    }
}
