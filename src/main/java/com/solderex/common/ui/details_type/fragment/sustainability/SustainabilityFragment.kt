/*
 * Shows the sustainability view from SustainabilityViewModel under its own title and adds a share
 * action to the toolbar. onCreateView enables the menu, the details_type menu is inflated when the
 * menu is built, and picking the share item opens ShareHelper while every other item goes to the
 * base class.
 */
package com.solderex.common.ui.details_type.fragment.sustainability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment
import dagger.hilt.android.AndroidEntryPoint
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import share.ShareHelper

@AndroidEntryPoint
class SustainabilityFragment : Hilt_SustainabilityFragment() {

    override val viewModel: SustainabilityViewModel by viewModels()

    override val titleRes get() = StringRes.sustainability

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be set for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(RMenu.details_type, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.share -> {
                // requireContext throws if the fragment is not attached; returning true marks the
                // item as handled.
                ShareHelper().show(requireContext())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
