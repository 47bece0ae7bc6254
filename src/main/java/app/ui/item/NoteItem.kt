/*
 * Renders a note as a card with its date, its body and a wrapped set of tags for linked portfolios
 * and symbols. The holder attaches its click and long-click listeners once in init. Each bind
 * rebuilds the tags from the database and installs a fresh nested ItemAdapter. Clicks resolve the
 * NoteItem at the holder's current position and call that item's NoteListener.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ListScreenBinding
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.solderex.common.model.Note
import com.solderex.common.model.Portfolio
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Note item
 *
 */
class NoteItem(val note: Note) : TypedItem {

    override val type = ItemType.NOTE

    interface NoteListener {
        fun onNoteClick(item: NoteItem)
        fun onNoteLongClick(item: NoteItem)
    }

    /**
     * When this is null, both clicks and long clicks are ignored. It is read at click time, not at
     * bind time.
     */
    var listener: NoteListener? = null

    class NoteViewHolder(
        adapter: ItemAdapter,
        private val binding: ListScreenBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            setupViews()

            binding.toolbarPanel.container.setOnClickListener { onItemClick(this, adapter, it) }
            binding.toolbarPanel.container.setOnLongClickListener {
                onItemLongClick(
                    this,
                    adapter,
                    it
                )
            }
        }

        private fun onItemClick(holder: NoteViewHolder, adapter: ItemAdapter, v: View) {
            val position = holder.adapterPosition

            if (position == RecyclerView.NO_POSITION) return

            val item = adapter.items[position] as NoteItem

            item.listener?.onNoteClick(item)
        }

        private fun onItemLongClick(
            holder: NoteViewHolder,
            adapter: ItemAdapter,
            v: View
        ): Boolean {
            val position = holder.adapterPosition

            // Returning true consumes the long press even when no position is available, so no
            // ordinary click follows it.
            if (position == RecyclerView.NO_POSITION) return true

            val item = adapter.items[position] as NoteItem

            item.listener?.onNoteLongClick(item)

            return true
        }

        /**
         * Each portfolio id is converted to Long and fetched on its own, and ids with no matching
         * row are dropped by filterNotNull. Portfolio tags, ordered by sortOrder, come first,
         * followed by symbol tags in natural string order. The Flexbox layout wraps the tags onto
         * as many lines as needed.
         */
        private fun bindPortfolios(note: Note) {
            val list = mutableListOf<TypedItem>()

            (note.portfolios.map {
                AppGlobals.component.database().portfolioDao.getById(it.toLong())
            }.filterNotNull()).sortedWith(PortfolioSortOrderComparator()).forEach {
                list.add(SmallNoteTagItem(portfolio = it))
            }

            note.symbols.sorted().forEach {
                list.add(SmallNoteTagItem(symbol = it))
            }

            // The layout manager and adapter are replaced on every bind, so a recycled holder
            // never shows the tags of the previous note.
            binding.recyclerView.layoutManager = FlexboxLayoutManager(binding.recyclerView.context)
            binding.recyclerView.adapter = ItemAdapter(list)
        }

        private fun setupViews() {
            // NO-OP
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as NoteItem

            // The note id is treated as epoch milliseconds and shown as a two-digit day, a short
            // month and the year in the device locale.
            binding.footerText.text = SimpleDateFormat(
                "dd MMM yyyy",
                Locale.getDefault()
            ).format(Date(item.note.id))

            binding.emptyText.text = item.note.body

            bindPortfolios(item.note)
        }

        class PortfolioSortOrderComparator : Comparator<Portfolio> {
            override fun compare(a: Portfolio, b: Portfolio): Int {
                return compareValues(a.sortOrder, b.sortOrder)
            }
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): NoteViewHolder {
                val binding =
                    ListScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return NoteViewHolder(adapter, binding)
            }
        }
    }

}
