/*
 * Describes a market sector by its change, weight and optional rank. Each sector type links a
 * screener id to the string resource for its display name.
 */
package com.solderex.common.model.screener

import com.solderex.common.R.string as StringRes

/**
 * Only rank can change after construction, and it stays null until a caller assigns it.
 */
data class Sector(
    val type: Type,
    val change: Double,
    val weight: Double,
    var rank: Int? = null
) {

    /**
     * Each constant holds a fixed screener id string and a string resource id from this module's R
     * class. Callers look up the screener by screenerId and resolve the display name through
     * nameRes.
     */
    enum class Type(
        val screenerId: String,
        val nameRes: Int
    ) {

        BASIC_MATERIALS("a4f8a58b-e458-44fe-b304-04af382a364e", StringRes.sector_basic_materials),
        FINANCIAL_SERVICES("667f5248-3710-40d9-8d95-6582fdfa254c", StringRes.sector_financial_services),
        CONSUMER_DEFENSIVE("6a15b340-2e3c-44a6-b339-b7ae5c097be5", StringRes.sector_consumer_defensive),
        UTILITIES("590cedc7-6ddc-40dc-9839-68b0c1572274", StringRes.sector_utilities),
        ENERGY("2efb4ff8-64f4-4941-abb5-a399a6d0f66a", StringRes.sector_energy),
        TECHNOLOGY("c7b3f121-188a-4846-83e4-f049fab045cd", StringRes.sector_technology),
        CONSUMER_CYCLICAL("4969e5a1-b0e0-416e-9ae3-191414339e3a", StringRes.sector_consumer_cyclical),
        REAL_ESTATE("69d56754-89fd-4bc4-9f57-66ed42291311", StringRes.sector_real_estate),
        HEALTHCARE("e568d534-af60-4d20-a192-93bd4508f1bf", StringRes.sector_healthcare),
        COMMUNICATION_SERVICES("b8a44a72-2d49-4a2f-9261-f0fff3c2e4e2", StringRes.sector_communication_services),
        INDUSTRIALS("caf102b6-2c28-4abc-9d81-b13d710af432", StringRes.sector_industrials)

    }
}
