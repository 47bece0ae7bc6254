/*
 * Turns a fetched statistics page into a trimmed HTML string for display. documentToString takes a
 * parsed jsoup Document and finds the block tagged with data-testid "stats-highlight". It rejects
 * the page when that block is absent or short, strips the footnote cards, and rebuilds the page as
 * its head plus that block alone. The result is serialized once and sent through a long chain of
 * label swaps, each working on the string the one before produced, with translated text looked up
 * through resources. Constructor arguments go to DetailsTypeViewModel; this class adds only
 * quotePath and this conversion.
 */
package com.solderex.common.ui.details_type.fragment.statistics

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.jsoup.nodes.Document
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import app.markets.MarketDataSource
import okhttp3.OkHttpClient as ApiClient
import app.preferences.AppPreferences
import com.solderex.common.R.string as StringRes

/**
 * resources is kept as a property because documentToString reads every translated label from it;
 * client is both stored and handed to the base class.
 */
@HiltViewModel
class StatisticsViewModel @Inject constructor(
    private val client: ApiClient,
    private val resources: MarketDataSource,
    prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : DetailsTypeViewModel(client, prefs, eventBus, args) {

    /**
     * Fixed value "key-statistics" given to the base class through its quotePath override.
     */
    override val quotePath get() = "key-statistics"

    /**
     * Returns null when no stats-highlight element exists or its markup is under 5,000 characters;
     * otherwise returns the whole rebuilt document as one string. The Document is changed in
     * place, since the footnote cards and the body are removed from it.
     */
    override fun documentToString(document: Document): String? {
        // first() yields null on an empty match, so a page without the marked block stops here
        // with null before anything is altered.
        val elements =
            document.getElementsByAttributeValue("data-testid", "stats-highlight").first()
                ?: return null

        // Cards holding the footnotes or the abbreviation guide are dropped from the page
        val footnotes = elements.getElementsByClass("card small tw-p-0 svelte-1v51y3z  sticky")
            .filter { element ->
                element.getElementsByClass("header  svelte-1e5hi02").any {
                    // The header text must equal one of the two titles exactly; a card whose
                    // header reads anything else is kept.
                    it.text() == "Footnotes" || it.text() == "Abbreviation Guide"
                }
            }

        // Serialized before the footnote cards are removed, so the length test below counts their
        // markup too.
        val child = elements.toString()

        // A block serializing to 4,999 characters returns null, while one of 5,000 goes on.
        // Returning here leaves the document untouched, because removal happens only after this
        // test.
        if (child.length < 5_000) return null

        // Removing the cards detaches them from elements, so the later "$elements" interpolation
        // no longer contains them.
        footnotes.forEach { element ->
            element.remove()
        }

        // With the body gone, serializing the document gives only the remaining shell, so no other
        // page content survives into the result.
        document.body().remove()

        // messy is reassigned by each step below, and every search runs on the text left by the
        // step before.
        var messy = document.toString()

        // Only the statistics block is kept, with its labels translated
        messy = messy.replace("</html>", "$elements</html>")

        // Order matters because earlier swaps change what later ones see. "Current" is processed
        // before "Current Ratio", "Revenue" before "Revenue Per Share", and "Fiscal Year" before
        // "Fiscal Year Ends", so reordering can change how the longer labels end up.
        messy = replaceText(messy, "Valuation Measures", resources[StringRes.valuation_measures])
        messy = replaceText(messy, "Current", resources[StringRes.current])
        messy = replaceText(messy, "Market Cap (intraday)", resources[StringRes.market_cap_intraday])
        messy = replaceText(messy, "Enterprise Value", resources[StringRes.enterprise_value])
        messy = replaceText(messy, "Trailing P/E", resources[StringRes.trailing_pe])
        messy = replaceText(messy, "Forward P/E", resources[StringRes.forward_pe])
        messy = replaceText(messy, "PEG Ratio (5 yr expected)", resources[StringRes.peg_ratio_5_yr_expected])
        messy = replaceText(messy, "Price/Sales", resources[StringRes.price_sales])
        messy = replaceText(messy, "Price/Book", resources[StringRes.price_book])
        messy = replaceText(messy, "Enterprise Value/Revenue", resources[StringRes.enterprise_value_revenue])
        messy = replaceText(messy, "Enterprise Value/EBITDA", resources[StringRes.enterprise_value_ebitda])

        messy = replaceText(messy, "Financial Highlights", resources[StringRes.financial_highlights])
        messy = replaceText(messy, "Fiscal Year", resources[StringRes.fiscal_year])
        messy = replaceText(messy, "Fiscal Year Ends", resources[StringRes.fiscal_year_ends])
        messy = replaceText(messy, "Most Recent Quarter", resources[StringRes.most_recent_quarter])

        messy = replaceText(messy, "Profitability", resources[StringRes.profitability])
        messy = replaceText(messy, "Profit Margin", resources[StringRes.profit_margin])
        messy = replaceText(messy, "Operating Margin", resources[StringRes.operating_margin])

        messy = replaceText(messy, "Management Effectiveness", resources[StringRes.management_effectiveness])
        messy = replaceText(messy, "Return on Assets", resources[StringRes.return_on_assets])
        messy = replaceText(messy, "Return on Equity", resources[StringRes.return_on_equity])

        messy = replaceText(messy, "Income Statement", resources[StringRes.income_statement])
        messy = replaceText(messy, "Revenue", resources[StringRes.revenue])
        messy = replaceText(messy, "Revenue Per Share", resources[StringRes.revenue_per_share])
        messy = replaceText(messy, "Quarterly Revenue Growth", resources[StringRes.quarterly_revenue_growth])
        messy = replaceText(messy, "Gross Profit", resources[StringRes.gross_profit])
        messy = replaceText(messy, "EBITDA", resources[StringRes.ebitda])
        messy = replaceText(messy, "Net Income Avi to Common", resources[StringRes.net_income_avi_to_common])
        messy = replaceText(messy, "Diluted EPS", resources[StringRes.diluted_eps])
        messy = replaceText(messy, "Quarterly Earnings Growth", resources[StringRes.quarterly_earnings_growth])

        messy = replaceText(messy, "Balance Sheet", resources[StringRes.balance_sheet])
        messy = replaceText(messy, "Total Cash", resources[StringRes.total_cash])
        messy = replaceText(messy, "Total Cash Per Share", resources[StringRes.total_cash_per_share])
        messy = replaceText(messy, "Total Debt", resources[StringRes.total_debt])
        messy = replaceText(messy, "Total Debt/Equity", resources[StringRes.total_debt_equity])
        messy = replaceText(messy, "Current Ratio", resources[StringRes.current_ratio])
        messy = replaceText(messy, "Book Value Per Share", resources[StringRes.book_value_per_share])

        messy = replaceText(messy, "Cash Flow Statement", resources[StringRes.cash_flow_statement])
        messy = replaceText(messy, "Operating Cash Flow", resources[StringRes.operating_cash_flow])
        messy = replaceText(messy, "Levered Free Cash Flow", resources[StringRes.levered_free_cash_flow])

        messy = replaceText(messy, "Trading Information", resources[StringRes.trading_information])
        messy = replaceText(messy, "Stock Price History", resources[StringRes.stock_price_history])
        messy = replaceText(messy, "Beta (3Y Monthly)", resources[StringRes.beta_3y_monthly])
        messy = replaceText(messy, "52-Week Change", resources[StringRes.change_52_week])
        // The ampersand is written as an HTML entity because the match runs on serialized markup,
        // where a bare "&" appears as "&amp;".
        messy = replaceText(messy, "S&amp;P500 52-Week Change", resources[StringRes.sp500_change_52_week])
        messy = replaceText(messy, "52 Week High", resources[StringRes.high_52_week])
        messy = replaceText(messy, "52 Week Low", resources[StringRes.low_52_week])
        messy = replaceText(messy, "50-Day Moving Average", resources[StringRes.moving_average_50_day])
        messy = replaceText(messy, "200-Day Moving Average", resources[StringRes.moving_average_200_day])

        messy = replaceText(messy, "Share Statistics", resources[StringRes.share_statistics])
        messy = replaceText(messy, "Avg Vol (3 month)", resources[StringRes.avg_vol_3_month])
        messy = replaceText(messy, "Avg Vol (10 day)", resources[StringRes.avg_vol_10_day])
        messy = replaceText(messy, "Shares Outstanding", resources[StringRes.shares_outstanding])
        messy = replaceText(messy, "Float", resources[StringRes.float_shares])
        messy = replaceText(messy, "% Held by Insiders", resources[StringRes.held_by_insiders])
        messy = replaceText(messy, "% Held by Institutions", resources[StringRes.held_by_institutions])
        // These five calls use String.replace directly, which swaps every occurrence of the phrase
        // anywhere in the serialized markup, including where it is only part of a longer label.
        // For example, "prior month" is replaced wherever it appears.
        messy = messy.replace("Shares Short", resources[StringRes.shares_short])
        messy = messy.replace("Short Ratio", resources[StringRes.short_ratio])
        messy = messy.replace("Short % of Float", resources[StringRes.short_percent_of_float])
        messy = messy.replace("Short % of Shares Outstanding", resources[StringRes.short_percent_of_shares_outstanding])
        messy = messy.replace("prior month", resources[StringRes.prior_month])

        // Uses "&amp;" for the same reason as the S&P label above.
        messy = replaceText(messy, "Dividends &amp; Splits", resources[StringRes.dividends_splits])
        messy = replaceText(messy, "Forward Annual Dividend Rate", resources[StringRes.forward_annual_dividend_rate])
        messy = replaceText(messy, "Forward Annual Dividend Yield", resources[StringRes.forward_annual_dividend_yield])
        messy = replaceText(messy, "Trailing Annual Dividend Rate", resources[StringRes.trailing_annual_dividend_rate])
        messy = replaceText(messy, "Trailing Annual Dividend Yield", resources[StringRes.trailing_annual_dividend_yield])
        messy = replaceText(messy, "5 Year Average Dividend Yield", resources[StringRes.average_dividend_yield_5_year])
        messy = replaceText(messy, "Payout Ratio", resources[StringRes.payout_ratio])
        messy = replaceText(messy, "Dividend Date", resources[StringRes.dividend_date])
        messy = replaceText(messy, "Ex-Dividend Date", resources[StringRes.ex_dividend_date])
        messy = replaceText(messy, "Last Split Factor (new per old)", resources[StringRes.last_split_factor])
        messy = replaceText(messy, "Last Split Date", resources[StringRes.last_split_date])

        // The string is the document shell with the filtered, relabelled block placed just before
        // the closing html tag.
        return messy
    }

}
