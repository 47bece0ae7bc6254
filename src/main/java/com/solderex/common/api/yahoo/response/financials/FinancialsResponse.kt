/*
 * Models a financial timeseries response whose results stay as raw Gson JSON keyed by string, with
 * nested typed classes that describe a single series and its values.
 */
package com.solderex.common.api.yahoo.response.financials

import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.google.gson.JsonElement

data class FinancialsResponse(
    var timeseries: Timeseries?
) {

    /**
     * Each result is a LinkedHashMap, so key insertion order is kept, and its values stay untyped
     * JsonElement that callers must convert themselves.
     */
    data class Timeseries(
        var result: List<LinkedHashMap<String, JsonElement>>?
    ) {

        /**
         * Pairs a list of values with a list of timestamps; both are nullable and their sizes are
         * not checked against each other.
         */
        data class Timeserie(
            val values: List<TimeserieValue>?,
            val timestamp: List<Long>?
        ) {

            /**
             * One reported figure with its date, currency, id and period type, with the amount
             * wrapped in FormattedDouble.
             */
            data class TimeserieValue(
                var asOfDate: String?,
                var currencyCode: String?,
                var dataId: Long?,
                var periodType: String?,
                var reportedValue: FormattedDouble?
            )
        }
    }
}
