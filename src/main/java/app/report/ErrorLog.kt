package app.report

import org.json.JSONException
import org.json.JSONObject
import t3.ReportClient
import java.io.File

/**
 * One stored error report: a file "error_log_<time>.json" in the reports directory holding the
 * error's message and the time it happened.
 */
class ErrorLog private constructor(
    private val file: File?,
    private val message: String?,
    private val timestamp: Long?
) {

    /** The stored report named [name], for removing it. */
    constructor(name: String?) : this(name?.let { n -> ReportClient.reportDir()?.let { File(it, n) } }, null, null)

    /** The report stored in [file]; a file that does not read as one gives an invalid log. */
    constructor(file: File) : this(file, read(file))

    private constructor(file: File, json: JSONObject?) : this(
        file,
        json?.takeIf { it.has(KEY_MESSAGE) }?.optString(KEY_MESSAGE),
        json?.takeIf { it.has(KEY_TIMESTAMP) }?.optLong(KEY_TIMESTAMP)
    )

    /** A log is valid when it has both its message and its time. */
    fun isValid(): Boolean = message != null && timestamp != null

    fun delete() {
        file?.delete()
    }

    fun remove() = delete()

    /** Newer logs come first. */
    fun compareAge(other: ErrorLog): Int = compareValues(other.timestamp, timestamp)

    override fun toString(): String =
        JSONObject().put(KEY_MESSAGE, message).put(KEY_TIMESTAMP, timestamp).toString()

    companion object {
        private const val KEY_MESSAGE = "error_message"
        private const val KEY_TIMESTAMP = "timestamp"

        private fun read(file: File): JSONObject? = try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            when (e) {
                is JSONException, is java.io.IOException -> null
                else -> throw e
            }
        }

        /** Stores a report of [t]; nothing when there is no throwable or no reports directory. */
        fun log(t: Throwable?) {
            if (t == null) return
            val dir = ReportClient.reportDir() ?: return
            val timestamp = System.currentTimeMillis()
            val log = ErrorLog(File(dir, "error_log_$timestamp.json"), t.stackTraceToString(), timestamp)
            log.file?.writeText(log.toString())
        }
    }
}
