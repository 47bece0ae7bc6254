/*
 * Wraps a Portfolio as a list row that can be clicked and reordered by dragging. Each item carries
 * an optional listener. The view holder installs its handlers once, when it is created: a button
 * click reports the currently bound item to that item's listener, and a touch on the icon asks the
 * adapter's drag helper to start a drag. bind only fills the title from the portfolio name.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FrameItemBinding
import app.ui.ItemAdapter
import com.solderex.common.model.Portfolio

class PortfolioItem(val portfolio: Portfolio) : TypedItem {

    override val type = ItemType.PORTFOLIO

    var listener: PortfolioListener? = null

    interface PortfolioListener {
        fun onPortfolioClick(item: PortfolioItem)
    }

    class PortfolioViewHolder(
        adapter: ItemAdapter,
        private val binding: FrameItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // Setting up click listener
            binding.button.setOnClickListener {
                // The position is NO_POSITION while the row is detached or its item is being
                // removed; indexing items with it would throw, so the click is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[bindingAdapterPosition] as PortfolioItem
                item.listener?.onPortfolioClick(item)
            }
            // Setting up touch listener
            binding.icon.setOnTouchListener { _, e ->
                if (e.action == MotionEvent.ACTION_DOWN) {
                    // Dragging starts on the first touch of the icon, with no long press; if the
                    // adapter has no drag helper, nothing happens.
                    adapter.itemTouchHelper?.startDrag(this)
                }
                // Returning true consumes every touch on the icon, so the icon never sees a normal
                // click.
                return@setOnTouchListener true
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as PortfolioItem

            binding.title.text = item.portfolio.name
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): PortfolioViewHolder {
                val binding = FrameItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return PortfolioViewHolder(adapter, binding)
            }
        }
    }
}
