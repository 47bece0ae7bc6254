/*
 * Maps the notes table to Note objects and back through Room, using one RoomDatabase for every
 * call and one ListConverters instance for the two list columns. On write, the insert and update
 * adapters turn the symbols string list and the portfolios long list into text before binding
 * them. On read, the text in each of those columns, null included, goes back through the matching
 * converter method to become a list again. Deletes, inserts and updates run inside a transaction,
 * reads look up column indexes once and then map each row, and getAllAsLiveData runs its mapping
 * again whenever the notes table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.solderex.common.model.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import repository.ListConverters;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Reads and writes rows of the notes table, with the same beginTransaction()/setTransactionSuccessful()/endTransaction() bracketing around writes as
 * AlertDao.
 */
public final class NoteDao extends NoteDaoBase {
  /**
   * Supplies the transactions, the suspending-transaction check and the invalidation tracker, and
   * every adapter and statement below is created against it.
   */
  private final RoomDatabase database;

  /**
   * A single instance is shared by both adapters' bind methods and all three read paths, so writes
   * and reads apply the same list-to-text conversions.
   */
  private final ListConverters converter = new ListConverters();

  /**
   * Shared by insertAndReturnId and insertAll; it binds five columns in the order its createQuery
   * lists them.
   */
  private final EntityInsertionAdapter<Note> insertionAdapter;

  /**
   * Only update uses it; the WHERE key is bound last, at index 6.
   */
  private final EntityDeletionOrUpdateAdapter<Note> updateAdapter;

  /**
   * A reusable DELETE by id; deleteById binds its one argument again on every call.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * An unconditional DELETE with no argument, reused by deleteAll.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public NoteDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Note>(database) {
      @Override
      public String createQuery() {
        // A row that violates a constraint is skipped without an error, and the stored row keeps
        // its old values.
        return "INSERT OR IGNORE INTO `notes` (`id`,`symbols`,`portfolios`,`title`,`body`) VALUES (?,?,?,?,?)";
      }

      // Indexes follow createQuery: 1 id, 2 symbols, 3 portfolios, 4 title, 5 body. title and body
      // are bound as they are, while the two lists pass through the converter first.
      @Override
      public void bind(SupportSQLiteStatement statement, Note entity) {
        statement.bindLong(1, entity.getId());
        final String _tmp;
        // The list is converted before binding. If the converter returns null, the column goes
        // through bindNull; otherwise the text goes through bindString.
        _tmp = NoteDao.this.converter.stringListToJson(entity.getSymbols());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        // portfolios goes through longListToJson, and the read paths undo it with jsonToLongList;
        // changing one side without the other would leave stored rows unreadable as lists.
        _tmp_1 = NoteDao.this.converter.longListToJson(entity.getPortfolios());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBody());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Note>(database) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE id, bound at the end of bind.
        return "UPDATE OR IGNORE `notes` SET `id` = ?,`symbols` = ?,`portfolios` = ?,`title` = ?,`body` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Note entity) {
        // This uses the same order and conversions as the insert bind, so a Note is stored
        // identically by either statement.
        statement.bindLong(1, entity.getId());
        final String _tmp;
        _tmp = NoteDao.this.converter.stringListToJson(entity.getSymbols());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = NoteDao.this.converter.longListToJson(entity.getPortfolios());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBody());
        }
        // This comes from the same getter as index 1, so the row keeps its id: a Note with id 9
        // produces SET id = 9 ... WHERE id = 9.
        statement.bindLong(6, entity.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notes WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notes";
        return _query;
      }
    };
  }

  /**
   * Returns an immutable empty list on every call; the converter is held directly in the converter
   * field rather than being listed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes the note with this id. An unknown id changes nothing and raises no error, and the
   * affected count is discarded.
   */
  @Override
  public void deleteById(final long id) {
    this.database.assertNotSuspendingTransaction();
    // Bound before beginTransaction() and handed back to release in finally after endTransaction(), even if executeUpdateDelete throws.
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
   * Clears the whole table with one statement inside its own transaction.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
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
   * Returns all notes with the highest id first; an empty table gives an empty list, not null.
   */
  @Override
  public List<Note> getAll() {
    final String _sql = "SELECT * FROM notes ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbols = CursorUtil.getColumnIndexOrThrow(_cursor, "symbols");
      final int _cursorIndexOfPortfolios = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolios");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      // The list is sized to the row count before the loop.
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSymbols)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSymbols);
        }
        final List<String> _tmpSymbols;
        // A null column reaches jsonToStringList as null, so whether the Note then holds null or
        // an empty list is up to the converter.
        _tmpSymbols = this.converter.jsonToStringList(_tmp);
        _item.setSymbols(_tmpSymbols);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPortfolios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPortfolios);
        }
        final List<Long> _tmpPortfolios;
        _tmpPortfolios = this.converter.jsonToLongList(_tmp_1);
        _item.setPortfolios(_tmpPortfolios);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _item.setBody(_tmpBody);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SELECT runs inside the callable on each refresh rather than here. Room runs it again after
   * any change to the notes table, and false means it is not wrapped in a transaction.
   */
  @Override
  public LiveData<List<Note>> getAllAsLiveData() {
    final String _sql = "SELECT * FROM notes ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[] {"notes"}, false, new Callable<List<Note>>() {
      @Override
      public List<Note> call() throws Exception {
        // The mapping is the same as in getAll, but the fields are reached through NoteDao.this
        // because the code sits inside an anonymous Callable.
        final Cursor _cursor = DBUtil.query(NoteDao.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSymbols = CursorUtil.getColumnIndexOrThrow(_cursor, "symbols");
          final int _cursorIndexOfPortfolios = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolios");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Note _item;
            _item = new Note();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSymbols)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSymbols);
            }
            final List<String> _tmpSymbols;
            _tmpSymbols = NoteDao.this.converter.jsonToStringList(_tmp);
            _item.setSymbols(_tmpSymbols);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPortfolios)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPortfolios);
            }
            final List<Long> _tmpPortfolios;
            _tmpPortfolios = NoteDao.this.converter.jsonToLongList(_tmp_1);
            _item.setPortfolios(_tmpPortfolios);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpBody;
            if (_cursor.isNull(_cursorIndexOfBody)) {
              _tmpBody = null;
            } else {
              _tmpBody = _cursor.getString(_cursorIndexOfBody);
            }
            _item.setBody(_tmpBody);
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

  @Override
  public Set<String> getSymbolSet() {
    // super.getSymbolSet runs inside the bracket. setTransactionSuccessful() follows only if it returns normally, and endTransaction()
    // runs either way.
    this.database.beginTransaction();
    try {
      final Set<String> _result = super.getSymbolSet();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns null if no note has this id; otherwise it returns the first matching row, mapped as in
   * getAll.
   */
  @Override
  public Note getById(final long id) {
    final String _sql = "SELECT * FROM notes WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSymbols = CursorUtil.getColumnIndexOrThrow(_cursor, "symbols");
      final int _cursorIndexOfPortfolios = CursorUtil.getColumnIndexOrThrow(_cursor, "portfolios");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final Note _result;
      // This is the only branch that builds a Note; with zero rows _result stays null.
      if(_cursor.moveToFirst()) {
        _result = new Note();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSymbols)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSymbols);
        }
        final List<String> _tmpSymbols;
        _tmpSymbols = this.converter.jsonToStringList(_tmp);
        _result.setSymbols(_tmpSymbols);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPortfolios)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPortfolios);
        }
        final List<Long> _tmpPortfolios;
        _tmpPortfolios = this.converter.jsonToLongList(_tmp_1);
        _result.setPortfolios(_tmpPortfolios);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        _result.setBody(_tmpBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row id the insert reports. If OR IGNORE skips the row, Android's executeInsert
   * yields -1 rather than an exception.
   */
  @Override
  public long insertAndReturnId(final Note note) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = this.insertionAdapter.insertAndReturnId(note);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction, so an exception on any note rolls back the
   * notes before it in this call.
   */
  @Override
  public void insertAll(final List<Note> products) {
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
   * Runs the inherited upsert inside a transaction, so its steps commit together or not at all.
   */
  @Override
  public void upsert(final Note note) {
    this.database.beginTransaction();
    try {
      super.upsert(note);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose id matches. Both lists are converted again, so
   * editing symbols replaces the whole stored text for that column.
   */
  @Override
  public void update(final Note note) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(note);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
