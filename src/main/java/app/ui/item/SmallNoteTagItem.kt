/*
 * Provides a smaller, non-removable variant of the note tag chip that reuses NoteTagItem's data
 * and styling under its own item type. Its holder inflates ChipBinding and overrides initChip to
 * take the chip from it. After the base bind it hides the close icon, so the inherited remove
 * listener has no visible icon to tap.
 */
package app.ui.item

import app.adapter.ItemType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.ChipBinding as ChipBinding2
import com.solderex.common.model.Portfolio
import app.ui.ItemAdapter

class SmallNoteTagItem(symbol: String? = null, portfolio: Portfolio? = null) :
    NoteTagItem(symbol, portfolio) {

    override val type = ItemType.NOTE_TAG_SMALL

    class SmallNoteTagViewHolder(
        adapter: ItemAdapter,
        binding: ViewBinding
    ) : NoteTagItem.NoteTagViewHolder(adapter, binding) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): SmallNoteTagViewHolder {
                val binding = ChipBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SmallNoteTagViewHolder(adapter, binding)
            }
        }

        override fun bind(i: Int) {
            super.bind(i)

            // Must follow super.bind, which turns the close icon on.
            chip.isCloseIconVisible = false
        }

        override fun initChip() {
            if (binding is ChipBinding2) {
                chip = binding.chip
            }
        }
    }
}
