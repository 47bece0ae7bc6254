/*
 * Shows a news article as a list row. NewsListItem holds the article, a highlighted flag and an
 * optional click listener, and the nested holder finds the item by position both on bind and on
 * click. At construction the holder takes a relative-time formatter and a placeholder pattern from
 * the adapter's shared tags. It creates them only when they are missing, so all holders of one
 * adapter reuse the same instances. bind fills the text fields and starts Glide loads for the
 * preview image and the favicon.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.DetailContentBinding
import app.calendar2.DisplayUtils
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.solderex.common.model.News
import org.ocpsoft.prettytime.PrettyTime
import java.util.Date
import java.util.Locale
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * highlighted lets bind use the large preview, but only if the article also has imageUrlBig set.
 */
class NewsListItem(
        val news: News,
        val highlighted: Boolean = false
) : TypedItem {

    override val type: ItemType = ItemType.NEWS

    /**
     * When this is null, taps on the row do nothing.
     */
    var listener: OnNewsClickListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: OnNewsClickListener?) {
        this.listener = listener
    }

    interface OnNewsClickListener {
        fun onNewsClick(item: NewsListItem)
    }

    class NewsViewHolder(
            adapter: ItemAdapter,
            private val binding: DetailContentBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        private val prettyTime: PrettyTime
        private val placeholderPattern: ShortArray

        companion object {
            private val TAG = NewsViewHolder::class.java.canonicalName
            private val PRETTY_TIME_KEY = TAG + "::PRETTY_TIME"
            private val PLACEHOLDER_PATTERN_KEY = TAG + "::PLACEHOLDER_PATTERN"

            fun create(adapter: ItemAdapter, parent: ViewGroup): NewsViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DetailContentBinding.inflate(inflater, parent, false)
                return NewsViewHolder(adapter, binding)
            }
        }

        private fun onItemClick(holder: NewsViewHolder, adapter: ItemAdapter, v: View) {
            if (holder.adapterPosition == NO_POSITION) return
            val item = adapter.items[holder.adapterPosition] as NewsListItem
            item.listener?.onNewsClick(item)
        }

        init {
            binding.includedPanel.clickableView.setOnClickListener { v -> onItemClick(this, adapter, v) }
            // The locale string is split on '-' and needs at least two parts, language then
            // country. With no hyphen, words[1] throws.
            val words = context.getString(StringRes.locale).split("-")
            // Formatter and placeholder pattern are shared by all holders through the adapter's tags
            prettyTime = adapter.tags.getOrPut(PRETTY_TIME_KEY) {
                // The locale comes from whichever holder is built first for this adapter, and
                // later holders reuse that formatter.
                PrettyTime(Locale(words[0], words[1]))
            } as PrettyTime
            // The tags map is untyped, so both values are cast back. An entry of another type
            // stored under the same key would fail here.
            placeholderPattern = adapter.tags.getOrPut(PLACEHOLDER_PATTERN_KEY) {
                shortArrayOf(1, 2, 3, 4, 5, 1, 2, 3, 4, 5)
            } as ShortArray
        }

        private fun bindDescription(news: News) {
            if (news.description != null) {
                binding.label.setText(news.description)
                binding.label.visibility = View.VISIBLE
            } else {
                // The text is cleared as well as hidden because holders are recycled; otherwise a
                // hidden view would keep the previous article's description.
                binding.label.text = ""
                binding.label.visibility = View.GONE
            }
        }

        /**
         * The placeholder drawable covers the icon until the favicon arrives. The load targets
         * binding.icon, so a newer Glide load into the same view replaces it when the row is
         * recycled.
         */
        private fun loadFavicon(news: News) {
            Glide.with(context)
                    .load(news.faviconUrl)
                    .apply(RequestOptions().placeholder(AppDrawables.faviconPlaceholder))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.icon)
        }

        /**
         * Picks one of two preview views: the large one only for a highlighted item with
         * imageUrlBig set, otherwise the small one. The other view is hidden so a recycled row
         * never shows both.
         */
        private fun loadImage(position: Int, item: NewsListItem) {
            val news = item.news
            if (news.imageUrl?.isNotEmpty() == true) {
                val imageView = if (item.highlighted && news.imageUrlBig != null) {
                    binding.previewSmallImageView.visibility = View.GONE
                    binding.previewLargeImageView.visibility = View.VISIBLE
                    binding.previewLargeImageView
                } else {
                    binding.previewLargeImageView.visibility = View.GONE
                    binding.previewSmallImageView.visibility = View.VISIBLE
                    binding.previewSmallImageView
                }
                // The URL follows the chosen view: imageUrlBig for the large preview, imageUrl for
                // the small one.
                val url = if (imageView == binding.previewLargeImageView) news.imageUrlBig else news.imageUrl
                val corners = DisplayUtils.dpToPx(context, 8F)
                // Visibility was set just above, so this test matches the chosen view. The large
                // preview rounds only its top corners and the small one all four, each with an 8
                // dp radius.
                val cornerType = if (binding.previewLargeImageView.visibility == View.VISIBLE)
                    RoundedCornersTransformation.CornerType.TOP
                else
                    RoundedCornersTransformation.CornerType.ALL
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions()
                                .transform(CenterCrop(), RoundedCornersTransformation(corners, 0, cornerType))
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(getPlaceholderResId(position))
                        )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView)
            } else {
                // Without a non-empty imageUrl, both previews are hidden and no load starts, even
                // if imageUrlBig is set.
                binding.previewSmallImageView.visibility = View.GONE
                binding.previewLargeImageView.visibility = View.GONE
            }
        }

        /**
         * Uses the shared PrettyTime, so the text is relative to now rather than a calendar date.
         */
        private fun formatTime(timestamp: Long): String {
            return prettyTime.format(Date(timestamp))
        }

        /**
         * Rows cycle through the ten-entry pattern by position. For example, position 13 gives
         * index 3, pattern value 4 and the name ic_placeholder_news_4. getIdentifier looks the
         * drawable up by name in the app package and returns 0 when no such drawable exists.
         */
        private fun getPlaceholderResId(position: Int): Int {
            val i = position % 10
            val name = "ic_placeholder_news_" + placeholderPattern[i]
            return context.resources.getIdentifier(name, "drawable", context.packageName)
        }

        override fun bind(position: Int) {
            // This holder must only be bound to rows holding a NewsListItem; other item types fail
            // the cast.
            val item = adapter.items[position] as NewsListItem

            val news = item.news
            binding.footer.text = news.title
            binding.title.text = news.author
            // The subtitle starts with a middle dot so it reads as a suffix to the text shown
            // before it.
            binding.subtitle.text = " \u00B7 " + formatTime(news.publishedOn)
            bindDescription(news)
            loadImage(position, item)
            loadFavicon(news)
        }
    }
}
