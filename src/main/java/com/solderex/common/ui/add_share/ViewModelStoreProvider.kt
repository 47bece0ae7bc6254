/*
 * Lazily supplies the activity's view model store, so ViewModelLazy scopes the view model to that
 * activity.
 */
package com.solderex.common.ui.add_share

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
