/*
 * Drag-and-swipe callback for ItemTouchHelper. It forwards each drag step to ItemAdapter.moveItem
 * and rebinds every row when the gesture ends. The base flags allow vertical drag and horizontal
 * swipe, but both gestures stay off unless the constructor flags enable them. A swipe does nothing
 * to the data.
 */
package app.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

open class DragSwipeCallback(
    private val adapter: ItemAdapter,
    private val swipeEnabled: Boolean = false,
    private val longPressDragEnabled: Boolean = false
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
) {
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A full rebind after the gesture refreshes every holder, so each one binds its new
        // position after the moves.
        adapter.notifyDataSetChanged()
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Called once per row crossed during a drag. Returning true accepts each step, so the
        // adapter list is reordered as the drag goes.
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
