/*
 * Implements MarketDataSource over BloombergApi with blocking execute() calls, then maps each
 * response body into app models. mapQuotes converts quotes field by field and tags each symbol
 * with a "#B" suffix, which is stripped again before chart requests. For charts, intervalsFor
 * picks three interval parameters. getChartData sends the shorter ranges to the intraday endpoint
 * and the rest to the historical endpoint, and buildChartData turns the first response into close
 * and volume entries. fetchSparkCharts builds lighter per-ticker data with buildSparkData, and
 * sectors are mapped from numeric ids and then ranked by descending change.
 */
package data.market

import javax.inject.Inject
import javax.inject.Singleton
import api.bloomberg.BloombergApi
import app.logging.Logger2
import chart.ui.ChartEntryData
import chartutil.DateUtils2
import chartutil.NumberUtils
import com.solderex.common.api.bloomberg.response.chart.ChartResponse
import com.solderex.common.model.Quote
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.screener.Sector
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Singleton
class BloombergMarketData @Inject constructor(
    private val bloombergService: BloombergApi
) : MarketDataSource {

    /**
     * Builds one Quote per response item. A null id yields an empty symbol, while an id such as
     * "X" becomes "X#B".
     */
    private fun mapQuotes(queryQuotes: List<com.solderex.common.api.bloomberg.response.quotes.Quote>): List<Quote> {
        return queryQuotes.map {
            Quote().apply {
                symbol = it.id?.plus("#B") ?: ""
                shortName = it.name
                // Every quote is typed FUTURE, whatever the response says.
                quoteType = Quote.Type.FUTURE.toString()
                currency = it.issuedCurrency
                regularMarketPrice = it.price
                regularMarketChange = it.priceChange1Day
                regularMarketChangePercent = it.percentChange1Day
                regularMarketOpen = it.openPrice
                regularMarketDayHigh = it.highPrice
                regularMarketDayLow = it.lowPrice
                regularMarketVolume = it.volume
                // When the response has no previous close, it is derived as price minus the
                // one-day change; for example, price 105 with change 5 gives 100.
                regularMarketPreviousClose = it.previousClosingPriceOneTradingDayAgo
                    ?: NumberUtils.subtract(it.price, it.priceChange1Day)
                fiftyTwoWeekLow = it.lowPrice52Week
                fiftyTwoWeekHigh = it.highPrice52Week
                // Prefers lastUpdate over lastUpdateISO and parses it in the user's zone,
                // defaulting to GMT; when both are absent the time stays null.
                regularMarketTime =
                    (it.lastUpdate ?: it.lastUpdateISO)?.let { date ->
                        DateUtils2.parseToSeconds(
                            date, it.userTimeZone ?: "GMT"
                        )
                    }
                // The state is always REGULAR; no field of the response influences it.
                marketState = "REGULAR"
            }
        }
    }

    @Throws(IOException::class)
    override fun getQuotes(symbols: Array<String>, realtime: Boolean): List<Quote> {
        // realtime selects the quotes endpoint; otherwise the comparison endpoint's
        // fieldDataCollection is used. A null body on either path gives an empty list and so no
        // quotes.
        val quotes = if (realtime) {
            bloombergService.quotes(symbols.joinToString(",")).execute().body()
        } else {
            bloombergService.comparison(symbols.joinToString(",")).execute().body()?.fieldDataCollection
        } ?: emptyList()
        return mapQuotes(quotes)
    }

    /**
     * A null body or tree yields an empty list. The surviving sectors are deduplicated by type,
     * keeping the first occurrence. They are then sorted by descending change and given 1-based
     * ranks: changes 1.2, -0.5 and 3.0 end up ranked 3.0 as 1, 1.2 as 2 and -0.5 as 3.
     */
    override fun getSectors(): List<Sector> {
        return bloombergService.sectors()
            .execute()
            .body()
            ?.sectorTree
            ?.children
            ?.mapNotNull {
                if (it?.id == null) return@mapNotNull null
                // An unknown id falls back to BASIC_MATERIALS. Since distinctBy keeps the first of
                // each type, such an entry can displace id 15 if it comes earlier.
                val type = when (it.id) {
                    15 -> Sector.Type.BASIC_MATERIALS
                    20 -> Sector.Type.INDUSTRIALS
                    25 -> Sector.Type.CONSUMER_CYCLICAL
                    30 -> Sector.Type.CONSUMER_DEFENSIVE
                    10 -> Sector.Type.ENERGY
                    35 -> Sector.Type.HEALTHCARE
                    40 -> Sector.Type.FINANCIAL_SERVICES
                    45 -> Sector.Type.TECHNOLOGY
                    50 -> Sector.Type.COMMUNICATION_SERVICES
                    55 -> Sector.Type.UTILITIES
                    60 -> Sector.Type.REAL_ESTATE
                    else -> Sector.Type.BASIC_MATERIALS
                }
                // A sector without a one-day change is dropped, while a missing weight becomes
                // 0.0.
                Sector(type, it.percentChange1Day ?: return@mapNotNull null, it.weight ?: 0.0)
            }
            ?.distinctBy { it.type }
            ?.sortedWith(ChangeComparator())
            ?.onEachIndexed { index, sector -> sector.rank = index + 1 }
            ?: emptyList()
    }

    /**
     * Builds an English-locale label whose pattern depends on the range, for example "14:30" for
     * DAY_1 or "Mar 24" for YEAR_1. No zone is set here, so the label uses the default time zone.
     */
    private fun formatTimestamp(range: ChartRange, timestamp: Long): String {
        val format = when(range) {
            ChartRange.DAY_1, ChartRange.DAY_1_SPARK, ChartRange.DAY_1_FUTURE -> "HH:mm"
            ChartRange.DAY_5 -> "EEE dd"
            ChartRange.MONTH_1, ChartRange.MONTH_6 -> "MMM dd"
            ChartRange.YEAR_1, ChartRange.YEAR_5 -> "MMM yy"
            else -> "HH:mm MMM dd"
        }
        return SimpleDateFormat(format, Locale.ENGLISH).format(timestamp)
    }

    /**
     * Intraday-style ranges expect a full date-time ending in a literal Z, and all other ranges
     * expect a date only. A string that does not fit the chosen pattern makes parse throw
     * ParseException.
     */
    private fun parseTimestamp(range: ChartRange, timestamp: String): Long {
        val format = when (range) {
            ChartRange.DAY_1,
            ChartRange.DAY_5,
            ChartRange.MONTH_1,
            ChartRange.DAY_1_SPARK,
            ChartRange.DAY_1_FUTURE -> "yyyy-MM-dd'T'HH:mm:ss'Z'"
            else -> "yyyy-MM-dd"
        }
        val simpleDateFormat = SimpleDateFormat(format, Locale.US)
        // Without GMT, the literal Z would be read in the device's zone and every epoch value
        // would shift by its offset.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return simpleDateFormat
            .parse(timestamp)
            .time
    }

    /**
     * Returns the three positional interval arguments of the chart endpoints; any range not listed
     * reuses the DAY_1 triple.
     */
    private fun intervalsFor(range: ChartRange) = when (range) {
        ChartRange.DAY_1, ChartRange.DAY_1_FUTURE -> Triple("1", "2", "15")
        ChartRange.DAY_5 -> Triple("5", "15", "30")
        ChartRange.MONTH_1 -> Triple("30", "60", "180")
        ChartRange.DAY_1_SPARK -> Triple("1", "5", "")
        ChartRange.MONTH_6 -> Triple("6_MONTH", "daily", "daily")
        ChartRange.YEAR_1 -> Triple("1_YEAR", "daily", "daily")
        ChartRange.YEAR_5 -> Triple("5_YEAR", "weekly", "weekly")
        else -> Triple("1", "2", "15")
    }

    /**
     * A null response yields empty lists, a previous close of 0 and a min and max of 0. Candles
     * are never filled here.
     */
    private fun buildChartData(
        bloombergIntradayResponse: ChartResponse?,
        range: ChartRange,
    ): ChartData {
        val closes = mutableListOf<Entry>()
        val candles = mutableListOf<CandleEntry>()
        val volume = mutableListOf<BarEntry>()
        val timestamps = mutableListOf<String>()
        val dates = mutableListOf<String>()

        // Falls back to 0f when the response has no previous close.
        val regularMarketPreviousClose =
            bloombergIntradayResponse?.previousClosingPriceOneTradingDayAgo?.toFloat() ?: 0f
        // Both bounds start at 0f, which the loop treats as unset, so the first valid price seeds
        // both; prices 10, 12 and 9 give a max of 12 and a min of 9.
        var maxPrice = 0f
        var minPrice = 0f
        var i = 0

        // Points missing a value or a time are skipped without consuming an index, so close
        // entries have consecutive x positions from 0.
        bloombergIntradayResponse?.price?.forEach { price ->
            val value = price.value
            val datetime = price.dateTime
            if (value != null && datetime != null) {
                val closePrice = value.toFloat()
                val timestamp = parseTimestamp(range, datetime)
                val dateLabel = formatTimestamp(range, timestamp)
                timestamps.add(dateLabel)
                val data = ChartEntryData(range, closePrice, 0f, 0f, 0f, 0f, dateLabel, timestamp)
                closes.add(Entry(closePrice, i, data))
                i++
                if (maxPrice == 0f || closePrice > maxPrice) maxPrice = closePrice
                if (minPrice == 0f || closePrice < minPrice) minPrice = closePrice
            }
        }

        // Volume bars are indexed again from 0, independently of the closes, and their labels go
        // to dates rather than timestamps.
        i = 0
        bloombergIntradayResponse?.volume?.forEach { item ->
            val value = item.value
            val datetime = item.dateTime
            if (value != null && datetime != null) {
                val timestamp = parseTimestamp(range, datetime)
                val dateLabel = formatTimestamp(range, timestamp)
                dates.add(dateLabel)
                volume.add(BarEntry(value.toFloat(), i, null))
                i++
            }
        }

        return ChartData(
            closes,
            candles,
            volume,
            timestamps,
            dates,
            regularMarketPreviousClose,
            0f,
            0f,
            maxPrice,
            minPrice,
            0L,
            range,
            true
        )
    }

    /**
     * Any missing previous close, range, start or end throws through the !! operator, and a
     * malformed start or end throws while parsing. fetchSparkCharts catches both cases per ticker.
     */
    private fun buildSparkData(
        bloombergIntradayResponse: ChartResponse,
        range: ChartRange,
    ): ChartData {
        val closes = mutableListOf<Entry>()
        val regularMarketPreviousClose =
            bloombergIntradayResponse.previousClosingPriceOneTradingDayAgo!!.toFloat()
        val tradingPeriodStart =
            parseTimestamp(range, bloombergIntradayResponse.range?.start!!)
        val timestamp = parseTimestamp(range, bloombergIntradayResponse.range!!.end!!)
        var i = 0
        // Ends as the epoch time of the last valid point, or 0 when there is none.
        var lastTimestamp = 0L
        bloombergIntradayResponse.price?.forEach { price ->
            val value = price.value
            val datetime = price.dateTime
            if (value != null && datetime != null) {
                val closePrice = value.toFloat()
                lastTimestamp = parseTimestamp(range, datetime)
                val data =
                    ChartEntryData(range, closePrice, 0f, 0f, 0f, 0f, "", lastTimestamp)
                closes.add(Entry(closePrice, i, data))
                i++
            }
        }

        val candles = mutableListOf<CandleEntry>()
        val volume = mutableListOf<BarEntry>()
        // Holds i + 1 empty labels; for example, 3 points give 4 entries.
        val dates = mutableListOf<String>().apply { for (j in 0..i) add("") }

        // Passes the empty-label list in the slot where buildChartData passes timestamps, null
        // where it passes dates, and the last point's time in the slot where buildChartData passes
        // 0L.
        return ChartData(
            closes,
            candles,
            volume,
            dates,
            null,
            regularMarketPreviousClose,
            0f,
            0f,
            0f,
            0f,
            lastTimestamp,
            range,
            false
        )
    }

    /**
     * Sends one intraday request covering all symbols, using the DAY_1_SPARK intervals.
     */
    @Throws(IOException::class)
    override fun fetchSparkCharts(symbols: Array<String>): Map<String, ChartData> {
        val range = ChartRange.DAY_1_SPARK
        val intervals = intervalsFor(range)

        // The service takes the symbols without the "#B" suffix used in the app
        val intradayCharts = bloombergService.intradayChart(
            symbols.joinToString(",") { it.removeSuffix("#B") },
            intervals.first,
            intervals.second,
            intervals.third
        ).execute().body()

        val chartDataMap = hashMapOf<String, ChartData>()
        // Keys put the "#B" suffix back onto the response ticker so they match the app's symbols;
        // responses with no ticker are skipped.
        intradayCharts?.forEach { intradayResponse ->
            val ticker = intradayResponse.ticker
            if (ticker != null) {
                // A failure on one ticker is logged through Logger2 and only that chart is left
                // out; the other tickers still get their charts.
                try {
                    chartDataMap["$ticker#B"] = buildSparkData(intradayResponse, range)
                } catch (e: Exception) {
                    Logger2.logError(e, "Cannot parse Spark Response for $ticker.")
                }
            }
        }

        // Only add charts with data
        return chartDataMap.filterValues { it.entries.size > 1 }
    }

    /**
     * Only one of the two responses is ever set. A null body gives an empty chart through
     * buildChartData, and an empty list body makes get(0) throw IndexOutOfBoundsException.
     */
    @Throws(IOException::class, ParseException::class)
    override fun getChartData(symbol: String, range: ChartRange): ChartData {
        val intervals = intervalsFor(range)
        var intradayResponse: ChartResponse? = null
        var historicalResponse: ChartResponse? = null
        // DAY_1, DAY_1_FUTURE, DAY_5 and MONTH_1 go to the intraday endpoint; every other range,
        // DAY_1_SPARK included, goes to the historical one.
        when(range) {
            ChartRange.DAY_1,
            ChartRange.DAY_1_FUTURE,
            ChartRange.DAY_5,
            ChartRange.MONTH_1 -> {
                intradayResponse = bloombergService.intradayChart(
                    symbol.removeSuffix("#B"),
                    intervals.first,
                    intervals.second,
                    intervals.third
                ).execute().body()?.get(0)
            }
            else -> {
                historicalResponse = bloombergService.historicalChart(
                    symbol.removeSuffix("#B"),
                    intervals.first,
                    intervals.second,
                    intervals.third
                ).execute().body()?.get(0)
            }
        }
        return buildChartData(intradayResponse ?: historicalResponse, range)
    }

    /**
     * Compares b against a, so sectors with the larger change sort first.
     */
    private class ChangeComparator : Comparator<Sector> {
        override fun compare(a: Sector, b: Sector): Int {
            return compareValues(b.change, a.change)
        }
    }
}
