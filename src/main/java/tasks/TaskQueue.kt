package tasks

/**
 * A named queue of tasks; a task belongs to at most one. The label names the queue in the task log.
 */
class TaskQueue(private val label: String) {

    fun getLabel(): String = label

    override fun toString(): String = label
}
