/*
 * Provides the binding inflater for ItemChooserDialog as a function object that calls the
 * binding's inflate with the given LayoutInflater.
 */
package com.solderex.common.ui.common.dialog.item_chooser

import android.view.LayoutInflater
import com.solderex.common.base.activity.StubViewBinding as ItemChooserBinding

internal object ItemChooserDialogInflater : (LayoutInflater) -> ItemChooserBinding {
    override fun invoke(inflater: LayoutInflater): ItemChooserBinding {
        return ItemChooserBinding.inflate(inflater)
    }
}
