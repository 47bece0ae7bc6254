/*
 * Shows the IPOs for one date range in a pull-to-refresh list and opens a details screen when an
 * entry is tapped. The view model is attached as a lifecycle observer in onCreate, so it loads and
 * listens for events on its own as the fragment starts and stops. Once the view exists, the
 * refresh controller and list are built first, then the view model's two LiveData streams are
 * observed. The loading flag drives the spinner, and each item list is wrapped into click-aware
 * list items that replace the adapter's contents.
 */
package com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solderex.common.R
import com.solderex.common.databinding.FragmentCalendarTabBinding
import com.solderex.common.model.calendar.Ipo
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.IpoEventListItem
import screens.Destination
import app.adapter.TypedItem
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.calendar2.Span as DateRange
import com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar.Hilt_IpoCalendarFragment as BaseViewBindingFragment

@AndroidEntryPoint
class IpoCalendarFragment : BaseViewBindingFragment<FragmentCalendarTabBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    IpoEventListItem.IpoEventListener {

    companion object {
        /**
         * The period is stored under the key the view model reads at construction, so a fragment
         * made without this factory has no period for its view model.
         */
        fun newInstance(period: DateRange): IpoCalendarFragment {
            val fragment = IpoCalendarFragment()
            fragment.arguments = bundleOf("ARG_PERIOD" to period)
            return fragment
        }
    }

    private val viewModel by viewModels<IpoCalendarViewModel>()

    private lateinit var adapter: ItemAdapter
    override val titleRes: Int get() = 0

    private lateinit var swipeRefreshManager: SwipeRefreshController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing the view model lets its start and stop handlers run with this fragment's
        // lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup must come before observing, because both observers use the lateinit adapter and
        // refresh controller and would throw if these were not yet assigned.
        setupSwipeRefresh()
        observeViewModel()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCalendarTabBinding get() {
        return FragmentCalendarTabBinding::inflate
    }

    override val fragmentClass: Class<IpoCalendarFragment> get() = IpoCalendarFragment::class.java

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    override fun onItemClick(item: IpoEventListItem) {
        // A blank symbol has nothing to open, so a toast is shown instead of navigating.
        if (item.stock.symbol.isNotBlank()) {
            navigator.navigate(
                Destination.DETAILS, bundleOf(
                    "EXTRA_STOCK" to item.stock
                )
            )
        } else {
            Toast.makeText(requireContext(), R.string.no_more_information, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // A null loading value is treated as not loading.
            updateRefreshState(it ?: false)
        }
        viewModel.itemsLiveData.observe(viewLifecycleOwner) {
            // A null list builds an empty item list, which shows the empty state.
            updateAdapter(buildItemList(it))
        }
    }

    private fun setupRecyclerView() {
        binding.emptyState.message.setText(R.string.no_ipos)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupSwipeRefresh() {
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        // The list is set up here, so calling setupSwipeRefresh alone also prepares the adapter.
        setupRecyclerView()
    }

    private fun updateRefreshState(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun updateAdapter(items: List<TypedItem>) {
        adapter.setItems(items)
        // Each new list starts scrolled to the top.
        binding.recyclerView.scrollToPosition(0)
        // The empty-state view shows only when there are no items, and is hidden for any non-empty
        // list.
        binding.emptyState.container.visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun buildItemList(items: List<Ipo>?) = buildList {
        items?.forEach { item ->
            add(IpoEventListItem(item).apply {
                // Registering this fragment on each item is what routes taps to onItemClick.
                setListener(this@IpoCalendarFragment)
            })
        }
    }
}
