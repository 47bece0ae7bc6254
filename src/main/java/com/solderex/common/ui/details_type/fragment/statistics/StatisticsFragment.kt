/*
 * Shows the statistics details screen on the shared details base, using the viewModels() model and
 * the statistics title. It also adds an options menu whose edit action opens
 * StatisticsEditFragment.
 */
package com.solderex.common.ui.details_type.fragment.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.solderex.common.R
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment
import dagger.hilt.android.AndroidEntryPoint
import editor.StatisticsEditFragment

@AndroidEntryPoint
class StatisticsFragment : Hilt_StatisticsFragment() {

    override val viewModel: StatisticsViewModel by viewModels()
    override val titleRes: Int
        get() = R.string.statistics

    /**
     * Adds the statistics menu entries to the given menu and then passes it on to the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.statistics, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is built, so that the framework calls the menu callbacks for this
        // fragment; without it the edit action never appears.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // requireContext() throws if the fragment is not attached. Returning true marks the
            // edit item as handled, and any other item id goes to the superclass.
            R.id.action_edit -> {
                StatisticsEditFragment().show(requireContext())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
