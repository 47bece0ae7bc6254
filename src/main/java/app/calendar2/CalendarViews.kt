package app.calendar2

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.solderex.common.model.calendar.CalendarImportance
import java.util.Locale
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.id as ResourceIds

/**
 * Shared bindings of the economic-calendar rows and the event details.
 */
object CalendarViews {

    private const val FLAG_URL = "https://solderex.com/app-data/country/flag/%s.png"

    /**
     * Fills the three importance marks found under [view]: one for LOW, two for MEDIUM, three for
     * HIGH (a null importance counts as LOW). A view without the marks is left alone.
     */
    fun bindImportance(view: View, importance: CalendarImportance?) {
        val level = (importance ?: CalendarImportance.LOW).ordinal + 1
        val marks = listOf(ResourceIds.second_image, ResourceIds.third_image, ResourceIds.fourth_image)
        marks.forEachIndexed { i, id ->
            view.findViewById<ImageView>(id)?.setImageResource(
                if (i < level) AppDrawables.importance_on else AppDrawables.importance_off
            )
        }
    }

    /** Loads the flag of the country [countryCode] names; the default flag while loading or without one. */
    fun loadCountryFlag(context: Context, countryCode: String?, imageView: ImageView) {
        if (countryCode.isNullOrBlank()) {
            Glide.with(context).clear(imageView)
            imageView.setImageResource(AppDrawables.default_flag)
            return
        }
        // Flags are named like Country.flag: the euro area is "eu", Great Britain "uk".
        val flagCode = when (countryCode.uppercase(Locale.US)) {
            "ERL" -> "EU"
            "GB" -> "UK"
            else -> countryCode
        }.lowercase(Locale.US)
        Glide.with(context)
            .load(String.format(FLAG_URL, flagCode))
            .transform(CircleCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(AppDrawables.default_flag)
            .error(AppDrawables.default_flag)
            .into(imageView)
    }
}
