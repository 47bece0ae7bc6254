/*
 * Shows a stock row in a reorderable list; each item carries flags for the handle, the remove
 * button, the menu button and clickability, plus an optional listener for user actions. The view
 * holder wires its touch and click listeners once in init. On every bind it reads the item at the
 * given position, fills in text and icons, and shows or hides controls by the flags. Pressing the
 * handle starts a drag through the adapter's itemTouchHelper. Click handlers look the item up by
 * adapterPosition when the event fires, so they act on the row's current item even after moves.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemHeaderBinding
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Stock

class DraggableStockItem(
        val stock: Stock,
        val isHandleVisible: Boolean,
        val isClickable: Boolean,
        val isRemovable: Boolean,
        val isMoreVisible: Boolean) : TypedItem {

    /**
     * The property's generated setter and setListener would share a JVM signature, which is why
     * setListener is renamed with JvmName.
     */
    var listener: DraggableStockListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: DraggableStockListener?) {
        this.listener = listener
    }

    override val type = ItemType.DRAGGABLE_QUOTE

    interface DraggableStockListener {
        fun onItemClick(item: DraggableStockItem)
        fun onItemLongClick(item: DraggableStockItem)
        fun onMoreClick(item: DraggableStockItem)
        fun onRemoveClick(item: DraggableStockItem)
    }

    class DraggableStockViewHolder(
            adapter: ItemAdapter,
            private val binding: ItemHeaderBinding) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.rightIcon.setOnTouchListener { view, event -> onTouch(view, event) }
            binding.leftIcon.setOnClickListener { onRemoveClicked(it) }
            binding.menuButton.setOnClickListener { onMoreClicked(it) }
        }

        private fun onTouch(view: View, event: MotionEvent): Boolean {
            // Every touch returns true, so the handle consumes the whole gesture. Only ACTION_DOWN
            // starts the drag, and nothing happens if the adapter has no itemTouchHelper.
            if (event.action == MotionEvent.ACTION_DOWN) {
                adapter.itemTouchHelper?.startDrag(this)
            }
            return true
        }

        private fun onRemoveClicked(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // NO_POSITION, which is -1, is reported while the item is being removed or a layout is
            // pending; the guard above avoids indexing items with it.
            val item = adapter.items[adapterPosition] as DraggableStockItem
            item.listener?.onRemoveClick(item)
        }

        private fun onMoreClicked(@Suppress("UNUSED_PARAMETER") view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val item = adapter.items[adapterPosition] as DraggableStockItem
            item.listener?.onMoreClick(item)
        }

        private fun onItemClicked(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val item = adapter.items[adapterPosition] as DraggableStockItem
            item.listener?.onItemClick(item)
        }

        private fun onItemLongClicked(view: View): Boolean {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                // Returns true even when skipped, so the press is still consumed and no ordinary
                // click follows it.
                return true
            }

            val item = adapter.items[adapterPosition] as DraggableStockItem
            item.listener?.onItemLongClick(item)
            return true
        }

        @SuppressLint("ResourceType")
        override fun bind(position: Int) {
            val item = adapter.items[position] as DraggableStockItem
            val stock = item.stock

            binding.primaryText.text = stock.displayName
            StockViews.setSymbol(binding.symbolTextView, stock)
            StockIcons.bind(binding.actionsBinding.iconContainer, stock)

            // Visibility is set in both directions on every bind because the holder is recycled
            // across items with different flags.
            binding.rightIcon.visibility = if (item.isHandleVisible) View.VISIBLE else View.GONE
            binding.leftIcon.visibility = if (item.isRemovable) View.VISIBLE else View.GONE
            binding.menuButton.visibility = if (item.isMoreVisible) View.VISIBLE else View.GONE
            binding.secondaryText.visibility = View.GONE
            binding.titleText.visibility = View.GONE

            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, BackgroundRes.SelectableItemBackground))

            // Listeners are set or cleared on each bind for the same reason. For non-clickable
            // items the container background is set to 0, which removes the selectable drawable.
            if (item.isClickable) {
                itemView.setOnClickListener { onItemClicked(it) }
                itemView.setOnLongClickListener { onItemLongClicked(it) }
                binding.containerLayout.setBackgroundResource(ThemeUtils.resolveResourceId(context, android.R.attr.selectableItemBackground))
            } else {
                itemView.setOnClickListener(null)
                itemView.setOnLongClickListener(null)
                binding.containerLayout.setBackgroundResource(0)
            }
        }

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): DraggableStockViewHolder {
                val binding = ItemHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false)
                return DraggableStockViewHolder(adapter, binding)
            }
        }
    }
}
