package api.msn

import com.solderex.common.api.msn.response.NewsResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * MSN's news feed service.
 */
interface MsnApi {

    /**
     * News cards for a market such as "en-us" matching the query.
     */
    @GET("/news/feed")
    fun newsPage(
        @Query("market") market: String,
        @Query("query") query: String
    ): Call<NewsResponse>

    /** The page at an article's url, as HTML. */
    @GET
    fun article(@Url url: String): Call<ResponseBody>
}
