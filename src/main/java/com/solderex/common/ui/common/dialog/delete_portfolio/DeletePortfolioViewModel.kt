/*
 * Deletes one portfolio from storage and announces it: the DAO delete runs first, then a
 * PortfolioDeletedEvent carrying the same copy is posted on the default EventBus.
 */
package com.solderex.common.ui.common.dialog.delete_portfolio

import javax.inject.Inject
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.event.PortfolioDeletedEvent
import com.solderex.common.model.Portfolio
import repository.DaoProvider
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus

/**
 * requireNotNull makes construction throw IllegalArgumentException when ARG_PORTFOLIO is absent
 * from the saved state.
 */
class DeletePortfolioViewModel @ViewModelInject @Inject constructor(
    private val room: DaoProvider,
    @Assisted args: SavedStateHandle
) : ObservableViewModel() {

    // Works on a copy of the portfolio passed in the arguments
    val portfolio: Portfolio = requireNotNull(args.get<Portfolio>("ARG_PORTFOLIO")).copy()

    fun deletePortfolio() {
        room.portfolioDao.delete(portfolio)
        EventBus.getDefault().post(PortfolioDeletedEvent(portfolio))
    }
}
