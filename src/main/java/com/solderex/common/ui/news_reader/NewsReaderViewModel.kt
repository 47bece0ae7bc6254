/*
 * Loads a News item from the saved-state arguments and, depending on its provider, fills in its
 * body off the main thread before publishing it through LiveData. MSN items fetch a body from the
 * repository; investing items have their last "Continue Reading on" link removed from the HTML,
 * and that link's href is kept as the full-article URL. At most one fill-in job is tracked in
 * updateJob. Between start and stop the instance is registered on the event bus, so a text-size
 * choice updates both the LiveData and the preferences.
 */
package com.solderex.common.ui.news_reader

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.logging.Logger2 as Logger
import app.news.NewsSource
import app.preferences.AppPreferences
import common.awaitResult
import event.choose.ChooseItemEvent
import com.solderex.common.model.News
import com.solderex.common.repository.MsnRepository
import viewmodel.ObservableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jsoup.Jsoup

class NewsReaderViewModel @Inject constructor(
    private val preferencesRepository: AppPreferences,
    private val msnRepository: MsnRepository,
    private val args: SavedStateHandle,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Each new MSN or investing update cancels the previous job before replacing it, and destroy
     * cancels whatever is still running.
     */
    private var updateJob: Job? = null

    val news = MutableLiveData<News>()
    val loading = MutableLiveData<Boolean>()
    val textSize = MutableLiveData<NewsTextSize>()

    init {
        textSize.value = preferencesRepository.newsTextSize
        // Passing true makes the MSN path show the loading indicator on first load.
        update(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        updateJob?.cancel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun update(isLoading: Boolean) {
        viewModelScope.launch {
            supervisorScope {
                // Each call re-reads ARG_NEWS from the saved state, then branches on its provider.
                news.value = args["ARG_NEWS"]
                when {
                    news.value?.provider == NewsSource.MSN -> {
                        loading.value = isLoading
                        updateMsn()
                    }
                    // Investing items need work only when the body contains the marker text;
                    // otherwise loading is cleared and no job starts.
                    news.value?.provider == NewsSource.INVESTING -> {
                        when {
                            news.value?.body?.contains(
                                "Continue Reading on ",
                                ignoreCase = true
                            ) == true -> {
                                updateInvesting()
                            }
                            else -> loading.value = false
                        }
                    }
                    else -> loading.value = false
                }
            }
        }
    }

    private fun updateInvesting() {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                val result = async(Dispatchers.IO) {
                    news.value?.let {
                        // Parsing runs on the IO dispatcher, and requireNotNull throws if the body
                        // is null.
                        val doc = Jsoup.parse(requireNotNull(it.body))
                        val links = doc.getElementsByTag("a")
                        // The last link pointing to the full article
                        val link = links.lastOrNull { element ->
                            element.text().contains("Continue Reading on ", ignoreCase = true)
                        }
                        // If no link matches, readFullUrl becomes null and the body is
                        // re-serialized without any removal.
                        it.readFullUrl = link?.attr("href")
                        link?.remove()
                        it.body = doc.toString()
                        it
                    }
                }.awaitResult()
                result.value?.let { news.value = it }
                result.failure?.let { Logger.trees.e(it) }
                loading.value = false
            }
        }
    }

    private fun updateMsn() {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                val result = async(Dispatchers.IO) {
                    msnRepository.fetchBody(requireNotNull(news.value?.url))
                }.awaitResult()
                val body = result.value
                val failure = result.failure
                news.value = news.value?.apply {
                    // Lengths default to 0 when null, so a fetched body of 500 characters beats a
                    // 120-character description. A failed fetch leaves body null, and the
                    // description is then wrapped in a paragraph and linked to the item url.
                    if (body?.length ?: 0 > description?.length ?: 0) {
                        this.body = body
                    } else {
                        this.body = "<p>${description}</p>"
                        this.readFullUrl = url
                    }
                }
                failure?.let { Logger.trees.e(it) }
                loading.value = false
            }
        }
    }

    fun refreshNews() {
        update(true)
    }

    /**
     * Unlike refreshNews, this leaves the loading indicator untouched on the MSN path.
     */
    fun refreshNewsSilently() {
        update(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // The event position indexes the enum in declaration order: 0 is NORMAL, 1 is LARGER and 2
        // is LARGEST. Any other position throws.
        NewsTextSize.values()[event.position]
            .let {
                textSize.value = it
                preferencesRepository.newsTextSize = it
            }
    }

    fun doNothing() = Unit

    fun onNetworkLost() = doNothing()

    companion object
}
