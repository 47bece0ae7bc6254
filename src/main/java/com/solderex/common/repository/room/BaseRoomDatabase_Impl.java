/*
 * Implements a Room database over six tables: quotes, user_stocks, user_portfolios, alerts,
 * user_shares and notes. Room calls createOpenHelper and createInvalidationTracker. When the file
 * is first opened, the RoomOpenHelper delegate either creates the tables or checks the existing
 * schema against a hard-coded description, then records the connection and starts invalidation
 * tracking. Each DAO accessor builds its DAO once on first request and caches it, and all six
 * accessors lock on this instance. The table list appears in createAllTables, dropAllTables,
 * createInvalidationTracker, onValidateSchema and clearAllTables, so a table added or renamed in
 * one place must be changed in all five.
 */
package com.solderex.common.repository.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

public final class BaseRoomDatabase_Impl extends BaseRoomDatabase {
  /**
   * Each of these six fields holds one DAO, built on the first call to its accessor and null until
   * then. They are volatile so that the accessors can read them without the lock and still see a
   * fully built object.
   */
  private volatile BaseDao quoteDao;

  private volatile StockDao stockDao;

  private volatile PortfolioDaoBase portfolioDao;

  private volatile AlertDaoBase alertDao;

  private volatile ShareDaoBase shareDao;

  private volatile NoteDaoBase noteDao;

  /**
   * Double-checked lazy creation. The lock is taken only until alertDao is set, and later calls
   * return the cached AlertDao without locking.
   */
  @Override
  public AlertDaoBase alertDao() {
    // This fast path reads the field without the lock. It is correct only because alertDao is
    // volatile.
    if (alertDao != null) {
      return alertDao;
    } else {
      // All six accessors lock on the same object, so the first-time creation of different DAOs
      // runs one at a time across threads.
      synchronized(this) {
        // This second check is needed because another thread may have built the DAO between the
        // unlocked read and taking the lock; without it two instances could be created and one
        // overwritten.
        if(alertDao == null) {
          alertDao = new AlertDao(this);
        }
        return alertDao;
      }
    }
  }

  /**
   * The same double-checked pattern as the other accessors: at most one NoteDao is built and kept
   * in noteDao.
   */
  @Override
  public NoteDaoBase noteDao() {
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
   * The same pattern: at most one PortfolioDao is built and kept in portfolioDao.
   */
  @Override
  public PortfolioDaoBase portfolioDao() {
    if (portfolioDao != null) {
      return portfolioDao;
    } else {
      synchronized(this) {
        if(portfolioDao == null) {
          portfolioDao = new PortfolioDao(this);
        }
        return portfolioDao;
      }
    }
  }

  /**
   * The same pattern: at most one QuoteDao is built and kept in quoteDao.
   */
  @Override
  public BaseDao quoteDao() {
    if (quoteDao != null) {
      return quoteDao;
    } else {
      synchronized(this) {
        if(quoteDao == null) {
          quoteDao = new QuoteDao(this);
        }
        return quoteDao;
      }
    }
  }

  /**
   * The same pattern again, but the object built and kept in shareDao is a UserShareDao.
   */
  @Override
  public ShareDaoBase shareDao() {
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
   * The same pattern: at most one StockDaoImpl is built and kept in stockDao.
   */
  @Override
  public StockDao stockDao() {
    if (stockDao != null) {
      return stockDao;
    } else {
      synchronized(this) {
        if(stockDao == null) {
          stockDao = new StockDaoImpl(this);
        }
        return stockDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the tracker is given no shadow tables and no views, so it watches only
    // the base tables named below.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these six table names, and observers can only be notified about
    // tables listed here. A table added to the schema but left out of this list would never
    // trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "quotes","user_stocks","user_portfolios","alerts","user_shares","notes");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 16 passed to the delegate is the version it reports. RoomOpenHelper compares that
    // version with the one stored in the file to choose between creating the tables, migrating
    // them, or only validating and opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // The quotes table is keyed by its text symbol, and every other column is nullable. Each
        // column here must match the corresponding TableInfo.Column in onValidateSchema, or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`symbol` TEXT NOT NULL, `shortName` TEXT, `longName` TEXT, `quoteType` TEXT, `quoteSourceName` TEXT, `currency` TEXT, `underlyingSymbol` TEXT, `underlyingExchangeSymbol` TEXT, `expireDate` INTEGER, `exchange` TEXT, `fullExchangeName` TEXT, `market` TEXT, `marketState` TEXT, `regularMarketPrice` REAL, `regularMarketChange` REAL, `regularMarketChangePercent` REAL, `regularMarketOpen` REAL, `regularMarketDayHigh` REAL, `regularMarketDayLow` REAL, `regularMarketVolume` INTEGER, `regularMarketPreviousClose` REAL, `regularMarketTime` INTEGER, `postMarketChange` REAL, `postMarketChangePercent` REAL, `postMarketPrice` REAL, `postMarketTime` INTEGER, `preMarketChange` REAL, `preMarketChangePercent` REAL, `preMarketPrice` REAL, `preMarketTime` INTEGER, `fiftyTwoWeekLowChange` REAL, `fiftyTwoWeekLowChangePercent` REAL, `fiftyTwoWeekHighChange` REAL, `fiftyTwoWeekHighChangePercent` REAL, `fiftyTwoWeekLow` REAL, `fiftyTwoWeekHigh` REAL, `fiftyDayAverage` REAL, `fiftyDayAverageChange` REAL, `fiftyDayAverageChangePercent` REAL, `twoHundredDayAverage` REAL, `twoHundredDayAverageChange` REAL, `twoHundredDayAverageChangePercent` REAL, `averageDailyVolume3Month` INTEGER, `averageDailyVolume10Day` INTEGER, `bid` REAL, `ask` REAL, `bidSize` INTEGER, `askSize` INTEGER, `marketCap` INTEGER, `trailingPE` REAL, `epsTrailingTwelveMonths` REAL, `volume24Hr` INTEGER, `volumeAllCurrencies` INTEGER, `circulatingSupply` INTEGER, `coinImageUrl` TEXT, `sourceInterval` INTEGER, `gmtOffSetMilliseconds` INTEGER, `exchangeTimezoneName` TEXT, `exchangeTimezoneShortName` TEXT, `exchangeDataDelayedBy` INTEGER, `esgPopulated` INTEGER, `tradeable` INTEGER, PRIMARY KEY(`symbol`))");
        // IF NOT EXISTS turns each statement into a no-op when the table is already present, so
        // running createAllTables against a partly built file does not throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_stocks` (`id` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `name` TEXT, `icon` TEXT, `portfolioId` INTEGER, `sortOrder` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_portfolios` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `sortTypeId` INTEGER NOT NULL, `currency` TEXT NOT NULL, `holdingsSortTypeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alerts` (`id` INTEGER NOT NULL, `symbol` TEXT NOT NULL, `triggerId` INTEGER NOT NULL, `value` REAL NOT NULL, `active` INTEGER NOT NULL, `thresholdCrossed` INTEGER NOT NULL, `frequencyId` INTEGER NOT NULL, `thresholdId` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`id`))");
        // typeId is the only column with a DDL default. The validation entry for typeId carries
        // the same default, "0", and the two must stay identical for the schema check to pass.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_shares` (`id` INTEGER NOT NULL, `stockId` INTEGER NOT NULL, `typeId` INTEGER NOT NULL DEFAULT 0, `count` REAL NOT NULL, `price` REAL NOT NULL, `tradeDate` INTEGER NOT NULL, `commission` REAL NOT NULL, `commissionId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER NOT NULL, `symbols` TEXT NOT NULL, `portfolios` TEXT NOT NULL, `title` TEXT, `body` TEXT, PRIMARY KEY(`id`))");
        // room_master_table is outside the six app tables and is not listed in the tracker, the
        // drop list or clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so repeated creation overwrites the
        // row instead of adding one. The hash written here is the same string handed to
        // RoomOpenHelper as the identity hash, which lets a later open read it back and compare
        // the two.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e67aef00409f485ac7dcdc6107623ea0')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // These drops run for a destructive migration and remove only the six app tables. Each is
        // guarded by IF EXISTS so that a missing table does not abort the sequence.
        _db.execSQL("DROP TABLE IF EXISTS `quotes`");
        _db.execSQL("DROP TABLE IF EXISTS `user_stocks`");
        _db.execSQL("DROP TABLE IF EXISTS `user_portfolios`");
        _db.execSQL("DROP TABLE IF EXISTS `alerts`");
        _db.execSQL("DROP TABLE IF EXISTS `user_shares`");
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        // mCallbacks is null when no callbacks were registered, so it is checked before looping.
        // Callbacks hear onDestructiveMigration only after all six drops have run.
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = BaseRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // Creating the tables is done by createAllTables; this hook only notifies the registered
        // callbacks, in list order.
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = BaseRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised and before any callback's
        // onOpen runs, so code reached from those calls already sees mDatabase set.
        BaseRoomDatabase_Impl.this.mDatabase = _db;
        BaseRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BaseRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = BaseRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            BaseRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Any FTS sync triggers are dropped before migrations run so that migrations can alter
        // tables freely. No FTS tables are declared in this schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The expected quotes schema is built column by column; the capacity of 62 equals the
        // number of columns the DDL creates.
        final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(62);
        // The Column arguments are name, declared type, not-null, primary-key position and
        // default. Here symbol is TEXT, not null, and is the first key column (position 1). Every
        // other quotes column passes false and 0, meaning nullable and not part of the key.
        _columnsQuotes.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 1, null, 1));
        _columnsQuotes.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("longName", new TableInfo.Column("longName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("quoteType", new TableInfo.Column("quoteType", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("quoteSourceName", new TableInfo.Column("quoteSourceName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("underlyingSymbol", new TableInfo.Column("underlyingSymbol", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("underlyingExchangeSymbol", new TableInfo.Column("underlyingExchangeSymbol", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("expireDate", new TableInfo.Column("expireDate", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("exchange", new TableInfo.Column("exchange", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("fullExchangeName", new TableInfo.Column("fullExchangeName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("marketState", new TableInfo.Column("marketState", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("regularMarketPrice", new TableInfo.Column("regularMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketChange", new TableInfo.Column("regularMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketChangePercent", new TableInfo.Column("regularMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketOpen", new TableInfo.Column("regularMarketOpen", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketDayHigh", new TableInfo.Column("regularMarketDayHigh", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketDayLow", new TableInfo.Column("regularMarketDayLow", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketVolume", new TableInfo.Column("regularMarketVolume", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("regularMarketPreviousClose", new TableInfo.Column("regularMarketPreviousClose", "REAL", false, 0, null, 1));
        _columnsQuotes.put("regularMarketTime", new TableInfo.Column("regularMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("postMarketChange", new TableInfo.Column("postMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketChangePercent", new TableInfo.Column("postMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketPrice", new TableInfo.Column("postMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("postMarketTime", new TableInfo.Column("postMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("preMarketChange", new TableInfo.Column("preMarketChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketChangePercent", new TableInfo.Column("preMarketChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketPrice", new TableInfo.Column("preMarketPrice", "REAL", false, 0, null, 1));
        _columnsQuotes.put("preMarketTime", new TableInfo.Column("preMarketTime", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLowChange", new TableInfo.Column("fiftyTwoWeekLowChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLowChangePercent", new TableInfo.Column("fiftyTwoWeekLowChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHighChange", new TableInfo.Column("fiftyTwoWeekHighChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHighChangePercent", new TableInfo.Column("fiftyTwoWeekHighChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekLow", new TableInfo.Column("fiftyTwoWeekLow", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyTwoWeekHigh", new TableInfo.Column("fiftyTwoWeekHigh", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverage", new TableInfo.Column("fiftyDayAverage", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverageChange", new TableInfo.Column("fiftyDayAverageChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("fiftyDayAverageChangePercent", new TableInfo.Column("fiftyDayAverageChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverage", new TableInfo.Column("twoHundredDayAverage", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverageChange", new TableInfo.Column("twoHundredDayAverageChange", "REAL", false, 0, null, 1));
        _columnsQuotes.put("twoHundredDayAverageChangePercent", new TableInfo.Column("twoHundredDayAverageChangePercent", "REAL", false, 0, null, 1));
        _columnsQuotes.put("averageDailyVolume3Month", new TableInfo.Column("averageDailyVolume3Month", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("averageDailyVolume10Day", new TableInfo.Column("averageDailyVolume10Day", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("bid", new TableInfo.Column("bid", "REAL", false, 0, null, 1));
        _columnsQuotes.put("ask", new TableInfo.Column("ask", "REAL", false, 0, null, 1));
        _columnsQuotes.put("bidSize", new TableInfo.Column("bidSize", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("askSize", new TableInfo.Column("askSize", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("marketCap", new TableInfo.Column("marketCap", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("trailingPE", new TableInfo.Column("trailingPE", "REAL", false, 0, null, 1));
        _columnsQuotes.put("epsTrailingTwelveMonths", new TableInfo.Column("epsTrailingTwelveMonths", "REAL", false, 0, null, 1));
        _columnsQuotes.put("volume24Hr", new TableInfo.Column("volume24Hr", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("volumeAllCurrencies", new TableInfo.Column("volumeAllCurrencies", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("circulatingSupply", new TableInfo.Column("circulatingSupply", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("coinImageUrl", new TableInfo.Column("coinImageUrl", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("sourceInterval", new TableInfo.Column("sourceInterval", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("gmtOffSetMilliseconds", new TableInfo.Column("gmtOffSetMilliseconds", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("exchangeTimezoneName", new TableInfo.Column("exchangeTimezoneName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("exchangeTimezoneShortName", new TableInfo.Column("exchangeTimezoneShortName", "TEXT", false, 0, null, 1));
        _columnsQuotes.put("exchangeDataDelayedBy", new TableInfo.Column("exchangeDataDelayedBy", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("esgPopulated", new TableInfo.Column("esgPopulated", "INTEGER", false, 0, null, 1));
        _columnsQuotes.put("tradeable", new TableInfo.Column("tradeable", "INTEGER", false, 0, null, 1));
        // No foreign keys or indices are expected, matching the DDL, so the existing table must
        // also have none for equals to succeed.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotes = new TableInfo("quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
        // The table's actual shape is read from the open file, so the comparison reflects what is
        // really on disk and not what the DDL above intended.
        final TableInfo _existingQuotes = TableInfo.read(_db, "quotes");
        // TableInfo.equals compares columns, foreign keys and indices. The first mismatching table
        // returns at once, so tables later in the sequence are not checked in that call.
        if (! _infoQuotes.equals(_existingQuotes)) {
          // A failed result carries the table name, the model class it maps to, and both the
          // expected and the found schema descriptions, which helps trace which column differs.
          return new RoomOpenHelper.ValidationResult(false, "quotes(com.solderex.common.model.Quote).\n"
                  + " Expected:\n" + _infoQuotes + "\n"
                  + " Found:\n" + _existingQuotes);
        }
        // In user_stocks only id (the key) and symbol are not null; name, icon, portfolioId and
        // sortOrder are expected to be nullable, exactly as created.
        final HashMap<String, TableInfo.Column> _columnsUserStocks = new HashMap<String, TableInfo.Column>(6);
        _columnsUserStocks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserStocks.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsUserStocks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsUserStocks.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsUserStocks.put("portfolioId", new TableInfo.Column("portfolioId", "INTEGER", false, 0, null, 1));
        _columnsUserStocks.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserStocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserStocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserStocks = new TableInfo("user_stocks", _columnsUserStocks, _foreignKeysUserStocks, _indicesUserStocks);
        final TableInfo _existingUserStocks = TableInfo.read(_db, "user_stocks");
        if (! _infoUserStocks.equals(_existingUserStocks)) {
          return new RoomOpenHelper.ValidationResult(false, "user_stocks(com.solderex.common.model.Stock).\n"
                  + " Expected:\n" + _infoUserStocks + "\n"
                  + " Found:\n" + _existingUserStocks);
        }
        // Every user_portfolios column is expected to be not null, so a file where any of these
        // allows NULL fails validation.
        final HashMap<String, TableInfo.Column> _columnsUserPortfolios = new HashMap<String, TableInfo.Column>(6);
        _columnsUserPortfolios.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserPortfolios.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUserPortfolios.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsUserPortfolios.put("sortTypeId", new TableInfo.Column("sortTypeId", "INTEGER", true, 0, null, 1));
        _columnsUserPortfolios.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsUserPortfolios.put("holdingsSortTypeId", new TableInfo.Column("holdingsSortTypeId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPortfolios = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPortfolios = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPortfolios = new TableInfo("user_portfolios", _columnsUserPortfolios, _foreignKeysUserPortfolios, _indicesUserPortfolios);
        final TableInfo _existingUserPortfolios = TableInfo.read(_db, "user_portfolios");
        if (! _infoUserPortfolios.equals(_existingUserPortfolios)) {
          return new RoomOpenHelper.ValidationResult(false, "user_portfolios(com.solderex.common.model.Portfolio).\n"
                  + " Expected:\n" + _infoUserPortfolios + "\n"
                  + " Found:\n" + _existingUserPortfolios);
        }
        // All alerts columns except note are expected to be not null. Flags such as active and
        // thresholdCrossed are stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsAlerts = new HashMap<String, TableInfo.Column>(9);
        _columnsAlerts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAlerts.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsAlerts.put("triggerId", new TableInfo.Column("triggerId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
        _columnsAlerts.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("thresholdCrossed", new TableInfo.Column("thresholdCrossed", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("frequencyId", new TableInfo.Column("frequencyId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("thresholdId", new TableInfo.Column("thresholdId", "INTEGER", true, 0, null, 1));
        _columnsAlerts.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlerts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlerts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlerts = new TableInfo("alerts", _columnsAlerts, _foreignKeysAlerts, _indicesAlerts);
        final TableInfo _existingAlerts = TableInfo.read(_db, "alerts");
        if (! _infoAlerts.equals(_existingAlerts)) {
          return new RoomOpenHelper.ValidationResult(false, "alerts(com.solderex.common.model.Alert).\n"
                  + " Expected:\n" + _infoAlerts + "\n"
                  + " Found:\n" + _existingAlerts);
        }
        // user_shares rows reference a stock through stockId, but no foreign key is declared, so
        // the expected foreign-key set below stays empty.
        final HashMap<String, TableInfo.Column> _columnsUserShares = new HashMap<String, TableInfo.Column>(8);
        _columnsUserShares.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserShares.put("stockId", new TableInfo.Column("stockId", "INTEGER", true, 0, null, 1));
        // The default is given as the string "0" because it is compared with the DEFAULT clause
        // text read from the file, not with a number.
        _columnsUserShares.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, "0", 1));
        _columnsUserShares.put("count", new TableInfo.Column("count", "REAL", true, 0, null, 1));
        _columnsUserShares.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsUserShares.put("tradeDate", new TableInfo.Column("tradeDate", "INTEGER", true, 0, null, 1));
        _columnsUserShares.put("commission", new TableInfo.Column("commission", "REAL", true, 0, null, 1));
        _columnsUserShares.put("commissionId", new TableInfo.Column("commissionId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserShares = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserShares = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserShares = new TableInfo("user_shares", _columnsUserShares, _foreignKeysUserShares, _indicesUserShares);
        final TableInfo _existingUserShares = TableInfo.read(_db, "user_shares");
        if (! _infoUserShares.equals(_existingUserShares)) {
          return new RoomOpenHelper.ValidationResult(false, "user_shares(com.solderex.common.model.Share).\n"
                  + " Expected:\n" + _infoUserShares + "\n"
                  + " Found:\n" + _existingUserShares);
        }
        // In notes, symbols and portfolios are single TEXT columns and must be not null, while
        // title and body may be NULL.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(5);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotes.put("symbols", new TableInfo.Column("symbols", "TEXT", true, 0, null, 1));
        _columnsNotes.put("portfolios", new TableInfo.Column("portfolios", "TEXT", true, 0, null, 1));
        _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotes.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        if (! _infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "notes(com.solderex.common.model.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        // Success is returned only after all six tables have matched; the null message is used
        // only in this case.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after a migration; in particular, the FTS triggers dropped in onPreMigrate
      // are not recreated here.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
    }, "e67aef00409f485ac7dcdc6107623ea0", "efe2ea66f909384939899326f2bc8e44");
    // The helper configuration takes its context and file name from the Room configuration, and
    // RoomOpenHelper is installed as the callback so that its delegate runs on create, upgrade and
    // open.
    final SupportSQLiteOpenHelper.Configuration _configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration builds the actual helper. The file is not opened here; that
    // happens on the first readable or writable database request.
    final SupportSQLiteOpenHelper _sqliteOpenHelper = config.sqliteOpenHelperFactory.create(_configuration);
    return _sqliteOpenHelper;
  }

  /**
   * Empties all six tables in one transaction, then checkpoints the WAL and, outside a
   * transaction, vacuums the file.
   */
  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls back every delete. The six tables are therefore emptied together or
      // not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quotes`");
      _db.execSQL("DELETE FROM `user_stocks`");
      _db.execSQL("DELETE FROM `user_portfolios`");
      _db.execSQL("DELETE FROM `alerts`");
      _db.execSQL("DELETE FROM `user_shares`");
      _db.execSQL("DELETE FROM `notes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even after a rollback, because it sits in the finally block. The
      // returned cursor is closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // it is still open after the nested endTransaction, so the vacuum is skipped and only the
      // deletes and checkpoint happen.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the spec map is ignored and an empty fixed-size list is
    // returned.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new, empty mutable set is returned on each call, meaning no auto-migration spec classes
    // have to be supplied to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each key is the type an accessor returns, and each value comes from the class that accessor
    // builds. For example, quoteDao returns BaseDao but constructs QuoteDao, so BaseDao maps to
    // QuoteDao's list. Changing which class an accessor builds means changing its entry here to
    // match.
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
