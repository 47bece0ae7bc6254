/*
 * Builds a portfolio row that sums up a stock's dividends. The item bundles the stock, its
 * dividend events, the portfolio and whether share counts are shown. The holder formats these on
 * bind and sends taps on the footer layout to the listener of the item found by position at click
 * time. Amounts come from GainsCalculator and DividendCalculator and carry the portfolio's
 * currency. The row background follows the same neighbour rules as the earnings row.
 */
package app.ui.item

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import app.adapter.AdapterViewHolder
import app.adapter.ItemType
import app.adapter.TypedItem
import app.binding.DetailsBinding
import app.calendar2.DividendCalculator
import app.calendar2.GainsCalculator
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import app.di2.AppGlobals
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * sharesVisible toggles the content layout on bind. dividends may be empty, in which case the
 * dates fall back to timestamp 0.
 */
class StockDividendListItem(
        val stock: Stock,
        val dividends: List<Dividend>,
        val portfolio: Portfolio,
        val sharesVisible: Boolean
) : TypedItem {

    override val type: ItemType = ItemType.STOCK_DIVIDEND

    /**
     * When this is null, taps on the row do nothing.
     */
    var listener: OnStockDividendClickListener? = null

    interface OnStockDividendClickListener {
        fun onStockDividendClick(item: StockDividendListItem)
    }

    open class StockDividendViewHolder(
            adapter: ItemAdapter,
            private val binding: DetailsBinding
    ) : AdapterViewHolder(adapter, binding.root) {

        /**
         * Built once per holder from the locale string resource and reused for every date
         * formatted in bind.
         */
        private val locale: Locale

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): StockDividendViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = DetailsBinding.inflate(inflater, parent, false)
                return StockDividendViewHolder(adapter, binding)
            }
        }

        private fun onItemClick(holder: StockDividendViewHolder, adapter: ItemAdapter, v: View) {
            if (holder.adapterPosition == NO_POSITION) return
            val item = adapter.items[holder.adapterPosition] as StockDividendListItem
            item.listener?.onStockDividendClick(item)
        }

        init {
            binding.footerLayout.setOnClickListener { v -> onItemClick(this, adapter, v) }
            // The string is split on '-' into language and country, so it needs at least one
            // hyphen or words[1] throws.
            val words = context.getString(StringRes.locale).split("-")
            locale = Locale(words[0], words[1])
        }

        /**
         * Any expected dividend shows the expected badge. Otherwise, including for an empty list,
         * the paid badge shows.
         */
        private fun updateDividendBadge(dividends: List<Dividend>) {
            if (dividends.any { it.expected }) {
                binding.statusBinding.expectedView.visibility = View.VISIBLE
                binding.statusBinding.paidView.visibility = View.GONE
            } else {
                binding.statusBinding.expectedView.visibility = View.GONE
                binding.statusBinding.paidView.visibility = View.VISIBLE
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as StockDividendListItem
            // The currency is looked up by the portfolio's currency code through the global
            // component on every bind.
            val currency = AppGlobals.component.currencies().getCurrency(item.portfolio.currency)
            val shares = item.stock.shares ?: emptyList()
            // The share count is taken as of the latest dividend date. With no dividends that date
            // is 0.
            val lastDate = item.dividends.maxOfOrNull { it.date } ?: 0L
            val quantity = GainsCalculator.getCountOn(shares, lastDate)
            // Sums all listed dividend amounts, then divides by the stock's price rate from
            // GainsCalculator. For example, payments of 0.5 and 0.5 with a rate of 1 give 1.0 per
            // share.
            val dividendAmountPerShare = item.dividends.sumOf { it.amount } / GainsCalculator.getPriceRate(item.stock)
            val dividendIncome = GainsCalculator.getStockDividendIncome(item.stock, item.dividends)
            // The same latest date feeds the badge-side header: a month abbreviation and a
            // two-digit day, both in the resource locale.
            val lastDividendDate = Date(item.dividends.maxOfOrNull { it.date } ?: 0L)
            val dateMonth = SimpleDateFormat("MMM", locale).format(lastDividendDate)
            val dateDay = SimpleDateFormat("dd", locale).format(lastDividendDate)

            binding.labelOne.text = dateMonth
            binding.titleText.text = dateDay
            // GONE rather than INVISIBLE, so hiding the shares section also frees its space.
            binding.contentLayout.visibility = if (item.sharesVisible) View.VISIBLE else View.GONE
            binding.labelTwo.text = item.stock.displayName
            binding.valueOne.text = DividendCalculator.formatAmount(dividendAmountPerShare)
                    .appendCurrency(currency)
            // Zero or negative income shows "-", and the shares line does the same for a quantity
            // of 0 or less.
            binding.footerValue.text = if (dividendIncome > 0) DividendCalculator.formatAmount(dividendIncome)
                    .appendCurrency(currency) else "-"
            binding.valueTwo.text = if (quantity > 0) quantity.toString() else "-"
            updateDividendBadge(item.dividends)

            StockViews.setSymbol(binding.symbolTextView, item.stock)
            StockIcons.bind(binding.headerBinding.iconContainer, item.stock)

            // Same placement rule as the earnings row: a lone row gets single, the first of
            // several gets top, and the last gets bottom. A row followed by a DIVIDER also gets
            // bottom, and every other row gets middle.
            val isFirst = position == 0 && adapter.itemCount == 1
            val isTop = position == 0 && adapter.itemCount > 0
            val isBottom = position == adapter.itemCount - 1
            val isHighlighted = position < adapter.items.size - 1
                    && (adapter.items[position + 1] as TypedItem).type == ItemType.DIVIDER
            val background = when {
                isFirst -> BackgroundRes.single
                isTop -> BackgroundRes.top
                isBottom -> BackgroundRes.bottom
                isHighlighted -> BackgroundRes.bottom
                else -> BackgroundRes.middle
            }
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, background))
        }
    }
}
