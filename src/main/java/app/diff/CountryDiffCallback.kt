/*
 * DiffUtil callback over two CountryItem lists that treats two rows as the same entry when their
 * countries share a code, so the list can be diffed against a new snapshot.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.ui.item.CountryItem

class CountryDiffCallback(
    private val oldItems: List<CountryItem>,
    private val newItems: List<CountryItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching on the code alone means a reordered list of the same countries is reported as
        // moves.
        return oldItems[oldItemPosition].country.code == newItems[newItemPosition].country.code
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].country.code == newItems[newItemPosition].country.code
    }

}
