package app.calendar2

import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

object DeviceUtils {

    /** True on Amazon devices (Fire tablets, Fire TV), which have no Google Play services. */
    fun isAmazonDevice(context: Context): Boolean =
        Build.MANUFACTURER.equals("Amazon", ignoreCase = true)

    /** True when usable Google Play services are installed (needed for Google sign-in). */
    fun isPlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
