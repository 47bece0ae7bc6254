/*
 * Selects which pair of rate figures a holdings row shows.
 */
package app.widget.stocks

enum class HoldingsMode {
    MARKET_VALUE,
    GAINS
}
