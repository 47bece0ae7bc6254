/*
 * Shows one economic calendar event as a card row in an ItemAdapter list. The factory inflates
 * CardItemBinding, and the holder attaches its click listener once. On each bind the holder fills
 * the time, title, currency, highlight, values, importance and flag from the EconomicEventItem at
 * that position. Clicks are resolved back to the current item and passed to that item's listener.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.CardItemBinding
import app.calendar2.CalendarViews
import app.calendar2.NumberFormatter
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.api.trading_view.response.calendar.Event
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Economic event item
 *
 */
class EconomicEventItem(
    val event: Event,
    val isHighlighted: Boolean
) : TypedItem {

    override val type = ItemType.ECONOMIC_EVENT

    interface EconomicEventListener {
        fun onClick(item: EconomicEventItem)
    }

    /**
     * This is set on the item after it is built. A null listener makes clicks do nothing. The
     * holder reads it at click time, so a replacement takes effect without rebinding.
     */
    var listener: EconomicEventListener? = null

    open class EconomicEventViewHolder(
        adapter: ItemAdapter,
        private val binding: CardItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // This is attached once per holder rather than in bind, so recycled holders never
            // stack listeners. Only the summary row container reacts to taps.
            binding.summaryRow.container.setOnClickListener { onItemClick(this, adapter, it) }
        }

        private fun onItemClick(holder: EconomicEventViewHolder, adapter: ItemAdapter, v: View) {
            val position = holder.adapterPosition

            if (position == RecyclerView.NO_POSITION) return

            val item = adapter.items[position] as EconomicEventItem

            if (item.listener != null) {
                item.listener!!.onClick(item)
            }
        }

        /**
         * Actual, forecast and previous share one format: the number from NumberFormatter followed
         * by the scale with every space removed, so " K" becomes "K". A missing forecast or
         * previous shows a single space, while a missing actual leaves the title null.
         */
        private fun bindValues(event: Event) {
            StockViews.setChangeColor(binding.titleView, event.actual)
            binding.titleView.text = event.actual?.let {
                NumberFormatter.formatWithDigits(it.toDouble(), 2, 1, false) +
                        (event.scale?.replace(" ", "") ?: "")
            }
            binding.textA.text = event.forecast?.let {
                NumberFormatter.formatWithDigits(it.toDouble(), 2, 1, false) +
                        (event.scale?.replace(" ", "") ?: "")
            } ?: " "
            binding.textC.text = event.previous?.let {
                NumberFormatter.formatWithDigits(it.toDouble(), 2, 1, false) +
                        (event.scale?.replace(" ", "") ?: "")
            } ?: " "
        }

        /**
         * Both branches set the background and the text color because a recycled holder may still
         * carry another event's highlighted look. A background resource of 0 clears the
         * background.
         */
        private fun applyHighlight(isHighlighted: Boolean) {
            if (isHighlighted) {
                binding.textE.setBackgroundResource(AppDrawables.highlighted)
                binding.textE.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            } else {
                binding.textE.setBackgroundResource(0)
                binding.textE.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ThemeUtils.resolveResourceId(
                            context, BackgroundRes.ATTR_TEXT_COLOR
                        )
                    )
                )
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as EconomicEventItem
            val event = item.event

            binding.textB.text = event.shortTitle
            // This is read as epoch milliseconds and formatted in the default time zone as an
            // unpadded hour with two-digit minutes, for example 9:05 or 14:30.
            binding.textE.text = event.dateMillis?.let {
                SimpleDateFormat(
                    "H:mm",
                    Locale.US
                ).format(Date(it.toLong()))
            }
            binding.textD.text = event.currency
            applyHighlight(item.isHighlighted)
            bindValues(event)
            CalendarViews.bindImportance(itemView, event.importance)
            CalendarViews.loadCountryFlag(context, event.country, binding.imageA)

            // The first matching branch wins. A row between two dividers gets SINGLE, and a row
            // right after a divider gets TOP. A first row followed by a divider gets BOTTOM,
            // because the nextType check comes before isFirst.
            val background = when {
                isSingle -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER && isLast -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER -> BackgroundRes.TOP
                nextType == ItemType.DIVIDER -> BackgroundRes.BOTTOM
                isFirst -> BackgroundRes.TOP
                isLast -> BackgroundRes.BOTTOM
                else -> {
                    BackgroundRes.MIDDLE
                }
            }

            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): EconomicEventViewHolder {
                val binding =
                    CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EconomicEventViewHolder(adapter, binding)
            }
        }
    }

}
