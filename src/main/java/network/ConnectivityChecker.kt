/*
 * Implements NetworkChecker with the system ConnectivityManager, using the capability API on
 * Android M and later and NetworkInfo before that.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityChecker(private val context: Context) : NetworkChecker {

    public override fun isNetworkConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            // Connected only if the active network advertises the INTERNET capability; a missing
            // network or capabilities gives false.
            connectivityManager.getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    public override fun isDataSaverEnabled(): Boolean {
        // Below Android N the Data Saver query always returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
        } else false
    }
}
