/*
 * Supplies the stock splits for the splits calendar page through the load hook of
 * CalendarPageViewModel.
 */
package com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar

import androidx.lifecycle.SavedStateHandle
import app.calendar2.Span
import app.finance.StockRepository
import com.solderex.common.model.calendar.Split
import com.solderex.common.ui.main.fragment.calendar.fragments.CalendarPageViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Stock splits of the selected period.
 */
@HiltViewModel
class SplitsCalendarViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    eventBus: EventBus,
    args: SavedStateHandle
) : CalendarPageViewModel<Split>(eventBus, args) {

    /**
     * The whole period goes to StockRepository.getSplits; nothing is filtered or sorted here, so
     * the page shows the repository's order.
     */
    override fun load(period: Span): List<Split> = yahooRepository.getSplits(period)
}
