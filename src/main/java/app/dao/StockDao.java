package app.dao;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.solderex.common.model.Stock;
import com.solderex.common.repository.room.BaseRoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the user_stocks table. The abstract methods are the queries StockDaoImpl implements; the
 * concrete ones are the names callers use, each a wrapper over one of those queries.
 */
public abstract class StockDao {
  private final BaseRoomDatabase database;

  public StockDao(BaseRoomDatabase database) {
    this.database = database;
  }

  public abstract int deleteStock(Stock stock);

  public abstract int deleteByPortfolioId(long id);

  public abstract void deleteAll();

  public abstract List<Stock> getAllStocks();

  public abstract Flowable<List<Stock>> observeAllStocks();

  /** Emits again after every change to user_stocks. */
  public abstract LiveData<Stock> observeStock();

  /** Highest sortOrder first, without quotes or shares. */
  public abstract List<Stock> getStocksByPortfolio(long id);

  public abstract LiveData<List<Stock>> observeStocksByPortfolio(long id);

  /** Highest sortOrder first, each with its quotes and shares. */
  public abstract List<StockWithDetails> getStocksWithDetails(long id);

  /** Returns the new row id, or -1 when OR IGNORE skipped the row. */
  public abstract long insertStock(Stock stock);

  public abstract void insertStocks(List<Stock> stocks);

  public abstract int updateStock(Stock stock);

  public abstract int updateStocks(List<Stock> stocks);

  /**
   * Inserts the stock, or updates the stored one with the same id. Returns the number of rows
   * written. StockDaoImpl runs this in one transaction.
   */
  public int saveStock(Stock stock) {
    if (insertStock(stock) == -1L) {
      return updateStock(stock);
    }
    return 1;
  }

  /**
   * The portfolio's stocks, highest sortOrder first, each carrying its stored quote and its shares.
   * StockDaoImpl runs this in one transaction.
   */
  public List<Stock> getStocksForPortfolio(long portfolioId) {
    final List<Stock> stocks = new ArrayList<Stock>();
    for (StockWithDetails details : getStocksWithDetails(portfolioId)) {
      final Stock stock = details.getStock();
      if (stock == null) {
        continue;
      }
      stock.setQuote(details.getQuotes().isEmpty() ? null : details.getQuotes().get(0));
      stock.setShares(details.getShares());
      stocks.add(stock);
    }
    return stocks;
  }

  public List<Stock> getAll() {
    return getAllStocks();
  }

  /** Emits again after every change to user_stocks, see observeStock. */
  public LiveData<Stock> getLiveAll() {
    return observeStock();
  }

  /** Runs getAllStocks again after every change to user_stocks. */
  public LiveData<List<Stock>> getStocks() {
    return database.getInvalidationTracker().createLiveData(new String[] {"user_stocks"}, false,
        new Callable<List<Stock>>() {
          @Override
          public List<Stock> call() {
            return getAllStocks();
          }
        });
  }

  public Flow<List<Stock>> observeAll() {
    return FlowLiveDataConversions.asFlow(getStocks());
  }

  public List<Stock> getStocks(long portfolioId) {
    return getStocksForPortfolio(portfolioId);
  }

  public List<Stock> getPortfolioStocks(long portfolioId) {
    return getStocksForPortfolio(portfolioId);
  }

  public List<Stock> getByPortfolioId(long portfolioId) {
    return getStocksForPortfolio(portfolioId);
  }

  public LiveData<List<Stock>> getPortfolioStocksLiveData(long portfolioId) {
    return observeStocksByPortfolio(portfolioId);
  }

  public LiveData<List<Stock>> observeByPortfolioId(long portfolioId) {
    return observeStocksByPortfolio(portfolioId);
  }

  public long insert(Stock stock) {
    return insertStock(stock);
  }

  public void insert(List<Stock> stocks) {
    insertStocks(stocks);
  }

  public int update(Stock stock) {
    return updateStock(stock);
  }

  public int update(List<Stock> stocks) {
    return updateStocks(stocks);
  }

  public int delete(Stock stock) {
    return deleteStock(stock);
  }
}
