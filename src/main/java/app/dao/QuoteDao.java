/*
 * Stores and reads the quotes table. A single INSERT OR REPLACE adapter writes lists of quotes in
 * one transaction, and two pooled queries read them back, one by a single symbol and one by a list
 * of symbols. Writing binds the columns in list order: a null getter becomes SQL NULL, Double
 * fields use bindDouble, whole-number fields use bindLong, and the two Boolean fields become 1 or
 * 0. Reading goes the other way through one row converter, which looks each column up by name,
 * skips any column the result lacks and turns NULL back into null. The bind method used for each
 * index and the getter the converter uses for that column must agree.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solderex.common.model.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style BaseDao over the quotes table. Quotes are written with INSERT OR REPLACE, so the
 * latest quote of a symbol replaces the stored one.
 */
public final class QuoteDao extends BaseDao {
  /**
   * Used for every query and for the write transaction; the adapter below is compiled against the
   * same database.
   */
  private final RoomDatabase database;

  /**
   * Built once per DAO, so the compiled INSERT OR REPLACE statement is reused and only rebound for
   * each quote.
   */
  private final EntityInsertionAdapter<Quote> insertionAdapter;

  public QuoteDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Quote>(database) {
      @Override
      public String createQuery() {
        // The 62 placeholders follow the column list, so bind must fill indexes 1 to 62 in
        // this same order.
        return "INSERT OR REPLACE INTO `quotes` (`symbol`,`shortName`,`longName`,`quoteType`,`quoteSourceName`,`currency`,`underlyingSymbol`,`underlyingExchangeSymbol`,`expireDate`,`exchange`,`fullExchangeName`,`market`,`marketState`,`regularMarketPrice`,`regularMarketChange`,`regularMarketChangePercent`,`regularMarketOpen`,`regularMarketDayHigh`,`regularMarketDayLow`,`regularMarketVolume`,`regularMarketPreviousClose`,`regularMarketTime`,`postMarketChange`,`postMarketChangePercent`,`postMarketPrice`,`postMarketTime`,`preMarketChange`,`preMarketChangePercent`,`preMarketPrice`,`preMarketTime`,`fiftyTwoWeekLowChange`,`fiftyTwoWeekLowChangePercent`,`fiftyTwoWeekHighChange`,`fiftyTwoWeekHighChangePercent`,`fiftyTwoWeekLow`,`fiftyTwoWeekHigh`,`fiftyDayAverage`,`fiftyDayAverageChange`,`fiftyDayAverageChangePercent`,`twoHundredDayAverage`,`twoHundredDayAverageChange`,`twoHundredDayAverageChangePercent`,`averageDailyVolume3Month`,`averageDailyVolume10Day`,`bid`,`ask`,`bidSize`,`askSize`,`marketCap`,`trailingPE`,`epsTrailingTwelveMonths`,`volume24Hr`,`volumeAllCurrencies`,`circulatingSupply`,`coinImageUrl`,`sourceInterval`,`gmtOffSetMilliseconds`,`exchangeTimezoneName`,`exchangeTimezoneShortName`,`exchangeDataDelayedBy`,`esgPopulated`,`tradeable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Quote entity) {
        // Symbol is bound as text without a null branch. Every later column tests its getter first
        // and binds NULL when it is null, so an unset field is stored as NULL rather than as 0 or
        // an empty string.
        statement.bindString(1, entity.getSymbol());
        // Indexes 2 to 8 are text columns. A non-null value is bound exactly as given, so an empty
        // string stays an empty string rather than becoming NULL.
        if (entity.getShortName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShortName());
        }
        if (entity.getLongName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLongName());
        }
        if (entity.getQuoteType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getQuoteType());
        }
        if (entity.getQuoteSourceName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getQuoteSourceName());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrency());
        }
        if (entity.getUnderlyingSymbol() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUnderlyingSymbol());
        }
        if (entity.getUnderlyingExchangeSymbol() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getUnderlyingExchangeSymbol());
        }
        // expireDate is the first whole-number column. The null test has to come before bindLong,
        // because unboxing a null Long to pass it as a long would throw.
        if (entity.getExpireDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getExpireDate());
        }
        // Indexes 10 to 13 go back to text: exchange, fullExchangeName, market and marketState.
        if (entity.getExchange() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExchange());
        }
        if (entity.getFullExchangeName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFullExchangeName());
        }
        if (entity.getMarket() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMarket());
        }
        if (entity.getMarketState() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMarketState());
        }
        // Indexes 14 to 19, from regularMarketPrice to regularMarketDayLow, are bound with
        // bindDouble; the converter reads the same columns back with getDouble.
        if (entity.getRegularMarketPrice() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getRegularMarketPrice());
        }
        if (entity.getRegularMarketChange() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getRegularMarketChange());
        }
        if (entity.getRegularMarketChangePercent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getRegularMarketChangePercent());
        }
        if (entity.getRegularMarketOpen() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getRegularMarketOpen());
        }
        if (entity.getRegularMarketDayHigh() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getRegularMarketDayHigh());
        }
        if (entity.getRegularMarketDayLow() == null) {
          statement.bindNull(19);
        } else {
          statement.bindDouble(19, entity.getRegularMarketDayLow());
        }
        // regularMarketVolume breaks the run of doubles and is bound with bindLong, matching the
        // getLong the converter uses for it.
        if (entity.getRegularMarketVolume() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getRegularMarketVolume());
        }
        if (entity.getRegularMarketPreviousClose() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getRegularMarketPreviousClose());
        }
        // regularMarketTime is a whole number, as are postMarketTime at 26 and preMarketTime at
        // 30.
        if (entity.getRegularMarketTime() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getRegularMarketTime());
        }
        // Indexes 23 to 25 and 27 to 29 repeat the change, change percent and price trio for the
        // postMarket and preMarket fields, all as doubles; note that the price comes last here,
        // unlike the regularMarket group.
        if (entity.getPostMarketChange() == null) {
          statement.bindNull(23);
        } else {
          statement.bindDouble(23, entity.getPostMarketChange());
        }
        if (entity.getPostMarketChangePercent() == null) {
          statement.bindNull(24);
        } else {
          statement.bindDouble(24, entity.getPostMarketChangePercent());
        }
        if (entity.getPostMarketPrice() == null) {
          statement.bindNull(25);
        } else {
          statement.bindDouble(25, entity.getPostMarketPrice());
        }
        if (entity.getPostMarketTime() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getPostMarketTime());
        }
        if (entity.getPreMarketChange() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getPreMarketChange());
        }
        if (entity.getPreMarketChangePercent() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getPreMarketChangePercent());
        }
        if (entity.getPreMarketPrice() == null) {
          statement.bindNull(29);
        } else {
          statement.bindDouble(29, entity.getPreMarketPrice());
        }
        if (entity.getPreMarketTime() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getPreMarketTime());
        }
        // Indexes 31 to 36 hold the fiftyTwoWeek change, percent, low and high values, all as
        // doubles in column-list order.
        if (entity.getFiftyTwoWeekLowChange() == null) {
          statement.bindNull(31);
        } else {
          statement.bindDouble(31, entity.getFiftyTwoWeekLowChange());
        }
        if (entity.getFiftyTwoWeekLowChangePercent() == null) {
          statement.bindNull(32);
        } else {
          statement.bindDouble(32, entity.getFiftyTwoWeekLowChangePercent());
        }
        if (entity.getFiftyTwoWeekHighChange() == null) {
          statement.bindNull(33);
        } else {
          statement.bindDouble(33, entity.getFiftyTwoWeekHighChange());
        }
        if (entity.getFiftyTwoWeekHighChangePercent() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.getFiftyTwoWeekHighChangePercent());
        }
        if (entity.getFiftyTwoWeekLow() == null) {
          statement.bindNull(35);
        } else {
          statement.bindDouble(35, entity.getFiftyTwoWeekLow());
        }
        if (entity.getFiftyTwoWeekHigh() == null) {
          statement.bindNull(36);
        } else {
          statement.bindDouble(36, entity.getFiftyTwoWeekHigh());
        }
        // Indexes 37 to 42 are the fiftyDayAverage and twoHundredDayAverage groups, each a value
        // followed by its change and change percent, all as doubles.
        if (entity.getFiftyDayAverage() == null) {
          statement.bindNull(37);
        } else {
          statement.bindDouble(37, entity.getFiftyDayAverage());
        }
        if (entity.getFiftyDayAverageChange() == null) {
          statement.bindNull(38);
        } else {
          statement.bindDouble(38, entity.getFiftyDayAverageChange());
        }
        if (entity.getFiftyDayAverageChangePercent() == null) {
          statement.bindNull(39);
        } else {
          statement.bindDouble(39, entity.getFiftyDayAverageChangePercent());
        }
        if (entity.getTwoHundredDayAverage() == null) {
          statement.bindNull(40);
        } else {
          statement.bindDouble(40, entity.getTwoHundredDayAverage());
        }
        if (entity.getTwoHundredDayAverageChange() == null) {
          statement.bindNull(41);
        } else {
          statement.bindDouble(41, entity.getTwoHundredDayAverageChange());
        }
        if (entity.getTwoHundredDayAverageChangePercent() == null) {
          statement.bindNull(42);
        } else {
          statement.bindDouble(42, entity.getTwoHundredDayAverageChangePercent());
        }
        // The two averageDailyVolume columns at 43 and 44 are whole numbers.
        if (entity.getAverageDailyVolume3Month() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, entity.getAverageDailyVolume3Month());
        }
        if (entity.getAverageDailyVolume10Day() == null) {
          statement.bindNull(44);
        } else {
          statement.bindLong(44, entity.getAverageDailyVolume10Day());
        }
        // bid and ask at 45 and 46 are doubles, while bidSize and askSize at 47 and 48 are whole
        // numbers.
        if (entity.getBid() == null) {
          statement.bindNull(45);
        } else {
          statement.bindDouble(45, entity.getBid());
        }
        if (entity.getAsk() == null) {
          statement.bindNull(46);
        } else {
          statement.bindDouble(46, entity.getAsk());
        }
        if (entity.getBidSize() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getBidSize());
        }
        if (entity.getAskSize() == null) {
          statement.bindNull(48);
        } else {
          statement.bindLong(48, entity.getAskSize());
        }
        // marketCap is bound as a long, so it is stored as an exact integer rather than as a REAL.
        if (entity.getMarketCap() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getMarketCap());
        }
        // trailingPE and epsTrailingTwelveMonths at 50 and 51 are the last doubles in the
        // statement.
        if (entity.getTrailingPE() == null) {
          statement.bindNull(50);
        } else {
          statement.bindDouble(50, entity.getTrailingPE());
        }
        if (entity.getEpsTrailingTwelveMonths() == null) {
          statement.bindNull(51);
        } else {
          statement.bindDouble(51, entity.getEpsTrailingTwelveMonths());
        }
        // Indexes 52 to 54, volume24Hr, volumeAllCurrencies and circulatingSupply, are whole
        // numbers.
        if (entity.getVolume24Hr() == null) {
          statement.bindNull(52);
        } else {
          statement.bindLong(52, entity.getVolume24Hr());
        }
        if (entity.getVolumeAllCurrencies() == null) {
          statement.bindNull(53);
        } else {
          statement.bindLong(53, entity.getVolumeAllCurrencies());
        }
        if (entity.getCirculatingSupply() == null) {
          statement.bindNull(54);
        } else {
          statement.bindLong(54, entity.getCirculatingSupply());
        }
        // coinImageUrl is stored as text.
        if (entity.getCoinImageUrl() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getCoinImageUrl());
        }
        // sourceInterval and gmtOffSetMilliseconds at 56 and 57 are whole numbers; the two
        // timezone names at 58 and 59 are text; exchangeDataDelayedBy at 60 is a whole number.
        if (entity.getSourceInterval() == null) {
          statement.bindNull(56);
        } else {
          statement.bindLong(56, entity.getSourceInterval());
        }
        if (entity.getGmtOffSetMilliseconds() == null) {
          statement.bindNull(57);
        } else {
          statement.bindLong(57, entity.getGmtOffSetMilliseconds());
        }
        if (entity.getExchangeTimezoneName() == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, entity.getExchangeTimezoneName());
        }
        if (entity.getExchangeTimezoneShortName() == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, entity.getExchangeTimezoneShortName());
        }
        if (entity.getExchangeDataDelayedBy() == null) {
          statement.bindNull(60);
        } else {
          statement.bindLong(60, entity.getExchangeDataDelayedBy());
        }
        // SQLite has no Boolean type, so the Boolean is first folded into an Integer: true gives
        // 1, false gives 0, and null stays null so it can still be bound as NULL.
        final Integer _tmpEsgPopulated = entity.getEsgPopulated() == null ? null : (entity.getEsgPopulated() ? 1 : 0);
        if (_tmpEsgPopulated == null) {
          statement.bindNull(61);
        } else {
          statement.bindLong(61, _tmpEsgPopulated);
        }
        // tradeable uses the same three-way fold and fills index 62, the last placeholder of the
        // statement.
        final Integer _tmpTradeable = entity.getTradeable() == null ? null : (entity.getTradeable() ? 1 : 0);
        if (_tmpTradeable == null) {
          statement.bindNull(62);
        } else {
          statement.bindLong(62, _tmpTradeable);
        }
      }
    };
  }

  /**
   * No converters are listed because every Quote column binds directly as a number or as text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row to a Quote. A column missing from the result leaves its field at
   * the default; booleans are stored as 0 and 1.
   */
  private Quote __entityCursorConverter_comSolderexCommonModelQuote(Cursor cursor) {
    // Each lookup gives -1 when the result has no such column, and the checks below use that to
    // leave the field untouched. The lookups run on every call, so getQuotes repeats all 62 of
    // them for each row.
    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndex(cursor, "symbol");
    final int _cursorIndexOfShortName = CursorUtil.getColumnIndex(cursor, "shortName");
    final int _cursorIndexOfLongName = CursorUtil.getColumnIndex(cursor, "longName");
    final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndex(cursor, "quoteType");
    final int _cursorIndexOfQuoteSourceName = CursorUtil.getColumnIndex(cursor, "quoteSourceName");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndex(cursor, "currency");
    final int _cursorIndexOfUnderlyingSymbol = CursorUtil.getColumnIndex(cursor, "underlyingSymbol");
    final int _cursorIndexOfUnderlyingExchangeSymbol = CursorUtil.getColumnIndex(cursor, "underlyingExchangeSymbol");
    final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndex(cursor, "expireDate");
    final int _cursorIndexOfExchange = CursorUtil.getColumnIndex(cursor, "exchange");
    final int _cursorIndexOfFullExchangeName = CursorUtil.getColumnIndex(cursor, "fullExchangeName");
    final int _cursorIndexOfMarket = CursorUtil.getColumnIndex(cursor, "market");
    final int _cursorIndexOfMarketState = CursorUtil.getColumnIndex(cursor, "marketState");
    final int _cursorIndexOfRegularMarketPrice = CursorUtil.getColumnIndex(cursor, "regularMarketPrice");
    final int _cursorIndexOfRegularMarketChange = CursorUtil.getColumnIndex(cursor, "regularMarketChange");
    final int _cursorIndexOfRegularMarketChangePercent = CursorUtil.getColumnIndex(cursor, "regularMarketChangePercent");
    final int _cursorIndexOfRegularMarketOpen = CursorUtil.getColumnIndex(cursor, "regularMarketOpen");
    final int _cursorIndexOfRegularMarketDayHigh = CursorUtil.getColumnIndex(cursor, "regularMarketDayHigh");
    final int _cursorIndexOfRegularMarketDayLow = CursorUtil.getColumnIndex(cursor, "regularMarketDayLow");
    final int _cursorIndexOfRegularMarketVolume = CursorUtil.getColumnIndex(cursor, "regularMarketVolume");
    final int _cursorIndexOfRegularMarketPreviousClose = CursorUtil.getColumnIndex(cursor, "regularMarketPreviousClose");
    final int _cursorIndexOfRegularMarketTime = CursorUtil.getColumnIndex(cursor, "regularMarketTime");
    final int _cursorIndexOfPostMarketChange = CursorUtil.getColumnIndex(cursor, "postMarketChange");
    final int _cursorIndexOfPostMarketChangePercent = CursorUtil.getColumnIndex(cursor, "postMarketChangePercent");
    final int _cursorIndexOfPostMarketPrice = CursorUtil.getColumnIndex(cursor, "postMarketPrice");
    final int _cursorIndexOfPostMarketTime = CursorUtil.getColumnIndex(cursor, "postMarketTime");
    final int _cursorIndexOfPreMarketChange = CursorUtil.getColumnIndex(cursor, "preMarketChange");
    final int _cursorIndexOfPreMarketChangePercent = CursorUtil.getColumnIndex(cursor, "preMarketChangePercent");
    final int _cursorIndexOfPreMarketPrice = CursorUtil.getColumnIndex(cursor, "preMarketPrice");
    final int _cursorIndexOfPreMarketTime = CursorUtil.getColumnIndex(cursor, "preMarketTime");
    final int _cursorIndexOfFiftyTwoWeekLowChange = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekLowChange");
    final int _cursorIndexOfFiftyTwoWeekLowChangePercent = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekLowChangePercent");
    final int _cursorIndexOfFiftyTwoWeekHighChange = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekHighChange");
    final int _cursorIndexOfFiftyTwoWeekHighChangePercent = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekHighChangePercent");
    final int _cursorIndexOfFiftyTwoWeekLow = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekLow");
    final int _cursorIndexOfFiftyTwoWeekHigh = CursorUtil.getColumnIndex(cursor, "fiftyTwoWeekHigh");
    final int _cursorIndexOfFiftyDayAverage = CursorUtil.getColumnIndex(cursor, "fiftyDayAverage");
    final int _cursorIndexOfFiftyDayAverageChange = CursorUtil.getColumnIndex(cursor, "fiftyDayAverageChange");
    final int _cursorIndexOfFiftyDayAverageChangePercent = CursorUtil.getColumnIndex(cursor, "fiftyDayAverageChangePercent");
    final int _cursorIndexOfTwoHundredDayAverage = CursorUtil.getColumnIndex(cursor, "twoHundredDayAverage");
    final int _cursorIndexOfTwoHundredDayAverageChange = CursorUtil.getColumnIndex(cursor, "twoHundredDayAverageChange");
    final int _cursorIndexOfTwoHundredDayAverageChangePercent = CursorUtil.getColumnIndex(cursor, "twoHundredDayAverageChangePercent");
    final int _cursorIndexOfAverageDailyVolume3Month = CursorUtil.getColumnIndex(cursor, "averageDailyVolume3Month");
    final int _cursorIndexOfAverageDailyVolume10Day = CursorUtil.getColumnIndex(cursor, "averageDailyVolume10Day");
    final int _cursorIndexOfBid = CursorUtil.getColumnIndex(cursor, "bid");
    final int _cursorIndexOfAsk = CursorUtil.getColumnIndex(cursor, "ask");
    final int _cursorIndexOfBidSize = CursorUtil.getColumnIndex(cursor, "bidSize");
    final int _cursorIndexOfAskSize = CursorUtil.getColumnIndex(cursor, "askSize");
    final int _cursorIndexOfMarketCap = CursorUtil.getColumnIndex(cursor, "marketCap");
    final int _cursorIndexOfTrailingPE = CursorUtil.getColumnIndex(cursor, "trailingPE");
    final int _cursorIndexOfEpsTrailingTwelveMonths = CursorUtil.getColumnIndex(cursor, "epsTrailingTwelveMonths");
    final int _cursorIndexOfVolume24Hr = CursorUtil.getColumnIndex(cursor, "volume24Hr");
    final int _cursorIndexOfVolumeAllCurrencies = CursorUtil.getColumnIndex(cursor, "volumeAllCurrencies");
    final int _cursorIndexOfCirculatingSupply = CursorUtil.getColumnIndex(cursor, "circulatingSupply");
    final int _cursorIndexOfCoinImageUrl = CursorUtil.getColumnIndex(cursor, "coinImageUrl");
    final int _cursorIndexOfSourceInterval = CursorUtil.getColumnIndex(cursor, "sourceInterval");
    final int _cursorIndexOfGmtOffSetMilliseconds = CursorUtil.getColumnIndex(cursor, "gmtOffSetMilliseconds");
    final int _cursorIndexOfExchangeTimezoneName = CursorUtil.getColumnIndex(cursor, "exchangeTimezoneName");
    final int _cursorIndexOfExchangeTimezoneShortName = CursorUtil.getColumnIndex(cursor, "exchangeTimezoneShortName");
    final int _cursorIndexOfExchangeDataDelayedBy = CursorUtil.getColumnIndex(cursor, "exchangeDataDelayedBy");
    final int _cursorIndexOfEsgPopulated = CursorUtil.getColumnIndex(cursor, "esgPopulated");
    final int _cursorIndexOfTradeable = CursorUtil.getColumnIndex(cursor, "tradeable");
    // A fresh Quote for each row; a field whose column is absent keeps whatever the Quote
    // constructor gave it.
    final Quote _entity = new Quote();
    // symbol is read with getString directly, without the isNull branch the other columns have.
    if (_cursorIndexOfSymbol != -1) {
      _entity.setSymbol(cursor.getString(_cursorIndexOfSymbol));
    }
    // For a text column that is present, a NULL cell becomes null and anything else is read as a
    // string.
    if (_cursorIndexOfShortName != -1) {
      _entity.setShortName(cursor.isNull(_cursorIndexOfShortName) ? null : cursor.getString(_cursorIndexOfShortName));
    }
    if (_cursorIndexOfLongName != -1) {
      _entity.setLongName(cursor.isNull(_cursorIndexOfLongName) ? null : cursor.getString(_cursorIndexOfLongName));
    }
    if (_cursorIndexOfQuoteType != -1) {
      _entity.setQuoteType(cursor.isNull(_cursorIndexOfQuoteType) ? null : cursor.getString(_cursorIndexOfQuoteType));
    }
    if (_cursorIndexOfQuoteSourceName != -1) {
      _entity.setQuoteSourceName(cursor.isNull(_cursorIndexOfQuoteSourceName) ? null : cursor.getString(_cursorIndexOfQuoteSourceName));
    }
    if (_cursorIndexOfCurrency != -1) {
      _entity.setCurrency(cursor.isNull(_cursorIndexOfCurrency) ? null : cursor.getString(_cursorIndexOfCurrency));
    }
    if (_cursorIndexOfUnderlyingSymbol != -1) {
      _entity.setUnderlyingSymbol(cursor.isNull(_cursorIndexOfUnderlyingSymbol) ? null : cursor.getString(_cursorIndexOfUnderlyingSymbol));
    }
    if (_cursorIndexOfUnderlyingExchangeSymbol != -1) {
      _entity.setUnderlyingExchangeSymbol(cursor.isNull(_cursorIndexOfUnderlyingExchangeSymbol) ? null : cursor.getString(_cursorIndexOfUnderlyingExchangeSymbol));
    }
    if (_cursorIndexOfExpireDate != -1) {
      // The conditional mixes null with a primitive long, so its type is Long. A NULL cell gives
      // null and a 0 cell gives 0, so the two stay distinct.
      _entity.setExpireDate(cursor.isNull(_cursorIndexOfExpireDate) ? null : cursor.getLong(_cursorIndexOfExpireDate));
    }
    if (_cursorIndexOfExchange != -1) {
      _entity.setExchange(cursor.isNull(_cursorIndexOfExchange) ? null : cursor.getString(_cursorIndexOfExchange));
    }
    if (_cursorIndexOfFullExchangeName != -1) {
      _entity.setFullExchangeName(cursor.isNull(_cursorIndexOfFullExchangeName) ? null : cursor.getString(_cursorIndexOfFullExchangeName));
    }
    if (_cursorIndexOfMarket != -1) {
      _entity.setMarket(cursor.isNull(_cursorIndexOfMarket) ? null : cursor.getString(_cursorIndexOfMarket));
    }
    if (_cursorIndexOfMarketState != -1) {
      _entity.setMarketState(cursor.isNull(_cursorIndexOfMarketState) ? null : cursor.getString(_cursorIndexOfMarketState));
    }
    if (_cursorIndexOfRegularMarketPrice != -1) {
      // Double columns follow the same pattern with getDouble: null for NULL, otherwise a boxed
      // Double.
      _entity.setRegularMarketPrice(cursor.isNull(_cursorIndexOfRegularMarketPrice) ? null : cursor.getDouble(_cursorIndexOfRegularMarketPrice));
    }
    if (_cursorIndexOfRegularMarketChange != -1) {
      _entity.setRegularMarketChange(cursor.isNull(_cursorIndexOfRegularMarketChange) ? null : cursor.getDouble(_cursorIndexOfRegularMarketChange));
    }
    if (_cursorIndexOfRegularMarketChangePercent != -1) {
      _entity.setRegularMarketChangePercent(cursor.isNull(_cursorIndexOfRegularMarketChangePercent) ? null : cursor.getDouble(_cursorIndexOfRegularMarketChangePercent));
    }
    if (_cursorIndexOfRegularMarketOpen != -1) {
      _entity.setRegularMarketOpen(cursor.isNull(_cursorIndexOfRegularMarketOpen) ? null : cursor.getDouble(_cursorIndexOfRegularMarketOpen));
    }
    if (_cursorIndexOfRegularMarketDayHigh != -1) {
      _entity.setRegularMarketDayHigh(cursor.isNull(_cursorIndexOfRegularMarketDayHigh) ? null : cursor.getDouble(_cursorIndexOfRegularMarketDayHigh));
    }
    if (_cursorIndexOfRegularMarketDayLow != -1) {
      _entity.setRegularMarketDayLow(cursor.isNull(_cursorIndexOfRegularMarketDayLow) ? null : cursor.getDouble(_cursorIndexOfRegularMarketDayLow));
    }
    if (_cursorIndexOfRegularMarketVolume != -1) {
      // regularMarketVolume is read with getLong, matching the bindLong that stored it.
      _entity.setRegularMarketVolume(cursor.isNull(_cursorIndexOfRegularMarketVolume) ? null : cursor.getLong(_cursorIndexOfRegularMarketVolume));
    }
    if (_cursorIndexOfRegularMarketPreviousClose != -1) {
      _entity.setRegularMarketPreviousClose(cursor.isNull(_cursorIndexOfRegularMarketPreviousClose) ? null : cursor.getDouble(_cursorIndexOfRegularMarketPreviousClose));
    }
    if (_cursorIndexOfRegularMarketTime != -1) {
      // regularMarketTime and the later postMarketTime and preMarketTime are read as longs.
      _entity.setRegularMarketTime(cursor.isNull(_cursorIndexOfRegularMarketTime) ? null : cursor.getLong(_cursorIndexOfRegularMarketTime));
    }
    if (_cursorIndexOfPostMarketChange != -1) {
      _entity.setPostMarketChange(cursor.isNull(_cursorIndexOfPostMarketChange) ? null : cursor.getDouble(_cursorIndexOfPostMarketChange));
    }
    if (_cursorIndexOfPostMarketChangePercent != -1) {
      _entity.setPostMarketChangePercent(cursor.isNull(_cursorIndexOfPostMarketChangePercent) ? null : cursor.getDouble(_cursorIndexOfPostMarketChangePercent));
    }
    if (_cursorIndexOfPostMarketPrice != -1) {
      _entity.setPostMarketPrice(cursor.isNull(_cursorIndexOfPostMarketPrice) ? null : cursor.getDouble(_cursorIndexOfPostMarketPrice));
    }
    if (_cursorIndexOfPostMarketTime != -1) {
      _entity.setPostMarketTime(cursor.isNull(_cursorIndexOfPostMarketTime) ? null : cursor.getLong(_cursorIndexOfPostMarketTime));
    }
    if (_cursorIndexOfPreMarketChange != -1) {
      _entity.setPreMarketChange(cursor.isNull(_cursorIndexOfPreMarketChange) ? null : cursor.getDouble(_cursorIndexOfPreMarketChange));
    }
    if (_cursorIndexOfPreMarketChangePercent != -1) {
      _entity.setPreMarketChangePercent(cursor.isNull(_cursorIndexOfPreMarketChangePercent) ? null : cursor.getDouble(_cursorIndexOfPreMarketChangePercent));
    }
    if (_cursorIndexOfPreMarketPrice != -1) {
      _entity.setPreMarketPrice(cursor.isNull(_cursorIndexOfPreMarketPrice) ? null : cursor.getDouble(_cursorIndexOfPreMarketPrice));
    }
    if (_cursorIndexOfPreMarketTime != -1) {
      _entity.setPreMarketTime(cursor.isNull(_cursorIndexOfPreMarketTime) ? null : cursor.getLong(_cursorIndexOfPreMarketTime));
    }
    if (_cursorIndexOfFiftyTwoWeekLowChange != -1) {
      // The fiftyTwoWeek, fiftyDayAverage and twoHundredDayAverage groups are read as doubles, in
      // the same order they were bound.
      _entity.setFiftyTwoWeekLowChange(cursor.isNull(_cursorIndexOfFiftyTwoWeekLowChange) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekLowChange));
    }
    if (_cursorIndexOfFiftyTwoWeekLowChangePercent != -1) {
      _entity.setFiftyTwoWeekLowChangePercent(cursor.isNull(_cursorIndexOfFiftyTwoWeekLowChangePercent) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekLowChangePercent));
    }
    if (_cursorIndexOfFiftyTwoWeekHighChange != -1) {
      _entity.setFiftyTwoWeekHighChange(cursor.isNull(_cursorIndexOfFiftyTwoWeekHighChange) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekHighChange));
    }
    if (_cursorIndexOfFiftyTwoWeekHighChangePercent != -1) {
      _entity.setFiftyTwoWeekHighChangePercent(cursor.isNull(_cursorIndexOfFiftyTwoWeekHighChangePercent) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekHighChangePercent));
    }
    if (_cursorIndexOfFiftyTwoWeekLow != -1) {
      _entity.setFiftyTwoWeekLow(cursor.isNull(_cursorIndexOfFiftyTwoWeekLow) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekLow));
    }
    if (_cursorIndexOfFiftyTwoWeekHigh != -1) {
      _entity.setFiftyTwoWeekHigh(cursor.isNull(_cursorIndexOfFiftyTwoWeekHigh) ? null : cursor.getDouble(_cursorIndexOfFiftyTwoWeekHigh));
    }
    if (_cursorIndexOfFiftyDayAverage != -1) {
      _entity.setFiftyDayAverage(cursor.isNull(_cursorIndexOfFiftyDayAverage) ? null : cursor.getDouble(_cursorIndexOfFiftyDayAverage));
    }
    if (_cursorIndexOfFiftyDayAverageChange != -1) {
      _entity.setFiftyDayAverageChange(cursor.isNull(_cursorIndexOfFiftyDayAverageChange) ? null : cursor.getDouble(_cursorIndexOfFiftyDayAverageChange));
    }
    if (_cursorIndexOfFiftyDayAverageChangePercent != -1) {
      _entity.setFiftyDayAverageChangePercent(cursor.isNull(_cursorIndexOfFiftyDayAverageChangePercent) ? null : cursor.getDouble(_cursorIndexOfFiftyDayAverageChangePercent));
    }
    if (_cursorIndexOfTwoHundredDayAverage != -1) {
      _entity.setTwoHundredDayAverage(cursor.isNull(_cursorIndexOfTwoHundredDayAverage) ? null : cursor.getDouble(_cursorIndexOfTwoHundredDayAverage));
    }
    if (_cursorIndexOfTwoHundredDayAverageChange != -1) {
      _entity.setTwoHundredDayAverageChange(cursor.isNull(_cursorIndexOfTwoHundredDayAverageChange) ? null : cursor.getDouble(_cursorIndexOfTwoHundredDayAverageChange));
    }
    if (_cursorIndexOfTwoHundredDayAverageChangePercent != -1) {
      _entity.setTwoHundredDayAverageChangePercent(cursor.isNull(_cursorIndexOfTwoHundredDayAverageChangePercent) ? null : cursor.getDouble(_cursorIndexOfTwoHundredDayAverageChangePercent));
    }
    if (_cursorIndexOfAverageDailyVolume3Month != -1) {
      // The two averageDailyVolume columns come back as longs, as they were bound.
      _entity.setAverageDailyVolume3Month(cursor.isNull(_cursorIndexOfAverageDailyVolume3Month) ? null : cursor.getLong(_cursorIndexOfAverageDailyVolume3Month));
    }
    if (_cursorIndexOfAverageDailyVolume10Day != -1) {
      _entity.setAverageDailyVolume10Day(cursor.isNull(_cursorIndexOfAverageDailyVolume10Day) ? null : cursor.getLong(_cursorIndexOfAverageDailyVolume10Day));
    }
    if (_cursorIndexOfBid != -1) {
      _entity.setBid(cursor.isNull(_cursorIndexOfBid) ? null : cursor.getDouble(_cursorIndexOfBid));
    }
    if (_cursorIndexOfAsk != -1) {
      _entity.setAsk(cursor.isNull(_cursorIndexOfAsk) ? null : cursor.getDouble(_cursorIndexOfAsk));
    }
    if (_cursorIndexOfBidSize != -1) {
      // bidSize and askSize come back as longs, while bid and ask above come back as doubles.
      _entity.setBidSize(cursor.isNull(_cursorIndexOfBidSize) ? null : cursor.getLong(_cursorIndexOfBidSize));
    }
    if (_cursorIndexOfAskSize != -1) {
      _entity.setAskSize(cursor.isNull(_cursorIndexOfAskSize) ? null : cursor.getLong(_cursorIndexOfAskSize));
    }
    if (_cursorIndexOfMarketCap != -1) {
      // marketCap is read as a long, keeping its exact integer value.
      _entity.setMarketCap(cursor.isNull(_cursorIndexOfMarketCap) ? null : cursor.getLong(_cursorIndexOfMarketCap));
    }
    if (_cursorIndexOfTrailingPE != -1) {
      _entity.setTrailingPE(cursor.isNull(_cursorIndexOfTrailingPE) ? null : cursor.getDouble(_cursorIndexOfTrailingPE));
    }
    if (_cursorIndexOfEpsTrailingTwelveMonths != -1) {
      _entity.setEpsTrailingTwelveMonths(cursor.isNull(_cursorIndexOfEpsTrailingTwelveMonths) ? null : cursor.getDouble(_cursorIndexOfEpsTrailingTwelveMonths));
    }
    if (_cursorIndexOfVolume24Hr != -1) {
      _entity.setVolume24Hr(cursor.isNull(_cursorIndexOfVolume24Hr) ? null : cursor.getLong(_cursorIndexOfVolume24Hr));
    }
    if (_cursorIndexOfVolumeAllCurrencies != -1) {
      _entity.setVolumeAllCurrencies(cursor.isNull(_cursorIndexOfVolumeAllCurrencies) ? null : cursor.getLong(_cursorIndexOfVolumeAllCurrencies));
    }
    if (_cursorIndexOfCirculatingSupply != -1) {
      _entity.setCirculatingSupply(cursor.isNull(_cursorIndexOfCirculatingSupply) ? null : cursor.getLong(_cursorIndexOfCirculatingSupply));
    }
    if (_cursorIndexOfCoinImageUrl != -1) {
      // coinImageUrl is the only text column between the numeric groups.
      _entity.setCoinImageUrl(cursor.isNull(_cursorIndexOfCoinImageUrl) ? null : cursor.getString(_cursorIndexOfCoinImageUrl));
    }
    if (_cursorIndexOfSourceInterval != -1) {
      // sourceInterval, gmtOffSetMilliseconds and exchangeDataDelayedBy are read as longs; the two
      // timezone names are read as text.
      _entity.setSourceInterval(cursor.isNull(_cursorIndexOfSourceInterval) ? null : cursor.getLong(_cursorIndexOfSourceInterval));
    }
    if (_cursorIndexOfGmtOffSetMilliseconds != -1) {
      _entity.setGmtOffSetMilliseconds(cursor.isNull(_cursorIndexOfGmtOffSetMilliseconds) ? null : cursor.getLong(_cursorIndexOfGmtOffSetMilliseconds));
    }
    if (_cursorIndexOfExchangeTimezoneName != -1) {
      _entity.setExchangeTimezoneName(cursor.isNull(_cursorIndexOfExchangeTimezoneName) ? null : cursor.getString(_cursorIndexOfExchangeTimezoneName));
    }
    if (_cursorIndexOfExchangeTimezoneShortName != -1) {
      _entity.setExchangeTimezoneShortName(cursor.isNull(_cursorIndexOfExchangeTimezoneShortName) ? null : cursor.getString(_cursorIndexOfExchangeTimezoneShortName));
    }
    if (_cursorIndexOfExchangeDataDelayedBy != -1) {
      _entity.setExchangeDataDelayedBy(cursor.isNull(_cursorIndexOfExchangeDataDelayedBy) ? null : cursor.getLong(_cursorIndexOfExchangeDataDelayedBy));
    }
    if (_cursorIndexOfEsgPopulated != -1) {
      // Reverses the fold in bind: NULL gives null, 0 gives false, and any other integer gives
      // true, so a stored 2 would also read back as true.
      _entity.setEsgPopulated(cursor.isNull(_cursorIndexOfEsgPopulated) ? null : cursor.getInt(_cursorIndexOfEsgPopulated) != 0);
    }
    if (_cursorIndexOfTradeable != -1) {
      _entity.setTradeable(cursor.isNull(_cursorIndexOfTradeable) ? null : cursor.getInt(_cursorIndexOfTradeable) != 0);
    }
    // The converter does not move the cursor; each caller positions it before the call.
    return _entity;
  }

  @Override
  public Quote getQuote(final String symbol) {
    // Null when no quote is stored for the symbol.
    final String _sql = "SELECT * FROM quotes WHERE symbol = ?";
    // The pooled query has one argument slot, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (symbol == null) {
      // A null symbol binds NULL, and symbol = NULL is never true in SQL, so getQuote(null)
      // matches no row and returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, symbol);
    }
    // Room's check that this blocking query is not being run from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is read directly and closed in the finally below.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final Quote _result;
      // Only the first row is converted; if several rows matched, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSolderexCommonModelQuote(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool once the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<Quote> getQuotes(final String... symbols) {
    // One placeholder per symbol; symbols with no stored quote are simply missing from the result.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For the symbols "A", "B" and "C", the built SQL is SELECT * FROM quotes WHERE symbol IN
    // (?,?,?), with the three values bound at indexes 1 to 3.
    _stringBuilder.append("SELECT * FROM quotes WHERE symbol IN (");
    final int _inputSize = symbols.length;
    // Writes one question mark per symbol, separated by commas. With no symbols the list is empty
    // and the SQL ends in IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed argument comes before the list, so the argument count is just the number of
    // symbols.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : symbols) {
      // A null entry binds NULL, which IN never matches, so it adds nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Moves to the next slot, keeping the bind index equal to the symbol's position plus one.
      _argIndex++;
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // The query has no ORDER BY, so rows come in SQLite's order rather than the order of the
      // symbols passed in. A symbol listed twice still yields its row only once.
      final List<Quote> _result = new ArrayList<Quote>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comSolderexCommonModelQuote(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final List<Quote> quotes) {
    // Room's check that this blocking write is not being run from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // For each quote, the adapter binds the columns and runs the compiled statement. A quote
      // whose symbol is already stored replaces that row instead of failing, so one call can
      // refresh many symbols.
      this.insertionAdapter.insert(quotes);
      // Without this, endTransaction would roll back every quote of the list. It is skipped when
      // any insert throws, so the list is stored whole or not at all.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
