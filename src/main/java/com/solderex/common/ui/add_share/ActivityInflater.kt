/*
 * Supplies the inflate function that builds the add-share screen's view binding, used as the
 * activity's bindingInflater.
 */
package com.solderex.common.ui.add_share

import android.view.LayoutInflater
import com.solderex.common.databinding.ActivityAddShareBinding

/**
 * Lambda function for binding initialization.
 */
object ActivityInflater : (LayoutInflater) -> ActivityAddShareBinding {

    override fun invoke(inflater: LayoutInflater): ActivityAddShareBinding =
        ActivityAddShareBinding.inflate(inflater)
}
