package app.dao;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.solderex.common.model.Share;

import java.util.List;

import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO of the user_shares table. The abstract methods are the queries UserShareDao implements; the
 * concrete ones are the names callers use, each a wrapper over one of those queries.
 */
public abstract class ShareDaoBase {

  public abstract void deleteById(long id);

  public abstract void deleteByStockId(long stockId);

  public abstract void deleteByStockIds(List<Long> stockIds);

  public abstract void deleteAll();

  public abstract List<Share> getAll();

  public abstract Flowable<List<Share>> getAllFlowable();

  public abstract LiveData<List<Share>> getAllLiveData();

  /** Null when no share has this id. */
  public abstract Share getById(long id);

  public abstract LiveData<List<Share>> getByStockIdLiveData(long stockId);

  public abstract LiveData<List<Share>> getByStockIdsLiveData(List<Long> stockIds);

  /** Returns the new row id, or -1 when OR IGNORE skipped the row. */
  public abstract long insert(Share share);

  public abstract void insertAll(List<Share> shares);

  public abstract void update(Share share);

  /**
   * Inserts a new share, or updates the stored one with the same id. UserShareDao runs this in one
   * transaction.
   */
  public void upsert(Share share) {
    if (insert(share) == -1L) {
      update(share);
    }
  }

  public void save(Share share) {
    upsert(share);
  }

  public void insert(List<Share> shares) {
    insertAll(shares);
  }

  public LiveData<List<Share>> getByStockId(long stockId) {
    return getByStockIdLiveData(stockId);
  }

  public LiveData<List<Share>> getSharesLiveData(List<Long> stockIds) {
    return getByStockIdsLiveData(stockIds);
  }

  public LiveData<List<Share>> getShares() {
    return getAllLiveData();
  }

  public LiveData<List<Share>> getLiveAll() {
    return getAllLiveData();
  }

  public LiveData<List<Share>> observeShares() {
    return getAllLiveData();
  }

  /** Emits the whole table again after every change to user_shares. */
  public Flow<List<Share>> observeAll() {
    return FlowLiveDataConversions.asFlow(getAllLiveData());
  }
}
