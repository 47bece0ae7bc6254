package api.bloomberg

import com.solderex.common.api.bloomberg.response.chart.ChartResponse
import com.solderex.common.api.bloomberg.response.quotes.Comparison
import com.solderex.common.api.bloomberg.response.quotes.Quote
import com.solderex.common.api.bloomberg.response.sectors.SectorsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Bloomberg's markets data. Tickers are Bloomberg ids such as "CL1:COM"; several go
 * comma-separated.
 */
interface BloombergApi {

    @GET("/markets2/api/datastrip/{tickers}?locale=en")
    fun quotes(@Path(value = "tickers", encoded = true) tickers: String): Call<List<Quote>>

    @GET("/markets2/api/comparison/data?locale=en")
    fun comparison(@Query("securities") tickers: String): Call<Comparison>

    /** The S&P 500 sector tree with each sector's day change and weight. */
    @GET("/markets/api/sectors/S5INFT%3AIND?locale=en")
    fun sectors(): Call<SectorsResponse>

    /**
     * Prices over the last days, one every interval minutes, and volumes one every
     * volumeInterval minutes.
     */
    @GET("/markets2/api/intraday/{tickers}")
    fun intradayChart(
        @Path(value = "tickers", encoded = true) tickers: String,
        @Query("days") days: String,
        @Query("interval") interval: String,
        @Query("volumeInterval") volumeInterval: String
    ): Call<List<ChartResponse>>

    /**
     * Closing prices over a timeframe such as 6_MONTH, one per period (daily, weekly).
     */
    @GET("/markets2/api/history/{ticker}/PX_LAST")
    fun historicalChart(
        @Path(value = "ticker", encoded = true) ticker: String,
        @Query("timeframe") timeframe: String,
        @Query("period") period: String,
        @Query("volumePeriod") volumePeriod: String
    ): Call<List<ChartResponse>>
}
