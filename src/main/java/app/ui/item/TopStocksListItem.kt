/*
 * Shows a card of three stocks as selectable tabs above a line chart for the selected stock. The
 * item holds the stocks, a chart data entry per stock and the mutable selectedIndex. The view
 * holder binds each tab's name, price and coloured change, then draws the chart for the selected
 * index. Tapping a tab writes selectedIndex on the item, rebinds the holder in place and calls
 * onRangeChanged. The details button passes the selected stock to onStockClick.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ChartCardBinding
import app.binding.ItemInfoBinding
import app.di2.AppGlobals
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.color as ColorRes
import app.ui.ItemAdapter
import chart.LineChartRenderer
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import common.getColor

/**
 * bind reads stocks[0], stocks[1] and stocks[2] and chartsData[selectedIndex], so both arrays need
 * at least three entries once any tab can be chosen.
 */
class TopStocksListItem(
    val stocks: Array<Stock>,
    val chartsData: Array<ChartData?>,
    var selectedIndex: Int
) : TypedItem {

    override val type: ItemType get() = ItemType.TOP_STOCKS

    /**
     * selectTab clears this to null on every tab change.
     */
    private val liveData: MutableLiveData<ChartData?> = MutableLiveData()

    var listener: TopStocksListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: TopStocksListener?) {
        this.listener = listener
    }

    /**
     * This throws if selectedIndex lies outside stocks.
     */
    private val currentStock: Stock get() = stocks[selectedIndex]

    interface TopStocksListener {
        fun onRangeChanged(item: TopStocksListItem)
        fun onStockClick(stock: Stock)
    }

    class TopStocksViewHolder(
        adapter: ItemAdapter,
        private val binding: ChartCardBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        private val chartHelper : LineChartRenderer

        init {
            val theme = AppGlobals.component.preferences.theme
            // One renderer is built per holder, using the theme preference read when the holder is
            // created, and it is reused for every bind.
            chartHelper = LineChartRenderer(binding.chart, theme, true, false, labelCount = 4)

            // The three tab containers map to indexes 0, 1 and 2. The handlers read the holder's
            // position at tap time, so a recycled holder acts on the item it currently shows.
            binding.itemOneBinding.stockContainer.setOnClickListener { onFirstTabClick(this, it) }
            binding.itemTwoBinding.stockContainer.setOnClickListener { onSecondTabClick(this, it) }
            binding.itemThreeBinding.stockContainer.setOnClickListener { onThirdTabClick(this, it) }
            binding.button.setOnClickListener { onDetailsClick(this, adapter, it) }
        }

        override fun bind(position: Int) {

            val item = adapter.items[position] as TopStocksListItem
            val stocks = item.stocks

            // Stock 1
            val stock1 = stocks[0]
            val selected1 = item.selectedIndex == 0
            bindStock(stock1, selected1, binding.itemOneBinding.stockContainer)

            // Stock 2
            val stock2 = stocks[1]
            val selected2 = item.selectedIndex == 1
            bindStock(stock2, selected2, binding.itemTwoBinding.stockContainer)

            // Stock 3
            val stock3 = stocks[2]
            val selected3 = item.selectedIndex == 2
            bindStock(stock3, selected3, binding.itemThreeBinding.stockContainer)

            bindChart(item)
        }

        private fun bindChart(item: TopStocksListItem) {
            // A null entry means there is no chart to draw. The chart becomes INVISIBLE, which
            // keeps its layout space, and the divider is shown in its place.
            val chartData = item.chartsData[item.selectedIndex]

            if (chartData != null) {

                chartHelper.setChartData(chartData, item.currentStock)

                binding.chart.visibility = View.VISIBLE
                binding.infoBinding.divider.visibility = View.INVISIBLE
            } else {
                binding.chart.visibility = View.INVISIBLE
                binding.infoBinding.divider.visibility = View.VISIBLE
            }
        }

        private fun bindStock(stock: Stock, selected: Boolean, view: View) {
            // This binds to the tab container that is already inflated, so no views are created
            // per bind. A missing quote shows "N/A" as the price.
            val stockViewBinding = ItemInfoBinding.bind(view)

            // Display name
            stockViewBinding.actionText.text = stock.displayName

            // Value
            stockViewBinding.detailText.text = stock.quote?.getDisplayPrice() ?: "N/A"

            // Change & change percent
            val changeView = stockViewBinding.changeView
            val changeTextView = stockViewBinding.changeTextView
            bindChange(stock, selected, changeView, changeTextView, view)
        }

        private fun bindChange(
            stock: Stock,
            selected: Boolean,
            changeView: View,
            changeTextView: TextView,
            stockView: View
        ) {
            val quote = stock.quote

            if (quote?.regularMarketChange != null) {
                // Change percent
                val displayCurrency = quote.regularMarketChange!! != 0.0
                // The flag passed to getDisplayChangePercent is true only when the change is
                // non-zero.
                changeTextView.text = quote.getDisplayChangePercent(displayCurrency)

                // Text color & change color
                val (normalColor, highlightColor) = when {
                    // Colours follow the sign of regularMarketChange. For example, -1.2 gives the
                    // negative colour for the text and the change bar and, on the selected tab, a
                    // negativeHighlight background. Exactly 0.0 falls through to neutral.
                    quote.regularMarketChange!! > 0.0 -> Pair(
                        ColorRes.positive,
                        ColorRes.positiveHighlight
                    )
                    quote.regularMarketChange!! < 0.0 -> Pair(
                        ColorRes.negative,
                        ColorRes.negativeHighlight
                    )
                    else -> Pair(ColorRes.neutral, ColorRes.neutralHighlight)
                }
                // The text and the change bar share one colour, and an unselected tab gets the
                // stockCard drawable instead of a highlight colour.
                changeTextView.setTextColor(getColor(context, normalColor))
                changeView.setBackgroundColor(getColor(context, normalColor))

                // Stock background
                if (selected) stockView.setBackgroundColor(
                    getColor(
                        context,
                        highlightColor
                    )
                ) else stockView.setBackgroundResource(
                    AppDrawables.stockCard
                )
            } else {
                // Change percent
                changeTextView.text = "N/A"

                // Text color & change color
                changeTextView.setTextColor(getColor(context, ColorRes.neutral))
                // Without a quote or a change value, the tab shows "N/A" in neutral. It gets the
                // same selected and unselected backgrounds as a zero change.
                changeView.setBackgroundColor(getColor(context, ColorRes.neutral))

                // Stock background
                if (selected) stockView.setBackgroundColor(
                    getColor(
                        context,
                        ColorRes.neutralHighlight
                    )
                ) else stockView.setBackgroundResource(
                    AppDrawables.stockCard
                )
            }
        }

        /**
         * Tab selection logic
         */
        private fun selectTab(index: Int) {
            // Callers check NO_POSITION first, so adapterPosition points at a real item here. The
            // steps run in order. The index is set, the chart data is cleared, and the holder is
            // rebound directly so the highlights and chart switch without an adapter notification.
            // Finally the listener receives the item with its new selectedIndex.
            val item = adapter.items[adapterPosition] as TopStocksListItem

            // Set selected index
            item.selectedIndex = index

            // Reset chart data
            item.liveData.value = null

            // Update item
            bind(adapterPosition)

            // Range changed listener
            item.listener?.onRangeChanged(item)
        }

        companion object Factory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): TopStocksViewHolder {
                val binding = ChartCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TopStocksViewHolder(adapter, binding)
            }

            private fun onFirstTabClick(holder: TopStocksViewHolder, view: View) {
                // Taps on a holder without an adapter position are dropped before selectTab, which
                // depends on a valid position.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                holder.selectTab(0)
            }

            private fun onSecondTabClick(holder: TopStocksViewHolder, view: View) {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                holder.selectTab(1)
            }

            private fun onThirdTabClick(holder: TopStocksViewHolder, view: View) {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                holder.selectTab(2)
            }

            private fun onDetailsClick(holder: TopStocksViewHolder, adapter: ItemAdapter, view: View) {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.items[holder.adapterPosition] as TopStocksListItem
                // This reports the stock at the item's selectedIndex, whichever tab the stock is
                // shown in. A null listener makes the tap a no-op.
                item.listener?.onStockClick(item.currentStock)
            }
        }
    }
}
