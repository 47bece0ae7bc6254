/*
 * Retrofit declaration of the GET "events" calendar request; every filter is passed as a query
 * parameter, and the call returns a parsed CalendarResponse.
 */
package app.calendar

import com.solderex.common.api.trading_view.response.calendar.CalendarResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CalendarApi {

    @GET("events")
    fun getEvents(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("minImportance") minImportance: Int,
        @Query("currencies") currencies: String
    ): Call<CalendarResponse>
}
