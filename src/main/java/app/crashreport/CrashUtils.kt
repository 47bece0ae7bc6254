package app.crashreport

import app.api.ApiClient
import app.api.ApiResponse
import org.json.JSONArray
import t3.ReportClient
import java.io.File

object CrashUtils {

    private const val APP_PACKAGE_PREFIX = "com.solderex."

    /** True when the app's own code is on the throwable's stack or on the stack of one of its causes. */
    fun isCrash(e: Throwable): Boolean {
        var t: Throwable? = e
        while (t != null) {
            if (t.stackTrace.any { it.className.startsWith(APP_PACKAGE_PREFIX) }) return true
            t = t.cause?.takeIf { it !== t }
        }
        return false
    }

    fun reportDir(): File? = ReportClient.reportDir()

    /** The stored crash reports, "crash_log_<time>.json"; none without a reports directory. */
    fun getCrashFiles(): List<File> =
        reportDir()?.listFiles { _, name -> name.matches(Regex("^crash_log_[0-9]+\\.json$")) }
            ?.toList().orEmpty()

    /** Hands the reports on under [name] (see ReportClient) and answers [callback]. */
    fun sendReports(name: String, reports: JSONArray, callback: ApiClient.Callback) {
        ReportClient.postReports(name, reports) { result ->
            callback.onResponse(ApiResponse(result.json?.toString(), result.error))
        }
    }
}
