package repository

import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import app.dao.PortfolioDaoBase
import app.dao.ShareDaoBase
import app.dao.StockDao

interface DaoProvider {

    val quoteDao: BaseDao

    val alertDao: AlertDaoBase

    val stockDao: StockDao

    val portfolioDao: PortfolioDaoBase

    val noteDao: NoteDaoBase

    val shareDao: ShareDaoBase

    /** Runs [body] in one transaction: an exception rolls back every write it made. */
    fun runInTransaction(body: Runnable)
}
