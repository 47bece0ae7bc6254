package app.crashreport

import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * A report of one throwable, kept as a JSON file in the reports directory until it is handed on:
 * its type, time, reason and call stack.
 */
class CrashReport private constructor(
    private val file: File?,
    val type: Type?,
    val timestamp: Long?,
    private val reason: String?,
    private val callstack: String?
) : Comparable<CrashReport> {

    /** What the report is about; the prefix names its files. */
    enum class Type(val prefix: String) {
        CrashReport("crash_log_"),
        CrashShield("shield_log_")
    }

    /** A report is valid when its type, time and call stack were all read. */
    val isValid: Boolean get() = type != null && timestamp != null && callstack != null

    /** Stores the report, to be handed on with the others. */
    fun send() {
        if (!isValid) return
        file?.writeText(toString())
    }

    fun delete() {
        file?.delete()
    }

    /** Newer reports come first. */
    override fun compareTo(other: CrashReport): Int = compareValues(other.timestamp, timestamp)

    override fun toString(): String = JSONObject()
        .put(KEY_TYPE, type?.name)
        .put(KEY_TIMESTAMP, timestamp)
        .put(KEY_REASON, reason)
        .put(KEY_CALLSTACK, callstack)
        .toString()

    /** Builds reports, as the crash shield names it. */
    object Builder {
        fun create(t: Throwable?, type: Type): CrashReport = CrashReport.create(t, type)
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_REASON = "reason"
        private const val KEY_CALLSTACK = "callstack"

        /** A report of [t], stamped now; without a throwable it has no call stack and is invalid. */
        fun create(t: Throwable?, type: Type): CrashReport {
            val timestamp = System.currentTimeMillis()
            val file = CrashUtils.reportDir()?.let { File(it, "${type.prefix}$timestamp.json") }
            return CrashReport(file, type, timestamp, t?.toString(), t?.stackTraceToString())
        }

        /** The report stored in [file]; a file that does not read as one gives an invalid report. */
        fun fromFile(file: File): CrashReport {
            val json = try {
                JSONObject(file.readText())
            } catch (e: JSONException) {
                null
            } catch (e: IOException) {
                null
            }
            return CrashReport(
                file,
                json?.optString(KEY_TYPE)?.let { name -> Type.values().firstOrNull { it.name == name } },
                json?.takeIf { it.has(KEY_TIMESTAMP) }?.optLong(KEY_TIMESTAMP),
                json?.takeIf { it.has(KEY_REASON) }?.optString(KEY_REASON),
                json?.takeIf { it.has(KEY_CALLSTACK) }?.optString(KEY_CALLSTACK)
            )
        }
    }
}
