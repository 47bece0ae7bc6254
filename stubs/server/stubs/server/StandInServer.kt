// Local stand-in for the market-data hosts the app calls; serves its own data set; not the real services.
// Test scope only: tests and the start command run it on 127.0.0.1 and point the app's clients at it
// through the JVM system property api.base.url.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import stubs.server.StandInData.Asset
import stubs.server.StandInData.Companion.DAY
import stubs.server.StandInData.Companion.HOUR
import stubs.server.StandInData.Companion.MINUTE
import stubs.server.StandInData.Companion.formatDay
import stubs.server.StandInData.Companion.iso
import stubs.server.StandInData.Companion.isoSeconds
import stubs.server.StandInData.Companion.round2
import stubs.server.StandInData.Kind
import stubs.server.StandInPages.Companion.fmtLarge
import stubs.server.StandInPages.Companion.fmtNum
import stubs.server.StandInPages.Companion.fmtPct
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Local stand-in for the market-data hosts the app calls (Yahoo, CoinMarketCap, CryptoCompare,
 * Bloomberg, Investing, MSN, Tinkoff, TradingView, the RSS feeds). It serves its own data set
 * ([StandInData]) and computes every answer from the request; it is not the real services.
 *
 * A request reaches it as `baseUrl/<original host>/<original path>?<original query>`, so it routes
 * on the first path segment, then on the path. Test hooks: [setPrice], [setRate], [fixedNow],
 * [failNext], [requests], [requireCrumb].
 */
class StandInServer private constructor(private val http: HttpServer, private val executor: ExecutorService) {

    /** One request as it arrived: the original host, path and decoded query. */
    data class Request(
        val method: String, val host: String, val path: String, val query: Map<String, String>,
        val body: String, val cookie: String?
    )

    private class Failure(val host: String, val pathPrefix: String, val code: Int, var remaining: Int)

    private class Reply(val code: Int, val type: String, val body: ByteArray, val headers: Map<String, List<String>> = emptyMap())

    private val log = Collections.synchronizedList(mutableListOf<Request>())
    private val failures = mutableListOf<Failure>()
    private val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

    /** When set, the server's clock stands still at this time (millis); otherwise it is the real clock. */
    @Volatile
    var fixedNow: Long? = null

    /** The time of the request being answered, so that one answer uses one "now". */
    private val requestTime = ThreadLocal<Long>()

    /** The data set answers are computed from. */
    val data = StandInData { requestTime.get() ?: fixedNow ?: System.currentTimeMillis() }

    private val pages = StandInPages(data) { symbol, module -> summaryModule(symbol, module) }

    /** When true, Yahoo's screener, visualization and quoteSummary calls need the crumb and cookie of the crumb page. */
    @Volatile
    var requireCrumb = true

    val port: Int get() = http.address.port

    /** The value for the api.base.url system property, e.g. http://127.0.0.1:PORT. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Sets an asset's current price in USD (coins, stocks, futures; for a fiat, the USD value of one unit). */
    fun setPrice(symbol: String, usd: Double) = data.setPrice(symbol, usd)

    /** Sets a fiat currency's rate in units per USD. */
    fun setRate(code: String, perUsd: Double) = data.setRate(code, perUsd)

    /** The next [times] requests to [host] whose path starts with [pathPrefix] get status [code]. */
    fun failNext(host: String, pathPrefix: String, code: Int, times: Int = 1) {
        synchronized(failures) { failures.add(Failure(host, pathPrefix, code, times)) }
    }

    /** Every request received so far, oldest first. */
    fun requests(): List<Request> = synchronized(log) { log.toList() }

    fun requestsTo(host: String): List<Request> = requests().filter { it.host == host }

    fun clearRequests() = log.clear()

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        requestTime.set(fixedNow ?: System.currentTimeMillis())
        try {
            val segments = exchange.requestURI.rawPath.trim('/').split('/').map(::decode)
            val host = segments.first().lowercase(Locale.US)
            val path = "/" + segments.drop(1).joinToString("/")
            val request = Request(
                exchange.requestMethod, host, path, parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8), exchange.requestHeaders.getFirst("Cookie")
            )
            log.add(request)
            val failure = synchronized(failures) {
                failures.firstOrNull { it.host == host && path.startsWith(it.pathPrefix) && it.remaining > 0 }
                    ?.also { it.remaining-- }
            }
            val reply = if (failure != null) {
                text(failure.code, "Stand-in failure for $host$path")
            } else {
                try {
                    route(request)
                } catch (e: Exception) {
                    text(500, "Stand-in error: $e")
                }
            }
            reply.headers.forEach { (name, values) -> values.forEach { exchange.responseHeaders.add(name, it) } }
            exchange.responseHeaders.set("Content-Type", reply.type)
            exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
        } finally {
            requestTime.remove()
            exchange.close()
        }
    }

    private fun route(r: Request): Reply = when {
        // Every image host and every path under /images/ gets the same fixed PNG whatever the file
        // asked for. A real image host serves each file's own picture and answers 404 for an
        // unknown one.
        r.host in IMAGE_HOSTS || r.path.startsWith("/images/") -> Reply(200, "image/png", StandInPages.PNG)
        // The favicon service gets the same fixed PNG for every domain. Google's service returns
        // each site's own icon.
        r.host == "www.google.com" && r.path == "/s2/favicons" -> Reply(200, "image/png", StandInPages.PNG)
        r.host in YAHOO_API_HOSTS -> yahoo(r)
        r.host == "finance.mobile.yahoo.com" && r.path == "/dp/newsfeed" -> yahooNewsfeed(r)
        r.host == "finance.yahoo.com" -> yahooWeb(r)
        r.host == "www.cryptocompare.com" && r.path == "/api/autosuggest/coins" -> cryptoCompareSearch(r)
        r.host == "chartevents-reuters.tradingview.com" && r.path == "/events" -> tradingViewEvents(r)
        r.host == "mobile-api.coinmarketcap.com" -> coinMarketCap(r)
        r.host == "www.bloomberg.com" -> bloomberg(r)
        r.host == "aappapi.investing.com" && r.path == "/get_screen.php" -> investing(r)
        r.host == "api.msn.com" && r.path == "/news/feed" -> msnFeed(r)
        r.host == "www.msn.com" -> pages.msnArticle(r.path)?.let { html(it) } ?: notFound(r)
        r.host == "www.tinkoff.ru" && r.path == "/api/trading/stocks/get" -> tinkoff(r)
        StandInPages.isFeedHost(r.host) -> pages.rss(r.host, r.path, r.query)?.let { Reply(200, "application/rss+xml; charset=utf-8", it.toByteArray()) } ?: notFound(r)
        else -> notFound(r)
    }

    private fun json(body: Any?, code: Int = 200) = Reply(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun html(body: String, code: Int = 200, headers: Map<String, List<String>> = emptyMap()) =
        Reply(code, "text/html; charset=utf-8", body.toByteArray(), headers)

    private fun text(code: Int, body: String) = Reply(code, "text/plain; charset=utf-8", body.toByteArray())

    private fun notFound(r: Request) = text(404, "Not found on the stand-in: ${r.host}${r.path}")

    private fun obj(vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*pairs)

    // ---- Yahoo: API hosts ----

    private fun yahoo(r: Request): Reply {
        // The check accepts only the one fixed CRUMB, plus any Cookie header that contains the
        // COOKIE_A3 text. Yahoo hands out a crumb that belongs to the session cookie it set with
        // it.
        if (requireCrumb && CRUMB_PATHS.any { r.path.contains(it) } &&
            (r.query["crumb"] != CRUMB || r.cookie?.contains(COOKIE_A3) != true)
        ) {
            return json(obj("finance" to obj("result" to null, "error" to obj("code" to "Unauthorized", "description" to "Invalid Crumb"))), 401)
        }
        val p = r.path
        return when {
            p.startsWith("/v8/finance/chart/") -> yahooChart(r, p.removePrefix("/v8/finance/chart/"))
            p == "/v7/finance/spark" -> yahooSpark(r)
            p == "/v1/finance/search" -> yahooSearch(r)
            p == "/v6/finance/partner/quote" || p == "/v7/finance/quote" -> yahooQuotes(r)
            p == "/v1/finance/screener/predefined/saved" -> yahooPredefinedScreener(r)
            p == "/v1/finance/screener" && r.method == "POST" -> yahooScreener(r)
            p.startsWith("/v10/finance/quoteSummary/") -> yahooQuoteSummary(r, p.removePrefix("/v10/finance/quoteSummary/"))
            p.startsWith("/v1/finance/trending/") -> yahooTrending(r, p.removePrefix("/v1/finance/trending/"))
            p == "/v1/finance/partner/marketmovers" -> yahooMovers(r)
            p == "/v1/finance/visualization" && r.method == "POST" -> yahooVisualization(r)
            p.startsWith("/ws/fundamentals-timeseries/v1/finance/timeseries/") ->
                yahooFundamentals(r, p.removePrefix("/ws/fundamentals-timeseries/v1/finance/timeseries/"))
            else -> notFound(r)
        }
    }

    /** One quote as the quote, screener and trending endpoints give it; null for a symbol outside the data set. */
    private fun yahooQuote(symbol: String): MutableMap<String, Any?>? {
        val (base, quote) = data.resolvePair(symbol) ?: return null
        val now = data.now()
        val price = data.priceAt(base, quote)
        val previous = data.priceAt(base, quote, now - DAY)
        val (dayHigh, dayLow) = data.highLow(base, quote, DAY)
        val (yearHigh, yearLow) = data.highLow(base, quote, 365 * DAY)
        fun average(days: Int) = (0 until days).sumOf { data.priceAt(base, quote, now - it * DAY) } / days
        val ma50 = average(50)
        val ma200 = average(200)
        val q = obj("symbol" to symbol.uppercase(Locale.US))
        val company = data.companies[base.symbol]
        val zone = if (company != null) TimeZone.getTimeZone("America/New_York") else TimeZone.getTimeZone("UTC")
        when (base.kind) {
            Kind.STOCK -> q += obj(
                "shortName" to base.name, "longName" to company!!.longName, "quoteType" to "EQUITY",
                "quoteSourceName" to "Nasdaq Real Time Price", "currency" to "USD", "exchange" to company.exchange,
                "fullExchangeName" to company.exchangeName, "market" to "us_market"
            )
            Kind.COIN -> q += obj(
                "shortName" to "${base.name} ${quote.symbol}", "longName" to "${base.name} ${quote.symbol}",
                "quoteType" to "CRYPTOCURRENCY", "quoteSourceName" to "CoinMarketCap", "currency" to quote.symbol,
                "exchange" to "CCC", "fullExchangeName" to "CCC", "market" to "ccc_market"
            )
            else -> q += obj(
                "shortName" to "${base.symbol}/${quote.symbol}", "longName" to "${base.name}/${quote.name}",
                "quoteType" to "CURRENCY", "quoteSourceName" to "Delayed Quote", "currency" to quote.symbol,
                "exchange" to "CCY", "fullExchangeName" to "CCY", "market" to "ccy_market"
            )
        }
        val volume = when (base.kind) {
            Kind.COIN -> Math.round(base.volume / data.usdAt(quote, now))
            Kind.STOCK -> Math.round(base.volume)
            else -> 0L
        }
        // Unlike Yahoo, every quote here reports marketState REGULAR at any hour. The open is the
        // close of 24 hours earlier. Both volume averages equal the day's volume. Bid and ask sit
        // 0.01% either side of the price, each with a size of 10.
        q += obj(
            "marketState" to "REGULAR", "regularMarketPrice" to price, "regularMarketChange" to price - previous,
            "regularMarketChangePercent" to (price / previous - 1) * 100, "regularMarketOpen" to previous,
            "regularMarketDayHigh" to dayHigh, "regularMarketDayLow" to dayLow, "regularMarketVolume" to volume,
            "regularMarketPreviousClose" to previous, "regularMarketTime" to now / 1000,
            "fiftyTwoWeekLow" to yearLow, "fiftyTwoWeekHigh" to yearHigh,
            "fiftyTwoWeekLowChange" to price - yearLow, "fiftyTwoWeekLowChangePercent" to (price / yearLow - 1),
            "fiftyTwoWeekHighChange" to price - yearHigh, "fiftyTwoWeekHighChangePercent" to (price / yearHigh - 1),
            "fiftyDayAverage" to ma50, "fiftyDayAverageChange" to price - ma50, "fiftyDayAverageChangePercent" to (price / ma50 - 1),
            "twoHundredDayAverage" to ma200, "twoHundredDayAverageChange" to price - ma200,
            "twoHundredDayAverageChangePercent" to (price / ma200 - 1),
            "averageDailyVolume3Month" to volume, "averageDailyVolume10Day" to volume,
            "bid" to round2(price * 0.9999), "ask" to round2(price * 1.0001), "bidSize" to 10L, "askSize" to 10L,
            "sourceInterval" to 15L, "gmtOffSetMilliseconds" to zone.getOffset(now).toLong(),
            "exchangeTimezoneName" to zone.id, "exchangeTimezoneShortName" to zone.getDisplayName(zone.inDaylightTime(java.util.Date(now)), TimeZone.SHORT, Locale.US),
            "exchangeDataDelayedBy" to 0L, "esgPopulated" to false, "tradeable" to false
        )
        if (company != null) {
            val eps = data.eps(company, data.latest(company))
            q += obj("marketCap" to Math.round(price * base.supply), "trailingPE" to price / eps, "epsTrailingTwelveMonths" to eps)
            if (company.quarterlyDividend > 0) q["dividendYield"] = data.annualDividend(company) / price * 100
        }
        if (base.kind == Kind.COIN) {
            val coin = data.coins.getValue(base.symbol)
            q += obj(
                "marketCap" to Math.round(price * base.supply), "circulatingSupply" to Math.round(base.supply),
                "volume24Hr" to volume, "volumeAllCurrencies" to volume,
                "coinImageUrl" to "https://s2.coinmarketcap.com/static/img/coins/64x64/${coin.cmcId}.png"
            )
        }
        return q
    }

    private fun yahooQuotes(r: Request): Reply {
        val fields = r.query["fields"]?.split(',')?.filter { it.isNotBlank() }?.toSet()
        val result = symbols(r.query["symbols"]).mapNotNull { symbol ->
            yahooQuote(symbol)?.let { q -> if (fields == null) q else q.filterKeys { it == "symbol" || it in fields || it in YAHOO_BASE_FIELDS } }
        }
        return json(obj("quoteResponse" to obj("result" to result, "error" to null)))
    }

    private fun symbols(param: String?) = param.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.distinct()

    /** chart.result[0] for [symbol] over [start, end] with points [step] apart; null when the symbol is unknown. */
    private fun chartResult(symbol: String, range: String?, interval: String, step: Long, start: Long, end: Long, dividends: Boolean): Map<String, Any?>? {
        val (base, quote) = data.resolvePair(symbol) ?: return null
        val now = data.now()
        val last = minOf(end, now).let { it - Math.floorMod(it, step) }
        // A point is produced for every step between start and end, weekends and holidays
        // included. Yahoo's charts for stocks only carry points for trading sessions.
        val times = generateSequence(last) { it - step }.takeWhile { it >= start }.toList().reversed()
        val candles = times.map { data.candle(base, quote, it, it + step) }
        val today = data.today()
        val session = { s: Long, e: Long -> obj("timezone" to "UTC", "start" to s / 1000, "end" to e / 1000, "gmtoffset" to 0L) }
        // Every symbol's chart meta uses UTC with a gmtoffset of 0 and a trading period of the
        // whole UTC day. Yahoo gives the exchange's own zone and hours, e.g. America/New_York for
        // US stocks. firstTradeDate is always ten years before now rather than the instrument's
        // real first trade.
        val meta = obj(
            "currency" to quote.symbol, "symbol" to symbol.uppercase(Locale.US),
            "exchangeName" to (data.companies[base.symbol]?.exchange ?: if (base.kind == Kind.COIN) "CCC" else "CCY"),
            "instrumentType" to when (base.kind) { Kind.STOCK -> "EQUITY"; Kind.COIN -> "CRYPTOCURRENCY"; else -> "CURRENCY" },
            "firstTradeDate" to (now - 3652 * DAY) / 1000, "regularMarketTime" to now / 1000, "gmtoffset" to 0L,
            "timezone" to "UTC", "exchangeTimezoneName" to "UTC", "regularMarketPrice" to data.priceAt(base, quote),
            "chartPreviousClose" to data.priceAt(base, quote, times.firstOrNull() ?: start),
            "previousClose" to data.priceAt(base, quote, now - DAY), "scale" to 3L, "priceHint" to 2L,
            "currentTradingPeriod" to obj("pre" to session(today, today), "regular" to session(today, today + DAY), "post" to session(today + DAY, today + DAY)),
            "dataGranularity" to interval, "range" to range,
            "validRanges" to listOf("1d", "5d", "1mo", "3mo", "6mo", "1y", "2y", "5y", "10y", "ytd", "max")
        )
        val result = obj(
            "meta" to meta, "timestamp" to times.map { it / 1000 },
            "indicators" to obj("quote" to listOf(obj(
                "open" to candles.map { it[0] }, "high" to candles.map { it[1] }, "low" to candles.map { it[2] },
                "close" to candles.map { it[3] }, "volume" to candles.map { it[4].toLong() }
            )))
        )
        val company = data.companies[base.symbol]
        if (dividends && company != null) {
            val list = data.dividends(company, start, end)
            result["events"] = obj("dividends" to list.associate { (date, amount) ->
                (date / 1000).toString() to obj("amount" to amount, "date" to date / 1000)
            })
        }
        return result
    }

    private fun chartError(code: Int, name: String, description: String) =
        json(obj("chart" to obj("result" to null, "error" to obj("code" to name, "description" to description))), code)

    private fun yahooChart(r: Request, symbol: String): Reply {
        val interval = r.query["interval"] ?: "1d"
        val step = INTERVALS[interval] ?: return chartError(422, "Unprocessable Entity", "Invalid input - interval=$interval is not supported.")
        val now = data.now()
        val range = r.query["range"]
        val (start, end) = when {
            r.query["period1"] != null -> r.query.getValue("period1").toLong() * 1000 to (r.query["period2"]?.toLong()?.times(1000) ?: now)
            else -> now - (rangeMillis(range ?: "1mo") ?: return chartError(422, "Unprocessable Entity", "Invalid input - range=$range is not supported.")) to now
        }
        val result = chartResult(symbol, range, interval, step, start, end, r.query["events"]?.contains("div") == true)
            ?: return chartError(404, "Not Found", "No data found, symbol may be delisted")
        return json(obj("chart" to obj("result" to listOf(result), "error" to null)))
    }

    private fun rangeMillis(range: String): Long? = when (range) {
        "ytd" -> data.now() - StandInData.parseDay(formatDay(data.now()).take(4) + "-01-01")
        "max" -> 3652 * DAY
        else -> RANGES[range]
    }

    private fun yahooSpark(r: Request): Reply {
        val interval = r.query["interval"] ?: "5m"
        val range = r.query["range"] ?: "1d"
        val step = INTERVALS[interval] ?: return text(400, "Invalid interval $interval")
        val span = rangeMillis(range) ?: return text(400, "Invalid range $range")
        val now = data.now()
        val result = symbols(r.query["symbols"]).mapNotNull { symbol ->
            chartResult(symbol, range, interval, step, now - span, now, false)?.let { obj("symbol" to symbol, "response" to listOf(it)) }
        }
        return json(obj("spark" to obj("result" to result, "error" to null)))
    }

    private fun yahooSearch(r: Request): Reply {
        val q = r.query["q"].orEmpty().trim()
        val count = r.query["quotesCount"]?.toIntOrNull() ?: 7
        val now = data.now()
        val usd = data.assets.getValue("USD")
        val found = if (q.isEmpty()) emptyList() else data.assets.values.filter { it.kind != Kind.FUTURE && it.symbol != "USD" }.mapNotNull { a ->
            val (symbol, name, type, display) = when (a.kind) {
                Kind.STOCK -> listOf(a.symbol, a.name, "EQUITY", "Equity")
                Kind.COIN -> listOf("${a.symbol}-USD", "${a.name} USD", "CRYPTOCURRENCY", "Cryptocurrency")
                else -> listOf("${a.symbol}USD=X", "${a.symbol}/USD", "CURRENCY", "Currency")
            }
            if (!symbol.contains(q, true) && !a.name.contains(q, true) && !a.symbol.equals(q, true)) return@mapNotNull null
            val cap = if (a.supply > 0) data.priceAt(a, usd, now) * a.supply else 1e9
            obj(
                "exchange" to (data.companies[a.symbol]?.exchange ?: if (a.kind == Kind.COIN) "CCC" else "CCY"),
                "shortname" to name, "quoteType" to type, "symbol" to symbol, "index" to "quotes",
                "score" to (if (a.symbol.equals(q, true)) 1e13 else 0.0) + cap / 1e6, "typeDisp" to display,
                "longname" to (data.companies[a.symbol]?.longName ?: name), "isYahooFinance" to true
            )
        }.sortedByDescending { it["score"] as Double }.take(count)
        return json(obj("explains" to emptyList<Any>(), "count" to found.size, "quotes" to found, "news" to emptyList<Any>(), "nav" to emptyList<Any>(), "lists" to emptyList<Any>()))
    }

    /** The screener fields of one stock, keyed by the names Yahoo's screener takes. */
    private fun screenerRow(symbol: String): Map<String, Any?> {
        val q = yahooQuote(symbol)!!
        val c = data.companies.getValue(symbol)
        val y = data.latest(c)
        return obj(
            "ticker" to symbol, "region" to "us", "exchange" to c.exchange, "sector" to c.sector, "industry" to c.industry,
            "quotetype" to "EQUITY", "intradayprice" to q["regularMarketPrice"], "eodprice" to q["regularMarketPreviousClose"],
            "intradaypricechange" to q["regularMarketChange"], "percentchange" to q["regularMarketChangePercent"],
            "dayvolume" to q["regularMarketVolume"], "avgdailyvol3m" to q["averageDailyVolume3Month"],
            "intradaymarketcap" to q["marketCap"], "peratio.lasttwelvemonths" to q["trailingPE"],
            "forward_dividend_yield" to (q["dividendYield"] ?: 0.0), "returnonassets" to y.net / (c.cash + c.debt + y.revenue) * 100,
            "returnonequity" to y.net / (data.priceAt(data.assets.getValue(symbol), data.assets.getValue("USD")) * data.assets.getValue(symbol).supply) * 100,
            "beta" to c.beta, "fundnetassets" to null, "totalassets" to null
        )
    }

    private fun sortRows(rows: List<Map<String, Any?>>, field: String?, type: String?): List<Map<String, Any?>> {
        if (field == null) return rows
        val sign = if (type.equals("DESC", true)) -1 else 1
        return rows.sortedWith { a, b -> sign * compareValuesOf(value(a, field), value(b, field)) }
    }

    /** Nulls first, numbers by value, anything else by its text (case ignored). */
    private fun compareValuesOf(a: Any?, b: Any?): Int = when {
        a == null || b == null -> (if (a == null) 0 else 1) - (if (b == null) 0 else 1)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        else -> a.toString().compareTo(b.toString(), true)
    }

    private fun value(row: Map<String, Any?>, field: String): Any? = row.entries.firstOrNull { it.key.equals(field, true) }?.value

    /** Whether [row] meets a screener / visualization query ({operator, operands}). */
    private fun matches(query: JsonElement?, row: Map<String, Any?>): Boolean {
        if (query == null || !query.isJsonObject) return true
        val o = query.asJsonObject
        val op = o["operator"]?.asString?.lowercase(Locale.US) ?: return true
        val operands = o["operands"]?.asJsonArray ?: JsonArray()
        if (op == "and") return operands.all { matches(it, row) }
        if (op == "or") return operands.any { matches(it, row) }
        val v = value(row, operands[0].asString) ?: return false
        val args = operands.drop(1).map { it.asJsonPrimitive }
        fun cmp(arg: com.google.gson.JsonPrimitive): Int = when {
            v is Number && arg.isNumber -> v.toDouble().compareTo(arg.asDouble)
            v is Number -> v.toDouble().compareTo(arg.asString.toDoubleOrNull() ?: return 0)
            else -> v.toString().take(arg.asString.length).compareTo(arg.asString, true)
        }
        return when (op) {
            "eq" -> args.isNotEmpty() && cmp(args[0]) == 0
            "gt" -> cmp(args[0]) > 0
            "gte" -> cmp(args[0]) >= 0
            "lt" -> cmp(args[0]) < 0
            "lte" -> cmp(args[0]) <= 0
            "btwn" -> cmp(args[0]) >= 0 && cmp(args[1]) <= 0
            "gtelt" -> cmp(args[0]) >= 0 && cmp(args[1]) < 0
            "is-in" -> args.any { cmp(it) == 0 }
            else -> false
        }
    }

    private fun screenerResult(id: String, title: String, description: String, quotes: List<Map<String, Any?>>, start: Int, total: Int, predefined: Boolean) = obj(
        "id" to id, "title" to title, "description" to description, "canonicalName" to id.uppercase(Locale.US),
        "start" to start, "count" to quotes.size, "total" to total, "quotes" to quotes, "predefinedScr" to predefined, "versionId" to 1
    )

    private fun yahooPredefinedScreener(r: Request): Reply {
        val count = r.query["count"]?.toIntOrNull() ?: 25
        val fields = r.query["fields"]?.split(',')?.toSet()
        val results = symbols(r.query["scrIds"]).map { id ->
            val screener = PREDEFINED.entries.firstOrNull { id == it.key || id.startsWith(it.key + "_") }
                ?: return json(obj("finance" to obj("result" to null, "error" to obj("code" to "Not Found", "description" to "No screener $id"))), 404)
            val region = if (id == screener.key) "us" else id.removePrefix(screener.key + "_")
            // The stand-in's stocks all trade in the US; "_us" and no suffix mean the US.
            val rows = data.companies.keys.map { screenerRow(it) }.filter { region == "us" && screener.value.filter(it) }
            val sorted = sortRows(rows, r.query["sortField"]?.takeIf { it != "default" } ?: screener.value.sortField, r.query["sortType"] ?: screener.value.sortType)
            val quotes = sorted.take(count).map { row -> yahooQuote(row["ticker"] as String)!!.filterKeys { fields == null || it in fields || it == "symbol" } }
            screenerResult(id, screener.value.title, screener.value.title, quotes, 0, rows.size, true)
        }
        return json(obj("finance" to obj("result" to results, "error" to null)))
    }

    private fun yahooScreener(r: Request): Reply {
        val body = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject
        val offset = body["offset"]?.asInt ?: 0
        val size = body["size"]?.asInt ?: 25
        val quoteType = body["quoteType"]?.asString ?: "EQUITY"
        val rows = data.companies.keys.map { screenerRow(it) }.filter { it["quotetype"] == quoteType && matches(body["query"], it) }
        val sorted = sortRows(rows, body["sortField"]?.asString, body["sortType"]?.asString)
        val quotes = sorted.drop(offset).take(size).map { yahooQuote(it["ticker"] as String) }
        @Suppress("UNCHECKED_CAST")
        val result = screenerResult("custom", "Custom screener", "", quotes as List<Map<String, Any?>>, offset, rows.size, false)
        return json(obj("finance" to obj("result" to listOf(result), "error" to null)))
    }

    private fun yahooTrending(r: Request, region: String): Reply {
        val count = r.query["count"]?.toIntOrNull() ?: 8
        val fields = r.query["fields"]?.split(',')?.toSet().orEmpty()
        // Any region other than US gets an empty list here. Yahoo's trending endpoint also serves
        // other regions.
        val symbols = if (!region.equals("US", true)) emptyList() else
            (data.companies.keys + data.coins.keys.map { "$it-USD" }).sortedByDescending { abs(yahooQuote(it)!!["regularMarketChangePercent"] as Double) }
        val quotes = symbols.take(count).map { s -> yahooQuote(s)!!.filterKeys { it == "symbol" || it in fields } }
        return json(obj("finance" to obj("result" to listOf(obj("count" to quotes.size, "quotes" to quotes, "jobTimestamp" to data.now(), "startInterval" to data.today())), "error" to null)))
    }

    private fun yahooMovers(r: Request): Reply {
        val count = r.query["count"]?.toIntOrNull() ?: 8
        val rows = if (r.query["region"].equals("US", true)) data.companies.keys.map { screenerRow(it) } else emptyList()
        fun group(name: String, title: String, list: List<Map<String, Any?>>) = obj(
            "id" to name.lowercase(Locale.US), "title" to title, "description" to title, "canonicalName" to name,
            "start" to 0, "count" to minOf(count, list.size), "total" to list.size,
            "quotes" to list.take(count).map { obj("symbol" to it["ticker"]) }
        )
        val gainers = sortRows(rows.filter { (it["percentchange"] as Double) > 0 }, "percentchange", "DESC")
        val losers = sortRows(rows.filter { (it["percentchange"] as Double) < 0 }, "percentchange", "ASC")
        val actives = sortRows(rows, "dayvolume", "DESC")
        return json(obj("finance" to obj("result" to listOf(
            group("DAY_GAINERS", "Top Gainers", gainers), group("DAY_LOSERS", "Top Losers", losers), group("MOST_ACTIVES", "Most Actives", actives)
        ), "error" to null)))
    }

    private fun fd(v: Double?, percent: Boolean = false) = v?.let { obj("raw" to it, "fmt" to if (percent) fmtPct(it * 100) else fmtNum(it)) }

    private fun fl(v: Double?) = v?.let { obj("raw" to Math.round(it), "fmt" to fmtLarge(it), "longFmt" to String.format(Locale.US, "%,d", Math.round(it))) }

    private fun fdate(millis: Long) = obj("raw" to millis / 1000, "fmt" to formatDay(millis))

    private fun yahooQuoteSummary(r: Request, symbol: String): Reply {
        val modules = r.query["modules"].orEmpty().split(',').filter { it.isNotBlank() }
        data.resolvePair(symbol)
            ?: return json(obj("quoteSummary" to obj("result" to null, "error" to obj("code" to "Not Found", "description" to "Quote not found for ticker symbol: $symbol"))), 404)
        val result = obj()
        for (module in modules) summaryModule(symbol, module)?.let { result[module] = it }
        return json(obj("quoteSummary" to obj("result" to listOf(result), "error" to null)))
    }

    private fun summaryPrice(symbol: String): Map<String, Any?> {
        val q = yahooQuote(symbol)!!
        return obj(
            "maxAge" to 1L, "symbol" to q["symbol"], "shortName" to q["shortName"], "longName" to q["longName"],
            "quoteType" to q["quoteType"], "currency" to q["currency"], "currencySymbol" to data.fiats[q["currency"]]?.sign,
            "exchange" to q["exchange"], "exchangeName" to q["fullExchangeName"], "exchangeDataDelayedBy" to 0L,
            "marketState" to q["marketState"], "quoteSourceName" to q["quoteSourceName"],
            "regularMarketPrice" to fd(q["regularMarketPrice"] as Double), "regularMarketChange" to fd(q["regularMarketChange"] as Double),
            "regularMarketChangePercent" to fd(q["regularMarketChangePercent"] as Double / 100, true),
            "regularMarketOpen" to fd(q["regularMarketOpen"] as Double), "regularMarketDayHigh" to fd(q["regularMarketDayHigh"] as Double),
            "regularMarketDayLow" to fd(q["regularMarketDayLow"] as Double), "regularMarketPreviousClose" to fd(q["regularMarketPreviousClose"] as Double),
            "regularMarketVolume" to fl((q["regularMarketVolume"] as Long).toDouble()), "regularMarketTime" to q["regularMarketTime"],
            "regularMarketSource" to "FREE_REALTIME", "marketCap" to (q["marketCap"] as Long?)?.let { fl(it.toDouble()) },
            "averageDailyVolume3Month" to fl((q["averageDailyVolume3Month"] as Long).toDouble()),
            "averageDailyVolume10Day" to fl((q["averageDailyVolume10Day"] as Long).toDouble()),
            "priceHint" to fl(2.0), "preMarketSource" to "FREE_REALTIME", "postMarketSource" to "DELAYED"
        )
    }

    private fun summaryDetail(symbol: String, base: Asset, quote: Asset): Map<String, Any?> {
        val q = yahooQuote(symbol)!!
        val price = q["regularMarketPrice"] as Double
        val company = data.companies[base.symbol]
        val m = obj(
            "maxAge" to 1L, "priceHint" to fl(2.0), "currency" to q["currency"], "tradeable" to false,
            "previousClose" to fd(q["regularMarketPreviousClose"] as Double), "open" to fd(q["regularMarketOpen"] as Double),
            "dayLow" to fd(q["regularMarketDayLow"] as Double), "dayHigh" to fd(q["regularMarketDayHigh"] as Double),
            "regularMarketPreviousClose" to fd(q["regularMarketPreviousClose"] as Double), "regularMarketOpen" to fd(q["regularMarketOpen"] as Double),
            "regularMarketDayLow" to fd(q["regularMarketDayLow"] as Double), "regularMarketDayHigh" to fd(q["regularMarketDayHigh"] as Double),
            "regularMarketVolume" to fl((q["regularMarketVolume"] as Long).toDouble()), "volume" to fl((q["regularMarketVolume"] as Long).toDouble()),
            "averageVolume" to fl((q["averageDailyVolume3Month"] as Long).toDouble()), "averageVolume10days" to fl((q["averageDailyVolume10Day"] as Long).toDouble()),
            "averageDailyVolume10Day" to fl((q["averageDailyVolume10Day"] as Long).toDouble()),
            "bid" to fd(q["bid"] as Double), "ask" to fd(q["ask"] as Double), "bidSize" to fl(10.0), "askSize" to fl(10.0),
            "fiftyTwoWeekLow" to fd(q["fiftyTwoWeekLow"] as Double), "fiftyTwoWeekHigh" to fd(q["fiftyTwoWeekHigh"] as Double),
            "fiftyDayAverage" to fd(q["fiftyDayAverage"] as Double), "twoHundredDayAverage" to fd(q["twoHundredDayAverage"] as Double),
            "marketCap" to (q["marketCap"] as Long?)?.let { fl(it.toDouble()) }
        )
        if (base.kind == Kind.COIN) m += obj("fromCurrency" to base.symbol, "toCurrency" to quote.symbol, "lastMarket" to "CoinMarketCap")
        if (company != null) {
            val y = data.latest(company)
            val dividend = data.annualDividend(company)
            val last = data.dividends(company, 0, data.now()).lastOrNull()
            m += obj(
                "beta" to fd(company.beta), "trailingPE" to fd(q["trailingPE"] as Double), "forwardPE" to fd(price / (data.eps(company, y) * 1.1)),
                "priceToSalesTrailing12Months" to fd(price * base.supply / y.revenue)
            )
            if (dividend > 0) m += obj(
                "dividendRate" to fd(dividend), "dividendYield" to fd(dividend / price, true),
                "trailingAnnualDividendRate" to fd(dividend), "trailingAnnualDividendYield" to fd(dividend / price, true),
                "fiveYearAvgDividendYield" to fd(dividend / price * 100), "payoutRatio" to fd(dividend / data.eps(company, y), true),
                "exDividendDate" to last?.let { fdate(it.first) }
            )
        }
        return m
    }

    /** One quoteSummary module of [symbol], as the quoteSummary endpoint gives it; null when it has none. */
    @Suppress("UNCHECKED_CAST")
    private fun summaryModule(symbol: String, module: String): Map<String, Any?>? {
        val (base, quote) = data.resolvePair(symbol) ?: return null
        return when (module) {
            "price" -> summaryPrice(symbol)
            "summaryDetail" -> summaryDetail(symbol, base, quote)
            else -> data.companies[base.symbol]?.let { companyModule(module, it) as Map<String, Any?>? }
        }
    }

    private fun companyModule(module: String, c: StandInData.Company): Any? {
        val a = data.assets.getValue(c.symbol)
        val price = data.priceAt(a, data.assets.getValue("USD"))
        val y = data.latest(c)
        val prior = c.years[1]
        val eps = data.eps(c, y)
        val today = data.today()
        // Several module values are invented or fixed rather than per company as on Yahoo. The
        // assetProfile street address is built from the city, the zip is all zeros, and the risk
        // scores are the same constants for every company. The upgradeDowngradeHistory always
        // holds the same two entries, dated 12 and 40 days back.
        return when (module) {
            "assetProfile" -> obj(
                "address1" to "1 ${c.city} Way", "city" to c.city, "state" to c.state, "zip" to "00000", "country" to "United States",
                "phone" to c.phone, "website" to c.website, "industry" to c.industry, "sector" to c.sector,
                "longBusinessSummary" to c.summary, "fullTimeEmployees" to c.employees, "maxAge" to 86400L,
                "auditRisk" to 2, "boardRisk" to 3, "compensationRisk" to 4, "shareHolderRightsRisk" to 2, "overallRisk" to 3,
                "companyOfficers" to listOf(obj(
                    "maxAge" to 1, "name" to c.ceo, "age" to c.ceoAge, "title" to "CEO & Director", "yearBorn" to 2024 - c.ceoAge,
                    "fiscalYear" to y.end.take(4).toInt(), "totalPay" to obj("raw" to c.ceoPay, "fmt" to fmtLarge(c.ceoPay), "longFmt" to String.format(Locale.US, "%,.0f", c.ceoPay))
                ))
            )
            "secFilings" -> obj("maxAge" to 86400, "filings" to c.years.map { fy ->
                obj("date" to fy.end, "epochDate" to StandInData.parseDay(fy.end) / 1000, "type" to "10-K", "title" to "Annual Report",
                    "edgarUrl" to "https://www.sec.gov/", "maxAge" to 1)
            })
            "financialData" -> {
                val counts = c.recommendations
                val mean = counts.withIndex().sumOf { (i, n) -> (i + 1.0) * n } / counts.sum()
                // The analyst targets are fixed multiples of the current price: high 1.3, low 0.8,
                // mean 1.12, median 1.1. The quick and current ratios are the constants 0.9 and
                // 1.1 for every company. Yahoo reports these from analysts' and companies' own
                // figures.
                obj(
                    "maxAge" to 86400L, "currentPrice" to fd(price), "targetHighPrice" to fd(round2(price * 1.3)),
                    "targetLowPrice" to fd(round2(price * 0.8)), "targetMeanPrice" to fd(round2(price * 1.12)),
                    "targetMedianPrice" to fd(round2(price * 1.1)), "recommendationMean" to fd(round2(mean)),
                    "recommendationKey" to when { mean < 1.5 -> "strong_buy"; mean < 2.5 -> "buy"; mean < 3.5 -> "hold"; else -> "sell" },
                    "numberOfAnalystOpinions" to fl(counts.sum().toDouble()), "totalCash" to fl(c.cash),
                    "totalCashPerShare" to fd(c.cash / a.supply), "ebitda" to fl(y.ebitda), "totalDebt" to fl(c.debt),
                    "quickRatio" to fd(0.9), "currentRatio" to fd(1.1), "totalRevenue" to fl(y.revenue),
                    "debtToEquity" to fd(c.debt / (price * a.supply) * 100), "revenuePerShare" to fd(y.revenue / a.supply),
                    "returnOnAssets" to fd(y.net / (c.cash + c.debt + y.revenue), true), "returnOnEquity" to fd(y.net / (price * a.supply), true),
                    "grossProfits" to fl(y.gross), "freeCashflow" to fl(c.freeCashflow), "operatingCashflow" to fl(c.operatingCashflow),
                    "earningsGrowth" to fd(y.net / prior.net - 1, true), "revenueGrowth" to fd(y.revenue / prior.revenue - 1, true),
                    "grossMargins" to fd(y.gross / y.revenue, true), "ebitdaMargins" to fd(y.ebitda / y.revenue, true),
                    "operatingMargins" to fd(y.operating / y.revenue, true), "profitMargins" to fd(y.net / y.revenue, true),
                    "financialCurrency" to "USD"
                )
            }
            "recommendationTrend" -> obj("maxAge" to 86400L, "trend" to (0..3).map { m ->
                val n = c.recommendations
                // Each month back, one buy rating was still a hold.
                obj("period" to "-${m}m".replace("-0m", "0m"), "strongBuy" to n[0].toLong(), "buy" to (n[1] - m).toLong(),
                    "hold" to (n[2] + m).toLong(), "sell" to n[3].toLong(), "strongSell" to n[4].toLong())
            })
            "upgradeDowngradeHistory" -> obj("maxAge" to 86400L, "history" to listOf(
                obj("epochGradeDate" to (today - 12 * DAY) / 1000, "firm" to "Stand-in Research", "toGrade" to "Buy", "fromGrade" to "Hold", "action" to "up"),
                obj("epochGradeDate" to (today - 40 * DAY) / 1000, "firm" to "Example Securities", "toGrade" to "Overweight", "fromGrade" to "Overweight", "action" to "main")
            ))
            "earningsHistory" -> obj("maxAge" to 86400L, "history" to data.earnings(c, 4).drop(1).reversed().mapIndexed { i, (date, actual, estimate) ->
                obj("maxAge" to 1L, "epsActual" to fd(actual), "epsEstimate" to fd(estimate), "epsDifference" to fd(round2(actual!! - estimate)),
                    "surprisePercent" to fd((actual - estimate) / estimate, true), "quarter" to fl((date - 30 * DAY) / 1000.0)?.plus("fmt" to formatDay(date - 30 * DAY)),
                    "period" to "-${4 - i}q")
            })
            "earningsTrend" -> {
                val next = data.earnings(c, 0).first().third
                val quarterRevenue = y.revenue * data.quarterWeights[3]
                fun trend(period: String, end: Long, epsAvg: Double, yearAgoEps: Double, revenue: Double, yearAgoRevenue: Double) = obj(
                    "maxAge" to 1L, "period" to period, "endDate" to formatDay(end), "growth" to fd(epsAvg / yearAgoEps - 1, true),
                    "earningsEstimate" to obj("avg" to fd(round2(epsAvg)), "low" to fd(round2(epsAvg * 0.9)), "high" to fd(round2(epsAvg * 1.1)),
                        "yearAgoEps" to fd(round2(yearAgoEps)), "numberOfAnalysts" to fl(c.recommendations.sum().toDouble()), "growth" to fd(epsAvg / yearAgoEps - 1, true)),
                    "revenueEstimate" to obj("avg" to fl(revenue), "low" to fl(revenue * 0.95), "high" to fl(revenue * 1.05),
                        "numberOfAnalysts" to fl(c.recommendations.sum().toDouble()), "yearAgoRevenue" to fl(yearAgoRevenue), "growth" to fd(revenue / yearAgoRevenue - 1, true)),
                    "epsTrend" to obj("current" to fd(round2(epsAvg)), "7daysAgo" to fd(round2(epsAvg * 0.995)), "30daysAgo" to fd(round2(epsAvg * 0.99)),
                        "60daysAgo" to fd(round2(epsAvg * 0.98)), "90daysAgo" to fd(round2(epsAvg * 0.97))),
                    "epsRevisions" to obj("upLast7days" to fl(2.0), "upLast30days" to fl(5.0), "downLast30days" to fl(1.0), "downLast90days" to fl(2.0))
                )
                val fyEnd = StandInData.parseDay(y.end)
                obj("maxAge" to 1L, "trend" to listOf(
                    trend("0q", today + 45 * DAY, next, data.eps(c, prior) * data.quarterWeights[3], quarterRevenue * 1.05, prior.revenue * data.quarterWeights[3]),
                    trend("+1q", today + 136 * DAY, next * 1.03, data.eps(c, prior) * data.quarterWeights[0], quarterRevenue * 1.08, prior.revenue * data.quarterWeights[0]),
                    trend("0y", StandInData.addMonths(fyEnd, 12), eps * 1.1, eps, y.revenue * 1.08, y.revenue),
                    trend("+1y", StandInData.addMonths(fyEnd, 24), eps * 1.2, eps * 1.1, y.revenue * 1.16, y.revenue * 1.08)
                ))
            }
            "defaultKeyStatistics" -> {
                val usd = data.assets.getValue("USD")
                val split = data.splits.lastOrNull { it.symbol == c.symbol }
                // The S&P 52-week change is always 22% here. Insider and institutional holdings
                // are fixed at 2% and 60%, and short interest is a fixed share of the shares
                // outstanding. On Yahoo all of these vary by company and over time.
                obj(
                    "maxAge" to 1L, "priceHint" to fl(2.0), "enterpriseValue" to fl(price * a.supply + c.debt - c.cash),
                    "forwardPE" to fd(price / (eps * 1.1)), "profitMargins" to fd(y.net / y.revenue, true), "floatShares" to fl(a.supply * 0.99),
                    "sharesOutstanding" to fl(a.supply), "sharesShort" to fl(a.supply * 0.007), "sharesShortPriorMonth" to fl(a.supply * 0.0068),
                    "sharesShortPreviousMonthDate" to fdate(today - 45 * DAY), "dateShortInterest" to fdate(today - 15 * DAY),
                    "sharesPercentSharesOut" to fd(0.007, true), "heldPercentInsiders" to fd(0.02, true), "heldPercentInstitutions" to fd(0.6, true),
                    "shortRatio" to fd(1.5), "shortPercentOfFloat" to fd(0.0071, true), "beta" to fd(c.beta), "category" to null, "fundFamily" to null, "legalType" to null,
                    "bookValue" to fd(c.cash / a.supply), "priceToBook" to fd(price / (c.cash / a.supply)),
                    "lastFiscalYearEnd" to fdate(StandInData.parseDay(y.end)), "nextFiscalYearEnd" to fdate(StandInData.addMonths(StandInData.parseDay(y.end), 12)),
                    "mostRecentQuarter" to fdate(StandInData.parseDay(y.end)), "earningsQuarterlyGrowth" to fd(y.net / prior.net - 1, true),
                    "netIncomeToCommon" to fl(y.net), "trailingEps" to fd(eps), "forwardEps" to fd(eps * 1.1), "pegRatio" to fd(price / eps / 15),
                    "lastSplitFactor" to split?.let { "${it.newShares.toInt()}:${it.oldShares.toInt()}" }, "lastSplitDate" to split?.let { fdate(StandInData.parseDay(it.date)) },
                    "enterpriseToRevenue" to fd((price * a.supply + c.debt - c.cash) / y.revenue), "enterpriseToEbitda" to fd((price * a.supply + c.debt - c.cash) / y.ebitda),
                    "52WeekChange" to fd(data.change(a, usd, 365 * DAY) / 100, true), "SandP52WeekChange" to fd(0.22, true),
                    "lastDividendValue" to c.quarterlyDividend.takeIf { it > 0 }?.let { fd(it) },
                    "lastDividendDate" to data.dividends(c, 0, data.now()).lastOrNull()?.let { fdate(it.first) }
                )
            }
            else -> null
        }
    }

    private fun yahooFundamentals(r: Request, symbol: String): Reply {
        val c = data.companies[symbol.uppercase(Locale.US)] ?: return json(obj("timeseries" to obj("result" to emptyList<Any>(), "error" to null)))
        val from = r.query["period1"]?.toLongOrNull()?.times(1000) ?: Long.MIN_VALUE
        val until = r.query["period2"]?.toLongOrNull()?.times(1000) ?: data.now()
        val types = r.query["type"].orEmpty().split(',').filter { it.isNotBlank() }
        val result = types.mapNotNull { type ->
            val prefix = listOf("trailing", "annual", "quarterly").firstOrNull { type.startsWith(it) } ?: return@mapNotNull null
            val metric = type.removePrefix(prefix)
            val periods: List<Triple<String, String, Double>> = when (prefix) {
                "annual" -> c.years.reversed().map { y -> Triple(y.end, "12M", data.fundamentals(c, y, 1.0)[metric] ?: return@mapNotNull null) }
                "quarterly" -> data.quarterEnds(c).mapIndexed { i, end -> Triple(end, "3M", data.fundamentals(c, data.latest(c), data.quarterWeights[i])[metric] ?: return@mapNotNull null) }
                else -> listOf(Triple(data.latest(c).end, "TTM", data.fundamentals(c, data.latest(c), 1.0)[metric] ?: return@mapNotNull null))
            }
            val kept = periods.filter { StandInData.parseDay(it.first) in from..until }
            val item = obj("meta" to obj("symbol" to listOf(c.symbol), "type" to listOf(type)))
            if (kept.isNotEmpty()) {
                item["timestamp"] = kept.map { StandInData.parseDay(it.first) / 1000 }
                item[type] = kept.map { (end, periodType, v) ->
                    obj("dataId" to 20100L, "asOfDate" to end, "periodType" to periodType, "currencyCode" to "USD",
                        "reportedValue" to obj("raw" to v, "fmt" to if (metric.endsWith("EPS")) fmtNum(v) else fmtLarge(v)))
                }
            }
            item
        }
        return json(obj("timeseries" to obj("result" to result, "error" to null)))
    }

    private fun yahooVisualization(r: Request): Reply {
        val body = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject
        val type = body["entityIdType"]?.asString.orEmpty()
        val rows: List<Map<String, Any?>> = when (type) {
            "earnings" -> data.companies.values.flatMap { c ->
                data.earnings(c).map { (date, actual, estimate) ->
                    obj("ticker" to c.symbol, "companyshortname" to data.assets.getValue(c.symbol).name, "epsestimate" to estimate,
                        "epsactual" to actual, "epssurprisepct" to actual?.let { round2((it / estimate - 1) * 100) },
                        "startdatetimetype" to "AMC", "startdatetime" to iso(date), "gmtOffsetMilliSeconds" to 0L, "region" to "us")
                }
            }
            "ipo_info" -> data.ipos.map {
                obj("ticker" to it.symbol, "companyshortname" to it.name, "exchange_short_name" to it.exchange, "currencyname" to "USD",
                    "dealtype" to it.dealType, "pricefrom" to it.priceFrom, "priceto" to it.priceTo, "offerprice" to it.offer,
                    "shares" to it.shares, "filingdate" to iso(StandInData.parseDay(it.filing)), "amendeddate" to null,
                    "startdatetime" to iso(StandInData.parseDay(it.date)), "region" to "us")
            }
            "splits" -> data.splits.map {
                obj("ticker" to it.symbol, "companyshortname" to data.assets.getValue(it.symbol).name, "optionable" to true,
                    "old_share_worth" to it.oldShares, "share_worth" to it.newShares, "startdatetime" to iso(StandInData.parseDay(it.date)), "region" to "us")
            }
            else -> return json(obj("finance" to obj("result" to null, "error" to obj("code" to "Bad Request", "description" to "Unknown entityIdType $type"))), 400)
        }
        val query = body["query"]
        val matched = sortRows(rows.filter { matches(query, it) }, body["sortField"]?.asString, body["sortType"]?.asString)
        val offset = body["offset"]?.asInt ?: 0
        val size = body["size"]?.asInt ?: 25
        val fields = body["includeFields"]?.asJsonArray?.map { it.asString } ?: emptyList()
        val page = matched.drop(offset).take(size)
        val criteria = query?.asJsonObject?.get("operands")?.asJsonArray?.filter { it.isJsonObject }?.map { o ->
            val operands = o.asJsonObject["operands"].asJsonArray.map { it.asString }
            obj("field" to operands.firstOrNull(), "operators" to listOf(o.asJsonObject["operator"].asString), "values" to operands.drop(1), "labelsSelected" to emptyList<Any>())
        }
        val result = obj(
            "total" to matched.size,
            "criteriaMeta" to obj("size" to size, "offset" to offset, "sortField" to body["sortField"]?.asString, "sortType" to body["sortType"]?.asString,
                "entityIdType" to type, "topOperator" to query?.asJsonObject?.get("operator")?.asString, "criteria" to criteria),
            "rawCriteria" to query?.toString(),
            "documents" to listOf(obj(
                "entityIdType" to type,
                "columns" to fields.map { obj("id" to it, "label" to it, "type" to if (rows.firstNotNullOfOrNull { row -> row[it] } is Number) "NUMBER" else "STRING") },
                "rows" to page.map { row -> fields.map { value(row, it) } }
            ))
        )
        return json(obj("finance" to obj("result" to listOf(result), "error" to null)))
    }

    // ---- Yahoo: news feed and web pages ----

    private fun yahooNewsfeed(r: Request): Reply {
        val category = r.query["category"].orEmpty()
        val items = data.news.filter { n -> category.isEmpty() || category.equals("generalnews", true) || n.symbols.any { it.equals(category, true) } ||
                n.symbols.any { it.substringBefore('-').equals(category.substringBefore('-'), true) } || n.category.equals(category, true) }
        val now = data.now()
        val result = items.sortedBy { it.hoursAgo }.map { n ->
            obj(
                "uuid" to "stand-in-news-${n.id}", "title" to n.title, "summary" to n.summary, "content" to "<p>${n.body}</p>",
                "link" to "https://finance.yahoo.com/news/${n.slug}.html", "publisher" to n.publisher, "author" to n.author,
                "published_at" to (now - n.hoursAgo * HOUR) / 1000, "type" to "article", "offnet" to false, "is_magazine" to false,
                "ignore_main_image" to false, "reference_id" to "stand-in-news-${n.id}",
                "main_image" to obj("original_url" to StandInPages.imageUrl("s.yimg.com", n), "original_width" to 1200, "original_height" to 675,
                    "resolutions" to listOf(obj("url" to StandInPages.imageUrl("s.yimg.com", n), "width" to 300, "height" to 169, "tag" to "300x169"))),
                "entities" to n.symbols.map { obj("term" to "TICKER:$it", "label" to it, "score" to 1) }
            )
        }
        return json(obj("items" to obj("result" to result)))
    }

    private fun yahooWeb(r: Request): Reply {
        val parts = r.path.trim('/').split('/')
        return when {
            r.path == "/screener/new" -> html(pages.crumbPage(CRUMB_ESCAPED), headers = mapOf("Set-Cookie" to listOf(
                "$COOKIE_A1; Expires=Fri, 01 Jan 2100 00:00:00 GMT; Max-Age=31557600; Domain=.yahoo.com; Path=/; Secure; HttpOnly",
                "$COOKIE_A3; Expires=Fri, 01 Jan 2100 00:00:00 GMT; Max-Age=31557600; Domain=.yahoo.com; Path=/; Secure; HttpOnly"
            )))
            parts.size >= 2 && parts[0] == "quote" -> pages.quotePage(parts[1], parts.getOrNull(2).orEmpty())?.let { html(it) }
                ?: html(pages.notFoundPage(parts[1]), 404)
            else -> pages.rss(r.host, r.path, r.query)?.let { Reply(200, "application/rss+xml; charset=utf-8", it.toByteArray()) } ?: notFound(r)
        }
    }

    // ---- CryptoCompare ----

    private fun cryptoCompareSearch(r: Request): Reply {
        val q = r.query["q"].orEmpty().trim()
        val max = r.query["maxRows"]?.toIntOrNull() ?: 10
        val usd = data.assets.getValue("USD")
        val found = if (q.isEmpty()) emptyList() else data.coins.values.filter { it.symbol.startsWith(q, true) || data.assets.getValue(it.symbol).name.contains(q, true) }
            .sortedWith(compareBy<StandInData.Coin> { !it.symbol.equals(q, true) }.thenByDescending { data.assets.getValue(it.symbol).let { a -> data.priceAt(a, usd) * a.supply } })
            .take(max)
            .map { obj("Id" to it.ccId, "Symbol" to it.symbol, "Name" to data.assets.getValue(it.symbol).name, "ImageUrl" to "/media/${it.ccId}/${it.slug}.png", "BaseUrl" to "https://www.cryptocompare.com") }
        return json(obj("Response" to "Success", "Message" to "", "Type" to 100, "Results" to found))
    }

    // ---- TradingView ----

    private fun tradingViewEvents(r: Request): Reply {
        val from = r.query["from"]?.let { StandInData.parseDate(it) } ?: Long.MIN_VALUE
        val to = r.query["to"]?.let { StandInData.parseDate(it) } ?: Long.MAX_VALUE
        val minImportance = r.query["minImportance"]?.toIntOrNull() ?: -1
        val currencies = r.query["currencies"].orEmpty().split(',').map { it.trim().uppercase(Locale.US) }.filter { it.isNotEmpty() }
        val now = data.now()
        val result = data.events.map { it to data.today() + it.dayOffset * DAY + it.minuteOfDay * MINUTE }
            .filter { (e, date) -> date in from..to && e.importance >= minImportance && (currencies.isEmpty() || e.currency in currencies) }
            .sortedBy { it.second }
            .map { (e, date) ->
                obj("id" to e.id, "title" to e.title, "country" to e.country, "indicator" to e.indicator, "period" to e.period,
                    "source" to e.source, "actual" to e.actual.takeIf { date <= now }, "previous" to e.previous, "forecast" to e.forecast,
                    "currency" to e.currency, "unit" to e.unit, "importance" to e.importance, "date" to iso(date), "scale" to "",
                    "comment" to "${e.indicator} (${e.country}).", "link" to "https://www.tradingview.com/economic-calendar/")
            }
        return json(obj("status" to "ok", "result" to result))
    }

    // ---- CoinMarketCap ----

    private fun cmcStatus(count: Int? = null, code: Int = 0, message: String? = null) = obj(
        "timestamp" to iso(data.now()), "error_code" to code, "error_message" to message, "elapsed" to 1, "credit_count" to 1,
        "notice" to null, "total_count" to count
    )

    private fun cmcError(message: String) = json(obj("status" to cmcStatus(code = 400, message = message)), 400)

    /** Assets named in a comma list (coins or fiats), unknown names left out. */
    private fun cmcAssets(list: String?, coinsOnly: Boolean = false) = symbols(list?.uppercase(Locale.US))
        .mapNotNull { data.assets[it] }.filter { it.kind == Kind.COIN || (!coinsOnly && it.kind == Kind.FIAT) }

    private fun cmcRank(a: Asset): Int {
        val usd = data.assets.getValue("USD")
        // The rank counts only the data set's coins, ordered by price times supply in USD. A
        // coin's CoinMarketCap rank sets it among all listed coins.
        return data.coins.keys.map { data.assets.getValue(it) }.sortedByDescending { data.priceAt(it, usd) * it.supply }.indexOf(a) + 1
    }

    private fun cmcQuote(a: Asset, q: Asset): Map<String, Any?> {
        val price = data.priceAt(a, q)
        return obj(
            "price" to price, "volume_24h" to a.volume / data.usdAt(q, data.now()), "market_cap" to price * a.supply,
            "fully_diluted_market_cap" to price * (data.coins[a.symbol]?.maxSupply ?: data.coins[a.symbol]?.totalSupply ?: a.supply),
            "percent_change_1h" to data.change(a, q, HOUR), "percent_change_24h" to data.change(a, q, DAY),
            "percent_change_7d" to data.change(a, q, 7 * DAY), "percent_change_30d" to data.change(a, q, 30 * DAY),
            "percent_change_60d" to data.change(a, q, 60 * DAY), "percent_change_90d" to data.change(a, q, 90 * DAY),
            "last_updated" to iso(data.now())
        )
    }

    private fun cmcCoin(a: Asset, converts: List<Asset>): MutableMap<String, Any?> {
        val coin = data.coins.getValue(a.symbol)
        return obj(
            "id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "slug" to coin.slug, "num_market_pairs" to MARKETS.size,
            "date_added" to coin.dateAdded, "tags" to coin.tags, "max_supply" to coin.maxSupply, "circulating_supply" to a.supply,
            "total_supply" to coin.totalSupply, "is_active" to 1, "is_fiat" to 0, "cmc_rank" to cmcRank(a), "last_updated" to iso(data.now()),
            "quote" to converts.associate { it.symbol to cmcQuote(a, it) }
        )
    }

    private fun coinMarketCap(r: Request): Reply {
        val q = r.query
        val converts = cmcAssets(q["convert"] ?: "USD")
        return when (r.path) {
            "/v1/cryptocurrency/quotes/latest" -> {
                val coins = cmcAssets(q["symbol"], coinsOnly = true)
                if (coins.isEmpty()) cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                else json(obj("status" to cmcStatus(), "data" to coins.associate { it.symbol to cmcCoin(it, converts) }))
            }
            "/v2/cryptocurrency/price-performance-stats/latest" -> {
                val coins = cmcAssets(q["symbol"], coinsOnly = true)
                val periods = (q["time_period"] ?: "all_time").split(',')
                if (coins.isEmpty()) return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                json(obj("status" to cmcStatus(), "data" to coins.associate { a ->
                    val coin = data.coins.getValue(a.symbol)
                    a.symbol to obj("id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "slug" to coin.slug, "last_updated" to iso(data.now()),
                        "periods" to periods.mapNotNull { p -> periodMillis(p)?.let { p to it } }.associate { (p, age) ->
                            val points = data.turningPoints(a, converts.firstOrNull() ?: data.assets.getValue("USD"), age)
                            p to obj("quote" to converts.associate { conv ->
                                val pts = data.turningPoints(a, conv, age)
                                val high = pts.maxBy { it.second }
                                val low = pts.minBy { it.second }
                                val open = pts.last()
                                val close = pts.first()
                                conv.symbol to obj("open" to open.second, "open_timestamp" to iso(open.first), "high" to high.second,
                                    "high_timestamp" to iso(high.first), "low" to low.second, "low_timestamp" to iso(low.first),
                                    "close" to close.second, "close_timestamp" to iso(close.first),
                                    "percent_change" to (close.second / open.second - 1) * 100, "price_change" to close.second - open.second)
                            }, "open_timestamp" to iso(points.last().first), "close_timestamp" to iso(points.first().first))
                        })
                }))
            }
            "/v1/fiat/map" -> json(obj("status" to cmcStatus(data.fiats.size), "data" to data.fiats.values.map {
                obj("id" to it.cmcId, "name" to it.name, "sign" to it.sign, "symbol" to it.code)
            }))
            "/v1/cryptocurrency/listings/latest", "/v1/cryptocurrency/trending/gainers-losers" -> {
                val start = (q["start"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
                val limit = q["limit"]?.toIntOrNull() ?: 100
                val conv = converts.firstOrNull() ?: data.assets.getValue("USD")
                val sort = if (r.path.endsWith("gainers-losers")) "percent_change_" + (PERIOD_NAMES[q["time_period"]] ?: q["time_period"] ?: "24h") else q["sort"] ?: "market_cap"
                val dir = q["sort_dir"] ?: if (sort == "name" || sort == "symbol") "asc" else "desc"
                val coins = data.coins.keys.map { data.assets.getValue(it) }
                val key: (Asset) -> Any? = when (sort) {
                    "name" -> { a -> a.name }
                    "symbol" -> { a -> a.symbol }
                    "date_added" -> { a -> data.coins.getValue(a.symbol).dateAdded }
                    "circulating_supply" -> { a -> a.supply }
                    "total_supply" -> { a -> data.coins.getValue(a.symbol).totalSupply }
                    else -> { a -> cmcQuote(a, conv)[sort.removeSuffix("_strict")] }
                }
                val sign = if (dir.equals("desc", true)) -1 else 1
                val sorted = coins.sortedWith { a, b -> sign * compareValuesOf(key(a), key(b)) }
                json(obj("status" to cmcStatus(coins.size), "data" to sorted.drop(start - 1).take(limit).map { cmcCoin(it, converts) }))
            }
            "/v2/tools/price-conversion" -> {
                val a = cmcAssets(q["symbol"]).firstOrNull() ?: return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                val amount = q["amount"]?.toDoubleOrNull() ?: 1.0
                json(obj("status" to cmcStatus(), "data" to obj(
                    "id" to (data.coins[a.symbol]?.cmcId ?: data.fiats.getValue(a.symbol).cmcId), "symbol" to a.symbol, "name" to a.name,
                    "amount" to amount, "last_updated" to iso(data.now()),
                    "quote" to converts.associate { it.symbol to obj("price" to amount * data.priceAt(a, it), "last_updated" to iso(data.now())) }
                )))
            }
            "/v1/cryptocurrency/market-pairs/latest" -> {
                val a = cmcAssets(q["symbol"], coinsOnly = true).firstOrNull() ?: return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                val conv = converts.firstOrNull() ?: data.assets.getValue("USD")
                val coin = data.coins.getValue(a.symbol)
                val limit = q["limit"]?.toIntOrNull() ?: 100
                // Each market's price is the data set's price shifted by that market's fixed
                // premium. Its volume is a fixed share of the coin's 24h volume, so the pairs move
                // in step with each other.
                val pairs = MARKETS.sortedByDescending { it.share }.take(limit).map { m ->
                    val price = data.priceAt(a, conv) * (1 + m.premium)
                    obj("exchange" to obj("id" to m.id, "name" to m.name, "slug" to m.slug), "market_id" to m.id * 100000L + coin.cmcId,
                        "market_pair" to "${a.symbol}/${m.quote}", "market_reputation" to m.reputation,
                        "market_url" to "https://${m.slug}.example/trade/${a.symbol}_${m.quote}", "category" to "spot", "fee_type" to "percentage",
                        "quote" to obj(conv.symbol to obj("price" to price, "volume_24h" to a.volume / data.usdAt(conv, data.now()) * m.share, "last_updated" to iso(data.now()))))
                }
                json(obj("status" to cmcStatus(), "data" to obj("id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "num_market_pairs" to MARKETS.size, "market_pairs" to pairs)))
            }
            "/v1/cryptocurrency/ohlcv/historical" -> {
                val step = periodMillis(q["interval"] ?: q["time_period"] ?: "daily") ?: return cmcError("Invalid value for \"interval\"")
                val count = q["count"]?.toIntOrNull() ?: 10
                val coins = cmcAssets(q["symbol"], coinsOnly = true)
                if (coins.isEmpty()) return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                json(obj("status" to cmcStatus(), "data" to coins.associate { a ->
                    val coin = data.coins.getValue(a.symbol)
                    a.symbol to obj("id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "quotes" to data.grid(step, count).map { t ->
                        val end = minOf(t + step, data.now())
                        obj("time_open" to iso(t), "time_close" to iso(end), "time_high" to iso(end), "time_low" to iso(t),
                            "quote" to converts.associate { conv ->
                                val k = data.candle(a, conv, t, t + step)
                                conv.symbol to obj("open" to k[0], "high" to k[1], "low" to k[2], "close" to k[3], "volume" to k[4] * k[3],
                                    "market_cap" to k[3] * a.supply, "timestamp" to iso(end))
                            })
                    })
                }))
            }
            "/v1/cryptocurrency/quotes/historical" -> {
                val step = periodMillis(q["interval"] ?: "5m") ?: return cmcError("Invalid value for \"interval\"")
                val count = q["count"]?.toIntOrNull() ?: 10
                val coins = cmcAssets(q["symbol"], coinsOnly = true)
                if (coins.isEmpty()) return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                json(obj("status" to cmcStatus(), "data" to coins.associate { a ->
                    val coin = data.coins.getValue(a.symbol)
                    a.symbol to obj("id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "is_active" to 1, "is_fiat" to 0,
                        "quotes" to data.grid(step, count).map { t ->
                            obj("timestamp" to iso(t), "quote" to converts.associate { conv ->
                                val price = data.priceAt(a, conv, t)
                                conv.symbol to obj("price" to price, "volume_24h" to a.volume / data.usdAt(conv, t), "market_cap" to price * a.supply, "timestamp" to iso(t))
                            })
                        })
                }))
            }
            "/v1/cryptocurrency/info" -> {
                val coins = cmcAssets(q["symbol"], coinsOnly = true)
                if (coins.isEmpty()) return cmcError("Invalid value for \"symbol\": \"${q["symbol"]}\"")
                val aux = (q["aux"] ?: "urls,logo,description,tags,platform,date_added,notice").split(',').toSet()
                json(obj("status" to cmcStatus(), "data" to coins.associate { a ->
                    val coin = data.coins.getValue(a.symbol)
                    val m = obj("id" to coin.cmcId, "name" to a.name, "symbol" to a.symbol, "category" to "coin", "slug" to coin.slug, "is_hidden" to 0)
                    if ("logo" in aux) m["logo"] = "https://s2.coinmarketcap.com/static/img/coins/64x64/${coin.cmcId}.png"
                    if ("description" in aux) m["description"] = coin.description
                    if ("tags" in aux) m += obj("tags" to coin.tags, "tag-names" to coin.tags.map { t -> t.split('-').joinToString(" ") { w -> w.replaceFirstChar(Char::uppercase) } }, "tag-groups" to coin.tags.map { "OTHERS" })
                    if ("date_added" in aux) m["date_added"] = coin.dateAdded
                    if ("notice" in aux) m["notice"] = ""
                    if ("platform" in aux) m += obj("platform" to null, "contract_address" to emptyList<Any>())
                    // A kind of link the coin has none of is left out of urls (the app reads the first of each list it gets).
                    if ("urls" in aux) m += obj("subreddit" to coin.slug, "twitter_username" to coin.slug, "urls" to obj(
                        "website" to listOf(coin.website), "twitter" to listOf("https://twitter.com/${coin.slug}"), "message_board" to emptyList<String>(),
                        "chat" to emptyList<String>(), "facebook" to emptyList<String>(), "explorer" to listOf("https://blockchair.com/${coin.slug}"),
                        "reddit" to listOf("https://reddit.com/r/${coin.slug}"), "technical_doc" to emptyList<String>(),
                        "source_code" to listOf("https://github.com/${coin.slug}"), "announcement" to emptyList<String>()).filterValues { (it as List<*>).isNotEmpty() })
                    a.symbol to m
                }))
            }
            else -> notFound(r)
        }
    }

    /** "5m", "1h", "2d", "24h", "365d", "hourly", "daily", "weekly", "monthly", "yearly" in millis. */
    private fun periodMillis(p: String): Long? {
        NAMED_PERIODS[p]?.let { return it }
        val m = Regex("^(\\d+)([mhd])$").find(p) ?: return null
        val n = m.groupValues[1].toLong()
        return n * when (m.groupValues[2]) { "m" -> MINUTE; "h" -> HOUR; else -> DAY }
    }

    // ---- Bloomberg ----

    private fun bloombergQuote(a: Asset): Map<String, Any?> {
        val usd = data.assets.getValue("USD")
        val price = data.priceAt(a, usd)
        val previous = data.priceAt(a, usd, data.now() - DAY)
        val (high, low) = data.highLow(a, usd, DAY)
        val (high52, low52) = data.highLow(a, usd, 365 * DAY)
        // Every future is reported as a commodity future priced in USD. openPrice is the price of
        // 24 hours earlier rather than a real session open.
        return obj(
            "id" to a.symbol, "bbid" to a.symbol, "name" to a.name, "shortName" to a.name, "type" to "Commodity",
            "mediaSecurityType" to "COMMODITY", "mediaSecuritySubtype" to "FUTURE", "issuedCurrency" to "USD",
            "price" to price, "priceChange1Day" to price - previous, "percentChange1Day" to (price / previous - 1) * 100,
            "openPrice" to previous, "highPrice" to high, "lowPrice" to low, "highPrice52Week" to high52, "lowPrice52Week" to low52,
            "previousClosingPriceOneTradingDayAgo" to previous, "volume" to Math.round(a.volume), "priceMinDecimals" to 2,
            "lastUpdate" to iso(data.now()), "lastUpdateISO" to iso(data.now()), "userTimeZone" to "GMT", "timeZoneOffset" to 0.0,
            "totalReturnYtd" to data.change(a, usd, rangeMillis("ytd")!!), "pressReleases" to emptyList<Any>()
        )
    }

    private fun bloombergChart(a: Asset, start: Long, step: Long, volumeStep: Long?, format: (Long) -> String): Map<String, Any?> {
        val usd = data.assets.getValue("USD")
        val now = data.now()
        fun series(s: Long) = data.grid(s, ((now - start) / s).toInt() + 1).filter { it >= start }
        return obj(
            "ticker" to a.symbol, "previousClosingPriceOneTradingDayAgo" to data.priceAt(a, usd, now - DAY), "openPrice" to data.priceAt(a, usd, start),
            "range" to obj("start" to format(start), "end" to format(now)),
            "price" to series(step).map { obj("dateTime" to format(it), "value" to data.priceAt(a, usd, it)) },
            "volume" to (volumeStep?.let { s -> series(s).map { obj("dateTime" to format(it), "value" to data.candle(a, usd, it, it + s)[4]) } } ?: emptyList())
        )
    }

    private fun bloomberg(r: Request): Reply {
        val p = r.path
        fun futures(list: String) = symbols(list).mapNotNull { data.assets[it.uppercase(Locale.US)]?.takeIf { a -> a.kind == Kind.FUTURE } }
        return when {
            p.startsWith("/markets2/api/datastrip/") -> json(futures(p.removePrefix("/markets2/api/datastrip/")).map(::bloombergQuote))
            p == "/markets2/api/comparison/data" -> json(obj("fieldDataCollection" to futures(r.query["securities"].orEmpty()).map(::bloombergQuote)))
            p.startsWith("/markets/api/sectors/") -> bloombergSectors()
            p.startsWith("/markets2/api/intraday/") -> {
                val days = r.query["days"]?.toLongOrNull() ?: 1
                val interval = r.query["interval"]?.toLongOrNull() ?: 1
                val volume = r.query["volumeInterval"]?.toLongOrNull()
                json(futures(p.removePrefix("/markets2/api/intraday/")).map { bloombergChart(it, data.now() - days * DAY, interval * MINUTE, volume?.times(MINUTE)) { t -> isoSeconds(t) } })
            }
            p.startsWith("/markets2/api/history/") -> {
                val ticker = p.removePrefix("/markets2/api/history/").substringBefore('/')
                val span = timeframeMillis(r.query["timeframe"] ?: "1_YEAR") ?: return text(400, "Invalid timeframe")
                val step = NAMED_PERIODS[r.query["period"] ?: "daily"] ?: DAY
                val volume = NAMED_PERIODS[r.query["volumePeriod"].orEmpty()]
                json(futures(ticker).map { bloombergChart(it, data.today() - span, step, volume) { t -> formatDay(t) } })
            }
            else -> notFound(r)
        }
    }

    /** "1_DAY", "6_MONTH", "5_YEAR", "YTD" in millis. */
    private fun timeframeMillis(t: String): Long? {
        if (t.equals("YTD", true)) return rangeMillis("ytd")
        val (n, unit) = t.split('_').takeIf { it.size == 2 } ?: return null
        return (n.toLongOrNull() ?: return null) * when (unit.uppercase(Locale.US)) {
            "DAY" -> DAY; "WEEK" -> 7 * DAY; "MONTH" -> 30 * DAY; "YEAR" -> 365 * DAY; else -> return null
        }
    }

    /** The S&P 500 sectors: technology, communication and consumer discretionary follow the data set's stocks (weighted by market cap), energy and materials its oil and gold futures. */
    private fun bloombergSectors(): Reply {
        val usd = data.assets.getValue("USD")
        fun follow(vararg symbols: String): Double {
            val assets = symbols.map { data.assets.getValue(it) }
            val caps = assets.map { data.priceAt(it, usd) * maxOf(it.supply, 1.0) }
            return assets.indices.sumOf { data.change(assets[it], usd, DAY) * caps[it] } / caps.sum()
        }
        val epoch = (data.now() / 1000).toString()
        // Only energy, materials, consumer discretionary, information technology and communication
        // services follow the data set. The other six sectors have constant one-day changes that
        // never move, unlike Bloomberg's live sector figures. The weights are fixed too.
        val children = listOf(
            Triple(10, "Energy", follow("CL1:COM")), Triple(15, "Materials", follow("GC1:COM")), Triple(20, "Industrials", 0.3),
            Triple(25, "Consumer Discretionary", follow("AMZN", "TSLA")), Triple(30, "Consumer Staples", -0.2), Triple(35, "Health Care", 0.1),
            Triple(40, "Financials", 0.4), Triple(45, "Information Technology", follow("AAPL", "MSFT", "NVDA")),
            Triple(50, "Communication Services", follow("GOOGL")), Triple(55, "Utilities", -0.5), Triple(60, "Real Estate", -0.3)
        ).map { (id, name, change) ->
            obj("id" to id, "name" to name, "niCodes" to listOf("S5SECT$id"), "security" to "S5SECT$id:IND", "percentChange1Day" to change,
                "weight" to SECTOR_WEIGHTS.getValue(id), "lastUpdateEpoch" to epoch)
        }
        val total = children.sumOf { (it["percentChange1Day"] as Double) * (it["weight"] as Double) } / children.sumOf { it["weight"] as Double }
        // The index change is the weight-averaged change of the eleven sectors. For example, if
        // every sector read 0.5, the total would be 0.5 whatever the weights.
        return json(obj("id" to "S5INFT:IND", "sectorTree" to obj("id" to "SPX:IND", "name" to "S&P 500", "niCodes" to emptyList<String>(),
            "security" to "SPX:IND", "percentChange1Day" to total, "weight" to 100, "lastUpdateEpoch" to epoch, "children" to children)))
    }

    // ---- Investing ----

    private fun investing(r: Request): Reply {
        val screen = r.query["screen_ID"]?.toIntOrNull() ?: return text(400, "screen_ID missing")
        val now = data.now()
        if (screen == INVESTING_HOLIDAYS_SCREEN_ID) {
            val year = formatDay(now).take(4)
            // Every holiday falls on the same month and day in the current year, so a holiday
            // whose date moves from year to year appears on one fixed date.
            val holidays = data.holidays.map { it to StandInData.parseDay(String.format(Locale.US, "%s-%02d-%02d", year, it.month, it.day)) }.sortedBy { it.second }
            return json(obj("data" to listOf(obj("screen_ID" to screen.toString(), "screen_data" to obj("holiday_data" to holidays.map { (h, date) ->
                obj("country_ID" to h.countryId.toString(), "country_name_translated" to h.country, "cname" to h.country.lowercase(Locale.US).replace(' ', '-'),
                    "ccc" to h.cc, "exchange_name_long" to h.exchange, "holiday_id" to h.id.toString(), "holiday_start" to formatDay(date),
                    "holiday_end" to formatDay(date), "exchange_closed" to if (h.earlyClose) "no" else "yes", "currency" to h.currency,
                    "lang_id" to (r.query["lang_ID"] ?: "1"), "holiday_name" to h.name, "holiday_desc" to if (h.earlyClose) "Early close at 13:00" else "Market closed",
                    "flag_link" to "https://i-invdn-com.investing.com/flags_24x24/${h.cc}.png", "holiday_early_close" to if (h.earlyClose) "13:00" else "",
                    "holiday_start_timestamp" to date / 1000, "holiday_end_timestamp" to (date + DAY) / 1000)
            })))))
        }
        val category = INVESTING_SCREENS[screen]
        val page = (r.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val all = data.news.filter { category == null || category == "popular" || it.category == category }.sortedBy { it.hoursAgo }
        val items = all.drop((page - 1) * INVESTING_PAGE_SIZE).take(INVESTING_PAGE_SIZE)
        val news = items.map { n ->
            val time = now - n.hoursAgo * HOUR
            obj("news_ID" to 2_000_000 + n.id, "HEADLINE" to n.title, "BODY" to "<p>Investing.com – ${n.body}</p>", "category" to n.category,
                "news_link" to "https://www.investing.com/news/${n.category}/${n.slug}-${2_000_000 + n.id}",
                "third_party_url" to "https://www.investing.com/news/${n.category}/${n.slug}-${2_000_000 + n.id}",
                "news_provider_name" to n.publisher, "providerId" to "1", "related_image" to StandInPages.imageUrl("i-invdn-com.investing.com", n),
                "related_image_big" to StandInPages.imageUrl("i-invdn-com.investing.com", n), "last_updated" to StandInData.formatDate(time, "yyyy-MM-dd HH:mm:ss"),
                "last_updated_uts" to (time / 1000).toInt(), "type" to "news", "itemType" to "news", "is_partial" to "0", "comments_cnt" to "0",
                "hash" to "h${n.id}", "itemCategoryTags" to n.category,
                "tickers" to n.symbols.mapNotNull { s -> yahooQuote(s)?.let { q ->
                    val change = q["regularMarketChangePercent"] as Double
                    // pairID is taken from the symbol's hash. Investing identifies instruments by
                    // its own pair ids.
                    obj("symbol" to s, "pairID" to (s.hashCode() and 0xffff), "chg" to String.format(Locale.US, "%+.2f%%", change), "chg_color" to if (change >= 0) "00a100" else "d91400")
                } })
        }
        return json(obj("ccode" to "US", "ip" to "127.0.0.1", "ittl" to "60", "zmq" to emptyList<String>(), "zmq_col" to "", "tracking" to emptyList<Any>(),
            "data" to listOf(obj("screen_ID" to screen.toString(), "screen_layout" to "news", "screen_data" to obj(
                "news" to news, "analyses" to emptyList<Any>(), "videos" to emptyList<Any>(), "now" to (now / 1000).toInt(),
                "next_page" to if (page * INVESTING_PAGE_SIZE < all.size) page + 1 else 0
            )))))
    }

    // ---- MSN ----

    private fun msnFeed(r: Request): Reply {
        val query = r.query["query"].orEmpty()
        val words = query.lowercase(Locale.US).split(' ', ',').filter { it.length >= 3 }
        val items = data.news.filter { n -> words.isEmpty() || words.any { w -> n.keywords.any { it.contains(w) } || n.title.lowercase(Locale.US).contains(w) } }
            .sortedBy { it.hoursAgo }
        val now = data.now()
        val cards = items.map { n ->
            obj("id" to "AA${n.id}", "cmsId" to "AA1${n.id}", "title" to n.title, "abstract" to n.summary, "url" to StandInPages.msnUrl(n),
                "images" to listOf(obj("url" to StandInPages.imageUrl("img-s-msn-com.akamaized.net", n), "width" to 1200, "height" to 675,
                    "title" to n.title, "source" to n.publisher, "attribution" to n.publisher, "quality" to 80)),
                "provider" to obj("id" to "BB${n.publisher.length}", "name" to n.publisher, "logo" to obj("source" to n.publisher, "url" to "https://img-s-msn-com.akamaized.net/tenant/amp/entityid/BB${n.publisher.length}.img")),
                "publishedDateTime" to isoSeconds(now - n.hoursAgo * HOUR))
        }
        return json(obj("value" to listOf(obj("id" to "feed-${query.hashCode()}", "title" to query, "subCards" to cards))))
    }

    // ---- Tinkoff ----

    private fun tinkoff(r: Request): Reply {
        val c = data.companies[r.query["ticker"].orEmpty().uppercase(Locale.US)]
            ?: return json(obj("trackingId" to "stand-in", "status" to "Error", "payload" to obj("message" to "Ticker not found", "code" to "NotFound")))
        // Every known ticker is reported on the SPB exchange with USA as the country of risk,
        // whatever the company.
        return json(obj("trackingId" to "stand-in", "status" to "Ok", "payload" to obj("symbol" to obj(
            "ticker" to c.symbol, "showName" to data.assets.getValue(c.symbol).name, "logoName" to "${c.isin}.png", "exchange" to "SPB",
            "exchangeShowName" to "SPB", "exchangeLogoUrl" to null, "countryOfRiskBriefName" to "USA"
        ))))
    }

    companion object {
        private val YAHOO_API_HOSTS = setOf("mobile-query.finance.yahoo.com", "query1.finance.yahoo.com", "query2.finance.yahoo.com")
        private val IMAGE_HOSTS = setOf("s2.coinmarketcap.com", "invest-brands.cdn-tinkoff.ru", "i-invdn-com.investing.com",
            "img-s-msn-com.akamaized.net", "s.yimg.com")
        private val CRUMB_PATHS = listOf("screener", "visualization", "quoteSummary")
        /** Fields Yahoo's quote endpoint gives whatever `fields` asks for. */
        private val YAHOO_BASE_FIELDS = setOf("quoteType", "quoteSourceName", "currency", "exchange", "market", "marketState",
            "regularMarketTime", "gmtOffSetMilliseconds", "exchangeTimezoneName", "exchangeTimezoneShortName", "sourceInterval",
            "exchangeDataDelayedBy", "esgPopulated", "tradeable")

        /** The crumb the crumb page carries (the page escapes its "/" as \u002F). */
        const val CRUMB = "kR7vQ/2mXb9Zt"
        private const val CRUMB_ESCAPED = "kR7vQ\\u002F2mXb9Zt"
        const val COOKIE_A1 = "A1=d=AQABBStandIn&S=AQAAAcookie"
        const val COOKIE_A3 = "A3=d=AQABBStandIn&S=AQAAAcookie"

        /** The stand-in's own choice of Investing screen for holidays; no app interface names one yet. */
        const val INVESTING_HOLIDAYS_SCREEN_ID = 1000
        private const val INVESTING_PAGE_SIZE = 5

        /** Investing news screens the app asks for (news_categories) and the data set's category each one shows. */
        private val INVESTING_SCREENS = mapOf(32 to "popular", 9 to "stocks", 8 to "commodities", 7 to "currencies", 74 to "crypto",
            11 to "economy", 34 to "world", 35 to "technology", 36 to "politics")

        private val INTERVALS = mapOf("1m" to MINUTE, "2m" to 2 * MINUTE, "5m" to 5 * MINUTE, "15m" to 15 * MINUTE, "30m" to 30 * MINUTE,
            "60m" to HOUR, "90m" to 90 * MINUTE, "1h" to HOUR, "1d" to DAY, "5d" to 5 * DAY, "1wk" to 7 * DAY, "1mo" to 30 * DAY, "3mo" to 91 * DAY)
        private val RANGES = mapOf("1d" to DAY, "2d" to 2 * DAY, "5d" to 5 * DAY, "1mo" to 30 * DAY, "3mo" to 91 * DAY, "6mo" to 182 * DAY,
            "1y" to 365 * DAY, "2y" to 730 * DAY, "5y" to 1826 * DAY, "10y" to 3652 * DAY)
        private val NAMED_PERIODS = mapOf("hourly" to HOUR, "daily" to DAY, "weekly" to 7 * DAY, "monthly" to 30 * DAY, "yearly" to 365 * DAY,
            "all_time" to 3652 * DAY, "yesterday" to DAY)
        /** The app's ChangePeriod names and the CMC periods they stand for. */
        private val PERIOD_NAMES = mapOf("HOUR_1" to "1h", "DAY_1" to "24h", "DAY_7" to "7d", "DAY_30" to "30d")
        private val SECTOR_WEIGHTS = mapOf(10 to 3.7, 15 to 2.2, 20 to 8.6, 25 to 10.3, 30 to 5.9, 35 to 11.6, 40 to 13.1, 45 to 30.5,
            50 to 9.2, 55 to 2.3, 60 to 2.2)

        private class Screener(val title: String, val sortField: String, val sortType: String, val filter: (Map<String, Any?>) -> Boolean)

        /** Predefined screeners by id; "<id>_<region>" asks for another region (the data set's stocks are all US). */
        private val PREDEFINED = linkedMapOf(
            "day_gainers" to Screener("Day Gainers", "percentchange", "DESC") { (it["percentchange"] as Double) > 0 },
            "day_losers" to Screener("Day Losers", "percentchange", "ASC") { (it["percentchange"] as Double) < 0 },
            "most_actives" to Screener("Most Actives", "dayvolume", "DESC") { true },
            "undervalued_large_caps" to Screener("Undervalued Large Caps", "intradaymarketcap", "DESC") {
                (it["peratio.lasttwelvemonths"] as Double) < 35 && (it["intradaymarketcap"] as Long) > 10_000_000_000L
            },
            "growth_technology_stocks" to Screener("Growth Technology Stocks", "percentchange", "DESC") { it["sector"] == "Technology" },
            "top_etfs" to Screener("Top ETFs", "fundnetassets", "DESC") { it["quotetype"] == "ETF" }
        )

        private class Market(val id: Long, val name: String, val slug: String, val quote: String, val share: Double, val premium: Double, val reputation: Double)

        /** Exchanges listing every coin: share of the coin's 24h volume and price premium. */
        private val MARKETS = listOf(
            Market(270, "Binance", "binance", "USDT", 0.35, 0.0005, 0.98), Market(89, "Coinbase Exchange", "coinbase-exchange", "USD", 0.15, 0.0, 0.97),
            Market(294, "OKX", "okx", "USDT", 0.2, -0.0002, 0.95), Market(24, "Kraken", "kraken", "EUR", 0.05, -0.0003, 0.96),
            Market(70, "Bitstamp", "bitstamp", "USD", 0.02, 0.0002, 0.94)
        )

        /** Percent-decodes; "+" stays "+" (the app's clients encode a space as %20). */
        private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }

        /** Starts a stand-in on a free port of 127.0.0.1. */
        @JvmStatic
        fun start(): StandInServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "stand-in-server").apply { isDaemon = true } }
            val server = StandInServer(http, executor)
            http.createContext("/") { server.handle(it) }
            http.executor = executor
            http.start()
            return server
        }

        /** Runs a stand-in until the process ends and prints its base URL, for trying it with curl. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            println("api.base.url=${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
