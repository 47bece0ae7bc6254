/*
 * Defines an abstract RoomDatabase base with six DAO accessors, so callers reach notes,
 * portfolios, quotes, shares, alerts and stocks through one database object that a concrete
 * subclass supplies.
 */
package com.solderex.common.repository.room

import androidx.room.RoomDatabase
import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import app.dao.PortfolioDaoBase
import app.dao.ShareDaoBase
import app.dao.StockDao

abstract class BaseRoomDatabase: RoomDatabase() {
    abstract fun noteDao(): NoteDaoBase

    abstract fun portfolioDao(): PortfolioDaoBase

    abstract fun quoteDao(): BaseDao

    abstract fun shareDao(): ShareDaoBase

    abstract fun alertDao():AlertDaoBase

    abstract fun stockDao(): StockDao

    companion object {
    }
}
