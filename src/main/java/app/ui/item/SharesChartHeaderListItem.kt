/*
 * Header row above a shares chart, showing the chart metric's title and one value for a portfolio.
 * bind fetches the portfolio's currency from the global component and formats the value by metric.
 * It colours the value only for gain and loss metrics and picks a background from the row's
 * position in the adapter. Tapping the title reaches the item's listener through the companion's
 * onItemClick.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.PairLabelBinding
import app.calendar2.NumberFormatter
import app.calendar2.StockViews
import app.calendar2.appendCurrency
import app.calendar2.ThemeUtils
import sharechart.ChartMetric
import app.di2.AppGlobals
import com.solderex.common.R.attr as BackgroundRes
import app.ui.ItemAdapter
import com.solderex.common.model.Portfolio

class SharesChartHeaderListItem(
    val chartType: ChartMetric,
    val value: Double,
    val portfolio: Portfolio
) : TypedItem {

    /**
     * Null means a tap on the title does nothing.
     */
    var listener: OnChartHeaderClickListener? = null

    interface OnChartHeaderClickListener {
        fun onHeaderClick()
    }

    override val type: ItemType = ItemType.SHARES_CHART_HEADER

    class SharesChartHeaderViewHolder(
        adapter: ItemAdapter,
        private val binding: PairLabelBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.titleView.setOnClickListener { onItemClick(this, adapter, it) }
        }

        override fun bind(position: Int) {
            with(adapter.items[position] as SharesChartHeaderListItem) {
                // The currency is looked up again on every bind through AppGlobals.component,
                // keyed by portfolio.currency.
                val currency = AppGlobals.component.currencyRepository()
                    .getCurrency(portfolio.currency)
                // Title
                binding.titleView.text = context.getString(chartType.titleResId)

                // Value
                binding.valueTextView.text = when(chartType) {
                    // This when is an expression with no else, so it compiles only while its
                    // branches cover every ChartMetric; a new metric needs a branch here. COUNT is
                    // the only case formatted without a currency.
                    ChartMetric.COUNT -> {
                        NumberFormatter.formatWithDigits(value, maxDigits = 10, minDigits = 0, separateDigits = true)
                    }
                    ChartMetric.DAYS_GAIN,
                    ChartMetric.DAYS_LOSS,
                    ChartMetric.TOTAL_GAIN,
                    ChartMetric.TOTAL_LOSS,
                    ChartMetric.REALIZED_GAIN,
                    ChartMetric.REALIZED_LOSS -> {
                        appendCurrency(NumberFormatter.formatSigned(value, true, true), currency)
                    }
                    // Market value passes maxDigits 4 and minDigits 2, against COUNT's 10 and 0.
                    ChartMetric.MARKET_VALUE -> {
                        appendCurrency(
                            NumberFormatter.formatWithDigits(value, maxDigits = 4, minDigits = 2, separateDigits = true),
                            currency
                        )
                    }
                }

                // Color
                when(chartType) {
                    // Only the six gain and loss metrics colour by the value; COUNT and
                    // MARKET_VALUE fall to else and pass null instead.
                    ChartMetric.DAYS_GAIN,
                    ChartMetric.DAYS_LOSS,
                    ChartMetric.TOTAL_GAIN,
                    ChartMetric.TOTAL_LOSS,
                    ChartMetric.REALIZED_GAIN,
                    ChartMetric.REALIZED_LOSS -> StockViews.setChangeColor(binding.valueTextView, value)
                    else -> StockViews.setChangeColor(binding.valueTextView, null)
                }

                // The background comes from the absolute position and the following item's type.
                // With 4 items, position 0 gets HEADER and position 3 gets FOOTER. Position 1 gets
                // FOOTER if item 2 is a DIVIDER and INNER otherwise. A first row followed by a
                // divider still gets HEADER, since that branch comes first.
                itemView.setBackgroundResource(
                    ThemeUtils.resolveResourceId(
                        context,
                        when {
                            position == 0 && adapter.itemCount == 1 ->
                                BackgroundRes.SINGLE
                            position == 0 && adapter.itemCount > 0 ->
                                BackgroundRes.HEADER
                            position == adapter.itemCount - 1 ->
                                BackgroundRes.FOOTER
                            // The size check keeps position + 1 inside the list before its type is
                            // read.
                            adapter.items.size - 1 > position
                                    && adapter.items[position + 1].type == ItemType.DIVIDER ->
                                        BackgroundRes.FOOTER
                            else -> BackgroundRes.INNER
                        }
                    )
                )
            }
        }

        companion object {

            fun create(
                adapter: ItemAdapter,
                parent: ViewGroup
            ): SharesChartHeaderViewHolder {
                val binding =
                    PairLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return SharesChartHeaderViewHolder(adapter, binding)
            }

            // OnClick
            private fun onItemClick(
                holder: SharesChartHeaderViewHolder,
                adapter: ItemAdapter,
                @Suppress("UNUSED_PARAMETER") view: View
            ) {
                // NO_POSITION is ignored, so a click arriving while the row has no position does
                // nothing.
                val position = holder.adapterPosition
                // adapterPosition is read when the tap happens, so the listener fetched belongs to
                // the item shown now.
                if (position == NO_POSITION) return

                (adapter.items[position] as SharesChartHeaderListItem).listener?.onHeaderClick()
            }
        }
    }
}
