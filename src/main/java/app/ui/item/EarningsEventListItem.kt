/*
 * Shows one earnings calendar event as a row in an ItemAdapter list. EarningsEventListItem holds
 * the Earnings data and an optional listener. Its nested view holder reads the item back from
 * adapter.items by position on every bind and tap, so the adapter must pair this holder only with
 * this item type or the cast fails. Binding fills in the symbol, name, logo, call-time icon and
 * label, surprise percent, estimate and actual values, then picks a background from the
 * neighbouring item types.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.DetailItemBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Earnings

class EarningsEventListItem(val event: Earnings) : TypedItem {

    /**
     * Set by the owning screen; it may stay null, because the tap handler calls it with a safe
     * call.
     */
    var listener: Listener? = null

    interface Listener {
        fun onEarningsClick(item: EarningsEventListItem)
    }

    override val type: ItemType
        get() = ItemType.EARNINGS_EVENT

    /**
     * Built once from the event, with the company name as longName; bind builds its own logo stock
     * that carries only symbol and quote type.
     */
    val stock = Stock(symbol = event.symbol,
            quote = Quote(longName = event.companyName, quoteType = "EQUITY"))

    open class EarningsEventViewHolder(
        adapter: ItemAdapter,
        private val binding: DetailItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // Only the summary row's title reacts to taps; the item is looked up at tap time, so a
            // recycled holder reports the row it shows now.
            binding.summaryRow.titleText.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder has no adapter position, and
                // indexing items with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[adapterPosition] as EarningsEventListItem
                item.listener?.onEarningsClick(item)
            }
        }

        private fun bindEarnings(earnings: Earnings) {
            // A null percent leaves the surprise text null, while a null estimate or actual
            // becomes a single space.
            StockViews.setChangeColor(binding.surpriseTextView, earnings.percent)
            binding.surpriseTextView.text = earnings.percent?.let { "${NumberFormatter.formatSigned(it, true, false)}%" }
            binding.footerText.text = earnings.estimate?.let { NumberFormatter.formatSigned(it, true, false) } ?: " "
            binding.titleText.text = earnings.actual?.let { NumberFormatter.formatSigned(it, true, false) } ?: " "
        }

        private fun bindCallTimeIcon(callTime: String?) {
            // Any callTime other than BMO, null included, gets the after-market icon;
            // bindCallTimeText uses the same mapping, so icon and label always agree.
            binding.icon.setImageResource(when (callTime) {
                "AMC" -> AppDrawables.afterMarketIcon
                "BMO" -> AppDrawables.beforeMarketIcon
                else -> AppDrawables.afterMarketIcon
            })
        }

        private fun bindCallTimeText(callTime: String?) {
            binding.subtitle.text = context.getString(when (callTime) {
                "AMC" -> StringRes.afterMarketClose
                "BMO" -> StringRes.beforeMarketOpen
                else -> StringRes.afterMarketClose
            })
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as EarningsEventListItem
            val earnings = item.event
            binding.timeText.text = earnings.symbol
            binding.valueText.text = earnings.companyName
            StockIcons.bind(binding.statsRow.root, Stock(symbol = earnings.symbol, quote = Quote(quoteType = "EQUITY")), true)

            bindCallTimeIcon(earnings.callTime)
            bindCallTimeText(earnings.callTime)

            bindEarnings(earnings)

            // Branches are tested in order and the first true one wins: a row right after a
            // divider that is also last gets dividerBoth, but one followed by a non-divider gets
            // dividerTop.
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

            // The chosen values are theme attribute ids, so they are resolved against the context
            // into a resource before use.
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, backgroundId))
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): EarningsEventViewHolder {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = DetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EarningsEventViewHolder(adapter, binding)
            }
        }

    }

}
