package app.markets

import com.solderex.common.model.Country
import com.solderex.common.model.Currency
import com.solderex.common.model.Market
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Screener

interface MarketDataSource {

    val symbols: Array<String>
    val nameMap: HashMap<String, String>

    fun get(index: Int): String

    fun hasItem(index: Int): Boolean

    fun getCount(): Int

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
}
