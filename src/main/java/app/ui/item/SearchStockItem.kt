/*
 * Shows one stock search result as a list row and keeps the query that produced it. The view
 * holder sends clicks and long clicks to the item's listener. bind fills the row: it highlights
 * the query in the display name (or the symbol when there is no display name) and in the symbol
 * view, sets the exchange label and icon, resets the title layout, and picks a grouped background
 * based on the row's place in the list.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemHeaderBinding
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.TextHighlighter
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Stock

class SearchStockItem(val stock: Stock, val query: String) : TypedItem {

    override val type = ItemType.SEARCH_QUOTE

    /**
     * Kotlin already generates setListener for this property, so the explicit setter below is
     * compiled under the JVM name listenWith to avoid a clashing signature; both set the same
     * field.
     */
    var listener: SearchStockListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: SearchStockListener?) {
        this.listener = listener
    }

    interface SearchStockListener {
        fun onSearchItemClick(item: SearchStockItem)
        fun onSearchItemLongClick(item: SearchStockItem)
    }

    class SearchStockViewHolder(
        adapter: ItemAdapter,
        private val binding: ItemHeaderBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[bindingAdapterPosition] as SearchStockItem
                item.listener?.onSearchItemClick(item)
            }
            itemView.setOnLongClickListener {
                // The long click is still consumed when there is no position, so no plain click
                // follows it.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                val item = adapter.items[bindingAdapterPosition] as SearchStockItem
                item.listener?.onSearchItemLongClick(item)
                true
            }
        }

        /**
         * Returns exchange label for the stock.
         *
         * @param stock to get exchange label.
         */
        private fun getExchangeLabel(stock: Stock): String {
            // Two exchange names are replaced by fixed labels; any other name is shown as is, and
            // a missing quote gives an empty label.
            return when (stock.quote?.fullExchangeName) {
                "MCX" -> "Moscow"
                "IOB" -> "IOB London"
                else -> stock.quote?.fullExchangeName.orEmpty()
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as SearchStockItem

            val stock = item.stock

            binding.primaryText.text = TextHighlighter.highlightMatch(
                stock.displayName ?: stock.symbol,
                item.query
            )
            binding.secondaryText.text = stock.quote?.quoteType.orEmpty()
            binding.titleText.text = getExchangeLabel(stock)

            binding.symbolTextView.also {
                StockViews.setSymbol(it, stock)
                // setSymbol must run first, because the highlight is applied to the text it has
                // just written.
                it.text = TextHighlighter.highlightMatch(it.text, item.query)
            }

            StockIcons.bind(binding.actionsBinding.iconContainer, stock)
            binding.secondaryText.visibility = View.GONE

            (binding.titleText.layoutParams as RelativeLayout.LayoutParams).apply {
                // Margins and compound drawables are cleared on every bind, so a recycled view
                // carries no leftover layout.
                setMargins(0, 0, 0, 0)
                binding.titleText.layoutParams = this
                binding.titleText.setCompoundDrawables(null, null, null, null)
            }

            // The first match wins. Position 0 always gets FIRST, even in a one-row list. The last
            // position gets LAST. A row directly above a DIVIDER also gets LAST, and the size
            // check keeps position + 1 in range. For example, with items [stock, stock, divider,
            // stock], position 1 gets LAST and position 3 gets LAST.
            val background = when {
                position == 0 && adapter.itemCount > 0 -> BackgroundRes.FIRST
                position == adapter.itemCount - 1 -> BackgroundRes.LAST
                adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER -> BackgroundRes.LAST
                else -> BackgroundRes.MIDDLE
            }
            // The chosen value is a theme attribute, so it is resolved to a drawable resource id
            // before it is applied.
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): SearchStockViewHolder {
                val binding = ItemHeaderBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return SearchStockViewHolder(adapter, binding)
            }
        }
    }
}
