package repository

import app.dao.AlertDaoBase
import app.dao.BaseDao
import app.dao.NoteDaoBase
import dao.QuoteDao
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
}
