/*
 * Builds a JSON backup of portfolios, stocks, shares, alerts and notes, writes it to a dated file
 * in the app cache and returns a content Uri for sharing, and reads such a file back to replace
 * the stored records. On export, serializeBackup produces the text and exportBackup writes it and
 * wraps the file in a FileProvider Uri. On import, importBackup reads the Uri's text, parseBackup
 * turns it into a Backup, and restoreBackup swaps the records in one transaction, moves id 1 to a
 * fresh id, then starts or stops the alert manager. Subclasses may override the suffix, the alert
 * flag and the two format methods, which must stay inverse to each other.
 */
package app.backup2

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.solderex.common.backup.Backup
import app.logging.Logger2
import com.solderex.common.R.string as StringRes
import com.solderex.common.alert.AlertManager
import repository.DaoProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Imports and exports data. Open for overriding.
 *
 * Data is first serialized to String. Change serializeBackup and parseBackup for the data format.
 * backupSuffix defines the extension of the backup file name.
 * isAlertBackupEnabled defines, if stored alerts are deleted before a restore.
 */
open class BackupManager(
    private val context: Context,
    protected val room: DaoProvider,
    private val alertManager: AlertManager
) {

    /**
     * Appended after the date, so the file is named like "<backup_file_name>_yyyy-MM-dd.data".
     */
    protected open val backupSuffix: String = ".data"
    /**
     * When false, stored alerts survive a restore, but the backup's alerts are still inserted next
     * to them.
     */
    protected open val isAlertBackupEnabled: Boolean = true

    /**
     * Serializes data into string. Takes data objects, converts them into Json and returns the string.
     */
    protected open fun serializeBackup(): String {
        val backup = Backup(
            System.currentTimeMillis(),
            room.portfolioDao.getAll(),
            room.stockDao.getAll(),
            room.shareDao.getAll(),
            room.alertDao.getAll(),
            room.noteDao.getAll()
        )
        return Gson().toJson(backup)
    }

    fun exportBackup(): Uri? {
        val portfoliosString = serializeBackup()
        // Locale.US keeps the date digits ASCII whatever the device locale, so file names stay
        // uniform.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = dateFormat.format(Date(System.currentTimeMillis()))
        val fileName = context.getString(StringRes.backup_file_name) + "_$date" + backupSuffix
        // create backup dir
        val backupDir = File(context.cacheDir.toString() + "/backup")
        if (!backupDir.exists()) {
            backupDir.mkdirs()
        }
        val backupFile = File(backupDir, fileName)
        var fileOutputStream: FileOutputStream? = null
        try {
            // FileOutputStream truncates an existing file, so a second export on the same day
            // overwrites the earlier one.
            fileOutputStream = FileOutputStream(backupFile)
            // Kotlin's toByteArray encodes as UTF-8.
            fileOutputStream.write(portfoliosString.toByteArray())
            // The authority must match a FileProvider declared for packageName + ".fileprovider",
            // or getUriForFile throws.
            return FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                backupFile
            )
        } catch (e: IOException) {
            Logger2.d(e)
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: IOException) {
                Logger2.d(e)
            }
        }
        // Reached only when writing failed; the caller gets null instead of a Uri.
        return null
    }

    /**
     * Parses Json string in data objects. Converts a string into objects.
     */
    protected open fun parseBackup(data: String): Backup {
        return Gson().fromJson(data, Backup::class.java)
    }

    fun importBackup(uri: Uri) {
        // read data from file
        val stringBuilder = StringBuilder("")
        var reader: BufferedReader? = null
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            reader = BufferedReader(InputStreamReader(inputStream))
            // Every line gets a "\n" appended, including the last; JSON parsing ignores this
            // whitespace.
            var line: String? = reader.readLine()
            while (line != null) {
                stringBuilder.append(line)
                stringBuilder.append("\n")
                line = reader.readLine()
            }
        } catch (e: IOException) {
            Logger2.d(e)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Logger2.d(e)
            }
        }
        // load data in database
        try {
            // Any exception from parsing or restoring is caught here, so importBackup reports
            // failure by toast rather than by throwing.
            restoreBackup(parseBackup(stringBuilder.toString()))
            Toast.makeText(context, context.getString(StringRes.import_success), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Logger2.d(e)
            Toast.makeText(context, context.getString(StringRes.import_failed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Restores backup in database storage, replacing the stored records. It runs in one
     * transaction, so a failure keeps the stored records.
     */
    fun restoreBackup(backup: Backup) = room.runInTransaction {
        // Drop old records
        room.portfolioDao.deleteAll()
        room.stockDao.deleteAll()
        room.shareDao.deleteAll()
        room.noteDao.deleteAll()
        if (isAlertBackupEnabled) {
            room.alertDao.deleteAll()
        }

        val portfolios = backup.portfolios
        val stocks = backup.stocks
        val shares = backup.shares
        val alerts = backup.alerts
        val notes = backup.notes

        // change ids: records using the default id 1 are moved to a new id
        val newDefaultPortfolioId = System.currentTimeMillis() + 2

        // newDefaultPortfolioId is computed once, so every record in any table with id 1, and
        // every reference to 1, gets the same value; with the clock at 1000 it is 1002.
        val updatedPortfolios = portfolios.map {
            when (it.id) {
                1L -> it.copy(id = newDefaultPortfolioId)
                else -> it
            }
        }

        val updatedStocks = stocks.map {
            // A null portfolioId is treated as 1 and is also moved to the new id.
            when (it.portfolioId ?: 1L) {
                1L -> it.copy(portfolioId = newDefaultPortfolioId)
                else -> it
            }
        }.map {
            when (it.id) {
                1L -> it.copy(id = newDefaultPortfolioId)
                else -> it
            }
        }

        val updatedShares = shares.map {
            // Shares pointing at stock 1 follow that stock to its new id, which it gets in the map
            // that follows.
            when (it.stockId) {
                1L -> it.copy(stockId = newDefaultPortfolioId)
                else -> it
            }
        }.map {
            when (it.id) {
                1L -> it.copy(id = newDefaultPortfolioId)
                else -> it
            }
        }

        val updatedAlerts = alerts.map {
            when (it.id) {
                1L -> it.copy(id = newDefaultPortfolioId)
                else -> it
            }
        }

        val updatedNotes = notes.map {
            when {
                // Converting to a HashSet drops duplicate ids and does not keep the list order.
                it.portfolios.contains(1L) -> {
                    val portfolioIds = it.portfolios.toHashSet()
                    portfolioIds.remove(1L)
                    portfolioIds.add(newDefaultPortfolioId)
                    it.copy(portfolios = portfolioIds.toList())
                }
                else -> it
            }
        }.map {
            when (it.id) {
                1L -> it.copy(id = newDefaultPortfolioId)
                else -> it
            }
        }

        // Portfolios go in first, then stocks, shares, alerts and notes, so the records a row
        // refers to are inserted before it.
        room.portfolioDao.insert(updatedPortfolios)
        room.stockDao.insert(updatedStocks)
        room.shareDao.insert(updatedShares)
        room.alertDao.insert(updatedAlerts)
        room.noteDao.insert(updatedNotes)

        // Active alerts are queried after the inserts, so the alert manager runs only if the
        // restored data, plus any kept alerts, has active ones.
        if (room.alertDao.getActive().isNotEmpty()) {
            alertManager.start()
        } else {
            alertManager.stop()
        }
    }

    companion object
}
