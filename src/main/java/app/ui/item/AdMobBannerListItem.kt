/*
 * Shows a list banner ad inside an empty frame row and, on each bind, preloads the nearest banner
 * rows before and after it. The holder moves the banner's ad view into this row's frame and sizes
 * the row to the ad height plus 32 dp, or collapses the row to zero height once the banner has
 * failed.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.EmptyFrameBinding
import app.calendar2.DisplayUtils
import app.ui.ItemAdapter
import com.solderex.common.ads.admob.AdMobListBanner

class AdMobBannerListItem(
    val banner: AdMobListBanner
) : TypedItem {

    override val type: ItemType = ItemType.ADMOB_BANNER

    class AdMobBannerViewHolder(
        adapter: ItemAdapter,
        private val binding: EmptyFrameBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        // Starts loading the banners right before and after this one in the list
        private fun refreshAdjacentBanners(position: Int) {
            // The index counts banner rows only, so index ± 1 means neighbouring banners. For
            // example, with banners at rows 2, 9 and 15, binding row 9 gives index 1 and touches
            // rows 2 and 15.
            val banners = adapter.items.filter { it.type == ItemType.ADMOB_BANNER }
            val index = banners.indexOf(adapter.items[position])

            val adjacentBanners = listOf(
                banners.getOrNull(index + 1) as AdMobBannerListItem?,
                banners.getOrNull(index - 1) as AdMobBannerListItem?
            )

            adjacentBanners.forEach { item ->
                item?.let {
                    val banner = it.banner
                    if (!banner.isLoading && !banner.isLoaded) {
                        banner.loadAd()
                    }
                }
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as AdMobBannerListItem
            val banner = item.banner

            val frame = itemView as ViewGroup
            val adView = banner.adView

            if (!banner.isLoading && !banner.isLoaded) {
                banner.loadAd()
            }

            if (!banner.isFailed) {
                val params = itemView.layoutParams
                params.height = DisplayUtils.dpToPx(context, banner.adHeight + 32f)
                itemView.layoutParams = params

                if (frame.childCount > 0) {
                    frame.removeAllViews()
                }

                // A view can have only one parent, and this ad view may still sit in another
                // holder's frame. Without detaching it first, addView throws
                // IllegalStateException.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                frame.addView(adView)
            } else {
                // A failed banner keeps its row but takes up no space.
                val params = itemView.layoutParams
                params.height = 0
                itemView.layoutParams = params
            }

            refreshAdjacentBanners(position)
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): AdMobBannerViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = EmptyFrameBinding.inflate(inflater, parent, false)
                return AdMobBannerViewHolder(adapter, binding)
            }
        }
    }
}
