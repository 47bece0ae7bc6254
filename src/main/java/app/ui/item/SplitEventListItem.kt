/*
 * Shows one stock split event as a list row: symbol, company, logo, a month and day date block,
 * and the old and new share worth. SplitEventListItem holds the Split and an optional listener.
 * The nested holder looks the item up in adapter.items by position on bind and on taps of the
 * summary title, so the adapter must pair this holder only with this item type. The background is
 * chosen from the neighbouring item types.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.SplitEventItemBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Split
import java.text.SimpleDateFormat
import java.util.Date

class SplitEventListItem(val event: Split) : TypedItem {

    var listener: Listener? = null

    interface Listener {
        fun onSplitClick(item: SplitEventListItem)
    }

    override val type: ItemType
        get() = ItemType.SPLIT_EVENT

    val stock = Stock(symbol = event.symbol,
            quote = Quote(longName = event.companyName, quoteType = "EQUITY"))

    open class SplitEventViewHolder(
        adapter: ItemAdapter,
        private val binding: SplitEventItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.summaryRow.titleText.setOnClickListener {
                // Indexing items with NO_POSITION would throw, so taps on a holder without an
                // adapter position are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[adapterPosition] as SplitEventListItem
                item.listener?.onSplitClick(item)
            }
        }

        private fun bindShareWorth(split: Split) {
            // A null side becomes a single space, so with only the new worth known the text is a
            // space, then " - ", then the formatted new value.
            val old = split.oldShareWorth?.let { NumberFormatter.formatSigned(it.toDouble(), true, false) } ?: " "
            val new = split.shareWorth?.let { NumberFormatter.formatSigned(it.toDouble(), true, false) } ?: " "
            binding.shareWorthText.text = "$old - $new"
        }

        private fun bindDate(split: Split) {
            // The formatters use the context's locale, so month abbreviations follow it.
            val locale = ThemeUtils.getLocale(context)
            val formatMonth = SimpleDateFormat("MMM", locale)
            val formatDay = SimpleDateFormat("dd", locale)

            // Date(long) reads the timestamp as milliseconds since the epoch; the formatters
            // render it in their default time zone.
            val date = Date(split.timestamp)
            binding.monthText.text = formatMonth.format(date)
            binding.dayText.text = formatDay.format(date)
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as SplitEventListItem
            val split = item.event

            binding.symbolText.text = split.symbol
            binding.companyText.text = split.companyName
            // The logo stock carries only the symbol and quote type; the item's stock field with
            // the company name is not used here.
            StockIcons.bind(binding.logo.root, Stock(symbol = split.symbol, quote = Quote(quoteType = "EQUITY")), true)

            bindDate(split)
            bindShareWorth(split)

            // The first true branch wins, e.g. a row after a divider with a divider next gets
            // dividerBoth before the plain dividerTop branch is reached.
            val backgroundId = when {
                this.isOnly -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER && this.isLast -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER && this.nextType == ItemType.DIVIDER -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER -> BackgroundRes.dividerTop
                this.nextType == ItemType.DIVIDER -> BackgroundRes.dividerBottom
                this.isFirst -> BackgroundRes.dividerTop
                this.isLast -> BackgroundRes.dividerBottom
                else -> BackgroundRes.background
            }

            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, backgroundId))
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): SplitEventViewHolder {
                // attachToRoot is false because RecyclerView adds the view to the parent itself.
                val binding = SplitEventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SplitEventViewHolder(adapter, binding)
            }
        }

    }

}
