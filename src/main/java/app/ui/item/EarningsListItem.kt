/*
 * Pairs an earnings record with a list row. EarningsListItem carries the data and reports the
 * EARNINGS type, and its nested holder fills the row from the adapter's item list. bind formats
 * the date, the estimate, the actual value, the call-time icon and a signed percent. It then picks
 * a background from the row's place in the list, reading the neighbouring item in adapter.items at
 * bind time.
 */
package app.ui.item

import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ListItemBinding
import app.calendar2.NumberFormatter
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.color as ColorRes
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solderex.common.model.calendar.Earnings
import common.getColor as getColorCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningsListItem(val earnings: Earnings) : TypedItem {

    override val type: ItemType = ItemType.EARNINGS

    class EarningsViewHolder(
            adapter: ItemAdapter,
            private val binding: ListItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): EarningsViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ListItemBinding.inflate(inflater, parent, false)
                return EarningsViewHolder(adapter, binding)
            }
        }

        /**
         * Only the two listed call-time codes map to icons. Any other value, including null,
         * passes 0, which leaves the icon empty.
         */
        private fun bindCallTimeIcon(callTime: String?) {
            binding.icon.setImageResource(when (callTime) {
                "AMC" -> AppDrawables.callTimeAmc
                "BMO" -> AppDrawables.callTimeBmo
                else -> 0
            })
        }

        /**
         * Text and colour follow the sign: 2.5 gets the positive colour and -1 the negative one.
         * Both 0.0 and null fall back to the theme's neutral colour, and null also shows "-".
         */
        private fun bindPercent(percent: Double?) {
            binding.detailText.text = percent?.let { NumberFormatter.formatSigned(it, true, true) + "%" } ?: "-"
            val colorReference = when {
                percent == null -> ThemeUtils.resolveResourceId(context, BackgroundRes.neutralColor)
                percent > 0.0 -> ColorRes.positive
                percent < 0.0 -> ColorRes.negative
                else -> ThemeUtils.resolveResourceId(context, BackgroundRes.neutralColor)
            }
            binding.detailText.setTextColor(context.getColorCompat(colorReference))
        }

        /**
         * Formats month and day in US English whatever the device locale. Any exception yields an
         * empty subtitle instead of failing the bind.
         */
        private fun formatDate(timestamp: Long): String {
            return try {
                SimpleDateFormat("MMM dd", Locale.US).format(Date(timestamp))
            } catch (e: Exception) {
                ""
            }
        }

        override fun bind(position: Int) {
            // The item is read from the adapter by position, so this holder must only be bound to
            // rows holding an EarningsListItem; any other type fails the cast.
            val item = adapter.items[position] as EarningsListItem
            binding.subtitle.text = formatDate(item.earnings.timestamp)
            binding.valueText.text = item.earnings.estimate?.let { NumberFormatter.formatSigned(it.toDouble(), true, false) } ?: "-"
            binding.titleText.text = item.earnings.actual?.let { NumberFormatter.formatSigned(it.toDouble(), true, false) }
                    ?: "-"
            bindCallTimeIcon(item.earnings.callTime)
            bindPercent(item.earnings.percent)

            // Worked case for three rows: position 0 gets top and position 2 gets bottom. Position
            // 1 gets bottom only when a DIVIDER item follows it, otherwise middle. A lone row
            // (count 1) gets single, because isFirst is tested before isTop.
            val isFirst = position == 0 && adapter.itemCount == 1
            val isTop = position == 0 && adapter.itemCount > 0
            val isBottom = position == adapter.itemCount - 1
            val isHighlighted = position < adapter.items.size - 1
                    && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER
            val background = when {
                isFirst -> BackgroundRes.single
                isTop -> BackgroundRes.top
                isBottom -> BackgroundRes.bottom
                isHighlighted -> BackgroundRes.bottom
                else -> BackgroundRes.middle
            }
            // The chosen value is a theme attribute, so it is resolved to a drawable resource id
            // for the current theme before use.
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }
    }
}
