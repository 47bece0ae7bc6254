/*
 * Shows the stored portfolios in a reorderable list, with a floating button that opens the add
 * dialog, a per-item chooser for rename, edit and delete, and a toolbar popup for CSV import and
 * export. Portfolios flow from the view model's LiveData through toListItems and a DiffUtil pass
 * into the adapter, and a finished drag writes the new order back through the view model. The
 * chooser is shown with the portfolio id as its tag, and the choice returns as a ChooseItemEvent
 * over EventBus, which this activity receives only between onStart and onStop.
 */
package com.solderex.common.ui.manage_portfolios

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobSmartBanner
import app.binding.HomeBinding as ActivityManagePortfoliosBinding
import com.solderex.common.model.Portfolio
import com.solderex.common.ui.common.dialog.add_portfolio.AddPortfolioDialog
import com.solderex.common.ui.common.dialog.delete_portfolio.DeletePortfolioDialog
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.portfolio_name.PortfolioNameDialog
import app.ui.item.PortfolioItem as PortfolioListItem
import backup.Backup
import common.getColor as getColorCompat
import app.backup2.CsvBackup
import dagger.hilt.android.AndroidEntryPoint
import app.diff.PortfolioDiffCallback
import event.choose.ChooseItemEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.DragSwipeCallback
import app.ui.ItemAdapter
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.id as RId
import com.solderex.common.R.menu as RMenu
import com.solderex.common.R.string as RString
import screens.Destination

@AndroidEntryPoint
class ManagePortfoliosActivity : Hilt_ManagePortfoliosActivity<ActivityManagePortfoliosBinding>(), PortfolioListItem.PortfolioListener {

    private val viewModel: ManagePortfoliosViewModel by viewModels()

    @Inject
    lateinit var csvManager: CsvBackup

    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater) -> ActivityManagePortfoliosBinding get() = ActivityManagePortfoliosBinding::inflate

    override val activityClass: Class<ManagePortfoliosActivity> get() {
        return ManagePortfoliosActivity::class.java
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)

        initViews()
        observePortfolios()
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
        setupBanner()

        binding.fab.setOnClickListener {
            AddPortfolioDialog.newInstance()
                .show(supportFragmentManager, AddPortfolioDialog::class.java.simpleName)
        }
    }

    private fun observePortfolios() {
        viewModel.portfolios.observe(this) {
            val items = toListItems(it)
            submitPortfolios(items)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addOnScrollListener(scrollListener)

        adapter = ItemAdapter(ArrayList())
        adapter.callback = object : DragSwipeCallback(adapter) {
            // clearView runs when a drag or swipe gesture ends, when adapter.items is already in
            // the new order, so the whole list is sent to updateSortOrder. The cast relies on
            // every item being a PortfolioListItem, which holds because toListItems is the only
            // source of items here.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                val portfolios = adapter.items.map { (it as PortfolioListItem).portfolio }
                viewModel.updateSortOrder(portfolios)
            }
        }
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupBanner() {
        // The banner is attached to the content root and stays hidden until onAdLoaded animates it
        // in; registering it as a lifecycle observer lets it follow this activity's lifecycle.
        val root = findViewById<View>(android.R.id.content)
        val string = getString(RString.admob_banner_id)
        val adMob = AdMobSmartBanner(root, string).also {
            it.listener = object : AdListener() {
                override fun onAdLoaded() {
                    it.showWithAnimation()
                }
            }
            lifecycle.addObserver(it)
            it.loadAd()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.manage_portfolios, menu)
        return true
    }

    override fun onPortfolioClick(item: PortfolioListItem) {
        val title = null
        val items = arrayOf<CharSequence>(
            getString(RString.rename),
            getString(RString.edit),
            SpannableString(getString(RString.delete)).also {
                val clr = getColorCompat(ColorRes.delete_text)
                val span = ForegroundColorSpan(clr)
                it.setSpan(span, 0, it.length, 0)
            }
        )
        // The portfolio id is used as the dialog's fragment tag so that onEvent can tell which
        // portfolio the chosen action belongs to.
        val dismissible = false
        // The preselected position keeps its default value
        ItemChooserDialog.newInstance(title, items, enableCancelButton = dismissible)
            .show(supportFragmentManager, item.portfolio.id.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // The event tag is the portfolio id set in onPortfolioClick; first throws if no portfolio
        // has that id, and !! throws if the LiveData holds no value yet.
        val portfolio = viewModel.portfolios.value!!.first { it.id.toString() == event.tag }
        // Positions follow the order of the items array built in onPortfolioClick: 0 renames, 1
        // edits, 2 deletes, and any other position does nothing.
        when (event.position) {
            0 -> PortfolioNameDialog.newInstance(portfolio)
                .show(supportFragmentManager, PortfolioNameDialog::class.java.simpleName)
            1 -> {
                val args = Bundle().apply {
                    putParcelable("EXTRA_PORTFOLIO", portfolio)
                }
                navigation.open(Destination.EDIT_PORTFOLIO, args)
            }
            2 -> confirmDeletePortfolio(portfolio)
        }
    }

    private fun submitPortfolios(items: MutableList<PortfolioListItem>) {
        // A change in size means a portfolio was added or removed, so the fab is shown again even
        // if scrolling had hidden it.
        if (adapter.items.size != items.size) {
            binding.fab.show()
        }
        // The old items must be read and diffed before setItemsQuietly replaces them; dispatching
        // the result afterwards makes the adapter animate only the rows that changed.
        val diffCallback = PortfolioDiffCallback(adapter.items as List<PortfolioListItem>, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        adapter.setItemsQuietly(items)
        diffResult.dispatchUpdatesTo(adapter)
    }

    private fun confirmDeletePortfolio(portfolio: Portfolio) {
        val portfoliosCount = viewModel.portfolios.value?.size ?: 0
        // The last portfolio can't be deleted: with one portfolio, or no loaded list (counted as
        // 0), a toast appears instead of the dialog.
        if (portfoliosCount > 1) {
            DeletePortfolioDialog.newInstance(portfolio)
                .show(supportFragmentManager, DeletePortfolioDialog::class.java.simpleName)
        } else {
            Toast.makeText(this, RString.error_delete_last_portfolio, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null list yields an empty list; each item gets this activity as its listener so that its
     * clicks reach onPortfolioClick.
     */
    private fun toListItems(portfolios: MutableList<Portfolio>?): MutableList<PortfolioListItem> {
        val items = mutableListOf<PortfolioListItem>()
        portfolios?.forEach {
            val item = PortfolioListItem(it)
            item.listener = this
            items.add(item)
        }
        return items
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            RId.action_more -> {
                showPopupMenu()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showPopupMenu() {
        val anchor = binding.toolbar.findViewById<View>(RId.action_more)
        val menu = PopupMenu(binding.root.context, anchor).apply {
            inflate(RMenu.popup_manage_portfolios)
        }
        menu.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                RId.action_import -> {
                    // The 1 passed here is the same value onActivityResult treats as the CSV
                    // request code.
                    Backup.importCsv(this, 1)
                    true
                }
                RId.action_export -> {
                    Backup.exportCsv(this, csvManager)
                    true
                }
                else -> false
            }
        }
        // setForceShowIcon exists only from API 29 (Q), so on older devices the popup shows
        // without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menu.setForceShowIcon(true)
        }

        menu.show()
    }

    // Result of the file picker opened for the CSV import
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val CSV = 1
        when {
            // Only a successful result for request code 1 is handled here; a missing uri or uri
            // path gives an error toast, and every other result goes to super.
            resultCode == RESULT_OK && requestCode == CSV -> {
                val uri = data?.data
                if (uri != null && uri.path != null) {
                    csvManager.importBackup(uri)
                } else {
                    Toast.makeText(this, getString(RString.error_import), Toast.LENGTH_SHORT).show()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Because registration spans onStart to onStop, a ChooseItemEvent posted while the
        // activity is stopped is not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Scrolling up (dy < 0) shows the fab and scrolling down (dy > 0) hides it; the
            // isShown checks stop the same show or hide from being called again on every scroll
            // step.
            if (dy < 0 && !binding.fab.isShown) {
                binding.fab.show()
            } else if (dy > 0 && binding.fab.isShown) {
                binding.fab.hide()
            }
        }
    }
}
