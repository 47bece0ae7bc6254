/*
 * Supplies the analysis title and an AnalysisViewModel, created with viewModels(), to its base
 * fragment.
 */
package com.solderex.common.ui.details_type.fragment.analysis

import androidx.fragment.app.viewModels
import com.solderex.common.R

class AnalysisFragment : Hilt_AnalysisFragment() {

    private val analysisViewModel: AnalysisViewModel by viewModels()

    override val titleRes: Int
        get() = R.string.analysis

    override val viewModel: AnalysisViewModel get() = analysisViewModel
}
