/*
 * Two boolean queries on connectivity and Data Saver, implemented by ConnectivityChecker.
 */
package network

interface NetworkChecker {
    fun isNetworkConnected(): Boolean

    fun isDataSaverEnabled(): Boolean
}
