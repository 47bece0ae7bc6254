/*
 * Turns a quote's name and type into a news search query plus region, language and country values.
 * The query is picked by matching the type, and then by case-insensitive substrings of the name.
 * Only the oil and listed-currency branches replace the default "us", "en" and "US" with alternate
 * string resources. The result is a plain four-element array, so callers must read it by position.
 */
package app.quote

import android.content.Context
import com.solderex.common.R.string as StringRes
import java.util.Locale

object QuoteDisplayFormatter {

    /**
     * Returns [displayName, region, lang, country] in that order. A name that matches no branch in
     * the CURRENCY case is returned unchanged with the defaults.
     */
    fun getDisplayParts(context: Context, name: String, quoteType: String): Array<String> {
        var displayName = name
        var region = "us"
        var lang = "en"
        var country = "US"

        // Upper-casing makes the type match case-insensitive, so "equity" takes the same branch as
        // "EQUITY".
        when (quoteType.uppercase(Locale.getDefault())) {
            "EQUITY" -> {
                // "Apple" becomes "Apple stock".
                displayName = "$name stock"
            }
            "CRYPTOCURRENCY" -> {
                // Keeps only the first space-separated token, so "BTC USD" gives "BTC
                // cryptocurrency". A name with no space is used whole.
                val currency = name.split(" ")[0]
                displayName = "$currency cryptocurrency"
            }
            "CURRENCY" -> {
                // The first matching substring wins, so a name holding both "rub" and "uah" takes
                // the rub branch. Each matched branch switches all three locale values to the
                // alternate resources.
                when {
                    name.contains("rub", true) -> {
                        region = context.resources.getString(StringRes.altNewsRegion)
                        lang = context.resources.getString(StringRes.altNewsLanguage)
                        country = context.getString(StringRes.altNewsCountry)
                        displayName = context.resources.getString(StringRes.rubNewsQuery)
                    }
                    name.contains("uah", true) -> {
                        region = context.resources.getString(StringRes.altNewsRegion)
                        lang = context.resources.getString(StringRes.altNewsLanguage)
                        country = context.getString(StringRes.altNewsCountry)
                        displayName = context.resources.getString(StringRes.uahNewsQuery)
                    }
                    name.contains("byr", true) -> {
                        region = context.resources.getString(StringRes.altNewsRegion)
                        lang = context.resources.getString(StringRes.altNewsLanguage)
                        country = context.getString(StringRes.altNewsCountry)
                        displayName = context.resources.getString(StringRes.byrNewsQuery)
                    }
                }
            }
            "ALTSYMBOL", "FUTURE" -> {
                // Branch order matters because matching is by substring: "Brent Crude Oil" also
                // contains "crude oil", so the brent test must come first.
                when {
                    name.contains("brent crude oil", true) || name.contains("bz future", true) -> {
                        region = context.resources.getString(StringRes.altNewsRegion)
                        lang = context.resources.getString(StringRes.altNewsLanguage)
                        country = context.getString(StringRes.altNewsCountry)
                        displayName = context.resources.getString(StringRes.brentNewsQuery)
                    }
                    name.contains("crude oil", true) -> {
                        region = context.resources.getString(StringRes.altNewsRegion)
                        lang = context.resources.getString(StringRes.altNewsLanguage)
                        country = context.getString(StringRes.altNewsCountry)
                        displayName = context.resources.getString(StringRes.crudeOilNewsQuery)
                    }
                    // From here down, only the query text changes, and region, language and
                    // country keep their defaults.
                    name.contains("rbob gasoline", true) -> {
                        displayName = "Gasoline RBOB"
                    }
                    name.contains("natural gas", true) -> {
                        displayName = "Natural Gas Commodity"
                    }
                    name.contains("gold", true) -> {
                        displayName = "Gold Precious Metals News"
                    }
                    name.contains("silver", true) -> {
                        displayName = "Silver Precious Metals News"
                    }
                    name.contains("copper", true) -> {
                        displayName = "Copper Precious Metals News"
                    }
                    name.contains("platinum", true) -> {
                        displayName = "Platinum Precious Metals News"
                    }
                    name.contains("palladium", true) -> {
                        displayName = "Palladium Precious Metals News"
                    }
                    name.contains("wheat", true) -> {
                        displayName = "Wheat Agriculture Commodities"
                    }
                    name.contains("corn", true) -> {
                        displayName = "Corn Agriculture Commodities"
                    }
                    name.contains("soybean", true) -> {
                        displayName = "Soybean Agriculture Commodities"
                    }
                    name.contains("coffee", true) -> {
                        displayName = "Coffee Agriculture Commodities"
                    }
                    name.contains("sugar", true) -> {
                        displayName = "Sugar Agriculture Commodities"
                    }
                    name.contains("cotton", true) -> {
                        displayName = "Cotton Agriculture Commodities"
                    }
                    name.contains("cocoa", true) -> {
                        displayName = "Cocoa Agriculture Commodities"
                    }
                    name.contains("rough rice", true) -> {
                        displayName = "Rough Rice Agriculture Commodities"
                    }
                    // Unlike the tests above, this one is case-sensitive. "Lumber Futures" loses
                    // "Futures" but keeps its trailing space, giving "Lumber  Market Futures".
                    name.contains("Futures") -> {
                        displayName = name.replace("Futures", "") + " Market Futures"
                    }
                    else -> {
                        // Any other future or alternate symbol, such as "Lumber", gives "Lumber
                        // Market Futures".
                        displayName = "$name Market Futures"
                    }
                }
            }
            else -> {
                // Appends the type as passed, not upper-cased, so ("SPY", "etf") gives "SPY etf".
                displayName = "$name $quoteType"
            }
        }

        return arrayOf(displayName, region, lang, country)
    }
}
