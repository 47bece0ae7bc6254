package app.dao;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.solderex.common.model.Portfolio;
import com.solderex.common.model.Stock;
import com.solderex.common.repository.room.BaseRoomDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the user_portfolios table. The abstract methods are the queries PortfolioDao implements;
 * the concrete ones are the names callers use. Portfolios read through the concrete methods carry
 * their stocks, each with its stored quote and shares, taken from the stock DAO of the same
 * database.
 */
public abstract class PortfolioDaoBase {
  private final BaseRoomDatabase database;

  public PortfolioDaoBase(BaseRoomDatabase database) {
    this.database = database;
  }

  /** All portfolios in sortOrder, lowest first, without their stocks. */
  public abstract List<Portfolio> getPortfolioRows();

  /** Null when no portfolio has this id. */
  public abstract Portfolio getPortfolioRow(long id);

  /** The rows of getPortfolioRows, queried again after every change to user_portfolios. */
  public abstract LiveData<List<Portfolio>> getAllLiveData();

  /** A list holding the portfolio with this id, or an empty list; queried again on every change. */
  public abstract LiveData<List<Portfolio>> observeById(long id);

  /** Returns the new row id, or -1 when OR IGNORE skipped the row. */
  public abstract long insert(Portfolio portfolio);

  public abstract void insert(List<Portfolio> portfolios);

  public abstract void update(Portfolio portfolio);

  public abstract void update(List<Portfolio> portfolios);

  /** Deletes the portfolio row only. */
  public abstract int deletePortfolio(Portfolio portfolio);

  public abstract void deleteAll();

  private Portfolio withStocks(Portfolio portfolio) {
    if (portfolio != null) {
      portfolio.setStocks(database.stockDao().getStocksForPortfolio(portfolio.getId()));
    }
    return portfolio;
  }

  /** PortfolioDao runs this in one transaction. */
  public List<Portfolio> getAll() {
    final List<Portfolio> portfolios = getPortfolioRows();
    for (Portfolio portfolio : portfolios) {
      withStocks(portfolio);
    }
    return portfolios;
  }

  /** Null when no portfolio has this id. PortfolioDao runs this in one transaction. */
  public Portfolio getPortfolio(long id) {
    return withStocks(getPortfolioRow(id));
  }

  public Portfolio getById(long id) {
    return getPortfolio(id);
  }

  /**
   * Deletes the portfolio with its stocks and their shares. PortfolioDao runs this in one
   * transaction.
   */
  public void delete(Portfolio portfolio) {
    final StockDao stockDao = database.stockDao();
    final List<Long> stockIds = new ArrayList<Long>();
    for (Stock stock : stockDao.getStocksByPortfolio(portfolio.getId())) {
      stockIds.add(stock.getId());
    }
    if (!stockIds.isEmpty()) {
      database.shareDao().deleteByStockIds(stockIds);
    }
    stockDao.deleteByPortfolioId(portfolio.getId());
    deletePortfolio(portfolio);
  }

  public LiveData<List<Portfolio>> getPortfolios() {
    return getAllLiveData();
  }

  public LiveData<List<Portfolio>> getLiveAll() {
    return getAllLiveData();
  }

  public LiveData<List<Portfolio>> observePortfolios() {
    return getAllLiveData();
  }

  /** Emits the portfolio rows again after every change to user_portfolios. */
  public Flow<List<Portfolio>> observeAll() {
    return FlowLiveDataConversions.asFlow(getAllLiveData());
  }
}
