package com.solderex.common.repository.realtime_database.model

import com.solderex.common.backup.Backup
import com.solderex.common.model.Alert
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import repository.DaoProvider

/**
 * A signed-in user's data as stored in the realtime database under users/<uid>: the same content
 * as a backup, stamped with the time it was taken. Every field has a default, so the database can
 * create it empty and fill it.
 */
data class User(
    val timestamp: Long = 0L,
    val portfolios: List<Portfolio>? = null,
    val stocks: List<Stock>? = null,
    val shares: List<Share>? = null,
    val alerts: List<Alert>? = null,
    val notes: List<Note>? = null
) {
    companion object {

        /** Everything stored on this device, stamped now. Reads the database: not on the main thread. */
        fun fromRoom(room: DaoProvider): User = User(
            System.currentTimeMillis(),
            room.portfolioDao.getAll(),
            room.stockDao.getAll(),
            room.shareDao.getAll(),
            room.alertDao.getAll(),
            room.noteDao.getAll()
        )

        /** The user's data as a backup to restore; missing lists are empty. */
        fun toBackup(user: User): Backup = Backup(
            user.timestamp,
            user.portfolios.orEmpty(),
            user.stocks.orEmpty(),
            user.shares.orEmpty(),
            user.alerts.orEmpty(),
            user.notes.orEmpty()
        )
    }
}
