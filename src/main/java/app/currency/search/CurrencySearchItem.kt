/*
 * Represents one currency as a typed list item in a search dialog, carrying the query that matched
 * it. The nested ViewHolder reads its item by position from the shared adapter list on every bind
 * and click, so one holder can serve many items. On bind it shows the code and name with query
 * matches highlighted, and loads a circular logo. A click is passed to the item's listener, so the
 * owner must set that listener for the click to do anything.
 */
package app.currency.search

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemRowBinding
import app.calendar2.TextHighlighter
import com.solderex.common.R.drawable as AppDrawables
import app.ui.ItemAdapter
import com.bumptech.glide.Glide
import com.solderex.common.model.Currency
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

class CurrencySearchItem(
    val currency: Currency,
    val query: String
) : TypedItem {

    /**
     * Assigned after construction; while it is null, a click on the row does nothing.
     */
    var listener: OnItemClickListener? = null

    override val type = ItemType.DIALOG_SEARCH_CURRENCY

    class ViewHolder(
        adapter: ItemAdapter,
        private val binding: ItemRowBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // The item is looked up at click time rather than captured here, because the holder is
            // rebound to other items as the list scrolls.
            itemView.setOnClickListener { handleClick(adapter, it) }
        }

        override fun bind(position: Int) {
            // This assumes a CurrencySearchItem sits at this position; any other item type throws
            // ClassCastException.
            val item = adapter.items[position] as CurrencySearchItem
            val currency = item.currency
            binding.run {
                titleView.run {
                    text = currency.code
                    text = TextHighlighter.highlightMatch(text, item.query)
                    // A blank code hides the title entirely instead of leaving an empty line.
                    visibility = if (currency.code.isNotBlank()) View.VISIBLE else View.GONE
                }
                // Name with its first character upper-cased
                subtitleView.text = currency.name.toCharArray()[0].uppercaseChar() + currency.name.substring(1)
                subtitleView.text = TextHighlighter.highlightMatch(subtitleView.text, item.query)

                // An explicit logo takes priority. Otherwise a flag URL is built from the country
                // code, lower-cased with Locale.ROOT so that "TR" always becomes "tr", even under
                // a Turkish device locale.
                val logo = currency.logo ?: String.format(
                    "https://flags.example/app-data/country/flag/%s.png",
                    currency.countryCode.lowercase(Locale.ROOT)
                )

                // CenterCrop runs before CircleCrop so the circle is cut from a square image. The
                // placeholder shows until loading finishes, and then the image cross-fades in.
                Glide.with(context)
                    .load(logo)
                    .apply(
                        RequestOptions()
                            .transform(CenterCrop(), CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(AppDrawables.logoPlaceholder)
                    .into(iconView)
            }
        }

        private fun handleClick(adapter: ItemAdapter, view: View) {
            // A click can arrive after the row was removed or before it is laid out, when the
            // position is NO_POSITION; indexing items then would fail.
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as CurrencySearchItem
            item.listener?.onItemClick(item)
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches the row view itself.
             */
            fun create(adapter: ItemAdapter, parent: ViewGroup) =
                ViewHolder(
                    adapter,
                    ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CurrencySearchItem)
    }
}
