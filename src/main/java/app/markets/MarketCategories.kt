/*
 * Holds nine lists of symbol strings, one per market category, fixed at construction. Each getter
 * hands back its constructor array, and the top-level extension properties forward to those
 * getters so callers can use property syntax.
 */
package app.markets

/**
 * Arrays are stored and returned as given, without copying, so a change to an element made through
 * one getter is seen by every later reader.
 */
class MarketCategories(
    private val popular: Array<String>,
    private val stocks: Array<String>,
    private val commodities: Array<String>,
    private val currencies: Array<String>,
    private val cryptos: Array<String>,
    private val economy: Array<String>,
    private val world: Array<String>,
    private val technology: Array<String>,
    private val politics: Array<String>
) {

    fun getPopular(): Array<String> {
        return popular
    }

    fun getStocks(): Array<String> {
        return stocks
    }

    fun getCommodities(): Array<String> {
        return commodities
    }

    fun getCurrencies(): Array<String> {
        return currencies
    }

    fun getCryptos(): Array<String> {
        return cryptos
    }

    fun getEconomy(): Array<String> {
        return economy
    }

    fun getWorld(): Array<String> {
        return world
    }

    fun getTechnology(): Array<String> {
        return technology
    }

    fun getPolitics(): Array<String> {
        return politics
    }
}

/** The property forms of the getters, as the news screens read them. */
val MarketCategories.popular: Array<String> get() = getPopular()
/**
 * Outside the class the private constructor properties are hidden, so property access such as
 * categories.stocks resolves to these extensions.
 */
val MarketCategories.stocks: Array<String> get() = getStocks()
val MarketCategories.commodities: Array<String> get() = getCommodities()
val MarketCategories.currencies: Array<String> get() = getCurrencies()
val MarketCategories.cryptos: Array<String> get() = getCryptos()
val MarketCategories.economy: Array<String> get() = getEconomy()
val MarketCategories.world: Array<String> get() = getWorld()
val MarketCategories.technology: Array<String> get() = getTechnology()
val MarketCategories.politics: Array<String> get() = getPolitics()
