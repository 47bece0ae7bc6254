package app.calendar2

import com.solderex.common.model.Currency

/**
 * Appends currency info to the formatted value, respecting sign position.
 */
fun String.appendCurrency(currency: Currency?): String {
    // Blank strings and "N/A" pass through unchanged.
    if (currency == null || isBlank() || equals("N/A", ignoreCase = true)) {
        return this
    }
    return when {
        // Without a symbol the code is appended, giving "12.50 USD".
        currency.symbol.isEmpty() -> "$this ${currency.code}"
        // The symbol goes after the sign. For example, "+12.50" with "$" gives "+$12.50".
        contains("+") -> replaceFirst("+", "+${currency.symbol}")
        contains("-") -> replaceFirst("-", "-${currency.symbol}")
        else -> "${currency.symbol}$this"
    }
}

/** Plain form of [appendCurrency]: appendCurrency(value, currency). */
@JvmName("appendCurrencyPlain")
fun appendCurrency(value: String, currency: Currency?): String = value.appendCurrency(currency)
