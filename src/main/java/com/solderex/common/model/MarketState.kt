/*
 * Lists the trading phases a market can be in.
 */
package com.solderex.common.model

enum class MarketState {

    REGULAR, CLOSED, PRE, POST
}
