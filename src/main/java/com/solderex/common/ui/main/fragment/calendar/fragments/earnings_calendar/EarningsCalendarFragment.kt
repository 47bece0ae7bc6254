package com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.TypedItem
import app.calendar2.Span
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.ui.item.EarningsEventListItem
import com.solderex.common.R
import com.solderex.common.databinding.FragmentCalendarTabBinding
import com.solderex.common.model.calendar.Earnings
import dagger.hilt.android.AndroidEntryPoint
import screens.Destination

/**
 * Earnings calendar page: the companies reporting in the selected period; a row opens the stock.
 * Built like IpoCalendarFragment: the period comes in as "ARG_PERIOD", pull-to-refresh reloads
 * every calendar page, and an empty list shows the page's empty message.
 */
@AndroidEntryPoint
class EarningsCalendarFragment : Hilt_EarningsCalendarFragment<FragmentCalendarTabBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    EarningsEventListItem.Listener {

    companion object {
        fun newInstance(period: Span): EarningsCalendarFragment {
            val fragment = EarningsCalendarFragment()
            // The view model reads this same key from its SavedStateHandle and requires it.
            fragment.arguments = bundleOf("ARG_PERIOD" to period)
            return fragment
        }
    }

    private val viewModel by viewModels<EarningsCalendarViewModel>()

    private lateinit var adapter: ItemAdapter

    private lateinit var swipeRefreshManager: SwipeRefreshController

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCalendarTabBinding
        get() = FragmentCalendarTabBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The refresh controller and the adapter must exist before any observer callback.
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        binding.emptyState.message.setText(R.string.no_earnings)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
        observeViewModel()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    override fun onEarningsClick(item: EarningsEventListItem) {
        // An entry with a blank symbol has no details screen, so a short message is shown instead.
        if (item.stock.symbol.isNotBlank()) {
            navigator.navigate(Destination.DETAILS, bundleOf("EXTRA_STOCK" to item.stock))
        } else {
            Toast.makeText(requireContext(), R.string.no_more_information, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it == true) swipeRefreshManager.startRefreshing() else swipeRefreshManager.stopRefreshing()
        }
        viewModel.itemsLiveData.observe(viewLifecycleOwner) {
            updateAdapter(buildItemList(it))
        }
    }

    private fun updateAdapter(items: List<TypedItem>) {
        adapter.setItems(items)
        binding.recyclerView.scrollToPosition(0)
        binding.emptyState.container.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A null list gives an empty list, which shows the empty message. */
    private fun buildItemList(items: List<Earnings>?): List<TypedItem> =
        items.orEmpty().map { event -> EarningsEventListItem(event).also { it.listener = this } }

}
