package app.finance

import app.calendar2.Span
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.api.yahoo.response.financials.FinancialsResponse
import com.solderex.common.model.Mover
import com.solderex.common.model.Quote
import com.solderex.common.model.Region
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Earnings
import com.solderex.common.model.calendar.Ipo
import com.solderex.common.model.calendar.Split
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType
import com.solderex.common.model.screener.Screener
import com.solderex.common.model.screener.Sort

/**
 * Market data for any symbol: quotes, charts, screeners, movers and calendar events.
 * FinanceRepository implements it over Yahoo, Bloomberg and CoinMarketCap. Every call blocks.
 */
interface StockRepository {

    fun getQuotes(symbols: Array<String>): List<Quote>

    fun getChartDataMap(symbols: Array<String>): Map<String, ChartData>

    fun getChartData(symbol: String, range: ChartRange, chartType: ChartType = ChartType.LINE): ChartData

    fun getScreenedStocksPage(screener: Screener, sort: Sort?, size: Int): List<Stock>

    fun getScreenedStocks(screener: Screener, sort: Sort?): List<Stock>

    fun getTrendingStocks(): List<Stock>

    fun getMovers(region: Region): Map<Mover, List<Stock>>

    fun getDividends(symbols: Array<String>, from: Long, until: Long): Map<String, List<Dividend>>

    fun getFinancials(symbol: String, quarterly: Boolean): Map<String, FinancialsResponse.Timeseries.Timeserie>

    fun getSplits(period: Span): List<Split>

    fun getIpos(period: Span): List<Ipo>

    fun getEarningsForSymbol(symbol: String): List<Earnings>

    fun getEarnings(period: Span, country: String): List<Earnings>

    /**
     * Copies of the stocks with fresh quotes; with a currency code, exchange rates into it too.
     */
    fun getStocks(stocks: Array<Stock>, currencyCode: String? = null): List<Stock>

    fun getStock(query: String): List<Stock>

    fun getStocksBySymbol(query: String): List<Stock>

    fun getStocksFiltered(stocks: Array<Stock>, detailed: Boolean = false, currencyCode: String? = null): List<Stock>

    /**
     * The stocks shown when nothing is searched: the trending ones.
     */
    fun getAllStocks(): List<Stock> = getTrendingStocks()

    /**
     * Null when no source returns a quote for the symbol.
     */
    fun getQuote(symbol: String): Quote? = getQuotes(arrayOf(symbol)).firstOrNull()

    /**
     * Quotes of currency pairs such as "EURUSD=X", whose price is the exchange rate.
     */
    fun getRates(pairs: Array<String>): List<Quote> = getQuotes(pairs)
}
