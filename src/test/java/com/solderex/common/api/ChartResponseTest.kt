/*
 * Parses a chart response with Gson straight into ChartResponse and checks that nulls inside the
 * quote arrays survive.
 */
package com.solderex.common.api

import com.google.gson.Gson
import com.solderex.common.api.yahoo.response.chart.ChartResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The chart endpoint's answer as the API layer reads it: Gson, as the Retrofit converter does. */
class ChartResponseTest {

    @Test
    fun chartAnswerKeepsGapsInTheSeries() {
        val json = """{"chart":{"result":[{"meta":{"symbol":"BTC-USD","currency":"USD"},
            "timestamp":[1,2,3],"indicators":{"quote":[{"close":[100.0,null,101.5],"volume":[5,null,7]}]}}],"error":null}}"""
        // The close series [100.0, null, 101.5] keeps its null in the middle, so it stays as long
        // as the three timestamps.
        val chart = Gson().fromJson(json, ChartResponse::class.java).chart!!
        val result = chart.result!!.single()
        assertEquals("BTC-USD", result.meta?.symbol)
        assertEquals(listOf(100.0, null, 101.5), result.indicators?.quote?.single()?.close)
        // A JSON null for error maps to a null field.
        assertNull(chart.error)
    }
}
