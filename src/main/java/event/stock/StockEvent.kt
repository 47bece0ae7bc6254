package event.stock

import com.solderex.common.model.Stock

/**
 * The stocks picked in the stock search dialog: one for a single pick, all listed ones when the
 * selection is submitted.
 */
data class StockEvent(val stocks: List<Stock>) {
    fun obj(): List<Any> = stocks
}
