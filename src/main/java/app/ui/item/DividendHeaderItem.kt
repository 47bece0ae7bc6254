/*
 * A list row of type DIVIDEND_HEADER whose view holder inflates a SingleFrameBinding from the
 * parent's context and shows only that static frame.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.SingleFrameBinding
import app.ui.ItemAdapter

internal class DividendHeaderItem : TypedItem {

    override val type: ItemType = ItemType.DIVIDEND_HEADER

    internal open class ViewHolder(
        adapter: ItemAdapter,
        private val binding: SingleFrameBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * Nothing is read from adapter.items, so every bound position shows the frame exactly as
         * inflated.
         */
        override fun bind(position: Int) { /* Do nothing */
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    adapter,
                    SingleFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }
}
