/*
 * Defines named country groups for the calendar and resolves each one to a list of Country
 * objects. Groups backed by a string array of codes look each code up in the shared countriesMap
 * from AppGlobals.component. ALL and CUSTOM read straight from that component instead, so their
 * results follow its current state.
 */
package com.solderex.common.model.calendar

import com.solderex.common.model.Country
import app.di2.AppGlobals
import com.solderex.common.R.array as ArrayRes
import com.solderex.common.R.string as StringRes

enum class CalendarCountriesGroup(val nameRes: Int, private val codesRes: Int?) {

    DEFAULT(StringRes.calendar_countries_group_default, ArrayRes.calendar_country_codes_default),
    CUSTOM(StringRes.calendar_countries_group_custom, null),
    ALL(StringRes.calendar_countries_group_all, null),
    G7(StringRes.calendar_countries_group_g7, ArrayRes.calendar_country_codes_g7),
    G20(StringRes.calendar_countries_group_g20, ArrayRes.calendar_country_codes_g20),
    AMERICAS(StringRes.calendar_countries_group_americas, ArrayRes.calendar_country_codes_americas),
    EUROPE(StringRes.calendar_countries_group_europe, ArrayRes.calendar_country_codes_europe),
    ASIA_PACIFIC(StringRes.calendar_countries_group_asia_pacific, ArrayRes.calendar_country_codes_asia_pacific),
    MIDDLE_EAST(StringRes.calendar_countries_group_middle_east, ArrayRes.calendar_country_codes_middle_east),
    AFRICA(StringRes.calendar_countries_group_africa, ArrayRes.calendar_country_codes_africa);

    /** Same as [getCountries]. */
    val countries: List<Country>
        /**
         * JvmName gives this getter its own JVM name, because its default name would clash with
         * getCountries().
         */
        @JvmName("countriesProperty") get() = getCountries()

    fun getCountries(): List<Country> {
        return when (this) {
            // Returns every country in the map, in the map's iteration order and without sorting.
            ALL -> AppGlobals.component.countriesMap.value.map { it.value }
            CUSTOM -> AppGlobals.component.customCountries
            else -> {
                val context = AppGlobals.context
                val countriesMap = AppGlobals.component.countriesMap

                // Every entry that reaches this branch has a non-null codesRes, so the assertion
                // holds for the current entries; a new group with null codes would throw here.
                val codes = context.resources.getStringArray(codesRes!!)

                // Keep only the codes that resolve to a known country
                val countries = mutableListOf<Country>()
                // Codes missing from the map are skipped silently, so three codes with one unknown
                // yield two countries.
                codes.forEach {
                    val country = countriesMap.value[it]
                    country?.let { countries.add(it) }
                }
                if (countries.size > 1) {
                    countries.sortBy { it.name }
                }

                countries
            }
        }
    }
}
