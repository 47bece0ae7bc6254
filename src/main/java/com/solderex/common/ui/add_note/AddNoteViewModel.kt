/*
 * Keeps the note being edited and its tag selections for AddNoteActivity. On construction it reads
 * a note id, a symbol and a portfolio id from the saved-state arguments. With no note id it builds
 * a new note tagged with whatever symbol or portfolio was passed; otherwise it loads the stored
 * note. Symbols and portfolio ids sit in insertion-ordered LiveData sets that the activity
 * observes. saveNote writes a copy of the note holding the current sets and the given body.
 */
package com.solderex.common.ui.add_note

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.DaoProvider
import viewmodel.ObservableViewModel

@HiltViewModel
class AddNoteViewModel @Inject constructor(
    private val room: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    val note: Note
    private val symbolsLiveData = MutableLiveData<LinkedHashSet<String>>()
    private val portfolioIdsLiveData = MutableLiveData<LinkedHashSet<Long>>()
    /**
     * Loaded once at construction; the activity's portfolio chooser uses positions in this list as
     * indexes.
     */
    val portfolios: List<Portfolio> = room.portfolioDao.getAll()

    init {
        val symbol = args.get<String>("ARG_SYMBOL")
        // A missing portfolio id or note id becomes -1, which createNote and the when below treat
        // as absent.
        val portfolioId = args.get<Long>("ARG_PORTFOLIO_ID")
            ?: -1L
        val id = args.get<Long>("ARG_NOTE_ID")
            ?: -1L
        // Note.
        note = when (id) {
            -1L -> {
                createNote(symbol, portfolioId)
            }
            else -> {
                room.noteDao.getNote(id)
            }
        }
        // Copying into LinkedHashSet drops duplicates while keeping order, and it gives both
        // LiveData a value once init finishes.
        symbolsLiveData.value = LinkedHashSet(note.symbols)
        portfolioIdsLiveData.value = LinkedHashSet(note.portfolios)
    }

    private fun createNote(symbol: String?, portfolioId: Long): Note {
        // A new note's id is the current time in milliseconds.
        val id = System.currentTimeMillis()
        val symbols = if (symbol != null) listOf(symbol) else listOf()
        val portfolios = if (portfolioId != -1L) listOf(portfolioId) else listOf()
        return Note(id, symbols, portfolios)
    }

    fun getSymbols(): MutableLiveData<LinkedHashSet<String>> {
        return symbolsLiveData
    }

    fun getPortfolioIds(): MutableLiveData<LinkedHashSet<Long>> {
        return portfolioIdsLiveData
    }

    fun addSymbol(symbol: String) {
        val symbols = symbolsLiveData.value
        symbols?.add(symbol)
        // The same set is assigned again so that observers fire. Adding a symbol already present
        // leaves the set unchanged but still notifies them.
        symbolsLiveData.value = symbols
    }

    fun removeSymbol(symbol: String) {
        val symbols = symbolsLiveData.value
        symbols?.remove(symbol)
        symbolsLiveData.value = symbols
    }

    fun addPortfolio(portfolioId: Long) {
        val portfolioIds = portfolioIdsLiveData.value
        portfolioIds?.add(portfolioId)
        portfolioIdsLiveData.value = portfolioIds
    }

    fun removePortfolio(portfolioId: Long) {
        val portfolioIds = portfolioIdsLiveData.value
        portfolioIds?.remove(portfolioId)
        portfolioIdsLiveData.value = portfolioIds
    }

    fun saveNote(content: String) {
        // The held note itself is not changed; only the copy with the current tags and body is
        // saved.
        room.noteDao.save(note.copy(
            symbols = symbolsLiveData.value?.toList() ?: listOf(),
            portfolios = portfolioIdsLiveData.value?.toList() ?: listOf(),
            body = content
        ))
    }

    fun deleteNote() {
        room.noteDao.delete(note.id)
    }
}
