/*
 * Shows an AdMob native ad as one row of the item list, or collapses the row to zero height when
 * the item carries no ad. The holder is inflated by create. bind reads the AdMobNativeItem at the
 * given position, registers the layout's text, image and rating views with the ad view, fills them
 * from the ad, loads the first ad image through Glide, and then hands the ad to the ad view. The
 * item's nativeAd field is the only state shared with the holder, and it is read again on each
 * bind.
 */
package app.ui.item

import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.binding.NativeAdContainerBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.ItemAdapter
import app.calendar2.DisplayUtils
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class AdMobNativeItem : TypedItem {

    /**
     * Null means no ad is available, and bind then gives the row a height of 0 instead of removing
     * the item from the list.
     */
    var nativeAd: NativeAd? = null

    override val type = ItemType.ADMOB_NATIVE

    /**
     * Google AdMob view holder.
     *
     * @property adapter Item adapter
     * @property binding Binding
     */
    class AdMobViewHolder(
        adapter: ItemAdapter,
        private val binding: NativeAdContainerBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        companion object {

            fun create(adapter: ItemAdapter, parent: ViewGroup): AdMobViewHolder {
                val binding = NativeAdContainerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AdMobViewHolder(adapter, binding)
            }
        }

        /**
         * Center-crops the drawable, rounds all corners by 8 dp and cross-fades it into the view.
         * The drawable is null when the ad has no images.
         */
        private fun loadPreviewImage(view: ImageView, drawable: Drawable?) {
            Glide.with(context)
                .load(drawable)
                .apply(RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            DisplayUtils.instance.dpToPx(context, 8F),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view)
        }

        override fun bind(i: Int) = with(binding) {
            val item = adapter.items[i] as AdMobNativeItem
            val nativeAd = item.nativeAd

            if (nativeAd != null) {
                // The asset views are registered before setNativeAd is called below, so the ad
                // view knows which view shows which asset.
                adView.headlineView = headlineText
                adView.bodyView = bodyText
                adView.advertiserView = advertiserText
                adView.imageView = previewSmallImageView
                adView.starRatingView = ratingBar

                headlineText.text = nativeAd.headline
                bodyText.text = nativeAd.body
                // Falls back to the store name when the ad has no advertiser.
                advertiserText.text = nativeAd.advertiser ?: nativeAd.store
                ratingBar.rating = nativeAd.starRating?.toFloat() ?: 0F
                // INVISIBLE rather than GONE keeps the rating bar's space, so the layout does not
                // shift between ads with and without a rating.
                ratingBar.visibility =
                    if (nativeAd.starRating != null) View.VISIBLE else View.INVISIBLE

                loadPreviewImage(previewSmallImageView, nativeAd.images.getOrNull(0)?.drawable)

                adView.setNativeAd(nativeAd)
                // The height must be set back to WRAP_CONTENT because a recycled holder may still
                // carry the 0 height from an earlier bind of an item without an ad.
                val layoutParams = itemView.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = layoutParams
            } else {
                val layoutParams = itemView.layoutParams
                layoutParams.height = 0
                itemView.layoutParams = layoutParams
            }
        }
    }
}
