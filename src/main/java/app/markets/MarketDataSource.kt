package app.markets

import com.solderex.common.model.Country
import com.solderex.common.model.Currency
import com.solderex.common.model.Market
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Screener

interface MarketDataSource {

    val symbols: Array<String>
    fun getNameMap(): HashMap<String, String>

    operator fun get(index: Int): String

    fun hasItem(index: Int): Boolean

    val count: Int

    /**
     * Each Lazy builds its data on the first read of value and returns that same cached instance
     * after that, so an unread category costs nothing.
     */
    val watchlistStocks: Lazy<Array<Stock>>

    val marketMap: Lazy<LinkedHashMap<String, Market>>

    val marketOverview: Lazy<Market>

    val marketIndices: Lazy<Market>

    val marketRegions: Lazy<Market>

    val marketSectors: Lazy<Market>

    val marketGainers: Lazy<Market>

    val marketLosers: Lazy<Market>

    val marketActive: Lazy<Market>

    val marketQuotes: Lazy<Market>

    val currencyMap: Lazy<LinkedHashMap<String, Currency>>

    val currencyList: Lazy<List<Currency>>

    val gainers: Lazy<Array<Stock>>

    val losers: Lazy<Array<Stock>>

    val stockCategories: Lazy<StockCategories>

    val marketCategories: Lazy<MarketCategories>

    fun getCurrency(symbol: String): Currency

    val countries: Lazy<Map<String, Country>>

    val screeners: List<Screener>

    /**
     * The top stocks of each screener region, in the order of their resource arrays.
     */
    val usTopStocks: Lazy<Array<Stock>>

    val euTopStocks: Lazy<Array<Stock>>

    val asiaTopStocks: Lazy<Array<Stock>>

    /**
     * Icon drawable names by symbol, for the stocks whose market line names one.
     */
    fun getStockIcons(): Map<String, String>

    /**
     * The currency with this code, whose sign prices are shown with.
     */
    fun getSymbol(code: String): Currency = getCurrency(code)
}
