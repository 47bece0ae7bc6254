package events

import com.solderex.common.model.Country

/**
 * The country picked in the country search dialog. The tag is the one the dialog was shown with,
 * the id of the market that asked for it.
 */
data class CountrySelectedEvent(
    val tag: String,
    val country: Country
) {
    val marketId: String get() = tag
}
