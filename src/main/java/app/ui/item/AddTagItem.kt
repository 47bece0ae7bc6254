package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChipBinding
import app.ui.ItemAdapter

/**
 * The item carries no data; it only routes the tap to its listener.
 */
open class AddTagItem : TypedItem {

    /**
     * Add tag listener.
     */
    interface AddTagListener {

        fun onAddClick()
    }

    override val type = ItemType.ADD_TAG

    /**
     * With no listener set, tapping the row does nothing.
     */
    var listener: AddTagListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: AddTagListener?) {
        this.listener = listener
    }

    /**
     * Add tag view holder.
     *
     * @property adapter Item adapter
     * @property binding Binding
     */
    open class AddTagViewHolder(
        adapter: ItemAdapter,
        private val binding: ChipBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): AddTagViewHolder {
                val binding = ChipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AddTagViewHolder(adapter, binding)
            }
        }

        /**
         * The whole row is the tap target, not a child view.
         */
        init {
            itemView.setOnClickListener { onAddClick(it, adapter) }
        }

        /**
         * Taps are ignored while adapterPosition is -1; otherwise the item is looked up when the tap happens.
         */
        private fun onAddClick(view: View, adapter: ItemAdapter) {
            if (adapterPosition == NO_POSITION) {
                return
            }

            val addTagItem = (adapter.items[adapterPosition] as AddTagItem)
            addTagItem.listener?.onAddClick()
        }

        /**
         * Nothing to bind, since the row's content is fixed in its layout.
         */
        override fun bind(i: Int) {}
    }
}
