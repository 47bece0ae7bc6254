package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import com.solderex.common.model.Alert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import b1.b_2;
import b1.c_2;
import d1.k_2;
import z0.g_2;
import z0.h_2;
import z0.m_2;
import z0.n_2;

/**
 * Reads and writes rows of the alerts table. Every write method runs its work between database.e()
 * and database.i(). database.D() is reached only when that work returns without throwing, and i()
 * runs in finally either way.
 */
public final class AlertDao extends AlertDaoBase {
  private final RoomDatabase database;

  private final h_2<Alert> insertionAdapter;

  private final g_2<Alert> updateAdapter;

  private final n_2 deleteByIdStatement;

  private final n_2 deleteAllStatement;

  public AlertDao(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new h_2<Alert>(database) {
      @Override
      public String d() {
        // The nine placeholders follow the column list, so g must bind indexes 1 to 9 in this same
        // order. OR IGNORE skips a row that breaks a constraint, such as a duplicate id, instead
        // of raising an error, and the stored row stays as it was.
        return "INSERT OR IGNORE INTO `alerts` (`id`,`symbol`,`triggerId`,`value`,`active`,`thresholdCrossed`,`frequencyId`,`thresholdId`,`note`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(k_2 statement, Alert entity) {
        // Index 1 is the id, so an alert inserted twice with the same id keeps the first row's
        // values.
        statement.N(1, entity.getId());
        // Symbol and note are the only reference-typed columns. A null one goes through g0 instead
        // of s, so s never receives null.
        if (entity.getSymbol() == null) {
          statement.g0(2);
        } else {
          statement.s(2, entity.getSymbol());
        }
        statement.N(3, entity.getTriggerId());
        // value is the one double column, which is why it binds through D rather than N.
        statement.D(4, entity.getValue());
        statement.N(5, entity.getActive());
        statement.N(6, entity.getThresholdCrossed());
        statement.N(7, entity.getFrequencyId());
        statement.N(8, entity.getThresholdId());
        if (entity.getNote() == null) {
          statement.g0(9);
        } else {
          statement.s(9, entity.getNote());
        }
      }
    };
    this.updateAdapter = new g_2<Alert>(database) {
      @Override
      public String d() {
        // Ten placeholders: nine for SET and a tenth for WHERE. OR IGNORE skips an update that
        // would break a constraint, leaving the row unchanged without raising anything.
        return "UPDATE OR IGNORE `alerts` SET `id` = ?,`symbol` = ?,`triggerId` = ?,`value` = ?,`active` = ?,`thresholdCrossed` = ?,`frequencyId` = ?,`thresholdId` = ?,`note` = ? WHERE `id` = ?";
      }

      @Override
      public void g(k_2 statement, Alert entity) {
        statement.N(1, entity.getId());
        if (entity.getSymbol() == null) {
          statement.g0(2);
        } else {
          statement.s(2, entity.getSymbol());
        }
        statement.N(3, entity.getTriggerId());
        statement.D(4, entity.getValue());
        statement.N(5, entity.getActive());
        statement.N(6, entity.getThresholdCrossed());
        statement.N(7, entity.getFrequencyId());
        statement.N(8, entity.getThresholdId());
        if (entity.getNote() == null) {
          statement.g0(9);
        } else {
          statement.s(9, entity.getNote());
        }
        // The WHERE binding reuses the getId bound at index 1, so this path never moves a row to a
        // new id. An alert whose id matches no row changes nothing.
        statement.N(10, entity.getId());
      }
    };
    this.deleteByIdStatement = new n_2(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM alerts WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new n_2(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM alerts";
        return _query;
      }
    };
  }

  /**
   * No converters are listed because every Alert column binds directly as a number or as text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long id) {
    this.database.d();
    // The statement is taken and bound before e(). It goes back through f in finally, after i(),
    // so it is returned even when x throws.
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
  public List<Alert> getAll() {
    // Highest id first. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM alerts ORDER BY id DESC";
    final m_2 _statement = m_2.f(_sql, 0);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so SELECT * still maps correctly if
      // the table's column order differs. The names themselves must match the table.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfSymbol = b_2.e(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = b_2.e(_cursor, "triggerId");
      final int _cursorIndexOfValue = b_2.e(_cursor, "value");
      final int _cursorIndexOfActive = b_2.e(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = b_2.e(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = b_2.e(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = b_2.e(_cursor, "thresholdId");
      final int _cursorIndexOfNote = b_2.e(_cursor, "note");
      // Sized from the row count so the list does not grow while it fills.
      final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Alert _item;
        _item = new Alert();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSymbol;
        // A NULL symbol stays null on the Alert instead of being read as text; note is handled the
        // same way.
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
      // Cursor and query object are both released in finally, so a failure while mapping a row
      // still frees them.
      _cursor.close();
      _statement.n();
    }
  }

  @Override
  public List<Alert> getActiveAlerts() {
    // Only rows whose active is exactly 1 are returned. They come lowest id first, the opposite of
    // getAll.
    final String _sql = "SELECT * FROM alerts WHERE active = 1 ORDER BY id ASC";
    final m_2 _statement = m_2.f(_sql, 0);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfSymbol = b_2.e(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = b_2.e(_cursor, "triggerId");
      final int _cursorIndexOfValue = b_2.e(_cursor, "value");
      final int _cursorIndexOfActive = b_2.e(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = b_2.e(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = b_2.e(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = b_2.e(_cursor, "thresholdId");
      final int _cursorIndexOfNote = b_2.e(_cursor, "note");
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
      _statement.n();
    }
  }

  @Override
  public LiveData<List<Alert>> getAllAsLiveData() {
    final String _sql = "SELECT * FROM alerts ORDER BY id DESC";
    final m_2 _statement = m_2.f(_sql, 0);
    // The table name given here must stay in step with the table _sql reads.
    return this.database.m().e(new String[] {"alerts"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        final Cursor _cursor = c_2.b(AlertDao.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final int _cursorIndexOfSymbol = b_2.e(_cursor, "symbol");
          final int _cursorIndexOfTriggerId = b_2.e(_cursor, "triggerId");
          final int _cursorIndexOfValue = b_2.e(_cursor, "value");
          final int _cursorIndexOfActive = b_2.e(_cursor, "active");
          final int _cursorIndexOfThresholdCrossed = b_2.e(_cursor, "thresholdCrossed");
          final int _cursorIndexOfFrequencyId = b_2.e(_cursor, "frequencyId");
          final int _cursorIndexOfThresholdId = b_2.e(_cursor, "thresholdId");
          final int _cursorIndexOfNote = b_2.e(_cursor, "note");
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
          // Only the cursor is closed per call. _statement outlives each call, as the comment on
          // finalize explains.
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
  public Alert getById(final long id) {
    // Returns null when no row has this id, so callers must check for null. If several rows
    // matched, only the first would be mapped.
    final String _sql = "SELECT * FROM alerts WHERE id = ?";
    final m_2 _statement = m_2.f(_sql, 1);
    int _argIndex = 1;
    _statement.N(_argIndex, id);
    this.database.d();
    final Cursor _cursor = c_2.b(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfSymbol = b_2.e(_cursor, "symbol");
      final int _cursorIndexOfTriggerId = b_2.e(_cursor, "triggerId");
      final int _cursorIndexOfValue = b_2.e(_cursor, "value");
      final int _cursorIndexOfActive = b_2.e(_cursor, "active");
      final int _cursorIndexOfThresholdCrossed = b_2.e(_cursor, "thresholdCrossed");
      final int _cursorIndexOfFrequencyId = b_2.e(_cursor, "frequencyId");
      final int _cursorIndexOfThresholdId = b_2.e(_cursor, "thresholdId");
      final int _cursorIndexOfNote = b_2.e(_cursor, "note");
      final Alert _result;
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
      _statement.n();
    }
  }

  @Override
  public long insertAndReturnId(final Alert alert) {
    this.database.d();
    this.database.e();
    try {
      final long _result = this.insertionAdapter.j(alert);
      this.database.D();
      return _result;
    } finally {
      this.database.i();
    }
  }

  @Override
  public void insertAll(final List<Alert> products) {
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
  public void upsert(final Alert alert) {
    this.database.e();
    try {
      super.upsert(alert);
      this.database.D();
    } finally {
      this.database.i();
    }
  }

  @Override
  public void update(final Alert alert) {
    this.database.d();
    this.database.e();
    try {
      this.updateAdapter.h(alert);
      this.database.D();
    } finally {
      this.database.i();
    }
  }
}
