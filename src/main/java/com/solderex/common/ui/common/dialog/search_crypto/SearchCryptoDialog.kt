/*
 * Shows a currency search dialog: a SearchView in the toolbar sends each submitted query to
 * SearchCryptoViewModel, whose loading and currencies LiveData drive a progress bar and a
 * RecyclerView list. onCreateDialog must set up the list and search field before it observes the
 * view model, so the adapter exists when the first result arrives. Each result row reports clicks
 * back here, which hands the chosen currency and this fragment's tag to the view model and closes
 * the dialog. An optional neutral button posts an event carrying the tag on the injected EventBus.
 */
package com.solderex.common.ui.common.dialog.search_crypto

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solderex.common.R
import app.binding.ProgressListBinding as DialogSearchBinding
import com.solderex.common.model.Currency
import com.solderex.common.model.preferences.Theme
import app.di2.AppGlobals as App
import app.currency.search.CurrencySearchItem
import dagger.hilt.android.AndroidEntryPoint
import events.CurrencyNeutralEvent as NeutralButtonClickEvent
import javax.inject.Inject
import app.adapter.TypedItem
import org.greenrobot.eventbus.EventBus
import app.ui.ItemAdapter

@AndroidEntryPoint
class SearchCryptoDialog : Hilt_SearchCryptoDialog<DialogSearchBinding>(),
    CurrencySearchItem.OnItemClickListener, SearchView.OnQueryTextListener {

    private val viewModel: SearchCryptoViewModel by viewModels()

    @Inject
    lateinit var eventBus: EventBus

    private lateinit var searchView: SearchView
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater) -> DialogSearchBinding
        get() = DialogSearchBinding::inflate

    override val fragmentClass: Class<out SearchCryptoDialog>
        get() = SearchCryptoDialog::class.java

    companion object {
        /**
         * neutralButton is a string resource id for the neutral button's label; passing null
         * leaves the argument out, so onCreateDialog reads 0 and adds no neutral button.
         */
        fun newInstance(neutralButton: Int? = null): SearchCryptoDialog {
            val dialog = SearchCryptoDialog()
            val bundle = Bundle()
            neutralButton?.let { bundle.putInt("ARG_NEUTRAL_BUTTON", it) }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle callbacks.
        lifecycle.addObserver(viewModel)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(emptyList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupSearchView() {
        binding.toolbar.visibility = View.VISIBLE
        binding.toolbar.inflateMenu(R.menu.menu_search)
        binding.toolbar.title = resources.getString(R.string.search)
        // The menu item's action view must be a SearchView, or this cast throws
        // ClassCastException.
        searchView = binding.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        searchView.apply {
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            maxWidth = Integer.MAX_VALUE
            // Removes the underline of the search field
            findViewById<View>(R.id.search_plate)?.setBackgroundColor(Color.TRANSPARENT)
            // Restores a query the view model still holds, for example after recreation; passing
            // false puts the text back without submitting a new search.
            if (viewModel.searchQuery.isNotEmpty()) {
                setQuery(viewModel.searchQuery, false)
            }
            setOnQueryTextListener(this@SearchCryptoDialog)
        }
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun onNeutralButtonClick(dialog: DialogInterface, id: Int) {
        // The dialog must have been shown with a tag, or tag!! throws.
        eventBus.post(NeutralButtonClickEvent(tag!!))
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Typing alone starts nothing; a search runs only on submit.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A null query is sent as an empty string.
        viewModel.search(query.orEmpty())
        return true
    }

    private fun observeViewModel() = with(viewModel) {
        loading.observe(this@SearchCryptoDialog) { setLoadingVisible(it ?: false) }
        // The currencies value must not be null, or it!! throws.
        currencies.observe(this@SearchCryptoDialog) { setItems(filterCurrencies(it!!)) }
    }

    // Keeps the currencies whose code or name contains the query; a blank query keeps all
    private fun filterCurrencies(currencies: List<Currency>): List<CurrencySearchItem> {
        val arrayList = ArrayList<CurrencySearchItem>()
        for (currency in currencies) {
            // The match ignores case, so the query "bt" keeps a currency with code "BTC" or a name
            // containing "Bt".
            if (viewModel.searchQuery.isNotBlank() && !currency.code.contains(
                    viewModel.searchQuery, true
                ) && !currency.name.contains(viewModel.searchQuery, true)
            ) {
                continue
            }
            arrayList.add(CurrencySearchItem(currency, viewModel.searchQuery).also {
                it.listener = this
            })
        }
        return arrayList
    }

    override fun onItemClick(item: CurrencySearchItem) {
        viewModel.selectCurrency(item.currency, tag!!)
        dismiss()
    }

    private fun setLoadingVisible(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    private fun setItems(items: List<TypedItem>) {
        adapter.setItems(items)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setupRecyclerView()
        setupSearchView()
        val theme = if (App.instance.preferences.theme == Theme.DARK)
            R.style.DialogThemeDark else R.style.DialogThemeLight
        // The view is built from binding.root before create(), and observeViewModel runs only
        // after both setup calls, so results always find the adapter in place.
        return AlertDialog.Builder(context!!, theme).setView(binding.root).apply {
            setNegativeButton(R.string.cancel, ::dismissDialog)
            // A stored value of 0 or below means no neutral button is added.
            requireArguments().getInt("ARG_NEUTRAL_BUTTON", 0).takeIf { it > 0 }?.let {
                setNeutralButton(it, ::onNeutralButtonClick)
            }
        }.also { observeViewModel() }.create()
    }
}
