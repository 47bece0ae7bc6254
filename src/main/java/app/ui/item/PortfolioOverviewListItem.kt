/*
 * Shows one portfolio as a summary card in an ItemAdapter list. PortfolioOverviewListItem carries
 * the portfolio, display currency, requested mode and a listener. The nested holder looks the item
 * up in adapter.items by position on bind and on each tap, long press and close-button tap. Bind
 * fills in the name, stock count, up to three stock logos and the gain figures. It works out an
 * effective mode that decides whether the holdings groups are shown, then picks a background from
 * the neighbouring item types.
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
import app.binding.DetailBinding2
import app.calendar2.Gains
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.StockViews
import app.calendar2.ThemeUtils
import app.calendar2.appendCurrency
import portfolio.PortfolioMode
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.plurals as PluralRes
import app.ui.ItemAdapter
import com.solderex.common.model.Currency
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock

class PortfolioOverviewListItem(
    val portfolio: Portfolio,
    val currency: Currency,
    val mode: PortfolioMode
) : TypedItem {

    /**
     * The property's generated setter already has the JVM name setListener, so the explicit setter
     * below gets the JVM name listenWith to avoid a signature clash.
     */
    var listener: PortfolioListener? = null

    /** Sets [listener]; the call form list screens use. */
    @JvmName("listenWith")
    fun setListener(listener: PortfolioListener?) {
        this.listener = listener
    }

    /**
     * Every callback receives the portfolio itself, not the list item.
     */
    interface PortfolioListener {
        fun onItemLongClick(portfolio: Portfolio)
        fun onItemClick(portfolio: Portfolio)
        fun onItemMenuClick(portfolio: Portfolio)
    }

    override val type: ItemType
        get() = ItemType.PORTFOLIO_OVERVIEW

    open class PortfolioViewHolder(
        adapter: ItemAdapter,
        private val binding: DetailBinding2
    ) : AdapterViewHolder(adapter, binding.root) {

        init {
            binding.detailLayout.setOnClickListener {
                // Indexing items with NO_POSITION would throw, so taps on a holder without an
                // adapter position are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[adapterPosition] as PortfolioOverviewListItem
                item.listener?.onItemClick(item.portfolio)
            }
            binding.detailLayout.setOnLongClickListener {
                // Returning true consumes the long press even when there is no position, so it is
                // not also handled as a click.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                val item = adapter.items[adapterPosition] as PortfolioOverviewListItem
                item.listener?.onItemLongClick(item.portfolio)
                true
            }
            // The close button reports through onItemMenuClick.
            binding.closeButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = adapter.items[adapterPosition] as PortfolioOverviewListItem
                item.listener?.onItemMenuClick(item.portfolio)
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindGains(gains: Gains?, currency: Currency, mode: PortfolioMode) {
            // Null gains are passed through as null to each formatter. Money figures share the
            // argument 1000000 and get the currency appended; the percent and count figures do
            // not.
            binding.footerText.text = NumberFormatter.formatCompact(gains?.marketValue, false, 1000000).appendCurrency(currency)
            binding.daysGainTextView.text = NumberFormatter.formatCompact(gains?.daysGain, true, 1000000).appendCurrency(currency)
            binding.daysGainPercentTextView.text = NumberFormatter.formatPercent(gains?.daysGainPercent, true)
            binding.totalGainTextView.text = NumberFormatter.formatCompact(gains?.totalGain, true, 1000000).appendCurrency(currency)
            binding.totalGainPercentTextView.text = NumberFormatter.formatPercent(gains?.totalGainPercent, true)
            binding.realizedTextView.text = NumberFormatter.formatCompact(gains?.realizedGain?.gain, true, 1000000).appendCurrency(currency)
            binding.realizedPercentTextView.text = NumberFormatter.formatPercent(gains?.realizedGain?.percent, true)
            binding.infoText3.text = NumberFormatter.formatCompact(gains?.count, false, 1000000, 0)
            // The two percent views are colored by the sign of the matching absolute gain, not by
            // the percent value.
            StockViews.setChangeColor(binding.daysGainTextView, gains?.daysGain)
            StockViews.setChangeColor(binding.daysGainPercentTextView, gains?.daysGain)
            StockViews.setChangeColor(binding.totalGainTextView, gains?.totalGain)
            StockViews.setChangeColor(binding.totalGainPercentTextView, gains?.totalGain)
            StockViews.setChangeColor(binding.realizedTextView, gains?.realizedGain?.gain)
            StockViews.setChangeColor(binding.realizedPercentTextView, gains?.realizedGain?.gain)

            // A missing realized gain counts as no sells. In HOLDINGS mode a sellTotal of 0.0
            // hides the secondary group and 250.0 shows it; any other mode hides both groups.
            val sellTotal = gains?.realizedGain?.sellTotal ?: 0.0
            val hasSells = sellTotal > 0
            binding.secondaryGroup.visibility = if (mode == PortfolioMode.HOLDINGS && hasSells) View.VISIBLE else View.GONE
            binding.contentGroup.visibility = if (mode == PortfolioMode.HOLDINGS) View.VISIBLE else View.GONE
        }

        private fun bindStocks(stocks: List<Stock>?) {
            // Only the first three stocks get a logo slot; with two stocks the third slot is
            // hidden, and a null list hides all three.
            bindStock(binding.section1.root, stocks?.getOrNull(0))
            bindStock(binding.section2.root, stocks?.getOrNull(1))
            bindStock(binding.section3.root, stocks?.getOrNull(2))
        }

        private fun bindStock(view: View, stock: Stock?) {
            // Visibility is set in both branches because the recycled view may still hold the
            // state of an earlier row.
            if (stock != null) {
                view.visibility = View.VISIBLE
                StockIcons.bind(view, stock, true)
            } else {
                view.visibility = View.GONE
            }
        }

        override fun bind(position: Int) {
            val item = adapter.items[position] as PortfolioOverviewListItem
            val portfolio = item.portfolio
            val currency = item.currency
            val stocks = portfolio.stocks
            // Holdings mode only applies once at least one stock has shares
            val holding = stocks?.find { !it.shares.isNullOrEmpty() }
            // For example, if HOLDINGS is requested but no stock has non-empty shares, the card
            // binds in BASIC and the holdings groups are hidden.
            val mode = if (holding != null) item.mode else PortfolioMode.BASIC

            binding.captionText.text = portfolio.name
            // The size is both the plural selector and the format argument; a null list shows the
            // zero form.
            binding.valueText1.text = context.resources.getQuantityString(PluralRes.stocksCount, stocks?.size ?: 0, stocks?.size ?: 0)

            bindStocks(portfolio.stocks)
            bindGains(portfolio.gains, currency, mode)

            // The first true branch wins; unlike the event rows, the fallback here is
            // backgroundPlain.
            val backgroundId = when {
                this.isOnly -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER && this.isLast -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER && this.nextType == ItemType.DIVIDER -> BackgroundRes.dividerBoth
                previousType == ItemType.DIVIDER -> BackgroundRes.dividerTop
                this.nextType == ItemType.DIVIDER -> BackgroundRes.dividerBottom
                this.isFirst -> BackgroundRes.dividerTop
                this.isLast -> BackgroundRes.dividerBottom
                else -> BackgroundRes.backgroundPlain
            }

            // The attribute id is resolved against the theme into a resource before it is applied.
            itemView.setBackgroundResource(ThemeUtils.resolveResourceId(context, backgroundId))
        }

        companion object {
            fun create(adapter: ItemAdapter, parent: ViewGroup): PortfolioViewHolder {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = DetailBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                return PortfolioViewHolder(adapter, binding)
            }
        }

    }

}
