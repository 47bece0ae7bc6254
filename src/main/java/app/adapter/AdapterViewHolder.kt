package app.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemAdapter

/**
 * Base view holder.
 *
 */
abstract class AdapterViewHolder(val adapter: ItemAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context

    /**
     * Binds the row at position; the adapter calls it.
     */
    open fun bind(position: Int) {}

    /**
     * Null for the first row; otherwise every item in adapter.items has to be a TypedItem, or the
     * cast throws ClassCastException.
     */
    fun getPreviousType(): ItemType? {
        return if ((adapterPosition - 1) > -1) (adapter.items[adapterPosition - 1] as TypedItem).type else null
    }

    /**
     * Null for the last row; same TypedItem cast rule as getPreviousType.
     */
    fun getNextType(): ItemType? {
        return if ((adapterPosition + 1) < getItemCount()) (adapter.items[adapterPosition + 1] as TypedItem).type else null
    }

    fun getItemCount() =
            adapter.itemCount

    fun isFirst() =
            adapterPosition == 0

    fun isLast() =
            adapterPosition == adapter.itemCount - 1

    /**
     * True only when the adapter holds exactly one item; such a row is both first and last.
     */
    fun isSingle() =
            adapter.itemCount == 1

    // The same answers in the property form the row holders read them in.

    @get:JvmName("previousTypeValue")
    val previousType: ItemType? get() = getPreviousType()

    @get:JvmName("nextTypeValue")
    val nextType: ItemType? get() = getNextType()

    fun previousItemType(): ItemType? = getPreviousType()

    fun nextItemType(): ItemType? = getNextType()

    @get:JvmName("isFirstRow")
    val isFirst: Boolean get() = isFirst()

    @get:JvmName("isLastRow")
    val isLast: Boolean get() = isLast()

    @get:JvmName("isSingleRow")
    val isSingle: Boolean get() = isSingle()

    val isOnly: Boolean get() = isSingle()
}
