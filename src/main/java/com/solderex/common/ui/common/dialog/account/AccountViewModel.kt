/*
 * Holds an empty view model for the account dialog, injected without dependencies.
 */
package com.solderex.common.ui.common.dialog.account

import javax.inject.Inject
import viewmodel.ObservableViewModel

class AccountViewModel @Inject constructor() : ObservableViewModel()
