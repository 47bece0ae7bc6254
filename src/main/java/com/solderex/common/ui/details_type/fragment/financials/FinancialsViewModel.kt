/*
 * Cuts the financials section out of a parsed HTML page and returns the page markup with only that
 * section kept, with its English table labels swapped for localized strings. The view model
 * extends DetailsTypeViewModel and passes it the injected HTTP client, preferences, event bus and
 * saved state. It overrides two members: quotePath and documentToString. documentToString first
 * gathers seven groups of elements inside the section and removes them. It then drops the page
 * body and splices the trimmed section back in before the closing html tag.
 */
package com.solderex.common.ui.details_type.fragment.financials

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.R
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import okhttp3.OkHttpClient
import org.jsoup.nodes.Document
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Only resources is kept by this class; the other constructor parameters are handed straight to
 * DetailsTypeViewModel, and client is also kept as a private property.
 */
@HiltViewModel
class FinancialsViewModel @Inject constructor(
    private val client: OkHttpClient,
    private val resources: MarketDataSource,
    prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : DetailsTypeViewModel(client, prefs, eventBus, args) {

    /**
     * Fixed path segment for this screen, supplied to the base class through the override.
     */
    override val quotePath: String
        get() = "financials"

    /**
     * Returns null when the section is missing or too short; otherwise it returns serialized
     * markup, not a Document. Label order matters: each replaceText runs on the output of the one
     * before it, so a short label such as Revenue is handled before Total Revenue sees the text.
     */
    override fun documentToString(document: Document): String? {
        // All seven lookups run on col1 before any remove() call, so a missing element returns null
        // before any of them run.
        val col1 = document.getElementById("Col1-3-Financials-Proxy") ?: return null
        // Each lookup passes one class string containing spaces, taken exactly as written, and all
        // seven are scoped to col1 so that nothing outside the section is removed.
        val right1 = col1.getElementsByClass("Mt(18px) Mb(15px)") ?: return null
        val tggl = col1.getElementsByClass("P(0) M(0) Va(m) Bd(0) Fz(s) Mend(2px) tgglBtn") ?: return null
        val right3 =
            col1.getElementsByClass("W(3px) Pos(a) Start(100%) T(0) H(100%) Bg(\$pfColumnFakeShadowGradient) Pe(n) Pend(5px)")
                ?: return null
        val right4 =
            col1.getElementsByClass("W(8px) Pos(a) End(0) T(0) H(100%) Z(2) Bg(\$pfColumnFakeShadowGradientReverse) Pe(n)  D(b)--sm3 D(n)")
                ?: return null
        val right5 =
            col1.getElementsByClass("expandPf Fz(s) Bd(0) C(\$linkColor) C(\$linkActiveColor):h Fw(500) D(n)--print Fl(end) Mt(5px)")
                ?: return null
        val right6 =
            col1.getElementsByClass("Mb(15px) Mt(5px) Py(5px) Pstart(10px)") ?: return null
        // ibBox is the last of the seven groups that is detached before the section is serialized.
        val ibBox = col1.getElementsByClass("IbBox") ?: return null

        // This length is checked before the remove() calls, so a section under 5000 characters returns
        // null without any of them running.
        if (col1.toString().length < 5000) return null

        // The removals change col1 in place, so the later "$col1" interpolation serializes the
        // trimmed section. Because col1 still holds its own subtree after document.body() is
        // removed, it can be written back after the head. The last argument of each String.replace
        // is ignoreCase = false, so every match is case-sensitive. Breakdown becomes the
        // blank-looking U+2800 character everywhere, including inside markup.
        right1.remove()
        tggl.remove()
        right3.remove()
        right4.remove()
        right5.remove()
        right6.remove()
        ibBox.remove()

        // Clear the page and re-insert only the financials section at the end
        document.body().remove()

        // Re-insert the section, then swap the English table labels for localized ones
        return document.toString()
            .replace("</html>", "$col1</html>", false)
            .replace("smartphone_Px(20px) Mb(30px)", "smartphone_Px(0px) Mb(0px)", false)
            .replace("smartphone_Px(20px) Mb(30px)", "smartphone_Px(0px) Mb(0px)", false)
            .replace("Breakdown", "\u2800", false)
            .replaceText("Income Statement", resources[R.string.income_statement])
            .replaceText("Revenue", resources[R.string.revenue])
            .replaceText("Total Revenue", resources[R.string.total_revenue])
            .replaceText("Cost of Revenue", resources[R.string.cost_of_revenue])
            .replaceText("Gross Profit", resources[R.string.gross_profit])
            .replaceText("Operating Expenses", resources[R.string.operating_expenses])
            .replaceText("Research Development", resources[R.string.research_development])
            .replaceText("Selling General and Administrative", resources[R.string.selling_general_and_administrative])
            .replaceText("Non Recurring", resources[R.string.non_recurring])
            .replaceText("Others", resources[R.string.others])
            .replaceText("Total Operating Expenses", resources[R.string.total_operating_expenses])
            .replaceText("Operating Income or Loss", resources[R.string.operating_income_or_loss])
            .replaceText("Income from Continuing Operations", resources[R.string.income_from_continuing_operations])
            .replaceText("Total Other Income/Expenses Net", resources[R.string.total_other_income_expenses_net])
            .replaceText("Earnings Before Interest and Taxes", resources[R.string.earnings_before_interest_and_taxes])
            .replaceText("Interest Expense", resources[R.string.interest_expense])
            .replaceText("Income Before Tax", resources[R.string.income_before_tax])
            .replaceText("Income Tax Expense", resources[R.string.income_tax_expense])
            .replaceText("Minority Interest", resources[R.string.minority_interest])
            .replaceText("Net Income From Continuing Ops", resources[R.string.net_income_from_continuing_ops])
            .replaceText("Non-recurring Events", resources[R.string.non_recurring_events])
            .replaceText("Discontinued Operations", resources[R.string.discontinued_operations])
            .replaceText("Extraordinary Items", resources[R.string.extraordinary_items])
            .replaceText("Effect Of Accounting Changes", resources[R.string.effect_of_accounting_changes])
            .replaceText("Other Items", resources[R.string.other_items])
            .replaceText("Net Income", resources[R.string.net_income])
            .replaceText("Preferred Stock And Other Adjustments", resources[R.string.preferred_stock_and_other_adjustments])
            .replaceText("Net Income Applicable To Common Shares", resources[R.string.net_income_applicable_to_common_shares])
            .replaceText("All numbers in thousands", resources[R.string.all_numbers_in_thousands])
            .replaceText("Net Income available to common shareholders", resources[R.string.net_income_available_to_common_shareholders])
            .replaceText("Reported EPS", resources[R.string.reported_eps])
            .replaceText("Basic", resources[R.string.basic])
            .replaceText("Diluted", resources[R.string.diluted])
            .replaceText("Weighted average shares outstanding", resources[R.string.weighted_average_shares_outstanding])
    }
}
