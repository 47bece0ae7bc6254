package api.tinkoff

import com.solderex.common.api.tinkoff.response.quotes.QuotesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Tinkoff's trading API, used for company logos.
 */
interface TinkoffApi {

    /** The stock with this ticker, whose logoName names its logo file. */
    @GET("/api/trading/stocks/get")
    fun getQuotes(@Query("ticker") ticker: String): Call<QuotesResponse>
}
