package com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.TypedItem
import app.calendar2.Span
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.ui.item.HolidayEventItem
import com.solderex.common.R
import com.solderex.common.api.investing.response.holidays.HolidayData
import com.solderex.common.databinding.FragmentCalendarTabBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Holidays calendar page: the market holidays of the selected period (rows are not clickable).
 * Built like IpoCalendarFragment: the period comes in as "ARG_PERIOD", pull-to-refresh reloads
 * every calendar page, and an empty list shows the page's empty message.
 */
@AndroidEntryPoint
class HolidaysCalendarFragment : Hilt_HolidaysCalendarFragment<FragmentCalendarTabBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(period: Span): HolidaysCalendarFragment {
            val fragment = HolidaysCalendarFragment()
            // The view model reads this same key from its SavedStateHandle and requires it.
            fragment.arguments = bundleOf("ARG_PERIOD" to period)
            return fragment
        }
    }

    private val viewModel by viewModels<HolidaysCalendarViewModel>()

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
        binding.emptyState.message.setText(R.string.no_holidays)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
        observeViewModel()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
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
    private fun buildItemList(items: List<HolidayData>?): List<TypedItem> =
        items.orEmpty().map { HolidayEventItem(it) }
}
