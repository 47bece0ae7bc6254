package app.market

import com.solderex.common.api.coinmarketcap.response.info.Data
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPair
import com.solderex.common.model.Currency
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType

/**
 * Crypto market data from CoinMarketCap. Symbols are pairs such as "BTC-USD". MarketRepository
 * implements it; the last group of members are the names view models call, each delegating to one
 * of the others. Every call blocks.
 */
interface CoinMarketCapRepository {

    fun getSparklineCharts(symbols: Array<String>): Map<String, ChartData>

    fun getChartData(symbol: String, range: ChartRange, chartType: ChartType): ChartData

    fun getCurrency(symbol: String): Currency?

    fun getQuotes(symbols: Array<String>, withPerformance: Boolean): List<Quote>

    /** The fiat currencies CoinMarketCap prices in. */
    fun getCurrencies(): List<Currency>

    fun searchStocks(query: String): List<Stock>

    fun getListingStocks(start: Int, sortBy: String, sortType: String, convertSymbol: String): List<Stock>

    fun getListingStocksByPeriod(start: Int, sortType: String, timePeriod: ChangePeriod, convertSymbol: String): List<Stock>

    fun getPrice(symbol: String, convert: String): Double?

    fun getPriceConversionQuotes(symbol: String, converts: Array<String>): List<Quote>

    fun getMarketPairs(symbol: String, convertSymbol: String): List<MarketPair>

    /** Coins matching the query, as currencies. */
    fun searchCurrencies(query: String): List<Currency>

    fun getCoinInfo(symbol: String): Data?

    fun getHistoricalCharts(symbols: Array<String>, chartRange: ChartRange): Map<String, ChartData>

    fun fetchSparkCharts(symbols: Array<String>): Map<String, ChartData> = getSparklineCharts(symbols)

    fun fetchSparks(symbols: Array<String>, chartRange: ChartRange): Map<String, ChartData> =
        getHistoricalCharts(symbols, chartRange)

    fun getStocks(limit: Int, sortBy: String, sortType: String, convertSymbol: String): List<Stock> =
        getListingStocks(limit, sortBy, sortType, convertSymbol)

    fun fetchStocks(limit: Int, sortType: String, timePeriod: ChangePeriod, convertSymbol: String): List<Stock> =
        getListingStocksByPeriod(limit, sortType, timePeriod, convertSymbol)

    fun search(query: String): List<Stock> = searchStocks(query)

    fun searchCoins(query: String): List<Currency> = searchCurrencies(query)

    fun getFiatCurrencies(): List<Currency> = getCurrencies()

    fun getRate(symbol: String, convert: String): Double? = getPrice(symbol, convert)

    fun getInfo(symbol: String): Data? = getCoinInfo(symbol)

    /**
     * Quotes "BASE-CODE" for the price of one base unit in each of the codes.
     */
    fun getExchangeRates(baseCurrency: String, codes: Array<String>): List<Quote> =
        getPriceConversionQuotes(baseCurrency, codes)
}
