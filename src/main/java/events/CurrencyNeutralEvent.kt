package events

/**
 * The neutral button of a currency or crypto search dialog was pressed; receivers reset their
 * currency to the default. The tag is the one the dialog was shown with.
 */
data class CurrencyNeutralEvent(val tag: String) {
    val regionId: String get() = tag
}
