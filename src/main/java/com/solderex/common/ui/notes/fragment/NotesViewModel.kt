/*
 * Supplies the notes screen with its portfolio and a filtered notes list read through DaoProvider,
 * using the symbol and portfolio id from the saved-state arguments.
 */
package com.solderex.common.ui.notes.fragment

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Note
import repository.DaoProvider
import viewmodel.ObservableViewModel

class NotesViewModel @Inject constructor(
    private val room: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private val symbol: String? = args["ARG_SYMBOL"]
    private val portfolioId: Long = args["ARG_PORTFOLIO_ID"] ?: -1L

    /**
     * Read once at construction and not refreshed afterwards.
     */
    val portfolio = MutableLiveData(room.portfolioDao.getPortfolio(portfolioId))
    val notes = MediatorLiveData<List<Note>>()

    /**
     * A symbol takes priority over the portfolio: with a symbol set and portfolio 5, only notes
     * listing that symbol are kept, whatever their portfolios.
     */
    private fun filterNotes(notes: List<Note>): List<Note> {
        return if (symbol != null) {
            notes.filter { it.symbols.contains(symbol) }
        } else {
            // -1 means no portfolio filter
            if (portfolioId == -1L) {
                notes
            } else {
                notes.filter { it.portfolios.contains(portfolioId) }
            }
        }
    }

    fun deleteNote(note: Note) {
        room.noteDao.delete(note.id)
    }

    init {
        notes
            .addSource(room.noteDao.getNotes()) {
                // Each emission of getNotes is filtered again; a null emission throws.
                notes.value = filterNotes(it!!)
            }
    }
}
