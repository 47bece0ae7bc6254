/*
 * Lists alerts, filters them by status chips and by one chosen stock, and lets the user edit,
 * toggle or delete each alert. onCreate registers the view model as a lifecycle observer, builds
 * the views and then observes the view model's alerts; each emission rebuilds the list items and
 * the stock chip. A stock picked in the search dialog comes back as a StockEvent on the EventBus,
 * which is registered only between onStart and onStop, together with the network listeners. Losing
 * the network idles the view model and regaining it refreshes the data.
 */
package com.solderex.common.ui.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ItemAdapter
import app.ui.item.AlertListItem
import com.google.android.gms.ads.AdListener
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.ui.alerts.Hilt_AlertsActivity as BaseActivity
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityAlertsBinding
import com.solderex.common.model.Alert
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_alert.AddAlertActivity
import com.solderex.common.ui.common.dialog.search_stock.SearchStockDialog
import dagger.hilt.android.AndroidEntryPoint
import event.stock.StockEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import screens.Destination
import ui.network.ConnectivityBanner

@AndroidEntryPoint
class AlertsActivity : BaseActivity<ActivityAlertsBinding>(), AlertListItem.AlertListener,
    NetworkManager.NetworkListener, ConnectivityBanner.ConnectivityListener {

    override val bindingInflater: (LayoutInflater) -> ActivityAlertsBinding
        get() = ActivityAlertsBinding::inflate
    override val activityClass: Class<AlertsActivity>
        get() = AlertsActivity::class.java

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Created in initViews during onCreate, so onStart and onResume can rely on it being
     * initialised.
     */
    private lateinit var networkSnackbar: ConnectivityBanner

    private lateinit var adapter: ItemAdapter

    private val viewModel: AlertsViewModel by viewModels()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StockEvent) {
        // Only the first object of the event is used, and the cast is nullable, so an event with
        // an empty object list clears the selected stock.
        viewModel.selectedStock = event.obj().firstOrNull() as Stock?
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is registered before the alerts are observed, so it receives this
        // activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        initViews()
        observeAlerts()
    }

    override fun onResume() {
        super.onResume()
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
        // Listeners are added here and removed in onStop, so network callbacks reach the activity
        // and banner only while it is started.
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    private fun initViews() {
        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)
        setupToolbar()
        setupRecyclerView()
        setupFilterChips()
        setupBanner()
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        binding.emptyView.emptyText.setText(R.string.no_alerts)
        binding.emptyView.emptyImage.setImageResource(R.drawable.empty_alerts)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Adapter
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupFilterChips() {
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == View.NO_ID) {
                // All chip
                viewModel.setFilter(AlertsViewModel.AlertFilter.ALL)
            } else {
                // Other chips
                val index = group.indexOfChild(findViewById(checkedId))
                // The index is shifted by one because the first enum constant is reserved for the
                // no-chip case. The first child chip (index 0) maps to values()[1] and the second
                // maps to values()[2]. If the checked view is not a child, indexOfChild returns
                // -1, which selects values()[0].
                viewModel.setFilter(AlertsViewModel.AlertFilter.values()[index + 1])
            }
        }
    }

    private fun setupBanner() {
        // Setup banner
        val adSpace = findViewById<View>(android.R.id.content)
        val admob = getString(R.string.admob_banner_id)
        // The banner is placed in the activity's root content view.
        val banner = AdMobSmartBanner(adSpace, admob)
        banner.setListener(object : AdListener() {
            override fun onAdLoaded() {
                // The banner is shown only after an ad has loaded, so no empty space is animated
                // in.
                banner.showWithAnimation()
            }
        })
        // The banner is registered as a lifecycle observer before loading, so it follows the
        // activity's lifecycle.
        lifecycle.addObserver(banner)
        banner.loadAd()
    }

    private fun observeAlerts() {
        viewModel.alerts.observe(this) { alerts ->
            setAlertItems(toAlertItems(alerts))
            // The chip is refreshed on every emission because distinctStocks and selectedStock are
            // read fresh each time.
            updateStockChip()
        }
    }

    private fun updateStockChip() {
        binding.stockChipLayout.visibility =
            if (viewModel.distinctStocks.isNotEmpty()) View.VISIBLE else View.GONE

        // The listener is reassigned on each update. A tap opens the stock search when nothing is
        // selected; otherwise it clears the selection, which the close icon signals.
        binding.stockChip.setOnClickListener {
            if (viewModel.selectedStock == null) {
                showSearchStockDialog()
            } else {
                viewModel.selectedStock = null
            }
        }
        if (viewModel.selectedStock == null) {
            binding.stockChip.text = getText(R.string.select_stock)
            binding.stockChip.isCloseIconVisible = false
        } else {
            binding.stockChip.text = viewModel.selectedStock?.displaySymbol
            binding.stockChip.isCloseIconVisible = true
        }
    }

    private fun setAlertItems(items: List<AlertListItem>) {
        adapter.setItems(items)
        // A null alert list also reaches here as an empty list, so the empty view shows in that
        // case too.
        binding.emptyView.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Null input yields an empty list. Each item gets this activity as listener, so item clicks
     * and toggles come back to the overrides below.
     */
    private fun toAlertItems(alerts: List<Alert>?): List<AlertListItem> {
        val items = ArrayList<AlertListItem>()
        if (alerts != null) {
            for (alert in alerts) {
                val item = AlertListItem(alert)
                item.listener = this@AlertsActivity
                items.add(item)
            }
        }
        return items
    }

    override fun onItemClick(item: AlertListItem) {
        val args = Bundle()
        // The alert's id is passed so the destination screen opens that alert rather than a blank
        // one.
        args.putLong(AddAlertActivity.EXTRA_ALERT_ID, item.alert.id)
        navigation.navigate(Destination.ADD_ALERT, args)
    }

    override fun onItemLongClick(item: AlertListItem) {
        val items = arrayOf<CharSequence>(getString(R.string.delete))
        AlertDialog.Builder(this)
            .setItems(items) { _, which -> onDeleteAlertConfirm(item, which) }
            .show()
    }

    private fun onDeleteAlertConfirm(item: AlertListItem, which: Int) {
        // The dialog offers one entry, so index 0 is delete. Dismissing the dialog never calls
        // this method.
        if (which == 0) {
            viewModel.deleteAlert(item.alert)
        }
    }

    override fun onActiveChanged(alert: Alert, active: Boolean) {
        viewModel.updateAlertState(alert, active)
    }

    private fun showSearchStockDialog() {
        // Offers only stocks that appear in the alerts. The choice returns through onEvent.
        SearchStockDialog
            .newInstance(getString(R.string.select_stock), viewModel.distinctStocks.toTypedArray())
            .showWithClassTag(supportFragmentManager)
    }

    override fun onNetworkLost() {
        viewModel.onIdle()
    }

    override fun onNetworkResumed() {
        viewModel.refresh()
    }

}
