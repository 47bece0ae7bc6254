/*
 * An empty spacer row with nothing to bind. Other items check whether the following item has type
 * DIVIDER to choose their card background, so placing one ends the card above it.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.SpaceBinding
import app.ui.ItemAdapter

class DividerItem : TypedItem {

    override val type = ItemType.DIVIDER

    class DividerViewHolder(
        adapter: ItemAdapter,
        binding: SpaceBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            // Nothing here
        }

        companion object {

            /**
             * Inflated with attachToRoot false because the RecyclerView adds the view itself.
             */
            fun create(adapter: ItemAdapter, parent: ViewGroup): DividerViewHolder {
                val binding = SpaceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)
                return DividerViewHolder(adapter, binding)
            }
        }
    }
}
