/*
 * Groups symbol strings into nine category arrays supplied once through the constructor; every
 * field is a private val and is never reassigned. The getters return those arrays, and the
 * extension properties at the end call the getters to give callers property syntax.
 */
package app.markets

/**
 * No check is made on the arrays, so empty or duplicate entries are kept, and the same array
 * object comes back from its getter, so edits to it are shared.
 */
class StockCategories(
    private val popular: Array<String>,
    private val stocks: Array<String>,
    private val commodities: Array<String>,
    private val currencies: Array<String>,
    private val cryptos: Array<String>,
    private val economy: Array<String>,
    private val world: Array<String>,
    private val technology: Array<String>,
    private val politics: Array<String>,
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
val StockCategories.popular: Array<String> get() = getPopular()
/**
 * These resolve only where the private fields are out of scope; inside the class the same-named
 * member property would win.
 */
val StockCategories.stocks: Array<String> get() = getStocks()
val StockCategories.commodities: Array<String> get() = getCommodities()
val StockCategories.currencies: Array<String> get() = getCurrencies()
val StockCategories.cryptos: Array<String> get() = getCryptos()
val StockCategories.economy: Array<String> get() = getEconomy()
val StockCategories.world: Array<String> get() = getWorld()
val StockCategories.technology: Array<String> get() = getTechnology()
val StockCategories.politics: Array<String> get() = getPolitics()
