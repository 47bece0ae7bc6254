/*
 * Row holder for divider entries. It inflates a frame layout through create and binds nothing, so
 * every divider row looks the same.
 */
package app.ui.item

import app.adapter.AdapterViewHolder
import app.binding.FrameRootBinding
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup

open class DividerViewHolder(
        adapter: ItemAdapter,
        private val binding: FrameRootBinding
) : AdapterViewHolder(adapter, binding.root) {

    companion object {
        fun create(adapter: ItemAdapter, parent: ViewGroup): DividerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FrameRootBinding.inflate(inflater, parent, false)
            return DividerViewHolder(adapter, binding)
        }
    }

    /**
     * Nothing to bind: the row's look comes from the inflated layout alone, so the position is
     * ignored.
     */
    override fun bind(position: Int) {
    }
}
