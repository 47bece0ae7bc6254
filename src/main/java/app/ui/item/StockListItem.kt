/*
 * Binds a stock row: name, price with optional currency, change, icon, sparkline, extended-hours
 * price, coin rank, up to two screener field values, and a background chosen from the row's
 * neighbours. StockListItem carries the stock, display options and a listener. The nested holder
 * looks up the item at its adapter position on every bind or click, so per-row state lives on the
 * item and the holder keeps only its chart helper. Row clicks, long presses and taps on titleText
 * go to the item's listener and are skipped when the holder has no position.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ChartStatsBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import portfolio.PortfolioMode
import chart.LineChartHelper
import com.solderex.common.model.MarketState
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Field

class StockListItem(
    val stock: Stock,
    val mode: PortfolioMode = PortfolioMode.BASIC,
    private val portfolio: Portfolio? = null,
    val fields: List<Field>? = null
) : TypedItem {

    /**
     * Screener form: keeps BASIC mode and no portfolio, and sets only the fields to show.
     */
    constructor(stock: Stock, screenerFields: List<Field>?) : this(stock, fields = screenerFields)

    var listener: StockListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: StockListener?) {
        this.listener = listener
    }

    override val type = ItemType.STOCK

    interface StockListener {
        fun onStockOpened(stock: Stock)
        fun onStockClicked(stock: Stock)
        fun onStockIconClicked(stock: Stock)
        fun onStockLongPressed(stock: Stock)
    }

    open class StockViewHolder(
        adapter: ItemAdapter,
        private val binding: ChartStatsBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * Created once in init and reused across every bind.
         */
        private var sparkChart: LineChartHelper? = null

        init {
            initSparkChart()

            // Listeners are set once per holder. The handlers look the item up at click time,
            // because the row a holder shows changes as it is recycled.
            binding.chartLayout.setOnClickListener { onRowClick(adapter, it) }
            binding.chartLayout.setOnLongClickListener { onRowLongClick(adapter, it) }
            binding.titleText.setOnClickListener { onButtonClick(adapter, it) }
        }

        private fun onRowClick(adapter: ItemAdapter, view: View) {
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as StockListItem
            item.listener?.onStockClicked(item.stock)
        }

        private fun onRowLongClick(adapter: ItemAdapter, view: View): Boolean {
            // Returns true even with no position, so the long press is always reported as handled.
            if (adapterPosition == NO_POSITION) return true
            val item = adapter.items[adapterPosition] as StockListItem
            item.listener?.onStockLongPressed(item.stock)
            return true
        }

        private fun onButtonClick(adapter: ItemAdapter, view: View) {
            if (adapterPosition == NO_POSITION) return
            val item = adapter.items[adapterPosition] as StockListItem
            item.listener?.onStockIconClicked(item.stock)
        }

        private fun bindFields(item: StockListItem) {
            val fields = item.fields
            // The first field is shown only for a non-empty list. The second may be absent, in
            // which case bindFieldValue hides its view. A null or empty list hides the whole
            // chartGroup.
            if (fields != null && fields.isNotEmpty()) {
                bindFieldValue(item.stock, fields[0], binding.field0TextView)
                bindFieldValue(item.stock, fields.getOrNull(1), binding.field1TextView)

                binding.chartGroup.visibility = View.VISIBLE
            } else {
                binding.chartGroup.visibility = View.GONE
            }
        }

        private fun bindPrice(stock: Stock) {
            val quote = stock.quote

            // The pre-market price wins only in the PRE state. Otherwise a post-market price shows
            // in any state except REGULAR. For example, PRE with no pre-market price but a
            // post-market one falls to the second branch.
            if (quote?.preMarketPrice != null && stock.marketState == MarketState.PRE) {
                binding.badgeImage.setImageResource(AppDrawables.PRE_MARKET)
                binding.minText.text =
                    NumberFormatter.formatSigned(quote.preMarketPrice, true, false)
                binding.detailGroup.visibility = View.VISIBLE

                // The flag differs per branch: true for the pre-market change, false for
                // post-market.
                StockViews.bindExtendedChange(binding.postChangePercentTextView, stock, true)
            } else if (quote?.postMarketPrice != null &&
                stock.marketState != MarketState.REGULAR
            ) {
                binding.badgeImage.setImageResource(AppDrawables.POST_MARKET)
                binding.minText.text =
                    NumberFormatter.formatSigned(quote.postMarketPrice, true, false)
                binding.detailGroup.visibility = View.VISIBLE

                StockViews.bindExtendedChange(binding.postChangePercentTextView, stock, false)
            } else {
                binding.detailGroup.visibility = View.GONE
            }
        }

        private fun bindCoinSupply(stock: Stock) {
            val rank = stock.quote?.coinData?.rank
            // A rank of 0 is treated as missing. When a rank is shown, it takes the place of the
            // market state icon.
            if (rank != null && rank != 0) {
                binding.averageText.text = "$rank"
                binding.averageText.visibility = View.VISIBLE
                binding.marketStateIcon.visibility = View.GONE
            } else {
                binding.averageText.visibility = View.GONE
                binding.marketStateIcon.visibility = View.VISIBLE
            }
        }

        private fun bindSpark(stock: Stock) {
            val chart = sparkChart
            // Without spark data the chart area is hidden, so a recycled row never keeps the
            // previous stock's line.
            if (chart != null && stock.spark != null) {
                chart.showData(stock.spark!!, stock)
                binding.sparkLayout.visibility = View.VISIBLE
            } else {
                binding.sparkLayout.visibility = View.GONE
            }
        }

        private fun initSparkChart() {
            sparkChart = LineChartHelper(
                binding.sparkLayout,
                AppGlobals.getInstance().preferences.theme
            )
        }

        private fun bindFieldValue(stock: Stock, field: Field?, view: TextView) {
            // Only five fields get a label and value. Any other field, or null, yields null text
            // and INVISIBLE, which keeps the view's space so both slots stay in place.
            val value = when (field) {
                Field.intradaymarketcap -> {
                    "${context.getString(StringRes.MARKET_CAP)} ${
                    NumberFormatter.formatCompact(
                        stock.quote?.marketCap?.toDouble()
                    )
                    }"
                }
                Field.dayvolume -> {
                    "${context.getString(StringRes.VOLUME)} ${
                    NumberFormatter.formatCompact(
                        stock.quote?.regularMarketVolume?.toDouble()
                    )
                    }"
                }
                // This field is shown with the YTD return label and the ytdReturn value, followed
                // by a percent sign.
                Field.returnonassets -> {
                    "${context.getString(StringRes.YTD_RETURN)} ${
                    NumberFormatter.formatSigned(stock.quote?.ytdReturn, true, false)
                    }%"
                }
                Field.fundnetassets -> {
                    "${context.getString(StringRes.TOTAL_ASSETS)} ${
                    NumberFormatter.formatCompact(stock.quote?.totalAssets)
                    }"
                }
                Field.forward_dividend_yield -> {
                    "${context.getString(StringRes.DIVIDEND_YIELD)} ${
                    NumberFormatter.formatSigned(
                        stock.quote?.dividendYield,
                        true,
                        false
                    )
                    }%"
                }
                else -> null
            }

            view.text = value
            view.visibility = if (value != null) View.VISIBLE else View.INVISIBLE
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as StockListItem

            val stock = item.stock

            binding.captionText.text = stock.displayName

            val quote = stock.quote
            // The price is "" when there is no quote, and a null from getDisplayPrice also becomes
            // "". The currency is appended only in HOLDINGS mode when the quote has a currency
            // code.
            var price = if (quote == null) "" else quote.getDisplayPrice()

            if (price != null) {
                val currencyCode = quote?.currencyCode
                if (item.mode == PortfolioMode.HOLDINGS && currencyCode != null) {
                    val currency = AppGlobals.getInstance().currencyProvider.getCurrency(currencyCode)
                    price = price.appendCurrency(currency)
                }
            } else {
                price = ""
            }

            binding.maxText.text = price
            StockViews.setSymbol(binding.symbolTextView, stock)
            StockViews.bindChangeViews(null, binding.titleText, stock)
            StockIcons.loadIcon(binding.contentBinding.iconContainer, stock)

            bindSpark(stock)
            StockViews.tintMarketStatus(binding.marketStateIcon, stock)

            binding.arrowImage.visibility = if (stock.hasNotes) View.VISIBLE else View.GONE

            bindPrice(stock)
            bindCoinSupply(stock)
            bindFields(item)

            // Earlier branches win. For example, previousType DIVIDER with isLast gives SINGLE,
            // previousType DIVIDER alone gives TOP, and nextType DIVIDER alone gives BOTTOM.
            // isFirst and isLast are checked only after the divider cases.
            val background = when {
                isSingle -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER && isLast -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER && nextType == ItemType.DIVIDER -> BackgroundRes.SINGLE
                previousType == ItemType.DIVIDER -> BackgroundRes.TOP
                nextType == ItemType.DIVIDER -> BackgroundRes.BOTTOM
                isFirst -> BackgroundRes.TOP
                isLast -> BackgroundRes.BOTTOM
                else -> BackgroundRes.MIDDLE
            }

            // The when yields theme attributes, which are resolved to resource IDs for the current
            // theme.
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }

        companion object {
            /**
             * Inflated with attachToParent set to false, because the RecyclerView attaches the row
             * itself.
             */
            fun create(adapter: ItemAdapter, parent: ViewGroup): StockViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ChartStatsBinding.inflate(inflater, parent, false)
                return StockViewHolder(adapter, binding)
            }
        }
    }
}
