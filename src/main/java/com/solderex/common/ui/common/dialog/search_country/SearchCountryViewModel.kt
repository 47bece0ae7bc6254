/*
 * Provides the dialog's country list and sends the user's choice out over EventBus. The list comes
 * from the dialog's ARG_COUNTRIES argument when present, otherwise from the market data source. A
 * selection is posted as a CountrySelectedEvent that carries the caller's tag.
 */
package com.solderex.common.ui.common.dialog.search_country

import javax.inject.Inject
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Country
import events.CountrySelectedEvent
import app.markets.MarketDataSource
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus

class SearchCountryViewModel @ViewModelInject @Inject constructor(
    resources: MarketDataSource,
    private val eventBus: EventBus,
    @Assisted private val args: SavedStateHandle,
) : ObservableViewModel() {

    val countries: List<Country>

    init {
        val argCountries = args.get<List<Country>>(SearchCountryDialog.ARG_COUNTRIES)
        // Computed once at construction, so later changes in the market data source don't reach
        // this list.
        countries = argCountries ?: resources.countries.value.values.toList()
    }

    fun selectCountry(country: Country, tag: String) {
        // Any subscriber on this bus receives the event and can use the tag to match it to its own
        // dialog.
        eventBus.post(CountrySelectedEvent(tag, country))
    }
}
