/*
 * A ranked market-sector row that holds a Sector and an optional click listener. The ViewHolder
 * fills in the rank, the localized sector name and a change badge. It then picks a rounded
 * background from the row's neighbours. Clicks are wired once, when the holder is built, and find
 * the item at click time through adapterPosition. That is why the listener lives on the item and
 * not the holder: a recycled holder always reports the item it currently shows.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ThreeTextBinding
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.screener.Sector

class SectorItem(val sector: Sector) : TypedItem {

    override val type: ItemType = ItemType.SECTOR
    /**
     * When null, taps on the row do nothing.
     */
    var listener: SectorListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: SectorListener?) {
        this.listener = listener
    }

    internal open class ViewHolder(
        adapter: ItemAdapter,
        private val binding: ThreeTextBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // Registered once per holder, while the item is looked up on every tap, so rebinding
            // needs no new listener.
            itemView.setOnClickListener { v -> onItemClick(adapter, v) }
        }

        private fun onItemClick(adapter: ItemAdapter, v: View) {
            // adapterPosition is NO_POSITION while the holder is pending removal or not laid out,
            // and indexing items with it would fail.
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as SectorItem
            item.listener?.onSectorClick(item)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val sector = (adapter.items[position] as SectorItem).sector

            binding.rankTextView.text = sector.rank.toString()
            // The type supplies a string resource id, so the shown name follows the device locale
            // and not the Sector data.
            binding.nameTextView.text = context.getString(sector.type.nameRes)
            StockViews.setChangeBadge(binding.changePercentTextView, sector.change)

            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context, when {
                        isOnly -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER && isLast -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundTop
                        nextType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundBottom
                        isFirst -> BackgroundRes.itemBackgroundTop
                        isLast -> BackgroundRes.itemBackgroundBottom
                        else -> BackgroundRes.itemBackgroundMiddle
                    }
                )
            )
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    adapter,
                    ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    /**
     * Callback set through listenWith. The clicked item is passed whole, so the receiver can read
     * its sector.
     */
    interface SectorListener {

        fun onSectorClick(item: SectorItem)
    }
}
