/*
 * Shows a portfolio's gains summary in one currency: market value, then day's, total and realized
 * gains, each with a percentage. bind formats every amount with formatCompact and appendCurrency
 * and colours each gain and its percentage by the gain's sign. It also shows or hides the realized
 * block. The action button shows the currency code, and tapping it reaches the item's listener
 * through the companion's onItemClick.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.DetailTextBinding
import app.calendar2.Gains
import app.calendar2.NumberFormatter
import app.calendar2.StockViews
import app.calendar2.appendCurrency
import app.ui.ItemAdapter
import com.solderex.common.model.Currency

class PortfolioOverviewHoldingsListItem(
    val gains: Gains,
    val currency: Currency
) : TypedItem {

    /**
     * The property's own setter already has the JVM signature setListener, so the function below
     * takes the JvmName listenWith; without it the two would clash. A null listener makes taps on
     * the action button do nothing.
     */
    var listener: OnHoldingsClickListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: OnHoldingsClickListener?) {
        this.listener = listener
    }

    interface OnHoldingsClickListener {
        fun onHoldingsClick()
    }

    override val type: ItemType = ItemType.PORTFOLIO_OVERVIEW_HOLDINGS

    open class PortfolioOverviewHoldingsViewHolder(
        adapter: ItemAdapter,
        private val binding: DetailTextBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            // Only the action button gets a click handler here, not the row itself.
            binding.actionButton.setOnClickListener { onItemClick(this, adapter, it) }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            with(adapter.items[position] as PortfolioOverviewHoldingsListItem) {
                binding.actionButton.text = currency.code
                // All three amounts pass the same 1000000 argument to formatCompact. The market
                // value passes false for the flag that each gain amount sets to true.
                binding.bodyText.text = appendCurrency(
                    NumberFormatter.formatCompact(gains.marketValue, false, 1000000), currency
                )

                // Day's gain
                binding.daysGainTextView.text = appendCurrency(
                    NumberFormatter.formatCompact(gains.daysGain, true, 1000000), currency
                )

                // Percentages come straight from Gains and are not recomputed from the amounts.
                binding.daysGainPercentTextView.text =
                    NumberFormatter.formatPercent(gains.daysGainPercent, withSign = true)

                // Total gain
                binding.totalGainTextView.text = appendCurrency(
                    NumberFormatter.formatCompact(gains.totalGain, true, 1000000), currency
                )

                binding.totalGainPercentTextView.text =
                    NumberFormatter.formatPercent(gains.totalGainPercent, withSign = true)

                // Realized
                binding.realizedTextView.text = appendCurrency(
                    NumberFormatter.formatCompact(gains.realizedGain.gain, true, 1000000), currency
                )

                binding.realizedPercentTextView.text =
                    NumberFormatter.formatPercent(gains.realizedGain.percent, withSign = true)

                // Each percentage text is coloured by its amount, not by its own value, so a pair
                // shares one colour even if the two signs disagree.
                StockViews.setChangeColor(binding.daysGainTextView, gains.daysGain)
                StockViews.setChangeColor(binding.daysGainPercentTextView, gains.daysGain)
                StockViews.setChangeColor(binding.totalGainTextView, gains.totalGain)
                StockViews.setChangeColor(binding.totalGainPercentTextView, gains.totalGain)
                StockViews.setChangeColor(binding.realizedTextView, gains.realizedGain.gain)
                StockViews.setChangeColor(binding.realizedPercentTextView, gains.realizedGain.gain)
                // The realized block shows only when realizedGain.sellTotal is above zero. A zero
                // or negative total hides it, though its texts are still set above.
                binding.group.isVisible = gains.realizedGain.sellTotal > 0.0
            }
        }

        companion object {

            fun create(
                adapter: ItemAdapter,
                parent: ViewGroup
            ): PortfolioOverviewHoldingsViewHolder {
                // The binding is inflated with attachToRoot false, leaving the RecyclerView to add
                // the row to parent.
                val binding =
                    DetailTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PortfolioOverviewHoldingsViewHolder(adapter, binding)
            }

            // OnClick
            private fun onItemClick(
                holder: PortfolioOverviewHoldingsViewHolder,
                adapter: ItemAdapter,
                @Suppress("UNUSED_PARAMETER") view: View
            ) {
                // The position is read at click time rather than captured in bind, so the item
                // looked up is the one the holder shows now.
                val position = holder.adapterPosition
                // NO_POSITION is ignored, so a click arriving while the row has no position does
                // nothing.
                if (position == NO_POSITION) return

                (adapter.items[position] as PortfolioOverviewHoldingsListItem)
                    .listener?.onHoldingsClick()
            }
        }
    }
}
