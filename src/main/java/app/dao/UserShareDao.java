/*
 * Data access object for the `user_shares` table of Share records, built on Room over Android
 * SQLite. The constructor prepares reusable insert, update and delete statements, and the write
 * methods run them inside database transactions. The read methods map each cursor row onto a new
 * Share, copying all eight columns in a fixed order. Some reads return a list or a single row at
 * once, while the Flowable and LiveData variants re-run their query whenever Room reports that
 * `user_shares` has changed. The conditional upsert logic comes from ShareDaoBase and is wrapped
 * here in a transaction.
 */
package app.dao;

import android.database.Cursor;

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

import com.solderex.common.model.Share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Keeps one RoomDatabase and five prepared statements as final fields, so an instance can serve
 * repeated calls without rebuilding the SQL text.
 */
public final class UserShareDao extends ShareDaoBase {

    /**
     * All statements, queries, transactions and invalidation observers go through this one
     * database.
     */
    private final RoomDatabase database;

    /**
     * Writes all eight Share columns, including the id, with INSERT OR IGNORE.
     */
    private final EntityInsertionAdapter<Share> insertionAdapter;

    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<Share> updateAdapter;

    /**
     * Each SharedSQLiteStatement compiles its SQL lazily and hands the same compiled statement
     * back on acquire while no other caller holds it.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteByStockIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the adapters and statements but runs no SQL; each query string is compiled only on
     * first use.
     */
    public UserShareDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Share>(database) {
            @Override
            public String createQuery() {
                // Because of OR IGNORE, a row that breaks a constraint such as a duplicate key is
                // skipped silently instead of raising an error.
                return "INSERT OR IGNORE INTO `user_shares` (`id`,`stockId`,`typeId`,`count`,`price`,`tradeDate`,`commission`,`commissionId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Share entity) {
                // The id is bound as given, so the caller chooses it. Placeholders are 1-based and
                // follow the column list in createQuery, so adding a column means changing both in
                // step.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getStockId());
                stmt.bindLong(3, entity.getTypeId());
                // count, price and commission are bound as doubles; the other fields are bound as
                // longs, and the int type and commission ids are widened to long.
                stmt.bindDouble(4, entity.getCount());
                stmt.bindDouble(5, entity.getPrice());
                stmt.bindLong(6, entity.getTradeDate());
                stmt.bindDouble(7, entity.getCommission());
                stmt.bindLong(8, entity.getCommissionId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Share>(database) {
            @Override
            public String createQuery() {
                // The id appears twice: it is first set to itself, and the ninth placeholder
                // selects the row. If no row has that id, nothing changes.
                return "UPDATE OR IGNORE `user_shares` SET `id` = ?,`stockId` = ?,`typeId` = ?,`count` = ?,`price` = ?,`tradeDate` = ?,`commission` = ?,`commissionId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Share entity) {
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getStockId());
                stmt.bindLong(3, entity.getTypeId());
                stmt.bindDouble(4, entity.getCount());
                stmt.bindDouble(5, entity.getPrice());
                stmt.bindLong(6, entity.getTradeDate());
                stmt.bindDouble(7, entity.getCommission());
                stmt.bindLong(8, entity.getCommissionId());
                // The ninth binding fills the WHERE clause. For example, an entity with id 12
                // updates only the row whose id is 12.
                stmt.bindLong(9, entity.getId());
            }
        };
        // Deletes the single row with the bound id.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_shares WHERE id = ?";
                return _query;
            }
        };
        // Deletes every row for one stock, so one call can remove many trades.
        this.deleteByStockIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_shares WHERE stockId = ?";
                return _query;
            }
        };
        // Takes no arguments and empties the table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM user_shares";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every Share column maps straight to a primitive and needs no
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteById(final long id) {
        // Room throws here if the calling thread is inside a suspending transaction, where a
        // blocking call would be misplaced.
        this.database.assertNotSuspendingTransaction();
        // The acquired statement must go back through release in the finally block, otherwise
        // later calls would compile a fresh copy each time.
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // If an outer transaction is already open, this one nests inside it, and the delete
        // commits or rolls back with the outer work.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Only marking success lets endTransaction commit; if executeUpdateDelete throws,
            // endTransaction rolls the delete back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is returned to its holder even
            // when the delete fails.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByStockId(final long stockId) {
        // Follows the same acquire, bind, transaction and release sequence as deleteById, with
        // stockId as the only argument.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByStockIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, stockId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByStockIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByStockIds(final List<Long> stockIds) {
        this.database.assertNotSuspendingTransaction();
        // The IN list needs one placeholder per element, so the SQL is built for each call instead
        // of being kept in a shared statement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM user_shares WHERE stockId IN(");
        final int _inputSize = stockIds.size();
        // For stockIds [3, null, 7], this appends "?,?,?", which gives "... WHERE stockId
        // IN(?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled for this exact placeholder count and is used once, so it is
        // not released to any holder.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : stockIds) {
            // A null element binds SQL NULL, and NULL matches no row in an IN test. With [3, null,
            // 7], only rows with stockId 3 or 7 are deleted.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // All matching rows are removed in one statement inside one transaction, so either all of
        // them go or none do.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Uses the shared statement with nothing to bind, inside the same transaction pattern as
        // the other deletes.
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

    @Override
    public List<Share> getAll() {
        // Newest trades come first. Rows with the same tradeDate have no defined order among
        // themselves.
        final String _sql = "SELECT * FROM user_shares ORDER BY tradeDate DESC";
        // Draws a query object with zero bind slots from Room's pool; the finally block returns
        // it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The false argument asks Room not to copy the cursor, and no cancellation signal is
        // passed, so rows are read straight from the SQLite cursor.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
            final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
            // The list is presized to the row count. An empty table gives an empty list, not null.
            final List<Share> _result = new ArrayList<Share>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Share _item;
                _item = new Share();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpStockId;
                _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
                _item.setStockId(_tmpStockId);
                final int _tmpTypeId;
                // typeId and commissionId are read with getInt to match their int setters, while
                // the ids and tradeDate use getLong and the amounts use getDouble.
                _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                _item.setTypeId(_tmpTypeId);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final long _tmpTradeDate;
                _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _item.setTradeDate(_tmpTradeDate);
                final double _tmpCommission;
                _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                _item.setCommission(_tmpCommission);
                final int _tmpCommissionId;
                _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
                _item.setCommissionId(_tmpCommissionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the query goes back to the pool, so the pooled object is
            // no longer in use when another caller takes it.
            _statement.release();
        }
    }

    @Override
    public Flowable<List<Share>> getAllFlowable() {
        // Uses the same SQL and row mapping as getAll, but the result is delivered as a stream.
        final String _sql = "SELECT * FROM user_shares ORDER BY tradeDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches `user_shares` and runs the callable again after each change to that
        // table. The false flag means the query does not run inside a transaction.
        return RxRoom.createFlowable(database, false, new String[]{"user_shares"}, new Callable<List<Share>>() {
            @Override
            public List<Share> call() throws Exception {
                // Each emission opens and closes its own cursor over the same pooled query object,
                // which must stay valid across repeated runs and so is not released here.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
                    final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
                    final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
                    // Each run builds a new list, so subscribers receive a fresh snapshot after
                    // every table change.
                    final List<Share> _result = new ArrayList<Share>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Share _item;
                        _item = new Share();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpStockId;
                        _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
                        _item.setStockId(_tmpStockId);
                        final int _tmpTypeId;
                        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                        _item.setTypeId(_tmpTypeId);
                        final double _tmpCount;
                        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final long _tmpTradeDate;
                        _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                        _item.setTradeDate(_tmpTradeDate);
                        final double _tmpCommission;
                        _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                        _item.setCommission(_tmpCommission);
                        final int _tmpCommissionId;
                        _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
                        _item.setCommissionId(_tmpCommissionId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is given back once the callable is collected
            @Override
            protected void finalize() {
                // Returning the query to the pool here, instead of after each run, keeps it usable
                // for every re-query the stream makes.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Share>> getAllLiveData() {
        // Same query as getAll, observed through LiveData instead of a Flowable.
        final String _sql = "SELECT * FROM user_shares ORDER BY tradeDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The invalidation tracker computes the value on a background executor while the LiveData
        // has active observers, and recomputes it after writes to `user_shares`.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user_shares"}, false, new Callable<List<Share>>() {
            @Override
            public List<Share> call() throws Exception {
                // Like the Flowable variant, every recomputation reuses one pooled query, so the
                // statement is not released in this finally block.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
                    final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
                    final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
                    final List<Share> _result = new ArrayList<Share>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Share _item;
                        _item = new Share();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpStockId;
                        _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
                        _item.setStockId(_tmpStockId);
                        final int _tmpTypeId;
                        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                        _item.setTypeId(_tmpTypeId);
                        final double _tmpCount;
                        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final long _tmpTradeDate;
                        _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                        _item.setTradeDate(_tmpTradeDate);
                        final double _tmpCommission;
                        _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                        _item.setCommission(_tmpCommission);
                        final int _tmpCommissionId;
                        _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
                        _item.setCommissionId(_tmpCommissionId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the shared query object once the callable itself is collected, since
                // each recomputation needs it until then.
                _statement.release();
            }
        });
    }

    @Override
    public Share getById(final long id) {
        // Selects by id and reads at most one row.
        final String _sql = "SELECT * FROM user_shares WHERE id = ?";
        // Reserves one bind slot, which is filled with the id before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
            final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
            final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
            final Share _result;
            // moveToFirst returns false when no row matches, which leads to the null result below.
            // If several rows matched, only the first would be mapped.
            if (_cursor.moveToFirst()) {
                _result = new Share();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpStockId;
                _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
                _result.setStockId(_tmpStockId);
                final int _tmpTypeId;
                _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                _result.setTypeId(_tmpTypeId);
                final double _tmpCount;
                _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
                _result.setCount(_tmpCount);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _result.setPrice(_tmpPrice);
                final long _tmpTradeDate;
                _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                _result.setTradeDate(_tmpTradeDate);
                final double _tmpCommission;
                _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                _result.setCommission(_tmpCommission);
                final int _tmpCommissionId;
                _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
                _result.setCommissionId(_tmpCommissionId);
            } else {
                // Callers get null for an unknown id and must check for it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Share>> getByStockIdLiveData(final long stockId) {
        // Restricts the rows to one stock, newest trade first.
        final String _sql = "SELECT * FROM user_shares WHERE stockId = ? ORDER BY tradeDate DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The stockId is bound once, when the LiveData is created, so every recomputation re-reads
        // the same stock.
        _statement.bindLong(_argIndex, stockId);
        // Any write to `user_shares` triggers a recomputation, including writes for other stocks,
        // because invalidation is tracked per table and not per row.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user_shares"}, false, new Callable<List<Share>>() {
            @Override
            public List<Share> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
                    final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
                    final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
                    final List<Share> _result = new ArrayList<Share>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Share _item;
                        _item = new Share();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpStockId;
                        _tmpStockId = _cursor.getLong(_cursorIndexOfStockId);
                        _item.setStockId(_tmpStockId);
                        final int _tmpTypeId;
                        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
                        _item.setTypeId(_tmpTypeId);
                        final double _tmpCount;
                        _tmpCount = _cursor.getDouble(_cursorIndexOfCount);
                        _item.setCount(_tmpCount);
                        final double _tmpPrice;
                        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                        _item.setPrice(_tmpPrice);
                        final long _tmpTradeDate;
                        _tmpTradeDate = _cursor.getLong(_cursorIndexOfTradeDate);
                        _item.setTradeDate(_tmpTradeDate);
                        final double _tmpCommission;
                        _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                        _item.setCommission(_tmpCommission);
                        final int _tmpCommissionId;
                        _tmpCommissionId = _cursor.getInt(_cursorIndexOfCommissionId);
                        _item.setCommissionId(_tmpCommissionId);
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

    @Override
    public LiveData<List<Share>> getByStockIdsLiveData(final List<Long> stockIds) {
        // The SQL is built for the list's size at call time; a later change to the list does not
        // alter this LiveData.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM user_shares WHERE stockId IN(");
        final int _inputSize = stockIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY tradeDate DESC");
        final String _sql = _stringBuilder.toString();
        // The bind slot count equals the list size. For example, three ids give three slots,
        // numbered 1 to 3 in list order.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Values are copied into the query now, so the callable only reads them. A null element
        // binds NULL and matches no row.
        for (Long _item : stockIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Re-queries with the same bound ids whenever `user_shares` changes.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user_shares"}, false, new Callable<List<Share>>() {
            @Override
            public List<Share> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStockId = CursorUtil.getColumnIndexOrThrow(_cursor, "stockId");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfTradeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tradeDate");
                    final int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, "commission");
                    final int _cursorIndexOfCommissionId = CursorUtil.getColumnIndexOrThrow(_cursor, "commissionId");
                    final List<Share> _result = new ArrayList<Share>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Share _item_1;
                        _item_1 = new Share();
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
                        _result.add(_item_1);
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

    @Override
    public long insert(final Share shares) {
        // Rejects calls from a suspending transaction, then runs the single insert in its own or
        // an enclosing transaction.
        this.database.assertNotSuspendingTransaction();
        long _result;
        this.database.beginTransaction();
        try {
            // Returns the new row id. When OR IGNORE skips the row because of a conflict, the
            // result is -1.
            _result = this.insertionAdapter.insertAndReturnId(shares);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // The id is captured inside the try block and returned only after endTransaction has
        // committed or rolled back.
        return _result;
    }

    @Override
    public void insertAll(final List<Share> lastShares) {
        // Inserts the whole list in one transaction, which avoids a separate commit for each row.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each element is inserted with OR IGNORE. A conflicting element is skipped without
            // error, and the rest are still written, so the caller cannot tell from this call
            // which rows were stored.
            this.insertionAdapter.insert(lastShares);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Runs the base class logic inside a single transaction
    @Override
    public void upsert(final Share shares) {
        // Unlike the other write methods, this one does not assert against a suspending
        // transaction before it begins.
        this.database.beginTransaction();
        try {
            // Whatever reads and writes the inherited upsert performs share this transaction. If
            // it throws, the transaction ends without being marked successful and is rolled back.
            super.upsert(shares);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final Share shares) {
        // Follows the same transaction pattern as insert, but uses the update adapter.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity and runs the UPDATE OR IGNORE. The count of changed rows it
            // returns is discarded, so updating an id with no row gives no signal to the caller.
            this.updateAdapter.handle(shares);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
