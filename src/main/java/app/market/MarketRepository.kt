/*
 * Fetches crypto market data from a remote market API and turns it into the Quote, Stock, Currency
 * and ChartData models behind the CoinMarketCapRepository contract. Every request runs
 * synchronously through execute(), so each method blocks its calling thread; getQuotes and
 * searchStocks run several requests at once through FutureTask threads joined with get. Symbols
 * travel as "BASE-QUOTE" pairs that are split into base and quote lists for a request and matched
 * back pair by pair in the response. Chart methods map a ChartRange to request parameters by
 * ordinal and convert the returned points into chart entries. The local currency map from
 * MarketDataSource is checked before the network, the fiat list is held in memory after its first
 * non-empty load, the note DAO flags listing stocks that have notes, and conversion quotes are
 * written to the quote DAO.
 */
package app.market

import javax.inject.Inject
import javax.inject.Singleton
import api.coinmarketcap.CoinMarketCapApi
import app.markets.MarketDataSource
import chart.ui.ChartEntryData
import chartutil.DateUtils2 as DateUtils
import chartutil.NumberUtils
import com.solderex.common.api.coinmarketcap.response.historical.HistoricalResponse
import com.solderex.common.api.coinmarketcap.response.info.Data
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPair
import com.solderex.common.api.coinmarketcap.response.ohlcv.OhlcvResponse
import com.solderex.common.api.coinmarketcap.response.quotes.CoinData
import com.solderex.common.model.Currency
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType
import common.splitPair
import data.search.SearchApi
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import repository.DaoProvider
import java.util.concurrent.FutureTask

/**
 * Crypto repository.
 */
@Singleton
class MarketRepository @Inject constructor(
    private val coinMarketCapMobileService: CoinMarketCapApi,
    private val cryptoCompareService: SearchApi,
    private val resourcesRepository: MarketDataSource,
    private val roomRepository: DaoProvider,
) : CoinMarketCapRepository {

    /**
     * In-memory cache of the fiat list from getCurrencies; it stays null until a load yields at
     * least one known currency and is not cleared afterwards.
     */
    private var currencies: List<Currency>? = null

    /**
     * Fetches all sparklines in one batched historical request with the fixed DAY_1_SPARK range;
     * symbols without usable data are absent from the returned map.
     */
    override fun getSparklineCharts(symbols: Array<String>): Map<String, ChartData> {
        return getHistoricalCharts(symbols, ChartRange.DAY_1_SPARK)
    }

    /**
     * Splits "BASE-QUOTE" (e.g. "BTC-USD" into BTC and USD), then uses the OHLCV endpoint for
     * CANDLE charts and the historical endpoint for every other type. A missing body, coin or
     * quote currency yields an empty quote list, which still gives a ChartData with no entries and
     * high and low of 0.
     */
    override fun getChartData(symbol: String, range: ChartRange, chartType: ChartType): ChartData {
        val (baseSymbol, quoteSymbol) = symbol.splitPair("-")

        return when (chartType) {
            ChartType.CANDLE -> {
                val (interval, count, timeInterval) = getOhlcvQueryParams(range)
                // The request lists the base symbol followed by two fixed extra symbols; only the
                // base entry is read back from the response.
                val response = coinMarketCapMobileService.ohlcv(
                    "$baseSymbol,ETH,BTH",
                    quoteSymbol,
                    interval,
                    count,
                    timeInterval
                ).execute().body()
                val coinData = response?.data?.get(baseSymbol)
                // Drops time points that lack a quote in the requested quote currency, so such
                // gaps shorten the list instead of failing.
                val quotes = coinData?.quotes?.mapNotNull { ohlcvQuote ->
                    ohlcvQuote?.quote?.get(quoteSymbol)
                } ?: emptyList()

                quotes.buildOhlcvChartData(range)
            }
            else -> {
                val (interval, count) = getHistoricalQueryParams(range)
                val response = coinMarketCapMobileService.historical(
                    "$baseSymbol,ETH,BTH",
                    quoteSymbol,
                    interval,
                    count
                ).execute().body()
                val coinData = response?.data?.get(baseSymbol)
                val quotes = coinData?.quotes?.mapNotNull { historicalQuote ->
                    historicalQuote?.quote?.get(quoteSymbol)
                } ?: emptyList()

                quotes.buildHistoricalChartData(range)
            }
        }
    }

    /**
     * Prefers the local currency map and calls the info endpoint only on a miss; the fallback
     * builds a COIN Currency whose name falls back to the symbol and whose image URL embeds the
     * coin id. Returns null when neither source knows the symbol, and the fallback result is not
     * stored in the map.
     */
    override fun getCurrency(symbol: String): Currency? {
        return resourcesRepository.currencyMap.value[symbol]
            ?: coinMarketCapMobileService.info(symbol).execute().body()?.data?.get(symbol)?.let { coin ->
                val name = coin.name ?: symbol
                val imageUrl = "https://s2.coinmarketcap.com/static/img/coins/128x128/${coin.id}.png"
                Currency(
                    symbol,
                    symbol,
                    name,
                    "",
                    imageUrl,
                    Currency.Type.COIN
                )
            }
    }

    override fun getQuotes(symbols: Array<String>, withPerformance: Boolean): List<Quote> {
        // Every symbol must contain "-", or split("-")[1] below throws. Each part passes through
        // trim before de-duplication, so one request covers every pair.
        val baseSymbols = symbols
            .map { symbol ->
                symbol.split("-")[0].trim()
            }
            .distinct()
            .joinToString(",")

        val quoteSymbolList = symbols.map { symbol ->
            symbol.split("-")[1].trim()
        }.distinct().toMutableList()
        // With one distinct quote currency a second is appended (EUR when it is USD, otherwise
        // USD), e.g. ["BTC-USD", "ETH-USD"] requests "BTC,ETH" against "USD,EUR", and ["BTC-GBP"]
        // requests "BTC" against "GBP,USD".
        if (quoteSymbolList.size == 1) {
            quoteSymbolList.add(if (quoteSymbolList.contains("USD")) "EUR" else "USD")
        }
        val quoteSymbols = quoteSymbolList.joinToString(",")

        // The quotes request runs on its own thread while this thread goes on to start the
        // optional performance request; get later blocks for each result and rethrows a request
        // failure wrapped in ExecutionException.
        val quotesResponseTask = FutureTask {
            coinMarketCapMobileService.quotes(baseSymbols, quoteSymbols).execute().body()?.data
        }
        Thread(quotesResponseTask).start()

        val performanceStatsResponseTask = FutureTask {
            coinMarketCapMobileService.pricePerformanceStats(baseSymbols, quoteSymbols).execute().body()?.data
        }
        if (withPerformance) Thread(performanceStatsResponseTask).start()

        val quotesResponse = quotesResponseTask.get()
        // get is called only when the task was started, because get on a FutureTask that never
        // runs would block forever.
        val performanceStatsResponse = if (withPerformance) performanceStatsResponseTask.get() else null

        val symbolPairs = symbols.map { symbol ->
            symbol.splitPair("-")
        }

        // Keeps only pairs whose base is in the response and that carry a quote for the pair's own
        // quote currency; output order follows the input symbols, and the appended extra currency
        // never produces a Quote by itself.
        return symbolPairs.mapNotNull { symbolPair ->
            quotesResponse
                ?.get(symbolPair.first)
                ?.let { coinData ->
                    coinData.takeIf {
                        coinData.quotes?.get(symbolPair.second) != null
                    }
                }
                ?.let { coinData ->
                    coinData.also {
                        // Attaches performance periods to the CoinData so buildQuote can read the
                        // 24h high and low and the 365-day change; without performance this sets
                        // periods to null. Pairs sharing a base reuse the same CoinData object.
                        coinData.periods = performanceStatsResponse?.get(symbolPair.first)?.periods
                    }
                }
                ?.let { coinData ->
                    buildQuote(symbolPair, coinData)
                }
        }
    }

    /**
     * Returns the cached list when present; otherwise loads the fiat map and keeps only symbols
     * the local currency map knows, in response order. An empty or failed load returns an empty
     * list without caching, so the next call tries again.
     */
    override fun getCurrencies(): List<Currency> {
        return currencies ?: run {
            coinMarketCapMobileService.fiatMap().execute().body()?.data
                ?.mapNotNull { it?.symbol?.let(resourcesRepository.currencyMap.value::get) }
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    currencies = it
                } ?: emptyList()
        }
    }

    override fun searchStocks(query: String): List<Stock> {
        // These feed FiatOrderComparator, so USD, EUR and GBP lead the fiat suggestions in that
        // order.
        val topFiats = listOf("USD", "EUR", "GBP")

        // The upper-cased query is split into base and quote parts, e.g. "btc-eu" gives BTC and
        // EU; three lookups then run on separate threads: coins matching the base, coins matching
        // the quote, and fiats whose code starts with the quote part.
        val symbolPair = query.uppercase().splitPair("-")

        val foundBaseCurrenciesTask = FutureTask {
            searchCurrencies(symbolPair.first)
        }
        Thread(foundBaseCurrenciesTask).start()
        val foundQuoteCurrenciesTask = FutureTask {
            searchCurrencies(symbolPair.second)
        }
        Thread(foundQuoteCurrenciesTask).start()

        val allFiatCurrenciesTask = FutureTask {
            getCurrencies()
                .filter { currency ->
                    currency.code.startsWith(symbolPair.second)
                }
                .sortedWith(FiatOrderComparator(topFiats))
        }
        Thread(allFiatCurrenciesTask).start()

        // At most 10 base coins are used; a failure inside any task surfaces here or at the later
        // get calls as ExecutionException.
        val foundBaseCurrencies = foundBaseCurrenciesTask.get()?.take(10)

        val stocks = mutableListOf<Stock>()
        // For each base, pairs are formed first with matching fiats, then with matching coins
        // other than the base itself, taking 3 of each for up to 4 bases and 1 of each beyond
        // that. Example: 3 bases give up to 3 + 3 pairs each (18 in all); 10 bases give up to 1 +
        // 1 each (20 in all). Repeated get calls return the already computed result.
        foundBaseCurrencies?.forEach { currency ->
            allFiatCurrenciesTask.get()
                ?.take(if ((foundBaseCurrencies.size) > 4) 1 else 3)
                ?.forEach { foundCurrency ->
                    stocks.add(Stock(symbol = currency.code + "-" + foundCurrency.code))
                }
            foundQuoteCurrenciesTask.get()
                ?.filter { it.code != currency.code }
                ?.take(if ((foundBaseCurrencies.size) > 4) 1 else 3)
                ?.forEach { foundCurrency ->
                    stocks.add(Stock(symbol = currency.code + "-" + foundCurrency.code))
                }
        }
        return stocks
    }

    /**
     * Loads one listing page converted to convertSymbol, skips entries without a symbol and builds
     * a Stock per coin with symbol "SYMBOL-CONVERT", e.g. BTC in USD becomes "BTC-USD". The
     * symbols with notes are read before the request, and hasNotes matches that full pair symbol.
     */
    override fun getListingStocks(start: Int, sortBy: String, sortType: String, convertSymbol: String): List<Stock> {
        val stocksWithNotes = roomRepository.noteDao.getSymbolsWithNotes()
        return coinMarketCapMobileService.listing(convertSymbol, start, sortBy, sortType).execute().body()?.data
            ?.filter { it.symbol != null }
            ?.map {
                val symbol = "${it.symbol!!}-$convertSymbol"
                val quote = buildQuote(it.symbol to convertSymbol, it)
                Stock(symbol = symbol, quote = quote)
            }
            ?.onEach {
                it.hasNotes = stocksWithNotes.contains(it.symbol)
            }
            ?: emptyList()
    }

    /**
     * Same listing flow as getListingStocks, except the endpoint gets the period by its enum name
     * and the 24h change fields set by buildQuote are then replaced with the chosen period's
     * values.
     */
    override fun getListingStocksByPeriod(
        start: Int,
        sortType: String,
        timePeriod: ChangePeriod,
        convertSymbol: String
    ): List<Stock> {
        val stocksWithNotes = roomRepository.noteDao.getSymbolsWithNotes()
        return coinMarketCapMobileService.listingByPeriod(convertSymbol, start, sortType, timePeriod.name).execute().body()?.data
            ?.filter { it.symbol != null }
            ?.map {
                val symbol = "${it.symbol!!}-$convertSymbol"
                val quote = buildQuote(it.symbol to convertSymbol, it)
                Stock(symbol = symbol, quote = quote)
            }
            ?.onEach {
                it.hasNotes = stocksWithNotes.contains(it.symbol)

                val marketPrice = it.quote?.regularMarketPrice
                val coinQuote = it.quote?.coinQuote
                // This when has no else branch, so a new ChangePeriod value stops compilation
                // until it gets a branch here and in the when below.
                val changePercent = when (timePeriod) {
                    ChangePeriod.HOUR_1 -> coinQuote?.percentChange1h
                    ChangePeriod.DAY_1 -> coinQuote?.percentChange24h
                    ChangePeriod.DAY_7 -> coinQuote?.percentChange7d
                    ChangePeriod.DAY_30 -> coinQuote?.percentChange30d
                }
                // Change is derived from the percent and the current price, e.g. price 200 with a
                // 7-day change of 5 gives 5 / 100 * 200 = 10; either value missing leaves the
                // change null.
                it.quote?.regularMarketChange = if (marketPrice == null || changePercent == null) null
                else changePercent / 100 * marketPrice.toDouble()
                it.quote?.regularMarketChangePercent = when (timePeriod) {
                    ChangePeriod.HOUR_1 -> coinQuote?.percentChange1h
                    ChangePeriod.DAY_1 -> coinQuote?.percentChange24h
                    ChangePeriod.DAY_7 -> coinQuote?.percentChange7d
                    ChangePeriod.DAY_30 -> coinQuote?.percentChange30d
                }
            }
            ?: emptyList()
    }

    /**
     * Returns the price of the first entry in the conversion's quote map, or null when any level
     * is missing; with a single convert symbol that entry is its price.
     */
    override fun getPrice(symbol: String, convert: String): Double? {
        val quotes = coinMarketCapMobileService.priceConversion(symbol, convert).execute().body()?.data?.quotes
        return quotes?.values?.firstOrNull()?.price
    }

    /**
     * Requests all convert symbols in one call and builds one Quote per requested symbol from the
     * same CoinData, in the order of converts; a symbol the response lacks still gives a Quote,
     * just without a price. The list is saved through the quote DAO before it is returned, while a
     * missing body saves nothing and returns an empty list.
     */
    override fun getPriceConversionQuotes(symbol: String, converts: Array<String>): List<Quote> {
        return coinMarketCapMobileService.priceConversion(
            symbol,
            converts.joinToString(",")
        ).execute().body()?.data?.let { coinData ->
            converts.map { quoteSymbol ->
                buildQuote(symbol to quoteSymbol, coinData)
            }
        }?.also {
            roomRepository.quoteDao.insert(it)
        } ?: emptyList()
    }

    override fun getMarketPairs(symbol: String, convertSymbol: String): List<MarketPair> {
        return coinMarketCapMobileService.marketPairs(symbol, convertSymbol, 250).execute().body()?.data?.market_pairs
            ?: emptyList()
    }

    /**
     * Takes up to 20 symbols from the search API, fetches their USD quotes in one call, drops
     * coins without a rank and sorts the rest by ascending rank, so the result order comes from
     * rank, not search order. requireNotNull throws IllegalArgumentException if a ranked coin has
     * no symbol.
     */
    override fun searchCurrencies(query: String): List<Currency> {
        val search = cryptoCompareService.search(query).execute().body()
        val symbols = search?.results?.mapNotNull { coin -> coin?.symbol }?.take(20) ?: emptyList()
        return coinMarketCapMobileService.quotes(symbols.joinToString(","), "USD").execute().body()?.data
            ?.values
            ?.filterNotNull()
            ?.filter { quote -> quote.cmcRank != null }
            ?.sortedWith(CoinRankComparator())
            ?.map { coin ->
                Currency(
                    requireNotNull(coin.symbol),
                    coin.symbol,
                    coin.name ?: coin.symbol,
                    "",
                    "https://s2.coinmarketcap.com/static/img/coins/128x128/${coin.id}.png",
                    Currency.Type.COIN
                )
            }
            ?: emptyList()
    }

    override fun getCoinInfo(symbol: String): Data? {
        return coinMarketCapMobileService.coinInfo(symbol).execute().body()?.data?.get(symbol)
    }

    /**
     * Fetches every symbol's history in one request: base parts followed by the fixed suffix, and
     * quote parts in input order, e.g. ["BTC-USD", "ETH-EUR"] sends "BTC,ETH" plus the suffix
     * against "USD,EUR". Each input symbol gets a chart, keyed by its full string, only when it
     * has at least one point in its own quote currency.
     */
    override fun getHistoricalCharts(symbols: Array<String>, chartRange: ChartRange): Map<String, ChartData> {
        val (interval, count) = getHistoricalQueryParams(chartRange)
        val response = coinMarketCapMobileService.historical(
            symbols.joinToString(",") { symbol -> symbol.split("-")[0] } + ",ETH,BTH",
            symbols.joinToString(",") { symbol -> symbol.split("-")[1] },
            interval,
            count
        ).execute().body()?.data
        val charts = HashMap<String, ChartData>()
        for (symbol in symbols) {
            val symbolPair = symbol.splitPair("-")
            val quotes = response?.get(symbolPair.first)?.quotes?.mapNotNull { quote ->
                quote?.quote?.get(symbolPair.second)
            }
            if (!quotes.isNullOrEmpty()) {
                charts[symbol] = quotes.buildHistoricalChartData(chartRange)
            }
        }
        return charts
    }

    /**
     * Maps a range to the OHLCV interval, point count and time period, e.g. ordinal 5 gives ("1d",
     * 90, "daily"). Inserting or reordering ChartRange values shifts which parameters each range
     * gets, and ordinals beyond 10 fall back to ("1h", 24, "hourly").
     */
    private fun getOhlcvQueryParams(range: ChartRange): Triple<String, Int, String> {

        // Cases follow the ChartRange ordinals.
        return when (range.ordinal) {
            0 -> Triple("1h", 24, "hourly")
            1, 2 -> Triple("1h", 24, "hourly")
            3 -> Triple("1h", 120, "hourly")
            4 -> Triple("1d", 30, "daily")
            5 -> Triple("1d", 90, "daily")
            6 -> Triple("1d", 180, "daily")
            7 -> Triple("1d", 364, "daily")
            8 -> Triple("1d", 1820, "daily")
            9 -> Triple("1d", 3640, "daily")
            10 -> Triple("1d", 3640, "daily")
            else -> Triple("1h", 24, "hourly")
        }
    }

    /**
     * Returns interval and point count for the historical endpoint, e.g. ordinals 1 and 2 both
     * give ("15m", 96), and any unlisted ordinal falls back to the same values as 12, ("30m", 49).
     */
    private fun getHistoricalQueryParams(range: ChartRange): Pair<String, Int> {
        // Cases follow the ChartRange ordinals.
        return when (range.ordinal) {
            11 -> Pair("5m", 12)
            12 -> Pair("30m", 49)
            13 -> Pair("2h", 60)
            14 -> Pair("12h", 60)
            0 -> Pair("5m", 12)
            1, 2 -> Pair("15m", 96)
            3 -> Pair("1h", 120)
            4 -> Pair("12h", 60)
            5 -> Pair("2d", 46)
            6 -> Pair("2d", 92)
            7 -> Pair("3d", 122)
            8 -> Pair("3d", 610)
            9 -> Pair("3d", 1220)
            10 -> Pair("60d", 47)
            else -> Pair("30m", 49)
        }
    }

    /**
     * Fills a Quote for one pair: price, 24h percent, volume and market cap come from the entry
     * for the pair's quote currency, while day high and low and the 365-day change exist only when
     * periods were attached, as getQuotes does with performance on. A missing quote entry leaves
     * those fields null instead of failing.
     */
    private fun buildQuote(symbolPair: Pair<String?, String>, coinData: CoinData): Quote {
        val coinQuote = coinData.quotes?.get(symbolPair.second)
        val quote24h = coinData.periods?.period24h?.quote?.get(symbolPair.second)
        val quote365d = coinData.periods?.period365d?.quote?.get(symbolPair.second)
        return Quote().apply {
            symbol = "${symbolPair.first}-${symbolPair.second}"
            shortName = "${coinData.name} ${symbolPair.second}"
            quoteType = Quote.Type.CRYPTOCURRENCY.toString()
            quoteSourceName = "CoinMarketCap"
            currency = symbolPair.second
            regularMarketPrice = coinQuote?.price
            regularMarketChange = NumberUtils.calculateChange(coinQuote?.price, coinQuote?.percentChange24h)
            regularMarketChangePercent = coinQuote?.percentChange24h
            regularMarketVolume = coinQuote?.volume24h?.toLong()
            // Previous close is price minus the change computed just above, so it depends on that
            // assignment running first.
            regularMarketPreviousClose = NumberUtils.subtract(coinQuote?.price, regularMarketChange)
            regularMarketDayHigh = quote24h?.high
            regularMarketDayLow = quote24h?.low
            marketCap = coinQuote?.marketCap?.toLong()
            circulatingSupply = coinData.circulatingSupply?.toLong()
            maxSupply = coinData.maxSupply?.toLong()
            totalSupply = coinData.totalSupply?.toLong()
            regularMarketTime = DateUtils.parseToSeconds(coinQuote?.lastUpdated)
            marketState = "REGULAR"
            market = "ccc_market"
            fullExchangeName = "CCC"
            exchange = "CCC"
            coinImageUrl = String.format("https://s2.coinmarketcap.com/static/img/coins/128x128/%s.png", coinData.id)
            this.coinData = coinData
            // Stores a copy of the currency quote with percentChange365d taken from the 365-day
            // period, leaving the CoinData's own quote entry unchanged.
            this.coinQuote = coinQuote?.copy(percentChange365d = quote365d?.percent_change)
        }
    }

    /**
     * Turns OHLCV quotes into line, candle and volume entries sharing one x index; quotes missing
     * close, open, high, low or timestamp are skipped but the index still advances, so a skipped
     * second quote gives x values 0, 2, 3. A timestamp that fails to parse throws from
     * requireNotNull.
     */
    private fun List<OhlcvResponse.CoinData.QuoteEntry.Quote>.buildOhlcvChartData(range: ChartRange): ChartData {

        val entries = mutableListOf<Entry>()
        val candleEntries = mutableListOf<CandleEntry>()
        val volumeEntries = mutableListOf<BarEntry>()
        val labels = mutableListOf<String>()
        val axisLabels = mutableListOf<String>()

        var high = 0f
        var low = 0f

        forEachIndexed { i, quote ->
            val close = quote.close
            val open = quote.open
            val chartHigh = quote.high
            val chartLow = quote.low
            val timestamp = quote.timestamp

            if (close != null && open != null && chartHigh != null && chartLow != null && timestamp != null) {
                val price = close.toFloat()
                val chartOpen = open.toFloat()
                val maxValue = chartHigh.toFloat()
                val minValue = chartLow.toFloat()
                val volume = quote.volume?.toFloat() ?: 0f
                val time = requireNotNull(DateUtils.parseToMillis(timestamp))
                val label = DateUtils.formatLabel(range, time)
                labels.add(label)
                axisLabels.add(label)

                val chartEntryData = ChartEntryData(range, price, 0f, 0f, 0f, 0f, label, time)

                entries.add(Entry(price, i, chartEntryData))
                candleEntries.add(CandleEntry(i, maxValue, minValue, chartOpen, price, chartEntryData))
                volumeEntries.add(BarEntry(volume, i, null))

                // high and low follow the close price only, with 0 meaning not yet set: closes 5,
                // 3, 8 give high 8 and low 3, while a close of exactly 0 is overwritten by the
                // next close.
                if (high == 0f || price > high) high = price
                if (low == 0f || price < low) low = price
            }
        }

        // Only entries, labels, high, low and range carry data; the other numeric slots are zero,
        // and the final flag is true when any volume bar is above 0.
        return ChartData(
            entries,
            candleEntries,
            volumeEntries,
            labels,
            axisLabels,
            0f,
            0f,
            0f,
            high,
            low,
            0L,
            range,
            volumeEntries.any { it.getVal() > 0 }
        )
    }

    /**
     * Same conversion as buildOhlcvChartData for single price points: candle entries stay empty,
     * volume comes from the 24h volume, and points without price or timestamp are skipped while
     * the x index still advances.
     */
    private fun List<HistoricalResponse.CoinData.QuoteEntry.Quote>.buildHistoricalChartData(range: ChartRange): ChartData {
        val entries = mutableListOf<Entry>()
        val candleEntries = mutableListOf<CandleEntry>()
        val volumeEntries = mutableListOf<BarEntry>()
        val labels = mutableListOf<String>()
        val axisLabels = mutableListOf<String>()

        var high = 0f
        var low = 0f

        forEachIndexed { i, quote ->
            val price = quote.price
            val timestamp = quote.timestamp

            if (price != null && timestamp != null) {
                val priceFloat = price.toFloat()
                val volume = quote.volume_24h?.toFloat() ?: 0f
                val time = requireNotNull(DateUtils.parseToMillis(timestamp))
                val label = DateUtils.formatLabel(range, time)
                labels.add(label)
                axisLabels.add(label)

                val chartEntryData = ChartEntryData(range, priceFloat, 0f, 0f, 0f, 0f, label, time)
                entries.add(Entry(priceFloat, i, chartEntryData))
                volumeEntries.add(BarEntry(volume, i, null))

                // Uses the same 0-as-unset rule for high and low as the OHLCV builder.
                if (high == 0f || priceFloat > high) high = priceFloat
                if (low == 0f || priceFloat < low) low = priceFloat
            }
        }

        return ChartData(
            entries,
            candleEntries,
            volumeEntries,
            labels,
            axisLabels,
            0f,
            0f,
            0f,
            high,
            low,
            0L,
            range,
            volumeEntries.any { it.getVal() > 0 }
        )
    }
}
