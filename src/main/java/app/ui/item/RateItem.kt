/*
 * Shows a name and value pair as one row of a grouped list. It chooses a SINGLE, TOP, BOTTOM or
 * MIDDLE_ALT background from its adapter position and the type of the item that follows it.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FrameTextStackBinding
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter

/**
 * Rate item
 *
 */
class RateItem(val name: String, val value: CharSequence) : TypedItem {
    override val type = ItemType.RATE

    class RateViewHolder(
        adapter: ItemAdapter,
        private val binding: FrameTextStackBinding
    ) :
        AdapterViewHolder(adapter, binding.root) {
        override fun bind(position: Int) {
            val item = adapter.items[position] as RateItem

            binding.firstText.text = item.name
            binding.secondText.text = item.value

            // The first match wins. With 4 items, position 0 is TOP, position 3 is BOTTOM, and
            // position 1 is BOTTOM only if item 2 is a DIVIDER, otherwise MIDDLE_ALT. Only the
            // next item is inspected, so a row just after a divider gets MIDDLE_ALT.
            val background = when {
                position == 0 && adapter.itemCount == 1 -> BackgroundRes.SINGLE
                position == 0 && adapter.itemCount > 0 -> BackgroundRes.TOP
                position == adapter.itemCount - 1 -> BackgroundRes.BOTTOM
                // The size check keeps the look-ahead index inside the list before its type is
                // read.
                adapter.items.size > position + 1 && adapter.items[position + 1].type == ItemType.DIVIDER -> BackgroundRes.BOTTOM
                else -> BackgroundRes.MIDDLE_ALT
            }

            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context,
                    background
                )
            )
        }

        companion object ViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): RateViewHolder {
                val binding = FrameTextStackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return RateViewHolder(adapter, binding)
            }
        }
    }
}
