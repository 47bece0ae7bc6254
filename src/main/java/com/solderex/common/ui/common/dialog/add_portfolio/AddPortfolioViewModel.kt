/*
 * Saves a new portfolio row with the given name through the portfolio DAO.
 */
package com.solderex.common.ui.common.dialog.add_portfolio

import com.solderex.common.model.Portfolio
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.DaoProvider
import viewmodel.ObservableViewModel

@HiltViewModel
class AddPortfolioViewModel @Inject constructor(
    private val roomRepository: DaoProvider
) : ObservableViewModel() {
    fun addPortfolio(name: String) {
        // id and sortOrder each read the clock in milliseconds, in two separate calls.
        Portfolio(
            id = System.currentTimeMillis(),
            name = name,
            sortOrder = System.currentTimeMillis()
        ).let { roomRepository.portfolioDao.insert(it) }
    }
}
