/*
 * Binds the financials screen to the shared details base: FinancialsViewModel is scoped to this
 * fragment by viewModels(), and the title is the financials string.
 */
package com.solderex.common.ui.details_type.fragment.financials

import androidx.fragment.app.viewModels
import com.solderex.common.R
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FinancialsFragment : Hilt_FinancialsFragment() {

    override val viewModel: FinancialsViewModel by viewModels()
    override val titleRes: Int
        get() = R.string.financials
}
