/*
 * Wraps a Stock as a typed adapter row and supplies its view holder. The factory inflates an
 * icon-and-text binding; bind looks up the row's item in the adapter's list by position to fill
 * the label and icon, and a click looks up the item the same way and calls that item's listener.
 */
package searchstock

import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.IconTextBinding
import app.calendar2.StockIcons
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solderex.common.model.Stock

class StockListItem(val stock: Stock) : TypedItem {

    override val type: ItemType = ItemType.DIALOG_SEARCH_STOCK

    interface OnItemClickListener {
        fun onItemClick(item: StockListItem)
    }

    /**
     * Stays null until set, and a click on a row with no listener does nothing.
     */
    var listener: OnItemClickListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class StockViewHolder(
        adapter: ItemAdapter,
        private val binding: IconTextBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            itemView.setOnClickListener { handleClick(this@StockViewHolder, adapter, it) }
        }

        private fun handleClick(holder: StockViewHolder, adapter: ItemAdapter, view: View) {
            // Skips clicks while the holder has no adapter position, such as after its row was
            // removed, which would otherwise index the list with -1.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return

            val item = adapter.items[holder.bindingAdapterPosition] as StockListItem
            item.listener?.onItemClick(item)
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as StockListItem
            val stock = item.stock

            // With displayName "Foo" and symbol "FOO" the label is "Foo  (FOO)", two spaces
            // included; a null name shows the symbol alone.
            binding.text.text = when {
                stock.displayName == null -> stock.displaySymbol
                else -> "${stock.displayName}  (${stock.displaySymbol})"
            }
            StockIcons.loadIcon(binding.icon, stock)
        }

        companion object Factory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): StockViewHolder {
                // attachToRoot is false because RecyclerView adds the view itself.
                val binding = IconTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return StockViewHolder(adapter, binding)
            }
        }
    }
}
