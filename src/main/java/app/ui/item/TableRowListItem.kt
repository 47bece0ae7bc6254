/*
 * Shows one table row made of a name and up to four values, optionally highlighted. The view
 * holder fills the value views in order from the item's values array and hides any view that has
 * no value. Highlighting switches the text colour of the value views only, between two theme
 * colour attributes, and leaves the name unchanged.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemStatsBinding
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import common.resolveColor

class TableRowListItem(
    val name: String,
    val values: Array<String>,
    val highlighted: Boolean = false
) : TypedItem {

    override val type: ItemType
        get() = ItemType.TABLE_ROW

    class TableRowViewHolder(
        adapter: ItemAdapter,
        private val binding: ItemStatsBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * The order matters because values[i] goes to valueViews[i]. Values past index 3 are never
         * shown.
         */
        private val valueViews = arrayOf(
            binding.secondaryText,
            binding.tertiaryText,
            binding.valueText,
            binding.unitText
        )

        override fun bind(position: Int) {

            val item = adapter.items[position] as TableRowListItem

            // Title text
            binding.primaryText.text = item.name

            // Value text
            valueViews.forEachIndexed { i, view ->
                val text = item.values.getOrNull(i)
                view.text = text
                // With a values array of length 2, the secondary and tertiary texts are shown,
                // while valueText and unitText are GONE and take no space.
                view.visibility = if (text != null) View.VISIBLE else View.GONE
            }

            // Text color
            valueViews.forEach { view ->
                view.setTextColor(
                    if (item.highlighted)
                        context.resolveColor(BackgroundRes.highlightText)
                    else
                        context.resolveColor(BackgroundRes.defaultText)
                )
            }
        }

        companion object Factory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): TableRowViewHolder {
                val binding = ItemStatsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TableRowViewHolder(adapter, binding)
            }
        }
    }
}
