/*
 * Maps integer widget preferences to drawable and color resource ids, and applies the icon
 * settings to a widget's RemoteViews. Every lookup except updateIconView is a pure branch on its
 * arguments. updateIconView reads three per-widget preferences and feeds two of them into
 * getChangeIconRes.
 */
package app.widget2

import android.widget.RemoteViews
import app.widget.preferences.WidgetPreferences
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.color as ColorRes
import app.res.ResourceIds
import com.solderex.common.model.Quote

object WidgetResources {

    /**
     * Styles 1 to 5 pick their own drawable, and any other style, including 0, falls back to the
     * default. Theme 1 selects the Theme1 variant, and every other theme value selects the plain
     * one.
     */
    fun getChangeIconRes(iconStyle: Int, iconTheme: Int): Int {
        return when (iconStyle) {
            1 -> if (iconTheme == 1)
                    AppDrawables.changeIconStyle1Theme1
                 else
                    AppDrawables.changeIconStyle1
            2 -> if (iconTheme == 1)
                    AppDrawables.changeIconStyle2Theme1
                 else
                    AppDrawables.changeIconStyle2
            3 -> if (iconTheme == 1)
                    AppDrawables.changeIconStyle3Theme1
                 else
                    AppDrawables.changeIconStyle3
            4 -> if (iconTheme == 1)
                    AppDrawables.changeIconStyle4Theme1
                 else
                    AppDrawables.changeIconStyle4
            5 -> if (iconTheme == 1)
                    AppDrawables.changeIconStyle5Theme1
                 else
                    AppDrawables.changeIconStyle5
            else -> if (iconTheme == 1)
                    AppDrawables.changeIconDefaultTheme1
                else
                    AppDrawables.changeIconDefault
        }
    }

    /**
     * Starts from the theme's base text color. Only styles 0 and 1 recolor by sign. For example,
     * style 1 with +2.5 gives positiveChange and with -1.0 gives negativeChange, while style 2
     * keeps the base color. A zero or null percent also keeps the base color.
     */
    fun getQuoteColor(quote: Quote?, widgetStyle: Int, widgetTheme: Int): Int {
        var textColor = this.getTextColorOnLight(widgetTheme)
        if (widgetStyle == 0 || widgetStyle == 1) {
            quote?.regularMarketChangePercent?.let {
                if (it > 0.0) {
                    textColor = ColorRes.positiveChange
                } else if (it < 0.0) {
                    textColor = ColorRes.negativeChange
                }
            }
        }
        return textColor
    }

    /**
     * Same sign rule as getQuoteColor, applied to a raw change value instead of a quote.
     */
    fun getChangeColor(change: Double?, widgetStyle: Int, widgetTheme: Int): Int {
        var textColor = this.getTextColorOnLight(widgetTheme)
        if (widgetStyle == 0 || widgetStyle == 1) {
            change?.let {
                if (it > 0.0) {
                    textColor = ColorRes.positiveChange
                } else if (it < 0.0) {
                    textColor = ColorRes.negativeChange
                }
            }
        }
        return textColor
    }

    /**
     * Only theme 0 gives white; any other theme value gives black, the inverse of
     * getTextColorOnLight.
     */
    fun getTextColorOnDark(widgetTheme: Int): Int{
        return if (widgetTheme == 0){
            android.R.color.white
        } else{
            android.R.color.black
        }
    }

    fun getTextColorOnLight(widgetTheme: Int): Int{
        return if (widgetTheme == 0){
            android.R.color.black
        } else{
            android.R.color.white
        }
    }

    /**
     * Only type 0 maps to the primary icon; every other value maps to the secondary one.
     */
    fun getSortIconRes(type: Int): Int{
        return if (type == 0){
            AppDrawables.sortIconPrimary
        } else{
            AppDrawables.sortIconSecondary
        }
    }

    fun getSortBackgroundRes(type: Int): Int{
        return if (type == 0){
            AppDrawables.sortBackgroundPrimary
        } else{
            AppDrawables.sortBackgroundSecondary
        }
    }

    fun updateIconView(rv: RemoteViews, prefs: WidgetPreferences, widgetId: Int) {
        val opacity = prefs.getBackgroundAlpha(widgetId)
        // The value stored as the corners preference is used here as the icon style.
        val iconStyle = prefs.getCorners(widgetId)
        val iconTheme = prefs.getTheme(widgetId)

        rv.setImageViewResource(
            ResourceIds.iconView,
            getChangeIconRes(iconStyle, iconTheme)
        )
        // Scales opacity by 255 for ImageView.setAlpha(int), which takes values from 0 to 255. For
        // example, 0.5 gives 127.5, which toInt truncates to 127.
        rv.setInt(ResourceIds.iconView, "setAlpha", (opacity * 255).toInt())
    }
}
