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

import b1.b_2;
import b1.c_2;
import d1.k_2;
import repository.ListConverters;
import z0.g_2;
import z0.h_2;
import z0.m_2;
import z0.n_2;

/**
 * Reads and writes rows of the notes table, with the same e()/D()/i() bracketing around writes as
 * AlertDao.
 */
public final class NoteDao extends NoteDaoBase {
  private final RoomDatabase database;

  /**
   * One converter instance serves both adapters and every reader. Symbols and portfolios are
   * stored as the text it produces.
   */
  private final ListConverters converter = new ListConverters();

  private final h_2<Note> insertionAdapter;

  private final g_2<Note> updateAdapter;

  private final n_2 deleteByIdStatement;

  private final n_2 deleteAllStatement;

  public NoteDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new h_2<Note>(database) {
      @Override
      public String d() {
        // Five placeholders in column-list order. OR IGNORE skips a duplicate id, and the stored
        // note stays as it was.
        return "INSERT OR IGNORE INTO `notes` (`id`,`symbols`,`portfolios`,`title`,`body`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, Note entity) {
        statement.N(1, entity.getId());
        final String _tmp;
        // The list is converted before binding. If the converter returns null, the column goes
        // through g0; otherwise the text goes through s.
        _tmp = NoteDao.this.converter.stringListToJson(entity.getSymbols());
        if (_tmp == null) {
          statement.g0(2);
        } else {
          statement.s(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = NoteDao.this.converter.longListToJson(entity.getPortfolios());
        if (_tmp_1 == null) {
          statement.g0(3);
        } else {
          statement.s(3, _tmp_1);
        }
        if (entity.getTitle() == null) {
          statement.g0(4);
        } else {
          statement.s(4, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.g0(5);
        } else {
          statement.s(5, entity.getBody());
        }
      }
    };
    this.updateAdapter = new g_2<Note>(database) {
      @Override
      public String d() {
        // The sixth placeholder is the WHERE id, bound at the end of g.
        return "UPDATE OR IGNORE `notes` SET `id` = ?,`symbols` = ?,`portfolios` = ?,`title` = ?,`body` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, Note entity) {
        statement.N(1, entity.getId());
        final String _tmp;
        _tmp = NoteDao.this.converter.stringListToJson(entity.getSymbols());
        if (_tmp == null) {
          statement.g0(2);
        } else {
          statement.s(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = NoteDao.this.converter.longListToJson(entity.getPortfolios());
        if (_tmp_1 == null) {
          statement.g0(3);
        } else {
          statement.s(3, _tmp_1);
        }
        if (entity.getTitle() == null) {
          statement.g0(4);
        } else {
          statement.s(4, entity.getTitle());
        }
        if (entity.getBody() == null) {
          statement.g0(5);
        } else {
          statement.s(5, entity.getBody());
        }
        // Same id as index 1, so an update never changes a note's id. A note whose id matches no
        // row changes nothing.
        statement.N(6, entity.getId());
      }
    };
    this.deleteByIdStatement = new n_2(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM notes WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new n_2(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM notes";
        return _query;
      }
    };
  }

  /**
   * Empty even though ListConverters is used, because this class creates the converter itself in
   * the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long id) {
    this.database.d();
    // Bound before e() and handed back to f in finally after i(), even if x throws.
    final k_2 _stmt = this.deleteByIdStatement.a();
    int _argIndex = 1;
    _stmt.N(_argIndex, id);
    this.database.e();
    try {
      _stmt.x();
      this.database.D();
    } finally {
      this.database.i();
      this.deleteByIdStatement.f(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    this.database.d();
    final k_2 _stmt = this.deleteAllStatement.a();
    this.database.e();
    try {
      _stmt.x();
      this.database.D();
    } finally {
      this.database.i();
      this.deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public List<Note> getAll() {
    // Highest id first. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM notes ORDER BY id DESC";
    final m_2 _statement = m_2.f(_sql, 0);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfSymbols = b_2.e(_cursor, "symbols");
      final int _cursorIndexOfPortfolios = b_2.e(_cursor, "portfolios");
      final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
      final int _cursorIndexOfBody = b_2.e(_cursor, "body");
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        // A NULL column reaches the converter as null, and whatever the converter returns for null
        // is what the Note gets.
        if (_cursor.isNull(_cursorIndexOfSymbols)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSymbols);
        }
        final List<String> _tmpSymbols;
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
      _statement.n();
    }
  }

  @Override
  public LiveData<List<Note>> getAllAsLiveData() {
    final String _sql = "SELECT * FROM notes ORDER BY id DESC";
    final m_2 _statement = m_2.f(_sql, 0);
    // The table name given here must stay in step with the table _sql reads.
    return this.database.m().e(new String[] {"notes"}, false, new Callable<List<Note>>() {
      @Override
      public List<Note> call() throws Exception {
        final Cursor _cursor = c_2.b(NoteDao.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfSymbols = b_2.e(_cursor, "symbols");
          final int _cursorIndexOfPortfolios = b_2.e(_cursor, "portfolios");
          final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
          final int _cursorIndexOfBody = b_2.e(_cursor, "body");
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
          // Only the cursor is closed per call. _statement is kept for later refreshes.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.n();
      }
    });
  }

  @Override
  public Set<String> getSymbolSet() {
    // super.getSymbolSet runs inside the bracket. D() follows only if it returns normally, and i()
    // runs either way.
    this.database.e();
    try {
      final Set<String> _result = super.getSymbolSet();
      this.database.D();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public Note getById(final long id) {
    // Returns null when no note has this id, so callers must check for null.
    final String _sql = "SELECT * FROM notes WHERE id = ?";
    final m_2 _statement = m_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.N(_argIndex, id);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfSymbols = b_2.e(_cursor, "symbols");
      final int _cursorIndexOfPortfolios = b_2.e(_cursor, "portfolios");
      final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
      final int _cursorIndexOfBody = b_2.e(_cursor, "body");
      final Note _result;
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
      _statement.n();
    }
  }

  @Override
  public long insertAndReturnId(final Note note) {
    this.database.d();
    this.database.e();
    try {
      final long _result = this.insertionAdapter.j(note);
      this.database.D();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public void insertAll(final List<Note> products) {
    this.database.d();
    this.database.e();
    try {
      this.insertionAdapter.h(products);
      this.database.D();
    } finally {
      this.database.i();
    }
  }

  @Override
  public void upsert(final Note note) {
    this.database.e();
    try {
      super.upsert(note);
      this.database.D();
    } finally {
      this.database.i();
    }
  }

  @Override
  public void update(final Note note) {
    this.database.d();
    this.database.e();
    try {
      this.updateAdapter.h(note);
      this.database.D();
    } finally {
      this.database.i();
    }
  }
}
