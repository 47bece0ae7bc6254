package app.market

import com.solderex.common.R.string as StringRes

/**
 * The period a crypto's change is measured over. Preferences store the ordinal (default 1, DAY_1)
 * and choosers index values(), so the order must stay; the listing request sends the name.
 */
enum class ChangePeriod(val nameRes: Int) {
    HOUR_1(StringRes.change_1h),
    DAY_1(StringRes.change_24h),
    DAY_7(StringRes.change_7d),
    DAY_30(StringRes.change_30d)
}
