/*
 * Shows a removable chip for a note tag, which is either a symbol or a portfolio, and reports taps
 * on its close icon to the item's listener. The holder gets its chip through the open initChip,
 * which init calls before attaching the close-icon listener, so a subclass with another layout
 * overrides initChip to supply the chip. bind styles the chip for a portfolio or a plain tag.
 * onCloseClick looks up the item at the current adapter position and passes that item to
 * NoteTagListener.onRemove.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.ChipItemBinding
import com.google.android.material.chip.Chip
import com.solderex.common.model.Portfolio
import common.getColor as getColorCompat
import common.resolveColor
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.color as ColorRes
import app.ui.ItemAdapter
import app.calendar2.ThemeUtils

/**
 * When both are given, portfolio wins: bind shows the portfolio name and styling and ignores
 * symbol.
 */
open class NoteTagItem(val symbol: String? = null, val portfolio: Portfolio? = null) : TypedItem {

    /** The chip label: the [symbol] this tag stands for. */
    val name: String? get() = symbol

    /**
     * Note tag listener.
     */
    interface NoteTagListener {

        fun onRemove(item: NoteTagItem)
    }

    override val type = ItemType.NOTE_TAG

    var listener: NoteTagListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: NoteTagListener?) {
        this.listener = listener
    }

    /**
     * Note tag view holder.
     *
     * @property adapter Item adapter
     * @property binding Binding
     */
    open class NoteTagViewHolder(
        adapter: ItemAdapter,
        val binding: ViewBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): NoteTagViewHolder {
                val binding = ChipItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return NoteTagViewHolder(adapter, binding)
            }
        }

        /**
         * Must be assigned by initChip. If it is not, the close-icon setup in init throws, because
         * a lateinit property is read before assignment.
         */
        protected lateinit var chip: Chip

        /**
         * initChip runs from this superclass init, so a subclass override runs before the
         * subclass's own property initializers and should rely only on binding.
         */
        init {
            initChip()
            chip.setOnCloseIconClickListener { onCloseClick(it, adapter) }
        }

        /**
         * The item is looked up by adapterPosition when the click happens, not captured during bind. The click
         * is dropped while adapterPosition is -1.
         */
        private fun onCloseClick(view: View, adapter: ItemAdapter) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            val tag = (adapter.items[adapterPosition] as NoteTagItem)
            tag.listener?.onRemove(tag)
        }

        override fun bind(i: Int) = with(binding) {
            val tag = (adapter.items[i] as NoteTagItem)

            // Every style property is set in both branches because a recycled holder may have been
            // styled for the other kind of tag. Labels are cut to 15 characters, so a 20-character
            // portfolio name shows only its first 15.
            if (tag.portfolio != null) {
                chip.text = tag.portfolio.name.take(15)
                chip.setChipIconResource(AppDrawables.icPortfolio)
                chip.setTextColor(context.getColorCompat(ColorRes.portfolioTagContent))
                chip.setChipStrokeColorResource(ColorRes.portfolioTagStroke)
                chip.setChipIconTintResource(ColorRes.portfolioTagContent)
                chip.setCloseIconTintResource(ColorRes.portfolioTagContent)
                chip.setChipBackgroundColorResource(ColorRes.portfolioTagBackground)
                chip.setRippleColorResource(ColorRes.portfolioTagBackground)
            } else {
                // A null symbol shows the literal TAG.
                chip.text = tag.name?.take(15) ?: "TAG"
                chip.setChipIconResource(AppDrawables.icTag)
                // Plain tag colors are resolved from theme attributes and follow the current
                // theme, while portfolio colors come from fixed color resources.
                chip.setTextColor(context.resolveColor(BackgroundRes.tagContentColor))
                chip.setChipStrokeColorResource(
                    ThemeUtils.instance.resolveResourceId(
                        context,
                        BackgroundRes.tagStrokeColor
                    )
                )
                chip.setChipIconTintResource(
                    ThemeUtils.instance.resolveResourceId(
                        context,
                        BackgroundRes.tagContentColor
                    )
                )
                chip.setCloseIconTintResource(
                    ThemeUtils.instance.resolveResourceId(
                        context,
                        BackgroundRes.tagContentColor
                    )
                )
                chip.setChipBackgroundColorResource(ColorRes.tagBackground)
                chip.setRippleColorResource(ColorRes.tagRipple)
            }

            // Set on each bind so the close icon reappears after recycling. SmallNoteTagViewHolder
            // hides it again after calling this.
            chip.isCloseIconVisible = true
        }

        /**
         * Open so that subclasses inflating another layout can pick their chip from it. Here only
         * a ChipItemBinding supplies one.
         */
        protected open fun initChip() {
            if (binding is ChipItemBinding) {
                chip = binding.chip
            }
        }
    }
}
