package t3

import app.di2.AppGlobals
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Where error and crash reports are kept until they are handed on, and the hand-over itself:
 * reports go to the app's crash service (Crashlytics), one log entry each.
 */
object ReportClient {

    /** The answer to a hand-over: the error that stopped it, or the service's JSON answer. */
    class Result(val error: Throwable?, val json: JSONObject?)

    /** The reports directory in the app's files, made on first use; null when it cannot be made. */
    fun reportDir(): File? {
        val dir = File(AppGlobals.context.filesDir, "reports")
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    /** Hands the reports over under [name] and tells [callback] how it went. */
    fun postReports(name: String, reports: JSONArray, callback: (Result) -> Unit) {
        val result = try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            for (i in 0 until reports.length()) {
                crashlytics.log("$name: ${reports.get(i)}")
            }
            Result(null, JSONObject().put("success", true))
        } catch (e: Exception) {
            Result(e, null)
        }
        callback(result)
    }
}
