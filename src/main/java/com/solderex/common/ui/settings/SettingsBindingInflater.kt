package com.solderex.common.ui.settings

import android.view.LayoutInflater
import com.solderex.common.databinding.ActivitySettingsBinding

/**
 * Stateless, so this one instance serves every SettingsActivity.
 */
internal object SettingsBindingInflater : (LayoutInflater) -> ActivitySettingsBinding {
    override fun invoke(inflater: LayoutInflater) =
        ActivitySettingsBinding.inflate(inflater)
}
