package com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar

import androidx.lifecycle.SavedStateHandle
import app.calendar2.Span
import app.finance.StockRepository
import app.preferences.AppPreferences
import com.solderex.common.model.calendar.Earnings
import com.solderex.common.ui.main.fragment.calendar.fragments.CalendarPageViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import javax.inject.Inject

/**
 * Earnings of the selected period for the countries chosen in the calendar settings. The
 * repository answers one region per call, so each country is asked in turn.
 */
@HiltViewModel
class EarningsCalendarViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : CalendarPageViewModel<Earnings>(eventBus, args) {

    override fun load(period: Span): List<Earnings> =
        prefs.calendarCountriesGroup.getCountries()
            .flatMap { country -> yahooRepository.getEarnings(period, country.code.lowercase(Locale.US)) }
            .sortedBy { it.timestamp }
}
