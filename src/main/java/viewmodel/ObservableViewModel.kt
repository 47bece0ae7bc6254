/*
 * Gives a ViewModel the data-binding Observable contract by keeping the callbacks that bindings
 * add and remove in a PropertyChangeRegistry.
 */
package viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {
    /**
     * Holds the callbacks registered by bound layouts.
     */
    private val bindingRegistry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        bindingRegistry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        bindingRegistry.remove(callback)
    }
}
