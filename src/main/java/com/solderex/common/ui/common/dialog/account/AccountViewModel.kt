package com.solderex.common.ui.common.dialog.account

import viewmodel.ObservableViewModel

/**
 * Declares no members of its own; obtained per dialog through viewModels().
 */
class AccountViewModel : ObservableViewModel()
