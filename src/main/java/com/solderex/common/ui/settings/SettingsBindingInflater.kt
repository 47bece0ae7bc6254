/*
 * Inflates the settings screen's AppBarCoordinatorBinding from the LayoutInflater it is given.
 */
package com.solderex.common.ui.settings

import android.view.LayoutInflater
import app.binding.AppBarCoordinatorBinding as ActivitySettingsBinding

internal object SettingsBindingInflater : (LayoutInflater) -> ActivitySettingsBinding {
    override fun invoke(inflater: LayoutInflater) =
        ActivitySettingsBinding.inflate(inflater)
}
