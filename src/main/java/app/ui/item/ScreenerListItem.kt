/*
 * Shows a Screener as a row with its localized title and description and a favorite button. Taps
 * on the row and on the button go to the item's listener, and a null listener drops them. The
 * holder does not change the favorite icon itself, so the icon only changes on the next bind,
 * after screener.favorite has changed. The background depends on whether dividers sit before or
 * after the row and on whether it is first or last.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.TextImageButtonBinding
import app.calendar2.ThemeUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.screener.Screener

class ScreenerListItem(
    val screener: Screener
) : TypedItem {

    override val type: ItemType = ItemType.SCREENER
    /**
     * No setter is shown here, so callers assign the property directly.
     */
    var listener: ScreenerListener? = null

    interface ScreenerListener {
        fun onItemClick(item: ScreenerListItem)
        fun onFavoriteClick(item: ScreenerListItem)
    }

    open class ScreenerViewHolder(
        adapter: ItemAdapter,
        private val binding: TextImageButtonBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ScreenerViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false, so the row is returned unattached and the list adds it
                // itself.
                val binding = TextImageButtonBinding.inflate(inflater, parent, false)
                return ScreenerViewHolder(adapter, binding)
            }
        }

        init {
            // Listeners are attached once per holder. The row is looked up from adapterPosition at click time,
            // so a recycled holder reports the item it currently shows. When adapterPosition is -1 the click
            // is ignored.
            itemView.setOnClickListener { onItemClicked(adapter, it) }
            binding.actionButton.setOnClickListener { onFavoriteClicked(adapter, it) }
        }

        private fun onItemClicked(adapter: ItemAdapter, view: View) {
            when (adapterPosition) {
                -1 -> return
                else -> {
                    // Any row served by this holder must hold a ScreenerListItem, because any
                    // other item type fails this cast.
                    val item = adapter.items[adapterPosition] as ScreenerListItem
                    item.listener?.onItemClick(item)
                }
            }
        }

        private fun onFavoriteClicked(adapter: ItemAdapter, view: View) {
            when (adapterPosition) {
                -1 -> return
                else -> {
                    val item = adapter.items[adapterPosition] as ScreenerListItem
                    // The icon is not toggled here, so a change shows only once the item is bound
                    // again with updated data.
                    item.listener?.onFavoriteClick(item)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(pos: Int) {
            val item = adapter.items[pos] as ScreenerListItem
            val screener = item.screener

            // Subtitle, title
            binding.subtitleView.text = screener.localizedTitle
            binding.titleView.text = screener.localizedDescription

            // Favorite
            binding.actionButton.setImageResource(
                if (screener.favorite) AppDrawables.favoriteOn else AppDrawables.favoriteOff
            )

            // Background, depending on the position and on neighbouring dividers
            val backgroundRes = when {
                // The cases are checked in order, so a row between two dividers gets single before
                // it could reach the top case. For items [divider, screener, screener, divider],
                // position 1 gets top and position 2 gets bottom. A first row followed directly by
                // a divider gets single instead of top.
                isSingle() -> BackgroundRes.single
                isFirst() && nextItemType() == ItemType.DIVIDER -> BackgroundRes.single
                previousItemType() == ItemType.DIVIDER && isLast() -> BackgroundRes.single
                previousItemType() == ItemType.DIVIDER && nextItemType() == ItemType.DIVIDER ->
                    BackgroundRes.single
                previousItemType() == ItemType.DIVIDER -> BackgroundRes.top
                nextItemType() == ItemType.DIVIDER -> BackgroundRes.bottom
                isFirst() -> BackgroundRes.top
                isLast() -> BackgroundRes.bottom
                else -> BackgroundRes.middle
            }
            // The theme attribute is resolved to a drawable id using the holder's context before
            // it is set.
            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context, backgroundRes
                )
            )
        }

    }

}
