/*
 * Shows the calendar filter settings: one field opens a single-choice importance dialog, another
 * opens a country-group dialog, and a list shows the countries of the current group. Every choice
 * goes to CalendarSettingsViewModel, which saves it to preferences and publishes it through
 * LiveData. The observers here then set the field text and diff the country list. Choosing the
 * custom group opens a multi-choice dialog over all countries in ALL, pre-checked from the saved
 * custom list. On back, RESULT_OK is set only if the view model recorded a change.
 */
package com.solderex.common.ui.clendar_settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.solderex.common.model.Country
import com.solderex.common.model.calendar.CalendarCountriesGroup
import com.solderex.common.model.calendar.CalendarImportance
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CoordinatorListBinding
import app.diff.CountryDiffCallback
import javax.inject.Inject
import app.preferences.AppPreferences
import app.ui.ItemAdapter
import com.solderex.common.R.string as StringRes
import app.ui.item.CountryItem
import app.calendar2.SpanUtils
import com.solderex.common.ui.clendar_settings.Hilt_CalendarSettingsActivity as AppActivity

@AndroidEntryPoint
class CalendarSettingsActivity : AppActivity<CoordinatorListBinding>() {

    companion object

    @Inject
    lateinit var prefs: AppPreferences

    private val viewModel by viewModels<CalendarSettingsViewModel>()
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater) -> CoordinatorListBinding get() {
        return CoordinatorListBinding::inflate
    }

    override val activityClass: Class<CalendarSettingsActivity> get() {
        return CalendarSettingsActivity::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        setupViews()
        observeViewModel()
    }

    override fun onBackPressed() {
        // Only a setter call on the view model makes this true; otherwise the result stays at the
        // activity default, RESULT_CANCELED.
        if (viewModel.isDirty()) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up arrow goes through onBackPressed so it sets the same result as the system
                // back key.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        setupToolbar()
        setupRecyclerView()

        binding.filterField.setOnClickListener {
            // The non-null assertion relies on the view model's init having seeded the LiveData
            // from preferences; a null value would throw here.
            showImportanceDialog(viewModel.importanceLiveData.value!!)
        }
        binding.searchField.setOnClickListener {
            showCountriesGroupDialog(viewModel.countriesGroupLiveData.value!!)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.isNestedScrollingEnabled = false
        // The adapter starts empty, so the first group emission is diffed against an empty list
        // and shows up as plain inserts.
        adapter = ItemAdapter(ArrayList())
        adapter.attachRecyclerView(binding.recyclerView)
    }

    private fun observeViewModel() {
        // LiveData hands the current value to a new observer once it is started, so the field
        // shows the saved importance on open.
        viewModel.importanceLiveData.observe(this) { importance ->
            importance?.let {
                binding.filterField.setText(it.nameRes)
            }
        }
        viewModel.countriesGroupLiveData.observe(this) { group ->
            group?.let {
                setCountriesGroup(it)
            }
        }
    }

    private fun showCountriesGroupDialog(group: CalendarCountriesGroup) {
        val list = mutableListOf<String>()

        CalendarCountriesGroup.values().forEach {
            list.add(getString(it.nameRes))
        }

        // The preselected index is group.ordinal and the click maps back through values()[id], so
        // row order must match the enum declaration order.
        AlertDialog.Builder(this)
            .setTitle(StringRes.countriesGroupTitle)
            .setSingleChoiceItems(list.toTypedArray(), group.ordinal) { dialog, id ->
                if (CalendarCountriesGroup.values()[id] == CalendarCountriesGroup.CUSTOM) {
                    // CUSTOM is not stored here; the custom dialog decides. If that dialog is
                    // cancelled, the group stays as it was.
                    showCustomCountriesDialog(viewModel.getSelectedCountries())
                } else {
                    viewModel.setCountriesGroup(CalendarCountriesGroup.values()[id])
                }
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.cancel, null)
            .show()
    }

    private fun showCustomCountriesDialog(selectedCountries: List<Country>) {
        // Countries are matched by code, so a saved country counts as checked whenever its code
        // appears in ALL.
        val selectedCountryCodes = selectedCountries.map { it.code }.toHashSet()

        val list = mutableListOf<String>()
        // Row i, checkedItems[i] and ALL.countries[i] all refer to the same country; the positive
        // button relies on this index match.
        CalendarCountriesGroup.ALL.countries.forEach { list.add(it.name) }
        val checkedItems = BooleanArray(list.size).also {
            CalendarCountriesGroup.ALL.countries.forEachIndexed { i, country ->
                it[i] = selectedCountryCodes.contains(country.code)
            }
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle(StringRes.customCountriesTitle)
            .setMultiChoiceItems(list.toTypedArray(), checkedItems) { _, id, isChecked ->
                checkedItems[id] = isChecked
            }
            .setPositiveButton(StringRes.ok, null)
            .setNegativeButton(StringRes.cancel, null)
            .setNeutralButton(StringRes.clear, null)
            .create()

        // The buttons are wired after show, once getButton can return them. This lets the neutral
        // button act without closing the dialog, and lets the positive button choose its own
        // branch.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (checkedItems.any { it }) {
                    // The group is set before the list is saved, so the first CUSTOM emission
                    // reaches the observer before the new list is stored. setCustomCountries then
                    // emits CUSTOM again.
                    viewModel.setCountriesGroup(CalendarCountriesGroup.CUSTOM)
                    val selected = mutableListOf<Country>()
                    // The selection keeps ALL order, e.g. checked rows 4 and 1 are saved as [row
                    // 1, row 4].
                    CalendarCountriesGroup.ALL.countries.forEachIndexed { i, country ->
                        if (checkedItems[i]) {
                            selected.add(country)
                        }
                    }
                    viewModel.setCustomCountries(selected)
                } else {
                    // Nothing checked: fall back to the default group if no custom list was saved
                    if (viewModel.getSelectedCountries().isEmpty()) {
                        viewModel.setCountriesGroup(CalendarCountriesGroup.DEFAULT)
                    }
                    // The restart dialog appears whenever nothing was checked, whether or not the
                    // fallback ran.
                    showRestartDialog()
                }

                dialog.dismiss()
            }

            // Neutral button unchecks every country without closing the dialog
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                // Both the array and the visible rows are cleared, because the positive handler
                // reads only checkedItems.
                list.indices.forEach {
                    checkedItems[it] = false
                    dialog.listView.setItemChecked(it, false)
                }
            }
        }

        dialog.show()
    }

    private fun showImportanceDialog(importance: CalendarImportance) {
        val list = mutableListOf<String>()

        CalendarImportance.values().forEach {
            list.add(getString(it.nameRes))
        }

        AlertDialog.Builder(this)
            .setTitle(StringRes.importanceTitle)
            .setSingleChoiceItems(list.toTypedArray(), importance.ordinal) { dialog, id ->
                viewModel.setImportance(CalendarImportance.values()[id])
                dialog.dismiss()
            }
            .setNegativeButton(StringRes.cancel, null)
            .show()
    }

    private fun showRestartDialog() {
        AlertDialog.Builder(this)
            .setTitle(StringRes.restartTitle)
            .setMessage(SpanUtils.instance.styleResource(this, StringRes.restartMessage))
            .setPositiveButton(StringRes.ok, null)
            .show()
    }

    private fun setCountriesGroup(countriesGroup: CalendarCountriesGroup) {
        binding.searchField.setText(countriesGroup.nameRes)
        // The list is rebuilt from whatever countries the group reports, in that order.
        updateCountriesList(countriesGroup.countries.toListItems())
    }

    private fun updateCountriesList(newItems: List<CountryItem>) {
        // In this activity the adapter is filled only by this method, so its items are
        // CountryItem.
        val oldItems = adapter.items as List<CountryItem>
        val callback = CountryDiffCallback(oldItems, newItems)
        // The diff must be computed against the old items before the swap below.
        val result = DiffUtil.calculateDiff(callback)
        // The items are swapped without a notification, then dispatchUpdatesTo sends fine-grained
        // changes. For example, old [A, B, C] and new [A, C, D] give a removal of B and an
        // insertion of D.
        adapter.setItemsQuietly(newItems)
        result.dispatchUpdatesTo(adapter)
    }

    private fun List<Country>.toListItems(): List<CountryItem> {
        val list = mutableListOf<CountryItem>()
        this.forEach { list.add(CountryItem(it)) }
        return list
    }
}
