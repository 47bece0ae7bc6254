/*
 * Declares market data operations: spark charts keyed by symbol, quotes, a chart for one symbol
 * and range, and ranked sectors. The Throws annotations list the checked exceptions each call may
 * raise.
 */
package data.market

import com.solderex.common.model.Quote
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.screener.Sector
import java.io.IOException
import java.text.ParseException

interface MarketDataSource {
    @Throws(IOException::class)
    fun fetchSparkCharts(symbols: Array<String>): Map<String, ChartData>
    @Throws(IOException::class)
    fun getQuotes(symbols: Array<String>, realtime: Boolean): List<Quote>
    @Throws(IOException::class, ParseException::class)
    fun getChartData(symbol: String, range: ChartRange): ChartData
    fun getSectors(): List<Sector>
}
