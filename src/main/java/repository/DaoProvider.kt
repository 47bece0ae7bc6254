package repository

import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import app.dao.PortfolioDaoBase as QuoteDao
import app.dao.ShareDaoBase
import app.dao.StockDao

/**
 * Property names need not match the backing DAO accessors in RoomRepository.
 */
interface DaoProvider {

    val stockDao: BaseDao

    val alertDao: AlertDaoBase

    val searchDao: StockDao

    val newsDao: QuoteDao

    val chartDao: NoteDaoBase

    val currencyDao: ShareDaoBase

    /**
     * The same DAOs under the names some callers use: the portfolio, stock and share DAOs.
     */
    val portfolioDao: QuoteDao
        get() = newsDao

    fun portfolioDao(): QuoteDao = newsDao

    fun stockDao(): StockDao = searchDao

    fun shareDao(): ShareDaoBase = currencyDao

    fun getShareDao(): ShareDaoBase = currencyDao
}
