/*
 * Provides the EditTextBinding inflater for PortfolioNameDialog by calling EditTextBinding.inflate
 * with the given LayoutInflater.
 */
package com.solderex.common.ui.common.dialog.portfolio_name

import android.view.LayoutInflater
import app.binding.EditTextBinding

internal object PortfolioNameDialogInflater : (LayoutInflater) -> EditTextBinding {
    override fun invoke(inflater: LayoutInflater): EditTextBinding {
        return EditTextBinding.inflate(inflater)
    }
}
