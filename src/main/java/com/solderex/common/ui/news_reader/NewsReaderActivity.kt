/*
 * Shows one news item held by NewsReaderViewModel. The activity observes the view model's loading,
 * news and text-size LiveData and pushes each value into the bound views. Article HTML is parsed
 * with Jsoup, cleaned up for its provider, given an injected style block and loaded into a
 * WebView. Any link tapped in the WebView opens the in-app web browser destination instead. The
 * swipe gesture, the refresh menu item and a restored network connection all ask the view model to
 * reload. onCreate builds views and controllers before it registers observers, because observer
 * callbacks use them.
 */
package com.solderex.common.ui.news_reader

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobBanner
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ui.news_reader.Hilt_NewsReaderActivity as BaseActivity
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityNewsReaderBinding
import com.solderex.common.model.News
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import app.di2.AppGlobals
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ui.network.ConnectivityBanner
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.ocpsoft.prettytime.PrettyTime
import app.preferences.AppPreferences
import app.news.NewsSource
import app.ui.SwipeRefreshController
import screens.Destination
import common.getColorHex

/**
 * The activity is its own network, connectivity-banner and swipe-refresh listener, so it passes
 * itself to NetworkManager, ConnectivityBanner and SwipeRefreshController.
 */
@AndroidEntryPoint
class NewsReaderActivity : BaseActivity<ActivityNewsReaderBinding>(),
    NetworkManager.NetworkListener,
    ConnectivityBanner.ConnectivityListener,
    SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * Scoped to this activity and also added as a lifecycle observer in onCreate.
     */
    private val viewModel: NewsReaderViewModel by viewModels()

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var networkSnackbar: ConnectivityBanner
    /**
     * Assigned only in onCreateOptionsMenu, which can run after the first news value arrives, so
     * bindNews checks isInitialized before it uses this.
     */
    private lateinit var externalBrowserMenuItem: MenuItem
    /**
     * Set while a delayed spinner start is pending or has fired, so repeated loading=true updates
     * post only one start; cleared only when loading becomes false.
     */
    private var refreshScheduled = false
    private lateinit var handler: Handler

    /**
     * Stays null in debuggable builds, where the medium ad container is hidden instead, which is
     * why bindNews calls it with ?.
     */
    private var adMobBanner: AdMobBanner? = null

    override val bindingInflater: (LayoutInflater) -> ActivityNewsReaderBinding get() {
        return ActivityNewsReaderBinding::inflate
    }

    override val activityClass: Class<NewsReaderActivity> get() {
        return NewsReaderActivity::class.java
    }

    /**
     * Order matters: the handler, controllers and views must exist before observeViewModel
     * registers callbacks that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        handler = Handler()
        initViews()
        observeViewModel()
    }

    /**
     * News may already be loaded when the menu is built, so the external-browser item's visibility
     * is set here from the current value as well as in bindNews.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.news_reader, menu)
        externalBrowserMenuItem = menu.findItem(R.id.menu_external_browser)
        val url = viewModel.news.value?.url
        externalBrowserMenuItem.isVisible = !url.isNullOrBlank()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_text_size -> {
                val title = getString(R.string.text_size)
                // Labels are listed in enum declaration order, so a dialog index equals a
                // NewsTextSize ordinal; with no stored size, index 0 is preselected.
                val items = NewsTextSize.values()
                    .map<NewsTextSize, CharSequence> { getString(it.textSizeRes) }
                    .toTypedArray()
                val selectedItem = viewModel.textSize.value

                ItemChooserDialog.newInstance(
                    title,
                    items,
                    selectedItem?.ordinal ?: 0
                ).show(supportFragmentManager.beginTransaction(), ItemChooserDialog::class.java.simpleName)
                return true
            }
            R.id.menu_refresh -> {
                viewModel.refreshNews()
                return true
            }
            R.id.menu_external_browser -> {
                openInBrowser()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onRefresh() {
        viewModel.refreshNews()
    }

    /**
     * On reconnect the reload goes through refreshNewsSilently rather than refreshNews.
     */
    override fun onNetworkResumed() {
        viewModel.refreshNewsSilently()
    }

    override fun onNetworkLost() {
        viewModel.onNetworkLost()
    }

    override fun onResume() {
        super.onResume()
        networkSnackbar.updateState()
    }

    /**
     * Network listeners are registered only between onStart and onStop, so network events are not
     * delivered while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        // Drops a pending delayed spinner start before the activity stops; the WebView cache, disk
        // files included, is then cleared.
        handler.removeCallbacksAndMessages(null)
        binding.webView?.clearCache(true)
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    /**
     * Debounces the spinner. loading=true posts startRefreshing 300 ms later, so a load that ends
     * sooner never shows it. For example, true at 0 ms and false at 200 ms removes the pending
     * post and calls stopRefreshing. A second true while refreshScheduled is set posts nothing.
     * removeCallbacksAndMessages(null) drops every pending callback on this handler, not only the
     * spinner start.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            if (!refreshScheduled) {
                refreshScheduled = true
                handler.postDelayed({ swipeRefreshManager.startRefreshing() }, 300L)
            }
        } else {
            handler.removeCallbacksAndMessages(null)
            refreshScheduled = false
            swipeRefreshManager.stopRefreshing()
        }
    }

    /**
     * The author goes to the toolbar, the title to emptyText and the relative publish date to
     * titleText. The body is rendered only when it is non-null, so a news value without a body
     * leaves the WebView unchanged. The medium banner is shown on every bind.
     */
    private fun bindNews(news: News) {
        binding.toolbar.title = news.author
        binding.emptyText.text = news.title
        binding.titleText.text = formatDate(news.publishedOn)
        setupReadFullButton(news)
        loadLogo(news.imageUrlBig)
        news.body?.run { bindBody(news) }
        if (::externalBrowserMenuItem.isInitialized) {
            externalBrowserMenuItem.isVisible = !news.url.isNullOrBlank()
        }
        adMobBanner?.showWithAnimation()
    }

    /**
     * The provider picks the cleanup routine; other providers keep Jsoup's serialized document
     * unchanged.
     */
    private fun bindBody(news: News) {
        val document = Jsoup.parse(news.body!!)
        val html = document?.let {
            val formatted = when (news.provider) {
                NewsSource.YAHOO -> it.processYahooBody()
                NewsSource.MSN -> it.processMsnBody()
                NewsSource.INVESTING -> it.processInvestingBody()
                else -> document.toString()
            }
            // The style is injected by replacing the literal empty head element, so it is added
            // only when the serialized head is empty. It sets the bundled asset font and
            // resource-based text and link colours.
            formatted.replace(
                "<head></head>",
                "<head><style type=\"text/css\">" +
                        "@font-face {" +
                        "font-family: AppFont;" +
                        "src: url(\"file:///android_asset/font/roboto_regular.ttf\")" +
                        "}" +
                        "body {" +
                        "font-family: AppFont;" +
                        "color: #" + getColorHex(R.color.news_text) + ";" +
                        "margin: 0;" +
                        "padding: 0;" +
                        "}" +
                        "a {" +
                        "color: #" + getColorHex(R.color.news_link) + ";" +
                        "text-decoration: none" +
                        "}" +
                        "</style></head>"
            )
        }
        // The empty base URL and HTML fallback keep the call valid when no HTML was produced.
        binding.webView.loadDataWithBaseURL("", html ?: "", "text/html", "UTF-8", null)
        binding.webView.visibility = View.VISIBLE
    }

    /**
     * Removes every element that carries an id attribute, children included, and then collapses
     * whitespace and line breaks. Each replace makes one non-overlapping pass, so four spaces
     * become two, not one.
     */
    private fun Document.processInvestingBody(): String {
        getElementsByAttribute("id").remove()
        var html = toString()
        html = html
            .replace(" <p>", "<p>")
            .replace("<p>\u00A0</p>", "")
            .replace("\n", "")
            .replace("\r", "")
            .replace(">>", "")
            .replace("  ", " ")
        // Strips URLs left as plain text in the body
        html = Regex(
            "((([A-Za-z]{3,9}:(?://)?)(?:[\\-;:&=+\$,\\w]+@)?[A-Za-z0-9.\\-]+|(?:www\\.|[\\-;:&=+\$,\\w]+@)[A-Za-z0-9.\\-]+)((?:/[+~%/.\\w\\-_]*)?\\??(?:[\\-+=&;%@.\\w_]*)#?(?:[.!/\\\\w ]*))?)"
        ).replace(html, "").trim()
        return html
    }

    /**
     * Removes the first img in the document, if any, then rewrites image references by plain text
     * replacement. The cms-amp- prefix becomes an absolute image path, and the data-document-id
     * attribute turns into src with an inline style of full width and height capped by
     * imageMaxHeight. The match needs exactly this attribute order.
     */
    private fun Document.processMsnBody(): String {
        getElementsByTag("img")?.getOrNull(0)?.remove()
        var html = toString()
        html = html.replace("cms-amp-", "http://img-s-msn-com.akamaized.net/tenant/amp/entityid/")
        html = html.replace(
            "<img data-reference=\"image\" data-document-id=",
            "<img style='max-height: " + imageMaxHeight() + "px; width: 100%; object-fit: contain' src="
        )
        return html
    }

    private fun Document.processYahooBody(): String {
        // Every image gets width 100% and a max-height attribute, which is not CSS, and loses its
        // height attribute.
        getElementsByTag("img").attr("width", "100%").attr("max-height", imageMaxHeight().toString() + "px").removeAttr("height")
        // Each inline style has every "color" substring renamed to "_color". Browsers ignore
        // unknown properties, so the injected body colour applies; background-color is renamed as
        // well.
        getElementsByAttribute("style")?.forEach { style ->
            style.attr(
                "style",
                style.attr("style").replace("color", "_color")
            )
        }

        // The "<br><br>" replace runs twice because each pass is non-overlapping: four breaks
        // become two after the first pass and one after the second.
        return toString()
            .replace("\n\n", "\n")
            .replace("<br>\n", "")
            .replace("<br> &nbsp;", "")
            .replace("<br><br>", "<br>")
            .replace("<br><br>", "<br>")
            .replace("<br></p>", "</p>")
            .replace("<p style=\"text-align:justify;\">&nbsp;</p>", "</br>")
            .removeSuffix("\n")
            .removeSuffix("<br>")
    }

    /**
     * Glide loads the image with AUTOMATIC disk caching and a cross-fade, and shows the
     * placeholderId drawable on error. A null or empty URL hides the view.
     */
    private fun loadLogo(url: String?) {
        if (!url.isNullOrEmpty()) {
            Glide.with(this)
                .load(url)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(placeholderId())
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.logoImage)
            binding.logoImage.visibility = View.VISIBLE
        } else {
            binding.logoImage.visibility = View.GONE
        }
    }

    /**
     * The title size is the base dimension in pixels times scale; WebView zoom is scale as a
     * percentage, so a scale of 1.25 gives textZoom 125.
     */
    private fun applyTextSize(textSize: NewsTextSize) {
        binding.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.news_title_text_size) * textSize.scale)
        binding.webView.settings.textZoom = (textSize.scale * 100).toInt()
    }

    private fun setupToolbar() {
        // The title stays blank until bindNews sets it to the author.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The button is visible only for a non-blank readFullUrl. A click opens the in-app browser
     * with the source name and URL, then finishes this activity so back does not return here.
     */
    private fun setupReadFullButton(news: News) {
        with(binding.actionButton) {
            isVisible = !news.readFullUrl.isNullOrBlank()
            setOnClickListener {
                val bundle = Bundle()
                bundle.putString("EXTRA_SITE_NAME", news.source)
                bundle.putString("EXTRA_URL", news.readFullUrl)
                navigation.open(Destination.WEB_BROWSER, bundle)
                finish()
            }
        }
    }

    /**
     * Any exception while building or starting the intent, such as no app handling ACTION_VIEW,
     * ends in a short toast.
     */
    private fun openInBrowser() {
        try {
            val news = viewModel.news.value
            Intent(Intent.ACTION_VIEW, Uri.parse(news?.url))
                .apply { startActivity(this) }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error_open_browser), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns 30% of the display height in pixels; a 2400 px tall display gives 720.
     */
    private fun imageMaxHeight(): Float {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels * 0.3f
    }

    /**
     * R.string.app_locale must hold language and country joined by a hyphen, for example "en-US"
     * gives Locale("en", "US"). PrettyTime turns the epoch millis into a relative phrase.
     */
    private fun formatDate(date: Long): String {
        return getString(R.string.app_locale)
            .split("-").let {
                PrettyTime(Locale(it[0], it[1])).format(Date(date))
            }
    }

    private fun placeholderId(): Int {
        // Looks up the drawable by name at runtime; getIdentifier returns 0 when the name is not
        // found.
        return resources.getIdentifier("ic_placeholder_news_4", "drawable", packageName)
    }

    /**
     * The transparent background lets the layout show through. The chrome client handles the
     * progress label, and the client intercepts every link navigation.
     */
    private fun setupWebView() {
        binding.webView.run {
            setBackgroundColor(Color.TRANSPARENT)
            isVerticalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webChromeClient = ProgressWebChromeClient()
            webViewClient = object : WebViewClient() {

                // Returning true stops the WebView from loading the link itself; the link's host
                // is passed as the site name.
                private fun openUri(uri: Uri): Boolean {
                    val bundle = Bundle()
                    bundle.putString("EXTRA_SITE_NAME", uri.host)
                    bundle.putString("EXTRA_URL", uri.toString())
                    navigation.open(Destination.WEB_BROWSER, bundle)
                    return true
                }

                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                    url?.run {
                        return openUri(Uri.parse(this))
                    }
                    return false
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean = request?.url?.run { openUri(this) } ?: false

            }

        }
    }

    /**
     * Debuggable builds hide the ad container. Otherwise the banner hides the container if loading
     * fails, follows the activity lifecycle and starts loading at once.
     */
    private fun setupMediumBanner() {
        if (AppGlobals.isDebuggable) {
            binding.adContainer.visibility = View.GONE
        } else {
            adMobBanner = AdMobBanner(binding.adMediumView).apply {
                setListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        binding.adContainer.visibility = View.GONE
                    }
                })
                this@NewsReaderActivity.lifecycle.addObserver(this)
                loadAd()
            }
        }
    }

    /**
     * Attached to the root content view; it animates in only after an ad loads.
     */
    private fun setupSmartBanner() {
        val view = findViewById<View>(android.R.id.content)
        val adUnitId = getString(R.string.ad_unit_id_banner)
        val adMobSmartBanner = AdMobSmartBanner(view, adUnitId)
        adMobSmartBanner.setListener(object : AdListener() {
            override fun onAdLoaded() {
                adMobSmartBanner.showWithAnimation()
            }
        })
        lifecycle.addObserver(adMobSmartBanner)
        adMobSmartBanner.loadAd()
    }

    private fun initViews() {
        // Both controllers take this activity as listener, and the ad setup uses views that
        // binding already provides.
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupToolbar()
        setupWebView()
        setupSmartBanner()
        setupMediumBanner()
    }

    private fun observeViewModel() {
        // A null loading value counts as false; null news or text-size values are ignored.
        viewModel.loading.observe(this) { setRefreshing(it ?: false) }
        viewModel.news.observe(this) { news -> news?.run { bindNews(this) } }
        viewModel.textSize.observe(this) { textSize -> textSize?.run { applyTextSize(this) } }
    }

    // Shows the progress view only if loading takes longer than half a second
    private inner class ProgressWebChromeClient : WebChromeClient() {
        /**
         * Marks that a delayed show is already posted for the current load, so later progress
         * values do not post another.
         */
        private var loadingStarted = false

        /**
         * Progress 100 cancels the pending show and hides the label. The first lower value posts a
         * show 500 ms later, guarded against a destroyed activity. The view's handler is null
         * while the view is detached, and then nothing is posted or removed.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (isDestroyed) return
            if (newProgress == 100) {
                binding.subtitleText.handler?.removeCallbacksAndMessages(null)
                loadingStarted = false
                binding.subtitleText.visibility = View.INVISIBLE
            } else if (!loadingStarted) {
                loadingStarted = true
                binding.subtitleText.handler?.postDelayed({
                    if (!isDestroyed) {
                        binding.subtitleText.visibility = View.VISIBLE
                    }
                }, 500)
            }
        }
    }

    companion object

}
