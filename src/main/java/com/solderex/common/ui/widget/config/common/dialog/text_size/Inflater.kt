/*
 * Supplies the stub view binding to this package's dialog by delegating each call to
 * StubViewBinding.inflate.
 */
package com.solderex.common.ui.widget.config.common.dialog.text_size

import android.view.LayoutInflater
import com.solderex.common.base.activity.StubViewBinding

internal object Inflater : (LayoutInflater) -> StubViewBinding {
    override operator fun invoke(inflater: LayoutInflater): StubViewBinding =
        StubViewBinding.inflate(inflater)
}
