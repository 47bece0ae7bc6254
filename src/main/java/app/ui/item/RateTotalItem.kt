/*
 * Binds a title and value into a PairItemBinding row. It picks the row's background from its
 * position in the adapter and the type of the item that follows it.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.PairItemBinding
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter

/**
 * Rate total item
 *
 */
class RateTotalItem(
    val title: String,
    val value: String
) : TypedItem {
    override val type = ItemType.RATE_TOTAL

    class RateTotalViewHolder(
        adapter: ItemAdapter,
        private val binding: PairItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            val item = adapter.items[position] as RateTotalItem

            binding.primaryText.text = item.title
            binding.secondaryText.text = item.value

            // The branches are checked top to bottom. A lone item is SINGLE, and position 0 is TOP
            // even when a divider follows. The last position is BOTTOM, a row directly before a
            // DIVIDER is BOTTOM, and every other row is MIDDLE_ALT. For example, with 4 items and
            // a DIVIDER at index 2, index 1 is BOTTOM.
            val background = when {
                position == 0 && adapter.itemCount == 1 -> BackgroundRes.SINGLE
                position == 0 && adapter.itemCount > 0 -> BackgroundRes.TOP
                position == adapter.itemCount - 1 -> BackgroundRes.BOTTOM
                adapter.items.size > position + 1 && adapter.items[position + 1].type == ItemType.DIVIDER -> BackgroundRes.BOTTOM
                else -> BackgroundRes.MIDDLE_ALT
            }

            // The chosen value is a theme attribute, so it is resolved to a resource id for the
            // current theme before it is set.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context,
                    background
                )
            )
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): RateTotalViewHolder {
                val binding =
                    PairItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RateTotalViewHolder(adapter, binding)
            }
        }
    }
}
