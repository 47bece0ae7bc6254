/*
 * In-app browser screen that loads a URL passed in the launch intent into a WebView and titles the
 * toolbar with the passed site name. BrowserWebViewClient keeps link navigation inside the
 * WebView, hides parts of pages when the launch URL contains the checked domain, and reports load
 * errors. ProgressChromeClient drives the progress bar. A menu action instead resolves one
 * redirect hop of the launch URL on an IO thread and opens the result in an external viewer,
 * inside a job that onStop cancels. onCreate must read siteName and url before setupToolbar and
 * setupWebView use them.
 */
package com.solderex.common.ui.web_browser

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.binding.WebPageBinding as ActivityWebBrowserBinding
import app.di2.AppGlobals
import app.logging.Logger2
import app.res.ResourceIds
import com.solderex.common.R.menu as RMenu
import com.solderex.common.R.string as StringRes
import common.awaitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.net.HttpURLConnection
import java.net.URL

class WebBrowserActivity : Hilt_WebBrowserActivity<ActivityWebBrowserBinding>() {

    companion object {
        /**
         * Intent extra keys that callers use to pass the toolbar title and the page to open.
         */
        const val EXTRA_SITE_NAME = "EXTRA_SITE_NAME"
        const val EXTRA_URL = "EXTRA_URL"
    }

    override val activityClass: Class<out WebBrowserActivity>
        get() = WebBrowserActivity::class.java
    override val bindingInflater: (LayoutInflater) -> ActivityWebBrowserBinding
        get() = ActivityWebBrowserBinding::inflate

    private var siteName: String? = null
    private var url: String? = null
    /**
     * Handle to the pending external-browser lookup, kept so that onStop can cancel it.
     */
    private var openJob: Job? = null

    private inner class BrowserWebViewClient : WebViewClient() {
        /**
         * Each javascript: URL runs its script in the current page. The first three calls set
         * display:none on the first footer, the first header and the element with id mainpic. The
         * last call dispatches a synthetic click on the first sb-close element.
         */
        private fun hideChrome(view: WebView) {
            // Hide the page footer
            view.loadUrl(
                "javascript:document.getElementsByTagName(\"footer\")[0]" +
                        ".setAttribute(\"style\",\"display:none;\");"
            )
            // Hide the page header
            view.loadUrl(
                "javascript:document.getElementsByTagName(\"header\")[0]" +
                        ".setAttribute(\"style\",\"display:none;\");"
            )
            // Hide the main picture
            view.loadUrl(
                "javascript:document.getElementById(\"mainpic\")" +
                        ".setAttribute(\"style\",\"display:none;\");"
            )
            // Click the first 'sb-close' element to dismiss it
            view.loadUrl(
                "javascript:(function(){l=document.getElementsByClassName('sb-close')[0]" +
                        ";e=document.createEvent('HTMLEvents');" +
                        "e.initEvent('click',true,true);l.dispatchEvent(e);})();"
            )
        }

        /**
         * Loading the clicked URL in the same view and returning true keeps every link inside this
         * WebView instead of handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Tests the launch URL stored on the activity, not the finished page's url, so every
            // page opened in that session gets the hiding scripts.
            if (this@WebBrowserActivity.url?.contains("investing.com") == true) {
                hideChrome(view)
            }
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Callbacks can arrive after the activity is destroyed; binding access is skipped in
            // that case.
            if (isDestroyed) return

            // Hide progress bar
            binding.progressBar.visibility = View.GONE
            // The toast appears only when the app reports no connection; other load errors just
            // hide the bar.
            if (!AppGlobals.component.isConnected) {
                Toast.makeText(
                    this@WebBrowserActivity,
                    getString(StringRes.error_no_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (isDestroyed) return

            // For example, a value of 40 shows the bar at 40, while 100 fills the bar and then
            // hides it. Values above 100 change nothing.
            if (newProgress < 100) {
                if (binding.progressBar.visibility != View.VISIBLE) {
                    binding.progressBar.visibility = View.VISIBLE
                }
                binding.progressBar.progress = newProgress
            } else if (newProgress == 100) {
                binding.progressBar.progress = 100
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = siteName
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.webView.run {
            webViewClient = BrowserWebViewClient()
            webChromeClient = ProgressChromeClient()
            with(settings) {
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
            }
            // A blank or missing url leaves the page empty and shows the open-page error instead.
            if (!this@WebBrowserActivity.url.isNullOrBlank()) {
                loadUrl(this@WebBrowserActivity.url!!)
            } else {
                Toast.makeText(
                    this@WebBrowserActivity,
                    getString(StringRes.error_open_page),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun openOuterBrowser() {
        try {
            // The immediate main dispatcher lets startActivity run on the UI thread, while the
            // network lookup is moved to IO.
            openJob = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                supervisorScope {
                    val redirectUrlDeferred = async(Dispatchers.IO) {
                        resolveRedirectUrl(intent.getStringExtra(EXTRA_URL))
                    }
                    // awaitResult yields a result in which a failure is logged rather than thrown,
                    // so a failed lookup opens nothing.
                    val redirectUrlResult = awaitResult(redirectUrlDeferred)
                    val redirectUrl = redirectUrlResult.getOrNull()

                    if (redirectUrl == null) {
                        Logger2.logError(redirectUrlResult.exceptionOrNull())
                    } else {
                        val uri = Uri.parse(redirectUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(StringRes.error_open_page), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        siteName = intent.getStringExtra(EXTRA_SITE_NAME)
        url = intent.getStringExtra(EXTRA_URL)

        setupToolbar()
        setupWebView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.menu_web_browser, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each handled item returns true, and the home arrow acts as back.
            ResourceIds.action_open_browser -> {
                openOuterBrowser()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        // The WebView is paused before the activity so that its pausable processing, such as
        // animations, stops along with it.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onStop() {
        // Cancelling the lookup keeps an external browser from opening after the user has left.
        // Passing true to clearCache also removes the disk cache files.
        openJob?.cancel()
        if (binding.webView != null) binding.webView.clearCache(true)
        super.onStop()
    }

    // Returns the redirect target of the URL without following it, or the URL itself.
    private fun resolveRedirectUrl(stringUrl: String): String {
        val url = URL(stringUrl)
        val connection = url.openConnection() as HttpURLConnection
        // With redirects off, a 3xx response is kept as it is, so its Location header can be read
        // instead of followed.
        connection.instanceFollowRedirects = false

        return try {
            // Reading a header performs the request. For example, a 302 whose Location points
            // elsewhere returns that target, while a 200 has no Location and returns stringUrl.
            connection.getHeaderField("Location") ?: stringUrl
        } finally {
            // disconnect in finally releases the connection whether or not reading the header
            // succeeded.
            connection.disconnect()
        }
    }
}
