/*
 * RecyclerView adapter over a mutable list of TypedItem. It builds view holders from each item's
 * type ordinal through ViewHolderFactory. attachRecyclerView or attachTo must run before setItems
 * or setItemsQuietly, because both use the lateinit recyclerView to update the empty view. An
 * ItemTouchHelper is created only when the adapter attaches to a RecyclerView while a callback is
 * already set.
 */
package app.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.adapter.ViewHolderFactory
import com.solderex.common.view.recycler.EmptyRecyclerView
import java.util.Collections

open class ItemAdapter(items: List<TypedItem>) : RecyclerView.Adapter<AdapterViewHolder>() {

    /**
     * Filled from the constructor argument in init. The getters return this live list rather than
     * a copy.
     */
    val items = arrayListOf<TypedItem>()
    val tags = hashMapOf<Any, Any>()

    private lateinit var recyclerView: EmptyRecyclerView
    var itemTouchHelper: ItemTouchHelper? = null
        private set

    var callback: ItemTouchHelper.Callback? = null

    init {
        this.items.addAll(items)
    }

    private fun refreshView() {
        notifyDataSetChanged()
        recyclerView.updateEmptyView()
    }

    fun attachRecyclerView(recyclerView: EmptyRecyclerView) {
        this.recyclerView = recyclerView
        // setAdapter triggers onAttachedToRecyclerView. setCallback therefore has to come before
        // this call for the touch helper to be built.
        recyclerView.setAdapter(this)
        refreshView()
    }

    fun attachTo(recyclerView: EmptyRecyclerView) = attachRecyclerView(recyclerView)

    open fun setItems(values: List<TypedItem>) {
        items.clear()
        items.addAll(values)

        refreshView()
    }

    @JvmName("tagMap")
    fun getTags(): HashMap<Any, Any> {
        return tags
    }

    @JvmName("itemList")
    fun getItems(): ArrayList<TypedItem> {
        return items
    }

    @JvmName("touchHelper")
    fun getItemTouchHelper(): ItemTouchHelper? {
        return itemTouchHelper
    }

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * viewType is the ordinal from getItemViewType, turned back into an ItemType by indexing
     * values().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        return ViewHolderFactory.instance.createViewHolder(
            ItemType.values()[viewType],
            this,
            parent
        )
    }

    /**
     * Adjacent swaps shift the items in between by one instead of exchanging the two ends. For
     * example, [A,B,C,D] moved from 0 to 2 becomes [B,C,A,D].
     */
    fun moveItem(oldPosition: Int, newPosition: Int) {
        if (oldPosition < newPosition) {
            for (i in oldPosition until newPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in oldPosition downTo newPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }

        notifyItemMoved(oldPosition, newPosition)
    }

    /**
     * Replaces the contents without notifying the adapter. Only the empty view is updated, so rows
     * on screen keep their old binding until some later notify.
     */
    fun setItemsQuietly(values: List<TypedItem>) {
        items.clear()
        items.addAll(values)

        recyclerView.updateEmptyView()
    }

    @JvmName("applyCallback")
    fun setCallback(callback: ItemTouchHelper.Callback?) {
        this.callback = callback
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no callback set, itemTouchHelper stays null.
        callback?.let {
            itemTouchHelper = ItemTouchHelper(it).apply { attachToRecyclerView(recyclerView) }
        }
    }
}
