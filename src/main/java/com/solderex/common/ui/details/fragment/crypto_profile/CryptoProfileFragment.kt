/*
 * Shows a profile screen for one crypto asset: quote figures as summary rows, social and technical
 * links, contract platforms and a cleaned description. Two view model streams drive it: the stock
 * stream rebuilds the summary rows, and the info stream fills the link, platform and description
 * groups. Each bind step sets its own views visible or hidden, then updateGroupVisibility decides
 * whether the enclosing group shows. When no group in the scroll container is visible, an
 * empty-state text appears. Pull-to-refresh calls the view model's refresh, and its loading stream
 * starts and stops the spinner.
 */
package com.solderex.common.ui.details.fragment.crypto_profile

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.solderex.common.api.coinmarketcap.response.info.ContractAddress
import com.solderex.common.api.coinmarketcap.response.info.Data
import com.solderex.common.api.coinmarketcap.response.info.Urls
import com.solderex.common.databinding.FragmentCryptoProfileBinding
import app.binding.LinearTextPairBinding
import com.solderex.common.model.Stock

import dagger.hilt.android.AndroidEntryPoint

import common.childViews

import app.calendar2.NumberFormatter

import javax.inject.Inject

import app.preferences.AppPreferences

import com.solderex.common.R.string as StringRes

import app.ui.SwipeRefreshController

@AndroidEntryPoint
class CryptoProfileFragment :
    Hilt_CryptoProfileFragment<FragmentCryptoProfileBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * Stores the stock in the arguments under "ARG_STOCK", so it is kept when the system
         * recreates the fragment.
         */
        fun newInstance(stock: Stock): CryptoProfileFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARG_STOCK", stock)
            val fragment = CryptoProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: AppPreferences

    /**
     * Assigned only in initSwipeRefresh, so setRefreshing throws if the loading observer fires
     * before that call.
     */
    private lateinit var swipeRefreshManager: SwipeRefreshController

    private val viewModel by viewModels<CryptoProfileViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCryptoProfileBinding get() =
        FragmentCryptoProfileBinding::inflate

    override val bindingClass: Class<CryptoProfileFragment>
        get() = CryptoProfileFragment::class.java

    override fun onRefresh() {
        viewModel.refresh()
    }

    override val titleRes: Int get() = StringRes.profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets this fragment's lifecycle events, not those of its view.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The swipe controller must exist before observing, because the loading observer can call
        // setRefreshing straight away with a value the stream already holds.
        initSwipeRefresh()
        observeViewModel()
    }

    /**
     * The row is inflated without a parent and always appended. A null or blank desc only hides
     * it, so it stays a child of summaryContainer.
     */
    private fun addInfoRow(titleJa: Int, desc: String?) {
        val infoBinding = LinearTextPairBinding.inflate(requireActivity().layoutInflater)
        infoBinding.firstText.setText(titleJa)
        infoBinding.secondText.text = desc
        infoBinding.root.isVisible = !desc.isNullOrBlank()
        binding.summaryContainer.addView(infoBinding.root)
    }

    // Shows the group only if more than one of its children is visible
    private fun updateGroupVisibility(group: ViewGroup) {
        // For example, one kept child plus one visible row counts 2, so the group shows; a lone
        // visible child hides it.
        val visibleChildren = group.childViews.filter { it.isVisible }
        group.isVisible = visibleChildren.size > 1
    }

    private fun observeViewModel() {
        // Null loading values are ignored. A null stock value makes the !! throw.
        viewModel.loading.observe(viewLifecycleOwner) { if (it != null) setRefreshing(it) }
        viewModel.stock.observe(viewLifecycleOwner) { showStock(it!!) }
        viewModel.info.observe(viewLifecycleOwner) { showData(it) }
    }

    private fun initSwipeRefresh() {
        val swipeRefreshLayout = binding.swipeRefreshLayout
        // Passing this as the listener routes a pull gesture to onRefresh.
        swipeRefreshManager = SwipeRefreshController(swipeRefreshLayout, this)
    }

    private fun openUrl(string: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(string))
            // If no installed app can handle the url, startActivity throws, and the catch shows a
            // toast instead.
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                getString(StringRes.errorOpenLink),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun bindLinks(urls: Urls?) {
        // Only the first url of each list is used; a null urls hides every contact link.
        bindLink(binding.siteTextView, urls?.website?.firstOrNull())
        bindLink(binding.facebookTextView, urls?.facebook?.firstOrNull())
        bindLink(binding.twitterTextView, urls?.twitter?.firstOrNull())
        bindLink(binding.redditTextView, urls?.reddit?.firstOrNull())
        bindLink(binding.chatTextView, urls?.chat?.firstOrNull())
        updateGroupVisibility(binding.contactsContainer)
    }

    private fun showData(data: Data?) {
        if (data != null) {
            bindLinks(data.urls)
            bindTechnicalLinks(data.urls)
            bindContracts(data.contractAddress)
            bindDescription(data.description)
        } else {
            // Without data, the four groups are hidden directly instead of through their bind
            // methods.
            binding.contactsContainer.isVisible = false
            binding.documentationContainer.isVisible = false
            binding.platformContainer.isVisible = false
            binding.descriptionContainer.isVisible = false
        }
        // Runs after both branches, so the empty-state text shows exactly when no child of the
        // scroll container is visible.
        if (binding.scrollViewContainer.childViews.any { it.isVisible }) {
            binding.stateInclude.secondText.isVisible = false
        } else {
            binding.stateInclude.secondText.isVisible = true
        }
    }

    private fun bindDescription(descriptionRaw: String?) {
        // A null description stays null through every replace, so the caption ends up empty and
        // hidden.
        var description = descriptionRaw
        // Strip links, leftover link brackets and promotional sentences
        description = description
            ?.replace("((([A-Za-z]{3,9}:(?://)?)(?:[\\-;:&=+$,\\w]+@)?[A-Za-z0-9.\\-]+|(?:www\\.|[\\-;:&=+$,\\w]+@)[A-Za-z0-9.\\-]+)((?:/[+~%/.\\w\\-_]*)?\\??(?:[\\-+=&;%@.\\w_]*)#?(?:[.!/\\\\w ]*))?)".toRegex(), "")
            ?.replace("()", "")
            ?.replace("[", "")
            ?.replace("]", "")
            ?.replace("If you are curious about learning how to trade Bitcoin, you can find all of the information you need here.", "")
            ?.replace("If you are new to crypto, use CoinMarketCap’s own educational portal — Alexandria — to learn how to start buying Bitcoin and other cryptocurrencies.", "")
            ?.replace("CoinMarketCap", "", true)?.trim()

        // Lines with '#' become bold headings, the fewer '#' the larger
        val ssb = SpannableStringBuilder()
        // Any '#' anywhere in a row makes it a heading, with size 1 + 1/count. For example, "##
        // Intro" has 2 marks and becomes "Intro" at 1.5x and bold, "#" gives 2.0x and "###" about
        // 1.33x.
        description?.split("\n")?.forEach { row ->
            val countSharp = row.count { it == '#' }
            if (countSharp > 0) {
                val bss = StyleSpan(Typeface.BOLD)
                // len and relativeSizeLen hold the same offset: the start of this row in the
                // builder.
                var len = ssb.length
                val relativeSizeSpan = RelativeSizeSpan(1 + (1 / countSharp.toFloat()))
                val relativeSizeLen = ssb.length
                ssb.append(row.replace("#", "").trim())
                // Both spans cover only the heading text, not the newline added after it.
                ssb.setSpan(relativeSizeSpan, relativeSizeLen, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(bss, len, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                ssb.append(row)
            }
            // Every row, including the last, gets a newline, which is why one trailing "\n" is
            // removed below.
            ssb.append("\n")
        }

        binding.captionText.text = ssb.removeSuffix("\n")
        // The caption is hidden when nothing is left after stripping.
        binding.captionText.isVisible = binding.captionText.text.isNullOrBlank().not()

        updateGroupVisibility(binding.descriptionContainer)
    }

    private fun bindTechnicalLinks(urls: Urls?) {
        // With normalize false, the view keeps its layout text, so only a blank url hides it.
        bindLink(binding.technicalTextView, urls?.technicalDoc?.firstOrNull(), false)
        bindLink(binding.sourcecodeTextView, urls?.sourceCode?.firstOrNull(), false)
        updateGroupVisibility(binding.documentationContainer)
    }

    private fun bindContracts(value: List<ContractAddress>?) {
        // Each contract becomes "• name - symbol", and entries missing either part are dropped. An
        // empty list gives empty text and a null list gives null; both hide the view.
        binding.subtitleText.text = value
            ?.mapNotNull {
                val platform = it.platform
                val coin = platform?.coin
                if (platform?.name != null && coin?.symbol != null) {
                    "• ${platform.name} - ${coin.symbol}"
                } else {
                    null
                }
            }
            ?.joinToString(separator = "\n")
        binding.subtitleText.isVisible = binding.subtitleText.text.isNullOrBlank().not()
        updateGroupVisibility(binding.platformContainer)
    }

    private fun showStock(stock: Stock) {
        // Keeps the first child and drops rows from earlier emissions, so re-observing the stock
        // does not duplicate rows.
        binding.summaryContainer.removeViews(1, binding.summaryContainer.childCount - 1)
        stock.quote?.coinData?.rank?.let {
            // toInt truncates, for example 3.0 becomes "#3".
            addInfoRow(StringRes.rank, "#${it.toInt()}")
        }
        stock.quote?.circulatingSupply?.let {
            // toLong drops the fraction before compact formatting, for example 1234.9 is formatted
            // as 1234.0.
            addInfoRow(StringRes.circulatingSupply, NumberFormatter.formatCompact(it.toLong().toDouble()))
        }
        stock.quote?.totalSupply?.let {
            addInfoRow(StringRes.totalSupply, NumberFormatter.formatCompact(it.toLong().toDouble()))
        }
        stock.quote?.maxSupply?.let {
            addInfoRow(StringRes.maxSupply, NumberFormatter.formatCompact(it.toLong().toDouble()))
        }
        // Tags are untyped. Only map entries with category CONSENSUS_ALGORITHM and a name count,
        // joined with ", ". When none match, ifBlank passes null, so the row is added but hidden.
        stock.quote?.coinData?.tags?.let { tags ->
            val algorithms = tags
                .filterIsInstance<Map<String, Any?>>()
                .filter { it["category"] == "CONSENSUS_ALGORITHM" }
                .filter { it["name"] != null }
                .joinToString(", ") { requireNotNull(it["name"]?.toString()) }
            addInfoRow(StringRes.consensusAlgorithm, algorithms.ifBlank { null })
        }
        updateGroupVisibility(binding.summaryContainer)
    }

    /**
     * With normalize false the view keeps its existing text. The view is shown only when both its
     * text and the url are non-blank. The click always opens the raw url, not the shortened display
     * text.
     */
    private fun bindLink(view: TextView, url: String?, normalize: Boolean = true) {
        if (normalize) {
            view.text = url
                ?.trim()
                ?.removePrefix("https://")
                ?.removePrefix("http://")
                ?.removePrefix("www.")
                ?.removeSuffix("/")
        }
        // Checking the text as well keeps a normalized url that shortens to blank hidden.
        view.isVisible = view.text.isNullOrBlank().not() && url.isNullOrBlank().not()
        // The listener is set even on hidden views and captures the raw, untrimmed url.
        view.setOnClickListener { _ -> openUrl(url) }
    }
}
