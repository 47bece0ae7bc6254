/*
 * Maps the alerts table to Alert objects and back through Room's statement helpers, and every
 * method works through one RoomDatabase. The constructor builds an insert adapter and an update
 * adapter that bind all nine Alert columns, plus two shared DELETE statements, and each write
 * method drives one of these inside a transaction. Each read runs a SELECT, looks up every column
 * index once, then copies each cursor row into a new Alert, null-checking the two text columns and
 * reading the numeric ones straight into primitives. getAllAsLiveData wraps the same row mapping
 * in a callable that Room runs again whenever the alerts table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.solderex.common.model.Alert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Reads and writes rows of the alerts table. Every write method runs its work between database.beginTransaction()
 * and database.endTransaction(). database.setTransactionSuccessful() is reached only when that work returns without throwing, and endTransaction()
 * runs in finally either way.
 */
public final class AlertDao extends AlertDaoBase {
  /**
   * Shared by every method: it supplies the transactions, the suspending-transaction check and the
   * invalidation tracker behind getAllAsLiveData, and each adapter and shared statement below is
   * built against it.
   */
  private final RoomDatabase database;

  /**
   * Both insertAndReturnId and insertAll write through this one adapter, so a change to its column
   * list or bind order affects both methods at once.
   */
  private final EntityInsertionAdapter<Alert> insertionAdapter;

  /**
   * Only update uses it; its bind fills ten placeholders, and the last one is the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<Alert> updateAdapter;

  /**
   * Holds one reusable DELETE by id that deleteById takes with acquire and must hand back with
   * release; because the same statement is reused, its argument is bound again on every call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Follows the same acquire/release pattern as deleteByIdStatement but has no placeholder, so
   * nothing is bound before it runs.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Nothing is executed here: each anonymous class only supplies SQL through createQuery and, for
   * the adapters, column values through bind.
   */
  public AlertDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Alert>(database) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column list, so bind must bind indexes 1 to 9 in this same
        // order. OR IGNORE skips a row that breaks a constraint, such as a duplicate id, instead
        // of raising an error, and the stored row stays as it was.
        return "INSERT OR IGNORE INTO `alerts` (`id`,`symbol`,`triggerId`,`value`,`active`,`thresholdCrossed`,`frequencyId`,`thresholdId`,`note`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Indexes must match the column order in createQuery: 1 id, 2 symbol, 3 triggerId, 4 value,
      // 5 active, 6 thresholdCrossed, 7 frequencyId, 8 thresholdId, 9 note. Swapping two of the
      // int bindings would silently store each value in the other column.
      @Override
      public void bind(SupportSQLiteStatement statement, Alert entity) {
        // The id is bound exactly as given, and the SQL has no conversion for 0, so an Alert with
        // id 0 is written under id 0 rather than receiving another one.
        statement.bindLong(1, entity.getId());
        // Symbol and note are the only reference-typed columns. A null one goes through bindNull instead
        // of bindString, so bindString never receives null.
        if (entity.getSymbol() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSymbol());
        }
        statement.bindLong(3, entity.getTriggerId());
        // value is the one double column, which is why it binds through bindDouble rather than bindLong.
        statement.bindDouble(4, entity.getValue());
        // active and thresholdCrossed are stored as whatever ints the getters return, with no
        // mapping to 0 or 1 here; getActiveAlerts later matches only the exact value 1.
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getThresholdCrossed());
        statement.bindLong(7, entity.getFrequencyId());
        statement.bindLong(8, entity.getThresholdId());
        if (entity.getNote() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNote());
        }
      }
    };
    // Indexes 1 to 9 are bound in the same order as the insert adapter, and index 10 repeats the
    // id for the WHERE clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Alert>(database) {
      @Override
      public String createQuery() {
        // SET id and WHERE id receive the same value, so an update never moves a row to another
        // id, and an Alert whose id matches no row changes nothing. OR IGNORE turns a constraint
        // failure into a no-op on that row instead of an exception.
        return "UPDATE OR IGNORE `alerts` SET `id` = ?,`symbol` = ?,`triggerId` = ?,`value` = ?,`active` = ?,`thresholdCrossed` = ?,`frequencyId` = ?,`thresholdId` = ?,`note` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Alert entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSymbol() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSymbol());
        }
        statement.bindLong(3, entity.getTriggerId());
        statement.bindDouble(4, entity.getValue());
        statement.bindLong(5, entity.getActive());
        statement.bindLong(6, entity.getThresholdCrossed());
        statement.bindLong(7, entity.getFrequencyId());
        statement.bindLong(8, entity.getThresholdId());
        if (entity.getNote() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNote());
        }
        // This comes from the same getter as index 1, so an Alert with id 42 produces SET id = 42
        // ... WHERE id = 42.
        statement.bindLong(10, entity.getId());
      }
    };
    // Only the SQL text is returned here; acquire and release in deleteById share the compiled
    // statement across calls.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alerts WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alerts";
        return _query;
      }
    };
  }

  /**
   * Returns the same immutable empty list on every call; the Alert columns are all primitives or
   * strings, and no type converter is involved in binding or reading them.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes the row whose id matches. An id with no row deletes nothing and does not throw, and
   * the affected count from executeUpdateDelete is discarded, so a caller cannot tell the two
   * cases apart.
   */
  @Override
  public void deleteById(final long id) {
    // Throws when the current thread is inside one of Room's suspending transactions; because this
    // check runs first, no statement has been acquired yet when it throws.
    this.database.assertNotSuspendingTransaction();
    // The statement is taken and bound before beginTransaction(). It goes back through release in finally, after endTransaction(),
    // so it is returned even when executeUpdateDelete throws.
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes every row with one unconditional DELETE; on an empty table it changes nothing and
   * still commits.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // There is no argument to bind, so the acquired statement goes straight into the transaction.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Reads every row with the highest id first, so stored ids 3, 7 and 5 come back as 7, 5, 3. An
   * empty table yields an empty list, never null.
   */
  @Override
  public List<Alert> getAll() {
    final String _sql = "SELECT * FROM alerts ORDER BY id DESC";
    // The query takes zero arguments, so nothing is bound; it is released in finally only after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Each column position is looked up once before the loop. getColumnIndexOrThrow throws if
      // the result lacks that column, so a renamed column fails here rather than partway through
      // the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdId");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // The list is sized to the row count up front, so adding rows never grows the backing array.
      final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Alert _item;
        // Each pass builds a fresh Alert and sets every field from the row, so no two entries
        // share an object and constructor defaults never show through.
        _item = new Alert();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSymbol;
        // symbol and note are the only columns tested with isNull; every numeric column is read
        // directly into a primitive.
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        _item.setSymbol(_tmpSymbol);
        final int _tmpTriggerId;
        _tmpTriggerId = _cursor.getInt(_cursorIndexOfTriggerId);
        _item.setTriggerId(_tmpTriggerId);
        final double _tmpValue;
        // value is read with getDouble, the counterpart of bindDouble on write, so fractional
        // values survive a round trip.
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final int _tmpThresholdCrossed;
        _tmpThresholdCrossed = _cursor.getInt(_cursorIndexOfThresholdCrossed);
        _item.setThresholdCrossed(_tmpThresholdCrossed);
        final int _tmpFrequencyId;
        _tmpFrequencyId = _cursor.getInt(_cursorIndexOfFrequencyId);
        _item.setFrequencyId(_tmpFrequencyId);
        final int _tmpThresholdId;
        _tmpThresholdId = _cursor.getInt(_cursorIndexOfThresholdId);
        _item.setThresholdId(_tmpThresholdId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on a normal return and when a getter throws, so the cursor is always closed and
      // the query released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose active is exactly 1, with the lowest id first; a row stored with
   * active 0 or 2 is left out. Rows are mapped the same way as in getAll.
   */
  @Override
  public List<Alert> getActiveAlerts() {
    final String _sql = "SELECT * FROM alerts WHERE active = 1 ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdId");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Alert _item;
        _item = new Alert();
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
        final int _tmpTriggerId;
        _tmpTriggerId = _cursor.getInt(_cursorIndexOfTriggerId);
        _item.setTriggerId(_tmpTriggerId);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _item.setActive(_tmpActive);
        final int _tmpThresholdCrossed;
        _tmpThresholdCrossed = _cursor.getInt(_cursorIndexOfThresholdCrossed);
        _item.setThresholdCrossed(_tmpThresholdCrossed);
        final int _tmpFrequencyId;
        _tmpFrequencyId = _cursor.getInt(_cursorIndexOfFrequencyId);
        _item.setFrequencyId(_tmpFrequencyId);
        final int _tmpThresholdId;
        _tmpThresholdId = _cursor.getInt(_cursorIndexOfThresholdId);
        _item.setThresholdId(_tmpThresholdId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getAll, this does not query right away. The SELECT runs inside the callable each time
   * the LiveData refreshes, and the rows come back in the same highest-id-first order.
   */
  @Override
  public LiveData<List<Alert>> getAllAsLiveData() {
    final String _sql = "SELECT * FROM alerts ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the alerts table makes Room call the callable again after any change to that table,
    // including each write method here; false means the callable is not wrapped in a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"alerts"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        // Each run opens its own cursor from the shared _statement and closes it in finally, but
        // leaves _statement acquired for the next run.
        final Cursor _cursor = DBUtil.query(AlertDao.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfThresholdCrossed = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdCrossed");
          final int _cursorIndexOfFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyId");
          final int _cursorIndexOfThresholdId = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Alert _item;
            _item = new Alert();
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
            final int _tmpTriggerId;
            _tmpTriggerId = _cursor.getInt(_cursorIndexOfTriggerId);
            _item.setTriggerId(_tmpTriggerId);
            final double _tmpValue;
            _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
            final int _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndexOfActive);
            _item.setActive(_tmpActive);
            final int _tmpThresholdCrossed;
            _tmpThresholdCrossed = _cursor.getInt(_cursorIndexOfThresholdCrossed);
            _item.setThresholdCrossed(_tmpThresholdCrossed);
            final int _tmpFrequencyId;
            _tmpFrequencyId = _cursor.getInt(_cursorIndexOfFrequencyId);
            _item.setFrequencyId(_tmpFrequencyId);
            final int _tmpThresholdId;
            _tmpThresholdId = _cursor.getInt(_cursorIndexOfThresholdId);
            _item.setThresholdId(_tmpThresholdId);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _item.setNote(_tmpNote);
            _result.add(_item);
          }
          return _result;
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

  /**
   * Returns null when no row has this id; otherwise it maps the first row the cursor yields,
   * column by column as in getAll.
   */
  @Override
  public Alert getById(final long id) {
    final String _sql = "SELECT * FROM alerts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // acquire was given 1, so the query has exactly one argument slot, and the id fills it.
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerId");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = CursorUtil.getColumnIndexOrThrow(_cursor, "thresholdId");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final Alert _result;
      // moveToFirst is false only on an empty result, which is the single path to the null return.
      if(_cursor.moveToFirst()) {
        _result = new Alert();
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
        final int _tmpTriggerId;
        _tmpTriggerId = _cursor.getInt(_cursorIndexOfTriggerId);
        _result.setTriggerId(_tmpTriggerId);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        _result.setValue(_tmpValue);
        final int _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        _result.setActive(_tmpActive);
        final int _tmpThresholdCrossed;
        _tmpThresholdCrossed = _cursor.getInt(_cursorIndexOfThresholdCrossed);
        _result.setThresholdCrossed(_tmpThresholdCrossed);
        final int _tmpFrequencyId;
        _tmpFrequencyId = _cursor.getInt(_cursorIndexOfFrequencyId);
        _result.setFrequencyId(_tmpFrequencyId);
        final int _tmpThresholdId;
        _tmpThresholdId = _cursor.getInt(_cursorIndexOfThresholdId);
        _result.setThresholdId(_tmpThresholdId);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This runs after the cursor closes, on both the found path and the null path.
      _statement.release();
    }
  }

  /**
   * Returns the row id that the insert reports. If OR IGNORE drops the row, nothing is written,
   * and Android's executeInsert reports -1 instead of throwing.
   */
  @Override
  public long insertAndReturnId(final Alert alert) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertionAdapter.insertAndReturnId(alert);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Inserts the list in order within one transaction. An exception partway through rolls back the
   * rows already written in this call, while a row that OR IGNORE merely skips does not stop the
   * rest.
   */
  @Override
  public void insertAll(final List<Alert> products) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(products);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the inherited upsert inside a transaction, so whatever statements it issues commit
   * together or not at all.
   */
  @Override
  public void upsert(final Alert alert) {
    this.database.beginTransaction();
    try {
      super.upsert(alert);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row with this Alert's id, so a field left at its default in the
   * Alert overwrites the stored value too. The affected-row count from handle is discarded.
   */
  @Override
  public void update(final Alert alert) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(alert);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
