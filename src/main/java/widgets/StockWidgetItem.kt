/*
 * Describes one stock row for a widget list and binds it into a frame with two included rows, a
 * compact header and a detailed footer. bind reads the item by position, writes names, prices and
 * change texts, then calls helpers for rates, colors, text sizes and logos. Last, it shows only
 * the footer for a portfolio category in holdings mode, and only the header otherwise. The private
 * extension properties rename the binding's generic views.
 */
package widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.FrameContainerBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import portfolio.PortfolioMode
import app.res.ResourceIds
import app.ui.ItemAdapter
import app.widget.WidgetRate
import app.widget.WidgetRates
import app.widget2.WidgetResources
import app.widget.stocks.StockWidgetFactory
import com.solderex.common.model.Category
import com.solderex.common.model.Currency
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import common.getColor
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.HeaderBinding
import app.binding.ItemInfoBinding2

// The views of the two included rows, under the names this item reads.
private val HeaderBinding.contentLayout: LinearLayout get() = leftColumn
private val HeaderBinding.logoImage: ImageView get() = iconView
private val HeaderBinding.nameText: TextView get() = titleView
private val HeaderBinding.symbolText: TextView get() = labelText
private val HeaderBinding.priceText: TextView get() = valueText
private val HeaderBinding.changeText: TextView get() = footerText
private val ItemInfoBinding2.logoImage: ImageView get() = iconImage
private val ItemInfoBinding2.nameText: TextView get() = titleText
private val ItemInfoBinding2.symbolText: TextView get() = labelText
private val ItemInfoBinding2.priceText: TextView get() = valueText
private val ItemInfoBinding2.changeText: TextView get() = noteText
private val ItemInfoBinding2.dayNameText: TextView get() = extraTextA
private val ItemInfoBinding2.dayValueText: TextView get() = extraTextB
private val ItemInfoBinding2.totalNameText: TextView get() = extraTextC
private val ItemInfoBinding2.totalValueText: TextView get() = extraTextD
private val ItemInfoBinding2.dayPercentText: TextView get() = footerText

/**
 * Read-only bundle of a stock and its display settings, which the view holder reads again on each
 * bind.
 */
class StockWidgetItem : TypedItem {
    override val type: ItemType = ItemType.WIDGET_STOCK

    /**
     * Null when the row has no category; then no currency is looked up for the rates and the
     * holdings layout is never chosen.
     */
    val category: Category?
    val stock: Stock
    val widgetId: Int
    val colorMode: Int
    /**
     * Serves as the large text size, minus one as the small text size, and truncated to an int to
     * size both logos.
     */
    val imageSize: Float
    val logoVisible: Boolean
    val portfolioMode: PortfolioMode

    constructor(
        stock: Stock,
        imageSize: Float,
        widgetId: Int,
        colorMode: Int,
        logoVisible: Boolean,
        portfolioMode: PortfolioMode,
        category: Category?
    ) {
        this.stock = stock
        this.imageSize = imageSize
        this.widgetId = widgetId
        this.colorMode = colorMode
        this.logoVisible = logoVisible
        this.portfolioMode = portfolioMode
        this.category = category
    }

    /**
     * Each bind sets both rows' visibility and both logos, so a reused holder drops the previous
     * item's layout choice.
     */
    open class StockViewHolder(
        adapter: ItemAdapter,
        private val binding: FrameContainerBinding
    ) : AdapterViewHolder(
        adapter,
        binding.root
    ) {
        override fun bind(position: Int) {
            // The item at this position must be a StockWidgetItem; any other item type throws
            // ClassCastException here.
            val item = adapter.items[position] as StockWidgetItem
            val stock = item.stock
            val category = item.category
            val portfolioMode = item.portfolioMode
            // True only when the category is non-null, of type PORTFOLIO, and the mode is
            // HOLDINGS; with a null category the ?. chain gives null, so the result is false.
            val isHoldings =
                category?.type == Category.Type.PORTFOLIO && portfolioMode == PortfolioMode.HOLDINGS

            with(binding) {
                headerItem.nameText.text = stock.displayName ?: stock.displaySymbol
                headerItem.symbolText.text = stock.displaySymbol
                headerItem.priceText.text =
                    NumberFormatter.formatSigned(stock.quote?.regularMarketPrice, true, false)
                val currencyCode = stock.quote?.currencyCode
                // Reuses the header's formatted price so both rows show the same number, and
                // appends the currency looked up by code only when the quote has one; this must
                // follow the header price assignment.
                footerItem.priceText.text =
                    if (currencyCode != null) {
                        headerItem.priceText.text.toString()
                            .appendCurrency(AppGlobals.component.currencyRepository().getCurrency(currencyCode))
                    } else {
                        headerItem.priceText.text
                    }
                // The header shows change and percent as "change (percent)", or an empty string
                // when there is no quote.
                headerItem.changeText.text =
                    stock.quote?.let { "${it.getDisplayChange(true)} (${it.getDisplayChangePercent(
                        true
                    )})" } ?: ""
                // The footer shows only the percent; with no quote the text is set to null, which
                // leaves the TextView empty.
                footerItem.changeText.text = stock.quote?.getDisplayChangePercent(true)
            }
            bindRates(item)
            applyTextColors(item.colorMode)
            applyQuoteColors(stock.quote, item.widgetId, item.colorMode)
            applyTextSizes(item.imageSize)
            bindImages(item)

            // Both branches set both rows, so exactly one row is visible and a reused holder never
            // keeps the other branch's state.
            if (isHoldings) {
                binding.footerItem.contentLayout.visibility = View.VISIBLE
                binding.headerItem.contentLayout.visibility = View.GONE
            } else {
                binding.footerItem.contentLayout.visibility = View.GONE
                binding.headerItem.contentLayout.visibility = View.VISIBLE
            }
        }

        /**
         * Builds day and change rates for a one-element list holding this stock, using the
         * category's currency when it has one and null otherwise, and writes each into its three
         * views by resource id.
         */
        private fun bindRates(item: StockWidgetItem) {
            var currency: Currency? = null
            item.category?.currency?.let {
                currency = AppGlobals.component.currencyRepository().getCurrency(it)
            }

            bindRate(
                view = itemView,
                rate = WidgetRates.createDayRate(
                    context,
                    listOf(item.stock),
                    currency
                ),
                viewId = Triple(ResourceIds.dayRateName, ResourceIds.dayRateValue, ResourceIds.dayRatePercent),
                widgetId = item.widgetId,
                colorMode = item.colorMode
            )
            bindRate(
                view = itemView,
                rate = WidgetRates.createChangeRate(
                    context,
                    listOf(item.stock),
                    currency
                ),
                viewId = Triple(
                    ResourceIds.changeRateName,
                    ResourceIds.changeRateValue,
                    ResourceIds.changeRatePercent
                ),
                widgetId = item.widgetId,
                colorMode = item.colorMode
            )
        }

        /**
         * One color from colorMode goes to names, prices and the header symbol; the change texts
         * get their color from applyQuoteColors instead.
         */
        private fun applyTextColors(colorMode: Int) {
            val color = getColor(context, WidgetResources.getTextColorOnLight(colorMode))
            with(binding) {
                headerItem.nameText.setTextColor(color)
                headerItem.priceText.setTextColor(color)
                headerItem.symbolText.setTextColor(color)
                footerItem.nameText.setTextColor(color)
                footerItem.priceText.setTextColor(color)
            }
        }

        /**
         * Colors both change texts from the quote, the widget id and the color mode; the quote is
         * passed on even when null.
         */
        private fun applyQuoteColors(quote: Quote?, widgetId: Int, colorMode: Int) {
            val color =
                getColor(context, WidgetResources.getQuoteColor(quote, widgetId, colorMode))
            with(binding) {
                headerItem.changeText.setTextColor(color)
                footerItem.changeText.setTextColor(color)
            }
        }

        /**
         * Header name and price use imageSize and every other text one less; for example,
         * imageSize 16 gives 16 and 15 sp, since the textSize setter takes scaled pixels.
         */
        private fun applyTextSizes(imageSize: Float) {
            val quaternary = imageSize - 1f
            with(binding) {
                headerItem.nameText.textSize = imageSize
                headerItem.priceText.textSize = imageSize
                headerItem.symbolText.textSize = quaternary
                headerItem.changeText.textSize = quaternary
                footerItem.nameText.textSize = quaternary
                footerItem.priceText.textSize = quaternary
                footerItem.changeText.textSize = quaternary
                footerItem.dayNameText.textSize = quaternary
                footerItem.totalNameText.textSize = quaternary
                footerItem.dayValueText.textSize = quaternary
                footerItem.symbolText.textSize = quaternary
                footerItem.totalValueText.textSize = quaternary
                footerItem.dayPercentText.textSize = quaternary
            }
        }

        /**
         * The header logo is sized by getWidgetSize and the footer logo by getCellSize, both from
         * imageSize truncated to an int, so 14.7 gives 14.
         */
        private fun bindImages(item: StockWidgetItem) {
            val size = item.imageSize
            val stock = item.stock

            binding.headerItem.logoImage.isVisible = item.logoVisible
            binding.footerItem.logoImage.isVisible = item.logoVisible

            with(binding.headerItem.logoImage) {
                val layoutParams = this.layoutParams
                val px =
                    StockWidgetFactory.getWidgetSize(context, size.toInt())
                layoutParams.height = px
                layoutParams.width = px
                // Assigning the params back makes the view request a new layout; changing their
                // fields alone would not.
                this.layoutParams = layoutParams
            }
            StockIcons.loadIcon(binding.headerItem.logoImage, stock)

            with(binding.footerItem.logoImage) {
                val layoutParams = this.layoutParams
                val px =
                    StockWidgetFactory.getCellSize(context, size.toInt())
                layoutParams.height = px
                layoutParams.width = px
                this.layoutParams = layoutParams
            }
            StockIcons.loadIcon(binding.footerItem.logoImage, stock)
        }

        companion object {
            /**
             * Inflating with attachToRoot false lets the parent supply only layout params and
             * returns the view unattached.
             */
            fun create(
                adapter: ItemAdapter, parent: ViewGroup
            ): StockViewHolder {
                return StockViewHolder(
                    adapter,
                    FrameContainerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                )
            }

            // viewId holds the ids of the name, value and percent views of one rate row
            fun bindRate(
                view: View,
                rate: WidgetRate,
                viewId: Triple<Int, Int, Int>,
                widgetId: Int,
                colorMode: Int
            ) {
                // A view id with no matching TextView in view is skipped. The name gets the plain
                // text color, while value and percent share one color chosen from rate.value.
                val context = view.context
                val textColor = getColor(context, WidgetResources.getTextColorOnLight(colorMode))
                val color =
                    getColor(context, WidgetResources.getChangeColor(rate.value, widgetId, colorMode))

                view.findViewById<TextView?>(viewId.first)?.apply {
                    text = rate.name
                    setTextColor(textColor)
                }
                view.findViewById<TextView?>(viewId.second)?.apply {
                    text = rate.formattedValue
                    setTextColor(color)
                }
                view.findViewById<TextView?>(viewId.third)?.apply {
                    text = rate.formattedPercent
                    setTextColor(color)
                    // Hidden when the percent text is empty and shown otherwise, so a reused view
                    // is reset either way.
                    isVisible = rate.formattedPercent.isNotEmpty()
                }
            }
        }
    }
}
