/*
 * Describes the detail tabs: each constant pairs a title string, an accent colour and an icon
 * drawable resource with the fragment class that renders that tab's content. Every fragment class
 * must extend DetailsTypeFragment, so callers holding a constant can create its page through one
 * common base type.
 */
package com.solderex.common.ui.details

import com.solderex.common.ui.details_type.fragment.analysis.AnalysisFragment
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeFragment
import com.solderex.common.ui.details_type.fragment.financials.FinancialsFragment
import com.solderex.common.ui.details_type.fragment.statistics.StatisticsFragment
import com.solderex.common.ui.details_type.fragment.sustainability.SustainabilityFragment

import kotlin.reflect.KClass

import com.solderex.common.R

/**
 * The constant order here is the declaration order that values() and ordinal return. Reordering
 * the constants changes that order for any caller that relies on it.
 */
enum class DetailsType(
    private val titleRes: Int,
    private val colorRes: Int,
    private val iconRes: Int,
    val fragment: KClass<out DetailsTypeFragment>
) {
    STATISTICS(
        R.string.statistics,
        R.color.statistics,
        R.drawable.ic_statistics,
        StatisticsFragment::class
    ),
    ANALYSIS(
        R.string.analysis,
        R.color.analysis,
        R.drawable.ic_analysis,
        AnalysisFragment::class
    ),
    FINANCIALS(
        R.string.financials,
        R.color.financials,
        R.drawable.ic_financials,
        FinancialsFragment::class
    ),
    SUSTAINABILITY(
        R.string.sustainability,
        R.color.sustainability,
        R.drawable.ic_sustainability,
        SustainabilityFragment::class
    )
}
