package com.solderex.common.event

import com.solderex.common.model.Portfolio

/**
 * Posted after the portfolio was deleted from the database.
 */
data class PortfolioDeletedEvent(val portfolio: Portfolio)
