/*
 * Base for named tasks that holds a daemon flag, the last run time (-1L until set) and the single
 * queue the task belongs to.
 */
package tasks

abstract class Task2(private val name: String, private val daemon: Boolean = true) {
    private var lastRun: Long = -1L
    private var queue: TaskQueue? = null

    fun isDaemon(): Boolean = daemon

    fun getName(): String = name

    abstract fun computeNextRun(): Long

    fun getLastRun(): Long = lastRun


    fun getQueue(): TaskQueue? {
        return queue
    }

    fun assignQueue(queue: TaskQueue) {
        when {
            // A task may join only one queue: assigning the same queue again is ignored, and a
            // different one throws IllegalStateException.
            this.queue === queue -> return // Already in same queue
            this.queue == null -> this.queue = queue
            else -> error("task is in multiple queues".toString())
        }
    }

    fun setLastRun(lastRun: Long) {
        this.lastRun = lastRun
    }


    override fun toString(): String {
        return name
    }
}
