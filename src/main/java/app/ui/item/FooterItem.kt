/*
 * Provides the footer row of a list: an optional button with icon, text and action, plus a
 * background chosen by the row's position. The item carries a nullable Button. The holder's bind
 * shows or hides the end button from it and picks a top, bottom or middle background from the
 * theme. The action runs only through onButtonClick, which drops clicks while the holder has no
 * adapter position.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonFrameBinding
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import app.calendar2.ThemeUtils

/**
 * Footer item.
 *
 * @property button Button
 */
class FooterItem(val button: Button? = null) : TypedItem {

    override val type = ItemType.FOOTER

    /**
     * Footer button.
     *
     * @property icon Button icon
     * @property text Button text
     * @property action Action to perform on button click
     */
    data class Button(
        val icon: Int,
        val text: String,
        val action: () -> Unit
    )

    /**
     * Footer view holder.
     *
     * @property adapter Item adapter
     * @property binding Binding
     */
    class FooterViewHolder(
        adapter: ItemAdapter,
        private val binding: ButtonFrameBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): FooterViewHolder {
                val binding = ButtonFrameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FooterViewHolder(adapter, binding)
            }
        }

        /**
         * Clicks are ignored while adapterPosition is -1, so the action never runs for that case.
         */
        private fun onButtonClick(button: Button) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            button.action()
        }

        override fun bind(i: Int) = with(binding) {
            val button = (adapter.items[i] as FooterItem).button

            if (button != null) {
                binding.endButton.setIconResource(button.icon)
                binding.endButton.text = button.text
                // The listener is set again on every bind, so a recycled holder runs the current
                // item's action and not the one from its previous item.
                binding.endButton.setOnClickListener { onButtonClick(button) }
                binding.endButton.visibility = View.VISIBLE
            } else {
                // GONE removes the button's space when the footer has no button.
                binding.endButton.visibility = View.GONE
            }

            // The first matching case wins. With three items, position 0 gets the top background
            // and position 2 the bottom one. Position 1 gets the bottom one only if the next item
            // is a divider, and the middle one otherwise. A single-item list takes the top
            // background, since the first case is checked before the last-item case.
            itemView.setBackgroundResource(
                ThemeUtils.instance.resolveResourceId(
                    context, when {
                        i == 0 && adapter.itemCount > 0 -> {
                            BackgroundRes.itemBackgroundTop
                        }
                        i == adapter.itemCount - 1 -> {
                            BackgroundRes.itemBackgroundBottom
                        }
                        // The size check keeps items[i + 1] in range.
                        i < adapter.items.size - 1 && (adapter.items[i + 1] as TypedItem).type == ItemType.DIVIDER -> {
                            BackgroundRes.itemBackgroundBottom
                        }
                        else -> {
                            BackgroundRes.itemBackgroundMiddle
                        }
                    }
                )
            )
        }
    }
}
