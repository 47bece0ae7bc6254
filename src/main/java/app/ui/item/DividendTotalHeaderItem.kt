/*
 * Shows a header row in a list, with a date on the left and a dividend total on the right, both
 * read from the adapter's item list at bind time. The view holder is built by create, which
 * inflates a TextPairBinding without attaching it to the parent. bind then picks a card background
 * from the item's neighbours, so that consecutive rows look like one card.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.TextPairBinding
import app.calendar2.DividendCalculator
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Currency

class DividendTotalHeaderItem(
    val date: String,
    val amount: Double,
    val currency: Currency? = null
) : TypedItem {

    override val type = ItemType.DIVIDEND_TOTAL_HEADER

    class DividendTotalHeaderViewHolder(
        adapter: ItemAdapter,
        private val binding: TextPairBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            val item = adapter.items[position] as DividendTotalHeaderItem
            binding.textView1.text = item.date
            // The amount is formatted first. The currency is appended only when the amount is
            // above zero and a currency is set; zero or negative amounts show "-", so 0.0 renders
            // as "-" even when a currency is given.
            binding.textView2.text = DividendCalculator.formatAmount(item.amount).run {
                return@run if (item.amount > 0) {
                    item.currency?.let { appendCurrency(it) } ?: this
                } else "-"
            }
            // The single-card background is used when this is the only item, the last item, or the
            // next item is a DIVIDER. Otherwise the top background is used, so the rows below
            // continue the same card.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(context,
                    if (adapter.items.size == 1) BackgroundRes.CardSingleBackground
                    else if (adapter.items.size - 1 == position) BackgroundRes.CardSingleBackground
                    else if (adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER) BackgroundRes.CardSingleBackground
                    else if (adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER) BackgroundRes.CardSingleBackground
                    else BackgroundRes.CardTopBackground)
            )
        }

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): DividendTotalHeaderViewHolder {
                val binding = TextPairBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)
                return DividendTotalHeaderViewHolder(adapter, binding)
            }
        }
    }
}
