package com.solderex.common.portfolio

import android.os.SystemClock
import app.calendar2.GainsCalculator
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.model.ExchangeRate
import com.solderex.common.model.Quote
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The gain rules the holdings, the overview and the allocation chart rest on. */
@RunWith(AppTestRunner::class)
class GainsRulesTest {

    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    private fun trade(id: Long, sell: Boolean, count: Double, price: Double, daysAgo: Int, commission: Double = 0.0, percent: Boolean = false) =
        Share(id, 1, if (sell) 1 else 0, count, price, now - daysAgo * day, commission, if (percent) 1 else 0)

    private fun stock(price: Double, change: Double, vararg shares: Share, currency: String = "USD") =
        Stock(1, "X", shares = shares.toList(), quote = Quote(symbol = "X", regularMarketPrice = price, regularMarketChange = change, currency = currency))

    @Test
    fun sellsUseTheOldestLotsFirst() {
        // Buys of 10 at 100 and 5 at 120, then a sale of 12 at 150: the first lot empties, 3 of the second stay open.
        val s = stock(200.0, 4.0, trade(1, false, 10.0, 100.0, 30), trade(2, false, 5.0, 120.0, 20), trade(3, true, 12.0, 150.0, 10))
        val g = GainsCalculator.getStockGains(s)
        assertEquals(3.0, g.count, 1e-9)
        assertEquals(600.0, g.marketValue, 1e-9)
        assertEquals(3 * 80.0, g.totalGain, 1e-9)
        assertEquals(240.0 / 360 * 100, g.totalGainPercent, 1e-9)
        assertEquals(3 * 4.0, g.daysGain, 1e-9)
        assertEquals(10 * 50.0 + 2 * 30.0, g.realizedGain.gain, 1e-9)
        assertEquals(560.0 / 1240 * 100, g.realizedGain.percent, 1e-9)
        assertFalse(GainsCalculator.hasOversell(s.shares!!))
        assertTrue(GainsCalculator.hasOversell(listOf(trade(1, false, 2.0, 1.0, 3), trade(2, true, 3.0, 1.0, 2), trade(3, false, 5.0, 1.0, 1))))
    }

    @Test
    fun commissionsAreProratedAndLotsBoughtTodayGainFromTheirPrice() {
        // Fixed 10 on 20 bought: 5 sold carry 2.5 of it; 1% on the sale of 5 at 20 costs 1.
        val fixed = trade(1, false, 20.0, 10.0, 5, commission = 10.0)
        assertEquals(2.5, GainsCalculator.getCommission(fixed, 5.0), 1e-9)
        val realized = GainsCalculator.getStockRealizedGain(stock(30.0, 0.0), listOf(fixed, trade(2, true, 5.0, 20.0, 1, commission = 1.0, percent = true)))
        assertEquals(99.0 - 52.5, realized.gain, 1e-9)
        // Open gain keeps the whole commission of the lot; a lot bought today gains from its own price, not the day's change.
        SystemClock.setCurrentTimeMillis(now) // the device's clock (the host's starts in 1970)
        val today = trade(3, false, 2.0, 25.0, 0)
        val s = stock(30.0, 1.0, fixed, today)
        assertEquals(20 * 20.0 - 10 + 2 * 5.0, GainsCalculator.getStockTotalGain(s, s.shares!!), 1e-9)
        assertEquals(20 * 1.0 + 2 * 5.0, GainsCalculator.getStockDayGain(s, s.shares!!), 1e-9)
    }

    @Test
    fun aPartlySoldLotKeepsOnlyItsShareOfAFixedCommission() {
        // Buy 20 at 400 with 8 fixed, buy 10 at 430, sell 12 at 445, price 450: the 8 left of the first lot pay 8 x 8 / 20.
        val s = stock(450.0, 0.0, trade(1, false, 20.0, 400.0, 30, commission = 8.0), trade(2, false, 10.0, 430.0, 20), trade(3, true, 12.0, 445.0, 10))
        assertEquals(8 * 50.0 - 8 * 8.0 / 20 + 10 * 20.0, GainsCalculator.getStockTotalGain(s, s.shares!!), 1e-9)
        assertEquals(12 * 45.0 - 12 * 8.0 / 20, GainsCalculator.getStockRealizedGain(s, s.shares!!).gain, 1e-9)
    }

    @Test
    fun aFixedCommissionSplitOverSeveralMatchesIsChargedOnce() {
        // One sale over two lots: buy 20 at 150, buy 10 at 160, sell 25 at 190 with 10 fixed.
        val oneSale = stock(200.0, 0.0, trade(1, false, 20.0, 150.0, 30), trade(2, false, 10.0, 160.0, 20), trade(3, true, 25.0, 190.0, 10, commission = 10.0))
        assertEquals(25 * 190.0 - 10 - (20 * 150.0 + 5 * 160.0), GainsCalculator.getStockRealizedGain(oneSale, oneSale.shares!!).gain, 1e-9)
        // One lot in two sales: buy 20 at 100 with 8 fixed, sell 5 at 110, sell 5 at 115.
        val twoSales = stock(120.0, 0.0, trade(1, false, 20.0, 100.0, 30, commission = 8.0), trade(2, true, 5.0, 110.0, 20), trade(3, true, 5.0, 115.0, 10))
        assertEquals(5 * 110.0 + 5 * 115.0 - (10 * 100.0 + 10 * 0.4), GainsCalculator.getStockRealizedGain(twoSales, twoSales.shares!!).gain, 1e-9)
    }

    @Test
    fun pricesInPenceAndOtherCurrenciesAreConvertedAndDividendsCountSharesHeldOnTheDate() {
        // 10 shares quoted at 250 pence, portfolio in USD at 0.8 GBP per USD: 25 GBP, 31.25 USD.
        val s = stock(250.0, 0.0, trade(1, false, 10.0, 200.0, 40), currency = "GBp").apply { exchangeRate = ExchangeRate("USD" to "GBP", 0.8) }
        assertEquals(31.25, GainsCalculator.getStockMarketValue(s, s.shares!!), 1e-9)
        assertEquals(6.25, GainsCalculator.getStockTotalGain(s, s.shares!!), 1e-9)
        // Held 10 on the first date, 4 on the second (6 sold in between); a dividend of another symbol adds nothing.
        val held = stock(1.0, 0.0, trade(1, false, 10.0, 1.0, 100), trade(2, true, 6.0, 1.0, 50)).copy(symbol = "AAPL")
        val dividends = listOf(Dividend(symbol = "AAPL", date = now - 60 * day, amount = 0.5, expected = false), Dividend(symbol = "AAPL", date = now - 10 * day, amount = 0.5, expected = false), Dividend(symbol = "MSFT", date = now - 10 * day, amount = 9.0, expected = false))
        assertEquals(10 * 0.5 + 4 * 0.5, GainsCalculator.getDividendIncome(listOf(held), dividends), 1e-9)
    }
}
