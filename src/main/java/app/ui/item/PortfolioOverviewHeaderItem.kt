/*
 * Shows a header with two mode tabs and two buttons above a portfolio list, keeping the selected
 * PortfolioMode on the item itself. Tab clicks go through selectMode, which tells the listener,
 * stores the mode on the item and updates the tab highlight at once. bind only restores the
 * highlight from the stored mode when the holder is reused. The expand and info buttons just
 * forward to the listener. Each handler finds the item by adapterPosition and returns early at
 * NO_POSITION.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ControlsBinding
import portfolio.PortfolioMode
import app.ui.ItemAdapter

class PortfolioOverviewHeaderItem(
    var mode: PortfolioMode = PortfolioMode.BASIC
) : TypedItem {

    /**
     * setListener below is renamed with JvmName because this property's setter already has that
     * JVM signature.
     */
    var listener: PortfolioOverviewListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: PortfolioOverviewListener?) {
        this.listener = listener
    }

    override val type = ItemType.PORTFOLIO_OVERVIEW_HEADER

    interface PortfolioOverviewListener {
        fun onModeChanged(mode: PortfolioMode)
        fun onInfoClick()
        fun onExpandClick()
    }

    class PortfolioOverviewViewHolder(
        adapter: ItemAdapter,
        private val binding: ControlsBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.leftText.setOnClickListener { onBasicClick(it) }
            binding.middleText.setOnClickListener { onHoldingsClick(it) }
            binding.rightButton.setOnClickListener { onExpandClick(it) }
            binding.leftButton.setOnClickListener { onInfoClick(it) }
        }

        private fun onBasicClick(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            selectMode(PortfolioMode.BASIC)
        }

        private fun onHoldingsClick(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            selectMode(PortfolioMode.HOLDINGS)
        }

        private fun onExpandClick(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = adapter.items[adapterPosition] as PortfolioOverviewHeaderItem
            item.listener?.onExpandClick()
        }

        private fun onInfoClick(view: View) {
            // Check for valid item position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            val item = adapter.items[adapterPosition] as PortfolioOverviewHeaderItem
            item.listener?.onInfoClick()
        }

        private fun updateSelection(mode: PortfolioMode) {
            // Only BASIC selects leftText and only HOLDINGS selects middleText; any other mode
            // leaves both unselected.
            binding.leftText.isSelected = mode == PortfolioMode.BASIC
            binding.middleText.isSelected = mode == PortfolioMode.HOLDINGS
        }

        private fun selectMode(mode: PortfolioMode) {
            // Relies on the click handlers having already checked adapterPosition. The listener
            // sees the new mode before item.mode changes, so it can still read the old mode from
            // the item.
            val item = adapter.items[adapterPosition] as PortfolioOverviewHeaderItem
            item.listener?.onModeChanged(mode)
            item.mode = mode
            updateSelection(mode)
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as PortfolioOverviewHeaderItem
            updateSelection(item.mode)
        }

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): PortfolioOverviewViewHolder {
                val binding = ControlsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false)
                return PortfolioOverviewViewHolder(adapter, binding)
            }
        }
    }
}
