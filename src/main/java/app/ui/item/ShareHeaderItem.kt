/*
 * A static header row: bind sets nothing, so everything it shows comes from the inflated
 * FrameTextBinding layout. The holder is open, so subclasses can add binding logic.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FrameTextBinding
import app.ui.ItemAdapter

class ShareHeaderItem : TypedItem {

    override val type = ItemType.SHARE_HEADER

    open class ShareHeaderViewHolder(
        adapter: ItemAdapter,
        private val binding: FrameTextBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            // Nothing here
        }

        companion object {

            /**
             * attachToRoot is false because the RecyclerView attaches holder views itself.
             */
            fun create(adapter: ItemAdapter, parent: ViewGroup): ShareHeaderViewHolder {
                val binding = FrameTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)
                return ShareHeaderViewHolder(adapter, binding)
            }
        }
    }
}
