/*
 * Implements the portfolio queries against user_portfolios using Room's adapters and pooled
 * queries, and wraps the base class's composite operations in transactions. Blocking reads acquire
 * a RoomSQLiteQuery, run it through DBUtil.query and map the rows with readPortfolios, then
 * release the cursor and the query in finally. The two LiveData reads instead keep their query for
 * the life of the callable, and they rerun it whenever the invalidation tracker reports a change
 * to user_portfolios. Writes go through one insertion adapter, two deletion-or-update adapters and
 * a shared delete-all statement. All of these are compiled against the same database the base
 * class uses to reach the stock and share DAOs.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solderex.common.model.Portfolio;
import com.solderex.common.repository.room.BaseRoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style PortfolioDaoBase over the user_portfolios table. Every write runs in its own
 * transaction, and the inherited reads and the cascading delete run in one transaction each.
 */
public final class PortfolioDao extends PortfolioDaoBase {
  /**
   * The same database that is passed to the base class; it is kept here too so the overrides can
   * open transactions and reach the invalidation tracker.
   */
  private final BaseRoomDatabase database;

  /**
   * Built once per DAO, so Room reuses its compiled INSERT OR IGNORE statement across calls and
   * binds each portfolio anew.
   */
  private final EntityInsertionAdapter<Portfolio> insertionAdapter;

  /**
   * Binds only the id, so the portfolio's other fields play no part in choosing the row to delete.
   */
  private final EntityDeletionOrUpdateAdapter<Portfolio> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<Portfolio> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public PortfolioDao(final BaseRoomDatabase database) {
    super(database);
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Portfolio>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the stored row when the id already exists.
        return "INSERT OR IGNORE INTO `user_portfolios` (`id`,`name`,`sortOrder`,`sortTypeId`,`currency`,`holdingsSortTypeId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Portfolio entity) {
        // Placeholders 1 to 6 follow the column list above. Name and currency are the only
        // nullable text columns, so only they get a bindNull branch.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getSortOrder());
        statement.bindLong(4, entity.getSortTypeId());
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        statement.bindLong(6, entity.getHoldingsSortTypeId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Portfolio>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_portfolios` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Portfolio entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Portfolio>(database) {
      @Override
      public String createQuery() {
        // Six placeholders for SET and a seventh for WHERE, which takes the same id.
        return "UPDATE OR IGNORE `user_portfolios` SET `id` = ?,`name` = ?,`sortOrder` = ?,`sortTypeId` = ?,`currency` = ?,`holdingsSortTypeId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Portfolio entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getSortOrder());
        statement.bindLong(4, entity.getSortTypeId());
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCurrency());
        }
        statement.bindLong(6, entity.getHoldingsSortTypeId());
        // The seventh placeholder is the WHERE id, so the row is found by the portfolio's own id.
        // An id with no stored row updates nothing, and handle counts 0 for it.
        statement.bindLong(7, entity.getId());
      }
    };
    // A SharedSQLiteStatement hands out one compiled statement at a time, so deleteAll must
    // release it when done.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_portfolios";
        return _query;
      }
    };
  }

  /**
   * No converters are listed because every Portfolio column binds directly as a number or as text.
   */
  public static List<Class<?>> dependencies() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's rows to portfolios, looking the columns up by name once.
   */
  private static List<Portfolio> readPortfolios(final Cursor _cursor) {
    // getColumnIndexOrThrow makes a result that lacks any of these six columns fail here, before
    // any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
    final int _cursorIndexOfSortTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortTypeId");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
    final int _cursorIndexOfHoldingsSortTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "holdingsSortTypeId");
    // getCount sizes the list up front; an empty cursor gives an empty list, never null.
    final List<Portfolio> _result = new ArrayList<Portfolio>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Portfolio _item = new Portfolio();
      _item.setId(_cursor.getLong(_cursorIndexOfId));
      // A NULL name or currency skips the setter, so that field keeps whatever the Portfolio
      // constructor gave it.
      if (!_cursor.isNull(_cursorIndexOfName)) {
        _item.setName(_cursor.getString(_cursorIndexOfName));
      }
      _item.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
      _item.setSortTypeId(_cursor.getInt(_cursorIndexOfSortTypeId));
      if (!_cursor.isNull(_cursorIndexOfCurrency)) {
        _item.setCurrency(_cursor.getString(_cursorIndexOfCurrency));
      }
      _item.setHoldingsSortTypeId(_cursor.getInt(_cursorIndexOfHoldingsSortTypeId));
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public List<Portfolio> getPortfolioRows() {
    final String _sql = "SELECT * FROM user_portfolios ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking query is not being run from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // maybeCopy is false, so the live cursor is read directly and has to be closed in the finally
    // below.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      return readPortfolios(_cursor);
    } finally {
      _cursor.close();
      // Returns the query to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public Portfolio getPortfolioRow(final long id) {
    final String _sql = "SELECT * FROM user_portfolios WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Reuses the list mapper and keeps the first row. An id with no row gives an empty list, so
      // the method returns null.
      final List<Portfolio> _rows = readPortfolios(_cursor);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Portfolio>> getAllLiveData() {
    final String _sql = "SELECT * FROM user_portfolios ORDER BY sortOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the callable does not run inside a transaction. The query acquired
    // above is shared by every rerun.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"user_portfolios"}, false, new Callable<List<Portfolio>>() {
      @Override
      public List<Portfolio> call() throws Exception {
        // Runs on each refresh. Only the cursor is closed here, because the query must survive for
        // the next refresh.
        final Cursor _cursor = DBUtil.query(PortfolioDao.this.database, _statement, false, null);
        try {
          return readPortfolios(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Portfolio>> observeById(final long id) {
    final String _sql = "SELECT * FROM user_portfolios WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the LiveData is built, so watching a different id needs a new
    // call.
    _statement.bindLong(_argIndex, id);
    return this.database.getInvalidationTracker().createLiveData(new String[] {"user_portfolios"}, false, new Callable<List<Portfolio>>() {
      @Override
      public List<Portfolio> call() throws Exception {
        final Cursor _cursor = DBUtil.query(PortfolioDao.this.database, _statement, false, null);
        try {
          return readPortfolios(_cursor);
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
   * The transaction spans the row read and each portfolio's stock query in the base method, so all
   * of them see the same database state.
   */
  @Override
  public List<Portfolio> getAll() {
    this.database.beginTransaction();
    try {
      final List<Portfolio> _result = super.getAll();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Portfolio getPortfolio(final long id) {
    this.database.beginTransaction();
    try {
      final Portfolio _result = super.getPortfolio(id);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long insert(final Portfolio portfolio) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns the new rowid, or -1 from OR IGNORE. For example, inserting a portfolio whose id 5
      // already exists leaves row 5 untouched and returns -1.
      final long _result = this.insertionAdapter.insertAndReturnId(portfolio);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insert(final List<Portfolio> portfolios) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of this call; rows that OR IGNORE skips do
      // not throw.
      this.insertionAdapter.insert(portfolios);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final Portfolio portfolio) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The count of changed rows from handle is dropped, so callers cannot tell whether a row
      // matched.
      this.updateAdapter.handle(portfolio);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(final List<Portfolio> portfolios) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Like the single update, but the whole list is applied or rolled back together.
      this.updateAdapter.handleMultiple(portfolios);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int deletePortfolio(final Portfolio portfolio) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Removes only the user_portfolios row and returns how many rows went; stocks and shares are
      // left to the base class's delete.
      final int _total = this.deletionAdapter.handle(portfolio);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final Portfolio portfolio) {
    // The base delete removes shares, then stocks, then the row. Inside this transaction, a throw
    // in any step rolls back all of them, so no portfolio is left half deleted.
    this.database.beginTransaction();
    try {
      super.delete(portfolio);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      // The number of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }
}
