/*
 * Shows a themed alert dialog that offers to open another app's store page. The positive button's
 * label changes with InstallerChecker.isAmazonInstall, and the dialog style changes with the saved
 * theme preference. Tapping the positive button logs the app to analytics, asks the activity's
 * navigation to open the store, and then dismisses the dialog. The neutral button only dismisses.
 * No state is kept between calls, so each show builds a new dialog.
 */
package com.solderex.common.ui.common.dialog.get_it_on_google_play

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.base.BaseViewBindingActivity
import com.solderex.common.model.preferences.Theme
import app.di2.AppGlobals
import com.solderex.common.R
import app.calendar2.InstallerChecker
import app.calendar2.SpanUtils

class GetItOnGooglePlayDialog {

    fun show(activity: BaseViewBindingActivity<*>, appPackage: String, appName: String) {
        val message = activity.getString(R.string.content_get_application_message, appName)
        // The chosen label is passed as a format argument into content_get_application_ok_btn, not
        // set on the button directly.
        val positiveButtonName = if (InstallerChecker.isAmazonInstall(activity))
            activity.getString(R.string.res_0x7f120045_amazon_nav_000_btn)
        else
            activity.getString(R.string.play_services_resolution_fab)
        // Reads the theme preference on every call, so a theme change takes effect the next time
        // the dialog is shown.
        val styleRes = if (AppGlobals.component.preferences().theme == Theme.DARK)
            R.style.ThemeOverlay_App_MaterialAlertDialog_ApkUpdate_Night
        else
            R.style.AlertDialog_AppCompat_Apk_Upd

        AlertDialog.Builder(activity, styleRes)
            .setTitle(appName)
            .setMessage(SpanUtils.styleText(activity, message))
            .setPositiveButton(activity.getString(R.string.content_get_application_ok_btn, positiveButtonName)) { di, _ -> openInGooglePlay(appPackage, activity, di) }
            .setNeutralButton(R.string.content_get_application_neutral_btn) { di, _ -> dismissDialog(di) }
            .show()
    }

    /**
     * Logs the chosen app, opens it in the store and dismisses the dialog
     *
     * @param appPackage app package
     * @param activity   context
     * @param di         dialog interface
     */
    private fun openInGooglePlay(appPackage: String, activity: BaseViewBindingActivity<*>, di: DialogInterface) {
        // Only the last dot-separated segment is logged, so "com.example.notes" is logged as
        // "notes". A package with no dots is logged as the whole string.
        AppGlobals.component.analytics().logGetApp(appPackage.split(".").last())
        activity.navigation.openAppInStore(appPackage)
        // Dismisses after navigation is requested, so the dialog is closed whether or not the
        // store opens.
        di.dismiss()
    }

    /**
     * Dismiss dialog
     *
     * @param di dialog interface
     */
    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }
}
