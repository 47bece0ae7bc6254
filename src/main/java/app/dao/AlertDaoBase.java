package app.dao;

import androidx.lifecycle.LiveData;

import com.solderex.common.model.Alert;

import java.util.List;

/**
 * DAO of the alerts table. The abstract methods are the queries AlertDao implements; the concrete
 * ones are the names callers use, each a wrapper over one of those queries.
 */
public abstract class AlertDaoBase {

  public abstract void deleteById(long id);

  public abstract void deleteAll();

  /** Highest id first. */
  public abstract List<Alert> getAll();

  /** Only alerts whose active flag is 1, lowest id first. */
  public abstract List<Alert> getActiveAlerts();

  public abstract LiveData<List<Alert>> getAllAsLiveData();

  /** Null when no alert has this id. */
  public abstract Alert getById(long id);

  /** Returns -1 when OR IGNORE skipped the row because the id already exists. */
  public abstract long insertAndReturnId(Alert alert);

  public abstract void insertAll(List<Alert> alerts);

  public abstract void update(Alert alert);

  /**
   * Inserts a new alert, or updates the stored one with the same id. AlertDao runs this in one
   * transaction.
   */
  public void upsert(Alert alert) {
    if (insertAndReturnId(alert) == -1L) {
      update(alert);
    }
  }

  /** Saves the alert whether it is new or an edited one, see upsert. */
  public void insert(Alert alert) {
    upsert(alert);
  }

  public void insert(List<Alert> alerts) {
    insertAll(alerts);
  }

  public void delete(long id) {
    deleteById(id);
  }

  public List<Alert> getActive() {
    return getActiveAlerts();
  }

  public LiveData<List<Alert>> getAlerts() {
    return getAllAsLiveData();
  }
}
