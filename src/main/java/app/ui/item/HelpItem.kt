/*
 * A list row of type HELP that shows one title string. Its ViewHolder is built by the companion
 * create from an IconTextBinding, imported here under the name SingleTextBinding. On each bind it
 * looks up the item at the given position and copies that item's title into the binding's text
 * view.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.IconTextBinding as SingleTextBinding
import app.ui.ItemAdapter

internal class HelpItem(val title: String) : TypedItem {

    override val type: ItemType = ItemType.HELP

    class ViewHolder(
        adapter: ItemAdapter,
        private val binding: SingleTextBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            // The cast throws ClassCastException if the item at this position is not a HelpItem.
            val item = adapter.items[position] as HelpItem

            binding.text.text = item.title
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    adapter,
                    SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }
}
