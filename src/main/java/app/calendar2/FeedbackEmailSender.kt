/*
 * Opens the user's email app with a feedback message prefilled with the device model, locale,
 * Android SDK level and app version.
 */
package app.calendar2

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.base.BaseViewBindingActivity
import app.di2.AppGlobals
import com.solderex.common.R.string as StringRes

/**
 * Email feedback sending logic
 */
object FeedbackEmailSender {
    
    /**
     * Send feedback email to developer
     * @param activity The activity to use for launching the email intent
     */
    fun sendFeedbackEmail(activity: BaseViewBindingActivity<*>) {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        val locale = activity.resources.configuration.locale
        val sdk = Build.VERSION.SDK_INT
        // The version name gets a " pro" suffix in debuggable builds and " free" otherwise.
        val build =
            AppGlobals.versionName + (if (AppGlobals.isDebuggable) " pro" else " free")

        val subject =
            activity.getString(StringRes.app_name) + " App Feedback ($manufacturer $model)"
        // Leading blank lines leave room for the user's text above the device details.
        val body = "\n\n$manufacturer $model $locale\nAndroid $sdk\nv$build"

        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@app.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        // If no app matches, nothing is launched and no message is shown.
        if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(emailIntent)
        }
    }
}
