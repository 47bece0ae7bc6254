/*
 * A list row that offers three region choices. Tapping one tells the item's listener, stores the
 * choice on the item and updates which view looks selected. currentRegion lives on the item rather
 * than on the holder, so bind restores the highlight when a recycled holder is reused.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.TripleTextItemBinding
import app.ui.ItemAdapter
import com.solderex.common.model.Region

class RegionsListItem(
    var currentRegion: Region = Region.US
) : TypedItem {

    var listener: RegionListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: RegionListener?) {
        this.listener = listener
    }

    override val type = ItemType.REGION

    interface RegionListener {
        fun onRegionSelected(region: Region)
    }

    class RegionViewHolder(
        adapter: ItemAdapter,
        private val binding: TripleTextItemBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * The mapping is by view rather than by name: valueText is US, subtitleText is EU and
         * titleText is ASIA. updateSelection must keep the same mapping.
         */
        init {
            binding.valueText.setOnClickListener { selectRegion(Region.US) }
            binding.subtitleText.setOnClickListener { selectRegion(Region.EU) }
            binding.titleText.setOnClickListener { selectRegion(Region.ASIA) }
        }

        private fun selectRegion(region: Region) {
            // NO_POSITION means the holder is not tied to a row right now, so the adapter.items
            // lookup is skipped.
            if (adapterPosition == NO_POSITION) return

            val item = adapter.items[adapterPosition] as RegionsListItem
            // The listener runs before currentRegion changes, so it can still read the previous
            // region from the item.
            item.listener?.onRegionSelected(region)
            item.currentRegion = region

            updateSelection(region)
        }

        private fun updateSelection(region: Region) {
            with(binding) {
                valueText.isSelected = region == Region.US
                subtitleText.isSelected = region == Region.EU
                titleText.isSelected = region == Region.ASIA
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as RegionsListItem
            updateSelection(item.currentRegion)
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): RegionViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = TripleTextItemBinding.inflate(inflater, parent, false)
                return RegionViewHolder(adapter, binding)
            }
        }
    }
}
