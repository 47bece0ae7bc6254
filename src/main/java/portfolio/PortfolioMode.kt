package portfolio

/**
 * How a portfolio is shown: BASIC lists quotes only, HOLDINGS adds the holding and gain figures.
 * Stored by name (preferences) and picked by position (radio groups), so names and order stay.
 */
enum class PortfolioMode {
    BASIC,
    HOLDINGS
}
