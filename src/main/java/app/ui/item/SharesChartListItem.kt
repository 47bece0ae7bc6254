/*
 * Shows one holding of a portfolio share chart as a list row with its name, symbol, icon, metric
 * value, percentage and a coloured legend strip, and forwards footer taps to a listener held on
 * the item. Factory.create inflates the row. bind reads the item at its adapter position and
 * formats the value by chart metric and portfolio currency. It then sets the card background and
 * the legend colour from the row's position. Every holder shares the palette kept in the
 * companion.
 */
package app.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ExpandableBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import app.calendar2.ViewTintHelper
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import sharechart.ChartMetric
import sharechart.SharesChartData
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import chart.PieChartHelper
import com.solderex.common.model.Portfolio

class SharesChartListItem(
    val data: SharesChartData,
    val portfolio: Portfolio
) : TypedItem {
    override val type = ItemType.SHARES_CHART
    var listener: SharesChartListener? = null

    class SharesChartViewHolder(
        adapter: ItemAdapter,
        private val binding: ExpandableBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        private val chartState = PieChartHelper.PercentValueFormatter(0)

        companion object Factory {
            private val colors = PieChartHelper.getColors()

            fun create(adapter: ItemAdapter, parent: ViewGroup): SharesChartViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ExpandableBinding.inflate(inflater, parent, false)
                return SharesChartViewHolder(adapter, binding)
            }
        }

        init {
            binding.footerLayout.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item: SharesChartListItem = adapter.items[bindingAdapterPosition] as SharesChartListItem
                item.listener?.onItemClick(item)
            }
        }

        /**
         * Cycles the shared palette over adapter.itemCount slots and returns the slot before
         * position, which equals colors[(position - 1) % colors.size]. With three colours,
         * position 1 gets colors[0] and position 4 wraps back to colors[0]. Position must lie
         * between 1 and itemCount, and the list is rebuilt on every call.
         */
        private fun getColor(position: Int): Int {
            val hues = ArrayList<Int>()
            var counter = 0

            for (i in 0 until adapter.itemCount) {
                if (counter == colors.size) {
                    counter = 0
                }
                hues.add(colors[counter++])
            }

            return hues[position - 1]
        }

        // Binding

        override fun bind(position: Int) {
            val item = adapter.items[position] as SharesChartListItem
            val portfolio = item.portfolio
            // The currency is looked up on each bind from the portfolio's currency. It is appended
            // to money values but not to share counts.
            val currency = AppGlobals.component.currencyRepository.getCurrency(portfolio.currency)
            binding.firstText.text = item.data.stock.displayName

            // This when is an expression, so it must cover every ChartMetric. Market value uses
            // digit arguments 4 and 2 plus currency, count uses 10 and 0 without currency, and the
            // six gain and loss metrics are formatted signed with currency.
            binding.priceTextView.text = when (item.data.metric) {
                ChartMetric.MARKET_VALUE -> NumberFormatter.instance.formatWithDigits(
                    item.data.value,
                    4,
                    2,
                    true
                ).appendCurrency(currency)

                ChartMetric.COUNT -> NumberFormatter.instance.formatWithDigits(
                    item.data.value,
                    10,
                    0,
                    true
                )

                ChartMetric.DAYS_GAIN,
                ChartMetric.DAYS_LOSS,
                ChartMetric.TOTAL_GAIN,
                ChartMetric.TOTAL_LOSS,
                ChartMetric.REALIZED_GAIN,
                ChartMetric.REALIZED_LOSS -> NumberFormatter.instance.formatSigned(
                    item.data.value,
                    true,
                    true
                ).appendCurrency(currency)
            }
            // Market value and count pass null, so they get no change colour. Gain and loss
            // metrics pass their value, so the colour can follow it.
            when (item.data.metric) {
                ChartMetric.MARKET_VALUE, ChartMetric.COUNT ->
                    StockViews.instance.setChangeColor(binding.priceTextView, null)
                ChartMetric.DAYS_GAIN,
                ChartMetric.DAYS_LOSS,
                ChartMetric.TOTAL_GAIN,
                ChartMetric.TOTAL_LOSS,
                ChartMetric.REALIZED_GAIN,
                ChartMetric.REALIZED_LOSS -> StockViews.instance.setChangeColor(binding.priceTextView, item.data.value)
            }
            binding.secondText.text = chartState.formatPercent(item.data.percent.toFloat())
            StockViews.instance.setSymbol(binding.symbolTextView, item.data.stock)
            StockIcons.instance.bindIcon(binding.progressOverlay.iconContainer, item.data.stock)
            // The first match wins. Row 0 gets the top card, the last row or a row followed by a
            // DIVIDER gets the bottom card, and any other row gets the centre card. For [chart,
            // chart, DIVIDER, chart], row 0 is top and rows 1 and 3 are bottom. A one-row list
            // gets top because the first branch is checked first.
            itemView.setBackgroundResource(ThemeUtils.instance.resolveResourceId(
                context,
                when {
                    position == 0 && adapter.itemCount > 0 -> BackgroundRes.bg_selectable_card_top
                    position == adapter.itemCount - 1 -> BackgroundRes.bg_selectable_card_bottom
                    adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER -> BackgroundRes.bg_selectable_card_bottom
                    else -> BackgroundRes.bg_selectable_card_center
                }
            ))
            // Uses the same end-of-group test as the bottom card: white on a group's last row and
            // the divider colour on other rows. Its tint is then set from this position's palette
            // colour.
            binding.label.setBackgroundResource(when {
                position == adapter.itemCount - 1 -> AppDrawables.colorWhite
                adapter.items.size - 1 > position && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER -> AppDrawables.colorWhite
                else -> AppDrawables.colorDivider
            })
            ViewTintHelper.instance.setBackgroundTint(binding.label, getColor(position))
        }
    }

    interface SharesChartListener {
        fun onItemClick(item: SharesChartListItem)
    }
}
