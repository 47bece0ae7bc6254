/*
 * Debounces a LiveData by posting its latest value to a MediatorLiveData on the main thread after
 * a quiet period.
 */
package common

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * [LiveData] of type [T] with the ability to debounce([delayMillis]) the last emitted value.
 */
fun <T> LiveData<T>.debounce(delayMillis: Long): MediatorLiveData<T> {
    return MediatorLiveData<T>().also { newLiveData ->
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                // Reads the source's current value when the post fires, not the value that
                // triggered it.
                newLiveData.value = value
            }
        }
        // Each change cancels the pending post, so values 100 ms apart with delayMillis 300 emit
        // once, 300 ms after the last.
        val observer: (T) -> Unit = {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, delayMillis)
        }
        newLiveData.addSource(this, observer)
    }
}
