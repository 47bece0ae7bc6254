/*
 * Top level of the holiday reply: a nullable list of Data entries, each of which may wrap
 * ScreenData rows.
 */
package com.solderex.common.api.investing.response.holidays

data class HolidaysReponse(
    val data: List<Data>?
)
