/*
 * Works out each stock's exchange rate from a base currency to its quote currency and writes the
 * result onto the stock in place. A config flag picks one of two symbol formats, dashed like
 * EUR-GBP or cross like EURGBP=X, and both the public builder and the fetcher follow it. Each
 * fetch builds the pair symbols, asks one of two repositories for quotes, indexes them by symbol
 * and assigns rates. Stocks with no usable quote keep whatever rate they had.
 */
package finance.exchange

import app.di2.AppGlobals
import com.solderex.common.R.bool as BoolRes
import com.solderex.common.model.ExchangeRate
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import common.splitPair
import java.util.Locale

object ExchangeRateCalculator {

    fun buildPairs(stocks: List<Stock>, baseCurrency: String): Array<String> {
        return if (AppGlobals.component().config().getBoolean(BoolRes.dashed_currency_pairs)) {
            buildDashedPairs(stocks, baseCurrency)
        } else {
            buildCrossPairs(stocks, baseCurrency)
        }
    }

    fun fetchRates(stocks: List<Stock>, baseCurrency: String, usePrimarySource: Boolean = false) {
        if (AppGlobals.component().config().getBoolean(BoolRes.dashed_currency_pairs)) {
            fetchDashedRates(stocks, baseCurrency, usePrimarySource)
        } else {
            fetchCrossRates(stocks, baseCurrency, usePrimarySource)
        }
    }

    // -------------------------------------------------------------------------
    // Dashed pair format  e.g. "EUR-USD"
    // -------------------------------------------------------------------------

    private fun buildDashedPairs(stocks: List<Stock>, baseCurrency: String): Array<String> {
        // Stock codes are uppercased but baseCurrency is used as given, and the set collapses
        // duplicates. USD-USD is dropped, which only matters when the base is USD. Base EUR with
        // stocks in usd and GBP gives EUR-USD and EUR-GBP.
        val pairs = stocks
            .mapNotNull { s ->
                s.quote?.currencyCode?.uppercase()?.let { code -> "$baseCurrency-$code" }
            }
            .toMutableSet()
            .also { it += "$baseCurrency-USD" } // always request the base-to-USD pair
            .filter { it != "USD-USD" }
        return pairs.toTypedArray()
    }

    private fun fetchDashedRates(
        stocks: List<Stock>,
        baseCurrency: String,
        usePrimarySource: Boolean,
    ) {
        val pairs = buildDashedPairs(stocks, baseCurrency)

        val quotes: Iterable<Quote> = if (usePrimarySource) {
            // This source takes only the quote currencies, so EUR-GBP is passed as GBP.
            AppGlobals.component().coinMarketCapRepository().getExchangeRates(baseCurrency, pairs.map { it.splitPair("-").second }.toTypedArray())
        } else {
            AppGlobals.component().repositories().quoteRepository().getQuotes(pairs)
        }
        // associateBy keeps the last quote when two share a symbol.
        val rateMap = quotes.associateBy { it.symbol }

        stocks.forEach { stock ->
            val currencyCode = stock.quote?.currencyCode?.uppercase() ?: return@forEach
            val quote = rateMap["$baseCurrency-$currencyCode"] ?: return@forEach
            // Dashed pairs have no fallback through USD, so a missing quote or price leaves the
            // stock untouched.
            val rate = quote.regularMarketPrice ?: return@forEach
            stock.exchangeRate = ExchangeRate(Pair(baseCurrency, currencyCode), rate)
        }
    }

    // -------------------------------------------------------------------------
    // Cross pair format  e.g. "EURUSD=X"
    // -------------------------------------------------------------------------

    private fun buildCrossPairs(stocks: List<Stock>, baseCurrency: String): Array<String> {
        val currencyCodes = stocks
            .mapNotNullTo(HashSet<String>()) { s -> s.quote?.currencyCode?.uppercase(Locale.getDefault()) }

        val pairs = mutableSetOf<String>()

        // Always include baseCurrency/USD
        pairs += "$baseCurrency" + "USD=X"

        // Base EUR with codes USD and GBP yields EURUSD=X, EURGBP=X and GBPUSD=X, after the set
        // drops the duplicate EURUSD=X and USDUSD=X is removed below.
        for (code in currencyCodes) {
            // Direct rate (base currency vs stock currency)
            pairs += baseCurrency + code + "=X"
            // Stock currency vs USD, used to convert through USD when the direct rate is missing
            pairs += "${code}USD=X"
        }

        // Remove the redundant baseCurrency/baseCurrency entry that can appear when a
        // stock's currency matches the base currency
        pairs.remove(baseCurrency + baseCurrency + "=X")
        pairs.remove("USDUSD=X")

        return pairs.toTypedArray()
    }

    private fun fetchCrossRates(
        stocks: List<Stock>,
        baseCurrency: String,
        usePrimarySource: Boolean
    ) {
        val pairs = buildCrossPairs(stocks, baseCurrency)

        val quotes: Iterable<Quote> = if (usePrimarySource) {
            AppGlobals.component().forexRepository().getRates(pairs)
        } else {
            AppGlobals.component().repositories().quoteRepository().getQuotes(pairs)
        }
        val rateMap = quotes.associateBy { it.symbol }

        stocks.forEach { stock ->
            val currencyCode = stock.quote?.currencyCode?.uppercase(Locale.getDefault()) ?: return@forEach

            val directKey = baseCurrency + currencyCode + "=X"
            val baseUsdKey = baseCurrency + "USD=X"
            val currencyUsdKey = "${currencyCode}USD=X"

            // A missing quote or price becomes 0.0, and 0.0 is then read as no rate.
            val directRate = rateMap[directKey]?.regularMarketPrice ?: 0.0
            val baseUsdRate = rateMap[baseUsdKey]?.regularMarketPrice ?: 0.0
            val currencyUsdRate = rateMap[currencyUsdKey]?.regularMarketPrice ?: 0.0

            when {
                directRate != 0.0 -> stock.exchangeRate =
                    ExchangeRate(Pair(baseCurrency, currencyCode), directRate)

                // This branch converts through USD. With EURUSD=X at 1.10, GBPUSD=X at 1.25 and no
                // EURGBP=X, the EUR-GBP rate is 1.10 / 1.25 = 0.88. A stock quoted in a non-USD
                // base currency also lands here, because its direct pair was removed, and gets 1.0
                // when the base-to-USD quote has a price.
                baseUsdRate != 0.0 && currencyUsdRate != 0.0 -> stock.exchangeRate =
                    ExchangeRate(Pair(baseCurrency, currencyCode), baseUsdRate / currencyUsdRate)

                else -> {} // rate unavailable for this currency; keep previous value
            }
        }
    }
}
