/*
 * Retrofit declarations for a finance service's HTTP endpoints: chart and spark series, search,
 * quotes, screeners, quoteSummary modules, trending lists, market movers and a visualization
 * query. Each method returns an unexecuted Call, so the caller decides whether to execute or
 * enqueue it, and the configured converter turns the JSON into the named response type. Fixed
 * parameters are written into the annotation paths, and Retrofit adds the @Query arguments after
 * them. Every path begins with a slash, so it resolves from the host root of the base URL and
 * ignores any base path.
 */
package api.yahoo

import com.solderex.common.api.yahoo.query.response.QueryResponse
import com.solderex.common.api.yahoo.response.analysis.AnalysisResponse
import com.solderex.common.api.yahoo.response.chart.ChartResponse
import com.solderex.common.api.yahoo.response.chart.SparkResponse
import com.solderex.common.api.yahoo.response.events.EventsResponse
import com.solderex.common.api.yahoo.response.profile.ProfileResponse
import com.solderex.common.api.yahoo.response.quotes.QuoteResponse
import com.solderex.common.api.yahoo.response.screener.ScreenerResponse
import com.solderex.common.api.yahoo.response.search.SearchResponse
import com.solderex.common.api.yahoo.response.statistics.StatisticsResponse
import com.solderex.common.api.yahoo.response.trending.TrendingResponse
import com.solderex.common.model.Region
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Sort
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Region, language and field lists are hard-coded in the path strings, so changing them means
 * editing these annotations.
 */
interface FinanceApi {

    // Chart + Spark
    @GET("/v8/finance/chart/{symbol}?events=div&interval=3mo&includeAdjustedClose=false&useYfid=true&indicators=close")
    fun chartEvents(
        @Path("symbol") symbol: String,
        @Query("period1") startUnix: Long,
        @Query("period2") endUnix: Long
    ): Call<EventsResponse>

    /**
     * Retrofit percent-encodes symbols, but range and interval are inserted verbatim because
     * encoded is true, so they must already be URL-safe.
     */
    @GET("/v7/finance/spark?indicators=close&includeTimestamps=false&includePrePost=false")
    fun spark(
        @Query(value = "symbols", encoded = false) symbols: String,
        @Query("range", encoded = true) range: String,
        @Query("interval", encoded = true) interval: String
    ): Call<SparkResponse>

    /**
     * With encoded = true on the path, Retrofit does not escape the symbol, so a symbol with
     * reserved characters must be encoded by the caller before it is passed in.
     */
    @GET("/v8/finance/chart/{symbol}")
    fun chart(
        @Path("symbol", encoded = true) symbol: String,
        @Query("range", encoded = true) range: String,
        @Query("interval", encoded = true) interval: String
    ): Call<ChartResponse>

    // Quote
    @GET("/v1/finance/search?lang=en-US&region=US&quotesCount=15&newsCount=0&listsCount=0&newsQueryId=news_cie_vespa&enableCb=false&enableNavLinks=false&enableEnhancedTrivialQuery=false&enableResearchReports=false&researchReportsCount=0")
    fun search(@Query("q") query: String): Call<SearchResponse>

    /**
     * Uses the same endpoint as quotes(), but the fixed fields list limits which quote properties
     * are requested.
     */
    @GET("/v6/finance/partner/quote/?region=US&lang=en&formatted=false&fields=symbol,longName,shortName,quoteType,currency,underlyingSymbol,underlyingExchangeSymbol,expireDate,regularMarketPrice,regularMarketChange,regularMarketChangePercent,regularMarketVolume,postMarketChange,postMarketChangePercent,postMarketPrice,postMarketTime,preMarketChange,preMarketChangePercent,preMarketPrice,preMarketTime,exchange,fullExchangeName,market,marketState,marketCap,coinImageUrl")
    fun quotesWithFields(@Query("symbols") symbols: String): Call<QuoteResponse>

    /**
     * start is fixed at 0, so only the first count results are requested. When sortField or
     * sortType is null, Retrofit leaves that parameter out; otherwise it converts the value to a
     * string, using toString() unless a string converter is registered.
     */
    @GET("/v1/finance/screener/predefined/saved?start=0&fields=symbol,longName,shortName,quoteType,currency,underlyingSymbol,underlyingExchangeSymbol,expireDate,regularMarketPrice,regularMarketChange,regularMarketChangePercent,regularMarketVolume,postMarketChange,postMarketChangePercent,postMarketPrice,postMarketTime,preMarketChange,preMarketChangePercent,preMarketPrice,preMarketTime,exchange,fullExchangeName,market,marketState,marketCap,totalAssets,ytdReturn,dividendYield,coinImageUrl")
    fun predefinedScreener(
        @Query("scrIds") id: String,
        @Query("count") size: Int,
        @Query("sortField") sortField: Field?,
        @Query("sortType") sortType: Sort.Type?
    ): Call<ScreenerResponse>

    /**
     * The caller builds the whole request body, including its media type, and the results use the
     * same field list as predefinedScreener.
     */
    @POST("/v1/finance/screener?fields=symbol,longName,shortName,quoteType,currency,underlyingSymbol,underlyingExchangeSymbol,expireDate,regularMarketPrice,regularMarketChange,regularMarketChangePercent,regularMarketVolume,postMarketChange,postMarketChangePercent,postMarketPrice,postMarketTime,preMarketChange,preMarketChangePercent,preMarketPrice,preMarketTime,exchange,fullExchangeName,market,marketState,marketCap,totalAssets,ytdReturn,dividendYield,coinImageUrl")
    fun screener(@Body body: RequestBody): Call<ScreenerResponse>

    /**
     * Sends no fields parameter, which leaves the choice of returned quote properties to the
     * service.
     */
    @GET("/v6/finance/partner/quote/?region=US&lang=en&formatted=false")
    fun quotes(@Query("symbols") symbols: String): Call<QuoteResponse>

    // Profile
    @GET("/v10/finance/quoteSummary/{symbol}?modules=assetProfile,secFilings")
    fun profile(@Path(value = "symbol", encoded = true) symbol: String): Call<ProfileResponse>

    // Analysis
    @GET("/v10/finance/quoteSummary/{symbol}?modules=upgradeDowngradeHistory,recommendationTrend,earningsHistory,financialData,earningsTrend")
    fun analysis(@Path(value = "symbol", encoded = true) symbol: String): Call<AnalysisResponse>

    // Statistics
    @GET("/v10/finance/quoteSummary/{symbol}?modules=price,summaryDetail,defaultKeyStatistics,financialData")
    fun statistics(@Path(value = "symbol", encoded = true) symbol: String): Call<StatisticsResponse>

    /**
     * Takes no arguments: the region, a count of 8 and the fields are fixed in the path.
     */
    @GET("/v1/finance/trending/US?useQuotes=true&fields=shortName,longName&count=8")
    fun trending(): Call<TrendingResponse>

    /**
     * The Region value becomes the region query string through Retrofit's string conversion.
     */
    @GET("/v1/finance/partner/marketmovers?lang=en&formatted=false&fields=symbol&count=8")
    fun marketMovers(@Query("region") region: Region): Call<ScreenerResponse>

    /**
     * Posts a caller-built body and parses the reply as QueryResponse.
     */
    @POST("/v1/finance/visualization")
    fun visualization(@Body body: RequestBody): Call<QueryResponse>
}
