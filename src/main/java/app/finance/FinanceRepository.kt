/*
 * Fetches quotes, charts, search results, screeners, movers, dividends, financials and earnings,
 * IPO and split calendars, mostly from the Yahoo finance API, and merges in Bloomberg and
 * CoinMarketCap data for symbols sent there. Symbols are routed by their text: a "#B" suffix goes
 * to the Bloomberg repository, and CoinMarketCapApi.isCryptoSymbol picks symbols that are also
 * sent to the crypto repository. Multi-source calls wrap each source or chunk in a FutureTask, run
 * it on a plain Thread and then block on get(), so every public method returns only after all of
 * its requests finish. Quotes are layered from placeholder, then database, then network values,
 * and written back through the quote DAO. Calendar data is requested as JSON query bodies and
 * paged in blocks of 250.
 */
package app.finance

import javax.inject.Inject
import javax.inject.Singleton
import api.yahoo.FinanceApi
import api.yahoo.FundamentalsApi
import app.calendar2.Span
import app.logging.Logger2
import app.market.CoinMarketCapRepository
import app.markets.MarketDataSource
import chart.ui.ChartEntryData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solderex.common.api.yahoo.query.body.QueryBody
import com.solderex.common.api.yahoo.query.response.QueryResponse
import com.solderex.common.api.yahoo.response.chart.ChartResponse
import com.solderex.common.api.yahoo.response.chart.SparkResult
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
import common.splitPair
import api.coinmarketcap.CoinMarketCapApi
import data.market.BloombergMarketData as BloombergRepository
import data.search.SearchApi
import finance.exchange.ExchangeRateCalculator
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.DaoProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

@Singleton
class FinanceRepository @Inject constructor(
    private val financeService: FinanceApi,
    private val fundamentalsService: FundamentalsApi,
    private val bloombergRepository: BloombergRepository,
    private val cryptoCompareService: SearchApi,
    private val coinMarketCapRepository: CoinMarketCapRepository,
    private val resourcesRepository: MarketDataSource,
    private val roomRepository: DaoProvider
) : StockRepository {

    /*
     * HELPERS
     */

    private fun formatDate(timestamp: Long): String {
        // A new formatter is made on each call and uses the device's default time zone, unlike
        // parseDate, which reads in GMT, so a millisecond value maps to the local calendar day.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return formatter.format(Date(timestamp))
    }

    /**
     * Wraps getDividends so that getDividends(symbols, ...) can run it per symbol inside a
     * Callable.
     */
    private fun fetchDividendsForSymbol(
        symbol: String,
        from: Long,
        until: Long
    ): List<Dividend> {
        return getDividends(symbol, from, until)
    }

    /**
     * Returns one page of up to 250 earnings rows starting at offset, or null when the response
     * has no body.
     */
    private fun fetchEarningsPage(
        period: Span,
        country: String,
        offset: Long
    ): QueryResponse? {
        val request = buildEarningsRequest(period, country, offset)
        return financeService.visualization(request).execute().body()
    }

    /**
     * The symbols go out in one request joined by commas, e.g. ["AAPL", "MSFT"] becomes
     * "AAPL,MSFT"; detailed chooses the quotes call, otherwise quotesWithFields is used.
     */
    private fun fetchYahooQuotes(detailed: Boolean, symbols: Array<String>): List<Quote>? {
        val symbolsString = symbols.joinToString(separator = ",")
        val response = when (detailed) {
            true -> financeService.quotes(symbolsString)
            else -> financeService.quotesWithFields(symbolsString)
        }.execute().body()
        // Null when the body or any nested level is missing; getQuotes then keeps the database or
        // placeholder quote for those symbols.
        return response?.quoteResponse?.result
    }

    // Symbols ending in "#B" are served by Bloomberg
    private fun preprocessSymbols(symbols: Array<String>): Array<String> = symbols
        .filter { symbol -> !symbol.endsWith("#B") }
        .toTypedArray()


    /**
     * Receives symbols whose "#B" suffix getQuotes has already removed.
     */
    private fun fetchBloombergQuotes(symbols: Array<String>, detailed: Boolean): List<Quote>? {
        return bloombergRepository.getQuotes(symbols, detailed)
    }

    /**
     * Receives only symbols that CoinMarketCapApi.isCryptoSymbol accepted.
     */
    private fun fetchCoinQuotes(symbols: Array<String>, detailed: Boolean): List<Quote>? {
        return coinMarketCapRepository.getQuotes(symbols, detailed)
    }

    // Builds "COIN-CURRENCY" symbols from a query such as "BTC" or "BTC-US"
    private fun searchSymbols(query: String): List<String> {
        // An empty query returns no pairs without calling the search service.
        if (query.isEmpty()) return listOf()
        // Currencies listed here sort first, in this order
        val currencyOrder = listOf(
            "USD", "EUR", "GBP", "INR", "CNY", "JPY",
            "KRW", "CAD", "RUB", "TRY", "SGD", "BRL"
        )
        val pairs = ArrayList<Pair<String, String>>()
        // parts.first is used as the coin search term and parts.second as the prefix that currency
        // map keys must start with.
        val parts = splitPair(query.uppercase(Locale.getDefault()), "-")
        // Blocking network call; a missing body leaves the coin list empty.
        val response = cryptoCompareService.search(parts.first).execute().body()
        // When the query has a dash, a coin is kept only if it equals parts.first or starts with
        // parts.first plus a dash: for "BTC", the coin "BTC" passes because "BTC-" starts with
        // "BTC-", but "BTCB" fails. Without a dash every result is kept. At most five coins
        // remain.
        val coins = response?.results
            ?.mapNotNull { it?.symbol }
            ?.filter { coin ->
                if (query.uppercase(Locale.getDefault()).contains("-")) {
                    "$coin-".startsWith("${parts.first}-")
                } else {
                    true
                }
            }
            ?.take(5)
            ?: listOf()
        // One matching coin gets up to 12 currencies, while several coins get only the first
        // currency each. This caps the output at 12 or 5 pairs. IndexComparator puts the listed
        // codes first, so the single currency is the highest-ranked match.
        val currencies = resourcesRepository.currencyMap.value
            .filter { it.key.startsWith(parts.second) }
            .values
            .map { it.code }
            .sortedWith(IndexComparator(currencyOrder))
            .take(if (coins.size == 1) 12 else 1)
        // Coins form the outer loop, so the coin BTC with currencies USD and EUR yields "BTC-USD",
        // then "BTC-EUR".
        for (coin in coins) {
            for (currency in currencies) {
                pairs.add(Pair(coin, currency))
            }
        }
        return pairs.map { "${it.first}-${it.second}" }
    }

    /**
     * Gives bare Stock objects holding only a symbol; getStock fills in their quotes later through
     * getStocks. Returns null when the response has no body.
     */
    private fun searchYahooStocks(query: String): List<Stock>? {
        val yahooResponse = financeService.search(query).execute().body()
        return yahooResponse?.quotes?.mapNotNull {
            it?.symbol?.let { symbol -> Stock(symbol = symbol) }
        }
    }

    private fun searchSymbolStocks(query: String): List<Stock> {
        return searchSymbols(query).map { Stock(symbol = it) }
    }

    /**
     * Uses the same rule as preprocessSymbols, so Bloomberg symbols are never sent to the spark
     * endpoint.
     */
    private fun preprocessChartSymbols(symbols: Array<String>): Array<String> = symbols
        .filter { symbol -> !symbol.endsWith("#B") }
        .toTypedArray()

    /**
     * Sends one spark request for a chunk of up to 20 symbols and returns the parsed series keyed
     * by symbol. Returns an empty map when the body or its spark result is missing.
     */
    private fun fetchSparkChunk(chunk: List<String>, yahooRange: ChartRange): Map<String, ChartData> {
        val symbolsString = chunk.joinToString(separator = ",")
        val response = financeService.spark(symbolsString, yahooRange.range, yahooRange.interval).execute().body()
        val result = HashMap<String, ChartData>()
        val sparkResult = response?.spark?.result ?: return result

        // Each series is parsed on its own, so a malformed one is logged and left out while the
        // rest of the chunk is still returned.
        for (sparkResult2 in sparkResult) {
            if (sparkResult2?.symbol != null) {
                try {
                    // toSparkChartData throws through its !! when the previous close or timestamps
                    // are absent; the catch below handles that.
                    val chartData = sparkResult2.toSparkChartData(yahooRange)
                    result[sparkResult2.symbol!!] = chartData
                } catch (e: Exception) {
                    Logger2.trees.e(e, "Cannot parse Spark Response for ${sparkResult2.symbol}.")
                }
            }
        }

        return result
    }

    /**
     * Bloomberg symbols reach this call with their "#B" suffix still attached, unlike in
     * fetchBloombergQuotes.
     */
    private fun fetchBloombergCharts(chunk: List<String>): Map<String, ChartData> {
        return bloombergRepository.fetchSparkCharts(chunk.toTypedArray())
    }

    private fun fetchCoinCharts(chunk: List<String>): Map<String, ChartData> {
        return coinMarketCapRepository.fetchSparkCharts(chunk.toTypedArray())
    }

    /**
     * Returns one page of up to 250 split rows starting at offset, or null when the response has
     * no body.
     */
    private fun fetchSplitsPage(
        period: Span,
        offset: Long
    ): QueryResponse? {
        val request = buildSplitsRequest(period, offset)
        return financeService.visualization(request).execute().body()
    }

    /* Parsing helpers */
    private fun parseDate(date: String, datetime: Long): Long {
        // The pattern expects ISO-8601 with milliseconds and a literal Z. Other formats throw
        // ParseException, which the row parsers catch before dropping the row.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // GMT makes the literal Z mean UTC rather than device time. For example, a midnight string
        // plus a datetime of 3600000 gives 01:00 UTC of that day in epoch milliseconds.
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        return (formatter.parse(date)!!.time + datetime).toLong()
    }

    // True when more than half of the points have a volume
    private fun hasEnoughData(count: Int, withVolume: Int): Boolean {
        // With count 10 and withVolume 6, (10 - 6) / 10 = 0.4 < 0.5, so the result is true; with 5
        // it is 0.5, so false. A count of 0 gives NaN, which compares false.
        val total = count.toDouble()
        return (total - withVolume) / total < 0.5
    }


    /*
     * PRIVATE METHODS
     */

    /* Queries */
    private fun buildEarningsRequest(
        period: Span,
        country: String,
        offset: Long
    ): RequestBody {
        // toEarnings reads these eight fields by index, so this order must match it.
        // buildEarningsRequestForSymbol repeats the same list.
        val fields = listOf(
            "ticker", "companyshortname",
            "epsestimate", "epsactual", "epssurprisepct",
            "startdatetimetype", "startdatetime", "gmtOffsetMilliSeconds"
        )

        // Keeps rows whose start date is on or after period.first and before period.second,
        // compared as day strings, and limits them to one region.
        val query = QueryBody.Query(
            operator = "and",
            operands = listOf(
                QueryBody.Query.Operand(
                    operator = "gte",
                    operands = listOf("startdatetime", formatDate(period.first))
                ),
                QueryBody.Query.Operand(
                    operator = "lt",
                    operands = listOf("startdatetime", formatDate(period.second))
                ),
                QueryBody.Query.Operand(
                    operator = "eq",
                    operands = listOf("region", country)
                )
            )
        )

        // Size 250 matches the offset step that getEarnings uses between pages.
        val body = QueryBody(
            entityIdType = "earnings",
            sortType = "ASC",
            sortField = "companyshortname",
            includeFields = fields,
            query = query,
            offset = offset,
            size = 250
        )

        // Gson writes the QueryBody properties as JSON keys and leaves out any that are null; the
        // body is sent as UTF-8 JSON.
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val gson = Gson()
        val json = gson.toJson(body)
        return json.toRequestBody(mediaType)
    }

    /**
     * Uses the same field list as the period query, so toEarnings parses both kinds of response.
     * Here it asks for one ticker's newest 20 events, with no offset.
     */
    private fun buildEarningsRequestForSymbol(symbol: String): RequestBody {
        val fields = listOf(
            "ticker", "companyshortname",
            "epsestimate", "epsactual", "epssurprisepct",
            "startdatetimetype", "startdatetime", "gmtOffsetMilliSeconds"
        )

        // An "or" with a single operand works as the one equality test on the ticker.
        val query = QueryBody.Query(
            operator = "or",
            operands = listOf(
                QueryBody.Query.Operand(
                    operator = "eq",
                    operands = listOf("ticker", symbol)
                )
            )
        )

        val body = QueryBody(
            entityIdType = "earnings",
            sortType = "DESC",
            sortField = "startdatetime",
            includeFields = fields,
            query = query,
            size = 20
        )

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val gson = Gson()
        val json = gson.toJson(body)
        return json.toRequestBody(mediaType)
    }

    /**
     * Returns one page of up to 250 IPO rows starting at offset, or null when the response has no
     * body.
     */
    private fun fetchIpoPage(period: Span, offset: Long): QueryResponse? {
        val request = buildIpoRequest(period, offset)
        return financeService.visualization(request).execute().body()
    }

    private fun buildIpoRequest(
        period: Span,
        offset: Long
    ): RequestBody {
        // toIpos reads these fields at indices 0 to 11; the three date fields at 9, 10 and 11 feed
        // its date fallback.
        val fields = listOf(
            "ticker", "companyshortname", "exchange_short_name", "currencyname",
            "dealtype", "pricefrom", "priceto", "offerprice", "shares",
            "filingdate", "amendeddate", "startdatetime"
        )

        // Each operand passes a date field with both period bounds formatted as days; the OR keeps
        // an IPO when any of its start, filing or amended dates matches.
        val query = QueryBody.Query(
            operator = "OR",
            operands = listOf(
                QueryBody.Query.Operand(
                    operator = "gtelt",
                    operands = listOf("startdatetime", formatDate(period.first), formatDate(period.second))
                ),
                QueryBody.Query.Operand(
                    operator = "gtelt",
                    operands = listOf("filingdate", formatDate(period.first), formatDate(period.second))
                ),
                QueryBody.Query.Operand(
                    operator = "gtelt",
                    operands = listOf("amendeddate", formatDate(period.first), formatDate(period.second))
                )
            )
        )

        // Sorted by start date, newest first, 250 per page.
        val body = QueryBody(
            entityIdType = "ipo_info",
            sortType = "DESC",
            sortField = "startdatetime",
            includeFields = fields,
            query = query,
            offset = offset,
            size = 250
        )

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val gson = Gson()
        val json = gson.toJson(body)
        return json.toRequestBody(mediaType)
    }

    private fun buildSplitsRequest(
        period: Span,
        offset: Long
    ): RequestBody {
        // toSplits reads these six fields by index 0 to 5.
        val fields = listOf(
            "ticker", "companyshortname", "optionable",
            "old_share_worth", "share_worth", "startdatetime"
        )

        // Uses the same half-open start-date range as earnings, but with no region filter.
        val query = QueryBody.Query(
            operator = "and",
            operands = listOf(
                QueryBody.Query.Operand(
                    operator = "gte",
                    operands = listOf("startdatetime", formatDate(period.first))
                ),
                QueryBody.Query.Operand(
                    operator = "lt",
                    operands = listOf("startdatetime", formatDate(period.second))
                )
            )
        )

        val body = QueryBody(
            entityIdType = "splits",
            sortType = "DESC",
            sortField = "startdatetime",
            includeFields = fields,
            query = query,
            offset = offset,
            size = 250
        )

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val gson = Gson()
        val json = gson.toJson(body)
        return json.toRequestBody(mediaType)
    }

    /* Parsers */
    private fun ChartResponse.toChartData(range: ChartRange): ChartData {
        // Builds close-line, candle and volume entries from the first chart result. All three
        // lists share one x index and one ChartEntryData per point, so the charts line up and
        // highlights map between them.
        val barEntries = ArrayList<Entry>()
        val candleEntries = ArrayList<CandleEntry>()
        val volumeEntries = ArrayList<BarEntry>()
        val dates = ArrayList<String>()

        // entry grows only for kept points, so x indices stay contiguous even when timestamps
        // jump; dataCount counts points whose volume is above 0.
        var entry = 0
        var dataCount = 0
        // A value of 0 means "not set", so the first kept point always replaces these. minPrice
        // tracks the highest high, maxPrice the lowest low, minY the highest close and maxY the
        // lowest close, and the return maps them to match.
        var minY = 0f
        var maxY = 0f
        var minPrice = 0f
        var maxPrice = 0f
        var latestPrice: Long = 0

        // A previous close is taken only for DAY_1 and DAY_5; every other range gets 0f.
        val previousClose =
            if (range == ChartRange.DAY_1 || range == ChartRange.DAY_5) {
                chart?.result?.get(0)?.meta?.previousClose?.toFloat() ?: 0f
            } else {
                0f
            }

        // The !! throws when timestamps are absent, and get(0) throws on an empty result list.
        // getChartData does not catch either, so both reach its caller.
        val timestamps = chart?.result?.get(0)?.timestamp!!
        val quote = chart?.result?.get(0)?.indicators?.quote?.get(0)

        for (i in timestamps.indices) {
            // A point missing any one of close, open, high, low or volume is skipped entirely.
            val close = quote?.close?.get(i) ?: continue
            val open = quote.open?.get(i) ?: continue
            val high = quote.high?.get(i) ?: continue
            val low = quote.low?.get(i) ?: continue
            val volume = quote.volume?.get(i) ?: continue

            val c = close.toFloat()
            val o = open.toFloat()
            val h = high.toFloat()
            val l = low.toFloat()
            val v = volume.toFloat()
            // Timestamps arrive in seconds; multiplying by 1000 gives epoch milliseconds for
            // Calendar and ChartEntryData.
            val time = timestamps[i]!! * 1000

            // Intraday ranges label by time, and longer ranges by day, month or year. Ranges not
            // listed, such as DAY_1_SPARK, fall back to "HH:mm MMM dd".
            val formatter = when (range) {
                ChartRange.DAY_1, ChartRange.DAY_1_FUTURE -> "HH:mm"
                ChartRange.DAY_5 -> "EEE dd"
                ChartRange.MONTH_1, ChartRange.MONTH_3, ChartRange.MONTH_6 -> "MMM dd"
                ChartRange.YEAR_1, ChartRange.YEAR_5, ChartRange.YEAR_10 -> "MMM yy"
                ChartRange.MAX -> "MMM yyyy"
                else -> "HH:mm MMM dd"
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // Locale.ENGLISH fixes the day and month names, while Calendar.getInstance uses the
            // device time zone for the hour and day shown.
            val date = SimpleDateFormat(formatter, Locale.ENGLISH).format(calendar.time)
            dates.add(date)
            val data = ChartEntryData(
                range = range,
                close = c, open = o, high = h, low = l, volume = v,
                date = date,
                timestamp = time
            )
            barEntries.add(Entry(c, entry, data))
            candleEntries.add(CandleEntry(entry, h, l, o, c, data))
            volumeEntries.add(BarEntry(v, entry, data))
            entry++
            if (v > 0) dataCount++
            if (minPrice == 0f || h > minPrice) minPrice = h
            if (maxPrice == 0f || l < maxPrice) maxPrice = l
            if (minY == 0f || c > minY) minY = c
            if (maxY == 0f || c < maxY) maxY = c

            latestPrice = time
        }

        // hasEnoughData gets the kept point count and the count with positive volume; the price
        // extremes are passed as named earlier.
        return ChartData(
            entries = barEntries, candleEntries = candleEntries, barEntries = volumeEntries, xVals = dates, xBarChartVals = null,
            previousClose = previousClose, maxHigh = minPrice, minLow = maxPrice, highClose = minY, lowClose = maxY,
            lastTimeInMillis = latestPrice, chartRange = range,
            volumesValid = hasEnoughData(barEntries.size, dataCount),
        )
    }

    /**
     * Builds only a close line from the first spark response. The candle and volume lists stay
     * empty, labels are blank strings, and each point's open, high, low and volume are 0.
     */
    private fun SparkResult.toSparkChartData(range: ChartRange): ChartData {
        val barEntries = ArrayList<Entry>()
        val candleEntries = ArrayList<CandleEntry>()
        val volumeEntries = ArrayList<BarEntry>()
        val dates = ArrayList<String>()
        val minY = 0f
        val maxY = 0f
        val maxPrice = 0f

        // The !! throws when the meta has no chartPreviousClose; fetchSparkChunk catches this and
        // skips the symbol.
        val previousClose = response?.get(0)?.meta?.chartPreviousClose?.toFloat()!!
        val startPrice =
            response?.get(0)?.meta?.currentTradingPeriod?.regular?.start?.toLong()
        // The end of the regular trading period is turned from seconds into milliseconds, or 0
        // when absent, and is returned as maxHigh.
        val endPrice = response?.get(0)?.meta?.currentTradingPeriod?.regular?.end?.toLong()
            ?.times(1000) ?: 0L
        // volumesValid is always false for spark data, since no volumes are read.
        val hasEnoughData = false


        var entry = 0
        var latestPrice: Long = 0
        // The !! throws when timestamps are absent, with the same handling in fetchSparkChunk.
        val timestamps = response?.get(0)?.timestamp!!
        val quote = response?.get(0)?.indicators?.quote?.get(0)
        for (i in timestamps.indices) {
            // Points without a close are skipped; entry counts only the kept ones.
            val close = quote?.close?.get(i) ?: continue
            val c = close.toFloat()
            val time = timestamps[i]!! * 1000
            latestPrice = time

            val data = ChartEntryData(
                range = range, close = c, open = 0f, high = 0f, low = 0f, volume = 0f,
                date = "", timestamp = time,
            )
            barEntries.add(Entry(c, entry, data))
            entry++
        }

        // Adds one blank label per kept point, so xVals has the same size as entries.
        for (index in 0 until entry) {
            dates.add("")
        }

        return ChartData(
            entries = barEntries, candleEntries = candleEntries, barEntries = volumeEntries, xVals = dates, xBarChartVals = null,
            previousClose = previousClose, maxHigh = endPrice.toFloat(), minLow = maxPrice, highClose = minY,
            lowClose = maxY, lastTimeInMillis = latestPrice, chartRange = range, volumesValid = hasEnoughData,
        )
    }

    /**
     * Reads the first document's rows by position, in the order of the requested fields.
     */
    private fun QueryResponse?.toEarnings(): List<Earnings> {
        // A null page contributes nothing, so a failed page shortens the list instead of failing
        // it.
        if (this == null) return listOf()
        val rows = finance?.result?.firstOrNull()?.documents?.firstOrNull()?.rows ?: return listOf()
        return rows.mapNotNull {
            try {
                // Symbol, timing, start date and offset use non-null casts. If any of them is
                // missing or has another type, the cast throws and the row is logged and dropped.
                // Name and EPS values may be null.
                val symbol = it?.getOrNull(0) as String
                val shortName = it?.getOrNull(1) as String?
                val epsEstimate = it?.getOrNull(2) as Double?
                val epsActual = it?.getOrNull(3) as Double?
                val epsSurprisePct = it?.getOrNull(4) as Double?
                val timing = it?.getOrNull(5) as String
                val dateStringToParse = it?.getOrNull(6) as String
                // JSON numbers come back as Double. The offset is added to the parsed start date
                // in milliseconds, so -18000000 moves it five hours earlier.
                val time = it?.getOrNull(7) as Double
                val date = parseDate(dateStringToParse, time.toLong())
                Earnings(symbol, shortName, epsEstimate, epsActual, epsSurprisePct, timing, date)
            } catch (e: Exception) {
                Logger2.trees.e(e, "Cannot parse Earning.")
                null
            }
        }
    }

    private fun QueryResponse?.toIpos(): List<Ipo> {
        if (this == null) return listOf()
        val rows = finance?.result?.firstOrNull()?.documents?.firstOrNull()?.rows ?: return listOf()
        return rows.mapNotNull {
            try {
                // Every field here may be missing except the date. If all three dates are null,
                // the !! below throws and the row is logged and dropped.
                val symbol = it?.getOrNull(0) as String?
                val shortName = it?.getOrNull(1) as String?
                val exchangeShortName = it?.getOrNull(2) as String?
                val currencyName = it?.getOrNull(3) as String?
                val dealType = it?.getOrNull(4) as String?
                val priceFrom = it?.getOrNull(5) as Double?
                val priceTo = it?.getOrNull(6) as Double?
                val offerPrice = it?.getOrNull(7) as Double?
                val shares = it?.getOrNull(8) as Double?
                // First available of start, filing and amended date
                val date = it?.getOrNull(9)?.let { value -> parseDate(value as String, 0) }
                    ?: it?.getOrNull(10)?.let { value -> parseDate(value as String, 0) }
                    ?: it?.getOrNull(11)?.let { value -> parseDate(value as String, 0) }!!
                Ipo(
                    symbol = symbol, companyName = shortName, exchangeName = exchangeShortName,
                    currencyName = currencyName, dealType = dealType, priceFrom = priceFrom,
                    priceTo = priceTo, offerPrice = offerPrice, shares = shares, timestamp = date,
                )
            } catch (e: Exception) {
                Logger2.trees.e(e, "Cannot parse Ipo.")
                null
            }
        }
    }

    private fun QueryResponse?.toSplits(): List<Split> {
        if (this == null) return listOf()
        val rows = finance?.result?.firstOrNull()?.documents?.firstOrNull()?.rows ?: return listOf()
        return rows.mapNotNull {
            try {
                // Only the symbol and the start date are required; the date is parsed with no
                // extra offset.
                val symbol = it?.getOrNull(0) as String
                val shortName = it?.getOrNull(1) as String?
                val optionable = it?.getOrNull(2) as Boolean?
                val oldShareWorth = it?.getOrNull(3) as Double?
                val newShareWorth = it?.getOrNull(4) as Double?
                val date = parseDate(it?.getOrNull(5) as String, 0)
                Split(
                    symbol = symbol, companyName = shortName, optionable = optionable,
                    oldShareWorth = oldShareWorth, shareWorth = newShareWorth, timestamp = date,
                )
            } catch (e: Exception) {
                Logger2.trees.e(e, "Cannot parse Split.")
                null
            }
        }
    }

    /*
     * PUBLIC METHODS
     */

    override fun getQuotes(symbols: Array<String>): List<Quote> = getQuotes(symbols, false)

    /**
     * Later layers overwrite earlier ones per symbol: placeholder, then database, then Yahoo,
     * Bloomberg and crypto results. So a crypto quote replaces a Yahoo one for the same key.
     */
    fun getQuotes(symbols: Array<String>, detailed: Boolean): List<Quote> {
        val yahooSymbols = preprocessSymbols(symbols)

        // Bloomberg symbols lose their suffix, so "XYZ#B" is requested as "XYZ".
        val bloombergSymbols = symbols
            .filter { it.endsWith("#B") }
            .map { it.removeSuffix("#B") }.toTypedArray()

        // Crypto symbols are not removed from the Yahoo list, so they can be fetched from both
        // sources.
        val cryptoSymbols = symbols
            .filter { CoinMarketCapApi.isCryptoSymbol(it) }.toTypedArray()

        // Each source starts on its own Thread at once, so the network requests overlap with each
        // other and with the database read below.
        val yahooFutureTask: FutureTask<List<Quote>?>? = if (yahooSymbols.isNotEmpty()) {
            FutureTask(Callable { fetchYahooQuotes(detailed, symbols) })
                .also { task -> Thread(task).start() }
        } else null

        val bloombergFutureTask: FutureTask<List<Quote>?>? = if (bloombergSymbols.isNotEmpty()) {
            FutureTask(Callable { fetchBloombergQuotes(bloombergSymbols, detailed) })
                .also { task -> Thread(task).start() }
        } else null

        val cryptoFutureTask: FutureTask<List<Quote>?>? = if (cryptoSymbols.isNotEmpty()) {
            FutureTask(Callable { fetchCoinQuotes(cryptoSymbols, detailed) })
                .also { task -> Thread(task).start() }
        } else null

        val quotes = mutableMapOf<String, Quote>()

        // A placeholder per requested symbol gives every symbol an entry even if no source
        // answers; duplicate symbols collapse into one key.
        symbols.forEach { quotes[it] = Quote(it) }

        val quotesFromDb = roomRepository.quoteDao.getQuotes(*symbols)
        quotesFromDb.forEach { quotes[it.symbol] = it }

        // An exception from the Yahoo task is rethrown here as ExecutionException and ends
        // getQuotes, unlike the two guarded calls below.
        yahooFutureTask?.get()?.forEach { quotes[it.symbol] = it }

        // A Bloomberg or crypto failure is only logged, and those symbols keep their earlier
        // values.
        try {
            bloombergFutureTask?.get()?.forEach { quotes[it.symbol] = it }
        } catch (e: Exception) {
            Logger2.trees.d(e)
        }

        try {
            cryptoFutureTask?.get()?.forEach { quotes[it.symbol] = it }
        } catch (e: Exception) {
            Logger2.trees.d(e)
        }

        // The merged values, placeholders included, are written back before returning, so the next
        // call's database layer starts from them.
        roomRepository.quoteDao.insert(quotes.values.toList())

        // mutableMapOf keeps insertion order, so results follow the first appearance of each key,
        // starting with the requested symbols.
        return quotes.values.toList()
    }

    /**
     * Chunk sizes differ per source: 20 for spark, 40 for Bloomberg and 50 for crypto, so 45 plain
     * symbols make three spark requests of 20, 20 and 5. All tasks are created first, then started
     * together, then joined in list order.
     */
    override fun getChartDataMap(symbols: Array<String>): Map<String, ChartData> {
        val futureTasks = mutableListOf<FutureTask<Map<String, ChartData>>>()

        // Yahoo
        val yahooSymbols = preprocessChartSymbols(symbols).toList()

        // Every spark chunk uses the same DAY_1_SPARK range.
        val yahooRange = ChartRange.DAY_1_SPARK

        yahooSymbols
            .chunked(20)
            .forEach { chunk ->
                val future = FutureTask(Callable { fetchSparkChunk(chunk, yahooRange) })
                futureTasks.add(future)
            }

        // Bloomberg
        val bloombergSymbols = symbols
            .filter { symbol -> symbol.endsWith("#B") }

        bloombergSymbols
            .chunked(40)
            .forEach { chunk ->
                val bloombergTask = FutureTask(Callable { fetchBloombergCharts(chunk) })
                futureTasks.add(bloombergTask)
            }

        // CoinMarketCap
        val cryptoSymbols = symbols
            .filter { symbol -> CoinMarketCapApi.isCryptoSymbol(symbol) }

        cryptoSymbols
            .chunked(50)
            .forEach { chunk ->
                val cryptoTask = FutureTask(Callable { fetchCoinCharts(chunk) })
                futureTasks.add(cryptoTask)
            }

        futureTasks.forEach { future -> Thread(future).start() }

        val chartData = HashMap<String, ChartData>()
        // get() is not guarded, so a failure in any one task throws out of the whole method.
        futureTasks.forEach { future -> chartData.putAll(future.get()) }
        // Drops series with fewer than two points, since a line needs two.
        return chartData.filter { it.value.entries.size > 1 }
    }

    override fun getChartData(
        symbol: String,
        range: ChartRange,
        chartType: ChartType
    ): ChartData {
        // Crypto symbols try CoinMarketCap first and fall back to the Yahoo chart when it returns
        // no x labels. Bloomberg symbols keep their suffix, and a missing Yahoo body throws
        // through the !!.
        val data: ChartData = when {
            symbol.endsWith("#B") -> {
                bloombergRepository.getChartData(symbol, range)
            }
            CoinMarketCapApi.isCryptoSymbol(symbol) -> {
                coinMarketCapRepository.getChartData(symbol, range, chartType)
                    .takeIf { it.xVals.isNotEmpty() }
                    ?: financeService.chart(
                        symbol = symbol,
                        range = range.range,
                        interval = range.interval
                    ).execute().body()!!.toChartData(range)
            }
            else -> {
                val response = financeService.chart(
                    symbol = symbol,
                    range = range.range,
                    interval = range.interval
                ).execute().body()
                response!!.toChartData(range)
            }
        }
        return data
    }

    /**
     * The note symbols are read once, before the network call, and used to set hasNotes on each
     * returned stock.
     */
    override fun getScreenedStocksPage(screener: Screener, sort: Sort?, size: Int): List<Stock> {
        val chartedStocksSymbols = roomRepository.noteDao.getSymbols()
        return when (screener.type) {
            // Predefined screeners send id, size and sort as request parameters.
            Screener.Type.PREDEFINED -> financeService.predefinedScreener(
                id = screener.id,
                size = size,
                sortField = sort?.field,
                sortType = sort?.type
            )
            Screener.Type.SAVED -> {
                // Saved screeners resend their stored JSON, which throws if it is malformed. Size
                // and sort are added only when a sort is given; otherwise size is not written into
                // the body.
                val jsonObject = Gson().fromJson(screener.raw, JsonObject::class.java)
                if (sort != null) {
                    jsonObject.addProperty("size", size)
                    jsonObject.addProperty("sortField", sort.field.toString())
                    jsonObject.addProperty("sortType", sort.type.toString())
                }
                val requestBody = Gson().toJson(jsonObject)
                financeService.screener(
                    requestBody.toRequestBody("application/json; charset=utf-8".toMediaType())
                )
            }
        }.execute().body()?.finance?.result?.firstOrNull()?.quotes?.filterNotNull()?.map {
            Stock(symbol = it.symbol, quote = it)
        }?.map {
            it.also { it.hasNotes = chartedStocksSymbols.contains(it.symbol) }
        } ?: listOf()
    }

    override fun getScreenedStocks(screener: Screener, sort: Sort?): List<Stock> {
        // Fetches one page of 250 stocks.
        return getScreenedStocksPage(screener, sort, 250)
    }

    override fun getTrendingStocks(): List<Stock> {
        val response = financeService.trending().execute().body()
        // get(0) throws when the result list is empty; a missing body yields an empty list.
        val quotes = response?.finance?.result?.get(0)?.quotes
        val stocks = ArrayList<Stock>()
        quotes?.forEach { quote ->
            if (quote != null) {
                stocks.add(Stock(symbol = quote.symbol, quote = quote))
            }
        }
        // The trending quotes are refreshed through getStocks, which also sets hasNotes.
        return getStocks(stocks.toTypedArray())
    }

    override fun getMovers(region: Region): Map<Mover, List<Stock>> {
        val movers = mutableMapOf<Mover, MutableList<Stock>>()
        val quotes = financeService.marketMovers(region).execute().body()?.finance?.result
        quotes?.forEach {
            // Groups missing a description, quotes or canonical name are skipped. Two groups that
            // map to the same Mover keep only the later one.
            if (it?.description != null && it.quotes != null && it.canonicalName != null) {
                movers[Mover.getByCanonicalName(it.canonicalName)] = it.quotes
                    .filterNotNull()
                    .map { quote -> Stock(symbol = quote.symbol, quote = quote) }.toMutableList()
            }
        }
        val stocksList = mutableListOf<Stock>()
        movers.entries.forEach { stocksList.addAll(it.value) }
        val stocksMap = mutableMapOf<String, Stock>()
        // All movers' stocks are refreshed in one batch instead of one call per group.
        getStocks(stocksList.toTypedArray()).forEach { stocksMap[it.symbol] = it }
        movers.entries.forEach {
            // Each list is replaced in place so its order is kept; a stock absent from the
            // refreshed map keeps its original object.
            it.value.forEachIndexed { i, s -> it.value[i] = stocksMap[s.symbol] ?: s }
        }
        return movers
    }

    fun getDividends(symbol: String, from: Long, until: Long): List<Dividend> {
        // from and until are in milliseconds and are divided by 1000 for the API, which takes
        // seconds.
        val response =
            financeService.chartEvents(symbol, from / 1000, until / 1000).execute().body()
        // A missing body or dividend map gives an empty list, while get(0) throws on an empty
        // result list.
        val all = response?.chart?.result?.get(0)?.events?.dividends ?: return listOf()

        val dividends = mutableListOf<Dividend>()

        all.values.filterNotNull().forEach {
            it.symbol = symbol
            // The dividend objects are changed in place: the symbol is set and the date is turned
            // from seconds into milliseconds, which DividendComparator then sorts newest first.
            it.date = it.date * 1000
            dividends.add(it)
        }

        dividends.sortWith(DividendComparator())
        return dividends
    }

    override fun getDividends(symbols: Array<String>, from: Long, until: Long): Map<String, List<Dividend>> {
        val futureTasks = mutableListOf<Pair<String, FutureTask<List<Dividend>>>>()
        val dividends = HashMap<String, List<Dividend>>()

        // One thread per symbol with no chunking, so 30 symbols start 30 threads. A repeated
        // symbol keeps only its last result.
        symbols.forEach { symbol ->
            val future = FutureTask(Callable { fetchDividendsForSymbol(symbol, from, until) })
            futureTasks.add(Pair(symbol, future))
        }
        futureTasks.forEach { Thread(it.second).start() }
        // get() is not guarded, so one failing symbol throws out of the whole method.
        futureTasks.forEach { dividends[it.first] = it.second.get() }
        return dividends
    }

    override fun getFinancials(
        symbol: String,
        quarterly: Boolean
    ): Map<String, FinancialsResponse.Timeseries.Timeserie> {
        val gson = Gson()

        val financials = mutableMapOf<String, FinancialsResponse.Timeseries.Timeserie>()

        // quarterly chooses which fundamentals call is made; a missing body gives an empty map.
        val response = when (quarterly) {
            true -> fundamentalsService.quarterlyFinancials(symbol)
            else -> fundamentalsService.annualFinancials(symbol)
        }.execute().body()

        response?.timeseries?.result?.forEach {
            // These three are reset for each result, so values from one series never carry into
            // the next.
            var type: String? = null
            var values: List<FinancialsResponse.Timeseries.Timeserie.TimeserieValue>? = null
            var timestamps: List<Long>? = null
            // Each value is turned into a string and parsed again with Gson, using the TypeToken
            // subclasses, into typed lists. If one result has several matching type keys, the last
            // in iteration wins.
            it?.entries?.forEach { entry ->
                when {
                    entry.key == "timestamp" -> {
                        entry.value?.let { value ->
                            timestamps = gson.fromJson<List<Long>>(
                                value.toString(), TimestampListToken().type
                            )
                        }
                    }
                    entry.key.startsWith("trailing")
                            || entry.key.startsWith("annual")
                            || entry.key.startsWith("quarterly") -> {
                        entry.value?.let { value ->
                            type = entry.key
                            values = gson.fromJson<List<FinancialsResponse.Timeseries.Timeserie.TimeserieValue>>(
                                value.toString(), TimeserieListToken().type
                            )
                        }
                    }
                }
            }
            // A result with no trailing, annual or quarterly key is dropped. A type seen in two
            // results keeps the later one.
            type?.let { key ->
                val timeserie = FinancialsResponse.Timeseries.Timeserie(
                    values = values,
                    timestamp = timestamps
                )
                financials[key] = timeserie
            }
        }
        return financials
    }

    override fun getSplits(period: Span): List<Split> {
        val allSplits = mutableListOf<Split>()
        // The first page at offset 0 also gives the total. Later pages run one after another at i
        // * 250, so a total of 600 fetches offsets 250 and 500. A null first page gives a total of
        // 0 and an empty list.
        val response = fetchSplitsPage(period, 0)
        val total = response?.finance?.result?.firstOrNull()?.total ?: 0
        allSplits.addAll(response.toSplits())
        for (i in 1..(total / 250)) {
            val splitsResponse = fetchSplitsPage(period, i * 250L)
            allSplits.addAll(splitsResponse.toSplits())
        }
        return allSplits
    }

    override fun getIpos(period: Span): List<Ipo> {
        val allIpos = mutableListOf<Ipo>()
        // Paged the same way as getSplits, with the first page's total deciding how many pages
        // follow.
        val response = fetchIpoPage(period, offset = 0)
        val total = response?.finance?.result?.firstOrNull()?.total ?: 0
        allIpos.addAll(response.toIpos())
        for (i in 1..(total / 250)) {
            val ipoResponse = fetchIpoPage(period, offset = i * 250L)
            allIpos.addAll(ipoResponse.toIpos())
        }
        return allIpos
    }

    override fun getEarningsForSymbol(symbol: String): List<Earnings> {
        // One request returns at most 20 earnings for the ticker, newest first.
        val request = buildEarningsRequestForSymbol(symbol)
        val response = financeService.visualization(request).execute().body()
        return response.toEarnings()
    }

    override fun getEarnings(period: Span, country: String): List<Earnings> {
        val allEarnings = mutableListOf<Earnings>()
        val response = fetchEarningsPage(period, country, 0)
        // Paged the same way as getSplits, with every page limited to the same region.
        val total = response?.finance?.result?.firstOrNull()?.total ?: 0
        allEarnings.addAll(response.toEarnings())
        for (i in 1..(total / 250)) {
            val earningsResponse = fetchEarningsPage(period, country, offset = i * 250L)
            allEarnings.addAll(earningsResponse.toEarnings())
        }
        return allEarnings
    }

    override fun getStocks(stocks: Array<Stock>, currencyCode: String?): List<Stock> {
        // Always fetches non-detailed quotes.
        return getStocksFiltered(stocks, false, currencyCode)
    }

    override fun getStock(query: String): List<Stock> {
        // Both searches run in parallel. A Yahoo failure or null result throws below because it is
        // unguarded, while a symbol-pair failure is only logged.
        val yahooSearchResultTask = FutureTask(Callable { searchYahooStocks(query) })
        Thread(yahooSearchResultTask).start()

        val symbolSearchResultTask = FutureTask(Callable { searchSymbolStocks(query) })
        Thread(symbolSearchResultTask).start()

        val searchResult = mutableListOf<Stock>()
        searchResult.addAll(yahooSearchResultTask.get()!!)
        try {
            // Pair results are appended only when Yahoo did not already return that symbol, so
            // Yahoo hits come first.
            searchResult.addAll(symbolSearchResultTask.get().filter { stock ->
                searchResult.firstOrNull { it.symbol == stock.symbol } == null
            })
        } catch (e: Exception) {
            Logger2.trees.d(e)
        }

        // Keeps stocks that have a regular market price, drops cryptocurrencies with no coin rank,
        // and returns at most 15.
        return getStocks(searchResult.toTypedArray())
            .filter { stock -> stock.quote?.regularMarketPrice != null }
            .filterNot {
                it.type == Quote.Type.CRYPTOCURRENCY
                        && it.quote?.coinData?.rank == null
            }.take(15)
    }

    override fun getStocksBySymbol(query: String): List<Stock> {
        // Returns CoinMarketCap search matches after filling in their quotes through getStocks.
        return getStocks(coinMarketCapRepository.search(query).toTypedArray())
    }

    override fun getStocksFiltered(stocks: Array<Stock>, detailed: Boolean, currencyCode: String?): List<Stock> {
        val stocksList = mutableListOf<Stock>()

        // Each Stock is copied, so quote and hasNotes are set on the copies and not on the
        // caller's objects.
        stocks.forEach { stocksList.add(it.copy()) }

        val symbols = mutableListOf<String>()
        stocksList.forEach { symbols.add(it.symbol) }

        val quotesMap = mutableMapOf<String, Quote>()
        getQuotes(symbols.toTypedArray(), detailed).forEach { quotesMap[it.symbol] = it }

        // A symbol missing from the quote results gets a null quote.
        stocksList.forEach { it.quote = quotesMap[it.symbol] }

        // When a currency code is given, the list is passed to ExchangeRateCalculator.fetchRates
        // after the quotes are attached.
        currencyCode?.let { ExchangeRateCalculator.fetchRates(stocksList, it, true) }

        val chartedStocksSymbols = roomRepository.noteDao.getSymbols()
        stocksList.forEach { it.hasNotes = chartedStocksSymbols.contains(it.symbol) }

        return stocksList
    }

}
