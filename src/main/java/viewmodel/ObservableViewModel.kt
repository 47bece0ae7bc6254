package viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    /**
     * Each view model gets its own registry instance.
     */
    private val bindingRegistry = PropertyChangeRegistry()
}
