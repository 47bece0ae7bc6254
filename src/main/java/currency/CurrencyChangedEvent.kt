package currency

import com.solderex.common.model.Currency

/**
 * The currency picked in a currency or crypto search dialog. The tag is the one the dialog was
 * shown with; receivers compare it with their own key to tell their own requests apart.
 */
data class CurrencyChangedEvent(
    val tag: String,
    val currency: Currency
) {
    val key: String get() = tag
    val requestKey: String get() = tag
    val regionId: String get() = tag
    val marketId: String get() = tag
}
