/*
 * Writes task events to the shared logger at fine level and renders signed nanosecond durations as
 * fixed-width strings.
 */
package tasks

fun logTask(task: Task2, queue: TaskQueue, tag: String) {
    writeLog(task, queue, tag)
}

/**
 * Rounds half away from zero into µs, ms or s and right-aligns the result in 6 characters. For
 * example, 999_400 gives "999 µs", 999_500 gives "  1 ms" and -1_500 gives " -2 µs". The "s " unit
 * keeps a trailing space so it matches the width of "ms".
 */
fun formatDuration(normalisedDuration: Long): String {
    return "%6s".format(
        if (normalisedDuration <= -999500000L) {
            "${(normalisedDuration - 500000000L) / 1000000000L} s "
        } else if (normalisedDuration <= -999500L) {
            "${(normalisedDuration - 500000L) / 1000000L} ms"
        } else if (normalisedDuration <= 0L) {
            "${(normalisedDuration - 500L) / 1000L} \u00b5s"
        } else if (normalisedDuration < 999500L) {
            "${(normalisedDuration + 500L) / 1000L} \u00b5s"
        } else if (normalisedDuration < 999500000L) {
            "${(normalisedDuration + 500000L) / 1000000L} ms"
        } else {
            "${(normalisedDuration + 500000000L) / 1000000000L} s "
        }
    )
}

private fun writeLog(task: Task2, queue: TaskQueue, tag: String) {
    val logger = LoggerHolder.getLogger()
    // The tag is left-aligned in 22 columns so task names line up across log lines.
    logger.fine("${queue.getLabel()} ${"%-22s".format(tag)}: ${task.getName()}")
}
