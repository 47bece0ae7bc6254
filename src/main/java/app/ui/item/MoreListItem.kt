/*
 * Adds a tappable "more" row whose action is a plain lambda stored on the item. The holder wires
 * the button once, at construction. On each click it looks up the item now at its position and
 * runs that item's lambda. bind only picks the row background.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FrameButtonBinding
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class MoreListItem(val listener: () -> Unit) : TypedItem {

    override val type: ItemType = ItemType.MORE

    class MoreViewHolder(
            adapter: ItemAdapter,
            private val binding: FrameButtonBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): MoreViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = FrameButtonBinding.inflate(inflater, parent, false)
                return MoreViewHolder(adapter, binding)
            }
        }

        /**
         * Returns early when the holder has no adapter position, as during removal. Otherwise the
         * item is read at click time, so the lambda run belongs to the item currently at that
         * position.
         */
        private fun onItemClick(holder: MoreViewHolder, adapter: ItemAdapter, v: View) {
            if (holder.adapterPosition == NO_POSITION) return
            val item = adapter.items[holder.adapterPosition] as MoreListItem
            item.listener()
        }

        init {
            binding.actionButton.setOnClickListener { v -> onItemClick(this, adapter, v) }
        }

        override fun bind(position: Int) {
            // Unlike the earnings row there is no single case: position 0 gets top even when it is
            // the only row, because isFirst is tested first. A later row followed by a DIVIDER
            // gets bottom.
            val isFirst = position == 0 && adapter.itemCount > 0
            val isLast = position == adapter.itemCount - 1
            val isHighlighted = position < adapter.items.size - 1 && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER
            val background = when {
                isFirst -> BackgroundRes.top
                isLast -> BackgroundRes.bottom
                isHighlighted -> BackgroundRes.bottom
                else -> BackgroundRes.middle
            }
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }
    }
}
