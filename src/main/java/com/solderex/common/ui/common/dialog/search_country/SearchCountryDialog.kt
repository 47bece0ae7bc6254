/*
 * A dialog fragment that lists countries from its view model and narrows the list as the user
 * types in the toolbar search field. onCreateDialog builds the list and toolbar into the binding
 * before wrapping it in an AlertDialog. onStart then fills the adapter, and every query change
 * refilters the view model's full list. Picking a country passes it to the view model with the
 * fragment's tag and closes the dialog. newInstance stores the countries and the search flag in
 * the arguments, and the view model reads the countries from there.
 */
package com.solderex.common.ui.common.dialog.search_country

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
import app.binding.ProgressListBinding as DialogSearchBinding
import com.solderex.common.model.Country
import com.solderex.common.model.preferences.Theme
import countrysearch.CountrySearchItem
import dagger.hilt.android.AndroidEntryPoint
import app.di2.AppGlobals
import app.res.ResourceIds
import com.solderex.common.R.menu as RMenu
import com.solderex.common.R.string as StringRes
import com.solderex.common.R.style as StyleRes
import app.ui.ItemAdapter

@AndroidEntryPoint
class SearchCountryDialog : Hilt_SearchCountryDialog<DialogSearchBinding>(),
    CountrySearchItem.CountrySelectionListener,
    SearchView.OnQueryTextListener {

    private val viewModel: SearchCountryViewModel by viewModels()

    /**
     * Both are set by the setup methods in onCreateDialog. onStart and the query listener depend
     * on them, so those must run afterwards.
     */
    private lateinit var adapter: ItemAdapter
    private lateinit var searchView: SearchView

    /**
     * onStart runs after onCreateDialog, so the adapter and search view exist by the time the list
     * is first filled.
     */
    override fun onStart() {
        super.onStart()
        updateAdapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must come first: these set the lateinit fields and configure the binding that setView
        // uses.
        setupRecyclerView()
        setupToolbar()
        val dialogTheme = if (AppGlobals.appComponent.preferences().theme == Theme.DARK) {
            StyleRes.DialogDark
        } else StyleRes.DialogLight
        val dialog = AlertDialog.Builder(context!!, dialogTheme)
            .setView(binding.root)
            .setNegativeButton(StringRes.close, ::onCloseClick)
            .create()
        return dialog
    }

    /**
     * An item is kept when the query is blank or its code or name contains the query, ignoring
     * case. For example, "de" keeps a country coded "DE" and one named "Sweden". The result is
     * then sorted by name, so input order doesn't matter.
     */
    private fun filterCountries(countries: List<Country>): List<CountrySearchItem> {
        // Reads the live search text. When search is hidden the text stays empty, so every country
        // is listed.
        val query: String = searchView.query?.toString() ?: ""
        val items = mutableListOf<CountrySearchItem>()
        for (country: Country in countries) {
            if (query.isBlank() ||
                country.code.contains(query, ignoreCase = true) ||
                country.name.contains(query, ignoreCase = true)
            ) {
                val item = CountrySearchItem(country, query)
                item.setListener(this)
                items.add(item)
            }
        }

        return items.sortedWith(CountryNameComparator())
    }

    private fun updateAdapter() {
        adapter.setItems(filterCountries(viewModel.countries))
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(emptyList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun setupToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        binding.toolbar.inflateMenu(RMenu.menu_search)
        binding.toolbar.title = resources.getString(StringRes.select_country)
        val searchItem = binding.toolbar.menu.findItem(ResourceIds.action_search)
        searchView = searchItem.actionView as SearchView
        searchView.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Lets the expanded search field take the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        val searchPlate = searchView.findViewById<View>(ResourceIds.search_plate)
        // Safe call, because the plate view may not be found.
        searchPlate?.setBackgroundColor(Color.TRANSPARENT)
        searchView.setOnQueryTextListener(this)
        // requireArguments throws if the dialog was created without arguments, so create it
        // through newInstance.
        searchView.visibility = if (requireArguments().getBoolean(ARG_ENABLE_SEARCH)) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Close click
     */
    private fun onCloseClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Country click
     */
    override fun onCountryClick(item: CountrySearchItem) {
        // The fragment must be shown with a tag. The tag travels with the event so the receiver
        // knows which request the choice answers.
        viewModel.selectCountry(item.country, tag!!)
        dismiss()
    }

    /**
     * On query text change
     */
    override fun onQueryTextChange(newText: String): Boolean {
        // Filters the complete list each time, not the last result, so deleting characters widens
        // the list again.
        updateAdapter()
        return true
    }

    /**
     * On query text submit
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        // The list already updates on every change, so submit is only marked as handled.
        return true
    }

    /**
     * Country name comparator
     */
    class CountryNameComparator : Comparator<CountrySearchItem> {
        override fun compare(a: CountrySearchItem, b: CountrySearchItem): Int {
            // Plain String ordering, which is case-sensitive.
            return compareValues(a.country.name, b.country.name)
        }
    }

    override val bindingInflater: (LayoutInflater) -> DialogSearchBinding get() = DialogSearchBinding::inflate

    override val fragmentClass: Class<out SearchCountryDialog> get() {
        return SearchCountryDialog::class.java
    }

    companion object {
        const val ARG_COUNTRIES = "ARG_COUNTRIES"
        const val ARG_ENABLE_SEARCH = "ARG_ENABLE_SEARCH"

        /**
         * New instance
         */
        fun newInstance(
            countries: List<Country>,
            isSearchEnabled: Boolean,
        ) = SearchCountryDialog().apply {
            setArguments(Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList requires one. The view
                // model reads this key through its SavedStateHandle.
                putParcelableArrayList(ARG_COUNTRIES, ArrayList(countries))
                putBoolean(ARG_ENABLE_SEARCH, isSearchEnabled)
            })
        }
    }
}
