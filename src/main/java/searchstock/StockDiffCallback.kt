/*
 * Tells DiffUtil how two StockListItem snapshots differ so RecyclerView updates only changed rows:
 * rows match by stock id, and a matched row counts as unchanged only if its symbol, icon and name
 * are all equal.
 */
package searchstock

import androidx.recyclerview.widget.DiffUtil

internal class StockDiffCallback(
    private val oldItems: List<StockListItem>,
    private val newItems: List<StockListItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].stock.id == newItems[newItemPosition].stock.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition].stock
        val new = newItems[newItemPosition].stock

        // Passing ignoreCase false keeps the icon and name comparisons case-sensitive.
        return old.symbol == new.symbol &&
                old.icon.equals(new.icon, false) &&
                old.name.equals(new.name, false)
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }
}
