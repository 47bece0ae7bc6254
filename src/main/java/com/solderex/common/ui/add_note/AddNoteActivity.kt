/*
 * Edits one note: its text body plus a list of tag chips for portfolios and stock symbols, all
 * held by AddNoteViewModel. onCreate registers the view model with the lifecycle, builds the views
 * and then observes the two selection sets. A change to either set rebuilds the whole chip list
 * from both current sets. New tags arrive as EventBus ChooseItemEvent posts from
 * ItemChooserDialog, or through onActivityResult after a stock is picked on the search screen.
 * Removals come from NoteTagItem callbacks. The bus is registered only between onStart and onStop,
 * so choices posted while the activity is stopped are not received here.
 */
package com.solderex.common.ui.add_note

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.material.textfield.TextInputLayout
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.databinding.ActivityAddNoteBinding
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_note.Hilt_AddNoteActivity as AdMobActivity
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import dagger.hilt.android.AndroidEntryPoint
import event.choose.ChooseItemEvent
import app.adapter.TypedItem
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.ItemAdapter
import repository.DaoProvider
import com.solderex.common.R.integer as RInteger
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import screens.Destination
import app.ui.item.AddTagItem
import app.ui.item.NoteTagItem

@AndroidEntryPoint
class AddNoteActivity : AdMobActivity<ActivityAddNoteBinding>(),
    NoteTagItem.NoteTagListener,
    AddTagItem.AddTagListener {

    private val viewModel: AddNoteViewModel by viewModels()
    /**
     * Assigned in setupRecyclerView, which initViews runs before observeSelections starts
     * observing, so submitItems never reaches it uninitialized.
     */
    private lateinit var adapter: ItemAdapter

    /**
     * Used by buildItems to look up each selected portfolio id on the main thread every time the
     * chip list is rebuilt.
     */
    @Inject
    lateinit var room: DaoProvider

    companion object {
        /**
         * Both dialogs are ItemChooserDialog instances, so the fragment tag is what onEvent uses
         * to tell their ChooseItemEvent results apart.
         */
        private const val TAG_ADD_TAG_DIALOG = "EVENT_TAG_ADD_TAG"
        private const val TAG_PORTFOLIO_CHOOSER_DIALOG = "TAG_CHOOSE_PORTFOLIO"
    }

    override val bindingInflater: (LayoutInflater) -> ActivityAddNoteBinding
        get() = ActivityAddNoteBinding::inflate

    override val activityClass: Class<AddNoteActivity>
        get() = AddNoteActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(lifecycle) {
            addObserver(viewModel)
        }
        initViews()
        // Must follow initViews, because the observers submit items to the adapter that
        // setupRecyclerView creates.
        observeSelections()
    }

    override fun onStart() {
        super.onStart()
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    private fun initViews() {
        setupToolbar()
        setupBanner()
        setupBody()
        setupRecyclerView()

        binding.fabButton.setOnClickListener {
            saveNote()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupBanner() {
        // The banner is given the activity's root content view and is revealed with an animation
        // only once an ad has loaded.
        val adView = findViewById<View>(android.R.id.content)
        val adUnitId = getString(StringRes.banner_ad_unit_id)
        val adMob = AdMobSmartBanner(adView, adUnitId)
        adMob.setListener(object : AdListener() {
            override fun onAdLoaded() {
                adMob.showWithAnimation()
            }
        })
        lifecycle.addObserver(adMob)
        adMob.loadAd()
    }

    private fun setupBody() {
        // An existing body is put back with the cursor placed after its last character.
        viewModel.note.body?.let {
            binding.bodyEditText.setText(it)
            binding.bodyEditText.setSelection(it.length)
        }
        addBodyTextWatcher(binding.bodyEditText, binding.bodyTextInput)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = FlexboxLayoutManager(this)
        adapter = ItemAdapter(mutableListOf())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun observeSelections() {
        viewModel.getPortfolioIds().observe(this) {
            onPortfolioSelectionChanged(it)
        }
        viewModel.getSymbols().observe(this) {
            onSymbolSelectionChanged(it)
        }
    }

    private fun onPortfolioSelectionChanged(portfolioIds: LinkedHashSet<Long>?) {
        // An observer receives only the set that changed, so the other set is read from the view
        // model to keep both kinds of chips on screen.
        submitItems(buildItems(portfolioIds, viewModel.getSymbols().value))
    }

    private fun onSymbolSelectionChanged(symbols: LinkedHashSet<String>?) {
        submitItems(buildItems(viewModel.getPortfolioIds().value, symbols))
    }

    private fun buildItems(
        portfolioIds: LinkedHashSet<Long>?,
        symbols: LinkedHashSet<String>?
    ): MutableList<TypedItem> {
        val items = mutableListOf<TypedItem>()

        // Portfolio ids whose lookup returns null are dropped. Portfolios come first, ordered by
        // sortOrder, then symbols in alphabetical order. For example, ids {7, 3} with sortOrder 2
        // and 1 and symbols {MSFT, AAPL} give portfolio 3, portfolio 7, AAPL, MSFT.
        portfolioIds?.mapNotNull { id -> room.portfolioDao.getPortfolio(id) }
            ?.sortedWith(PortfolioComparator())
            ?.forEach { portfolio ->
                items.add(NoteTagItem(portfolio = portfolio).apply {
                    setListener(this@AddNoteActivity)
                })
            }
        symbols?.sorted()
            ?.forEach { symbol ->
                items.add(NoteTagItem(symbol = symbol).apply {
                    setListener(this@AddNoteActivity)
                })
            }

        // The add chip is always last, so the list holds at least this one item even with no tags.
        items.add(AddTagItem().apply {
            setListener(this@AddNoteActivity)
        })

        return items
    }

    private fun submitItems(items: List<TypedItem>) {
        adapter.setItems(items)
    }

    private fun addBodyTextWatcher(text: EditText, layout: TextInputLayout) {
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Removes the error that saveNote sets on an empty body as soon as the user types
                // again.
                if (layout.isErrorEnabled) layout.isErrorEnabled = false
            }
        })
    }

    private fun getNoteMaxLength(): Int {
        return resources.getInteger(RInteger.note_max_length)
    }

    /*
     * Actions
     */
    private fun showPortfolioChooser() {
        val title = getString(StringRes.choose_portfolio)
        // The dialog position later indexes viewModel.portfolios in onEvent, so these names must
        // keep the same order as that list.
        val items: Array<CharSequence> = viewModel.portfolios.map { it.name }.toTypedArray()
        ItemChooserDialog.newInstance(title, items)
            .show(supportFragmentManager, TAG_PORTFOLIO_CHOOSER_DIALOG)
    }

    /*
     * Note
     */
    private fun saveNote() {
        // Only a zero-length body is rejected. The text is cut to getNoteMaxLength characters, so
        // 600 characters with a limit of 500 keeps the first 500.
        if (binding.bodyEditText.text.toString().isNotEmpty()) {
            viewModel.saveNote(binding.bodyEditText.text
                .toString()
                .take(getNoteMaxLength()))
            // The screen closes right after the write; the toast is still shown using this
            // activity as its context.
            onBackPressed()
            Toast.makeText(this, StringRes.note_saved, Toast.LENGTH_SHORT).show()
        } else {
            binding.bodyTextInput.error = getString(StringRes.empty_note_error)
        }
    }

    /*
     * Symbol Tag
     */
    override fun onRemove(item: NoteTagItem) {
        // A chip carries either a portfolio or a symbol, and the portfolio is checked first. The
        // view model update makes the observers rebuild the list without this chip.
        if (item.portfolio != null) {
            viewModel.removePortfolio(item.portfolio!!.id)
        } else if (item.symbol != null) {
            viewModel.removeSymbol(item.symbol!!)
        }
    }

    /*
     * Add Tag
     */
    override fun onAddClick() {
        val title = getString(StringRes.add_tag)
        // Position 0 means portfolio and position 1 means stock; onEvent relies on this order.
        val items = arrayOf<CharSequence>(
            getString(StringRes.portfolio),
            getString(StringRes.stock)
        )
        ItemChooserDialog.newInstance(title, items)
            .show(supportFragmentManager, TAG_ADD_TAG_DIALOG)
    }

    /*
     * Activity Result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result after symbol was chose.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 1 && data != null
        ) {
            val stock = data.getParcelableExtra<Stock?>("EXTRA_RESULT_STOCK")
            if (stock != null) viewModel.addSymbol(stock.symbol)
        }
    }

    /*
     * Options Menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(RMenu.menu_add_note, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            ResourceIds.action_delete -> {
                // Deletes the stored note by the view model's note id, then leaves the screen.
                viewModel.deleteNote()
                onBackPressed()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /*
     * Event
     */
    @Inject
    lateinit var eventBus: EventBus

    /**
     * MAIN thread mode is needed because the handlers show dialogs and set LiveData values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        when (event.tag) {
            TAG_ADD_TAG_DIALOG -> when (event.position) {
                0 -> showPortfolioChooser()
                // The 1 is the request code that onActivityResult checks for the stock result.
                1 -> navigation.navigate(Destination.SEARCH, 1, null)
            }
            TAG_PORTFOLIO_CHOOSER_DIALOG -> {
                // The position indexes the same portfolios list that showPortfolioChooser turned
                // into dialog names.
                viewModel.addPortfolio(viewModel.portfolios[event.position].id)
            }
        }
    }

    /**
     * Orders portfolios by ascending sortOrder for the chip list.
     */
    class PortfolioComparator : Comparator<Portfolio> {
        override fun compare(o1: Portfolio, o2: Portfolio): Int {
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }
}
