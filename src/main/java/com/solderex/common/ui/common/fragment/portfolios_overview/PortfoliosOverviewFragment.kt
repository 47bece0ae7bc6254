/*
 * Shows every portfolio in one refreshable list and routes the actions taken on it. The view
 * model's loading flag drives the swipe spinner, and each portfolios emission is rebuilt into a
 * fresh item list for the adapter. A row's menu opens a chooser dialog tagged with that
 * portfolio's id. The chosen position comes back over the event bus and becomes rename, edit or
 * delete. The bus is registered only between onStart and onStop, so choices arriving outside that
 * window are not handled here.
 */
package com.solderex.common.ui.common.fragment.portfolios_overview

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.TypedItem
import com.solderex.common.databinding.FragmentStocksBinding
import app.calendar2.GainsCalculator
import screens.Destination as Screen
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.bool as BoolRes
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.string as StringRes
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.ui.item.DividerItem
import app.ui.item.FooterItem
import app.ui.item.PortfolioOverviewHeaderItem
import app.ui.item.PortfolioOverviewHoldingsListItem
import app.ui.item.PortfolioOverviewListItem
import com.solderex.common.model.Portfolio
import portfolio.PortfolioMode
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioDialog
import com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameDialog
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog
import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment
import common.getColor as getColorCompat
import event.choose.ChooseItemEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PortfoliosOverviewFragment : Hilt_PortfoliosOverviewFragment<FragmentStocksBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    PortfolioOverviewHeaderItem.PortfolioOverviewListener,
    PortfolioOverviewListItem.PortfolioListener,
    PortfolioOverviewHoldingsListItem.OnHoldingsClickListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStocksBinding
        get() = FragmentStocksBinding::inflate

    override val bindingClass: Class<PortfoliosOverviewFragment> get() =
        PortfoliosOverviewFragment::class.java

    override val titleRes: Int get() = 0

    /**
     * Scoped to this fragment, so it lives as long as the fragment and not just its view.
     */
    private val viewModel: PortfoliosOverviewViewModel by viewModels()

    private lateinit var adapter: ItemAdapter

    private lateinit var swipeRefreshManager: SwipeRefreshController

    /* Overridden methods */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the view model with the fragment's lifecycle rather than the view's, so it
        // gets callbacks across view recreation.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come first: it creates swipeRefreshManager and the lateinit adapter, which both
        // observers below use.
        setupSwipeRefresh()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so each start registers exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /* Custom methods */

    private fun observeViewModel() = viewModel.run {
        // A null loading value counts as not refreshing.
        loading.observe(viewLifecycleOwner) { setRefreshing(it ?: false) }
        portfolios.observe(viewLifecycleOwner) {
            val items = createItems(it)
            updateItems(items)
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun updateItems(items: List<TypedItem>) = with(binding) {
        adapter.setItems(items)
        listLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView() {
        with(binding) {
            contentBinding.emptyText.setText(StringRes.empty_portfolios)
            recyclerView.layoutManager = LinearLayoutManager(context)
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = ItemAdapter(ArrayList())
            adapter.attachRecyclerView(recyclerView)
        }
    }

    private fun setupSwipeRefresh() = with(binding) {
        swipeRefreshManager = SwipeRefreshController(swipeRefreshLayout, this@PortfoliosOverviewFragment)
        setupRecyclerView()
    }

    /**
     * Builds the item order header, then in HOLDINGS mode a combined holdings row and a divider,
     * then one row per portfolio, then the add footer. Two portfolios in HOLDINGS mode give six
     * items. An empty list gives only the footer.
     */
    private fun createItems(portfolios: List<Portfolio>): List<TypedItem> {
        val items = mutableListOf<TypedItem>()

        if (portfolios.isNotEmpty()) {
            items += PortfolioOverviewHeaderItem(viewModel.mode).also {
                it.setListener(this)
            }

            if (viewModel.mode == PortfolioMode.HOLDINGS) {
                val stocks = ArrayList<Stock>()
                portfolios.forEach {
                    // A portfolio with null stocks adds nothing.
                    stocks.addAll(it.stocks ?: emptyList())
                }
                // Gains are computed over the stocks of all portfolios together, not per
                // portfolio.
                val gains = GainsCalculator.getGains(stocks)

                items += PortfolioOverviewHoldingsListItem(gains, viewModel.currency).also {
                    it.setListener(this)
                }
                items += DividerItem()
            }
        }

        portfolios.forEach {
            items += PortfolioOverviewListItem(it, viewModel.currency, viewModel.mode).also {
                it.setListener(this)
            }
        }

        items += FooterItem(
            FooterItem.Button(
                AppDrawables.ic_add,
                getString(StringRes.add_portfolio)
            ) { onPortfolioAddClick() })

        return items
    }

    private fun onPortfolioAddClick() {
        AddPortfolioDialog.newInstance()
            .show(requireActivity().supportFragmentManager, AddPortfolioDialog::class.java.simpleName)
    }

    private fun showDeletePortfolioDialog(portfolio: Portfolio) {
        // Deletion is offered only while more than one portfolio exists. A null value counts as
        // zero, so the toast is shown.
        if ((viewModel.portfolios.value?.size ?: 0) > 1) {
            DeletePortfolioDialog.newInstance(portfolio)
                .show(requireActivity().supportFragmentManager, DeletePortfolioDialog::class.java.simpleName)
        } else Toast.makeText(
            requireContext(),
            StringRes.cannot_delete_last_portfolio,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showItemChooserDialog(portfolio: Portfolio) {
        // Despite its name, spannableMove holds the delete label. Its whole length is coloured
        // with color_delete.
        val spannableMove = SpannableString(getString(StringRes.delete))
        spannableMove.setSpan(
            ForegroundColorSpan(requireContext().getColorCompat(ColorRes.color_delete)),
            0,
            spannableMove.length,
            0
        )
        // The dialog tag is the portfolio id. onEvent matches event.tag against it to find the
        // portfolio. The order rename, edit, delete must stay in step with positions 0, 1 and 2
        // there.
        ItemChooserDialog.newInstance(
            null,
            arrayOf<CharSequence>(
                getString(StringRes.rename),
                getString(StringRes.edit),
                spannableMove
            ),
            checkable = false
        )
            .show(requireActivity().supportFragmentManager, portfolio.id.toString())
    }

    /* Event bus methods */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // Requires portfolios to hold a value containing a portfolio whose id string equals the
        // tag. Otherwise the !! or first throws.
        val portfolio = viewModel.portfolios.value!!.first {
            it.id.toString() == event.tag
        }
        when (event.position) {
            0 -> PortfolioNameDialog.newInstance(portfolio)
                .show(requireActivity().supportFragmentManager, PortfolioNameDialog::class.java.simpleName)
            1 -> {
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_PORTFOLIO", portfolio)
                // The portfolio is handed to the edit screen as a parcelable under the
                // EXTRA_PORTFOLIO key.
                navigator.open(Screen.EDIT_PORTFOLIO, bundle)
            }
            // Delete goes through the last-portfolio check rather than opening the dialog
            // directly.
            2 -> showDeletePortfolioDialog(portfolio)
        }
    }

    /* Event listeners */

    override fun onItemClick(portfolio: Portfolio) {
        // Parent pages are offset by one from the list index, so page 0 is not a portfolio. The
        // second portfolio (index 1) opens page 2. A missing portfolio gives -1 + 1 = 0, and a
        // null list gives 0.
        val position = viewModel.portfolios.value?.indexOf(portfolio)?.plus(1) ?: 0
        (parentFragment as PortfoliosFragment).setCurrentPage(position)
    }

    override fun onItemMenuClick(portfolio: Portfolio) = showItemChooserDialog(portfolio)

    /**
     * Long press and the menu button open the same chooser.
     */
    override fun onItemLongClick(portfolio: Portfolio) = showItemChooserDialog(portfolio)

    override fun onModeChanged(mode: PortfolioMode) = viewModel.setMode(mode)

    override fun onInfoClick() = navigator.openScreen(Screen.MANAGE_PORTFOLIOS)

    override fun onExpandClick() = navigator.openScreen(Screen.NOTES)

    /**
     * The resulting loading changes reach setRefreshing through the observer.
     */
    override fun onRefresh() = viewModel.refresh()

    override fun onHoldingsClick() {
        // The is_crypto boolean resource picks the search dialog. Both are shown under the view
        // model's class name as tag.
        if (resources.getBoolean(BoolRes.is_crypto)) {
            SearchCryptoDialog.newInstance()
        } else {
            SearchCurrencyDialog.newInstance()
        }.show(requireActivity().supportFragmentManager, viewModel::class.simpleName)
    }

    /* Companion object */

    companion object {
        /**
         * Takes no arguments, so the instance has no arguments bundle.
         */
        fun newInstance(): PortfoliosOverviewFragment {
            return PortfoliosOverviewFragment()
        }
    }
}
