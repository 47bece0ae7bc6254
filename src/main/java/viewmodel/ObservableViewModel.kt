package viewmodel

import androidx.databinding.e_2
import androidx.databinding.g_2
import androidx.lifecycle.r0_2

open class ObservableViewModel : r0_2(), e_2 {
    /**
     * Each view model gets its own registry instance.
     */
    private val bindingRegistry = g_2()
}
