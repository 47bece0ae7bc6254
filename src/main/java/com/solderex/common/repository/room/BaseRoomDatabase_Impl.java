package com.solderex.common.repository.room;

import androidx.room.k0_2;
import androidx.room.q_2;

import app.dao.AlertDao;
import app.dao.AlertDaoBase;
import app.dao.BaseDao;
import app.dao.NoteDao;
import app.dao.NoteDaoBase;
import app.dao.PortfolioDao;
import app.dao.PortfolioDaoBase;
import app.dao.QuoteDao;
import app.dao.ShareDaoBase;
import app.dao.StockDao;
import app.dao.StockDaoImpl;
import app.dao.UserShareDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One DAO instance is created lazily per accessor and cached for the life of this database object.
 * The table list in g(), the CREATE statements in a(), the DROP statements in b() and the
 * expected-schema check in g(_db) all describe the same six tables and have to be changed
 * together.
 */
public final class BaseRoomDatabase_Impl extends BaseRoomDatabase {
  /**
   * All DAO fields are volatile because the accessors read them outside the lock. Without
   * volatile, another thread could see the reference before the DAO's constructor writes are
   * visible to it.
   */
  private volatile BaseDao stockDao;

  private volatile StockDao portfolioDao;

  private volatile PortfolioDaoBase alertDao;

  private volatile AlertDaoBase quoteDao;

  private volatile ShareDaoBase shareDao;

  private volatile NoteDaoBase noteDao;

  /**
   * Double-checked lazy creation. The lock is taken only until quoteDao is set, and later calls
   * return the cached AlertDao without locking.
   */
  @Override
  public AlertDaoBase alertDao() {
    // This fast path reads the field without the lock. It is correct only because quoteDao is
    // volatile.
    if (quoteDao != null) {
      return quoteDao;
    } else {
      synchronized(this) {
        // The check is repeated inside the lock because two threads can both pass the first check.
        // Only the first one to lock constructs an AlertDao, so at most one is ever created.
        if(quoteDao == null) {
          quoteDao = new AlertDao(this);
        }
        return quoteDao;
      }
    }
  }

  /**
   * The same double-checked pattern: at most one NoteDao is built and kept in noteDao. All six
   * accessors lock on this, so creating one DAO briefly blocks creation of the others.
   */
  @Override
  public NoteDaoBase stockDao() {
    if (noteDao != null) {
      return noteDao;
    } else {
      synchronized(this) {
        if(noteDao == null) {
          noteDao = new NoteDao(this);
        }
        return noteDao;
      }
    }
  }

  /**
   * The same pattern: at most one PortfolioDao is built and kept in alertDao.
   */
  @Override
  public PortfolioDaoBase quoteDao() {
    if (alertDao != null) {
      return alertDao;
    } else {
      synchronized(this) {
        if(alertDao == null) {
          alertDao = new PortfolioDao(this);
        }
        return alertDao;
      }
    }
  }

  /**
   * The same pattern: at most one QuoteDao is built and kept in stockDao.
   */
  @Override
  public BaseDao watchlistDao() {
    if (stockDao != null) {
      return stockDao;
    } else {
      synchronized(this) {
        if(stockDao == null) {
          stockDao = new QuoteDao(this);
        }
        return stockDao;
      }
    }
  }

  /**
   * The same pattern: at most one UserShareDao is built and kept in shareDao.
   */
  @Override
  public ShareDaoBase portfolioDao() {
    if (shareDao != null) {
      return shareDao;
    } else {
      synchronized(this) {
        if(shareDao == null) {
          shareDao = new UserShareDao(this);
        }
        return shareDao;
      }
    }
  }

  /**
   * The same pattern: at most one StockDaoImpl is built and kept in portfolioDao.
   */
  @Override
  public StockDao newsDao() {
    if (portfolioDao != null) {
      return portfolioDao;
    } else {
      synchronized(this) {
        if(portfolioDao == null) {
          portfolioDao = new StockDaoImpl(this);
        }
        return portfolioDao;
      }
    }
  }

  /**
   * This lists every table by name. The six names must match the tables created in a() and dropped
   * in b().
   */
  @Override
  protected q_2 g() {
    // Both maps are empty because no shadow tables or views are declared. The zero capacities fit
    // that.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "quotes","user_stocks","user_portfolios","alerts","user_shares","notes");
  }

  /**
   * This builds the open helper from config, with a callback that creates, drops, opens and checks
   * the six tables.
   */
  @Override
  protected d1.h_2 h(androidx.room.k_2 config) {
    final k0_2 _openCallback = new k0_2(config, new k0_2.a_2(16) {
      @Override
      public void a(final d1.g_2 _db) {
        // Each statement uses IF NOT EXISTS, so running this on a database that already has a
        // table leaves that table and its rows in place rather than failing.
        _db.r("CREATE TABLE IF NOT EXISTS `quotes` (`symbol` TEXT NOT NULL, `shortName` TEXT, `longName` TEXT, `quoteType` TEXT, `quoteSourceName` TEXT, `currency` TEXT, `underlyingSymbol` TEXT, `underlyingExchangeSymbol` TEXT, `expireDate` INTEGER, `exchange` TEXT, `fullExchangeName` TEXT, `market` TEXT, `marketState` TEXT, `regularMarketPrice` REAL, `regularMarketChange` REAL, `regularMarketChangePercent` REAL, `regularMarketOpen` REAL, `regularMarketDayHigh` REAL, `regularMarketDayLow` REAL, `regularMarketVolume` INTEGER, `regularMarketPreviousClose` REAL, `regularMarketTime` INTEGER, `postMarketChange` REAL, `postMarketChangePercent` REAL, `postMarketPrice` REAL, `postMarketTime` INTEGER, `preMarketChange` REAL, `preMarketChangePercent` REAL, `preMarketPrice` REAL, `preMarketTime` INTEGER, `fiftyTwoWeekLowChange` REAL, `fiftyTwoWeekLowChangePercent` REAL, `fiftyTwoWeekHighChange` REAL, `fiftyTwoWeekHighChangePercent` REAL, `fiftyTwoWeekLow` REAL, `fiftyTwoWeekHigh` REAL, `fiftyDayAverage` REAL, `fiftyDayAverageChange` REAL, `fiftyDayAverageChangePercent` REAL, `twoHundredDayAverage` REAL, `twoHundredDayAverageChange` REAL, `twoHundredDayAverageChangePercent` REAL, `averageDailyVolume3Month` INTEGER, `averageDailyVolume10Day` INTEGER, `bid` REAL, `ask` REAL, `bidSize` INTEGER, `askSize` INTEGER, `marketCap` INTEGER, `trailingPE` REAL, `epsTrailingTwelveMonths` REAL, `volume24Hr` INTEGER, `volumeAllCurrencies` INTEGER, `circulatingSupply` INTEGER, `coinImageUrl` TEXT, `sourceInterval` INTEGER, `gmtOffSetMilliseconds` INTEGER, `exchangeTimezoneName` TEXT, `exchangeTimezoneShortName` TEXT, `exchangeDataDelayedBy` INTEGER, `esgPopulated` INTEGER, `tradeable` INTEGER, PRIMARY KEY(`symbol`))");
        _db.r("CREATE TABLE IF NOT EXISTS `user_stocks` (`id` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `portfolioId` INTEGER, `sortOrder` INTEGER, PRIMARY KEY(`id`))");
        _db.r("CREATE TABLE IF NOT EXISTS `user_portfolios` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `sortTypeId` INTEGER NOT NULL, `currency` TEXT NOT NULL, `holdingsSortTypeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.r("CREATE TABLE IF NOT EXISTS `alerts` (`id` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `triggerId` INTEGER NOT NULL, `value` REAL NOT NULL, `active` INTEGER NOT NULL, `thresholdCrossed` INTEGER NOT NULL, `frequencyId` INTEGER NOT NULL, `thresholdId` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`id`))");
        _db.r("CREATE TABLE IF NOT EXISTS `user_shares` (`id` INTEGER NOT NULL, `stockId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL DEFAULT 0, `count` REAL NOT NULL, `price` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `commission` REAL NOT NULL, `commissionId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.r("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER NOT NULL, `symbols` TEXT NOT NULL, `portfolios` TEXT NOT NULL, `title` TEXT, `body` TEXT, PRIMARY KEY(`id`))");
        // The master row is written with INSERT OR REPLACE on the fixed id 42. Repeated runs
        // therefore keep exactly one row. The hash stored here is the same literal passed as the
        // first string to the k0_2 constructor below, so the two must stay identical.
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e67aef00409f485ac7dcdc6107623ea0')");
      }

      // Drops all six tables, then calls b on each entry of h with the same database.
      @Override
      public void b(final d1.g_2 _db) {
        _db.r("DROP TABLE IF EXISTS `quotes`");
        _db.r("DROP TABLE IF EXISTS `user_stocks`");
        _db.r("DROP TABLE IF EXISTS `user_portfolios`");
        _db.r("DROP TABLE IF EXISTS `alerts`");
        _db.r("DROP TABLE IF EXISTS `user_shares`");
        _db.r("DROP TABLE IF EXISTS `notes`");
        // A null h is allowed, and then no entries are called.
        if (BaseRoomDatabase_Impl.this.h != null) {
          // The size is read once, so entries appended to h during the loop are not visited.
          final int _size = BaseRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Calls a on each entry of h in list order, skipping the loop when h is null.
      @Override
      protected void c(final d1.g_2 _db) {
        if (BaseRoomDatabase_Impl.this.h != null) {
          final int _size = BaseRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // The field a is assigned before w(_db) and before any entry of h runs, so all of them
      // observe it already set.
      @Override
      public void d(final d1.g_2 _db) {
        BaseRoomDatabase_Impl.this.a = _db;
        BaseRoomDatabase_Impl.this.w(_db);
        if (BaseRoomDatabase_Impl.this.h != null) {
          final int _size = BaseRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(final d1.g_2 _db) {
        b1.c_2.a(_db);
      }

      // Compares each table's expected description with what b1.g_2.a returns for that table name.
      // It stops at the first mismatch and returns false with a message, so later tables are not
      // checked once one fails. It returns true with a null message only if all six match.
      @Override
      protected k0_2.b_2 g(final d1.g_2 _db) {
        // The capacity 62 equals the number of columns put below, one per column in the quotes
        // CREATE statement.
        final HashMap<String, b1.g_2.a_2> _columnsQuotes = new HashMap<String, b1.g_2.a_2>(62);
        // Each descriptor mirrors the CREATE statement. The third argument is true exactly for NOT
        // NULL columns, and the fourth is 1 only on the PRIMARY KEY column and 0 elsewhere.
        // Changing a column in one place but not the other makes the comparison fail.
        _columnsQuotes.put("symbol", new b1.g_2.a_2("symbol", "TEXT", true, 1, null, 1));
        _columnsQuotes.put("shortName", new b1.g_2.a_2("shortName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("longName", new b1.g_2.a_2("longName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("quoteType", new b1.g_2.a_2("quoteType", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("quoteSourceName", new b1.g_2.a_2("quoteSourceName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("currency", new b1.g_2.a_2("currency", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("underlyingSymbol", new b1.g_2.a_2("underlyingSymbol", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("underlyingExchangeSymbol", new b1.g_2.a_2("underlyingExchangeSymbol", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("expireDate", new b1.g_2.a_2("expireDate", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("exchange", new b1.g_2.a_2("exchange", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("fullExchangeName", new b1.g_2.a_2("fullExchangeName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("market", new b1.g_2.a_2("market", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("marketState", new b1.g_2.a_2("marketState", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("regularMarketPrice", new b1.g_2.a_2("regularMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketChange", new b1.g_2.a_2("regularMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketChangePercent", new b1.g_2.a_2("regularMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketOpen", new b1.g_2.a_2("regularMarketOpen", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketDayHigh", new b1.g_2.a_2("regularMarketDayHigh", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketDayLow", new b1.g_2.a_2("regularMarketDayLow", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketVolume", new b1.g_2.a_2("regularMarketVolume", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("regularMarketPreviousClose", new b1.g_2.a_2("regularMarketPreviousClose", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketTime", new b1.g_2.a_2("regularMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("postMarketChange", new b1.g_2.a_2("postMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketChangePercent", new b1.g_2.a_2("postMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketPrice", new b1.g_2.a_2("postMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketTime", new b1.g_2.a_2("postMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("preMarketChange", new b1.g_2.a_2("preMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketChangePercent", new b1.g_2.a_2("preMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketPrice", new b1.g_2.a_2("preMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketTime", new b1.g_2.a_2("preMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLowChange", new b1.g_2.a_2("fiftyTwoWeekLowChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLowChangePercent", new b1.g_2.a_2("fiftyTwoWeekLowChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHighChange", new b1.g_2.a_2("fiftyTwoWeekHighChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHighChangePercent", new b1.g_2.a_2("fiftyTwoWeekHighChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLow", new b1.g_2.a_2("fiftyTwoWeekLow", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHigh", new b1.g_2.a_2("fiftyTwoWeekHigh", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverage", new b1.g_2.a_2("fiftyDayAverage", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverageChange", new b1.g_2.a_2("fiftyDayAverageChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverageChangePercent", new b1.g_2.a_2("fiftyDayAverageChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverage", new b1.g_2.a_2("twoHundredDayAverage", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverageChange", new b1.g_2.a_2("twoHundredDayAverageChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverageChangePercent", new b1.g_2.a_2("twoHundredDayAverageChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("averageDailyVolume3Month", new b1.g_2.a_2("averageDailyVolume3Month", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("averageDailyVolume10Day", new b1.g_2.a_2("averageDailyVolume10Day", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("bid", new b1.g_2.a_2("bid", "REAL", false, 0, null, 1));
        _columnsQuotes.put("ask", new b1.g_2.a_2("ask", "REAL", false, 0, null, 1));
        _columnsQuotes.put("bidSize", new b1.g_2.a_2("bidSize", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("askSize", new b1.g_2.a_2("askSize", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("marketCap", new b1.g_2.a_2("marketCap", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("trailingPE", new b1.g_2.a_2("trailingPE", "REAL", false, 0, null, 1));
        _columnsQuotes.put("epsTrailingTwelveMonths", new b1.g_2.a_2("epsTrailingTwelveMonths", "REAL", false, 0, null, 1));
        _columnsQuotes.put("volume24Hr", new b1.g_2.a_2("volume24Hr", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("volumeAllCurrencies", new b1.g_2.a_2("volumeAllCurrencies", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("circulatingSupply", new b1.g_2.a_2("circulatingSupply", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("coinImageUrl", new b1.g_2.a_2("coinImageUrl", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("sourceInterval", new b1.g_2.a_2("sourceInterval", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("gmtOffSetMilliseconds", new b1.g_2.a_2("gmtOffSetMilliseconds", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("exchangeTimezoneName", new b1.g_2.a_2("exchangeTimezoneName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("exchangeTimezoneShortName", new b1.g_2.a_2("exchangeTimezoneShortName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("exchangeDataDelayedBy", new b1.g_2.a_2("exchangeDataDelayedBy", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("esgPopulated", new b1.g_2.a_2("esgPopulated", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("tradeable", new b1.g_2.a_2("tradeable", "INTEGER", false, 0, null, 1));
        // The foreign-key and index sets are empty because the CREATE statement declares none.
        // Adding either in SQL requires adding it here too.
        final HashSet<b1.g_2.b_2> _foreignKeysQuotes = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesQuotes = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoQuotes = new b1.g_2("quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
        final b1.g_2 _existingQuotes = b1.g_2.a(_db, "quotes");
        // The comparison uses equals on the whole description, so a difference in a single
        // column's type, nullability or key position is enough to fail.
        if (! _infoQuotes.equals(_existingQuotes)) {
          // The message names the table and, in parentheses, its model class, followed by the
          // expected and found descriptions for comparison.
          return new k0_2.b_2(false, "quotes(com.solderex.common.model.Quote).\n"
                  + " Expected:\n" + _infoQuotes + "\n"
                  + " Found:\n" + _existingQuotes);
        }
        // The capacity 6 matches the six columns of user_stocks. Only id and symbol are declared
        // NOT NULL there, so only they carry true.
        final HashMap<String, b1.g_2.a_2> _columnsUserStocks = new HashMap<String, b1.g_2.a_2>(6);
        _columnsUserStocks.put("id", new b1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserStocks.put("symbol", new b1.g_2.a_2("symbol", "TEXT", true, 0, null, 1));
        _columnsUserStocks.put("name", new b1.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUserStocks.put("icon", new b1.g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsUserStocks.put("portfolioId", new b1.g_2.a_2("portfolioId", "INTEGER", false, 0, null, 1));
        _columnsUserStocks.put("sortOrder", new b1.g_2.a_2("sortOrder", "INTEGER", false, 0, null, 1));
        final HashSet<b1.g_2.b_2> _foreignKeysUserStocks = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesUserStocks = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoUserStocks = new b1.g_2("user_stocks", _columnsUserStocks, _foreignKeysUserStocks, _indicesUserStocks);
        final b1.g_2 _existingUserStocks = b1.g_2.a(_db, "user_stocks");
        if (! _infoUserStocks.equals(_existingUserStocks)) {
          return new k0_2.b_2(false, "user_stocks(com.solderex.common.model.Stock).\n"
                  + " Expected:\n" + _infoUserStocks + "\n"
                  + " Found:\n" + _existingUserStocks);
        }
        // Every user_portfolios column is NOT NULL in the CREATE statement, so every descriptor
        // here carries true.
        final HashMap<String, b1.g_2.a_2> _columnsUserPortfolios = new HashMap<String, b1.g_2.a_2>(6);
        _columnsUserPortfolios.put("id", new b1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserPortfolios.put("name", new b1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsUserPortfolios.put("sortOrder", new b1.g_2.a_2("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsUserPortfolios.put("sortTypeId", new b1.g_2.a_2("sortTypeId", "INTEGER", true, 0, null, 1));
        _columnsUserPortfolios.put("currency", new b1.g_2.a_2("currency", "TEXT", true, 0, null, 1));
        _columnsUserPortfolios.put("holdingsSortTypeId", new b1.g_2.a_2("holdingsSortTypeId", "INTEGER", true, 0, null, 1));
        final HashSet<b1.g_2.b_2> _foreignKeysUserPortfolios = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesUserPortfolios = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoUserPortfolios = new b1.g_2("user_portfolios", _columnsUserPortfolios, _foreignKeysUserPortfolios, _indicesUserPortfolios);
        final b1.g_2 _existingUserPortfolios = b1.g_2.a(_db, "user_portfolios");
        if (! _infoUserPortfolios.equals(_existingUserPortfolios)) {
          return new k0_2.b_2(false, "user_portfolios(com.solderex.common.model.Portfolio).\n"
                  + " Expected:\n" + _infoUserPortfolios + "\n"
                  + " Found:\n" + _existingUserPortfolios);
        }
        // The nine alerts columns. Only note is nullable, matching the CREATE statement.
        final HashMap<String, b1.g_2.a_2> _columnsAlerts = new HashMap<String, b1.g_2.a_2>(9);
        _columnsAlerts.put("id", new b1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAlerts.put("symbol", new b1.g_2.a_2("symbol", "TEXT", true, 0, null, 1));
        _columnsAlerts.put("triggerId", new b1.g_2.a_2("triggerId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("value", new b1.g_2.a_2("value", "REAL", true, 0, null, 1));
        _columnsAlerts.put("active", new b1.g_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("thresholdCrossed", new b1.g_2.a_2("thresholdCrossed", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("frequencyId", new b1.g_2.a_2("frequencyId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("thresholdId", new b1.g_2.a_2("thresholdId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("note", new b1.g_2.a_2("note", "TEXT", false, 0, null, 1));
        final HashSet<b1.g_2.b_2> _foreignKeysAlerts = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesAlerts = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoAlerts = new b1.g_2("alerts", _columnsAlerts, _foreignKeysAlerts, _indicesAlerts);
        final b1.g_2 _existingAlerts = b1.g_2.a(_db, "alerts");
        if (! _infoAlerts.equals(_existingAlerts)) {
          return new k0_2.b_2(false, "alerts(com.solderex.common.model.Alert).\n"
                  + " Expected:\n" + _infoAlerts + "\n"
                  + " Found:\n" + _existingAlerts);
        }
        final HashMap<String, b1.g_2.a_2> _columnsUserShares = new HashMap<String, b1.g_2.a_2>(8);
        _columnsUserShares.put("id", new b1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserShares.put("stockId", new b1.g_2.a_2("stockId", "INTEGER", true, 0, null, 1));
        // This is the only column with a default. The "0" here must match DEFAULT 0 in the
        // user_shares CREATE statement, or the check fails on databases created from that
        // statement.
        _columnsUserShares.put("typeId", new b1.g_2.a_2("typeId", "INTEGER", true, 0, "0", 1));
        _columnsUserShares.put("count", new b1.g_2.a_2("count", "REAL", true, 0, null, 1));
        _columnsUserShares.put("price", new b1.g_2.a_2("price", "REAL", true, 0, null, 1));
        _columnsUserShares.put("tradeDate", new b1.g_2.a_2("tradeDate", "INTEGER", true, 0, null, 1));
        _columnsUserShares.put("commission", new b1.g_2.a_2("commission", "REAL", true, 0, null, 1));
        _columnsUserShares.put("commissionId", new b1.g_2.a_2("commissionId", "INTEGER", true, 0, null, 1));
        final HashSet<b1.g_2.b_2> _foreignKeysUserShares = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesUserShares = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoUserShares = new b1.g_2("user_shares", _columnsUserShares, _foreignKeysUserShares, _indicesUserShares);
        final b1.g_2 _existingUserShares = b1.g_2.a(_db, "user_shares");
        if (! _infoUserShares.equals(_existingUserShares)) {
          return new k0_2.b_2(false, "user_shares(com.solderex.common.model.Share).\n"
                  + " Expected:\n" + _infoUserShares + "\n"
                  + " Found:\n" + _existingUserShares);
        }
        // The five notes columns. Only title and body are nullable.
        final HashMap<String, b1.g_2.a_2> _columnsNotes = new HashMap<String, b1.g_2.a_2>(5);
        _columnsNotes.put("id", new b1.g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNotes.put("symbols", new b1.g_2.a_2("symbols", "TEXT", true, 0, null, 1));
        _columnsNotes.put("portfolios", new b1.g_2.a_2("portfolios", "TEXT", true, 0, null, 1));
        _columnsNotes.put("title", new b1.g_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNotes.put("body", new b1.g_2.a_2("body", "TEXT", false, 0, null, 1));
        final HashSet<b1.g_2.b_2> _foreignKeysNotes = new HashSet<b1.g_2.b_2>(0);
        final HashSet<b1.g_2.d_2> _indicesNotes = new HashSet<b1.g_2.d_2>(0);
        final b1.g_2 _infoNotes = new b1.g_2("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final b1.g_2 _existingNotes = b1.g_2.a(_db, "notes");
        if (! _infoNotes.equals(_existingNotes)) {
          return new k0_2.b_2(false, "notes(com.solderex.common.model.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // Reached only when all six tables matched their descriptions.
        return new k0_2.b_2(true, null);
      }

      @Override
      public void e(final d1.g_2 _db) {
      }
    }, "e67aef00409f485ac7dcdc6107623ea0", "efe2ea66f909384939899326f2bc8e44");
    // The configuration combines config.b, config.c and the callback above. The callback is
    // attached only through this builder.
    final d1.h_2.b_2 _configuration = d1.h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    // The helper returned is whatever config.a.a builds from this configuration.
    final d1.h_2 _sqliteOpenHelper = config.a.a(_configuration);
    return _sqliteOpenHelper;
  }

  /**
   * No auto-migrations are supplied. The specs map is ignored, and an empty list is returned for
   * any input, including an empty map.
   */
  @Override
  public List<a1.b_2> j(
      final Map<Class<? extends a1.a_2>, a1.a_2> autoMigrationSpecs) {
    return Arrays.asList(new a1.b_2[0]);
  }

  /**
   * A new empty set is returned on every call, so no auto-migration spec classes are declared.
   */
  @Override
  public Set<Class<? extends a1.a_2>> p() {
    final HashSet<Class<? extends a1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends a1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Each DAO type returned by an accessor maps to the converter list of its implementation class.
   * A DAO type added to the accessors needs an entry here as well.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BaseDao.class, QuoteDao.getRequiredConverters());
    _typeConvertersMap.put(StockDao.class, StockDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PortfolioDaoBase.class, PortfolioDao.dependencies());
    _typeConvertersMap.put(AlertDaoBase.class, AlertDao.getRequiredConverters());
    _typeConvertersMap.put(ShareDaoBase.class, UserShareDao.getRequiredConverters());
    _typeConvertersMap.put(NoteDaoBase.class, NoteDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
