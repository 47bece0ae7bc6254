/*
 * Shows the market pairs of one stock as a swipe-to-refresh list, and opens a pair's market URL
 * when its row is tapped. The view model is added as a lifecycle observer in onCreate, so its
 * start and stop handlers run with the fragment. onViewCreated builds the refresh controller and
 * list before observing LiveData, because the observers use both. A pull gesture is routed to
 * viewModel.refresh. The loading value drives the spinner, and each pairs value rebuilds the
 * adapter's items and toggles the empty view.
 */
package com.solderex.common.ui.details.fragment.exchanges

import app.adapter.TypedItem
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPair
import com.solderex.common.databinding.FragmentExchangesBinding
import com.solderex.common.model.Stock
import app.ui.item.ExchangeListItem
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController

class ExchangesFragment :
    Hilt_ExchangesFragment<FragmentExchangesBinding>(),
    ExchangeListItem.Listener, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * The stock is stored under ExchangesViewModel.ARG_STOCK because the view model reads that
         * key from its SavedStateHandle and throws if it is absent.
         */
        fun newInstance(stock: Stock): ExchangesFragment {
            val fragment = ExchangesFragment()
            val arguments = Bundle().apply {
                putParcelable(ExchangesViewModel.ARG_STOCK, stock)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private val viewModel: ExchangesViewModel by viewModels()
    private lateinit var adapter: ItemAdapter
    private lateinit var swipeRefreshManager: SwipeRefreshController

    /**
     * Wraps each pair in a row quoted in USD, with this fragment as its click listener. A null
     * list, which the view model publishes after a failed load, gives an empty list, so the empty
     * view is shown.
     */
    private fun toExchangeItems(pairs: List<MarketPair>?): List<TypedItem> =
        ArrayList<TypedItem>().apply {
            if (pairs != null) {
                pairs.forEach {
                    add(
                        ExchangeListItem(it, "USD").apply {
                            setListener(this@ExchangesFragment)
                        }
                    )
                }
            }
        }

    /**
     * Observers are bound to viewLifecycleOwner so they stop with the view, and they must be
     * registered after setupSwipeRefresh because their callbacks touch the lateinit adapter and
     * swipeRefreshManager.
     */
    private fun observeData() = viewModel.run {
        // A null loading value counts as not loading.
        loading.observe(viewLifecycleOwner) { setRefreshing(it ?: false) }
        pairs.observe(viewLifecycleOwner) { showItems(toExchangeItems(it)) }
    }

    private fun setupRecyclerView() {
        binding.emptyView.emptyText.setText(StringRes.emptyListMessage)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        adapter = ItemAdapter(arrayListOf())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    /**
     * Also builds the list, so this is the single setup step that onViewCreated needs before
     * observing data.
     */
    private fun setupSwipeRefresh() {
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        setupRecyclerView()
    }

    private fun openUrl(url: String?) {
        // Any exception from building or starting the intent, such as no activity able to handle
        // the link, shows a short toast instead of crashing.
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        } catch (e: Exception) {
            Toast.makeText(requireContext(), getString(StringRes.openUrlError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun showItems(items: List<TypedItem>) {
        adapter.setItems(items)
        // Jumps back to the top so a reloaded list starts at its first pair.
        binding.recyclerView.scrollToPosition(0)
        binding.emptyView.emptyContainer.visibility =
            if (items.isNotEmpty())
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Swipe refresh layout on refresh listener
     */

    override fun onRefresh() {
        // Posts an event instead of loading directly, and the view model's own subscriber reacts
        // to it.
        viewModel.refresh()
    }

    override fun onItemClick(item: ExchangeListItem) {
        openUrl(item.marketPair.marketUrl)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentExchangesBinding get() =
        FragmentExchangesBinding::inflate

    override val fragmentClass: Class<ExchangesFragment> get() =
        ExchangesFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here binds the view model's ON_START and ON_STOP handlers, which handle
        // event-bus registration, loading and cancelling, to the fragment lifecycle rather than
        // the view's.
        lifecycle.addObserver(viewModel)
    }

    override val titleRes: Int get() =
        StringRes.exchangesTitle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSwipeRefresh()
        observeData()
    }
}
