/*
 * Installs a process-wide uncaught-exception handler that saves qualifying crashes and sends a
 * report, then passes the exception on to the previously installed handler. enable() first tries
 * to upload crash files stored by earlier runs when the network is connected, then installs the
 * handler only once. Stored reports are read, filtered to valid ones, sorted by their own ordering
 * and sent as a JSON array. UploadCallback deletes them after a successful reply.
 */
package app.crash

import android.util.Log
import app.api.ApiClient
import app.api.ApiResponse
import app.api.NetworkUtils
import app.crashreport.CrashReport
import app.crashreport.CrashUtils
import app.crashreport.CrashWriter
import app.util.AppUtils
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only throwables accepted by CrashUtils.isCrash are written and reported; all others go
        // straight to the previous handler.
        if (CrashUtils.isCrash(e)) {
            CrashWriter.write(e)
            CrashReport.create(e, CrashReport.Type.CrashReport).send()
        }
        // Chaining keeps the platform's usual crash behaviour; when no handler existed before,
        // this method simply returns.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {

        private val TAG = CrashHandler::class.java.canonicalName

        private var instance: CrashHandler? = null

        @Synchronized
        fun enable() {
            // This upload comes before the instance check, so it runs on every enable() call, even
            // once the handler is installed.
            if (NetworkUtils.connected) sendCrashReports()
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // The current default is captured before replacing it, so that uncaughtException can
            // delegate to it.
            instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (AppUtils.isDebug) return
            val files = CrashUtils.getCrashFiles()
            val reports = files.map { CrashReport.fromFile(it) }
                .filter { it.isValid }
                .sortedWith(ReportComparator)
            // Sends up to five reports; all valid reports are deleted once the upload succeeds.
            val jsonArray = JSONArray()
            for (i in 0 until min(reports.size, 5)) {
                jsonArray.put(reports[i])
            }
            CrashUtils.sendReports("crash_reports", jsonArray, UploadCallback(reports))
        }

        private object ReportComparator : Comparator<CrashReport> {
            override fun compare(o1: CrashReport?, o2: CrashReport?): Int {
                return o1!!.compareTo(o2!!)
            }
        }

        private class UploadCallback(private val reports: List<CrashReport>) : ApiClient.Callback {
            override fun onResponse(response: ApiResponse) {
                try {
                    // Deletion needs both no transport error and a JSON "success" field equal to
                    // true; a JSONException from a missing or malformed field leaves the files for
                    // the next attempt.
                    if (response.error == null && response.getJson()?.getBoolean("success") == true) {
                        for (report in reports) report.delete()
                    }
                } catch (ignored: JSONException) {
                }
            }
        }
    }
}
