/*
 * A portfolio row for one stock, holding the Stock, its Portfolio and an optional
 * StockListItem.StockListener. Building the ViewHolder creates the spark chart helper and wires
 * five tap targets. Each target resolves the item at adapterPosition and forwards the stock to the
 * listener. bind fills in the name, the price in the quote's currency, the icon, the symbol and
 * the change. It then fills the spark chart, market status, notes flag, extended-hours price and
 * coin rank. Next come gains in the portfolio's currency. Last, it chooses a background from the
 * neighbouring rows.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ChartDetailBinding
import app.calendar2.GainsCalculator
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.TextHighlighter
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.color as ColorRes
import app.ui.ItemAdapter
import chart.LineChartHelper
import common.getColor
import common.resolveColor
import com.solderex.common.model.MarketState
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData

internal class StockPortfolioItem(
    val stock: Stock,
    val portfolio: Portfolio
) : TypedItem {

    override val type: ItemType = ItemType.STOCK_PORTFOLIO
    /**
     * When null, every tap is ignored, but a long press is still consumed.
     */
    var listener: StockListItem.StockListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: StockListItem.StockListener?) {
        this.listener = listener
    }

    internal open class ViewHolder(
        adapter: ItemAdapter,
        private val binding: ChartDetailBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * Stays null if an initChart override does not assign it, in which case bindSparkChart
         * hides sparkLayout.
         */
        private var sparkChart: LineChartHelper? = null

        init {
            // Runs from the base init, so an override must not rely on subclass properties, which
            // are not yet initialised at this point.
            initChart()

            binding.chartLayout.setOnClickListener { v -> onRootClick(adapter, v) }
            binding.chartLayout.setOnLongClickListener { v -> onRootLongClick(adapter, v) }
            binding.changeView.setOnClickListener { v -> onActionClick(adapter, v) }
            binding.sharesButton.setOnClickListener { v -> onMenuClick(adapter, v) }
            // Taps on the container are routed through sharesButton, so both end in onMenuClick
            // and onStockOpened.
            binding.sharesContainer.setOnClickListener(this::onSharesClick)
        }

        private fun onRootClick(adapter: ItemAdapter, v: View) {
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as StockPortfolioItem
            item.listener?.onStockClicked(item.stock)
        }

        private fun onRootLongClick(adapter: ItemAdapter, v: View): Boolean {
            // Returns true even with no position or no listener, so Android treats the long press
            // as consumed and does not fire a click after it.
            if (adapterPosition == NO_POSITION) return true
            val item = adapter.items[adapterPosition] as StockPortfolioItem
            item.listener?.onStockLongPressed(item.stock)
            return true
        }

        private fun onActionClick(adapter: ItemAdapter, v: View) {
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as StockPortfolioItem
            item.listener?.onStockIconClicked(item.stock)
        }

        private fun onMenuClick(adapter: ItemAdapter, view: View) {
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as StockPortfolioItem
            item.listener?.onStockOpened(item.stock)
        }

        private fun onSharesClick(v: View) {
            if (adapterPosition == NO_POSITION) return
            // performClick runs sharesButton's own listener, which checks the position again.
            binding.sharesButton.performClick()
        }

        @SuppressLint("SetTextI18n")
        private fun bindGains(stock: Stock, portfolio: Portfolio) {
            val currencyCode = portfolio.currency
            // The portfolio's currency code is used here, so gains may show a different currency
            // than the price that bind formats with the quote's currency.
            val currency = AppGlobals.component.currencies().getCurrency(currencyCode)
            // Every field is read through ?., so a null gains hands null to each formatter call
            // below.
            val gains = stock.gains
            // The same decimalFormatFrom threshold is passed to every compact amount in this
            // method.
            val big = 1000000

            binding.marketValueTextView.text = appendCurrency(
                NumberFormatter.formatCompact(gains?.marketValue, withSign = false, decimalFormatFrom = big),
                currency
            )

            binding.daysGainTextView.text = appendCurrency(
                NumberFormatter.formatCompact(gains?.daysGain, withSign = true, decimalFormatFrom = big),
                currency
            )

            binding.daysGainPercentTextView.text =
                NumberFormatter.formatPercent(gains?.daysGainPercent, withSign = true)

            binding.totalGainTextView.text = appendCurrency(
                NumberFormatter.formatCompact(gains?.totalGain, withSign = true, decimalFormatFrom = big),
                currency
            )

            binding.totalGainPercentTextView.text =
                NumberFormatter.formatPercent(gains?.totalGainPercent, withSign = true)

            binding.realizedTextView.text = appendCurrency(
                NumberFormatter.formatCompact(gains?.realizedGain?.gain, withSign = true, decimalFormatFrom = big),
                currency
            )

            binding.realizedPercentTextView.text =
                NumberFormatter.formatPercent(gains?.realizedGain?.percent, withSign = true)

            binding.sharesCountTextView.text =
                NumberFormatter.formatCompact(gains?.count, withSign = false, decimalFormatFrom = big, minDigits = 0)

            StockViews.run {
                setChangeColor(binding.daysGainTextView, gains?.daysGain)
                // Each percent view is coloured by the sign of its money amount rather than by its
                // own percent, so both views of a pair always share a colour.
                setChangeColor(binding.daysGainPercentTextView, gains?.daysGain)
                setChangeColor(binding.totalGainTextView, gains?.totalGain)
                setChangeColor(binding.totalGainPercentTextView, gains?.totalGain)
                setChangeColor(binding.realizedTextView, gains?.realizedGain?.gain)
                setChangeColor(binding.realizedPercentTextView, gains?.realizedGain?.gain)
                bindShares(stock)
            }

            // Shown only when there is at least one sell entry. For example, null shares gives
            // false, [buy, buy] gives false and [buy, sell] gives true.
            binding.realizedLayout.isVisible = run {
                val shares = stock.shares ?: return@run false
                shares.isNotEmpty() && shares.any { it.isSell }
            }
        }

        private fun bindMarketPrice(stock: Stock) {
            val state = stock.marketState
            // The order decides the branch. With state PRE, a null preMarketPrice and a non-null
            // postMarketPrice, the first branch fails and the second one matches, because PRE is
            // not REGULAR. In REGULAR, or when no price fits, the extended-hours layout is hidden.
            when {
                (stock.quote?.preMarketPrice != null && state == MarketState.PRE) -> {
                    binding.extendedHoursIcon.setImageResource(AppDrawables.preMarketIcon)
                    binding.extendedPriceTextView.text =
                        NumberFormatter.formatSigned(stock.quote?.preMarketPrice, true, false)
                    binding.extendedHoursLayout.isVisible = true
                    StockViews.bindExtendedChange(binding.postChangePercentTextView, stock, true)
                }

                (stock.quote?.postMarketPrice != null && state != MarketState.REGULAR) -> {
                    binding.extendedHoursIcon.setImageResource(AppDrawables.postMarketIcon)
                    binding.extendedPriceTextView.text =
                        NumberFormatter.formatSigned(stock.quote?.postMarketPrice, true, false)
                    binding.extendedHoursLayout.isVisible = true
                    StockViews.bindExtendedChange(binding.postChangePercentTextView, stock, false)
                }

                else -> {
                    binding.extendedHoursLayout.isVisible = false
                }
            }
        }

        private fun bindCoinRank(stock: Stock) {
            val rank = stock.quote?.coinData?.rank
            // The icon wins when rank is null, which happens when the quote, the coin data or the
            // rank is missing, or when rank is 0. For example, rank 5 shows "5" with the icon
            // hidden, while rank 0 shows the icon.
            val showIcon = rank == null
                    || (stock.quote != null && stock.quote?.coinData != null && stock.quote?.coinData?.rank == 0)

            if (showIcon) {
                binding.rankTextView.isVisible = false
                binding.marketStateIcon.isVisible = true
            } else {
                binding.rankTextView.text = stock.quote?.coinData?.rank?.toString()
                binding.rankTextView.isVisible = true
                binding.marketStateIcon.isVisible = false
            }
        }

        private fun bindSparkChart(stock: Stock) {
            // Both the helper and the spark data must be present, otherwise the chart area is
            // hidden instead of showing stale data from a recycled row.
            if (sparkChart != null && stock.spark != null) {
                sparkChart!!.showData(stock.spark as ChartData, stock)
                binding.sparkLayout.isVisible = true
            } else {
                binding.sparkLayout.isVisible = false
            }
        }

        private fun bindShares(stock: Stock) {
            // A null share list is checked as empty. An oversell picks the fixed warning colour,
            // and otherwise the themed sharesText attribute is used.
            val sharesColor = if (GainsCalculator.hasOversell(stock.shares ?: emptyList())) {
                getColor(context, ColorRes.sharesWarning)
            } else {
                resolveColor(context, BackgroundRes.sharesText)
            }

            binding.sharesButton.setTextColor(sharesColor)
            // The drawable tint matches the text colour, so the icon and the label change
            // together.
            TextHighlighter.setCompoundDrawableTint(binding.sharesButton, sharesColor)
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as StockPortfolioItem
            val stock = item.stock

            binding.nameTextView.text = stock.displayName

            // Empty text when there is no quote or no display price. The currency is appended only
            // when the quote carries a currency code.
            binding.priceTextView.text = stock.quote
                ?.getDisplayPrice()
                ?.let { price ->
                    val currencyCode = stock.quote?.currencyCode
                    if (currencyCode != null) {
                        appendCurrency(price, AppGlobals.component.currencies().getCurrency(currencyCode))
                    } else {
                        price
                    }
                }
                ?: ""

            StockIcons.bind(binding.headerBinding.iconContainer, stock, chart = true)
            StockViews.run {
                setSymbol(binding.symbolTextView, stock)
                bindChangeViews(null, binding.changeView, stock)
            }
            bindSparkChart(stock)
            StockViews.tintMarketStatus(binding.marketStateIcon, stock)

            // The notes icon is hidden when hasNotes is false.
            binding.notesIcon.isGone = !stock.hasNotes

            bindMarketPrice(stock)
            bindCoinRank(stock)
            bindGains(stock, item.portfolio)

            itemView.setBackgroundResource(
                ThemeUtils.resolveResourceId(
                    context, when {
                        isOnly -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER && isLast -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundSingle
                        previousType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundTop
                        isFirst && nextType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundSingle
                        nextType == ItemType.DIVIDER -> BackgroundRes.itemBackgroundBottom
                        isFirst -> BackgroundRes.itemBackgroundTop
                        isLast -> BackgroundRes.itemBackgroundBottom
                        else -> BackgroundRes.itemBackgroundMiddle
                    }
                )
            )
        }

        /**
         * Open so subclasses can supply their own chart setup. The theme is read once, when the
         * holder is created, so a holder keeps the theme it was built with.
         */
        protected open fun initChart() {
            sparkChart = LineChartHelper(
                chart = binding.sparkLayout,
                theme = AppGlobals.component.preferences().theme
            )
        }

        companion object {
            /**
             * attachToRoot is false because RecyclerView attaches the holder's view itself.
             */
            fun create(adapter: ItemAdapter, parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    adapter,
                    ChartDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }
}
