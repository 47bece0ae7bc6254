/*
 * Wraps one PortfolioMode value in a data class with value equality.
 */
package event.update

import portfolio.PortfolioMode

data class UpdatePortfolioMode(val mode: PortfolioMode)
