package com.solderex.common.base.fragment

import android.os.Bundle
import fragment.BaseBindingFragment
import k1.a_2
import viewmodel.ObservableViewModel

abstract class BaseVmFragment<VB : a_2, VM : ObservableViewModel> : BaseBindingFragment<VB>() {

    protected lateinit var viewModel: VM

    override fun k1(savedInstanceState: Bundle?) {
        super.k1(savedInstanceState)
        // The viewModel is assigned after super.k1. Reading it before k1 runs throws
        // UninitializedPropertyAccessException.
        viewModel = createViewModel()
    }

    protected abstract fun createViewModel(): VM
}
