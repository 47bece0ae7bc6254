/*
 * Turns quote events from the event bus into a loading flag and the latest stock for the rates
 * screen, and posts refresh requests back onto the bus. It listens on the bus only between the
 * observed lifecycle's start and stop.
 */
package com.solderex.common.ui.details.fragment.rates

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solderex.common.model.Stock
import dagger.hilt.android.lifecycle.HiltViewModel
import quotes.QuoteEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.RefreshEvent
import viewmodel.ObservableViewModel

@HiltViewModel
class RatesViewModel @Inject constructor(
    private val eventBus: EventBus,
) : ObservableViewModel(), LifecycleObserver {

    val loading = MutableLiveData<Boolean>()
    val stock = MutableLiveData<Stock>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * Because the subscription is sticky, the last posted QuoteEvent arrives as soon as the view
     * model registers, so the screen fills without waiting for a new event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuoteEvent) {
        when (event.type) {
            QuoteEvent.Type.START -> {
                // START copies the event's own loading value instead of forcing true.
                loading.value = event.loading
            }
            QuoteEvent.Type.SUCCESS -> {
                stock.value = event.stock
                loading.value = false
            }
            QuoteEvent.Type.FAILED -> {
                // A failure only clears loading, so the last stock stays on screen.
                loading.value = false
            }
        }
    }

    fun refresh() {
        eventBus.post(RefreshEvent())
    }
}
