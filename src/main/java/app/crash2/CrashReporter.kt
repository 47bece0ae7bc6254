/*
 * Once enable() has been called, report() records the given object, logs the throwable and sends a
 * CrashShield report when Env.isDebug is true, and then passes it to postCrash. postCrash rethrows
 * it on the main looper only if shouldCrash() returns true, and as written shouldCrash() returns
 * false.
 */
package app.crash2

import android.os.Handler
import android.os.Looper
import app.util.AppUtils as Env
import app.report.ErrorLog
import app.crashreport.CrashReport as ErrorReports
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    /**
     * Weak keys let recorded objects be garbage-collected, and isReported() matches them through
     * equals and hashCode.
     */
    private val reported = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(t: Throwable?, o: Any) {
        if (!enabled) return

        reported.add(o)

        if (Env.isDebug) {
            ErrorLog.log(t)
            ErrorReports.Builder.create(t, ErrorReports.Type.CrashShield)
                .send()
        }

        postCrash(t)
    }

    @JvmStatic
    fun isReported(o: Any) = reported.contains(o)

    @JvmStatic
    fun postCrash(t: Throwable?) {
        if (!shouldCrash()) return

        Handler(Looper.getMainLooper()).post {
            throw RuntimeException(t)
        }
    }

    @JvmStatic
    fun shouldCrash() = false
}
