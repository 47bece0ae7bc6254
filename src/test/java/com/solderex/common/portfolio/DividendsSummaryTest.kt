package com.solderex.common.portfolio

import android.content.Intent
import app.di2.AppGlobals
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.common.ui.dividends_summary.DividendsSummaryActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.util.Calendar
import java.util.Locale

/** The dividends summary sums, per year, the server's dividends times the shares held on each date; coins pay none. */
@RunWith(AppTestRunner::class)
class DividendsSummaryTest {

    @Test
    fun yearlyDividendIncomeOfTheSharesHeld() {
        val before = StandIn.server.requests().size
        val now = System.currentTimeMillis()
        val bought = now - 800 * 86_400_000L
        val room = AppGlobals.component.database()
        val portfolio = Portfolio(id = 9, name = "Income", sortOrder = 9)
        room.portfolioDao.insert(portfolio)
        room.stockDao.insert(Stock(id = 91, symbol = "AAPL", portfolioId = 9, sortOrder = 2))
        room.stockDao.insert(Stock(id = 92, symbol = "BTC-USD", portfolioId = 9, sortOrder = 1))
        room.shareDao.insert(Share(1, 91, 0, 10.0, 150.0, bought))
        room.shareDao.insert(Share(2, 92, 0, 1.0, 60000.0, bought))
        // The portfolio page stores the quotes (and so the kind of each holding) as it shows them; fetch them as it does.
        AppGlobals.component.quoteRepository().getStocks(room.stockDao.getPortfolioStocks(9).toTypedArray(), "USD")

        val summary = Robolectric.buildActivity(DividendsSummaryActivity::class.java, Intent().putExtra("EXTRA_PORTFOLIO", portfolio)).setup().get()
        val year = { t: Long -> Calendar.getInstance().apply { timeInMillis = t }[Calendar.YEAR] }
        val lastYear = year(now) - 1
        // The server's AAPL dividends paid last year, each on the 10 shares held since the purchase.
        val paid = StandIn.server.data.dividends(StandIn.server.data.companies.getValue("AAPL"), bought, now).filter { year(it.first) == lastYear }
        val expected = String.format(Locale.US, "$%,.2f", paid.sumOf { 10 * it.second })
        waitFor("last year's income") { texts(rowOf(summary.window.decorView, "$lastYear")) == listOf("$lastYear", expected) }
        waitFor("no income before the purchase") { texts(rowOf(summary.window.decorView, "${year(bought) - 1}")) == listOf("${year(bought) - 1}", "-") }
        val asked = StandIn.server.requests().drop(before).filter { it.path.startsWith("/v8/finance/chart/") && it.query["events"] == "div" }
        assertTrue(asked.any { it.path.endsWith("/AAPL") } && asked.none { it.path.endsWith("/BTC-USD") })
    }
}
