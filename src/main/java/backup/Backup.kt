package backup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import app.backup2.CsvBackup
import com.solderex.common.R

/**
 * The CSV export and import actions of the portfolios screen.
 */
object Backup {

    /**
     * Opens the system file picker for a CSV file. The chosen file comes back to the activity's
     * onActivityResult under requestCode.
     */
    fun importCsv(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/csv", "text/comma-separated-values", "text/plain"))
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_import, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes the portfolios to a CSV file and offers it to the apps that can receive one.
     */
    fun exportCsv(activity: Activity, csvManager: CsvBackup) {
        val uri = csvManager.exportBackup()
        if (uri == null) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/csv")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(Intent.createChooser(intent, null))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }
}
