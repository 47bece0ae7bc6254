/*
 * Shows the notes of one portfolio or symbol as a list: the view model's notes are wrapped in
 * NoteItems with this fragment as listener and put into the ItemAdapter, and the portfolio name
 * goes to the hosting NotesActivity as a subtitle. A placeholder under toolbarLayout is visible
 * only while the list is empty. A tap opens the add-note destination for that note, a long press
 * offers deletion, and the add button opens that destination with this fragment's symbol and
 * portfolio id. The view model is registered as a lifecycle observer in onCreate, before any view
 * exists.
 */
package com.solderex.common.ui.notes.fragment

import app.ui.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solderex.common.R
import com.solderex.common.databinding.FragmentNotesBinding
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import com.solderex.common.ui.notes.NotesActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.NoteItem
import screens.Destination

@AndroidEntryPoint
class NotesFragment :
    Hilt_NotesFragment<FragmentNotesBinding>(),
    NoteItem.NoteListener {

    private val viewModelDelegate by viewModels<NotesViewModel>()
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNotesBinding
        get() = FragmentNotesBinding::inflate

    override val bindingClass: Class<NotesFragment>
        get() = NotesFragment::class.java

    @get:StringRes
    override val titleRes: Int get() = R.string.fragment_notes

    /**
     * A null list becomes an empty one, so the adapter is cleared rather than left showing old
     * items.
     */
    private fun List<Note>?.toNoteItems(): List<NoteItem> {
        if (this == null) return ArrayList()
        return map { note ->
            NoteItem(note).apply {
                listener = this@NotesFragment
            }
        }
    }

    private fun showPortfolioSubtitle(portfolio: Portfolio?) {
        if (portfolio != null && requireActivity() is NotesActivity) {
            (requireActivity() as NotesActivity).setSubtitle(portfolio.name)
        }
    }

    private fun showNotes(notes: List<NoteItem>) {
        adapter.setItems(notes)
        // Example: zero notes shows the placeholder text and icon set in setupRecycler; three
        // notes hide it.
        binding.toolbarLayout.appBar.isVisible = notes.isEmpty()
    }

    private fun observeData() {
        viewModelDelegate.portfolio.observe(viewLifecycleOwner) { portfolio ->
            showPortfolioSubtitle(portfolio)
        }
        viewModelDelegate.notes.observe(viewLifecycleOwner) { notes ->
            showNotes(notes.toNoteItems())
        }
    }

    private fun setupRecycler() {
        binding.toolbarLayout.frameContainer.setText(R.string.empty_view_placeholder_no_notes)
        binding.toolbarLayout.contentView.setImageResource(R.drawable.ic_note_m)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupViews() {
        setupRecycler()
        observeData()
        binding.addButton.setOnClickListener {
            val bundle = Bundle().apply {
                putString("ARG_SYMBOL", arguments?.getString("ARG_SYMBOL"))
                // getLong returns 0 for a missing key, so -1 is used only when there is no
                // arguments bundle at all.
                putLong("ARG_PORTFOLIO_ID", arguments?.getLong("ARG_PORTFOLIO_ID") ?: -1L)
            }
            navigator.open(Destination.ADD_NOTE, bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observers deliver only once the view lifecycle is started, so the placeholder shows
        // until the first notes list sets it by size.
        binding.toolbarLayout.appBar.isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModelDelegate)
    }

    override fun onNoteClick(item: NoteItem) {
        navigator.open(
            Destination.ADD_NOTE,
            Bundle().apply {
                // Only the note id is passed; no symbol or portfolio id goes with an existing
                // note.
                putLong("ARG_NOTE_ID", item.note.id)
            }
        )
    }

    override fun onNoteLongClick(item: NoteItem) {
        val options = arrayOf(getString(R.string.dialog_option_delete))
        AlertDialog.Builder(requireContext())
            .setItems(options) { _, which ->
                when (which) {
                    // Index 0 is the single Delete option built above.
                    0 -> viewModelDelegate.deleteNote(item.note)
                }
            }
            .show()
    }

    companion object {
        fun newInstance(symbol: String? = null, portfolioId: Long? = null): NotesFragment {
            return NotesFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_SYMBOL", symbol)
                    // A null portfolioId is stored as -1, the value the view model reads as no
                    // portfolio filter.
                    putLong("ARG_PORTFOLIO_ID", portfolioId ?: -1L)
                }
            }
        }
    }
}
