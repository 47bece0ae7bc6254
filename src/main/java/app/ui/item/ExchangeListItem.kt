/*
 * Shows one exchange's market pair as a list row: the pair name, its price in the chosen convert
 * currency, a volume line, the exchange name and a round exchange icon. Each item holds the
 * MarketPair plus the key used to pick a quote from its quote map. The ViewHolder reads the item
 * back from the adapter by position when binding, and picks a row background from the neighbouring
 * item types. Clicks resolve the item at the holder's current position and pass it to whatever
 * listener was set on that item.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.MediaItemBinding
import app.calendar2.NumberFormatter
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import image.IconTransformation as ImageTransform
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPair

class ExchangeListItem(
    val market: MarketPair,
    val convertSymbol: String
) : TypedItem {

    override val type: ItemType = ItemType.EXCHANGE
    /**
     * Read-only alias that returns the same object as market.
     */
    val marketPair get() = market
    /**
     * When null, clicks on the row do nothing, because handleClick calls it through a safe call.
     */
    var listener: Listener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    open class ViewHolder(
        adapter: ItemAdapter,
        private val binding: MediaItemBinding
    ) :
        AdapterViewHolder(adapter, binding.root) {

        init {
            // Registered once per holder. The item is looked up at click time, so a recycled
            // holder reports whichever item it shows now.
            binding.root.setOnClickListener { view -> handleClick(this, adapter, view) }
        }

        override fun bind(position: Int) {
            // Assumes the adapter binds this holder only to EXCHANGE items; any other item type
            // here throws ClassCastException.
            val item = adapter.items[position] as ExchangeListItem

            val convertSymbol = item.convertSymbol
            val market = item.market
            // Null when the quote map has no entry for convertSymbol. Price and volume text are
            // then set to null, which also clears stale text left in a recycled view.
            val quote = market.quote?.get(convertSymbol)

            binding.secondText.text = market.marketPair
            binding.thirdText.text = quote?.price?.let {
                NumberFormatter.formatSigned(it, true, false).appendCurrency(
                    AppGlobals.component.currencyRepository().getSymbol(convertSymbol)
                )
            }
            binding.fourthText.text = quote?.volume?.let {
                "${context.getString(StringRes.volume)} ${NumberFormatter.formatCompact(it)}"
            }
            // The id is inserted with %s, so a null id becomes the text "null" in the request
            // path.
            loadExchangeIcon(market.exchange?.id)
            binding.firstText.text = market.exchange?.name

            // Row background depends on where the item sits relative to dividers and list edges
            val rippleRes = when {
                isSingle -> BackgroundRes.backgroundSingle
                previousType == ItemType.DIVIDER && isLast -> BackgroundRes.backgroundSingle
                previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.backgroundSingle
                previousType == ItemType.DIVIDER -> BackgroundRes.backgroundTop
                nextType == ItemType.DIVIDER -> BackgroundRes.backgroundBottom
                isFirst -> BackgroundRes.backgroundTop
                isLast -> BackgroundRes.backgroundBottom
                else -> BackgroundRes.backgroundMiddle
            }
            // The chosen value is a theme attribute, so it is resolved against the current theme
            // into a drawable resource id.
            binding.root.setBackgroundResource(ThemeUtils.resolveResourceId(context, rippleRes))
        }

        private fun loadExchangeIcon(id: Long?) {
            val url = String.format("https://s2.coinmarketcap.com/static/img/exchanges/64x64/%s.png", id)
            Glide.with(context)
                .load(url)
                .apply(
                    RequestOptions()
                        .transform(ImageTransform(), CenterCrop(), CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(ContextCompat.getDrawable(context, AppDrawables.defaultExchangeIcon))
                .into(binding.imageView)
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = MediaItemBinding.inflate(inflater, parent, false)

                return ViewHolder(adapter, binding)
            }

            private fun handleClick(holder: ViewHolder, adapter: ItemAdapter, view: View) {
                // The position is NO_POSITION while the item is being removed or a layout update
                // is pending; returning avoids indexing items with -1.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.items[holder.adapterPosition] as ExchangeListItem
                item.listener?.onItemClick(item)
            }
        }
    }

    interface Listener {
        fun onItemClick(item: ExchangeListItem)
    }
}
