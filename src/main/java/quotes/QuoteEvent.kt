package quotes

import com.solderex.common.model.Stock

/**
 * A step of the quote polling on the details screen, posted sticky so that pages created later
 * still get the last one. Only SUCCESS carries a stock.
 */
data class QuoteEvent(
    val type: Type,
    val stock: Stock?,
    val loading: Boolean
) {
    enum class Type { START, SUCCESS, FAILED }

    typealias Status = Type

    val status: Type get() = type
    val isLoading: Boolean get() = loading
}
