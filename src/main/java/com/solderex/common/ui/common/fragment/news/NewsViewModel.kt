/*
 * Loads the news of one category from the repository off the main thread and publishes it, along
 * with a loading flag, as LiveData. Fetches start on the fragment's start event when data is stale
 * or absent, and on event-bus refresh and data-changed events received while started. The job
 * field keeps at most one fetch running, and lastUpdate records the last success for the staleness
 * check.
 */
package com.solderex.common.ui.common.fragment.news

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.category.NewsCategory
import com.solderex.common.model.News
import events.DataChangedEvent
import events.RefreshEvent
import common.awaitResult
import common.isNullOrEmpty as isEmptyOrNull
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import app.news.NewsRepository
import app.calendar2.TimeUtils
import viewmodel.ObservableViewModel

class NewsViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * The running fetch; each update cancels and replaces it, and onStop cancels it.
     */
    private var job: Job? = null
    /**
     * Set only on a successful fetch and 0 until then, so failures leave the data stale.
     */
    private var lastUpdate: Long = 0L

    private val category: NewsCategory = args.get<NewsCategory>(ARG_CATEGORY)
        ?: throw IllegalArgumentException("Required value was null.")

    val loading = MutableLiveData<Boolean>()
    val newsList = MutableLiveData<List<News>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Registered only while started, so bus events are ignored while stopped. The spinner
        // shows only if nothing is displayed; a stale list refreshes quietly.
        eventBus.register(this)
        // Reload when the data is older than 10 minutes or missing
        if (TimeUtils.isPast(lastUpdate + TimeUnit.MINUTES.toMillis(10L)) ||
            newsList.value.isEmptyOrNull()
        ) {
            update(newsList.value.isEmptyOrNull())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // Stopping cancels an in-flight fetch; onStart fetches again if the data is missing or
        // stale.
        job?.cancel()
    }

    private fun update(showLoadingProgress: Boolean) {
        var showProgress = showLoadingProgress
        job?.cancel()
        job = viewModelScope.launch {
            // supervisorScope keeps a failing fetch from cancelling viewModelScope; the error
            // comes back as the second result value instead.
            supervisorScope {
                loading.value = showProgress
                val (list, exception) = async(Dispatchers.Default) {
                    newsRepository.fetchNews(category)
                }.awaitResult()
                // A null list means failure: the error is logged, and the previous list and
                // lastUpdate stay as they were.
                if (list != null) {
                    lastUpdate = System.currentTimeMillis()
                    newsList.value = list.toList()
                } else {
                    Logger.d(exception)
                }
                // Loading is cleared on success and failure alike.
                loading.value = false
                showProgress = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: RefreshEvent) {
        // A user refresh always shows progress.
        update(true)
    }

    fun refresh() {
        // Posted on the bus, so every registered RefreshEvent subscriber, this model included,
        // updates.
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(dataChangedEvent: DataChangedEvent) {
        // Shows progress only if nothing is displayed yet.
        update(newsList.value.isEmptyOrNull())
    }

    companion object {

        private const val ARG_CATEGORY = "ARG_CATEGORY"
    }
}
