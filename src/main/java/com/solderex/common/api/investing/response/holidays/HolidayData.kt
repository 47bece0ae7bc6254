/*
 * Describes one holiday row through raw snake_case fields, mostly strings, with start and end
 * timestamps as Long, and re-exposes some of them through camel-case getters.
 */
package com.solderex.common.api.investing.response.holidays

data class HolidayData(
    val country_ID: String?,
    val country_name_translated: String?,
    val cname: String?,
    val ccc: String?,
    val exchange_name_long: String?,
    val holiday_id: String?,
    val holiday_start: String?,
    val holiday_end: String?,
    val exchange_closed: String?,
    val currency: String?,
    val lang_id: String?,
    val holiday_name: String?,
    val holiday_desc: String?,
    val flag_link: String?,
    val holiday_early_close: String?,
    val holiday_start_timestamp: Long?,
    val holiday_end_timestamp: Long?
) {
    // The fields the holiday rows show, under their camel-case names.

    val exchangeNameLong: String? get() = exchange_name_long

    val exchangeClosed: String? get() = exchange_closed

    val holidayName: String? get() = holiday_name

    /**
     * Unlike the other getters, this one never returns null: a missing flag_link becomes an empty
     * string.
     */
    val flagLink: String get() = flag_link.orEmpty()
}
