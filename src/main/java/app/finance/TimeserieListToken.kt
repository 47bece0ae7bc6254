/*
 * Gives Gson the generic list type for parsing timeserie value arrays.
 */
package app.finance

import com.google.gson.reflect.TypeToken
import com.solderex.common.api.yahoo.response.financials.FinancialsResponse

internal class TimeserieListToken
    : TypeToken<List<FinancialsResponse.Timeseries.Timeserie.TimeserieValue>>()
