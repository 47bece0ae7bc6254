/*
 * Shows one IPO calendar entry as a card row in a RecyclerView and forwards header taps to a
 * listener held on the item. Factory.create inflates the row, and bind looks the item up by
 * adapter position, fills the text fields, then the date and price sections, and picks a card
 * background from the neighbouring item types. The tap handler reads the listener at tap time, so
 * a listener set after binding still receives clicks.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.DetailBinding
import app.calendar2.NumberFormatter
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Ipo
import java.text.SimpleDateFormat
import java.util.Date

class IpoEventListItem(val event: Ipo) : TypedItem {
    override val type = ItemType.IPO_EVENT
    var listener: IpoEventListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: IpoEventListener?) {
        this.listener = listener
    }
    /**
     * Built once from the event when the item is created: a null symbol becomes an empty string,
     * the company name becomes the quote's long name, and the quote type is fixed to EQUITY.
     */
    val stock = Stock(symbol = event.symbol?: "", quote = Quote(longName = event.companyName, quoteType = "EQUITY"))

    class IpoEventViewHolder(
        adapter: ItemAdapter,
        private val binding: DetailBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.includedBinding.headerLayout.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or waits for a layout
                // pass; indexing items with it would throw, so the tap is dropped.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item: IpoEventListItem = adapter.items[bindingAdapterPosition] as IpoEventListItem
                item.listener?.onItemClick(item)
            }
        }

        private fun bindPrices(ipo: Ipo) {
            val statValue = binding.statValue
            statValue.text = ipo.offerPrice?.toDouble()?.let {
                NumberFormatter.instance.formatSigned(it, true, false)
            }

            val footerLabel = binding.footerLabel
            val shares = ipo.shares?.toDouble()?.let { NumberFormatter.instance.formatNumber(it, true, false, 0, 0) }
            footerLabel.text = shares
            binding.footerLayout.isVisible = ipo.shares != null

            // A missing bound becomes a single space so the blank check below can catch it. With
            // only priceFrom set, the title is the formatted low price, a dash and that space.
            val fromPrice = ipo.priceFrom?.toDouble()?.let {
                NumberFormatter.instance.formatSigned(it, true, false)
            } ?: " "
            val toPrice = ipo.priceTo?.toDouble()?.let {
                NumberFormatter.instance.formatSigned(it, true, false)
            } ?: " "
            binding.listTitle.text = if (fromPrice.isBlank() && toPrice.isBlank()) {
                " "
            } else {
                "$fromPrice - $toPrice"
            }
            // The range row hides only when both bounds are null, which is the same case in which
            // the title above is a lone space.
            binding.listLayout.isVisible = ipo.priceFrom != null || ipo.priceTo != null
        }

        // Date reads the timestamp as milliseconds since the epoch. The abbreviated month goes to
        // infoValue and the two-digit day of month to summarySubtitle, both in the locale
        // ThemeUtils gives for this context. New formatters are built on each bind.
        private fun bindDate(ipo: Ipo) {
            val locale = ThemeUtils.instance.getLocale(context)
            val dateMonth = SimpleDateFormat("MMM", locale)
            val monthDate = SimpleDateFormat("dd", locale)
            val date = Date(ipo.timestamp)
            binding.infoValue.text = dateMonth.format(date)
            binding.summarySubtitle.text = monthDate.format(date)
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as IpoEventListItem
            val ipo = item.event
            // Symbol, company name and currency name also fall back when blank. Exchange and deal
            // type fall back only when null, so an empty string is shown as it is.
            binding.footerValue.text = ipo.symbol?.takeIf { it.isNotBlank() } ?: "-"
            binding.statLabel.text = ipo.companyName?.takeIf { it.isNotBlank() } ?: " "
            binding.summaryTitle.text = ipo.currencyName?.takeIf { it.isNotBlank() } ?: "-"
            binding.infoLabel.text = ipo.exchangeName ?: " "
            binding.headerTitle.text = ipo.dealType ?: " "

            bindDate(ipo)
            bindPrices(ipo)

            // The first matching branch wins. For items [DIVIDER, IPO, IPO, DIVIDER], the first
            // IPO follows a divider and gets the top card, and the second comes before a divider
            // and gets the bottom card. A lone IPO, or one between two dividers, gets the full
            // card.
            itemView.setBackgroundResource(ThemeUtils.instance.resolveResourceId(
                    context,
                    when {
                        isSingle -> BackgroundRes.bg_selectable_card
                        previousType == ItemType.DIVIDER && isLast -> BackgroundRes.bg_selectable_card
                        previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.bg_selectable_card
                        previousType == ItemType.DIVIDER -> BackgroundRes.bg_selectable_card_top
                        nextType == ItemType.DIVIDER -> BackgroundRes.bg_selectable_card_bottom
                        isFirst -> BackgroundRes.bg_selectable_card_top
                        isLast -> BackgroundRes.bg_selectable_card_bottom
                        else -> BackgroundRes.bg_selectable_card_middle
                    }
                )
            )
        }

        companion object Factory {

            fun create(adapter: ItemAdapter, parent: ViewGroup): IpoEventViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DetailBinding.inflate(inflater, parent, false)
                return IpoEventViewHolder(adapter, binding)
            }
        }
    }

    interface IpoEventListener {
        fun onItemClick(item: IpoEventListItem)
    }
}
