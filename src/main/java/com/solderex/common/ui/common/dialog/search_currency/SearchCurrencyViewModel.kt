/*
 * Supplies the dialog's currency list and broadcasts selections on the event bus. The list is
 * fixed when the view model is created.
 */
package com.solderex.common.ui.common.dialog.search_currency

import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Currency
import app.markets.MarketDataSource
import currency.CurrencyChangedEvent as CurrencySelectedEvent
import org.greenrobot.eventbus.EventBus
import viewmodel.ObservableViewModel as BaseViewModel

class SearchCurrencyViewModel @Inject constructor(
    private val eventBus: EventBus,
    resources: MarketDataSource,
    args: SavedStateHandle
) : BaseViewModel() {

    /**
     * Arguments passed to the dialog take priority; otherwise a snapshot of the market source's
     * current currency map is used.
     */
    val currencies: List<Currency> = args.get<List<Currency>>(SearchCurrencyDialog.ARG_CURRENCIES)
        ?: resources.currencyMap.value.values.toList()

    /**
     * Select the currency and post [CurrencySelectedEvent] to [eventBus]
     *
     * @param currency the currency
     * @param tag the tag
     */
    fun select(currency: Currency, tag: String) {
        // Posting carries the dialog's tag so subscribers can match the choice to its request.
        eventBus.post(CurrencySelectedEvent(tag, currency))
    }
}
