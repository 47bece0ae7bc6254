/*
 * Holds the state of the calendar settings screen. Importance and country group are seeded from
 * AppPreferences at construction. Each setter writes preferences, publishes to LiveData and marks
 * the state dirty. The activity reads the dirty flag when the user leaves.
 */
package com.solderex.common.ui.clendar_settings

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.solderex.common.model.Country
import com.solderex.common.model.calendar.CalendarCountriesGroup
import com.solderex.common.model.calendar.CalendarImportance
import javax.inject.Inject
import app.preferences.AppPreferences
import viewmodel.ObservableViewModel

class CalendarSettingsViewModel @Inject constructor(
    private val prefs: AppPreferences
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Only ever set to true and never reset, so one change keeps it true for the life of this view
     * model.
     */
    private var dirty = false
    val importanceLiveData = MutableLiveData<CalendarImportance>()
    val countriesGroupLiveData = MutableLiveData<CalendarCountriesGroup>()

    init {
        importanceLiveData.value = prefs.calendarImportance
        countriesGroupLiveData.value = prefs.calendarCountriesGroup
    }

    fun setImportance(importance: CalendarImportance) {
        prefs.calendarImportance = importance
        importanceLiveData.value = importance
        dirty = true
    }

    fun setCountriesGroup(group: CalendarCountriesGroup) {
        prefs.calendarCountriesGroup = group
        countriesGroupLiveData.value = group
        dirty = true
    }

    fun setCustomCountries(countries: List<Country>) {
        // Only the list and the published value change here; calendarCountriesGroup in preferences
        // is not written, so callers also call setCountriesGroup.
        prefs.calendarCustomCountries = countries
        countriesGroupLiveData.value = CalendarCountriesGroup.CUSTOM
        dirty = true
    }

    fun isDirty(): Boolean {
        return dirty
    }

    fun getSelectedCountries(): List<Country> {
        // Returns the saved custom list even when another group is active.
        return prefs.calendarCustomCountries
    }
}
