/*
 * Turns one HolidayData record into an adapter row of type HOLIDAY_EVENT. The holder's bind copies
 * the holiday name, ccc and long exchange name into three texts. It shows the icon only for a
 * closed exchange, loads the flag with Glide, and picks a background attribute from the row's
 * neighbours.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemDetailBinding2 as ItemDetailBinding
import app.calendar2.ThemeUtils
import image.IconTransformation as ImageTransformation
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.solderex.common.api.investing.response.holidays.HolidayData

class HolidayEventItem(val event: HolidayData) : TypedItem {

    override val type: ItemType = ItemType.HOLIDAY_EVENT

    open class HolidayEventViewHolder(
        adapter: ItemAdapter,
        private val binding: ItemDetailBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        override fun bind(position: Int) {
            // The item at position must be a HolidayEventItem, or the cast throws
            // ClassCastException; inside with, event refers to that item's data.
            with(adapter.items[position] as HolidayEventItem) {
                // Subtitle
                binding.subtitleText.text = event.holidayName

                // Title
                binding.titleText.text = event.ccc

                // Value
                binding.valueText.text = event.exchangeNameLong

                // Icon
                val isClosed = event.exchangeClosed.equals("yes", ignoreCase = true)
                // The match ignores case, so "Yes" or "YES" also shows the icon. Any other value,
                // empty included, sets GONE so the icon takes no layout space.
                binding.icon.visibility = if (isClosed) View.VISIBLE else View.GONE

                // Thumbnail
                loadImage(event.flagLink)

                // The first matching branch wins. A row between two dividers gets SINGLE, and a
                // row after a divider with a plain row next gets HEADER. A first row followed by a
                // divider gets FOOTER, because the nextType check comes before isFirst. The chosen
                // attribute goes through ThemeUtils.resolveResourceId before it is set.
                itemView.setBackgroundResource(
                    ThemeUtils.resolveResourceId(
                        context,
                        when {
                            isSingle -> BackgroundRes.SINGLE
                            previousType == ItemType.DIVIDER && isLast -> BackgroundRes.SINGLE
                            previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.SINGLE
                            previousType == ItemType.DIVIDER -> BackgroundRes.HEADER
                            nextType == ItemType.DIVIDER -> BackgroundRes.FOOTER
                            isFirst -> BackgroundRes.HEADER
                            isLast -> BackgroundRes.FOOTER
                            else -> BackgroundRes.MIDDLE
                        }
                    )
                )
            }
        }

        /**
         * The transforms run in the listed order, so the crops work on the output of
         * ImageTransformation. DiskCacheStrategy.ALL keeps both the fetched and the transformed
         * image on disk, and DEFAULT_FLAG fills the thumbnail until the load finishes.
         */
        private fun loadImage(path: String) {
            Glide.with(context)
                .load(path)
                .apply(
                    RequestOptions()
                        .transform(ImageTransformation(), CenterCrop(), CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(ContextCompat.getDrawable(context, AppDrawables.DEFAULT_FLAG))
                .into(binding.thumbnail)
        }

        companion object {

            fun create(
                adapter: ItemAdapter,
                parent: ViewGroup
            ): HolidayEventViewHolder {
                // attachToRoot is false because the RecyclerView adds the row to parent itself.
                val binding = ItemDetailBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)

                return HolidayEventViewHolder(adapter, binding)
            }
        }
    }
}
