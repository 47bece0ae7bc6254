/*
 * Reports the package name that installed the app and whether it contains a fixed vendor
 * substring, ignoring case. A null name and any thrown exception both become an empty string,
 * which never matches.
 */
package app.calendar2

import android.content.Context
import timber.log.Timber

object InstallerChecker {

    fun getInstallerName(context: Context): String {
        return try {
            context.packageManager.getInstallerPackageName(context.packageName) ?: ""
        } catch (e: Exception) {
            Timber.d(e)
            ""
        }
    }

    fun isAmazonInstall(context: Context): Boolean {
        val name = getInstallerName(context)
        return name.contains("amazon", ignoreCase = true)
    }

    /** The object itself, as some callers reach it (`InstallerChecker.instance`). */
    val instance: InstallerChecker get() = this
}
