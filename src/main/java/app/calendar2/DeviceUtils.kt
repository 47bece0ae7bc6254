package app.calendar2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceUtils {

    /** True on Amazon devices (Fire tablets, Fire TV), which have no Google Play services. */
    fun isAmazonDevice(context: Context): Boolean =
        Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    /**
     * True when Google Play services are installed and enabled (Google sign-in runs its screen
     * there). Only the package is looked at: the sign-in here is a stand-in (stubs/lib), so the
     * library's signature and version checks of the real services are left out.
     */
    fun isPlayServicesAvailable(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo("com.google.android.gms", 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
