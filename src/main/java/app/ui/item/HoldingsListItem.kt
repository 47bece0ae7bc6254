/*
 * Shows a portfolio's holdings summary card. The item carries the stocks and the portfolio, and
 * its view holder totals market value, day gain, total gain and realized gain across all the
 * stocks and writes them in the portfolio's currency. Button taps are wired once per holder and
 * resolved through the adapter at click time, so they reach the listener of whichever item is
 * bound. That listener receives buy, sell or details events. The realized-gain views appear only
 * when some share in the portfolio is a sell.
 */
package app.ui.item

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.ItemDetailBinding
import app.calendar2.GainsCalculator
import app.calendar2.NumberFormatter
import app.calendar2.StockViews
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock

class HoldingsListItem(val stocks: List<Stock>, val portfolio: Portfolio) : TypedItem {

    override val type: ItemType get() = ItemType.HOLDINGS

    /**
     * This may stay null, in which case taps are ignored.
     */
    var listener: HoldingsListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: HoldingsListener?) {
        // The JvmName rename avoids a clash with the JVM setter generated for the listener
        // property, which has the same signature.
        this.listener = listener
    }

    interface HoldingsListener {
        fun onSell()
        fun onDetails()
        fun onBuy()
    }

    open class HoldingsViewHolder(adapter: ItemAdapter, private val binding: ItemDetailBinding) : AdapterViewHolder(adapter, binding.root) {

        init {
            // Listeners are attached once when the holder is created, not in bind. Each handler
            // looks up the item at the holder's current position, so a recycled holder reports to
            // whichever item it now shows. The primary button maps to buy, confirm to sell and
            // cancel to details.
            binding.primaryButton.setOnClickListener { onBuyClick(this, adapter, it) }
            binding.confirmButton.setOnClickListener { onSellClick(this, adapter, it) }
            binding.cancelButton.setOnClickListener { onDetailsClick(this, adapter, it) }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {

            val item = adapter.items[position] as HoldingsListItem
            val stocks = item.stocks

            // The lookup uses the portfolio's currency code, and the same code is also shown as
            // the primary button's text.
            val currency = AppGlobals.component.currencies.getCurrency(item.portfolio.currency)

            // Currency button
            binding.primaryButton.text = item.portfolio.currency

            // Gains
            val marketValue = GainsCalculator.getTotalMarketValue(stocks)
            val dayGain = GainsCalculator.getTotalDayGain(stocks)
            val dayGainPercent = GainsCalculator.getTotalDayGainPercent(stocks)
            val totalGain = GainsCalculator.getTotalGain(stocks)
            val totalGainPercent = GainsCalculator.getTotalGainPercent(stocks)
            val realizedGain = GainsCalculator.getTotalRealizedGain(stocks)
            val realizedGainPercent = GainsCalculator.getTotalRealizedGainPercent(stocks)

            val numberFormatter = NumberFormatter

            // Market value passes false as the second formatting argument, while every gain passes
            // true. All of them use the same 1000000 argument.
            binding.messageText.text = appendCurrency(
                numberFormatter.formatCompact(marketValue, false, 1000000),
                currency
            )

            binding.daysGainTextView.text = appendCurrency(
                numberFormatter.formatCompact(dayGain, true, 1000000),
                currency
            )

            binding.daysGainPercentTextView.text = numberFormatter.formatPercent(dayGainPercent, true)

            binding.totalGainTextView.text = appendCurrency(
                numberFormatter.formatCompact(totalGain, true, 1000000),
                currency
            )

            binding.totalGainPercentTextView.text = numberFormatter.formatPercent(totalGainPercent, true)

            binding.realizedTextView.text = appendCurrency(
                numberFormatter.formatCompact(realizedGain, true, 1000000),
                currency
            )

            binding.realizedPercentTextView.text = numberFormatter.formatPercent(realizedGainPercent, true)

            val stockViews = StockViews
            // Each percent view is coloured from the matching gain amount rather than from the
            // percent, so the amount and percent views of a pair get the same input.
            stockViews.setChangeColor(binding.daysGainTextView, dayGain)
            stockViews.setChangeColor(binding.daysGainPercentTextView, dayGain)
            stockViews.setChangeColor(binding.totalGainTextView, totalGain)
            stockViews.setChangeColor(binding.totalGainPercentTextView, totalGain)
            stockViews.setChangeColor(binding.realizedTextView, realizedGain)
            stockViews.setChangeColor(binding.realizedPercentTextView, realizedGain)

            // Show realized gain views if there are sell shares
            val shares = stocks.map { it.shares ?: emptyList() }.flatten()
            // Shares from all stocks are pooled, and a null share list counts as empty. One sell
            // share anywhere is enough to show detailGroup.
            if (shares.isNotEmpty() && shares.any { it.isSell }) {
                binding.detailGroup.visibility = View.VISIBLE
            } else {
                binding.detailGroup.visibility = View.GONE
            }
        }

        companion object Factory {
            fun create(adapter: ItemAdapter, parent: ViewGroup): HoldingsViewHolder {
                val binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HoldingsViewHolder(adapter, binding)
            }

            private fun onBuyClick(holder: HoldingsViewHolder, adapter: ItemAdapter, view: View) {
                // A holder with no adapter position, such as one whose item is being removed,
                // ignores the tap. Otherwise items would be read at -1. The sell and details
                // handlers below use the same guard and lookup.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.items[holder.adapterPosition] as HoldingsListItem
                item.listener?.onBuy()
            }

            private fun onSellClick(holder: HoldingsViewHolder, adapter: ItemAdapter, view: View) {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.items[holder.adapterPosition] as HoldingsListItem
                item.listener?.onSell()
            }

            private fun onDetailsClick(holder: HoldingsViewHolder, adapter: ItemAdapter, view: View) {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.items[holder.adapterPosition] as HoldingsListItem
                item.listener?.onDetails()
            }
        }
    }
}
