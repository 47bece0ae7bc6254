/*
 * Supplies creation extras for ViewModelLazy, using the given action when present and otherwise
 * the activity's default extras.
 */
package com.solderex.common.ui.add_share

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val action: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        action?.invoke() ?: activity.defaultViewModelCreationExtras
}
