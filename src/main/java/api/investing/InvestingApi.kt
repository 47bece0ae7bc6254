package api.investing

import com.solderex.common.api.investing.response.holidays.HolidaysReponse
import com.solderex.common.api.investing.response.news.NewsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Investing.com's app API: each news category is a screen, read one page at a time.
 */
interface InvestingApi {

    @GET("/get_screen.php?v2=1")
    fun newsPage(
        @Query("screen_ID") screenId: Int,
        @Query("lang_ID") langId: Int,
        @Query("page") page: Int
    ): Call<NewsResponse>

    /**
     * The market-holidays screen (calendar Holidays page): holidays of every exchange, each with
     * its start and end timestamps; the page keeps those of its period.
     */
    @GET("/get_screen.php?v2=1")
    fun holidays(
        @Query("screen_ID") screenId: Int,
        @Query("lang_ID") langId: Int
    ): Call<HolidaysReponse>
}
