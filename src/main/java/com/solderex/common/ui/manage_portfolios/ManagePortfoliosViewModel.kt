/*
 * Exposes every portfolio from the Room DAO as LiveData and saves a new order after the list is
 * dragged.
 */
package com.solderex.common.ui.manage_portfolios

import javax.inject.Inject
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import com.solderex.common.model.Portfolio
import repository.RoomRepository
import viewmodel.ObservableViewModel

class ManagePortfoliosViewModel @ViewModelInject @Inject constructor(
        private val roomRepository: RoomRepository
) : ObservableViewModel(), LifecycleObserver {
    val portfolios: LiveData<MutableList<Portfolio>> = roomRepository.portfolioDao.getAllLiveData()

    fun updateSortOrder(portfolios: List<Portfolio>) {
        // Sort orders are consecutive values counted up from the current time, so list position
        // decides order: three portfolios saved at time 1000 get 1000, 1001 and 1002.
        var sortOrder = System.currentTimeMillis()
        portfolios.forEach { it.sortOrder = sortOrder++ }
        roomRepository.portfolioDao.update(portfolios)
    }
}
