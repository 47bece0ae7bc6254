/*
 * Picks an icon for a stock and delivers it to an ImageView, a paired-icon layout, a widget's
 * RemoteViews or a Bitmap. A local drawable is tried first: the stock's icon name, then the
 * repository's icon map, then a per-character drawable, then a placeholder. When the stock carries
 * no icon name, getFlagUrls may supply one or two remote image URLs chosen by quote type. Glide
 * loads these with the local icon as placeholder. The widget and bitmap paths read Glide's cache
 * only.
 */
package app.calendar2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import app.binding.ImagePairBinding
import app.di2.AppGlobals
import image.IconTransformation
import com.solderex.common.R
import java.util.Locale
import timber.log.Timber

object StockIcons {

    /**
     * getResourceId returns 0 for an unknown name, so such a name falls through to the character
     * icon.
     */
    private fun resolveDrawable(context: Context, stock: Stock): Drawable? {
        val iconStr = stock.icon ?: AppGlobals.component.resourcesRepository().getStockIcons()[stock.symbol]
        var drawable = iconStr?.let { iconStr ->
            val id = getResourceId(context, iconStr)
            return@let if (id != 0) ContextCompat.getDrawable(context, id) else null
        }
        if (drawable == null) {
            // The first letter or digit of the symbol selects the drawable char_<lowercased char>,
            // so "BRK.B" gives "char_b". A symbol with neither uses the placeholder.
            val letter = stock.symbol.find { it.isLetterOrDigit() }
            // When no char_ drawable exists the id is 0 and getDrawable throws, so the catch turns
            // that case into the placeholder.
            drawable = try {
                if (letter != null) {
                    ContextCompat.getDrawable(context, getCharIconId(context, letter))
                        ?: ContextCompat.getDrawable(context, R.drawable.stock_placeholder)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.stock_placeholder)
                }
            } catch (e: Exception) {
                ContextCompat.getDrawable(context, R.drawable.stock_placeholder)
            }
        }
        return drawable
    }

    private fun getCharIconId(context: Context, char: Char): Int {
        return context.resources.getIdentifier(
            "char_${char.lowercaseChar()}",
            "drawable",
            context.packageName
        )
    }

    private fun getResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * Looks up the same icon names as resolveDrawable but returns a resource id, because
     * RemoteViews take ids rather than drawables.
     */
    private fun getIconResId(context: Context, stock: Stock): Int {
        val iconStr = stock.icon ?: AppGlobals.component.resourcesRepository().getStockIcons()[stock.symbol]
        val id = iconStr?.let { getResourceId(context, it) } ?: 0
        return if (id != 0) id else {
            val letter = stock.symbol.find { it.isLetterOrDigit() }
            if (letter != null) getCharIconId(context, letter) else R.drawable.stock_placeholder
        }
    }

    /**
     * Scales the local bitmap to size by size without filtering when a size is given. With no icon
     * name on the stock and URLs present, it blocks on a cache-only Glide request. Glide's get()
     * rejects the main thread, so callers must run elsewhere. A cache miss or other failure is
     * logged and leaves the local bitmap.
     */
    fun createBitmap(stock: Stock, size: Int? = null): Bitmap {
        val context = AppGlobals.context
        val flagUrls = getFlagUrls(stock)
        val drawable = resolveDrawable(context, stock)!!
        var bitmap = (drawable as BitmapDrawable).bitmap
        if (size != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false)
        }
        val iconStr = stock.icon
        if (iconStr.isNullOrEmpty() && !flagUrls.isNullOrEmpty()) {
            try {
                val future = Glide.with(context.applicationContext)
                    .asBitmap()
                    .apply(
                        RequestOptions().transform(
                            IconTransformation(),
                            CenterCrop(),
                            CircleCrop()
                        ).diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .onlyRetrieveFromCache(true)
                    .placeholder(BitmapDrawable(context.resources, bitmap))
                    .let { builder -> if (size != null) builder.override(size) else builder }
                    .load(flagUrls.first())
                    .submit()
                bitmap = future.get()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
        return bitmap
    }

    /**
     * Maps a currency short name through the repository to its lowercased country code. A null
     * name gives null.
     */
    private fun getCountryFlagCode(shortName: String?): String? {
        return shortName?.let {
            AppGlobals.component.resourcesRepository().getCurrency(it).countryCode.lowercase(Locale.getDefault())
        }
    }

    /**
     * The icon-map entry is checked before the quote type. With "url_country" the text after the
     * last underscore is the country, so "url_country_DE" gives "de". Any other "url" entry gives
     * null, meaning no remote image.
     */
    private fun getFlagUrls(stock: Stock): List<String>? {
        val iconStr = AppGlobals.component.resourcesRepository().getStockIcons()[stock.symbol]
        return when {
            iconStr?.contains("url") == true -> {
                if (iconStr.contains("url_country")) {
                    val countryCode = iconStr.split("_").last().lowercase(Locale.getDefault())
                    listOf("https://solderex.com/app-data/country/flag/$countryCode.png")
                } else null
            }

            // Takes the market's text before its first underscore, lowercases it, removes "24" and
            // replaces "gb" with "uk", so "gb_market" gives "uk". A missing market gives an empty
            // code.
            stock.type == Quote.Type.INDEX -> {
                val countryCode = stock.quote?.market
                    ?.split("_")?.get(0)?.lowercase(Locale.getDefault())
                    ?.replace("24", "")?.replace("gb", "uk")
                    ?: ""
                listOf("https://solderex.com/app-data/country/flag/$countryCode.png")
            }

            // Uses the symbol up to its first dot, so "ABC.DE" requests "ABC".
            stock.type == Quote.Type.EQUITY -> {
                listOf("https://solderex.com/app-data/company/icon/${stock.symbol.split(".")[0]}")
            }

            // A short name such as "AAA/BBB" splits on "/" into two names, giving two flag URLs in
            // that order.
            stock.type == Quote.Type.CURRENCY -> {
                val shortName = stock.quote?.shortName?.split("/")
                listOf(
                    "https://solderex.com/app-data/country/flag/${getCountryFlagCode(shortName?.getOrNull(0))}.png",
                    "https://solderex.com/app-data/country/flag/${getCountryFlagCode(shortName?.getOrNull(1))}.png"
                )
            }

            stock.type == Quote.Type.CRYPTOCURRENCY -> {
                listOf(stock.quote?.coinImageUrl ?: "")
            }

            // Only "us_market" ETFs whose short name does not start with "global x", in any case,
            // get a remote icon named by the lowercased symbol before its first dot.
            stock.type == Quote.Type.ETF -> {
                if (stock.quote?.market == "us_market" && stock.quote?.shortName?.startsWith(
                        "global x",
                        ignoreCase = true
                    ) != true
                ) {
                    val symbol = stock.symbol.split(".")[0].lowercase(Locale.getDefault())
                    listOf("https://avdar.s3.us-east-2.amazonaws.com/icons/$symbol.png")
                } else null
            }

            else -> null
        }
    }

    /**
     * Applies IconTransformation, then CenterCrop, then CircleCrop, and caches every variant on
     * disk. It cross-fades from the local drawable.
     */
    private fun loadInto(view: ImageView, url: String, stock: Stock) {
        val context = view.context
        val options = RequestOptions()
            .transform(
                IconTransformation(),
                CenterCrop(),
                CircleCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        val request = Glide.with(context)
            .load(url)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
        request
            .placeholder(resolveDrawable(context, stock))
            .into(view)
    }

    /**
     * Hides the whole view when the show-icons preference is off. Otherwise two URLs fill the
     * paired frame and one URL fills the single icon. With no remote URLs, the local drawable is
     * set directly.
     */
    fun bind3(view: View, stock: Stock, fromCalendarAdapter: Boolean = false) {
        val binding = ImagePairBinding.bind(view)
        val context = view.context
        if (AppGlobals.component.preferences().isShowIcons()) {
            view.visibility = View.VISIBLE
            val flagUrls = getFlagUrls(stock)
            val iconStr = stock.icon
            if (iconStr.isNullOrEmpty() && !flagUrls.isNullOrEmpty()) {
                // fromCalendarAdapter forces the single-icon layout, so a currency pair there
                // shows only its first flag.
                if (flagUrls.size == 2 && !fromCalendarAdapter) {
                    binding.frameTwo.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                    loadInto(binding.firstIcon, flagUrls[0], stock)
                    loadInto(binding.secondIcon, flagUrls[1], stock)
                } else {
                    binding.frameTwo.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                    loadInto(binding.icon, flagUrls[0], stock)
                }
            } else {
                binding.frameTwo.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(resolveDrawable(context, stock))
            }
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Makes the same choice as bind3's single-icon path, without the preference check or any
     * visibility changes.
     */
    fun loadIcon(view: ImageView, stock: Stock) {
        val context = view.context
        val flagUrls = getFlagUrls(stock)
        val iconStr = stock.icon
        if (iconStr.isNullOrEmpty() && !flagUrls.isNullOrEmpty()) {
            loadInto(view, flagUrls[0], stock)
        } else {
            view.setImageDrawable(resolveDrawable(context, stock))
        }
    }

    /**
     * Sets the local resource id first, so the widget has an icon even when the cache holds no
     * remote image. The remote image is then delivered to this widget id, using iconSize as the
     * override when it is given.
     */
    fun updateWidgetIcon(
        rv: RemoteViews, widgetId: Int, viewId: Int, stock: Stock, iconSize: Int?
    ) {
        val context = AppGlobals.context
        rv.setViewVisibility(viewId, View.VISIBLE)
        val flagUrls = getFlagUrls(stock)
        val iconResId = getIconResId(context, stock)
        rv.setImageViewResource(viewId, iconResId)
        val iconStr = stock.icon
        if (iconStr.isNullOrEmpty() && !flagUrls.isNullOrEmpty()) {
            val target = RemoteIconTarget(context, viewId, rv, iconResId, intArrayOf(widgetId))
            Glide.with(context)
                .asBitmap()
                .apply(
                    RequestOptions().transform(
                        IconTransformation(),
                        CenterCrop(),
                        CircleCrop()
                    ).diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .onlyRetrieveFromCache(true)
                .placeholder(iconResId)
                .let { builder -> if (iconSize != null) builder.override(iconSize) else builder }
                .load(flagUrls[0])
                .into(target)
        } else {
            rv.setImageViewResource(viewId, iconResId)
        }
    }

    /**
     * A Glide target that hands the bitmap to AppWidgetTarget for the widget. If that throws, the
     * error is logged and the fallback resource id is set on the same RemoteViews.
     */
    class RemoteIconTarget(
        context: Context, private val viewId: Int,
        private val views: RemoteViews, private val fallbackResId: Int,
        ids: IntArray
    ) :
        AppWidgetTarget(context, viewId, views, *ids) {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            try {
                super.onResourceReady(resource, transition)
            } catch (e: Exception) {
                Timber.d(e)
                views.setImageViewResource(viewId, fallbackResId)
            }
        }
    }

    /** The object itself, as some callers reach it (`StockIcons.instance`). */
    val instance: StockIcons get() = this

    /** Binds the stock's icon into [view] (see [bind3]). */
    fun bind(view: View, stock: Stock, chart: Boolean = false) = bind3(view, stock, chart)

    /** Binds the stock's icon into [view] (see [bind3]). */
    fun bindIcon(view: View, stock: Stock) = bind3(view, stock)
}
