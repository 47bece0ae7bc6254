/*
 * Serves market, stock, currency, country and screener data through the MarketDataSource
 * interface, all read from Android resources. Most of it sits behind Lazy values that parse
 * pipe-separated string arrays on first access. buildMarket and parseStocks split a market array
 * into stocks and section headers, and as they go they record each symbol's name into the shared
 * symbolNames map. The init block forces marketMap, so every market put in it is parsed at
 * construction. The market overrides reuse the private Lazy instances, so each market array is
 * parsed at most once.
 */
package app.markets

import android.content.Context
import android.content.res.Resources
import android.os.Build
import app.calendar2.DeviceUtils
import app.logging.Logger2
import com.solderex.common.R
import com.solderex.common.R.string as StringRes
import com.google.gson.Gson
import com.solderex.common.model.Country
import com.solderex.common.model.Currency
import com.solderex.common.model.Market
import com.solderex.common.model.Market.Header
import com.solderex.common.model.Stock
import com.solderex.common.model.screener.Region
import com.solderex.common.model.screener.Screener
import java.util.Locale

class MarketRepository constructor(
    val context: Context
) : MarketDataSource {

    /**
     * requireNotNull throws IllegalArgumentException during construction if the context returns no
     * resources.
     */
    val resources: Resources = requireNotNull(context.resources)

    /**
     * A market with a regionsId also gets region screeners from buildRegions; one without gets an
     * empty region array.
     */
    private val worldMarket = lazy { buildMarket(R.array.world_market, StringRes.world_market_name) }
    private val nasdaqMarket = lazy { buildMarket(R.array.nasdaq_market, StringRes.nasdaq_market_name) }
    private val ukMarket = lazy { buildMarket(R.array.uk_market, StringRes.uk_market_name, regionsId = R.array.uk_market_regions) }
    private val asiaMarket = lazy { buildMarket(R.array.asia_market, StringRes.asia_market_name) }
    private val chinaMarket = lazy { buildMarket(R.array.china_market, StringRes.china_market_name, regionsId = R.array.china_market_regions) }
    private val europeMarket = lazy { buildMarket(R.array.europe_market, StringRes.europe_market_name) }
    private val indexesMarket = lazy { buildMarket(R.array.indexes_market, StringRes.indexes_market_name, regionsId = R.array.indexes_market_regions) }
    private val canadaMarket = lazy { buildMarket(R.array.canada_market, StringRes.canada_market_name, regionsId = R.array.canada_market_regions) }
    val japanMarket: Lazy<Market> = lazy { buildMarket(R.array.japan_market, StringRes.japan_market_name) }

    private val currencies = lazy {
        // Entries go in sorted by name, so iterating this LinkedHashMap follows name order; a
        // repeated code overwrites the earlier value but keeps its first position.
        LinkedHashMap<String, Currency>().apply {
            val currencies = currenciesOf().apply {
                if (size > 1) sortWith(Currency2NameComparator())
            }

            currencies.forEach { currency ->
                put(currency.code, currency)
            }
        }
    }


    override val currencyMap: Lazy<LinkedHashMap<String, Currency>>
        get() = currencies

    /**
     * GBp is matched case-sensitively before uppercasing, so it never collides with GBP. A miss
     * such as "xyz" is looked up as "XYZ" and then falls back to a Currency built from the code as
     * given, with the second and fourth values empty.
     */
    override fun getCurrency(code: String): Currency {
        return if (code == "GBp") {
            Currency(code, "p", code, "UK")
        } else {
            currencies.value[code.uppercase()] ?: Currency(code, "", code, "")
        }
    }

    /**
     * Keeps the order of currency_list and drops any code missing from the map; unlike
     * getCurrency, this lookup does no uppercasing.
     */
    override val currencyList: Lazy<List<Currency>> = lazy {
        resources.getStringArray(R.array.currency_list)
            .mapNotNullTo(mutableListOf()) { code ->
                currencies.value[code]
            }
    }

    /**
     * Reads the resource on every access; nothing is cached.
     */
    override val count: Int
        get() = resources.getInteger(R.integer.count)

    /**
     * The id must name a boolean resource, or getBoolean throws Resources.NotFoundException.
     */
    override fun hasItem(id: Int): Boolean =
        resources.getBoolean(id)

    override fun get(id: Int): String =
        resources.getString(id)


    /**
     * Insertion order here is the map's iteration order. The china market is left out when the
     * DeviceUtils check returns true, though chinaMarket can still be reached through
     * marketGainers.
     */
    override val marketMap: Lazy<LinkedHashMap<String, Market>> = lazy {
        LinkedHashMap<String, Market>().apply {
            put(worldMarket.value)
            put(nasdaqMarket.value)
            put(ukMarket.value)
            put(asiaMarket.value)
            if (!DeviceUtils.isAmazonDevice(this@MarketRepository.context)) {
                put(chinaMarket.value)
            }
            put(europeMarket.value)
            put(indexesMarket.value)
            put(canadaMarket.value)
            put(japanMarket.value)
        }
    }


    /**
     * These overrides share the Lazy objects behind marketMap, so reading one never parses an
     * array a second time.
     */
    override val marketSectors = worldMarket

    override val marketOverview = asiaMarket

    override val marketGainers = chinaMarket

    override val marketLosers = nasdaqMarket

    override val marketActive = europeMarket

    override val marketIndices = ukMarket

    override val marketQuotes = indexesMarket

    override val marketRegions = canadaMarket


    /**
     * Only the stocks are kept and the headers are discarded, but the first read still writes
     * names into symbolNames.
     */
    private val usStocks = lazy { parseStocks(R.array.us_stocks).first }
    private val etfStocks = lazy { parseStocks(R.array.etf_stocks).first }
    private val cryptoStocks = lazy { parseStocks(R.array.crypto_stocks).first }

    override val gainers = usStocks
    override val losers = etfStocks
    override val watchlistStocks = cryptoStocks

    // Each line of a top-symbols array is one symbol.
    private fun topStocks(arrayId: Int) = lazy {
        // Lines are trimmed but not split on |, so a piped line would become one whole symbol.
        resources.getStringArray(arrayId).map { Stock(symbol = it.trim()) }.toTypedArray()
    }

    override val usTopStocks = topStocks(R.array.US)
    override val euTopStocks = topStocks(R.array.EU)
    override val asiaTopStocks = topStocks(R.array.ASIA)

    /**
     * Read from the market arrays: a stock line may name an icon drawable in a fourth field,
     * SYMBOL|CURRENCY|Name|icon.
     */
    private val stockIcons = lazy {
        // Skips lines with fewer than four fields or a blank fourth field, which includes headers
        // because they have no pipe. For example "AAPL|USD|Apple|ic_apple" maps AAPL to ic_apple.
        // A symbol listed in several arrays takes its icon from the last array in this list.
        HashMap<String, String>().apply {
            listOf(
                R.array.world_market, R.array.nasdaq_market, R.array.uk_market, R.array.asia_market,
                R.array.china_market, R.array.europe_market, R.array.indexes_market,
                R.array.canada_market, R.array.japan_market
            ).forEach { arrayId ->
                resources.getStringArray(arrayId)
                    .map { it.split("|") }
                    .filter { it.size > 3 && it[3].isNotBlank() }
                    .forEach { put(it[0].trim(), it[3].trim()) }
            }
        }
    }

    override fun getStockIcons(): Map<String, String> = stockIcons.value

    /**
     * Each slot is filled from a differently named array, for example stocks from
     * market_category_etfs, so the named arguments decide the pairing.
     */
    override val marketCategories: Lazy<MarketCategories> = lazy {
        MarketCategories(
            stocks = resources.getStringArray(R.array.market_category_etfs),
            cryptos = resources.getStringArray(R.array.market_category_cryptos),
            commodities = resources.getStringArray(R.array.market_category_commodities),
            currencies = resources.getStringArray(R.array.market_category_currencies),
            economy = resources.getStringArray(R.array.market_category_bonds),
            popular = resources.getStringArray(R.array.market_category_indexes),
            politics = resources.getStringArray(R.array.market_category_sectors),
            technology = resources.getStringArray(R.array.market_category_industries),
            world = resources.getStringArray(R.array.market_category_futures)
        )
    }

    override val stockCategories: Lazy<StockCategories> = lazy {
        StockCategories(
            stocks = resources.getStringArray(R.array.stock_category_etfs),
            cryptos = resources.getStringArray(R.array.stock_category_cryptos),
            commodities = resources.getStringArray(R.array.stock_category_commodities),
            currencies = resources.getStringArray(R.array.stock_category_currencies),
            economy = resources.getStringArray(R.array.stock_category_bonds),
            popular = resources.getStringArray(R.array.stock_category_indexes),
            politics = resources.getStringArray(R.array.stock_category_sectors),
            technology = resources.getStringArray(R.array.stock_category_industries),
            world = resources.getStringArray(R.array.stock_category_futures)
        )
    }

    /**
     * Written only by parseStocks and never cleared. getNameMap returns this same mutable map, so
     * callers see names added by later lazy parses.
     */
    private val symbolNames = hashMapOf<String, String>()

    override fun getNameMap(): HashMap<String, String> = symbolNames

    /**
     * Re-read from resources on every access.
     */
    override val symbols: Array<String>
        get() = resources.getStringArray(R.array.symbols)

    /**
     * Countries are keyed by code and inserted in name order.
     */
    override val countries: Lazy<LinkedHashMap<String, Country>> = lazy {
        LinkedHashMap<String, Country>().apply {
            countriesOf().apply {
                if (size > 1) sortWith(CountryNameComparator())
            }.forEach { put(it.code, it) }
        }
    }

    // Builds the market map eagerly once every property is set up
    init {
        // This must run after symbolNames is assigned, because parseStocks writes into it. Moved
        // above that field, it would find the map still null.
        marketMap.value
    }

    /**
     * Reopens and parses the raw JSON on every access with a new Gson. ScreenerListType supplies
     * the generic list type that erasure would otherwise lose.
     */
    override val screeners: List<Screener>
        get() = resources.openRawResource(R.raw.screeners)
            .bufferedReader()
            .use { it.readText() }
            .let { Gson().fromJson<List<Screener>>(it, ScreenerListType().type) }

    // Keys a market by its id
    private fun LinkedHashMap<String, Market>.put(market: Market) {
        put(market.id, market)
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException.
     */
    private fun resolveString(name: String): String {
        val identifier = resources.getIdentifier(name, "string", context.packageName)
        return context.getString(identifier)
    }

    /**
     * locale_tag must hold a language and a country joined by a hyphen, such as en-US; with no
     * hyphen, get(1) throws IndexOutOfBoundsException.
     */
    private fun currencyDisplayName(code: String): String? {
        val locale = context.getString(StringRes.locale_tag).split("-").run {
            Locale(get(0), get(1))
        }
        // Below KitKat no display name is attempted. getInstance throws IllegalArgumentException
        // for a code outside ISO 4217, which is logged and turned into null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                java.util.Currency.getInstance(code).getDisplayName(locale)
            } catch (e: Exception) {
                Logger2.log("Currency with $code code is not supported by SDK.")
                null
            }
        } else null
    }

    /**
     * Each record needs three pipe fields. Field 0 is ignored, field 1 is both the code and the
     * suffix of a country_name_ string resource, and field 2 is passed through as the third value.
     */
    private fun countriesOf() = resources.getStringArray(R.array.countries).map { record ->
        record.split("|").let { fields ->
            Country(
                resolveString("country_name_${fields[1]}"),
                fields[1],
                fields[2]
            )
        }
    }.toTypedArray()

    /**
     * Each record needs four pipe fields. Field 0 is the code and feeds the platform display-name
     * lookup, and fields 1 and 3 pass straight through.
     */
    private fun currenciesOf() = resources.getStringArray(R.array.currencies).map { record ->
        record.split("|").let { fields ->
            Currency(
                fields[0],
                fields[1],
                currencyDisplayName(fields[0]).run {
                    // If the platform returns "US Dollar" for USD, that becomes the name; if it
                    // returns null or just echoes "USD", field 2 of the record is used.
                    when {
                        this == null -> fields[2]
                        this == fields[0] -> fields[2]
                        else -> this
                    } ?: fields[2]
                },
                fields[3]
            )
        }
    }.toTypedArray()

    /**
     * The market id is the array's full resource name from getResourceName, and marketMap keys on
     * it. Stocks and headers come from one parseStocks pass.
     */
    private fun buildMarket(
        id: Int, nameId: Int, regionsId: Int? = null
    ): Market = parseStocks(id).run {
        Market(
            resources.getResourceName(id),
            resources.getString(nameId),
            this.first,
            this.second,
            buildRegions(regionsId)
        )
    }

    /**
     * A null regionsId gives an empty array. Each line is id|name with optional type and currency
     * fields.
     */
    private fun buildRegions(regionsId: Int?): Array<Region> =
        regionsId?.let { id1 ->
            resources.getStringArray(id1).map {
                it.split("|")
            }.map { element ->
                val id = element[0]
                // A line without a pipe throws here.
                val name = element[1]
                val type = element.getOrNull(2)
                val currency = element.getOrNull(3)
                Region(
                    id,
                    Screener(
                        name,
                        type.let {
                            // A missing type defaults to SAVED, and an unknown type name makes
                            // valueOf throw IllegalArgumentException.
                            if (it == null) Screener.Type.SAVED
                            else Screener.Type.valueOf(it)
                        },
                        emptyMap(),
                        emptyMap(),
                        currency = currency
                    )
                )
            }.toTypedArray()
        } ?: arrayOf()

    /**
     * Lines without a pipe become headers that keep their index in the raw array. With lines
     * "Tech" and "AAPL|USD|Apple", the header is (0, "Tech") and AAPL is the single stock, so
     * header indexes count all lines, not just stocks.
     */
    private fun parseStocks(arrayId: Int): Pair<Array<Stock>, Array<Header>> {
        val headers = mutableListOf<Header>()
        var stocks = resources.getStringArray(arrayId)
            .filterIndexed { index, line ->
                if (!line.contains("|")) {
                    headers.add(Header(index, line))
                    false
                } else
                    true
            }.map { stock ->
                stock.split("|").let {
                    val symbol = it[0].trim()
                    // A blank currency or name becomes null, and every stock line needs at least
                    // three fields or it[2] throws.
                    val currency = it[1].ifBlank { null }?.trim()
                    val name = it[2].ifBlank { null }?.trim()
                    // A symbol repeated across arrays keeps the name from the last parse.
                    name?.let { symbolNames.put(symbol, it) }

                    // The parsed name goes only into symbolNames, not into the Stock.
                    Stock(0L, symbol, currency)
                }
            }.toMutableList()

        // BTC-USD is left out of this market unless the device check passes
        if (arrayId == R.array.asia_market && !DeviceUtils.isAmazonDevice(context)) stocks.removeAll { it.symbol == "BTC-USD" }

        return Pair(
            stocks.toTypedArray(),
            headers.toTypedArray()
        )
    }

    /**
     * compareValues sorts a null name before any other.
     */
    private class CountryNameComparator : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Sorts currencies by name the same way, with a null name first.
     */
    private class Currency2NameComparator : Comparator<Currency> {
        override fun compare(o1: Currency, o2: Currency): Int {
            return compareValues(o1.name, o2.name)
        }
    }

}
