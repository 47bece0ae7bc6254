package tasks

import java.util.logging.Logger

/** The task log's logger; its lines are written at FINE level. */
object LoggerHolder {

    private val logger: Logger = Logger.getLogger(TaskQueue::class.java.name)

    fun getLogger(): Logger = logger
}
