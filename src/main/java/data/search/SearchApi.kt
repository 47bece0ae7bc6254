package data.search

import com.solderex.common.api.cryptocompare.response.search.SearchResponse
import ll.b_2
import nl.f_2
import nl.t_2

interface SearchApi {
    /**
     * maxRows is sent as 10 when the caller leaves it out.
     */
    @f_2("/api/autosuggest/coins")
    fun search(
        @t_2("q") query: String,
        @t_2("maxRows") maxRows: Int = 10
    ): b_2<SearchResponse>
}
