/*
 * Binds a stock's price change to Android views. Each method picks positive, negative or neutral
 * styling from the sign of a value and applies it as a text color, an arrow drawable, a badge
 * background or an icon tint. A null value falls back to neutral styling with N/A or empty text.
 * bindChangeViews and bindExtendedChange read itemChangeMode from the preferences reached through
 * AppGlobals.component: mode 0 selects percent values and any other mode selects the absolute
 * change. The object keeps no state, so its methods can be called in any order.
 */
package app.calendar2

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.di2.AppGlobals
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.color as ColorRes
import common.getColor
import com.solderex.common.model.Stock

/**
 * Stock view bindings.
 */
object StockViews {

	/** Bind change text and color for a stock. */
	fun bindChange(textView: TextView, change: Double?, percent: Double?, showArrow: Boolean = true) {
		val context = textView.context
		val priceText = NumberFormatter.formatChange(change, false, true)
		val percentText = NumberFormatter.formatPercent(percent, true)

		if (change != null) {
			textView.text = "$priceText ($percentText)"
			val color: Int
			val arrow: Int

			// The sign picks the style. For example, change -0.42 gives the negative color with
			// the down arrow, and exactly 0.0 gives the neutral color with the flat arrow.
			if (change > 0) {
                color = ColorRes.positive
                arrow = AppDrawables.arrowUp
			} else if (change < 0) {
                color = ColorRes.negative
                arrow = AppDrawables.arrowDown
			} else {
                color = ColorRes.neutral
                arrow = AppDrawables.arrowFlat
			}
			textView.setTextColor(ContextCompat.getColor(context, color))
			// The arrow goes in the right-hand slot, and passing 0 leaves a slot empty, so
			// showArrow false removes any arrow set by an earlier bind.
			textView.setCompoundDrawablesWithIntrinsicBounds(
				0, 0, if (showArrow) arrow else 0, 0
			)
		} else {
			textView.text = "N/A"
			textView.setTextColor(ContextCompat.getColor(context, ColorRes.neutral))
			textView.setCompoundDrawablesWithIntrinsicBounds(
				0, 0, if (showArrow) AppDrawables.arrowFlat else 0, 0
			)
		}
	}

	/** Set change icon arrow. */
	fun setChangeIcon(iconImageView: ImageView, stock: Stock) {
		val change = stock.quote?.regularMarketChange
		if (change != null) {
			val iconRes = if (change > 0) AppDrawables.arrowUp else if (change < 0) AppDrawables.arrowDown else AppDrawables.arrowFlat
			iconImageView.setImageResource(iconRes)
		} else {
			iconImageView.setImageResource(AppDrawables.arrowFlat)
		}
	}

	/**
	 * Bind both change and change percent views with the background drawable.
	 */
	fun bindChangeViews(rowChangeView: TextView?, rowChangePercentView: TextView?, stock: Stock) {
		val changeMode = AppGlobals.component.preferences().itemChangeMode
		// Either view may be null, but at least one must be given. The context comes from the
		// first non-null view, and the call throws if both are null.
		val context = rowChangeView?.context ?: rowChangePercentView?.context
		?: throw IllegalArgumentException("Required value was null.")

		val quote = stock.quote
		val change = quote?.regularMarketChange

		if (quote != null && change != null) {
			// The flag passed to both formatters is false only when the change is exactly zero.
			val formattedChange = quote.getDisplayChange(change != 0.0)
			val formattedPercent = quote.getDisplayChangePercent(change != 0.0)

			// The change view always gets the absolute change, so in any mode other than 0 both
			// views show the same text.
			rowChangeView?.text = formattedChange
			// Mode 0 shows the percent change
			rowChangePercentView?.text = if (changeMode == 0)
				formattedPercent else formattedChange

			val color: Int
			val drawableId: Int
			when {
				change > 0 -> {
					color = ColorRes.positive
					drawableId = AppDrawables.badgePositive
				}

				change < 0 -> {
					color = ColorRes.negative
					drawableId = AppDrawables.badgeNegative
				}

				else -> {
					color = ColorRes.neutral
					drawableId = AppDrawables.badgeNeutral
				}
			}
			// Color goes only on the change view and the badge only on the percent view. For
			// example, change 1.2 gives the first view the positive color and the second
			// badgePositive.
			rowChangeView?.setTextColor(getColor(context, color))
			rowChangePercentView?.setBackgroundResource(drawableId)
		} else {
			// Without a quote or a change, both views are cleared and reset to neutral, so no
			// styling from an earlier bind stays on them.
			rowChangeView?.text = ""
			rowChangePercentView?.text = ""
			rowChangeView?.setTextColor(getColor(context, ColorRes.neutral))
			rowChangePercentView?.setBackgroundResource(AppDrawables.badgeNeutral)
		}
	}

	/**
	 * Bind a percent change with a badge background.
	 */
	fun setChangeBadge(changeTextView: TextView, change: Double?) {
		// This method sets only the text and the badge and leaves the text color as it was. A null
		// change clears the text.
		if (change != null) {
			changeTextView.text = NumberFormatter.formatPercent(change, true)
			when {
				change > 0 -> changeTextView.setBackgroundResource(AppDrawables.badgePositive)
				change < 0 -> changeTextView.setBackgroundResource(AppDrawables.badgeNegative)
				else -> changeTextView.setBackgroundResource(AppDrawables.badgeNeutral)
			}
		} else {
			changeTextView.text = ""
			changeTextView.setBackgroundResource(AppDrawables.badgeNeutral)
		}
	}

	/** Tint market status icon based on whether the market is open. */
	fun tintMarketStatus(icon: ImageView, stock: Stock) {
		val context = icon.context
		val marketOpen = stock.isMarketOpen
		// isMarketOpen is nullable: null tints neutral, true tints positive and false tints
		// negative.
		val colorRes = if (marketOpen == null) {
			ColorRes.neutral
		} else if (marketOpen) {
			ColorRes.positive
		} else {
			ColorRes.negative
		}
		ImageViewCompat.setImageTintList(
			icon,
			ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
		)
	}

	/** Bind pre-market or post-market change. */
	fun bindExtendedChange(textView: TextView, stock: Stock, isPreMarket: Boolean) {
		val changeMode = AppGlobals.component.preferences().itemChangeMode
		val context = textView.context
		// The mode chooses both which quote field is read and which formatter is used below. For
		// example, pre-market in mode 0 with preMarketChangePercent 0.8 is shown as a percent in
		// the positive color.
		val value = if (isPreMarket) {
			if (changeMode == 0) stock.quote?.preMarketChangePercent else stock.quote?.preMarketChange
		} else {
			if (changeMode == 0) stock.quote?.postMarketChangePercent else stock.quote?.postMarketChange
		}

		if (value != null) {
			textView.text = if (changeMode == 0)
				NumberFormatter.formatPercent(value, true) else NumberFormatter.formatChange(value, false, true)
			textView.setTextColor(
				ContextCompat.getColor(
					context,
					when {
						value > 0 -> ColorRes.positive
						value < 0 -> ColorRes.negative
						else -> ColorRes.neutral
					}
				)
			)
		} else {
			textView.text = "N/A"
			textView.setTextColor(ContextCompat.getColor(context, ColorRes.neutral))
		}
	}

	/** Bind stock symbol text. */
	fun setSymbol(textView: TextView, stock: Stock) {
		textView.text = stock.displaySymbol
	}

	/** Bind stock change indicator color. */
	fun setChangeColor(textView: TextView, change: Double?) {
		val context = textView.context
		// A null change counts as 0 and gets the neutral color. Here that color comes from the
		// theme attribute neutralTextColor, not from the fixed neutral color the other methods
		// use.
		val colorRes = when {
			(change ?: 0.0) > 0 -> ColorRes.positive
			(change ?: 0.0) < 0 -> ColorRes.negative
			else -> ThemeUtils.resolveResourceId(context, BackgroundRes.neutralTextColor)
		}
		textView.setTextColor(getColor(context, colorRes))
	}

	/** The object itself, as some callers reach it (`StockViews.instance`). */
	val instance: StockViews get() = this
}
