/*
 * Represents one country row in a country search list and binds it to its view. Each item holds a
 * country, the current query and an optional click listener. The view holder reads its item from
 * the adapter's list by position, both when binding and when clicked. Binding shows the
 * upper-cased code and the capitalised name with query matches highlighted, and loads a round flag
 * image by country code.
 */
package countrysearch

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.LinearItemBinding
import app.calendar2.TextHighlighter
import com.solderex.common.R.drawable as AppDrawables
import app.ui.ItemAdapter
import com.bumptech.glide.Glide
import com.solderex.common.model.Country
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import android.widget.ImageView
import android.widget.TextView

// The row's views under the names this item reads: the code, the country name and the flag.
private val LinearItemBinding.titleText: TextView get() = labelText
private val LinearItemBinding.subtitleText: TextView get() = infoText
private val LinearItemBinding.iconView: ImageView get() = imageView

class CountrySearchItem(
    val country: Country,
    val query: String
) : TypedItem {

    override val type = ItemType.DIALOG_SEARCH_COUNTRY
    /**
     * This is set per item, and while it is null, clicks on the row do nothing.
     */
    var listener: CountrySelectionListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: CountrySelectionListener?) {
        this.listener = listener
    }

    interface CountrySelectionListener {
        fun onCountryClick(item: CountrySearchItem)
    }

    class CountrySearchViewHolder(
        adapter: ItemAdapter,
        private val binding: LinearItemBinding,
    ) : AdapterViewHolder(adapter, binding.root) {

        class CountrySearchViewHolderFactory {
            fun create(adapter: ItemAdapter, parent: ViewGroup) =
                CountrySearchViewHolder(
                    adapter,
                    LinearItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
        }

        /**
         * Each holder gets one click listener, and it looks up the item at click time, so a
         * recycled holder reports the row it currently shows.
         */
        init {
            binding.root.setOnClickListener {
                // the holder has no adapter position
                if (adapterPosition == NO_POSITION) return@setOnClickListener
                val item = adapter.items[adapterPosition] as CountrySearchItem
                item.listener?.onCountryClick(item)
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as CountrySearchItem
            val country = item.country
            // set country code
            val countryCode = country.code.uppercase(Locale.getDefault())
            binding.titleText.text = countryCode
            // highlight code in the search query
            binding.titleText.text = TextHighlighter.instance.highlightMatch(binding.titleText.text, item.query)
            // set country name
            val countryName = Character.toUpperCase(country.name.toCharArray()[0]) + country.name.substring(1)
            binding.subtitleText.text = countryName
            // highlight name in the search query
            binding.subtitleText.text = TextHighlighter.instance.highlightMatch(binding.subtitleText.text, item.query)
            // set country icon
            var flag = country.code.lowercase(Locale.getDefault())
            // The code gb is requested under the file name uk, so a country with code GB loads
            // uk.png.
            if (flag == "gb") flag = "uk"
            val url = "https://flags.example/app-data/country/flag/$flag.png"
            // The image is center-cropped and then circle-cropped, a failed load shows the default
            // flag, and both source and transformed images are disk-cached.
            Glide.with(context)
                .load(url)
                .apply(RequestOptions().transform(CenterCrop(), CircleCrop())
                    .error(AppDrawables.defaultFlag)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.iconView)
        }

        companion object {
            /**
             * This factory is shared, and each create call inflates a new row binding without
             * attaching it to the parent.
             */
            val FACTORY = CountrySearchViewHolderFactory()
        }
    }
}
