/*
 * Shows a portfolio header row with two selectable mode labels, basic and holdings, and two
 * buttons, all of which report to a PortfolioHeaderListener on the item. Tapping a label calls
 * selectMode, which notifies the listener, stores the new mode on the item and updates which label
 * is selected. bind only restores the selected label from the item's mode, so the mode stored on
 * the item is what survives when the holder is recycled. Each click handler first drops taps while
 * the holder has no adapter position.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ActionRowBinding
import portfolio.PortfolioMode
import app.ui.ItemAdapter

/**
 * Starts in BASIC. selectMode changes it, and bind reads it to mark the selected label.
 */
class PortfolioHeaderItem(var mode: PortfolioMode = PortfolioMode.BASIC) : TypedItem {

    /**
     * Portfolio header listener.
     */
    interface PortfolioHeaderListener {

        fun onModeChanged(mode: PortfolioMode)
        fun onHoldingsClick()
        fun onBasicClick()
    }

    override val type = ItemType.PORTFOLIO_HEADER

    var listener: PortfolioHeaderListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: PortfolioHeaderListener?) {
        this.listener = listener
    }

    /**
     * Portfolio header view holder.
     *
     * @property adapter Item adapter
     * @property binding Binding
     */
    class PortfolioHeaderViewHolder(
        adapter: ItemAdapter,
        private val binding: ActionRowBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): PortfolioHeaderViewHolder {
                val binding = ActionRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return PortfolioHeaderViewHolder(adapter, binding)
            }
        }

        /**
         * Listeners are attached once per holder and find their item by adapterPosition when
         * tapped, so they follow whatever item the holder is bound to at that moment.
         */
        init {
            binding.titleText.setOnClickListener { onBasicClick(it) }
            binding.subtitleText.setOnClickListener { onHoldingsClick(it) }
            binding.deleteButton.setOnClickListener { onHoldingsListenerClick(it, adapter) }
            binding.editButton.setOnClickListener { onBasicListenerClick(it, adapter) }
        }

        /**
         * selectMode relies on this position check before it indexes the adapter's items.
         */
        private fun onBasicClick(view: View) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            selectMode(PortfolioMode.BASIC)
        }

        private fun onHoldingsClick(view: View) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            selectMode(PortfolioMode.HOLDINGS)
        }

        private fun onHoldingsListenerClick(view: View, adapter: ItemAdapter) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            (adapter.items[adapterPosition] as PortfolioHeaderItem).listener?.onBasicClick()
        }

        private fun onBasicListenerClick(view: View, adapter: ItemAdapter) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            (adapter.items[adapterPosition] as PortfolioHeaderItem).listener?.onHoldingsClick()
        }

        /**
         * For BASIC only the title is selected, and for HOLDINGS only the subtitle. A mode that is
         * neither leaves both unselected.
         */
        private fun updateSelection(mode: PortfolioMode) {
            binding.titleText.isSelected = mode == PortfolioMode.BASIC
            binding.subtitleText.isSelected = mode == PortfolioMode.HOLDINGS
        }

        /**
         * Callers must check adapterPosition first; this method reads the item at adapterPosition without its own check.
         * The listener is called before item.mode is updated, so during the callback the item
         * still holds the previous mode.
         */
        private fun selectMode(mode: PortfolioMode) {
            val item = (adapter.items[adapterPosition] as PortfolioHeaderItem)
            item.listener?.onModeChanged(mode)
            item.mode = mode

            updateSelection(mode)
        }

        /**
         * Only the selection state comes from the item; the label texts are not set here.
         */
        override fun bind(i: Int) = with(binding) {
            val item = adapter.items[i] as PortfolioHeaderItem

            updateSelection(item.mode)
        }
    }
}
