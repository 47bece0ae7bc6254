/*
 * Exposes the portfolio list as LiveData from the portfolio DAO, and keeps the selected tab index
 * in app preferences rather than in the view model, so the index outlives this instance.
 */
package com.solderex.common.ui.main.fragment.portfolios

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import app.preferences.AppPreferences
import com.solderex.common.model.Portfolio
import repository.DaoProvider
import viewmodel.ObservableViewModel

class PortfoliosViewModel @Inject constructor(
    private val prefs: AppPreferences,
    room: DaoProvider
) : ObservableViewModel(), LifecycleObserver {

    val portfolios: LiveData<List<Portfolio>> = room.portfolioDao.getAllLiveData()

    fun getSelectedPage(): Int = prefs.portfoliosTab

    fun setSelectedPage(i: Int) {
        prefs.portfoliosTab = i
    }
}
