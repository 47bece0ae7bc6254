/*
 * Stores, changes and reads user stock rows in the `user_stocks` SQLite table through the Room
 * runtime, and assembles the stocks of a portfolio together with their cached quotes and recorded
 * shares. The constructor prepares reusable insert, update and delete statements once; the write
 * methods then run them inside a transaction on the shared database, most of them after checking
 * they are off the main thread. Plain queries map cursor rows to Stock objects column by column.
 * Observable variants hand a query callable to Room's table invalidation, so it runs again
 * whenever `user_stocks` changes. getStocksWithDetails reads stocks in two passes around
 * loadQuotes and loadShares, which fetch the related rows in batches by symbol and by stock id.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solderex.common.model.Quote;
import com.solderex.common.model.Share;
import com.solderex.common.model.Stock;
import com.solderex.common.repository.room.BaseRoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Apart from the database, the instance holds only statement objects built in the constructor. All
 * row data lives in local variables of each call, so calls share no mutable Java state beyond
 * those pooled statements.
 */
@SuppressWarnings("unchecked")
public final class StockDaoImpl extends StockDao {
  /**
   * Every query, statement and transaction in this class goes through this one database. The
   * LiveData methods also take their invalidation tracker from it, which is how they learn that
   * `user_stocks` changed.
   */
  private final RoomDatabase db;

  /**
   * Writes all six Stock columns. OR IGNORE makes SQLite skip a row that breaks a constraint, such
   * as a duplicate key, instead of raising an error, so callers see a skipped row only through the
   * returned id or a missing row.
   */
  private final EntityInsertionAdapter<Stock> insertAdapter;

  /**
   * Matches by primary key alone; no other Stock field affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<Stock> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches. OR IGNORE means a constraint conflict
   * leaves the row unchanged and counts as zero rows updated.
   */
  private final EntityDeletionOrUpdateAdapter<Stock> updateAdapter;

  /**
   * Used only by deleteByPortfolioId, which acquires it, binds the portfolio id and releases it
   * again. Releasing it lets the next call reuse the compiled statement.
   */
  private final SharedSQLiteStatement deleteByPortfolioStatement;

  /**
   * Used only by deleteAll. It has no parameters, so each use is just acquire, execute and
   * release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Passes the database to the parent and keeps it as a RoomDatabase for the queries below. The
   * adapters and shared statements only supply SQL text here; each statement is compiled from its
   * createQuery when it is first acquired.
   */
  public StockDaoImpl(BaseRoomDatabase database) {
    super(database);
    this.db = database;
    this.insertAdapter = new EntityInsertionAdapter<Stock>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_stocks` (`id`,`symbol`,`name`,`icon`,`portfolioId`,`sortOrder`) VALUES (?,?,?,?,?,?)";
      }

      // Binds in the same order as the column list of the INSERT. id is a primitive long and is
      // always bound as a number, while each nullable field becomes SQL NULL when absent. For
      // example, a stock with id 7, a symbol, no name, no icon, portfolioId 2 and no sortOrder
      // binds 7, the symbol text, NULL, NULL, 2, NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getId());
        if (value.getSymbol() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSymbol());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getPortfolioId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPortfolioId());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortOrder());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Stock>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_stocks` WHERE `id` = ?";
      }

      // Only the key is bound, so a Stock carrying nothing but the right id is enough to delete
      // the row.
      @Override
      public void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Stock>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `user_stocks` SET `id` = ?,`symbol` = ?,`name` = ?,`icon` = ?,`portfolioId` = ?,`sortOrder` = ? WHERE `id` = ?";
      }

      // Positions 1 to 6 feed the SET list and position 7 feeds the WHERE clause. Both take
      // getId(), so the id column is rewritten with its own value and the key never changes
      // through this statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, Stock value) {
        stmt.bindLong(1, value.getId());
        if (value.getSymbol() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSymbol());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIcon());
        }
        if (value.getPortfolioId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPortfolioId());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortOrder());
        }
        // The WHERE id must be bound last because it is the seventh placeholder in the SQL;
        // binding it elsewhere would shift every SET value by one column.
        stmt.bindLong(7, value.getId());
      }
    };
    this.deleteByPortfolioStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The single parameter is the portfolio id bound by deleteByPortfolioId. Rows whose
        // portfolioId is NULL never equal any bound value, so this statement never removes them.
        final String _query = "DELETE FROM user_stocks WHERE portfolioId=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of `user_stocks` goes; the related tables are not touched
        // by this statement.
        final String _query = "DELETE FROM user_stocks";
        return _query;
      }
    };
  }

  /**
   * Fills each list in the map with the quote rows whose symbol equals that list's key, reading
   * the `quotes` table with one IN query per batch. The map is both input and output: keys choose
   * what to load and values receive the results, so the caller must put an empty list under every
   * symbol first. A key with no matching quote keeps its empty list, and quotes for symbols
   * outside the map are never read.
   */
  private void loadQuotes(final ArrayMap<String, ArrayList<Quote>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // Returns early on an empty map, which also avoids building an `IN ()` clause with no
    // placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits a large map so no statement binds more than 999 parameters, the default per-statement
    // limit of older SQLite builds. With 2500 keys the loop calls itself with 999 keys, then 999,
    // then the remaining 502.
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<Quote>> _tmpInnerMap = new ArrayMap<String, ArrayList<Quote>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies entries by index into the chunk. The values are the same list objects held by
        // _map, so when a chunk is filled the caller's lists are filled.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is loaded at once and replaced with a fresh map, so no chunk ever exceeds
        // 999 keys.
        if (_tmpIndex == 999) {
          loadQuotes(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Quote>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk. When the size is an exact multiple of 999, _tmpIndex is
      // already back to 0 and no empty chunk is queried.
      if(_tmpIndex > 0) {
        loadQuotes(_tmpInnerMap);
      }
      // Every key was handled by the recursive calls, so this call must not go on to run its own
      // oversized query.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The order of this column list fixes the numeric cursor positions used below: `symbol` is 0
    // and `tradeable` is 61. Adding or moving a column here means renumbering those positions.
    _stringBuilder.append("SELECT `symbol`,`shortName`,`longName`,`quoteType`,`quoteSourceName`,`currency`,`underlyingSymbol`,`underlyingExchangeSymbol`,`expireDate`,`exchange`,`fullExchangeName`,`market`,`marketState`,`regularMarketPrice`,`regularMarketChange`,`regularMarketChangePercent`,`regularMarketOpen`,`regularMarketDayHigh`,`regularMarketDayLow`,`regularMarketVolume`,`regularMarketPreviousClose`,`regularMarketTime`,`postMarketChange`,`postMarketChangePercent`,`postMarketPrice`,`postMarketTime`,`preMarketChange`,`preMarketChangePercent`,`preMarketPrice`,`preMarketTime`,`fiftyTwoWeekLowChange`,`fiftyTwoWeekLowChangePercent`,`fiftyTwoWeekHighChange`,`fiftyTwoWeekHighChangePercent`,`fiftyTwoWeekLow`,`fiftyTwoWeekHigh`,`fiftyDayAverage`,`fiftyDayAverageChange`,`fiftyDayAverageChangePercent`,`twoHundredDayAverage`,`twoHundredDayAverageChange`,`twoHundredDayAverageChangePercent`,`averageDailyVolume3Month`,`averageDailyVolume10Day`,`bid`,`ask`,`bidSize`,`askSize`,`marketCap`,`trailingPE`,`epsTrailingTwelveMonths`,`volume24Hr`,`volumeAllCurrencies`,`circulatingSupply`,`coinImageUrl`,`sourceInterval`,`gmtOffSetMilliseconds`,`exchangeTimezoneName`,`exchangeTimezoneShortName`,`exchangeDataDelayedBy`,`esgPopulated`,`tradeable` FROM `quotes` WHERE `symbol` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; three symbols give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Takes a pooled query object sized for exactly one binding per key.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter positions start at 1, not 0.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as SQL NULL. Because `symbol IN (NULL)` is never true in SQL, a stock
      // without a symbol ends up with an empty quotes list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // The key column is looked up by name. If the result has no `symbol` column, the method
      // returns with every list still empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "symbol");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions in the same order as the SELECT list, so no name lookup is needed for each
      // column.
      final int _cursorIndexOfSymbol = 0;
      final int _cursorIndexOfShortName = 1;
      final int _cursorIndexOfLongName = 2;
      final int _cursorIndexOfQuoteType = 3;
      final int _cursorIndexOfQuoteSourceName = 4;
      final int _cursorIndexOfCurrency = 5;
      final int _cursorIndexOfUnderlyingSymbol = 6;
      final int _cursorIndexOfUnderlyingExchangeSymbol = 7;
      final int _cursorIndexOfExpireDate = 8;
      final int _cursorIndexOfExchange = 9;
      final int _cursorIndexOfFullExchangeName = 10;
      final int _cursorIndexOfMarket = 11;
      final int _cursorIndexOfMarketState = 12;
      final int _cursorIndexOfRegularMarketPrice = 13;
      final int _cursorIndexOfRegularMarketChange = 14;
      final int _cursorIndexOfRegularMarketChangePercent = 15;
      final int _cursorIndexOfRegularMarketOpen = 16;
      final int _cursorIndexOfRegularMarketDayHigh = 17;
      final int _cursorIndexOfRegularMarketDayLow = 18;
      final int _cursorIndexOfRegularMarketVolume = 19;
      final int _cursorIndexOfRegularMarketPreviousClose = 20;
      final int _cursorIndexOfRegularMarketTime = 21;
      final int _cursorIndexOfPostMarketChange = 22;
      final int _cursorIndexOfPostMarketChangePercent = 23;
      final int _cursorIndexOfPostMarketPrice = 24;
      final int _cursorIndexOfPostMarketTime = 25;
      final int _cursorIndexOfPreMarketChange = 26;
      final int _cursorIndexOfPreMarketChangePercent = 27;
      final int _cursorIndexOfPreMarketPrice = 28;
      final int _cursorIndexOfPreMarketTime = 29;
      final int _cursorIndexOfFiftyTwoWeekLowChange = 30;
      final int _cursorIndexOfFiftyTwoWeekLowChangePercent = 31;
      final int _cursorIndexOfFiftyTwoWeekHighChange = 32;
      final int _cursorIndexOfFiftyTwoWeekHighChangePercent = 33;
      final int _cursorIndexOfFiftyTwoWeekLow = 34;
      final int _cursorIndexOfFiftyTwoWeekHigh = 35;
      final int _cursorIndexOfFiftyDayAverage = 36;
      final int _cursorIndexOfFiftyDayAverageChange = 37;
      final int _cursorIndexOfFiftyDayAverageChangePercent = 38;
      final int _cursorIndexOfTwoHundredDayAverage = 39;
      final int _cursorIndexOfTwoHundredDayAverageChange = 40;
      final int _cursorIndexOfTwoHundredDayAverageChangePercent = 41;
      final int _cursorIndexOfAverageDailyVolume3Month = 42;
      final int _cursorIndexOfAverageDailyVolume10Day = 43;
      final int _cursorIndexOfBid = 44;
      final int _cursorIndexOfAsk = 45;
      final int _cursorIndexOfBidSize = 46;
      final int _cursorIndexOfAskSize = 47;
      final int _cursorIndexOfMarketCap = 48;
      final int _cursorIndexOfTrailingPE = 49;
      final int _cursorIndexOfEpsTrailingTwelveMonths = 50;
      final int _cursorIndexOfVolume24Hr = 51;
      final int _cursorIndexOfVolumeAllCurrencies = 52;
      final int _cursorIndexOfCirculatingSupply = 53;
      final int _cursorIndexOfCoinImageUrl = 54;
      final int _cursorIndexOfSourceInterval = 55;
      final int _cursorIndexOfGmtOffSetMilliseconds = 56;
      final int _cursorIndexOfExchangeTimezoneName = 57;
      final int _cursorIndexOfExchangeTimezoneShortName = 58;
      final int _cursorIndexOfExchangeDataDelayedBy = 59;
      final int _cursorIndexOfEsgPopulated = 60;
      final int _cursorIndexOfTradeable = 61;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Routes the row back to the caller's list by its symbol. The null check drops any row
        // whose symbol is not a key of this chunk.
        final ArrayList<Quote> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Quote _item_1;
          _item_1 = new Quote();
          final String _tmpSymbol;
          // Each column is checked with isNull first, so a NULL cell becomes a null field instead
          // of a getter's default such as 0. The same pattern repeats for every column below.
          if (_cursor.isNull(_cursorIndexOfSymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
          }
          _item_1.setSymbol(_tmpSymbol);
          final String _tmpShortName;
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
          }
          _item_1.setShortName(_tmpShortName);
          final String _tmpLongName;
          if (_cursor.isNull(_cursorIndexOfLongName)) {
            _tmpLongName = null;
          } else {
            _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
          }
          _item_1.setLongName(_tmpLongName);
          final String _tmpQuoteType;
          if (_cursor.isNull(_cursorIndexOfQuoteType)) {
            _tmpQuoteType = null;
          } else {
            _tmpQuoteType = _cursor.getString(_cursorIndexOfQuoteType);
          }
          _item_1.setQuoteType(_tmpQuoteType);
          final String _tmpQuoteSourceName;
          if (_cursor.isNull(_cursorIndexOfQuoteSourceName)) {
            _tmpQuoteSourceName = null;
          } else {
            _tmpQuoteSourceName = _cursor.getString(_cursorIndexOfQuoteSourceName);
          }
          _item_1.setQuoteSourceName(_tmpQuoteSourceName);
          final String _tmpCurrency;
          if (_cursor.isNull(_cursorIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
          }
          _item_1.setCurrency(_tmpCurrency);
          final String _tmpUnderlyingSymbol;
          if (_cursor.isNull(_cursorIndexOfUnderlyingSymbol)) {
            _tmpUnderlyingSymbol = null;
          } else {
            _tmpUnderlyingSymbol = _cursor.getString(_cursorIndexOfUnderlyingSymbol);
          }
          _item_1.setUnderlyingSymbol(_tmpUnderlyingSymbol);
          final String _tmpUnderlyingExchangeSymbol;
          if (_cursor.isNull(_cursorIndexOfUnderlyingExchangeSymbol)) {
            _tmpUnderlyingExchangeSymbol = null;
          } else {
            _tmpUnderlyingExchangeSymbol = _cursor.getString(_cursorIndexOfUnderlyingExchangeSymbol);
          }
          _item_1.setUnderlyingExchangeSymbol(_tmpUnderlyingExchangeSymbol);
          // Time-like columns such as this one are stored as integers and read into Long; a NULL
          // cell stays null.
          final Long _tmpExpireDate;
          if (_cursor.isNull(_cursorIndexOfExpireDate)) {
            _tmpExpireDate = null;
          } else {
            _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
          }
          _item_1.setExpireDate(_tmpExpireDate);
          final String _tmpExchange;
          if (_cursor.isNull(_cursorIndexOfExchange)) {
            _tmpExchange = null;
          } else {
            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
          }
          _item_1.setExchange(_tmpExchange);
          final String _tmpFullExchangeName;
          if (_cursor.isNull(_cursorIndexOfFullExchangeName)) {
            _tmpFullExchangeName = null;
          } else {
            _tmpFullExchangeName = _cursor.getString(_cursorIndexOfFullExchangeName);
          }
          _item_1.setFullExchangeName(_tmpFullExchangeName);
          final String _tmpMarket;
          if (_cursor.isNull(_cursorIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
          }
          _item_1.setMarket(_tmpMarket);
          final String _tmpMarketState;
          if (_cursor.isNull(_cursorIndexOfMarketState)) {
            _tmpMarketState = null;
          } else {
            _tmpMarketState = _cursor.getString(_cursorIndexOfMarketState);
          }
          _item_1.setMarketState(_tmpMarketState);
          // Price and change columns are read as Double, keeping null apart from a real 0.0.
          final Double _tmpRegularMarketPrice;
          if (_cursor.isNull(_cursorIndexOfRegularMarketPrice)) {
            _tmpRegularMarketPrice = null;
          } else {
            _tmpRegularMarketPrice = _cursor.getDouble(_cursorIndexOfRegularMarketPrice);
          }
          _item_1.setRegularMarketPrice(_tmpRegularMarketPrice);
          final Double _tmpRegularMarketChange;
          if (_cursor.isNull(_cursorIndexOfRegularMarketChange)) {
            _tmpRegularMarketChange = null;
          } else {
            _tmpRegularMarketChange = _cursor.getDouble(_cursorIndexOfRegularMarketChange);
          }
          _item_1.setRegularMarketChange(_tmpRegularMarketChange);
          final Double _tmpRegularMarketChangePercent;
          if (_cursor.isNull(_cursorIndexOfRegularMarketChangePercent)) {
            _tmpRegularMarketChangePercent = null;
          } else {
            _tmpRegularMarketChangePercent = _cursor.getDouble(_cursorIndexOfRegularMarketChangePercent);
          }
          _item_1.setRegularMarketChangePercent(_tmpRegularMarketChangePercent);
          final Double _tmpRegularMarketOpen;
          if (_cursor.isNull(_cursorIndexOfRegularMarketOpen)) {
            _tmpRegularMarketOpen = null;
          } else {
            _tmpRegularMarketOpen = _cursor.getDouble(_cursorIndexOfRegularMarketOpen);
          }
          _item_1.setRegularMarketOpen(_tmpRegularMarketOpen);
          final Double _tmpRegularMarketDayHigh;
          if (_cursor.isNull(_cursorIndexOfRegularMarketDayHigh)) {
            _tmpRegularMarketDayHigh = null;
          } else {
            _tmpRegularMarketDayHigh = _cursor.getDouble(_cursorIndexOfRegularMarketDayHigh);
          }
          _item_1.setRegularMarketDayHigh(_tmpRegularMarketDayHigh);
          final Double _tmpRegularMarketDayLow;
          if (_cursor.isNull(_cursorIndexOfRegularMarketDayLow)) {
            _tmpRegularMarketDayLow = null;
          } else {
            _tmpRegularMarketDayLow = _cursor.getDouble(_cursorIndexOfRegularMarketDayLow);
          }
          _item_1.setRegularMarketDayLow(_tmpRegularMarketDayLow);
          final Long _tmpRegularMarketVolume;
          if (_cursor.isNull(_cursorIndexOfRegularMarketVolume)) {
            _tmpRegularMarketVolume = null;
          } else {
            _tmpRegularMarketVolume = _cursor.getLong(_cursorIndexOfRegularMarketVolume);
          }
          _item_1.setRegularMarketVolume(_tmpRegularMarketVolume);
          final Double _tmpRegularMarketPreviousClose;
          if (_cursor.isNull(_cursorIndexOfRegularMarketPreviousClose)) {
            _tmpRegularMarketPreviousClose = null;
          } else {
            _tmpRegularMarketPreviousClose = _cursor.getDouble(_cursorIndexOfRegularMarketPreviousClose);
          }
          _item_1.setRegularMarketPreviousClose(_tmpRegularMarketPreviousClose);
          final Long _tmpRegularMarketTime;
          if (_cursor.isNull(_cursorIndexOfRegularMarketTime)) {
            _tmpRegularMarketTime = null;
          } else {
            _tmpRegularMarketTime = _cursor.getLong(_cursorIndexOfRegularMarketTime);
          }
          _item_1.setRegularMarketTime(_tmpRegularMarketTime);
          final Double _tmpPostMarketChange;
          if (_cursor.isNull(_cursorIndexOfPostMarketChange)) {
            _tmpPostMarketChange = null;
          } else {
            _tmpPostMarketChange = _cursor.getDouble(_cursorIndexOfPostMarketChange);
          }
          _item_1.setPostMarketChange(_tmpPostMarketChange);
          final Double _tmpPostMarketChangePercent;
          if (_cursor.isNull(_cursorIndexOfPostMarketChangePercent)) {
            _tmpPostMarketChangePercent = null;
          } else {
            _tmpPostMarketChangePercent = _cursor.getDouble(_cursorIndexOfPostMarketChangePercent);
          }
          _item_1.setPostMarketChangePercent(_tmpPostMarketChangePercent);
          final Double _tmpPostMarketPrice;
          if (_cursor.isNull(_cursorIndexOfPostMarketPrice)) {
            _tmpPostMarketPrice = null;
          } else {
            _tmpPostMarketPrice = _cursor.getDouble(_cursorIndexOfPostMarketPrice);
          }
          _item_1.setPostMarketPrice(_tmpPostMarketPrice);
          final Long _tmpPostMarketTime;
          if (_cursor.isNull(_cursorIndexOfPostMarketTime)) {
            _tmpPostMarketTime = null;
          } else {
            _tmpPostMarketTime = _cursor.getLong(_cursorIndexOfPostMarketTime);
          }
          _item_1.setPostMarketTime(_tmpPostMarketTime);
          final Double _tmpPreMarketChange;
          if (_cursor.isNull(_cursorIndexOfPreMarketChange)) {
            _tmpPreMarketChange = null;
          } else {
            _tmpPreMarketChange = _cursor.getDouble(_cursorIndexOfPreMarketChange);
          }
          _item_1.setPreMarketChange(_tmpPreMarketChange);
          final Double _tmpPreMarketChangePercent;
          if (_cursor.isNull(_cursorIndexOfPreMarketChangePercent)) {
            _tmpPreMarketChangePercent = null;
          } else {
            _tmpPreMarketChangePercent = _cursor.getDouble(_cursorIndexOfPreMarketChangePercent);
          }
          _item_1.setPreMarketChangePercent(_tmpPreMarketChangePercent);
          final Double _tmpPreMarketPrice;
          if (_cursor.isNull(_cursorIndexOfPreMarketPrice)) {
            _tmpPreMarketPrice = null;
          } else {
            _tmpPreMarketPrice = _cursor.getDouble(_cursorIndexOfPreMarketPrice);
          }
          _item_1.setPreMarketPrice(_tmpPreMarketPrice);
          final Long _tmpPreMarketTime;
          if (_cursor.isNull(_cursorIndexOfPreMarketTime)) {
            _tmpPreMarketTime = null;
          } else {
            _tmpPreMarketTime = _cursor.getLong(_cursorIndexOfPreMarketTime);
          }
          _item_1.setPreMarketTime(_tmpPreMarketTime);
          final Double _tmpFiftyTwoWeekLowChange;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekLowChange)) {
            _tmpFiftyTwoWeekLowChange = null;
          } else {
            _tmpFiftyTwoWeekLowChange = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekLowChange);
          }
          _item_1.setFiftyTwoWeekLowChange(_tmpFiftyTwoWeekLowChange);
          final Double _tmpFiftyTwoWeekLowChangePercent;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekLowChangePercent)) {
            _tmpFiftyTwoWeekLowChangePercent = null;
          } else {
            _tmpFiftyTwoWeekLowChangePercent = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekLowChangePercent);
          }
          _item_1.setFiftyTwoWeekLowChangePercent(_tmpFiftyTwoWeekLowChangePercent);
          final Double _tmpFiftyTwoWeekHighChange;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekHighChange)) {
            _tmpFiftyTwoWeekHighChange = null;
          } else {
            _tmpFiftyTwoWeekHighChange = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekHighChange);
          }
          _item_1.setFiftyTwoWeekHighChange(_tmpFiftyTwoWeekHighChange);
          final Double _tmpFiftyTwoWeekHighChangePercent;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekHighChangePercent)) {
            _tmpFiftyTwoWeekHighChangePercent = null;
          } else {
            _tmpFiftyTwoWeekHighChangePercent = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekHighChangePercent);
          }
          _item_1.setFiftyTwoWeekHighChangePercent(_tmpFiftyTwoWeekHighChangePercent);
          final Double _tmpFiftyTwoWeekLow;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekLow)) {
            _tmpFiftyTwoWeekLow = null;
          } else {
            _tmpFiftyTwoWeekLow = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekLow);
          }
          _item_1.setFiftyTwoWeekLow(_tmpFiftyTwoWeekLow);
          final Double _tmpFiftyTwoWeekHigh;
          if (_cursor.isNull(_cursorIndexOfFiftyTwoWeekHigh)) {
            _tmpFiftyTwoWeekHigh = null;
          } else {
            _tmpFiftyTwoWeekHigh = _cursor.getDouble(_cursorIndexOfFiftyTwoWeekHigh);
          }
          _item_1.setFiftyTwoWeekHigh(_tmpFiftyTwoWeekHigh);
          final Double _tmpFiftyDayAverage;
          if (_cursor.isNull(_cursorIndexOfFiftyDayAverage)) {
            _tmpFiftyDayAverage = null;
          } else {
            _tmpFiftyDayAverage = _cursor.getDouble(_cursorIndexOfFiftyDayAverage);
          }
          _item_1.setFiftyDayAverage(_tmpFiftyDayAverage);
          final Double _tmpFiftyDayAverageChange;
          if (_cursor.isNull(_cursorIndexOfFiftyDayAverageChange)) {
            _tmpFiftyDayAverageChange = null;
          } else {
            _tmpFiftyDayAverageChange = _cursor.getDouble(_cursorIndexOfFiftyDayAverageChange);
          }
          _item_1.setFiftyDayAverageChange(_tmpFiftyDayAverageChange);
          final Double _tmpFiftyDayAverageChangePercent;
          if (_cursor.isNull(_cursorIndexOfFiftyDayAverageChangePercent)) {
            _tmpFiftyDayAverageChangePercent = null;
          } else {
            _tmpFiftyDayAverageChangePercent = _cursor.getDouble(_cursorIndexOfFiftyDayAverageChangePercent);
          }
          _item_1.setFiftyDayAverageChangePercent(_tmpFiftyDayAverageChangePercent);
          final Double _tmpTwoHundredDayAverage;
          if (_cursor.isNull(_cursorIndexOfTwoHundredDayAverage)) {
            _tmpTwoHundredDayAverage = null;
          } else {
            _tmpTwoHundredDayAverage = _cursor.getDouble(_cursorIndexOfTwoHundredDayAverage);
          }
          _item_1.setTwoHundredDayAverage(_tmpTwoHundredDayAverage);
          final Double _tmpTwoHundredDayAverageChange;
          if (_cursor.isNull(_cursorIndexOfTwoHundredDayAverageChange)) {
            _tmpTwoHundredDayAverageChange = null;
          } else {
            _tmpTwoHundredDayAverageChange = _cursor.getDouble(_cursorIndexOfTwoHundredDayAverageChange);
          }
          _item_1.setTwoHundredDayAverageChange(_tmpTwoHundredDayAverageChange);
          final Double _tmpTwoHundredDayAverageChangePercent;
          if (_cursor.isNull(_cursorIndexOfTwoHundredDayAverageChangePercent)) {
            _tmpTwoHundredDayAverageChangePercent = null;
          } else {
            _tmpTwoHundredDayAverageChangePercent = _cursor.getDouble(_cursorIndexOfTwoHundredDayAverageChangePercent);
          }
          _item_1.setTwoHundredDayAverageChangePercent(_tmpTwoHundredDayAverageChangePercent);
          final Long _tmpAverageDailyVolume3Month;
          if (_cursor.isNull(_cursorIndexOfAverageDailyVolume3Month)) {
            _tmpAverageDailyVolume3Month = null;
          } else {
            _tmpAverageDailyVolume3Month = _cursor.getLong(_cursorIndexOfAverageDailyVolume3Month);
          }
          _item_1.setAverageDailyVolume3Month(_tmpAverageDailyVolume3Month);
          final Long _tmpAverageDailyVolume10Day;
          if (_cursor.isNull(_cursorIndexOfAverageDailyVolume10Day)) {
            _tmpAverageDailyVolume10Day = null;
          } else {
            _tmpAverageDailyVolume10Day = _cursor.getLong(_cursorIndexOfAverageDailyVolume10Day);
          }
          _item_1.setAverageDailyVolume10Day(_tmpAverageDailyVolume10Day);
          final Double _tmpBid;
          if (_cursor.isNull(_cursorIndexOfBid)) {
            _tmpBid = null;
          } else {
            _tmpBid = _cursor.getDouble(_cursorIndexOfBid);
          }
          _item_1.setBid(_tmpBid);
          final Double _tmpAsk;
          if (_cursor.isNull(_cursorIndexOfAsk)) {
            _tmpAsk = null;
          } else {
            _tmpAsk = _cursor.getDouble(_cursorIndexOfAsk);
          }
          _item_1.setAsk(_tmpAsk);
          final Long _tmpBidSize;
          if (_cursor.isNull(_cursorIndexOfBidSize)) {
            _tmpBidSize = null;
          } else {
            _tmpBidSize = _cursor.getLong(_cursorIndexOfBidSize);
          }
          _item_1.setBidSize(_tmpBidSize);
          final Long _tmpAskSize;
          if (_cursor.isNull(_cursorIndexOfAskSize)) {
            _tmpAskSize = null;
          } else {
            _tmpAskSize = _cursor.getLong(_cursorIndexOfAskSize);
          }
          _item_1.setAskSize(_tmpAskSize);
          final Long _tmpMarketCap;
          if (_cursor.isNull(_cursorIndexOfMarketCap)) {
            _tmpMarketCap = null;
          } else {
            _tmpMarketCap = _cursor.getLong(_cursorIndexOfMarketCap);
          }
          _item_1.setMarketCap(_tmpMarketCap);
          final Double _tmpTrailingPE;
          if (_cursor.isNull(_cursorIndexOfTrailingPE)) {
            _tmpTrailingPE = null;
          } else {
            _tmpTrailingPE = _cursor.getDouble(_cursorIndexOfTrailingPE);
          }
          _item_1.setTrailingPE(_tmpTrailingPE);
          final Double _tmpEpsTrailingTwelveMonths;
          if (_cursor.isNull(_cursorIndexOfEpsTrailingTwelveMonths)) {
            _tmpEpsTrailingTwelveMonths = null;
          } else {
            _tmpEpsTrailingTwelveMonths = _cursor.getDouble(_cursorIndexOfEpsTrailingTwelveMonths);
          }
          _item_1.setEpsTrailingTwelveMonths(_tmpEpsTrailingTwelveMonths);
          final Long _tmpVolume24Hr;
          if (_cursor.isNull(_cursorIndexOfVolume24Hr)) {
            _tmpVolume24Hr = null;
          } else {
            _tmpVolume24Hr = _cursor.getLong(_cursorIndexOfVolume24Hr);
          }
          _item_1.setVolume24Hr(_tmpVolume24Hr);
          final Long _tmpVolumeAllCurrencies;
          if (_cursor.isNull(_cursorIndexOfVolumeAllCurrencies)) {
            _tmpVolumeAllCurrencies = null;
          } else {
            _tmpVolumeAllCurrencies = _cursor.getLong(_cursorIndexOfVolumeAllCurrencies);
          }
          _item_1.setVolumeAllCurrencies(_tmpVolumeAllCurrencies);
          final Long _tmpCirculatingSupply;
          if (_cursor.isNull(_cursorIndexOfCirculatingSupply)) {
            _tmpCirculatingSupply = null;
          } else {
            _tmpCirculatingSupply = _cursor.getLong(_cursorIndexOfCirculatingSupply);
          }
          _item_1.setCirculatingSupply(_tmpCirculatingSupply);
          final String _tmpCoinImageUrl;
          if (_cursor.isNull(_cursorIndexOfCoinImageUrl)) {
            _tmpCoinImageUrl = null;
          } else {
            _tmpCoinImageUrl = _cursor.getString(_cursorIndexOfCoinImageUrl);
          }
          _item_1.setCoinImageUrl(_tmpCoinImageUrl);
          final Long _tmpSourceInterval;
          if (_cursor.isNull(_cursorIndexOfSourceInterval)) {
            _tmpSourceInterval = null;
          } else {
            _tmpSourceInterval = _cursor.getLong(_cursorIndexOfSourceInterval);
          }
          _item_1.setSourceInterval(_tmpSourceInterval);
          final Long _tmpGmtOffSetMilliseconds;
          if (_cursor.isNull(_cursorIndexOfGmtOffSetMilliseconds)) {
            _tmpGmtOffSetMilliseconds = null;
          } else {
            _tmpGmtOffSetMilliseconds = _cursor.getLong(_cursorIndexOfGmtOffSetMilliseconds);
          }
          _item_1.setGmtOffSetMilliseconds(_tmpGmtOffSetMilliseconds);
          final String _tmpExchangeTimezoneName;
          if (_cursor.isNull(_cursorIndexOfExchangeTimezoneName)) {
            _tmpExchangeTimezoneName = null;
          } else {
            _tmpExchangeTimezoneName = _cursor.getString(_cursorIndexOfExchangeTimezoneName);
          }
          _item_1.setExchangeTimezoneName(_tmpExchangeTimezoneName);
          final String _tmpExchangeTimezoneShortName;
          if (_cursor.isNull(_cursorIndexOfExchangeTimezoneShortName)) {
            _tmpExchangeTimezoneShortName = null;
          } else {
            _tmpExchangeTimezoneShortName = _cursor.getString(_cursorIndexOfExchangeTimezoneShortName);
          }
          _item_1.setExchangeTimezoneShortName(_tmpExchangeTimezoneShortName);
          final Long _tmpExchangeDataDelayedBy;
          if (_cursor.isNull(_cursorIndexOfExchangeDataDelayedBy)) {
            _tmpExchangeDataDelayedBy = null;
          } else {
            _tmpExchangeDataDelayedBy = _cursor.getLong(_cursorIndexOfExchangeDataDelayedBy);
          }
          _item_1.setExchangeDataDelayedBy(_tmpExchangeDataDelayedBy);
          // SQLite has no boolean type, so the flag is stored as an integer: NULL stays null, 0
          // becomes false, and any other value, such as 1, becomes true.
          final Boolean _tmpEsgPopulated;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfEsgPopulated)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfEsgPopulated);
          }
          _tmpEsgPopulated = _tmp == null ? null : _tmp != 0;
          _item_1.setEsgPopulated(_tmpEsgPopulated);
          // Same integer-to-Boolean mapping as esgPopulated, kept in its own temporaries.
          final Boolean _tmpTradeable;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfTradeable)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfTradeable);
          }
          _tmpTradeable = _tmp_1 == null ? null : _tmp_1 != 0;
          _item_1.setTradeable(_tmpTradeable);
          // The quote is appended to the list in the map. If several stocks share one symbol, they
          // all share this list and so see the same quotes.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so an exception from any getter or setter still frees the cursor.
      _cursor.close();
    }
  }

  /**
   * Uses the same batching and fill-in scheme as loadQuotes, but reads `user_shares` by its
   * `stockId` column, with stock ids as keys in a LongSparseArray. The keys are primitive longs,
   * so there is no null key to bind, and each list collects every share row for its stock.
   */
  private void loadShares(final LongSparseArray<ArrayList<Share>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Batches of at most 999 ids: 1000 ids become one call with 999 ids and one with a single id.
    if (_map.size() > 999) {
      LongSparseArray<ArrayList<Share>> _tmpInnerMap = new LongSparseArray<ArrayList<Share>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadShares(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Share>>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the leftover ids that did not fill a whole batch.
      if(_tmpIndex > 0) {
        loadShares(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`stockId`,`typeId`,`count`,`price`,`tradeDate`,`commission`,`commissionId` FROM `user_shares` WHERE `stockId` IN (");
    // The placeholder count equals the number of distinct stock ids in this batch.
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so ids are bound in ascending order; the order has no
    // effect on which rows match.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // If the result lacks a `stockId` column, every list stays empty and the cursor is still
      // closed.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stockId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list above, from `id` at 0 to `commissionId` at 7.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStockId = 1;
      final int _cursorIndexOfTypeId = 2;
      final int _cursorIndexOfCount = 3;
      final int _cursorIndexOfPrice = 4;
      final int _cursorIndexOfTradeDate = 5;
      final int _cursorIndexOfCommission = 6;
      final int _cursorIndexOfCommissionId = 7;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose stockId is not a key of this batch are skipped.
        final ArrayList<Share> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Share _item_1;
          _item_1 = new Share();
          // Share fields are primitives, so each column is read directly without a null check.
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final long _tmpStockId;
          _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
          _item_1.setStockId(_tmpStockId);
          final int _tmpTypeId;
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
          _item_1.setTypeId(_tmpTypeId);
          final double _tmpCount;
          _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
          _item_1.setCount(_tmpCount);
          final double _tmpPrice;
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
          _item_1.setPrice(_tmpPrice);
          final long _tmpTradeDate;
          _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
          _item_1.setTradeDate(_tmpTradeDate);
          final double _tmpCommission;
          _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
          _item_1.setCommission(_tmpCommission);
          final int _tmpCommissionId;
          _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
          _item_1.setCommissionId(_tmpCommissionId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns an empty list because every column in this class is read and written with the built-in
   * cursor and statement methods, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes the row whose id equals stock.getId() and returns the count reported by the statement,
   * which is 0 when no row has that id. setTransactionSuccessful runs only after handle returns,
   * so an exception makes endTransaction roll back.
   */
  @Override
  public int deleteStock(final Stock stock) {
    int _total = 0;
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _total +=deleteAdapter.handle(stock);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes every stock of one portfolio and returns how many rows went, which is 0 for a
   * portfolio with no stocks. The shared statement is released in finally, after the transaction
   * ends, so it returns to reuse even when execution throws.
   */
  @Override
  public int deleteByPortfolioId(final long id) {
    db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteByPortfolioStatement.acquire();
    int _argIndex = 1;
    // The portfolio id is bound before the transaction opens; only the execution runs inside it.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteByPortfolioStatement.release(_stmt);
    }
  }

  /**
   * Runs the parent's saveStock inside one transaction, so whatever statements it issues through
   * this DAO commit together or, if it throws, roll back together.
   */
  @Override
  public int saveStock(final Stock stock) {
    db.beginTransaction();
    try {
      int _result = super.saveStock(stock);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empties `user_stocks` in a transaction. The row count returned by executeUpdateDelete is not
   * passed on, so callers cannot tell how many rows were removed.
   */
  @Override
  public void deleteAll() {
    db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Reads every stock row. The query has no ORDER BY, so the order is whatever SQLite returns, and
   * an empty table gives an empty list rather than null. The pooled query object is released
   * together with the cursor in finally.
   */
  @Override
  public List<Stock> getAllStocks() {
    final String _sql = "SELECT * FROM user_stocks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Positions are looked up by column name because SELECT * takes its column order from the
      // table definition. A missing column throws here instead of quietly reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      // Sizing the list to the row count avoids growing it during the loop.
      final List<Stock> _result = new ArrayList<Stock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stock _item;
        _item = new Stock();
        final long _tmpId;
        // id is read into a primitive long without a null check; the other Stock columns may be
        // NULL.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _item.setSymbol(_tmpSymbol);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final Long _tmpPortfolioId;
        if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
          _tmpPortfolioId = null;
        } else {
          _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
        }
        _item.setPortfolioId(_tmpPortfolioId);
        final Long _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a Flowable that runs the all-rows query on subscription and again each time Room
   * reports a change to `user_stocks`, emitting a fresh list every time. The query object is
   * shared by every run, so it is released only when the callable is finalized, not after each
   * run.
   */
  @Override
  public Flowable<List<Stock>> observeAllStocks() {
    final String _sql = "SELECT * FROM user_stocks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no run is wrapped in a transaction. The table array names the only table whose
    // changes trigger a new query.
    return RxRoom.createFlowable(db, false, new String[]{"user_stocks"}, new Callable<List<Stock>>() {
      @Override
      public List<Stock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final List<Stock> _result = new ArrayList<Stock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stock _item;
            _item = new Stock();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            _item.setSymbol(_tmpSymbol);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final Long _tmpPortfolioId;
            if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
              _tmpPortfolioId = null;
            } else {
              _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
            }
            _item.setPortfolioId(_tmpPortfolioId);
            final Long _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            }
            _item.setSortOrder(_tmpSortOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing at finalization keeps the query object alive for as long as the stream can
      // re-run call().
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData holding the first row of `user_stocks`, read again after each change to that table.
   * With no WHERE or ORDER BY, SQLite decides which row comes first, and an empty table gives
   * observers null.
   */
  @Override
  public LiveData<Stock> observeStock() {
    final String _sql = "SELECT * FROM user_stocks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"user_stocks"}, false, new Callable<Stock>() {
      @Override
      public Stock call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final Stock _result;
          // moveToFirst returns false when there are no rows, which leaves the value null; any
          // rows after the first are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Stock();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            _result.setSymbol(_tmpSymbol);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.setIcon(_tmpIcon);
            final Long _tmpPortfolioId;
            if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
              _tmpPortfolioId = null;
            } else {
              _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
            }
            _result.setPortfolioId(_tmpPortfolioId);
            final Long _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            }
            _result.setSortOrder(_tmpSortOrder);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the stocks of one portfolio, highest sortOrder first. SQLite treats NULL as smaller
   * than any value, so sortOrders 3, NULL and 1 come out as 3, 1, NULL. A portfolio id with no
   * rows gives an empty list.
   */
  @Override
  public List<Stock> getStocksByPortfolio(final long id) {
    final String _sql = "SELECT * FROM user_stocks WHERE portfolioId=? ORDER BY sortOrder DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<Stock> _result = new ArrayList<Stock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stock _item;
        _item = new Stock();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _item.setSymbol(_tmpSymbol);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final Long _tmpPortfolioId;
        if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
          _tmpPortfolioId = null;
        } else {
          _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
        }
        _item.setPortfolioId(_tmpPortfolioId);
        final Long _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live form of getStocksByPortfolio. The id is bound once at creation, so each LiveData follows
   * one fixed portfolio. The query runs again on any change to `user_stocks`, including changes to
   * rows of other portfolios.
   */
  @Override
  public LiveData<List<Stock>> observeStocksByPortfolio(final long id) {
    final String _sql = "SELECT * FROM user_stocks WHERE portfolioId=? ORDER BY sortOrder DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The same statement, with its id already bound, is reused on every re-run and released only
    // when the callable is finalized.
    return db.getInvalidationTracker().createLiveData(new String[]{"user_stocks"}, false, new Callable<List<Stock>>() {
      @Override
      public List<Stock> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final List<Stock> _result = new ArrayList<Stock>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stock _item;
            _item = new Stock();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            _item.setSymbol(_tmpSymbol);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _item.setIcon(_tmpIcon);
            final Long _tmpPortfolioId;
            if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
              _tmpPortfolioId = null;
            } else {
              _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
            }
            _item.setPortfolioId(_tmpPortfolioId);
            final Long _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            }
            _item.setSortOrder(_tmpSortOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one StockWithDetails per stock of the portfolio, in the same order as
   * getStocksByPortfolio, each with the quotes for its symbol and the shares for its id. One
   * transaction spans the stock query and both relation queries, so they read the same database
   * state. The cursor is walked twice: first to collect the keys, then to build the results after
   * the relations are loaded.
   */
  @Override
  public List<StockWithDetails> getStocksWithDetails(final long id) {
    final String _sql = "SELECT * FROM user_stocks WHERE portfolioId=? ORDER BY sortOrder DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
        final int _cursorIndexOfPortfolioId = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolioId");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
        // Relation maps filled during the first pass: quotes keyed by symbol, shares keyed by
        // stock id. Each key gets an empty list before loading, and loadQuotes and loadShares fill
        // exactly those lists.
        final ArrayMap<String, ArrayList<Quote>> _collectionStockQuote = new ArrayMap<String, ArrayList<Quote>>();
        final LongSparseArray<ArrayList<Share>> _collectionStockShare = new LongSparseArray<ArrayList<Share>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfSymbol);
          // Keeps one list per distinct symbol, so two stocks that both carry symbol X share one
          // quotes list. A NULL symbol also becomes a key, and its list stays empty.
          if (_collectionStockQuote.get(_tmpKey) == null) {
            _collectionStockQuote.put(_tmpKey, new ArrayList<Quote>());
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          if (_collectionStockShare.get(_tmpKey_1) == null) {
            _collectionStockShare.put(_tmpKey_1, new ArrayList<Share>());
          }
        }
        // Rewinds to before the first row so the second loop starts again at row 0; without it the
        // second loop would produce nothing.
        _cursor.moveToPosition(-1);
        // Both loads must finish before the second pass, because that pass reads the lists they
        // fill.
        loadQuotes(_collectionStockQuote);
        loadShares(_collectionStockShare);
        // The stock cursor stays valid here because the relation queries used their own cursors.
        final List<StockWithDetails> _result = new ArrayList<StockWithDetails>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final StockWithDetails _item;
          final Stock _tmpStock;
          // A Stock is built unless every column of the row is NULL; in that case the details
          // object wraps null but still gets lists.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSymbol) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfPortfolioId) && _cursor.isNull(_cursorIndexOfSortOrder))) {
            _tmpStock = new Stock();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpStock.setId(_tmpId);
            final String _tmpSymbol;
            if (_cursor.isNull(_cursorIndexOfSymbol)) {
              _tmpSymbol = null;
            } else {
              _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
            }
            _tmpStock.setSymbol(_tmpSymbol);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpStock.setName(_tmpName);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _tmpStock.setIcon(_tmpIcon);
            final Long _tmpPortfolioId;
            if (_cursor.isNull(_cursorIndexOfPortfolioId)) {
              _tmpPortfolioId = null;
            } else {
              _tmpPortfolioId = _cursor.getLong(_cursorIndexOfPortfolioId);
            }
            _tmpStock.setPortfolioId(_tmpPortfolioId);
            final Long _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            }
            _tmpStock.setSortOrder(_tmpSortOrder);
          }  else  {
            _tmpStock = null;
          }
          // Looks the lists up with the same keys used in the first pass. The empty-list fallback
          // only applies when a key is absent, so callers always receive non-null collections.
          ArrayList<Quote> _tmpQuotesCollection = _collectionStockQuote.get(_cursor.getString(_cursorIndexOfSymbol));
          if (_tmpQuotesCollection == null) {
            _tmpQuotesCollection = new ArrayList<Quote>();
          }
          ArrayList<Share> _tmpSharesCollection = _collectionStockShare.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpSharesCollection == null) {
            _tmpSharesCollection = new ArrayList<Share>();
          }
          _item = new StockWithDetails(_tmpStock);
          _item.setQuotes(_tmpQuotesCollection);
          _item.setShares(_tmpSharesCollection);
          _result.add(_item);
        }
        // Marked successful only after all three reads have completed; an exception before this
        // point means endTransaction rolls back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and pooled statement are freed before the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the parent's getStocksForPortfolio inside one transaction, so any reads it makes see one
   * consistent state and end together.
   */
  @Override
  public List<Stock> getStocksForPortfolio(final long portfolioId) {
    db.beginTransaction();
    try {
      List<Stock> _result = super.getStocksForPortfolio(portfolioId);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts one stock and returns its row id. Because the statement uses OR IGNORE, a conflicting
   * row is not written, and the id returned is -1 instead of an exception being thrown.
   */
  @Override
  public long insertStock(final Stock stock) {
    long _result = 0;
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _result = insertAdapter.insertAndReturnId(stock);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts the stocks one by one with the same compiled statement in a single transaction.
   * Conflicting stocks are skipped without notice; if an exception occurs, none of the inserts
   * commit.
   */
  @Override
  public void insertStocks(final List<Stock> stocks) {
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      insertAdapter.insert(stocks);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 0 when no row has the stock's id, or when the update hits
   * a conflict and is ignored.
   */
  @Override
  public int updateStock(final Stock stock) {
    int _total = 0;
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _total +=updateAdapter.handle(stock);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates each stock in turn and returns the sum of changed rows. For example, three stocks
   * where one id is missing give 2. A single transaction means a thrown exception undoes the
   * updates already made.
   */
  @Override
  public int updateStocks(final List<Stock> stocks) {
    int _total = 0;
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _total +=updateAdapter.handleMultiple(stocks);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }
}
