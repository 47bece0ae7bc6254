/*
 * Wraps a Country as a list row of type COUNTRY. The adapter builds a CountryViewHolder through
 * create, and bind reads the item at the given position and shows the country's name in the single
 * text view.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.TextViewBinding
import app.ui.ItemAdapter
import com.solderex.common.model.Country

class CountryItem(val country: Country) : TypedItem {

    override val type = ItemType.COUNTRY

    class CountryViewHolder(
        adapter: ItemAdapter,
        private val binding: TextViewBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            // The cast assumes this holder is only bound at positions that hold a CountryItem; any
            // other item type there throws ClassCastException.
            val item = adapter.items[position] as CountryItem

            binding.textView.text = item.country.name
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): CountryViewHolder {
                val binding = TextViewBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                return CountryViewHolder(adapter, binding)
            }
        }
    }
}
