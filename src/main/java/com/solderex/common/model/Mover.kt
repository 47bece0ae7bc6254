package com.solderex.common.model

import com.solderex.common.R.string as StringRes

/**
 * The market-movers groups. [canonicalName] is the group name the movers service returns;
 * [screenerId] holds the predefined screener with the full list, per region (null where the
 * region has none).
 */
enum class Mover(
    val canonicalName: String,
    val nameRes: Int,
    val screenerId: Map<Region, String>
) {
    ACTIVE(
        "MOST_ACTIVES", StringRes.most_active,
        mapOf(
            Region.US to "most_actives", Region.EU to "most_actives_gb",
            Region.ASIA to "most_actives_jp", Region.HK to "most_actives_hk"
        )
    ),
    GAINER(
        "DAY_GAINERS", StringRes.gainers,
        mapOf(
            Region.US to "day_gainers", Region.EU to "day_gainers_gb",
            Region.ASIA to "day_gainers_jp", Region.HK to "day_gainers_hk"
        )
    ),
    LOSER(
        "DAY_LOSERS", StringRes.losers,
        mapOf(
            Region.US to "day_losers", Region.EU to "day_losers_gb",
            Region.ASIA to "day_losers_jp", Region.HK to "day_losers_hk"
        )
    );

    companion object {
        /** The group with that canonical name (case ignored); throws for an unknown name. */
        fun getByCanonicalName(canonicalName: String): Mover =
            values().firstOrNull { it.canonicalName.equals(canonicalName, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown mover: $canonicalName")
    }
}
