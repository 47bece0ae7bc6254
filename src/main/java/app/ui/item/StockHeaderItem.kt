/*
 * Shows a list header that names the current stock sort order and reports taps on it. The holder
 * registers one click listener on its whole view. On a tap it looks up the StockHeaderItem at the
 * clicked position and calls that item's listener.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.CardBinding
import app.ui.ItemAdapter
import com.solderex.common.model.StockSortType

/**
 * Stock header item
 *
 */
class StockHeaderItem(val sortType: StockSortType) : TypedItem {
    override val type = ItemType.QUOTE_HEADER

    interface StockHeaderListener {
        fun onHeaderClick(item: StockHeaderItem)
    }

    /**
     * If this stays null, taps are ignored. The holder reads it from the item at click time, so it
     * can be set or replaced after binding.
     */
    var listener: StockHeaderListener? = null

    class StockHeaderViewHolder(
        adapter: ItemAdapter,
        private val binding: CardBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            itemView.setOnClickListener { onItemClick(this, adapter, it) }
        }

        private fun onItemClick(holder: StockHeaderViewHolder, adapter: ItemAdapter, v: View) {
            val position = holder.adapterPosition

            // NO_POSITION means the holder is not currently tied to an adapter row, for example
            // while it is being removed, so there is no item to report.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val item = adapter.items[position] as StockHeaderItem

            if (item.listener != null) {
                item.listener!!.onHeaderClick(item)
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as StockHeaderItem
            // nameRes is passed to setText as a string resource id, so the shown text follows the
            // app's localized resources.
            binding.cardText.setText(item.sortType.nameRes)
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): StockHeaderViewHolder {
                val binding = CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return StockHeaderViewHolder(adapter, binding)
            }
        }
    }

}
