/*
 * Shows a header with three tappable views that choose a Mover: ACTIVE, GAINER or LOSER. A tap
 * reports the choice to the item's listener, stores it in the item's currentMover and marks the
 * matching view as selected. Binding only restores the selected state from currentMover, so the
 * choice survives recycling. The default choice is ACTIVE.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.StatsBinding2
import app.ui.ItemAdapter
import com.solderex.common.model.Mover

class HeaderMoversListItem(
    var currentMover: Mover = Mover.ACTIVE
) : TypedItem {

    override val type: ItemType = ItemType.HEADER_MOVERS
    /**
     * A null listener still lets the selection change on screen and on the item, but no one is
     * told about it.
     */
    var listener: MoverListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: MoverListener?) {
        this.listener = listener
    }

    interface MoverListener {
        fun onMoverSelected(mover: Mover)
    }

    class HeaderMoversViewHolder(
        adapter: ItemAdapter,
        private val binding: StatsBinding2
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): HeaderMoversViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = StatsBinding2.inflate(inflater, parent, false)
                return HeaderMoversViewHolder(adapter, binding)
            }
        }

        init {
            // subtitleView maps to ACTIVE, valueView to GAINER and titleView to LOSER, which
            // matches the mapping in updateSelection.
            binding.subtitleView.setOnClickListener { onActiveClicked(it) }
            binding.valueView.setOnClickListener { onGainerClicked(it) }
            binding.titleView.setOnClickListener { onLoserClicked(it) }
        }

        private fun onActiveClicked(view: View) {
            // Clicks are ignored when adapterPosition is -1.
            when (adapterPosition) {
                -1 -> return
                else -> selectMover(Mover.ACTIVE)
            }
        }

        private fun onGainerClicked(view: View) {
            when (adapterPosition) {
                -1 -> return
                else -> selectMover(Mover.GAINER)
            }
        }

        private fun onLoserClicked(view: View) {
            when (adapterPosition) {
                -1 -> return
                else -> selectMover(Mover.LOSER)
            }
        }

        /**
         * A view is selected only when the mover equals its own value, so at most one of the three
         * shows as selected.
         */
        private fun updateSelection(mover: Mover) {
            binding.subtitleView.isSelected = mover == Mover.ACTIVE
            binding.valueView.isSelected = mover == Mover.GAINER
            binding.titleView.isSelected = mover == Mover.LOSER
        }

        /**
         * The listener runs before currentMover changes, so it still sees the previous selection.
         * Storing the choice on the item lets bind restore it after the row is recycled.
         */
        private fun selectMover(mover: Mover) {
            // Callers have already checked that adapterPosition is not -1, and the row there must
            // hold a HeaderMoversListItem for the cast to work.
            val item = adapter.items[adapterPosition] as HeaderMoversListItem
            item.listener?.onMoverSelected(mover)
            item.currentMover = mover
            updateSelection(mover)
        }

        /**
         * No listeners or texts change here, because they are attached once in init.
         */
        override fun bind(pos: Int) {
            val item = adapter.items[pos] as HeaderMoversListItem
            updateSelection(item.currentMover)
        }
    }
}
