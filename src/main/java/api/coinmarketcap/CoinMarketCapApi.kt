package api.coinmarketcap

import com.solderex.common.api.coinmarketcap.response.fiat_map.FiatMapReponse
import com.solderex.common.api.coinmarketcap.response.historical.HistoricalResponse
import com.solderex.common.api.coinmarketcap.response.info.InfoResponse
import com.solderex.common.api.coinmarketcap.response.listing.ListingResponse
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPairsResponse
import com.solderex.common.api.coinmarketcap.response.ohlcv.OhlcvResponse
import com.solderex.common.api.coinmarketcap.response.performance.PricePerformanceStatsResponse
import com.solderex.common.api.coinmarketcap.response.price_conversion.PriceConversionResponse
import com.solderex.common.api.coinmarketcap.response.quotes.QuotesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * CoinMarketCap's cryptocurrency API. Coins are named by symbol; several symbols or convert
 * currencies go comma-separated in one parameter, e.g. symbol=BTC,ETH.
 */
interface CoinMarketCapApi {

    @GET("v1/cryptocurrency/quotes/latest")
    fun quotes(
        @Query("symbol") symbols: String,
        @Query("convert") convert: String
    ): Call<QuotesResponse>

    /**
     * The day's and the year's performance of each coin, used for day high/low and the 365-day
     * change.
     */
    @GET("v2/cryptocurrency/price-performance-stats/latest?time_period=24h,365d")
    fun pricePerformanceStats(
        @Query("symbol") symbols: String,
        @Query("convert") convert: String
    ): Call<PricePerformanceStatsResponse>

    @GET("v1/fiat/map")
    fun fiatMap(): Call<FiatMapReponse>

    /**
     * The top coins by sortBy (market_cap, price, volume_24h, percent_change_24h, …) in sortType
     * order (asc or desc).
     */
    @GET("v1/cryptocurrency/listings/latest")
    fun listing(
        @Query("convert") convert: String,
        @Query("limit") limit: Int,
        @Query("sort") sortBy: String,
        @Query("sort_dir") sortType: String
    ): Call<ListingResponse>

    /**
     * The biggest gainers (desc) or losers (asc) over timePeriod, a ChangePeriod name.
     */
    @GET("v1/cryptocurrency/trending/gainers-losers")
    fun listingByPeriod(
        @Query("convert") convert: String,
        @Query("limit") limit: Int,
        @Query("sort_dir") sortType: String,
        @Query("time_period") timePeriod: String
    ): Call<ListingResponse>

    /**
     * The price of one unit of symbol in each convert currency.
     */
    @GET("v2/tools/price-conversion?amount=1")
    fun priceConversion(
        @Query("symbol") symbol: String,
        @Query("convert") convert: String
    ): Call<PriceConversionResponse>

    @GET("v1/cryptocurrency/market-pairs/latest")
    fun marketPairs(
        @Query("symbol") symbol: String,
        @Query("convert") convert: String,
        @Query("limit") limit: Int
    ): Call<MarketPairsResponse>

    /**
     * count candles of interval (1h, 1d) over timePeriod (hourly, daily).
     */
    @GET("v1/cryptocurrency/ohlcv/historical")
    fun ohlcv(
        @Query("symbol") symbols: String,
        @Query("convert") convert: String,
        @Query("interval") interval: String,
        @Query("count") count: Int,
        @Query("time_period") timePeriod: String
    ): Call<OhlcvResponse>

    /**
     * count prices spaced by interval (5m, 15m, 1h, 12h, 2d, …).
     */
    @GET("v1/cryptocurrency/quotes/historical")
    fun historical(
        @Query("symbol") symbols: String,
        @Query("convert") convert: String,
        @Query("interval") interval: String,
        @Query("count") count: Int
    ): Call<HistoricalResponse>

    /** Name, id and logo of the coin. */
    @GET("v1/cryptocurrency/info?aux=logo")
    fun info(@Query("symbol") symbol: String): Call<InfoResponse>

    /** The coin's full profile: description, links, tags, platform and date added. */
    @GET("v1/cryptocurrency/info?aux=urls,logo,description,tags,platform,date_added,notice")
    fun coinInfo(@Query("symbol") symbol: String): Call<InfoResponse>

    companion object {

        // A pair of coin or currency codes, e.g. BTC-USD or ETH-BTC. The quote part has at least
        // three characters, so share classes such as BRK-B are not taken for pairs.
        private val PAIR = Regex("^[A-Z0-9]+-[A-Z0-9]{3,}$")

        /**
         * True for symbols CoinMarketCap serves, the "BASE-QUOTE" pairs.
         */
        fun isCryptoSymbol(symbol: String): Boolean = PAIR.matches(symbol)

        /**
         * True when the listing symbol can be used as a pair in the app's requests.
         */
        fun isSupported(symbol: String): Boolean = isCryptoSymbol(symbol)

        fun isValid(symbol: String): Boolean = isCryptoSymbol(symbol)
    }
}
