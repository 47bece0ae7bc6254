/*
 * Uploads saved error logs and deletes them once the server confirms. sendReports lists files
 * named error_log_ plus digits plus .json in the report directory, keeps those ErrorLog judges
 * valid, orders them by compareAge and posts up to 1000 as a JSON array. sendIfEnabled runs it
 * only when report settings allow, and a blocked app state stops it.
 */
package app.report

import c3.ReportSettings
import java.io.File
import java.io.FilenameFilter
import org.json.JSONArray
import org.json.JSONException
import r3.AppState
import t3.ReportClient

object ErrorReporter {

    @JvmStatic
    fun sendIfEnabled() {
        if (ReportSettings.isEnabled()) sendReports()
    }

    @JvmStatic
    fun listReportFiles(): Array<File> {
        val dir = ReportClient.reportDir()
        if (dir != null) {
            return dir.listFiles(ErrorLogFilter)
        }
        return emptyArray()
    }

    @JvmStatic
    fun deleteReport(name: String?) {
        try {
            // Any exception while wrapping or removing the named log is swallowed, so callers see
            // no failure.
            ErrorLog(name).remove()
        } catch (ignored: Exception) {
        }

    }

    @JvmStatic
    fun sendReports() {
        if (AppState.isBlocked()) return
        val files = listReportFiles()
        val logs = ArrayList<ErrorLog>()
        for (file in files) {
            val log = ErrorLog(file)
            if (log.isValid()) {
                logs.add(log)
            }
        }
        // Sorting first decides which 1000 are sent when more files exist.
        logs.sortWith(ReportAgeComparator)
        val params = JSONArray()
        // At most 1000 reports per request
        var i = 0
        while (i < logs.size && i < 1000) {
            val log = logs[i]
            params.put(log)
            i++
        }
        ReportClient.postReports("error_reports", params) { result ->
            try {
                if (result.error == null && result.json?.getBoolean("success") == true) {
                    // take(1000) matches the upload cap, so only sent logs are deleted; a missing
                    // success key raises JSONException, which is caught and keeps every file.
                    for (log in logs.take(1000)) {
                        log.delete()
                    }
                }
            } catch (ignored: JSONException) {
            }
        }
    }

    private object ErrorLogFilter : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            return filename.matches(
                String.format(
                    "^%s[0-9]+.json$",
                    "error_log_"
                ).toRegex()
            )
        }
    }

    private object ReportAgeComparator : Comparator<ErrorLog> {
        override fun compare(a: ErrorLog, b: ErrorLog): Int {
            return a.compareAge(b)
        }
    }
}
