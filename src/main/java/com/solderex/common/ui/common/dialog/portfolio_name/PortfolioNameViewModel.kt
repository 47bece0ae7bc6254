/*
 * Holds the portfolio being renamed, taken from saved state under the dialog's ARG_PORTFOLIO key,
 * and writes a new name through the portfolio DAO.
 */
package com.solderex.common.ui.common.dialog.portfolio_name

import javax.inject.Inject
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Portfolio
import repository.DaoProvider
import viewmodel.ObservableViewModel

class PortfolioNameViewModel @ViewModelInject @Inject constructor(
    private val roomRepository: DaoProvider,
    @Assisted args: SavedStateHandle
) : ObservableViewModel() {

    /**
     * Throws during construction if the arguments lack the portfolio. The object kept is the
     * result of copy(), not the one read from saved state.
     */
    val portfolio: Portfolio = requireNotNull(args.get<Portfolio>("ARG_PORTFOLIO")).copy()

    /**
     * Updates the held portfolio, then writes it through portfolioDao.
     */
    fun renamePortfolio(name: String) {
        // The held portfolio is changed first so that the update call receives the new name.
        portfolio.name = name
        roomRepository.portfolioDao.update(portfolio)
    }
}
