/*
 * Inflates the shares screen's FabRecyclerBinding from the LayoutInflater it is given.
 */
package com.solderex.common.ui.shares

import android.view.LayoutInflater
import app.binding.FabRecyclerBinding as ActivitySharesBinding

internal object SharesBindingInflater : (LayoutInflater) -> ActivitySharesBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySharesBinding =
        ActivitySharesBinding.inflate(inflater)
}
