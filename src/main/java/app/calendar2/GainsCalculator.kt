package app.calendar2

import android.text.format.DateUtils
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.model.Share
import com.solderex.common.model.Stock

object GainsCalculator {

    /**
     * Returns calculated commission
     * @param count Shares count
     */
    fun getCommission(share: Share, count: Double = share.count): Double {
        if (share.commission > 0.0 && count != 0.0)
            // Percent commission is charged on the lot's value, e.g. 5 shares at 100 with 1% gives
            // 5. A fixed commission is spread per share over the whole lot, so part of a lot pays
            // its share: 10 on 20 shares, counted at 5, gives 2.5.
            return if (share.commissionType == Share.CommissionType.PERCENT) {
                count * share.price * (share.commission / 100.0)
            } else {
                (share.commission / share.count) * count
            }
        return 0.0
    }

    /**
     * Returns day's gain according to the trade date. If it was today then day's gain is the total gain, otherwise it's
     * calculated using today's change.
     * @param stock Stock
     * @param share Share
     */
    private fun getDayGain(stock: Stock, share: Share): Double {
        // A lot bought today has had no earlier close to compare with, so its whole gain since the
        // purchase price is the day's gain.
        return if (DateUtils.isToday(share.tradeDate)) {
            unrealizedGain(stock, share)
        } else {
            share.count * (stock.quote?.regularMarketChange ?: 0.0)
        }
    }

    /**
     * Returns market value
     * @param stock Stock
     * @param share Share
     */
    private fun getMarketValue(stock: Stock, share: Share): Double {
        return share.realCount * (stock.quote?.regularMarketPrice ?: 0.0)
    }

    /**
     * Sums each stock's buyTotal, the cost of the shares that sales have matched.
     */
    private fun sumCount(stocks: List<Stock>): Double {
        var sum = 0.0
        stocks.forEach {
            sum += getStockRealizedGain(it, it.shares.orEmpty()).buyTotal
        }
        return sum
    }

    /**
     * Sums each stock's sellTotal, the proceeds of matched sales net of commission.
     */
    private fun sumMarketValue(stocks: List<Stock>): Double {
        var sum = 0.0
        stocks.forEach {
            sum += getStockRealizedGain(it, it.shares.orEmpty()).sellTotal
        }
        return sum
    }

    /**
     * Unrealized (paper) gain is the increase or decrease in an investment's value due to a fluctuation in its market price.
     * @param share Share
     */
    private fun unrealizedGain(stock: Stock, share: Share): Double {
        return share.count * (stock.quote?.regularMarketPrice ?: 0.0) - (share.count * share.price) - getCommission(share)
    }

    /**
     * Returns total gain for all the stocks
     * @param stocks Stocks
     */
    fun getTotalGain(stocks: List<Stock>): Double {
        var gain = 0.0
        stocks.forEach { gain += getStockTotalGain(it, it.shares.orEmpty()) }
        return gain
    }

    fun getStockTotalGainPercent(stock: Stock, shares: List<Share>): Double {
        if (getTotalCount(shares) <= 0.0) return 0.0
        // Market value minus gain backs out the amount invested, e.g. value 120 and gain 20 give
        // 100 invested and 20%.
        val invested = getStockMarketValue(stock, shares) - getStockTotalGain(stock, shares)
        return ((getStockTotalGain(stock, shares) / invested) * 100)
    }

    /**
     * Returns total gain percent for all the stock
     * @param stocks All the stocks
     */
    fun getTotalGainPercent(stocks: List<Stock>): Double {
        val totalGain = getTotalGain(stocks)
        val invested = getTotalMarketValue(stocks) - totalGain
        return if (totalGain != 0.0) (totalGain / invested) * 100 else 0.0
    }

    /**
     * Matches buy lots
     * @param shares Shares
     */
    fun matchLots(shares: List<Share>): List<Share> {
        // Works on copies so that decrementing counts never changes the caller's shares. Sorting
        // by date makes each sell use up the oldest buy lots first.
        val myShares = shares.map { it.copy() }.sortedBy { it.tradeDate }
        val buy = myShares.filter { it.isBuy }.toMutableList()
        val reset = myShares.filter { it.isSell }.toMutableList()
        for (sell in reset) {
            val buyIterator = buy.listIterator()
            while (buyIterator.hasNext()) {
                val b = buyIterator.next()

                // Figure out number of reset
                var numOfReset = 0.0
                // Takes the smaller of the two counts. E.g. buys of 10 then 5 and a sell of 12:
                // the first lot empties and the second is left with 3.
                val lotCountDiff = b.count - sell.count
                numOfReset = when {
                    lotCountDiff > 0.0 -> sell.count
                    lotCountDiff == 0.0 -> b.count
                    else -> b.count
                }

                // Decrement counts; the shares left keep only their part of a fixed commission
                if (b.commissionType == Share.CommissionType.VALUE) b.commission -= getCommission(b, numOfReset)
                b.count -= numOfReset
                sell.count -= numOfReset

                // If lot is empty remove it
                if (b.count == 0.0) {
                    // Removing through the iterator keeps the loop valid while it walks the same
                    // list.
                    buyIterator.remove()
                }
            }
        }
        return buy
    }

    /**
     * Walks trades in date order, summing realCount. Returns true at the first sell after which
     * the running total is below zero.
     */
    fun hasOversell(shares: List<Share>): Boolean {
        val myShares = shares.sortedBy { it.tradeDate }
        var total = 0.0
        myShares.forEach {
            total += it.realCount
            if (it.isSell && total < 0.0) {
                return true
            }
        }
        return false
    }

    /**
     * Returns day's gain for the stock
     * @param stock Stock
     * @param shares Shares
     */
    fun getStockDayGain(stock: Stock, shares: List<Share>): Double {
        // With no shares held, or all sold, there is no day gain to report.
        if (getTotalCount(shares) <= 0.0) return 0.0
        // Only the buy lots still open after matching count toward the day gain.
        return matchLots(shares).map { getDayGain(stock, it) }.sum() / getPriceRate(stock)
    }

    /**
     * Returns total day's gain
     * @param stocks List of stocks
     */
    fun getTotalDayGain(stocks: List<Stock>): Double {
        var gain = 0.0
        stocks.forEach { gain += getStockDayGain(it, it.shares.orEmpty()) }
        return gain
    }

    fun getStockDayGainPercent(stock: Stock, shares: List<Share>): Double {
        if (getTotalCount(shares) <= 0.0) return 0.0
        val invested = getStockMarketValue(stock, shares) - getStockDayGain(stock, shares)
        return ((getStockDayGain(stock, shares) / invested) * 100)
    }

    /**
     * Returns total days gain percent
     * @param stocks List of stocks
     */
    fun getTotalDayGainPercent(stocks: List<Stock>): Double {
        val totalDayGain = getTotalDayGain(stocks)
        val invested = getTotalMarketValue(stocks) - totalDayGain
        return if (totalDayGain != 0.0) (totalDayGain / invested) * 100 else 0.0
    }

    fun getStockGains(stock: Stock):Gains {
        val shares = stock.shares.orEmpty()
        return Gains(
            daysGain = getStockDayGain(stock, shares),
            daysGainPercent = getStockDayGainPercent(stock, shares),
            totalGain = getStockTotalGain(stock, shares),
            totalGainPercent = getStockTotalGainPercent(stock, shares),
            marketValue = getStockMarketValue(stock, shares),
            realizedGain = getStockRealizedGain(stock, shares),
            count = getTotalCount(shares)
        )
    }

    fun getGains(stocks: List<Stock>): Gains {
        return Gains(
            daysGain = getTotalDayGain(stocks),
            daysGainPercent = getTotalDayGainPercent(stocks),
            totalGain = getTotalGain(stocks),
            totalGainPercent = getTotalGainPercent(stocks),
            marketValue = getTotalMarketValue(stocks),
            realizedGain = RealizedGain(
                gain = getTotalRealizedGain(stocks),
                percent = getTotalRealizedGainPercent(stocks),
                buyTotal = sumCount(stocks),
                sellTotal = sumMarketValue(stocks)
            ),
            count = stocks.flatMap {
                it.shares.orEmpty()
            }.run {
                getTotalCount(this)
            }
        )
    }

    fun getPriceRate(stock: Stock): Double {
        var priceRate = stock.exchangeRate?.price ?: 1.0
        // If it's pence then divide by 100
        if (stock.quote?.currency == "GBp") {
            priceRate *= 100
        }
        return priceRate
    }

    /**
     * Returns market value for all the stock records
     * @param stock Stock
     * @param shares Shares
     */
    fun getStockMarketValue(stock: Stock, shares: List<Share>): Double {
        return shares.map { getMarketValue(stock, it) }.sum() / getPriceRate(stock)
    }

    /**
     * Returns total market value for all the stocks
     * @param stocks Stocks list
     */
    fun getTotalMarketValue(stocks: List<Stock>): Double {
        var mktVal = 0.0
        stocks.forEach {
            mktVal += getStockMarketValue(it, it.shares.orEmpty())
        }
        return mktVal
    }

    /**
     * Gets total realized gain
     * @param stocks Stocks
     */
    fun getTotalRealizedGain(stocks: List<Stock>): Double {
        var gain = 0.0
        stocks.forEach { gain += getStockRealizedGain(it, it.shares.orEmpty()).gain }
        return gain
    }

    /**
     * Gets realized gain
     * @param shares Shares
     */
    fun getStockRealizedGain(stock: Stock, shares: List<Share>): RealizedGain {
        // Same copy and date order as matchLots, so counts can be decremented freely.
        val myShares = shares.map { it.copy() }.sortedBy { it.tradeDate }
        val buy = myShares.filter { it.isBuy }.toMutableList()
        val reset = myShares.filter { it.isSell }.toMutableList()
        // Total paid for goods
        var buyTotal = 0.0
        // Total sold for
        var sellTotal = 0.0
        for (b in buy) {
            val lotResetIterator = reset.listIterator()
            while (lotResetIterator.hasNext()) {
                val lot = lotResetIterator.next()
                // Figure out number of resets
                var numOfReset = 0.0
                val lotCountDiff = b.count - lot.count
                numOfReset = when {
                    lotCountDiff >= 0.0 -> lot.count
                    else -> b.count
                }
                // Cost includes the buy commission, and proceeds are net of the sell commission,
                // each prorated to the matched count.
                buyTotal += (b.price * numOfReset) + getCommission(b, numOfReset)
                sellTotal += (lot.price * numOfReset) - getCommission(lot, numOfReset)

                // Decrement counts; the shares left keep only their part of a fixed commission
                if (b.commissionType == Share.CommissionType.VALUE) b.commission -= getCommission(b, numOfReset)
                if (lot.commissionType == Share.CommissionType.VALUE) lot.commission -= getCommission(lot, numOfReset)
                b.count -= numOfReset
                lot.count -= numOfReset

                // If lot is empty remove it
                if (lot.count == 0.0) {
                    lotResetIterator.remove()
                }
            }
        }

        // Return gain
        buyTotal /= getPriceRate(stock)
        sellTotal /= getPriceRate(stock)
        val gain = sellTotal - buyTotal
        // With no gain the percent is 0, which also avoids dividing by a zero cost when nothing
        // was sold.
        val gainPercent = if (gain != 0.0) (gain / buyTotal) * 100 else 0.0
        return RealizedGain(gain = gain, percent = gainPercent, buyTotal = buyTotal, sellTotal = sellTotal)
    }

    /**
     * Returns total realized gain percent
     * @param stocks Stocks list
     */
    fun getTotalRealizedGainPercent(stocks: List<Stock>): Double {
        val resetGain = getTotalRealizedGain(stocks)
        val initialInvestment = sumCount(stocks)
        val totalReturn = sumMarketValue(stocks)
        return if (resetGain != 0.0) ((totalReturn - initialInvestment) / initialInvestment) * 100 else 0.0
    }

    /**
     * Gets count of shares up to given transaction
     * @param share Share
     * @param shares Shares
     */
    fun getCountUpTo(share: Share, shares: List<Share>): Double {
        val shrs = shares.sortedBy { it.tradeDate }
        var countUpTo = 0.0
        for (s in shrs) {
            countUpTo += s.realCount
            // The returned count includes this share itself. The method throws if the id is not in
            // the list.
            if (s.id == share.id) return countUpTo
        }
        throw IllegalArgumentException("Cannot find share with id:${share.id}.")
    }

    /**
     * Returns total share count
     */
    fun getTotalCount(shares: List<Share>): Double {
        var count = 0.0
        shares.forEach { count += it.realCount }
        return count
    }

    fun getCountOn(shares: List<Share>, dt: Long): Double {
        val filtered = mutableListOf<Share>()
        shares.forEach {
            // Trades on the dividend date itself are included.
            if (it.tradeDate <= dt) {
                filtered.add(it)
            }
        }

        var total = 0.0
        filtered.forEach { total += it.realCount }
        return total
    }

    fun getStockDividendIncome(stock: Stock, dividends: List<Dividend>): Double {
        var income = 0.0
        dividends.forEach {
            val count = getCountOn(stock.shares.orEmpty(), it.date)
            income += (count * it.amount) / getPriceRate(stock)
        }
        return income
    }

    fun getDividendIncome(stocks: List<Stock>, dividends: List<Dividend>): Double {
        var income = 0.0
        dividends.forEach { dividend ->
            val stock = stocks.find { it.symbol == dividend.symbol }
            val count = getCountOn(stock?.shares.orEmpty(), dividend.date)
            // If no stock matches the symbol, the count is 0 and the rate is 1, so that dividend
            // adds nothing.
            income += (count * dividend.amount) / (stock?.run { getPriceRate(this) } ?: 1.0)
        }
        return income
    }

    /**
     * Gets total gain for stock
     * @param shares List of shares
     * @param stock Stock
     */
    fun getStockTotalGain(stock: Stock, shares: List<Share>): Double {
        // Gain is taken over the open lots that remain after matching, converted with the price
        // rate.
        if (getTotalCount(shares) <= 0.0) return 0.0
        return matchLots(shares).map { unrealizedGain(stock, it) }.sum() / getPriceRate(stock)
    }

    /** The gains of one stock (same as [getStockGains]). */
    fun calculate(stock: Stock): Gains = getStockGains(stock)
}
