/*
 * A Retrofit endpoint for a category newsfeed, whose relative path appends to the base URL's path.
 */
package api.yahoo

import com.solderex.common.api.yahoo.response.news.NewsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsApi {

    @GET("dp/newsfeed?all_content=1&region=US&lang=en-US")
    fun news(@Query("category") category: String): Call<NewsResponse>

}
