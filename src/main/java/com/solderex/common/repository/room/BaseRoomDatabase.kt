package com.solderex.common.repository.room

import androidx.room.RoomDatabase
import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import app.dao.PortfolioDaoBase as QuoteDaoBase
import app.dao.ShareDaoBase
import app.dao.StockDao

/**
 * Room generates the concrete subclass, and each abstract accessor returns the DAO instance it
 * implements.
 */
abstract class BaseRoomDatabase: RoomDatabase() {
    abstract fun stockDao(): NoteDaoBase

    abstract fun quoteDao(): QuoteDaoBase

    abstract fun watchlistDao(): BaseDao

    abstract fun portfolioDao(): ShareDaoBase

    abstract fun alertDao():AlertDaoBase

    abstract fun newsDao(): StockDao

    companion object {
    }
}
