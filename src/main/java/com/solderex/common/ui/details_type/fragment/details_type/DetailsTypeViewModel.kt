/*
 * Downloads a quote page for the stock in the saved-state arguments, adds a theme stylesheet and
 * publishes the result as html LiveData alongside a loading flag. The fragment's lifecycle drives
 * it: ON_START registers with the event bus and refreshes, and ON_STOP unregisters, so bus events
 * trigger refreshes only while started. Each refresh cancels the previous job and fetches on the
 * IO dispatcher. Subclasses choose the page through quotePath and may rewrite the parsed document
 * by overriding documentToString with the replace helpers.
 */
package com.solderex.common.ui.details_type.fragment.details_type

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import org.jsoup.Jsoup
import com.solderex.common.model.Stock
import com.solderex.common.model.preferences.Theme
import common.awaitResult
import common.replaceFirst
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.nodes.Document
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class DetailsTypeViewModel(
    private val client: OkHttpClient,
    private val prefs: AppPreferences,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * This throws during construction if ARG_STOCK was not put into the arguments.
     */
    val stock = requireNotNull(args.get<Stock>("ARG_STOCK"))

    val loading = ObservableCategory<Boolean>()
    val html = MutableLiveData<String>()

    abstract val quotePath: String

    private var updateJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The spinner shows only when nothing is displayed yet; with html present, the refresh
        // runs without it.
        refresh(html.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun refresh(refreshing: Boolean) {
        var isRefreshing = refreshing

        // Cancelling the old job means only the newest request can post html, so overlapping
        // events cannot leave an older page on screen.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                // A silent refresh sets false here. On success loading is left unchanged, and the
                // fragment's onPageFinished stops the spinner.
                loading.value = isRefreshing
                val deferred = async(Dispatchers.IO) {
                    val url = "https://finance.yahoo.com/quote/${stock.symbol}/$quotePath"
                    val request = Request.Builder()
                        .url(url)
                        .header(
                            "User-Agent",
                            " Mozilla/5.0 (Linux; Android 8.0.0; SM-G955U Build/R16NW) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
                        )
                        .build()
                    // execute blocks the calling thread, which is why it runs inside
                    // async(Dispatchers.IO).
                    val response = client.newCall(request).execute()
                    // A missing body or an error status yields null, which is handled as a failure below.
                    response.use {
                        if (it.isSuccessful) it.body?.string()?.let { body -> applyThemeStyles(body) } else null
                    }
                }
                // A null html covers an error status, a missing body or a null from
                // documentToString.
                val (html, e) = deferred.awaitResult()
                if (html != null) {
                    this@DetailsTypeViewModel.html.value = html
                } else {
                    // "" is posted only when nothing was ever shown, so a failed refresh keeps the
                    // previous page while a failed first load shows the empty view.
                    if (this@DetailsTypeViewModel.html.value == null) {
                        this@DetailsTypeViewModel.html.value = ""
                    }
                    timber.log.Timber.d(e)
                    loading.value = false
                    isRefreshing = false
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // An explicit user refresh always shows the spinner.
        refresh(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // A data change refreshes quietly unless no page is shown yet.
        refresh(html.value.isNullOrEmpty())
    }

    fun requestRefresh() {
        // The request is posted rather than calling refresh directly, so every started
        // RefreshEvent subscriber refreshes, this one included.
        eventBus.post(RefreshEvent())
    }

    // Adds the stylesheet matching the current theme to the page
    private fun applyThemeStyles(html: String): String? {
        val document = Jsoup.parse(html)
        // The link is added to the head as a local asset URL, and the WebView resolves it when
        // rendering.
        if (prefs.theme == Theme.DARK) {
            document.head().append("<link rel=\"stylesheet\" href=\"file:///android_asset/css/yahoo_dark.css\">")
        } else {
            document.head().append("<link rel=\"stylesheet\" href=\"file:///android_asset/css/yahoo_light.css\">")
        }
        return documentToString(document)
    }

    /**
     * By default the whole modified document is serialised unchanged.
     */
    protected open fun documentToString(document: Document): String? = document.toString()

    protected fun String.replaceText(oldValue: String, newValue: String): String =
        replace(">$oldValue<", ">$newValue<")

    /** Plain form of [replaceText], as the pages call it: `replaceText(html, old, new)`. */
    @JvmName("replaceTextIn")
    protected fun replaceText(text: String, oldValue: String, newValue: String): String =
        text.replaceText(oldValue, newValue)

    /** Replaces the first literal match only (see common.replaceFirst). */
    protected fun replaceFirst(text: String, substring: String, replacement: String): String =
        text.replaceFirst(substring, replacement)
}
