package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A view model's observable state (loading flags, chosen chart type, selected category): a
 * MutableLiveData that starts without a value, set with value/postValue and observed by the screen.
 */
class ObservableCategory<T> : MutableLiveData<T>()
