/*
 * Shows a filterable list of currencies inside an alert dialog and passes the chosen one to the
 * view model. newInstance packs optional currencies, a search toggle and neutral-button text into
 * the arguments. onCreateDialog sets up the list and toolbar before the dialog is built, so the
 * adapter and search view exist by the time onResume and query changes call updateItems. Each
 * refresh filters the view model's currencies by the current query and sorts them by code. A tap
 * forwards the currency and the fragment tag and then dismisses the dialog, while the neutral
 * button posts an event carrying the tag.
 */
package com.solderex.common.ui.common.dialog.search_currency

import app.ui.ItemAdapter
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solderex.common.ui.common.dialog.search_currency.Hilt_SearchCurrencyDialog as BaseDialog
import com.solderex.common.R
import app.binding.ProgressListBinding as DialogSearchBinding
import com.solderex.common.model.Currency
import com.solderex.common.model.preferences.Theme
import app.di2.AppGlobals as App
import dagger.hilt.android.AndroidEntryPoint
import events.CurrencyNeutralEvent
import app.currency.search.CurrencySearchItem
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class SearchCurrencyDialog : BaseDialog<DialogSearchBinding>(), CurrencySearchItem.OnItemClickListener, SearchView.OnQueryTextListener {

    companion object {

        /**
         * Public because the view model reads the list back from its saved state under this key.
         */
        const val ARG_CURRENCIES = "ARG_CURRENCIES"
        private const val ARG_NEUTRAL_BUTTON = "ARG_NEUTRAL_BUTTON"
        private const val ARG_ENABLE_SEARCH = "ARG_ENABLE_SEARCH"

        fun newInstance(
            currencies: ArrayList<Currency>? = null,
            enableSearch: Boolean = true,
            neutralButtonTxt: Int? = null
        ): SearchCurrencyDialog {
            val dialog = SearchCurrencyDialog()
            val args = Bundle()
            // Left out when null, so the view model falls back to every currency from its data
            // source.
            if (currencies != null) args.putParcelableArrayList(ARG_CURRENCIES, currencies)
            if (neutralButtonTxt != null) args.putInt(ARG_NEUTRAL_BUTTON, neutralButtonTxt)
            args.putBoolean(ARG_ENABLE_SEARCH, enableSearch)
            dialog.arguments = args
            return dialog
        }
    }

    private val viewModel: SearchCurrencyViewModel by viewModels()

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var searchView: SearchView
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater) -> DialogSearchBinding
        get() = DialogSearchBinding::inflate

    override val fragmentClass: Class<out SearchCurrencyDialog>
        get() = SearchCurrencyDialog::class.java

    override fun onResume() {
        super.onResume()
        // The adapter starts empty, so the list is first filled here and is refreshed each time
        // the dialog resumes.
        updateItems()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come first: updateItems needs the adapter, and prepareItems reads the searchView
        // that setupToolbar assigns.
        setupRecyclerView()
        setupToolbar()

        val theme = if (App.appComponent.preferences.theme == Theme.DARK) {
            R.style.DarkAlertDialog
        } else R.style.LightAlertDialog

        val builder = AlertDialog.Builder(context!!, theme)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }

        // A missing argument reads as 0, so the neutral button is added only when a positive
        // string resource id was passed.
        requireArguments().getInt(ARG_NEUTRAL_BUTTON, 0)
            .takeIf { it > 0 }
            ?.let { builder.setNeutralButton(it) { _, _ -> eventBus.post(CurrencyNeutralEvent(tag!!)) } }

        return builder.create()
    }

    /**
     * Setup recycler view
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(listOf())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    /**
     * Setup toolbar
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            visibility = View.VISIBLE
            inflateMenu(R.menu.search)
            title = getString(R.string.search_currencies_dialog_title)
            val searchItem = binding.toolbar.menu.findItem(R.id.action_search)
            searchView = searchItem.actionView as SearchView
            searchView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // Lets the expanded search field fill the whole toolbar width.
            searchView.maxWidth = Integer.MAX_VALUE
            searchView.findViewById<View>(R.id.search_plate)?.setBackgroundColor(Color.TRANSPARENT)
            searchView.setOnQueryTextListener(this@SearchCurrencyDialog)
            // When search is disabled the query stays empty, so the full sorted list is always
            // shown.
            searchView.visibility =
                when (requireArguments().getBoolean(ARG_ENABLE_SEARCH, true)) {
                    true -> View.VISIBLE
                    else -> View.INVISIBLE
                }
        }
    }

    /**
     * Prepare currency search items
     * @return prepared currency search items.
     */
    private fun prepareItems(currencies: List<Currency>): List<CurrencySearchItem> {
        // With no query this becomes an empty string, which counts as blank and keeps every
        // currency.
        val query = searchView.query?.toString() ?: ""
        val items = mutableListOf<CurrencySearchItem>()
        currencies.forEach {
            // The match is case-insensitive on code or name, so the query "eu" keeps a currency
            // with code "EUR".
            if (query.isBlank() || it.code.contains(query, true) || it.name.contains(query, true)) {
                items.add(CurrencySearchItem(it, query).apply { listener = this@SearchCurrencyDialog })
            }
        }
        // Sorting happens after filtering, so the visible order is by code whatever order the
        // source list has.
        return items.sortedBy { it.currency.code }
    }

    /**
     * Update items
     */
    private fun updateItems() {
        adapter.setItems(prepareItems(viewModel.currencies))
    }

    override fun onItemClick(item: CurrencySearchItem) {
        // The tag tells listeners which caller the selection belongs to; like the neutral button,
        // this fails without a tag.
        viewModel.select(item.currency, tag!!)
        dismiss()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Submitting is consumed without further action, because the list is already filtered on
        // every change.
        return true
    }

    /**
     * Each keystroke refilters the full currency list from scratch.
     */
    override fun onQueryTextChange(query: String?): Boolean {
        updateItems()
        return true
    }
}
