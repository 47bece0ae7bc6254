/*
 * Retrofit interface for a coin autosuggest GET, sending the query as q and maxRows, which
 * defaults to 10.
 */
package data.search

import com.solderex.common.api.cryptocompare.response.search.SearchResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("/api/autosuggest/coins")
    fun search(
        @Query("q") query: String,
        @Query("maxRows") maxRows: Int = 10
    ): Call<SearchResponse>
}
