/*
 * Loads a stock's company profile from FinanceApi and exposes it through LiveData, along with a
 * loading flag. The view model observes a lifecycle owner. On start it subscribes to the event bus
 * and fetches the profile, and on stop it unsubscribes. Refresh and data-changed events rerun the
 * same update, which first cancels any fetch still running.
 */
package com.solderex.common.ui.details.fragment.profile

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import api.yahoo.FinanceApi
import com.solderex.common.api.yahoo.response.profile.Result
import com.solderex.common.model.Stock
import common.awaitResult
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import app.logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ObservableViewModel

class ProfileViewModel @Inject constructor(
    private val yahooFinanceService: FinanceApi,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Construction fails with IllegalArgumentException if the saved state holds no stock under
     * this key.
     */
    val stock = requireNotNull(args.get<Stock>("ARG_STOCK"))

    val loading = ObservableCategory<Boolean>()
    val result = MutableLiveData<Result>()

    /**
     * Keeps the running fetch so that the next update can cancel it before starting its own.
     */
    private var updateJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The spinner shows only on the first load; a later start refreshes quietly over the data
        // already shown.
        update(result.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    /**
     * Update.
     *
     * @param showLoading show loading
     */
    private fun update(showLoading: Boolean) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                loading.value = showLoading

                val profileDeferred = async(Dispatchers.IO) {
                    // The blocking call runs on the IO dispatcher, and a missing body or null
                    // field along the chain yields null.
                    yahooFinanceService.profile(stock.symbol)
                        .execute().body()?.quoteSummary?.result?.get(0)
                }

                profileDeferred.awaitResult().also { (profile, e) ->
                    if (profile != null) {
                        result.value = profile
                    } else {
                        if (result.value == null) {
                            result.value = null
                        }
                        // On failure, any profile already shown stays in place and only the error
                        // is logged.
                        Logger2.d(e)
                    }
                }

                // Runs after both branches, so the spinner clears whether or not the fetch
                // produced a profile.
                loading.value = false
            }
        }
    }

    // *********************************************************************************************
    // Event Bus
    // *********************************************************************************************

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // The spinner shows only while no asset profile has been loaded yet.
        update(result.value?.assetProfile == null)
    }

    // *********************************************************************************************
    // Refresh
    // *********************************************************************************************

    fun refresh() {
        // Posting to the bus instead of calling update directly reaches every registered
        // subscriber, including this one while it is started.
        eventBus.post(RefreshEvent())
    }
}
