package share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solderex.common.R.string as StringRes

/**
 * Recommends the app: opens the share sheet with its store link.
 */
class ShareHelper {

    fun show(context: Context) {
        // The store lists the app without the debug and pro suffixes.
        val packageName = context.packageName.removeSuffix(".debug").removeSuffix("pro")
        val title = context.getString(StringRes.shareAppTitle)
        val text = "$title \n\nhttps://play.google.com/store/apps/details?id=$packageName"
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
