/*
 * Renders one dividend as a list row. The item wraps a Dividend. Its view holder, made by
 * Factory.create, reads the item back from the adapter by position and shows the date, the
 * formatted amount and either a loading view or a data view. The row background is picked from
 * theme attributes according to the row's place in the list, so the first, middle and last rows of
 * a run get different backgrounds.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemDividendBinding
import app.calendar2.DividendCalculator
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.api.yahoo.response.events.Dividend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DividendListItem(val dividend: Dividend) : TypedItem {

    override val type: ItemType get() = ItemType.DIVIDEND

    class DividendViewHolder(adapter: ItemAdapter, private val binding: ItemDividendBinding) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {

            val item = adapter.items[position] as DividendListItem

            binding.titleText.text = formatDate(item.dividend.date)
            binding.subtitleText.text = DividendCalculator.formatAmount(item.dividend.amount)

            updateVisibility(item.dividend)

            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context,
                    when {
                        // Cases are tried in order. A lone item gets the single background,
                        // position 0 otherwise gets the first, and the last adapter position gets
                        // the last. A row followed by a DIVIDER also ends its group, so with items
                        // [dividend, dividend, divider] position 1 gets lastItemBackground. The
                        // size check keeps position + 1 inside items.
                        position == 0 && adapter.itemCount == 1 -> BackgroundRes.singleItemBackground
                        position == 0 && adapter.itemCount > 0 -> BackgroundRes.firstItemBackground
                        position == adapter.itemCount - 1 -> BackgroundRes.lastItemBackground
                        adapter.items.size - 1 > position && adapter.items[position + 1].type == ItemType.DIVIDER -> BackgroundRes.lastItemBackground
                        else -> BackgroundRes.middleItemBackground
                    }
                )
            )
        }

        private fun updateVisibility(dividend: Dividend) {
            // An expected dividend shows the loading view instead of the data view, and exactly
            // one of the two is visible after each call.
            if (dividend.expected) {
                binding.progressInclude.loadingView.visibility = View.VISIBLE
                binding.progressInclude.dataView.visibility = View.GONE
            } else {
                binding.progressInclude.loadingView.visibility = View.GONE
                binding.progressInclude.dataView.visibility = View.VISIBLE
            }
        }

        private fun formatDate(date: Long): String {
            return try {
                // The value is read as epoch milliseconds and printed as a short month and
                // two-digit day in US English, for example "Mar 05". Any exception yields an empty
                // title.
                SimpleDateFormat("MMM dd", Locale.US).format(Date(date))
            } catch (e: Exception) {
                ""
            }
        }

        companion object Factory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): DividendViewHolder {
                val binding = ItemDividendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DividendViewHolder(adapter, binding)
            }
        }
    }
}
