package app.crashreport

import app.logging.Logger2

object CrashWriter {

    /** Writes the crash to the app's log. */
    fun write(e: Throwable) {
        Logger2.logError(e, "Uncaught exception")
    }
}
