/*
 * Lazily supplies the activity's default view model factory to ViewModelLazy in AddShareActivity.
 */
package com.solderex.common.ui.add_share

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
