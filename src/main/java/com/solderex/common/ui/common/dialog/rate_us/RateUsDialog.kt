/*
 * Shows a rate-us alert dialog and records when it was shown. Unless the call is forced, the
 * dialog is skipped when the rate-us preference is off, when the app was installed less than two
 * days ago, when it was last shown less than two days ago, or when rateUsConditions are not met.
 * Rate opens the store listing and Never turn the prompt off for good. Later only closes the
 * dialog, so the two-day wait starts again from the stored show time.
 */
package com.solderex.common.ui.common.dialog.rate_us

import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import app.base.BaseViewBindingActivity
import com.solderex.common.model.preferences.Theme
import app.di2.AppGlobals
import com.solderex.common.R.string as StringRes
import com.solderex.common.R.style as StyleRes
import app.calendar2.SpanUtils
import java.util.concurrent.TimeUnit

class RateUsDialog {

    fun show(activity: BaseViewBindingActivity<*>, force: Boolean) {
        if (!force) {
            if (AppGlobals.appComponent.preferences().isRateUsEnabled().not()) return

            // Shared window for both age checks: with an install 30 hours old, now -
            // firstInstallTime is under 48 hours and the dialog is skipped.
            val showEveryMillis = TimeUnit.DAYS.toMillis(2L)
            val now = System.currentTimeMillis()
            val lastShown = AppGlobals.appComponent.preferences().getRateUsLastShowTime()
            var firstInstallTime: Long
            try {
                firstInstallTime = activity
                    .packageManager
                    .getPackageInfo(activity.packageName, 0)
                    .firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                // Without the package's install time the age check can't run, so the prompt is
                // skipped.
                return
            }
            // The checks run in order and the first one that fails returns. An unset last-show
            // time of 0 passes the second check.
            if (now - firstInstallTime < showEveryMillis
                || now - lastShown < showEveryMillis
                || AppGlobals.appComponent.rateUsConditions().areMet().not()
            ) return
        }

        val theme = if (AppGlobals.appComponent.preferences().theme == Theme.DARK) StyleRes.DialogDark
        else StyleRes.DialogLight
        AlertDialog.Builder(activity, theme)
            .setTitle(activity.getString(StringRes.rate_us_title))
            .setMessage(SpanUtils.styleResource(activity, StringRes.rate_us_message))
            .setPositiveButton(StringRes.rate_us_rate) { dialog, which -> openStore(activity, dialog, which) }
            .setNegativeButton(StringRes.rate_us_never, ::onNeverClick)
            .setNeutralButton(StringRes.rate_us_later, ::onLaterClick)
            .show()

        // The time is stored as soon as show() returns, before any button is pressed, and forced
        // calls store it too. Either way the two-day wait restarts.
        AppGlobals.appComponent.preferences().setRateUsLastShowTime(System.currentTimeMillis())
    }

    private fun openStore(activity: BaseViewBindingActivity<*>, dialog: DialogInterface, which: Int) {
        activity.navigation.openStore(activity.packageName)
        // Rating also turns the prompt off, so later non-forced calls return at the first check.
        AppGlobals.appComponent.preferences().setRateUsEnabled(false)
        dialog.dismiss()
    }

    private fun onNeverClick(dialog: DialogInterface, which: Int) {
        AppGlobals.appComponent.preferences().setRateUsEnabled(false)
        dialog.dismiss()
    }

    /**
     * The enabled flag is left on, so the dialog can return once two days have passed since it was
     * shown.
     */
    private fun onLaterClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
