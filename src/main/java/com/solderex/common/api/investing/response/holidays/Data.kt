/*
 * Pairs a screen identifier with its optional screen data, which holds the holiday rows.
 */
package com.solderex.common.api.investing.response.holidays

data class Data(
    val screen_ID: String?,
    val screen_data: ScreenData?
)
