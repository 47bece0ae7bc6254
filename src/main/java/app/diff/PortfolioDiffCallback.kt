/*
 * DiffUtil callback for PortfolioItem lists: rows are matched by portfolio id, and a matched row
 * counts as unchanged when its portfolio name is equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.ui.item.PortfolioItem

class PortfolioDiffCallback(
    private val oldItems: List<PortfolioItem>,
    private val newItems: List<PortfolioItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].portfolio.id == newItems[newItemPosition].portfolio.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only the name is compared, so a matched portfolio whose other fields change but keeps
        // its name is not reported as changed.
        return oldItems[oldItemPosition].portfolio.name == newItems[newItemPosition].portfolio.name
    }

}
