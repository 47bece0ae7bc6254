package com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar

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
import app.ui.item.EconomicEventItem
import com.solderex.common.R
import com.solderex.common.databinding.FragmentCalendarTabBinding
import com.solderex.common.api.trading_view.response.calendar.Event
import com.solderex.common.ui.calendar_details.CalendarDetailsActivity
import dagger.hilt.android.AndroidEntryPoint
import screens.Destination

/**
 * Economic calendar page: the economic events of the selected period; a row opens its details.
 * Built like IpoCalendarFragment: the period comes in as "ARG_PERIOD", pull-to-refresh reloads
 * every calendar page, and an empty list shows the page's empty message.
 */
@AndroidEntryPoint
class EconomicCalendarFragment : Hilt_EconomicCalendarFragment<FragmentCalendarTabBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    EconomicEventItem.EconomicEventListener {

    companion object {
        fun newInstance(period: Span): EconomicCalendarFragment {
            val fragment = EconomicCalendarFragment()
            // The view model reads this same key from its SavedStateHandle and requires it.
            fragment.arguments = bundleOf("ARG_PERIOD" to period)
            return fragment
        }
    }

    private val viewModel by viewModels<EconomicCalendarViewModel>()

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
        binding.emptyState.message.setText(R.string.no_economic_events)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
        observeViewModel()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    override fun onClick(item: EconomicEventItem) {
        navigator.navigate(
            Destination.CALENDAR_DETAILS,
            bundleOf(CalendarDetailsActivity.ARG_EVENT to item.event)
        )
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

    /**
     * The next event still to come (the first one at or after now) is highlighted. A null list
     * gives an empty list, which shows the empty message.
     */
    private fun buildItemList(items: List<Event>?): List<TypedItem> {
        val events = items.orEmpty()
        val now = System.currentTimeMillis()
        val next = events.firstOrNull { (it.dateMillis ?: 0L) >= now }
        return events.map { event ->
            EconomicEventItem(event, event === next).also { it.listener = this }
        }
    }

}
