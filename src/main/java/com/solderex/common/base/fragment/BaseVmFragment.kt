/*
 * Fragment base that adds a view model of type VM to a view-binding fragment, created by the
 * subclass once per onCreate, after super.onCreate has run.
 */
package com.solderex.common.base.fragment

import android.os.Bundle
import fragment.BaseBindingFragment
import androidx.viewbinding.ViewBinding
import viewmodel.ObservableViewModel

abstract class BaseVmFragment<VB : ViewBinding, VM : ObservableViewModel> : BaseBindingFragment<VB>() {

    /**
     * Reading this before onCreate throws, since it is lateinit.
     */
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    protected abstract fun createViewModel(): VM
}
