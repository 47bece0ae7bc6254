/*
 * Shows an HTML page from a lifecycle-aware view model in a WebView with pull-to-refresh. onCreate
 * registers the view model as a lifecycle observer. onViewCreated then sets up the title, the
 * refresh controller and the WebView, and only after that observes the view model's loading and
 * html LiveData. A swipe asks the view model to refresh, and new html is loaded into the WebView.
 * The footer fades in and the spinner stops only when the page finishes rendering, and link taps
 * are intercepted instead of loading inside the WebView.
 */
package com.solderex.common.ui.details_type.fragment.details_type

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.preferences.AppPreferences
import app.ui.SwipeRefreshController
import com.solderex.common.R
import com.solderex.common.databinding.FragmentDetailsTypeBinding
import com.solderex.common.model.Stock
import fragment.BaseBindingFragment
import kotlin.reflect.KClass
import screens.Destination

abstract class DetailsTypeFragment : BaseBindingFragment<FragmentDetailsTypeBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    lateinit var prefs: AppPreferences
    private lateinit var swipeRefreshManager: SwipeRefreshController

    abstract val viewModel: DetailsTypeViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDetailsTypeBinding
        get() = FragmentDetailsTypeBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before any view exists, lets the view model receive ON_START and
        // ON_STOP and start loading as the fragment starts.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews must run first because the observers call updateRefreshing, which uses the
        // lateinit swipeRefreshManager assigned in initViews.
        initViews()
        observeViewModel()
    }

    override val bindingClass: Class<DetailsTypeFragment> get() =
        this::class.java as Class<DetailsTypeFragment>

    override fun onRefresh() {
        // The refresh goes out as an event-bus post, so it comes back as refresh(true) through the
        // view model's RefreshEvent subscriber.
        viewModel.requestRefresh()
    }

    private fun observeViewModel() {
        // Null values are ignored, so only an explicit true or false changes the spinner.
        viewModel.loading.observe(viewLifecycleOwner) { refreshing ->
            refreshing?.let { updateRefreshing(refreshing) }
        }
        viewModel.html.observe(viewLifecycleOwner) { html ->
            updateHtml(html)
        }
    }

    private fun initViews() {
        activity?.let { activity ->
            activity.findViewById<TextView>(R.id.tvTitle)?.setText(titleRes)
        }
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(binding) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        // The footer stays hidden until the first page finishes loading.
        footerFrame.visibility = View.INVISIBLE
        webView.settings.javaScriptEnabled = true
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener { true }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // This callback can arrive after the fragment is removed, when binding and the
                // refresh controller must not be touched.
                if (!isAdded) {
                    return
                }
                binding.footerFrame.apply {
                    // Fade the content in the first time it becomes visible
                    if (visibility != View.VISIBLE) {
                        alpha = 0f
                        animate().alpha(1f).setDuration(300L).start()
                    }
                    visibility = View.VISIBLE
                }
                // The spinner stops here, not when html arrives, so it also covers the time the
                // WebView spends rendering.
                swipeRefreshManager.stopRefreshing()
            }

            // This is the string-based callback, and the WebResourceRequest overload below covers
            // newer API levels; both delegate to handleUri.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return url?.let {
                    val uri = Uri.parse(url)
                    handleUri(uri)
                } ?: false
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return request?.url?.let {
                    handleUri(it)
                } ?: false
            }

            // Phone links open the dialer, everything else opens in the in-app browser
            private fun handleUri(uri: Uri): Boolean {
                when {
                    uri.scheme.equals("tel", ignoreCase = true) -> {
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        startActivity(intent)
                    }
                    else -> {
                        val args = Bundle().apply {
                            putString("EXTRA_SITE_NAME", uri.toString())
                            putString("EXTRA_URL", uri.toString())
                        }
                        navigator.navigate(Destination.WEB_BROWSER, args)
                    }
                }
                return true
            }
        }
    }

    private fun updateRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun updateHtml(html: String?) {
        // Null and "" both show the empty view. The view model posts "" after a failed first load,
        // so that failure ends up here.
        if (html.isNullOrEmpty()) {
            binding.stateInclude.emptyView.visibility = View.VISIBLE
            binding.footerFrame.visibility = View.INVISIBLE
        } else {
            binding.stateInclude.emptyView.visibility = View.GONE
            // The footer is not shown here; onPageFinished reveals it once this content has
            // rendered.
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    companion object {

        fun newInstance(
            context: Context,
            fragmentClass: KClass<out DetailsTypeFragment>,
            stock: Stock
        ): Fragment {
            // Fragment.instantiate creates the subclass named by fragmentClass through its no-arg
            // constructor. The view model reads ARG_STOCK from its SavedStateHandle and fails in
            // requireNotNull if it is absent.
            val args = Bundle()
            args.putParcelable("ARG_STOCK", stock)
            return Fragment.instantiate(
                context,
                fragmentClass.java.name,
                args
            )
        }
    }
}
