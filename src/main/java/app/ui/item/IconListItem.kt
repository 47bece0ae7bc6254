/*
 * Wraps a drawable name as an ICON row. On each bind the holder resolves that name to a resource
 * id in the app package. A click on the whole row goes through the companion's onItemClick to the
 * item's own listener.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ImageBinding
import app.ui.ItemAdapter

class IconListItem(val icon: String) : TypedItem {

    /**
     * Set per item; while it is null, clicks on the row do nothing.
     */
    var listener: OnIconClickListener? = null

    interface OnIconClickListener {
        fun onIconClick(item: IconListItem)
    }

    override val type: ItemType = ItemType.ICON

    class IconViewHolder(
        adapter: ItemAdapter,
        private val binding: ImageBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // The handler is set once per holder, not in bind, and looks up the position at click
            // time, so a recycled holder reports the item it currently shows.
            itemView.setOnClickListener { onItemClick(this, adapter, it) }
        }

        override fun bind(position: Int) {
            with(adapter.items[position] as IconListItem) {
                binding.image.setImageResource(getIconResId(icon))
            }
        }

        /**
         * getIdentifier returns 0 when the package has no drawable with that name.
         */
        private fun getIconResId(iconName: String): Int {
            return context.resources.getIdentifier(iconName, "drawable", context.packageName)
        }

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): IconViewHolder {
                val binding =
                    ImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return IconViewHolder(adapter, binding)
            }

            // OnClick
            private fun onItemClick(
                holder: IconViewHolder,
                adapter: ItemAdapter,
                @Suppress("UNUSED_PARAMETER") view: View
            ) {
                // adapterPosition takes pending adapter changes into account, so it can differ
                // from the position last passed to bind.
                val position = holder.adapterPosition
                // NO_POSITION is ignored, so a click arriving while the row has no position does
                // nothing.
                if (position == NO_POSITION) return

                (adapter.items[position] as IconListItem).listener?.onIconClick(
                    adapter.items[position] as IconListItem
                )
            }
        }
    }
}
