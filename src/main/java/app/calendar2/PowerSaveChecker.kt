/*
 * Reads the system battery-saver state. Below API 23 (M) it returns false without asking the
 * system.
 */
package app.calendar2

import android.content.Context
import android.os.Build
import android.os.PowerManager

object PowerSaveChecker {

    fun isPowerSaveOn(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            pm.isPowerSaveMode
        } else false
}
