package app.dao;

import androidx.lifecycle.LiveData;

import com.solderex.common.model.Note;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DAO of the notes table. The abstract methods are the queries NoteDao implements; the concrete
 * ones are the names callers use, each a wrapper over one of those queries.
 */
public abstract class NoteDaoBase {

  public abstract void deleteById(long id);

  public abstract void deleteAll();

  public abstract List<Note> getAll();

  public abstract LiveData<List<Note>> getAllAsLiveData();

  /** Null when no note has this id. */
  public abstract Note getById(long id);

  /** Returns -1 when OR IGNORE skipped the row because the id already exists. */
  public abstract long insertAndReturnId(Note note);

  public abstract void insertAll(List<Note> notes);

  public abstract void update(Note note);

  /**
   * Every symbol that at least one note is tagged with. NoteDao runs this in one transaction.
   */
  public Set<String> getSymbolSet() {
    final Set<String> symbols = new HashSet<String>();
    for (Note note : getAll()) {
      symbols.addAll(note.getSymbols());
    }
    return symbols;
  }

  /**
   * Inserts a new note, or updates the stored one with the same id. NoteDao runs this in one
   * transaction.
   */
  public void upsert(Note note) {
    if (insertAndReturnId(note) == -1L) {
      update(note);
    }
  }

  public void save(Note note) {
    upsert(note);
  }

  public void insert(List<Note> notes) {
    insertAll(notes);
  }

  public void delete(long id) {
    deleteById(id);
  }

  public Note getNote(long id) {
    return getById(id);
  }

  public LiveData<List<Note>> getNotes() {
    return getAllAsLiveData();
  }

  public Set<String> getSymbols() {
    return getSymbolSet();
  }

  public Set<String> getSymbolsWithNotes() {
    return getSymbolSet();
  }
}
