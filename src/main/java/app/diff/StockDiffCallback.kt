/*
 * DiffUtil callback for DraggableStockItem lists that matches rows by stock id. It reports a
 * matched row as changed from a few displayed stock fields and the drag-handle flag.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.ui.item.DraggableStockItem

class StockDiffCallback(
    private val oldItems: List<DraggableStockItem>,
    private val newItems: List<DraggableStockItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].stock.id == newItems[newItemPosition].stock.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldStock = oldItems[oldItemPosition].stock
        val newStock = newItems[newItemPosition].stock
        // Symbol, icon and display name are compared, so changes to any other stock field leave
        // the row unchanged. Flipping isHandleVisible alone marks the row changed, so toggling the
        // handle changes every affected row.
        return oldStock.symbol == newStock.symbol
                && oldStock.icon.equals(newStock.icon)
                && oldStock.displayName.equals(newStock.displayName)
                && oldItems[oldItemPosition].isHandleVisible == newItems[newItemPosition].isHandleVisible
    }

}
